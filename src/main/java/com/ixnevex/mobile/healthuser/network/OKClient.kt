/*
 * Builds two OkHttp clients on first access. okHttpClient, used by ApiV3, has 6-second timeouts
 * and three interceptors. The second client has 15-second timeouts and no interceptors.
 */
package com.ixnevex.mobile.healthuser.network

import com.tenma.ventures.api.BaseHeaderInterceptor
import com.tenma.ventures.api.encrypt.EncryptInterceptor
import com.tenma.ventures.api.interceptor.LogInterceptor
import com.tenma.ventures.api.utils.Utils
import com.tenma.ventures.tools.encrypt.TMEncryptBean
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object OKClient {
       val okHttpClient: OkHttpClient
    val okHttpClientHuawei: OkHttpClient

    init {
        val builder = OkHttpClient.Builder()
            .readTimeout(6, TimeUnit.SECONDS)
            .connectTimeout(6, TimeUnit.SECONDS)
        // Interceptors run in the order they are added, so logging sees each request before the
        // header and encrypt interceptors act on it.
        builder.addInterceptor(LogInterceptor())
        // If the header is null, checkNotNull throws, and this initializer fails for every later
        // access to OKClient.
        val header =
            Utils.checkNotNull(TMEncryptBean().encryptHeader, "header == null")
        builder.addInterceptor(BaseHeaderInterceptor(header))
        builder.addInterceptor(EncryptInterceptor())
         okHttpClient = builder.build()
         okHttpClientHuawei = OkHttpClient.Builder()
            .readTimeout(15, TimeUnit.SECONDS)
            .connectTimeout(15, TimeUnit.SECONDS)
            .build()
    }
}
