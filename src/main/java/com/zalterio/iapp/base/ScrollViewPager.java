/*
 * ViewPager whose swipe paging can be switched off: while canScroll is false it neither intercepts
 * nor consumes touch events, so touches go to the pages' own children.
 */
package com.zalterio.iapp.base;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带禁止滚动的viewpager
 */
public class ScrollViewPager extends ViewPager {

    /**
     * Defaults to false, so touch paging stays off until setCanScroll(true) is called.
     */
    private boolean canScroll;

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return canScroll ? super.onInterceptTouchEvent(event) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return canScroll ? super.onTouchEvent(event) : false;
    }

    /**
     * 设置是否可滑动
     * 
     * @param canScroll
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
