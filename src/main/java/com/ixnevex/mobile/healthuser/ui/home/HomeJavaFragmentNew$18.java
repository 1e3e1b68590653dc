/*
 * Gson type token for List<SugarInfo>, so a JSON array deserializes into that generic list despite
 * type erasure.
 */
package com.ixnevex.mobile.healthuser.ui.home;

import com.google.gson.reflect.TypeToken;
import com.ixnevex.mobile.healthuser.bean.home.SugarInfo;

import java.util.List;

class HomeJavaFragmentNew$18 extends TypeToken<List<SugarInfo>> {
    HomeJavaFragmentNew$18(HomeJavaFragmentNew fragment) {
    }
}
