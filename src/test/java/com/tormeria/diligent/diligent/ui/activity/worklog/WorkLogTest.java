package com.tormeria.diligent.diligent.ui.activity.worklog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jauker.widget.BadgeView;
import com.tormeria.diligent.diligent.AppTest;
import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.ui.activity.ListViewActivity;
import com.tormeria.diligent.diligent.ui.activity.LoginActivity;
import com.tormeria.diligent.diligent.ui.activity.MainActivity;
import com.tormeria.diligent.diligent.ui.activity.gonggao.AllGonggaoActivity;
import com.tormeria.diligent.diligent.ui.activity.notes.NotesActivity;
import com.tormeria.diligent.diligent.ui.activity.ranklist.RankActivity2;
import com.tormeria.diligent.server.Server;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The work-log tab and the log, plan and notification screens it opens, each from the start. */
public class WorkLogTest extends AppTest {

    @Before
    public void noPendingLists() {
        ListViewActivity.requestCount = 0;
        LookSomeOneActivity.requestCount = 0;
    }

    private MainActivity login(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_login_id, phone);
        type(login, R.id.et_login_pwd, password);
        click(login, R.id.login_bt);
        MainActivity main = next(MainActivity.class);
        click(main, R.id.tab_worklog);
        return main;
    }

    private MainActivity admin() {
        return login(ADMIN_PHONE, ADMIN_PASSWORD);
    }

    /** A member of the company in the department, with its own login. */
    private int member(String name, String phone, int level, int department) {
        JsonObject user = new JsonObject();
        user.addProperty("UserName", phone);
        user.addProperty("UserRegMobile", phone);
        user.addProperty("UserPassword", "pw");
        user.addProperty("TrueName", name);
        user.addProperty("EnterpriseBasicInfoID", 1);
        user.addProperty("UserLevel", level);
        user.addProperty("UserScore", 0);
        user.addProperty("UserFace", "");
        int id = server.insert("users", user);
        JsonObject relation = new JsonObject();
        relation.addProperty("UserID", id);
        relation.addProperty("DepartmentID", department);
        relation.addProperty("PositionID", 0);
        server.insert("relations", relation);
        return id;
    }

    private int department(String name) {
        JsonObject department = new JsonObject();
        department.addProperty("EnterpriseBasicInfoID", 1);
        department.addProperty("DepartmentName", name);
        return server.insert("departments", department);
    }

    private static String day(int daysFromToday) {
        return new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(new Date(System.currentTimeMillis() + daysFromToday * 86400000L));
    }

    /** A work log of the user, as the writing screen files it. */
    private int log(int userId, int planType, String planDate, String content, String summary) {
        JsonObject log = new JsonObject();
        log.addProperty("UserID", userId);
        log.addProperty("CompanyID", 1);
        log.addProperty("Type", 1);
        log.addProperty("PlanType", planType);
        log.addProperty("PlanDate", planDate);
        log.addProperty("UserJournalTitle", "日志");
        log.addProperty("UserJournalContent", content);
        if (summary != null) {
            log.addProperty("JournalSummary", summary);
        }
        log.addProperty("Status", 1);
        log.addProperty("CreateDate", Server.now());
        return server.insert("journals", log);
    }

    private static int badge(View target) {
        for (View v = target; v.getParent() instanceof ViewGroup; v = (View) v.getParent()) {
            ViewGroup parent = (ViewGroup) v.getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child instanceof BadgeView) {
                    return ((BadgeView) child).getBadgeCount();
                }
                if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() == 1
                        && ((ViewGroup) child).getChildAt(0) instanceof BadgeView) {
                    return ((BadgeView) ((ViewGroup) child).getChildAt(0)).getBadgeCount();
                }
            }
        }
        throw new AssertionError("no badge");
    }

    private static void assertStarted(Class<? extends Activity> activity) {
        Intent[] intent = new Intent[1];
        await(() -> (intent[0] = nextIntent()) != null);
        assertEquals(activity.getName(), intent[0].getComponent().getClassName());
    }

    @Test
    public void workLogTabShowsTheNewestNoticeTheUnreadBadgeAndTheCountersAndOpensItsScreens() {
        JsonObject notice = new JsonObject();
        notice.addProperty("EnterpriseBasicInfoID", 1);
        notice.addProperty("EnterpriseNoticeTitle", "放假通知");
        notice.addProperty("EnterpriseNoticeContent", "周五放假");
        notice.addProperty("CreateUser", 1);
        notice.addProperty("status", 1);
        notice.addProperty("CreateDate", Server.now());
        server.insert("notices", notice);
        int other = member("张三", "13900000001", 1, 1);
        log(1, 4, day(0), "写周报", null);
        log(other, 4, day(0), "别人的", null);
        JsonObject message = new JsonObject();
        message.addProperty("UserID", 1);
        message.addProperty("Applicant", other);
        message.addProperty("Type", 1);
        message.addProperty("OprationType", 1);
        message.addProperty("AuditorsStatus", 1);
        message.addProperty("ApplyDate", Server.now());
        server.insert("operations", message);
        server.byId("users", 1).addProperty("UserScore", 12);

        MainActivity main = admin();
        await(() -> text(main, R.id.work_gonggao_content1).equals("*放假通知"));
        assertEquals("周五放假", text(main, R.id.work_gonggao_content2));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_notice_new).getVisibility());
        await(() -> badge(main.findViewById(R.id.look_worktask_tv)) == 1);
        await(() -> text(main, R.id.fg_work_look_num).equals("1  TASKS"));
        assertEquals("0  ITEMS", text(main, R.id.fg_work_note_num));
        assertEquals("12  ORDER", text(main, R.id.fg_work_rank_num));

        click(main, R.id.work_gonggao_all);
        assertStarted(AllGonggaoActivity.class);
        click(main, R.id.work_my_task);
        assertStarted(MyTaskActivity.class);
        click(main, R.id.work_look_task);
        assertEquals(1, next(LookWorkTaskActivity.class).getIntent().getIntExtra("Num", 0));
        click(main, R.id.work_rank);
        assertStarted(RankActivity2.class);
        click(main, R.id.note_taking);
        assertStarted(NotesActivity.class);
    }

    @Test
    public void myPlansShowTheNewestTargetAndOneCardPerPlanTypeEachOpeningItsWritingScreen() {
        JsonObject target = new JsonObject();
        target.addProperty("EnterpriseBasicInfoID", 1);
        target.addProperty("TaskToName", "总经办,");
        target.addProperty("TaskContents", "完成一百单");
        target.addProperty("TaskStartTime", "2026-03-05 00:00:00");
        target.addProperty("TaskEndTime", "2026-04-12 23:59:59");
        target.addProperty("ReleasePerson", "管理员");
        target.addProperty("ReleaseTime", Server.now());
        int targetId = server.insert("targets", target);
        JsonObject member = new JsonObject();
        member.addProperty("TaskChallengesID", targetId);
        member.addProperty("UserID", 1);
        server.insert("targetUsers", member);
        log(1, 4, day(0), "今天的计划", "今天的总结");
        log(1, 4, day(1), "明天的计划", null);
        log(1, 2, day(0), "本月计划", null);

        MainActivity main = admin();
        click(main, R.id.work_my_task);
        MyTaskActivity plans = next(MyTaskActivity.class);
        await(() -> text(plans, R.id.m_mub_for_depart_content).equals("完成一百单"));
        assertEquals("总经办,", text(plans, R.id.m_mub_for_depart));
        assertEquals("03.05--04.12", text(plans, R.id.m_mub_for_depart_time));
        assertEquals("发布人: 管理员", text(plans, R.id.m_mub_fabu_user));
        await(() -> text(plans, R.id.worktask_dateline_day).equals("已完成"));
        assertEquals("今日计划已完成", text(plans, R.id.worktask_prompt_day));
        assertEquals("请填写本周总结和下周计划", text(plans, R.id.worktask_prompt_week));
        assertEquals("请填写本月总结和下月计划", text(plans, R.id.worktask_prompt_month));
        assertEquals("请填写今年总结和明年计划", text(plans, R.id.worktask_prompt_year));
        assertEquals(true, text(plans, R.id.worktask_dateline_year).startsWith("剩余时间"));

        int[] prompts = {R.id.worktask_prompt_year, R.id.worktask_prompt_month, R.id.worktask_prompt_week, R.id.worktask_prompt_day};
        for (int planType = 1; planType <= 4; planType++) {
            click(plans, prompts[planType - 1]);
            assertEquals(planType, next(NewWriteTaskActivity.class).getIntent().getIntExtra("planType", 0));
        }
    }

    @Test
    public void writingAPlanStoresThisAndNextPeriodAndLoadsAndUpdatesThemLater() {
        MainActivity main = admin();
        click(main, R.id.work_my_task);
        MyTaskActivity plans = next(MyTaskActivity.class);
        click(plans, R.id.worktask_prompt_week);
        NewWriteTaskActivity write = next(NewWriteTaskActivity.class);
        await(() -> text(write, R.id.tv_plan_title_3).equals("周计划"));
        click(write, R.id.tv_confirm);
        awaitToast("总得保存点东西吧");
        type(write, R.id.et_plan_1, "本周计划");
        type(write, R.id.et_plan_2, "本周总结");
        type(write, R.id.et_plan_3, "下周计划");
        click(write, R.id.tv_confirm);
        await(() -> server.where("journals", j -> true).size() == 2);
        await(write::isFinishing);
        JsonObject now = server.where("journals", j -> Server.text(j, "UserJournalContent").equals("本周计划")).get(0);
        assertEquals("本周总结", Server.text(now, "JournalSummary"));
        assertEquals(3, Server.num(now, "PlanType"));

        click(plans, R.id.worktask_prompt_week);
        NewWriteTaskActivity again = next(NewWriteTaskActivity.class);
        await(() -> text(again, R.id.et_plan_3).equals("下周计划"));
        assertEquals("本周计划", text(again, R.id.et_plan_1));
        assertEquals("本周总结", text(again, R.id.et_plan_2));
        type(again, R.id.et_plan_3, "下周改了");
        click(again, R.id.tv_confirm);
        await(again::isFinishing);
        assertEquals(2, server.where("journals", j -> true).size());
        assertEquals(1, server.where("journals", j -> Server.text(j, "UserJournalContent").equals("下周改了")).size());
    }

    /** The list's row at the adapter's position (after the header), as drawn now. */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String rowText(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Opens the filter tab and returns the lists of its drop-down, left to right. */
    private static List<ListView> filter(Activity activity, int tab) {
        ((ViewGroup) activity.findViewById(R.id.expandtab_view)).getChildAt(tab * 2).performClick();
        idle();
        List<ListView> lists = new ArrayList<>();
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
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(list.getAdapter().getItem(i))) {
                list.getAdapter().getView(i, null, list).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    @Test
    public void everyonesLogsArePagedAndFilteredByDepartmentPersonTypeAndDay() {
        int research = department("研发部");
        int zhang = member("张三", "13900000001", 1, research);
        int li = member("李四", "13900000002", 1, research);
        for (int i = 0; i < 15; i++) {
            log(1, 4, day(-1), "日计划" + i, null);
        }
        log(zhang, 2, day(0), "张三的月计划", null);
        log(li, 3, day(0), "李四的周计划", null);
        MainActivity main = admin();
        click(main, R.id.work_look_task);
        LookWorkTaskActivity logs = next(LookWorkTaskActivity.class);
        ListView list = logs.findViewById(R.id.xlv_allwork);
        await(() -> rows(list) == 15);
        assertEquals("李四", rowText(list, 0, R.id.worklog_item_name));
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        await(() -> rows(list) == 17);

        List<ListView> who = filter(logs, 0);
        ListView departments = who.get(0);
        ListView people = who.get(1);
        await(() -> departments.getAdapter().getCount() == 3);
        await(() -> {
            pick(departments, "研发部");
            return people.getAdapter().getCount() == 3;
        });
        pick(people, "研发部全体");
        await(() -> rows(list) == 2);
        filter(logs, 0);
        pick(people, "张三");
        await(() -> rows(list) == 1);
        assertEquals("张三的月计划", rowText(list, 0, R.id.worklog_item_Goal));

        pick(filter(logs, 1).get(0), "年计划");
        await(() -> logs.findViewById(R.id.taskwork_no).getVisibility() == View.VISIBLE);
        pick(filter(logs, 0).get(0), "全部部门");
        pick(filter(logs, 1).get(0), "日计划");
        await(() -> rows(list) == 15);

        String[] yesterday = new SimpleDateFormat("yyyy-M-d").format(new Date(System.currentTimeMillis() - 86400000L)).split("-");
        List<ListView> when = filter(logs, 2);
        pick(when.get(0), yesterday[0] + "年");
        pick(when.get(1), yesterday[1] + "月");
        pick(when.get(2), yesterday[2] + "日");
        await(() -> rows(list) == 15 && logs.findViewById(R.id.taskwork_no).getVisibility() == View.GONE);
        assertEquals(yesterday[0] + "-" + yesterday[1] + "-" + yesterday[2], ((TextView) ((ViewGroup) logs.findViewById(R.id.expandtab_view)).getChildAt(4)).getText().toString());

        row(list, 0).findViewById(R.id.workplan_heading).performClick();
        LookSomeOneActivity someone = next(LookSomeOneActivity.class);
        assertEquals("管理员任务列表", text(someone, R.id.tv_title));
        ListView his = someone.findViewById(R.id.xlv_allwork);
        await(() -> rows(his) == 15);
        pick(filter(someone, 0).get(0), "月计划");
        await(() -> someone.findViewById(R.id.taskwork_no).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aLostConnectionShowsTheReloadLayoutWhichLoadsAgain() throws Exception {
        MainActivity main = admin();
        click(main, R.id.work_look_task);
        LookWorkTaskActivity logs = next(LookWorkTaskActivity.class);
        await(() -> logs.findViewById(R.id.taskwork_no).getVisibility() == View.VISIBLE);
        Server.stop();
        try {
            pick(filter(logs, 1).get(0), "日计划");
            await(() -> logs.findViewById(R.id.layout_reload).getVisibility() == View.VISIBLE);
        } finally {
            server = Server.start();
        }
        log(1, 4, day(0), "恢复后", null);
        click(logs, R.id.layout_reload);
        assertEquals(View.GONE, logs.findViewById(R.id.layout_reload).getVisibility());
        ListView list = logs.findViewById(R.id.xlv_allwork);
        await(() -> rows(list) == 1);
    }

    private int comment(int userId, int logId, String text) {
        JsonObject comment = new JsonObject();
        comment.addProperty("CreateUserID", userId);
        comment.addProperty("UserJournalID", logId);
        comment.addProperty("CommentUser", 0);
        comment.addProperty("CommentDesc", text);
        comment.addProperty("Type", 1);
        comment.addProperty("CreateDate", Server.now());
        return server.insert("comments", comment);
    }

    private List<JsonObject> notifications(int userId, int oprationType) {
        return server.where("operations", o -> Server.num(o, "UserID") == userId && Server.num(o, "Type") == 1
                && Server.num(o, "OprationType") == oprationType);
    }

    private ListView logs(MainActivity main, int rows) {
        click(main, R.id.work_look_task);
        ListView list = next(LookWorkTaskActivity.class).findViewById(R.id.xlv_allwork);
        await(() -> rows(list) == rows);
        return list;
    }

    private static View commentView(ListView list, int index) {
        return ((ViewGroup) row(list, 0).findViewById(R.id.ll_comment_layout)).getChildAt(index);
    }

    /** Lets the app take the answers in flight, as a person taps again a moment later. */
    private static void moment() {
        long end = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > end);
    }

    private static View sheetItem(String text) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        List<View> found = new ArrayList<>();
        sheet.getWindow().getDecorView().findViewsWithText((ArrayList<View>) (List<?>) found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void commentsAndRepliesOnALogAreStoredAndToldToItsAuthor() {
        int zhang = member("张三", "13900000001", 1, 1);
        int log = log(zhang, 4, day(0), "张三的计划", null);
        comment(zhang, log, "欢迎指导");
        ListView list = logs(admin(), 1);
        LookWorkTaskActivity logs = (LookWorkTaskActivity) LookWorkTaskActivity.instance;
        row(list, 0).findViewById(R.id.work_click_msg).performClick();
        assertEquals(View.VISIBLE, logs.findViewById(R.id.ll_send_msg_layout).getVisibility());
        assertEquals("评论", ((TextView) logs.findViewById(R.id.et_comment)).getHint().toString());
        type(logs, R.id.et_comment, "写得好");
        click(logs, R.id.btn_send_msg);
        await(() -> notifications(zhang, 3).size() == 1);
        JsonObject comment = server.where("comments", c -> Server.text(c, "CommentDesc").equals("写得好")).get(0);
        assertEquals(1, Server.num(comment, "CreateUserID"));
        assertEquals(0, Server.num(comment, "CommentUser"));

        commentView(list, 0).performClick();
        assertEquals("回复：张三", ((TextView) logs.findViewById(R.id.et_comment)).getHint().toString());
        type(logs, R.id.et_comment, "不客气");
        click(logs, R.id.btn_send_msg);
        await(() -> notifications(zhang, 3).size() == 2);
        assertEquals(zhang, Server.num(server.where("comments", c -> Server.text(c, "CommentDesc").equals("不客气")).get(0), "CommentUser"));
        assertEquals("管理员回复张三:不客气", ((TextView) commentView(list, 2)).getText().toString());
    }

    @Test
    public void myOwnCommentIsDeletedFromItsActionSheetAndOthersAreOnlyCopied() {
        int zhang = member("张三", "13900000001", 1, 1);
        int log = log(zhang, 4, day(0), "张三的计划", null);
        comment(zhang, log, "他的");
        comment(1, log, "我的");
        ListView list = logs(admin(), 1);
        commentView(list, 0).performLongClick();
        assertNotNull(sheetItem("复制"));
        assertEquals(null, sheetItem("删除"));
        commentView(list, 1).performLongClick();
        sheetItem("删除").performClick();
        awaitToast("删除成功");
        assertEquals(1, server.where("comments", c -> true).size());
        assertEquals("他的", Server.text(server.where("comments", c -> true).get(0), "CommentDesc"));
        assertEquals(1, ((ViewGroup) row(list, 0).findViewById(R.id.ll_comment_layout)).getChildCount());
    }

    @Test
    public void aLogIsScoredFrom1To10OncePerUserAndFromLevel2() {
        int zhang = member("张三", "13900000001", 1, 1);
        log(zhang, 4, day(0), "张三的计划", null);
        ListView list = logs(admin(), 1);
        row(list, 0).findViewById(R.id.work_click_dafen).performClick();
        Dialog mark = ShadowDialog.getLatestDialog();
        ((TextView) mark.findViewById(R.id.et_input)).setText("11");
        mark.findViewById(R.id.tv_confirm).performClick();
        awaitToast("分数最高为10分");
        ((TextView) mark.findViewById(R.id.et_input)).setText("8");
        mark.findViewById(R.id.tv_confirm).performClick();
        await(() -> notifications(zhang, 2).size() == 1);
        JsonObject score = server.where("praises", r -> true).get(0);
        assertEquals(2, Server.num(score, "PraiseType"));
        assertEquals(8, Server.num(score, "PraiseScore"));
        assertEquals(8, Server.num(server.byId("users", zhang), "UserScore"));
        assertEquals("管理员+8", ((TextView) row(list, 0).findViewById(R.id.mark_content)).getText().toString());
        row(list, 0).findViewById(R.id.work_click_dafen).performClick();
        awaitToast("你已经打过分");

        log(1, 4, day(0), "管理员的计划", null);
        ListView his = logs(login("13900000001", "pw"), 2);
        row(his, 0).findViewById(R.id.work_click_dafen).performClick();
        awaitToast("你没有打分权限");
        assertEquals(1, server.where("praises", r -> true).size());
    }

    @Test
    public void myNotificationsAreListedMarkedReadAndOpenTheirLogWhichIsLikedAndUnliked() {
        int zhang = member("张三", "13900000001", 1, 1);
        int log = log(1, 4, day(0), "我的计划", "我的总结");
        String[] contents = {"赞了你的日志", "给你的日志加了5分", "不错"};
        for (int type = 1; type <= 3; type++) {
            JsonObject message = new JsonObject();
            message.addProperty("UserID", 1);
            message.addProperty("Applicant", zhang);
            message.addProperty("Type", 1);
            message.addProperty("OprationType", type);
            message.addProperty("OprationContent", contents[type - 1]);
            message.addProperty("ReferenceID", log);
            message.addProperty("UserJournalContent", "我的计划");
            message.addProperty("AuditorsStatus", 1);
            message.addProperty("ApplyDate", "2026-01-0" + type + " 09:00:00");
            server.insert("operations", message);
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
        assertEquals("张三 评论了你的日志", rowText(list, 0, R.id.tv_title));
        assertEquals("不错", rowText(list, 0, R.id.tv_content));
        assertEquals("张三 加分了你的日志", rowText(list, 1, R.id.tv_title));
        assertEquals("张三 赞了你的日志", rowText(list, 2, R.id.tv_title));
        await(() -> server.where("operations", o -> Server.num(o, "AuditorsStatus") == 3).size() == 3);
        list.performItemClick(row(list, 0), 1, 0);
        LookWorkMsgDetailsActivity details = next(LookWorkMsgDetailsActivity.class);
        await(() -> text(details, R.id.worklog_item_Goal).equals("计划：\n我的计划"));
        assertEquals("总结：\n我的总结", text(details, R.id.worklog_item_summary));

        click(details, R.id.work_click_xin);
        await(() -> server.where("praises", r -> Server.num(r, "PraiseType") == 1 && Server.num(r, "ApplyUserID") == 1).size() == 1);
        moment();
        assertEquals(R.drawable.heart_on, shadowOf(((android.widget.ImageView) details.findViewById(R.id.work_click_xin)).getDrawable()).getCreatedFromResId());
        click(details, R.id.work_click_xin);
        await(() -> server.where("praises", r -> true).isEmpty());
        assertEquals(R.drawable.heart_no_praise, shadowOf(((android.widget.ImageView) details.findViewById(R.id.work_click_xin)).getDrawable()).getCreatedFromResId());

        click(details, R.id.work_click_msg);
        type(details, R.id.et_comment, "自评");
        click(details, R.id.btn_send_msg);
        await(() -> server.where("comments", c -> true).size() == 1);
        moment();
        ViewGroup comments = details.findViewById(R.id.ll_comment_layout);
        comments.getChildAt(0).performLongClick();
        sheetItem("删除").performClick();
        awaitToast("删除成功");
        assertEquals(View.GONE, comments.getVisibility());
        assertEquals(0, server.where("comments", c -> true).size());
        messages.onBackPressed();
        assertEquals(0, badge(logs.findViewById(R.id.iv_home_page_msg)));
    }
}
