/*
 * Holds the registered Features and a caller-supplied function mapping a key to an index into
 * them. get throws until init has run, and initFeatures lets each Feature set up its SDK.
 */
package com.ixnevex.mobile.healthuser.device.core

import android.content.Context
import android.util.Log

object FeatureManger {

    private val mFeatures = arrayListOf<Feature>()

    private lateinit var mMappingFuc: ((Any) -> Int)

    var isRegister = false

    fun init(features: List<Feature>, mappingFuc: (Any) -> Int) {
        // Double-checked so concurrent first calls register once; later calls, even with different
        // features, are ignored.
        if (!isRegister) {
            synchronized(javaClass) {
                if (!isRegister) {
                    mFeatures.clear()
                    mFeatures.addAll(features)
                    mMappingFuc = mappingFuc
                    isRegister = true
                }
            }
        }
    }
    fun initFeatures(context: Context){
        mFeatures.forEach {
            it.onInitSDK(context)
        }
    }
    /**
     * 功能映射
     */
    operator fun get(key: Any): Feature {
        if (!isRegister) {
            throw IllegalArgumentException("first invoking register")
        }
        val mapping = mMappingFuc.invoke(key)

        // E.g. with three features, index 2 returns the third, while 3 or -1 returns a fresh
        // EmptyFeature each call.
        return if (mapping in 0..(mFeatures.size - 1)) {
            Log.i("device1","Feature 已注册")
            mFeatures[mapping]
        } else {
            Log.i("device1","get noresult")
            EmptyFeature()
        }
    }
}
