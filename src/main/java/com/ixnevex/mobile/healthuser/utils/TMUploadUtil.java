/*
 * Uploads a local image to Alibaba Cloud OSS with temporary STS credentials and reports progress,
 * success or failure to the caller's listener. It also makes a random client-name JSON payload.
 * uploadImage reads the credentials, endpoint and bucket from an AliKey, builds a fresh client
 * with fixed timeouts and retries, and hands off to asyncUpLoad. asyncUpLoad issues an
 * asynchronous put and forwards the SDK callbacks to the listener. On success the listener also
 * receives a base URL derived from the endpoint and bucket.
 */
package com.ixnevex.mobile.healthuser.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.JsonObject;
import com.ixnevex.mobile.healthuser.bean.mine.AliKey;

import java.util.Random;

public class TMUploadUtil {


    /**
     * Draws six characters uniformly from the 62 letters and digits and returns them as JSON, such
     * as {"client_name":"aB3xQ9"}.
     */
    public static String getRandom() {
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 6; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
         String clientName = String.valueOf(sb);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("client_name", clientName);

        return jsonObject.toString();
    }


    /**
     * Returns at once; results arrive only through onAsyncUpLoadListener.
     */
    public void uploadImage(Context context, OSSClient oss, String name, String localImgPath, AliKey aliKey, OnAsyncUpLoadListener onAsyncUpLoadListener) {

        // aliKey and its sts_info must be non-null. Their access key, secret and security token
        // feed the credential provider.
        AliKey.StsInfoBean stsInfo = aliKey.getSts_info();


        OSSStsTokenCredentialProvider credentialProvider =
                new OSSStsTokenCredentialProvider(stsInfo.getAccessKeyId(), stsInfo.getAccessKeySecret(), stsInfo.getSecurityToken());
        // Timeouts are in milliseconds. The two retries come on top of the first attempt, so a
        // request can be tried up to three times.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒。
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒。
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个。
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次。
        // Turns on the SDK's global log output before the client is built.
        OSSLog.enableLog();
        // 每次都创建新的OSSClient实例，传入的实例不使用。
        asyncUpLoad(name, localImgPath, aliKey, onAsyncUpLoadListener, new OSSClient(context, aliKey.getEndpoint(), credentialProvider, conf));

    }

    private void asyncUpLoad(String name, String localImagePath, AliKey
            uploadInfo, final OnAsyncUpLoadListener onAsyncUpLoadListener, final OSSClient oss) {

        // With an empty name or path nothing is sent and the listener is never called, so a caller
        // waiting on it gets no result. name becomes the object key inside the bucket.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(localImagePath)) {
            // 构造上传请求，上传本地的图片。
            PutObjectRequest put = new PutObjectRequest(uploadInfo.getBucket(), name, localImagePath);

            // Progress is forwarded to the listener before it is logged, with the byte counts
            // boxed to Long.
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    onAsyncUpLoadListener.onProgress(request, currentSize, totalSize);
                    Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);

                }
            });
            // 异步上传时可以设置回调。
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    String url =
                            uploadInfo.getEndpoint().replace("oss-cn", uploadInfo.getBucket()
                                    + ".oss-cn")
                                    + "/";
                    // The listener is called before logging and receives the same client that
                    // performed the upload.
                    onAsyncUpLoadListener.onSuccess(request, result, url, oss);
                    Log.d("PutObject", "UploadSuccess");
                    Log.d("ETag", result.getETag());
                    Log.d("RequestId", result.getRequestId());
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException
                        clientException, ServiceException serviceException) {
                    // The listener hears every failure. A failure with only a
                    // ServiceException passes it in place of the client exception.
                    onAsyncUpLoadListener.onFailure(request, clientException != null ? clientException : serviceException, serviceException);
                    // 请求异常。
                    if (clientException != null) {
                        // 本地异常如网络异常等。
                        clientException.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常。
                        Log.e("ErrorCode", serviceException.getErrorCode());
                        Log.e("RequestId", serviceException.getRequestId());
                        Log.e("HostId", serviceException.getHostId());
                        Log.e("RawMessage", serviceException.getRawMessage());
                    }
                }
            });
        }

    }

    /**
     * In onSuccess the Object is the base URL String. In onFailure it is the ClientException,
     * or the ServiceException when only the service failed.
     */
    public interface OnAsyncUpLoadListener {
        void onSuccess(PutObjectRequest request, PutObjectResult result, Object o, OSSClient oss);

        void onFailure(PutObjectRequest request, Object o, ServiceException serviceException);

        void onProgress(PutObjectRequest request, Long currentSize, Long totalSize);
    }
}
