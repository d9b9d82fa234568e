/*
 * Shows one user's score breakdown, with the user id taken from the launching intent's "userId"
 * extra. initData fetches the details once. On success it fills the header texts and avatar, then
 * builds a line chart of daily scores in setDetails and a pie chart with a matching legend in
 * setPie. Both read the ScoreDetails stored in mScoreDetails. A date parse failure stops the work
 * before the pie is built.
 */
package com.tormeria.diligent.diligent.ui.activity.ranklist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.ScoreDetails;
import com.tormeria.diligent.diligent.bean.ScoreProportion;
import com.tormeria.diligent.diligent.bean.SevenDayScore;
import com.tormeria.diligent.diligent.ui.activity.BaseActivity;
import com.tormeria.diligent.diligent.ui.widget.CircleImageView;
import com.tormeria.diligent.diligent.ui.widget.LineChartView;
import com.tormeria.diligent.diligent.utils.Contant;
import com.tormeria.diligent.diligent.utils.http.Http;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import org.json.JSONObject;

public class RankDetailsActivity extends BaseActivity {
    LineChartView mLineChartView;
    PieChartView mPieChartView;
    TextView mScoreToday;
    TextView mTrueName;
    CircleImageView mHeadimg;
    TextView mInCome;
    TextView mOutPay;
    TextView mScore;
    ImageView mBack;
    LinearLayout mPieDescLayout;
    /**
     * Set only by a successful response; setDetails and setPie both read it and so must run after
     * it is assigned.
     */
    private ScoreDetails mScoreDetails;

    @Override
    protected void initView() {
        mLineChartView = f(R.id.lineChart);
        mPieChartView = f(R.id.pieChart);
        mScore = f(R.id.tv_score);
        mScoreToday = f(R.id.tv_score_today);
        mTrueName = f(R.id.tv_true_name);
        mHeadimg =  f(R.id.iv_headimg);
        mInCome = f(R.id.tv_income);
        mOutPay = f(R.id.tv_out_pay);
        mBack = f(R.id.iv_back);
        mPieDescLayout = f(R.id.pie_desc_layout);

    }

    @Override
    protected void initEvent() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RankDetailsActivity.this.finish();
            }
        });
    }

    @Override
    protected int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_rank_details;
    }

    @Override
    protected void initData() {
        // A missing extra defaults to 0, which is still sent as the UserID.
        int userId = getIntent().getIntExtra("userId", 0);
        mHttp.requestStream(Http.convertMap(new String[]{"UserID"},userId+""),
                "uc.user.getuserscoredetaillog", new Http.SuccessJson() {
                    @Override
                    public void success(JSONObject response) {
                        try {
                            mScoreDetails = Http.convertBean(response, ScoreDetails.class);
                            // Numeric fields are turned into text by string concatenation.
                            mScore.setText(""+mScoreDetails.getUserScore());
                            mScoreToday.setText(""+mScoreDetails.getTodayScore());
                            mTrueName.setText(mScoreDetails.getTrueName());
                            mInCome.setText("收入："+ mScoreDetails.getUserIncome() );
                            mOutPay.setText("支出："+ mScoreDetails.getUserOutPay());
                            // The avatar path from the response is appended to the IMAGE_LOAD
                            // base.
                            ImageLoader.getInstance().displayImage(Contant.Http.IMAGE_LOAD+mScoreDetails.getUserFace(),mHeadimg);
                            // Order matters: a ParseException from setDetails jumps to the catch,
                            // so setPie is skipped while the texts above stay filled.
                            setDetails();
                            setPie();

                        } catch (ParseException e) {
                            // The exception is only logged; the user sees no error.
                            e.printStackTrace();
                        }
                    }
                }, new Http.Failure() {
                    @Override
                    public void failure(String error) {
                        t(error);
                    }
                });
    }

    private void setPie() {
        // Each entry becomes one slice valued by its score plus one legend row appended to
        // mPieDescLayout.
        List<ScoreProportion> list = mScoreDetails.getScoreProportion();
        List<SliceValue> values = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (ScoreProportion s : list) {
            SliceValue value = new SliceValue();
            value.setValue(s.getUserTypeScore());
            // Types 1 to 4 have fixed labels and colours; any other type falls to the default
            // label and colour. The same colour is used for the slice and its legend swatch so
            // they match.
            switch (s.getScoreFromType()) {
                case 1:
                    value.setLabel("日志");
                    value.setColor(0xFFF0A856);
                    values.add(value);

                    // Inflated with attachToRoot false so the layout params come from
                    // mPieDescLayout, then added explicitly.
                    View v1 = inflater.inflate(R.layout.view_pie_desc, mPieDescLayout, false);
                    View color1 = v1.findViewById(R.id.color_pie);
                    TextView score1 = (TextView) v1.findViewById(R.id.tv_pie_score);
                    color1.setBackgroundColor(0xFFF0A856);
                    score1.setText("日志 得分" + s.getUserTypeScore());
                    mPieDescLayout.addView(v1);

                    break;
                case 2:
                    value.setLabel("说说");
                    value.setColor(0xFF7D81BE);
                    values.add(value);

                    View v2 = inflater.inflate(R.layout.view_pie_desc, mPieDescLayout, false);
                    View color2 = v2.findViewById(R.id.color_pie);
                    TextView score2 = (TextView) v2.findViewById(R.id.tv_pie_score);
                    color2.setBackgroundColor(0xFF7D81BE);
                    score2.setText("说说 得分" + s.getUserTypeScore());
                    mPieDescLayout.addView(v2);

                    break;
                case 3:
                    value.setLabel("表扬");
                    value.setColor(0xFF87D76D);
                    values.add(value);

                    View v3 = inflater.inflate(R.layout.view_pie_desc, mPieDescLayout, false);
                    View color3 = v3.findViewById(R.id.color_pie);
                    TextView score3 = (TextView) v3.findViewById(R.id.tv_pie_score);
                    color3.setBackgroundColor(0xFF87D76D);
                    score3.setText("表扬 得分" + s.getUserTypeScore());
                    mPieDescLayout.addView(v3);
                    break;
                case 4:
                    value.setLabel("任务");
                    value.setColor(0xFFFE3E89);
                    values.add(value);

                    View v4 = inflater.inflate(R.layout.view_pie_desc, mPieDescLayout, false);
                    View color4 = v4.findViewById(R.id.color_pie);
                    TextView score4 = (TextView) v4.findViewById(R.id.tv_pie_score);
                    color4.setBackgroundColor(0xFFFE3E89);
                    score4.setText("任务 得分" + s.getUserTypeScore());
                    mPieDescLayout.addView(v4);
                    break;
                default:
                    value.setLabel("其他");
                    value.setColor(0xFFFDCC0E);
                    values.add(value);

                    View v5 = inflater.inflate(R.layout.view_pie_desc, mPieDescLayout, false);
                    View color5 = v5.findViewById(R.id.color_pie);
                    TextView score5 = (TextView) v5.findViewById(R.id.tv_pie_score);
                    color5.setBackgroundColor(0xFFFDCC0E);
                    score5.setText("其他 得分" + s.getUserTypeScore());
                    mPieDescLayout.addView(v5);
                    break;
            }

        }

        // Slice sizes follow each value relative to their sum; the white centre circle at 0.40
        // scale turns the pie into a ring.
        PieChartData pieChartData = new PieChartData();
        pieChartData.setValues(values);
        pieChartData.setHasLabels(true);
        pieChartData.setCenterCircleColor(0xFFFFFFFF);
        pieChartData.setHasCenterCircle(true);
        pieChartData.setCenterCircleScale(0.40f);


        mPieChartView.setPieChartData(pieChartData);

        // Rotation is turned off so the chart cannot be spun by touch.
        mPieChartView.setChartRotationEnabled(false);


    }

    /**
     * Walks the list from its last entry back to the first, so the chart receives points in
     * reverse of the response order.
     */
    private void setDetails() throws ParseException{
        List<LineValue>lineValues = new ArrayList<>();
        List<SevenDayScore> list = mScoreDetails.getSevenDayScore();
        // Dates arrive as year/month/day with slashes; each is parsed and reformatted to
        // month.day, dropping the year. A string that does not match throws ParseException, which
        // the caller catches.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat labelFormat = new SimpleDateFormat("MM.dd");
        for(int i=list.size()-1;i>=0;i--){
            SevenDayScore s = list.get(i);
            LineValue lineValue = new LineValue();
            lineValue.setScore(s.getEveryDayScore());
            Date date = dateFormat.parse(s.getEveryDayDate());

            lineValue.setLabel(labelFormat.format(date));
            lineValues.add(lineValue);
        }
        mLineChartView.setLineData(lineValues);
        // Index 6 is the last point only when the list has seven entries.
        mLineChartView.setCurrentPosition(6);
    }
}
