/*
 * Error handler for an Rx stream; it only prints the stack trace.
 */
package com.ixnevex.mobile.healthuser.ui.mine.pulmonaryHypertension

import io.reactivex.functions.Consumer

internal class GoImgErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
