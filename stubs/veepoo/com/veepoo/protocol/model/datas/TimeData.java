package com.veepoo.protocol.model.datas;

import java.util.Locale;

/** Stand-in for the Veepoo SDK's time of a record (not served). */
public class TimeData {
    public int hour;
    public int minute;

    public int getMinute() {
        return minute;
    }

    /** "HH:mm". */
    public String getColck() {
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }
}
