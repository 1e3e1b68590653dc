/*
 * Shows the system message list in a pull-to-refresh screen, paging through ApiRepository.getList
 * in blocks of 10. onResume triggers autoRefresh, whose onRefresh resets offset to 0, while
 * onLoadMore advances it by 10; both go through loadData, and the response callbacks read and
 * adjust the same offset field. A first page replaces the adapter contents and a later page is
 * appended, while an empty later page or an error rolls offset back by 10. onDestroy disposes
 * pending requests and may post an EventMessage on the event bus.
 */
package com.ixnevex.mobile.healthuser.ui.message.systemmessages;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.adapter.message.SystemMsgAdapter;
import com.ixnevex.mobile.healthuser.app.BaseActivity;
import com.ixnevex.mobile.healthuser.bean.GetMyDoctorList;
import com.ixnevex.mobile.healthuser.bean.message.DialogInfo;
import com.ixnevex.mobile.healthuser.bean.message.MessageList;
import com.ixnevex.mobile.healthuser.bean.message.SystemMessageBean;
import com.ixnevex.mobile.healthuser.db.DBManger;
import com.ixnevex.mobile.healthuser.db.SPEditor;
import com.ixnevex.mobile.healthuser.db.entry.SystemMessage;
import com.ixnevex.mobile.healthuser.event.EventMessage;
import com.ixnevex.mobile.healthuser.network.ApiRepository;
import com.ixnevex.mobile.healthuser.utils.JavaUtils;
import com.ixnevex.mobile.healthuser.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.bravanex.android.views.toast.XToast;

import org.greenrobot.eventbus.EventBus;

public class SystemMsgActivity extends BaseActivity {

    private RecyclerView recycler_msg;
    private SmartRefreshLayout refreshLayout;
    private SystemMsgAdapter systemAdapter;
    /**
     * Collects the subscription of each getList call so that onDestroy can dispose them all at
     * once.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private int mPage = 1;

    private List<MessageList> mesageListResps = new ArrayList<>();

    private int marker = 0;
    Gson gson = new Gson();
    private CompositeDisposable composite = new CompositeDisposable();

    /**
     * Row offset of the page being requested; it starts at 0 and moves only in steps of 10, so it
     * is always a multiple of 10.
     */
    private int offset = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void onCreateProxy(@Nullable Bundle savedInstanceState) {
        super.onCreateProxy(savedInstanceState);
        Toolbar toolbar =findViewById(R.id.toolbar_message_system);
        JavaUtils.initToolbarNoView(toolbar, getMContext());
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("系统消息");
        findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        systemAdapter = new SystemMsgAdapter(R.layout.item_system_message);
        recycler_msg = findViewById(R.id.recycler_msg);
        recycler_msg.setLayoutManager(new LinearLayoutManager(getMContext()));
        recycler_msg.setAdapter(systemAdapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        initRefreshAndLoad();
    }

    /*
     *
     * 初始化刷新与加载更多事件
     *
     * */
    private void initRefreshAndLoad() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getMContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getMContext()));
        refreshLayout.setFooterHeight(80);
        // Paging happens only when the user pulls up the footer, not when the list merely scrolls
        // to its end.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true); //是否在加载完成时滚动列表显示新的内容
        refreshLayout.setDisableContentWhenRefresh(false);
        //是否在刷新的时候禁止列表的操作
        refreshLayout.setDisableContentWhenLoading(false);
        //是否在加载的时候禁止列表的操作
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next block of 10; for example, offset 10 requests rows 10 to 19,
                // and loadData rolls it back if that block comes back empty or fails.
                offset = offset + 10;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts from the first page, and the response handler then
                // replaces the list rather than appending to it.
                offset = 0;
                loadData();
            }
        });

    }

    private void loadData() {
        // Both indicators are closed at the start, before the request is sent, so neither waits
        // for the response; finishLoadMore runs only when offset is above 0, which is the
        // load-more case.
        refreshLayout.finishRefresh();
        // marker takes the id of the last held MessageList, or 0 when none is held.
        if(mesageListResps.size() > 0) {
            marker = mesageListResps.get(mesageListResps.size() - 1).getId();
        } else {
            marker = 0;
        }

        if(offset > 0) {
            refreshLayout.finishLoadMore();
        }
        // Requests 10 items starting at offset; onNext reads the offset field again when the reply
        // arrives, so its choice between replace and append follows the field's value at that
        // moment.
        ApiRepository.INSTANCE.getList(offset, 10)
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    // Every reply, whatever its content, first clears the key_has_unread
                    // preference; it is parsed only when data is a JSON object that holds a list
                    // field.
                    @Override
                    public void onNext(JsonObject jsonObject) {
                       //标记为没有未读消息
                        new SPEditor(getMContext())
                            .beginTransaction()
                            .putBoolean("key_has_unread", false)
                            .apply();
                        if(jsonObject != null && jsonObject.has("data") && jsonObject.get("data") instanceof JsonObject){
                            Log.i("xxx getList1", gson.toJson(jsonObject));
                            JsonObject dataJsonObject = gson.fromJson(gson.toJson(jsonObject.get("data").getAsJsonObject()), JsonObject.class);
                            if(dataJsonObject.has("list") && dataJsonObject.get("list") != null) {
                                // The TypeToken lets Gson map the list field to SystemMessageBean
                                // elements despite generic type erasure.
                                List<SystemMessageBean> list = gson.fromJson(dataJsonObject.get("list"), new TypeToken<List<SystemMessageBean>>() {
                                }.getType());
                                if (!list.isEmpty()) {
                                    // offset 0 means a refresh, so the first item goes to
                                    // handMessageLocal and the page replaces the adapter data; any
                                    // other offset appends the page.
                                    if(offset == 0){
                                        handMessageLocal(list.get(0));
                                        systemAdapter.resetData(list);
                                        systemAdapter.notifyDataSetChanged();
                                    } else {
                                        systemAdapter.addData(list);
                                        systemAdapter.notifyDataSetChanged();
                                    }
                                } else if (offset > 0) {
                                    // An empty later page means no more data, so stepping back
                                    // keeps offset on the last filled page; for example, 30
                                    // returns to 20, and the next pull asks for 30 again.
                                    offset = offset - 10;
                                }
                            }
                            Log.i("xxx getList2", gson.toJson(jsonObject));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The toast appears only when the device reports no network; every other
                        // failure is only logged.
                        if (!JavaUtils.isNetworkConnected(getApplication())) {
                            XToast.error(
                                    getApplication(),
                                    "网络好像有问题，请检查您的网络");
                        }
                        // The same rollback as for an empty page, so a failed load-more can be
                        // retried at the same offset.
                        if (offset > 0) {
                            offset = offset - 10;
                        }
                        Log.i("xxx onError", String.valueOf(e.getMessage()));

                    }

                    @Override
                    public void onComplete() {
                        Log.i("xxx", "onComplete");
                    }
                });
    }



    /**
     * Reads the stored user_code and starts the local database query for that user.
     */
    private void initDialog(List<GetMyDoctorList> getMyDoctorLists ) {
        // 本地数据库消息
        String userId = new SPEditor(getMContext()).getString("user_code");
        getMessageData(userId);

    }

    private void getMessageData(String userId) {
        // The emitter sends "show" first, then either the JSON of the rows found or an empty
        // string when the query returns none. The query runs on an io thread, and the values reach
        // the consumer on the main thread.
        Disposable disposable = Observable.create(e -> {
            e.onNext("show");


            List<SystemMessage> result = DBManger.Companion.getInstance(SystemMsgActivity.this).getSystemMessageDao().queryByUserId(userId);
            LogUtil.printJson("xxx", gson.toJson(result), "systemMessage");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

            if (result.size() > 0) {
                e.onNext(gson.toJson(result));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            } else {
                e.onNext("");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            if (!TextUtils.isEmpty((CharSequence) o)) {
                List<SystemMessage> list = gson.fromJson((String) o, new TypeToken<List<SystemMessage>>() {
                }.getType());
            }
        }, throwable -> {
            LogUtil.printJson("xxx", throwable.getMessage(), "error");
        });
        // This subscription is tracked in composite, separate from the disposable field used for
        // the network calls.
        composite.add(disposable);
    }

    @Override
    public void onDestroy() {
        // Counts the entries whose read flag is 0; EventMessage(1) is posted only when that count
        // is 0, which includes the case of an empty list.
        int unRedCount = 0;
        for (MessageList messageListResp: mesageListResps
        ) {
            if(messageListResp.getRead() == 0) {
                unRedCount++;
            }
        }
        mesageListResps.clear();
        // Clearing disposes any pending getList subscription before the activity is torn down.
        disposable.clear();
        if(unRedCount == 0) {
            EventBus.getDefault().post(new EventMessage(1));
        }
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen triggers onRefresh, so the list reloads from offset 0.
        refreshLayout.autoRefresh();
    }

    private void handMessageLocal(SystemMessageBean systemMessagebean) {
    }


    private List<DialogInfo> initChatManage(List<DialogInfo> dialogs) {
        return dialogs;
    }



}
