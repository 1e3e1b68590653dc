/*
 * Drives binding of an Omron blood-pressure monitor. Once the host activity is ready, it sets up
 * the instruction screen and asks the OMRONLib singleton to bind. It then checks every 3 s, after
 * a 2 s delay, that Bluetooth is on. Results arrive through omronBleCallBack: on success the
 * deviceId and address go to doBindSucceedCallback, and on failure tryTask is posted to the
 * handler to bind again. BindActivity.showBlueAlert is shared state that stops the
 * enable-Bluetooth prompt from being launched twice. onDetach clears that flag and stops the
 * timer, and onDestroyView drops pending retries and stops the scan.
 */
package com.ixnevex.mobile.healthuser.device.omron

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

import com.omron.lib.OMRONLib
import com.omron.lib.common.OMRONBLEErrMsg
import com.omron.lib.device.DeviceType
import com.omron.lib.model.BPData
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.bean.DeviceInfo
import com.ixnevex.mobile.healthuser.ui.mine.device.BindActivity
import com.ixnevex.mobile.healthuser.ui.mine.device.BindDeviceFragment
import com.ixnevex.mobile.healthuser.view.WaveView

import java.util.Timer
import java.util.TimerTask

class OmronBindFragment : BindDeviceFragment() {
    /**
     * Handler on the looper of the thread that creates the fragment; retries and timer ticks are
     * posted here, so bindDevice and checkBlueTooth run on that thread rather than on the Timer
     * thread.
     */
    private val handler = Handler()
    /**
     * One shared Runnable for every retry, so a single removeCallbacks in onDestroyView cancels
     * all retries still queued.
     */
    private val tryTask = object : Runnable {
        override fun run() {
            bindDevice()
        }
    }

    /**
     * Device picked by the caller; bindDevice reads it to choose the SDK device type, and it is
     * passed back to doBindSucceedCallback on success.
     */
    private var deviceType: DeviceInfo? = null

    /**
     * deviceType must be set before bindDevice reads it; initViews calls requireView, so this has
     * to run after the view exists.
     */
    override fun onActivityCreatedProxy(savedInstanceState: Bundle?, needBindType: DeviceInfo?) {
        deviceType = needBindType
        initViews()
        bindDevice()
        // First Bluetooth check after 2000 ms, then one every 3000 ms; only onDetach cancels this
        // timer.
        timer.schedule(timerTask, 2000, 3000)
    }

    /**
     * The same callback object is passed to every bindDevice call, so retries report back here
     * too.
     */
    private val omronBleCallBack = object : OMRONLib.OmronBleCallBack {

        override fun onBindComplete(deviceName: String?, deviceId: String?, address: String?) {
            // 绑定成功
            doBindSucceedCallback(deviceType, deviceId, address)
            Log.i("device1", "onBindComplete")
        }

        // Measurements are not used while binding, so read results are ignored.
        override fun onDataReadComplete(data: MutableList<BPData>?) {
        }
        // Error code 1 is handled as Bluetooth being off and retried after 3 s; every other code
        // starts a new bind attempt, so failures keep retrying until the view is destroyed.
        override fun onFailure(errMsg: OMRONBLEErrMsg?) {
            Log.i("device1", "onBindFailure" + errMsg!!.errMsg)
            if (errMsg.errCode == 1) {
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                // The static flag lets only one enable-Bluetooth prompt start, although both this
                // path (request code 1) and checkBlueTooth (request code 10086) can ask for it.
                if (null != activity && !BindActivity.showBlueAlert) {
                    startActivityForResult(enableBtIntent, 1)
                    BindActivity.showBlueAlert = true
                }
                // The retry waits 3 s so the user has time to turn Bluetooth on; it is scheduled
                // even when no activity is attached and no prompt was shown.
                handler.postDelayed(tryTask, 3000)
            } else {
                // 扫描失败，可再次尝试
                handler.post(tryTask)
            }
        }
    }

    internal var timer = Timer()
    internal var timerTask: TimerTask = object : TimerTask() {
        override fun run() {
            // TimerTask.run executes on the Timer's background thread, so the check is handed to
            // the handler.
            handler.post { checkBlueTooth() }
        }
    }
    /**
     * Prompts only when Bluetooth is off, an activity is attached and no prompt is showing; the
     * flag is set before launching, so a later tick cannot open a second prompt.
     */
    private fun checkBlueTooth() {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (!bluetoothAdapter.isEnabled) {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            if (activity != null && !BindActivity.showBlueAlert) {
                Log.i("Xxx", "BindActivity.showBlueAlert" + BindActivity.showBlueAlert)
                BindActivity.showBlueAlert = true
                startActivityForResult(enableBtIntent, 10086)
            }
        }
    }
    override fun onDetach() {
        super.onDetach()
        timer.cancel()
        // Resetting the shared flag lets the next bind screen prompt for Bluetooth again.
        BindActivity.showBlueAlert = false
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_omron_bind
    }

    override fun onCreateViewProxy(rootView: View?, savedInstanceState: Bundle?) {
    }

    /**
     * Hides the host toolbar, makes cancel finish the activity, builds the tip text with inline
     * icons and starts the ripple animation.
     */
    private fun initViews() {
        (activity as? BindActivity)?.toolbar?.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.cancel_bind).setOnClickListener {
            activity?.let {
                it.finish()
            }
        }

        // A Paint with the tip's text size gives the font's full height, so icons fit one line;
        // e.g. top −40 and bottom 10.5 give ceil(50.5) = 51 px square icons.
        val paint = Paint()
        paint.textSize = requireView().findViewById<TextView>(R.id.tv_tips).textSize
        val textMetrics = paint.fontMetrics
        val textLineHeight = Math.ceil(
            (textMetrics.bottom - textMetrics
                .top).toDouble()
        ).toInt()

        val spString = SpannableString("在血压计关机状态下长按[图标1]这个按钮2秒以上\n数据传输图标[图标2]和[图标3]将闪烁")

        // 用图标替换提示文字中的占位符
        fun addSpan(res: Int, placeHold: String) {
            val resourcesDrawable = resources.getDrawable(res, null)
            resourcesDrawable.setBounds(0, 0, textLineHeight, textLineHeight)
            val span1 = ImageSpan(resourcesDrawable)
            // Finds the first occurrence of the placeholder; the span covers exactly its
            // characters, e.g. "[图标1]" starts at index 11 and has length 5, so it covers 11 to 16.
            val spanIndexStart = spString.indexOf(placeHold)
            val endIndex = placeHold.length + spanIndexStart
            spString.setSpan(span1, spanIndexStart, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }


        addSpan(R.mipmap.ic_omron_change, "[图标1]")
        addSpan(R.mipmap.ic_omron_change2, "[图标2]")
        addSpan(R.mipmap.ic_omron_p, "[图标3]")
        requireView().findViewById<TextView>(R.id.tv_tips).text = spString
        // Ripple settings: a 4 s cycle of outlined circles starting at radius 160, eased with
        // LinearOutSlowInInterpolator; start() comes last so all settings apply.
        requireView().findViewById<WaveView>(R.id.wave_view).setDuration(4000)
        requireView().findViewById<WaveView>(R.id.wave_view).setStyle(Paint.Style.STROKE)
        requireView().findViewById<WaveView>(R.id.wave_view).setInitialRadius(160f)
        requireView().findViewById<WaveView>(R.id.wave_view).setColor(Color.parseColor("#70a7fc"))
        requireView().findViewById<WaveView>(R.id.wave_view).interpolator = LinearOutSlowInInterpolator()
        requireView().findViewById<WaveView>(R.id.wave_view).start()
    }

    private fun bindDevice() {
        // BLOOD_9200T only when the selected device's code equals this fixed value; any other
        // code, or a null deviceType, falls back to U32J.
        val type = if (deviceType?.code == "3bdbcdcffa3711e9a2459a20d5e915fa") DeviceType.BLOOD_9200T else DeviceType.U32J
        OMRONLib.getInstance().bindDevice(
            context,
            type,
            omronBleCallBack
        )

    }

    /**
     * Queued retries are removed before the scan stops, so a pending tryTask cannot start a new
     * bind once the view is gone.
     */
    override fun onDestroyView() {
        handler.removeCallbacks(tryTask)
        OMRONLib.getInstance().StopScan()
        super.onDestroyView()
    }
}
