/*
 * Binds one system message row from the push_info payload, or hides the row when there is no
 * payload. When the payload is present, it is turned into a PushInfoBean, and that bean's time,
 * title and content fill the row.
 */
package com.ixnevex.mobile.healthuser.adapter.message

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.bean.message.SystemMessageBean
import com.ixnevex.mobile.healthuser.utils.StringUtil

import me.bravanex.android.rvhelper.adapter.AbstractEasyAdapter
import me.bravanex.android.rvhelper.adapter.HelperHolder

class SystemMsgAdapter(
    itemLayoutId: Int
) : AbstractEasyAdapter<SystemMessageBean>(itemLayoutId) {

    override fun convert(holder: HelperHolder<SystemMessageBean>, position: Int, data: SystemMessageBean) {
        // A list with no elements prints as "[]". That case is treated like null, and the row is
        // hidden.
        if (data.push_info != null && data.push_info.toString() != "[]"){
            val llSystemMessageItemV = holder.getView<LinearLayout>(R.id.llSystemMessageItem)
            // The row is made visible again here because a recycled holder may come from a row
            // that was hidden in the else branch.
            llSystemMessageItemV.visibility = View.VISIBLE

            // push_info is an untyped field; round-trip it through JSON to get the typed bean
            val gson = Gson()
            // If the payload's shape does not match PushInfoBean, Gson throws here and the bind
            // fails.
            val pushInfo: SystemMessageBean.PushInfoBean = gson.fromJson(
                gson.toJson(data.push_info),
                object : TypeToken<SystemMessageBean.PushInfoBean>() {}.type
            )

            val timeV = holder.getView<TextView>(R.id.tv_date)
            // push_time is passed directly to the shared time formatter with no zero check, unlike
            // the dialog list.
            timeV.text = StringUtil.getFormatTime(pushInfo.push_time)

            val titleV = holder.getView<TextView>(R.id.msg_title)
            titleV.text = pushInfo.title

            val descV = holder.getView<TextView>(R.id.tv_content)
            descV.text = pushInfo.content
        } else {
            // The whole item layout is hidden, so this entry takes up no visible space in the
            // list.
            holder.getView<LinearLayout>(R.id.llSystemMessageItem).visibility = View.GONE
        }
    }
}
