/*
 * Draws a horizontal scale split into six equal coloured bands, each with five white tick marks
 * and a black title below it, plus a black downward triangle marker whose x position is a fraction
 * of the view width. Callers supply the titles through setTitles and the marker fraction through
 * setShowIndex. Both must be set before the first draw, because neither setter triggers a redraw.
 */
package com.ixnevex.mobile.healthuser.device.omron;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 标尺试图控件
 */
public class OmRonRulerView extends View {

    /**
     * One Paint is reused for bands, ticks, titles and marker, and its colour is set before each
     * element, so the drawing order decides each colour.
     */
    private Paint mPaint;
    /**
     * 等分颜色
     */
    private int[] colors;
    /**
     * 等分标题
     */
    private String[] titles;
    /**
     * 文字大小
     */
    private int viewAlls = 30;
    /**
     * 标识刻度坐标点
     */
    private float showIndex;
    /**
     * 标志符
     */
    private Path mPath;

    private Context mContext;

    public OmRonRulerView(Context context) {
        this(context, null);
    }

    public OmRonRulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化各种变量
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public OmRonRulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        colors = new int[]{
                Color.parseColor("#87CBF2"),
                Color.parseColor("#A5E074"),
                Color.parseColor("#F4C678"),
                Color.parseColor("#F79554"),
                Color.parseColor("#ED7320"),
                Color.parseColor("#EB5F00")
        };
        mContext = context;
        mPaint = new Paint();
        mPath = new Path();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(viewAlls);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //将画布分成三份
        float mHeighSpec = getHeight() / 3;
        // The integer division happens before widening, so a 605-px width gives 100-px segments
        // and leaves the last 5 px blank; the height split above behaves the same way.
        float mWidthSpec = getWidth() / 6;
        // Ticks go at half*1 through half*5; with 100-px segments they sit at 20, 40, 60, 80 and
        // 100, and the last one lands on the segment's right edge.
        float half = mWidthSpec / 5;
        // The loop translates the canvas one segment per band, and restore returns it to the
        // origin so the marker below uses plain view coordinates.
        canvas.save();
        for (int i = 0; i < colors.length; i++) {
            mPaint.setColor(colors[i]);
            canvas.drawRect(0, mHeighSpec, mWidthSpec, mHeighSpec * 2, mPaint);
            mPaint.setColor(Color.WHITE);
            for (int j = 0; j < 5; j++) {
                // Ticks span only the lower half of the middle third.
                canvas.drawLine(half * (j + 1), mHeighSpec * 1.5f, half * (j + 1), mHeighSpec * 2, mPaint);
            }
            mPaint.setColor(Color.BLACK);
            // Titles are indexed by colour index, so the array must hold at least six entries.
            canvas.drawText(titles[i], mWidthSpec / 2, mHeighSpec * 2.6f, mPaint);
            canvas.translate(mWidthSpec, 0);
        }
        canvas.restore();
        mPaint.setColor(Color.BLACK);
        // For example, on a 600-px view a fraction of 0.42 gives x = 252, inside the third segment
        // (200 to 300).
        float startX = showIndex * getWidth();
        mPath.reset();
        // The triangle's base is 40 px wide at 0.7 of the top third, and its apex touches the
        // band's top edge, so it points down at the band.
        mPath.moveTo(startX - 20, mHeighSpec * 0.7f);
        mPath.lineTo(startX + 20, mHeighSpec * 0.7f);
        mPath.lineTo(startX, mHeighSpec);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * 标题
     *
     * @param titles
     */
    public void setTitles(String[] titles) {
        // Only the reference is stored; the new titles appear on the next draw.
        this.titles = titles;
    }

    /**
     * 设置指示符位置
     *
     * @param x
     */
    public void setShowIndex(float x) {
        // This is a fraction of the view width, not a segment index.
        showIndex = x;
    }
}
