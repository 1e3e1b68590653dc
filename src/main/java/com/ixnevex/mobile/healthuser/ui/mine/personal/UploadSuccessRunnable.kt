/*
 * Shows a toast saying the upload succeeded, using the listener's activity as context.
 */
package com.ixnevex.mobile.healthuser.ui.mine.personal

import me.bravanex.android.views.toast.XToast

class UploadSuccessRunnable(private val listener: UploadImageListener) : Runnable{
    override fun run() {
        XToast.msg(listener.activity,"上传成功")
    }
}
