/*
 * Fills each row of a device list with the device's name, intro, picture and a connection label
 * and button. Both connection checks and the button's action go through the feature object that
 * FeatureManger.get returns for the device. The button checks the state again when clicked,
 * because the state shown at bind time can be out of date.
 */
package com.ixnevex.mobile.healthuser.adapter.device

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.bean.DeviceInfo
import com.ixnevex.mobile.healthuser.device.core.FeatureManger

import me.bravanex.android.rvhelper.adapter.AbstractEasyAdapter
import me.bravanex.android.rvhelper.adapter.HelperHolder

class MyDeviceAdapter(
    private val activity: Activity,
    itemLayoutId: Int
) : AbstractEasyAdapter<DeviceInfo>(itemLayoutId) {

    override fun convert(holder: HelperHolder<DeviceInfo>, position: Int, data: DeviceInfo) {

        val context = holder.itemView.context
        val titleV = holder.getView<TextView>(R.id.brand_name)
        titleV.text = data.device_name

        val descV = holder.getView<TextView>(R.id.type_name)
        descV.text = data.intro

        // Tying the load to the activity means Glide stops the request when that activity is
        // destroyed.
        Glide.with(activity)
            .load(data.device_pic)
            .into(holder.getView<ImageView>(R.id.img))

        val connectStateV = holder.getView<TextView>(R.id.connect_state)
        val tvConnectV = holder.getView<TextView>(R.id.tv_connect)
        val feature = FeatureManger.get(data)

        // The status label and the button text are always set as a pair: "connected" with
        // "disconnect", or "disconnected" with "connect device".
        if (feature.isConnect(context, data)) {
            connectStateV.text = "已连接"
            tvConnectV.text = "断开连接"
        } else {
            connectStateV.text = "已断开"
            tvConnectV.text = "连接设备"
        }

        // A connected device is disconnected, any other is bound
        tvConnectV.setOnClickListener {
            // The state is looked up again at click time because the device may have connected or
            // dropped since this row was bound.
            val feature = FeatureManger.get(data)
            if (feature.isConnect(context, data)) {
                feature.disConnect(context, data)
                connectStateV.text = "已断开"
                tvConnectV.text = "连接设备"
            } else {
                // This branch leaves the labels unchanged; they only update the next time the row
                // is bound.
                feature.bindDevice(activity, data)
            }
        }
    }
}
