package com.ixnevex.mobile.healthuser.bean.mine;

import java.io.Serializable;

/**
 * 药品: one entry of the drug search list. It is handed back to the caller as a Serializable
 * extra.
 */
public class MedicineInfo implements Serializable {

    private int drug_id;
    private String drug_name;

    public int getDrug_id() {
        return drug_id;
    }

    public void setDrug_id(int drug_id) {
        this.drug_id = drug_id;
    }

    public String getDrug_name() {
        return drug_name;
    }

    public void setDrug_name(String drug_name) {
        this.drug_name = drug_name;
    }
}
