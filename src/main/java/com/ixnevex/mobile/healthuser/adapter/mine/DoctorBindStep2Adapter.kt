/*
 * Binds doctor rows for choosing a doctor to bind, with the same fields as the plain doctor list.
 * It also marks doctors whose id is in myDoctors, passed in when the adapter is built, with half
 * opacity and a dark background. Every row gets its alpha and background set on every bind, so
 * recycled holders never keep the previous row's look.
 */
package com.ixnevex.mobile.healthuser.adapter.mine

import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.bean.DoctorInfo

import me.bravanex.android.rvhelper.adapter.AbstractEasyAdapter
import me.bravanex.android.rvhelper.adapter.HelperHolder

class DoctorBindStep2Adapter(
    layId: Int,
    private val myDoctors: List<String>
) : AbstractEasyAdapter<DoctorInfo>(layId) {

    override fun convert(holder: HelperHolder<DoctorInfo>, position: Int, doctor: DoctorInfo) {

        // Doctors already bound are shown dimmed
        val llDoctorItemV = holder.getView<LinearLayout>(R.id.ll_doctor_item)
        // Matching is by doctor_id against the list of id strings; a null id matches only if the
        // list holds a null.
        val isMyDoctor = myDoctors.contains(doctor.doctor_id)
        if (isMyDoctor) {
            llDoctorItemV.alpha = 0.5F
            llDoctorItemV.background =
                llDoctorItemV.resources.getDrawable(R.drawable.corner_black_bg66)
        } else {

            // Both the full opacity and the gray background are reset explicitly so that a holder
            // that last showed a bound doctor does not stay dimmed.
            llDoctorItemV.alpha = 1.0F
            llDoctorItemV.background =
                llDoctorItemV.resources.getDrawable(R.drawable.corner_gray_bg66)
        }

        val headImgUrl = doctor.user_pic
        val doctorHeadV = holder.getView<ImageView>(R.id.iv_head)
        // An empty or null user_pic loads the local default head instead.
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
        // Each doctor field is formatted with "%s", so a null field appears as the text "null".
        holder.getView<TextView>(R.id.tv_job_department).text =
            String.format("%s", doctor.department)
        holder.getView<TextView>(R.id.tv_job_title).text =
            String.format("%s", doctor.profession)
    }

}
