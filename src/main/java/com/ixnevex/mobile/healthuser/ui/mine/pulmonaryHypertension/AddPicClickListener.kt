package com.ixnevex.mobile.healthuser.ui.mine.pulmonaryHypertension

import android.view.View

/**
 * Add-tile click for the pics list; the follow-up twin passes 2 instead.
 */
internal class AddPicClickListener(
    private val adapter: AddPicAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.activity.goImg(1)
    }
}
