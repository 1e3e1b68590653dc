/*
 * Holds one medication entry that Gson maps from snake_case JSON keys, with id, deleted and usage
 * kept as plain integers.
 */
package com.ixnevex.mobile.healthuser.pojo

import com.google.gson.annotations.SerializedName

class MedicineRecord {

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("deleted")
    var deleted: Int = 0

    @SerializedName("medication_code")
    var medicationCode: String? = null

    @SerializedName("medication_name")
    var medicationName: String? = null

    /**
     * Starts at 1, not 0, so a record built through the no-argument constructor whose JSON lacks
     * usage keeps 1.
     */
    @SerializedName("usage")
    var usage: Int = 1

    @SerializedName("user_code")
    var userCode: String? = null
}
