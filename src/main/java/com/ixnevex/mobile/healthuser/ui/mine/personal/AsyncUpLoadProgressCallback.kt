/*
 * Adapts the OSS SDK's put-object progress callback to an OnAsyncUpLoadListener by forwarding each
 * report and then logging both sizes.
 */
package com.ixnevex.mobile.healthuser.ui.mine.personal

import android.util.Log
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest

/**
 * 进度回调
 */
class AsyncUpLoadProgressCallback internal constructor(
    private val listener: OnAsyncUpLoadListener,
) : OSSProgressCallback<PutObjectRequest> {
    override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
        // The listener runs before the log line, so if it throws, nothing is logged.
        listener.onProgress(request, currentSize, totalSize)
        Log.d("PutObject", "currentSize: $currentSize totalSize: $totalSize")
    }
}
