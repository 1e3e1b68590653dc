/*
 * Hooks the VP device into the generic Feature flow by opening screens. Binding opens BindActivity
 * with VPBindFragment named as the target fragment and the device info attached. Checking and
 * connecting both open MeasureActivity with VPSleepFragment and a device parameter built from the
 * bound device. SDK setup, connection listeners, record display and disconnect do nothing here,
 * and isConnectImpl returns false.
 */
package com.ixnevex.mobile.healthuser.device.vp

import android.content.Context
import android.content.Intent

import com.ixnevex.mobile.healthuser.bean.DeviceInfo
import com.ixnevex.mobile.healthuser.device.core.Feature
import com.ixnevex.mobile.healthuser.ui.mine.device.BindActivity
import com.ixnevex.mobile.healthuser.ui.mine.device.MeasureActivity
import com.ixnevex.mobile.healthuser.utils.DeviceHelper
import com.ixnevex.mobile.healthuser.utils.startNew

class VPFeature : Feature() {
    override fun onInitSDK(context: Context) {
    }

    override fun regDeviceConnectionListenerImpl(context: Context, macId: String) {
    }

    override fun unRegDeviceConnectionListenerImpl(context: Context, macId: String) {
    }

    override fun bindDeviceImpl(context: Context, deviceType: DeviceInfo) {
        // The device info goes under "device_type" and the fragment class name under
        // "key_target_fragment".
        val intent = Intent(context, BindActivity::class.java).apply {
            putExtra("device_type", deviceType)
            putExtra("key_target_fragment", VPBindFragment::class.java.name)
        }
        context.startNew(intent)
    }

    override fun startCheckImpl(context: Context, bindDevice: DeviceInfo) {
        val intent = Intent(context, MeasureActivity::class.java)
        intent.putExtra("key_target_fragment", VPSleepFragment::class.java.name)
        // DeviceHelper turns the bound device into the parameter passed under "key_device_param".
        intent.putExtra("key_device_param", DeviceHelper.bindDevice2DeviceParam(bindDevice))
        context.startNew(intent)
    }

    override fun showRecord(context: Context, record: Any) {
    }

    override fun isConnectImpl(context: Context, bindDevice: DeviceInfo): Boolean {
        return false
    }

    override fun connectImpl(context: Context, device: DeviceInfo) {
        // Connecting opens the same measuring screen as a check.
        startCheckImpl(context, device)
    }

    override fun disConnectImpl(context: Context, device: DeviceInfo) {

    }
}
