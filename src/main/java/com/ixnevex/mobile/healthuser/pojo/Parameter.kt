/*
 * Carries one optional code and value pair, both strings, which Request groups into its list.
 */
package com.ixnevex.mobile.healthuser.pojo

import com.google.gson.annotations.SerializedName

class Parameter {
    /**
     * 参数编码
     */
    @SerializedName("paramCode")
    var paramCode: String? = null
    /**
     * 参数值
     */
    @SerializedName("value")
    var value: String? = null
}
