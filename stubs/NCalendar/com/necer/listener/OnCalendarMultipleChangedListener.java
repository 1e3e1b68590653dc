// Stand-in for NCalendar's listener.OnCalendarMultipleChangedListener, not served: the shown year and month,
// the selected days in that month and all selected days, in the order they were selected.
package com.necer.listener;

import com.necer.calendar.BaseCalendar;

import java.time.LocalDate;
import java.util.List;

public interface OnCalendarMultipleChangedListener {
    void onCalendarChange(BaseCalendar baseCalendar, int year, int month, List<LocalDate> currectSelectList,
                          List<LocalDate> allSelectList);
}
