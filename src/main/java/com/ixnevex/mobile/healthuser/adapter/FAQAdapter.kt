/*
 * Binds FAQActivity.FAQ items into rows of the layout passed as layId; convert writes only the
 * title into R.id.tv_title, so no other FAQ field appears in the row.
 */
package com.ixnevex.mobile.healthuser.adapter

import android.widget.TextView

import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.ui.mine.personal.FAQActivity

import me.bravanex.android.rvhelper.adapter.AbstractEasyAdapter
import me.bravanex.android.rvhelper.adapter.HelperHolder

/**
 * Rows of the FAQ list: each shows the question's title.
 */
class FAQAdapter(layId: Int) : AbstractEasyAdapter<FAQActivity.FAQ>(layId) {

    override fun convert(holder: HelperHolder<FAQActivity.FAQ>, position: Int, data: FAQActivity.FAQ) {
        holder.getView<TextView>(R.id.tv_title).text = data.title
    }
}
