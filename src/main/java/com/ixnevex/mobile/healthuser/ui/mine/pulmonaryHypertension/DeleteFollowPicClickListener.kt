/*
 * Deletes the tapped tile's entry from the activity's pics2, and also from picFiles2 when type is
 * 1, may reset type to 0, and then notifies the adapter; any type other than 1 or 2 does nothing.
 */
package com.ixnevex.mobile.healthuser.ui.mine.pulmonaryHypertension

import android.view.View

import com.chad.library.adapter.base.BaseViewHolder

internal class DeleteFollowPicClickListener(
    private val adapter: AddPicFollowAdapter,
    private val helper: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (adapter.activity.type == 1) {
            adapter.activity.pics2.removeAt(helper.adapterPosition)
            // Two entries before the tap leave one, so type drops to 0.
            if (adapter.activity.pics2.size == 1) {
                adapter.activity.type = 0
            }
            adapter.activity.picFiles2.removeAt(helper.adapterPosition)
            adapter.notifyItemRemoved(helper.adapterPosition)
        } else if (adapter.activity.type == 2) {
            adapter.activity.pics2.removeAt(helper.adapterPosition)
            adapter.activity.type = 0
            adapter.notifyItemRemoved(helper.adapterPosition)
        }
    }
}
