/*
 * Touch listener that toggles a view between its place and 100 pixels to the left as the finger
 * moves, showing a toast for each flip. Direction is judged against the previous move, and the
 * shifted flag persists between gestures.
 */
package com.zalterio.iapp.base;

import android.view.MotionEvent;
import android.view.View;

import com.zalterio.util.ToastUtils;

public class SwipeTouchListener implements View.OnTouchListener {
    boolean pressed = false;
    float downX;
    boolean shifted = false;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                downX = event.getRawX();
                break;

            case MotionEvent.ACTION_MOVE:
                if (pressed) {
                    float x = event.getRawX();
                    // each flip moves the view and tells so once, not on every move event
                    if (x > downX && shifted) {
                        v.offsetLeftAndRight(100);
                        ToastUtils.showToast(v.getContext(), "right");
                        shifted = false;
                    }
                    if (x < downX && !shifted) {
                        v.offsetLeftAndRight(-100);
                        ToastUtils.showToast(v.getContext(), "left");
                        shifted = true;
                    }
                    // Example: down at 500 and a move to 490 shift the view left; a later move to
                    // 495 shifts it back.
                    downX = x;
                }
                break;

            case MotionEvent.ACTION_UP:
                pressed = false;
                break;

        }
        // Returns true from down until up, so the listener keeps receiving the gesture's events.
        return pressed;
    }
}
