/*
 * Deletes the tapped tile's entry from the activity's pics, and also from picFiles when type is 1,
 * may reset type to 0, and then notifies the adapter; any type other than 1 or 2 does nothing.
 */
package com.ixnevex.mobile.healthuser.ui.mine.pulmonaryHypertension

import android.view.View

import com.chad.library.adapter.base.BaseViewHolder

internal class DeletePicClickListener(
    private val adapter: AddPicAdapter,
    private val helper: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (adapter.activity.type == 1) {
            adapter.activity.pics.removeAt(helper.adapterPosition)
            if (adapter.activity.pics.size == 1) {
                adapter.activity.type = 0
            }
            // Uses the same adapter position as the pics removal, so picFiles stays index-aligned
            // with pics.
            adapter.activity.picFiles.removeAt(helper.adapterPosition)
            adapter.notifyItemRemoved(helper.adapterPosition)
        } else if (adapter.activity.type == 2) {
            adapter.activity.pics.removeAt(helper.adapterPosition)
            adapter.activity.type = 0
            adapter.notifyItemRemoved(helper.adapterPosition)
        }
    }
}
