/*
 * A vertical side index of "#" and A to Z. It splits its height into 27 equal slots, draws one
 * letter centered in each, and maps a touch's y position to a slot. While the finger is down or
 * moving, the listener hears the new letter only when the slot changes. It hears up when the
 * finger lifts.
 */
package com.tormeria.diligent.diligent.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LetterIndex extends View {
    private final String[] indexes = {"#","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};//索引
    /**
     * Set in onDraw from the current height, so touches are mapped with the slot size of the last
     * draw.
     */
    private float mSlotHeight;
    private Paint mLetterPaint;
    private int mBgColor = 0xFFf4f4f4;
    private int mLetterColor = 0xFF0478ef;
    public int indexesLength = 27;
    /**
     * Starts at 0, so touching "#" first fires no change until another slot has been entered.
     */
    private int mCurrentIndex = 0;
    private OnLetterChangeListener mListener;

    public LetterIndex(Context context) {
        super(context);
        init();
    }

    public LetterIndex(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LetterIndex(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    public void setOnLetterChangeListener(OnLetterChangeListener listener){
        this.mListener = listener;
    }
    private void init(){
        mLetterPaint = new Paint();
        mLetterPaint.setAntiAlias(true);
        mLetterPaint.setColor(mLetterColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        mSlotHeight = height / indexesLength;
        // Letters are sized to 80% of a slot's height, leaving a gap between them.
        mLetterPaint.setTextSize(mSlotHeight * 8 / 10);
        canvas.drawColor(mBgColor);
        for(int i=0;i<indexesLength;i++){
            String letter = indexes[i];
            Rect letterRect = new Rect();
            mLetterPaint.getTextBounds(letter,0,1,letterRect);
            float letterWidth =  letterRect.width();
            float letterHeight = letterRect.height();
            canvas.drawText(letter, width/2-letterWidth/2, i*mSlotHeight+mSlotHeight/2+letterHeight/2, mLetterPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                actionMove(event);
                break;
            case MotionEvent.ACTION_UP:
                actionUp();
                break;
            case MotionEvent.ACTION_MOVE:
                actionMove(event);
                break;
        }
        // Returns true for every event so the view keeps getting MOVE and UP after DOWN.
        return true;
    }

    private void actionUp(){
        invalidate();
        if(mListener != null){
            mListener.up();
        }
    }
    private void actionMove(MotionEvent event){
        float y = event.getY();
        // With a 540-pixel height each slot is 20 pixels, so y 45 gives index 2, "B"; touches
        // above or below the view clamp to "#" or "Z".
        int newIndex = (int) (y / mSlotHeight);
        if(newIndex < 0){
            newIndex = 0;
        }
        if(newIndex >= indexesLength){
            newIndex = indexesLength -1;
        }
        if(mCurrentIndex != newIndex){
            mCurrentIndex = newIndex;
            if(mListener != null){
                mListener.change(indexes[mCurrentIndex]);
            }
            invalidate();
        }
    }
    public interface  OnLetterChangeListener{
        void change(String letter);
        void up();
    }
}
