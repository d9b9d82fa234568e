/*
 * Runs the account flows through the real screens against the Server: the first-run guide,
 * start-up routing by the stored user id, login and its checks, registration with an invitation
 * code, the wait and reapply screens for users without a company, password reset by SMS code, and
 * switching Main's tabs. Each step is judged two ways: by the activity the app starts next,
 * checked with next(), and by the Server's rows, read with where() through user() and
 * joinRequests(). Preferences are written and read with SharedUtil on the application context,
 * which all launches in a test share.
 */
package com.tormeria.diligent.diligent.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.tormeria.diligent.diligent.AppTest;
import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.User;
import com.tormeria.diligent.diligent.utils.common.SharedUtil;
import com.tormeria.diligent.server.Server;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The account jobs, each from the start against the backend stand-in. */
public class AccountTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Marks the guide as seen, as on every run after the first. */
    private void laterRun() {
        // The stored value is the app's current version code, read through BaseActivity, so it
        // matches whatever the test build reports.
        SharedUtil.putObj(app, "APP_VERSION", BaseActivity.getVersionCode(app));
    }

    private void login(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_login_id, phone);
        type(login, R.id.et_login_pwd, password);
        // Waiting is left to the caller, which follows with next() or awaitToast().
        click(login, R.id.login_bt);
    }

    private void register(String name, String phone, String password, String again, String code) {
        RegisterActivity register = launch(RegisterActivity.class);
        type(register, R.id.et_username, name);
        type(register, R.id.et_phone, phone);
        type(register, R.id.et_pwd, password);
        type(register, R.id.et_re_pwd, again);
        type(register, R.id.et_company_code, code);
        // The register button has no id, so it is found and clicked by its label.
        clickText(register, "注册");
    }

    private JsonObject user(String phone) {
        // The first row whose UserRegMobile equals the phone, or null when the phone is not
        // registered.
        List<JsonObject> users = server.where("users", u -> phone.equals(Server.text(u, "UserRegMobile")));
        return users.isEmpty() ? null : users.get(0);
    }

    private List<JsonObject> joinRequests(int userId) {
        // Operations with Type 4 from this applicant are the join requests. The tests read and
        // change their AuditorsStatus.
        return server.where("operations", o -> Server.num(o, "Type") == 4 && Server.num(o, "Applicant") == userId);
    }

    @Test
    public void firstRunShowsTheGuideWhoseLastPageOpensLogin() {
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        ViewPager guide = welcome.findViewById(R.id.welcome_vp);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(4, guide.getAdapter().getCount());
        guide.setCurrentItem(3, false);
        idle();
        // Each page kept as a child of the pager is searched for the image that has a click
        // listener, and only that image is clicked. next() then requires that Login is started.
        for (int i = 0; i < guide.getChildCount(); i++) {
            View page = ((ViewGroup) guide.getChildAt(i)).findViewById(R.id.fragment_welcome_iv);
            if (page.hasOnClickListeners()) {
                page.performClick();
            }
        }
        next(LoginActivity.class);
    }

    @Test
    public void laterRunsRouteToLoginOrMainByTheStoredUserId() {
        laterRun();
        launch(WelcomeActivity.class);
        next(LoginActivity.class);
        // With the guide already marked as seen, a stored USER_ID of 1 sends Welcome to Main,
        // while the default of 0 just above sent it to Login.
        SharedUtil.putObj(app, "USER_ID", 1);
        launch(WelcomeActivity.class);
        next(MainActivity.class);
    }

    @Test
    public void memberLogsInToMainAndStaysLoggedIn() {
        login(ADMIN_PHONE, ADMIN_PASSWORD);
        next(MainActivity.class);
        // A successful login stores the administrator's id, 1, and later launches route on it.
        assertEquals(1, SharedUtil.getObj(app, "USER_ID", 0));
        laterRun();
        launch(WelcomeActivity.class);
        next(MainActivity.class);
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.login_bt);
        awaitToast("请输入手机号");
        type(login, R.id.et_login_id, ADMIN_PHONE);
        click(login, R.id.login_bt);
        awaitToast("请输入密码");
        type(login, R.id.et_login_pwd, "wrong");
        click(login, R.id.login_bt);
        awaitToast("手机号或密码错误");
        // None of the three refused attempts started an activity.
        assertNull(nextIntent());
    }

    @Test
    public void registerStoresTheUserAndTheJoinRequest() {
        register("张三", "13900000001", "pw1", "pw1", INVITATION_CODE);
        next(WaitApplyActivity.class);
        JsonObject user = user("13900000001");
        assertEquals("张三", Server.text(user, "TrueName"));
        // A new registrant has EnterpriseBasicInfoID 0. Its single join request names CompanyID 1,
        // the invitation code's company, and is pending with AuditorsStatus 0.
        assertEquals(0, Server.num(user, "EnterpriseBasicInfoID"));
        List<JsonObject> requests = joinRequests(Server.num(user, "UserID"));
        assertEquals(1, requests.size());
        assertEquals(1, Server.num(requests.get(0), "CompanyID"));
        assertEquals(0, Server.num(requests.get(0), "AuditorsStatus"));
    }

    @Test
    public void anApplicantsLoginSaysSoWhenItsStatusCannotBeRead() throws Exception {
        register("张三", "13900000001", "pw1", "pw1", INVITATION_CODE);
        next(WaitApplyActivity.class);
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_login_id, "13900000001");
        type(login, R.id.et_login_pwd, "pw1");
        // The click is made without idling, and 500 ms pass before the Server stops. The login
        // request is answered, the request that follows meets a stopped Server, and the awaited
        // toast is the one the app shows for that failure.
        login.findViewById(R.id.login_bt).performClick();
        Thread.sleep(500);
        Server.stop();
        try {
            awaitToast("网络连接失败,请检查网络");
        } finally {
            // The restart is in finally so that a timed-out wait does not leave the Server down.
            server = Server.start();
        }
    }

    @Test
    public void registerRefusesEmptyOrMismatchedFieldsAndAnUnknownCode() {
        // Register is launched afresh for each attempt, so the only bad input is the one field
        // under test. The unknown code must leave no user row, and reusing ADMIN_PHONE is refused
        // as well.
        register("张三", "", "pw1", "pw1", INVITATION_CODE);
        awaitToast("电话不能为空");
        register("张三", "13900000001", "pw1", "pw2", INVITATION_CODE);
        awaitToast("两次密码不一致");
        register("张三", "13900000001", "pw1", "pw1", "");
        awaitToast("公司代码不能为空");
        register("张三", "13900000001", "pw1", "pw1", "NOSUCH00");
        awaitToast("未发现公司代码所在的公司信息，请确保公司代码正确");
        assertNull(user("13900000001"));
        register("李四", ADMIN_PHONE, "pw1", "pw1", INVITATION_CODE);
        awaitToast("该手机号已注册");
        assertNull(nextIntent());
    }

    @Test
    public void userWithoutCompanyWaitsWhilePendingAndReappliesWhenRefusedOrNeverApplied() {
        register("张三", "13900000001", "pw1", "pw1", INVITATION_CODE);
        next(WaitApplyActivity.class);
        login("13900000001", "pw1");
        next(WaitApplyActivity.class);
        int userId = Server.num(user("13900000001"), "UserID");
        // The returned row is changed in place, and the next login relies on the Server seeing
        // that change as a refused request.
        joinRequests(userId).get(0).addProperty("AuditorsStatus", 2);
        login("13900000001", "pw1");
        // AgainApplyActivity receives the applicant as a Serializable "user" extra carrying the
        // same UserID.
        assertEquals(userId, ((User) next(AgainApplyActivity.class).getIntent().getSerializableExtra("user")).getUserID());
        server.delete("operations", o -> Server.num(o, "Applicant") == userId);
        login("13900000001", "pw1");
        next(AgainApplyActivity.class);
        // With all of the user's operations deleted, login still routes to reapply. USER_ID stays
        // 0, so an applicant outside the company is never stored as logged in.
        assertEquals(0, SharedUtil.getObj(app, "USER_ID", 0));
    }

    @Test
    public void reapplyWithAnInvitationCodeStoresTheRequestAndWaits() {
        register("张三", "13900000001", "pw1", "pw1", INVITATION_CODE);
        next(WaitApplyActivity.class);
        int userId = Server.num(user("13900000001"), "UserID");
        joinRequests(userId).get(0).addProperty("AuditorsStatus", 2);
        login("13900000001", "pw1");
        AgainApplyActivity again = next(AgainApplyActivity.class);
        // No button is clicked: typing the code alone leads on to WaitApplyActivity.
        type(again, R.id.et_company_code, INVITATION_CODE);
        WaitApplyActivity wait = next(WaitApplyActivity.class);
        assertEquals(2, joinRequests(userId).size());
        // The first, refused request stays, and the new request is second and pending with
        // AuditorsStatus 0.
        assertEquals(0, Server.num(joinRequests(userId).get(1), "AuditorsStatus"));
        clickText(wait, "返回登录");
        next(LoginActivity.class);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        FindPasswordActivity find = launch(FindPasswordActivity.class);
        type(find, R.id.et_phone, ADMIN_PHONE);
        click(find, R.id.bt_getverification);
        await(() -> server.lastSms(ADMIN_PHONE) != null);
        String first = server.lastSms(ADMIN_PHONE);
        click(find, R.id.bt_getverification);
        // The second request is awaited until lastSms changes, so first becomes a stale code, and
        // the step below requires that it is refused.
        await(() -> !first.equals(server.lastSms(ADMIN_PHONE)));
        String code = server.lastSms(ADMIN_PHONE);
        type(find, R.id.et_password, first);
        clickText(find, "下一步");
        awaitToast("验证码错误,请重试");
        type(find, R.id.et_password, code);
        clickText(find, "下一步");
        ResetPasswordActivity reset = next(ResetPasswordActivity.class);
        // On the reset screen the views with ids et_username and et_company_code take the new
        // password and its repeat.
        type(reset, R.id.et_username, "newpw");
        type(reset, R.id.et_company_code, "newpw");
        clickText(reset, "确定");
        awaitToast("密码修改成功");
        next(LoginActivity.class);
        login(ADMIN_PHONE, ADMIN_PASSWORD);
        awaitToast("手机号或密码错误");
        // The old password is now refused and only the new one reaches Main.
        login(ADMIN_PHONE, "newpw");
        next(MainActivity.class);
    }

    @Test
    public void mainsFourTabsSwitchItsPages() {
        login(ADMIN_PHONE, ADMIN_PASSWORD);
        MainActivity main = next(MainActivity.class);
        ViewPager pages = main.findViewById(R.id.vp_main);
        int[] tabs = {R.id.tab_communication, R.id.tab_ranklist, R.id.tab_personal_center, R.id.tab_worklog};
        // Tab order maps to pager pages 1, 2, 3 and then 0. Worklog is clicked last, after the
        // pager has left page 0, so its click is seen to move the pager back.
        int[] expected = {1, 2, 3, 0};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            assertEquals(expected[i], pages.getCurrentItem());
        }
        assertNotNull(main.getSupportFragmentManager().getFragments());
    }
}
