/*
 * Robolectric tests of Main's contacts tab and of the praise and department pickers, run against
 * the Server backend seeded with store, member and department. contacts logs in and switches tabs;
 * rows then renders every adapter row into a "letter:name" string so that whole lists can be
 * compared at once. The picker tests open the picker as a child activity through
 * OrganizationTest.child, confirm it, and hand its result back with back before reading the
 * calling screen. One test stops the backend to show the list coming from the disk cache, and it
 * restarts the backend in a finally block.
 */
package com.tormeria.diligent.diligent.ui.fragment.main;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.jauker.widget.BadgeView;
import com.tormeria.diligent.diligent.AppTest;
import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.ui.activity.MainActivity;
import com.tormeria.diligent.diligent.ui.activity.praise.AddPraiseActivity;
import com.tormeria.diligent.diligent.ui.activity.selector.DepartmentSelectorActivity;
import com.tormeria.diligent.diligent.ui.activity.selector.PraiseSelectorActivity;
import com.tormeria.diligent.diligent.ui.activity.target.AddTargetActivity;
import com.tormeria.diligent.server.Server;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.tormeria.diligent.diligent.ui.activity.maillist.OrganizationTest.back;
import static com.tormeria.diligent.diligent.ui.activity.maillist.OrganizationTest.child;
import static com.tormeria.diligent.diligent.ui.activity.maillist.OrganizationTest.department;
import static com.tormeria.diligent.diligent.ui.activity.maillist.OrganizationTest.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The contacts tab: the company's people A–Z, the letter bar, the cache, a person's card, the pickers. */
public class ContactsTest extends AppTest {

    /** Logs in, as the user of the phone, to Main's contacts tab. */
    public static MainActivity contacts(String phone, String password) {
        // loginToMain comes from AppTest; the tab is switched only after it returns.
        MainActivity main = loginToMain(phone, password);
        click(main, R.id.tab_communication);
        return main;
    }

    /** A member of the seed's company (password "pw"), stored as a test's setup; returns the UserID. */
    public static int member(Server server, String name, String phone) {
        // No relations row is stored, so such a member has no department, which the person card
        // shows.
        return store(server, "users", "UserName", phone, "TrueName", name, "UserPassword", "pw",
                "UserRegMobile", phone, "EnterpriseBasicInfoID", 1, "UserLevel", 1);
    }

    /** The list, once loaded, as "letter:name" per row (scrolled through), the letter where the row shows one. */
    private static List<String> rows(ListView list, int header, int name) {
        // The wait is for the adapter to be set and for at least one row to be laid out, which
        // signals that the load has been answered.
        await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        List<String> rows = new ArrayList<>();
        // Every adapter row is bound afresh, including rows off screen; e.g. a second row under C
        // renders as ":陈3" and the first as "C:陈1".
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView letter = row.findViewById(header);
            rows.add((letter.getVisibility() == View.VISIBLE ? letter.getText() : "") + ":"
                    + ((TextView) row.findViewById(name)).getText());
        }
        return rows;
    }

    private static List<String> contactRows(MainActivity main) {
        return rows(main.findViewById(R.id.lv_colleague), R.id.tv_name_letter, R.id.tv_name);
    }

    @Test
    public void contactsListThePeopleByInitialAndTheLetterBarJumps() {
        member(server, "张三", "13900000001");
        member(server, "Alice", "13900000002");
        member(server, "李四", "13900000003");
        member(server, "张伟", "13900000004");
        MainActivity main = contacts(ADMIN_PHONE, ADMIN_PASSWORD);
        List<String> rows = contactRows(main);
        // Names are grouped by the letter of their initial, so the two Z names follow L; only the
        // first of them shows the letter, and their order among themselves is not asserted.
        assertEquals(List.of("A:Alice", "G:管理员", "L:李四"), rows.subList(0, 3));
        assertEquals("Z:", rows.get(3).substring(0, 2));
        assertEquals(":", rows.get(4).substring(0, 1));
        View bar = main.findViewById(R.id.letter_index);
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        // The bar is split into 27 equal slots, and y is the middle of slot 12 counting from 0,
        // which the assertion expects to be L.
        float l = bar.getHeight() / 27f * 12.5f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, l, 0));
        idle();
        assertEquals("L", text(main, R.id.tv_letter_index_indicator));
        // Touching a letter selects that letter's first row, here position 2.
        assertEquals(2, ((ListView) main.findViewById(R.id.lv_colleague)).getSelectedItemPosition());
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, l, 0));
        // Lifting the finger hides the letter indicator again.
        assertEquals(View.GONE, main.findViewById(R.id.tv_letter_index_indicator).getVisibility());
    }

    @Test
    public void contactsAreShownFromTheDiskCacheWhenTheBackendFails() throws Exception {
        member(server, "张三", "13900000001");
        // The rows are loaded once while the backend is up, and that is what fills the cache
        // compared against below.
        List<String> loaded = contactRows(contacts(ADMIN_PHONE, ADMIN_PASSWORD));
        Server.stop();
        try {
            // A new MainActivity is launched without logging in while the backend is down, so its
            // rows can only come from what was cached.
            MainActivity offline = launch(MainActivity.class);
            click(offline, R.id.tab_communication);
            assertEquals(loaded, contactRows(offline));
        } finally {
            // The backend is restarted and stored in the field even if the comparison fails.
            server = Server.start();
        }
    }

    @Test
    public void aRecreatedContactsPageShowsEachColleagueAndPendingRequestOnce() {
        int applicant = member(server, "张三", "13900000001");
        // One pending join request (Type 4, AuditorsStatus 0) is seeded to feed the new-colleague
        // badge.
        store(server, "operations", "Applicant", applicant, "Type", 4, "CompanyID", 1, "AuditorsStatus", 0);
        MainActivity main = contacts(ADMIN_PHONE, ADMIN_PASSWORD);
        List<String> loaded = contactRows(main);
        // Detaching and attaching the contacts fragment rebuilds its view, which must not add the
        // colleagues or the request a second time.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof MailListFragment) {
                main.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
                main.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
            }
        }
        assertEquals(loaded, contactRows(main));
        View icon = main.findViewById(R.id.iv_new_colleague);
        ViewGroup bar = (ViewGroup) icon.getParent();
        // The badge is the first child of the view that comes right after the new-colleague icon
        // in its bar.
        BadgeView badge = (BadgeView) ((ViewGroup) bar.getChildAt(bar.indexOfChild(icon) + 1)).getChildAt(0);
        await(() -> badge.getBadgeCount() > 0);
        // The count is awaited as nonzero and must then be exactly 1, so a request counted twice
        // fails.
        assertEquals(1, (int) badge.getBadgeCount());
    }

    @Test
    public void aPersonOpensTheirCardToTextOrCall() {
        member(server, "张三", "13900000001");
        MainActivity main = contacts(ADMIN_PHONE, ADMIN_PASSWORD);
        contactRows(main);
        ListView list = main.findViewById(R.id.lv_colleague);
        // The first row is the admin, whose card shows department and position joined by a hyphen.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("管理员", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("总经办-总经理", ((TextView) card.findViewById(R.id.tv_department)).getText().toString());
        assertEquals("TEL:" + ADMIN_PHONE, ((TextView) card.findViewById(R.id.tv_phone)).getText().toString());
        // Tapping the member updates the same card dialog, and since the member has no relations
        // row it shows the no-department text.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("暂无分配", ((TextView) card.findViewById(R.id.tv_department)).getText().toString());
        card.findViewById(R.id.iv_msg).performClick();
        // The card's two icons fire an SMS intent and a call intent to the shown person's phone.
        assertEquals("smsto:13900000001", nextIntent().getData().toString());
        card.findViewById(R.id.iv_phone).performClick();
        assertEquals("tel:13900000001", nextIntent().getData().toString());
    }

    @Test
    public void praiseSelectorPicksUpToTenColleagues() {
        for (int i = 0; i < 10; i++) {
            // Even indices get one surname and odd ones the other, so the list splits into a C
            // group and a W group around the admin's G.
            member(server, (i % 2 == 0 ? "王" : "陈") + i, "1390000000" + i);
        }
        contacts(ADMIN_PHONE, ADMIN_PASSWORD);
        AddPraiseActivity praise = launch(AddPraiseActivity.class);
        click(praise, R.id.add_praise_who_ll);
        IntentForResult[] request = new IntentForResult[1];
        PraiseSelectorActivity selector = child(praise, PraiseSelectorActivity.class, request);
        ListView list = selector.findViewById(R.id.lv_colleague);
        assertEquals(List.of("C:陈1", ":陈3", ":陈5", ":陈7", ":陈9", "G:管理员", "W:王0", ":王2", ":王4", ":王6", ":王8"),
                rows(list, R.id.tv_letter_index, R.id.tv_name));
        // Checking all 11 rows goes one past the limit of ten: a toast is shown and the eleventh
        // box is left unchecked.
        for (int i = 0; i < 11; i++) {
            ((CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.cb_check)).setChecked(true);
        }
        awaitToast("最多只能@十位同事好友");
        CheckBox eleventh = list.getAdapter().getView(10, null, list).findViewById(R.id.cb_check);
        assertFalse(eleventh.isChecked());
        // The confirm button is tapped by its own text.
        clickText(selector, text(selector, R.id.all_task_look_tv));
        back(praise, request[0], selector);
        // The ten chosen names come back in list order, joined by commas with no trailing comma.
        assertEquals("陈1,陈3,陈5,陈7,陈9,管理员,王0,王2,王4,王6", text(praise, R.id.add_praise_who_tv));
    }

    @Test
    public void departmentSelectorReturnsTheChosenDepartments() {
        department(server, "研发部");
        contacts(ADMIN_PHONE, ADMIN_PASSWORD);
        AddTargetActivity target = launch(AddTargetActivity.class);
        click(target, R.id.add_mub_depart);
        IntentForResult[] request = new IntentForResult[1];
        DepartmentSelectorActivity selector = child(target, DepartmentSelectorActivity.class, request);
        ListView list = selector.findViewById(R.id.lv_department);
        // The seed's department and the one added above make 2 rows.
        assertEquals(2, rows(list, R.id.tv_department_name, R.id.tv_department_name).size());
        ((CheckBox) list.getChildAt(1).findViewById(R.id.cb_selector)).setChecked(true);
        clickText(selector, text(selector, R.id.all_task_look_tv));
        back(target, request[0], selector);
        // The result carries the chosen department's ID with a trailing comma inside the "list"
        // bundle, and the calling screen shows the department's name.
        assertEquals("2,", shadowOf(selector).getResultIntent().getBundleExtra("list").getString("ID"));
        assertEquals("研发部", ((TextView) ((ViewGroup) target.findViewById(R.id.flowlayout)).getChildAt(0)).getText().toString());
    }
}
