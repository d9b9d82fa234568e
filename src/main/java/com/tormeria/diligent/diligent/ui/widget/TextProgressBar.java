/*
 * A ProgressBar with a percentage label. The label is worked out from the progress and the maximum
 * at construction and on every setProgress, and is drawn centred over the bar after the bar
 * itself. The label is stored in a field, so onDraw only measures and draws it.
 */
package com.tormeria.diligent.diligent.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar that draws its percentage ("60%") in its middle. It is horizontal
 * even when the layout gives no style, and its maximum is 100 unless the layout says otherwise.
 */
public class TextProgressBar extends ProgressBar {

    private Paint mPaint;
    private String mText = "0%";
    private final Rect mBounds = new Rect();

    public TextProgressBar(Context context) {
        this(context, null);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        // Defaults to the platform's horizontal progress bar style.
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Determinate, so the progress value and its label mean something.
        setIndeterminate(false);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
        // Picks up any progress set from layout attributes, which ProgressBar's constructor
        // applied before the paint existed.
        updateText(getProgress());
    }

    /**
     * Sets the progress and the percentage text, which is rounded down and kept within 0 to 100.
     */
    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        updateText(getProgress());
        invalidate();
    }

    private void updateText(int progress) {
        // The paint is not made yet while ProgressBar's constructor sets its first progress.
        if (mPaint == null) {
            return;
        }
        int max = getMax();
        // Integer division rounds down: progress 37 with a maximum of 60 gives 3700 / 60 = 61%. A
        // maximum of 0 or less gives 0%.
        int percent = max > 0 ? progress * 100 / max : 0;
        // Keeps the label within 0% to 100% even if the progress lies outside 0 to the maximum.
        percent = Math.max(0, Math.min(100, percent));
        mText = percent + "%";
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.getTextBounds(mText, 0, mText.length(), mBounds);
        // Centred across the width using the text's measured bounds.
        float x = (getWidth() - mBounds.width()) / 2f;
        // Places the baseline so that the text's bounding box is centred. centerY is negative for
        // text above the baseline, so subtracting it moves the baseline down: a height of 40 with
        // bounds top -12 and bottom 0 gives y = 20 + 6 = 26.
        float y = getHeight() / 2f - mBounds.centerY();
        canvas.drawText(mText, x, y, mPaint);
    }
}
