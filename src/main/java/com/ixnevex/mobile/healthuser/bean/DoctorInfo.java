/*
 * Holds one doctor record; its fields mirror the server's snake_case keys, and each has a plain
 * getter and setter with no checks. Being Serializable, an instance is written out with all nine
 * fields. A new instance starts with every string null and is_bind at 0.
 */
package com.ixnevex.mobile.healthuser.bean;

import java.io.Serializable;

/**
 * A doctor as the server lists it (hospital doctor lists, doctor info, doctor_info of a binding).
 * Serializable so it can travel in an Intent.
 */
public class DoctorInfo implements Serializable {
    private String doctor_id;
    private String real_name;
    private String user_name;
    private String user_pic;
    private String hospital_name;
    private String department;
    private String profession;
    private String intro;
    /**
     * An int rather than a boolean, so it keeps whatever number the data gives, and the bean
     * itself attaches no meaning to particular values.
     */
    private int is_bind;

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getIs_bind() {
        return is_bind;
    }

    public void setIs_bind(int is_bind) {
        this.is_bind = is_bind;
    }
}
