/*
 * Draws a vertical index strip of "#" and A to Z and reports which letter a finger is over.
 * Touches arrive through dispatchTouchEvent, which maps the y coordinate to an index, stores it in
 * selectedIndex, notifies the registered LetterTouchListener and invalidates. onDraw then repaints
 * every letter, giving the selected one a darker color. Lifting or cancelling the touch clears the
 * selection.
 */
package com.zy.locker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zy.locker.util.ViewUtils;

public class MyLetterListView extends View {

    /**
     * There are 27 entries, so each letter occupies one twenty-seventh of the view height, and
     * index 0 is "#".
     */
    String[] letters = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    LetterTouchListener listener;


    /**
     * A value of -1 means no letter is highlighted; it is set on down or move and reset on up or
     * cancel.
     */
    int selectedIndex = -1;
    Paint paint = new Paint();
    boolean touching = false;

    public MyLetterListView(Context context) {
        super(context);
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touching) {
            canvas.drawColor(Color.parseColor("#00000000"));
        }
        int height = getHeight();
        int width = getWidth();

        // Integer division: a 540 px tall view gives 20 px per letter, and any leftover pixels
        // stay empty at the bottom.
        int singleHeight = height / letters.length;

        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.parseColor("#AFCBDF"));
            Typeface typeFace = Typeface.DEFAULT;
            paint.setTypeface(typeFace);
            paint.setAntiAlias(true);
            int textSize = ViewUtils.dipToPx(getContext(), 14.0F);
            paint.setTextSize(textSize);
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#0F5EAE"));
            }

            // paint.measureText(letters[i]) 用于计算文字宽度(像素)，再进行居中
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // The baseline sits at the bottom of slot i, so with 20 px slots "#" is drawn at 20
            // and "Z" at 540.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Clearing the paint means each letter's color, typeface and size are set afresh on
            // the next pass.
            paint.reset();// 重置画笔
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();// 点击y坐标
        final int oldSelectedIndex = selectedIndex;
        final LetterTouchListener listener =
                this.listener;
        // Proportional mapping: y = 100 in a 540 px view gives (int)(100 / 540 * 27) = 5, which is
        // "E". The cast truncates toward zero, so a y slightly above the top still yields 0.
        final int selectedIndex = (int) (y / getHeight() * letters.length);// 点击y坐标所占总高度的比例*letters数组的长度就等于点击的字母索引

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // The listener fires only when the finger enters a different letter, and the
                // highlight changes only while a listener is registered.
                if (oldSelectedIndex != selectedIndex) {
                    if (listener != null && selectedIndex >= 0 && selectedIndex < letters.length) {
                        listener.onTouchingLetterChanged(letters[selectedIndex]);
                        this.selectedIndex = selectedIndex;
                        invalidate();
                    }
                }

                break;

            case MotionEvent.ACTION_MOVE:
                if (oldSelectedIndex != selectedIndex) {
                    if (listener != null && selectedIndex >= 0 && selectedIndex < letters.length) {
                        listener.onTouchingLetterChanged(letters[selectedIndex]);
                        this.selectedIndex = selectedIndex;
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                this.selectedIndex = -1;
                invalidate();
                break;
        }


        // Returning true consumes the whole gesture, so move and up events keep arriving here.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    public void setOnTouchingLetterChangedListener(
            LetterTouchListener listener) {
        this.listener = listener;
    }

}
