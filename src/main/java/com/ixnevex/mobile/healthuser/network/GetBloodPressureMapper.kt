package com.ixnevex.mobile.healthuser.network

import com.ixnevex.mobile.healthuser.pojo.BaseListResp
import com.ixnevex.mobile.healthuser.pojo.OnLineBloodPressure
import io.reactivex.functions.Function

/**
 * Unwraps the result list from a blood pressure list response.
 */
internal object GetBloodPressureMapper :
    Function<BaseListResp<OnLineBloodPressure>, List<OnLineBloodPressure>> {
    /**
     * The input type matches the output of GetBloodPressureFunction, so this can follow it in
     * a chain.
     */
    override fun apply(t: BaseListResp<OnLineBloodPressure>): List<OnLineBloodPressure> {
        return t.resultList
    }
}
