/*
 * Robolectric tests that drive the notice and note screens from Main against the shared in-process
 * `server`, using the work-log test helpers to log in, open started activities and read list rows.
 * Each test seeds rows before logging in so the first load already sees them, clicks an entry on
 * Main, opens the activity that click started, and then waits on list rows or stored rows.
 * `pause().resume()` on a controller makes that screen load again, which is how edits made in
 * another activity reach a list. Dialog buttons are reached through `ShadowDialog` once the main
 * looper is idle.
 */
package com.tormeria.diligent.diligent.ui.activity.notes;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tormeria.diligent.diligent.AppTest;
import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.ui.activity.ListViewActivity;
import com.tormeria.diligent.diligent.ui.activity.MainActivity;
import com.tormeria.diligent.diligent.ui.activity.gonggao.AddGonggaoActivity;
import com.tormeria.diligent.diligent.ui.activity.gonggao.AllGonggaoActivity;
import com.tormeria.diligent.diligent.ui.activity.gonggao.ModifyNoticeActivity;
import com.tormeria.diligent.server.Server;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.tormeria.diligent.diligent.ui.activity.worklog.WorkLogTest.login;
import static com.tormeria.diligent.diligent.ui.activity.worklog.WorkLogTest.member;
import static com.tormeria.diligent.diligent.ui.activity.worklog.WorkLogTest.open;
import static com.tormeria.diligent.diligent.ui.activity.worklog.WorkLogTest.put;
import static com.tormeria.diligent.diligent.ui.activity.worklog.WorkLogTest.row;
import static com.tormeria.diligent.diligent.ui.activity.worklog.WorkLogTest.rowText;
import static com.tormeria.diligent.diligent.ui.activity.worklog.WorkLogTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Notices and notes, each from the work-log tab. */
public class NotesAndNoticesTest extends AppTest {

    /**
     * Seeds a `notices` row for enterprise 1, created by user 1 with status 1; the content is the
     * title plus a fixed suffix so rows can be checked from the title alone. `date` sets the
     * order, since the first test expects the later date at the top.
     */
    private void notice(String title, String date) {
        put(server, "notices", "EnterpriseBasicInfoID", 1, "EnterpriseNoticeTitle", title,
                "EnterpriseNoticeContent", title + "的内容", "CreateUser", 1, "status", 1, "CreateDate", date);
    }

    /**
     * Seeds a `feedbacks` row of Type 3, the kind the note screens list; `userId` decides whose
     * note it is, which lets a test tell the logged-in user's notes from a colleague's.
     */
    private void note(int userId, String title) {
        put(server, "feedbacks", "UserID", userId, "Type", 3, "EnterpriseBasicInfoID", 1, "FeedBackTitle", title,
                "Contents", title + "的内容", "CreateDate", Server.now());
    }

    /**
     * Every row of the table, through a predicate that accepts all.
     */
    private List<JsonObject> all(String table) {
        return server.where(table, r -> true);
    }

    /** Taps the button of the confirm dialog now showing. */
    private static void confirm(boolean ok) {
        // Idling first lets the click that shows the dialog finish, so `getLatestDialog` returns
        // it; idling after runs the button's handler and whatever request it starts.
        idle();
        ShadowDialog.getLatestDialog().findViewById(ok ? R.id.tv_ok : R.id.tv_cancel).performClick();
        idle();
    }

    @Test
    public void noticesAreListedForAllAndOpeningThemMarksMineReadButBelowLevel7NoneIsChanged() {
        notice("旧公告", "2026-01-01 09:00:00");
        notice("新公告", "2026-02-01 09:00:00");
        member(server, "张三", "13900000001", 1, 1);
        ActivityController<MainActivity> main = login("13900000001", "pw");
        // Main's preview shows only the newest title, with a leading asterisk.
        await(() -> text(main.get(), R.id.work_gonggao_content1).equals("*新公告"));
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.iv_notice_new).getVisibility());
        click(main.get(), R.id.work_gonggao_all);
        AllGonggaoActivity notices = open(AllGonggaoActivity.class).get();
        ListView list = notices.findViewById(R.id.all_gonggao_xlv);
        await(() -> rows(list) == 2);
        assertEquals("新公告", rowText(list, 0, R.id.all_gonggao_title));
        assertEquals("新公告的内容", rowText(list, 0, R.id.all_gonggao_content));
        assertEquals("发起人:管理员", rowText(list, 0, R.id.all_gonggao_name));
        // Two reads, one for each notice the list showed.
        await(() -> all("noticeReads").size() == 2);
        // Main reloads on resume, so the "new" badge hides once both notices are read.
        main.pause().resume();
        await(() -> main.get().findViewById(R.id.iv_notice_new).getVisibility() == View.GONE);

        assertEquals(View.GONE, notices.findViewById(R.id.add_new_gonggao).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.delet_gonggao).getVisibility());
        list.performItemClick(row(list, 0), 1, 0);
        idle();
        // No activity was started by the tap.
        assertNull(nextIntent());
    }

    @Test
    public void anAdministratorAddsEditsAndDeletesANoticeAfterConfirming() {
        ActivityController<MainActivity> main = login(ADMIN_PHONE, ADMIN_PASSWORD);
        click(main.get(), R.id.work_gonggao_all);
        ActivityController<AllGonggaoActivity> notices = open(AllGonggaoActivity.class);
        ListView list = notices.get().findViewById(R.id.all_gonggao_xlv);
        click(notices.get(), R.id.add_new_gonggao);
        AddGonggaoActivity add = open(AddGonggaoActivity.class).get();
        type(add, R.id.add_gg_title_et, "年会");
        type(add, R.id.add_gg_content_et, "周六\n晚上");
        click(add, R.id.add_gg_date_tv);
        // `updateDate` takes a zero-based month, so (2027, 0, 9) is shown as the unpadded
        // "2027-1-9".
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2027, 0, 9);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2027-1-9", text(add, R.id.add_gg_date_tv));
        click(add, R.id.iv_confirm);
        awaitToast("公告添加成功");
        // The line break is stored as a backslash and an `n`, yet the list shows a real line break
        // again.
        assertEquals("周六\\n晚上", Server.text(all("notices").get(0), "EnterpriseNoticeContent"));
        // The creator is the logged-in administrator, user 1.
        assertEquals(1, Server.num(all("notices").get(0), "CreateUser"));
        // The add happened in another activity, so the list only sees it after a reload.
        notices.pause().resume();
        await(() -> rows(list) == 1);
        assertEquals("周六\n晚上", rowText(list, 0, R.id.all_gonggao_content));

        list.performItemClick(row(list, 0), 1, 0);
        ModifyNoticeActivity modify = open(ModifyNoticeActivity.class).get();
        assertEquals("年会", text(modify, R.id.add_gg_title_et));
        type(modify, R.id.add_gg_title_et, "年会改期");
        click(modify, R.id.iv_confirm);
        awaitToast("公告修改成功");
        assertEquals("年会改期", Server.text(all("notices").get(0), "EnterpriseNoticeTitle"));
        notices.pause().resume();
        await(() -> rows(list) == 1 && rowText(list, 0, R.id.all_gonggao_title).equals("年会改期"));

        row(list, 0).findViewById(R.id.delet_gonggao).performClick();
        // Cancelling leaves the notice stored; only the confirm button deletes it.
        confirm(false);
        assertEquals(1, all("notices").size());
        row(list, 0).findViewById(R.id.delet_gonggao).performClick();
        confirm(true);
        awaitToast("删除成功");
        assertEquals(0, all("notices").size());
        assertEquals(0, rows(list));
    }

    @Test
    public void myNotesAreAddedUntitledOrRefusedEmptyAndEditedAndDeleted() {
        // The colleague's note has to stay off this list; `rows(list) == 1` later proves it, and
        // it is the one row left after the delete.
        note(member(server, "张三", "13900000001", 1, 1), "别人的");
        ActivityController<MainActivity> main = login(ADMIN_PHONE, ADMIN_PASSWORD);
        click(main.get(), R.id.note_taking);
        ActivityController<NotesActivity> notes = open(NotesActivity.class);
        ListView list = notes.get().findViewById(R.id.all_gonggao_xlv);
        click(notes.get(), R.id.add_new_gonggao);
        AddNotesActivity add = open(AddNotesActivity.class).get();
        // An empty note is refused. A missing title is not, and is saved as "无标题".
        click(add, R.id.tv_confirm);
        awaitToast("内容不能为空");
        type(add, R.id.add_gg_content_et, "买牛奶");
        click(add, R.id.tv_confirm);
        awaitToast("已保存");
        // The filter on UserID 1 picks the administrator's note out from the colleague's.
        JsonObject note = server.where("feedbacks", f -> Server.num(f, "UserID") == 1).get(0);
        assertEquals("无标题", Server.text(note, "FeedBackTitle"));
        assertEquals(3, Server.num(note, "Type"));
        notes.pause().resume();
        await(() -> rows(list) == 1);
        assertEquals("买牛奶", rowText(list, 0, R.id.all_gonggao_content));

        // Tapping a note opens `AddNotesActivity` again, this time filled with that note.
        list.performItemClick(row(list, 0), 1, 0);
        AddNotesActivity edit = open(AddNotesActivity.class).get();
        assertEquals("无标题", text(edit, R.id.add_gg_title_et));
        type(edit, R.id.add_gg_content_et, "买牛奶和面包");
        click(edit, R.id.tv_confirm);
        // This waits on the row object fetched before, so the edit has to change that row in
        // place. The count of 2 afterwards shows that no new row was inserted.
        await(() -> Server.text(note, "Contents").equals("买牛奶和面包") && edit.isFinishing());
        assertEquals(2, all("feedbacks").size());
        notes.pause().resume();
        await(() -> rows(list) == 1 && rowText(list, 0, R.id.all_gonggao_content).equals("买牛奶和面包"));
        row(list, 0).findViewById(R.id.delet_gonggao).performClick();
        confirm(true);
        await(() -> rows(list) == 0);
        assertEquals(1, all("feedbacks").size());
    }

    @Test
    public void theSlideToDeleteScreenListsMyNotesAndDeletesOne() {
        note(1, "标题");
        login(ADMIN_PHONE, ADMIN_PASSWORD);
        // The swipe-to-delete screen is launched directly; it lists notes of the logged-in user 1.
        DeleteListViewMainActivity slide = launch(DeleteListViewMainActivity.class);
        ListView list = slide.findViewById(R.id.list);
        await(() -> rows(list) == 1);
        assertEquals("标题", rowText(list, 0, R.id.note_title));
        row(list, 0).findViewById(R.id.delete).performClick();
        confirm(true);
        await(() -> rows(list) == 0);
        assertEquals(0, all("feedbacks").size());
    }

    @Test
    public void theSlideToDeleteScreenSaysWhenItsRefreshFails() throws Exception {
        login(ADMIN_PHONE, ADMIN_PASSWORD);
        DeleteListViewMainActivity slide = launch(DeleteListViewMainActivity.class);
        Server.stop();
        try {
            slide.onRefresh();
            awaitToast("网络连接失败,请检查网络");
        } finally {
            server = Server.start();
        }
    }

    @Test
    public void notesAndNoticesComeBackFromTheirFirstPageAfterMoreWereLoaded() {
        // Sixteen notes and sixteen notices, one more than a page of 15. The notice minutes 01–16
        // give each one its own date.
        for (int i = 1; i <= 16; i++) {
            note(1, "笔记" + i);
            notice("公告" + i, String.format("2026-02-01 09:%02d:00", i));
        }
        ActivityController<MainActivity> main = login(ADMIN_PHONE, ADMIN_PASSWORD);
        int[] entries = {R.id.note_taking, R.id.work_gonggao_all};
        Class<?>[] screens = {NotesActivity.class, AllGonggaoActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main.get(), entries[i]);
            // The array holds `Class<?>`, so `asSubclass` restores the `Activity` bound that
            // `open` needs.
            ActivityController<? extends Activity> screen = open(screens[i].asSubclass(Activity.class));
            ListView list = screen.get().findViewById(R.id.all_gonggao_xlv);
            await(() -> rows(list) == 15);
            // The last adapter position is clicked to load the next page, which brings the count
            // from 15 to 16. A reload on resume then starts again from the first page, back at 15.
            list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
            await(() -> rows(list) == 16);
            screen.pause().resume();
            await(() -> rows(list) == 15);
        }
    }

    @Test
    public void aLoadAnsweredAfterAFailedOneStillFillsNotesAndNotices() throws Exception {
        ActivityController<MainActivity> main = login(ADMIN_PHONE, ADMIN_PASSWORD);
        int[] entries = {R.id.note_taking, R.id.work_gonggao_all};
        Class<?>[] screens = {NotesActivity.class, AllGonggaoActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main.get(), entries[i]);
            // The cast to `ListViewActivity` gives access to `onRefresh`, which both screens
            // share.
            ListViewActivity<?> screen = (ListViewActivity<?>) open(screens[i].asSubclass(Activity.class)).get();
            // The static `requestCount` dropping to 0 means the screen's first load is done before
            // a failing one is started.
            await(() -> ListViewActivity.requestCount == 0);
            failALoad(screen::onRefresh);
            // Seeded only after the failed load, so a single row proves that the next refresh
            // still fills the list.
            note(1, "笔记");
            notice("公告", Server.now());
            screen.onRefresh();
            ListView list = screen.findViewById(R.id.all_gonggao_xlv);
            await(() -> rows(list) == 1);
        }
    }
}
