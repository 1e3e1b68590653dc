/*
 * A custom View that draws a row of star icons and fills them in proportion to a rating, which can
 * be set by code or by touch. The constructor reads the size, spacing, count and the two star
 * drawables from XML attributes. It turns the fill drawable into a starSize bitmap and wraps it in
 * a BitmapShader, so any rectangle drawn with the paint shows the fill image, and a narrower
 * rectangle gives a partial star. Each setter rounds the mark, notifies the listener and
 * invalidates. onDraw paints every empty star first and then overlays the filled rectangles.
 */
package com.ixnevex.mobile.healthuser.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixnevex.mobile.healthuser.R;

public class StarBar extends View {
    //五角星之间的距
    private int starDistance = 0;
    //星星的个数
    private int starCount = 5;
    //当前星级
    private float starMark = 0;
    //星星的大小
    private int starSize;
    //是否只显示整数
    private boolean integerMark = false;
    //是否可以点击
    private boolean clickAble = true;
    //星星点击后的 Drawable
    private Bitmap starFillBitmap;
    //星星未点击前的 Drawable
    private Drawable starEmptyDrawable;

    private OnStarChangeListener onStarChangeListener;
    /**
     * Carries the fill-bitmap shader once one exists, so each filled rectangle in onDraw takes its
     * pixels from the star image rather than a flat colour.
     */
    private Paint paint;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //星星能被点击
        setClickable(true);

        //读入attrs.xml 中自定义的属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StarBar);
        starDistance = (int) typedArray.getDimension(R.styleable.StarBar_starDistance, 0);
        starSize = (int) typedArray.getDimension(R.styleable.StarBar_starSize, 20);
        starCount = typedArray.getInteger(R.styleable.StarBar_starCount, 5);
        starEmptyDrawable = typedArray.getDrawable(R.styleable.StarBar_starEmpty);
        starFillBitmap = drawableToBitmap(typedArray.getDrawable(R.styleable.StarBar_starFill));
        typedArray.recycle();

        //初始化画笔
        paint = new Paint();
        paint.setAntiAlias(true);
        if (starFillBitmap != null) {
            // The shader follows the canvas matrix, so after each translate in onDraw, a rectangle
            // at (0,0) shows the star image from its own left edge.
            paint.setShader(new BitmapShader(starFillBitmap,
                    Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
    }

    /**
     * 是否可以点击
     */
    public void setClickAble(boolean clickAble)
    {
        this.clickAble = clickAble;
    }

    /**
     * 显示的星星是否为整数
     */
    public void setIntegerMark(boolean integer) {
        this.integerMark = integer;
    }

    /**
     * 设置星级
     */
    public void setStarMark(float mark) {
        //当只显示整数时，向上取整
        if (integerMark) {
            // Any fraction rounds up to the next whole star, for example 2.1 becomes 3.
            starMark = ((int) Math.ceil(mark));
        } else {
            // Rounds to one decimal, for example 2.36 gives round(23.6)=24, which becomes 2.4.
            float f = (float) (Math.round(mark * 10) * 1.0) / 10;
            starMark = f;
        }
        // Fires on every call, including each touch move, even when the value has not changed.
        if (onStarChangeListener != null)
            onStarChangeListener.onStarChange(starMark);
        invalidate();
    }

    /**
     * 得到星级
     */
    public float getStarMark() {
        return starMark;
    }

    /**
     * 设置感应事件
     */
    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        this.onStarChangeListener = onStarChangeListener;
    }

    /* (non-Javadoc)
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming measure spec is overridden. With starSize 20, starCount 5 and starDistance
        // 10, the view is 5*20+10*4=140 px wide and 20 px high.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //重新计算控件的宽、高
        setMeasuredDimension(starSize * starCount + starDistance
                * (starCount - 1), starSize);
    }

    /* (non-Javadoc)
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //没有设置icon时，不进行绘画
        if (starFillBitmap == null || starEmptyDrawable == null)
            return;
        //画空星星
        for (int i = 0; i < starCount; i++) {
            // Star i starts at x=(starDistance+starSize)*i, the same step that the filled stars
            // use through translate.
            starEmptyDrawable
                    .setBounds((starDistance + starSize) * i, 0, (starDistance + starSize)
                            * i + starSize, starSize);
            starEmptyDrawable.draw(canvas);
        }
        //画实星
        if (starMark > 1) {
            canvas.drawRect(0, 0, starSize, starSize, paint);
            // 判断starMark是否是整数
            if (starMark - (int) starMark == 0) {
                // translate is cumulative, so each pass moves one more slot to the right; a mark
                // of 3 draws stars 1 (above), 2 and 3.
                for (int i = 1; i < starMark; i++) {
                    canvas.translate(starDistance + starSize, 0);
                    canvas.drawRect(0, 0, starSize, starSize, paint);
                }
            } else {
                // For 3.5 the loop runs for i=1 and 2 (i<2.5), filling stars 2 and 3; the lines
                // below then fill half of star 4. For 1.5 the loop is skipped.
                for (int i = 1; i < starMark - 1; i++) {
                    canvas.translate(starDistance + starSize, 0);
                    canvas.drawRect(0, 0, starSize, starSize, paint);
                }
                canvas.translate(starDistance + starSize, 0);
                canvas.drawRect(
                        0,
                        0,
                        ((float) (Math.round((starMark - (int) starMark) * 10) * 1.0) / 10)
                                * starSize, starSize, paint);
            }
        } else {
            // Marks from 0 to 1 fill that fraction of the first star, and 0 gives a zero-width
            // rectangle.
            canvas.drawRect(0, 0, starMark * starSize, starSize, paint);
        }
    }

    public void setStarCount(int count) {
        // Only the field changes; the new count takes effect on the next measure and draw.
        starCount = count;
    }

    public void setRating(int rating) {
        if (integerMark) {
            // rating is an int, so ceil and the tenth-rounding below return it unchanged, for
            // example 3 gives 3.0.
            starMark = (int) Math.ceil(rating);
        } else {
            float f = (float)(Math.round(rating*10)*1.0)/10;
            starMark = f;
        }
        if (onStarChangeListener != null)
        {
            onStarChangeListener.onStarChange(starMark);
        }
        invalidate();
    }

    /**
     * 接受Touch事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickAble) {
            // x is clamped to [0, measured width] so that a drag past either end gives 0 or the
            // full count.
            int x = (int) event.getX();
            if (x < 0) {
                x = 0;
            }
            if (x > getMeasuredWidth()) {
                x = getMeasuredWidth();
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The width per star includes spacing. With width 140 and 5 stars each slot is
                    // 28 px, so x=70 gives 2.5.
                    setStarMark(x * 1.0F / (getMeasuredWidth() * 1.0F / starCount));
                    break;
                case MotionEvent.ACTION_MOVE:
                    setStarMark(x * 1.0F / (getMeasuredWidth() * 1.0F / starCount));
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
            invalidate();
        }
        // setClickable(true) in the constructor lets the base class consume ACTION_DOWN, which
        // keeps MOVE events arriving.
        return super.onTouchEvent(event);
    }

    /**
     * 将Drawable转换为Bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        // A null result leaves starFillBitmap null, and onDraw then draws nothing.
        if (drawable == null)
            return null;
        // ARGB_8888 keeps the drawable's transparency, so only the star shape shows through the
        // shader.
        Bitmap bitmap = Bitmap.createBitmap(starSize, starSize,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, starSize, starSize);
        drawable.draw(canvas);
        return bitmap;
    }

    public interface OnStarChangeListener {
        /**
         * Receives the mark after rounding.
         */
        void onStarChange(float currentStar);
    }

}
