/*
 * Stacks a text above a toggle label and decides during measuring whether to collapse the text. It
 * first measures the whole text to count its lines at the current width. setDesc and taps on the
 * toggle set a flag and request a layout, and the next onMeasure then sets the toggle's visibility
 * and the text's maximum lines again. Other measures go straight to LinearLayout, except that a
 * width change also forces the check, because the line count depends on the width.
 */
package com.tormeria.diligent.diligent.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text that shows at most a few lines, with a toggle under it ("全文" to open, "收起" to close)
 * when it is longer. A new text always starts collapsed, so recycled list rows begin closed.
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {

    /** Lines shown collapsed when the caller does not say. */
    private static final int DEFAULT_LINES = 5;

    private TextView mDesc;
    private TextView mToggle;

    /**
     * At least 1; set by setDesc.
     */
    private int mCollapsedLines = DEFAULT_LINES;
    private boolean mCollapsed = true;
    /** Set when the text or state changed, so the next measure decides lines and toggle again. */
    private boolean mRelayout = true;
    /** Width of the last measure; the lines are counted again when it changes. */
    private int mLastWidth = -1;

    private String mOpenLabel = "全文";
    private String mCloseLabel = "收起";

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        mDesc = new TextView(context);
        mDesc.setTextColor(Color.parseColor("#333333"));
        mDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Text cut off when collapsed ends with an ellipsis.
        mDesc.setEllipsize(TextUtils.TruncateAt.END);
        addView(mDesc, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mToggle = new TextView(context);
        mToggle.setTextColor(Color.parseColor("#576B95"));
        mToggle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 4dp rounded to pixels, e.g. 8 at density 2, which leaves 16 on the right.
        int pad = (int) (4 * context.getResources().getDisplayMetrics().density + 0.5f);
        mToggle.setPadding(0, pad, pad * 2, pad);
        mToggle.setText(mOpenLabel);
        // Stays hidden until a measure finds more lines than the collapsed count.
        mToggle.setVisibility(GONE);
        mToggle.setOnClickListener(this);
        addView(mToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows text at the given text size (sp), collapsed to the default number of lines.
     */
    public void setDescSize(CharSequence text, TextView.BufferType type, int textSizeSp) {
        setDesc(text, type, DEFAULT_LINES, textSizeSp);
    }

    /**
     * Shows text at the given text size (sp), collapsed to maxLines lines.
     */
    public void setDesc(String text, TextView.BufferType type, int maxLines, int textSizeSp) {
        setDesc((CharSequence) text, type, maxLines, textSizeSp);
    }

    private void setDesc(CharSequence text, TextView.BufferType type, int maxLines, int textSizeSp) {
        // Zero or a negative count becomes 1, so collapsed text always shows at least one line.
        mCollapsedLines = Math.max(1, maxLines);
        mDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        // Null shows as empty text, which has too few lines to bring up the toggle.
        mDesc.setText(text == null ? "" : text, type);
        // Resets the view to collapsed so that a reused view starts closed, and flags the next
        // measure to count the new text's lines.
        mCollapsed = true;
        mRelayout = true;
        requestLayout();
    }

    /**
     * Labels of the toggle: openLabel while collapsed, closeLabel while open.
     */
    public void setTextShow(String openLabel, String closeLabel) {
        mOpenLabel = openLabel;
        mCloseLabel = closeLabel;
        // Only the label changes here; the toggle's visibility is left to the next measure.
        mToggle.setText(mCollapsed ? mOpenLabel : mCloseLabel);
    }

    @Override
    public void onClick(View v) {
        // The toggle is only visible, and so only receives taps, when the text has more lines than
        // the collapsed count.
        mCollapsed = !mCollapsed;
        mToggle.setText(mCollapsed ? mOpenLabel : mCloseLabel);
        mRelayout = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Only the size of the spec is compared, not its mode.
        if (width != mLastWidth) {
            mLastWidth = width;
            mRelayout = true;
        }
        // When nothing changed, this measures with the maximum lines and toggle chosen last time.
        // A GONE view skips the check and leaves mRelayout set for when it shows again.
        if (!mRelayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        // First the whole text, to count its lines at this width.
        mToggle.setVisibility(GONE);
        mDesc.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With 5 collapsed lines, a text of 5 lines gets no toggle and keeps the full-text
        // measure, while a text of 6 lines gets the toggle.
        if (mDesc.getLineCount() <= mCollapsedLines) {
            return;
        }
        // Longer than the collapsed height: offer the toggle and cut the text while collapsed.
        mToggle.setVisibility(VISIBLE);
        mToggle.setText(mCollapsed ? mOpenLabel : mCloseLabel);
        // When open, the text keeps the unlimited maximum from the first pass.
        if (mCollapsed) {
            mDesc.setMaxLines(mCollapsedLines);
        }
        // Second pass so the size includes the toggle and, when collapsed, the shorter text.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
