/*
 * Wraps the Parameter list sent under the parameters key. The list stays null until a caller sets
 * it.
 */
package com.ixnevex.mobile.healthuser.pojo

import com.google.gson.annotations.SerializedName

class Request (){
    @SerializedName("parameters")
    var parameterList: List<Parameter>? = null
        get() = field
}
