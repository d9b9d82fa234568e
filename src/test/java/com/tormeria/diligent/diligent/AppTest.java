package com.tormeria.diligent.diligent;

import android.os.Looper;

import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.server.Server;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the backend stand-in listens from its seed, and no user is cached.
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
        server = Server.start();
        Field user = UserManager.class.getDeclaredField("mUser");
        user.setAccessible(true);
        user.set(null, null);
    }

    /** Runs the main looper until the condition holds, as the answers of the backend arrive. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
