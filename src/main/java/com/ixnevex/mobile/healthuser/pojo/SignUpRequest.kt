/*
 * Builds a sign-up body from a phone number and a password given at construction. All three fields
 * are read-only.
 */
package com.ixnevex.mobile.healthuser.pojo

import com.google.gson.annotations.SerializedName

/**
 * The single phoneNum argument feeds both userCode and phone, so the two keys always carry equal
 * values.
 */
class SignUpRequest (phoneNum:String,ps:String){
            /**
             * 外部应用编码
             */
            @SerializedName("userCode")
             val userCode = phoneNum
            /**
             * 手机号码
             */
            @SerializedName("phone")
            val phone = phoneNum
            /**
             * 登录密码
             */
            @SerializedName("password")
            val password = ps

}
