/*
 * Draws a horizontal scale as a row of coloured blocks, one per colour, each with white tick marks
 * in its lower half and a hint label underneath. A downward arrow marks the block chosen through
 * setIndicatorText, with optional bold text along the top of the view. The constructor reads sizes
 * from attributes once, and onMeasure derives a fixed height from them. onDraw splits the padded
 * width evenly and translates the canvas after each block.
 */
package com.ixnevex.mobile.healthuser.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ixnevex.mobile.healthuser.R;

/**
 * 自定义控件RulerView
 */
public class RulerView extends View {
    /**
     * Pixels reserved in the measured height between the indicator text and the arrow.
     */
    private static final int INDICATOR_MARGIN = 6;

    private Paint mPaint;
    private float mHintHeight;
    private float mIndicatorTextHeight;
    /**
     * Block that gets the arrow; defaults to 0, and a value outside the colour range draws no
     * arrow or text.
     */
    private int mIndex;
    private String mIndicatorText;
    /**
     * -1 means use the selected block's colour. Because -1 is also opaque white, white cannot be
     * chosen explicitly.
     */
    private int mIndicatorTextColor;

    /**
     * 小竖线宽度
     */
    private int mLineWidth =2;

    /**
     * Gap between blocks; onDraw subtracts one more gap than there are blocks.
     */
    private int mSpace;
    /**
     * 颜色
     */
    private int[] mColors = new int[]{
         0xFF87CBF2, 0xFFA5E074, 0xFFF4C678, 0xFFEB5F00
    };

    /**
     * 温度标识语
     */
    private String[] mHints = new String[]{
            "体温过低", "体温正常",
            "临界高温", "高温"
    };

    /**
     * 色块高度与提示文字样式
     */
    private int mRectHeight = 28;
    private int mHintTextSize = 24;
    private int mHintTextColor = Color.BLACK;

    /**
     * 箭头大小
     */
    private int mIndicatorTextSize = 24;
    private int mArrowWidth = 28;
    private float mArrowHeight;
    private int mArrowColor = Color.BLACK;

    /**
     * 箭头路径
     */
    private Path mPath = new Path();

    /**
     * Number of white tick marks drawn inside each block.
     */
    private int mPreLineCount;
    private int mRectMarginTop;
    private int mRectMarginBottom;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null){
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RulerView);
            // Attributes are read by position, so these indices must match the RulerView
            // styleable's order; the defaults match the field initialisers.
            mSpace = array.getDimensionPixelSize(10, 0);
            mPreLineCount = array.getInteger(5, 0);
            mRectHeight = array.getDimensionPixelSize(7, 28);
            mRectMarginTop = array.getDimensionPixelSize(9, 0);
            mRectMarginBottom = array.getDimensionPixelSize(8, 0);
            mHintTextSize = array.getDimensionPixelSize(3, 24);
            mHintTextColor = array.getColor(2, Color.BLACK);
            mIndicatorTextSize = array.getDimensionPixelSize(4, 24);
            mArrowWidth = array.getDimensionPixelSize(1, 28);
            mArrowColor = array.getColor(0, Color.BLACK);
            mLineWidth = array.getDimensionPixelSize(6,2);
            array.recycle();
        }
        // The arrow is half as tall as it is wide, e.g. 28 px wide gives 14 px tall.
        mArrowHeight = mArrowWidth * 0.5f;
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(mHintTextSize);
        // Hint line height is measured before the paint switches to the indicator size and bold
        // face.
        mHintHeight = mPaint.descent() - mPaint.ascent() ;
        mPaint.setTextSize(mIndicatorTextSize);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mIndicatorTextHeight = mPaint.descent() - mPaint.ascent();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Height is the sum of every stacked part plus vertical padding and ignores the parent's
        // height spec; width follows the default rules.
        int height = (int)(mIndicatorTextHeight + INDICATOR_MARGIN + mArrowHeight + mRectMarginTop + mRectHeight + mRectMarginBottom + mHintHeight + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int splitCount = mColors.length;
        int sum = getWidth() - getPaddingStart() - getPaddingEnd();
        // For example, 4 colours, 400 px available and a 10 px gap give (400 - 40 - 10) / 4 = 87.5
        // px per block.
        float rectWidth = (sum - mSpace * splitCount - mSpace) * 1.f / splitCount;
        // Splits a block into mPreLineCount + 1 equal gaps around the ticks, e.g. 87.5 px with
        // three 2 px ticks gives (87.5 - 6) / 4 = 20.375.
        float split = (rectWidth - mLineWidth * mPreLineCount) / (mPreLineCount + 1);
        // Blocks are placed from the bottom, above the hint line and the bottom margin.
        float top = getHeight() - getPaddingBottom() - mHintHeight - mRectMarginBottom - mRectHeight;
        float bottom = top + mRectHeight;
        float centerY = top + mRectHeight * 0.5f;

        canvas.save();
        for (int i = 0; i < mColors.length; i++) {
            // Only the first block adds start padding; later blocks are placed by the cumulative
            // translate at the end of each pass.
            int paddingStart = i == 0 ? getPaddingStart() : 0;
            mPaint.setColor(mColors[i]);
            canvas.drawRect(paddingStart , top, paddingStart + rectWidth, bottom, mPaint);
            // 间隔线绘制
            drawLine(canvas, split, bottom, centerY, paddingStart);
            drawHintText(canvas, mHints[i], rectWidth, paddingStart);
            if (mIndex == i) {
                drawArrow(canvas, rectWidth, top, mColors[i], paddingStart);
            }
            canvas.translate(paddingStart + rectWidth + mSpace, 0);
        }
        // Undoes all translations so later drawing starts from the view origin.
        canvas.restore();
    }

    private void drawLine(Canvas canvas, float split, float bottom, float centerY, int paddingStart) {
        mPaint.setColor(Color.WHITE);
        for (int j = 0; j < mPreLineCount; j++) {
            // Tick j comes after j + 1 gaps and j earlier ticks, e.g. a 20.375 gap and 2 px width
            // put tick 1 at 42.75.
            float left = paddingStart + split * (j + 1) + mLineWidth * j;
            canvas.drawRect(left, centerY, left + mLineWidth, bottom, mPaint);
        }
    }

    private void drawHintText(Canvas canvas, String hint, float rectWidth, int paddingStart) {
        mPaint.setColor(mHintTextColor);
        mPaint.setTextSize(mHintTextSize);
        mPaint.setTypeface(Typeface.DEFAULT);
        float x = paddingStart + (rectWidth - mPaint.measureText(hint)) * 0.5f;
        // The baseline is set so the text's descent ends on the bottom padding edge.
        float y = getHeight() - getPaddingBottom() - mPaint.descent();
        canvas.drawText(hint, x, y, mPaint);
    }

    private void drawArrow(Canvas canvas, float rectWidth, float top, int color, int paddingStart) {
        float centerX = paddingStart + (rectWidth * 0.5f);
        // The arrow tip points down and sits mRectMarginTop above the block's top.
        float bottom = top - mRectMarginTop;
        mPath.reset();
        mPath.moveTo(centerX, bottom);
        mPath.lineTo(centerX + mArrowWidth * 0.5f, bottom - mArrowHeight);
        mPath.lineTo(centerX - mArrowWidth * 0.5f, bottom - mArrowHeight);
        mPath.close();

        mPaint.setColor(mArrowColor);
        canvas.drawPath(mPath, mPaint);

        // Without indicator text, only the arrow is drawn.
        if (TextUtils.isEmpty(mIndicatorText)) return;

        if (mIndicatorTextColor != -1) {
            mPaint.setColor(mIndicatorTextColor);
        } else {
            mPaint.setColor(color);
        }
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mPaint.setTextSize(mIndicatorTextSize);
        float x = paddingStart + (rectWidth - mPaint.measureText(mIndicatorText)) * 0.5f;
        // The baseline is set so the text's top meets the top padding edge.
        float y = getPaddingTop() - mPaint.ascent();
        canvas.drawText(mIndicatorText,x,y,mPaint);
    }

    public void setIndicatorText(int index, String text, int color) {
        this.mIndex = index;
        this.mIndicatorText = text;
        this.mIndicatorTextColor = color;
        // Only a redraw is requested, since the measured height does not depend on these values.
        invalidate();
    }

    public void setIndicatorText(int index, String text) {
        setIndicatorText(index, text, -1);
    }

    public void setHints(int[] colors, String[] hints) {
        // Arrays are stored as given. hints needs at least as many entries as colors, because
        // onDraw reads one hint per colour.
        this.mColors = colors;
        this.mHints = hints;
        invalidate();
    }
}
