/*
 * Sets the item's right-hand text to the result_data extra followed by kg, so a missing extra
 * shows as nullkg.
 */
package com.ixnevex.mobile.healthuser.ui.mine.personal

import android.content.Intent
import me.bravanex.android.views.item.ItemView

class ResultKgSetter(private val data: Intent) : Function1<ItemView, Unit> {
    override fun invoke(itemView: ItemView) {
        itemView.rightTextView.text = data.getStringExtra("result_data") + "kg"
    }
}
