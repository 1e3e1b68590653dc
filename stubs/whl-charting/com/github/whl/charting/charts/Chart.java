/*
 * A simplified chart view that keeps its data and settings and redraws everything from them on
 * each onDraw. Each draw works out the axis ranges from the data's extremes, then places the plot
 * area. It then draws the grid background, the axes, the subclass's data clipped to the plot area,
 * the highlight and the border, in that order. A tap runs a fresh nearest-value search, and
 * subclasses shape it only through xSpace, includesZero, distance and drawData.
 */
package com.github.whl.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.whl.charting.animation.Easing;
import com.github.whl.charting.components.AxisBase;
import com.github.whl.charting.components.Description;
import com.github.whl.charting.components.Legend;
import com.github.whl.charting.components.MarkerView;
import com.github.whl.charting.components.XAxis;
import com.github.whl.charting.components.YAxis;
import com.github.whl.charting.data.ChartData;
import com.github.whl.charting.data.DataSet;
import com.github.whl.charting.data.Entry;
import com.github.whl.charting.formatter.ValueFormatter;
import com.github.whl.charting.highlight.Highlight;
import com.github.whl.charting.listener.OnChartValueSelectedListener;
import com.github.whl.charting.utils.ViewPortHandler;

/**
 * Stand-in for the chart library's chart view (com.github.whl.charting, a renamed MPAndroidChart
 * 3.1 fork that no registry serves). A renderer is not rebuilt: this view keeps the data, axes,
 * limits, formatters, marker and listener that the code sets and draws them plainly: the grid and
 * axis lines, the labels the axis formatters give, the data (each chart type draws its own), and a
 * tapped value's highlight lines and marker. A tap selects the nearest value within the highlight
 * distance and tells the listener. It does not zoom, drag or animate, and draws no legend or
 * description.
 */
public abstract class Chart<T extends ChartData<?>> extends ViewGroup {

    protected T mData;
    protected final RectF content = new RectF();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;

    private String noDataText = "No chart data available.";
    private Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private MarkerView marker;
    private OnChartValueSelectedListener listener;
    private boolean touchEnabled = true;
    private boolean highlightPerTap = true;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground;
    private boolean drawBorders;
    private float maxHighlightDistance = 500f;
    private int maxVisibleValueCount = 100;
    private float[] viewPortOffsets;
    private Highlight highlight;
    private Entry highlighted;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        density = context.getResources().getDisplayMetrics().density;
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        highlight = null;
        highlighted = null;
        invalidate();
    }

    /** The axis ranges are worked out from the data at each draw. */
    public void notifyDataSetChanged() {
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setMaxHighlightDistance(float distanceDp) {
        maxHighlightDistance = distanceDp;
    }

    /**
     * The drag, scale and pinch-zoom flags are only stored and read back, and no code here drags
     * or zooms. In the library's charts, dragging and scaling are on by default and act on touch.
     */
    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /** Values are written beside the points only while the data holds fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    /** Fixed offsets (px) of the plot area from the view's edges, instead of room for the labels. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        viewPortOffsets = new float[]{left, top, right, bottom};
        invalidate();
    }

    /** The stand-in does not animate: the data shows at once. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateX(int durationMillis, Easing easing) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis, Easing easing) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /** Half the x room a value takes beyond its x (bars are wide). */
    protected float xSpace() {
        return 0f;
    }

    /** Whether the y range always holds 0 (bars grow from it). */
    protected boolean includesZero() {
        return false;
    }

    /** How far a tap is from a value's point, in px. */
    protected float distance(float dx, float dy) {
        return (float) Math.hypot(dx, dy);
    }

    protected abstract void drawData(Canvas canvas);

    /** The pixel x of an x value. */
    protected float px(float x) {
        return content.left + (x - xAxis.getAxisMinimum())
                / (xAxis.getAxisMaximum() - xAxis.getAxisMinimum()) * content.width();
    }

    /** The pixel y of a y value on the left axis, which the data is drawn against. */
    protected float py(float y) {
        return py(axisLeft, y);
    }

    private float py(YAxis axis, float y) {
        return content.bottom - (y - axis.getAxisMinimum())
                / (axis.getAxisMaximum() - axis.getAxisMinimum()) * content.height();
    }

    /**
     * The view lays out no children, so the marker is never added as a child view and is drawn
     * straight onto the canvas in drawHighlight.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(12f * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float[] ext = mData.getExtremes();
        float yMin = includesZero() ? Math.min(0f, ext[2]) : ext[2];
        float yMax = includesZero() ? Math.max(0f, ext[3]) : ext[3];
        xAxis.calculate(ext[0] - xSpace(), ext[1] + xSpace());
        axisLeft.calculate(yMin, yMax);
        axisRight.calculate(yMin, yMax);
        placeContent();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawXAxis(canvas);
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
        int saved = canvas.save();
        canvas.clipRect(content.left - 20f * density, content.top, content.right + 20f * density, content.bottom);
        drawData(canvas);
        canvas.restoreToCount(saved);
        drawHighlight(canvas);
        if (drawBorders) {
            stroke(Color.BLACK, 1f);
            canvas.drawRect(content, paint);
        }
    }

    private boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private void placeContent() {
        if (viewPortOffsets != null) {
            content.set(viewPortOffsets[0], viewPortOffsets[1],
                    getWidth() - viewPortOffsets[2], getHeight() - viewPortOffsets[3]);
            return;
        }
        float pad = 10f * density;
        float left = pad + labelRoom(axisLeft);
        float right = pad + labelRoom(axisRight);
        float top = pad;
        float bottom = pad;
        if (showsLabels(xAxis)) {
            float room = (xAxis.getTextSize() + xAxis.getYOffset()) * density;
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += room;
            } else {
                top += room;
            }
        }
        content.set(left, top, getWidth() - right, getHeight() - bottom);
    }

    private float labelRoom(YAxis axis) {
        if (!showsLabels(axis) || axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART) {
            return 0f;
        }
        paint.setTextSize(axis.getTextSize() * density);
        float widest = 0f;
        for (float v : axis.labelValues()) {
            widest = Math.max(widest, paint.measureText(axis.getValueFormatter().getFormattedValue(v)));
        }
        return widest + 5f * density;
    }

    private void stroke(int color, float widthDp) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(widthDp * density);
        paint.setPathEffect(null);
    }

    private void text(AxisBase axis, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(axis.getTextColor());
        paint.setTextSize(axis.getTextSize() * density);
        paint.setTextAlign(align);
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float edge = bottom ? content.bottom : content.top;
        float labelY = bottom ? edge + (xAxis.getYOffset() + xAxis.getTextSize()) * density
                : edge - xAxis.getYOffset() * density;
        for (float v : xAxis.labelValues()) {
            float x = px(v);
            if (xAxis.isDrawGridLinesEnabled()) {
                stroke(xAxis.getGridColor(), xAxis.getGridLineWidth());
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                text(xAxis, Paint.Align.CENTER);
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(v), x, labelY, paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            stroke(xAxis.getAxisLineColor(), 1f);
            canvas.drawLine(content.left, edge, content.right, edge, paint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean inside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        float edge = left ? content.left : content.right;
        float gap = 5f * density;
        float labelX = left == inside ? edge + gap : edge - gap;
        for (float v : axis.labelValues()) {
            float y = py(axis, v);
            if (axis.isDrawGridLinesEnabled()) {
                stroke(axis.getGridColor(), axis.getGridLineWidth());
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                text(axis, left == inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(axis.getValueFormatter().getFormattedValue(v), labelX,
                        y + paint.getTextSize() / 3f, paint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            stroke(axis.getAxisLineColor(), 1f);
            canvas.drawLine(edge, content.top, edge, content.bottom, paint);
        }
    }

    /** Writes an entry's value above its point when the set and the entry count allow it. */
    protected void drawValue(Canvas canvas, DataSet<?> set, Entry e, float x, float y) {
        if (!set.isDrawValuesEnabled() || mData.getEntryCount() >= maxVisibleValueCount) {
            return;
        }
        ValueFormatter formatter = mData.getValueFormatter() != null
                ? mData.getValueFormatter() : axisLeft.getValueFormatter();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextSize(set.getValueTextSize() * density);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(formatter.getFormattedValue(e.getY()), x, y - 4f * density, paint);
    }

    private void drawHighlight(Canvas canvas) {
        if (highlight == null || highlight.getDataSetIndex() >= mData.getDataSetCount()) {
            return;
        }
        DataSet<?> set = mData.set(highlight.getDataSetIndex());
        float x = px(highlight.getX());
        float y = py(highlight.getY());
        stroke(set.getHighLightColor(), set.getHighlightLineWidth());
        paint.setPathEffect(set.getDashPathEffectHighlight());
        if (set.isVerticalHighlightIndicatorEnabled()) {
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        paint.setPathEffect(null);
        if (marker != null) {
            marker.refreshContent(highlighted, highlight);
            marker.draw(canvas, x, y);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mData == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (highlightPerTap) {
                selectNearest(event.getX(), event.getY());
            }
            performClick();
        }
        return true;
    }

    /** Highlights the value nearest to a tap, within the highlight distance, and tells the listener. */
    private void selectNearest(float tapX, float tapY) {
        // Each tap clears the old selection and searches again from scratch, so tapping the value
        // that is already highlighted selects it again. The library's touch handling instead
        // clears the highlight when the same value is tapped twice.
        highlight = null;
        highlighted = null;
        float best = maxHighlightDistance * density;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            for (Entry e : mData.set(i).getValues()) {
                float d = distance(px(e.getX()) - tapX, py(e.getY()) - tapY);
                if (d <= best) {
                    best = d;
                    highlighted = e;
                    highlight = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        if (listener != null) {
            if (highlight != null) {
                listener.onValueSelected(highlighted, highlight);
            } else {
                listener.onNothingSelected();
            }
        }
        invalidate();
    }
}
