/*
 * Keeps three sleep time strings, a count and an integer list as a Serializable bean. The strings
 * are stored as given, with no parsing or format check.
 */
package com.ixnevex.mobile.healthuser.device.vp.data;

import java.io.Serializable;
import java.util.List;

public class VPSleepData implements Serializable{

    private String deepSleepTime;
    private String sleepDown;
    private String sleepUp;

    /**
     * Nothing ties lineNums to sleepLineDatas.size(). Setting one does not update the other, so
     * callers must keep the two in step.
     */
    private int lineNums;
    private List<Integer> sleepLineDatas;

    public String getDeepSleepTime() {
        return deepSleepTime;
    }

    public void setDeepSleepTime(String deepSleepTime) {
        this.deepSleepTime = deepSleepTime;
    }

    public String getSleepDown() {
        return sleepDown;
    }

    public void setSleepDown(String sleepDown) {
        this.sleepDown = sleepDown;
    }

    public String getSleepUp() {
        return sleepUp;
    }

    public void setSleepUp(String sleepUp) {
        this.sleepUp = sleepUp;
    }

    public int getLineNums() {
        return lineNums;
    }

    public void setLineNums(int lineNums) {
        this.lineNums = lineNums;
    }

    public List<Integer> getSleepLineDatas() {
        return sleepLineDatas;
    }

    public void setSleepLineDatas(List<Integer> sleepLineDatas) {
        this.sleepLineDatas = sleepLineDatas;
    }
}
