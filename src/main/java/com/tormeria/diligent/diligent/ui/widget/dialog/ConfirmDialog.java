/*
 * Shows a message in the dialog_send_phone layout with OK and Cancel; OK calls succ and Cancel
 * calls fail on the registered OnConfirm, and nothing happens when none is set. Neither button
 * closes the dialog in this class.
 */
package com.tormeria.diligent.diligent.ui.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;

/**
 * Silences the fragment lint check, because the only constructor takes a Context and the text.
 */
@SuppressLint("ValidFragment")
public class ConfirmDialog extends BaseDialog {
    private TextView mOk;
    private TextView mCancel;
    private TextView mText;
    private OnConfirm confirm;
    private String text;

    public ConfirmDialog(Context context, String text) {
        super(context);
        this.text = text;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dialog_send_phone;
    }

    @Override
    protected void initView(View v) {
        mOk = (TextView) v.findViewById(R.id.tv_ok);
        mCancel = (TextView) v.findViewById(R.id.tv_cancel);
        mText = (TextView) v.findViewById(R.id.tv_send_phone);
        // The text is taken from the constructor when the view is built, so it has to be supplied
        // there.
        mText.setText(text);
    }

    @Override
    protected void initEvent() {
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirm != null) {
                    confirm.succ();
                }
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirm != null) {
                    confirm.fail();
                }
            }
        });
    }

    public void setOnConfirm(OnConfirm confirm) {
        this.confirm = confirm;
    }

    public interface OnConfirm {
        void succ();

        void fail();
    }
}
