package com.ixnevex.mobile.healthuser.bean;

/**
 * An illness of /illness/getIllnessList; the user profile keeps the ids of its illnesses.
 */
public class IllNessInfo {
    private int illness_id;
    private String illness_name;

    public int getIllness_id() {
        return illness_id;
    }

    public void setIllness_id(int illness_id) {
        this.illness_id = illness_id;
    }

    public String getIllness_name() {
        return illness_name;
    }

    public void setIllness_name(String illness_name) {
        this.illness_name = illness_name;
    }
}
