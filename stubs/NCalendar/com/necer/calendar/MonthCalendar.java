// Stand-in for NCalendar's calendar.MonthCalendar, not served: the month view of BaseCalendar, for layouts.
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

public class MonthCalendar extends BaseCalendar {

    public MonthCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
