/*
 * A seek bar shown vertically by running the horizontal seek bar rotated a quarter turn. Measuring
 * and size changes swap width and height, drawing rotates the canvas, and touch input maps the y
 * coordinate to progress, with the top at max. The listener is also kept in a field, because
 * touches are handled here and reported to it directly.
 */
package com.solvotia.usound.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VerticalSeekBar extends AppCompatSeekBar {
    protected SeekBar.OnSeekBarChangeListener changeListener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas c) {
        // Rotating by -90 degrees turns the track so that it runs from bottom to top. The
        // translate by -height moves the rotated drawing back into view.
        c.rotate(-90.0f);
        c.translate(-getHeight(), 0.0f);
        super.onDraw(c);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specs are passed swapped, so the superclass measures a horizontal bar whose length
        // is this view's height. The result is then swapped back.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass is given the swapped size, so it lays out its track along the view's
        // height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int progress;
        // Only a move changes progress. A down reports the start of tracking to the listener, and
        // an up or a cancel (when a parent takes the gesture) its stop.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (this.changeListener != null) {
                    this.changeListener.onStartTrackingTouch(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.changeListener != null) {
                    this.changeListener.onStopTrackingTouch(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Progress is inverted from the touch y. With max 100 and height 400, y = 100
                // gives 100 - 25 = 75. setProgress clamps it to 0..max, and the listener gets the
                // clamped value.
                progress = getMax() - ((int) ((getMax() * event.getY()) / getHeight()));
                setProgress(progress);
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                if (this.changeListener != null) {
                    this.changeListener.onProgressChanged(this, getProgress(), true);
                }
                break;
        }
        return true;
    }

    @Override
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        super.setOnSeekBarChangeListener(onSeekBarChangeListener);
        this.changeListener = onSeekBarChangeListener;
    }

    @Override
    public void setProgress(int progress) {
        super.setProgress(progress);
        // Re-runs the swapped size update with the current size after each progress change,
        // including changes set from code.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
