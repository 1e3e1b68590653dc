package com.ixnevex.mobile.healthuser

import android.app.Application
import android.content.Context

/**
 * The application class named in the manifest. sContext is the application context that the view
 * models hand to SPEditor; it is set once, before any screen starts.
 */
class MyApplication : Application() {

    companion object {
        @JvmStatic
        lateinit var sContext: Context
    }

    override fun onCreate() {
        super.onCreate()
        sContext = applicationContext
    }
}
