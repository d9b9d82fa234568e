/*
 * Robolectric tests that drive the target screens from login onward and check views, toasts and
 * the records the app writes. Each test first seeds departments, members, targets and per-member
 * parts into the shared server store through the private helpers. It then logs in and walks from
 * Main's work-log tab through the plans screen to the all-targets list, and from there into
 * details, publishing, summaries or approval. The allTargets helper stores the plans screen and
 * the list controller in fields, so later steps can read the plans card or resume the list.
 * Screens the app starts are taken from the next started intent and then built by the test, and
 * selector results are fed back with receiveResult.
 */
package com.tormeria.diligent.diligent.ui.activity.target;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tormeria.diligent.diligent.AppTest;
import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.MuBiao;
import com.tormeria.diligent.diligent.ui.activity.MainActivity;
import com.tormeria.diligent.diligent.ui.activity.selector.DepartmentSelectorActivity;
import com.tormeria.diligent.diligent.ui.activity.worklog.MyTaskActivity;
import com.tormeria.diligent.diligent.ui.widget.BGAFlowLayout;
import com.tormeria.diligent.diligent.ui.widget.TextProgressBar;
import com.tormeria.diligent.server.Server;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The target jobs, each from the start against the backend stand-in. */
@Config(qualifiers = "w400dp-h1600dp")
public class TargetTest extends AppTest {

    // ---- setup: the company's people and targets, put in the stand-in's store ----

    private int department(String name) {
        // Every department belongs to enterprise 1, the company all seeded users and targets
        // share.
        JsonObject d = new JsonObject();
        d.addProperty("EnterpriseBasicInfoID", 1);
        d.addProperty("DepartmentName", name);
        // The returned id is what positions and relations use as DepartmentID, and what the
        // publishing test expects in TaskToUser.
        return server.insert("departments", d);
    }

    /** A member of the company in the department, with a position of the level; password pw. */
    private int member(String name, String phone, int level, int department) {
        // The phone is the login name, registered mobile and contact mobile at once, so tests can
        // log in with the phone and "pw".
        JsonObject u = new JsonObject();
        u.addProperty("UserName", phone);
        u.addProperty("TrueName", name);
        u.addProperty("UserPassword", "pw");
        u.addProperty("UserRegMobile", phone);
        u.addProperty("LinkMobile", phone);
        u.addProperty("EnterpriseBasicInfoID", 1);
        u.addProperty("UserLevel", level);
        u.addProperty("UserScore", 0);
        u.addProperty("UserFace", "");
        int id = server.insert("users", u);
        // Each member gets a position of their own in the department, with the level stored as
        // text through level + "". The relation row then ties the user, the department and the
        // position together. The publishing test relies on this chain to give the department's
        // members their parts. A level-3 member sees no add or delete controls and is refused
        // approval.
        JsonObject p = new JsonObject();
        p.addProperty("EnterpriseBasicInfoID", 1);
        p.addProperty("DepartmentID", department);
        p.addProperty("PositionName", "职员");
        p.addProperty("PositionLevel", level + "");
        JsonObject r = new JsonObject();
        r.addProperty("UserID", id);
        r.addProperty("DepartmentID", department);
        r.addProperty("PositionID", server.insert("positions", p));
        server.insert("relations", r);
        return id;
    }

    /** A target of department 1 released at the time, ending on the day, with the members. */
    private int target(String title, String released, String end, int... members) {
        // The target is always addressed to department 1 in the comma-terminated "1," form, the
        // same form the app writes when publishing. ScoreGrantType and AuditorsStatus start at 0,
        // and the approval tests check that they become 1 after the first approval.
        JsonObject t = new JsonObject();
        t.addProperty("EnterpriseBasicInfoID", 1);
        t.addProperty("TaskType", 2);
        t.addProperty("TaskToUser", "1,");
        t.addProperty("TaskToName", "总经办,");
        t.addProperty("TaskTitle", title);
        t.addProperty("TaskContents", title + "的内容");
        t.addProperty("RewardScore", 10);
        t.addProperty("TaskStartTime", "2026-12-01 00:00:00");
        // Only the day is passed, so the time suffix makes the target run to the last second of
        // that day, the same end time the app stores when publishing.
        t.addProperty("TaskEndTime", end + " 23:59:59");
        t.addProperty("ReleaseTime", released);
        t.addProperty("ReleasePerson", "管理员");
        t.addProperty("ScoreGrantType", 0);
        t.addProperty("AuditorsStatus", 0);
        int id = server.insert("targets", t);
        // One targetUsers row is added per member, with completion 0. With no members the target
        // has no parts at all, yet the admin's list still shows it.
        for (int m : members) {
            JsonObject u = new JsonObject();
            u.addProperty("TaskChallengesID", id);
            u.addProperty("UserID", m);
            u.addProperty("MyComplete", 0);
            server.insert("targetUsers", u);
        }
        return id;
    }

    private List<JsonObject> parts(int target) {
        // Finds every part of the target, used to check that publishing creates parts and that
        // deleting removes them.
        return server.where("targetUsers", u -> Server.num(u, "TaskChallengesID") == target);
    }

    private JsonObject part(int target, int user) {
        // get(0) throws when the user has no part. The stored object itself is returned, so
        // addProperty on it changes what the app loads afterwards.
        return server.where("targetUsers", u -> Server.num(u, "TaskChallengesID") == target
                && Server.num(u, "UserID") == user).get(0);
    }

    // ---- the screens, as a person goes through them ----

    private MyTaskActivity myTask;
    /**
     * Kept so back(allTargets) can pause and resume the list once a screen opened from it has
     * finished.
     */
    private ActivityController<AllTargetActivity> allTargets;

    /** Login, Main's work-log tab, "my plans", "look at all". */
    private AllTargetActivity allTargets(String phone, String password) {
        MainActivity main = loginToMain(phone, password);
        click(main, R.id.tab_worklog);
        main.findViewById(R.id.work_my_task).performClick();
        // The plans screen is also stored so a test can read its card of the user's own target.
        myTask = next(MyTaskActivity.class);
        click(myTask, R.id.m_mub_look_all);
        // nextScreen is used instead of next because a controller is needed to resume this screen
        // later.
        allTargets = nextScreen(AllTargetActivity.class);
        awaitAllTargets();
        return allTargets.get();
    }

    private static void awaitAllTargets() {
        // AllTargetActivity.requestCount counts the list loads still waiting for an answer. idle
        // then runs the UI work the answer posted, such as refreshing the adapter.
        await(() -> AllTargetActivity.requestCount == 0);
        idle();
    }

    /** Waits for the app to start the screen and starts it, keeping its controller to resume it later. */
    private static <A extends Activity> ActivityController<A> nextScreen(Class<A> screen) {
        // A one-element array lets the lambda store the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] intent = new Intent[1];
        await(() -> (intent[0] = nextIntent()) != null);
        // Fails at once if the app started a different screen than the test expects.
        assertEquals(screen.getName(), intent[0].getComponent().getClassName());
        // setup() takes the new activity through create, start and resume, so it is shown and
        // begins loading.
        return Robolectric.buildActivity(screen, intent[0]).setup();
    }

    /** Waits for the list's rows. */
    private static void awaitRows(Activity activity, int list, int count) {
        ListView view = activity.findViewById(list);
        // Waiting for the exact count keeps a list that still shows the rows from before a reload
        // from passing early.
        await(() -> view.getAdapter() != null && rows(view) == count);
        idle();
    }

    private static int rows(ListView list) {
        // Only data rows are counted. The list has one header and a load-more footer, so 15
        // targets give an adapter count of 17 and 17 - 1 - 1 = 15 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(Activity activity, int list, int index) {
        ListView view = activity.findViewById(list);
        // The list is measured and laid out at its current size so its rows exist as children
        // right away. The tall screen qualifier on the class keeps every row in view.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        // Child views are numbered from the first visible position, headers included, so the data
        // index is shifted by both. The result is null for a row that is not on screen.
        return view.getChildAt(view.getHeaderViewsCount() + index - view.getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the row and waits for the details it opens. */
    private ActivityController<TargetDetailActivity> openDetail(AllTargetActivity all, int index) {
        ListView list = all.findViewById(R.id.all_mub_xlv);
        // performItemClick takes adapter positions, which count the header, so the header count is
        // added to the row index.
        int position = list.getHeaderViewsCount() + index;
        list.performItemClick(row(all, R.id.all_mub_xlv, index), position, position);
        ActivityController<TargetDetailActivity> detail = nextScreen(TargetDetailActivity.class);
        // The details have loaded once their member list has an adapter.
        await(() -> detail.get().findViewById(R.id.m_mub_user_lv) != null
                && ((ListView) detail.get().findViewById(R.id.m_mub_user_lv)).getAdapter() != null);
        return detail;
    }

    /** The intent the screen started for a result (the queue also holds the plain starts before it). */
    private static Intent startedForResult(Activity activity) {
        ShadowActivity.IntentForResult started;
        // Plain starts are recorded with a negative request code, so they are skipped until an
        // entry started for a result turns up.
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (started.requestCode >= 0) {
                return started.intent;
            }
        }
        throw new AssertionError("nothing started for a result");
    }

    /** Back to the screen from one it started: it pauses and resumes, and reloads. */
    private static void back(ActivityController<?> screen) {
        // pause() then resume() makes the screen's resume code run again, which is where the list
        // and details reload.
        screen.pause().resume();
    }

    private static void pickDate(Activity activity, int id, int year, int month, int day) {
        click(activity, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero, so callers pass the calendar month and the
        // helper subtracts one.
        dialog.updateDate(year, month - 1, day);
        // The positive button fires the date-set listener, and idle lets its text update or
        // refusal toast settle.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    // ---- the jobs ----

    @Test
    public void aLoadAnsweredAfterAFailedOneStillFillsAllTargets() throws Exception {
        AllTargetActivity all = allTargets(ADMIN_PHONE, ADMIN_PASSWORD);
        // A refresh whose load fails comes first. The target added after it must still show up on
        // the next refresh.
        failALoad(all::onRefresh);
        // This target has no members, yet the admin still sees it in the list.
        target("目标", "2026-12-01 09:00:00", "2099-12-31");
        all.onRefresh();
        awaitRows(all, R.id.all_mub_xlv, 1);
    }

    @Test
    public void allTargetsListsTheCompanysNewestFirstAndOpensOne() {
        // Only the older target includes user 1, the admin account. The plans card therefore shows
        // the older target, not the newer one.
        target("旧目标", "2026-12-01 09:00:00", "2099-12-31", 1);
        int newer = target("新目标", "2026-12-10 09:00:00", "2099-12-31");
        AllTargetActivity all = allTargets(ADMIN_PHONE, ADMIN_PASSWORD);
        await(() -> "旧目标的内容".equals(text(myTask, R.id.m_mub_for_depart_content)));
        // The card shows start and end as month.day pairs joined by "--".
        assertEquals("12.01--12.31", text(myTask, R.id.m_mub_for_depart_time));
        awaitRows(all, R.id.all_mub_xlv, 2);
        // Rows are sorted by ReleaseTime, newest first, and the release time appears without
        // seconds.
        View first = row(all, R.id.all_mub_xlv, 0);
        assertEquals("新目标", text(first, R.id.all_gonggao_title));
        assertEquals("新目标的内容", text(first, R.id.all_gonggao_content));
        assertEquals("发布人:管理员", text(first, R.id.all_gonggao_name));
        assertEquals("2026-12-10 09:00", text(first, R.id.all_gonggao_date));
        assertEquals("旧目标", text(row(all, R.id.all_mub_xlv, 1), R.id.all_gonggao_title));
        assertEquals(View.VISIBLE, all.findViewById(R.id.tv_confirm).getVisibility());
        TargetDetailActivity detail = openDetail(all, 0).get();
        // The details receive the target's id in the "MuBiao" extra.
        assertEquals(newer, detail.getIntent().getIntExtra("MuBiao", 0));
        assertEquals("新目标的内容", text(detail, R.id.m_mub_miaoshu));
    }

    @Test
    public void deletingATargetAsksFirstThenRemovesItAndItsParts() {
        int id = target("目标", "2026-12-01 09:00:00", "2099-12-31", 1);
        AllTargetActivity all = allTargets(ADMIN_PHONE, ADMIN_PASSWORD);
        row(all, R.id.all_mub_xlv, 0).findViewById(R.id.delet_gonggao).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancelling the confirmation dialog must leave the target in the store.
        dialog.findViewById(R.id.tv_cancel).performClick();
        idle();
        assertEquals(1, server.where("targets", t -> true).size());
        row(all, R.id.all_mub_xlv, 0).findViewById(R.id.delet_gonggao).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        awaitToast("删除成功");
        awaitRows(all, R.id.all_mub_xlv, 0);
        assertTrue(server.where("targets", t -> true).isEmpty());
        // Confirming deletes the target together with its targetUsers rows.
        assertTrue(parts(id).isEmpty());
    }

    @Test
    public void publishingGivesEveryMemberOfTheChosenDepartmentsTheirPart() {
        // With the seeded department 1 ("总经办"), the selector lists three departments. Only the
        // first two get checked, so "销售部" is not chosen.
        int rd = department("研发部");
        department("销售部");
        int a = member("张三", "13900000001", 3, rd);
        int b = member("李四", "13900000002", 3, rd);
        AllTargetActivity all = allTargets(ADMIN_PHONE, ADMIN_PASSWORD);
        click(all, R.id.tv_confirm);
        AddTargetActivity add = next(AddTargetActivity.class);
        click(add, R.id.add_mub_depart);
        // Robolectric does not run the started selector, so the test builds it from the intent and
        // later hands its result back by hand.
        Intent pick = startedForResult(add);
        DepartmentSelectorActivity selector = Robolectric.buildActivity(DepartmentSelectorActivity.class, pick).setup().get();
        awaitRows(selector, R.id.lv_department, 3);
        ((CheckBox) row(selector, R.id.lv_department, 0).findViewById(R.id.cb_selector)).performClick();
        ((CheckBox) row(selector, R.id.lv_department, 1).findViewById(R.id.cb_selector)).performClick();
        click(selector, R.id.all_task_look_tv);
        assertTrue(selector.isFinishing());
        // receiveResult delivers the selector's result code and data, which the add screen turns
        // into one flag per department.
        shadowOf(add).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        BGAFlowLayout flags = add.findViewById(R.id.flowlayout);
        assertEquals(2, flags.getChildCount());
        assertEquals("总经办", ((TextView) flags.getChildAt(0)).getText().toString());
        assertEquals("研发部", ((TextView) flags.getChildAt(1)).getText().toString());
        pickDate(add, R.id.add_target_start_time, 2027, 1, 1);
        pickDate(add, R.id.add_target_end_time, 2027, 3, 31);
        // The picked dates are shown without zero padding but stored padded. The start is at
        // midnight and the end at the last second of the day.
        assertEquals("2027-1-1", text(add, R.id.add_target_start_time));
        assertEquals("2027-3-31", text(add, R.id.add_target_end_time));
        type(add, R.id.m_add_target_end_score, "20");
        type(add, R.id.tv_mub_miaoshu_et, "一季度完成新版本");
        click(add, R.id.tv_confirm);
        awaitToast("添加成功");
        assertTrue(add.isFinishing());
        JsonObject target = server.where("targets", t -> true).get(0);
        assertEquals("1," + rd + ",", Server.text(target, "TaskToUser"));
        // The title joins the chosen department names with commas and appends "部门目标".
        assertEquals("总经办,研发部部门目标", Server.text(target, "TaskTitle"));
        assertEquals("2027-01-01 00:00:00", Server.text(target, "TaskStartTime"));
        assertEquals("2027-03-31 23:59:59", Server.text(target, "TaskEndTime"));
        assertEquals(20, Server.num(target, "RewardScore"));
        int id = Server.num(target, "TaskChallengesID");
        // The admin in department 1 and both members of the second department get a part, three in
        // all, each at 0 completion.
        assertEquals(3, parts(id).size());
        for (int user : new int[]{1, a, b}) {
            assertEquals(0, Server.num(part(id, user), "MyComplete"));
        }
        // Resuming the list reloads it, so the new target appears.
        back(allTargets);
        awaitAllTargets();
        awaitRows(all, R.id.all_mub_xlv, 1);
        assertEquals("总经办,研发部部门目标", text(row(all, R.id.all_mub_xlv, 0), R.id.all_gonggao_title));
    }

    @Test
    public void detailsShowTheTargetAndEachMembersCompletionAndSummary() {
        int a = member("张三", "13900000001", 3, 1);
        int id = target("目标", "2026-12-01 09:00:00", "2099-12-31", 1, a);
        // The admin's part stays at 0 and the member's is set to 60, so the overall completion is
        // (0 + 60) / 2 = 30%.
        part(id, a).addProperty("MyComplete", 60);
        part(id, a).addProperty("MyTaskResult", "做了一半");
        server.byId("targets", id).addProperty("TaskComment", "继续努力");
        TargetDetailActivity detail = openDetail(allTargets(ADMIN_PHONE, ADMIN_PASSWORD), 0).get();
        assertEquals("总经办,", text(detail, R.id.m_mub_depart));
        assertEquals("2026.12.01--2099.12.31", text(detail, R.id.m_mub_time));
        assertEquals("10 积分/人", text(detail, R.id.m_mub_score));
        assertEquals("发布人:管理员", text(detail, R.id.tv_mub_fabu));
        assertEquals("2026.12.01 09:00", text(detail, R.id.tv_mub_time));
        assertEquals("30%", text(detail, R.id.m_mub_finish_tv));
        assertEquals(30, ((ProgressBar) detail.findViewById(R.id.m_mub_finish_probar)).getProgress());
        assertEquals("继续努力", text(detail, R.id.m_mub_piyu));
        // Member rows follow the order of the parts, the admin first. A part with no MyTaskResult
        // shows placeholder text instead of a summary.
        View admin = row(detail, R.id.m_mub_user_lv, 0);
        View zhang = row(detail, R.id.m_mub_user_lv, 1);
        assertEquals("管理员", text(admin, R.id.tar_user_name));
        assertEquals("目标任务进行中...", text(admin, R.id.tar_user_name_summary_content));
        assertEquals("张三的总结", text(zhang, R.id.tar_user_name_summary));
        assertEquals("做了一半", text(zhang, R.id.tar_user_name_summary_content));
        assertEquals(60, ((TextProgressBar) zhang.findViewById(R.id.tar_user_probar)).getProgress());
        // Tapping the toggle hides the summary and relabels the button. Rebinding position 1 keeps
        // it hidden, so the state is held per position, and position 0 is unaffected.
        zhang.findViewById(R.id.tar_user_summary_gone).performClick();
        assertEquals(View.GONE, zhang.findViewById(R.id.tar_usr_summary_ll).getVisibility());
        assertEquals("查看", text(zhang, R.id.tar_user_summary_gone));
        ListView list = detail.findViewById(R.id.m_mub_user_lv);
        View rebound = list.getAdapter().getView(1, zhang, list);
        assertEquals(View.GONE, rebound.findViewById(R.id.tar_usr_summary_ll).getVisibility());
        assertEquals("查看", text(rebound, R.id.tar_user_summary_gone));
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.tar_usr_summary_ll).getVisibility());
        zhang.findViewById(R.id.tar_user_summary_gone).performClick();
        assertEquals(View.VISIBLE, zhang.findViewById(R.id.tar_usr_summary_ll).getVisibility());
    }

    @Test
    public void aMemberRowReusedForOneWithoutSummaryShowsNothingOfTheLast() {
        int a = member("张三", "13900000001", 3, 1);
        int id = target("目标", "2026-12-01 09:00:00", "2099-12-31", 1, a);
        part(id, a).addProperty("MyComplete", 60);
        part(id, a).addProperty("MyTaskResult", "做了一半");
        TargetDetailActivity detail = openDetail(allTargets(ADMIN_PHONE, ADMIN_PASSWORD), 0).get();
        ListView list = detail.findViewById(R.id.m_mub_user_lv);
        // Binding the admin's row into the view that held the 60% member row checks that every
        // field is reset. That covers the name, the placeholder summary and progress 0.
        View reused = list.getAdapter().getView(0, row(detail, R.id.m_mub_user_lv, 1), list);
        assertEquals("管理员", text(reused, R.id.tar_user_name));
        assertEquals("目标任务进行中...", text(reused, R.id.tar_user_name_summary_content));
        assertEquals(0, ((TextProgressBar) reused.findViewById(R.id.tar_user_probar)).getProgress());
    }

    @Test
    public void aMemberWritesTheirSummaryAndTheOverallCompletionFollows() {
        int a = member("张三", "13900000001", 3, 1);
        int id = target("目标", "2026-12-01 09:00:00", "2099-12-31", 1, a);
        // The member logs in with their phone and "pw" and opens their only target.
        ActivityController<TargetDetailActivity> detail = openDetail(allTargets("13900000001", "pw"), 0);
        click(detail.get(), R.id.m_mub_summary);
        AddTargetUserSummary summary = next(AddTargetUserSummary.class);
        assertTrue(text(summary, R.id.tv_mub_summary_surplus_time).startsWith("(剩余: "));
        type(summary, R.id.target_summary_complete, "80");
        type(summary, R.id.target_summary_content, "基本完成");
        click(summary, R.id.iv_ok);
        await(summary::isFinishing);
        // The summary is written straight into the member's part.
        assertEquals(80, Server.num(part(id, a), "MyComplete"));
        assertEquals("基本完成", Server.text(part(id, a), "MyTaskResult"));
        back(detail);
        // After resuming, the overall completion is (0 admin + 80 member) / 2 = 40%.
        await(() -> "40%".equals(text(detail.get(), R.id.m_mub_finish_tv)));
        assertEquals("基本完成", text(row(detail.get(), R.id.m_mub_user_lv, 1), R.id.tar_user_name_summary_content));
    }

    @Test
    public void theFirstApprovalGrantsTheRewardAndALaterOneChangesOnlyTheComment() throws Exception {
        int a = member("张三", "13900000001", 3, 1);
        int id = target("目标", "2026-12-01 09:00:00", "2099-12-31", 1, a);
        ActivityController<TargetDetailActivity> detail = openDetail(allTargets(ADMIN_PHONE, ADMIN_PASSWORD), 0);
        TargetApprovalActivity approval = approval(detail.get());
        // The wait of over a second makes the stamp written at approval compare later than opened,
        // even when timestamps only go to whole seconds.
        String opened = Server.now();
        Thread.sleep(1100);
        // The score choice for a repeat approval is hidden on the first approval.
        assertEquals(View.GONE, approval.findViewById(R.id.m_approval_score_over).getVisibility());
        type(approval, R.id.tv_mub_miaoshu_et, "完成得好");
        click(approval, R.id.iv_ok);
        await(approval::isFinishing);
        // target is the stored object itself, so it still shows the second approval's changes when
        // read below without being fetched again.
        JsonObject target = server.byId("targets", id);
        assertEquals(1, Server.num(target, "AuditorsStatus"));
        assertTrue(Server.text(target, "AuditorsDate").compareTo(opened) > 0);
        assertEquals(1, Server.num(target, "ScoreGrantType"));
        // The first approval with the default choice gives every member, the admin and the seeded
        // member, the target's RewardScore of 10, and sets ScoreGrantType to 1.
        assertEquals(10, Server.num(server.byId("users", 1), "UserScore"));
        assertEquals(10, Server.num(server.byId("users", a), "UserScore"));
        back(detail);
        await(() -> "完成得好".equals(text(detail.get(), R.id.m_mub_piyu)));
        approval = approval(detail.get());
        assertEquals(View.VISIBLE, approval.findViewById(R.id.m_approval_score_over).getVisibility());
        assertEquals("完成得好", text(approval, R.id.tv_mub_miaoshu_et));
        // On a second approval a different score of 50 is chosen. Only the comment changes:
        // RewardScore and the member's score stay at 10.
        click(approval, R.id.rb_approval_other);
        type(approval, R.id.et_approval_score, "50");
        type(approval, R.id.tv_mub_miaoshu_et, "非常好");
        click(approval, R.id.iv_ok);
        await(approval::isFinishing);
        assertEquals("非常好", Server.text(target, "TaskComment"));
        assertEquals(10, Server.num(target, "RewardScore"));
        assertEquals(10, Server.num(server.byId("users", a), "UserScore"));
    }

    /**
     * The details start approval for a result, and the test builds that screen itself from the
     * intent.
     */
    private TargetApprovalActivity approval(TargetDetailActivity detail) {
        click(detail, R.id.m_mub_shenpi);
        return Robolectric.buildActivity(TargetApprovalActivity.class, startedForResult(detail)).setup().get();
    }

    @Test
    public void aMemberBelowLevelSevenSeesOnlyTheirTargetsAndCannotAddDeleteOrApprove() {
        int a = member("张三", "13900000001", 3, 1);
        target("别人的目标", "2026-12-10 09:00:00", "2099-12-31", 1);
        // The member takes part only in the older target, so only it is listed even though the
        // other is newer.
        target("我的目标", "2026-12-01 09:00:00", "2099-12-31", 1, a);
        AllTargetActivity all = allTargets("13900000001", "pw");
        awaitRows(all, R.id.all_mub_xlv, 1);
        assertEquals("我的目标", text(row(all, R.id.all_mub_xlv, 0), R.id.all_gonggao_title));
        assertEquals(View.GONE, all.findViewById(R.id.tv_confirm).getVisibility());
        assertEquals(View.GONE, row(all, R.id.all_mub_xlv, 0).findViewById(R.id.delet_gonggao).getVisibility());
        TargetDetailActivity detail = openDetail(all, 0).get();
        click(detail, R.id.m_mub_shenpi);
        awaitToast("管理人员才可以审批目标.");
        // The refusal starts no screen at all.
        assertNull(nextIntent());
    }

    @Test
    public void summaryIsRefusedToOthersAfterTheEndAndWithoutValidFields() {
        int a = member("张三", "13900000001", 3, 1);
        // The end day is computed from the clock, one day of milliseconds back, so the target has
        // always ended by run time.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        target("过期目标", "2026-12-01 09:00:00", yesterday, 1);
        target("别人的目标", "2026-12-02 09:00:00", "2099-12-31", a);
        target("我的目标", "2026-12-03 09:00:00", "2099-12-31", 1);
        AllTargetActivity all = allTargets(ADMIN_PHONE, ADMIN_PASSWORD);
        // By release time, the rows are: index 0 the admin's open target, index 1 one without the
        // admin, index 2 the expired one.
        awaitRows(all, R.id.all_mub_xlv, 3);
        click(openDetail(all, 1).get(), R.id.m_mub_summary);
        awaitToast("非该部门人员,暂不能进行进度总结");
        click(openDetail(all, 2).get(), R.id.m_mub_summary);
        awaitToast("任务已过期,不能进行总结");
        click(openDetail(all, 0).get(), R.id.m_mub_summary);
        AddTargetUserSummary summary = next(AddTargetUserSummary.class);
        // The summary fields are checked in order: completion missing, then over 100, then content
        // missing. A refused save never finishes the screen.
        click(summary, R.id.iv_ok);
        awaitToast("总结的完成度不能为空");
        type(summary, R.id.target_summary_complete, "101");
        click(summary, R.id.iv_ok);
        awaitToast("总结的完成度不能不能大于100");
        type(summary, R.id.target_summary_complete, "100");
        click(summary, R.id.iv_ok);
        awaitToast("总结的内容不能为空");
        assertTrue(!summary.isFinishing());
    }

    @Test
    public void publishingRefusesEachMissingPartAnEarlyEndAndAnEleventhDepartment() {
        // Departments 2 to 11 plus the seeded department 1 give 11 rows.
        for (int i = 2; i <= 11; i++) {
            department("部门" + i);
        }
        AllTargetActivity all = allTargets(ADMIN_PHONE, ADMIN_PASSWORD);
        click(all, R.id.tv_confirm);
        AddTargetActivity add = next(AddTargetActivity.class);
        click(add, R.id.tv_confirm);
        awaitToast("你还没有选择部门");
        click(add, R.id.add_mub_depart);
        Intent pick = startedForResult(add);
        DepartmentSelectorActivity selector = Robolectric.buildActivity(DepartmentSelectorActivity.class, pick).setup().get();
        awaitRows(selector, R.id.lv_department, 11);
        for (int i = 0; i < 11; i++) {
            ((CheckBox) row(selector, R.id.lv_department, i).findViewById(R.id.cb_selector)).performClick();
        }
        // Checking the eleventh row is refused with a toast and the box stays unchecked, so ten
        // flags arrive.
        awaitToast("最多只能@十个部门");
        assertTrue(!((CheckBox) row(selector, R.id.lv_department, 10).findViewById(R.id.cb_selector)).isChecked());
        click(selector, R.id.all_task_look_tv);
        shadowOf(add).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        assertEquals(10, ((ViewGroup) add.findViewById(R.id.flowlayout)).getChildCount());
        // The checks run in this order: department, end time, date order, score present, score
        // above 0, then content.
        click(add, R.id.tv_confirm);
        awaitToast("您还没有设定目标结束时间");
        pickDate(add, R.id.add_target_start_time, 2027, 1, 10);
        pickDate(add, R.id.add_target_end_time, 2027, 1, 10);
        // An end equal to the start is refused, and the end field goes back to "请选择".
        awaitToast("结束日期要在开始时间之后");
        assertEquals("请选择", text(add, R.id.add_target_end_time));
        pickDate(add, R.id.add_target_end_time, 2027, 1, 11);
        click(add, R.id.tv_confirm);
        awaitToast("请设定奖励积分");
        type(add, R.id.m_add_target_end_score, "0");
        click(add, R.id.tv_confirm);
        awaitToast("奖励积分需大于0");
        type(add, R.id.m_add_target_end_score, "12345678901");
        click(add, R.id.tv_confirm);
        awaitToast("请对目标添加点详细的规划吧");
        click(add, R.id.add_mub_depart);
        // A cancelled re-pick with no data clears the chosen departments, so the first refusal
        // comes back and nothing is stored.
        shadowOf(add).receiveResult(startedForResult(add), Activity.RESULT_CANCELED, null);
        click(add, R.id.tv_confirm);
        awaitToast("你还没有选择部门");
        assertTrue(server.where("targets", t -> true).isEmpty());
    }

    @Test
    public void approvalNeedsACommentAndOtherScoreThenGrantsThatScore() {
        int a = member("张三", "13900000001", 3, 1);
        // Only the seeded member takes part, so the admin's score must stay at 0.
        int id = target("目标", "2026-12-01 09:00:00", "2099-12-31", a);
        TargetApprovalActivity approval = approval(openDetail(allTargets(ADMIN_PHONE, ADMIN_PASSWORD), 0).get());
        click(approval, R.id.rb_approval_other);
        // With the other-score choice, the comment is checked before the score.
        click(approval, R.id.iv_ok);
        awaitToast("请对目标作出评语");
        type(approval, R.id.tv_mub_miaoshu_et, "超额完成");
        click(approval, R.id.iv_ok);
        awaitToast("请输入奖励分数");
        type(approval, R.id.et_approval_score, "50");
        click(approval, R.id.iv_ok);
        await(approval::isFinishing);
        // ScoreGrantType 2 marks a grant of the entered score, here 50, to each member in place of
        // RewardScore.
        assertEquals(2, Server.num(server.byId("targets", id), "ScoreGrantType"));
        assertEquals(50, Server.num(server.byId("users", a), "UserScore"));
        assertEquals(0, Server.num(server.byId("users", 1), "UserScore"));
    }

    @Test
    public void theListComesBackFromItsFirstPageAfterMorePagesWereLoaded() {
        for (int i = 1; i <= 16; i++) {
            // Release minutes 1 to 16 make the targets' order predictable, with target 16 newest.
            target("目标" + i, String.format("2026-12-01 09:%02d:00", i), "2099-12-31");
        }
        AllTargetActivity all = allTargets(ADMIN_PHONE, ADMIN_PASSWORD);
        // The first page holds 15 rows, targets 16 down to 2, and the last adapter position is the
        // "查看更多" footer.
        awaitRows(all, R.id.all_mub_xlv, 15);
        ListView list = all.findViewById(R.id.all_mub_xlv);
        TextView more = (TextView) list.getAdapter().getView(list.getCount() - 1, null, list);
        assertEquals("查看更多", more.getText().toString());
        more.performClick();
        awaitRows(all, R.id.all_mub_xlv, 16);
        // Position 16 is the sixteenth data row because position 0 is the header. The oldest
        // target arrives with the second page.
        assertEquals("目标1", ((MuBiao) list.getItemAtPosition(16)).getTaskTitle());
        openDetail(all, 0);
        // Returning from the details reloads the list from its first page, so it drops back to 15
        // rows with the newest first.
        back(allTargets);
        awaitAllTargets();
        awaitRows(all, R.id.all_mub_xlv, 15);
        assertEquals("目标16", text(row(all, R.id.all_mub_xlv, 0), R.id.all_gonggao_title));
    }
}
