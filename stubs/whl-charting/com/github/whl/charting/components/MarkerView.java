package com.github.whl.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.whl.charting.charts.Chart;
import com.github.whl.charting.data.Entry;
import com.github.whl.charting.highlight.Highlight;
import com.github.whl.charting.utils.MPPointF;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the chart library's marker view (com.github.whl.charting, not served by any
 * registry): a layout, inflated into this view, that a chart draws at the selected value after
 * refreshContent, moved by getOffset and kept inside the chart.
 */
public class MarkerView extends RelativeLayout {

    private WeakReference<Chart<?>> chartView;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public void setChartView(Chart<?> chart) {
        chartView = new WeakReference<Chart<?>>(chart);
    }

    public MPPointF getOffset() {
        return new MPPointF(0f, 0f);
    }

    /** Lays the marker out for its new content; subclasses set their texts first. */
    public void refreshContent(Entry e, Highlight highlight) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Draws the marker at (posX, posY) plus its offset, kept inside the chart it was given. */
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffset();
        float x = posX + offset.x;
        float y = posY + offset.y;
        Chart<?> chart = chartView != null ? chartView.get() : null;
        if (chart != null) {
            x = Math.max(0f, Math.min(x, chart.getWidth() - getWidth()));
            y = Math.max(0f, Math.min(y, chart.getHeight() - getHeight()));
        }
        int saved = canvas.save();
        canvas.translate(x, y);
        draw(canvas);
        canvas.restoreToCount(saved);
    }
}
