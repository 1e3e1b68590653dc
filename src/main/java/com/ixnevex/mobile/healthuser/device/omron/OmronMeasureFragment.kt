/*
 * Drives one blood-pressure reading from an OMRON device. It picks the device type from the device
 * code and asks OMRONLib for stored data. A Timer posts TRY_SYNC_DATA to a Handler each second to
 * repeat the request until a non-empty list arrives. The shared callback keeps the last reading in
 * bpData, stamps mTestTime and switches the layout from the testing view to the result view on the
 * UI thread. The upload button sends bpData through OmronMeasureViewModel and opens
 * OmronResultActivity with the three values, while upLoadState reports the upload outcome.
 */
package com.ixnevex.mobile.healthuser.device.omron

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.gson.Gson
import com.omron.lib.OMRONLib
import com.omron.lib.common.OMRONBLEErrMsg
import com.omron.lib.device.DeviceType
import com.omron.lib.model.BPData
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.device.core.DeviceParam
import com.ixnevex.mobile.healthuser.ui.mine.device.MeasureFragment
import com.ixnevex.mobile.healthuser.utils.initTitle
import com.ixnevex.mobile.healthuser.utils.startNew

import java.util.Timer
import java.util.TimerTask

import me.bravanex.android.views.button.LoadingButton
import me.bravanex.android.views.toast.XToast

class OmronMeasureFragment : MeasureFragment() {
    private val TAG = OmronMeasureFragment::class.java.name
    private lateinit var mDevice: DeviceParam
    private lateinit var viewModel: OmronMeasureViewModel
    private val mHandler: Handler = Handler()
    private lateinit var mhigh_value: TextView
    private lateinit var mlow_value: TextView
    private lateinit var mheart_value: TextView
    private lateinit var mtv_heart_status: TextView
    private lateinit var mtv_body_status: TextView
    private lateinit var mtv_hand_status: TextView
    private lateinit var manimation_view: ImageView
    private lateinit var mllresult: LinearLayout
    private lateinit var mlltesting: LinearLayout
    private lateinit var mbtn_upload: LoadingButton
    /**
     * Holds the reading from the latest callback read. It is null when no read has arrived or the
     * list was empty, and the upload button refuses to proceed while it is null.
     */
    var bpData: BPData? = null
    /**
     * Assigned in onAttach. The callback updates views only through this reference, so while it is
     * null those updates are skipped.
     */
    var mActivity: Activity? = null
    private lateinit var omronType: DeviceType
    /**
     * Wall-clock milliseconds of the latest callback read, later passed to upload as the test
     * time.
     */
    var mTestTime = 0L
    /**
     * Message id the handler acts on; the callback returns true for every message, so any other id
     * is consumed without action.
     */
    val TRY_SYNC_DATA = 1
    // Reads the data from the device again
    val handler = Handler(Handler.Callback {
        if (it?.what == TRY_SYNC_DATA) {
            OMRONLib.getInstance().getDeviceData(context, omronType, mDevice.macId, omronBleCallBack, "")
        }
        true
    })
    /**
     * There is one Timer and one TimerTask per fragment instance, so cancelling in onDestroyView
     * or after a successful read ends polling for good.
     */
    var timer = Timer()
    var timerTask: TimerTask = object : TimerTask() {
        override fun run() {
            handler.sendEmptyMessage(TRY_SYNC_DATA)
        }

    }

    override fun getLayoutResId(): Int {
        return com.ixnevex.mobile.healthuser.R.layout.fragment_omron_measure
    }

    /**
     * The first request and every retry share this callback, so each reply lands in the same
     * methods whichever call caused it.
     */
    private val omronBleCallBack: OMRONLib.OmronBleCallBack = object : OMRONLib.OmronBleCallBack {
        override fun onBindComplete(deviceName: String?, deviceId: String?, address: String?) {
            Log.e("device1", "onBindComplete ： onBindComplete")
        }

        override fun onFailure(errMsg: OMRONBLEErrMsg?) {
            Log.e("device1", "失败 ： $errMsg")
            // Error code 1 asks the system to enable Bluetooth with request code 1. Every other
            // error, including a null one, queues an immediate retry next to the timer's.
            if (errMsg != null && errMsg.errCode == 1) {
                val enableBtIntent = Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE)
                startActivityForResult(enableBtIntent, 1)
            }else {
                //重试机制
                handler.sendEmptyMessage(TRY_SYNC_DATA)
            }
        }

        override fun onDataReadComplete(data: MutableList<BPData>?) {
            val gson = Gson()
            Log.e("device1", "onDataReadComplete OK啦" + gson.toJson(data))
            mTestTime = System.currentTimeMillis()
            // Drops retries already queued once a read has arrived; a reading also stops the timer.
            handler.removeCallbacksAndMessages(null)
            // A null or empty list clears bpData but leaves the timer running, so polling
            // continues while the screen below shows zeros.
            if (data.isNullOrEmpty()) {
                bpData = null
            } else {
                timer.cancel()
                // Takes the last element of the list.
                bpData = data.get(data.size - 1)
            }

            Log.e("device1", "onDataReadComplete OK啦1" + (Looper.myLooper() == Looper.getMainLooper()))
            Log.e("device1", "onDataReadComplete OK啦2" + gson.toJson(bpData))
            // Because the callback may arrive off the main thread, view writes go through
            // runOnUiThread. Missing values are shown as "0".
            mActivity?.runOnUiThread(Runnable {
                mhigh_value.text = bpData?.systolic?.toString() ?: "0"
                Log.e("device1", "onDataReadComplete OK啦3")
                mlow_value.text = bpData?.diastolic?.toString() ?: "0"
                mheart_value.text = bpData?.pulse?.toString() ?: "0"
                // Each flag reads as normal only when a reading exists and the flag equals 0, so a
                // null reading marks all three statuses abnormal.
                if (bpData != null && bpData?.arrhythmiaFlg == 0) {
                    mtv_heart_status.text = "心律不齐状态 ： 正常"
                } else {
                    mtv_heart_status.text = "心律不齐状态 ： 异常"
                }
                if (bpData != null && bpData?.bmFlg == 0) {
                    mtv_body_status.text = "身体移动状态 ： 正常"
                } else {
                    mtv_body_status.text = "身体移动状态 ： 异常"
                }
                if (bpData != null && bpData?.cwsFlg == 0) {
                    mtv_hand_status.text = "臂带宽松状态 ： 正常"
                } else {
                    mtv_hand_status.text = "臂带宽松状态 ： 异常"
                }
                manimation_view.visibility = View.GONE
                mllresult.visibility = View.VISIBLE
                mlltesting.visibility = View.GONE
                Log.e("device1", "该切换页面了撒")
                mbtn_upload.visibility = View.VISIBLE
            })
            Log.e("device1", "onDataReadComplete OK啦3" + (mActivity == null))
        }

    }

    override fun onActivityCreatedProxy(savedInstanceState: Bundle?, measureDevice: DeviceParam?) {
        // The toolbar back action finishes the host activity.
        view!!.findViewById<Toolbar>(R.id.tb).initTitle("测量"){
            activity?.finish()
        }
        // Without a device nothing else starts: there is no read request, no timer and no view
        // model.
        if (measureDevice == null) {
            return
        }
        mDevice = measureDevice
        Log.i("device1", "start check1 OmronMeasureFragment")
        view!!.findViewById<LoadingButton>(R.id.btn_upload).setOnClickListener {
            // viewModel is assigned by observeAll later in this method, before any click can run.
            if ( bpData == null){
                XToast.error(context, "数据有误请重新测试")
            } else {
                viewModel.upload(bpData, mDevice, mTestTime,measureDevice.macId)
                val intent = Intent(activity, OmronResultActivity::class.java)
                intent.putExtra("highPreassure", bpData?.systolic)
                intent.putExtra("lowPreassure", bpData?.diastolic)
                intent.putExtra("heartRate", bpData?.pulse)
                activity?.startNew(intent)
                activity?.finish()
            }
        }

        // One specific device code selects BLOOD_9200T. Every other code, including null, falls
        // back to U32J.
        omronType = if (measureDevice.code == "3bdbcdcffa3711e9a2459a20d5e915fa") DeviceType.BLOOD_9200T else DeviceType.U32J
        // First read request; the timer scheduled below repeats it.
        OMRONLib.getInstance().getDeviceData(context, omronType, measureDevice.macId, omronBleCallBack, "");
        Log.i("device1", "device_id:" + measureDevice.macId)
        view!!.findViewById<TextView>(R.id.device_name_tv).text = "当前使用设备macId: ${mDevice.macId}"
        observeAll()
        // First retry fires after 1000 ms, then every 1000 ms until a reading arrives or
        // onDestroyView cancels the timer. A TimerTask can be scheduled only once, so a second call here throws
        // IllegalStateException.
        timer.schedule(timerTask, 1000, 1000)
    }

    override fun onCreateViewProxy(rootView: View?, savedInstanceState: Bundle?) {
    }

    private fun observeAll() {
        viewModel = ViewModelProviders.of(this).get(OmronMeasureViewModel::class.java)

        // Button status 2 is set on every upload result. A value of 1 then shows the success
        // toast, and anything else shows the failure toast.
        viewModel.upLoadState.observe(this, Observer {
            view!!.findViewById<LoadingButton>(R.id.btn_upload).setStatus(2)
            if (it == 1) {
                XToast.info(context, "上传成功")
            } else {
                XToast.error(context, "上传失败")
            }
        })
    }
    /**
     * Binds the views that the callback writes. They must be assigned before any read completes,
     * since reading a lateinit field before assignment throws.
     */
    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        mhigh_value = rootView.findViewById(R.id.high_value)
        mlow_value = rootView.findViewById(R.id.low_value)
        mheart_value = rootView.findViewById(R.id.heart_value)
        mtv_heart_status = rootView.findViewById(R.id.tv_heart_status)
        mtv_body_status = rootView.findViewById(R.id.tv_body_status)
        mtv_hand_status = rootView.findViewById(R.id.tv_hand_status)
        manimation_view = rootView.findViewById(R.id.animation_view)
        mllresult = rootView.findViewById(R.id.llresult)
        mlltesting = rootView.findViewById(R.id.lltesting)
        mbtn_upload = rootView.findViewById(R.id.btn_upload)
    }

    /**
     * Stops the timer, drops queued messages on both handlers and stops the OMRON scan before the
     * view is torn down.
     */
    override fun onDestroyView() {
        timer.cancel()
        handler.removeCallbacksAndMessages(null)
        mHandler.removeCallbacksAndMessages(null)
        OMRONLib.getInstance().StopScan()
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A context that is not an Activity throws ClassCastException here.
        mActivity = context as Activity
        Log.e("device1", "onAttach ： mActivity")
    }


}
