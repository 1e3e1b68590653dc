package com.velnovel.singular.mobile.sdk;

/**
 * The legend of a line chart.
 */
public class x2 {
    public boolean enabled = true;

    public void x(boolean enabled) {
        this.enabled = enabled;
    }
}
