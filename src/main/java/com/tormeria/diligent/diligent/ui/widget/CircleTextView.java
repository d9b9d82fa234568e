/*
 * Draws a filled circle, as large as the shorter side allows, with a short text centered inside
 * it. Text set from code is cut to at most two characters. Unless it is fixed with setTVSize, the
 * text size is derived on each draw from the view width and the character count. The background
 * and text colors live only in the two paints, so the setters change them and invalidate to
 * redraw.
 */
package com.tormeria.diligent.diligent.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.tormeria.diligent.diligent.R;

public class CircleTextView extends View {
    private Paint mBgPaint;
    private Paint mTextPaint;
    private int mBgColor;
    private String mText = "";
    private Context mContext;
    private int mTextLength;
    private int mTvColor;
    private int mTvSize;

    /**
     * Without an AttributeSet no text attribute is read, so mText stays empty until setText is
     * called.
     */
    public CircleTextView(Context context) {
        super(context);
        mContext = context;
        init();
    }
    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
        setCustomAttribute(attrs);
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
        setCustomAttribute(attrs);
    }
    private void setCustomAttribute(AttributeSet attrs){
        TypedArray customAttribute = mContext.obtainStyledAttributes(attrs, R.styleable.CircleTextView);
        // Index 0 is the first attribute of the CircleTextView styleable; an absent value reads as
        // null and becomes an empty string.
        mText = customAttribute.getString(0);
        if(mText == null){
            mText = "";
        }
        mTextLength = mText.length();
        customAttribute.recycle();
    }

    private void init(){
        mBgPaint = new Paint();
        mTextPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mTextPaint.setAntiAlias(true);
        mBgPaint.setColor(Color.WHITE);
        mTextPaint.setColor(Color.BLACK);
    }
    /**
     * Overrides View's method without calling super, so only the circle's paint changes, not the
     * view's own background.
     */
    @Override
    public void setBackgroundColor(int color){
        mBgColor = color;
        mBgPaint.setColor(mBgColor);
        invalidate();
    }
    public void setTextColor(int color){
        mTextPaint.setColor(color);
        invalidate();
    }
    public void setTVSize(int ts){
        mTvSize = ts;
        mTextPaint.setTextSize(ts);
        invalidate();
    }
    /**
     * Text of up to two characters is kept and three characters keep the first two. Longer text
     * keeps the second- and third-last characters, e.g. "abcde" becomes "cd". A null text keeps
     * the current one.
     */
    public void setText(String text){

        if(text!=null){
            if(text.length()<=2){
                mText = text;
            }else if(text.length()==3){
                mText = text.substring(0,2);
            }else if(text.length()>3){
                int last = text.length();
                mText = text.substring(last-3,last-1);
            }
        }
        mTextLength = mText.length();
        invalidate();
    }

    public void setText(String text,int px){
        if(text!=null){
            if(text.length()<=2){
                mText = text;
            }else if(text.length()==3){
                mText = text.substring(0,2);
            }else if(text.length()>3){
                int last = text.length();
                mText = text.substring(last-3,last-1);
            }
        }
        mTextLength = mText.length();
        invalidate();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float width = getWidth();
        float mCircleR = Math.min(width / 2, height / 2);
        // draw bg
        canvas.drawCircle(width/2,height/2,mCircleR,mBgPaint);
        // draw text
        Rect mTextRange = new Rect();
        // With no fixed size, the text size follows the width: a 100-pixel-wide view showing two
        // characters gets 100 / 2 / 2 = 25.
        if(mTvSize==0){
            mTextPaint.setTextSize((width/ mTextLength)/2);
        }
        // The measured bounds center the text: x shifts left by half its width and the baseline
        // drops by half its height below the middle.
        mTextPaint.getTextBounds(mText,0, mTextLength,mTextRange);
        canvas.drawText(mText, width / 2 - mTextRange.width() / 2,
                height / 2 + mTextRange.height() / 2, mTextPaint);
    }

}
