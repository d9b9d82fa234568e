/*
 * Draws a score chart: a white baseline one sixth of the height above the bottom, one evenly
 * spaced column per value with its label below the baseline, a thin vertical line from each score
 * point down to the baseline with the score above it, and a thick polyline joining the points up
 * to the current position. onMeasure caches the size fields, and onDraw uses them in a fixed
 * order: baseline, bottom labels, polyline, then values. Each point sits at x = (i + 1) * width /
 * (n + 1), and its height is scaled against the largest score. setLineData redraws at once;
 * setCurrentPosition does not.
 */
package com.tormeria.diligent.diligent.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.tormeria.diligent.diligent.ui.activity.ranklist.LineValue;

import java.util.List;

/**
 * 折线图
 */
public class LineChartView extends View {

    private Paint mLabelPaint;
    private Paint mLinePaint;
    private Paint mBottomSplitLinePaint;
    private Paint mValuePaint;
    /**
     * Width, height and the bottom band height are cached in onMeasure, and every draw step reads
     * them.
     */
    private int width;
    private int height;
    private int bottomHeight;

    private List<LineValue> mLineValues;

    /**
     * Index of the last point that the polyline and the dot markers reach. Later points get only
     * their vertical line and score text.
     */
    private int position;

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * No invalidate here, so a new position only shows on the next draw.
     */
    public void setCurrentPosition(int position) {
        this.position = position;
    }

    /**
     * 初始化画笔
     */
    private void init() {
        mBottomSplitLinePaint = new Paint();
        mBottomSplitLinePaint.setColor(0xffffffff);
        // This 1dp white stroke draws the vertical drop lines and the baseline dots.
        mBottomSplitLinePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));

        mValuePaint = new Paint();
        mValuePaint.setColor(0xfff0a855);

        mLabelPaint = new Paint();
        mLabelPaint.setColor(0xffffffff);
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        mLabelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));

        mLinePaint = new Paint();
        mLinePaint.setColor(0xffffffff);
        mLinePaint.setStyle(Paint.Style.STROKE);
        // The 3dp stroke style keeps the polyline path outlined rather than filled.
        mLinePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
    }

    /***
     * 设置线段数据
     * @param lineValues 数据
     */
    public void setLineData(List<LineValue> lineValues) {
        this.mLineValues = lineValues;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // The band is reserved below the baseline, and the same amount is kept as a top margin,
        // because the plot span is height - 2 * bottomHeight. For example, height 600 gives a band
        // of 100, a baseline at y=500 and a span of 400.
        bottomHeight = height / 6;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制底部横线
        canvas.drawLine(0, height - bottomHeight, width, height - bottomHeight, mLabelPaint);

        // 绘制底部标签文字
        drawBottomLabel(canvas);

        drawLine(canvas);

        // Values are drawn after the polyline, so the dots and rings lie on top of it.
        drawValue(canvas);
    }

    /***
     * 绘制连接点连线
     * @param canvas
     */
    private void drawLine(Canvas canvas) {
        // Returning on empty input also keeps the column split and getMaxValue from running on no
        // data.
        if (mLineValues == null || mLineValues.size() <= 0) {
             return;
         }

        Path path = new Path();
        path.reset();

        // For example, width 700 and 6 values give split 100, with points at x = 100 through 600.
        int split = width / (mLineValues.size() + 1);
        float maxValue = getMaxValue();

        for (int i = 0; i < mLineValues.size(); i++) {
            LineValue lineValue = mLineValues.get(i);

            // With height 600, maxValue 80 and score 40: 500 - (400 / 80) * 40 = 300, halfway up
            // the span. The largest score lands at y = bottomHeight.
            float posY = height - bottomHeight - ((height - bottomHeight * 2) / maxValue) * lineValue.getScore();

            // The loop stops once it passes position, so the path covers indices 0 through
            // position. A position at or past the last index draws the whole line, and a negative
            // one leaves the path empty.
            if (i > position) {
                break;
            } else if (i == 0) {
                // moveTo starts the path at the first point, so the later lineTo calls connect
                // from it.
                path.moveTo((i + 1) * split, posY);
            } else {
                path.lineTo((i + 1) * split, posY);
            }
        }

        canvas.drawPath(path, mLinePaint);
    }

    /***
     * 绘制值
     * @param canvas
     */
    private void drawValue(Canvas canvas) {
        if (mLineValues == null || mLineValues.size() <= 0) {
            return;
        }

        int split = width / (mLineValues.size() + 1);
        float maxValue = getMaxValue();

        int dotRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        int ringRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());

        for (int i = 0; i < mLineValues.size(); i++) {
            LineValue lineValue = mLineValues.get(i);
            float posY = height - bottomHeight - ((height - bottomHeight * 2) / maxValue) * lineValue.getScore();

            // 计算分值文字大小
            Rect bottomRect = new Rect();
            String label = lineValue.getScore() + "";
            // The measured text height centres the score text in a band of bottomHeight above the
            // point.
            mLabelPaint.getTextBounds(label, 0, label.length(), bottomRect);

            canvas.drawLine((i + 1) * split, posY, (i + 1) * split, height - bottomHeight, mBottomSplitLinePaint);
            // Integer division is used, so with bottomHeight 100 and text height 30 the text
            // baseline sits 35 pixels above the point.
            canvas.drawText(label, (i + 1) * split, posY - (bottomHeight / 2 - bottomRect.height() / 2), mLabelPaint);

            // Reached points get a filled 2dp dot and a 4dp ring in the same paint. The style is
            // switched before each circle because the paint keeps the last style set.
            if (i <= position) {
                mValuePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle((i + 1) * split, posY, dotRadius, mValuePaint);
                mValuePaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle((i + 1) * split, posY, ringRadius, mValuePaint);
            }
        }
    }

    /***
     * 返回数据中得最大值
     * @return
     */
    private float getMaxValue() {
        // Starting at 0 means the result is never below 0. With no score above 0 it is 1, so the
        // points sit on the baseline instead of dividing by zero.
        float max = 0f;
        for (LineValue lineValue : mLineValues) {
            if (lineValue.getScore() > max) {
                max = lineValue.getScore();
            }
        }
        return max == 0 ? 1 : max;
    }

    /***
     * 绘制底部圆点和标签
     * @param canvas
     */
    private void drawBottomLabel(Canvas canvas) {
        if (mLineValues == null || mLineValues.size() <= 0) {
            return;
        }

        // The split is computed the same way as in drawLine and drawValue, so the labels line up
        // under their points.
        int split = width / (mLineValues.size() + 1);
        int dotRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());

        for (int i = 0; i < mLineValues.size(); i++) {
            LineValue lineValue = mLineValues.get(i);
            // 绘制底部圆点
            canvas.drawCircle((i + 1) * split, height - bottomHeight, dotRadius, mBottomSplitLinePaint);

            // 计算标签下方label
            Rect bottomRect = new Rect();
            String label = lineValue.getLabel();
            mLabelPaint.getTextBounds(label, 0, label.length(), bottomRect);
            // The text baseline is height - bottomHeight / 2 + textHeight / 2, which centres the
            // label vertically in the bottom band.
            canvas.drawText(lineValue.getLabel(), (i + 1) * split, height - (bottomHeight / 2 - bottomRect.height() / 2), mLabelPaint);
        }
    }
}
