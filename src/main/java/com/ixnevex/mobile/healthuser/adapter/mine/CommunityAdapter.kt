/*
 * Binds hospital rows with a name, a picture and the distance from the user's position held in
 * mLat and mLng. The distance text comes from getDis, which gives a fixed failure message when the
 * position is unknown or the calculation throws. The caller should set both fields before the list
 * is bound.
 */
package com.ixnevex.mobile.healthuser.adapter.mine

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.amap.api.location.CoordinateConverter
import com.amap.api.location.DPoint
import com.bumptech.glide.Glide
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.bean.HospitalInfo

import me.bravanex.android.rvhelper.adapter.AbstractEasyAdapter
import me.bravanex.android.rvhelper.adapter.HelperHolder

class CommunityAdapter(itemLayoutId: Int) : AbstractEasyAdapter<HospitalInfo>(itemLayoutId) {

    /**
     * The user's latitude. A value of 0.0 here or in mLng counts as "no position".
     */
    var mLat = 0.0
    var mLng = 0.0

    override fun convert(holder: HelperHolder<HospitalInfo>, position: Int, data: HospitalInfo) {
        holder.getView<TextView>(R.id.tv_name).text = data.hospital_name
        val disV = holder.getView<TextView>(R.id.tv_dis)
        disV.text = getDis(data)
        val imgUrl = data.hospital_pic
        val imageV = holder.getView<ImageView>(R.id.imv_pic)
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(holder.itemView)
                .load(imgUrl)
                .error(R.mipmap.ic_community_head)
                .into(imageV)
        } else {
            Glide.with(holder.itemView).load(R.mipmap.ic_community_head)
                .into(imageV)
        }
    }

    private fun getDis(data: HospitalInfo): String {
        // If either coordinate is exactly zero, the failure text is returned for every row.
        if (mLat == 0.0 || mLng == 0.0) {
            return "获取位置失败"
        }

        val format = try {
            // The local names are swapped relative to the fields, and DPoint(lng, lat) below swaps
            // them back, so the target point is (data.latitude, data.longitude).
            val lat = data.longitude
            val lng = data.latitude
            val cp = CoordinateConverter.calculateLineDistance(
                DPoint(mLat, mLng),
                DPoint(lng, lat)
            )
            // The distance comes in meters and is shown in kilometres to one decimal place, so
            // 2345.0 becomes "2.3 km".
            String.format("%.1f km", (cp / 1000).toFloat())
        } catch (e: Exception) {
            "获取位置失败"
        }

        return format

    }
}
