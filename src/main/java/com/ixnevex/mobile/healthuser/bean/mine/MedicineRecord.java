/*
 * Holds one medicine plan as mutable fields and can turn itself into a Gson JsonObject. Being
 * Serializable, it can be passed whole between screens. getString builds its JSON by reflection
 * over these fields, so the field names become the JSON keys, and renaming a field changes what is
 * sent.
 */
package com.ixnevex.mobile.healthuser.bean.mine;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * 用药记录: one medicine plan of the user. Times are in seconds; take_content is the parsed list of
 * {type, eat_time} entries.
 */
public class MedicineRecord implements Serializable {

    private int doctor_id;
    private String drug_name;
    /**
     * A float, so a fractional dose such as 0.5 keeps its fraction and getString writes it as 0.5.
     */
    private float drug_dosage;
    private int dosage_type;
    private int take_interval;
    private int take_frequency;
    /**
     * Typed Object, so it holds whatever value it was given; getString's JSON mirrors that value's
     * structure, and readers must cast it.
     */
    private Object take_content;
    private String take_remark;
    /**
     * start_time and end_time are plain longs with no ordering check, so an end before the start
     * is stored as given.
     */
    private long start_time;
    private long end_time;
    private int status;

    /**
     * The record as a JSON object, the form in which the pulmonary-hypertension form sends its
     * drug lists.
     */
    public JsonObject getString() {
        // A fresh default Gson is built on each call. Default Gson leaves out null fields, so a
        // record with no take_remark has no take_remark key, while primitive fields such as
        // doctor_id and status always appear, as 0 when never set.
        return new Gson().toJsonTree(this).getAsJsonObject();
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getDrug_name() {
        return drug_name;
    }

    public void setDrug_name(String drug_name) {
        this.drug_name = drug_name;
    }

    public float getDrug_dosage() {
        return drug_dosage;
    }

    public void setDrug_dosage(float drug_dosage) {
        this.drug_dosage = drug_dosage;
    }

    public int getDosage_type() {
        return dosage_type;
    }

    public void setDosage_type(int dosage_type) {
        this.dosage_type = dosage_type;
    }

    public int getTake_interval() {
        return take_interval;
    }

    public void setTake_interval(int take_interval) {
        this.take_interval = take_interval;
    }

    public int getTake_frequency() {
        return take_frequency;
    }

    public void setTake_frequency(int take_frequency) {
        this.take_frequency = take_frequency;
    }

    public Object getTake_content() {
        return take_content;
    }

    public void setTake_content(Object take_content) {
        this.take_content = take_content;
    }

    public String getTake_remark() {
        return take_remark;
    }

    public void setTake_remark(String take_remark) {
        this.take_remark = take_remark;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
