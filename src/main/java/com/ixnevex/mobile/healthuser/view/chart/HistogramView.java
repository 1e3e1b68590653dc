package com.ixnevex.mobile.healthuser.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar chart of one value per day, oldest on the left: each bar's height is its share of the
 * largest value, with the value above it and the label below; the last (today's) bar is
 * highlighted.
 */
public class HistogramView extends View {
    private List<HistogramData> mData = new ArrayList<>();
    private final Paint mBackground = new Paint();
    private final Paint mBar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLastBar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HistogramView(Context context) {
        this(context, null);
    }

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mText.setTextAlign(Paint.Align.CENTER);
        mText.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setDataTotal(List<HistogramData> data) {
        mData = data == null ? new ArrayList<>() : data;
        invalidate();
    }

    /**
     * Colours of the background, the bars, the last bar and the texts.
     */
    public void setPaints(int background, int bar, int lastBar, int text) {
        mBackground.setColor(background);
        mBar.setColor(bar);
        mLastBar.setColor(lastBar);
        mText.setColor(text);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), mBackground);
        int n = mData.size();
        if (n == 0) {
            return;
        }
        int max = 1;
        for (HistogramData d : mData) {
            max = Math.max(max, d.getValue());
        }
        float line = mText.getTextSize() * 1.5f;
        float slot = getWidth() / (float) n;
        float top = line;
        float bottom = getHeight() - line;
        for (int i = 0; i < n; i++) {
            HistogramData d = mData.get(i);
            float cx = slot * (i + 0.5f);
            float barTop = bottom - (bottom - top) * d.getValue() / max;
            canvas.drawRect(cx - slot / 4, barTop, cx + slot / 4, bottom, i == n - 1 ? mLastBar : mBar);
            canvas.drawText(String.valueOf(d.getValue()), cx, barTop - line / 4, mText);
            canvas.drawText(d.getLabel(), cx, getHeight() - line / 4, mText);
        }
    }
}
