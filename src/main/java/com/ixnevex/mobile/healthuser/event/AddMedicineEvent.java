/*
 * Bundles one medicine entry: an int type, a float dosage, int codes for dosage type, interval and
 * frequency, and two content strings. Every accessor only reads or writes its field. Fields never
 * set read 0 for the ints, 0.0f for the dosage and null for the strings.
 */
package com.ixnevex.mobile.healthuser.event;

public class AddMedicineEvent {
    private int type;
    /**
     * A float holds fractional doses such as 0.5 or 1.25 exactly.
     */
    private float drug_dosage;

    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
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
    public String getTake_content() {
        return take_content;
    }
    public void setTake_content(String take_content) {
        this.take_content = take_content;
    }
    public String getTake_content_show() {
        return take_content_show;
    }
    public void setTake_content_show(String take_content_show) {
        this.take_content_show = take_content_show;
    }

    /**
     * These fields are declared after the accessors above. Java resolves fields anywhere in the
     * class body, so this order has no effect.
     */
    private int dosage_type;
    private int take_interval;
    private int take_frequency;
    private String take_content;
    private String take_content_show;
}
