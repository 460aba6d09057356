/*
 * Lets a list row slide left to reveal buttons on its right that are rightViewWidth pixels wide.
 * onInterceptTouchEvent records the down point and the touched row, moves the previous row into
 * previousView, and takes over a drag once it moves in both axes. onTouchEvent then settles the
 * drag direction and scrolls the row with the finger. On release it animates the row open or shut
 * by posting a SwipeHandler message that carries the view, its current scroll and the target
 * scroll. rightViewShown tracks whether a row is open, and both methods read it to close a stale
 * row.
 */
package com.zy.locker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zy.locker.R;
import com.zy.locker.util.Logger;

public class SwipeListView extends ListView {
  

    private final int openThreshold = 70;
    private final int slideThreshold = 10;

    private View previousView, currentView;

    private float downX, downY;
    /**
     * This stays null until resolveDirection decides, and it is reset on every ACTION_DOWN so each
     * gesture picks its own direction.
     */
    private Boolean horizontal ; // 是否是水平滑动
    private int motionPosition; // 滑动listItem的position
    private int rightViewWidth ; // listItem划出去的宽度(PX)，就是右边按钮的宽度
    private boolean rightViewShown ; // 右侧按钮是否完整的显示出来了


    public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.swipelistviewstyle);
        // The width comes from attribute index 0 of the styleable, in pixels, and defaults to 200
        // when the attribute is absent.
        rightViewWidth = (int) a.getDimension(0, 200);
        a.recycle();
    }

    public SwipeListView(Context context){
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }




    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final float lastX = ev.getX();
        final float lastY = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                horizontal = null;
                downX = lastX;
                downY = lastY;
                // pointToPosition gives a negative value when the touch lands between or below
                // rows, and in that case both row references keep their previous values.
                motionPosition = pointToPosition((int) downX, (int) downY);
                Logger.info("onInterceptTouchEvent", "ACTION_DOWN     motionPosition = "
                        + motionPosition);
                if (motionPosition >= 0) {
                    View currentView = getChildAt(motionPosition
                            - getFirstVisiblePosition());
                    this.previousView = this.currentView;
                    this.currentView = currentView;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Logger.info("onInterceptTouchEvent", "ACTION_UP");
                // An open row is closed when the new touch hit a different row or was lifted left
                // of the button area.
                if (rightViewShown && (previousView != currentView || isPastThreshold(lastX))) {
                    closeRightView(previousView);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = lastX - downX;
                float deltaY = lastY - downY;
                // Both offsets must reach 5 px, so a drag along one axis alone is left to the list
                // until the other axis also moves.
                if ((Math.abs(deltaX) >= 5 && Math.abs(deltaY) >= 5)) {
                    return true;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    // 触点是否在右侧按钮区域之外
    private boolean isPastThreshold(float lastX) {
        // With a 1080 px wide list and 200 px buttons, any x below 880 counts as outside the
        // button area.
        return lastX < this.getWidth() - rightViewWidth;
    }

    // 判断滑动方向，能判断出时返回true并设置horizontal
    private boolean resolveDirection(float deltaX, float deltaY){
        boolean resolved = true;
        // A direction wins only past 30 px and at more than twice the other axis: (-40, 10)
        // resolves as horizontal, while (25, 5) stays unresolved.
        if (Math.abs(deltaX) > 30.0F && Math.abs(deltaX) > 2 * Math.abs(deltaY)) {
            horizontal = true;
        } else if (Math.abs(deltaY) > 30.0F && Math.abs(deltaY) > 2 * Math.abs(deltaX)) {
            horizontal = false;
        } else {
            resolved = false;
        }
        return resolved;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float lastX = event.getX();
        float lastY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.error("onTouchEvent", "ACTION_DOWN" + "lastX = " + lastX + "    lastY = " + lastY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resetPressedState();
                if (rightViewShown) {
                    closeRightView(previousView);
                }
                if (horizontal != null && horizontal && currentView != null) {
                    // The row opens when the finger travelled left more than half the button
                    // width, for example over 100 px for 200 px buttons. Anything shorter snaps
                    // the row back.
                    if (downX - lastX > rightViewWidth / 2 && motionPosition != AdapterView.INVALID_POSITION) {
                        Logger.error("onTouchEvent", "ACTION_CANCEL" + "mFirstX - lastX = " + (downX - lastX) + "    mRightViewWidth / 2 = " + rightViewWidth / 2 );
                        openRightView(currentView);
                    } else {
                        closeRightView(currentView);
                    }
                    // super.onTouchEvent is skipped for a horizontal release.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = lastX - downX;
                float deltaY = lastY - downY;
                if (horizontal == null && !resolveDirection(deltaX, deltaY)){
                    break;
                }

                if (horizontal) {
                    if (rightViewShown && previousView != currentView) {
                        closeRightView(previousView);
                    }

                    if (rightViewShown && previousView == currentView) {
                        // Dragging a row that is already open continues from its open offset: a 50
                        // px drag to the right gives 50 - 200 = -150, which scrolls the row to
                        // 150.
                        deltaX -= rightViewWidth;
                    }

                    // Offsets outside the open range leave the row where it last was instead of
                    // overshooting.
                    if (deltaX < 0 && deltaX > -rightViewWidth && currentView != null && motionPosition != AdapterView.INVALID_POSITION) {
                        currentView.scrollTo((int) -deltaX, 0);
                    }
                    return true;
                } else {
                    if (rightViewShown) {
                        closeRightView(previousView);
                    }
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    private void resetPressedState() {
        if (currentView != null) {
            currentView.setPressed(false);
        }
        setPressed(false);
        refreshDrawableState();
    }

    private void openRightView(View view) {
        Message msg = new SwipeHandler(this).obtainMessage();
        msg.obj = view;
        msg.arg1 = view.getScrollX();
        msg.arg2 = rightViewWidth;
        msg.sendToTarget();
        // The flag is set at once, before the posted animation runs.
        rightViewShown = true;
    }

    private void closeRightView(View view) {
        // With no current row or no target view, the call does nothing and rightViewShown keeps
        // its value.
        if (currentView != null && view != null) {
            Message msg = new SwipeHandler(this).obtainMessage();
            msg.obj = view;
            msg.arg1 = view.getScrollX();
            msg.arg2 = 0;

            msg.sendToTarget();
            rightViewShown = false;
        }
    }

    public void closeOpenItem() {
        // After the last touch ended, an open row can only be the one touched last.
        closeRightView(currentView);
        // The flag is cleared here even when closeRightView skipped the close because a view was
        // null.
        rightViewShown = false;
    }


    public int getRightViewWidth() {
        return rightViewWidth;
    }

    public void setRightViewWidth(int rightViewWidth) {
        this.rightViewWidth = rightViewWidth;
    }

}
