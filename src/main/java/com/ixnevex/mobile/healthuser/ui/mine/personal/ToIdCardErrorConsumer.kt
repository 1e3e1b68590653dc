/*
 * Handles any RxJava error by printing its stack trace and nothing else.
 */
package com.ixnevex.mobile.healthuser.ui.mine.personal

import io.reactivex.functions.Consumer

object ToIdCardErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
