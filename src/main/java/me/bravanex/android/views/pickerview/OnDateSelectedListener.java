package me.bravanex.android.views.pickerview;

public interface OnDateSelectedListener {

    /** The date confirmed in the picker; month and day start at 1. */
    void onDataSelected(int year, int month, int day);
}
