/*
 * Writes the intent's trimmed result_data extra as the right-hand text of the app's own
 * view-package ItemView.
 */
package com.ixnevex.mobile.healthuser.ui.mine.personal

import android.content.Intent
import com.ixnevex.mobile.healthuser.view.ItemView

class TrimmedResultViewSetter(private val data: Intent) : Function1<ItemView, Unit> {
    override fun invoke(itemView: ItemView) {
        itemView.rightTextView.text = data.getStringExtra("result_data").trim()
    }
}
