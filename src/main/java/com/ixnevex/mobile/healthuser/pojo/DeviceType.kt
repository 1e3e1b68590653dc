/*
 * Holds one device type that Gson fills from JSON keys such as picture_url and category, and lets
 * it pass between Android components as a Parcelable. The parcel constructor and writeToParcel
 * form a matched pair, and the CREATOR companion calls the constructor when the system rebuilds
 * the object from a Parcel.
 */
package com.ixnevex.mobile.healthuser.pojo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class DeviceType() : Parcelable {
    @SerializedName("id")
    var id: Int = 0

    @SerializedName("picture_url")
    var pic: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("code")
    var code: String? = null

    @SerializedName("category")
    var catagory: String? = null

    @SerializedName("function_category")
    var funcCategory: String? = null

    /**
     * Reads the fields in exactly the order writeToParcel writes them: catagory, pic, name, code,
     * id, then funcCategory. Reordering only one side shifts each later value into the wrong
     * field, and the Int read would then consume a string slot.
     */
    constructor(parcel: Parcel) : this() {
        catagory = parcel.readString()
        pic = parcel.readString()
        name = parcel.readString()
        code = parcel.readString()
        id = parcel.readInt()
        funcCategory = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(catagory)
        parcel.writeString(pic)
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeInt(id)
        parcel.writeString(funcCategory)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The framework looks the creator up by the name CREATOR. newArray returns an array of nulls
     * that the caller fills.
     */
    companion object CREATOR : Parcelable.Creator<DeviceType> {
        override fun createFromParcel(parcel: Parcel): DeviceType {
            return DeviceType(parcel)
        }

        override fun newArray(size: Int): Array<DeviceType?> {
            return arrayOfNulls(size)
        }
    }

}
