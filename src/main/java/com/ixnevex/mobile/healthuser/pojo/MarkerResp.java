/*
 * A mutable Java bean with plain getter and setter pairs and no check that ties type to the lists.
 * A fresh instance has type 0, which selects neither list.
 */
package com.ixnevex.mobile.healthuser.pojo;

import java.util.List;

/**
 * What a chart marker shows for one day: type 1 holds bloodPressures, type 2 markerHeartRates.
 */
public class MarkerResp {
    private int type;
    private String date;
    private int index;
    /**
     * Neither list is initialised, so each getter returns null until its setter runs, and the list
     * that type does not select can stay null.
     */
    private List<BloodPressure> bloodPressures;
    private List<MarkerHeartRate> markerHeartRates;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<BloodPressure> getBloodPressures() {
        return bloodPressures;
    }

    public void setBloodPressures(List<BloodPressure> bloodPressures) {
        this.bloodPressures = bloodPressures;
    }

    public List<MarkerHeartRate> getMarkerHeartRates() {
        return markerHeartRates;
    }

    public void setMarkerHeartRates(List<MarkerHeartRate> markerHeartRates) {
        this.markerHeartRates = markerHeartRates;
    }
}
