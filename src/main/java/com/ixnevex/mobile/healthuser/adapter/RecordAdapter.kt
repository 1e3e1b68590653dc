/*
 * Binds one check record row with device name, category, device image and formatted start time,
 * loading the image through Glide tied to the given activity.
 */
package com.ixnevex.mobile.healthuser.adapter

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.device.velnovel.pojo.CheckRecord

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import me.bravanex.android.rvhelper.adapter.AbstractEasyAdapter
import me.bravanex.android.rvhelper.adapter.HelperHolder

class RecordAdapter(private val activity: Activity, layoutResId: Int) : AbstractEasyAdapter<CheckRecord>(layoutResId) {

    /**
     * Non-ASCII label characters in the pattern are not pattern letters, so they are printed
     * literally before the date; one formatter is reused for every row.
     */
    private val sdf = SimpleDateFormat("检测时间: yyyy-MM-dd HH:mm:ss", Locale.CHINESE)

    override fun convert(holder: HelperHolder<CheckRecord>, position: Int, data: CheckRecord) {
        holder.getView<TextView>(R.id.brand_name).text = data.deviceName
        holder.getView<TextView>(R.id.type_name).text = data.category
        Glide.with(activity).load(System.getProperty("healthuser.pic.url", "http://203.0.113.10:8090") + data.pic).into(holder.getView<ImageView>(R.id.img))
        // startTime is read as epoch milliseconds, so 0 would print 1970-01-01 adjusted to the
        // device time zone.
        holder.getView<TextView>(R.id.tv_time).text = sdf.format(Date(data.startTime))
    }
}
