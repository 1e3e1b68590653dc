/*
 * Draws each data set as a straight-line path through its entries in list order, with points
 * placed by the base chart's px and py. When filling is on, the path is closed down to a fill
 * line. It is painted with the set's drawable, clipped to the fill shape, or else with the fill
 * colour and alpha. Circles, with an optional white hole, and value labels go on top.
 */
package com.github.whl.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.whl.charting.data.Entry;
import com.github.whl.charting.data.LineData;
import com.github.whl.charting.data.LineDataSet;
import com.github.whl.charting.interfaces.dataprovider.LineDataProvider;

import java.util.List;

/**
 * Stand-in for the chart library's line chart (com.github.whl.charting, not served by any
 * registry): draws each data set as straight segments through its entries, filled down to its fill
 * formatter's position (0 within the axis range by default) when filling is on, with circles at the
 * points when they are on.
 */
public class LineChart extends Chart<LineData> implements LineDataProvider {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            LineDataSet set = (LineDataSet) mData.set(i);
            List<Entry> values = set.getValues();
            if (values.isEmpty()) {
                continue;
            }
            Path line = new Path();
            for (int n = 0; n < values.size(); n++) {
                float x = px(values.get(n).getX());
                float y = py(values.get(n).getY());
                if (n == 0) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            if (set.isDrawFilledEnabled()) {
                drawFill(canvas, set, line, values);
            }
            if (set.getLineWidth() > 0f) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(set.getLineWidth() * density);
                paint.setColor(set.getColor());
                canvas.drawPath(line, paint);
            }
            for (Entry e : values) {
                float x = px(e.getX());
                float y = py(e.getY());
                if (set.isDrawCirclesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, set.getCircleRadius() * density, paint);
                    if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                        paint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, set.getCircleHoleRadius() * density, paint);
                    }
                }
                drawValue(canvas, set, e, x, y);
            }
        }
    }

    private void drawFill(Canvas canvas, LineDataSet set, Path line, List<Entry> values) {
        float fillY = set.getFillFormatter() != null
                ? set.getFillFormatter().getFillLinePosition(set, this)
                : Math.max(getAxisLeft().getAxisMinimum(), Math.min(0f, getAxisLeft().getAxisMaximum()));
        Path fill = new Path(line);
        fill.lineTo(px(values.get(values.size() - 1).getX()), py(fillY));
        fill.lineTo(px(values.get(0).getX()), py(fillY));
        fill.close();
        Drawable drawable = set.getFillDrawable();
        if (drawable != null) {
            int saved = canvas.save();
            canvas.clipPath(fill);
            drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
            drawable.draw(canvas);
            canvas.restoreToCount(saved);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, paint);
            paint.setAlpha(255);
        }
    }
}
