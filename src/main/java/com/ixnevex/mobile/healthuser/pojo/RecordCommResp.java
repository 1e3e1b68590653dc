/*
 * Carries one measurement record that Gson fills from JSON and that Android components pass to
 * each other as a Parcelable. Gson matches fields through their @SerializedName keys. On the
 * Parcelable path, CREATOR calls the protected Parcel constructor, and writeToParcel writes the
 * matching stream. A Parcel holds no field names, so the constructor and writeToParcel must go
 * through all twenty fields in the same order and with the same types. Besides blood pressure, the
 * record holds heart rate, blood gas, blood count and temperature values.
 */
package com.ixnevex.mobile.healthuser.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 记录、血压
 */

public class RecordCommResp implements Parcelable {

    /**
     * Kept as the raw string from JSON; no date parsing happens in this class.
     */
    @SerializedName("test_time")
    private String testTime;
    @SerializedName("user_code")
    private String userCode;
    @SerializedName("device_code")
    private String deviceCode;
    /**
     * Pressures and heart rate are ints and the other numeric values are floats; the parcel code
     * must use readInt or readFloat to match each field's type.
     */
    @SerializedName("low_pressure")
    private int lowPressure;
    @SerializedName("high_pressure")
    private int highPressure;
    /**
     * Primitive floats default to 0 when the JSON omits a key, so a missing value cannot be told
     * apart from a real zero.
     */
    @SerializedName("oxygen_saturation")
    private float oxygenSaturation;
    @SerializedName("mean_arterial_pressure")
    private float meanArterialPressure;
    @SerializedName("heart_rate")
    private int heartRate;
    @SerializedName("cardiac_output")
    private float cardiacOutput;
    @SerializedName("stroke_volume")
    private float strokeVolume;
    @SerializedName("blood_viscosity")
    private float bloodViscosity;
    @SerializedName("blood_ph")
    private float bloodph;
    @SerializedName("pco2")
    private float pco2;
    @SerializedName("po2")
    private float po2;
    @SerializedName("o2")
    private float o2;
    @SerializedName("co2")
    private float co2;
    @SerializedName("hemoglobin")
    private float hemoglobin;
    @SerializedName("hematocrit")
    private float hematocrit;
    /**
     * Gson matches this key character for character, so the string must stay exactly as written
     * here for this field to be filled.
     */
    @SerializedName("red_biood_cells")
    private float redBioodCells;
    @SerializedName("temperature")
    private float temperature;

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public int getLowPressure() {
        return lowPressure;
    }

    public void setLowPressure(int lowPressure) {
        this.lowPressure = lowPressure;
    }

    public int getHighPressure() {
        return highPressure;
    }

    public void setHighPressure(int highPressure) {
        this.highPressure = highPressure;
    }

    public float getOxygenSaturation() {
        return oxygenSaturation;
    }

    public void setOxygenSaturation(float oxygenSaturation) {
        this.oxygenSaturation = oxygenSaturation;
    }

    public float getMeanArterialPressure() {
        return meanArterialPressure;
    }

    public void setMeanArterialPressure(float meanArterialPressure) {
        this.meanArterialPressure = meanArterialPressure;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public float getCardiacOutput() {
        return cardiacOutput;
    }

    public void setCardiacOutput(float cardiacOutput) {
        this.cardiacOutput = cardiacOutput;
    }

    public float getStrokeVolume() {
        return strokeVolume;
    }

    public void setStrokeVolume(float strokeVolume) {
        this.strokeVolume = strokeVolume;
    }

    public float getBloodViscosity() {
        return bloodViscosity;
    }

    public void setBloodViscosity(float bloodViscosity) {
        this.bloodViscosity = bloodViscosity;
    }

    public float getBloodph() {
        return bloodph;
    }

    public void setBloodph(float bloodph) {
        this.bloodph = bloodph;
    }

    public float getPco2() {
        return pco2;
    }

    public void setPco2(float pco2) {
        this.pco2 = pco2;
    }

    public float getPo2() {
        return po2;
    }

    public void setPo2(float po2) {
        this.po2 = po2;
    }

    public float getO2() {
        return o2;
    }

    public void setO2(float o2) {
        this.o2 = o2;
    }

    public float getCo2() {
        return co2;
    }

    public void setCo2(float co2) {
        this.co2 = co2;
    }

    public float getHemoglobin() {
        return hemoglobin;
    }

    public void setHemoglobin(float hemoglobin) {
        this.hemoglobin = hemoglobin;
    }

    public float getHematocrit() {
        return hematocrit;
    }

    public void setHematocrit(float hematocrit) {
        this.hematocrit = hematocrit;
    }

    public float getRedBioodCells() {
        return redBioodCells;
    }

    public void setRedBioodCells(float redBioodCells) {
        this.redBioodCells = redBioodCells;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    /**
     * Android's Parcelable machinery looks up this public static CREATOR field by name;
     * createFromParcel rebuilds one record, and newArray returns an array of the given size
     * holding only nulls.
     */
    public static final Creator<RecordCommResp> CREATOR = new Creator<RecordCommResp>() {
        @Override
        public RecordCommResp createFromParcel(Parcel in) {
            // Hands off to the protected constructor, which reads the parcel from its current
            // position.
            return new RecordCommResp(in);
        }

        @Override
        public RecordCommResp[] newArray(int size) {
            return new RecordCommResp[size];
        }
    };

    /**
     * Reads in the exact order writeToParcel writes: three strings, two ints, two floats, one int,
     * then twelve floats. If a field is added to only one of the two methods, every later value is
     * read from the wrong slot, so, for example, heartRate would pick up a float's bytes.
     */
    protected RecordCommResp(Parcel in) {
        testTime = in.readString();
        userCode = in.readString();
        deviceCode = in.readString();
        lowPressure = in.readInt();
        highPressure = in.readInt();
        oxygenSaturation = in.readFloat();
        meanArterialPressure = in.readFloat();
        heartRate = in.readInt();
        cardiacOutput = in.readFloat();
        strokeVolume = in.readFloat();
        bloodViscosity = in.readFloat();
        bloodph = in.readFloat();
        pco2 = in.readFloat();
        po2 = in.readFloat();
        o2 = in.readFloat();
        co2 = in.readFloat();
        hemoglobin = in.readFloat();
        hematocrit = in.readFloat();
        redBioodCells = in.readFloat();
        temperature = in.readFloat();
    }

    /**
     * Returns 0 because no field is a file descriptor, so no special-content flag is reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them; the flags argument is not
     * used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(testTime);
        dest.writeString(userCode);
        dest.writeString(deviceCode);
        dest.writeInt(lowPressure);
        dest.writeInt(highPressure);
        dest.writeFloat(oxygenSaturation);
        dest.writeFloat(meanArterialPressure);
        dest.writeInt(heartRate);
        dest.writeFloat(cardiacOutput);
        dest.writeFloat(strokeVolume);
        dest.writeFloat(bloodViscosity);
        dest.writeFloat(bloodph);
        dest.writeFloat(pco2);
        dest.writeFloat(po2);
        dest.writeFloat(o2);
        dest.writeFloat(co2);
        dest.writeFloat(hemoglobin);
        dest.writeFloat(hematocrit);
        dest.writeFloat(redBioodCells);
        dest.writeFloat(temperature);
    }
}
