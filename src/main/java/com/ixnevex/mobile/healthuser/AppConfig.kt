package com.ixnevex.mobile.healthuser

import android.content.Context
import android.content.SharedPreferences

/**
 * The token store: login and the token refresh write it, every call reads it. It is kept in the
 * app's preferences, so a user who stays logged in keeps the token across starts.
 */
object AppConfig {

    private val sp: SharedPreferences
        get() = MyApplication.sContext.getSharedPreferences("AppConfig", Context.MODE_PRIVATE)

    val accessToken: String?
        get() = sp.getString("access_token", null)

    val refreshToken: String?
        get() = sp.getString("refresh_token", null)

    fun saveToken(accessToken: String, refreshToken: String) {
        sp.edit().putString("access_token", accessToken).putString("refresh_token", refreshToken).apply()
    }

    fun clearToken() {
        sp.edit().clear().apply()
    }
}
