/*
 * Screen for writing a plan and summary for the current period and a plan for the next one, where
 * the period (year, month, week or day) comes from the planType intent extra. initData fills the
 * three date labels, then setPlan fetches existing records, fills the three text fields and styles
 * the panels through setTitle. On confirm, clickConfirm sends an insert or an update per record
 * through insertPlan or updatePlan, counting outstanding requests in mSaving so the page closes
 * only after every request of that click succeeds. calePlanTime supplies the period date sent with
 * inserts.
 */
package com.tormeria.diligent.diligent.ui.activity.worklog;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.BaseWork;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.activity.BaseActivity;
import com.tormeria.diligent.diligent.utils.common.T;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 写工作计划页面
 */
public class NewWriteTaskActivity extends BaseActivity {

    @InjectView(R.id.layout_1)
    RelativeLayout mLayout1;
    @InjectView(R.id.layout_2)
    RelativeLayout mLayout2;
    @InjectView(R.id.layout_3)
    RelativeLayout mLayout3;
    @InjectView(R.id.iv_plan_1)
    ImageView mIcon1;
    @InjectView(R.id.iv_plan_2)
    ImageView mIcon2;
    @InjectView(R.id.iv_plan_3)
    ImageView mIcon3;
    @InjectView(R.id.tv_plan_title_1)
    TextView mTitle1;
    @InjectView(R.id.tv_plan_title_2)
    TextView mTitle2;
    @InjectView(R.id.tv_plan_title_3)
    TextView mTitle3;
    @InjectView(R.id.et_plan_1)
    EditText mContent1;
    @InjectView(R.id.et_plan_2)
    EditText mContent2;
    @InjectView(R.id.et_plan_3)
    EditText mContent3;
    @InjectView(R.id.tv_plan_1)
    TextView mDate1;
    @InjectView(R.id.tv_plan_2)
    TextView mDate2;
    @InjectView(R.id.tv_plan_3)
    TextView mDate3;
    @InjectView(R.id.tv_confirm)
    TextView mConfirm;
    /**
     * Record for the current period, holding both plan content and summary; it starts from the
     * WorkTask extra and may be replaced by setPlan, and whether it is set decides update versus
     * insert on confirm.
     */
    private BaseWork mTodayWork;
    /**
     * Record for the next period; only setPlan sets it, so without a matching server result
     * confirm inserts a new one.
     */
    private BaseWork mTomorrowWork;
    /**
     * Defaults to 4 when the intent has no planType; a value outside 1 to 4 matches no switch
     * case, leaving titles and dates as the layout has them and calePlanTime unshifted.
     */
    private int planType;//计划类型：1年 2月 3周 4日
    /**
     * Reset by clickConfirm, raised by each request and lowered only on success, so after a
     * failure it stays above zero and a sibling request's success cannot close the page.
     */
    private int mSaving;//本次保存中未成功的请求数

    @Override
    protected int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_new_write_task;
    }

    /**
     * Closes without saving; anything typed is discarded.
     */
    @Override
    public void clickBack(View v) {
        finish();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Read before setPlan runs, so the extra decides update versus insert whenever the fetch
        // returns a record count other than one or two.
        mTodayWork = (BaseWork) getIntent().getSerializableExtra("WorkTask");
        planType = getIntent().getIntExtra("planType", 4);
        // setDate runs before the fetch, so the date labels appear even if the request in setPlan
        // fails.
        setDate();
        setPlan();
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Reached through the listener that the injector attaches to the confirm view.
     */
    @OnClick(R.id.tv_confirm)
    public void clickConfirm() {
        // Trims, drops carriage returns and turns each newline into the two characters backslash
        // and n; typed "a", CRLF, "b" is sent as four characters: a, backslash, n, b.
        String content1 = mContent1.getText().toString().trim().replace("\r", "").replace("\n", "\\n");
        String content2 = mContent2.getText().toString().trim().replace("\r", "").replace("\n", "\\n");
        String content3 = mContent3.getText().toString().trim().replace("\r", "").replace("\n", "\\n");

        // With all three fields empty only a toast is shown: no request is sent and mSaving is not
        // touched.
        if (content1.equals("") && content2.equals("") && content3.equals("")) {
            t("总得保存点东西吧");
        } else {
            // Cleared before any request so that a count left over from an earlier failed attempt
            // does not block finishing.
            mSaving = 0;
            // Plan and summary share one record, so either being non-empty saves both, with the
            // blank one sent as an empty string.
            if (!content1.equals("") || !content2.equals("")) {
                if (mTodayWork == null) {
                    insertPlan(content1, content2, false);//本期计划+总结
                } else {
                    updatePlan(mTodayWork.getUserJournalID(), content1, content2);//更新
                }
            }
            // The next-period field is saved as its own record, so one click can issue two
            // requests; the page closes once both succeed, and a failure keeps it open.
            if (!content3.equals("")) {
                if (mTomorrowWork == null) {
                    // Next-period records never carry a summary, hence the empty summary.
                    insertPlan(content3, "", true);//下期计划
                } else {
                    updatePlan(mTomorrowWork.getUserJournalID(), content3, "");
                }
            }
        }
    }


//      ***************************  private method   ***************************

    /**
     * 设置标题
     */
    private void setTitle() {
        // Titles depend only on the period; styling is derived from each field's text at call
        // time, which is after setPlan filled them: an empty field gets bg_3 with a green icon, a
        // filled one bg_1 with a gray one. It runs only after a successful fetch, so styling does
        // not follow later typing.
        switch (planType) {
            case 4:
                mTitle1.setText("日计划");
                mTitle2.setText("日总结");
                mTitle3.setText("日计划");
                if (mContent1.getText().toString().equals("")) {
                    mLayout1.setBackgroundResource(R.drawable.xml_write_task_bg_3);
                    mIcon1.setImageResource(R.drawable.today_green_b);
                } else {
                    mLayout1.setBackgroundResource(R.drawable.xml_write_task_bg_1);
                    mIcon1.setImageResource(R.drawable.today_gray_b);
                }
                if (mContent2.getText().toString().equals("")) {
                    mLayout2.setBackgroundResource(R.drawable.xml_write_task_bg_3);
                    mIcon2.setImageResource(R.drawable.today_green_b);
                } else {
                    mLayout2.setBackgroundResource(R.drawable.xml_write_task_bg_1);
                    mIcon2.setImageResource(R.drawable.today_gray_b);
                }
                if (mContent3.getText().toString().equals("")) {
                    mLayout3.setBackgroundResource(R.drawable.xml_write_task_bg_3);
                    // The third panel takes the next-period icon set rather than the
                    // current-period one used for the first two.
                    mIcon3.setImageResource(R.drawable.next_green_m);
                } else {
                    mLayout3.setBackgroundResource(R.drawable.xml_write_task_bg_1);
                    mIcon3.setImageResource(R.drawable.next_gray_m);
                }
                break;
            case 3:
                mTitle1.setText("周计划");
                mTitle2.setText("周总结");
                mTitle3.setText("周计划");
                if (mContent1.getText().toString().equals("")) {
                    mLayout1.setBackgroundResource(R.drawable.xml_write_task_bg_3);
                    mIcon1.setImageResource(R.drawable.today_green_b);
                } else {
                    mLayout1.setBackgroundResource(R.drawable.xml_write_task_bg_1);
                    mIcon1.setImageResource(R.drawable.today_gray_b);
                }
                if (mContent2.getText().toString().equals("")) {
                    mLayout2.setBackgroundResource(R.drawable.xml_write_task_bg_3);
                    mIcon2.setImageResource(R.drawable.today_green_b);
                } else {
                    mLayout2.setBackgroundResource(R.drawable.xml_write_task_bg_1);
                    mIcon2.setImageResource(R.drawable.today_gray_b);
                }
                if (mContent3.getText().toString().equals("")) {
                    mLayout3.setBackgroundResource(R.drawable.xml_write_task_bg_3);
                    mIcon3.setImageResource(R.drawable.next_green);
                } else {
                    mLayout3.setBackgroundResource(R.drawable.xml_write_task_bg_1);
                    mIcon3.setImageResource(R.drawable.next_gray);
                }
                break;
            case 2:
                mTitle1.setText("月计划");
                mTitle2.setText("月总结");
                mTitle3.setText("月计划");
                if (mContent1.getText().toString().equals("")) {
                    mLayout1.setBackgroundResource(R.drawable.xml_write_task_bg_3);
                    mIcon1.setImageResource(R.drawable.today_green_b);
                } else {
                    mLayout1.setBackgroundResource(R.drawable.xml_write_task_bg_1);
                    mIcon1.setImageResource(R.drawable.today_gray_b);
                }
                if (mContent2.getText().toString().equals("")) {
                    mLayout2.setBackgroundResource(R.drawable.xml_write_task_bg_3);
                    mIcon2.setImageResource(R.drawable.today_green_b);
                } else {
                    mLayout2.setBackgroundResource(R.drawable.xml_write_task_bg_1);
                    mIcon2.setImageResource(R.drawable.today_gray_b);
                }
                if (mContent3.getText().toString().equals("")) {
                    mLayout3.setBackgroundResource(R.drawable.xml_write_task_bg_3);
                    mIcon3.setImageResource(R.drawable.next_green);
                } else {
                    mLayout3.setBackgroundResource(R.drawable.xml_write_task_bg_1);
                    mIcon3.setImageResource(R.drawable.next_gray);
                }
                break;
            case 1:
                mTitle1.setText("年计划");
                mTitle2.setText("年总结");
                mTitle3.setText("年计划");
                if (mContent1.getText().toString().equals("")) {
                    mLayout1.setBackgroundResource(R.drawable.xml_write_task_bg_3);
                    mIcon1.setImageResource(R.drawable.today_green_b);
                } else {
                    mLayout1.setBackgroundResource(R.drawable.xml_write_task_bg_1);
                    mIcon1.setImageResource(R.drawable.today_grey);
                }
                if (mContent2.getText().toString().equals("")) {
                    mLayout2.setBackgroundResource(R.drawable.xml_write_task_bg_3);
                    mIcon2.setImageResource(R.drawable.today_green_b);
                } else {
                    mLayout2.setBackgroundResource(R.drawable.xml_write_task_bg_1);
                    mIcon2.setImageResource(R.drawable.today_grey);
                }
                if (mContent3.getText().toString().equals("")) {
                    mLayout3.setBackgroundResource(R.drawable.xml_write_task_bg_3);
                    mIcon3.setImageResource(R.drawable.next_green_m);
                } else {
                    mLayout3.setBackgroundResource(R.drawable.xml_write_task_bg_1);
                    mIcon3.setImageResource(R.drawable.next_gray_m);
                }
                break;
        }
    }

    /**
     * 设置下面三个计划的显示时间
     */
    private void setDate() {
        // Both current-period labels read the same instant; the third advances that calendar by
        // one period, and Calendar.add carries into larger fields, so adding a month in December
        // yields January of the following year.
        switch (planType) {
            case 4:
                SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
                Calendar cale = Calendar.getInstance();
                mDate1.setText(df.format(cale.getTime()));
                mDate2.setText(df.format(cale.getTime()));

                cale.add(Calendar.DAY_OF_YEAR, 1);

                mDate3.setText(df.format(cale.getTime()));
                break;
            case 3:
                Calendar calendar = Calendar.getInstance();
                // WEEK_OF_YEAR follows the default locale's week rules, so the number can differ
                // between locales for the same day.
                mDate1.setText(String.format("第%s周", calendar.get(Calendar.WEEK_OF_YEAR)));
                mDate2.setText(String.format("第%s周", calendar.get(Calendar.WEEK_OF_YEAR)));

                calendar.add(Calendar.WEEK_OF_YEAR, 1);

                mDate3.setText(String.format("第%s周", calendar.get(Calendar.WEEK_OF_YEAR)));
                break;
            case 2:
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
                Calendar ca = Calendar.getInstance();
                mDate1.setText(format.format(ca.getTime()));
                mDate2.setText(format.format(ca.getTime()));

                ca.add(Calendar.MONTH, 1);
                mDate3.setText(format.format(ca.getTime()));
                break;
            case 1:
                Calendar ca1 = Calendar.getInstance();
                mDate1.setText(String.format("%s年", ca1.get(Calendar.YEAR)));
                mDate2.setText(String.format("%s年", ca1.get(Calendar.YEAR)));

                ca1.add(Calendar.YEAR, 1);

                mDate3.setText(String.format("%s年", ca1.get(Calendar.YEAR)));
                break;
        }
    }

    /**
     * 查询出计划总结的内容，填充页面
     */
    private void setPlan() {
        // The dialog is hidden again in both the success and failure callbacks.
        showDialog();

        Map<String, String> map = Http.convertMap(new String[]{"UserID", "PlanType"},
                UserManager.getUser().getUserID() + "",
                planType + "");

        mHttp.requestStream(map, "uc.user.getmythisandnextjournal", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                hideDialog();
                List<BaseWork> datas = new ArrayList<>();
                // Records are parsed from the result array into the list, which starts empty, so a
                // missing array leaves zero records.
                Http.convertList(jsonObject.optJSONArray("result"), BaseWork.class, datas);
                if (datas != null) {
                    // One record is classified by its adjust score, 1 for the current period and 2
                    // for the next; two records are taken in order as current then next; any other
                    // count leaves both fields as they were.
                    if (datas.size() == 1) {
                        BaseWork work = datas.get(0);
                        if (work.getAdjustScore() == 1) {
                            mTodayWork = work;
                        } else if (work.getAdjustScore() == 2) {
                            mTomorrowWork = work;
                        }
                    } else if (datas.size() == 2) {
                        mTodayWork = datas.get(0);
                        mTomorrowWork = datas.get(1);
                    }
                }
                // Fields are filled only from records that exist, so a period with no record keeps
                // an empty field.
                if (mTodayWork != null) {
                    mContent1.setText(mTodayWork.getUserJournalContent());
                    mContent2.setText(mTodayWork.getJournalSummary());
                }
                if (mTomorrowWork != null) {
                    mContent3.setText(mTomorrowWork.getUserJournalContent());
                }
                // Styling must follow the fills above, because setTitle reads the text fields to
                // choose each panel's look.
                setTitle();
            }
        }, new Http.Failure() {
            @Override
            public void failure(String msg) {
                // On failure setTitle is skipped, so titles and panel styling stay as the layout
                // declares them.
                hideDialog();
                T.showShort(mContext, "网络读取失败，请重新请求");
            }

        });
    }

    /**
     * 新建计划
     * next: true，是下期计划，content是下期计划，summary为空
     * next: false，是本期计划，content是本期计划，summary是本期总结
     */
    private void insertPlan(String content, String summary, boolean next) {

        showDialog();
        // Confirm is disabled before sending so that another tap cannot start duplicate requests;
        // setBackground needs API 16, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mConfirm.setBackground(null);
        }
        mConfirm.setEnabled(false);
        // Counted before the request starts, so when one click sends two requests the first
        // success sees 1 left and does not finish.
        mSaving++;

        // Values match keys by position: UserID, CompanyID taken from the user's enterprise id,
        // the fixed title 日志, content, planType, the period date from calePlanTime, the fixed Type
        // 1, and summary.
        Map<String, String> map = Http.convertMap(
                new String[]{"UserID", "CompanyID", "UserJournalTitle", "UserJournalContent", "PlanType", "PlanDate", "Type", "JournalSummary"},
                UserManager.getUser().getUserID() + "",
                UserManager.getUser().getEnterpriseBasicInfoID() + "",
                "日志", content, planType + "", calePlanTime(next), "1", summary);

        mHttp.requestStream(map, "uc.user.insertuserjournal", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                // Only the last successful request of the click closes the page; the dialog stays
                // up until then.
                if (--mSaving == 0) {
                    finish();
                }
            }
        }, new Http.Failure() {
            @Override
            public void failure(String msg) {
                // Shows the server's message and re-enables confirm for a retry; mSaving is left
                // raised and clickConfirm resets it on the next attempt.
                t(msg);
                hideDialog();
                mConfirm.setEnabled(true);
            }
        });
    }

    /**
     * 更新文件内容
     */
    private void updatePlan(int userJournalID, String content, String summary) {

        showDialog();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mConfirm.setBackground(null);
        }
        mConfirm.setEnabled(false);
        mSaving++;

        // Only the id, content and summary are sent; no period type or date is included, unlike in
        // insertPlan.
        Map<String, String> map = Http.convertMap(
                new String[]{"UserJournalID", "UserJournalContent", "JournalSummary"},
                userJournalID + "", content, summary);

        mHttp.requestStream(map, "uc.user.updateuserjournal", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                // Shares the counter with insertPlan, so an update and an insert from the same
                // click finish the page together.
                if (--mSaving == 0) {
                    finish();
                }
            }
        }, new Http.Failure() {
            @Override
            public void failure(String msg) {
                t(msg);
                hideDialog();
                mConfirm.setEnabled(true);
            }
        });
    }

    /**
     * 计算时间
     */
    private String calePlanTime(boolean next) {
        // Returns today as yyyy-MM-dd, or with next true the date one period ahead; for example
        // planType 3 with next true gives today plus seven days, and planType 2 gives the same day
        // of next month.
        String time;
        Calendar calendar = Calendar.getInstance();
        if (next) {//下期
            switch (planType) {
                case 2:
                    calendar.add(Calendar.MONTH, 1);
                    break;
                case 3:
                    calendar.add(Calendar.WEEK_OF_YEAR, 1);
                    break;
                case 1:
                    calendar.add(Calendar.YEAR, 1);
                    break;
                case 4:
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                    break;
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            time = dateFormat.format(calendar.getTime());
        } else {//本期
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            time = dateFormat.format(calendar.getTime());
        }
        return time;
    }
}
