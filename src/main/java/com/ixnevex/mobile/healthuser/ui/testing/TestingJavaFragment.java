/*
 * Lists the user's devices in a paged, pull-to-refresh list, dropping any whose name contains NOGA
 * in any letter case. A refresh resets mPage to 0 and a load-more keeps it; both go through
 * loadData, whose result handler finishes the matching indicator and advances mPage when a page
 * yields devices. onResume triggers autoRefresh, so each return to the fragment reloads from the
 * first page. loadData also asks at most once per fragment instance to turn Bluetooth on.
 */
package com.ixnevex.mobile.healthuser.ui.testing;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.ixnevex.mobile.healthuser.adapter.testing.TestingDeviceAdapter;
import com.ixnevex.mobile.healthuser.app.BaseFragment;
import com.ixnevex.mobile.healthuser.bean.DeviceInfo;
import com.ixnevex.mobile.healthuser.event.EventDeviceTest;
import com.ixnevex.mobile.healthuser.network.ApiRepository;
import com.ixnevex.mobile.healthuser.ui.mine.devicelist.BindListActivity;
import com.ixnevex.mobile.healthuser.utils.JavaUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.bravanex.android.rvhelper.decoration.ListDivider;
import me.bravanex.android.views.toast.XToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class TestingJavaFragment extends BaseFragment {

    private TestingDeviceAdapter adapter;
    private RecyclerView rv_my;
    private SmartRefreshLayout refreshLayout;
    /**
     * Page index for the next request; while it is 0 the next result is treated as a refresh.
     */
    private int mPage;
    /**
     * Set on the first Bluetooth prompt so later loads never repeat it while this fragment
     * instance lives.
     */
    private boolean mAskedBluetooth;
    private Context mContext;
    private Gson gson = new Gson();

    @Override
    protected void onCreateViewProxy(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mContext = view.getContext();

        // The toolbar id comes from the imported R class, while the other views use the app's own
        // R.
        androidx.appcompat.widget.Toolbar toolbar = view.findViewById(R.id.toolbar);
        JavaUtils.initToolbarNoView(toolbar, getActivity());
        android.widget.TextView tv_title = view.findViewById(com.ixnevex.mobile.healthuser.R.id.toolbar_title);

        TextView tv_bind = view.findViewById(com.ixnevex.mobile.healthuser.R.id.toolbar_bind);
        tv_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BindListActivity.class));
            }
        });

        tv_title.setText("智能检测");

        initView(view);
        initRefreshAndLoad();
    }

    /**
     * Must run after initView, which assigns refreshLayout.
     */
    private void initRefreshAndLoad() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setFooterHeight(80f);//加载到末尾时提示消息留出的空间
        refreshLayout.setEnableAutoLoadMore(false);//关闭自动加载更多
        refreshLayout.setEnableScrollContentWhenLoaded(true);//内容滑动
        refreshLayout.setDisableContentWhenRefresh(false);//关闭刷新时禁止操作内容视图
        refreshLayout.setDisableContentWhenLoading(false);//关闭加载时禁止操作内容视图
        refreshLayout.setOnRefreshListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NotNull RefreshLayout refreshLayout) {
                // Resetting to 0 makes the next request fetch the first page and makes onNext
                // finish the refresh indicator.
                mPage = 0;
                loadData();
            }

            @Override
            public void onLoadMore(@NotNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
    }

    private void initView(View view) {
        adapter = new TestingDeviceAdapter(getActivity(), com.ixnevex.mobile.healthuser.R.layout.item_testing_device);
        rv_my = view.findViewById(com.ixnevex.mobile.healthuser.R.id.rv_my);
        rv_my.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_my.addItemDecoration(new ListDivider((int) DensityUtil.dp2px(8.0f)));
        rv_my.setAdapter(adapter);
        refreshLayout = view.findViewById(com.ixnevex.mobile.healthuser.R.id.refresh_layout);
    }

    private void loadData() {
        // The first load with Bluetooth off prompts to enable it, once, so a user who declines is
        // not asked again by the reload on resume. Devices without Bluetooth return a null adapter
        // and are skipped.
        checkBlueTooth();

        // Requests page mPage with a page size of 10.
        ApiRepository.INSTANCE.getDeviceList(mPage,10).subscribe(new Observer<JsonObject>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull JsonObject jsonObject) {
                // The page index, not the gesture, decides which indicator to finish, so a
                // load-more while mPage is still 0 is finished as a refresh.
                if (mPage == 0) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                Log.i("xxx", "getDeviceList: " + gson.toJson(jsonObject));
                // Round-trips the "data" object through JSON text to get a separate JsonObject,
                // then reads its "list" array; the TypeToken carries the List<DeviceInfo> element
                // type that erasure would otherwise drop.
                JsonObject data = gson.fromJson(gson.toJson(jsonObject.get("data").getAsJsonObject()),JsonObject.class);
                List<DeviceInfo> deviceInfoList = gson.fromJson(data.get("list"), new TypeToken<List<DeviceInfo>>() {
                }.getType());

                List<DeviceInfo> list1 = new ArrayList<>();
                for (int i = 0; i < deviceInfoList.size(); i++) {
                    // Upper-casing makes the match case-insensitive: a name "noga-01" becomes
                    // "NOGA-01" and is skipped.
                    if(deviceInfoList.get(i).getDevice_name().toUpperCase().contains("NOGA")){
                        continue;
                    }
                    list1.add(deviceInfoList.get(i));
                }

                Log.i("xxx", "getDeviceList: " + gson.toJson(list1));
                if (adapter != null) {
                    // Only the filtered page is handed to resetData, after which the whole list is
                    // redrawn.
                    adapter.resetData(list1);
                    adapter.notifyDataSetChanged();
                }
                // mPage advances only when at least one device survives the filter: 10 devices
                // with 2 NOGA names give 8 and move page 0 to 1, while a page of only NOGA devices
                // leaves mPage unchanged, so the next load asks for the same page.
                if(list1.size()>0){
                    mPage++;
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Both indicators are finished because the failing request could have come from
                // either gesture.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // With no connection a fixed network message is shown; otherwise the exception's
                // own message is shown.
                if (!JavaUtils.isNetworkConnected(getActivity())) {
                    XToast.error(getActivity(), "网络好像有问题，请检查您的网络");
                } else {
                    XToast.error(getActivity(), e.getMessage());
                }
            }

            @Override
            public void onComplete() {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    //请求开启蓝牙
    private void checkBlueTooth() {
        //检查蓝牙是否开启
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && !adapter.isEnabled() && !mAskedBluetooth) {
            mAskedBluetooth = true;
            //开启蓝牙
            Intent enableWifi = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The request is started from the host activity with request code 11, so the result
            // goes to the activity's onActivityResult rather than this fragment's.
            getActivity().startActivityForResult(enableWifi, 11);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh fires the refresh listener, which resets mPage and calls loadData.
        refreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageDevice(EventDeviceTest message) {
         Log.i("device1","start check1");
    }

    private void setListener() {

    }


    @Override
    protected int getLayoutResId() {
        return com.ixnevex.mobile.healthuser.R.layout.fragment_intellig_test;
    }
}
