/*
 * Process-wide listener map that every Feature's notifyConnectionChanged broadcasts to.
 */
package com.ixnevex.mobile.healthuser.device.core

/**
 * 全局监听
 */
object FeatureConnectionMap {
    internal val mConnectionMap = hashMapOf<Any, OnUpdateDeviceConnectionListener>()
}
