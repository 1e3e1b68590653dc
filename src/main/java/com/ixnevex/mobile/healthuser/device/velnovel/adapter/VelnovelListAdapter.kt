/*
 * Binds each VelnovelDevice to a list row: convert, called per position, copies name and address
 * into the text views and picks the icon from isAvailable.
 */
package com.ixnevex.mobile.healthuser.device.velnovel.adapter

import android.widget.ImageView
import android.widget.TextView

import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.device.velnovel.pojo.VelnovelDevice

import me.bravanex.android.rvhelper.adapter.AbstractEasyAdapter
import me.bravanex.android.rvhelper.adapter.HelperHolder

/**
 * @Description: 凯尼科蓝牙列表适配器
 */
class VelnovelListAdapter(layoutResId: Int) : AbstractEasyAdapter<VelnovelDevice>(layoutResId) {
    override fun convert(holder: HelperHolder<VelnovelDevice>, position: Int, data: VelnovelDevice) {
        holder.getView<TextView>(R.id.tv_device_name).text = data.name
        holder.getView<TextView>(R.id.tv_device_address).text = data.address
        val icon = holder.getView<ImageView>(R.id.imv_icon)
        // Both branches set an image so a reused row never keeps the icon of the device it showed
        // before.
        if (data.isAvailable) {
            icon.setImageResource(R.mipmap.ic_velnovel_device)
        } else {
            icon.setImageResource(R.mipmap.ic_velnovel_device_unavailable)
        }
    }
}
