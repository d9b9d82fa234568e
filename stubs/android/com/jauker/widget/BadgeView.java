// Stand-in for com.jauker.widget.BadgeView (jauker BadgeView): a small red TextView that shows a
// count over the view it is attached to, and hides itself when the count is 0.
package com.jauker.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BadgeView extends TextView {

    private int badgeCount;
    private int badgeGravity = Gravity.RIGHT | Gravity.TOP;

    public BadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        int pad = dp(4);
        setPadding(pad, 0, pad, 0);
        setMinWidth(dp(16));
        setMinHeight(dp(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(dp(8));
        setBackground(background);
        setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, badgeGravity));
        setBadgeCount(0);
    }

    /**
     * Puts the badge over the target. In a FrameLayout it joins the target's parent; in a
     * RelativeLayout (target with an id) a frame the target's size is laid over it, so sibling
     * rules that name the target keep working; elsewhere the target is replaced in its parent by
     * a FrameLayout, with the target's LayoutParams, that holds the target and the badge.
     */
    public void setTargetView(View target) {
        detach();
        if (target == null) {
            return;
        }
        ViewParent p = target.getParent();
        if (!(p instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) p;
        if (parent instanceof FrameLayout) {
            parent.addView(this, frameParams());
        } else if (parent instanceof RelativeLayout && target.getId() != View.NO_ID) {
            FrameLayout overlay = new FrameLayout(getContext());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int id = target.getId();
            lp.addRule(RelativeLayout.ALIGN_LEFT, id);
            lp.addRule(RelativeLayout.ALIGN_TOP, id);
            lp.addRule(RelativeLayout.ALIGN_RIGHT, id);
            lp.addRule(RelativeLayout.ALIGN_BOTTOM, id);
            parent.addView(overlay, parent.indexOfChild(target) + 1, lp);
            overlay.addView(this, frameParams());
        } else {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            if (targetParams != null) {
                parent.addView(container, index, targetParams);
            } else {
                parent.addView(container, index);
            }
            container.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this, frameParams());
        }
    }

    /** Where the badge sits over its target: Gravity flags, OR-ed. */
    public void setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).gravity = gravity;
            setLayoutParams(lp);
        }
    }

    /** Shows the count; 0 hides the badge. */
    public void setBadgeCount(int count) {
        badgeCount = count;
        setText(String.valueOf(count));
        setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    public Integer getBadgeCount() {
        return badgeCount;
    }

    private FrameLayout.LayoutParams frameParams() {
        return new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, badgeGravity);
    }

    /** Leaves a former target; an overlay frame made for it goes too. */
    private void detach() {
        ViewParent p = getParent();
        if (!(p instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) p;
        parent.removeView(this);
        // jauker's BadgeView removes only itself from its former parent. This stub also drops an
        // empty overlay frame that sits in a RelativeLayout.
        if (parent.getChildCount() == 0 && parent.getParent() instanceof RelativeLayout) {
            ((ViewGroup) parent.getParent()).removeView(parent);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
