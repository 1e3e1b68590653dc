/*
 * Holds a user's account fields and the nested UserInfoExt details mapped from JSON. isComplete
 * checks several of these fields, some on this object and some on the extension, to decide whether
 * the profile is filled in.
 */
package com.ixnevex.mobile.healthuser.pojo

import com.google.gson.annotations.SerializedName

class UserInfo : BaseResp (){
    @SerializedName("userCode")
    var userCode: String? = null
    @SerializedName("phone")
    var phone: String? = null
    @SerializedName("extend")
    var userInfoExt: UserInfoExt? = null
        get() = field

    @SerializedName("userId")
    var userId: String? = null

    @SerializedName("nickName")
     var nickName: String? = null
    @SerializedName("avatarUrl")
     var avatar: String? = null
    @SerializedName("username")
    var userName: String? = null
    /**
     *判断是否信息填满
     */
    fun isComplete(): Boolean{
        // Starts false, so a null userInfoExt skips the let block and the method returns false.
        var isEd : Boolean = false
        userInfoExt?.let {
               // Requires name, gender, age, idCardNo and address on the extension, and phone on
               // this object, to be non-null and non-empty. A single space still passes. If phone
               // is "" and everything else is filled, the result is false.
               if (it.name!=null&&it.name!!.isNotEmpty()&&it.gender!=null&&it.gender!!.isNotEmpty()&&it.age!=null&&it.age!!.isNotEmpty()&&
              phone !=null&& phone!!.isNotEmpty()&&it.idCardNo!=null&&it.idCardNo!!.isNotEmpty() && it.address!=null&&it.address!!.isNotEmpty()){
                    isEd = true
                }

            }
      return isEd
    }
}
