/*
 * Callback receiving the Feature whose connection changed and one of the state codes defined in
 * its companion.
 */
package com.ixnevex.mobile.healthuser.device.core

/**
 *  @描述：监听连接
 */
interface OnUpdateDeviceConnectionListener {
    fun onUpdateDeviceConnection(feature: Feature,state: Int)

    companion object {
        const val STATUS_CONNECTED = 1 //  已连接
        const val STATUS_DISCONNECTED = 2 // 连接断开
        const val STATUS_CONNECTED_FAIL = 3 // 连接失败
    }
}
