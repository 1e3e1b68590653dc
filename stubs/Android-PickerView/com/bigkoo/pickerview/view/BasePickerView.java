// Stand-in for Android-PickerView's view.BasePickerView, not served: a bottom dialog with a bar (cancel, title,
// confirm) over a row of wheels (NumberPickers); confirm hands the wheels' values to onSubmit().
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {

    protected final PickerOptions mPickerOptions;
    protected final LinearLayout wheels;
    private final Dialog dialog;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        // Always shows as a Dialog. Android-PickerView instead adds its view to the activity's
        // decor view unless it is told to act as a dialog.
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(options.cancelable);
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(options.context);
        bar.setBackgroundColor(options.bgColorTitle);
        bar.addView(barText(options.textContentCancel, options.textSizeSubmitCancel, options.textColorCancel, v -> dismiss()));
        TextView title = barText(options.textContentTitle, options.textSizeTitle, options.textColorTitle, null);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(barText(options.textContentConfirm, options.textSizeSubmitCancel, options.textColorConfirm, v -> {
            onSubmit(v);
            dismiss();
        }));
        root.addView(bar);
        wheels = new LinearLayout(options.context);
        wheels.setBackgroundColor(options.bgColorWheel);
        wheels.setGravity(Gravity.CENTER);
        root.addView(wheels);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView barText(String text, int sizeSp, int color, View.OnClickListener click) {
        TextView tv = new TextView(mPickerOptions.context);
        int pad = (int) (12 * mPickerOptions.context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        tv.setTextColor(color);
        if (click != null) tv.setOnClickListener(click);
        return tv;
    }

    /** Adds a wheel over min..max (or over labels, when given) starting at value. */
    protected NumberPicker addWheel(int min, int max, int value, String[] labels) {
        NumberPicker picker = new NumberPicker(mPickerOptions.context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(min);
        picker.setMaxValue(Math.max(min, max));
        if (labels != null && labels.length > 0) picker.setDisplayedValues(labels);
        picker.setValue(Math.max(min, Math.min(value, max)));
        picker.setWrapSelectorWheel(false);
        // NumberPicker's setTextColor and setTextSize exist only from API 29. Below that, the
        // wheels keep the platform's colour and size, unlike the library's wheels, which always
        // take textColorCenter and textSizeContent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(mPickerOptions.textColorCenter);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent,
                    mPickerOptions.context.getResources().getDisplayMetrics()));
        }
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    protected abstract void onSubmit(View clicked);

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
