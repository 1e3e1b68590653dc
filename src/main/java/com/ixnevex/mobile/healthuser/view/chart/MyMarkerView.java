/*
 * The chart calls refreshContent for the highlighted entry, which writes its y value into
 * tvContent, and then uses getOffset to place the marker. Minus half the width and minus the full
 * height put the marker's bottom centre on the point.
 */
package com.ixnevex.mobile.healthuser.view.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.whl.charting.components.MarkerView;
import com.github.whl.charting.data.Entry;
import com.github.whl.charting.highlight.Highlight;
import com.github.whl.charting.utils.MPPointF;
import com.ixnevex.mobile.healthuser.R;

/**
 * Marker of a line chart: shows the highlighted entry's value, centred above the point.
 */
public class MyMarkerView extends MarkerView {
    private final TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The cast truncates, so 72.9 shows as 72.
        tvContent.setText(String.valueOf((int) e.getY()));
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
