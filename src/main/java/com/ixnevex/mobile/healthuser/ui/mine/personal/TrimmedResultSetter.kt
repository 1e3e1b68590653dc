/*
 * Sets the item view's right-hand text to the intent's result_data extra, with leading and
 * trailing whitespace removed.
 */
package com.ixnevex.mobile.healthuser.ui.mine.personal

import android.content.Intent
import me.bravanex.android.views.item.ItemView

class TrimmedResultSetter(private val data: Intent) : Function1<ItemView, Unit> {
    override fun invoke(itemView: ItemView) {
        itemView.rightTextView.text = data.getStringExtra("result_data").trim()
    }
}
