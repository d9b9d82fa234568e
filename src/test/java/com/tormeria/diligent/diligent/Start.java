/*
 * Walks the app end to end so its screens can be inspected, asserting nothing. It starts the
 * Server, opens WelcomeActivity, moves to the guide's last page and leaves it, and logs in if
 * Login appears. It then visits Main's four tabs and finally scrolls to the exit view, saving a
 * PNG of every step. follow() builds whichever activity the app started next, so the route is the
 * app's own, and the Login and Main steps run only when follow() lands on those classes.
 */
package com.tormeria.diligent.diligent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tormeria.diligent.diligent.ui.activity.LoginActivity;
import com.tormeria.diligent.diligent.ui.activity.MainActivity;
import com.tormeria.diligent.diligent.ui.activity.WelcomeActivity;
import com.tormeria.diligent.server.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The program's start (README: mvn -B test -Dtest=Start): starts the backend stand-in, launches
 * the launcher activity and lets the app route as on a phone — the first run's guide to its last
 * page, Login with the seed's administrator, then Main and its four tabs — printing each screen
 * and writing a screenshot of each to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private final File screens = new File("target/screens");
    /**
     * A counter for file-name prefixes. show() pre-increments it, so the first file gets 01 and
     * the files sort in the order they were taken.
     */
    private int shot;

    @Test
    public void start() throws IOException {
        // The returned Server is not kept, and nothing here stops it.
        Server.start();
        screens.mkdirs();
        Activity welcome = AppTest.launch(WelcomeActivity.class);
        show(welcome, "");
        ViewPager guide = welcome.findViewById(R.id.welcome_vp);
        if (guide.getVisibility() == View.VISIBLE) {
            // Index 3 is the guide's last page; AccountTest finds four pages. The switch is not
            // smoothly scrolled, so a single idle() settles it before the capture.
            guide.setCurrentItem(3, false);
            AppTest.idle();
            show(welcome, "guide");
            welcome.findViewById(R.id.fragment_welcome_iv).performClick();
        }
        Activity activity = follow();
        if (activity instanceof LoginActivity) {
            AppTest.type(activity, R.id.et_login_id, "13800000000");
            AppTest.type(activity, R.id.et_login_pwd, "admin123");
            AppTest.click(activity, R.id.login_bt);
            activity = follow();
        }
        if (activity instanceof MainActivity) {
            int[] tabs = {R.id.tab_worklog, R.id.tab_communication, R.id.tab_ranklist, R.id.tab_personal_center};
            for (int tab : tabs) {
                AppTest.click(activity, tab);
                AppTest.await(() -> true);
                sleep();
                show(activity, activity.getResources().getResourceEntryName(tab));
            }
            View exit = activity.findViewById(R.id.exit_tv);
            // Asks the scrolling parents to bring the whole exit view on screen at once, without
            // animation, so the last capture shows it.
            exit.requestRectangleOnScreen(new Rect(0, 0, exit.getWidth(), exit.getHeight()), true);
            show(activity, "exit_tv");
        }
    }

    /** Builds and shows the next activity the app starts. */
    private Activity follow() throws IOException {
        Intent[] intent = new Intent[1];
        AppTest.await(() -> (intent[0] = AppTest.nextIntent()) != null);
        Class<? extends Activity> cls;
        try {
            // The class is read from the intent, so whatever activity the app routes to can be
            // built. A class that cannot be loaded becomes an IllegalStateException.
            cls = Class.forName(intent[0].getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Activity activity = Robolectric.buildActivity(cls, intent[0]).setup().get();
        sleep();
        show(activity, "");
        return activity;
    }

    /** Lets the backend's answers arrive and be shown. */
    private static void sleep() {
        // Going through await rather than Thread.sleep keeps the main looper idling every 10 ms
        // for the 1.5 seconds, so answers from HTTP threads are shown before the capture.
        long end = System.currentTimeMillis() + 1500;
        AppTest.await(() -> System.currentTimeMillis() > end);
    }

    private void show(Activity activity, String part) throws IOException {
        String name = activity.getClass().getSimpleName() + (part.isEmpty() ? "" : "-" + part);
        View root = activity.getWindow().getDecorView();
        // Math.max(1, ...) avoids createBitmap's rejection of a zero width or height when the
        // window has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, with shot at 2, show(main, "tab_ranklist") writes
        // 03-MainActivity-tab_ranklist.png.
        File file = new File(screens, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Shows " + activity.getClass().getName() + " -> " + file);
    }
}
