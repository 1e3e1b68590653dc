/*
 * Draws a horizontal bar chart on an Android Canvas, with one pass for the bars and one for the
 * value text. drawItemLabels loads a per-label buffer from the label's entries with the current
 * scale, offset and inversion, then paints one rectangle per four floats. drawLabels gets x,y
 * pairs for each entry from computeLabelOffsets and puts the formatted value beside its bar. Which
 * side it goes on depends on the value's sign, valueAboveBar and the axis inversion.
 * initLabelBuffers has to run before drawItemLabels, because it creates the buffers array that
 * drawItemLabels reads by label index.
 */
package com.velnovel.singular.mobile.sdk;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.List;

public class HorizontalBarRenderer extends BaseLabelRenderer {
    public HorizontalBarRenderer(ChartModel model, Scaler scaler, ViewRect viewport) {
        super(model, scaler, viewport);
        // With left alignment, the x given to drawText is the text's left edge. drawLabels
        // therefore subtracts textWidth whenever the text must end before a point.
        this.paint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public void drawItemLabels(Canvas canvas, Label label, int index) {
        PointMapper transformer = this.model.getTransformer(label.getIndex());
        this.linePaint.setColor(label.getFillColor());
        float scaleX = this.scaler.getScaleX();
        float scaleY = this.scaler.getScaleY();
        List<StackedEntry> entries = label.getPoints();
        SeriesRenderer buffer = this.buffers[index];
        // The buffer's scale, offset, cursor and inversion are all set before drawSamples, because
        // drawSamples fills buffer.points using them.
        buffer.setScale(scaleX, scaleY);
        buffer.setOffset(label.getOffset());
        buffer.setCursor(index);
        buffer.setInverted(this.model.isReversed(label.getIndex()));
        buffer.drawSamples(entries);
        transformer.setPoints(buffer.points);

        // Each bar takes four floats in the order left, top, right, bottom, as drawRect reads
        // them. The loop stops at the first bar whose bottom fails isAboveBottom, so no later bar
        // is drawn.
        for (int i = 0; i < buffer.pointCount(); i += 4) {
            if (!this.viewport.isAboveBottom(buffer.points[i + 3])) {
                break;
            }

            // A bar that fails isBelowTop is skipped, but the loop goes on to the next bar.
            if (this.viewport.isBelowTop(buffer.points[i + 1])) {
                // In filled mode, a band the full width of the viewport is drawn in linePaint,
                // which holds the label's fill color, across the bar's rows and behind the bar
                // itself.
                if (this.model.isFilled()) {
                    canvas.drawRect(this.viewport.left(), buffer.points[i + 1], this.viewport.right(), buffer.points[i + 3], this.linePaint);
                }

                // i / 4 is the bar's index, so i = 8 picks the color of bar 2.
                this.fillPaint.setColor(label.getColorAt(i / 4));
                canvas.drawRect(buffer.points[i], buffer.points[i + 1], buffer.points[i + 2], buffer.points[i + 3], this.fillPaint);
            }
        }
    }

    @Override
    public void drawLabels(Canvas canvas) {
        if (this.hasLabels()) {
            List<Label> labels = this.model.getLabelSet().getLabels();
            // This is the gap in pixels between a bar's end and its value text.
            float offset = TextMetrics.dp(5.0F);
            boolean valueAboveBar = this.model.isValueAboveBar();

            for (int i = 0; i < this.model.getLabelSet().size(); i++) {
                Label label = labels.get(i);
                if (label.isVisible()) {
                    boolean inverted = this.model.isReversed(label.getIndex());
                    this.prepareLabel(label);
                    // vertical shift that centers each value on its bar
                    float textOffsetY = measureHeight(this.paint, RevStringBuilder.concat(2, 18, "1\"")) / 2.0F;
                    Formatter formatter = label.getFormatter();
                    PointMapper transformer = this.model.getTransformer(label.getIndex());
                    List<StackedEntry> entries = label.getPoints();
                    // positions holds one x,y pair per entry, so entry k / 2 belongs to slot k.
                    float[] positions = this.computeLabelOffsets(transformer, entries, i);
                    // When isHidden is false, each entry gets a single value label here and the
                    // label is finished. Otherwise control goes to the loop below, which also
                    // expands stacked entries.
                    if (!label.isHidden()) {
                        for (int k = 0; k < positions.length * this.scaler.getScaleX(); k += 2) {
                            if (!this.viewport.isAboveBottom(positions[k + 1])) {
                                break;
                            }

                            if (this.viewport.isXVisible(positions[k]) && this.viewport.isBelowTop(positions[k + 1])) {
                                float value = entries.get(k / 2).getValue();
                                String text = formatter.format(value);
                                float textWidth = TextMetrics.measureText(this.paint, text);
                                // Example: valueAboveBar true, textWidth 30, offset 5. posOffset
                                // is 5, so a positive value starts 5 px right of its point.
                                // negOffset is -35, so a negative value ends 5 px left of it. With
                                // inversion these become -35 and 5, which swaps the sides.
                                float posOffset = valueAboveBar ? offset : -(textWidth + offset);
                                float negOffset = valueAboveBar ? -(textWidth + offset) : offset;
                                if (inverted) {
                                    posOffset = -posOffset - textWidth;
                                    negOffset = -negOffset - textWidth;
                                }

                                this.drawText(canvas, text, positions[k] + (value >= 0.0F ? posOffset : negOffset), positions[k + 1] + textOffsetY);
                            }
                        }

                        continue;
                    }

                    int k = 0;
                    while (k < (positions.length - 1) * this.scaler.getScaleX()) {
                        StackedEntry entry = entries.get(k / 2);
                        float[] values = entry.getValues();
                        if (values != null) {
                            // stacked entry: compute a position for every value of the stack
                            float[] stackPositions = new float[values.length * 2];
                            // Positive values add up upward from 0, while negative ones start at
                            // -baseline. With values {3, -2, 4} and baseline 0, the y values are
                            // 3, 0 and 7, and negY ends at 2. Only the even slots are written, so
                            // the odd slots stay 0.
                            float posY = 0.0F;
                            float negY = -entry.getBaseline();

                            for (int m = 0, n = 0; m < stackPositions.length; m += 2, n++) {
                                float value = values[n];
                                float y;
                                if (value >= 0.0F) {
                                    posY += value;
                                    y = posY;
                                } else {
                                    y = negY;
                                    negY -= value;
                                }

                                stackPositions[m] = y * this.scaler.getScaleY();
                            }

                            // Only the even slots of stackPositions are read afterward, as the x
                            // of each stacked value.
                            transformer.setPoints(stackPositions);

                            for (int m = 0; m < stackPositions.length; m += 2) {
                                float value = values[m / 2];
                                String text = formatter.format(value);
                                float textWidth = TextMetrics.measureText(this.paint, text);
                                float posOffset = valueAboveBar ? offset : -(textWidth + offset);
                                float negOffset = valueAboveBar ? -(textWidth + offset) : offset;
                                if (inverted) {
                                    posOffset = -posOffset - textWidth;
                                    negOffset = -negOffset - textWidth;
                                }

                                float x = stackPositions[m] + (value >= 0.0F ? posOffset : negOffset);
                                // All values of one stack share the row y of their entry. A break
                                // here leaves only the inner stack loop, and k keeps advancing.
                                float y = positions[k + 1];
                                if (!this.viewport.isAboveBottom(y)) {
                                    break;
                                }

                                if (this.viewport.isXVisible(x) && this.viewport.isBelowTop(y)) {
                                    this.drawText(canvas, text, x, y + textOffsetY);
                                }
                            }
                        } else {
                            if (!this.viewport.isAboveBottom(positions[k + 1])) {
                                break;
                            }

                            if (this.viewport.isXVisible(positions[k]) && this.viewport.isBelowTop(positions[k + 1])) {
                                float value = entry.getValue();
                                String text = formatter.format(value);
                                float textWidth = TextMetrics.measureText(this.paint, text);
                                float posOffset = valueAboveBar ? offset : -(textWidth + offset);
                                float negOffset = valueAboveBar ? -(textWidth + offset) : offset;
                                if (inverted) {
                                    posOffset = -posOffset - textWidth;
                                    negOffset = -negOffset - textWidth;
                                }

                                this.drawText(canvas, text, positions[k] + (entry.getValue() >= 0.0F ? posOffset : negOffset), positions[k + 1] + textOffsetY);
                            }
                        }

                        k += 2;
                    }
                }
            }

        }
    }

    /**
     * Returns the pixel height of the text's bounding box as reported by Paint.getTextBounds.
     */
    private static float measureHeight(Paint paint, String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    @Override
    public boolean hasLabels() {
        // Example: with 3 series and a viewport 100 high, labels are drawn only while the label
        // set's maximum value is below 300.
        return this.model.getLabelSet().getMaxValue() < (float) this.model.getSeriesCount() * this.viewport.height();
    }

    @Override
    public void setLabelBounds(float x, float y1, float y2, float inset, PointMapper transformer) {
        // Each bar covers x ± 0.5, narrowed by inset on each side. For x = 2 and inset 0.1 it
        // spans 1.6 to 2.4 on the vertical axis, while y1 and y2 become the horizontal extent.
        float top = x - 0.5F + inset;
        float bottom = x + 0.5F - inset;
        this.bounds.set(y1, top, y2, bottom);
        transformer.mapRect(this.bounds, this.scaler.getScaleY());
    }

    @Override
    public float[] computeLabelOffsets(PointMapper transformer, List<StackedEntry> entries, int index) {
        // Returns null when the transformer throws TransformException.
        try {
            return transformer.map(entries, index, this.model.getLabelSet(), this.scaler.getScaleY());
        } catch (TransformException e) {
            return null;
        }
    }

    @Override
    public void initLabelBuffers() {
        LabelSet labelSet = this.model.getLabelSet();
        // There is one buffer per label, and its position matches the index that drawItemLabels
        // uses.
        this.buffers = new SeriesSegment[labelSet.size()];

        for (int i = 0; i < this.buffers.length; i++) {
            Label label = (Label) labelSet.get(i);
            // Capacity is channel × 4 × count floats, so channel 2 and count 10 give 80.
            this.buffers[i] = new SeriesSegment((label.getChannel() << 2) * label.getCount(), labelSet.getStride(), labelSet.size(), label.isHidden());
        }
    }
}
