/*
 * Implements Feature for Bali devices by opening screens rather than managing a live connection.
 * Binding opens BindActivity, hosting BaliBindFragment, with the DeviceInfo under "device_type".
 * Connecting and checking both open MeasureActivity, hosting BaliSleepFragment, with a parameter
 * built by DeviceHelper. SDK init, disconnect, the listener hooks and showRecord do nothing, and
 * isConnectImpl always returns false.
 */
package com.ixnevex.mobile.healthuser.device.bali

import android.content.Context
import android.content.Intent

import com.ixnevex.mobile.healthuser.bean.DeviceInfo
import com.ixnevex.mobile.healthuser.device.core.Feature
import com.ixnevex.mobile.healthuser.ui.mine.device.BindActivity
import com.ixnevex.mobile.healthuser.ui.mine.device.MeasureActivity
import com.ixnevex.mobile.healthuser.utils.DeviceHelper
import com.ixnevex.mobile.healthuser.utils.startNew

class BaliFeature : Feature() {
    override fun onInitSDK(context: Context) {
    }

    override fun bindDeviceImpl(context: Context, deviceType: DeviceInfo) {
        val intent = Intent(context, BindActivity::class.java)
        intent.putExtra("device_type", deviceType)
        intent.putExtra("key_target_fragment", BaliBindFragment::class.java.name)
        context.startNew(intent)
    }

    override fun disConnectImpl(context: Context, device: DeviceInfo) {

    }

    /**
     * There is no separate connect step, so a connect request opens the measuring screen.
     */
    override fun connectImpl(context: Context, device: DeviceInfo) {
        startCheckImpl(context, device)
    }

    override fun regDeviceConnectionListenerImpl(context: Context, macId: String) {

    }

    override fun unRegDeviceConnectionListenerImpl(context: Context, macId: String) {

    }

    override fun isConnectImpl(context: Context, bindDevice: DeviceInfo): Boolean {
        return false
    }

    override fun startCheckImpl(context: Context, bindDevice: DeviceInfo) {
        val intent = Intent(context, MeasureActivity::class.java)
        intent.putExtra("key_target_fragment", BaliSleepFragment::class.java.name)
        // MeasureActivity receives the object converted by DeviceHelper, not the DeviceInfo
        // itself.
        val deviceParam = DeviceHelper.bindDevice2DeviceParam(bindDevice)
        intent.putExtra("key_device_param", deviceParam)
        context.startNew(intent)
    }

    override fun showRecord(context: Context, record: Any) {

    }
}
