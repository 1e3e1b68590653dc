/*
 * Gives Gson the generic type List<JsonObject?> for parsing the record list.
 */
package com.ixnevex.mobile.healthuser.ui.mine.pulmonaryHypertension

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

class RecordListTypeToken : TypeToken<List<JsonObject?>>() {}
