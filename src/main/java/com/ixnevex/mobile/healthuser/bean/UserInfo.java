/*
 * Holds the profile fields with plain accessors plus one derived check, isComplete(), which reads
 * five strings and sex and returns false at the first value that fails. illness_info is a list of
 * integer ids, null when not set. Nothing in this class derives illNessRequest from it; the caller
 * has to fill it. extend_info nests an ExtendInfoBean whose user_id, height and weight reuse the
 * outer keys under X-suffixed field names.
 */
package com.ixnevex.mobile.healthuser.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's profile as user/getUserInfo and the login answer give it. illness_info holds the ids of
 * the user's illness tags; illNessRequest is what a save sends for them, as "3,7".
 */
public class UserInfo {

    private int user_id;
    private String user_name;
    private String real_name;
    private String mobile;
    private String user_pic;
    private int sex;
    private int age;
    private int height;
    /**
     * weight is a double while height is an int; ExtendInfoBean repeats the same split for heightX
     * and weightX.
     */
    private double weight;
    private String id_number;
    private String street_address;
    private String detail_address;
    private String spare_real_name;
    private String spare_mobile;
    /**
     * Ids that match IllNessInfo.getIllness_id(); this is null when the data carries no list, so
     * check it before iterating.
     */
    private List<Integer> illness_info;
    private ExtendInfoBean extend_info;
    private boolean is_first_login;
    /**
     * Stays null until setIllNessRequest is called; changing illness_info afterwards does not
     * update it.
     */
    private String illNessRequest;

    /**
     * The profile is complete when every field the profile screen requires is filled and holds no
     * space, and the sex is chosen.
     */
    public boolean isComplete() {
        // Checks mobile, real_name, id_number, street_address and detail_address in that order.
        // TextUtils.isEmpty treats null and "" alike, so a field missing from the data fails. Only
        // the plain space character is tested; an id_number of "12 34" returns false even when
        // every other field is set.
        for (String s : new String[]{mobile, real_name, id_number, street_address, detail_address}) {
            if (TextUtils.isEmpty(s) || s.contains(" ")) {
                return false;
            }
        }
        // Reached only when all five strings pass. sex must then be 1 or 2, so the 0 of a new
        // instance, or any other value, makes the profile incomplete.
        return sex == 1 || sex == 2;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public String getStreet_address() {
        return street_address;
    }

    public void setStreet_address(String street_address) {
        this.street_address = street_address;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public String getSpare_real_name() {
        return spare_real_name;
    }

    public void setSpare_real_name(String spare_real_name) {
        this.spare_real_name = spare_real_name;
    }

    public String getSpare_mobile() {
        return spare_mobile;
    }

    public void setSpare_mobile(String spare_mobile) {
        this.spare_mobile = spare_mobile;
    }

    public List<Integer> getIllness_info() {
        return illness_info;
    }

    public void setIllness_info(List<Integer> illness_info) {
        this.illness_info = illness_info;
    }

    public ExtendInfoBean getExtend_info() {
        return extend_info;
    }

    public void setExtend_info(ExtendInfoBean extend_info) {
        this.extend_info = extend_info;
    }

    public boolean getIs_first_login() {
        return is_first_login;
    }

    public void setIs_first_login(boolean is_first_login) {
        this.is_first_login = is_first_login;
    }

    public String getIllNessRequest() {
        return illNessRequest;
    }

    public void setIllNessRequest(String illNessRequest) {
        this.illNessRequest = illNessRequest;
    }

    /**
     * The extended health profile (user/checkUserExtendInfo); the X fields share their keys with
     * the profile's own.
     */
    public static class ExtendInfoBean {

        @SerializedName("user_id")
        private int user_idX;
        @SerializedName("height")
        private int heightX;
        @SerializedName("weight")
        private double weightX;
        /**
         * bmi is kept as given; setting heightX or weightX leaves it unchanged.
         */
        private double bmi;
        /**
         * The five is_ fields are ints rather than booleans, so they carry the number as given and
         * default to 0.
         */
        private int is_drink;
        private int is_smoke;
        private int is_second_smoke;
        private int is_pollute_region;
        private int is_harm_job;
        /**
         * The four history fields are plain strings, kept exactly as received and null when
         * absent.
         */
        private String disease_info;
        private String family_disease_info;
        private String allergic_info;
        private String surgical_info;

        public int getUser_idX() {
            return user_idX;
        }

        public void setUser_idX(int user_idX) {
            this.user_idX = user_idX;
        }

        public int getHeightX() {
            return heightX;
        }

        public void setHeightX(int heightX) {
            this.heightX = heightX;
        }

        public double getWeightX() {
            return weightX;
        }

        public void setWeightX(double weightX) {
            this.weightX = weightX;
        }

        public double getBmi() {
            return bmi;
        }

        public void setBmi(double bmi) {
            this.bmi = bmi;
        }

        public int getIs_drink() {
            return is_drink;
        }

        public void setIs_drink(int is_drink) {
            this.is_drink = is_drink;
        }

        public int getIs_smoke() {
            return is_smoke;
        }

        public void setIs_smoke(int is_smoke) {
            this.is_smoke = is_smoke;
        }

        public int getIs_second_smoke() {
            return is_second_smoke;
        }

        public void setIs_second_smoke(int is_second_smoke) {
            this.is_second_smoke = is_second_smoke;
        }

        public int getIs_pollute_region() {
            return is_pollute_region;
        }

        public void setIs_pollute_region(int is_pollute_region) {
            this.is_pollute_region = is_pollute_region;
        }

        public int getIs_harm_job() {
            return is_harm_job;
        }

        public void setIs_harm_job(int is_harm_job) {
            this.is_harm_job = is_harm_job;
        }

        public String getDisease_info() {
            return disease_info;
        }

        public void setDisease_info(String disease_info) {
            this.disease_info = disease_info;
        }

        public String getFamily_disease_info() {
            return family_disease_info;
        }

        public void setFamily_disease_info(String family_disease_info) {
            this.family_disease_info = family_disease_info;
        }

        public String getAllergic_info() {
            return allergic_info;
        }

        public void setAllergic_info(String allergic_info) {
            this.allergic_info = allergic_info;
        }

        public String getSurgical_info() {
            return surgical_info;
        }

        public void setSurgical_info(String surgical_info) {
            this.surgical_info = surgical_info;
        }
    }
}
