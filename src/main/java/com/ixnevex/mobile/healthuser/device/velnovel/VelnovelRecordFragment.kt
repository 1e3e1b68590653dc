/*
 * Displays the CheckRecord that VelnovelFeature holds as the current record, as three parameter
 * groups and three waveform images. onActivityCreated fetches the record and passes it to
 * showRecord, which fills the cards and loads the images. onDestroyView clears the record before
 * the view is torn down.
 */
package com.ixnevex.mobile.healthuser.device.velnovel

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.app.BaseFragment
import com.ixnevex.mobile.healthuser.device.velnovel.pojo.CheckRecord
import com.ixnevex.mobile.healthuser.device.velnovel.view.MeasurementGroupCards
import me.bravanex.android.devkit.utils.StatusBarHelper

class VelnovelRecordFragment : BaseFragment() {

    override fun onCreateViewProxy(rootView: View?, savedInstanceState: Bundle?) {
        // Top padding equal to the status bar height keeps the content below the status bar.
        val statusBarHeight: Int = StatusBarHelper.getStatusBarHeight(context)
        rootView?.setPadding(0, statusBarHeight, 0, 0)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_velnovel_record
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Nothing is shown when VelnovelFeature holds no current record.
        VelnovelFeature.getCurrentRecord()?.apply {
            showRecord(this)
        }
    }

    private fun showRecord(record: CheckRecord) {
        // The order follows getEgcRes, with high and low pressure joined by '/'. Values come
        // straight from toString here rather than through getIntValue's truncation.
        val egc = arrayOf(
            record.xxyanSaturation.toString(),
            record.highPressure.toString() + "/" + record.lowPressure,
            record.meanArterialRessure.toString(),
            record.heartRate.toString(),
            record.cardiacOutput.toString(),
            record.strokeVolume.toString(),
            record.bloodViscosity.toString()
        )
        val bp = arrayOf(
            record.bloodPh.toString(),
            record.pco2.toString(),
            record.po2.toString(),
            record.o2.toString(),
            record.co2.toString()
        )
        val ppw = arrayOf(
            record.hemoglobin.toString(),
            record.hematocrit.toString(),
            record.redBioodCells.toString()
        )
        // The same MeasurementGroupCards view receives all three groups, tagged 1, 2 and 3 in the
        // order egc, bp, ppw.
        view!!.findViewById<MeasurementGroupCards>(R.id.record_items).setParamCoverList(egc, 1)
        view!!.findViewById<MeasurementGroupCards>(R.id.record_items).setParamCoverList(bp, 2)
        view!!.findViewById<MeasurementGroupCards>(R.id.record_items).setParamCoverList(ppw, 3)

        // The stored base64 strings carry no prefix, so each one is turned into a PNG data URI
        // here before Glide decodes it into its ImageView.
        Glide.with(this).load("data:image/png;base64," + record.waveEcgPic).into(view!!.findViewById<ImageView>(R.id.imv_ecg))
        Glide.with(this).load("data:image/png;base64," + record.waveBpPic).into(view!!.findViewById<ImageView>(R.id.imv_bp))
        Glide.with(this).load("data:image/png;base64," + record.wavePpwPic).into(view!!.findViewById<ImageView>(R.id.imv_ppw))
    }

    override fun onDestroyView() {
        // Runs before super, tying the VelnovelFeature record to this view's lifetime.
        VelnovelFeature.destroyRecord()
        super.onDestroyView()
    }
}
