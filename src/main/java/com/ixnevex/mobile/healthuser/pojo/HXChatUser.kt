/*
 * The body RegisterHXFunction posts to register a chat user; every field is nullable.
 */
package com.ixnevex.mobile.healthuser.pojo

class HXChatUser {
    var userName: String? = null
    var nickName: String? = null
    var passWord: String? = null
}
