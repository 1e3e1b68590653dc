/*
 * Base for a chart layer that holds the owning chart and a set of shared paints, on top of the
 * viewport range it extends. The constructor passes the viewport handler to the superclass and
 * builds four paints. Subclasses implement the four draw steps (background, grid, data, overlay),
 * each on the same canvas. The paints are public fields also returned by getters, so subclasses
 * and callers restyle the same objects this layer draws with.
 */
package com.velnovel.singular.mobile.sdk;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public abstract class AbstractChartLayer extends ViewportRange {

    public Paint fillPaint;
    public Paint strokePaint;
    public Paint gridPaint;
    public Paint axisPaint;

    public ChartOwner parent;

    public AbstractChartLayer(ViewportBounds viewPortHandler, ChartOwner parent) {
        super(viewPortHandler);
        this.parent = parent;
        // Fill and stroke paints are anti-aliased, while grid and axis paints are not, so their
        // one-pixel lines are drawn without smoothing.
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        this.gridPaint = new Paint();
        this.gridPaint.setColor(Color.GRAY);
        this.gridPaint.setStrokeWidth(1f);
        this.gridPaint.setStyle(Paint.Style.STROKE);
        // Alpha 90 out of 255 leaves grid lines roughly 35 percent opaque, over the gray color set
        // above.
        this.gridPaint.setAlpha(90);

        this.axisPaint = new Paint();
        this.axisPaint.setColor(Color.BLACK);
        this.axisPaint.setStrokeWidth(1f);
        this.axisPaint.setStyle(Paint.Style.STROKE);

        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Draws the background.
     * 
     * @param c canvas to render
     */
    public abstract void drawBackground(Canvas c);

    /**
     * Draws the grid.
     * 
     * @param c canvas to render
     */
    public abstract void drawGrid(Canvas c);

    /**
     * Draws the data.
     * 
     * @param c canvas to render
     */
    public abstract void drawData(Canvas c);

    /**
     * Draws the overlay.
     * 
     * @param c canvas to render
     */
    public abstract void drawOverlay(Canvas c);

    public ChartOwner getParent() {
        return this.parent;
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    public Paint getGridPaint() {
        return gridPaint;
    }

    public Paint getAxisPaint() {
        return axisPaint;
    }
}
