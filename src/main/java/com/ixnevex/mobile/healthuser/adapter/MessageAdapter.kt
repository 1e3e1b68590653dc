/*
 * Binds one message row: a title chosen from the numeric type, the creation time, the content and
 * an unread marker.
 */
package com.ixnevex.mobile.healthuser.adapter

import android.view.View
import android.widget.TextView

import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.bean.message.MessageList

import me.bravanex.android.rvhelper.adapter.AbstractEasyAdapter
import me.bravanex.android.rvhelper.adapter.HelperHolder

class MessageAdapter(layoutId: Int) : AbstractEasyAdapter<MessageList>(layoutId) {

    override fun convert(holder: HelperHolder<MessageList>, position: Int, data: MessageList) {
        // Only type 1 and type 3 get their own titles; every other value, including 2, falls
        // through to the third title.
        if (data.type == 1) {
            holder.getView<TextView>(R.id.msg_title).setText("反馈消息")
        } else if (data.type == 3) {
            holder.getView<TextView>(R.id.msg_title).setText("对话消息")
        } else {
            holder.getView<TextView>(R.id.msg_title).setText("数据异常")
        }
        holder.getView<TextView>(R.id.tv_date).setText(data.createTime)
        holder.getView<TextView>(R.id.tv_content).setText(data.content)
        // Only read == 0 counts as unread; both branches set visibility because a recycled row
        // keeps its previous marker state.
        if (data.read == 0) {
            holder.getView<View>(R.id.view_not_read).visibility = View.VISIBLE
        } else {
            holder.getView<View>(R.id.view_not_read).visibility = View.GONE
        }
    }
}
