/*
 * Holds one hospital's id, name, picture and position, each with a plain getter and setter.
 * latitude and longitude start at 0.0, so a hospital whose data lacks them sits at 0,0 rather than
 * failing.
 */
package com.ixnevex.mobile.healthuser.bean;

/**
 * A community hospital of /hospital/getHospitalList.
 */
public class HospitalInfo {
    private int hospital_id;
    private String hospital_name;
    private String hospital_pic;
    /**
     * Stored as doubles so that fractional coordinates keep their precision; a pair of 0.0 values
     * cannot be told apart from a real position at 0,0.
     */
    private double latitude;
    private double longitude;

    public int getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(int hospital_id) {
        this.hospital_id = hospital_id;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public String getHospital_pic() {
        return hospital_pic;
    }

    public void setHospital_pic(String hospital_pic) {
        this.hospital_pic = hospital_pic;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
