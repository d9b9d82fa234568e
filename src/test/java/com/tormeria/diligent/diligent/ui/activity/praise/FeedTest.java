/*
 * Robolectric tests that drive the feed screens reached from the main screen's ranking tab: the
 * feed itself, the post composer, the colleague selector, the user's own posts, the message list
 * and the unread badges. Each test seeds rows into `server`'s store, either directly (`colleague`,
 * `post`) or through the app's own `Http` client as another user's request would arrive (`like`,
 * `commentAs`). It then logs in as the admin, opens a screen and waits for the expected row count.
 * Seeding has to come first because the screens load their data when they open. The UI helpers
 * assume a list layout of one list header, the screen's own header, the posts and a footer.
 */
package com.tormeria.diligent.diligent.ui.activity.praise;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jauker.widget.BadgeView;
import com.tormeria.diligent.diligent.AppTest;
import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.BaseWork;
import com.tormeria.diligent.diligent.ui.activity.MainActivity;
import com.tormeria.diligent.diligent.ui.activity.ranklist.RankActivity2;
import com.tormeria.diligent.diligent.ui.activity.scoreShop.ScoreShopActivity;
import com.tormeria.diligent.diligent.ui.activity.selector.PraiseSelectorActivity;
import com.tormeria.diligent.diligent.utils.Contant;
import com.tormeria.diligent.diligent.utils.http.Http;
import com.tormeria.diligent.server.Server;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The feed's jobs from the ranking tab (Main's third), each from the start against the stand-in. */
@Config(qualifiers = "w360dp-h2000dp")
public class FeedTest extends AppTest {
    // ---- setup: rows in the stand-in's store, or calls as a colleague's phone would make ----

    private int colleague(String name) {
        // The score starts at 0, so the plus-one test can check that it becomes exactly 1. The
        // returned id is the `UserID` that the other helpers and assertions use.
        int id = server.insert("users", JsonParser.parseString("{TrueName:'" + name + "',EnterpriseBasicInfoID:1,UserScore:0}").getAsJsonObject());
        // Company 1, department 1 and position 1 are the same values the admin's posts and queries
        // use, so this colleague counts as a coworker.
        server.insert("relations", JsonParser.parseString("{DepartmentID:1,PositionID:1,UserID:" + id + "}").getAsJsonObject());
        return id;
    }

    /**
     * Only Types 2 and 3 from company 1 show in the feed, as the first feed test proves with a
     * Type 1 post and a company-2 post that never appear. The date has seconds, which the feed
     * drops when it shows the time.
     */
    private int post(int userId, int type, String text, String date) {
        // The text goes inside single quotes in lenient JSON, so a Java `"\\n"` reaches the parser
        // as backslash-n and is stored as a real newline.
        return server.insert("journals", JsonParser.parseString("{CompanyID:1,Status:1,UserID:" + userId + ",Type:" + type
                + ",UserJournalContent:'" + text + "',CreateDate:'" + date + "'}").getAsJsonObject());
    }

    /**
     * Sends the like as `userId` would; `type` is the liked post's own type (1, 2 or 3), and each
     * like is worth a single point.
     */
    private static void like(int postId, int userId, int type) {
        call("uc.user.insertuserpraise", "ContentID", "" + postId, "ApplyUserID", "" + userId, "Type", "" + type, "PraiseType", "1", "PraiseScore", "1");
    }

    /**
     * `CommentUser` "0" marks a plain comment; for a reply the app sends the replied-to user's id
     * instead, as the reply assertion below checks.
     */
    private static void commentAs(int userId, int postId, String text) {
        call("uc.user.insertuserjournalcomment", "UserJournalID", "" + postId, "CreateUserID", "" + userId, "CommentDesc", text, "CommentUser", "0");
    }

    /** Calls the stand-in as another person's phone would. */
    private static void call(String method, String... keysAndValues) {
        // A `LinkedHashMap` keeps the pairs in the order given; an odd number of arguments throws
        // on the missing value.
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // A one-element array gives the lambda a mutable flag, since captured locals must be
        // effectively final.
        boolean[] done = {false};
        // On success only the flag flips; any failure message fails the test at once, so a
        // rejected seed never passes silently.
        Http.getInstance().requestStream(map, method, json -> done[0] = true, msg -> fail(msg));
        // Blocks until the callback has run, so the seeded row exists before any screen reads it.
        await(() -> done[0]);
    }

    // ---- driving the screens ----

    private MainActivity rankTab() {
        // Every test logs in as the admin, who is user id 1 here; posts seeded with `userId` 1
        // show up under the admin's name, "管理员".
        MainActivity main = loginToMain(ADMIN_PHONE, ADMIN_PASSWORD);
        click(main, R.id.tab_ranklist);
        return main;
    }

    /**
     * `posts` must be the exact count the first page will show, or `awaitRows` keeps waiting.
     */
    private TalkActivity feed(int posts) {
        click(rankTab(), R.id.tv_entertainment_talk);
        // The feed is never built by hand; it is the activity the tab's click started.
        TalkActivity talk = next(TalkActivity.class);
        awaitRows(talk, posts);
        return talk;
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.mXlistView);
    }

    /** Waits until the list shows its headers, that many posts and its footer. */
    private static void awaitRows(Activity activity, int posts) {
        // Adapter counts here include the list's own header view, the screen's header row and the
        // footer. For example, 15 posts give 18.
        ListView list = list(activity);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == posts + 3);
        // Waiting on the count alone is not enough; the idle lets the rows lay out before callers
        // read child views.
        idle();
    }

    /** The row of the adapter's position (0 is the feed's own header). */
    private static View row(ListView list, int position) {
        idle();
        // `getChildAt` only indexes attached children, so the first visible position is
        // subtracted. With one list header and nothing scrolled, adapter position 1 (the newest
        // post) is child 2, which is also `getItemAtPosition(2)`. The tall qualifier on the class
        // keeps the rows being read on screen.
        View row = list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        assertNotNull(row);
        return row;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static List<String> comments(View row) {
        LinearLayout layout = row.findViewById(R.id.ll_comment_layout);
        List<String> texts = new java.util.ArrayList<>();
        // Visibility is checked on every pass, so a hidden comment block reads as an empty list
        // rather than as its stale children.
        for (int i = 0; layout.getVisibility() == View.VISIBLE && i < layout.getChildCount(); i++) {
            texts.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private static View find(View view, Predicate<View> test) {
        // Depth-first in child order. The loop does not start when `view` itself matches, so the
        // outermost match wins over its descendants.
        for (int i = 0; !test.test(view) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        // Reached when no child matched; returns `view` only if it matches, otherwise null, which
        // callers treat as absent.
        return test.test(view) ? view : null;
    }

    private static View withText(View view, String text) {
        return find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    private static BadgeView badge(View view) {
        return (BadgeView) find(view, v -> v instanceof BadgeView);
    }

    /** The item of the latest dialog (an action sheet) that shows the text, or null. */
    private static View sheetItem(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the newest dialog is searched, and only while it is showing, so an item missing
        // from the current sheet reads as null.
        return dialog != null && dialog.isShowing() ? withText(dialog.getWindow().getDecorView(), text) : null;
    }

    private static void pullToRefresh(ListView list) {
        // All three events share the same down time, so the list sees one gesture: a 400-pixel
        // downward drag from y 100 to 500, released where it ended.
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 500, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 500, 0));
    }

    /** Taps the grid's picture as a finger would, asserting first that it shows at the cell size. */
    private static void tapPicture(View row, int index, int dp) {
        GridView grid = row.findViewById(R.id.gv_bask_img_browse);
        View item = grid.getChildAt(index);
        View cell = item.findViewById(R.id.iv_img_browse);
        // Pixels divided by density gives dp, with half a dp allowed for rounding. The sizes used
        // are 270 for one picture, 135 for two and 85 for three.
        assertEquals(dp, cell.getWidth() / cell.getResources().getDisplayMetrics().density, 0.5);
        // The tap lands in the middle of the cell, offset by the grid item's own position inside
        // the grid.
        float x = item.getLeft() + cell.getWidth() / 2f, y = item.getTop() + cell.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        // Running the main looper a second ahead lets the grid's delayed tap handling fire the
        // item click and start the pager.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The header's name reads on its green cover, which the adapter's white row paint leaves showing. */
    private static void assertCoverUnder(View header) {
        // The cover is the header's first child. It must span the header's full height for the
        // name to read on it.
        View cover = ((ViewGroup) header).getChildAt(0);
        assertEquals(header.getHeight(), cover.getHeight());
        // The cast assumes a plain colour background; the expected value is opaque (alpha FF).
        assertEquals(0xFF87D871, ((ColorDrawable) cover.getBackground()).getColor());
    }

    private static void comment(Activity screen, View button, String text) {
        // Any button that opens the send bar works here, which lets the feed and my-posts screens
        // share this helper since they use the same view ids.
        button.performClick();
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_send_msg_layout).getVisibility());
        type(screen, R.id.et_comment, text);
        assertEquals("发送", text(screen, R.id.btn_send_msg));
        click(screen, R.id.btn_send_msg);
        // The bar closes as soon as send is clicked, before the server answers; the callers check
        // what happens to the comment afterwards.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_send_msg_layout).getVisibility());
    }

    // ---- the jobs ----

    @Test
    public void rankTabEntriesOpenTheFeedTheRankingAndTheShop() {
        MainActivity main = rankTab();
        // Each entry's click must start its own activity; `nextIntent` takes them one at a time,
        // in the order they were started.
        click(main, R.id.tv_entertainment_talk);
        assertEquals(TalkActivity.class.getName(), nextIntent().getComponent().getClassName());
        click(main, R.id.tv_entertainment_rank);
        assertEquals(RankActivity2.class.getName(), nextIntent().getComponent().getClassName());
        click(main, R.id.tv_fuli_rank);
        assertEquals(ScoreShopActivity.class.getName(), nextIntent().getComponent().getClassName());
        click(main, R.id.tv_relax_talk);
        // The last entry only shows a toast, and the null intent below proves it started nothing.
        awaitToast("敬请期待");
        assertNull(nextIntent());
    }

    /**
     * Sixteen posts alternate authors: even i is the colleague, odd i the admin. Every third one
     * is a praise (Type 3) and the rest are talk posts. Dates rise with i, so post 16 (colleague,
     * Type 2) comes first and post 15 (admin, Type 3) second. Post 16 gets seven extra lines so
     * that its text folds.
     */
    @Test
    public void feedShowsCompanyPostsNewestFirstFifteenAPageAndRefreshes() {
        int other = colleague("李四");
        for (int i = 1; i <= 16; i++) {
            post(i % 2 == 0 ? other : 1, i % 3 == 0 ? 3 : 2, "帖子" + i + (i == 16 ? "\\n下一行".repeat(7) : ""),
                    String.format("2026-02-%02d 10:00:00", i));
        }
        post(1, 1, "工作日志", "2026-03-01 10:00:00");
        server.byId("journals", post(1, 2, "别家公司", "2026-03-01 10:00:00")).addProperty("CompanyID", 2);

        // The 18 seeded rows show as 15 on the first page.
        TalkActivity talk = feed(15);
        ListView list = list(talk);
        View newest = row(list, 1);
        assertEquals("李四", text(newest, R.id.tv_praiseher_publish_name));
        assertEquals("2026-02-16 10:00", text(newest, R.id.tv_praiseher_publish_time));
        TextView fold = (TextView) withText(newest, "全文");
        assertEquals(View.VISIBLE, fold.getVisibility());
        fold.performClick();
        assertEquals("收起", fold.getText().toString());
        // List position 3 is the second post, one past the newest at position 2.
        assertEquals("帖子15", ((BaseWork) list.getItemAtPosition(3)).getUserJournalContent());
        // Post 15 is a praise, and only praise rows carry the plus-one button.
        assertNotNull(row(list, 2).findViewById(R.id.talk_praise2_praise_click));
        // The footer is read once and kept; the same TextView is checked again after loading to
        // see its end-of-list text.
        TextView footer = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals("查看更多", footer.getText().toString());

        footer.performClick();
        // The second page adds only the oldest post, so 16 in all. The Type 1 and company-2 posts
        // never appear.
        awaitRows(talk, 16);
        assertEquals("帖子1", ((BaseWork) list.getItemAtPosition(17)).getUserJournalContent());
        assertEquals("加载完毕", footer.getText().toString());

        post(other, 2, "最新的", "2026-04-01 10:00:00");
        pullToRefresh(list);
        // A refresh starts again from the first page of 15, now led by the post just added.
        awaitRows(talk, 15);
        assertNotNull(withText(row(list, 1), "最新的"));
    }

    @Test
    public void talkPostWithPicturesGoesUpShowsInTheFeedAndATapOpensThePagerAtThatPicture() {
        TalkActivity talk = feed(0);
        View header = row(list(talk), 0);
        // The header's add button opens a small menu; the second click picks the talk-post entry
        // from it.
        header.findViewById(R.id.talk_heard_add_new).performClick();
        header.findViewById(R.id.talk_heard_add_shuoshuo).performClick();
        AddPraiseActivity add = next(AddPraiseActivity.class);
        assertEquals("发表说说", text(add, R.id.add_praise_title_tv));
        type(add, R.id.add_praise_content_et, "第一条说说");

        Uri uri = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A real 40×30 JPEG, so the app can decode what it reads from the content URI.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Robolectric's content resolver serves these bytes for the URI, and a fresh stream is
        // made for each open, so the same picture can be picked twice.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        for (int i = 0; i < 2; i++) {
            click(add, R.id.add_praise_add_pic_tv);
            sheetItem("选取本地").performClick();
            ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            // The pick is answered by hand, because Robolectric records the request but starts
            // nothing.
            shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        }
        assertEquals(3, ((LinearLayout) add.findViewById(R.id.add_praise_pic_ll)).getChildCount());

        click(add, R.id.add_praise_send_tv);
        awaitToast("发表成功");
        assertTrue(add.isFinishing());
        JsonObject stored = server.where("journals", j -> Server.num(j, "Type") == 2).get(0);
        // The two uploads are numbered in pick order and stored joined by semicolons.
        assertEquals("upload/1.jpg;upload/2.jpg", Server.text(stored, "ImageUrl"));
        awaitRows(talk, 1);
        View row = row(list(talk), 1);
        assertNotNull(withText(row, "第一条说说"));
        assertCoverUnder(row(list(talk), 0));
        GridView grid = row.findViewById(R.id.gv_bask_img_browse);
        assertEquals(2, grid.getAdapter().getCount());
        // Two pictures lay out at 135 dp each; the second is tapped.
        tapPicture(row, 1, 135);
        ImagePagerActivity pager = next(ImagePagerActivity.class);
        // The pager gets full URLs, the image-load prefix plus each stored path, and its indicator
        // counts from 1.
        assertEquals(Contant.Http.IMAGE_LOAD + "upload/2.jpg", pager.getIntent().getStringArrayExtra("image_urls")[1]);
        assertEquals("2/2", text(pager, R.id.image_pager_indicator_tv));
    }

    @Test
    public void praiseNeedsTextAndColleaguesPickedInTheSelectorThenShowsInTheFeed() {
        int other = colleague("李四");
        TalkActivity talk = feed(0);
        View header = row(list(talk), 0);
        header.findViewById(R.id.talk_heard_add_new).performClick();
        header.findViewById(R.id.talk_heard_add_praise).performClick();
        AddPraiseActivity add = next(AddPraiseActivity.class);
        assertEquals("表扬同事", text(add, R.id.add_praise_title_tv));
        // The checks run in order: empty text first, then no colleague picked. Neither attempt may
        // store a journal.
        click(add, R.id.add_praise_send_tv);
        awaitToast("请输入内容");
        type(add, R.id.add_praise_content_et, "加班辛苦了");
        click(add, R.id.add_praise_send_tv);
        awaitToast("请选择表扬的同事");
        assertTrue(server.where("journals", j -> true).isEmpty());

        click(add, R.id.add_praise_who_ll);
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        // The selector is built by hand from the recorded intent, since Robolectric does not start
        // it.
        PraiseSelectorActivity selector = Robolectric.buildActivity(PraiseSelectorActivity.class, pick.intent).setup().get();
        ListView people = selector.findViewById(R.id.lv_colleague);
        await(() -> people.getAdapter() != null && people.getChildCount() == 2);
        View li = withText(people, "李四");
        // Goes up two levels from the name to its row, then down to that row's checkbox.
        find((View) li.getParent().getParent(), v -> v instanceof CheckBox).performClick();
        click(selector, R.id.all_task_look_tv);
        assertEquals(3, shadowOf(selector).getResultCode());
        // Result code 3 is what the selector sets on confirm; the composer takes its result intent
        // under that code.
        shadowOf(add).receiveResult(pick.intent, 3, shadowOf(selector).getResultIntent());
        assertEquals("李四", text(add, R.id.add_praise_who_tv));

        click(add, R.id.add_praise_send_tv);
        awaitToast("发表成功");
        JsonObject stored = server.where("journals", j -> Server.num(j, "Type") == 3).get(0);
        // Picked ids and names are each stored with a trailing comma.
        assertEquals(other + ",", Server.text(stored, "ToUserID"));
        assertEquals("李四,", Server.text(stored, "ToUserName"));
        awaitRows(talk, 1);
        View row = row(list(talk), 1);
        assertNotNull(withText(row, "加班辛苦了"));
        assertEquals("0", text(row, R.id.talk_praise2_shownum));
    }

    @Test
    public void likeAndUnlikeATalkPost() {
        int other = colleague("李四");
        int id = post(other, 2, "看我", "2026-02-01 10:00:00");
        ListView list = list(feed(1));
        View row = row(list, 1);
        // The heart shows the admin's like at once, before the server answers.
        row.findViewById(R.id.adapter_tv_praise_xin).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_praise_layout).getVisibility());
        assertEquals("管理员", text(row, R.id.praise_content));
        BaseWork work = (BaseWork) list.getItemAtPosition(2);
        // Waits until the in-memory like has the id the server assigned; the unlike below is only
        // tried once it has that id.
        await(() -> work.getPraiseList().get(0).getUserPraiseID() != 0);
        assertEquals(1, server.where("praises", p -> Server.num(p, "ContentID") == id && Server.num(p, "Type") == 2).size());
        // Liking also records a message for the post's author, with `OprationType` 1.
        assertEquals(1, server.where("operations", o -> Server.num(o, "UserID") == other && Server.num(o, "OprationType") == 1).size());

        row.findViewById(R.id.adapter_tv_praise_xin).performClick();
        assertEquals(View.GONE, row.findViewById(R.id.rl_praise_layout).getVisibility());
        await(() -> server.where("praises", p -> Server.num(p, "ContentID") == id).isEmpty());
    }

    @Test
    public void plusOneOnAPraisePostCountsOnceAndScoresItsAuthor() {
        int other = colleague("李四");
        int id = post(other, 3, "表扬王五", "2026-02-01 10:00:00");
        View row = row(list(feed(1)), 1);
        assertEquals("0", text(row, R.id.talk_praise2_shownum));
        row.findViewById(R.id.talk_praise2_praise_click).performClick();
        // The count rises only after the server answers, so the test waits for it rather than
        // reading it at once.
        await(() -> "1".equals(text(row, R.id.talk_praise2_shownum)));
        assertEquals(1, Server.num(server.byId("users", other), "UserScore"));
        assertEquals(1, server.where("praises", p -> Server.num(p, "ContentID") == id && Server.num(p, "Type") == 3).size());
        // The author's single message has `Type` 3, the type of the praised post.
        JsonObject message = server.where("operations", o -> Server.num(o, "UserID") == other).get(0);
        assertEquals(3, Server.num(message, "Type"));

        row.findViewById(R.id.talk_praise2_praise_click).performClick();
        // A second tap is refused with a toast; the count and the author's score stay the same.
        awaitToast("你已经赞过了");
        assertEquals("1", text(row, R.id.talk_praise2_shownum));
        assertEquals(1, Server.num(server.byId("users", other), "UserScore"));
    }

    @Test
    public void commentReplyCopyAndDeleteOwnCommentFromTheActionSheet() {
        int other = colleague("李四");
        int id = post(other, 2, "看我", "2026-02-01 10:00:00");
        commentAs(other, id, "沙发");
        TalkActivity talk = feed(1);
        ListView list = list(talk);
        assertEquals(List.of("李四:沙发"), comments(row(list, 1)));

        comment(talk, row(list, 1).findViewById(R.id.adapter_tv_praise_msm), "不错");
        // Tapping a comment starts a reply to its author, which shows in the input hint and in the
        // "回复" form of the line.
        comment(talk, withText(row(list, 1), "李四:沙发"), "谢谢");
        assertEquals("回复：李四", ((TextView) talk.findViewById(R.id.et_comment)).getHint().toString());
        assertEquals(List.of("李四:沙发", "管理员:不错", "管理员回复李四:谢谢"), comments(row(list, 1)));
        BaseWork work = (BaseWork) list.getItemAtPosition(2);
        // Waits until every comment, including the two optimistic ones, carries a server id before
        // acting on them from the sheet.
        await(() -> work.getCommentList().stream().allMatch(c -> c.getUserJournalCommentID() != 0));
        JsonObject reply = server.where("comments", c -> "谢谢".equals(Server.text(c, "CommentDesc"))).get(0);
        assertEquals(other, Server.num(reply, "CommentUser"));
        // The comment and the reply each leave the post's author a message with `OprationType` 3.
        assertEquals(2, server.where("operations", o -> Server.num(o, "UserID") == other && Server.num(o, "OprationType") == 3).size());

        withText(row(list, 1), "李四:沙发").performLongClick();
        // Another user's comment offers copy but not delete.
        assertNull(sheetItem("删除"));
        sheetItem("复制").performClick();
        awaitToast("已复制到粘贴板");
        ClipboardManager clipboard = (ClipboardManager) talk.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the comment's text is copied, without the name prefix.
        assertEquals("沙发", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        withText(row(list, 1), "管理员:不错").performLongClick();
        sheetItem("删除").performClick();
        awaitToast("删除成功");
        assertEquals(List.of("李四:沙发", "管理员回复李四:谢谢"), comments(row(list, 1)));
        assertTrue(server.where("comments", c -> "不错".equals(Server.text(c, "CommentDesc"))).isEmpty());
    }

    @Test
    public void aFeedRefreshWithoutTheBackendSaysSo() throws Exception {
        TalkActivity talk = feed(0);
        // With the backend stopped, the refresh's request fails and the user is told so.
        Server.stop();
        try {
            talk.onRefresh();
            awaitToast("网络连接失败,请检查网络");
        } finally {
            // Restarted in `finally`, so `server` points at a running backend even if the toast
            // never shows.
            server = Server.start();
        }
    }

    @Test
    public void aCommentThatFailsIsTakenBackAndToldInTheFeedAndMyPosts() {
        post(1, 2, "我的说说", "2026-02-01 10:00:00");
        TalkActivity talk = feed(1);
        // Opens the user's own posts from the feed header while the feed stays underneath.
        row(list(talk), 0).findViewById(R.id.talk_my_heard_iv).performClick();
        MyPraiseActivity mine = next(MyPraiseActivity.class);
        awaitRows(mine, 1);
        // The post is removed only after both screens have loaded it, so each comment is sent for
        // a post that no longer exists.
        server.delete("journals", j -> true);
        for (Activity screen : new Activity[]{talk, mine}) {
            comment(screen, row(list(screen), 1).findViewById(R.id.adapter_tv_praise_msm), "评论");
            awaitToast("日志不存在");
            // The optimistic comment is taken off again.
            assertEquals(List.of(), comments(row(list(screen), 1)));
            // Clearing toasts keeps the next loop pass from matching this toast.
            ShadowToast.reset();
        }
    }

    @Test
    public void myPostsListOnlyMineWithTheSameActionsAndSayWhenThereAreNone() {
        int other = colleague("李四");
        post(other, 2, "别人的", "2026-02-03 10:00:00");
        // The admin's talk post gets one picture and the praise gets three; the colleague's newer
        // post comes first in the feed.
        server.byId("journals", post(1, 2, "我的说说", "2026-02-02 10:00:00")).addProperty("ImageUrl", "a.jpg");
        server.byId("journals", post(1, 3, "我的表扬", "2026-02-01 10:00:00")).addProperty("ImageUrl", "a.jpg;b.jpg;c.jpg");
        TalkActivity talk = feed(3);
        // Feed row 2 is the admin's talk post, whose single picture shows at 270 dp.
        tapPicture(row(list(talk), 2), 0, 270);
        assertEquals(Contant.Http.IMAGE_LOAD + "a.jpg", next(ImagePagerActivity.class).getIntent().getStringArrayExtra("image_urls")[0]);
        row(list(talk), 0).findViewById(R.id.talk_my_heard_iv).performClick();
        MyPraiseActivity mine = next(MyPraiseActivity.class);
        awaitRows(mine, 2);
        ListView list = list(mine);
        assertEquals("管理员", text(row(list, 0), R.id.talk_my_name));
        // The header shows the admin's name and position.
        assertEquals("总经理", text(row(list, 0), R.id.talk_my_position));
        assertNotNull(withText(row(list, 1), "我的说说"));
        assertNotNull(withText(row(list, 2), "我的表扬"));
        assertCoverUnder(row(list, 0));
        // In this list the praise is row 2, with three pictures at 85 dp; the third is tapped, so
        // the pager opens at index 2.
        tapPicture(row(list, 2), 2, 85);
        assertEquals(2, next(ImagePagerActivity.class).getIntent().getIntExtra("image_index", -1));

        // On this screen the heart button is the one that opens the comment bar.
        comment(mine, row(list, 2).findViewById(R.id.adapter_tv_praise_xin), "自己评");
        assertEquals(List.of("管理员:自己评"), comments(row(list, 2)));
        await(() -> !server.where("comments", c -> "自己评".equals(Server.text(c, "CommentDesc"))).isEmpty());

        // With all of the admin's posts gone, the refresh shows no rows, and the empty-state text
        // appears instead.
        server.delete("journals", j -> Server.num(j, "UserID") == 1);
        pullToRefresh(list);
        awaitRows(mine, 0);
        await(() -> withText(list, "您未发表说说") != null);
    }

    @Test
    public void messagesOfAnotherKindShowTheirContentEvenWhenShorterThanTheNameOrNone() {
        int other = colleague("李四");
        int postId = post(1, 2, "我的说说", "2026-02-01 10:00:00");
        // The null case gets the earlier date, so the one-character message lists first. Both are
        // the colleague's actions on the admin's post.
        for (String content : new String[]{"好", null}) {
            JsonObject message = JsonParser.parseString("{UserID:1,Applicant:" + other + ",Type:2,OprationType:2,ReferenceID:"
                    + postId + ",AuditorsStatus:1,CompanyID:1,ApplyDate:'2026-02-0" + (content == null ? 2 : 3) + " 10:00:00'}").getAsJsonObject();
            // `addProperty` with a null string stores a JSON null under `OprationContent`.
            message.addProperty("OprationContent", content);
            server.insert("operations", message);
        }
        row(list(feed(1)), 0).findViewById(R.id.talk_heard_msg).performClick();
        ListView list = next(TalkMessageActivity.class).findViewById(R.id.all_gonggao_xlv);
        // Two messages plus the list's extra header and footer rows give 4.
        await(() -> list.getAdapter().getCount() == 4);
        idle();
        assertEquals("好", text(list.getChildAt(1), R.id.tv_title));
        // A message with no content shows an empty title.
        assertEquals("", text(list.getChildAt(2), R.id.tv_title));
    }

    @Test
    public void unreadMessagesBadgeTheTabAndTheFeedAndOpeningThemClearsTheBadge() {
        int other = colleague("李四");
        int talkPost = post(1, 2, "我的说说", "2026-02-01 10:00:00");
        int praisePost = post(1, 3, "我的表扬", "2026-02-02 10:00:00");
        like(talkPost, other, 2);
        like(praisePost, other, 3);
        commentAs(other, praisePost, "赞同");
        // A like on a Type 1 post is seeded too, yet the badges count only the other 3 actions.
        like(post(1, 1, "工作日志", "2026-02-01 09:00:00"), other, 1);
        MainActivity main = rankTab();
        BadgeView tabBadge = badge((View) main.findViewById(R.id.tv_entertainment_talk).getParent());
        await(() -> tabBadge.getBadgeCount() == 3);
        click(main, R.id.tv_entertainment_talk);
        TalkActivity talk = next(TalkActivity.class);
        // Only the talk and praise posts show, not the Type 1 one.
        awaitRows(talk, 2);
        BadgeView badge = badge(row(list(talk), 0));
        await(() -> badge.getBadgeCount() == 3);

        row(list(talk), 0).findViewById(R.id.talk_heard_msg).performClick();
        TalkMessageActivity messages = next(TalkMessageActivity.class);
        ListView list = messages.findViewById(R.id.all_gonggao_xlv);
        // Three messages plus 2 extra rows. They list newest first: the comment, then the praise
        // like, then the talk like.
        await(() -> list.getAdapter().getCount() == 5);
        idle();
        assertEquals("李四 评论了你的表扬", text(list.getChildAt(1), R.id.tv_title));
        assertEquals("赞同", text(list.getChildAt(1), R.id.tv_content));
        assertEquals("我的表扬", text(list.getChildAt(1), R.id.tv_plan));
        assertEquals("李四 给表扬点赞了", text(list.getChildAt(2), R.id.tv_title));
        assertEquals("李四 赞了你的说说", text(list.getChildAt(3), R.id.tv_title));
        // Opening the list marks all three of the admin's messages `AuditorsStatus` 3.
        await(() -> server.where("operations", o -> Server.num(o, "UserID") == 1 && Server.num(o, "AuditorsStatus") == 3).size() == 3);

        click(messages, R.id.iv_back);
        assertTrue(messages.isFinishing());
        // The header is looked up again after going back, and its badge must fall to 0.
        await(() -> badge(row(list(talk), 0)).getBadgeCount() == 0);
    }
}
