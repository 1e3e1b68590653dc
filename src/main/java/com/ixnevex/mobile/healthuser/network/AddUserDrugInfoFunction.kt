/*
 * Rx step that, whatever string arrives upstream, builds a medication-plan JSON body from the
 * constructor's values and posts it through ApiV3 with the stored access token.
 */
package com.ixnevex.mobile.healthuser.network

import android.text.TextUtils
import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.AppConfig
import com.tenma.ventures.api.utils.Utils
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class AddUserDrugInfoFunction(
    private val drugId: Int,
    private val startTime: Long,
    private val endTime: Long,
    private val drugDosage: Float,
    private val dosageType: Int,
    private val takeInterval: Int,
    private val takeFrequency: Int,
    private val takeContent: String?,
    private val remark: String?,
    private val drugName: String?
) :
    Function<String, Observable<JsonObject>> {
    override fun apply(t: String): Observable<JsonObject>? {
        // Returns an empty Observable, sending nothing, while AppConfig.accessToken is null.
        return AppConfig.accessToken?.let { accessToken ->
            val jsonObject = JsonObject().apply {
                addProperty("drug_id", drugId)
                addProperty("start_time", startTime)
                addProperty("end_time", endTime)
                addProperty("drug_dosage", drugDosage)
                addProperty("dosage_type", dosageType)
                addProperty("take_interval", takeInterval)
                addProperty("take_frequency", takeFrequency)
                // takeContent and drugName may be null, and addProperty then stores a JSON null,
                // so the key is still sent.
                addProperty("take_content", takeContent)
                // take_remark is left out entirely when remark is null or empty, unlike the other
                // fields.
                if (!TextUtils.isEmpty(remark)) {
                    addProperty("take_remark", remark)
                }
                addProperty("drug_name", drugName)
            }
            // The body is turned back into a string and wrapped by Utils.createJson, the same path
            // the other add functions take with their prebuilt request strings.
            ApiV3.service.addUserDrugInfo(accessToken, Utils.createJson(jsonObject.toString()))
        } ?: Observable.empty()
    }
}
