/*
 * Wraps a Dialog whose content is a vertical column built in code: a hidden title, a ScrollView of
 * item rows and a separate cancel row. Calls must follow the order constructor, builder(), then
 * any setters, then show(): before builder() mTitle and mDialog are null, so the setters would
 * fail. Items are only stored by addSheetItem; their rows are built in setSheetItems when show()
 * runs. Each row's click closes the dialog and then calls that item's listener with its number.
 */
package com.tormeria.diligent.diligent.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of choices at the bottom of the screen: an optional grey title, one row per item and a
 * "取消" row under them. Items are numbered from 1 in the order they are added; a tap on an item
 * closes the sheet and then calls its listener with that number.
 * Use: new ActionSheetDialog(ctx).builder().setTitle(..).addSheetItem(..)...show().
 */
public class ActionSheetDialog {

    /**
     * With more items than this, the list's height is capped at half the screen and it scrolls.
     */
    private static final int MAX_VISIBLE_ITEMS = 7;

    private Context mContext;
    private Dialog mDialog;
    private TextView mTitle;
    private LinearLayout mItems;
    private ScrollView mScroll;
    /**
     * Never cleared, so calling show() again rebuilds the same rows, and items added after show()
     * appear only at the next show().
     */
    private List<SheetItem> mSheetItems = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.mContext = context;
    }

    /**
     * Builds the dialog and its views; call it first.
     */
    public ActionSheetDialog builder() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        // A minimum of the full screen width, so the column spans the screen even when its rows
        // are narrow.
        root.setMinimumWidth(dm.widthPixels);
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));

        mTitle = new TextView(mContext);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextColor(Color.parseColor("#8F8F8F"));
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTitle.setBackgroundColor(Color.WHITE);
        mTitle.setPadding(dp(15), dp(12), dp(15), dp(12));
        // GONE takes no space until setTitle makes it visible.
        mTitle.setVisibility(View.GONE);
        root.addView(mTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        mScroll = new ScrollView(mContext);
        mItems = new LinearLayout(mContext);
        mItems.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView takes a single child, so the rows go into this column rather than straight
        // into the ScrollView.
        mScroll.addView(mItems, new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT,
                ScrollView.LayoutParams.WRAP_CONTENT));
        root.addView(mScroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView cancel = newRow("取消", Color.parseColor("#037BFF"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; no item listener is called.
                mDialog.dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = dp(8);
        root.addView(cancel, cancelParams);

        mDialog = new Dialog(mContext, R.style.CompanyTypeDialog);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            // Gravity left and bottom with offsets 0 and full width places the sheet flush along
            // the bottom of the screen.
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Adds an item; color null means blue. The listener hears the item's 1-based number.
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
                                          OnSheetItemClickListener listener) {
        mSheetItems.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        setSheetItems();
        mDialog.show();
    }

    /**
     * One row per item, with a hairline between rows. With many items the list scrolls.
     */
    private void setSheetItems() {
        // Clears the rows of an earlier show(), so showing twice does not double them.
        mItems.removeAllViews();
        int size = mSheetItems.size();
        for (int i = 0; i < size; i++) {
            // Numbers start at 1: the third item added reports 3.
            final int which = i + 1;
            final SheetItem item = mSheetItems.get(i);
            SheetItemColor color = item.color == null ? SheetItemColor.Blue : item.color;
            TextView row = newRow(item.name, Color.parseColor(color.getColor()));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before the listener runs, so a listener that opens
                    // another dialog does so after this one is gone.
                    mDialog.dismiss();
                    if (item.itemClickListener != null) {
                        item.itemClickListener.onClick(which);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 1-pixel top margin leaves a gap through which the background behind shows as a
            // hairline. The first row gets it only when a visible title sits above it.
            if (i > 0 || mTitle.getVisibility() == View.VISIBLE) {
                params.topMargin = 1;
            }
            mItems.addView(row, params);
        }
        // The cast holds because builder() added mScroll to a LinearLayout with
        // LinearLayout.LayoutParams.
        LinearLayout.LayoutParams scrollParams = (LinearLayout.LayoutParams) mScroll.getLayoutParams();
        // For example, 8 items on a 1920 px tall screen give a 960 px list; 7 or fewer wrap to
        // their content.
        if (size > MAX_VISIBLE_ITEMS) {
            scrollParams.height = mContext.getResources().getDisplayMetrics().heightPixels / 2;
        } else {
            scrollParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        mScroll.setLayoutParams(scrollParams);
    }

    private TextView newRow(String text, int color) {
        TextView row = new TextView(mContext);
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        row.setPadding(dp(15), dp(14), dp(15), dp(14));
        return row;
    }

    private int dp(int dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnSheetItemClickListener {
        /**
         * which is the item's number, counted from 1 in the order the items were added.
         */
        void onClick(int which);
    }

    private static class SheetItem {
        String name;
        OnSheetItemClickListener itemClickListener;
        SheetItemColor color;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public enum SheetItemColor {
        /**
         * Each constant carries the string that setSheetItems passes to Color.parseColor.
         */
        Blue("#037BFF"), Red("#FD4A2E");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        /** The text colour as "#RRGGBB". */
        public String getColor() {
            return color;
        }
    }
}
