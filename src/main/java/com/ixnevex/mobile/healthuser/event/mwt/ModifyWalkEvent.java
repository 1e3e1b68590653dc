/*
 * Carries a step count and a double distance, set together at construction and replaceable later
 * through setters.
 */
package com.ixnevex.mobile.healthuser.event.mwt;

public class ModifyWalkEvent {

    private int stepNum;
    private double stepDistance;

    /**
     * This is the only constructor, so both values are required, and no range check is applied.
     */
    public ModifyWalkEvent(int stepNum, double stepDistance) {
        this.stepNum = stepNum;
        this.stepDistance = stepDistance;
    }

    public int getStepNum() {
        return stepNum;
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }

    public double getStepDistance() {
        return stepDistance;
    }

    public void setStepDistance(double stepDistance) {
        this.stepDistance = stepDistance;
    }
}
