/*
 * Shows the device address and name passed in the launching intent, registers with the shared
 * VelnovelDeviceManager as a connection listener, and schedules a connect four seconds later.
 * Status callbacks then decide the outcome. On status 1001 it fills in the type, pairing code and
 * status views, marks the manager fully connected, returns RESULT_OK and closes. Other statuses
 * are only logged. onDestroy undoes both the registration and the pending connect, so the manager
 * stops calling back into a finished screen.
 */
package com.ixnevex.mobile.healthuser.device.velnovel

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.velnovel.singular.mobile.sdk.device.VelnovelDeviceManager
import com.velnovel.singular.mobile.sdk.device.IOnUpdateDeviceConnectionListener
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.utils.initTitle
import kotlinx.android.synthetic.main.activity_velnovel_connect.*

class VelnovelConnectActivity : BaseActivity(), IOnUpdateDeviceConnectionListener {
    private val TAG = VelnovelConnectActivity::class.java.name
    private lateinit var velnovelDeviceManager: VelnovelDeviceManager
    // This is null when the intent has no address extra, and then no connect is scheduled.
    private var macAddress: String? = null
    // Kept so that onDestroy can cancel the delayed connect if the screen closes within the four
    // seconds.
    private var connectRunnable: Runnable? = null
    override fun onUpdateDeviceStatus(status: Int) {
        when (status) {
            1001 -> {
                // The Device is connected successful.
                val connectAddress = velnovelDeviceManager.connectedDeviceAddress
                showInfo(connectAddress)
                velnovelDeviceManager.setFullConnected(true)
                // The caller receives RESULT_OK only through this branch; leaving the screen any
                // other way keeps the default result.
                setResult(Activity.RESULT_OK)
                finish()
            }
            1002 -> {
                Log.e(TAG, "Device disconnected.")
            }
            1003 -> Log.e(TAG, "Device disconnected.")
            1004 -> Log.e(TAG, "不支持的版本.")
            else -> {
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_velnovel_connect

    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)
        (tb as Toolbar).initTitle("连接设备"){
            finish()
        }
        val intent = intent
        macAddress = intent?.getStringExtra(DEVICE_ADDRESS)
        val deviceName = intent?.getStringExtra(DEVICE_NAME)
        tv_device_address.text = macAddress
        tv_device_name.text = deviceName
        velnovelDeviceManager = VelnovelDeviceManager.getInstance(this)
        // register the device connection status listener
        velnovelDeviceManager.regOnUpdateDeviceConnectionListener(this)
        // connect to the address passed in
        macAddress?.let { connectDevice(it) }
    }

    private fun connectDevice(connectAddress: String) {
        // The connect runs on the main thread through the view's message queue, so removeCallbacks
        // in onDestroy must be called on this same view to cancel it.
        val runnable = Runnable { velnovelDeviceManager.connect(connectAddress) }
        connectRunnable = runnable
        tv_device_name?.postDelayed(runnable, 4000)
    }

    override fun onDestroy() {
        velnovelDeviceManager.unRegDeviceConnectionListener(this)
        // Stops any BLE scan the manager may still be running before the screen goes away.
        velnovelDeviceManager.scanLeDevice(false)
        tv_device_name.removeCallbacks(connectRunnable)
        super.onDestroy()
    }

    private fun showInfo(connectedAddress: String) {
        pgr_device_info.visibility = View.INVISIBLE
        pgr_device_type.visibility = View.INVISIBLE
        pgr_device_status.visibility = View.INVISIBLE
        val deviceType = velnovelDeviceManager.deviceType
        var deviceTypeName = "UNKNOWN"
        // Raw type codes from the manager are mapped to display names here. Any other code stays
        // "UNKNOWN", and then the type text view is left as it was.
        if (deviceType == 1282) {
            deviceTypeName = "MTX"
        } else if (deviceType == 770) {
            deviceTypeName = "VSM"
        }
        val deviceInfo = velnovelDeviceManager.getPairingCode(connectedAddress)
        // A null or empty pairing code leaves tv_device_info unchanged, even though its progress
        // bar has already been hidden above.
        if (!TextUtils.isEmpty(deviceInfo)) {

            tv_device_info.text = deviceInfo
        }
        if ("UNKNOWN" != deviceTypeName) {
            tv_device_type.text = deviceTypeName
        }
        // Reads the manager's live flag rather than assuming success from status 1001.
        tv_device_status.text = if (velnovelDeviceManager.isDeviceConnected) "连接成功" else "连接失败"
    }

    companion object {
        const val DEVICE_ADDRESS = "device_address"
        const val DEVICE_NAME = "device_name"
    }
}
