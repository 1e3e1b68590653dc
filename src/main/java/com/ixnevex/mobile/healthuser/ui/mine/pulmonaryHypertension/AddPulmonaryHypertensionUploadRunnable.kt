/*
 * Uploads one picture of the consumer's picFiles2 to OSS on a worker thread and records its public
 * URL. Upload2Consumer starts one of these per file, each with its index i and a fresh object name
 * fileName. Each success adds a URL to the activity's tempAlreadyUploadPic2 and then calls
 * checkUpload with 2. Any failure puts btn_post into status 2.
 */
package com.ixnevex.mobile.healthuser.ui.mine.pulmonaryHypertension

import android.util.Log
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.bean.mine.AliKey
import com.ixnevex.mobile.healthuser.utils.TMUploadUtil
import me.bravanex.android.views.button.LoadingButton
import android.text.TextUtils

internal class AddPulmonaryHypertensionUploadRunnable(private val consumer: Upload2Consumer,
                           private val fileName: String,
                           private val i: Int,
                           private val aliKey: AliKey) : Runnable {
    override fun run() {
        // The file is chosen by index i from consumer.picFiles2, and fileName is only the object
        // key it is stored under; TMUploadUtil is given aliKey and reports back through this
        // listener.
        TMUploadUtil().uploadImage(consumer.activity.mContext, consumer.activity.oss, fileName, consumer.picFiles2!![i].absolutePath, aliKey, object : TMUploadUtil.OnAsyncUpLoadListener {
            override fun onProgress(request: PutObjectRequest, currentSize: Long?, totalSize: Long?) {
                Log.i("XXX", currentSize!!.toString() + "totalSize:" + totalSize!!.toString())
            }

            override fun onSuccess(request: PutObjectRequest,
                                   result: PutObjectResult,
                                   directory: Any,
                                   oss: OSSClient) {
                Log.i("XXX", consumer.activity.gson.toJson(result) + "directory:" + directory.toString())
                // Doing the list update on the main thread means the appends from the parallel
                // upload threads happen one at a time.
                consumer.activity.runOnUiThread {
                    var name = oss.presignPublicObjectURL(aliKey.bucket, fileName)
                    // serve the picture through the CDN when one is configured
                    if (!TextUtils.isEmpty(aliKey.cdn)) {
                        // Suppose an empty key gives the bucket's base URL B and name is B
                        // followed by "a.jpg". The replacement then gives cdn + "/a.jpg".
                        val cdnBase = oss.presignPublicObjectURL(aliKey.bucket, "")
                        name = name.replace(cdnBase, aliKey.cdn + "/")
                    }
                    Log.i("XXX name", name)
                    // A URL is added and checkUpload is called only when name is not empty.
                    if (!TextUtils.isEmpty(name)) {
                        consumer.activity.tempAlreadyUploadPic2.add(name)
                        consumer.activity.checkUpload(consumer.activity.tempAlreadyUploadPic2, 2)
                    }
                }
            }

            override fun onFailure(action: PutObjectRequest,
                                   clientException: Any,
                                   serviceException: ServiceException) {
                consumer.activity.findViewById<LoadingButton>(R.id.btn_post).setStatus(2)
            }
        })
    }

}
