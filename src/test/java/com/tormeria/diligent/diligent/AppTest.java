/*
 * Base class for the app's Robolectric tests: before each test, pending HTTP work is drained, the
 * Server is started, the static cached user is cleared and the list screens' counters are reset.
 * Helpers then act on real views. launch and next build activities, type and click change views
 * and idle the main looper, and await spins the looper until the answers that HTTP threads post
 * back satisfy a condition. failALoad runs a load while the Server is stopped, so the screen's
 * failure path is taken, and then restarts the Server.
 */
package com.tormeria.diligent.diligent;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.activity.ListViewActivity;
import com.tormeria.diligent.diligent.ui.activity.LoginActivity;
import com.tormeria.diligent.diligent.ui.activity.MainActivity;
import com.tormeria.diligent.diligent.ui.activity.target.AllTargetActivity;
import com.tormeria.diligent.diligent.utils.http.Http;
import com.tormeria.diligent.server.Server;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the backend stand-in listens from its seed, no user is cached, and the
 * screens are driven as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The seed's administrator (level 8) and its company's invitation code. */
    protected static final String ADMIN_PHONE = "13800000000";
    protected static final String ADMIN_PASSWORD = "admin123";
    protected static final String INVITATION_CODE = "DLG20261";

    protected Server server;

    @Before
    public void startServer() throws Exception {
        // Answers still on their way to the last test's screens are taken before the counts below
        // start again.
        Field executor = Http.class.getDeclaredField("mExecutor");
        executor.setAccessible(true);
        ((ExecutorService) executor.get(Http.getInstance())).submit(() -> { }).get();
        idle();
        server = Server.start();
        // Setting the field on a null instance only works because mUser is static. Without this, a
        // user logged in by one test would still be cached in the next.
        Field user = UserManager.class.getDeclaredField("mUser");
        user.setAccessible(true);
        user.set(null, null);
        // The list screens count their loads in flight in statics, which a test's last load
        // would leave behind for the next test.
        ListViewActivity.requestCount = 0;
        AllTargetActivity.requestCount = 0;
    }

    /** Runs the main looper until the condition holds, as the answers of the backend arrive. */
    public static void await(BooleanSupplier condition) {
        // The deadline is ten seconds. fail throws an AssertionError, which ends the loop. Each
        // pass idles the looper and sleeps 10 ms, so background threads get time to post their
        // answers.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity as the launcher would. */
    public static <A extends Activity> A launch(Class<A> activity) {
        // setup() takes the activity through create, start and resume, so its views exist and its
        // first requests have been sent.
        return Robolectric.buildActivity(activity).setup().get();
    }

    /** The intent of the next activity the app started, or null. */
    public static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Logs in from the login screen and waits for Main. */
    public static MainActivity loginToMain(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_login_id, phone);
        type(login, R.id.et_login_pwd, password);
        // Activities started earlier in the test, such as a picker, are not taken for Main.
        while (nextIntent() != null) {
        }
        click(login, R.id.login_bt);
        return next(MainActivity.class);
    }

    /** Waits for the app to start the activity, then starts it with the app's intent. */
    public static <A extends Activity> A next(Class<A> activity) {
        Intent[] intent = new Intent[1];
        // getNextStartedActivity removes the intent it returns. The one-slot array keeps the first
        // non-null intent for the assertion and for building the activity; a second read would
        // lose it.
        await(() -> (intent[0] = nextIntent()) != null);
        assertEquals(activity.getName(), intent[0].getComponent().getClassName());
        // The activity is built from the app's own intent, so the extras the app put on it reach
        // onCreate.
        return Robolectric.buildActivity(activity, intent[0]).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        TextView view = activity.findViewById(id);
        assertNotNull(view);
        view.setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        // idle() runs whatever the click posted to the main looper, such as a toast or an already
        // answered request's callback. Callers can then assert at once unless a network answer is
        // still due.
        idle();
    }

    /** Clicks the view that shows the text, as a person taps a button that has no id. */
    public static void clickText(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
        idle();
    }

    private static View withText(View view, String text) {
        // A view matches only if it is a TextView with exactly this text and at least one click
        // listener. The search is depth-first in child order, so the first match in layout order
        // wins; the result is null when nothing matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Starts a load while the backend is down and brings the backend back, from its seed, once
     * that load has failed. The failure waits on the main looper, so a load started next is in
     * flight together with it.
     */
    protected void failALoad(Runnable load) throws Exception {
        Server.stop();
        try {
            load.run();
            // The 300 ms sleep gives the load's request time to reach the stopped Server and fail.
            // The finally block restarts the Server even if the load throws, and server then holds
            // the new instance.
            Thread.sleep(300);
        } finally {
            server = Server.start();
        }
    }

    /** Waits for a toast with the text. */
    public static void awaitToast(String text) {
        // Only the most recent toast is compared, so a toast shown later replaces the one being
        // waited for.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
