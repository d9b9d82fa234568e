/*
 * Drives the points shop, the user's exchange records, management and the add-good screen through
 * the UI, after seeding the Server's "goods", "exchanges" and "users" tables, then checks both the
 * screens and the stored rows. openShop logs in and follows Main's third tab to the shop, and
 * started() turns the next started intent into a kept controller, so tests can recreate, pause or
 * resume a screen. rows() forces a layout on each poll until a list holds the expected count, and
 * row() then reads a laid-out holder. Lists load twenty rows at a time, and scrolling to the end
 * loads the next page.
 */
package com.tormeria.diligent.diligent.ui.activity.scoreShop;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tormeria.diligent.diligent.AppTest;
import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.ui.activity.MainActivity;
import com.tormeria.diligent.diligent.ui.adapter.scoreshop.ScoreShopAdapter;
import com.tormeria.diligent.diligent.utils.http.Http;
import com.tormeria.diligent.server.Server;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The points shop and its management, each job from the start against the backend stand-in. */
public class ScoreShopTest extends AppTest {
    /**
     * End times already reached (PAST) and still far ahead (FUTURE), for the validity labels.
     */
    private static final String FUTURE = "2099-01-01 00:00:00";
    private static final String PAST = "2020-01-01 00:00:00";

    /** Logs in, opens Main's third tab and its shop entry. */
    private ActivityController<ScoreShopActivity> openShop(String phone, String password) {
        MainActivity main = loginToMain(phone, password);
        click(main, R.id.tab_ranklist);
        main.findViewById(R.id.tv_fuli_rank).performClick();
        return started(ScoreShopActivity.class);
    }

    private ScoreShopActivity shop() {
        return openShop(ADMIN_PHONE, ADMIN_PASSWORD).get();
    }

    private ActivityController<ScoreShopManageActivity> manage() {
        click(shop(), R.id.tv_manage);
        return started(ScoreShopManageActivity.class);
    }

    /** As next(), but keeps the controller, so the screen can be left and come back to. */
    private static <A extends Activity> ActivityController<A> started(Class<A> activity) {
        // A one-element array, so the lambda below can store the intent it polled.
        Intent[] intent = new Intent[1];
        await(() -> (intent[0] = nextIntent()) != null);
        // Fails at once if a different screen was started.
        assertEquals(activity.getName(), intent[0].getComponent().getClassName());
        // setup() creates, starts and resumes the screen with the intent it was started with.
        return Robolectric.buildActivity(activity, intent[0]).setup();
    }

    private int good(String title, int type, int score, int count, String end) {
        JsonObject g = new JsonObject();
        g.addProperty("CompanyID", 1);
        g.addProperty("WelfareType", type);
        g.addProperty("WelfareTitle", title);
        g.addProperty("WelfareContent", "说明" + title);
        g.addProperty("TotalCount", count);
        g.addProperty("NeedScore", score);
        // Without an end, DateType 2 is stored with EndTime set to now, and the shop shows it as
        // having no end date; with an end, DateType is 1.
        g.addProperty("DateType", end == null ? 2 : 1);
        g.addProperty("StartTime", "2019-01-01 00:00:00");
        g.addProperty("EndTime", end == null ? Server.now() : end);
        g.addProperty("WelfareImage", "");
        // WelfareStatus 1 keeps the good listed; deletion sets it to 0, as
        // aGoodIsDeletedOnlyAfterItsConfirm shows.
        g.addProperty("WelfareStatus", 1);
        g.addProperty("CreateDate", Server.now());
        return server.insert("goods", g);
    }

    private int exchange(int good, int user, String status) {
        JsonObject e = new JsonObject();
        e.addProperty("WelfareID", good);
        e.addProperty("CompanyID", 1);
        e.addProperty("UserID", user);
        // The requester's name is copied from the user's TrueName, which management shows in
        // brackets.
        e.addProperty("UserName", Server.text(server.byId("users", user), "TrueName"));
        e.addProperty("ExchangeCount", "1");
        e.addProperty("ExchangeDate", Server.now());
        // Status "1" shows as not yet exchanged and "2" as exchanged, unless the good's end has
        // passed.
        e.addProperty("UsedStatus", status);
        return server.insert("exchanges", e);
    }

    private int user(String phone, int level) {
        // Copies the admin row, password and company included, so the new user logs in with
        // ADMIN_PASSWORD.
        JsonObject u = server.byId("users", 1).deepCopy();
        // Without its UserID the copy is stored as a new user with an id of its own.
        u.remove("UserID");
        u.addProperty("UserName", phone);
        u.addProperty("UserRegMobile", phone);
        u.addProperty("TrueName", "员工" + level);
        u.addProperty("UserLevel", level);
        return server.insert("users", u);
    }

    /** The list after a layout pass, once it holds n rows. */
    private static RecyclerView rows(Activity activity, int id, int n) {
        RecyclerView list = activity.findViewById(id);
        // The view holders exist only after a layout, so each poll measures and lays out the list
        // at 1080x1920 before it compares the count.
        await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.getAdapter().getItemCount() == n;
        });
        return list;
    }

    private static View row(RecyclerView list, int i) {
        // findViewHolderForAdapterPosition gives no holder for a position that was not laid out,
        // so i must lie within the area rows() laid out.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String label(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The score is shown one digit per child view; joining them gives, for example, "500".
     */
    private static String score(ScoreShopActivity shop) {
        ViewGroup number = shop.findViewById(R.id.scroll_number);
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < number.getChildCount(); i++) {
            digits.append(((TextView) number.getChildAt(i)).getText());
        }
        return digits.toString();
    }

    /**
     * Searches depth-first in child order and returns the first TextView with exactly this text,
     * or null when none matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Dialog dialog() {
        // Runs the posted work first, so a dialog shown in response to a click is already the
        // latest.
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private List<JsonObject> exchanges() {
        return server.table("exchanges");
    }

    // ---- the shop ----

    @Test
    public void shopShowsMyScoreItsThreeTabsAndManageForAnAdministrator() {
        // Gives user 1 (the admin) 500 points.
        server.addScore(1, 500, 1);
        ScoreShopActivity shop = shop();
        assertEquals("500", score(shop));
        ViewPager pager = shop.findViewById(R.id.score_pager);
        click(shop, R.id.tv_log);
        assertEquals(1, pager.getCurrentItem());
        click(shop, R.id.tv_desc);
        assertEquals(2, pager.getCurrentItem());
        // After the switch, the third page's fragment view must be on screen.
        assertTrue(((ScoreShopAdapter) pager.getAdapter()).getItem(2).getView().isShown());
        click(shop, R.id.tv_shop);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, shop.findViewById(R.id.tv_manage).getVisibility());
        click(shop, R.id.tv_manage);
        started(ScoreShopManageActivity.class);
    }

    @Test
    public void manageIsShownFromLevelSevenOnly() {
        // Levels 6 and 7 sit on either side of the management threshold.
        user("13900000006", 6);
        user("13900000007", 7);
        assertEquals(View.GONE, openShop("13900000006", ADMIN_PASSWORD).get().findViewById(R.id.tv_manage).getVisibility());
        assertEquals(View.VISIBLE, openShop("13900000007", ADMIN_PASSWORD).get().findViewById(R.id.tv_manage).getVisibility());
    }

    @Test
    public void goodsShowInTwoColumnsTwentyAPageWithTypeScoreStockAndValidity() {
        // Goods are listed newest first, so the 23 umbrellas fill page one from 雨伞22 down, and 年假
        // and 过期券 end up at 23 and 24 on page two.
        good("过期券", 1, 10, 1, PAST);
        good("年假", 3, 20, 2, FUTURE);
        for (int i = 0; i < 23; i++) {
            good("雨伞" + i, 2, 100, 3, null);
        }
        ScoreShopActivity shop = shop();
        RecyclerView goods = rows(shop, R.id.shop_list, 20);
        View first = row(goods, 0);
        assertEquals("物品类-雨伞22", label(first, R.id.tv_title));
        assertEquals(R.drawable.shiwu_logo, shadowOf(((android.widget.ImageView) first.findViewById(R.id.iv_type)).getDrawable()).getCreatedFromResId());
        assertEquals("100积分", label(first, R.id.tv_score));
        assertEquals("数量：3", label(first, R.id.tv_count));
        assertEquals("有效期：无期", label(first, R.id.tv_date));
        // Same top, with row 1 to the right of row 0: two columns.
        assertEquals(first.getTop(), row(goods, 1).getTop());
        assertTrue(first.getLeft() < row(goods, 1).getLeft());
        // Scrolling past the end loads the second page, 20 + 5 = 25 rows.
        goods.scrollBy(0, 100000);
        goods = rows(shop, R.id.shop_list, 25);
        // The second rows() lays the list out again, so holders 23 and 24 exist before they are
        // read.
        goods.scrollToPosition(24);
        goods = rows(shop, R.id.shop_list, 25);
        assertEquals("制度类-年假", label(row(goods, 23), R.id.tv_title));
        // A good with a future end shows its remaining days as a number.
        assertTrue(label(row(goods, 23), R.id.tv_date).matches("有效期：\\d+天"));
        assertEquals("现金类-过期券", label(row(goods, 24), R.id.tv_title));
        assertEquals("有效期：已过期", label(row(goods, 24), R.id.tv_date));
    }

    @Test
    public void exchangeStoresItAndTakesStockAndScoreOnTheBackendAndOnScreen() {
        server.addScore(1, 500, 1);
        int umbrella = good("雨伞", 2, 100, 3, null);
        ScoreShopActivity shop = shop();
        // Clicking a good opens the confirmation dialog with its cost and title.
        row(rows(shop, R.id.shop_list, 1), 0).performClick();
        Dialog dialog = dialog();
        assertEquals("确认支付100积分\n兑换“物品类-雨伞”", label(dialog.findViewById(android.R.id.content), R.id.tv_info));
        dialog.findViewById(R.id.tv_ok).performClick();
        awaitToast("兑换成功");
        assertFalse(dialog.isShowing());
        // 500 - 100 = 400 on screen and in the stored user; stock goes 3 -> 2 in the store and in
        // the refreshed row.
        assertEquals("400", score(shop));
        assertEquals(400, Server.num(server.byId("users", 1), "UserScore"));
        assertEquals(2, Server.num(server.byId("goods", umbrella), "TotalCount"));
        assertEquals("数量：2", label(row(rows(shop, R.id.shop_list, 1), 0), R.id.tv_count));
        assertEquals(1, exchanges().size());
        // A new exchange is stored as pending ("1"), shown in the records as not yet exchanged.
        assertEquals("1", Server.text(exchanges().get(0), "UsedStatus"));
        click(shop, R.id.tv_log);
        View record = row(rows(shop, R.id.log_list, 1), 0);
        assertEquals("物品类-雨伞", label(record, R.id.tv_title));
        assertEquals("未兑换", label(record, R.id.tv_is_exchange));
    }

    @Test
    public void aGoodShownWhenTheScreenIsRecreatedIsClosed() {
        good("雨伞", 2, 100, 3, null);
        ActivityController<ScoreShopActivity> shop = openShop(ADMIN_PHONE, ADMIN_PASSWORD);
        row(rows(shop.get(), R.id.shop_list, 1), 0).performClick();
        assertTrue(dialog().isShowing());
        // Recreating closes the dialog the old screen showed, and clicking a row on the new screen
        // opens one again.
        shop.recreate();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        row(rows(shop.get(), R.id.shop_list, 1), 0).performClick();
        assertTrue(dialog().isShowing());
    }

    @Test
    public void exchangeRefusesTooLittleScoreOrStockAndWhatTheBackendRefuses() {
        // Newest first, row 0 is 电脑 (500), row 1 is 书 (stock 0) and row 2 is 笔.
        server.addScore(1, 500, 1);
        int pen = good("笔", 2, 10, 1, null);
        good("书", 2, 10, 0, null);
        good("电脑", 2, 500, 3, null);
        ScoreShopActivity shop = shop();
        RecyclerView goods = rows(shop, R.id.shop_list, 3);
        row(goods, 0).performClick();
        // 电脑 costs 500 with exactly 500 points and is still refused as too expensive.
        dialog().findViewById(R.id.tv_ok).performClick();
        awaitToast("积分不足,努力去赚取吧");
        row(goods, 1).performClick();
        dialog().findViewById(R.id.tv_ok).performClick();
        awaitToast("物品数量不足,无法兑换");
        // Empties the pen's stock on the backend only; the row still shows 1, so the app's own
        // checks pass and the backend refuses the exchange.
        server.byId("goods", pen).addProperty("TotalCount", 0);
        row(goods, 2).performClick();
        Dialog dialog = dialog();
        dialog.findViewById(R.id.tv_ok).performClick();
        // The refused exchange closes the dialog, stores nothing and leaves the 500 points on the
        // backend and on screen.
        await(() -> !dialog.isShowing());
        assertTrue(exchanges().isEmpty());
        assertEquals(500, Server.num(server.byId("users", 1), "UserScore"));
        assertEquals("500", score(shop));
    }

    @Test
    public void myExchangesShowPendingApprovedAndExpiredAndOpenReadOnly() {
        exchange(good("雨伞", 2, 100, 3, FUTURE), 1, "1");
        exchange(good("书", 2, 100, 3, null), 1, "2");
        exchange(good("过期券", 1, 100, 3, PAST), 1, "1");
        // A record of another user, which must not be listed, so three rows remain.
        exchange(good("别人的", 1, 100, 3, null), user("13900000001", 1), "1");
        ScoreShopActivity shop = shop();
        click(shop, R.id.tv_log);
        RecyclerView records = rows(shop, R.id.log_list, 3);
        // Newest first: the past-end coupon shows as expired even though it is pending, 书 (status
        // "2") as exchanged and the umbrella as not yet exchanged.
        assertEquals("过期", label(row(records, 0), R.id.tv_is_exchange));
        assertEquals("已兑换", label(row(records, 1), R.id.tv_is_exchange));
        assertEquals("未兑换", label(row(records, 2), R.id.tv_is_exchange));
        row(records, 2).performClick();
        Dialog dialog = dialog();
        // A record opens without its confirm button, so it can only be viewed.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_ok).getVisibility());
        assertEquals("物品类-雨伞", label(dialog.findViewById(android.R.id.content), R.id.tv_title));
        dialog.findViewById(R.id.tv_close).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void myExchangesLoadTwentyAPageAndStartAgainFromTheNewestOnReturn() {
        for (int i = 0; i < 25; i++) {
            exchange(good("券" + i, 1, 10, 3, null), 1, "1");
        }
        ActivityController<ScoreShopActivity> controller = openShop(ADMIN_PHONE, ADMIN_PASSWORD);
        ScoreShopActivity shop = controller.get();
        click(shop, R.id.tv_log);
        // Scrolling to the end loads the second page of the 25 records.
        rows(shop, R.id.log_list, 20).scrollBy(0, 100000);
        rows(shop, R.id.log_list, 25);
        // Coming back to the screen reloads from the first page, so the list shrinks to 20 again,
        // newest (券24) first.
        controller.pause().stop().restart().resume();
        rows(shop, R.id.log_list, 20).scrollToPosition(0);
        assertEquals("现金类-券24", label(row(rows(shop, R.id.log_list, 20), 0), R.id.tv_title));
    }

    /** Scrolls the list of 20 to its end while the backend is down, then again once it is back with the store. */
    private void loadMoreAfterAFailure(Activity screen, int id, Runnable store) throws Exception {
        RecyclerView list = rows(screen, id, 20);
        // Clears earlier toasts, so awaitToast below can only see the one from this failed load.
        ShadowToast.reset();
        Server.stop();
        try {
            list.scrollBy(0, 100000);
            awaitToast("网络连接失败,请检查网络");
        } finally {
            server = Server.start();
        }
        // Seeds the restarted Server with the rows the list pages through.
        store.run();
        // Scrolls back and then to the end again, so the failed load is requested again; 25 rows
        // prove the second page loaded.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        rows(screen, id, 25);
    }

    @Test
    public void aFailedLoadMoreSaysSoAndTheNextOneLoadsThatPage() throws Exception {
        // Every run adds 25 goods and 25 pending exchanges by the admin, enough for a second page
        // in each of the four lists below.
        Runnable store = () -> {
            for (int i = 0; i < 25; i++) {
                exchange(good("券" + i, 1, 10, 3, null), 1, "1");
            }
        };
        store.run();
        ScoreShopActivity shop = shop();
        loadMoreAfterAFailure(shop, R.id.shop_list, store);
        click(shop, R.id.tv_log);
        loadMoreAfterAFailure(shop, R.id.log_list, store);
        click(shop, R.id.tv_manage);
        ScoreShopManageActivity manage = started(ScoreShopManageActivity.class).get();
        loadMoreAfterAFailure(manage, R.id.exchange_list, store);
        click(manage, R.id.tv_goods);
        loadMoreAfterAFailure(manage, R.id.good_list, store);
    }

    // ---- management ----

    @Test
    public void approvingAPendingRequestMarksItApproved() {
        int other = user("13900000001", 1);
        int request = exchange(good("雨伞", 2, 100, 3, FUTURE), other, "1");
        ScoreShopManageActivity manage = manage().get();
        View row = row(rows(manage, R.id.exchange_list, 1), 0);
        // The request belongs to the level-1 user, so the row shows that user's name, not the
        // admin's.
        assertEquals("[员工1]", label(row, R.id.tv_name));
        TextView ok = row.findViewById(R.id.tv_ok);
        assertEquals("同意", ok.getText().toString());
        ok.performClick();
        await(() -> "已同意".equals(ok.getText().toString()));
        JsonObject stored = server.byId("exchanges", request);
        assertEquals("2", Server.text(stored, "UsedStatus"));
        // Approval stores status "2" and the approving admin's id, 1.
        assertEquals("1", Server.text(stored, "AuditorUser"));
    }

    @Test
    public void anApprovalAnsweredAfterItsRowWasReusedLeavesTheOtherRequestPending() {
        int first = user("13900000001", 1), second = user("13900000002", 2);
        exchange(good("雨伞", 2, 100, 3, FUTURE), first, "1");
        // Newest first: position 0 is the second user's request and position 1 the first user's.
        int other = exchange(good("书", 2, 100, 3, FUTURE), second, "1");
        RecyclerView list = rows(manage().get(), R.id.exchange_list, 2);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(1);
        assertEquals("[员工1]", label(holder.itemView, R.id.tv_name));
        holder.itemView.findViewById(R.id.tv_ok).performClick();
        // Rebinds the clicked holder to the other request before the approval is answered.
        list.getAdapter().bindViewHolder(holder, 0);
        boolean[] answered = {false};
        // Sends one more request after the approval and waits for its answer, as a point after
        // which the approval's response has arrived.
        Http.getInstance().requestStream(new HashMap<>(), "uc.user.getuserinfo", json -> answered[0] = true, msg -> answered[0] = true);
        await(() -> answered[0]);
        // The reused row keeps showing the second request, still unapproved on screen and in the
        // store.
        assertEquals("[员工2]", label(holder.itemView, R.id.tv_name));
        assertEquals("同意", label(holder.itemView, R.id.tv_ok));
        assertEquals("1", Server.text(server.byId("exchanges", other), "UsedStatus"));
    }

    @Test
    public void aGoodIsDeletedOnlyAfterItsConfirm() {
        int umbrella = good("雨伞", 2, 100, 3, null);
        ScoreShopManageActivity manage = manage().get();
        click(manage, R.id.tv_goods);
        View row = row(rows(manage, R.id.good_list, 1), 0);
        row.findViewById(R.id.iv_delete).performClick();
        AlertDialog confirm = (AlertDialog) dialog();
        // Cancelling the confirmation leaves the good active.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, Server.num(server.byId("goods", umbrella), "WelfareStatus"));
        row.findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming sets WelfareStatus to 0 rather than removing the row, and the goods list
        // becomes empty.
        rows(manage, R.id.good_list, 0);
        assertEquals(0, Server.num(server.byId("goods", umbrella), "WelfareStatus"));
    }

    /** Opens add-good from management, fills it and saves; returns its result once it finishes. */
    private AddGoodActivity addGood(ScoreShopManageActivity manage, String title) {
        click(manage, R.id.iv_add);
        // Management starts the add screen for a result with request code 0; the screen is then
        // built from that intent.
        ShadowActivity.IntentForResult start = shadowOf(manage).getNextStartedActivityForResult();
        assertEquals(0, start.requestCode);
        AddGoodActivity add = Robolectric.buildActivity(AddGoodActivity.class, start.intent).setup().get();
        type(add, R.id.et_title, title);
        type(add, R.id.et_content, "好" + title);
        type(add, R.id.et_count, "5");
        type(add, R.id.et_score, "30");
        return add;
    }

    private void pickEnd(AddGoodActivity add, int year, int month, int day) {
        click(add, R.id.tv_end_date);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // DatePicker months start at 0, so (2099, 0, 31) is 31 January 2099.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void addedGoodIsStoredAndManagementShowsItOnTheGoodsTab() {
        ActivityController<ScoreShopManageActivity> controller = manage();
        ScoreShopManageActivity manage = controller.get();
        // Management is paused and stopped while the add screen is in front, then restarted, given
        // the result and resumed, in the order Android uses on return.
        controller.pause().stop();
        AddGoodActivity add = addGood(manage, "茶叶");
        click(add, R.id.rb_type_goods);
        pickEnd(add, 2099, 0, 31);
        click(add, R.id.tv_save);
        await(add::isFinishing);
        Intent data = shadowOf(add).getResultIntent();
        assertNotNull(data);
        controller.restart();
        shadowOf(manage).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), data);
        controller.resume();
        // Receiving the result switches management to its goods tab (page 1), where the new good
        // is listed.
        assertEquals(1, ((ViewPager) manage.findViewById(R.id.score_pager)).getCurrentItem());
        assertEquals("物品类-茶叶", label(row(rows(manage, R.id.good_list, 1), 0), R.id.tv_title));
        JsonObject stored = server.table("goods").get(0);
        assertEquals(1, Server.num(stored, "CompanyID"));
        assertEquals(2, Server.num(stored, "WelfareType"));
        assertEquals(5, Server.num(stored, "TotalCount"));
        assertEquals(30, Server.num(stored, "NeedScore"));
        assertEquals(1, Server.num(stored, "DateType"));
        // The picked day is stored with 23:59:59 as its time, so the good stays valid through that
        // day.
        assertEquals("2099-01-31 23:59:59", Server.text(stored, "EndTime"));
    }

    @Test
    public void addedGoodWithoutEndDateCarriesItsPicture() {
        AddGoodActivity add = addGood(manage().get(), "茶叶");
        // Choosing no end date stores DateType 2.
        click(add, R.id.rb_date_long);
        click(add, R.id.iv_good_img);
        withText(dialog().getWindow().getDecorView(), "选取本地").performClick();
        idle();
        ShadowActivity.IntentForResult gallery = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The gallery's answer is a content URI; the app then starts a crop screen whose answer
        // carries the bitmap in its "data" extra.
        shadowOf(add).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        ShadowActivity.IntentForResult crop = shadowOf(add).getNextStartedActivityForResult();
        shadowOf(add).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        click(add, R.id.tv_save);
        await(add::isFinishing);
        JsonObject stored = server.table("goods").get(0);
        assertEquals(2, Server.num(stored, "DateType"));
        // The saved good holds a path under "upload/" for the picture.
        assertTrue(Server.text(stored, "WelfareImage").startsWith("upload/"));
        assertEquals("有效期：无期", label(row(rows(shop(), R.id.shop_list, 1), 0), R.id.tv_date));
    }

    @Test
    public void addGoodRefusesMissingFieldsAndAnEndNotAfterTheStart() {
        // An empty title fails the first check; fields are checked in turn as title, content,
        // stock, points, end date.
        AddGoodActivity add = addGood(manage().get(), "");
        click(add, R.id.tv_save);
        awaitToast("请输入标题");
        type(add, R.id.et_title, "茶叶");
        type(add, R.id.et_content, "");
        click(add, R.id.tv_save);
        awaitToast("请输入内容");
        type(add, R.id.et_content, "好茶");
        type(add, R.id.et_count, "");
        click(add, R.id.tv_save);
        awaitToast("请输入库存");
        type(add, R.id.et_count, "5");
        type(add, R.id.et_score, "");
        click(add, R.id.tv_save);
        awaitToast("请输入所需积分");
        type(add, R.id.et_score, "30");
        click(add, R.id.tv_save);
        awaitToast("请选择截止日期");
        // An end date before the start is refused and the date label goes back to its placeholder,
        // so saving asks for an end date again.
        pickEnd(add, 2000, 0, 1);
        awaitToast("截止日期要在开始日期之后");
        assertEquals("请选择", text(add, R.id.tv_end_date));
        click(add, R.id.tv_save);
        awaitToast("请选择截止日期");
        // Every refusal keeps the screen open and stores no good.
        assertFalse(add.isFinishing());
        assertTrue(server.table("goods").isEmpty());
    }
}
