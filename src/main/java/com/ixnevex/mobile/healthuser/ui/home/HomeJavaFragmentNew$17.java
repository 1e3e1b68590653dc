/*
 * Gson type token for List<HeartRateInfo>, so a JSON array deserializes into that generic list
 * despite type erasure.
 */
package com.ixnevex.mobile.healthuser.ui.home;

import com.google.gson.reflect.TypeToken;
import com.ixnevex.mobile.healthuser.bean.home.HeartRateInfo;

import java.util.List;

class HomeJavaFragmentNew$17 extends TypeToken<List<HeartRateInfo>> {
    HomeJavaFragmentNew$17(HomeJavaFragmentNew fragment) {
    }
}
