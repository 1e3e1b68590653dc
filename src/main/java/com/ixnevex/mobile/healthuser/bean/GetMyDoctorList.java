/*
 * Pairs a doctor id and a hospital id with a nested DoctorInfo. doctor_info stays null until it is
 * set, so anything read through getDoctor_info() needs a null check. BindInfo extends this class
 * without changes.
 */
package com.ixnevex.mobile.healthuser.bean;

/**
 * One doctor bound to the user, an item of /Userdoctor/getUserDoctorList.
 */
public class GetMyDoctorList {
    private String doctor_id;
    private int hospital_id;
    private DoctorInfo doctor_info;

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public int getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(int hospital_id) {
        this.hospital_id = hospital_id;
    }

    public DoctorInfo getDoctor_info() {
        return doctor_info;
    }

    public void setDoctor_info(DoctorInfo doctor_info) {
        this.doctor_info = doctor_info;
    }
}
