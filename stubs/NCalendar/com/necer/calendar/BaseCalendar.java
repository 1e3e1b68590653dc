// Stand-in for NCalendar's calendar.BaseCalendar, not served: a month grid (with previous/next month buttons)
// whose days are selected by tapping; tells the listener the shown month and the selection after each change.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.necer.enumeration.MultipleNumModel;
import com.necer.enumeration.SelectedModel;
import com.necer.listener.OnCalendarMultipleChangedListener;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * NCalendar pages months by swiping and reads its own XML attributes; this grid pages only through
 * the ‹ and › cells and reads no attribute beyond what LinearLayout uses.
 */
public class BaseCalendar extends LinearLayout {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final TextView title;
    private final GridLayout grid;
    /**
     * Days are java.time LocalDate here, where NCalendar uses Joda-Time's LocalDate.
     */
    private final List<LocalDate> selected = new ArrayList<>();
    private LocalDate month = LocalDate.now().withDayOfMonth(1);
    private SelectedModel selectedModel = SelectedModel.MULTIPLE;
    private int multipleNum = Integer.MAX_VALUE;
    private MultipleNumModel multipleNumModel = MultipleNumModel.FULL_REMOVE_FIRST;
    private OnCalendarMultipleChangedListener multipleListener;

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(cell("‹", v -> showMonth(month.minusMonths(1))));
        title = cell("", null);
        bar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(cell("›", v -> showMonth(month.plusMonths(1))));
        addView(bar);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid);
        render();
    }

    public void setSelectedMode(SelectedModel selectedModel) {
        this.selectedModel = selectedModel;
    }

    public void setMultipleNum(int multipleNum, MultipleNumModel multipleNumModel) {
        this.multipleNum = multipleNum;
        this.multipleNumModel = multipleNumModel;
    }

    public void setOnCalendarMultipleChangedListener(OnCalendarMultipleChangedListener listener) {
        multipleListener = listener;
    }

    private TextView cell(String text, OnClickListener click) {
        TextView tv = new TextView(getContext());
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        if (click != null) tv.setOnClickListener(click);
        return tv;
    }

    private void showMonth(LocalDate firstDay) {
        month = firstDay;
        render();
        notifyChanged();
    }

    private void onDayClick(LocalDate day) {
        if (selected.contains(day)) {
            selected.remove(day);
        } else if (selectedModel == SelectedModel.MULTIPLE) {
            selected.add(day);
            if (selected.size() > multipleNum && multipleNumModel == MultipleNumModel.FULL_REMOVE_FIRST) {
                selected.remove(0);
            }
        }
        render();
        notifyChanged();
    }

    private void notifyChanged() {
        if (multipleListener == null) return;
        List<LocalDate> inMonth = new ArrayList<>();
        for (LocalDate day : selected) {
            if (day.getYear() == month.getYear() && day.getMonth() == month.getMonth()) inMonth.add(day);
        }
        multipleListener.onCalendarChange(this, month.getYear(), month.getMonthValue(), inMonth, new ArrayList<>(selected));
    }

    private void render() {
        title.setText(month.getYear() + "-" + month.getMonthValue());
        grid.removeAllViews();
        for (String w : WEEK) grid.addView(cell(w, null));
        int blanks = month.getDayOfWeek().getValue() % 7;
        for (int i = 0; i < blanks; i++) grid.addView(cell("", null));
        for (int d = 1; d <= month.lengthOfMonth(); d++) {
            final LocalDate day = month.withDayOfMonth(d);
            TextView tv = cell(String.valueOf(d), v -> onDayClick(day));
            if (selected.contains(day)) {
                tv.setBackgroundColor(0xFF3F8CFF);
                tv.setTextColor(Color.WHITE);
            }
            grid.addView(tv);
        }
    }
}
