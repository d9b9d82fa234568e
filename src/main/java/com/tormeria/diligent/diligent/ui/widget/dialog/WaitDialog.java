/*
 * Shows a loading animation in a dialog fragment built with a custom dialog style. The context
 * comes from the constructor. An instance the system recreates has none, so it dismisses itself in
 * onCreate before onCreateDialog, which needs the context, can run. The animation starts as soon
 * as the dialog is built.
 */
package com.tormeria.diligent.diligent.ui.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tormeria.diligent.diligent.R;

@SuppressLint("ValidFragment")
public class WaitDialog extends DialogFragment {
    private Context mContext;

    /**
     * Used by the system to recreate a shown dialog, whose screen shows its own: it closes at once
     * (see onCreate).
     */
    public WaitDialog() {
    }

    @SuppressLint("ValidFragment")
    public WaitDialog(Context context) {
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turning off showsDialog before dismissing stops onCreateDialog from running with a null
        // context.
        if (mContext == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(mContext, R.style.WaitDialog);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_wait, null);

        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.addContentView(v, param);

        ImageView imageView = (ImageView) v.findViewById(R.id.iv_loading);

        // The cast requires the loading image's background in the layout to be an
        // AnimationDrawable. Starting it here means it is already running when the dialog appears.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();

        return dialog;
    }

}
