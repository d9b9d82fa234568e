/*
 * Drives the score ranking and a colleague's score details through the UI, after seeding the
 * Server's "users" and "scores" tables with rows the screens then load. ranking() logs in as the
 * admin, follows the ranking tab to RankActivity2 and waits for its list adapter; the tests then
 * read the podium, the list and the help dialog, or click a row into RankDetailsActivity. The tall
 * screen qualifier gives the list room to lay out every seeded row, which the getChildAt calls
 * rely on.
 */
package com.tormeria.diligent.diligent.ui.activity.ranklist;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.tormeria.diligent.diligent.AppTest;
import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.ui.activity.MainActivity;
import com.tormeria.diligent.diligent.ui.widget.LineChartView;
import com.tormeria.diligent.server.Server;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The score ranking and a person's score details, from the ranking tab against the stand-in. */
@Config(qualifiers = "w360dp-h2000dp")
public class RankTest extends AppTest {

    /**
     * Inserts a user in enterprise 1, the admin's enterprise, and returns the id the Server
     * assigns.
     */
    private int colleague(String name, int score) {
        return server.insert("users", JsonParser.parseString("{EnterpriseBasicInfoID:1,TrueName:'" + name + "',UserScore:" + score + "}").getAsJsonObject());
    }

    /** A score log of the user, days before today. */
    private void score(int userId, int amount, int fromType, int daysAgo) {
        // Keeps the current time of day and moves only the date, so daysAgo 0 is today and 2 is
        // two days back.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        server.insert("scores", JsonParser.parseString("{UserID:" + userId + ",Score:" + amount + ",ScoreFromType:" + fromType
                + ",CreateDate:'" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(day.getTime()) + "'}").getAsJsonObject());
    }

    /**
     * Returns only once the adapter is set, and idle() runs the pending main-looper work so rows
     * are laid out before any test reads them.
     */
    private RankActivity2 ranking() {
        MainActivity main = loginToMain(ADMIN_PHONE, ADMIN_PASSWORD);
        click(main, R.id.tab_ranklist);
        click(main, R.id.tv_entertainment_rank);
        RankActivity2 rank = next(RankActivity2.class);
        ListView list = rank.findViewById(R.id.rank_list_lv);
        await(() -> list.getAdapter() != null);
        idle();
        return rank;
    }

    @Test
    public void rankingShowsThePodiumMyRankTheHelpAndOpensAPersonsDetails() {
        // Gives the admin (user 1) 20 so it ranks second, between 30 and 10.
        server.byId("users", 1).addProperty("UserScore", 20);
        int first = colleague("李四", 30);
        colleague("王五", 10);
        colleague("赵六", 5);
        // The 99-point user is moved to enterprise 2; the podium still starts at 30, so other
        // enterprises are left out of the ranking.
        server.byId("users", colleague("别家", 99)).addProperty("EnterpriseBasicInfoID", 2);
        RankActivity2 rank = ranking();
        assertEquals("NO.1 李四", text(rank, R.id.rank_list_no1_name_tv));
        assertEquals("30", text(rank, R.id.rank_list_no1_score_tv));
        assertEquals("NO.2 管理员", text(rank, R.id.rank_list_no2_name_tv));
        assertEquals("NO.3 王五", text(rank, R.id.rank_list_no3_name_tv));
        assertEquals("10", text(rank, R.id.rank_list_no3_score_tv));
        // This label puts the space after "NO." and none before the name, unlike the podium
        // labels.
        assertEquals("NO. 2管理员", text(rank, R.id.rank_list_my_num_tv));
        assertEquals("20", text(rank, R.id.rank_list_my_score_tv));
        ListView list = rank.findViewById(R.id.rank_list_lv);
        // The list holds all four ranked users, podium included: 李四, admin, 王五, then 赵六 at index
        // 3.
        assertEquals(4, list.getAdapter().getCount());
        View last = list.getChildAt(3);
        assertEquals("NO.4 赵六", ((TextView) last.findViewById(R.id.rank_geren_name)).getText().toString());
        assertEquals("总经办", ((TextView) list.getChildAt(1).findViewById(R.id.rank_geren_depart)).getText().toString());

        click(rank, R.id.rank_list_from_iv);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.findViewById(R.id.dialog_update_pw_quxiao).performClick();
        assertFalse(help.isShowing());

        // Row 0 is the top scorer, so the details screen must get that user's id as its "userId"
        // extra.
        list.performItemClick(list.getChildAt(0), 0, 0);
        RankDetailsActivity details = next(RankDetailsActivity.class);
        assertEquals(first, details.getIntent().getIntExtra("userId", 0));
        await(() -> "李四".equals(text(details, R.id.tv_true_name)));
    }

    @Test
    public void scoreDetailsSayWhenTheyCannotBeLoaded() throws Exception {
        colleague("李四", 10);
        ListView list = ranking().findViewById(R.id.rank_list_lv);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Stopped after the click and before the details screen starts, so its load fails.
        Server.stop();
        try {
            next(RankDetailsActivity.class);
            awaitToast("网络连接失败,请检查网络");
        } finally {
            // Restarts in finally so the server field holds a running Server even when the toast
            // never appears.
            server = Server.start();
        }
    }

    @Test
    public void scoreDetailsShowTotalsTheSevenDayLineAndThePieBySource() {
        // Seeds +3 (type 2) today, +5 (type 1) two days back, +4 (type 3) ten days back and -2
        // (type 5) today.
        int other = colleague("李四", 10);
        score(other, 3, 2, 0);
        score(other, 5, 1, 2);
        score(other, 4, 3, 10);
        score(other, -2, 5, 0);
        RankActivity2 rank = ranking();
        ListView list = rank.findViewById(R.id.rank_list_lv);
        list.performItemClick(list.getChildAt(0), 0, 0);
        RankDetailsActivity details = next(RankDetailsActivity.class);
        await(() -> "李四".equals(text(details, R.id.tv_true_name)));
        // The total is the stored UserScore of 10, not the sum of the logs.
        assertEquals("10", text(details, R.id.tv_score));
        // Today shows 3, not 3 - 2 = 1, so the negative log is left out of today's figure.
        assertEquals("3", text(details, R.id.tv_score_today));
        // Income counts every positive log, the one from ten days back included: 3 + 5 + 4 = 12;
        // the -2 becomes an outlay of 2.
        assertEquals("收入：12", text(details, R.id.tv_income));
        assertEquals("支出：2", text(details, R.id.tv_out_pay));

        LineChartView line = details.findViewById(R.id.lineChart);
        Canvas canvas = new Canvas(Bitmap.createBitmap(700, 300, Bitmap.Config.ARGB_8888));
        line.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        List<String> texts = new ArrayList<>();
        // Collects every text the chart drew, in drawing order: seven date labels, then seven
        // values.
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            texts.add(drawn.getDrawnTextEvent(i).text);
        }
        List<String> expected = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -6);
        for (int i = 0; i < 7; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            expected.add(new SimpleDateFormat("MM.dd").format(day.getTime()));
        }
        // One value per day, oldest first: index 4 is two days back (5), index 6 is today (3,
        // again without the -2).
        expected.addAll(List.of("0", "0", "0", "0", "5", "0", "3"));
        assertEquals(expected, texts);
        // Event 13 is today's value, drawn at the seventh of eight equal steps; width / 8 is
        // integer division.
        assertEquals(7 * (line.getWidth() / 8), drawn.getDrawnTextEvent(13).x, 0);

        // Only the three positive sources get slices; the first, source type 1, holds 5.
        List<SliceValue> slices = ((PieChartView) details.findViewById(R.id.pieChart)).getPieChartData().getValues();
        assertEquals(3, slices.size());
        assertEquals(5f, slices.get(0).getValue(), 0);
        LinearLayout legend = details.findViewById(R.id.pie_desc_layout);
        assertEquals(3, legend.getChildCount());
        // The legend follows source types 1, 2, 3 with their sums 5, 3 and 4.
        assertEquals("日志 得分5", ((TextView) legend.getChildAt(0).findViewById(R.id.tv_pie_score)).getText().toString());
        assertEquals("说说 得分3", ((TextView) legend.getChildAt(1).findViewById(R.id.tv_pie_score)).getText().toString());
        assertEquals("表扬 得分4", ((TextView) legend.getChildAt(2).findViewById(R.id.tv_pie_score)).getText().toString());
    }

    @Test
    public void sevenDaysWithoutScoresLieOnTheBaseline() {
        colleague("李四", 10);
        RankActivity2 rank = ranking();
        ListView list = rank.findViewById(R.id.rank_list_lv);
        list.performItemClick(list.getChildAt(0), 0, 0);
        RankDetailsActivity details = next(RankDetailsActivity.class);
        await(() -> "李四".equals(text(details, R.id.tv_true_name)));
        LineChartView line = details.findViewById(R.id.lineChart);
        Canvas canvas = new Canvas(Bitmap.createBitmap(700, 300, Bitmap.Config.ARGB_8888));
        line.draw(canvas);
        // With no logs every point lies at zero, drawn a sixth of the height (integer division)
        // above the bottom; the eighth circle drawn is checked.
        assertEquals(line.getHeight() - line.getHeight() / 6, shadowOf(canvas).getDrawnCircle(7).centerY, 0);
    }
}
