/*
 * Fragment that meets the BaseFragment and HomeViewModel.HomeModelCallBack contracts with empty
 * bodies. It returns layout id 0, does nothing on view creation and ignores every local result,
 * network result and failure, so using it as a callback target has no effect.
 */
package com.ixnevex.mobile.healthuser.ui.home;

import android.os.Bundle;
import android.view.View;

import com.ixnevex.mobile.healthuser.app.BaseFragment;
import com.ixnevex.mobile.healthuser.db.entry.BloodData;
import com.ixnevex.mobile.healthuser.db.entry.HeartRate;

import java.util.List;

public class HomeJavaFragmentOld extends BaseFragment implements HomeViewModel.HomeModelCallBack {


    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void onCreateViewProxy(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onSucc(List<BloodData> bloodDataList, List<HeartRate> heartRateList) {

    }

    @Override
    public void onNetSucc(List<BloodData> bloodDataList, List<HeartRate> heartRateList) {

    }

    @Override
    public void onFail() {

    }
}
