package com.ixnevex.mobile.healthuser.bean.mine;

/**
 * 症状: a symptom of the pulmonary-hypertension form, whether it is present and its level (0 for
 * none chosen, 1 to 4).
 */
public class Symptom {

    private String name;
    private boolean hasSymption;
    private int level;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHasSymption() {
        return hasSymption;
    }

    public void setHasSymption(boolean hasSymption) {
        this.hasSymption = hasSymption;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
