// Stand-in for NCalendar's enumeration.MultipleNumModel, not served: what happens when one day more than
// allowed is selected.
package com.necer.enumeration;

public enum MultipleNumModel {
    /** the earliest selected day is dropped */
    FULL_REMOVE_FIRST
}
