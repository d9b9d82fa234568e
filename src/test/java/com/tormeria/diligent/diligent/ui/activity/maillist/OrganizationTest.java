/*
 * Drives the management screens reached from the contacts tab and checks both the views and the
 * Server's rows: the badge and approval of join requests, the company profile, departments,
 * positions, and assigning or removing staff. A screen opened for a result is built with child()
 * from the parent's recorded IntentForResult, and back() hands its result to the parent once it
 * finishes. The shared request slot holds the latest such start. Setup rows go straight into the
 * Server through store(), and logging in to the contacts tab and creating members come from
 * ContactsTest.
 */
package com.tormeria.diligent.diligent.ui.activity.maillist;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jauker.widget.BadgeView;
import com.tormeria.diligent.diligent.AppTest;
import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.User;
import com.tormeria.diligent.diligent.ui.activity.MainActivity;
import com.tormeria.diligent.diligent.utils.http.Http;
import com.tormeria.diligent.server.Server;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import static com.tormeria.diligent.diligent.ui.fragment.main.ContactsTest.contacts;
import static com.tormeria.diligent.diligent.ui.fragment.main.ContactsTest.member;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The management row of the contacts tab: join requests, company, departments, positions, staff. */
public class OrganizationTest extends AppTest {
    /**
     * A single slot that child() fills and back() reads. A later child() overwrites it, so each
     * child must be handed back before the next one is opened.
     */
    private final IntentForResult[] request = new IntentForResult[1];

    /** Waits for the parent to start the activity for a result, and builds it with that intent. */
    public static <A extends Activity> A child(Activity parent, Class<A> type, IntentForResult[] request) {
        // getNextStartedActivityForResult removes the entry it returns, so the slot keeps it for
        // the assertion, for building the child and for back().
        await(() -> (request[0] = shadowOf(parent).getNextStartedActivityForResult()) != null);
        assertEquals(type.getName(), request[0].intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, request[0].intent).setup().get();
    }

    /** Waits for the child to finish, then hands its result to the parent. */
    public static void back(Activity parent, IntentForResult request, Activity child) {
        await(child::isFinishing);
        // The child's result code and intent are delivered to the parent as onActivityResult
        // receives them. idle() then runs whatever the parent posts, such as a reload.
        shadowOf(parent).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Stores a row (key, value, ...) as a test's setup; returns its id. */
    public static int store(Server server, String table, Object... pairs) {
        JsonObject row = new JsonObject();
        // Arguments alternate key and value, so an odd count fails with
        // ArrayIndexOutOfBoundsException at the last key. Gson keeps each value's JSON type: an
        // int becomes a number, and a level given as "6" stays a string.
        for (int i = 0; i < pairs.length; i += 2) {
            row.add((String) pairs[i], new Gson().toJsonTree(pairs[i + 1]));
        }
        return server.insert(table, row);
    }

    public static int department(Server server, String name) {
        // Every department made here belongs to company 1 and has an empty description.
        return store(server, "departments", "EnterpriseBasicInfoID", 1, "DepartmentName", name, "DepartmentDesc", "");
    }

    private int position(int department, String name, String level) {
        // The level is stored as a string. Later checks show it to be one above the picker row:
        // row 2 is stored as "3".
        return store(server, "positions", "DepartmentID", department, "PositionName", name, "PositionLevel", level, "PositionDesc", "");
    }

    private JsonObject relationOf(int user) {
        // Returns the user's first relation row, or null when there is none, which the dismissal
        // and removal tests expect.
        return server.where("relations", r -> Server.num(r, "UserID") == user).stream().findFirst().orElse(null);
    }

    /** The texts of the view under each child of the list or grid, once it shows the count. */
    private static List<String> shown(AdapterView<?> list, int id, int count) {
        // Waits for an adapter and for exactly count laid-out children; a list that never shows
        // count rows fails after await's ten seconds. Only laid-out rows are read, so count must
        // fit on screen.
        await(() -> list.getAdapter() != null && list.getChildCount() == count);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Each department row of the positions tab as "department:position/level,...". */
    private static List<String> positionRows(ListView list, int count) {
        List<String> rows = shown(list, R.id.tv_department_name, count);
        for (int i = 0; i < count; i++) {
            GridView grid = list.getChildAt(i).findViewById(R.id.gv_position);
            StringBuilder row = new StringBuilder(rows.get(i)).append(':');
            for (int k = 0; k < grid.getAdapter().getCount(); k++) {
                // Tiles come from the adapter's getView rather than the grid's children, so tiles
                // that are not laid out still count. A department with one position gives
                // "name:position/level," and an empty one gives "name:".
                View tile = grid.getAdapter().getView(k, null, grid);
                row.append(((TextView) tile.findViewById(R.id.tv_position_name)).getText()).append('/')
                        .append(((TextView) tile.findViewById(R.id.tv_position_level)).getText()).append(',');
            }
            rows.set(i, row.toString());
        }
        return rows;
    }

    /** Waits until every request sent so far is answered, as a person waits for the screen to settle. */
    private static void settle() throws Exception {
        Field field = Http.class.getDeclaredField("mExecutor");
        field.setAccessible(true);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) field.get(Http.getInstance());
        // The task counts cover every request ever submitted to the executor, so equal counts mean
        // none is queued or running. idle() then delivers the callbacks those tasks posted.
        await(() -> pool.getCompletedTaskCount() == pool.getTaskCount());
        idle();
    }

    private static void confirm(String message) {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must show the expected question in tv_send_phone before its OK is
        // clicked.
        assertEquals(message, ((TextView) dialog.findViewById(R.id.tv_send_phone)).getText().toString());
        dialog.findViewById(R.id.tv_ok).performClick();
        idle();
    }

    /**
     * Clicks a row of the latest dialog's list with a null view, passing the row index as both
     * position and id.
     */
    private static void pick(int list, int row) {
        ((ListView) ShadowDialog.getLatestDialog().findViewById(list)).performItemClick(null, row, row);
        idle();
    }

    private DepartmentManageActivity departments() {
        click(contacts(ADMIN_PHONE, ADMIN_PASSWORD), R.id.department_layout);
        return next(DepartmentManageActivity.class);
    }

    @Test
    public void managementRowOpensItsScreensAndBadgesPendingRequests() {
        for (int status : new int[]{0, 3}) {
            int applicant = member(server, "张" + status, "1390000000" + status);
            // The applicants get statuses 0 and 3, and the badge is awaited at a count of 1.
            // Status 3 is what approval writes, as the approval test shows, so only the pending
            // request is counted.
            store(server, "operations", "Applicant", applicant, "Type", 4, "CompanyID", 1, "AuditorsStatus", status);
        }
        MainActivity main = contacts(ADMIN_PHONE, ADMIN_PASSWORD);
        assertEquals(View.VISIBLE, main.findViewById(R.id.manage_layout).getVisibility());
        View icon = main.findViewById(R.id.iv_new_colleague);
        ViewGroup bar = (ViewGroup) icon.getParent();
        // The badge has no id. It is the first child of the group that follows the icon in the
        // icon's parent.
        BadgeView badge = (BadgeView) ((ViewGroup) bar.getChildAt(bar.indexOfChild(icon) + 1)).getChildAt(0);
        await(() -> badge.getBadgeCount() == 1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        int[] rows = {R.id.company_layout, R.id.department_layout, R.id.person_layout, R.id.iv_new_colleague};
        Class<?>[] screens = {CompanyInfoActivity.class, DepartmentManageActivity.class, PersonManageActivity.class, ColleagueApplyActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            // Each click is checked only by the intent it starts. nextIntent() consumes that
            // intent and the screen itself is not built.
            assertEquals(screens[i].getName(), nextIntent().getComponent().getClassName());
        }
    }

    @Test
    public void onlyLevelSevenAndUpSeeTheManagementRowAsTheirPositionSays() {
        int zhang = member(server, "张三", "13900000001");
        int lead = position(1, "主管", "6");
        store(server, "relations", "UserID", zhang, "DepartmentID", 1, "PositionID", lead);
        MainActivity main = contacts("13900000001", "pw");
        assertEquals(View.GONE, main.findViewById(R.id.manage_layout).getVisibility());
        server.byId("positions", lead).addProperty("PositionLevel", "7");
        // A fresh login through contacts is needed after the level changes from "6" to "7",
        // because the row's visibility is decided when the tab loads.
        main = contacts("13900000001", "pw");
        assertEquals(View.VISIBLE, main.findViewById(R.id.manage_layout).getVisibility());
    }

    @Test
    public void approvingAJoinRequestLetsTheApplicantIntoMain() {
        int zhang = member(server, "张三", "13900000001");
        // The applicant is put outside every company, with 0, so that approval can be seen to set
        // company 1.
        server.byId("users", zhang).addProperty("EnterpriseBasicInfoID", 0);
        store(server, "operations", "Applicant", zhang, "ApplicantName", "张三", "Type", 4, "CompanyID", 1, "AuditorsStatus", 0);
        click(contacts(ADMIN_PHONE, ADMIN_PASSWORD), R.id.iv_new_colleague);
        ColleagueApplyActivity apply = next(ColleagueApplyActivity.class);
        ListView list = apply.findViewById(R.id.lv_colleague_apply);
        assertEquals("张三", shown(list, R.id.tv_name, 1).get(0));
        list.getChildAt(0).findViewById(R.id.tv_confirm).performClick();
        idle();
        // The confirmed mark appears on the row at once, while the Server change arrives later and
        // so is awaited. Approval sets the user's company to 1 and the request's AuditorsStatus to
        // 3.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_already_confirm).getVisibility());
        await(() -> Server.num(server.byId("users", zhang), "EnterpriseBasicInfoID") == 1);
        assertEquals(3, Server.num(server.where("operations", o -> Server.num(o, "Applicant") == zhang).get(0), "AuditorsStatus"));
        apply.onBackPressed();
        assertTrue(apply.isFinishing());
        // Logging in as the applicant now reaches the contacts tab, which required approval.
        contacts("13900000001", "pw");
    }

    @Test
    public void companyProfileIsShownRefusesEmptyFieldsAsksBeforeLosingEditsAndIsSaved() {
        MainActivity main = contacts(ADMIN_PHONE, ADMIN_PASSWORD);
        click(main, R.id.company_layout);
        CompanyInfoActivity info = next(CompanyInfoActivity.class);
        // The fields stay empty until the profile has loaded, so the checks wait for a company
        // name.
        await(() -> !text(info, R.id.et_company_name).isEmpty());
        int[] fields = {R.id.et_company_type, R.id.et_company_name, R.id.et_company_founder, R.id.et_company_person_count, R.id.et_company_desc};
        String[] shown = {"互联网", "勤勉科技", "管理员", "20", "勤勉科技的员工都在这里。"};
        String[] messages = {"公司类型不能为空", "公司名称不能为空", "负责人不能为空", "公司人数不能为空", "公司简介不能为空"};
        for (int i = 0; i < fields.length; i++) {
            // One field at a time is emptied, refused on save with that field's own toast, and
            // restored, so exactly one field is empty in each check.
            assertEquals(shown[i], text(info, fields[i]));
            type(info, fields[i], "");
            click(info, R.id.tv_save_company_info);
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            type(info, fields[i], shown[i]);
        }
        click(info, R.id.et_company_type);
        pick(R.id.lv_company_type, 1);
        assertEquals("制造业", text(info, R.id.et_company_type));
        info.clickBack(null);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // With edits pending, going back asks first, and cancel keeps the screen open.
        assertFalse(info.isFinishing());
        type(info, R.id.et_company_desc, "勤勉的人");
        type(info, R.id.et_company_person_count, "25");
        click(info, R.id.tv_save_company_info);
        // Saving finishes the screen once the Server has answered. Type and description are
        // checked in company 1's row, and the person count only on the reopened screen.
        await(info::isFinishing);
        JsonObject company = server.byId("companies", 1);
        assertEquals("制造业", Server.text(company, "Enterprisetype"));
        assertEquals("勤勉的人", Server.text(company, "EnterpriseDescription"));
        click(main, R.id.company_layout);
        CompanyInfoActivity reopened = next(CompanyInfoActivity.class);
        await(() -> "25".equals(text(reopened, R.id.et_company_person_count)));
    }

    @Test
    public void companyProfileWithALineBreakClosesUneditedAndIsSavedAfterItsLoadFailed() throws Exception {
        // The stored text holds a backslash and n, which is how the Server keeps a typed line
        // break; the department test traces this. Going back right after loading must still count
        // as unedited.
        server.byId("companies", 1).addProperty("EnterpriseDescription", "第一行\\n第二行");
        MainActivity main = contacts(ADMIN_PHONE, ADMIN_PASSWORD);
        click(main, R.id.company_layout);
        CompanyInfoActivity info = next(CompanyInfoActivity.class);
        await(() -> !text(info, R.id.et_company_name).isEmpty());
        info.clickBack(null);
        assertTrue(info.isFinishing());
        click(main, R.id.company_layout);
        CompanyInfoActivity[] offline = new CompanyInfoActivity[1];
        // This open is built while the Server is stopped, so its load fails. Every field is then
        // typed by hand and saved to the restarted Server.
        failALoad(() -> offline[0] = next(CompanyInfoActivity.class));
        int[] fields = {R.id.et_company_type, R.id.et_company_name, R.id.et_company_founder, R.id.et_company_person_count, R.id.et_company_desc};
        for (int field : fields) {
            type(offline[0], field, "新的");
        }
        // The person count is retyped with digits, and the other fields keep the same text.
        type(offline[0], R.id.et_company_person_count, "30");
        click(offline[0], R.id.tv_save_company_info);
        await(offline[0]::isFinishing);
        assertEquals("新的", Server.text(server.byId("companies", 1), "EnterpriseBasicInfoName"));
    }

    @Test
    public void departmentsAreAddedRenamedAndDismissedAndThePositionsFollow() {
        int research = department(server, "研发部");
        int engineer = position(research, "工程师", "3");
        int zhang = member(server, "张三", "13900000001");
        // The department gets a position and a member, so that dismissing it can be seen to remove
        // both.
        store(server, "relations", "UserID", zhang, "DepartmentID", research, "PositionID", engineer);
        DepartmentManageActivity manage = departments();
        GridView grid = manage.findViewById(R.id.gv_department);
        // The grid lists company 1's departments, the first from the seed and then the stored one,
        // followed by an add tile.
        assertEquals(List.of("总经办", "研发部", "添加部门"), shown(grid, R.id.tv_department_name, 3));
        // The add tile is clicked as a view, while existing departments are opened with
        // performItemClick at their index.
        grid.getChildAt(2).performClick();
        DepartmentInfoActivity add = child(manage, DepartmentInfoActivity.class, request);
        assertEquals("", text(add, R.id.et_department_name));
        assertEquals(View.GONE, add.findViewById(R.id.tv_dismiss_department).getVisibility());
        click(add, R.id.tv_confirm);
        assertEquals("部门名称不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_department_name, "市场部");
        type(add, R.id.et_department_duty, "卖东西");
        click(add, R.id.tv_confirm);
        back(manage, request[0], add);
        assertEquals(List.of("总经办", "研发部", "市场部", "添加部门"), shown(grid, R.id.tv_department_name, 4));
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        DepartmentInfoActivity edit = child(manage, DepartmentInfoActivity.class, request);
        assertEquals("卖东西", text(edit, R.id.et_department_duty));
        type(edit, R.id.et_department_name, "销售部");
        type(edit, R.id.et_department_duty, "卖东西");
        // Confirm shows once the name differs from the stored one, even with the duty text typed
        // back unchanged.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tv_confirm).getVisibility());
        type(edit, R.id.et_department_duty, "卖东西\n送货");
        click(edit, R.id.tv_confirm);
        back(manage, request[0], edit);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        DepartmentInfoActivity dismiss = child(manage, DepartmentInfoActivity.class, request);
        click(dismiss, R.id.tv_dismiss_department);
        confirm("确定要解散部门？");
        back(manage, request[0], dismiss);
        assertEquals(List.of("总经办", "销售部", "添加部门"), shown(grid, R.id.tv_department_name, 3));
        // The added department got the id after research. Its typed newline is stored as a
        // backslash followed by n.
        assertEquals("销售部", Server.text(server.byId("departments", research + 1), "DepartmentName"));
        assertEquals("卖东西\\n送货", Server.text(server.byId("departments", research + 1), "DepartmentDesc"));
        // Dismissing the department removed its position and the member's relation row.
        assertNull(server.byId("positions", engineer));
        assertNull(relationOf(zhang));
        click(manage, R.id.tv_position);
        assertEquals(List.of("总经办:总经理/超级管理员,", "销售部:"), positionRows(manage.findViewById(R.id.lv_position), 2));
    }

    @Test
    public void aRecreatedDepartmentPageShowsEachDepartmentOnce() {
        department(server, "研发部");
        DepartmentManageActivity manage = departments();
        shown(manage.findViewById(R.id.gv_department), R.id.tv_department_name, 3);
        // Detaching and reattaching the fragment rebuilds its view. The grid must still hold three
        // items, two departments and the add tile, and not repeat them after a second load.
        Fragment page = manage.getSupportFragmentManager().findFragmentByTag("DepartmentFragment");
        manage.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        manage.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        GridView grid = manage.findViewById(R.id.gv_department);
        await(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
    }

    @Test
    public void positionsAreAddedEditedAndDeletedByDepartment() {
        department(server, "研发部");
        DepartmentManageActivity manage = departments();
        click(manage, R.id.tv_position);
        ListView list = manage.findViewById(R.id.lv_position);
        assertEquals(List.of("总经办:总经理/超级管理员,", "研发部:"), positionRows(list, 2));
        click(manage, R.id.iv_position_delete);
        click(manage, R.id.tv_confirm);
        confirm("确定删除选中职位？");
        // Confirming with no tile selected deletes nothing, so the seeded position is still the
        // only one.
        assertEquals(1, server.where("positions", p -> true).size());
        list.getChildAt(1).findViewById(R.id.iv_add_position).performClick();
        PositionInfoActivity add = child(manage, PositionInfoActivity.class, request);
        assertEquals("研发部", text(add, R.id.tv_department_name));
        type(add, R.id.et_position_name, "工程师");
        click(add, R.id.tv_confirm);
        assertEquals("职位等级不能为空", ShadowToast.getTextOfLatestToast());
        click(add, R.id.et_position_level);
        pick(R.id.lv_position_level, 2);
        click(add, R.id.tv_confirm);
        assertEquals("职位描述不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_position_desc, "写程序");
        click(add, R.id.tv_confirm);
        back(manage, request[0], add);
        assertEquals("研发部:工程师/2级管理员,", positionRows(list, 2).get(1));
        // The new position has id 2, after the seeded position. Level row 2 is shown with its
        // label but stored as "3".
        assertEquals("3", Server.text(server.byId("positions", 2), "PositionLevel"));
        ((GridView) list.getChildAt(1).findViewById(R.id.gv_position)).performItemClick(null, 0, 0);
        PositionInfoActivity edit = child(manage, PositionInfoActivity.class, request);
        assertEquals("2级管理员", text(edit, R.id.et_position_level));
        click(edit, R.id.et_position_level);
        pick(R.id.lv_position_level, 4);
        type(edit, R.id.et_position_name, "架构师");
        click(edit, R.id.tv_confirm);
        back(manage, request[0], edit);
        assertEquals("研发部:架构师/4级管理员,", positionRows(list, 2).get(1));
        // Picker row 4 is stored as "5", again one above the row index.
        assertEquals("5", Server.text(server.byId("positions", 2), "PositionLevel"));
        click(manage, R.id.iv_position_delete);
        assertEquals(View.VISIBLE, manage.findViewById(R.id.confirm_layout).getVisibility());
        // In delete mode, the first tile of each department is clicked to select it.
        for (int i = 0; i < 2; i++) {
            ((GridView) list.getChildAt(i).findViewById(R.id.gv_position)).getChildAt(0).performClick();
        }
        click(manage, R.id.tv_confirm);
        confirm("确定删除选中职位？");
        assertEquals(List.of("总经办:", "研发部:"), positionRows(list, 2));
        await(() -> server.where("positions", p -> true).isEmpty());
        // Deleting the administrator's position keeps the administrator's relation row and sets
        // its PositionID to 0.
        assertEquals(0, Server.num(relationOf(1), "PositionID"));
    }

    @Test
    public void unassignedPersonIsGivenADepartmentAndPositionAndStaffAreRemoved() throws Exception {
        int zhang = member(server, "张三", "13900000001");
        department(server, "研发部");
        click(contacts(ADMIN_PHONE, ADMIN_PASSWORD), R.id.person_layout);
        PersonManageActivity manage = next(PersonManageActivity.class);
        ListView list = manage.findViewById(R.id.lv_person);
        assertEquals(List.of("总经办"), shown(list, R.id.tv_department, 1));
        await(() -> {
            // The filter is clicked again on each pass until one row shows, so a click made before
            // the data loads does not fail the test.
            click(manage, R.id.tv_distribution);
            return list.getChildCount() == 1;
        });
        assertEquals("张三", shown(list, R.id.tv_name, 1).get(0));
        list.getChildAt(0).findViewById(R.id.tv_distribution).performClick();
        PersonDistributionActivity distribution = child(manage, PersonDistributionActivity.class, request);
        click(distribution, R.id.et_person_position);
        // A position cannot be picked before a department has been chosen.
        assertEquals("请先选择所属部门", ShadowToast.getTextOfLatestToast());
        click(distribution, R.id.et_person_department);
        ListView departments = ShadowDialog.getLatestDialog().findViewById(R.id.lv_department);
        await(() -> departments.getAdapter().getCount() == 2);
        pick(R.id.lv_department, 1);
        // Department row 1 is the one added here, which has no positions. settle() waits for its
        // positions request, so the toast reflects the answer.
        settle();
        click(distribution, R.id.et_person_position);
        assertEquals("该部门暂无职位信息", ShadowToast.getTextOfLatestToast());
        click(distribution, R.id.et_person_department);
        pick(R.id.lv_department, 0);
        settle();
        click(distribution, R.id.et_person_position);
        pick(R.id.lv_position, 0);
        assertEquals("总经理", text(distribution, R.id.et_person_position));
        // Picking a position saves at once with no confirm step. The relation is awaited to reach
        // PositionID 1 and DepartmentID 1.
        await(() -> Server.num(relationOf(zhang), "PositionID") == 1);
        assertEquals(1, Server.num(relationOf(zhang), "DepartmentID"));
        distribution.clickBack(null);
        back(manage, request[0], distribution);
        // The assigned person no longer counts as unassigned, so the list is empty.
        assertEquals(0, list.getChildCount());
        click(manage, R.id.tv_already_distribution);
        assertEquals(List.of("管理员", "张三"), shown(list, R.id.tv_name, 2));
        // In delete mode, row 1 is checked and deleted. The list drops to one row, the user's
        // company becomes 0 and the relation row is removed.
        click(manage, R.id.iv_person_delete);
        ((CheckBox) list.getChildAt(1).findViewById(R.id.cb_check)).setChecked(true);
        click(manage, R.id.tv_person_delete);
        assertEquals(List.of("管理员"), shown(list, R.id.tv_name, 1));
        await(() -> Server.num(server.byId("users", zhang), "EnterpriseBasicInfoID") == 0);
        assertNull(relationOf(zhang));
    }

    @Test
    public void assignedPersonMovesToAnotherDepartmentWithoutTheOldPosition() {
        int research = department(server, "研发部");
        click(contacts(ADMIN_PHONE, ADMIN_PASSWORD), R.id.person_layout);
        PersonManageActivity manage = next(PersonManageActivity.class);
        ListView list = manage.findViewById(R.id.lv_person);
        shown(list, R.id.tv_department, 1);
        // The administrator's row opens distribution with the current department and position
        // filled in.
        list.getChildAt(0).findViewById(R.id.tv_modify).performClick();
        PersonDistributionActivity distribution = child(manage, PersonDistributionActivity.class, request);
        assertEquals("总经办", text(distribution, R.id.et_person_department));
        assertEquals("总经理", text(distribution, R.id.et_person_position));
        click(distribution, R.id.et_person_department);
        ListView departments = ShadowDialog.getLatestDialog().findViewById(R.id.lv_department);
        await(() -> departments.getAdapter().getCount() == 2);
        pick(R.id.lv_department, 1);
        await(() -> text(distribution, R.id.et_person_position).isEmpty());
        assertEquals(research, Server.num(relationOf(1), "DepartmentID"));
        // Moving to the other department clears the position: the field empties, and the relation
        // holds the new department with PositionID 0.
        assertEquals(0, Server.num(relationOf(1), "PositionID"));
        distribution.clickBack(null);
        User person = (User) shadowOf(distribution).getResultIntent().getSerializableExtra("person");
        assertEquals(0, person.getPositionID());
        // The result's "person" extra carries the cleared position as id 0 and an empty work
        // position.
        assertEquals("", person.getWorkPosition());
        back(manage, request[0], distribution);
        // After the result is handed back, the administrator is listed under the new department.
        assertEquals(List.of("研发部"), shown(list, R.id.tv_department, 1));
    }
}
