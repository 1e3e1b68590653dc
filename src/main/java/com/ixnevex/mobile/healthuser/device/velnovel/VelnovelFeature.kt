/*
 * Adapts the shared VelnovelDeviceManager singleton to the app's Feature contract. Connection
 * callbacks become states 1, 2 or 3 and are passed to notifyConnectionChanged. Bind, connect,
 * measure and record actions launch activities that host Velnovel fragments. Connection checks
 * query the manager directly, and startCheckImpl falls back to connect when no device is
 * connected. The record shown on the result screen is handed over through a static field: it is
 * set before launch and read back with getCurrentRecord.
 */
package com.ixnevex.mobile.healthuser.device.velnovel

import android.content.Context
import android.content.Intent

import com.velnovel.singular.mobile.sdk.device.VelnovelDeviceManager
import com.velnovel.singular.mobile.sdk.device.IOnUpdateDeviceConnectionListener
import com.ixnevex.mobile.healthuser.bean.DeviceInfo
import com.ixnevex.mobile.healthuser.device.velnovel.pojo.CheckRecord
import com.ixnevex.mobile.healthuser.device.core.Feature
import com.ixnevex.mobile.healthuser.ui.mine.device.BindActivity
import com.ixnevex.mobile.healthuser.ui.mine.device.MeasureActivity
import com.ixnevex.mobile.healthuser.ui.mine.device.MeasureResultActivity
import com.ixnevex.mobile.healthuser.utils.DeviceHelper
import com.ixnevex.mobile.healthuser.utils.startNew

class VelnovelFeature : Feature(), IOnUpdateDeviceConnectionListener {


    override fun onUpdateDeviceStatus(status: Int) {
        // Status 1001 maps to 1 and 1002 to 2. Every other code, including the ones
        // VelnovelConnectActivity logs separately, collapses to 3.
        val state = when (status) {
            1001 -> {
                //设备已经连接
                1
            }
            1002 -> 2
            else -> 3
        }
        notifyConnectionChanged(state)
    }

    /**
     * macId is ignored here. Registration is per Feature instance, not per device, and it uses the
     * application context so the singleton holds no activity.
     */
    override fun unRegDeviceConnectionListenerImpl(context: Context, macId: String) {
        VelnovelDeviceManager.getInstance(context.applicationContext)
            .unRegDeviceConnectionListener(this)
    }

    override fun regDeviceConnectionListenerImpl(context: Context, macId: String) {
        VelnovelDeviceManager.getInstance(context.applicationContext)
            .regOnUpdateDeviceConnectionListener(this)
    }

    /**
     * Despite its name, deviceType carries the whole DeviceInfo, which is sent as the
     * "device_type" extra.
     */
    override fun bindDeviceImpl(context: Context, deviceType: DeviceInfo) {
        val intent = Intent(context, BindActivity::class.java).apply {
            putExtra("device_type", deviceType)
            // BindActivity is told by class name which fragment to host.
            putExtra("key_target_fragment", VelnovelBindFragment::class.java.name)
        }
        context.startNew(intent)
    }

    override fun connectImpl(context: Context, device: DeviceInfo) {
        val velnovelDeviceManager = VelnovelDeviceManager.getInstance(context)
        // When a device is already connected, nothing is launched, so a repeat call does nothing.
        if (!velnovelDeviceManager.isDeviceConnected) {
            val intent = Intent(context, VelnovelConnectActivity::class.java).apply {
                putExtra(VelnovelConnectActivity.DEVICE_NAME, device.device_name)
                // device_id is used as the MAC address that VelnovelConnectActivity connects to.
                putExtra(VelnovelConnectActivity.DEVICE_ADDRESS, device.device_id)
            }
            context.startNew(intent)
        }
    }

    override fun disConnectImpl(context: Context, device: DeviceInfo) {
        VelnovelDeviceManager.getInstance(context.applicationContext).disConnect()
    }

    override fun isConnectImpl(context: Context, bindDevice: DeviceInfo): Boolean {
        return VelnovelDeviceManager.getInstance(context.applicationContext).isDeviceConnected
    }

    override fun startCheckImpl(context: Context, bindDevice: DeviceInfo) {
        val velnovelDeviceManager = VelnovelDeviceManager.getInstance(context.applicationContext)
        if (velnovelDeviceManager.isDeviceConnected) {
            val intent = Intent(context, MeasureActivity::class.java).apply {
                putExtra("key_target_fragment", VelnovelMeasureFragment::class.java.name)
                putExtra("key_device_param", DeviceHelper.bindDevice2DeviceParam(bindDevice))
            }
            context.startNew(intent)
        } else {
            // If no device is connected, this hands off to connect, and the measure screen is not
            // opened by this call.
            connect(context, bindDevice)
        }
    }

    override fun showRecord(context: Context, record: Any) {
        // The record fragment reads this static value through getCurrentRecord. It stays set until
        // destroyRecord is called, and a later showRecord overwrites it.
        sCheckRecord = record
        val intent = Intent(context, MeasureResultActivity::class.java).apply {
            putExtra("key_target_fragment", VelnovelRecordFragment::class.java.name)
        }
        context.startNew(intent)
    }

    override fun onInitSDK(context: Context) {}//无需上下文

    companion object {
        private var sCheckRecord: Any? = null
        /**
         * Returns null when nothing is stored or when the stored object is not a CheckRecord.
         */
        fun getCurrentRecord() = sCheckRecord as? CheckRecord
        fun destroyRecord() {
            sCheckRecord = null
        }
    }
}
