/*
 * Binds each scan result to a row of the given layout: the adapter base calls convert for each
 * position, which writes the result's name and address into the row's two text views.
 */
package com.ixnevex.mobile.healthuser.device.vp.adapter

import android.widget.TextView

import com.inuker.bluetooth.library.search.SearchResult
import com.ixnevex.mobile.healthuser.R

import me.bravanex.android.rvhelper.adapter.AbstractEasyAdapter
import me.bravanex.android.rvhelper.adapter.HelperHolder

/**
 * Bracelets found by the VP scan: name and address per row.
 */
class VPDeviceAdapter(layoutResId: Int) : AbstractEasyAdapter<SearchResult>(layoutResId) {
    override fun convert(holder: HelperHolder<SearchResult>, position: Int, data: SearchResult) {
        // A device that reports no name passes null, which leaves the TextView empty.
        holder.getView<TextView>(R.id.tv_device_name).text = data.name
        holder.getView<TextView>(R.id.tv_device_address).text = data.address
    }
}
