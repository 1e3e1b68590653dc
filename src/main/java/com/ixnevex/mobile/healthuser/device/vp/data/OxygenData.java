/*
 * Stores one reading of an oxygen value, a heart value and an apnea value as plain ints, with
 * setters that check nothing.
 */
package com.ixnevex.mobile.healthuser.device.vp.data;

import java.io.Serializable;

/**
 * <p>
 * Describe：血氧测量数据
 */
public class OxygenData implements Serializable{

    private int oxygenValue;
    private int heartValues;
    /**
     * The explicit 0 matches the int default, so an apnea value that was never set reads 0.
     */
    private int apnea = 0;

    public int getOxygenValue() {
        return oxygenValue;
    }

    public void setOxygenValue(int oxygenValue) {
        this.oxygenValue = oxygenValue;
    }

    public int getHeartValues() {
        return heartValues;
    }

    public void setHeartValues(int heartValues) {
        this.heartValues = heartValues;
    }

    public int getApnea() {
        return apnea;
    }

    public void setApnea(int apnea) {
        this.apnea = apnea;
    }
}
