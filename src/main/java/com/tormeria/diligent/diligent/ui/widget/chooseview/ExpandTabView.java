/*
 * Builds a horizontal row of equally wide ToggleButtons from a list of titles, wraps each matching
 * view in its own dimmed FrameLayout panel, and shows one panel at a time in a single shared
 * PopupWindow anchored under the row. Tab taps go through onTabClick, which closes whatever is
 * open and then opens the tapped tab unless it was already the open one. Every close, whether from
 * a tab, the dimmed panel, onPressBack, a new setValue or detaching, ends in onDismiss, which is
 * the only place mOpen is cleared and the tab unchecked. setValue must run before any tab exists
 * to be opened.
 */
package com.tormeria.diligent.diligent.ui.widget.chooseview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import java.util.ArrayList;

/**
 * A row of filter tabs. Tapping a tab opens its view in a drop-down under the row, tapping it
 * again (or the dimmed area under the view) closes it, and tapping another tab switches to that
 * one. Views that implement ViewBaseAction hear show() when opened and hide() when closed.
 */
public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {

    /**
     * Parallel lists: index i of each describes tab i, and setValue fills all four together so
     * they always have the same length.
     */
    private final ArrayList<ToggleButton> mToggles = new ArrayList<>();
    private final ArrayList<String> mTitles = new ArrayList<>();
    /**
     * May hold null for a tab that was given no view; that tab still opens, showing an empty
     * dimmed panel.
     */
    private final ArrayList<View> mViews = new ArrayList<>();
    private final ArrayList<FrameLayout> mPanels = new ArrayList<>();

    /**
     * Created on the first open and then reused: later opens only swap its content view and
     * height.
     */
    private PopupWindow mPopup;
    /** Index of the open tab, -1 when none is open. */
    private int mOpen = -1;

    public ExpandTabView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Builds one tab per title; views.get(i) opens under tab i.
     */
    public void setValue(ArrayList<String> titles, ArrayList<View> views) {
        // Closing first lets onDismiss uncheck the old toggle and call the old view's hide() while
        // mOpen still indexes the old lists; clearing them first would make that index point past
        // their ends.
        closePopup();
        removeAllViews();
        mToggles.clear();
        mTitles.clear();
        mViews.clear();
        mPanels.clear();
        Context context = getContext();
        for (int i = 0; i < titles.size(); i++) {
            // Dividers go only between tabs, so three titles give two dividers.
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.parseColor("#DDDDDD"));
                LayoutParams dlp = new LayoutParams(1, LayoutParams.MATCH_PARENT);
                // For example, at density 2.0 this is 20 px above and below the divider.
                int margin = dp(10);
                dlp.setMargins(0, margin, 0, margin);
                addView(divider, dlp);
            }
            ToggleButton toggle = newToggle(context, titles.get(i));
            final int index = i;
            toggle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(index);
                }
            });
            // Zero width with weight 1 shares the row's width equally among the tabs.
            addView(toggle, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mToggles.add(toggle);
            mTitles.add(titles.get(i));

            // Titles decide the number of tabs: views beyond the titles are ignored, and missing
            // ones become null.
            View view = i < views.size() ? views.get(i) : null;
            mViews.add(view);
            mPanels.add(newPanel(context, view));
        }
    }

    /**
     * Shows title on tab position.
     */
    public void setTitle(String title, int position) {
        if (position < 0 || position >= mToggles.size()) {
            return;
        }
        // ToggleButton replaces its text with textOn or textOff whenever it is checked or
        // unchecked, so both are set; setting only the text would be lost at the next toggle.
        mTitles.set(position, title);
        ToggleButton toggle = mToggles.get(position);
        toggle.setTextOn(title);
        toggle.setTextOff(title);
        toggle.setText(title);
    }

    /**
     * Title of tab position, "" when there is no such tab.
     */
    public String getTitle(int position) {
        if (position < 0 || position >= mTitles.size()) {
            return "";
        }
        return mTitles.get(position);
    }

    /**
     * Closes the open drop-down. Returns true if one was open, so Back can be used up by it.
     */
    public boolean onPressBack() {
        if (mPopup != null && mPopup.isShowing()) {
            // The dismiss listener (onDismiss) then resets mOpen and unchecks the tab.
            mPopup.dismiss();
            return true;
        }
        return false;
    }

    private void onTabClick(int index) {
        // Must be read before closePopup, because the close runs onDismiss, which sets mOpen to
        // -1. Tapping the open tab therefore only closes it; tapping another tab closes the old
        // one and opens the new one.
        boolean wasOpen = mOpen == index && mPopup != null && mPopup.isShowing();
        closePopup();
        if (!wasOpen) {
            openPopup(index);
        }
    }

    private void openPopup(int index) {
        FrameLayout panel = mPanels.get(index);
        // Height is worked out again on every open because the row may have moved on screen since
        // the last one.
        if (mPopup == null) {
            mPopup = new PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight());
            // The popup takes no focus and is not set to close on outside touches, so closing is
            // left to the tabs, the panel, onPressBack and detaching.
            mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPopup.setFocusable(false);
            mPopup.setOutsideTouchable(false);
            mPopup.setOnDismissListener(this);
        } else {
            mPopup.setContentView(panel);
            mPopup.setHeight(popupHeight());
        }
        mOpen = index;
        // The button's own click has already flipped its checked state; this sets every tab again
        // so only the opened one is checked.
        for (int i = 0; i < mToggles.size(); i++) {
            mToggles.get(i).setChecked(i == index);
        }
        View view = mViews.get(index);
        if (view instanceof ViewBaseAction) {
            ((ViewBaseAction) view).show();
        }
        // Anchors the drop-down at this row's bottom edge, across the full width given above.
        mPopup.showAsDropDown(this);
    }

    private void closePopup() {
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
        }
    }

    /**
     * Runs for every close, whoever closes it: unchecks the tab and tells its view.
     */
    @Override
    public void onDismiss() {
        // Guards against a dismiss when no tab is recorded as open.
        if (mOpen < 0) {
            return;
        }
        // mOpen is reset before hide() runs, so anything hide() triggers already sees no tab open.
        int closed = mOpen;
        mOpen = -1;
        mToggles.get(closed).setChecked(false);
        View view = mViews.get(closed);
        if (view instanceof ViewBaseAction) {
            ((ViewBaseAction) view).hide();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Closes the drop-down before the row leaves its window, so the popup is not left showing
        // without its anchor.
        closePopup();
        super.onDetachedFromWindow();
    }

    /**
     * From under this row to the bottom of the screen, or half the screen if that is less.
     */
    private int popupHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Space from the row's bottom to the screen's bottom: screen 1920 px, row top at 200 and
        // height 120 gives 1600. The result is never less than half the screen height.
        int height = dm.heightPixels - location[1] - getHeight();
        return Math.max(height, dm.heightPixels / 2);
    }

    private ToggleButton newToggle(Context context, String title) {
        ToggleButton toggle = new ToggleButton(context);
        toggle.setTextOn(title);
        toggle.setTextOff(title);
        toggle.setText(title);
        toggle.setChecked(false);
        toggle.setBackgroundColor(Color.WHITE);
        toggle.setAllCaps(false);
        toggle.setSingleLine(true);
        toggle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The first matching state set wins: checked tabs get the first colour, and the empty set
        // matches everything else. With the empty set first, every tab would take its colour.
        toggle.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{Color.parseColor("#87D871"), Color.parseColor("#333333")}));
        return toggle;
    }

    /**
     * The view on top of a dimmed area; a tap on the dimmed area closes the drop-down.
     */
    private FrameLayout newPanel(Context context, View view) {
        FrameLayout panel = new FrameLayout(context);
        panel.setBackgroundColor(Color.parseColor("#80000000"));
        // The panel fills the popup, so taps below the wrapped view land here and close the
        // drop-down.
        panel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPressBack();
            }
        });
        if (view != null) {
            // A view can have only one parent, and addView throws if it already has one, so it is
            // first taken out of any earlier panel or layout.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Clickable so taps on the view's own empty parts do not reach the dimmed area.
            view.setClickable(true);
            // WRAP_CONTENT leaves the space below the view to the dimmed panel.
            panel.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        return panel;
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel: 10 dp at density 1.5 is 15 + 0.5 = 15.5, which truncates to
        // 15.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
