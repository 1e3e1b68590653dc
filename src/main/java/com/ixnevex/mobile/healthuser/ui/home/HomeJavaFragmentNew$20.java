/*
 * Gson type token for List<OxygenInfo>, so a JSON array deserializes into that generic list
 * despite type erasure.
 */
package com.ixnevex.mobile.healthuser.ui.home;

import com.google.gson.reflect.TypeToken;
import com.ixnevex.mobile.healthuser.bean.home.OxygenInfo;

import java.util.List;

class HomeJavaFragmentNew$20 extends TypeToken<List<OxygenInfo>> {
    HomeJavaFragmentNew$20(HomeJavaFragmentNew fragment) {
    }
}
