/*
 * Runs the bind flow in stages. onActivityCreatedProxy registers for scan callbacks, sets up the
 * list, and scans once Bluetooth is on. Each scan callback rebuilds the list from the manager, and
 * a tap starts the connection and opens VelnovelConnectActivity. onActivityResult then reports the
 * bind. deviceType and macAddress carry state from setup and the tap to that result, and
 * onDestroyView undoes the scan and listener registration made during setup.
 */
package com.ixnevex.mobile.healthuser.device.velnovel

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velnovel.singular.mobile.sdk.device.VelnovelDeviceManager
import com.velnovel.singular.mobile.sdk.device.IOnLeScanListener
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.bean.DeviceInfo
import com.ixnevex.mobile.healthuser.device.velnovel.adapter.VelnovelListAdapter
import com.ixnevex.mobile.healthuser.device.velnovel.pojo.VelnovelDevice
import com.ixnevex.mobile.healthuser.ui.mine.device.BindDeviceFragment
import com.ixnevex.mobile.healthuser.utils.BtUtils

import me.bravanex.android.rvhelper.adapter.OnItemClickListener

/**
 * Lists Velnovel devices found by LE scan and connects to the tapped one. It reports a bind only when
 * the connect screen returns OK.
 */
class VelnovelBindFragment : BindDeviceFragment(), IOnLeScanListener {
    private lateinit var velnovelDeviceManager: VelnovelDeviceManager
    private lateinit var adapter: VelnovelListAdapter

    /**
     * Type passed in by the host; it is handed back unchanged when the bind succeeds.
     */
    private var deviceType: DeviceInfo? = null
    /**
     * Address of the last tapped device, kept so onActivityResult can report which device was
     * bound.
     */
    private var macAddress: String? = null

    private val REQUEST_ENABLE_BT = 1
    private val REQUEST_CONNECT = 2

    /**
     * Only hides the progress bar; no call to stop the scan is made here.
     */
    private val timeOutTask: Runnable = Runnable {
        requireView()?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_velnovel_bind
    }

    override fun onCreateViewProxy(rootView: View?, savedInstanceState: Bundle?) {

    }

    /**
     * Ignores the reported device and rebuilds the whole list from the manager, so every callback
     * resets the adapter.
     */
    override fun onLeScan(device: BluetoothDevice?, rssi: Int, scanRecord: ByteArray?) {
        refreshData()
    }

    override fun onActivityCreatedProxy(savedInstanceState: Bundle?, needBindType: DeviceInfo?) {
        deviceType = needBindType
        velnovelDeviceManager = VelnovelDeviceManager.getInstance(
            context
        )
        velnovelDeviceManager.regLeScanListener(this)
        adapter = VelnovelListAdapter(R.layout.item_velnovel_device)
        adapter.setOnItemClickListener(object : OnItemClickListener<VelnovelDevice> {
            override fun onItemClick(position: Int, item: VelnovelDevice, view: View?) {
                connectDevice(item)
            }
        })
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = adapter

        requireView().findViewById<TextView>(R.id.tv_bt_scan).setOnClickListener {
            // The visible progress bar serves as the scan-in-progress flag, so repeated taps don't
            // start overlapping scans or stack extra timeouts.
            if (requireView().findViewById<ProgressBar>(R.id.progress_bar)?.visibility != View.VISIBLE) {
                scanLeDevice()
            }
        }

        if (BtUtils.isOpened()) {
            scanLeDevice()
        } else {
            // onActivityResult only acts on REQUEST_CONNECT, so after Bluetooth is turned on a
            // scan starts from the scan button.
            BtUtils.openBluetooth(this, REQUEST_ENABLE_BT)
        }
    }

    private fun scanLeDevice() {
        velnovelDeviceManager.scanLeDevice(true)
        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
        // 10000 ms later timeOutTask hides the bar, which lets the scan button start a new scan.
        requireView().findViewById<ProgressBar>(R.id.progress_bar)?.postDelayed(timeOutTask, 10000)
    }

    private fun connectDevice(device: VelnovelDevice) {
        //只有可用的设备才进行绑定
        if (!device.isAvailable) {
            return
        }
        // When Bluetooth is off, this tap only asks to enable it, and the user must tap the device
        // again afterwards.
        if (!velnovelDeviceManager.isEnabled) {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            enableBtIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT)
            return
        }
        // Only one connection is kept, so an existing one is dropped before connecting to the new
        // address.
        if (velnovelDeviceManager.isDeviceConnected) {
            velnovelDeviceManager.disConnect()
        }
        macAddress = device.address
        velnovelDeviceManager.connect(macAddress)
        // The connect screen gets the name and address, and its OK result is what counts as a
        // successful bind.
        val content = Intent(activity, VelnovelConnectActivity::class.java)
        content.putExtra(
            "device_name",
            device.name
        )
        content.putExtra(
            "device_address",
            macAddress
        )
        startActivityForResult(content, REQUEST_CONNECT)
    }

    private fun refreshData() {
        val sdkDevices = velnovelDeviceManager.devices
        // A null device collection leaves the current list unchanged.
        if (sdkDevices != null) {
            val list: MutableList<VelnovelDevice> = ArrayList<VelnovelDevice>()
            for (device in sdkDevices) {
                val address = device.address
                val name = device.name
                // The two flags are fixed to true and false for every entry, whatever the scan
                // reported.
                list.add(VelnovelDevice(address, name, true, false))
            }
            adapter.resetData(list)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        // The pending timeout and the scan are stopped while the view still exists, because both
        // touch it.
        requireView().findViewById<ProgressBar>(R.id.progress_bar)?.removeCallbacks(timeOutTask)
        velnovelDeviceManager.scanLeDevice(false)
        velnovelDeviceManager.unRegLeScanListener(this)
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than OK, including a cancelled connect screen, is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_CONNECT) {
            // Reports the host's type and the address chosen in connectDevice, with an empty
            // string as the third argument.
            doBindSucceedCallback(
                deviceType,
                macAddress,
                ""
            )
        }
    }

}
