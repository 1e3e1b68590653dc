/*
 * Uploads a batch of picture files once a JSON response holding upload credentials arrives. The
 * response's "data" object becomes an AliKey, and one background thread per file in picFilesTemp
 * uploads it through TMUploadUtil. Each success builds the object's public URL on the UI thread
 * and may rebase it onto the CDN. It then adds the URL to the activity's tempAlreadyUploadPic list
 * and calls checkUpload with that list and 1. A failed upload sets the post button's status to 2.
 */
package com.ixnevex.mobile.healthuser.ui.mine.pulmonaryHypertension

import android.text.TextUtils
import android.util.Log
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.bean.mine.AliKey
import com.ixnevex.mobile.healthuser.utils.StringUtil
import com.ixnevex.mobile.healthuser.utils.TMUploadUtil
import io.reactivex.functions.Consumer
import me.bravanex.android.views.button.LoadingButton
import java.io.File

internal class Upload1Consumer(private val activity: AddPulmonaryHypertensionActivity, private val picFilesTemp: ArrayList<File>) : Consumer<JsonObject> {


    override fun accept(jsonObject: JsonObject) {
        // Gson's get returns null when "data" is absent, so accept then ends with an exception
        // before any upload starts.
        val key = activity.gson.fromJson(activity.gson.toJson(jsonObject["data"].asJsonObject),
            AliKey::class.java)
        Log.i("xxx getAliyunToken", "token received")
        // An empty file list starts no thread, so checkUpload is never reached.
        for (i1 in 0 until picFilesTemp.size) {
            // The object key is made before the thread starts so each file has its own, and the
            // success callback reuses it to build the URL.
            val name = StringUtil.getName()
            Thread(Runnable {
                TMUploadUtil().uploadImage(activity.mContext, activity.oss, name, picFilesTemp[i1].absolutePath, key,
                    object : TMUploadUtil.OnAsyncUpLoadListener {
                        override fun onProgress(request: PutObjectRequest, currentSize: Long?, totalSize: Long?) {
                            // The !! makes this throw if either size arrives null.
                            Log.i("XXX", currentSize!!.toString() + "totalSize:" + totalSize!!.toString())
                        }

                        override fun onSuccess(request: PutObjectRequest,
                                               result: PutObjectResult,
                                               directory: Any,
                                               oss: OSSClient) {
                            Log.i("XXX", activity.gson.toJson(result) + "directory:" + directory.toString())
                            activity.runOnUiThread {
                                // This local name shadows the object key and holds the public URL.
                                var name = oss.presignPublicObjectURL(key.bucket, name)
                                // serve the picture through the CDN when one is configured
                                if (!TextUtils.isEmpty(key.cdn)) {
                                    // With base P, the URL P + key becomes cdn + "/" + key.
                                    val cdnBase = oss.presignPublicObjectURL(key.bucket, "")
                                    name = name.replace(cdnBase, key.cdn + "/")
                                }
                                Log.i("XXX name", name)
                                if (!TextUtils.isEmpty(name)) {
                                    // Adding on the UI thread serializes parallel completions, so
                                    // URLs appear in finishing order, not file order.
                                    activity.tempAlreadyUploadPic.add(name)
                                    activity.checkUpload(activity.tempAlreadyUploadPic, 1)
                                }
                            }
                        }

                        override fun onFailure(action: PutObjectRequest,
                                               clientException: Any,
                                               serviceException: ServiceException) {
                            // Any single failure sets this status, and URLs already added stay in
                            // the list.
                            activity.findViewById<LoadingButton>(R.id.btn_post).setStatus(2)
                        }
                    })
            }).start()
        }
    }
}
