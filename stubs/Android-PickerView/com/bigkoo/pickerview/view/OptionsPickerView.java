// Stand-in for Android-PickerView's view.OptionsPickerView, not served: one wheel per list given to
// setNPicker; confirm passes the chosen positions to the listener.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker[] pickers = new NumberPicker[3];

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setNPicker(List options1Items, List options2Items, List options3Items) {
        wheels.removeAllViews();
        List[] items = {options1Items, options2Items, options3Items};
        for (int i = 0; i < items.length; i++) {
            pickers[i] = null;
            if (items[i] == null || items[i].isEmpty()) continue;
            String[] labels = new String[items[i].size()];
            for (int j = 0; j < labels.length; j++) labels[j] = String.valueOf(items[i].get(j));
            pickers[i] = addWheel(0, labels.length - 1, 0, labels);
        }
    }

    @Override
    protected void onSubmit(View clicked) {
        if (mPickerOptions.optionsSelectListener != null) {
            // The view argument is always null in this stub, unlike Android-PickerView, which
            // passes the view clicked to confirm.
            mPickerOptions.optionsSelectListener.onOptionsSelect(position(0), position(1), position(2), null);
        }
    }

    private int position(int i) {
        return pickers[i] == null ? 0 : pickers[i].getValue();
    }
}
