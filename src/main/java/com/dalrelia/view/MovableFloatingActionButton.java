/*
 * The button is its own touch listener. ACTION_DOWN records the finger's screen position and its
 * offset to the button's x and y, ACTION_MOVE places the button at finger plus offset, kept inside
 * the parent less its margins, and ACTION_UP tells a click from a drag by distance from the down
 * point. The four position fields are written only on DOWN, so MOVE and UP rely on a DOWN having
 * come first.
 */
package com.dalrelia.view;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A FloatingActionButton the user can drag around its parent. A touch that barely moves still
 * counts as a click.
 */
public class MovableFloatingActionButton extends FloatingActionButton implements View.OnTouchListener {

    /**
     * In raw pixels, not dp, and the test is strict: a release 9 px right and 9 px down clicks,
     * while 10 px on either axis is a drag.
     */
    private static final float CLICK_DRAG_TOLERANCE = 10;

    private float downRawX, downRawY;
    private float dX, dY;

    public MovableFloatingActionButton(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public MovableFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = motionEvent.getRawX();
                downRawY = motionEvent.getRawY();
                // Raw coordinates are screen-based while getX is parent-based, and the offset
                // cancels the difference: a button at x 300 touched at raw 320 gives dX -20, so a
                // finger at raw 500 puts it at 480.
                dX = view.getX() - downRawX;
                dY = view.getY() - downRawY;
                return true;

            case MotionEvent.ACTION_MOVE:
                View parent = (View) view.getParent();
                // The cast requires margin layout params from the parent; with parent width 1080,
                // button width 150 and margins of 16, x stays between 16 and 914.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                float newX = motionEvent.getRawX() + dX;
                newX = Math.max(layoutParams.leftMargin, newX);
                newX = Math.min(parent.getWidth() - view.getWidth() - layoutParams.rightMargin, newX);
                float newY = motionEvent.getRawY() + dY;
                newY = Math.max(layoutParams.topMargin, newY);
                newY = Math.min(parent.getHeight() - view.getHeight() - layoutParams.bottomMargin, newY);
                // Zero duration moves the button at once instead of animating.
                view.animate().x(newX).y(newY).setDuration(0).start();
                return true;

            case MotionEvent.ACTION_UP:
                float upDX = motionEvent.getRawX() - downRawX;
                float upDY = motionEvent.getRawY() - downRawY;
                if (Math.abs(upDX) < CLICK_DRAG_TOLERANCE && Math.abs(upDY) < CLICK_DRAG_TOLERANCE) {
                    return performClick();
                }
                return true;

            default:
                return false;
        }
    }
}
