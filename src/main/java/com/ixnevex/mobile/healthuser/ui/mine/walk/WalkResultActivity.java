/*
 * Shows the result of a six-minute walk test and lets the user enter vital signs, a Borg
 * breathlessness rating, a WHO functional level and two yes/no answers, then uploads them as JSON.
 * onCreateProxy picks one of two modes from the "id" extra. A real id loads a saved record through
 * getDetail and initDataInfo and hides the editing controls. Otherwise the "step_num" extra seeds
 * the step fields and setListener wires up editing. Values entered in dialogs come back as
 * EventBus events to set6mwtEvent and modifyWalk, which write the fields that post validates and
 * sends, and every network subscription joins one CompositeDisposable that onDestroy clears.
 */
package com.ixnevex.mobile.healthuser.ui.mine.walk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.adapter.WalkBackAdapter;
import com.ixnevex.mobile.healthuser.app.BaseActivity;
import com.ixnevex.mobile.healthuser.bean.UserInfo;
import com.ixnevex.mobile.healthuser.event.mwt.ModifyWalkEvent;
import com.ixnevex.mobile.healthuser.event.mwt.Set6mwtEvent;
import com.ixnevex.mobile.healthuser.network.ApiRepository;
import com.ixnevex.mobile.healthuser.pojo.WalkBackResp;
import com.ixnevex.mobile.healthuser.utils.JavaUtils;
import com.ixnevex.mobile.healthuser.view.dialog.Dialog6MWTParam;
import com.ixnevex.mobile.healthuser.view.dialog.DialogModifyWalk;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.bravanex.android.views.toast.XToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalkResultActivity extends BaseActivity {
    /**
     * Step count sent as step_number. It is -1 when the intent has no "step_num" extra, and
     * modifyWalk replaces it when the user edits the steps in a dialog.
     */
    private int stepNum;
    private TextView tvStepNum;
    private TextView tvStepDistance;
    private LinearLayout llStepNum;
    private LinearLayout llStepDistance;

    private RecyclerView recyclerWalk;
    private Button btnPost;
    /**
     * Borg options built by initData from two parallel string arrays. After any click handled in
     * setListener, exactly one entry has check set to true.
     */
    private List<WalkBackResp> backRespList = new ArrayList<>();
    private WalkBackAdapter walkBackAdapter;
    /**
     * Filled in by the profile request in initData. post refuses to upload while it is still null,
     * for example when submit is tapped before that request returns.
     */
    private UserInfo mUserInfo;
    //Borg评分选中项
    private int borgIndex = 0;

    /**
     * Holds the subscriptions from getDetail, post and initData so onDestroy can drop their
     * callbacks once the screen closes.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);

    /**
     * rl1 to rl4 open Dialog6MWTParam with types 1 to 4. These numbers match the cases in
     * set6mwtEvent and the row ids: heart rate, blood pressure, breath and oxygen saturation.
     */
    private RelativeLayout rl1;
    private RelativeLayout rl2;
    private RelativeLayout rl3;
    private RelativeLayout rl4;
    private TextView tv_heart_rate_value;
    private TextView tv_pressure_value;
    private TextView tv_breath_value;
    private TextView tv_oxygen_saturation_value;
    //心率  约束
    private int heartRate = -1;
    //高压  约束
    private int pressureHigh = -1;
    //低压   约束
    private int pressureLow = -1;
    //呼吸   约束
    private int breath = -1;
    //血氧饱和度   约束
    private int oxygen_saturation = -1;

    private LinearLayout ll_finish_advance_yes;
    private LinearLayout ll_finish_advance_no;
    private LinearLayout ll_has_break_yes;
    private LinearLayout ll_has_break_no;
    private ImageView iv_finish_advance_yes;
    private ImageView iv_finish_advance_no;
    private ImageView iv_has_break_yes;
    private ImageView iv_has_break_no;
    private RadioGroup radioGroup1;
    private RadioGroup radioGroup2;

    //提前完成： true   yes
    private boolean finish_advance;
    //中途休息： true   yes
    private boolean has_break;
    //who功能分级
    private LinearLayout llLevel1;
    private LinearLayout llLevel2;
    private LinearLayout llLevel3;
    private LinearLayout llLevel4;
    private ImageView ivLevel1, ivLevel2, ivLevel3, ivLevel4;
    private ImageView ivStepNum, ivStepDistance;
    /**
     * Defaults to 1, so the payload always carries a who_level even if no level row is ever
     * tapped.
     */
    private int whoLevel = 1;
    private Gson gson = new Gson();
    /**
     * Record id from the intent. Both -1 (extra missing) and 0 mean a new, unsaved result rather
     * than a stored record.
     */
    private int id;

    /**
     * Registers with EventBus before any dialog can post, binds every view, then chooses between
     * view-only mode and edit mode.
     */
    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {
        super.onCreateProxy(savedInstanceState);
        // Paired with unregister in onDestroy. Without this registration, dialog results would
        // never reach set6mwtEvent or modifyWalk.
        EventBus.getDefault().register(this);
        JavaUtils.initToolbarNoView((Toolbar) findViewById(R.id.tb_walk_result), this);
        // The toolbar back arrow goes through showTips, the same as the system back key, so a new
        // result is never dropped without a prompt.
        findViewById(R.id.img_toolbar_back).setOnClickListener(v -> {
            showTips();
        });
        ((TextView) findViewById(R.id.toolbar_title)).setText("6MWT结果");
        tvStepNum = findViewById(R.id.tv_step_num);
        tvStepDistance = findViewById(R.id.tv_step_distance);
        recyclerWalk = findViewById(R.id.recycler_walk);
        btnPost = findViewById(R.id.btn_post);
        radioGroup1 = findViewById(R.id.radioGroup);
        recyclerWalk.setLayoutManager(new LinearLayoutManager(this));
        recyclerWalk.setNestedScrollingEnabled(false);
        stepNum = getIntent().getIntExtra("step_num", -1);
        id = getIntent().getIntExtra("id", -1);
        rl1 = findViewById(R.id.rl_heart_rate);
        rl2 = findViewById(R.id.rl_pressure);
        rl3 = findViewById(R.id.rl_breath);
        rl4 = findViewById(R.id.rl_oxygen_saturation);
        tv_heart_rate_value = findViewById(R.id.tv_heart_rate_value);
        tv_pressure_value = findViewById(R.id.tv_pressure_value);
        tv_breath_value = findViewById(R.id.tv_breath_value);
        tv_oxygen_saturation_value = findViewById(R.id.tv_oxygen_saturation_value);

        ll_finish_advance_yes = findViewById(R.id.ll_finish_advance_yes);
        ll_finish_advance_no = findViewById(R.id.ll_finish_advance_no);
        ll_has_break_yes = findViewById(R.id.ll_has_break_yes);
        ll_has_break_no = findViewById(R.id.ll_has_break_no);

        iv_finish_advance_yes = findViewById(R.id.iv_finish_advance_yes);
        iv_finish_advance_no = findViewById(R.id.iv_finish_advance_no);
        iv_has_break_yes = findViewById(R.id.iv_has_break_yes);
        iv_has_break_no = findViewById(R.id.iv_has_break_no);


        llLevel1 = findViewById(R.id.llLevel1);
        llLevel2 = findViewById(R.id.llLevel2);
        llLevel3 = findViewById(R.id.llLevel3);
        llLevel4 = findViewById(R.id.llLevel4);

        ivLevel1 = findViewById(R.id.ivLevel1);
        ivLevel2 = findViewById(R.id.ivLevel2);
        ivLevel3 = findViewById(R.id.ivLevel3);
        ivLevel4 = findViewById(R.id.ivLevel4);
        ivStepNum = findViewById(R.id.iv_step_num);
        ivStepDistance = findViewById(R.id.iv_step_distance);
        llStepNum = findViewById(R.id.ll_step_num);
        llStepDistance = findViewById(R.id.ll_step_distance);

        // Only an id other than -1 and 0 opens a stored record. Submit and the step edit icons are
        // hidden, and the step rows are disabled so taps on them perform no click.
        if (id != -1 && id != 0) {
            // getDetail runs before initData, but its response handler uses walkBackAdapter, so
            // the response must be handled after initData below has created the adapter.
            getDetail(id);
            btnPost.setVisibility(View.GONE);
            ivStepNum.setVisibility(View.GONE);
            ivStepDistance.setVisibility(View.GONE);
            llStepNum.setEnabled(false);
            llStepDistance.setEnabled(false);

        }
        // Must run before setListener, which attaches a click listener to the adapter created
        // here.
        initData();

        // Distance starts at half the step count using integer division: 801 steps shows 400.
        // Listeners are wired only when a step count was passed, so without one the page stays
        // read-only.
        if (stepNum != -1) {
            tvStepNum.setText(String.valueOf(stepNum));
            tvStepDistance.setText(String.valueOf(stepNum / 2));
            setListener();
        }

    }

    /**
     * A stored record closes at once. A new result asks for confirmation first, because leaving
     * discards data that has not been uploaded.
     */
    private void showTips() {
        if (id != -1 && id != 0) {
            finish();
        } else
            new AlertDialog.Builder(WalkResultActivity.this)
                    .setTitle("提示")
                    .setMessage("确定不上传数据就返回吗?")
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            // The dialog is built with setCancelable(false), so only this button
                            // or the neutral one closes it. This one leaves the screen without
                            // uploading.
                            dialogInterface.dismiss();
                            finish();
                        }
                    })
                    .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).setCancelable(false)
                    .show();
    }

    /**
     * Fetches a stored test. Only a response with code 200 reaches initDataInfo; any other code,
     * or an error, leaves the fields blank and is only logged.
     */
    private void getDetail(int id) {

        Disposable disposable = ApiRepository.INSTANCE.getUser6MWTInfo(id).subscribe(obj -> {
            Log.i("xxx getUser6MWTInfo", gson.toJson(obj));
            if (obj.has("code")) {
                if (obj.get("code").getAsInt() == 200) {
                    JsonObject objData = obj.get("data").getAsJsonObject();
                    initDataInfo(objData);

                }

            }

        }, throwable -> {
            throwable.printStackTrace();
        });
        this.disposable.add(disposable);
    }

    /**
     * Fills the read-only view from the server's keys. Step values are shown as whole numbers, and
     * the Borg level is handed to the adapter.
     */
    private void initDataInfo(JsonObject objData) {
        tvStepNum.setText(objData.get("step_number").getAsInt() + "");
        tvStepDistance.setText(objData.get("step_distance").getAsInt() + "");
        ivLevel1.setImageResource(R.mipmap.checkbos_uncheck);

        // Marks only the row matching who_level. A value outside 1 to 4 leaves all four level
        // icons as they already are.
        switch (objData.get("who_level").getAsInt()) {
            case 1:
                ivLevel1.setImageResource(R.mipmap.ic_radio_checked);
                break;
            case 2:
                ivLevel2.setImageResource(R.mipmap.ic_radio_checked);
                break;
            case 3:
                ivLevel3.setImageResource(R.mipmap.ic_radio_checked);
                break;
            case 4:
                ivLevel4.setImageResource(R.mipmap.ic_radio_checked);
                break;

        }

        // A value below 1 is treated as not recorded and shown as empty text, so a heart_rate of 0
        // displays nothing.
        if (objData.get("heart_rate").getAsInt() < 1) {
            tv_heart_rate_value.setText("");

        } else {
            tv_heart_rate_value.setText(objData.get("heart_rate").getAsInt() + " 次/分");

        }
        // Pressure is blanked only when both values are below 1. If just one is set, both are
        // shown: high 120 with low 0 displays "高压120/低压0mmHg".
        if (objData.get("high_blood_pressure").getAsInt() < 1 && objData.get("low_blood_pressure").getAsInt() < 1) {
            tv_pressure_value.setText("");
        } else {
            tv_pressure_value.setText("高压" + objData.get("high_blood_pressure").getAsInt() + "/低压" + objData.get("low_blood_pressure").getAsInt() + "mmHg");

        }
        if (objData.get("breath").getAsInt() < 1) {
            tv_breath_value.setText("");
        } else {
            tv_breath_value.setText(objData.get("breath").getAsInt() + " 次/分");

        }
        if (objData.get("blood_oxygen").getAsInt() < 1) {
            tv_oxygen_saturation_value.setText("");
        } else {
            // Checked as an int but displayed as a double, so a stored 97 shows as "97.0 %".
            tv_oxygen_saturation_value.setText(objData.get("blood_oxygen").getAsDouble() + " %");

        }
        // Only the value 1 switches the images. Any other value keeps the images the layout
        // started with.
        if (objData.get("is_end_early").getAsInt() == 1) {
            iv_finish_advance_yes.setImageResource(R.mipmap.ic_radio_checked);
            iv_finish_advance_no.setImageResource(R.mipmap.checkbos_uncheck);

        }
        if (objData.get("is_bait").getAsInt() == 1) {
            iv_has_break_yes.setImageResource(R.mipmap.ic_radio_checked);
            iv_has_break_no.setImageResource(R.mipmap.checkbos_uncheck);

        }
        walkBackAdapter.setLevel(objData.get("borg_level").getAsDouble());

    }

    /**
     * Wires every editing control. It is called only when a step count arrived in the intent.
     */
    private void setListener() {
        // Single choice: the position is stored in borgIndex, every check flag is rewritten so
        // exactly one row is checked, then the whole list redraws.
        walkBackAdapter.setOnItemClickListener(position -> {
            borgIndex = position;
            for (int i = 0; i < backRespList.size(); i++) {
                if (i == position) {
                    backRespList.get(i).check = true;
                } else {
                    backRespList.get(i).check = false;
                }
            }
            walkBackAdapter.notifyDataSetChanged();
        });
        //提交
        btnPost.setOnClickListener(v -> {
            post();
        });
        rl1.setOnClickListener(v -> {
            new Dialog6MWTParam(WalkResultActivity.this, 1).show();


        });
        rl2.setOnClickListener(v -> {
            new Dialog6MWTParam(WalkResultActivity.this, 2).show();


        });
        rl3.setOnClickListener(v -> {
            new Dialog6MWTParam(WalkResultActivity.this, 3).show();

        });
        rl4.setOnClickListener(v -> {
            new Dialog6MWTParam(WalkResultActivity.this, 4).show();

        });
        // finish_advance and has_break start false and are always sent as booleans, even if these
        // rows are never tapped.
        ll_finish_advance_yes.setOnClickListener(v -> {
            finish_advance = true;
            iv_finish_advance_yes.setImageResource(R.mipmap.ic_radio_checked);
            iv_finish_advance_no.setImageResource(R.mipmap.checkbos_uncheck);

        });
        ll_finish_advance_no.setOnClickListener(v -> {
            finish_advance = false;
            iv_finish_advance_yes.setImageResource(R.mipmap.checkbos_uncheck);
            iv_finish_advance_no.setImageResource(R.mipmap.ic_radio_checked);


        });
        ll_has_break_yes.setOnClickListener(v -> {
            has_break = true;
            iv_has_break_yes.setImageResource(R.mipmap.ic_radio_checked);
            iv_has_break_no.setImageResource(R.mipmap.checkbos_uncheck);


        });
        ll_has_break_no.setOnClickListener(v -> {
            has_break = false;
            iv_has_break_yes.setImageResource(R.mipmap.checkbos_uncheck);
            iv_has_break_no.setImageResource(R.mipmap.ic_radio_checked);

        });
        // Each level row sets whoLevel and repaints all four icons, so only the chosen one looks
        // checked.
        llLevel1.setOnClickListener(v -> {
            whoLevel = 1;
            ivLevel1.setImageResource(R.mipmap.ic_radio_checked);
            ivLevel2.setImageResource(R.mipmap.checkbos_uncheck);
            ivLevel3.setImageResource(R.mipmap.checkbos_uncheck);
            ivLevel4.setImageResource(R.mipmap.checkbos_uncheck);

        });
        llLevel2.setOnClickListener(v -> {
            whoLevel = 2;
            ivLevel1.setImageResource(R.mipmap.checkbos_uncheck);
            ivLevel2.setImageResource(R.mipmap.ic_radio_checked);
            ivLevel3.setImageResource(R.mipmap.checkbos_uncheck);
            ivLevel4.setImageResource(R.mipmap.checkbos_uncheck);

        });
        llLevel3.setOnClickListener(v -> {
            whoLevel = 3;
            ivLevel1.setImageResource(R.mipmap.checkbos_uncheck);
            ivLevel2.setImageResource(R.mipmap.checkbos_uncheck);
            ivLevel3.setImageResource(R.mipmap.ic_radio_checked);
            ivLevel4.setImageResource(R.mipmap.checkbos_uncheck);

        });
        llLevel4.setOnClickListener(v -> {
            whoLevel = 4;
            ivLevel1.setImageResource(R.mipmap.checkbos_uncheck);
            ivLevel2.setImageResource(R.mipmap.checkbos_uncheck);
            ivLevel3.setImageResource(R.mipmap.checkbos_uncheck);
            ivLevel4.setImageResource(R.mipmap.ic_radio_checked);

        });
        // Both step rows open the same dialog, seeded from the current text. The step text always
        // comes from an int, and parseDouble accepts both "400" and "400.5". Edited values return
        // through modifyWalk.
        llStepNum.setOnClickListener(v -> {
            new DialogModifyWalk(getMContext(), Integer.parseInt(tvStepNum.getText().toString().trim()), Double.parseDouble(tvStepDistance.getText().toString().trim())).show();
        });
        llStepDistance.setOnClickListener(v -> {
            new DialogModifyWalk(getMContext(), Integer.parseInt(tvStepNum.getText().toString().trim()), Double.parseDouble(tvStepDistance.getText().toString().trim())).show();

        });
    }

    /**
     * Checks each entered vital against its range and stops at the first failure with a toast. -1
     * means not entered and skips the check: a heart rate of 35 shows "心率输入范围40-150" and nothing
     * is sent.
     */
    private void post() {
        if (heartRate != -1) {
            if (heartRate < 40 || heartRate > 150) {
                Toast.makeText(this, "心率输入范围40-150", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (pressureHigh != -1) {


            // High and low pressure share the same 50 to 200 range.
            if (pressureHigh < 50 || pressureHigh > 200) {
                Toast.makeText(this, "高压压输入范围50-200", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (pressureLow != -1) {

            if (pressureLow < 50 || pressureLow > 200) {
                Toast.makeText(this, "低压输入范围50-200", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (breath != -1) {

            if (breath < 10 || breath > 120) {
                Toast.makeText(this, "呼吸输入范围10-120", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (oxygen_saturation != -1) {

            if (oxygen_saturation < 10 || oxygen_saturation > 100) {
                Toast.makeText(this, "血氧饱和度输入范围10-100", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (borgIndex == -1) {
            Toast.makeText(this, "请选择Brog呼吸困难评分", Toast.LENGTH_SHORT).show();
            return;
        }
        // The profile only gates the request; no field of mUserInfo is put into the JSON.
        if (mUserInfo != null) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("step_number", stepNum);
            // Distance is read back from the text view, so an edit made through modifyWalk is
            // sent. step_number comes from stepNum, which modifyWalk also updates.
            jsonObject.addProperty("step_distance", Double.parseDouble(tvStepDistance.getText().toString()));
            jsonObject.addProperty("who_level", whoLevel);
            // Sends the selected option's index string parsed as a number, not its list position.
            jsonObject.addProperty("borg_level", Double.parseDouble(backRespList.get(borgIndex).index));
            // Vitals still at -1 are left out of the JSON rather than sent as placeholders.
            if (heartRate != 0 && heartRate != -1) {
                jsonObject.addProperty("heart_rate", heartRate);

            }
            if (pressureHigh != 0 && pressureHigh != -1) {

                jsonObject.addProperty("high_blood_pressure", pressureHigh);
            }
            if (pressureLow != 0 && pressureLow != -1) {

                jsonObject.addProperty("low_blood_pressure", pressureLow);
            }
            if (breath != 0 && breath != -1) {

                jsonObject.addProperty("breath", breath);
            }
            if (oxygen_saturation != 0 && oxygen_saturation != -1) {

                jsonObject.addProperty("blood_oxygen", oxygen_saturation);
            }
            jsonObject.addProperty("is_end_early", finish_advance);
            jsonObject.addProperty("is_bait", has_break);
            // Only code 200 shows success and closes the screen. Other codes keep the screen open
            // with no message, and a failed request shows the upload-failed toast.
            Disposable disposable = ApiRepository.INSTANCE.addUser6MWTInfo(jsonObject.toString()).subscribe(obj -> {
                Log.i("xxx addUser6MWTInfo", gson.toJson(obj));
                if (obj.has("code")) {
                    if (obj.get("code").getAsInt() == 200) {
                        Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                }
            }, throwable -> {
                throwable.printStackTrace();
                XToast.error(this, "上传失败,请检查网络重试");

            });
            this.disposable.add(disposable);

        } else {
            XToast.error(this, "用户信息为空");
        }
    }

    /**
     * Pairs each respiration_level text with the respiration_index entry at the same position, so
     * the index array must be at least as long. The first option is pre-checked to match borgIndex
     * starting at 0, then the user profile is requested.
     */
    private void initData() {
        String[] levels = getResources().getStringArray(R.array.respiration_level);
        String[] index = getResources().getStringArray(R.array.respiration_index);
        for (int i = 0; i < levels.length; i++) {
            WalkBackResp walkBackResp = new WalkBackResp();
            walkBackResp.index = index[i];
            walkBackResp.content = levels[i];
            if (i == 0) {
                walkBackResp.check = true;
            }
            backRespList.add(walkBackResp);
        }
        walkBackAdapter = new WalkBackAdapter(this, backRespList);
        recyclerWalk.setAdapter(walkBackAdapter);

        // Converts the response object into UserInfo through a JSON round trip. It is stored only
        // for the null check in post.
        Disposable disposable = ApiRepository.INSTANCE.getUserInfo(1).subscribe(obj -> {
            Gson gson = new Gson();
            mUserInfo = gson.fromJson(gson.toJson(obj), UserInfo.class);

        }, throwable -> {
            // The network toast appears only when the device is offline. Any other failure is only
            // logged.
            if (!JavaUtils.isNetworkConnected(getApplication())) {
                XToast.error(getApplication(), "网络好像有问题，请检查您的网络");
            }
            throwable.printStackTrace();
        });
        this.disposable.add(disposable);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_walk_result;
    }

    @Override
    protected void onDestroy() {
        // Clearing drops pending subscriptions, so a late response cannot update views or call
        // finish on a destroyed activity.
        disposable.clear();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it writes views. It stores the dialog's value in the field
     * that post validates, shows it with a unit, and ignores unknown types.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void set6mwtEvent(Set6mwtEvent event) {
        switch (event.getType()) {

            case 1:
                heartRate = event.getHeart_rate();
                tv_heart_rate_value.setText(event.getHeart_rate() + " 次/分");

                break;
            case 2:
                pressureHigh = event.getPressureHigh();
                pressureLow = event.getPressureLow();
                tv_pressure_value.setText("高压" + event.getPressureHigh() + "/低压" + event.getPressureLow() + "mmHg");

                break;
            case 3:
                breath = event.getBreath();
                tv_breath_value.setText(event.getBreath() + " 次/分");
                break;
            case 4:
                oxygen_saturation = event.getOxygenSaturation();
                tv_oxygen_saturation_value.setText(event.getOxygenSaturation() + " %");
                break;
        }
    }

    /**
     * Updates stepNum and both texts. The distance text is what post reads, so after this the
     * distance no longer has to equal half the steps.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyWalk(ModifyWalkEvent event) {
        stepNum = event.getStepNum();
        tvStepNum.setText(String.valueOf(event.getStepNum()));
        tvStepDistance.setText(String.valueOf(event.getStepDistance()));
    }

    @Override
    public void onBackPressed() {
        // showTips() finishes directly or asks for confirmation first
        showTips();
    }
}
