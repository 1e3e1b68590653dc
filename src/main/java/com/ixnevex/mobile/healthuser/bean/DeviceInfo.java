/*
 * Holds one device record whose fields mirror snake_case JSON keys, and writes it to and reads it
 * from a Parcel. The Parcel constructor and writeToParcel move ten fields in one fixed order: nine
 * strings, with device_type as an int in fourth place. CREATOR is how the platform rebuilds
 * instances and arrays; the rest are plain getters and setters.
 */
package com.ixnevex.mobile.healthuser.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device of /device/getDeviceList (device_type 1 Bluetooth, 2 Huawei wearable). Once bound,
 * device_id holds the MAC and address the Bluetooth address. Parcelable so it can travel in an Intent.
 */
public class DeviceInfo implements Parcelable {
    private String device_id;
    private String device_name;
    private String device_pic;
    private int device_type;
    private String intro;
    private String code;
    private String category;
    private String funcCategory;
    private String address;
    private String mac;

    public DeviceInfo() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. Adding, removing or reordering a field
     * on only one side shifts every later value, and a string read where device_type's int was
     * written misaligns everything after it.
     */
    protected DeviceInfo(Parcel in) {
        device_id = in.readString();
        device_name = in.readString();
        device_pic = in.readString();
        device_type = in.readInt();
        intro = in.readString();
        code = in.readString();
        category = in.readString();
        funcCategory = in.readString();
        address = in.readString();
        mac = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(device_id);
        dest.writeString(device_name);
        dest.writeString(device_pic);
        dest.writeInt(device_type);
        dest.writeString(intro);
        dest.writeString(code);
        dest.writeString(category);
        dest.writeString(funcCategory);
        dest.writeString(address);
        dest.writeString(mac);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Must be a public static field named CREATOR so that the platform finds it when unparcelling,
     * for example when a DeviceInfo is read back from an Intent extra.
     */
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_pic() {
        return device_pic;
    }

    public void setDevice_pic(String device_pic) {
        this.device_pic = device_pic;
    }

    public int getDevice_type() {
        return device_type;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getFuncCategory() {
        return funcCategory;
    }

    public void setFuncCategory(String funcCategory) {
        this.funcCategory = funcCategory;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
