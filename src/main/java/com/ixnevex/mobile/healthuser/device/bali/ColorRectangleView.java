/*
 * Draws a horizontal scale: a gradient bar across the middle third of the view, a white tick and
 * black number at each threshold in indexItem, a title centred over each range, and a black
 * triangle pointing down at the showInde value. Every x position is value / viewAll of the view
 * width, so with viewAll 35 and width 700 the threshold 15 lands at x 300. Only setShowInde
 * redraws by itself; after setIndexItem, setTitle or setViewAll the change shows on the next draw.
 */
package com.ixnevex.mobile.healthuser.device.bali;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class ColorRectangleView extends View {

    /**
     * Three gradient stops; because the LinearGradient gets null positions, they are spread evenly
     * along ruleSize.
     */
    int[] colors;
    private Paint mPaint;
    private Path path;
    /**
     * Length in pixels of the gradient from x 0; on a view wider than this, everything past it is
     * clamped to the last color.
     */
    private int ruleSize = 1000;
    private Context mContext;
    /**
     * Value the marker points at, on the same 0..viewAll scale as the thresholds.
     */
    private float showInde;
    private int viewAll = 35;
    /**
     * Threshold values drawn as ticks; title must hold a label for each, in the same order, since
     * title[i] is read for every i.
     */
    private int[] indexItem = {0, 5, 15,30};
    private String[] title = {"正常", "轻度", "中度", "重度"};
    private float fontSize = 30;
    private DisplayMetrics metrics = null;

    public ColorRectangleView(Context context) {
        this(context, null);

    }

    public ColorRectangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorRectangleView(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext =context;
        colors = new int[]{Color.parseColor("#8FF0D2"),
                Color.parseColor("#F5DF23"), Color.parseColor("#FA3F04")};
        init();
    }


    private void init() {
        // Display metrics are read once here; calculateTextWidth needs their scaledDensity.
        metrics=  new DisplayMetrics();
		final WindowManager systemService = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display defaultDisplay = systemService.getDefaultDisplay();
		defaultDisplay.getMetrics(metrics);
        mPaint = new Paint();
        path = new Path();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(fontSize);


    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The height is split into thirds: titles sit in the top third with their baseline at half
        // its height, the bar fills the middle third, ticks run from 1.4 to 2 thirds and numbers
        // have their baseline at 2.6 thirds.
        int measureHeight = getHeight() / 3;
        LinearGradient mLinearGradient = new LinearGradient(0, 0, ruleSize, 0,
                colors, null, Shader.TileMode.CLAMP);
        mPaint.setShader(mLinearGradient);
        canvas.drawRect(0, measureHeight, getWidth(), 2 * measureHeight, mPaint);
        int width = getWidth();
        // The shader is cleared so ticks, text and the marker use the plain colors set below
        // instead of the gradient.
        mPaint.setShader(null);
        if (indexItem != null) {
            for (int i = 0; i < indexItem.length; i++) {
                float draw = (indexItem[i] / (float) viewAll);
                // A zero threshold would put its tick on the left edge, so the tick and number
                // move to 1 / viewAll. The title is centred between that point and the next
                // threshold, e.g. 0 and 5 of 35 on width 700 gives x 60.
                if (indexItem[i] == 0) {
                    float multiply = (indexItem[i] + 1) / (float) viewAll;
                    mPaint.setColor(Color.WHITE);
                    canvas.drawLine(multiply * width, 1.4f * measureHeight, multiply * width, 2 * measureHeight, mPaint);
                    mPaint.setColor(Color.BLACK);
                    canvas.drawText(indexItem[i] + "", multiply * width, 2.6f * measureHeight, mPaint);
                    float endMultiply = indexItem[i+1] / (float) viewAll;
                    canvas.drawText(title[i], ((endMultiply + multiply) * width) / 2, measureHeight * 0.5f, mPaint);
                } else {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawLine(draw * width, 1.4f * measureHeight, draw * width, 2 * measureHeight, mPaint);
                    mPaint.setColor(Color.BLACK);
                    canvas.drawText(indexItem[i] + "", draw * width, 2.6f * measureHeight, mPaint);
                    if (i < indexItem.length - 1) {
                        float endMultiply = indexItem[i + 1] / (float) viewAll;
                        canvas.drawText(title[i], width * ((endMultiply + draw) / 2), measureHeight * 0.5f, mPaint);
                    } else {
                        // The last range has no next threshold, so its title is centred between
                        // the threshold and the right edge: 30 of 35 on width 700 gives x 650.
                        float endMultiply =   1.0f;
                        canvas.drawText(title[i], (width * (draw + endMultiply) / 2), measureHeight * 0.5f, mPaint);
                    }
                }
            }
            int multiply = 20;
            // The marker is a triangle 40 pixels wide whose base is at 0.7 of the top third and
            // whose tip touches the top of the bar; it is drawn with mPaint's current color, black
            // after the loop.
            float initPosition = width * (showInde / viewAll);
            // clear the previous marker so only the current position is drawn
            path.reset();
            path.moveTo(initPosition -multiply , 0.7f * measureHeight);
            path.lineTo(initPosition + multiply, 0.7f * measureHeight);
            path.lineTo(initPosition, measureHeight);
            path.close();
            canvas.drawPath(path, mPaint);
        }

    }

    /**
     * Returns 0 for null or empty text; otherwise measures with a fresh TextPaint at fontSize
     * times the display's scaledDensity, unlike mPaint, which draws at the raw fontSize.
     */
    private float calculateTextWidth(String str1) {
        if (TextUtils.isEmpty(str1)) {
            return 0;
        } else {
            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(fontSize * metrics.scaledDensity);
            return textPaint.measureText(str1);
        }
    }

    /**
     * Takes the array as given; no redraw is requested here.
     */
    public void setIndexItem(int[] indexItem) {
        this.indexItem = indexItem;

    }

    public void setViewAll(int viewAll) {
        this.viewAll = viewAll;

    }

    public void setTitle(String[] title) {
        this.title = title;
    }

    /**
     * Moves the marker and calls invalidate so the view redraws at the new position.
     */
    public void setShowInde(float showInde) {
        this.showInde = showInde;
        invalidate();
    }
}
