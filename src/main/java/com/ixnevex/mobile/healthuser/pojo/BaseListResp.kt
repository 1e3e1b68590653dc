package com.ixnevex.mobile.healthuser.pojo

/**
 * An Api2 list answer: the rows are in resultList.
 */
class BaseListResp<T> {
    var resultList: List<T> = ArrayList()
}
