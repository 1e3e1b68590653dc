package com.ixnevex.mobile.healthuser.device.velnovel.pojo

/**
 * One row of the velnovel scan list: only an available device can be connected and bound.
 */
class VelnovelDevice(val address: String?, val name: String?, val isAvailable: Boolean, val isConnected: Boolean)
