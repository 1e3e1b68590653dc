/*
 * Base for renderers that draw a chart's series and their value labels, sharing the model, scaler,
 * viewport, three paints and a reusable bounds rectangle. Subclasses fill the label buffers, work
 * out offsets and bounds through a point mapper, and draw. Text goes through the shared paint, so
 * prepareLabel has to run for a set before its drawText calls, or the text keeps the last set's
 * colour.
 */
package com.velnovel.singular.mobile.sdk;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

/**
 * Draws the data sets of a chart with their value labels.
 */
public abstract class BaseLabelRenderer {
    public ChartModel model;
    public Scaler scaler;
    public ViewRect viewport;
    /**
     * Only this paint is anti-aliased; drawText uses it for label text.
     */
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint linePaint = new Paint();
    public Paint fillPaint = new Paint();
    public SeriesRenderer[] buffers;
    public RectF bounds = new RectF();

    public BaseLabelRenderer(ChartModel model, Scaler scaler, ViewRect viewport) {
        this.model = model;
        this.scaler = scaler;
        this.viewport = viewport;
    }

    public abstract void drawItemLabels(Canvas canvas, Label label, int index);

    public abstract void drawLabels(Canvas canvas);

    public abstract boolean hasLabels();

    public abstract void setLabelBounds(float x, float y1, float y2, float inset, PointMapper transformer);

    public abstract float[] computeLabelOffsets(PointMapper transformer, List<StackedEntry> entries, int index);

    public abstract void initLabelBuffers();

    /** Value labels take the colour of their data set. */
    public void prepareLabel(Label label) {
        paint.setColor(label.getFillColor());
    }

    /**
     * Draws with whatever colour prepareLabel last set on the shared paint.
     */
    public void drawText(Canvas canvas, String text, float x, float y) {
        canvas.drawText(text, x, y, paint);
    }
}
