/*
 * Receives upload progress and outcome for the personal screen. Progress is only logged. On
 * success it logs the result and a presigned public URL, stores the directory string as the
 * activity's headUrl, and then posts a toast to the UI thread.
 */
package com.ixnevex.mobile.healthuser.ui.mine.personal

import android.util.Log
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.ixnevex.mobile.healthuser.bean.mine.AliKey

class UploadImageListener(val activity: PersonalActivity, private val aliKey: AliKey) :
    OnAsyncUpLoadListener {
    override fun onProgress(
        request: PutObjectRequest?,
        currentSize: Long,
        totalSize: Long,
    ) {
        //上传图片进度
        Log.i("XXX", currentSize.toString() + "totalSize:" + totalSize.toString())
    }

    override fun onSuccess(
        request: PutObjectRequest?,
        result: PutObjectResult?,
        directory: Any,
    ) {
        //上传成功
        Log.i("XXX", activity.gson.toJson(result) + "directory:" + directory.toString())
        // Builds a public URL from the key's bucket and the activity's fileName, but only to log
        // it.
        Log.i("XXX name", activity.oss.presignPublicObjectURL(aliKey.bucket, activity.fileName))
        Log.i("XXX directory", directory.toString())
        // headUrl is written on whatever thread calls onSuccess; only the toast is moved to the UI
        // thread.
        activity.headUrl = directory.toString()
        activity.runOnUiThread(UploadSuccessRunnable(this))
    }

    override fun onFailure(
        action: PutObjectRequest?,
        clientException: Any,
        serviceException: ServiceException?,
    ) {
        //上传失败
    }
}
