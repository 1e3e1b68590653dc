// Stand-in for NCalendar's enumeration.SelectedModel, not served: how taps select days.
package com.necer.enumeration;

public enum SelectedModel {
    /** a tap toggles its day; several days stay selected */
    MULTIPLE
}
