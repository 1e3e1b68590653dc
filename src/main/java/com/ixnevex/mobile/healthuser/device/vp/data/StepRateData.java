/*
 * Groups one date's step count, calorie value, step time, an integer list, a heart-rate list, an
 * average heart-rate string and a VPSleepData record into one Serializable object. Fields are only
 * stored and returned, and nothing here derives or checks a value, so references that were never
 * set stay null.
 */
package com.ixnevex.mobile.healthuser.device.vp.data;

import com.ixnevex.mobile.healthuser.pojo.MarkerHeartRate;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * Describe： 行走，心率，睡眠
 */
public class StepRateData implements Serializable{

    private String date;
    private int step;//步数
    private int calValue;//消耗卡路里
    private String stepTime;
    /**
     * Serializing this object succeeds only if the list objects and their elements are
     * serializable at runtime, and the same holds for heartRates.
     */
    private List<Integer> integers;
    private List<MarkerHeartRate> heartRates;
    private String averageHearRate;
    /**
     * VPSleepData is Serializable, so this record is written along with the object when it is
     * serialized.
     */
    private VPSleepData vpSleepDatas;

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStepTime() {
        return stepTime;
    }

    public void setStepTime(String stepTime) {
        this.stepTime = stepTime;
    }

    public List<Integer> getIntegers() {
        return integers;
    }

    public void setIntegers(List<Integer> integers) {
        this.integers = integers;
    }

    public List<MarkerHeartRate> getHeartRates() {
        return heartRates;
    }

    public void setHeartRates(List<MarkerHeartRate> heartRates) {
        this.heartRates = heartRates;
    }

    public String getAverageHearRate() {
        return averageHearRate;
    }

    public void setAverageHearRate(String averageHearRate) {
        this.averageHearRate = averageHearRate;
    }

    public int getCalValue() {
        return calValue;
    }

    public void setCalValue(int calValue) {
        this.calValue = calValue;
    }

    public VPSleepData getVpSleepDatas() {
        return vpSleepDatas;
    }

    public void setVpSleepDatas(VPSleepData vpSleepDatas) {
        this.vpSleepDatas = vpSleepDatas;
    }
}
