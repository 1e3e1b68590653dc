/*
 * Vertical linear layout manager that reports it can never scroll vertically.
 */
package com.ixnevex.mobile.healthuser.device.velnovel.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class CustomLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun canScrollVertically() = false
}
