/*
 * Wraps a private SharedPreferences file, named "SPEditor" unless another name is given. Reads
 * return defaults for missing keys. Writes chain puts or clear on one Editor inside a Transaction
 * and are committed asynchronously by apply.
 */
package com.ixnevex.mobile.healthuser.db

import android.content.Context
import android.content.SharedPreferences

class SPEditor @JvmOverloads constructor(context: Context, spName: String = DEFAULT_SP_NAME) {
    private val mSP: SharedPreferences?
    fun beginTransaction(): Transaction {
        return Transaction(mSP)
    }

    fun getBoolean(key: String): Boolean {
        return mSP?.getBoolean(key, false) ?: false
    }

    /**
     * A missing key yields a one-space string, not null or empty, so isEmpty() on the result is
     * false.
     */
    fun getString(key: String): String {
        return mSP?.getString(key, null) ?: " "
    }

    class Transaction(sharedPreferences: SharedPreferences?) {
        private var mEditor: SharedPreferences.Editor? = null
        fun putString(key: String, value: String): Transaction {
            if (mEditor != null) {
                mEditor!!.putString(key, value)
            }
            return this
        }

        fun putBoolean(key: String, value: Boolean): Transaction {
            if (mEditor != null) {
                mEditor!!.putBoolean(key, value)
            }
            return this
        }

        fun clear(): Transaction {
            if (mEditor != null) {
                mEditor!!.clear()
            }
            return this
        }

        /**
         * After apply the editor is dropped, so further puts or apply on this Transaction do
         * nothing. Call beginTransaction again for new writes.
         */
        fun apply() {
            if (mEditor != null) {
                mEditor!!.apply()
                mEditor = null
            }
        }

        init {
            mEditor = sharedPreferences?.edit()
        }
    }

    init {
        mSP = context.getSharedPreferences(spName, Context.MODE_PRIVATE)
    }
}

private const val DEFAULT_SP_NAME: String = "SPEditor"
