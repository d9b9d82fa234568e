/*
 * Exercises Http against the local Server. A login request's answer reaches either the SuccessJson
 * or the Failure callback, and the tests check this for a correct login, a wrong password and a
 * stopped server. The last test checks how convertList appends pages to one list. Each login test
 * waits for a callback before asserting, so the assertions see the final answer.
 */
package com.tormeria.diligent.diligent.utils.http;

import com.tormeria.diligent.diligent.AppTest;
import com.tormeria.diligent.diligent.bean.User;
import com.tormeria.diligent.server.Server;

import org.json.JSONObject;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HttpTest extends AppTest {
    /**
     * JUnit makes a new instance for each test, so data and error start null in every test.
     * AtomicReference lets a callback set them on whatever thread Http answers on, and lets the
     * test thread read them.
     */
    private final AtomicReference<JSONObject> data = new AtomicReference<>();
    private final AtomicReference<String> error = new AtomicReference<>();

    private void login(String phone, String password) {
        Http.getInstance().requestStream(Http.convertMap(new String[]{"UserName", "Password"}, phone, password),
                "uc.user.userlogin", new Http.SuccessJson() {
                    @Override
                    public void success(JSONObject jsonObject) {
                        data.set(jsonObject);
                    }
                }, new Http.Failure() {
                    @Override
                    public void failure(String msg) {
                        error.set(msg);
                    }
                });
        // The condition holds once either callback has stored something. A test that asserts that
        // one field is null therefore sees the settled outcome, not a request still in flight.
        await(() -> data.get() != null || error.get() != null);
    }

    @Test
    public void loginOfTheAdministratorComesBackAsAUser() {
        login(ADMIN_PHONE, ADMIN_PASSWORD);
        User user = Http.convertBean(data.get(), User.class);
        assertEquals(1, user.getUserID());
        assertEquals(1, user.getEnterpriseBasicInfoID());
        assertEquals(8, user.getUserLevel());
        assertNull(error.get());
    }

    @Test
    public void wrongPasswordComesBackAsTheBackendsMessage() {
        login(ADMIN_PHONE, "wrong");
        assertNull(data.get());
        assertEquals("手机号或密码错误", error.get());
    }

    @Test
    public void lostNetworkReachesFailure() throws Exception {
        // Stopping the server makes the request fail to connect. The finally block restarts it so
        // the tests that run after this one still reach it.
        Server.stop();
        try {
            login(ADMIN_PHONE, ADMIN_PASSWORD);
            assertNull(data.get());
            // Only the prefix of the failure message is compared.
            assertTrue(error.get().startsWith("网络连接失败"));
        } finally {
            Server.start();
        }
    }

    @Test
    public void appendingPagesTellsTheLastOne() throws Exception {
        java.util.List<User> users = new java.util.ArrayList<>();
        org.json.JSONArray full = new org.json.JSONArray();
        for (int i = 0; i < 15; i++) {
            full.put(new JSONObject().put("UserID", i));
        }
        // A page of 15 rows is not reported as the last and a page of 1 row is. Both are appended
        // to users, giving 15 + 1 = 16 entries, with the row for 99 at index 15.
        assertEquals(false, Http.convertList(full, User.class, users));
        assertEquals(true, Http.convertList(new org.json.JSONArray("[{\"UserID\":99}]"), User.class, users));
        assertEquals(16, users.size());
        assertEquals(99, users.get(15).getUserID());
    }
}
