package com.ixnevex.mobile.healthuser.event.home;

/**
 * A reading of the given type was entered, so the home chart redraws.
 */
public class UpdateChartEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
