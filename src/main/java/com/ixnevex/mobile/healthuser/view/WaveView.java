/*
 * Rings exist only as start times in mStarts. start() runs mCreate, which adds the current time,
 * invalidates and reposts itself every mDuration / 4 while mRunning holds. onDraw maps each start
 * time to a progress t, drops rings at t >= 1 and asks for another frame 16 ms later while any
 * remain, so drawing stops by itself once creation stops.
 */
package com.ixnevex.mobile.healthuser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Searching animation of the bind screens: circles start at the initial radius in the centre,
 * grow to the view's edge and fade out, a new one every quarter of their duration.
 */
public class WaveView extends View {
    private long mDuration = 2000;
    private float mInitialRadius;
    private Interpolator mInterpolator = new LinearInterpolator();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Long> mStarts = new ArrayList<>();
    private boolean mRunning;

    private final Runnable mCreate = new Runnable() {
        @Override
        public void run() {
            if (mRunning) {
                mStarts.add(System.currentTimeMillis());
                invalidate();
                // With the default 2000 ms duration a ring starts every 500 ms, so about four are
                // on screen at once.
                postDelayed(this, mDuration / 4);
            }
        }
    };

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Without this guard a second call would start a second chain of posts and double the ring
        // rate.
        if (!mRunning) {
            mRunning = true;
            mCreate.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mRunning = false;
        // Dropping the pending post keeps a later start() from running beside the old chain, which
        // would otherwise wake up to find mRunning set again.
        removeCallbacks(mCreate);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long now = System.currentTimeMillis();
        Iterator<Long> it = mStarts.iterator();
        while (it.hasNext()) {
            // Example: 1500 ms in, with the 2000 ms default and the linear interpolator, t and p
            // are 0.75, alpha is (int) 63.75 = 63 and the ring is three quarters of the way out.
            float t = (now - it.next()) / (float) mDuration;
            if (t >= 1f) {
                it.remove();
                continue;
            }
            float p = mInterpolator.getInterpolation(t);
            mPaint.setAlpha((int) (255 * (1f - p)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mInitialRadius + p * (maxRadius - mInitialRadius), mPaint);
        }
        if (!mStarts.isEmpty()) {
            postInvalidateDelayed(16);
        }
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public Paint.Style getStyle() {
        return mPaint.getStyle();
    }

    public void setStyle(Paint.Style style) {
        mPaint.setStyle(style);
    }

    public float getInitialRadius() {
        return mInitialRadius;
    }

    public void setInitialRadius(float initialRadius) {
        mInitialRadius = initialRadius;
    }

    public int getColor() {
        return mPaint.getColor();
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public Interpolator getInterpolator() {
        return mInterpolator;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }
}
