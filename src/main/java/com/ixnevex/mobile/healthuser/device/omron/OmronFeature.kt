/*
 * Connects Omron devices to the generic Feature flow. SDK setup runs on a background thread.
 * Binding opens BindActivity targeting OmronBindFragment, and measuring opens MeasureOmRonActivity
 * targeting OmronMeasureFragment. "Connected" is only a flag that is set when measuring starts and
 * cleared on disconnect; no link is opened here. Records given to showRecord are kept in a
 * companion field, which getCurrentRecord reads back as a BPRecord until destroyRecord clears it.
 */
package com.ixnevex.mobile.healthuser.device.omron

import android.content.Context
import android.content.Intent
import android.util.Log

import com.omron.lib.OMRONLib
import com.ixnevex.mobile.healthuser.bean.DeviceInfo
import com.ixnevex.mobile.healthuser.device.core.Feature
import com.ixnevex.mobile.healthuser.device.omron.pojo.BPRecord
import com.ixnevex.mobile.healthuser.ui.mine.device.BindActivity
import com.ixnevex.mobile.healthuser.ui.mine.device.measure.MeasureOmRonActivity
import com.ixnevex.mobile.healthuser.utils.DeviceHelper
import com.ixnevex.mobile.healthuser.utils.JavaUtils
import com.ixnevex.mobile.healthuser.utils.startNew

import me.bravanex.android.views.toast.XToast

class OmronFeature : Feature() {
    override fun onInitSDK(context: Context) {
        Log.i("device1", "333init")
        // Runs off the caller's thread; deleting old Omron files comes before registerApp, and a
        // failed registration is only logged.
        Thread {
            JavaUtils.deletOmronFile()
            if (!OMRONLib.getInstance().registerApp("YOUR_OMRON_APP_KEY", context)) {
                Log.i("device1", "444初始化失败")
                Log.e("OmronFeature", "欧姆龙初始化失败")
            }
        }.start()
    }

    override fun showRecord(context: Context, record: Any) {
        // The record is stored even though showing it is unsupported, so getCurrentRecord can
        // still return it.
        sCheckRecord = record
        XToast.error(context, "暂不支持")
    }


    /**
     * This is not a live link state: startCheckImpl sets it and disConnectImpl clears it.
     */
    private var isConnected: Boolean = false
    override fun connectImpl(context: Context, device: DeviceInfo) = Unit

    override fun bindDeviceImpl(context: Context, deviceInfo: DeviceInfo) {
        val intent = Intent(context, BindActivity::class.java)
        intent.putExtra("device_type", deviceInfo)
        // Names OmronBindFragment as the target fragment for BindActivity, alongside the chosen
        // device.
        intent.putExtra("key_target_fragment", OmronBindFragment::class.java.name)
        context.startNew(intent)
    }

    override fun disConnectImpl(context: Context, device: DeviceInfo) {
        isConnected = false
    }

    override fun isConnectImpl(context: Context, bindDevice: DeviceInfo) = isConnected

    override fun startCheckImpl(context: Context, bindDevice: DeviceInfo) {
        isConnected = true
        Log.i("device1", "startCheckImpl")
        val intent = Intent(context, MeasureOmRonActivity::class.java)
        intent.putExtra("key_target_fragment", OmronMeasureFragment::class.java.name)
        intent.putExtra("key_device_param", DeviceHelper.bindDevice2DeviceParam(bindDevice))
        context.startNew(intent)
    }

    override fun regDeviceConnectionListenerImpl(context: Context, macId: String) {

    }

    override fun unRegDeviceConnectionListenerImpl(context: Context, macId: String) {

    }

    companion object {
        private var sCheckRecord: Any? = null

        fun getCurrentRecord(): BPRecord? {
            // Returns null when nothing is stored or when the stored object is not a BPRecord.
            return sCheckRecord as? BPRecord
        }

        fun destroyRecord() {
            sCheckRecord = null
        }
    }
}
