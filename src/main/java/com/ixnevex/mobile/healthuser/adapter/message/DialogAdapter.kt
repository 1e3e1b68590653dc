/*
 * Binds one conversation row: time, sender name, last message, an avatar and an unread badge. The
 * avatar can come from three sources: the "system_message" marker loads a bundled icon, any other
 * non-empty value is loaded as an image address, and an empty value falls back to the default
 * doctor head. Every branch sets every view, so a recycled holder never keeps the previous row's
 * avatar or badge.
 */
package com.ixnevex.mobile.healthuser.adapter.message

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.bean.message.DialogInfo
import com.ixnevex.mobile.healthuser.utils.StringUtil

import me.bravanex.android.rvhelper.adapter.AbstractEasyAdapter
import me.bravanex.android.rvhelper.adapter.HelperHolder

class DialogAdapter(
    itemLayoutId: Int
) : AbstractEasyAdapter<DialogInfo>(itemLayoutId) {

    override fun convert(holder: HelperHolder<DialogInfo>, position: Int, data: DialogInfo) {
        val timeV = holder.getView<TextView>(R.id.tv_date)
        // A time of zero or less means there is no last message, so the date is blanked instead of
        // formatted.
        timeV.text = if (data.lastMessageTime > 0) StringUtil.getFormatTime(data.lastMessageTime) else ""

        val titleV = holder.getView<TextView>(R.id.msg_title)
        titleV.text = data.userName

        val descV = holder.getView<TextView>(R.id.tv_content)
        descV.text = data.lastMessageContent

        val imgV = holder.getView<ImageView>(R.id.image_head)

        if(!TextUtils.isEmpty(data.userPic)){
            // This exact value is a marker, not an address, and selects the local system-message
            // icon.
            if (data.userPic == "system_message") {
                Glide.with(holder.itemView)
                    .load(R.drawable.ic_system_message)
                    .error(R.drawable.ic_system_message)
                    .into(imgV)
            } else {
                // If the address fails to load, the default doctor head is shown instead.
                Glide.with(holder.itemView)
                    .load(data.userPic)
                    .error(R.mipmap.ic_doctor_head)
                    .into(imgV)
            }
        }else{
            Glide.with(holder.itemView)
                .load(R.mipmap.ic_doctor_head)
                .error(R.mipmap.ic_doctor_head)
                .into(imgV)
        }

        // The badge shows only while the dialog is unread and has a positive count; for example, 7
        // shows "7" and 150 shows "99+".
        if (data.read == 0 && data.unReadNum > 0) {
            val unReadMsgCountV = holder.getView<TextView>(R.id.tv_un_read_msg_count)
            unReadMsgCountV.visibility = View.VISIBLE
            unReadMsgCountV.text = if (data.unReadNum > 99) "99+" else data.unReadNum.toString()
        } else {
            val unReadMsgCountV = holder.getView<TextView>(R.id.tv_un_read_msg_count)
            // The badge is hidden here, not just left alone, so a recycled row does not keep the
            // badge from an unread dialog.
            unReadMsgCountV.visibility = View.GONE
        }
    }
}
