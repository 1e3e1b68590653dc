/*
 * Gson type token for List<TemperatureInfo>, so a JSON array deserializes into that generic list
 * despite type erasure.
 */
package com.ixnevex.mobile.healthuser.ui.home;

import com.google.gson.reflect.TypeToken;
import com.ixnevex.mobile.healthuser.bean.home.TemperatureInfo;

import java.util.List;

class HomeJavaFragmentNew$21 extends TypeToken<List<TemperatureInfo>> {
    HomeJavaFragmentNew$21(HomeJavaFragmentNew fragment) {
    }
}
