/*
 * Maps the message list response from GetMessageListFunction to its resultList, so a chain can
 * follow that call with this.
 */
package com.ixnevex.mobile.healthuser.network

import com.ixnevex.mobile.healthuser.bean.message.MessageList
import com.ixnevex.mobile.healthuser.pojo.BaseListResp
import io.reactivex.functions.Function

/**
 * 消息/提醒，返回集合
 */
object GetMessageListMapper : Function<BaseListResp<MessageList>, List<MessageList>> {
    override fun apply(t: BaseListResp<MessageList>): List<MessageList> {
        // Returns the response's resultList as is.
        return t.resultList
    }
}
