/*
 * Holds one date string, an apnea count and two integer lists with plain getters and setters and
 * no checks. Until they are set, the lists and the date are null and the count is 0.
 */
package com.ixnevex.mobile.healthuser.device.vp.data;

import java.util.List;

public class OxyDbData {

    private String date;
    private int apneaNum;
    /**
     * The getter returns this same list object, so a caller that changes it changes the stored
     * data.
     */
    private List<Integer> oxyValues;
    private List<Integer> averageOxygen;

    public List<Integer> getAverageOxygen() {
        return averageOxygen;
    }

    public void setAverageOxygen(List<Integer> averageOxygen) {
        this.averageOxygen = averageOxygen;
    }

    public List<Integer> getOxyValues() {
        return oxyValues;
    }

    public void setOxyValues(List<Integer> oxyValues) {
        this.oxyValues = oxyValues;
    }

    public int getApneaNum() {
        return apneaNum;
    }

    public void setApneaNum(int apneaNum) {
        this.apneaNum = apneaNum;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
