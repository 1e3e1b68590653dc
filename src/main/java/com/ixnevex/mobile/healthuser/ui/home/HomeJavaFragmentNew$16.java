/*
 * Gson type token for List<PressureInfo>, so a JSON array deserializes into that generic list
 * despite type erasure.
 */
package com.ixnevex.mobile.healthuser.ui.home;

import com.google.gson.reflect.TypeToken;
import com.ixnevex.mobile.healthuser.bean.home.PressureInfo;

import java.util.List;

class HomeJavaFragmentNew$16 extends TypeToken<List<PressureInfo>> {
    HomeJavaFragmentNew$16(HomeJavaFragmentNew fragment) {
    }
}
