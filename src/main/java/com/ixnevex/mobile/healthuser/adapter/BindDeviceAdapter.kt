package com.ixnevex.mobile.healthuser.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.bean.DeviceInfo

import me.bravanex.android.rvhelper.adapter.AbstractEasyAdapter
import me.bravanex.android.rvhelper.adapter.HelperHolder

/**
 * Rows of the devices that can be bound: picture, name and description; a tap goes to the
 * listener.
 */
class BindDeviceAdapter(private val context: Context, itemLayoutId: Int) :
    AbstractEasyAdapter<DeviceInfo>(itemLayoutId) {

    override fun convert(holder: HelperHolder<DeviceInfo>, position: Int, data: DeviceInfo) {
        holder.getView<TextView>(R.id.brand_name).text = data.device_name
        holder.getView<TextView>(R.id.type_name).text = data.intro
        Glide.with(context).load(data.device_pic).into(holder.getView<ImageView>(R.id.img))
    }
}
