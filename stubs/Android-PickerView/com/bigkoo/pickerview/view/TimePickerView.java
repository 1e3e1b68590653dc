// Stand-in for Android-PickerView's view.TimePickerView, not served: wheels for the fields the type array turns
// on (year, month, day, hour, minute, second), starting at now; confirm passes the chosen Date to the listener.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final Calendar calendar = Calendar.getInstance();
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];

    public TimePickerView(PickerOptions options) {
        super(options);
        // Wheels always start at the current time in this stub, unlike Android-PickerView, which
        // starts at the date set through the builder's setDate when there is one.
        calendar.setTimeInMillis(System.currentTimeMillis()); // the phone's clock
        int[][] ranges = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < FIELDS.length; i++) {
            if (i >= options.type.length || !options.type[i]) continue;
            int value = calendar.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            pickers[i] = addWheel(ranges[i][0], ranges[i][1], value, null);
            if (i < 2) pickers[i].setOnValueChangedListener((p, oldVal, newVal) -> fitDays());
        }
        fitDays();
    }

    /** Keeps the day wheel within the chosen month's length. */
    private void fitDays() {
        if (pickers[2] == null) return;
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(pickers[0] != null ? pickers[0].getValue() : calendar.get(Calendar.YEAR),
                (pickers[1] != null ? pickers[1].getValue() : calendar.get(Calendar.MONTH) + 1) - 1, 1);
        pickers[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onSubmit(View clicked) {
        Calendar chosen = (Calendar) calendar.clone();
        chosen.set(Calendar.MILLISECOND, 0);
        chosen.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickers[i] != null) {
                chosen.set(FIELDS[i], pickers[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            }
        }
        if (pickers[2] == null) {
            chosen.set(Calendar.DAY_OF_MONTH, Math.min(calendar.get(Calendar.DAY_OF_MONTH),
                    chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        if (mPickerOptions.timeSelectListener != null) {
            // The view argument is always null here, unlike Android-PickerView, which passes the
            // clicked view.
            mPickerOptions.timeSelectListener.onTimeSelect(chosen.getTime(), null);
        }
    }
}
