/*
 * Draws one bottom tab as an icon square above a caption, with the selection flag choosing the
 * icon bitmap and the caption colour. The constructor reads the caption and the two bitmaps from
 * layout attributes. onMeasure sizes and places the icon rectangle, and onDraw paints the icon and
 * the text using that rectangle and the measured text bounds. setSelectStatus flips the flag and
 * redraws.
 */
package com.tormeria.diligent.diligent.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.tormeria.diligent.diligent.R;

/**
 * 底部tabView
 */
public class TabView extends View {

    private boolean mSelectStatus; // 当前状态
    /**
     * This is the caption colour when the tab is not selected. onDraw sets the colour again each
     * time because the selected branch changes the shared paint.
     */
    private int mTextColorUnSelect = 0xff999999;
    private float mPaddingTop;
    private float mWidth, mHeight;

    private Paint mTextPaint, mSrcPaint;
    private Rect mTextRect;
    private String mText;
    private Bitmap mSelectSrc, mUnSelectSrc; // 源图片
    private RectF mBitmapRect;

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 解析属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabView);
        // Attribute index 1 is the selected icon and index 2 the unselected one. Both must be
        // bitmap drawables, or the casts fail.
        mSelectSrc = ((BitmapDrawable) a.getDrawable(1)).getBitmap();
        mUnSelectSrc = ((BitmapDrawable) a.getDrawable(2)).getBitmap();
        mText = a.getString(0);
        a.recycle();

        // 准备画笔
        prepare();
    }

    public void setSelectStatus(boolean status) {
        mSelectStatus = status;
        invalidate();
    }

    /**
     * 初始化画笔
     */
    private void prepare() {
        mTextPaint = new Paint();
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        mTextPaint.setColor(mTextColorUnSelect);
        mTextPaint.setDither(true);
        mTextPaint.setAntiAlias(true);

        mTextRect = new Rect();

        mBitmapRect = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mPaddingTop = getPaddingTop();
        mHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        mWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();

        // mText must be non-null here, so the text attribute must be set in the layout.
        mTextPaint.getTextBounds(mText, 0, mText.length(), mTextRect);
        float min = Math.min(mHeight - mTextRect.height(), mWidth);
        // Worked example: content 90 wide by 120 high with text height 20 gives min(100, 90) = 90,
        // scaled by two thirds to 60. The icon then spans x 15 to 75 and y paddingTop + 15 to
        // paddingTop + 75.
        min = min / 3 * 2;

        mBitmapRect.set(mWidth / 2 - min / 2, mPaddingTop + min / 4,
                mWidth / 2 - min / 2 + min, mPaddingTop + min / 4 + min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSelectStatus) { // 按下状态
            mTextPaint.setColor(Color.rgb(135, 216, 109));
            canvas.drawBitmap(mSelectSrc, null, mBitmapRect, null);
            // The caption is centred on the content width, and its baseline sits one text height
            // below the icon's bottom edge.
            canvas.drawText(mText, mWidth / 2 - mTextRect.width() / 2, mBitmapRect.bottom + mTextRect.height(), mTextPaint);
        } else { // 正常状态
            mTextPaint.setColor(mTextColorUnSelect);
            canvas.drawBitmap(mUnSelectSrc, null, mBitmapRect, null);
            canvas.drawText(mText, mWidth / 2 - mTextRect.width() / 2, mBitmapRect.bottom + mTextRect.height(), mTextPaint);
        }
    }
}
