/*
 * Binds one temperature record row, showing its test time and its temperature converted to text.
 */
package com.ixnevex.mobile.healthuser.adapter

import android.widget.TextView

import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.pojo.RecordCommResp

import me.bravanex.android.rvhelper.adapter.AbstractEasyAdapter
import me.bravanex.android.rvhelper.adapter.HelperHolder

class TempreatureListAdapter(layoutId: Int) : AbstractEasyAdapter<RecordCommResp>(layoutId) {
    override fun convert(holder: HelperHolder<RecordCommResp>?, position: Int, data: RecordCommResp?) {
        // A null holder skips binding entirely, while a non-null holder with null data throws at
        // the !! dereference.
        holder?.let {
            it.getView<TextView>(R.id.test_time).text = data!!.testTime
            it.getView<TextView>(R.id.test_result).text = data.temperature.toString()
        }
    }
}
