package com.ixnevex.mobile.healthuser.event.home;

/**
 * The record type chosen for manual entry: 1 heart rate, 2 sugar, 3 pressure, 4 temperature,
 * 5 oxygen.
 */
public class ChooseRecordTypeEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
