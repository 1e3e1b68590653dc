/*
 * Shows a device measurement screen: it listens to the measurement SDK, draws three live wave
 * charts in a pager, fills result cards when a run ends, and uploads the results.
 * onActivityCreatedProxy must run first, because it sets the lateinit managers and view model that
 * the callbacks, the upload click and onDestroyView use. SDK callbacks update the shared
 * isMeasuring flag, and onKeyBack reads it to block leaving during a run. When a run ends or is
 * interrupted, doFinished reads the latest parameter data and passes it through the view model
 * into three card groups. The upload result comes back through observed LiveData, and the activity
 * closes on success.
 */
package com.ixnevex.mobile.healthuser.device.velnovel

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.velnovel.singular.mobile.sdk.device.VelnovelDeviceManager
import com.velnovel.singular.mobile.sdk.device.DeviceStatus
import com.velnovel.singular.mobile.sdk.measurement.VelnovelMeasurementManager
import com.velnovel.singular.mobile.sdk.measurement.IMeasurementListener
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.device.velnovel.adapter.WaveChartFragmentPagerAdapter
import com.ixnevex.mobile.healthuser.device.velnovel.view.MeasurementGroupCards
import com.ixnevex.mobile.healthuser.device.velnovel.view.XWaveChartFragment
import com.ixnevex.mobile.healthuser.device.core.DeviceParam
import com.ixnevex.mobile.healthuser.ui.mine.device.MeasureFragment
import me.bravanex.android.devkit.fm.FragmentBackHandler
import me.bravanex.android.devkit.utils.StatusBarHelper
import me.bravanex.android.views.button.LoadingButton
import me.bravanex.android.views.toast.XToast

class VelnovelMeasureFragment : MeasureFragment(), ViewPager.OnPageChangeListener, IMeasurementListener, FragmentBackHandler {
    private lateinit var viewModel: VelnovelMeasureViewModel
    private val TAG = VelnovelMeasureFragment::class.java.name
    private lateinit var velnovelDeviceManager: VelnovelDeviceManager
    private lateinit var velnovelMeasurementManager: VelnovelMeasurementManager
    private val titleArray = arrayOf( "单导联心电图", "血压波形","脉搏波形")
    /**
     * Set true only by device medialStatus 2. Cleared by status 1, by an interruption, or by a
     * connection change with any code other than 1001.
     */
    private var isMeasuring = false

    /**
     * Returning true consumes the back press, so the user stays on the screen until a run stops.
     */
    override fun onKeyBack(): Boolean = if (isMeasuring) {
        XToast.error(context, "正在测量中,不能退出")
        true
    } else {
        false
    }

    /**
     * A null status or a medialStatus other than 1 or 2 leaves the flag unchanged.
     */
    override fun onDeviceStatusChanged(status: DeviceStatus?) {
        val mediaStatus = status?.medialStatus
        when (mediaStatus) {
            1 -> {
                Log.d(TAG, " 接收到测量停止标志")
                isMeasuring = false
            }
            2 -> {
                Log.d(TAG, " 接收到测量开始标志")
                isMeasuring = true
            }
        }
    }

    /**
     * The branches are tested in order, so code 1001 never reaches the measuring branch. Any other
     * code, 1003 included, clears a set isMeasuring, and 1003 only reaches its own branch when no
     * run is active.
     */
    override fun onConnectionStatusChanged(connectionStatus: Int) {
        when {
            connectionStatus == 1001 -> {
                if (isResumed){
                }
            }
            isMeasuring -> {
                isMeasuring = false
            }
            connectionStatus == 1003 -> {
                if (!isResumed) {
                }
            }
        }

    }

    /**
     * The activity check keeps a late callback after detach from touching views. The cards are
     * refreshed before doFinished fills them.
     */
    override fun onMeasurementFinished() {
        if (activity != null) {
            initializeMeaData()
            doFinished()
        }
    }

    /**
     * An interruption still shows whatever parameter data the manager holds, but it skips the card
     * refresh that a normal finish does.
     */
    override fun onMeasurementInterrupted(type: Int) {
        isMeasuring = false
        doFinished()
    }

    /**
     * The pager holds exactly three pages, so position 0 to 2 always indexes titleArray safely.
     */
    override fun onPageSelected(position: Int) {
        val tvMedicalName = requireView().findViewById<TextView>(R.id.tv_chart_name)
        tvMedicalName.text = titleArray[position]
    }

    override fun onDataAvailable(dataType: Int) {

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onUploadFinished(code: Int, message: String?) {
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarHelper.offsetViews(requireView().findViewById<ScrollView>(R.id.scroll_view))
    }

    /**
     * Registering the listener here means SDK callbacks can arrive from this point on. Those
     * callbacks need viewModel, which is only assigned by observeAll at the end of this method.
     */
    override fun onActivityCreatedProxy(savedInstanceState: Bundle?, measureDevice: DeviceParam?) {
        velnovelDeviceManager = VelnovelDeviceManager.getInstance(activity)
        velnovelMeasurementManager = VelnovelMeasurementManager.getInstance(context)
        velnovelMeasurementManager.setMeasurementListener(this)

        // Wave types 1001 to 1003 follow the order of titleArray: single-lead ECG, blood pressure
        // waveform, pulse waveform.
        val xWaveChartFragment1 = createWaveFragment(1001)
        val xWaveChartFragment2 = createWaveFragment(1002)
            val xWaveChartFragment3 = createWaveFragment(1003)

            val list = arrayListOf<Fragment>()
            list.add(xWaveChartFragment1)
            list.add(xWaveChartFragment2)
                list.add(xWaveChartFragment3)
            val waveChartFragmentPagerAdapter =
                WaveChartFragmentPagerAdapter(this, list)
            // A limit of 2 keeps both neighbours of any page alive, so all three charts stay
            // attached while one is shown.
            requireView().findViewById<ViewPager>(R.id.vp_chart).offscreenPageLimit = 2
            requireView().findViewById<ViewPager>(R.id.vp_chart)
                .addOnPageChangeListener(this@VelnovelMeasureFragment)
            requireView().findViewById<ViewPager>(R.id.vp_chart).adapter =
                waveChartFragmentPagerAdapter
        requireView().findViewById<LoadingButton>(R.id.btn_upload).setOnClickListener {
            // Status 1 shows loading. The upLoadState observer sets status 2 when a result
            // arrives.
            requireView().findViewById<LoadingButton>(R.id.btn_upload).setStatus(1)
                    viewModel.upload()
        }
            observeAll()

    }

    /**
     * 监听是否上传成功
     */
    private fun observeAll(){
        // Scoped to this fragment, so the view model lasts as long as the fragment and not the
        // activity.
        viewModel = ViewModelProviders.of(this).get(VelnovelMeasureViewModel::class.java)
        viewModel.upLoadState.observe(
            this,
            Observer {
                requireView().findViewById<LoadingButton>(R.id.btn_upload).setStatus(2)
                // Only a value of exactly 1 counts as success. A null or any other value shows the
                // failure toast and keeps the screen open.
                if (it != null && it == 1){
                    XToast.info(context,"上传成功")
                    activity?.finish()
                }else
                    XToast.error(context,"上传失败")
            }
        )
    }

    /**
     * 初始化所需数据
     */
    private fun initializeMeaData() {
        requireView().findViewById<MeasurementGroupCards>(R.id.measurement_el_item).notifyDataSetChanged()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_velnovel_measure
    }

    override fun onCreateViewProxy(rootView: View, savedInstanceState: Bundle?) {
    }


    /**
     * The argument is passed to setWaveType, while every chart gets the same fixed view mode,
     * 10001.
     */
    private fun createWaveFragment(waveViewMode:Int) :XWaveChartFragment{
        val result = XWaveChartFragment()
        result.setWaveType(waveViewMode)
        result.setWaveViewMode(10001)
        return result
    }

    override fun onDestroyView() {
        // The listener is removed and the data cleared before the view goes away, so later SDK
        // callbacks cannot reach a destroyed view.
        velnovelMeasurementManager.unRegMeasurementListener(this)
        velnovelMeasurementManager.clearMeasurement()
        super.onDestroyView()
    }

    /**
     * 获取测量到的值并展示在View上
     */
    private fun doFinished(){
        // The upload button first appears here. The parameter data is fetched with the manager's
        // current dataCount, then split by the view model into card groups 1, 2 and 3, which match
        // the pager order.
        requireView().findViewById<LoadingButton>(R.id.btn_upload).visibility = View.VISIBLE
        val velnovelMeasurementManager = VelnovelMeasurementManager.getInstance(activity)
        val measurementParamData = velnovelMeasurementManager.getMeasurementParamData(velnovelMeasurementManager.dataCount)
        //设置单导联心电
        requireView().findViewById<MeasurementGroupCards>(R.id.measurement_el_item)
            .setParamCoverList(viewModel.getEgcRes(measurementParamData),1)

        //设置血压内容
        requireView().findViewById<MeasurementGroupCards>(R.id.measurement_el_item)
            .setParamCoverList(viewModel.getBpRes(measurementParamData),2)
        /**
         * 设置脉搏波PPW
         */
        requireView().findViewById<MeasurementGroupCards>(R.id.measurement_el_item)
            .setParamCoverList(viewModel.getPpwRes(measurementParamData),3)
    }


}
