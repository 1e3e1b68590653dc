/*
 * Collects integer samples and renders them as a line chart into a new bitmap. Each sample sits
 * step pixels to the right of the previous one. Y is scaled linearly, so the smallest value seen
 * lies at y 0, the top, and the largest at height, the bottom, because canvas y grows downward.
 * addValues may be called several times before getBitmap; getBitmap consumes the collected samples
 * but keeps the recorded minimum and maximum, so later batches are scaled against the extremes of
 * all earlier ones.
 */
package com.ixnevex.mobile.healthuser.device.velnovel.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class WaveSaver {

    private int width;
    private int height;
    private int step;
    private int lineWidth = 2;
    private int lineColor = 0xff62d4b1;
    private int bgColor = 0xffffffff;
    /**
     * These start at the opposite extremes so the first added sample becomes both the maximum and
     * the minimum.
     */
    private int maxValue = Integer.MIN_VALUE;
    private int minValue = Integer.MAX_VALUE;
    private List<Integer> values = new ArrayList<>();

    public WaveSaver(int step, int height) {
        this.height = height;
        this.step = step;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void addValues(int[] values) {
        for (int value : values) {
            if (value >= this.maxValue) {
                this.maxValue = value;
            }
            if (value <= this.minValue) {
                this.minValue = value;
            }
            this.values.add(value);
        }
    }

    /**
     * Returns null when no samples are held. The width is step * (samples - 1), at least 1: 100
     * samples with step 3 give 297 pixels. height must be above zero for createBitmap.
     */
    public Bitmap getBitmap() {
        List<Point> points = initData();
        if (points == null || points.isEmpty()) {
            return null;
        }
        this.width = Math.max(1, step * (points.size() - 1));

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Path path = new Path();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(this.lineWidth);
        paint.setColor(this.lineColor);
        canvas.drawColor(this.bgColor);
        path.moveTo(points.get(0).x, points.get(0).y);
        for (int i=0; i < points.size(); i++) {
            path.lineTo(points.get(i).x, points.get(i).y);
        }
        canvas.drawPath(path, paint);
        // The samples are dropped here, so a second call with no new addValues returns null.
        this.values.clear();
        return bitmap;
    }

    private List<Point> initData() {
        List<Point> pointList = new ArrayList<>();
        if (this.values == null || this.values.isEmpty()) {
            return pointList;
        }
        // Worked example: height 100, min 10, max 60 and value 35 give y = 100 * 25 / 50 = 50.
        // When all samples are equal the range is 0, so the division is skipped and every point
        // keeps y 0, a flat line along the top.
        int valuePath = height;
        int valueHeight = maxValue - minValue;
        for (int i=0; i< (this.values.size()); i++) {
            int value = this.values.get(i);
            Point p = new Point();
            p.x = (step * i);
            if (valueHeight > 0) {
                p.y = (int) (valuePath * ((1.0F * value - this.minValue) / (1.0F * valueHeight)));
            }
            pointList.add(p);
        }
        return pointList;
    }

    /**
     * Integer pixel coordinates; y is truncated by the int cast.
     */
    private static class Point {
        private int x;
        private int y;
    }

}
