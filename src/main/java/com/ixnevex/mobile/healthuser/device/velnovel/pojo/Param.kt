/*
 * Carries four nullable strings (name, value, units, content) across Android components as a
 * Parcelable. A Parcel is read back in write order, so writeToParcel and the Parcel constructor
 * must list the fields identically; CREATOR rebuilds instances through that constructor.
 */
package com.ixnevex.mobile.healthuser.device.velnovel.pojo

import android.os.Parcel
import android.os.Parcelable

class Param() : Parcelable {
    var name:String? = null
    var value:String? = null
    var units:String? = null
    var content:String? = null

    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        value = parcel.readString()
        units = parcel.readString()
        content = parcel.readString()
    }

    /**
     * Null fields are written as null strings and readString returns them as null, so they survive
     * the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
        parcel.writeString(units)
        parcel.writeString(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Param> {
        override fun createFromParcel(parcel: Parcel): Param {
            return Param(parcel)
        }

        override fun newArray(size: Int): Array<Param?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "Param(name=$name, value=$value, units=$units, content=$content)"
    }


}
