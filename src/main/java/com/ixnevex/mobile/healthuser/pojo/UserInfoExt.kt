/*
 * A user's personal details, each a nullable string, age included.
 */
package com.ixnevex.mobile.healthuser.pojo

class UserInfoExt {
    var name: String? = null
    var gender: String? = null
    var age: String? = null
    var idCardNo: String? = null
    var address: String? = null
}
