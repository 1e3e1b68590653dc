/*
 * Scans for nearby Bluetooth devices through the VPBluthUtils singleton, lists each result in a
 * RecyclerView, and on a tap connects to the chosen device and reports the bind.
 * onActivityCreatedProxy stores the device type, builds the views, then starts the first scan with
 * the shared mSearchResponse. The scan button restarts the scan and onDestroyView stops it.
 * mDeviceList is the shared state: search callbacks append to it and hand it to the adapter, and a
 * restart clears both. Picking a row swaps the scan group for the connect group, starts a wave
 * animation, and on success passes the stored device type and address to doBindSucceedCallback.
 */
package com.ixnevex.mobile.healthuser.device.vp

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.inuker.bluetooth.library.search.SearchResult
import com.inuker.bluetooth.library.search.response.SearchResponse
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.bean.DeviceInfo
import com.ixnevex.mobile.healthuser.device.vp.adapter.VPDeviceAdapter
import com.ixnevex.mobile.healthuser.ui.mine.device.BindActivity
import com.ixnevex.mobile.healthuser.ui.mine.device.BindDeviceFragment
import com.ixnevex.mobile.healthuser.utils.Logger
import com.ixnevex.mobile.healthuser.view.WaveView
import com.veepoo.protocol.listener.base.IBleWriteResponse

import me.bravanex.android.devkit.utils.StatusBarHelper
import me.bravanex.android.rvhelper.adapter.OnItemClickListener
import me.bravanex.android.rvhelper.decoration.ListDivider

class VPBindFragment : BindDeviceFragment() {

    /**
     * Assigned in initViews, which onActivityCreatedProxy runs before the first scan starts, so
     * onDeviceFounded finds it set.
     */
    lateinit var mAdapter: VPDeviceAdapter
    private var mDeviceType: DeviceInfo? = null
    /**
     * Holds the devices found by the current scan in the order they arrived; startScan clears it
     * before each new scan.
     */
    val mDeviceList = ArrayList<SearchResult>()
    /**
     * Callbacks for every scan; each view change is posted through runOnUiThread so it runs on the
     * main thread.
     */
    private val mSearchResponse = object : SearchResponse {
        override fun onSearchStarted() {
            activity?.runOnUiThread {
                requireView().findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.VISIBLE
            }
        }

        override fun onDeviceFounded(device: SearchResult?) {
            if (device == null) {
                return
            }
            // A device already in the list is ignored, so repeated reports of it add no extra row.
            if (!mDeviceList.contains(device)) {
                mDeviceList.add(device)
                // The adapter gets the whole list each time, and the redraw is then posted to the
                // main thread.
                mAdapter.resetData(mDeviceList)
                activity?.runOnUiThread {
                    mAdapter.notifyDataSetChanged()
                }
            }
        }

        override fun onSearchStopped() {
            activity?.runOnUiThread {
                requireView().findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
            }
        }

        override fun onSearchCanceled() {
        }
    }

    /**
     * Keeps the device type for the later bind callback before building the views and starting the
     * scan.
     */
    override fun onActivityCreatedProxy(savedInstanceState: Bundle?, needBindType: DeviceInfo?) {
        this.mDeviceType = needBindType
        initViews()
        // Runs after initViews because onDeviceFounded writes to mAdapter.
        VPBluthUtils.getInstance(context?.applicationContext).startScanDevice(mSearchResponse)
    }

    private fun initViews() {
        (activity as? BindActivity)?.toolbar?.visibility = View.GONE

        val topView = requireView().findViewById<View>(R.id.top)
        val lp = topView.layoutParams
        (lp as? ViewGroup.MarginLayoutParams)?.topMargin = StatusBarHelper.getStatusBarHeight(context)

        requireView().findViewById<TextView>(R.id.vp_cancel_bind).setOnClickListener {
            activity?.finish()
        }

        requireView().findViewById<TextView>(R.id.tv_bt_scan).setOnClickListener {
            startScan()
        }

        // Tapping a row connects to that device.
        mAdapter = VPDeviceAdapter(R.layout.item_layout_vp_device).apply {
            setOnItemClickListener(object : OnItemClickListener<SearchResult> {
                override fun onItemClick(position: Int, data: SearchResult, view: View?) {
                    connectDevice(data)
                }
            })
        }
        requireView().findViewById<RecyclerView>(R.id.rv).apply {
            layoutManager = LinearLayoutManager(this@VPBindFragment.context)
        }
        requireView().findViewById<RecyclerView>(R.id.rv).addItemDecoration(ListDivider(1))
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = mAdapter
    }

    private fun startScan() {
        // Ends any scan still running before the list is emptied, then starts a new scan with the
        // same callbacks.
        VPBluthUtils.getInstance(context?.applicationContext).stopScanDevice()
        mDeviceList.clear()
        // The adapter is given a new empty list, not mDeviceList.
        mAdapter.resetData(ArrayList())
        mAdapter.notifyDataSetChanged()
        VPBluthUtils.getInstance(context?.applicationContext).startScanDevice(mSearchResponse)
    }

    private fun stopScan() {
        VPBluthUtils.getInstance(context?.applicationContext).stopScanDevice()
    }

    private fun connectDevice(device: SearchResult) {
        // Hides the scan views and shows the connecting views with the animation.
        requireView().findViewById<Group>(R.id.vp_scan_group).visibility = View.GONE
        requireView().findViewById<Group>(R.id.vp_connect_group).visibility = View.VISIBLE
        //动画初始化
        requireView().findViewById<WaveView>(R.id.vp_wave_view).apply {
            duration = 4000
            style = Paint.Style.STROKE
            initialRadius = 160f
            color = Color.parseColor("#70a7fc")
            interpolator = LinearOutSlowInInterpolator()
        }
        //开始动画
        requireView().findViewById<WaveView>(R.id.vp_wave_view).start()

        // Connects using the address and name from the tapped search result.
        VPBluthUtils.getInstance(context?.applicationContext).connectState(
            device.address,
            device.name,
            object : VPBluthUtils.VPConnectCallBack {
                override fun onSucc() {
                    //绑定设备
                    doBindSucceedCallback(mDeviceType, device.address, "")
                }

                override fun onFail() {
                    // On failure only a log line is written; the connecting views stay on screen.
                    Logger.e(this, "监听失败，重新连接")
                }

            })
    }

    override fun onDestroyView() {
        // Stops the scan before the view is torn down, since the search callbacks look up views
        // through requireView.
        stopScan()
        super.onDestroyView()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_vp_bind
    }

    override fun onCreateViewProxy(rootView: View?, savedInstanceState: Bundle?) {
    }

    class VpIBleWriteResponse : IBleWriteResponse {
        override fun onResponse(i: Int) {
            Log.i("info", "======bind连接断开========$i")
        }
    }
}
