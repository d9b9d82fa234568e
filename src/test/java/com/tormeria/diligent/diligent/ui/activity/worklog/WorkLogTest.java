/*
 * Robolectric tests that drive the work-log tab of MainActivity and the plan-writing,
 * everyone's-logs, one-person's-logs and notification screens it opens, against the Server backend
 * held in the inherited server field. Each test first seeds that backend through put, member, log
 * and comment, then logs in through the real login screen and follows the app's intents: open,
 * next and assertOpens wait for the next Intent the app fires. The list helpers read ListView rows
 * by adapter position with headers and footers skipped, and filter walks the popup of the
 * expand-tab bar. Checks read both the screens and the backend tables afterwards (journals,
 * comments, operations, praises, users). Several tests reach everyone's-logs screen through the
 * static LookWorkTaskActivity.instance rather than a local reference.
 */
package com.tormeria.diligent.diligent.ui.activity.worklog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jauker.widget.BadgeView;
import com.tormeria.diligent.diligent.AppTest;
import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.BaseWork;
import com.tormeria.diligent.diligent.ui.activity.ListViewActivity;
import com.tormeria.diligent.diligent.ui.activity.LoginActivity;
import com.tormeria.diligent.diligent.ui.activity.MainActivity;
import com.tormeria.diligent.diligent.ui.activity.gonggao.AllGonggaoActivity;
import com.tormeria.diligent.diligent.ui.activity.notes.NotesActivity;
import com.tormeria.diligent.diligent.ui.activity.ranklist.RankActivity2;
import com.tormeria.diligent.server.Server;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The work-log tab and the plan, log and notification screens it opens, each from the start. */
public class WorkLogTest extends AppTest {

    // ---- helpers, also used by the notes and notices tests ----

    /** Inserts a row of key, value pairs into the stand-in's table; returns its id. */
    public static int put(Server server, String table, Object... pairs) {
        // The pairs alternate key, value; an odd count fails at pairs[i + 1], and a value that is
        // neither a Number nor a String fails the String cast.
        JsonObject row = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            // Numbers stay numeric so that Server.num can read them back, e.g. "UserID", 5 gives
            // {"UserID":5} rather than {"UserID":"5"}.
            if (pairs[i + 1] instanceof Number) {
                row.addProperty((String) pairs[i], (Number) pairs[i + 1]);
            } else {
                row.addProperty((String) pairs[i], (String) pairs[i + 1]);
            }
        }
        return server.insert(table, row);
    }

    /** A member of company 1 in the department, who logs in with the phone and "pw". */
    public static int member(Server server, String name, String phone, int level, int department) {
        // The phone goes into both UserName and UserRegMobile, so the person can log in with it;
        // UserLevel comes from the caller, and the scoring test shows that level 1 may not score.
        int id = put(server, "users", "UserName", phone, "UserRegMobile", phone, "UserPassword", "pw",
                "TrueName", name, "EnterpriseBasicInfoID", 1, "UserLevel", level, "UserFace", "");
        // The relation row is what places the person in the department, which the department and
        // person filters of everyone's logs depend on.
        put(server, "relations", "UserID", id, "DepartmentID", department, "PositionID", 0);
        return id;
    }

    /** Waits for the app to start the activity and starts it, keeping its controller. */
    public static <A extends Activity> ActivityController<A> open(Class<A> activity) {
        // A one-element array lets the lambda hand out the polled intent, since a lambda cannot
        // assign a local variable.
        Intent[] intent = new Intent[1];
        await(() -> (intent[0] = nextIntent()) != null);
        // The class name is checked before building, so a wrong screen fails here instead of
        // building the wrong activity.
        assertEquals(activity.getName(), intent[0].getComponent().getClassName());
        // The activity is built with the app's own intent, so its extras reach it, and setup takes
        // it through create, start and resume.
        return Robolectric.buildActivity(activity, intent[0]).setup();
    }

    /** Logs in from the login screen and shows Main's work-log tab. */
    public static ActivityController<MainActivity> login(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_login_id, phone);
        type(login, R.id.et_login_pwd, password);
        click(login, R.id.login_bt);
        ActivityController<MainActivity> main = open(MainActivity.class);
        click(main.get(), R.id.tab_worklog);
        return main;
    }

    /** The list's row at the adapter's position, after its header. */
    public static View row(ListView list, int position) {
        // A ListView with headers shifts adapter positions, so position 0 here is the first data
        // row; a null convertView always gives a freshly bound view.
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    public static String rowText(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    public static int rows(ListView list) {
        // For example, an adapter count of 17 with one header and one footer gives 15 data rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The view of the dialog now showing with the text, or null. */
    public static View inDialog(String text) {
        // Idling first lets a dialog opened by the previous tap be shown before the latest
        // dialog's views are searched for the text.
        idle();
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Lets the app take the answers in flight, as a person taps again a moment later. */
    private static void moment() {
        // Wall-clock time is used because await keeps the looper running, so replies already in
        // flight are handled during the 300 ms.
        long end = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > end);
    }

    private MainActivity admin() {
        return login(ADMIN_PHONE, ADMIN_PASSWORD).get();
    }

    private static String day(int fromToday) {
        // fromToday times 86400000L is computed as a long; day(-1) is yesterday's date at midnight
        // and day(1) is tomorrow's.
        return new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(new Date(System.currentTimeMillis() + fromToday * 86400000L));
    }

    private int log(int userId, int planType, String planDate, String content, String summary) {
        // PlanType follows the prompts array in the plans test: 1 is year, 2 month, 3 week and 4
        // day.
        return put(server, "journals", "UserID", userId, "CompanyID", 1, "Type", 1, "PlanType", planType, "PlanDate", planDate,
                "UserJournalTitle", "日志", "UserJournalContent", content, "JournalSummary", summary, "CreateDate", Server.now());
    }

    private int comment(int userId, int logId, String text) {
        // CommentUser 0 makes a plain comment; a reply stores the replied-to user there, as the
        // comment test asserts.
        return put(server, "comments", "CreateUserID", userId, "UserJournalID", logId, "CommentUser", 0,
                "CommentDesc", text, "CreateDate", Server.now());
    }

    private List<JsonObject> all(String table) {
        return server.where(table, r -> true);
    }

    private List<JsonObject> told(int userId, int oprationType) {
        // The OprationType values used here are 1 for a like, 2 for a score and 3 for a comment,
        // matching the notifications seeded in the last test.
        return server.where("operations", o -> Server.num(o, "UserID") == userId && Server.num(o, "Type") == 1
                && Server.num(o, "OprationType") == oprationType);
    }

    private ListView logs(MainActivity main, int rows) {
        // Each call taps the entry again and takes the newly started screen; the wait is for
        // exactly the given number of data rows, so a list that never reaches that count stalls
        // the test.
        click(main, R.id.work_look_task);
        ListView list = next(LookWorkTaskActivity.class).findViewById(R.id.xlv_allwork);
        await(() -> rows(list) == rows);
        return list;
    }

    /** Everyone's logs holding one log of mine, and my own logs opened from it. */
    private ListViewActivity<?>[] logScreens() {
        // One day plan of user 1 is needed so that its row has a heading to tap, which opens that
        // person's logs.
        log(1, 4, day(0), "日计划", "");
        ListView list = logs(admin(), 1);
        row(list, 0).findViewById(R.id.workplan_heading).performClick();
        // Everyone's-logs screen comes from its static instance because logs() keeps only the
        // list, not the activity.
        ListViewActivity<?>[] screens = {LookWorkTaskActivity.instance, next(LookSomeOneActivity.class)};
        // Both have loaded before a test changes the backend under the first.
        for (ListViewActivity<?> screen : screens) {
            await(() -> rows(screen.findViewById(R.id.xlv_allwork)) == 1);
        }
        return screens;
    }

    private static View commentView(ListView list, int index) {
        // Child index is the comment's place in the first row's comment layout; a reply is
        // appended after the comment it answers.
        return ((ViewGroup) row(list, 0).findViewById(R.id.ll_comment_layout)).getChildAt(index);
    }

    /** The count of the badge the app put on the view. */
    private static int badge(View target) {
        // The badge is looked for among the target's siblings first, then one level up at a time,
        // and the count of the first BadgeView found is returned.
        ViewGroup frame = (ViewGroup) target.getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof BadgeView) {
                return ((BadgeView) frame.getChildAt(i)).getBadgeCount();
            }
        }
        return badge(frame);
    }

    /** Opens the filter tab and returns the lists of its drop-down, left to right. */
    private static List<ListView> filter(Activity activity, int tab) {
        ((ViewGroup) activity.findViewById(R.id.expandtab_view)).getChildAt(tab * 2).performClick();
        // Tab n of the bar is child 2n, e.g. the date tab 2 is child 4; idling lets the popup open
        // before it is read.
        idle();
        List<ListView> lists = new ArrayList<>();
        // The lists are collected depth-first from the latest popup's content, which gives the
        // order index 0, 1, 2 used by the callers.
        lists(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), lists);
        return lists;
    }

    private static void lists(View view, List<ListView> lists) {
        if (view instanceof ListView) {
            lists.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    /** Taps the row with the label. */
    private static void pick(ListView list, String label) {
        // Items are matched with equals against the label, so this only works for adapters whose
        // items are the label strings; only the first match is tapped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(list.getAdapter().getItem(i))) {
                list.getAdapter().getView(i, null, list).performClick();
                idle();
                return;
            }
        }
        // A label that is missing, for instance because the list has not loaded yet, fails with
        // its name.
        throw new AssertionError("no " + label);
    }

    private static void assertOpens(Activity activity, int id, Class<? extends Activity> screen) {
        // Unlike open, only the target of the fired intent is checked; no activity is built, and
        // the intent is used up.
        click(activity, id);
        Intent[] intent = new Intent[1];
        await(() -> (intent[0] = nextIntent()) != null);
        assertEquals(screen.getName(), intent[0].getComponent().getClassName());
    }

    // ---- the jobs ----

    @Test
    public void workLogTabShowsTheNewestNoticeTheUnreadBadgeAndTheCountersAndOpensItsScreens() {
        // One company notice, one log each for the admin and a member, one unread like
        // notification for the admin (AuditorsStatus 1) and a score of 12 make up everything the
        // tab's counters show.
        put(server, "notices", "EnterpriseBasicInfoID", 1, "EnterpriseNoticeTitle", "放假通知",
                "EnterpriseNoticeContent", "周五放假", "CreateUser", 1, "CreateDate", Server.now());
        int zhang = member(server, "张三", "13900000001", 1, 1);
        log(1, 4, day(0), "写周报", "");
        log(zhang, 4, day(0), "别人的", "");
        put(server, "operations", "UserID", 1, "Applicant", zhang, "Type", 1, "OprationType", 1, "AuditorsStatus", 1);
        // The stored row is changed in place, which the 12  ORDER check below relies on.
        server.byId("users", 1).addProperty("UserScore", 12);

        MainActivity main = admin();
        // The newest notice title is shown with a leading asterisk, and the new-notice icon is
        // visible alongside it.
        await(() -> text(main, R.id.work_gonggao_content1).equals("*放假通知"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_notice_new).getVisibility());
        await(() -> badge(main.findViewById(R.id.look_worktask_tv)) == 1);
        await(() -> text(main, R.id.fg_work_look_num).equals("1  TASKS"));
        assertEquals("0  ITEMS", text(main, R.id.fg_work_note_num));
        assertEquals("12  ORDER", text(main, R.id.fg_work_rank_num));

        assertOpens(main, R.id.work_gonggao_all, AllGonggaoActivity.class);
        assertOpens(main, R.id.work_my_task, MyTaskActivity.class);
        click(main, R.id.work_look_task);
        // The look-task entry passes the same unread count as the badge (1) to the next screen in
        // the Num extra.
        assertEquals(1, next(LookWorkTaskActivity.class).getIntent().getIntExtra("Num", 0));
        assertOpens(main, R.id.work_rank, RankActivity2.class);
        assertOpens(main, R.id.note_taking, NotesActivity.class);
    }

    @Test
    public void myPlansShowMyNewestTargetAndOneCardPerPlanTypeEachOpeningItsWritingScreen() {
        // The target is linked to the admin through targetUsers; its start and end dates should
        // appear as MM.dd--MM.dd.
        int target = put(server, "targets", "EnterpriseBasicInfoID", 1, "TaskToName", "总经办,", "TaskContents", "完成一百单",
                "TaskStartTime", "2026-03-05 00:00:00", "TaskEndTime", "2026-04-12 23:59:59", "ReleasePerson", "管理员",
                "ReleaseTime", Server.now());
        put(server, "targetUsers", "TaskChallengesID", target, "UserID", 1);
        // Only today's day plan has a summary, so the day line reads as finished; the month plan
        // and tomorrow's plan have none, so the week, month and year prompts still ask to be
        // filled.
        log(1, 4, day(0), "今天的计划", "今天的总结");
        log(1, 4, day(1), "明天的计划", "");
        log(1, 2, day(0), "本月计划", "");

        click(admin(), R.id.work_my_task);
        MyTaskActivity plans = next(MyTaskActivity.class);
        await(() -> text(plans, R.id.m_mub_for_depart_content).equals("完成一百单"));
        assertEquals("03.05--04.12", text(plans, R.id.m_mub_for_depart_time));
        await(() -> text(plans, R.id.worktask_dateline_day).equals("已完成"));
        assertEquals("今日计划已完成", text(plans, R.id.worktask_prompt_day));
        assertEquals("请填写本周总结和下周计划", text(plans, R.id.worktask_prompt_week));
        assertEquals("请填写本月总结和下月计划", text(plans, R.id.worktask_prompt_month));
        assertEquals("请填写今年总结和明年计划", text(plans, R.id.worktask_prompt_year));

        // The array is ordered so that prompts[planType - 1] is the prompt for that plan type,
        // from year (1) to day (4).
        int[] prompts = {R.id.worktask_prompt_year, R.id.worktask_prompt_month, R.id.worktask_prompt_week, R.id.worktask_prompt_day};
        for (int planType = 1; planType <= 4; planType++) {
            click(plans, prompts[planType - 1]);
            assertEquals(planType, next(NewWriteTaskActivity.class).getIntent().getIntExtra("planType", 0));
        }
    }

    @Test
    public void aPlanIsWrittenForThisAndTheNextPeriodAndLoadedAndUpdatedLater() {
        click(admin(), R.id.work_my_task);
        MyTaskActivity plans = next(MyTaskActivity.class);
        click(plans, R.id.worktask_prompt_week);
        NewWriteTaskActivity write = next(NewWriteTaskActivity.class);
        await(() -> text(write, R.id.tv_plan_title_3).equals("周计划"));
        // Confirming with all three fields empty is refused with a toast and saves nothing.
        click(write, R.id.tv_confirm);
        awaitToast("总得保存点东西吧");
        type(write, R.id.et_plan_1, "本周计划");
        type(write, R.id.et_plan_2, "本周总结");
        type(write, R.id.et_plan_3, "下周计划");
        click(write, R.id.tv_confirm);
        // One save writes two journals, this period's plan with its summary and next period's
        // plan, and then the screen finishes.
        await(() -> all("journals").size() == 2 && write.isFinishing());
        JsonObject now = server.where("journals", j -> Server.text(j, "UserJournalContent").equals("本周计划")).get(0);
        assertEquals("本周总结", Server.text(now, "JournalSummary"));
        assertEquals(3, Server.num(now, "PlanType"));

        // Reopening loads both rows back into the three fields, and saving again updates them
        // instead of adding rows, so the count stays at 2.
        click(plans, R.id.worktask_prompt_week);
        NewWriteTaskActivity again = next(NewWriteTaskActivity.class);
        await(() -> text(again, R.id.et_plan_3).equals("下周计划"));
        assertEquals("本周计划", text(again, R.id.et_plan_1));
        assertEquals("本周总结", text(again, R.id.et_plan_2));
        type(again, R.id.et_plan_3, "下周改了");
        click(again, R.id.tv_confirm);
        await(again::isFinishing);
        assertEquals(2, all("journals").size());
        assertEquals(1, server.where("journals", j -> Server.text(j, "UserJournalContent").equals("下周改了")).size());

        click(plans, R.id.worktask_prompt_week);
        NewWriteTaskActivity third = next(NewWriteTaskActivity.class);
        await(() -> text(third, R.id.et_plan_3).equals("下周改了"));
        // This week's row is deleted under the open screen, so its update fails with a toast while
        // next week's row is still updated.
        server.delete("journals", j -> Server.text(j, "UserJournalContent").equals("本周计划"));
        type(third, R.id.et_plan_3, "下周再改");
        click(third, R.id.tv_confirm);
        awaitToast("日志不存在");
        await(() -> server.where("journals", j -> Server.text(j, "UserJournalContent").equals("下周再改")).size() == 1);
        // Waiting a moment makes sure a late finish would already have happened before the screen
        // is asserted still open.
        moment();
        assertFalse(third.isFinishing());
    }

    @Test
    public void everyonesLogsArePagedAndFilteredByDepartmentPersonTypeAndDay() {
        // Fifteen day plans from yesterday fill the first page; the two plans from today (a month
        // plan and a week plan) are only reached by paging.
        int research = put(server, "departments", "EnterpriseBasicInfoID", 1, "DepartmentName", "研发部");
        int zhang = member(server, "张三", "13900000001", 1, research);
        int li = member(server, "李四", "13900000002", 1, research);
        for (int i = 0; i < 15; i++) {
            log(1, 4, day(-1), "日计划" + i, "");
        }
        log(zhang, 2, day(0), "张三的月计划", "");
        log(li, 3, day(0), "李四的周计划", "");
        MainActivity main = admin();
        ListView list = logs(main, 15);
        LookWorkTaskActivity logs = LookWorkTaskActivity.instance;
        // The newest log comes first, so a plan from today heads the list.
        assertEquals("李四", rowText(list, 0, R.id.worklog_item_name));
        // The last adapter view is the footer; tapping it loads the next page, giving 15 + 2 rows.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        await(() -> rows(list) == 17);

        List<ListView> who = filter(logs, 0);
        await(() -> who.get(0).getAdapter().getCount() == 3);
        // The department is picked again on each poll, because the person list only fills once the
        // department list has loaded.
        await(() -> {
            pick(who.get(0), "研发部");
            return who.get(1).getAdapter().getCount() == 3;
        });
        pick(who.get(1), "研发部全体");
        await(() -> rows(list) == 2);
        filter(logs, 0);
        pick(who.get(1), "张三");
        await(() -> rows(list) == 1);
        assertEquals("张三的月计划", rowText(list, 0, R.id.worklog_item_Goal));

        // Resetting the department filter brings back the first page of 15 rows.
        pick(filter(logs, 0).get(0), "全部部门");
        await(() -> rows(list) == 15 && rowText(list, 0, R.id.worklog_item_name).equals("李四"));
        pick(filter(logs, 1).get(0), "年计划");
        // No log is a year plan, so the empty view is shown.
        await(() -> logs.findViewById(R.id.taskwork_no).getVisibility() == View.VISIBLE);
        pick(filter(logs, 1).get(0), "日计划");
        await(() -> rows(list) == 15 && rowText(list, 0, R.id.worklog_item_name).equals("管理员"));
        // The M and d patterns give unpadded numbers, to match the year, month and day labels of
        // the date lists.
        String[] yesterday = new SimpleDateFormat("yyyy-M-d").format(new Date(System.currentTimeMillis() - 86400000L)).split("-");
        List<ListView> when = filter(logs, 2);
        pick(when.get(0), yesterday[0] + "年");
        pick(when.get(1), yesterday[1] + "月");
        pick(when.get(2), yesterday[2] + "日");
        await(() -> rows(list) == 15 && logs.findViewById(R.id.taskwork_no).getVisibility() == View.GONE);

        row(list, 0).findViewById(R.id.workplan_heading).performClick();
        LookSomeOneActivity someone = next(LookSomeOneActivity.class);
        // The title is the person's name followed by a fixed suffix, and the person's list holds
        // their 15 day plans.
        assertEquals("管理员任务列表", text(someone, R.id.tv_title));
        ListView his = someone.findViewById(R.id.xlv_allwork);
        await(() -> rows(his) == 15);
    }

    @Test
    public void aLoadAnsweredAfterAFailedOneStillFillsEveryonesAndOnePersonsLogs() throws Exception {
        // Each screen loads once, has one refresh made to fail, and must then fill its list again
        // on the next refresh.
        for (ListViewActivity<?> screen : logScreens()) {
            ListView logs = screen.findViewById(R.id.xlv_allwork);
            await(() -> rows(logs) == 1);
            failALoad(screen::onRefresh);
            log(1, 4, day(0), "日计划", "");
            screen.onRefresh();
            await(() -> rows(logs) == 1);
        }
    }

    @Test
    public void aNewYearKeepsTheDaysOfTheChosenMonth() {
        logs(admin(), 0);
        // The calendar is set to 1 February of last year only to read how many days that February
        // has.
        Calendar february = Calendar.getInstance();
        int year = february.get(Calendar.YEAR);
        february.set(year - 1, Calendar.FEBRUARY, 1);
        List<ListView> when = filter(LookWorkTaskActivity.instance, 2);
        pick(when.get(0), year + "年");
        pick(when.get(1), "2月");
        pick(when.get(0), (year - 1) + "年");
        // Picking a new year must rebuild the day list for the month already chosen, so it holds
        // that February's days plus one more entry, e.g. 28 + 1 = 29 in a common year.
        assertEquals(february.getActualMaximum(Calendar.DAY_OF_MONTH) + 1, when.get(2).getAdapter().getCount());
    }

    @Test
    public void aLogListRecreatedWhileLoadingLeavesNoSpinner() {
        click(admin(), R.id.work_look_task);
        Intent[] intent = new Intent[1];
        await(() -> (intent[0] = nextIntent()) != null);
        ActivityController<LookWorkTaskActivity> logs;
        // The server's lock is held from building through recreating, so the loading dialog is
        // asserted showing and the activity is recreated before the lock is released.
        synchronized (server) {
            logs = Robolectric.buildActivity(LookWorkTaskActivity.class, intent[0]).setup();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            logs.recreate();
        }
        // Only dialogs owned by the recreated activity are checked, so no loading dialog of it may
        // be left showing.
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.getOwnerActivity() == logs.get()));
    }

    @Test
    public void aLostConnectionShowsTheReloadLayoutWhichLoadsAgain() throws Exception {
        logs(admin(), 0);
        LookWorkTaskActivity logs = LookWorkTaskActivity.instance;
        // The backend is stopped, so the next load fails and the reload layout takes the list's
        // place.
        Server.stop();
        try {
            pick(filter(logs, 1).get(0), "日计划");
            await(() -> logs.findViewById(R.id.layout_reload).getVisibility() == View.VISIBLE);
        } finally {
            // A fresh backend is started and stored in the field even if the wait fails, so the
            // rest of the test and later tests use a running one.
            server = Server.start();
        }
        log(1, 4, day(0), "恢复后", "");
        click(logs, R.id.layout_reload);
        // The tap hides the reload layout at once, before the new load has been answered.
        assertEquals(View.GONE, logs.findViewById(R.id.layout_reload).getVisibility());
        await(() -> rows(logs.findViewById(R.id.xlv_allwork)) == 1);
    }

    @Test
    public void aCommentThatFailsIsTakenBackAndToldOnEveryonesAndOnePersonsLogs() {
        for (ListViewActivity<?> screen : logScreens()) {
            ListView logs = screen.findViewById(R.id.xlv_allwork);
            await(() -> rows(logs) == 1);
            // Every journal is deleted before the comment is sent, so the backend rejects it as a
            // missing log.
            server.delete("journals", j -> true);
            row(logs, 0).findViewById(R.id.work_click_msg).performClick();
            type(screen, R.id.et_comment, "写得好");
            click(screen, R.id.btn_send_msg);
            awaitToast("日志不存在");
            // The failed comment must not stay in the item's comment list; the first data item
            // sits after the header rows.
            assertTrue(((BaseWork) logs.getItemAtPosition(logs.getHeaderViewsCount())).getCommentList().isEmpty());
            // The toast record is cleared so that the next screen's wait cannot be satisfied by
            // this screen's toast.
            ShadowToast.reset();
        }
    }

    @Test
    public void commentsAndRepliesAreToldToTheAuthorAndOnlyMineAreDeletedFromTheActionSheet() {
        int zhang = member(server, "张三", "13900000001", 1, 1);
        // The member's own comment on their own log becomes comment 1 of the first row.
        comment(zhang, log(zhang, 4, day(0), "张三的计划", ""), "欢迎指导");
        ListView list = logs(admin(), 1);
        LookWorkTaskActivity logs = LookWorkTaskActivity.instance;
        row(list, 0).findViewById(R.id.work_click_msg).performClick();
        type(logs, R.id.et_comment, "写得好");
        click(logs, R.id.btn_send_msg);
        // A comment on someone else's log adds a comment notification for the log's author.
        await(() -> told(zhang, 3).size() == 1);
        assertEquals(1, Server.num(server.where("comments", c -> Server.text(c, "CommentDesc").equals("写得好")).get(0), "CreateUserID"));

        // Tapping another person's comment turns the next send into a reply to them, shown in the
        // input's hint.
        commentView(list, 0).performClick();
        assertEquals("回复：张三", ((TextView) logs.findViewById(R.id.et_comment)).getHint().toString());
        type(logs, R.id.et_comment, "不客气");
        click(logs, R.id.btn_send_msg);
        await(() -> told(zhang, 3).size() == 2);
        assertEquals(zhang, Server.num(server.where("comments", c -> Server.text(c, "CommentDesc").equals("不客气")).get(0), "CommentUser"));
        // The reply is the third comment view, after the member's comment and the admin's first
        // one.
        assertEquals("管理员回复张三:不客气", ((TextView) commentView(list, 2)).getText().toString());

        moment();
        // A comment by another user offers copy but not delete; the admin's own comment at index 1
        // offers delete.
        commentView(list, 0).performLongClick();
        assertNotNull(inDialog("复制"));
        assertNull(inDialog("删除"));
        commentView(list, 1).performLongClick();
        inDialog("删除").performClick();
        awaitToast("删除成功");
        assertEquals(2, all("comments").size());
        // The deleted comment is the admin's, the second one stored, so the member's comment and
        // the reply remain.
        assertNull(server.byId("comments", 2));
    }

    @Test
    public void aLogIsScoredFrom1To10OncePerUserAndFromLevel2() {
        int zhang = member(server, "张三", "13900000001", 1, 1);
        log(zhang, 4, day(0), "张三的计划", "");
        ListView list = logs(admin(), 1);
        // The scoring dialog is reused for each try: 11 is above the maximum and "8分" is not a
        // plain number, so both are refused before 8 is accepted.
        row(list, 0).findViewById(R.id.work_click_dafen).performClick();
        Dialog mark = ShadowDialog.getLatestDialog();
        ((TextView) mark.findViewById(R.id.et_input)).setText("11");
        mark.findViewById(R.id.tv_confirm).performClick();
        awaitToast("分数最高为10分");
        ((TextView) mark.findViewById(R.id.et_input)).setText("8分");
        mark.findViewById(R.id.tv_confirm).performClick();
        awaitToast("请填写打分数");
        ((TextView) mark.findViewById(R.id.et_input)).setText("8");
        mark.findViewById(R.id.tv_confirm).performClick();
        // An accepted score adds a score notification for the author, a praise row with the score,
        // and the same amount to the author's UserScore.
        await(() -> told(zhang, 2).size() == 1);
        assertEquals(8, Server.num(all("praises").get(0), "PraiseScore"));
        assertEquals(8, Server.num(server.byId("users", zhang), "UserScore"));
        assertEquals("管理员+8", rowText(list, 0, R.id.mark_content));
        // A user may score a log only once; the second try is refused with a toast.
        row(list, 0).findViewById(R.id.work_click_dafen).performClick();
        awaitToast("你已经打过分");

        log(1, 4, day(0), "管理员的计划", "");
        // The level-1 member logs in and sees both logs; trying to score the admin's, the newest
        // first, is refused, so no second praise row is stored.
        ListView his = logs(login("13900000001", "pw").get(), 2);
        row(his, 0).findViewById(R.id.work_click_dafen).performClick();
        awaitToast("你没有打分权限");
        assertEquals(1, all("praises").size());
    }

    @Test
    public void aNotificationOfAnotherKindShowsItsContentEvenWhenShorterThanTheName() {
        int zhang = member(server, "张三", "13900000001", 1, 1);
        // OprationType 4 is none of the like, score or comment kinds, and its content is a single
        // character.
        put(server, "operations", "UserID", 1, "Applicant", zhang, "Type", 1, "OprationType", 4, "OprationContent", "好",
                "ReferenceID", log(1, 4, day(0), "我的计划", ""), "AuditorsStatus", 1, "ApplyDate", Server.now());
        click(admin(), R.id.work_look_task);
        click(next(LookWorkTaskActivity.class), R.id.iv_home_page_msg);
        ListView list = next(LookWorkMsgActivity.class).findViewById(R.id.all_gonggao_xlv);
        await(() -> rows(list) == 1);
        // For this kind the row's title is the content itself, however short.
        assertEquals("好", rowText(list, 0, R.id.tv_title));
    }

    @Test
    public void myNotificationsAreListedAndMarkedReadAndOpenTheirLogWhereItIsLikedAndCommented() {
        int zhang = member(server, "张三", "13900000001", 1, 1);
        int log = log(1, 4, day(0), "我的计划", "我的总结");
        String[] contents = {"赞了你的日志", "给你的日志加了5分", "不错"};
        for (int type = 1; type <= 3; type++) {
            // The three notifications are a like, a score and a comment on the same log, with
            // apply dates one day apart.
            put(server, "operations", "UserID", 1, "Applicant", zhang, "Type", 1, "OprationType", type,
                    "OprationContent", contents[type - 1], "ReferenceID", log, "UserJournalContent", "我的计划",
                    "AuditorsStatus", 1, "ApplyDate", "2026-01-0" + type + " 09:00:00");
        }
        MainActivity main = admin();
        await(() -> badge(main.findViewById(R.id.look_worktask_tv)) == 3);
        click(main, R.id.work_look_task);
        LookWorkTaskActivity logs = next(LookWorkTaskActivity.class);
        assertEquals(3, badge(logs.findViewById(R.id.iv_home_page_msg)));
        click(logs, R.id.iv_home_page_msg);
        LookWorkMsgActivity messages = next(LookWorkMsgActivity.class);
        ListView list = messages.findViewById(R.id.all_gonggao_xlv);
        await(() -> rows(list) == 3);
        // Rows are ordered newest first, so the comment from the third day heads the list and the
        // like comes last.
        assertEquals("张三 评论了你的日志", rowText(list, 0, R.id.tv_title));
        assertEquals("张三 加分了你的日志", rowText(list, 1, R.id.tv_title));
        assertEquals("张三 赞了你的日志", rowText(list, 2, R.id.tv_title));
        // Listing the notifications marks all three as read (AuditorsStatus 3) in the backend.
        await(() -> server.where("operations", o -> Server.num(o, "AuditorsStatus") == 3).size() == 3);
        // Position 1 is passed because the list has a header, so this taps the first notification.
        list.performItemClick(row(list, 0), 1, 0);
        LookWorkMsgDetailsActivity details = next(LookWorkMsgDetailsActivity.class);
        await(() -> text(details, R.id.worklog_item_Goal).equals("计划：\n我的计划"));

        ImageView heart = details.findViewById(R.id.work_click_xin);
        click(details, R.id.work_click_xin);
        // The first tap on the heart stores a like by user 1 and switches the heart on; the second
        // tap, after a moment, removes it.
        await(() -> server.where("praises", r -> Server.num(r, "PraiseType") == 1 && Server.num(r, "ApplyUserID") == 1).size() == 1);
        assertEquals(R.drawable.heart_on, shadowOf(heart.getDrawable()).getCreatedFromResId());
        moment();
        click(details, R.id.work_click_xin);
        await(() -> all("praises").isEmpty());
        assertEquals(R.drawable.heart_no_praise, shadowOf(heart.getDrawable()).getCreatedFromResId());

        click(details, R.id.work_click_msg);
        type(details, R.id.et_comment, "自评");
        click(details, R.id.btn_send_msg);
        await(() -> all("comments").size() == 1);
        moment();
        ViewGroup comments = details.findViewById(R.id.ll_comment_layout);
        comments.getChildAt(0).performLongClick();
        inDialog("删除").performClick();
        awaitToast("删除成功");
        // With its only comment deleted, the comment layout is hidden.
        assertEquals(View.GONE, comments.getVisibility());
        assertEquals(0, all("comments").size());
        messages.onBackPressed();
        // Coming back from the notifications, the badge on everyone's-logs screen drops to 0
        // because all three were read.
        assertEquals(0, badge(logs.findViewById(R.id.iv_home_page_msg)));
    }
}
