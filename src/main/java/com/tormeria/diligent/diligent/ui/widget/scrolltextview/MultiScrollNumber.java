/*
 * Renders an int as one TextView per character and animates only the characters that differ from
 * the number shown before. setNumber first trims or extends the row of children to the new length,
 * then compares each character with the old text aligned from the right. Only changed places slide
 * up from below, staggered from left to right. mShown holds the last text, so the comparison
 * depends on the previous call.
 */
package com.tormeria.diligent.diligent.ui.widget.scrolltextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a whole number as a row of one-character TextViews, so reading the children in order
 * gives the number. The new characters are in place at once; each digit that changed then rolls
 * up into view from below.
 */
public class MultiScrollNumber extends LinearLayout {

    /**
     * The length of each digit's slide in milliseconds, not counting its start offset.
     */
    private static final long ROLL_DURATION = 400;

    /**
     * In sp; it applies to digit views created later and, through setTextSize, to those already
     * shown.
     */
    private float mTextSize = 20;
    private int mTextColor = Color.WHITE;
    private String mShown = "";

    public MultiScrollNumber(Context context) {
        this(context, null);
    }

    /**
     * The layout may give android:textColor; otherwise the digits are white, for the green score
     * banner.
     */
    public MultiScrollNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        if (attrs != null) {
            // Reads only textColor; index 0 of the array is that attribute. recycle returns the
            // TypedArray to the system.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
            mTextColor = a.getColor(0, mTextColor);
            a.recycle();
        }
    }

    /**
     * Text size of the digits in sp, for the digits shown now and later.
     */
    public void setTextSize(int sp) {
        mTextSize = sp;
        // Every child is a TextView made by newDigitView, so the cast holds.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        }
    }

    /**
     * Shows the number, one child TextView per character ("-" included).
     */
    public void setNumber(int number) {
        // A negative number keeps its "-" as its own child.
        String text = String.valueOf(number);
        String old = mShown;
        mShown = text;
        // Extra children are removed from the end and missing ones added at the end, so views are
        // reused by index, from left to right.
        while (getChildCount() > text.length()) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < text.length()) {
            addView(newDigitView());
        }
        // Digits are compared right-aligned, so only the places that changed roll.
        for (int i = 0; i < text.length(); i++) {
            TextView digit = (TextView) getChildAt(i);
            char c = text.charAt(i);
            // Aligns the old text from the right. Going from "99" to "100", i = 0 gives -1, so the
            // new leading "1" counts as changed.
            int oldIndex = old.length() - text.length() + i;
            // "128" to "135": the 1 stays, the 3 and the 5 roll. The first call compares against
            // "", so every digit rolls.
            boolean changed = oldIndex < 0 || old.charAt(oldIndex) != c;
            // The text is set before the roll, so the final number is correct even if the
            // animation is cut short.
            digit.setText(String.valueOf(c));
            if (changed) {
                roll(digit, i);
            }
        }
    }

    private TextView newDigitView() {
        TextView tv = new TextView(getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        tv.setTextColor(mTextColor);
        tv.setGravity(Gravity.CENTER);
        tv.setIncludeFontPadding(false);
        return tv;
    }

    private void roll(TextView digit, int place) {
        // Cancels any roll still running, so a quick second setNumber restarts the slide from
        // below.
        digit.clearAnimation();
        // The y offset goes from one view height below (1f relative to self) to its resting place
        // (0f).
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        // Lower places start a little later, so the row rolls from left to right.
        anim.setStartOffset(place * 40L);
        // For three changed digits, the offsets are 0, 40 and 80 ms, so the last digit settles at
        // 480 ms.
        anim.setDuration(ROLL_DURATION);
        anim.setInterpolator(new DecelerateInterpolator());
        digit.startAnimation(anim);
    }
}
