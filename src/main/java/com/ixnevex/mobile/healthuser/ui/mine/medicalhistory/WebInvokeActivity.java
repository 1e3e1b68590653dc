/*
 * Activity that shows a MainFragment for a URL and, on a ContactDoctorEvent, opens a chat with the
 * user's doctor. The URL, header flag and title come from static fields set by the go methods;
 * Intent extras with the same keys override them in onCreate. Without a network, only the toolbar
 * and an error toast are shown and no fragment is added. The doctor lookup opens ChatActivity when
 * exactly one doctor is returned, reusing a stored dialog record or creating and saving one. For
 * zero or several doctors it shows DialogContactDoctor.
 */
package com.ixnevex.mobile.healthuser.ui.mine.medicalhistory;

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
import com.ixnevex.mobile.healthuser.utils.JavaUtils;
import com.ixnevex.mobile.healthuser.utils.SharePUtils;
import com.ixnevex.mobile.healthuser.utils.StringUtil;
import com.ixnevex.mobile.healthuser.view.dialog.DialogContactDoctor;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.bravanex.android.devkit.act.ActivityStack;
import me.bravanex.android.devkit.utils.StatusBarHelper;
import me.bravanex.android.views.toast.XToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebInvokeActivity extends FragmentActivity {

    private static String TAG = "WebInvokeActivity";
    /**
     * Assigned only when a network is available; it stays null otherwise.
     */
    MainFragment fragment;
    /**
     * Static, so these values are shared by all instances and persist between launches. go sets
     * them after calling startActivity, which still works because the new activity's onCreate runs
     * later on the main thread.
     */
    private static String mUrl = "";
    private static int mIsHead = 0;
    private static String mTitle = "";
    private Gson gson = new Gson();
    /**
     * Holds the doctor-list subscription so that onDestroy can dispose it.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Resets the header flag and title, so values from an earlier four-argument call do not carry
     * over.
     */
    public static void go(Activity activity, String url) {
        Intent intent = new Intent();
        intent.setClass(activity, WebInvokeActivity.class);
        activity.startActivity(intent);
        mUrl = url;
        mIsHead = 0;
        mTitle = "";
    }

    /**
     * An isHead of 1 shows the toolbar, and a non-empty title is shown in it.
     */
    public static void go(Context activity, String url, int isHead, String title) {
        Intent intent = new Intent();
        intent.setClass(activity, WebInvokeActivity.class);
        activity.startActivity(intent);
        mUrl = url;
        mIsHead = isHead;
        mTitle = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy. Until then, ContactDoctorEvent posts reach
        // contactEvent on the main thread.
        EventBus.getDefault().register(this);
        ActivityStack.getInstance().add(this);
        StatusBarHelper.translucent(this);
        // If light status-bar mode cannot be set, a black shade with alpha 40 of 255 is drawn
        // instead.
        if (!StatusBarHelper.setStatusBarLightMode(this))
            StatusBarHelper.setShadeColor(this, Color.argb(40, 0, 0, 0));
        // A missing extra leaves whatever go, or an earlier launch, stored in the static fields.
        if (getIntent() != null && getIntent().getStringExtra("url") != null) {
            mUrl = getIntent().getStringExtra("url");
        }
        if (getIntent() != null && getIntent().hasExtra("isHead")) {
            mIsHead = getIntent().getIntExtra("isHead", 0);
        }
        if (getIntent() != null && getIntent().getStringExtra("title") != null) {
            mTitle = getIntent().getStringExtra("title");
        }
        setContentView(R.layout.activity_web_invoke);
        // The spacer is sized to the status-bar height so the content starts below the translucent
        // status bar.
        View view = findViewById(R.id.view);
        int statusBarHeight = StatusBarHelper.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = statusBarHeight;
        view.setLayoutParams(layoutParams);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Only the value 1 makes the toolbar visible here; other values leave its layout
        // visibility.
        if (mIsHead == 1) {
            toolbar.setVisibility(View.VISIBLE);
        }

        TextView textView = (TextView) findViewById(R.id.toolbar_title);
        if (!TextUtils.isEmpty(mTitle)) {
            textView.setText(mTitle);
        }
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Without a network the activity stays open with the toolbar forced visible, and no
        // fragment is created.
        if (!JavaUtils.isNetworkConnected(this)) {
            toolbar.setVisibility(View.VISIBLE);
            XToast.error(this, "网络好像有问题，请检查您的网络");
            return;
        }
        fragment = new MainFragment(mUrl);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes any fragment already in main_layout before adding the new one.
        transaction.replace(R.id.main_layout, fragment);
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a running doctor-list request from delivering results to this finished
        // activity.
        mDisposables.dispose();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "onKeyDown: keyCode -- " + keyCode);
        // Only logs; key handling, including back, stays default.
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void contactEvent(ContactDoctorEvent event) {
        // Each event starts a fresh doctor-list request.
        getUserDoctorList();
    }

    private void getUserDoctorList() {
        // Keeps only the stored dialog records whose getMyId equals the current user_code. With
        // user_code U1, records for U1 and U2 leave just the U1 record in userInfos.
        String user_code = new SPEditor(this).getString("user_code");
        List<DialogInfo> oldDialogInfos = SharePUtils.getDialogInfo(this);
        List<DialogInfo> userInfos = new ArrayList<>();
        if (oldDialogInfos != null && oldDialogInfos.size() > 0) {
            for (int i = 0; i < oldDialogInfos.size(); i++) {
                if (oldDialogInfos.get(i).getMyId().equals(user_code)) {
                    userInfos.add(oldDialogInfos.get(i));
                }
            }
        }
        // Subscription happens here, and the Disposable from onSubscribe goes into mDisposables.
        ApiRepository.INSTANCE.getUserDoctorList(0, 100).subscribe(new Observer<JsonObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(JsonObject data) {
                // 只处理带有data层的返回
                if (data != null && data.has("data") && data.get("data") instanceof JsonObject) {
                    // Round-tripping through a JSON string yields a separate JsonObject copy of
                    // the "data" object.
                    JsonObject object = gson.fromJson(gson.toJson(data.get("data").getAsJsonObject()), JsonObject.class);
                    List<GetMyDoctorList> doctorLists = gson.fromJson(object.get("list"), new TypeToken<List<GetMyDoctorList>>() {
                    }.getType());
                    if (!doctorLists.isEmpty()) {
                        // Exactly one doctor opens the chat directly; the other counts fall to the
                        // dialogs below.
                        if (doctorLists.size() == 1) {
                            boolean isTouch = false;
                            if (userInfos.size() > 0) {
                                Intent intent = new Intent(WebInvokeActivity.this, ChatActivity.class);
                                Bundle bundle = new Bundle();
                                for (int i = 0; i < userInfos.size(); i++) {
                                    // Doctor ids are compared as strings, so a doctor_id of 42
                                    // matches a stored userId of "42". Every matching record
                                    // starts ChatActivity.
                                    if (userInfos.get(i).getUserId().equals("" + doctorLists.get(0).getDoctor_id())) {
                                        isTouch = true;
                                        bundle.putSerializable("userInfo", userInfos.get(i));
                                        // The chat receives the doctor id prefixed with "doctor_",
                                        // e.g. "doctor_42".
                                        bundle.putSerializable("userId", "doctor_" + userInfos.get(i).getUserId());
                                        UserInfo info = SharePUtils.getUserInfo(WebInvokeActivity.this);
                                        JsonObject my_object = new JsonObject();
                                        my_object.addProperty("user_pic", info.getUser_pic());
                                        my_object.addProperty("real_name", info.getReal_name());
                                        my_object.addProperty("user_name", info.getUser_name());
                                        my_object.addProperty("illness_tag", StringUtil.getTag(info));
                                        // "my" carries the current user's picture, real name, user
                                        // name and illness tag as a JSON string.
                                        bundle.putString("my", gson.toJson(my_object));
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                }
                            }
                            // With no matching record, a new dialog record is built from the
                            // doctor's data and the current user_code.
                            if (!isTouch) {
                                //没聊过就生成一个
                                GetMyDoctorList list = doctorLists.get(0);
                                DialogInfo DialogInfo = new DialogInfo();
                                DialogInfo.setUserId(list.getDoctor_id() + "");
                                DialogInfo.setMyId(new SPEditor(WebInvokeActivity.this).getString("user_code"));
                                DialogInfo.setUserName(list.getDoctor_info().getReal_name() + "医生");
                                // The time is stored in seconds: 5500 ms becomes 5.
                                DialogInfo.setLastMessageTime(System.currentTimeMillis() / 1000);
                                DialogInfo.setLastMessageContent(getString(R.string.start_dialog));
                                DialogInfo.setUserPic(list.getDoctor_info().getUser_pic());


                                Intent intent = new Intent(WebInvokeActivity.this, ChatActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("userInfo", DialogInfo);
                                bundle.putSerializable("userId", "doctor_" + list.getDoctor_id());
                                UserInfo info = SharePUtils.getUserInfo(WebInvokeActivity.this);
                                JsonObject my_object = new JsonObject();
                                my_object.addProperty("user_pic", info.getUser_pic());
                                my_object.addProperty("real_name", info.getReal_name());
                                my_object.addProperty("user_name", info.getUser_name());
                                my_object.addProperty("illness_tag", StringUtil.getTag(info));
                                bundle.putString("my", gson.toJson(my_object));
                                intent.putExtras(bundle);
                                startActivity(intent);

                                // The new record goes to index 0 of the full stored list, not the
                                // filtered one, and the whole list is written back under
                                // "dialog_info", so other users' records are kept.
                                oldDialogInfos.add(0, DialogInfo);
                                Log.i("xxx 绑定了一次", "医生${bindInfo.doctor_id}" + list.getDoctor_id());
                                new SPEditor(WebInvokeActivity.this).beginTransaction()
                                        .putString("dialog_info", gson.toJson(oldDialogInfos))
                                        .apply();
                            }
                        } else {
                            // With several doctors the dialog receives the list, and its callback
                            // body is empty.
                            DialogContactDoctor dialogContactDoctor = new DialogContactDoctor(WebInvokeActivity.this, new DialogContactDoctor.Callback() {
                                @Override
                                public void post(int position) {

                                }
                            }, doctorLists);
                            dialogContactDoctor.show();
                        }

                    } else {
                        // With no doctors the dialog is shown with a null list.
                        DialogContactDoctor dialogContactDoctor = new DialogContactDoctor(WebInvokeActivity.this, new DialogContactDoctor.Callback() {
                            @Override
                            public void post(int position) {

                            }
                        }, null);
                        dialogContactDoctor.show();
                    }
                    Log.i("xxx getUserDoctorList", gson.toJson(data));
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

}
