/*
 * Holds an int hrvSocre, an int averageSocre and a list of HRVDetails entries. Each entry is a
 * public score and index pair with no accessors.
 */
package com.ixnevex.mobile.healthuser.device.vp.data;

import java.io.Serializable;
import java.util.List;

public class VPHrvData implements Serializable{

    private int hrvSocre;
    private int averageSocre;
    private List<HRVDetails> hrvDetails;

    public int getHrvSocre() {
        return hrvSocre;
    }

    public void setHrvSocre(int hrvSocre) {
        this.hrvSocre = hrvSocre;
    }

    public int getAverageSocre() {
        return averageSocre;
    }

    public void setAverageSocre(int averageSocre) {
        this.averageSocre = averageSocre;
    }

    public List<HRVDetails> getHrvDetails() {
        return hrvDetails;
    }

    public void setHrvDetails(List<HRVDetails> hrvDetails) {
        this.hrvDetails = hrvDetails;
    }

    /**
     * Because it is static and nested, it serializes without an enclosing VPHrvData instance. Its
     * public fields are read and written directly.
     */
    public static class HRVDetails implements Serializable{
        public int score;
        public int index;

    }
}
