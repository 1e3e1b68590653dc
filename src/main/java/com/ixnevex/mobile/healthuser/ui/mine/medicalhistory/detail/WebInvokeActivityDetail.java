/*
 * Hosts a MainFragmentDetail web page for a URL, with an optional toolbar and title, and can route
 * the user to a doctor chat or a doctor-choice dialog. The static go overloads start the activity
 * and store the URL, header flag and title in static fields, which onCreate reads later. Intent
 * extras named url, isHead and title replace those values when they are present. onCreate sizes a
 * status-bar spacer, shows the toolbar only when the header flag is 1, and places the fragment in
 * the main layout. getUserDoctorList keeps only the stored dialogs that belong to the current
 * user, fetches the user's doctors, and chooses a dialog or a chat based on how many doctors come
 * back.
 */
package com.ixnevex.mobile.healthuser.ui.mine.medicalhistory.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.bean.GetMyDoctorList;
import com.ixnevex.mobile.healthuser.bean.UserInfo;
import com.ixnevex.mobile.healthuser.bean.message.DialogInfo;
import com.ixnevex.mobile.healthuser.db.SPEditor;
import com.ixnevex.mobile.healthuser.event.mine.ContactDoctorEvent;
import com.ixnevex.mobile.healthuser.network.ApiRepository;
import com.ixnevex.mobile.healthuser.ui.chat.ChatActivity;
import com.ixnevex.mobile.healthuser.utils.SharePUtils;
import com.ixnevex.mobile.healthuser.utils.StringUtil;
import com.ixnevex.mobile.healthuser.view.dialog.DialogContactDoctor;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.bravanex.android.devkit.act.ActivityStack;
import me.bravanex.android.devkit.utils.StatusBarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebInvokeActivityDetail extends FragmentActivity {
    private static String TAG = "WebInvokeActivity";

    /**
     * Launches with no toolbar and an empty title; the statics are assigned after startActivity
     * returns, which works because onCreate runs later on the main thread.
     */
    public static void go(Activity activity, String url) {
        Intent intent = new Intent();
        intent.setClass(activity, WebInvokeActivityDetail.class);
        activity.startActivity(intent);
        mUrl = url;
        mIsHead = 0;
        mTitle = "";
    }

    /**
     * Same as the two-argument go but also sets the header flag and title; only an isHead of 1
     * makes the toolbar visible.
     */
    public static void go(Context context, String url, int isHead, String title) {
        Intent intent = new Intent();
        intent.setClass(context, WebInvokeActivityDetail.class);
        context.startActivity(intent);
        mUrl = url;
        mIsHead = isHead;
        mTitle = title;
    }

    /**
     * These statics are shared by every instance, so the most recent go call or intent extras
     * decide what a newly created instance shows.
     */
    private static String mUrl = "";
    private static int mIsHead;
    private static String mTitle = "";
    MainFragmentDetail fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; EventBus rejects a subscriber that has no
        // @Subscribe methods, so contactEvent must stay even while its body is empty.
        EventBus.getDefault().register(this);
        ActivityStack.getInstance().add(this);
        StatusBarHelper.translucent(this);
        // When light status-bar mode cannot be set, a black shade with alpha 40 of 255 (about 16%)
        // is applied instead.
        if (!StatusBarHelper.setStatusBarLightMode(WebInvokeActivityDetail.this)) {
            StatusBarHelper.setShadeColor(WebInvokeActivityDetail.this, Color.argb(40, 0, 00, 00));
        }
        // Each extra overrides its static only when present, so a launch without a url extra keeps
        // the URL passed to go.
        if (null != getIntent() && null != getIntent().getStringExtra("url")) {
            mUrl = getIntent().getStringExtra("url");
        }
        // hasExtra is checked so that a missing isHead does not reset the flag to the default of
        // 0.
        if (null != getIntent() && getIntent().hasExtra("isHead")) {
            mIsHead = getIntent().getIntExtra("isHead", 0);
        }
        if (null != getIntent() && null != getIntent().getStringExtra("title")) {
            mTitle = getIntent().getStringExtra("title");
        }

        setContentView(R.layout.activity_web_invoke);

        // The spacer's height is set to the status bar height so that the layout begins below the
        // translucent status bar.
        View view = findViewById(R.id.view);
        int height = StatusBarHelper.getStatusBarHeight(this);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Visibility is only ever turned on here; any other flag value leaves the toolbar as the
        // layout defines it.
        if (mIsHead == 1) {
            toolbar.setVisibility(View.VISIBLE);
        }
        TextView tvTitle = findViewById(R.id.toolbar_title);
        // An empty or null title keeps whatever text the layout already gives the toolbar title.
        if (!TextUtils.isEmpty(mTitle)) {
            tvTitle.setText(mTitle);
        }

        ((ImageView) findViewById(R.id.iv_view_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The fragment takes the URL at construction, so mUrl must have its final value before
        // this line.
        fragment = new MainFragmentDetail(mUrl);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.main_layout, fragment);
        transaction.commit();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs every key code and then defers to the default handling, so Back still finishes the
        // activity.
        Log.i(TAG, "onKeyDown: keyCode -- " + keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Delivered on the main thread; because the body is empty, received events have no effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void contactEvent(final ContactDoctorEvent event) {
    }

    /**
     * One Gson instance is used both to parse the doctor list and to build the "my" JSON extra.
     */
    private Gson gson = new Gson();

    private void getUserDoctorList() {
        String userCode = new SPEditor(this).getString("user_code");
        List<DialogInfo> msgInfoList = SharePUtils.getDialogInfo(this);
        // dialogs that belong to the current user
        List<DialogInfo> msgInfoList1 = new ArrayList<>();
        // Keeps the dialogs whose getMyId equals the stored user_code; for example, five stored
        // dialogs with two matching give a two-element list.
        if (null != msgInfoList && msgInfoList.size() > 0) {
            for (int i = 0; i < msgInfoList.size(); i++) {
                if (msgInfoList.get(i).getMyId().equals(userCode)) {
                    msgInfoList1.add(msgInfoList.get(i));
                }
            }
        }
        // Requests the doctor list with arguments 0 and 100; no scheduler is applied here, so the
        // callbacks run on whatever thread the repository's observable emits on.
        ApiRepository.INSTANCE
                .getUserDoctorList(0, 100)
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(JsonObject data) {
                        if (null != data) {
                            if (data.has("data")) {
                                if (data.get("data") instanceof JsonObject) {
                                    // Round-trips the data object through JSON into a separate
                                    // JsonObject, then reads its "list" array as GetMyDoctorList
                                    // items.
                                    JsonObject object = gson.fromJson(gson.toJson(data.get("data").getAsJsonObject()), JsonObject.class);
                                        List<GetMyDoctorList> list = gson.fromJson(object.get("list"), new TypeToken<List<GetMyDoctorList>>() {
                                        }.getType());
                                        // No doctors opens the contact dialog with a null list,
                                        // exactly one doctor goes straight to chat, and two or
                                        // more open the dialog with the full list.
                                        if (list.isEmpty()) {
                                            DialogContactDoctor dialogContactDoctor = new DialogContactDoctor(WebInvokeActivityDetail.this, new DialogContactDoctor.Callback() {
                                                @Override
                                                public void post(int position) {

                                                }
                                            }, null);
                                            dialogContactDoctor.show();
                                        } else if (list.size() == 1) {
                                            // With one doctor but no stored dialogs for this user,
                                            // nothing is shown.
                                            if (msgInfoList1.size() > 0) {
                                                Intent intent = new Intent(WebInvokeActivityDetail.this, ChatActivity.class);
                                                Bundle bundle = new Bundle();
                                                for (int i = 0; i < msgInfoList1.size(); i++) {
                                                    // The doctor id is compared as text: a doctor_id of
                                                    // 42 matches a dialog whose userId is "42", and the
                                                    // chat then receives the userId "doctor_42". Every
                                                    // matching dialog starts its own ChatActivity.
                                                    if (msgInfoList1.get(i).getUserId().equals(list.get(0).getDoctor_id() + ""))
                                                    {
                                                        bundle.putSerializable("userInfo", (Serializable) msgInfoList1.get(i));
                                                        bundle.putSerializable("userId", "doctor_" + msgInfoList1.get(i).getUserId());
                                                        UserInfo userInfo = SharePUtils.getUserInfo(WebInvokeActivityDetail.this);
                                                        // "my" carries the current user's picture, real
                                                        // name, user name and illness tag to the chat as a
                                                        // JSON string.
                                                        JsonObject my = new JsonObject();
                                                        my.addProperty("user_pic", userInfo.getUser_pic());
                                                        my.addProperty("real_name", userInfo.getReal_name());
                                                        my.addProperty("user_name", userInfo.getUser_name());
                                                        my.addProperty("illness_tag", StringUtil.getTag(userInfo));
                                                        bundle.putString("my", gson.toJson(my));
                                                        intent.putExtras(bundle);
                                                        startActivity(intent);
                                                    }
                                                }
                                            }
                                        } else {
                                            // The callback is empty, so choosing a doctor in this
                                            // dialog triggers nothing here.
                                            DialogContactDoctor dialogContactDoctor = new DialogContactDoctor(WebInvokeActivityDetail.this, new DialogContactDoctor.Callback() {
                                                @Override
                                                public void post(int position) {

                                                }
                                            }, list);
                                            dialogContactDoctor.show();
                                        }
                                        // Logs the whole response, but only when data holds a
                                        // "data" object.
                                        Log.i("xxx getUserDoctorList", gson.toJson(data));
                                    }
                            }
                        }
                    }

                    // Errors are swallowed, so a failed request shows neither a dialog nor a chat.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
