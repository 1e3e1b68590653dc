/*
 * Questionnaire step of binding a sleep device. It loads yes/no questions from the server into a
 * RecyclerView, and falls back to local titles when the server returns none. It records each
 * tapped answer in the shared list. On submit it posts one answer per question, tagged with the
 * device code, the stored user code and one timestamp. Submission is gated by the reading
 * checkbox. The device info arrives through onActivityCreatedProxy and must be set before the post
 * button is pressed, because submit reads its code.
 */
package com.ixnevex.mobile.healthuser.device.bali;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.bean.DeviceInfo;
import com.ixnevex.mobile.healthuser.db.SPEditor;
import com.ixnevex.mobile.healthuser.device.bali.adapter.BaliBindAdapter;
import com.ixnevex.mobile.healthuser.device.bali.data.BindSleepData;
import com.ixnevex.mobile.healthuser.network.ApiRepository;
import com.ixnevex.mobile.healthuser.pojo.PostSleepResp;
import com.ixnevex.mobile.healthuser.ui.mine.device.BindActivity;
import com.ixnevex.mobile.healthuser.ui.mine.device.BindDeviceFragment;
import com.ixnevex.mobile.healthuser.utils.JavaUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.bravanex.android.views.toast.XToast;

import okhttp3.ResponseBody;

public class BaliBindFragment extends BindDeviceFragment {
    private DeviceInfo mDeviceType;
    private RecyclerView mRecycler;
    private CheckBox mCheckbox;
    private BaliBindAdapter bindAdapter;
    /**
     * String resource ids for the fallback question titles, shown in this order.
     */
    private int[] titles = {R.string.high_blood_pressure,R.string.sleep_breathe_stop,R.string.light_fatigue,R.string.sleep_snoring};
    /**
     * Shared by the adapter callbacks and the submit handler: answers are written into it by the
     * row index the adapter reports, and submit turns each item into one PostSleepResp.
     */
    private List<BindSleepData> sleepDatas = new ArrayList<>();
    private Button mBtnPost;
    /**
     * Starts true, so submit works until the checkbox changes it; after that it mirrors the
     * checkbox.
     */
    private boolean isRead = true;

    @Override
    protected void onActivityCreatedProxy(Bundle savedInstanceState, DeviceInfo deviceInfo) {
        mDeviceType = deviceInfo;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bali_bind;
    }

    @Override
    protected void onCreateViewProxy(View rootView, Bundle savedInstanceState) {
        // The cast requires the host to be BindActivity. Its toolbar is hidden because this layout
        // has its own toolbar.
        BindActivity active = (BindActivity) getActivity();
        active.getToolbar().setVisibility(View.GONE);
        Toolbar toolbar = rootView.findViewById(R.id.tollbar_bali_bind);
        JavaUtils.initToolbar(toolbar, active,rootView,"资料填写");
        mRecycler = rootView.findViewById(R.id.sleep_recycler);
        mCheckbox = rootView.findViewById(R.id.checkbox);
        mBtnPost = rootView.findViewById(R.id.btn_post);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        bindAdapter = new BaliBindAdapter();
        mRecycler.setAdapter(bindAdapter);
        setListener();
        loadData();
    }


    private void loadData(){
        // A failure is only printed, so nothing reaches the adapter and the list stays empty.
        ApiRepository.INSTANCE.getSleepData().subscribe((List<BindSleepData> list) -> {
            if(list.size() > 0){
                // The server's list replaces the local one, so later answers are written into the
                // server's objects.
                sleepDatas = list;
            } else {
                // no questions from the server: fall back to the built-in titles
                for(int i=0; i < titles.length; i++){
                    BindSleepData data = new BindSleepData();
                    data.setTitles(getString(titles[i]));
                    sleepDatas.add(data);
                }
            }
            bindAdapter.addList(sleepDatas);
        },(Throwable e) -> e.printStackTrace());
    }

    private void setListener(){
        bindAdapter.setOnItemYesNoListener((rowId, isYes) -> {
            // rowId is used directly as an index into sleepDatas, so adapter positions must match
            // list positions; an index past the end would make get throw.
            sleepDatas.get(rowId).setYesOrNo(isYes);
            bindAdapter.notifyDataSetChanged();
        });

        mBtnPost.setOnClickListener( view1 -> {
            if(isRead){
                List<PostSleepResp> respList = new ArrayList<>();
                // One time string is formatted before the loop and shared by every answer in this
                // submission.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
                String timer = format.format(System.currentTimeMillis());
                SPEditor spEditor = new SPEditor(getActivity());
                String code = spEditor.getString("user_code");
                for(BindSleepData sleep : sleepDatas){
                    PostSleepResp resp = new PostSleepResp();
                    resp.setCreate_time(timer);
                    resp.setDevice_code(mDeviceType.getCode());
                    resp.setQuestion_code(sleep.getCode());
                    resp.setUser_code(code);
                    // Each answer is sent as 是 for yes or 否 for no. A question never tapped is
                    // sent with whatever isYesOrNo currently holds.
                    resp.setAnswer(sleep.isYesOrNo() ? "是" : "否");
                    respList.add(resp);
                }
                ApiRepository.INSTANCE.bindSleppData(respList).subscribe((ResponseBody body) -> {
                    Log.i("info", "====结果====" + body.bytes());

                }, (Throwable e) -> e.printStackTrace());

                // Called right after the request is subscribed, so it does not wait for the post's
                // result.
                doBindSucceedCallback(mDeviceType, JavaUtils.macAddress(), "");
            } else {
                XToast.info(getActivity(), "请先阅读用户须知");
            }
        });
        // Unchecking the box blocks submit, and the button then shows the read-the-notice toast
        // instead.
        mCheckbox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            isRead = isChecked;
        });
    }
}
