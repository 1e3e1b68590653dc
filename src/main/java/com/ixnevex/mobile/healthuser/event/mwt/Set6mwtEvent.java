/*
 * Carries one walk-test reading between screens as an event object: type says which value fields
 * hold the reading, and the other fields stay 0 unless set.
 */
package com.ixnevex.mobile.healthuser.event.mwt;

/**
 * One reading entered for a 6-minute walk test: type 1 heart rate, 2 blood pressure, 3 breath, 4 oxygen
 * saturation.
 */
public class Set6mwtEvent {
    /**
     * Nothing checks type against the range 1 to 4; any int is stored.
     */
    private int type;
    private int heart_rate;
    /**
     * Type 2 is the only type whose reading needs two fields, pressureHigh and pressureLow; each
     * other type maps to a single field.
     */
    private int pressureHigh;
    private int pressureLow;
    private int oxygenSaturation;
    private int breath;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHeart_rate() {
        return heart_rate;
    }

    public void setHeart_rate(int heart_rate) {
        this.heart_rate = heart_rate;
    }

    public int getPressureHigh() {
        return pressureHigh;
    }

    public void setPressureHigh(int pressureHigh) {
        this.pressureHigh = pressureHigh;
    }

    public int getPressureLow() {
        return pressureLow;
    }

    public void setPressureLow(int pressureLow) {
        this.pressureLow = pressureLow;
    }

    public int getOxygenSaturation() {
        return oxygenSaturation;
    }

    public void setOxygenSaturation(int oxygenSaturation) {
        this.oxygenSaturation = oxygenSaturation;
    }

    public int getBreath() {
        return breath;
    }

    public void setBreath(int breath) {
        this.breath = breath;
    }
}
