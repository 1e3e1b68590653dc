/*
 * Captures List<MedicineRecord> as a runtime type, which Gson needs to handle generic lists.
 */
package com.ixnevex.mobile.healthuser.ui.mine.pulmonaryHypertension

import com.google.gson.reflect.TypeToken
import com.ixnevex.mobile.healthuser.bean.mine.MedicineRecord

class MedicineRecordListTypeToken : TypeToken<List<MedicineRecord>>() {
}
