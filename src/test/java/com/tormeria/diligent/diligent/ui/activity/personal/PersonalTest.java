/*
 * Robolectric tests of the personal centre: each logs the administrator in through
 * `LoginActivity`, builds `MainActivity` from the intent the login started, and switches to the
 * personal tab. `personal()` fills `centre` and `mainController`, which `centre(int)`, `touch` and
 * `backToMain` then use, so it has to run first in any test that needs them. Dialog buttons are
 * found by their text, and the outcome is checked both on screen and in the `server` rows, with
 * `admin()` being user 1. The update agent's newest version lives outside the test and is reset
 * after each test.
 */
package com.tormeria.diligent.diligent.ui.activity.personal;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tormeria.diligent.diligent.AppTest;
import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.ui.activity.BaseActivity;
import com.tormeria.diligent.diligent.ui.activity.LoginActivity;
import com.tormeria.diligent.diligent.ui.activity.MainActivity;
import com.tormeria.diligent.diligent.ui.activity.TestAcitivity;
import com.tormeria.diligent.diligent.ui.activity.WelcomeActivity;
import com.tormeria.diligent.diligent.ui.activity.worklog.LookWorkMsgActivity;
import com.tormeria.diligent.diligent.ui.fragment.BaseFragment;
import com.tormeria.diligent.diligent.ui.fragment.main.PersonalCenterFragment;
import com.tormeria.diligent.diligent.ui.receiver.JPusOpen;
import com.tormeria.diligent.diligent.utils.common.SharedUtil;
import com.tormeria.diligent.server.Server;
import com.umeng.update.UmengUpdateAgent;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre's jobs, each from the start against the backend stand-in. */
public class PersonalTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Logs the administrator in and opens Main's fourth tab once the backend's answer shows. */
    private MainActivity personal() {
        // Logs in through the real form rather than a shortcut, so stored login state is whatever
        // that screen saves.
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_login_id, ADMIN_PHONE);
        type(login, R.id.et_login_pwd, ADMIN_PASSWORD);
        click(login, R.id.login_bt);
        Intent[] intent = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled; the wait ends on the
        // first intent the login screen starts.
        await(() -> (intent[0] = nextIntent()) != null);
        // Building Main from the started intent hands it that intent's extras; the controller is
        // kept for later pause and resume.
        mainController = Robolectric.buildActivity(MainActivity.class, intent[0]).setup();
        MainActivity main = mainController.get();
        click(main, R.id.tab_personal_center);
        // After the tab click the centre fragment is among the manager's fragments; its root view
        // becomes `centre`.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PersonalCenterFragment) {
                centre = fragment.getView();
            }
        }
        // The administrator's name showing means the user info load has finished.
        await(() -> "管理员".equals(centre(R.id.tv_name)));
        return main;
    }

    /** The personal centre's page of Main. */
    private View centre;

    /**
     * The text of a `TextView` on the centre page; it needs `personal()` to have set `centre`.
     */
    private String centre(int id) {
        return ((TextView) centre.findViewById(id)).getText().toString();
    }

    private ActivityController<MainActivity> mainController;

    /** Back on Main from a screen it opened. */
    private void backToMain() {
        // Pause then resume stands for returning to Main, which reloads on resume; idling runs
        // that reload.
        mainController.pause().resume();
        idle();
    }

    /** A tap on a personal centre entry, which reacts on release. */
    private void touch(int id) {
        View view = centre.findViewById(id);
        // DOWN then UP at the same zero time and position, dispatched straight to the entry's
        // view; the idle afterwards runs whatever the release started.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    /** Clicks the view with the text in the latest dialog. */
    private static void clickInDialog(String text) {
        // The assertion message is the text that was searched for, so a missing button is named in
        // the failure.
        View view = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
        idle();
    }

    /** The showing dialog that holds the view, or null. */
    private static Dialog shown(int id) {
        // Dialogs already dismissed are skipped; the first showing one that contains the view id
        // wins, or null if none does.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static View withText(View view, String text) {
        // Only a `TextView` with this exact text and a click listener matches, so plain labels
        // with the same words are passed over.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.hasOnClickListeners()) {
            return view;
        }
        // Depth-first in child order: the first match found is returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The update stand-in keeps its settings across tests, as a process does. */
    @After
    public void forgetTheNewestVersion() {
        // The newest version is set back to -1 with no name, so a version a test set does not
        // reach the next test.
        UmengUpdateAgent.setNewestVersion(-1, null);
    }

    private JsonObject admin() {
        // This is the stored row itself: `UserScore` set on it later shows up in the app, and
        // fields read after an action reflect what the app saved.
        return server.byId("users", 1);
    }

    @Test
    public void personalCentreShowsMyNameAndPosition() {
        personal();
        assertEquals("总经理", centre(R.id.tv_center_position));
    }

    @Test
    public void aFragmentSnackbarShowsWhileNoViewHasFocus() throws Exception {
        MainActivity main = personal();
        // Reflection reaches the `BaseFragment` method `s`; the test then expects its argument in
        // `snackbar_text` on Main.
        Method s = BaseFragment.class.getDeclaredMethod("s", String.class);
        s.setAccessible(true);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PersonalCenterFragment) {
                s.invoke(fragment, "已保存");
            }
        }
        idle();
        assertEquals("已保存", ((TextView) main.findViewById(R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void aUserTheBackendNoLongerHasIsForcedOutToLogin() {
        personal();
        // Once user 1 is gone, returning to Main gives a dialog that cannot be cancelled, whose
        // button leads to login with USER_ID read back as 0.
        server.delete("users", u -> Server.num(u, "UserID") == 1);
        backToMain();
        Dialog[] quit = new Dialog[1];
        await(() -> (quit[0] = shown(R.id.dialog_force_quit)) != null);
        assertFalse(shadowOf(quit[0]).isCancelable());
        quit[0].findViewById(R.id.dialog_force_quit).performClick();
        next(LoginActivity.class);
        assertEquals(0, SharedUtil.getObj(app, "USER_ID", 0));
    }

    @Test
    public void entriesOpenProfilePointsCompanyAboutAndTest() {
        personal();
        // Entries and screens pair by index; both the head image and the profile entry open
        // `UpdateUserInfoActivity`.
        int[] entries = {R.id.iv_headimg, R.id.tv_my_ziliao, R.id.tv_integral, R.id.tv_gongsi_info, R.id.tv_of_us, R.id.tv_personal_test};
        List<Class<? extends Activity>> screens = Arrays.asList(UpdateUserInfoActivity.class, UpdateUserInfoActivity.class,
                MyIntegralActivity.class, CompanyInfoActivity.class, OurInfoActivity.class, TestAcitivity.class);
        for (int i = 0; i < entries.length; i++) {
            touch(entries[i]);
            next(screens.get(i));
        }
    }

    @Test
    public void profileSavesNameAndSexAndRefusesAnEmptyNameAndThePhone() {
        personal();
        touch(R.id.tv_my_ziliao);
        UpdateUserInfoActivity profile = next(UpdateUserInfoActivity.class);
        assertEquals(ADMIN_PHONE, text(profile, R.id.UPuser_Name_phone));
        assertNotNull(((ImageView) profile.findViewById(R.id.iv_headimg)).getDrawable());
        // The phone field only answers with a toast and cannot be changed.
        click(profile, R.id.UPuser_Name_phone);
        awaitToast("注册手机号不可更改");
        click(profile, R.id.UPuser_Name_et);
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.change_name_et);
        assertEquals("管理员", name.getText().toString());
        // After the empty name is refused the dialog stays open, so the same `EditText` takes the
        // second try.
        name.setText("");
        clickInDialog("确定");
        awaitToast("您的姓名不能为空");
        name.setText("张总");
        clickInDialog("确定");
        click(profile, R.id.UPuser_Name_sex);
        clickInDialog("女");
        assertEquals("女", text(profile, R.id.UPuser_Name_sex));
        click(profile, R.id.compile_update);
        awaitToast("用户信息修改成功");
        assertEquals("张总", Server.text(admin(), "TrueName"));
        // Choosing "女" is stored as Sex 2.
        assertEquals(2, Server.num(admin(), "Sex"));
        backToMain();
        await(() -> "张总".equals(centre(R.id.tv_name)));
    }

    @Test
    public void passwordChangesWithTheOldOneAndTheNewOneTwice() {
        personal();
        touch(R.id.tv_my_ziliao);
        UpdateUserInfoActivity profile = next(UpdateUserInfoActivity.class);
        click(profile, R.id.UPuser_post_et);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog stays open while attempts fail: a mismatch shows a toast, a wrong old
        // password is also refused, and only the right old password with a matching pair saves
        // "new2" and closes the dialog.
        passwords(dialog, "wrong", "new1", "new2");
        awaitToast("新密码重复认证不一致,无法修改");
        passwords(dialog, "wrong", "new1", "new1");
        passwords(dialog, ADMIN_PASSWORD, "new2", "new2");
        awaitToast("密码修改成功");
        assertEquals("new2", Server.text(admin(), "UserPassword"));
        assertFalse(dialog.isShowing());
    }

    /**
     * Fills the old, new and repeated password fields of the open dialog, then presses its "确定".
     */
    private static void passwords(Dialog dialog, String old, String password, String again) {
        ((EditText) dialog.findViewById(R.id.dialog_update_pw_old)).setText(old);
        ((EditText) dialog.findViewById(R.id.dialog_update_pw_new)).setText(password);
        ((EditText) dialog.findViewById(R.id.dialog_update_pw_new_again)).setText(again);
        clickInDialog("确定");
    }

    @Test
    public void avatarFromTheGalleryIsCroppedUploadedAndShown() {
        personal();
        touch(R.id.iv_headimg);
        ActivityController<UpdateUserInfoActivity> profile = open(UpdateUserInfoActivity.class);
        click(profile.get(), R.id.iv_headimg);
        UploadHeadimgActivity upload = next(UploadHeadimgActivity.class);
        click(upload, R.id.btn_upload);
        clickInDialog("选取本地");
        // Picking from the gallery starts `ACTION_PICK` for a result; answering it with a content
        // Uri has to start a crop of that same Uri at 250 by 250.
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        Intent crop = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(picture, crop.getData());
        assertEquals(250, crop.getIntExtra("outputX", 0));
        assertEquals(250, crop.getIntExtra("outputY", 0));
        // A plain red 250 by 250 bitmap stands as the cropped face, so `awaitRed` can later tell
        // the uploaded picture apart from any default.
        Bitmap face = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.RED);
        shadowOf(upload).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", face));
        awaitToast("上传头像成功");
        // The upload saves the picture under a path named after user 1.
        assertEquals("upload/1.jpg", Server.text(admin(), "UserFace"));
        clickText(upload, "返回");
        profile.pause().resume();
        // The profile, and after it Main, reload on resume and then show the red face.
        awaitRed(profile.get().findViewById(R.id.iv_headimg));
        backToMain();
        awaitRed(centre.findViewById(R.id.iv_headimg));
    }

    @Test
    public void anAvatarThatTheProfileRefusesIsToldAsFailed() {
        personal();
        touch(R.id.iv_headimg);
        click(open(UpdateUserInfoActivity.class).get(), R.id.iv_headimg);
        UploadHeadimgActivity upload = next(UploadHeadimgActivity.class);
        click(upload, R.id.btn_upload);
        clickInDialog("选取本地");
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(upload).getNextStartedActivityForResult().intent;
        // Deleting user 1 between the crop and its result makes the upload fail with the failure
        // toast.
        server.delete("users", u -> Server.num(u, "UserID") == 1);
        Bitmap face = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
        shadowOf(upload).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", face));
        awaitToast("网络故障,上传失败");
    }

    /** Waits for the picture to show the red face that was uploaded. */
    private static void awaitRed(ImageView view) {
        // Samples one pixel, (10, 10): a red channel above 200 with green below 50 matches the
        // `Color.RED` fill.
        await(() -> view.getDrawable() instanceof BitmapDrawable
                && Color.red(((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(10, 10)) > 200
                && Color.green(((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(10, 10)) < 50);
    }

    /** Waits for the app to start the activity and starts it, keeping its controller. */
    private static <A extends Activity> ActivityController<A> open(Class<A> activity) {
        Intent[] intent = new Intent[1];
        await(() -> (intent[0] = nextIntent()) != null);
        // Compares the started intent's component against the expected class, then builds the
        // activity from that very intent and returns the controller so tests can pause and resume
        // it.
        assertEquals(activity.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(activity, intent[0]).setup();
    }

    @Test
    public void logOutAfterItsConfirmOpensLoginAndTheNextStartToo() {
        personal();
        touch(R.id.exit_tv);
        // Logging out needs the dialog's confirm; afterwards USER_ID reads 0.
        clickInDialog("确定");
        next(LoginActivity.class);
        assertEquals(0, SharedUtil.getObj(app, "USER_ID", 0));
        // The current version code is stored as APP_VERSION before `WelcomeActivity` is launched;
        // the test expects that start to lead to login as well.
        SharedUtil.putObj(app, "APP_VERSION", BaseActivity.getVersionCode(app));
        launch(WelcomeActivity.class);
        next(LoginActivity.class);
    }

    @Test
    public void companyInfoShowsTypeNameContactMembersAndDescription() {
        personal();
        touch(R.id.tv_gongsi_info);
        CompanyInfoActivity company = next(CompanyInfoActivity.class);
        // Waiting for the company name means the company load has finished before its other fields
        // are read.
        await(() -> "勤勉科技".equals(text(company, R.id.gs_Name)));
        assertEquals("互联网", text(company, R.id.gs_industry));
        assertEquals("管理员", text(company, R.id.gs_fuze));
        assertEquals("20", text(company, R.id.gs_number));
        assertEquals("勤勉科技的员工都在这里。", text(company, R.id.gs_intro));
    }

    /** A praise or score that the second user gave the administrator on a day of January. */
    private void received(int praiseType, int type, int score, int day) {
        // PlusUserID 1 receives and ApplyUserID 2 gives; the title ends in the day and CreateDate
        // is that January day, zero-padded.
        JsonObject praise = new JsonObject();
        praise.addProperty("CompanyID", 1);
        praise.addProperty("PlusUserID", 1);
        praise.addProperty("ApplyUserID", 2);
        praise.addProperty("PraiseType", praiseType);
        praise.addProperty("Type", type);
        praise.addProperty("PraiseScore", score);
        praise.addProperty("PraiseContentTitle", "周报" + day);
        praise.addProperty("CreateDate", String.format("2026-01-%02d 10:00:00", day));
        server.insert("praises", praise);
    }

    @Test
    public void myPointsShowMyTotalAndWhatIReceivedNewestFirstFifteenAPage() {
        // Rows with ApplyUserID 2 later show "李四", so this colleague must be stored as user 2.
        JsonObject colleague = new JsonObject();
        colleague.addProperty("TrueName", "李四");
        colleague.addProperty("EnterpriseBasicInfoID", 1);
        server.insert("users", colleague);
        admin().addProperty("UserScore", 12);
        // Days 1–14 are type 1 worth 0, day 15 is type 3 worth 1 and day 16 is praise type 2 worth
        // 5: 16 rows, newest first. The first page of 15 is days 16 down to 2, and the adapter
        // adds two more views, giving 17.
        for (int day = 1; day <= 14; day++) {
            received(1, 1, 0, day);
        }
        received(1, 3, 1, 15);
        received(2, 1, 5, 16);
        personal();
        touch(R.id.tv_integral);
        MyIntegralActivity points = next(MyIntegralActivity.class);
        ListView list = points.findViewById(R.id.myintegral_xlv);
        await(() -> list.getAdapter().getCount() == 15 + 2);
        // The total is the user's `UserScore` of 12, not the sum of the rows (0 + 1 + 5 = 6).
        assertEquals("12", text(points, R.id.my_jifen_all_score));
        assertEquals(View.GONE, points.findViewById(R.id.myintegral_no).getVisibility());
        // Position 0 is not a row, so position 1 is the newest, day 16: "+5" and "奖励我发布的周报16".
        View newest = list.getAdapter().getView(1, null, list);
        assertEquals("李四", ((TextView) newest.findViewById(R.id.myintegral_name)).getText().toString());
        assertEquals("+5", ((TextView) newest.findViewById(R.id.myintegral_score)).getText().toString());
        assertEquals("奖励我发布的周报16", ((TextView) newest.findViewById(R.id.myintegral_from)).getText().toString());
        // Position 16 is the last view after 15 rows; clicking it loads day 1, which then sits at
        // position 16 as "赞了我发布的周报1".
        list.getAdapter().getView(16, null, list).performClick();
        await(() -> list.getAdapter().getCount() == 16 + 2);
        assertEquals("赞了我发布的周报1", ((TextView) list.getAdapter().getView(16, null, list)
                .findViewById(R.id.myintegral_from)).getText().toString());
    }

    @Test
    public void noPointsShowsItsMessage() {
        personal();
        touch(R.id.tv_integral);
        MyIntegralActivity points = next(MyIntegralActivity.class);
        // With no praises at all, the empty message shows.
        await(() -> points.findViewById(R.id.myintegral_no).getVisibility() == View.VISIBLE);
    }

    @Test
    public void feedbackFromAboutIsCountedRefusedWhenEmptyAndSent() {
        personal();
        touch(R.id.tv_of_us);
        OurInfoActivity about = next(OurInfoActivity.class);
        click(about, R.id.tv_feedback);
        FeedbackActivity feedback = next(FeedbackActivity.class);
        click(feedback, R.id.tv_personal_feedback_confirm);
        awaitToast("提交的内容不能为空");
        type(feedback, R.id.et_feedback, "希望加一个夜间模式");
        // "希望加一个夜间模式" is 9 characters, so the counter reads 9/200.
        assertEquals("9/200", text(feedback, R.id.tv_feedback_length));
        // Builds 250 copies of "好"; the counter stops at 200/200, so input is capped at 200.
        type(feedback, R.id.et_feedback, new String(new char[250]).replace('\0', '好'));
        assertEquals("200/200", text(feedback, R.id.tv_feedback_length));
        type(feedback, R.id.et_feedback, "其他的话");
        click(feedback, R.id.rb_feedback_other);
        click(feedback, R.id.tv_personal_feedback_confirm);
        next(FeedbackSuccessActivity.class);
        JsonObject sent = server.where("feedbacks", f -> Server.num(f, "UserID") == 1).get(0);
        // The "other" choice is stored as Type 2; the contents are the last text typed.
        assertEquals(2, Server.num(sent, "Type"));
        assertEquals("其他的话", Server.text(sent, "Contents"));
    }

    @Test
    public void aboutChecksForAnUpdateAsMainDoesAtStart() {
        // A newer version "1.1" with auto popup and no listener makes Main's start show the update
        // alert right after login.
        UmengUpdateAgent.setNewestVersion(2, "1.1");
        UmengUpdateAgent.setUpdateAutoPopup(true);
        UmengUpdateAgent.setUpdateListener(null);
        personal();
        assertEquals("发现新版本 1.1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        touch(R.id.tv_of_us);
        OurInfoActivity about = next(OurInfoActivity.class);
        // Resetting the alerts first proves that About's check shows a new alert of its own.
        ShadowAlertDialog.reset();
        click(about, R.id.tv_versionupdate);
        assertEquals("发现新版本 1.1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // With version 0 and no name, the same check shows the no-update toast.
        UmengUpdateAgent.setNewestVersion(0, null);
        click(about, R.id.tv_versionupdate);
        awaitToast("暂时没有版本可更新");
    }

    @Test
    public void settingsLogOutOpenTheProfileAndCheckForUpdates() {
        personal();
        // Settings is launched straight after login and left open while its entries start other
        // screens.
        SetActivity set = launch(SetActivity.class);
        clickText(set, "修改资料");
        next(UpdateUserInfoActivity.class);
        UmengUpdateAgent.setNewestVersion(0, null);
        clickText(set, "检查更新");
        awaitToast("没有更新");
        clickText(set, "退出登录");
        next(LoginActivity.class);
        assertEquals(0, SharedUtil.getObj(app, "USER_ID", 0));
    }

    @Test
    public void theChosenThemeIsMarkedAndKeptAcrossStarts() {
        personal();
        DefineThemeActivity theme = launch(DefineThemeActivity.class);
        assertEquals(View.VISIBLE, theme.findViewById(R.id.tv_blue_theme_default).getVisibility());
        click(theme, R.id.rl_pink_theme);
        assertEquals(View.VISIBLE, theme.findViewById(R.id.tv_pink_theme_default).getVisibility());
        assertEquals(View.GONE, theme.findViewById(R.id.tv_blue_theme_default).getVisibility());
        // Each new launch shows the stored theme: pink stays marked until blue is picked again.
        theme = launch(DefineThemeActivity.class);
        assertEquals(View.VISIBLE, theme.findViewById(R.id.tv_pink_theme_default).getVisibility());
        assertEquals(View.GONE, theme.findViewById(R.id.tv_blue_theme_default).getVisibility());
        click(theme, R.id.rl_blue_theme);
        theme = launch(DefineThemeActivity.class);
        assertEquals(View.VISIBLE, theme.findViewById(R.id.tv_blue_theme_default).getVisibility());
    }

    @Test
    public void integralDetailOpensWithItsTitleAndGoesBack() {
        // Needs no login; the title and the close button are all it checks.
        IntegralDetailActivity detail = launch(IntegralDetailActivity.class);
        assertEquals("积分明细", text(detail, R.id.tv_title));
        click(detail, R.id.title_no);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aTappedPushOpensTheMessagesWhoseBackOpensMain() {
        personal();
        // After login the push alias is the user id, "1".
        assertEquals("1", JPushInterface.getAlias());
        Intent tap = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName());
        // A notification-opened broadcast with the package category resolves to `JPusOpen`;
        // sending it opens the messages screen with Tag 1, and leaving that screen opens Main.
        assertEquals(JPusOpen.class.getName(), app.getPackageManager().queryBroadcastReceivers(tap, 0).get(0).activityInfo.name);
        app.sendBroadcast(tap);
        idle();
        LookWorkMsgActivity messages = next(LookWorkMsgActivity.class);
        assertEquals(1, messages.getIntent().getIntExtra("Tag", 0));
        click(messages, R.id.iv_back);
        next(MainActivity.class);
    }

    @Test
    public void avatarFromTheCameraIsCroppedFromItsFileAndAFailedUploadSaysSo() {
        // Storage has to be mounted for the camera choice to give a file for the photo.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        personal();
        touch(R.id.iv_headimg);
        click(next(UpdateUserInfoActivity.class), R.id.iv_headimg);
        UploadHeadimgActivity upload = next(UploadHeadimgActivity.class);
        click(upload, R.id.btn_upload);
        clickInDialog("拍照上传");
        Intent camera = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes into `temp_photo.jpg`, and that same Uri is what the crop later reads.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("temp_photo.jpg", photo.getLastPathSegment());
        shadowOf(upload).receiveResult(camera, Activity.RESULT_CANCELED, null);
        ShadowActivity.IntentForResult started;
        // A cancelled capture must start no crop, so every activity started after it is checked.
        while ((started = shadowOf(upload).getNextStartedActivityForResult()) != null) {
            assertNotEquals("com.android.camera.action.CROP", started.intent.getAction());
        }
        shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(photo, crop.getData());
        // The server is stopped before the crop result arrives, so the upload fails, its toast
        // shows, and `UserFace` stays empty.
        Server.stop();
        Bitmap face = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
        shadowOf(upload).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", face));
        awaitToast("网络故障,上传失败");
        assertEquals("", Server.text(admin(), "UserFace"));
    }
}
