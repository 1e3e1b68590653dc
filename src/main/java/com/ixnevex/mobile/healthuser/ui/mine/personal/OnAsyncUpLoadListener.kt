/*
 * Contract for reporting an asynchronous put-object upload: progress as bytes sent out of the
 * total, then either success with the result and a directory, or failure.
 */
package com.ixnevex.mobile.healthuser.ui.mine.personal

import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult

interface OnAsyncUpLoadListener {
    fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long)

    fun onSuccess(
        request: PutObjectRequest?,
        result: PutObjectResult?,
        directory: Any,
    )

    /**
     * The client error is typed Any, so any object can be passed, and the service error may be
     * null.
     */
    fun onFailure(
        action: PutObjectRequest?,
        clientException: Any,
        serviceException: ServiceException?,
    )
}
