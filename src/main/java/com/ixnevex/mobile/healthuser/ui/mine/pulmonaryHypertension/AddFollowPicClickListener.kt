package com.ixnevex.mobile.healthuser.ui.mine.pulmonaryHypertension

import android.view.View

/**
 * Add-tile click for the follow-up pics2 list; the pics twin passes 1 instead.
 */
internal class AddFollowPicClickListener(
    private val adapter: AddPicFollowAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.activity.goImg(2)
    }
}
