/*
 * Binds a doctor row: an avatar from user_pic, or the default head when that is empty, followed by
 * the doctor's name, department and title.
 */
package com.ixnevex.mobile.healthuser.adapter.mine

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.bean.DoctorInfo

import me.bravanex.android.rvhelper.adapter.AbstractEasyAdapter
import me.bravanex.android.rvhelper.adapter.HelperHolder

class DoctorAdapter(layId: Int) : AbstractEasyAdapter<DoctorInfo>(layId) {

    override fun convert(holder: HelperHolder<DoctorInfo>, position: Int, doctor: DoctorInfo) {
        val headImgUrl = doctor.user_pic
        val doctorHeadV = holder.getView<ImageView>(R.id.iv_head)
        // Only the empty case gets the default head; no error image is set if a non-empty address
        // fails to load.
        if (!TextUtils.isEmpty(headImgUrl)) {
            Glide.with(holder.itemView)
                .load(headImgUrl)
                .into(doctorHeadV)
        } else {
            Glide.with(holder.itemView)
                .load(R.mipmap.ic_doctor_head)
                .into(doctorHeadV)
        }

        holder.getView<TextView>(R.id.tv_name).text = doctor.real_name
        // A "%s" format turns a null department into the text "null" rather than throwing.
        holder.getView<TextView>(R.id.tv_job_department).text =
            String.format("%s", doctor.department)
        holder.getView<TextView>(R.id.tv_job_title).text =
            String.format("%s", doctor.profession)
    }

}
