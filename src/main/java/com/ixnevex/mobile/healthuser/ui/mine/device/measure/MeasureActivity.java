/*
 * Hosts a single measurement fragment while keeping the screen on and hiding the toolbar. Once the
 * coarse location permission request emits its result, initView instantiates the fragment whose
 * class name arrives in the key_target_fragment extra. It passes that fragment the DeviceParam
 * from the key_device_param extra, under the same key.
 */
package com.ixnevex.mobile.healthuser.ui.mine.device.measure;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.device.core.DeviceParam;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class MeasureActivity extends AppCompatActivity {

    private static final String KEY_TARGET_FRAGMENT = "key_target_fragment";
    private static final String KEY_DEVICE_PARAM = "key_device_param";
    private CompositeDisposable cd = new CompositeDisposable();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_fragment);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        findViewById(R.id.toolbar).setVisibility(View.GONE);
        //申请权限
        new RxPermissions(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // initView runs on any result, whether the permission was granted or
                        // denied.
                        initView();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initView() {
        // When the container already holds a fragment, as after recreation when the fragment
        // manager restores it, no second copy is added.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container_id) != null) {
            return;
        }
        String targetFragment = getIntent().getStringExtra(KEY_TARGET_FRAGMENT);
        DeviceParam deviceParam = getIntent().getParcelableExtra(KEY_DEVICE_PARAM);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_DEVICE_PARAM, deviceParam);
        // The fragment factory builds the class by name, so the extra must hold a fully qualified
        // Fragment class name.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), targetFragment);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the transaction run even after state has been saved, a case
        // in which commit would throw.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container_id, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

}
