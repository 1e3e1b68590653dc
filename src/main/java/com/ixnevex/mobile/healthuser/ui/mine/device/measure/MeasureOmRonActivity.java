/*
 * Runs one blood-pressure reading session with an Omron device: it reads stored measurements over
 * Bluetooth through OMRONLib, shows the latest one, and lets the user upload it or mark the device
 * disconnected. initData picks the device type, starts the first read and a one-second timer whose
 * ticks reach the main-thread handler, which retries the read until mReadDone is set. Every read
 * reports to the single omronBleCallBack, which stores the newest BPData and then, on the main
 * looper, either fills in the result views and cancels the timer or disconnects and closes the
 * screen. The upload button hands bpData to OmronMeasureViewModel, and the upload-state observer
 * opens OmronResultActivity with the values before finishing.
 */
package com.ixnevex.mobile.healthuser.ui.mine.device.measure;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.omron.lib.OMRONLib;
import com.omron.lib.common.OMRONBLEErrMsg;
import com.omron.lib.device.DeviceType;
import com.omron.lib.model.BPData;
import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.bean.DeviceInfo;
import com.ixnevex.mobile.healthuser.db.SPEditor;
import com.ixnevex.mobile.healthuser.db.entry.BindDevice;
import com.ixnevex.mobile.healthuser.device.core.DeviceParam;
import com.ixnevex.mobile.healthuser.device.core.Feature;
import com.ixnevex.mobile.healthuser.device.core.FeatureManger;
import com.ixnevex.mobile.healthuser.device.omron.OmronMeasureViewModel;
import com.ixnevex.mobile.healthuser.device.omron.OmronResultActivity;
import com.ixnevex.mobile.healthuser.utils.JavaUtils;
import com.ixnevex.mobile.healthuser.utils.SharePUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.bravanex.android.devkit.act.ActivityStack;
import me.bravanex.android.devkit.utils.StatusBarHelper;
import me.bravanex.android.views.button.LoadingButton;
import me.bravanex.android.views.toast.XToast;

public class MeasureOmRonActivity extends AppCompatActivity {


    private static final String KEY_TARGET_FRAGMENT = "key_target_fragment";
    /**
     * Extras key under which the caller must pass the DeviceParam; initData and the result screen
     * both use it.
     */
    private static final String KEY_DEVICE_PARAM = "key_device_param";

    private CompositeDisposable cd = new CompositeDisposable();

    /**
     * Chosen once in initData and reused by every retry, so the first read and all retries address
     * the same model.
     */
    private DeviceType omronType;
    private LinearLayout mllresult;
    private LinearLayout mlltesting;
    private TextView mtv_body_status;
    private TextView mtv_hand_status;
    private TextView mtv_heart_status;
    private TextView manimation_view;
    private TextView mhigh_value;
    private TextView mlow_value;
    private TextView mheart_value;
    private TextView disconnect;
    private DeviceParam mDevice;
    private LoadingButton mbtn_upload;
    /**
     * The one message code, sent by the timer, that triggers another read.
     */
    private int TRY_SYNC_DATA = 1;
    private OmronMeasureViewModel viewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_omron_measure);
        ActivityStack.getInstance().add(this);
        StatusBarHelper.translucent(this);
        // When light status-bar mode can't be set, a dark shade with alpha 0x28 (40 of 255, about
        // 16%) is drawn instead, so light icons stay readable.
        if (!StatusBarHelper.setStatusBarLightMode(this)) {
            StatusBarHelper.setShadeColor(this, Color.argb(0x28, 0x00, 0x00, 0x00));
        }

        // Keeps the screen awake while the activity waits for the device, which can take several
        // timer ticks.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        Toolbar toolbar = findViewById(R.id.toolbar);
        JavaUtils.initToolbarNoView(toolbar, this);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText("测量");

        // The views are found before the first read starts, so a read that completes while the
        // permission question is open can show its result.
        initView();
        initData();
        RxPermissions rxPermissions = new RxPermissions(this);
        // The result, granted or not, is not read.
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // The extras must hold a DeviceParam with a non-null code; with no extras or no code this
        // throws before any read starts.
        DeviceParam param = bundle.getParcelable(KEY_DEVICE_PARAM);
        mDevice = param;
        // One specific device code selects BLOOD_9200T, and any other code falls back to U32J.
        if(param.getCode().equals("3bdbcdcffa3711e9a2459a20d5e915fa")){
            omronType = DeviceType.BLOOD_9200T;
        }else {
            omronType = DeviceType.U32J;
        }
        // The first read passes an empty address, while the handler's retries pass
        // mDevice.getAddress().
        OMRONLib.getInstance().getDeviceData(MeasureOmRonActivity.this, omronType, param.getMacId(), getOmronBleCallBack(),"");
        Log.i("device1","device_id:" + param.getMacId());
        TextView textView = findViewById(R.id.macid_tv);
        textView.setText("当前使用设备macId: " + param.getMacId());

        observeAll();
        // First tick after 1 s, then every 1 s; each tick only queues a message, so the retries
        // themselves run on the main thread.
        timer.schedule(timerTask, 1000, 1000);


    }

    private void observeAll() {
        viewModel = ViewModelProviders.of(this).get(OmronMeasureViewModel.class);

        // The upload result comes back through LiveData observed with this activity as owner, so
        // it is delivered only while the activity is active.
        viewModel.getUpLoadState().observe(this, new androidx.lifecycle.Observer<Integer>() {
            @Override
            public void onChanged(Integer it) {
                mbtn_upload.setStatus(2);
                // Only 1 counts as success; any other value shows the failure toast, yet both
                // paths still open the result screen.
                if (it == 1) {
                    XToast.info(MeasureOmRonActivity.this, "上传成功");
                } else {
                    XToast.error(MeasureOmRonActivity.this, "上传失败");
                }
                Intent intent = new Intent(MeasureOmRonActivity.this, OmronResultActivity.class);
                Bundle bundle = new Bundle();
                // bpData is read when the state arrives; upload is only started while it is
                // non-null.
                bundle.putInt("highPreassure", bpData.getSystolic());
                bundle.putInt("lowPreassure", bpData.getDiastolic());
                bundle.putInt("heartRate", bpData.getPulse());
                bundle.putParcelable(KEY_DEVICE_PARAM, mDevice);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });

    }

    private BPData bpData;
    /**
     * Set when the enable-Bluetooth prompt is shown and cleared in onActivityResult, so repeated
     * failures raise at most one prompt at a time.
     */
    private boolean showBlueAlert;
    /**
     * Set when a read completes, even an empty one, and sent with the upload as the measurement
     * time.
     */
    private long mTestTime = 0;
    /**
     * Volatile so the handler's check sees the flag set in the read callback, whichever thread
     * delivers it.
     */
    private volatile boolean mReadDone;
    private void initView() {

        //拿到结果值并且显示
        mhigh_value = (TextView) findViewById(R.id.high_value);
        mlow_value = (TextView) findViewById(R.id.low_value);
        mheart_value = (TextView) findViewById(R.id.heart_value);

        mtv_heart_status = (TextView) findViewById(R.id.tv_heart_status);
        mtv_body_status = (TextView) findViewById(R.id.tv_body_status);
        mtv_hand_status = (TextView) findViewById(R.id.tv_hand_status);
        disconnect = (TextView) findViewById(R.id.disconnect);
        mllresult = (LinearLayout) findViewById(R.id.llresult);
        mlltesting = (LinearLayout) findViewById(R.id.lltesting);
        mbtn_upload = findViewById(R.id.btn_upload);
        // Upload is refused while no reading is held, for example right after an empty read.
        mbtn_upload.setOnClickListener(v -> {
            if (bpData == null) {
                XToast.error(this, "数据有误请重新测试");
            } else {
                viewModel.upload(bpData, mDevice, mTestTime,mDevice.getMacId());
            }
        });
        disconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every stored binding whose macId equals this device's is flagged as
                // disconnected; other entries are written back unchanged.
                List<BindDevice> devices = SharePUtils.getBindDevice(MeasureOmRonActivity.this);
                if(devices!=null && devices.size()>0){
                    for (int i = 0; i < devices.size(); i++) {
                        //拿到与之匹配的设备状态 本地连接状态改为断开
                        if(devices.get(i).getMacId().equals(mDevice.getMacId())){
                            devices.get(i).setConnected(false);
                        }
                    }
                }

                Gson gson = new Gson();
                // The whole list is written back as JSON under "bind_device_info" before the
                // screen closes, even when no entry matched.
                new SPEditor(MeasureOmRonActivity.this).beginTransaction().putString("bind_device_info",gson.toJson(devices)).apply();
                finish();
            }
        });
    }

    /**
     * Created during field setup on the main thread, so it runs on the main looper; it handles
     * both timer messages and the delayed finish.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Once a non-empty read has set mReadDone, ticks still arrive until the timer is
            // cancelled but start no new read.
            if(msg.what == TRY_SYNC_DATA && !mReadDone){
                OMRONLib.getInstance().getDeviceData(MeasureOmRonActivity.this, omronType, mDevice.getMacId(),getOmronBleCallBack(),mDevice.getAddress());
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears queued retries and the pending delayed finish so none runs after destruction,
        // then stops the library's scan and the timer.
        handler.removeCallbacksAndMessages(null);
        OMRONLib.getInstance().StopScan();
        timer.cancel();
    }


    /**
     * Always returns the same instance, so every read reports into the same fields (bpData,
     * mReadDone, mTestTime).
     */
    private OMRONLib.OmronBleCallBack getOmronBleCallBack() {
        return omronBleCallBack;
    }

    private OMRONLib.OmronBleCallBack omronBleCallBack = new OMRONLib.OmronBleCallBack() {

        @Override
        public void onBindComplete(String pattern, String macAddr, String bluetoothAddr) {
            Log.e("device1", "onBindComplete ： onBindComplete");
        }

        @Override
        public void onDataReadComplete(List<BPData> result) {

                Gson gson = new Gson();
                Log.e("device1", "onDataReadComplete OK啦" + gson.toJson(result));
                mTestTime = System.currentTimeMillis();
                if (result.isEmpty()) {
                    bpData = null;
                } else {

                    //取最后一条测量结果
                    bpData = result.get(result.size()-1);
                    mReadDone = true;
                }
                Log.e("device1", "onDataReadComplete OK啦2" + gson.toJson(bpData));
                // View work is posted to the main looper 200 ms later. It uses its own Handler, so
                // the removeCallbacksAndMessages call below does not cancel it.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (bpData == null) {
                            // On failure the device is disconnected and the screen closes after 2
                            // s; the timer is not cancelled here, so retries can still start in
                            // that gap.
                            XToast.error(MeasureOmRonActivity.this, "数据有误请重新测试");
                            //测量失败的 也给断开连接
                            Feature feature = FeatureManger.INSTANCE.get(mDevice);
                            DeviceInfo deviceInfo = new DeviceInfo();
                            deviceInfo.setCode(mDevice.getCode());
                            deviceInfo.setMac(mDevice.getMacId());
                            feature.disConnect(MeasureOmRonActivity.this, deviceInfo);
                            //同步失败把页面关了
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            },2000);
                        } else {
                            mhigh_value.setText("" + bpData.getSystolic());
                            mlow_value.setText("" + bpData.getDiastolic());
                            mheart_value.setText("" + bpData.getPulse());

                            //0 为正常，其余为异常
                            if (0 == bpData.getArrhythmiaFlg()) {
                                mtv_heart_status.setText("心律不齐状态 ： 正常");
                            } else {
                                mtv_heart_status.setText("心律不齐状态 ： 异常");
                            }
                            if (0 == bpData.getBmFlg()) {
                                mtv_body_status.setText("身体移动状态 ： 正常");
                            } else {
                                mtv_body_status.setText("身体移动状态 ： 异常");
                            }
                            if (0 == bpData.getCwsFlg()) {
                                mtv_hand_status.setText("臂带宽松状态 ： 正常");
                            } else {
                                mtv_hand_status.setText("臂带宽松状态 ： 异常");
                            }

                            mllresult.setVisibility(View.VISIBLE);
                            // A cancelled Timer can't be rescheduled, so no further retries happen
                            // in this activity after a reading is shown.
                            timer.cancel();
                            mlltesting.setVisibility(View.GONE);
                            Log.e("device1", "该切换页面了撒" + mllresult.getVisibility() + "visi" + mlltesting.getVisibility());

                            mbtn_upload.setVisibility(View.VISIBLE);
                        }
                    }
                }, 200);
                // Drops retry messages that were already queued when this read completed.
                handler.removeCallbacksAndMessages(null);


        }


        @Override
        public void onFailure(OMRONBLEErrMsg errMsg) {
            //失败啦
            Log.e("device1", "失败 ： " + errMsg.getErrMsg());
            // Error code 1 opens the enable-Bluetooth request once. showBlueAlert blocks a second
            // prompt until onActivityResult clears it. The timer's next tick retries the read.
            if (errMsg.getErrCode() == 1 && !showBlueAlert){
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 1);
                showBlueAlert = true;
            }
        }
    };
    /**
     * Runs timerTask on its own background thread; the task only posts to the handler, so no
     * OMRONLib call is made from this thread.
     */
    Timer timer = new Timer();


    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            handler.sendEmptyMessage(TRY_SYNC_DATA);

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the enable-Bluetooth prompt; the flag is cleared whatever the user
        // chose, so a later error code 1 can prompt again.
        if (requestCode == 1){
            showBlueAlert = false;
        }
    }
}
