/*
 * Lets a plain thread call the activity's uploadImage with one captured AliKey.
 */
package com.ixnevex.mobile.healthuser.ui.mine.personal

import com.ixnevex.mobile.healthuser.bean.mine.AliKey

class AliKeyUploadRunnable(private val activity: PersonalActivity,private val key: AliKey):
    Runnable {
    override fun run() {
        activity.uploadImage(key)
    }
}
