/*
 * Fragment that supplies the fragment_all_record layout to BaseFragment and does no further setup
 * when its view is created.
 */
package com.ixnevex.mobile.healthuser.ui.measure;

import android.os.Bundle;
import android.view.View;

import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.app.BaseFragment;

public class AllRecordFragment extends BaseFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_all_record;
    }

    @Override
    protected void onCreateViewProxy(View rootView, Bundle savedInstanceState) {

    }



}
