package com.ixnevex.mobile.healthuser.ui.mine.pulmonaryHypertension

import android.view.View

/**
 * Add-tile click for the adapter-17 list; the adapter-16 twin passes 1 instead.
 */
internal class AddPulmonaryHypertensionActivityOnCreateProxy17Convert1(
    private val adapter: AddPicFollowAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.activity.goImg(2)
    }
}
