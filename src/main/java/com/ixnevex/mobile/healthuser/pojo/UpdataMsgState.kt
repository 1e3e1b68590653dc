/*
 * One entry of the list ModifyMsgStateFunction sends; id and read both default to 0.
 */
package com.ixnevex.mobile.healthuser.pojo

class UpdataMsgState {
    var id: Int = 0
    var read: Int = 0
}
