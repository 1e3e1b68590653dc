/*
 * Dialog click listener that dismisses the clicked dialog, whichever button was pressed; a null
 * dialog throws NullPointerException.
 */
package com.ixnevex.mobile.healthuser.ui.mine.personal

import android.content.DialogInterface

object DismissOnClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
    }

}
