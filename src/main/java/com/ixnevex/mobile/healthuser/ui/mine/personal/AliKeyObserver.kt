/*
 * Watches for AliKey values and, for each non-null one, starts a new thread that hands it to the
 * activity's image upload.
 */
package com.ixnevex.mobile.healthuser.ui.mine.personal

import androidx.lifecycle.Observer
import com.ixnevex.mobile.healthuser.bean.mine.AliKey

class AliKeyObserver(private val activity: PersonalActivity) : Observer<AliKey> {
    override fun onChanged(aliKey: AliKey?) {
        //开始上传图片
        //开启线程上传
        if (aliKey != null) {
            Thread(AliKeyUploadRunnable(activity, aliKey)).start()
        }
    }
}
