/*
 * Builds a row holding two TextViews, one pinned to the start edge and one to the end edge, both
 * vertically centred. Every constructor runs initView, which reads optional styled attributes for
 * each side's drawable, colour, text size, drawable padding and text, then adds the two children
 * in order. The getters hand out those children so callers can change them in code later.
 */
package me.bravanex.android.views.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.bravanex.android.views.R;

/**
 * 左右双TextView
 * 由于采用了FrameLayout布局，所以ItemView宽度建议用MATCH_PARENT
 */
public class ItemView extends FrameLayout {

    /**
     * Created once in initView and never replaced, so references returned by the getters stay
     * valid for the view's lifetime.
     */
    private TextView leftTextView;
    private TextView rightTextView;

    /**
     * Passes null attributes, so initView keeps its hard-coded defaults: black text, 30 px size,
     * no drawable, zero padding and no text.
     */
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

    /**
     * The local defaults match the fallbacks given to the TypedArray getters, so a side with no
     * attribute set looks the same whether or not attrs is null.
     */
    private void initView(Context context, AttributeSet attrs) {
        Drawable leftDrawable = null;
        int leftColorValue = Color.BLACK;
        int leftTextSize = 30;
        int leftCompoundDrawablePadding = 0;
        String leftText = null;
        Drawable rightDrawable = null;
        int rightColorValue = Color.BLACK;
        int rightTextSize = 30;
        int rightCompoundDrawablePadding = 0;
        String rightText = null;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
            leftDrawable = typedArray.getDrawable(R.styleable.ItemView_item_view_left_drawable);
            leftColorValue = typedArray.getColor(R.styleable.ItemView_item_view_left_color, Color.BLACK);
            // getDimensionPixelSize converts a dimension such as 16sp into whole pixels, which is
            // why the size is later applied with COMPLEX_UNIT_PX rather than the default sp unit.
            leftTextSize = typedArray.getDimensionPixelSize(R.styleable.ItemView_item_view_left_size, 30);
            leftCompoundDrawablePadding = typedArray.getDimensionPixelSize(R.styleable.ItemView_item_view_left_drawable_padding, 0);
            leftText = typedArray.getString(R.styleable.ItemView_item_view_left_txt);

            rightDrawable = typedArray.getDrawable(R.styleable.ItemView_item_view_right_drawable);
            rightColorValue = typedArray.getColor(R.styleable.ItemView_item_view_right_color, Color.BLACK);
            rightTextSize = typedArray.getDimensionPixelSize(R.styleable.ItemView_item_view_right_size, 30);
            rightCompoundDrawablePadding = typedArray.getDimensionPixelSize(R.styleable.ItemView_item_view_right_drawable_padding, 0);
            rightText = typedArray.getString(R.styleable.ItemView_item_view_right_txt);
            // Recycled only after both sides have been read; the array must not be read after this
            // call.
            typedArray.recycle();
        }

        // Layout gravity places each child inside the FrameLayout (start plus vertical centre
        // here, end plus vertical centre for the right child), while setGravity(CENTER) below only
        // centres text and drawable within each TextView.
        LayoutParams leftLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftLayoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        leftTextView = new TextView(context);
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        leftTextView.setTextColor(leftColorValue);
        leftTextView.setLayoutParams(leftLayoutParams);
        // The left drawable goes in the left compound slot, before the text; the right drawable
        // goes in the right slot, after its text.
        leftTextView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
        leftTextView.setCompoundDrawablePadding(leftCompoundDrawablePadding);
        leftTextView.setText(leftText);
        leftTextView.setGravity(Gravity.CENTER);
        addView(leftTextView);

        LayoutParams rightLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightLayoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        rightTextView = new TextView(context);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        rightTextView.setTextColor(rightColorValue);
        rightTextView.setLayoutParams(rightLayoutParams);
        rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        rightTextView.setCompoundDrawablePadding(rightCompoundDrawablePadding);
        rightTextView.setText(rightText);
        rightTextView.setGravity(Gravity.CENTER);
        addView(rightTextView);
    }

    /**
     * Returns the child made in initView, so callers can set text, colour or drawables after
     * inflation.
     */
    public TextView getLeftTextView() {
        return leftTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }
}
