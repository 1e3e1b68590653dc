package com.ixnevex.mobile.healthuser.ui.mine.pulmonaryHypertension

import android.view.View

/**
 * Add-tile click for the adapter-16 list; the adapter-17 twin passes 2 instead.
 */
internal class AddPulmonaryHypertensionActivityOnCreateProxy16Convert1(
    private val adapter: AddPicAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.activity.goImg(1)
    }
}
