/*
 * Fallback Feature that FeatureManger returns when a key maps outside its registered list. The
 * operations a user starts (showing a record, binding, connecting, measuring) show an error toast,
 * while disconnect, SDK init and the listener hooks do nothing.
 */
package com.ixnevex.mobile.healthuser.device.core

import android.content.Context

import com.ixnevex.mobile.healthuser.bean.DeviceInfo

import me.bravanex.android.views.toast.XToast

class EmptyFeature : Feature() {
    override fun showRecord(context: Context, record: Any) {
        XToast.error(context, "不支持的设备")
    }

    override fun bindDeviceImpl(context: Context, deviceType: DeviceInfo) {
        XToast.error(context, "不支持的设备")
    }

    override fun connectImpl(context: Context, device: DeviceInfo) {
        XToast.error(context, "不支持的设备")
    }

    override fun disConnectImpl(context: Context, device: DeviceInfo) {
    }

    /**
     * Always false, so callers treat an unsupported device as disconnected.
     */
    override fun isConnectImpl(context: Context, bindDevice: DeviceInfo): Boolean {
        return false
    }

    override fun startCheckImpl(context: Context, bindDevice: DeviceInfo) {
        XToast.error(context, "不支持的设备")
    }

    override fun onInitSDK(context: Context) {
    }

    override fun regDeviceConnectionListenerImpl(context: Context, macId: String) {
    }

    override fun unRegDeviceConnectionListenerImpl(context: Context, macId: String) {
    }

}
