/*
 * Collects a score: Confirm accepts a whole number from 1 to 10, passes it to the MarkListener,
 * hides the soft keyboard and closes; any other entry passes a prompt to T.showShort and leaves
 * the dialog open. Cancel hides the keyboard and closes without calling the listener. The views
 * and click handlers exist only after onCreate.
 */
package com.tormeria.diligent.diligent.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.utils.common.T;

public class MarkDialog extends Dialog {

    EditText mInput;
    TextView mCancel;
    TextView mConfirm;
    private MarkListener mListener;

    public void setMarkListener(MarkListener mListener) {
        this.mListener = mListener;
    }

    public MarkDialog(Context context) {
        super(context, R.style.CompanyTypeDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mark);
        mInput = (EditText) findViewById(R.id.et_input);
        mCancel = (TextView) findViewById(R.id.tv_cancel);
        mConfirm = (TextView) findViewById(R.id.tv_confirm);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String numberStr = mInput.getText().toString();
                // Surrounding spaces are dropped; text that is still no whole number asks for the
                // score again.
                if (numberStr.trim().equals("")) {
                    T.showShort(getContext(), "请填写打分数");
                } else {
                    int number;
                    try {
                        // Text too large for an int, such as "99999999999", also throws here and
                        // gets the same prompt as text that is not a number.
                        number = Integer.parseInt(numberStr.trim());
                    } catch (NumberFormatException e) {
                        T.showShort(getContext(), "请填写打分数");
                        return;
                    }
                    // Zero and negatives share one message: "-3" and "0" both get "分数不能为0", "11"
                    // gets the maximum message, and "7" is accepted.
                    if (number <= 0)
                        T.showShort(getContext(), "分数不能为0");
                    else if (number > 10)
                        T.showShort(getContext(), "分数最高为10分");
                    else {
                        // With no listener set, the score is dropped but the dialog still closes.
                        if (mListener != null)
                            mListener.mark(number);
                        // The keyboard is hidden through the input's window token before the
                        // dialog is dismissed.
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
                        MarkDialog.this.dismiss();
                    }
                }
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
                MarkDialog.this.dismiss();
            }
        });
    }

    public interface MarkListener {
        void mark(int score);
    }
}
