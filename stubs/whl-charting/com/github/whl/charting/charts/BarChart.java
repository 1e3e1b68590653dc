package com.github.whl.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.whl.charting.data.BarData;
import com.github.whl.charting.data.BarDataSet;
import com.github.whl.charting.data.BarEntry;

/**
 * Stand-in for the chart library's bar chart (com.github.whl.charting, not served by any registry):
 * draws each entry as a bar of the data's bar width from 0 to its value, over a full-height shadow
 * when shadows are on. A tap selects the bar under it.
 */
public class BarChart extends Chart<BarData> {

    private boolean drawBarShadow;
    private boolean highlightFullBar;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    /** Bars are not stacked here, so a bar is always highlighted whole. */
    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBar = enabled;
    }

    @Override
    protected float xSpace() {
        return mData.getBarWidth() / 2f;
    }

    @Override
    protected boolean includesZero() {
        return true;
    }

    @Override
    protected float distance(float dx, float dy) {
        return Math.abs(dx);
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            BarDataSet set = (BarDataSet) mData.set(i);
            int n = 0;
            for (BarEntry e : set.getValues()) {
                float left = px(e.getX() - half);
                float right = px(e.getX() + half);
                if (drawBarShadow) {
                    paint.setColor(set.getBarShadowColor());
                    canvas.drawRect(left, content.top, right, content.bottom, paint);
                }
                paint.setColor(set.getColor(n++));
                float top = py(Math.max(e.getY(), 0f));
                canvas.drawRect(left, top, right, py(Math.min(e.getY(), 0f)), paint);
                drawValue(canvas, set, e, (left + right) / 2f, top);
                paint.setStyle(Paint.Style.FILL);
            }
        }
    }
}
