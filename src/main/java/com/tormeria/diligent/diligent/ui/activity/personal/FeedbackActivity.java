/*
 * Collects up to 200 characters of feedback text and a type chosen by a radio button, then posts
 * them to uc.user.insertfeedback. The activity is its own TextWatcher, so the counter label
 * follows the text as the user types. The confirm button rejects empty text before confirmFeedback
 * sends the request. On success startFinish goes to FeedbackSuccessActivity; on failure the error
 * string is passed to t.
 */
package com.tormeria.diligent.diligent.ui.activity.personal;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.activity.BaseActivity;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.util.Map;

import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements TextWatcher {

    private RadioButton mIdea_rb;
    private EditText mFeedback_et;
    private TextView mFeedbackLength_tv;
    private TextView mConfirm_tv;
    /**
     * Length limit used in two places: the LengthFilter on the input and the number after the
     * slash in the counter label. Changing it here changes both.
     */
    private int mFeedbackLength = 200;

    @Override
    protected void initView() {
        mIdea_rb = f(R.id.rb_feedback_idea);
        mFeedback_et = f(R.id.et_feedback);
        mFeedbackLength_tv = f(R.id.tv_feedback_length);
        mConfirm_tv = f(R.id.tv_personal_feedback_confirm);
    }

    @Override
    protected void initEvent() {
        mFeedback_et.addTextChangedListener(this);
        mConfirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only completely empty text is rejected. Text made only of spaces still passes
                // and is sent.
                if (mFeedback_et.getText().toString().isEmpty()) {
                    t("提交的内容不能为空");
                } else {
                    confirmFeedback();
                }
            }
        });
    }

    @Override
    protected void initData() {
        mFeedbackLength_tv.setText(0 + "/" + mFeedbackLength);
        // The LengthFilter stops input beyond the limit, so with 200 the counter tops out at
        // 200/200.
        mFeedback_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mFeedbackLength)});
    }

    @Override
    protected int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }


    private void confirmFeedback() {
        String userID = UserManager.getUser().getUserID() + "";
        String type;
        // A checked idea button gives type "1". Any other state, including neither button checked,
        // gives "2".
        if (mIdea_rb.isChecked()) {
            type = "1";
        } else {
            type = "2";
        }
        String contents = mFeedback_et.getText().toString();
        // The five keys are listed in the same order as the five values after them. WebCategoryID
        // is always "2", and CompanyID is the user's enterprise ID as a string.
        Map<String, String> map = Http.convertMap(new String[]{"UserID", "Type", "Contents", "CompanyID", "WebCategoryID"},
                userID, type, contents, UserManager.getUser().getEnterpriseBasicInfoID() + "", "2");
        mHttp.requestStream(map, "uc.user.insertfeedback", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                startFinish(FeedbackSuccessActivity.class);
            }
        }, new Http.Failure() {
            @Override
            public void failure(String error) {
                t(error);
            }
        });

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts the characters of the whole current text, so after typing "hello" the label reads
        // 5/200.
        int length = s.toString().length();
        mFeedbackLength_tv.setText(length + "/" + mFeedbackLength);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
