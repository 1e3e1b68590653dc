/*
 * Maps the smart question response from GetSmartQuestionFunction to its resultList, so it can
 * follow that call in a chain.
 */
package com.ixnevex.mobile.healthuser.network

import com.ixnevex.mobile.healthuser.pojo.BaseListResp
import com.ixnevex.mobile.healthuser.pojo.SmartQuestionResp
import io.reactivex.functions.Function

object GetSmartQuestionMapper : Function<BaseListResp<SmartQuestionResp>, List<SmartQuestionResp>> {
    override fun apply(t: BaseListResp<SmartQuestionResp>): List<SmartQuestionResp> {
        return t.resultList
    }
}
