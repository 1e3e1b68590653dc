// Stand-in for dialog_picker's DatePickerDialog, not served: year (1950-2100), month and day wheels opening at
// the Builder's positions; the listener hears each wheel move (setCurrentItem, positions) and gets the confirmed
// date as {year, month 1-12, day} (onDateSelected).
package zh.com.dialog_picker;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Calendar;

public class DatePickerDialog extends PickerDialogs {

    public interface OnDateSelectedListener {
        void onDateSelected(int[] dates);

        void setCurrentItem(int positionYear, int positionMonth, int positionDay);
    }

    private static final int FIRST_YEAR = 1950;
    private final OnDateSelectedListener listener;
    private final NumberPicker year, month, day;

    private DatePickerDialog(Builder b) {
        super(b.context);
        listener = b.listener;
        year = addWheel(numbers(FIRST_YEAR, 2100), b.positionYear);
        month = addWheel(numbers(1, 12), b.positionMonth);
        day = addWheel(numbers(1, 31), b.positionDay);
        fitDays();
        NumberPicker.OnValueChangeListener moved = (p, oldVal, newVal) -> {
            fitDays();
            if (listener != null) listener.setCurrentItem(year.getValue(), month.getValue(), day.getValue());
        };
        year.setOnValueChangedListener(moved);
        month.setOnValueChangedListener(moved);
        day.setOnValueChangedListener(moved);
    }

    private static String[] numbers(int from, int to) {
        String[] out = new String[to - from + 1];
        for (int i = 0; i < out.length; i++) out[i] = String.valueOf(from + i);
        return out;
    }

    /** Keeps the day wheel within the chosen month's length. */
    private void fitDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(FIRST_YEAR + year.getValue(), month.getValue(), 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
    }

    @Override
    void onConfirm() {
        if (listener != null) {
            listener.onDateSelected(new int[]{FIRST_YEAR + year.getValue(), month.getValue() + 1, day.getValue() + 1});
        }
    }

    public static class Builder {
        private final Context context;
        private final int positionYear, positionMonth, positionDay;
        private OnDateSelectedListener listener;

        public Builder(Context context, int positionYear, int positionMonth, int positionDay) {
            this.context = context;
            this.positionYear = positionYear;
            this.positionMonth = positionMonth;
            this.positionDay = positionDay;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public DatePickerDialog create() {
            return new DatePickerDialog(this);
        }
    }
}
