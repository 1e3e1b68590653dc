/*
 * FrameLayout row built in code from two TextViews, one at the start and one at the end, both
 * centred vertically. Each side's text, colour, pixel text size, drawable and drawable padding
 * come from ItemView styleable attributes, or from fixed defaults when no attributes are given.
 * The getters expose both TextViews so callers can change them later.
 */
package com.ixnevex.mobile.healthuser.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tenma.ventures.tools.TMDensity;

import me.bravanex.android.views.R;

public class ItemView extends FrameLayout {

    private TextView leftTextView;
    private TextView rightTextView;

    public ItemView(Context context) {
        super(context);
        initView(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        Drawable leftDrawable = null;
        int leftColor = Color.BLACK;
        int leftTextSize = 30;
        int leftDrawablePadding = 0;
        String leftText = null;
        Drawable rightDrawable = null;
        int rightColor = Color.BLACK;
        int rightTextSize = 30;
        int rightDrawablePadding = 0;
        String rightText = null;
        if (attrs != null) {
            // Attributes are read by position: 0–4 are the left colour, drawable, drawable
            // padding, text size and text, and 5–9 are the same for the right side. These indices
            // must follow the styleable's declared order.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
            leftDrawable = array.getDrawable(1);
            leftColor = array.getColor(0, Color.BLACK);
            leftTextSize = array.getDimensionPixelSize(3, 30);
            leftDrawablePadding = array.getDimensionPixelSize(2, 0);
            leftText = array.getString(4);

            rightDrawable = array.getDrawable(6);
            rightColor = array.getColor(5, Color.BLACK);
            rightTextSize = array.getDimensionPixelSize(8, 30);
            rightDrawablePadding = array.getDimensionPixelSize(7, 0);
            rightText = array.getString(9);
            // Recycling returns the TypedArray for reuse; it must not be read after this.
            array.recycle();
        }

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        leftTextView = new TextView(context);
        // Sizes are applied as raw pixels, so the default 30 means 30 px, not sp.
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        leftTextView.setTextColor(leftColor);
        leftTextView.setLayoutParams(layoutParams);
        // A null drawable leaves the start side without an icon.
        leftTextView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
        leftTextView.setCompoundDrawablePadding(leftDrawablePadding);
        leftTextView.setText(leftText);
        leftTextView.setGravity(Gravity.CENTER);
        addView(leftTextView);

        // The CENTER_HORIZONTAL given here is replaced two lines below by END | CENTER_VERTICAL.
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        // FrameLayout subtracts margins when measuring a child, so the right text can use at most
        // the row width minus 100 dp.
        layoutParams.setMarginStart(TMDensity.dipToPx(context, 100));
        layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        rightTextView = new TextView(context);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        rightTextView.setTextColor(rightColor);
        rightTextView.setLayoutParams(layoutParams);
        // The right drawable goes in the end slot, after the text.
        rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        rightTextView.setCompoundDrawablePadding(rightDrawablePadding);
        rightTextView.setText(rightText);
        rightTextView.setGravity(Gravity.CENTER);
        addView(rightTextView);
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }
}
