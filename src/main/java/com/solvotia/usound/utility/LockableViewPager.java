/*
 * A ViewPager whose swipe paging can be switched off. While sweepable is false, it neither
 * intercepts nor handles touches.
 */
package com.solvotia.usound.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class LockableViewPager extends ViewPager {
    private boolean sweepable;

    /**
     * Unlike the XML constructor, this one leaves sweepable false, so swiping stays off until
     * setIsSweepable(true) is called.
     */
    public LockableViewPager(Context context) {
        super(context);
    }

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.sweepable = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return this.sweepable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.sweepable && super.onTouchEvent(event);
    }

    public void setIsSweepable(boolean isSweepable) {
        this.sweepable = isSweepable;
    }
}
