/*
 * Takes the upload-key response and starts one upload thread per file in picFiles2. Each thread
 * gets its index and a new name from StringUtil.getName(); for example, 3 files start threads 0 to
 * 2.
 */
package com.ixnevex.mobile.healthuser.ui.mine.pulmonaryHypertension

import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.bean.mine.AliKey
import com.ixnevex.mobile.healthuser.utils.StringUtil

import io.reactivex.functions.Consumer

import java.io.File

class Upload2Consumer(val activity: AddPulmonaryHypertensionActivity,
                      val picFiles2: ArrayList<File>)
    : Consumer<JsonObject> {
    override fun accept(t: JsonObject?) {
        // A null response or a missing "data" object throws here, before any thread starts.
        val aliKey = activity.gson.fromJson(activity.gson.toJson(t!!.get("data").asJsonObject), AliKey::class.java)
        val size = picFiles2.size
        for (i in 0 until size) {
            val objectName = StringUtil.getName()
            Thread(AddPulmonaryHypertensionUploadRunnable(this, objectName, i, aliKey)).start()
        }
    }
}
