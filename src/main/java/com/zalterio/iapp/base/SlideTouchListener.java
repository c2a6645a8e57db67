/*
 * Touch listener that slides a view once per gesture by the width of another target view. It
 * slides right when the finger moves more than 50 pixels right while the view's left edge is below
 * 0, and slides left in the opposite case.
 */
package com.zalterio.iapp.base;

import android.view.MotionEvent;
import android.view.View;

public class SlideTouchListener implements View.OnTouchListener {
    boolean moved = false;
    float startX;

    private View target;
    private boolean enabled = true;

    public SlideTouchListener(View viewToHandle) {
        this.target = viewToHandle;
        enabled = true;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
    	if (!enabled) {
    		return false;
    	}
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved = true;
                startX = event.getRawX();
                break;

            case MotionEvent.ACTION_MOVE:
                if (moved) {
                    float x = event.getRawX();
                    // Example: start at 200, finger at 260, left at -300 and a 300-pixel target
                    // move the left edge to 0; later moves wait for a new down.
                    if (x > startX + 50 && v.getLeft() < 0) {
                        v.offsetLeftAndRight(target.getWidth());
                        moved = false;
                    }
                    if (x + 50 < startX && v.getLeft() >= 0) {
                        v.offsetLeftAndRight(-target.getWidth());
                        moved = false;
                    }
                }
                break;
        }
        return !moved;
    }
}
