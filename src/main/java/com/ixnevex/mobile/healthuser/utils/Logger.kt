package com.ixnevex.mobile.healthuser.utils

import android.util.Log

/**
 * Wraps android.util.Log for error and debug output. mEnable switches all four methods on or off,
 * and the Any overloads use the object's class name as the tag.
 */
object Logger {
    var mEnable = true

    fun e(tag: Any, message: String) {
        e(tag.javaClass.name, message)
    }

    fun e(tag: String, message: String) {
        if (mEnable) {
            Log.e(tag, message)
        }
    }

    fun d(tag: Any, message: String) {
        d(tag.javaClass.name, message)
    }

    fun d(tag: String, message: String) {
        if (mEnable) {
            Log.d(tag, message)
        }
    }
}
