/*
 * Carries six nullable device strings between Android components as a Parcelable. The parcel
 * constructor reads fields in exactly the order writeToParcel writes them, and CREATOR lets the
 * platform rebuild instances through that constructor.
 */
package com.ixnevex.mobile.healthuser.device.core

import android.os.Parcel
import android.os.Parcelable

class DeviceParam() : Parcelable {


    var macId: String? = null

    var category: String? = null

    var pic: String? = null

    var name: String? = null

    var code: String? = null

    var address: String? = null

    /**
     * Read order must match writeToParcel field for field; adding or reordering a field on only
     * one side shifts every later value into the wrong property.
     */
    constructor(parcel: Parcel) : this() {
        macId = parcel.readString()
        category = parcel.readString()
        pic = parcel.readString()
        name = parcel.readString()
        code = parcel.readString()
        address = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(macId)
        parcel.writeString(category)
        parcel.writeString(pic)
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeString(address)
    }

    override fun describeContents(): Int {
        return 0
    }



    companion object CREATOR : Parcelable.Creator<DeviceParam> {
        override fun createFromParcel(parcel: Parcel): DeviceParam {
            return DeviceParam(parcel)
        }

        override fun newArray(size: Int): Array<DeviceParam?> {
            return arrayOfNulls(size)
        }
    }
}
