/*
 * Serves as a DialogFragment base that builds its dialog from the constructor's Context:
 * onCreateDialog inflates the subclass's layout, adds it at wrap-content size to a Dialog with the
 * Dialog style, then calls initView and initEvent in that order, so event setup can rely on views
 * already bound. Clicks routed to this class as a View.OnClickListener are passed on to the
 * registered item listener, if any.
 */
package com.tormeria.diligent.diligent.ui.widget.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormeria.diligent.diligent.R;

public abstract class BaseDialog extends DialogFragment implements View.OnClickListener {

    private View mView;
    private OnDialogItemClickListener listener;
    private Context mContext;

    public BaseDialog(Context context) {
        this.mContext = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(mContext, R.style.Dialog);
        mView = LayoutInflater.from(mContext).inflate(initLayoutId(), null);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(mView, param);
        initView(mView);
        initEvent();
        return dialog;
    }

    /**
     * Unchecked cast to whatever type the caller assigns; a wrong type fails at that assignment.
     * mView is set only in onCreateDialog, so calls made before it fail.
     */
    protected <T extends View> T f(int resId) {
        return (T) mView.findViewById(resId);
    }

    protected abstract int initLayoutId();

    protected abstract void initView(View view);

    protected abstract void initEvent();

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onDialogItemClick(v);
        }
    }

    public interface OnDialogItemClickListener {
        void onDialogItemClick(View view);
    }

    public void setOnDialogItemClickListener(OnDialogItemClickListener listener) {
        this.listener = listener;
    }
}
