/*
 * Holds prepared chart data in one bean: three separate lists of chart entries, a list of
 * MarkerResp objects, and a map from integer keys to strings. The setters store the caller's list
 * and map references without copying them, so later changes to those collections show through the
 * getters.
 */
package com.ixnevex.mobile.healthuser.pojo;

import com.github.whl.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChartBlood {
    private ArrayList<Entry> values1;
    private ArrayList<Entry> values2;
    private ArrayList<Entry> values3;
    private List<MarkerResp> markerRespList;
    /**
     * Stays null until setMaxMap is called; the getter returns the stored map as it is.
     */
    private Map<Integer, String> maxMap;

    public ArrayList<Entry> getValues1() {
        return values1;
    }

    public void setValues1(ArrayList<Entry> values1) {
        this.values1 = values1;
    }

    public ArrayList<Entry> getValues2() {
        return values2;
    }

    public void setValues2(ArrayList<Entry> values2) {
        this.values2 = values2;
    }

    public ArrayList<Entry> getValues3() {
        return values3;
    }

    public void setValues3(ArrayList<Entry> values3) {
        this.values3 = values3;
    }

    public List<MarkerResp> getMarkerRespList() {
        return markerRespList;
    }

    public void setMarkerRespList(List<MarkerResp> markerRespList) {
        this.markerRespList = markerRespList;
    }

    public Map<Integer, String> getMaxMap() {
        return maxMap;
    }

    public void setMaxMap(Map<Integer, String> maxMap) {
        this.maxMap = maxMap;
    }
}
