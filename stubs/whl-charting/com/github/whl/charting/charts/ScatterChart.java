/*
 * Draws each entry as a filled square or circle centred on its point, coloured per entry by the
 * set's colour list, with the value written just above the shape.
 */
package com.github.whl.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.whl.charting.data.Entry;
import com.github.whl.charting.data.ScatterData;
import com.github.whl.charting.data.ScatterDataSet;

/**
 * Stand-in for the chart library's scatter chart (com.github.whl.charting, not served by any
 * registry): draws each entry as a square or circle of its data set's shape size and colour.
 */
public class ScatterChart extends Chart<ScatterData> {

    public enum ScatterShape {
        SQUARE, CIRCLE
    }

    public ScatterChart(Context context) {
        super(context);
    }

    public ScatterChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ScatterDataSet set = (ScatterDataSet) mData.set(i);
            float half = set.getScatterShapeSize() / 2f;
            int n = 0;
            for (Entry e : set.getValues()) {
                float x = px(e.getX());
                float y = py(e.getY());
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(n++));
                if (set.getScatterShape() == ScatterShape.CIRCLE) {
                    canvas.drawCircle(x, y, half, paint);
                } else {
                    canvas.drawRect(x - half, y - half, x + half, y + half, paint);
                }
                drawValue(canvas, set, e, x, y - half);
            }
        }
    }
}
