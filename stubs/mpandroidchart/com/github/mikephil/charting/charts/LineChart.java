package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.velnovel.singular.mobile.sdk.Axis;
import com.velnovel.singular.mobile.sdk.ChartDataSet;
import com.velnovel.singular.mobile.sdk.ChartEntry;
import com.velnovel.singular.mobile.sdk.TypedItemList;
import com.velnovel.singular.mobile.sdk.sn;
import com.velnovel.singular.mobile.sdk.x2;

/**
 * Stands in for the velnovel SDK's bundled MPAndroidChart LineChart (a renderer, not rebuilt; its
 * members are called under the SDK's obfuscated names). Draws the data sets plainly as polylines
 * on a Canvas scaled to the left axis min/max, x by entry x over the labels count; no legend,
 * description, touch or zoom. Input: the data the SDK sets with c(...) and fills.
 */
public class LineChart extends FrameLayout {
    private final x2 legend = new x2();
    private final Axis leftAxis = new Axis();
    private final Axis rightAxis = new Axis();
    private final sn xAxis = new sn();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TypedItemList data;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
    }

    // Touch, drag, zoom, highlight and decoration options of the real chart; this one has none.
    public void t(boolean enabled) {
    }

    public void o(boolean enabled) {
    }

    public void b(boolean enabled) {
    }

    public void c(boolean enabled) {
    }

    public void h(boolean enabled) {
    }

    public void k(boolean enabled) {
    }

    public void q(boolean enabled) {
    }

    public void f(boolean enabled) {
    }

    /** Description text: not drawn. */
    public void p(String text) {
    }

    /** No-data text: not drawn. */
    public void w(String text) {
    }

    public x2 b3() {
        return legend;
    }

    public Axis cb() {
        return rightAxis;
    }

    public Axis a9() {
        return leftAxis;
    }

    public sn q0() {
        return xAxis;
    }

    public void c(TypedItemList data) {
        this.data = data;
        postInvalidate();
    }

    public TypedItemList _z() {
        return data;
    }

    /** The data changed. */
    public void v() {
        postInvalidate();
    }

    /** Drops the data. */
    public void fy() {
        data = null;
        postInvalidate();
    }

    /** Releases the real chart's pending view-port jobs; this one keeps none. */
    public void yw() {
    }

    /** Releases the real chart's renderer caches; this one keeps none. */
    public void v9() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.labels.size() < 2) {
            return;
        }
        float min = leftAxis.minValue;
        float max = leftAxis.maxValue;
        float dx = getWidth() / (float) (data.labels.size() - 1);
        float density = getResources().getDisplayMetrics().density;
        for (ChartDataSet set : data.getItems()) {
            Path path = new Path();
            boolean first = true;
            for (ChartEntry entry : set.v()) {
                float x = entry.getX() * dx;
                float y = max > min ? getHeight() * (max - entry.getY()) / (max - min) : getHeight() / 2f;
                if (first) {
                    path.moveTo(x, y);
                    first = false;
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.lineWidth * density);
            canvas.drawPath(path, paint);
        }
    }
}
