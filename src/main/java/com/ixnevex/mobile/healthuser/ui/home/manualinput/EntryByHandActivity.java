/*
 * Lets the user enter one health reading by hand and uploads it. The reading is one of blood
 * pressure with an optional heart rate, sleep duration, blood glucose with a meal condition, heart
 * rate, body temperature or blood oxygen, chosen by the "type" intent extra. setView reads that
 * extra, shows the matching input block and builds a time picker, and setListener sends the save
 * tap to the matching post method. Each post method validates its fields, sends the reading
 * through ApiRepository and, on success, shows a toast, usually posts an UpdateChartEvent, and
 * then either finishes or opens a tip dialog for a worrying value. Those dialogs report back
 * through post, which may load the doctor list and open a chat or doctor screen. Upload
 * subscriptions are held in one CompositeDisposable that onDestroy clears.
 */
package com.ixnevex.mobile.healthuser.ui.home.manualinput;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.huawei.hiresearch.common.utli.ToastUtils;
import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.adapter.SugerConditAdapter;
import com.ixnevex.mobile.healthuser.app.BaseActivity;
import com.ixnevex.mobile.healthuser.bean.DoctorInfo;
import com.ixnevex.mobile.healthuser.bean.message.DialogInfo;
import com.ixnevex.mobile.healthuser.db.SPEditor;
import com.ixnevex.mobile.healthuser.event.ChangeTabEvent;
import com.ixnevex.mobile.healthuser.event.home.UpdateChartEvent;
import com.ixnevex.mobile.healthuser.network.ApiRepository;
import com.ixnevex.mobile.healthuser.pojo.UpSleepResp;
import com.ixnevex.mobile.healthuser.pojo.UpSugerResp;
import com.ixnevex.mobile.healthuser.ui.chat.ChatActivity;
import com.ixnevex.mobile.healthuser.ui.data.SugerConditData;
import com.ixnevex.mobile.healthuser.ui.mine.binddoctor.MyDoctorListActivity;
import com.ixnevex.mobile.healthuser.utils.JavaUtils;
import com.ixnevex.mobile.healthuser.utils.SharePUtils;
import com.ixnevex.mobile.healthuser.utils.UtilHelper;
import com.ixnevex.mobile.healthuser.view.dialog.DialogInputTip;
import com.ixnevex.mobile.healthuser.view.dialog.DialogInputTipOxygen;
import com.ixnevex.mobile.healthuser.view.dialog.DialogInputTipTemperature;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.bravanex.android.views.toast.XToast;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the callbacks of the three tip dialogs, so a dialog opened after an upload can call
 * back into this activity through post(int) below.
 */
public class EntryByHandActivity extends BaseActivity implements DialogInputTip.Callback, DialogInputTipTemperature.Callback, DialogInputTipOxygen.Callback {

    /**
     * Input blocks, one per reading kind plus the meal-condition block for sugar; setView makes
     * the blocks for the current type visible and hides the others it lists.
     */
    private LinearLayout mLinearPressure, mLinearSleep, mLinearSuger, mLinearSugerCondit, mLinearTemperature, mLinearOxygen, mLinearHeartRate;
    private ImageView mIvBack;
    private TextView mTvMeaTime, mTvTitle, mTvResultTitle;
    private EditText mEtSousuoya, mEtShuzhangya, mEtXinLv, mEtHeartRate;
    private EditText mEtHour, mEtMinite;
    private EditText mEtSuger, mEtTemperature;
    private EditText mEtOxygen;
    private ImageView mIvOxygenReduce, mIvOxygenAdd;

    private RadioGroup mRadioUse;
    private Button mBtnSave;
    private LinearLayout ll_measure_time;
    private Gson gson = new Gson();
    /**
     * Reading kind from the "type" intent extra; it picks the title, the layout, the picker
     * columns, the measure-time format and the post method. The extra must be present, since a
     * switch on a null String throws NullPointerException.
     */
    private String type;
    /**
     * Read once in setView from SPEditor under "user_code"; only postSleep sends it.
     */
    private String userCode;
    /**
     * Built by initTimePicker during setView; the measure-time click listener checks it for null
     * before showing it.
     */
    private TimePickerView timePickerView;
    private SugerConditAdapter conditAdapter;
    private GridView gridView;
    /**
     * Meal-condition rows for the grid, created only for the sugar type; each row's check flag is
     * set by the grid listener and read by postSugar.
     */
    private List<SugerConditData> strings;
    /**
     * Parallel to stringType: index i pairs a display label with its type code, so both arrays
     * must keep the same length and order.
     */
    private String[] stringItem = new String[]{"清晨空腹", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "凌晨"};
    private String[] stringType = new String[]{"morning_empty", "af_breakfast", "ante_prandium", "after_lunch", "before_dinner", "after_dinner", "wee_hours"};
    /**
     * Pattern of the measure-time text for every type except a picked sleep date; the post methods
     * parse that text with a local formatter of the same pattern.
     */
    private SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Date-only pattern written into the measure-time text when a sleep date is picked.
     */
    private SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Mirrors the drug radio group and is sent by postSugar as is_eat, 1 when true and 0
     * otherwise.
     */
    private boolean isUseDrug = false;
    /**
     * Holds the upload subscriptions so onDestroy can dispose them together.
     */
    private CompositeDisposable composite = new CompositeDisposable();

    /**
     * Finds every view by id, then configures and wires them through setView and setListener.
     */
    @Override
    protected void onCreateProxy(@Nullable Bundle savedInstanceState) {
        super.onCreateProxy(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.tollbar_hand_result);
        JavaUtils.initToolbarNoView(toolbar, this);
        //控件
        mTvTitle = findViewById(R.id.toolbar_title);
        mIvBack = findViewById(R.id.toolbar_back);
        mTvMeaTime = findViewById(R.id.measure_time);
        ll_measure_time = findViewById(R.id.ll_measure_time);

        //血压
        mLinearPressure = findViewById(R.id.linear_pressure);
        mEtSousuoya = findViewById(R.id.sousuoya);
        mEtShuzhangya = findViewById(R.id.shuzhangya);
        mEtXinLv = findViewById(R.id.xinlv);

        //心率
        mLinearHeartRate = findViewById(R.id.linear_heart_rate);
        mEtHeartRate = findViewById(R.id.heart_rate_et);

        //睡眠
        mLinearSleep = findViewById(R.id.linear_sleep);
        mEtHour = findViewById(R.id.edit_hour);
        mEtMinite = findViewById(R.id.edit_minite);

        //血糖
        mLinearSuger = findViewById(R.id.linear_sugar);
        mEtSuger = findViewById(R.id.edit_suger);
        mLinearSugerCondit = findViewById(R.id.linear_suger_condit);
        mRadioUse = findViewById(R.id.radio_use_drug);

        gridView = findViewById(R.id.gradView);

        mLinearTemperature = findViewById(R.id.linear_temperature);
        mEtTemperature = findViewById(R.id.temperature_et);

        //血氧
        mLinearOxygen = findViewById(R.id.linear_oxygen);
        mEtOxygen = findViewById(R.id.et_oxygen);
        mIvOxygenReduce = findViewById(R.id.iv_oxygen_reduce);
        mIvOxygenAdd = findViewById(R.id.iv_oxygen_add);


        mTvResultTitle = findViewById(R.id.tv_result_title);

        //按钮
        mBtnSave = findViewById(R.id.btn_save);
        // setView must run before setListener, because setListener reads type and, for sugar,
        // conditAdapter, both of which setView fills in.
        setView();
        setListener();

    }


    /**
     * Configures the screen for type in two passes: the first switch sets the title, the second
     * shows the matching input block and builds the picker. Sleep has no title case, so it gets
     * the default title.
     */
    private void setView() {
        userCode = new SPEditor(this).getString("user_code");
        type = getIntent().getStringExtra("type");
        //根据类型显示输入的时候,并设置标题
        switch (type) {
            case "pressure":
                //输入的是血压
                mTvTitle.setText("输入血压");
                break;
            case "sugar":
                mTvTitle.setText("输入血糖");
                break;
            case "heartRate":
                mTvTitle.setText("输入心率");
                break;
            case "temperature":
                mTvTitle.setText("输入体温");
                break;
            case "oxygen":
                mTvTitle.setText("输入血氧");
                break;
            default:
                mTvTitle.setText("手动录入");
        }
        //默认的测量时间
        mTvMeaTime.setText(dateFormat1.format(new Date()));
        //根据传入的类型,显示不同的布局
        switch (type) {
            // Any unrecognized type falls into the blood pressure layout, matching the save
            // listener, which also sends unknown types to postBlood.
            case "pressure":
            default:
                //输入的是血压
                mLinearPressure.setVisibility(View.VISIBLE);
                mLinearSleep.setVisibility(View.GONE);
                mLinearSuger.setVisibility(View.GONE);
                mLinearSugerCondit.setVisibility(View.GONE);
                mLinearTemperature.setVisibility(View.GONE);
                mLinearOxygen.setVisibility(View.GONE);
                //显示月日时分
                initTimePicker(new boolean[]{false, true, true, true, true, false});
                break;
            case "sleep":
                //输入的是睡眠时间
                mLinearSleep.setVisibility(View.VISIBLE);
                mLinearSuger.setVisibility(View.GONE);
                mLinearSugerCondit.setVisibility(View.GONE);
                mLinearPressure.setVisibility(View.GONE);
                mLinearTemperature.setVisibility(View.GONE);
                mLinearOxygen.setVisibility(View.GONE);
                mTvResultTitle.setText("睡眠时间");
                // Only month and day columns, matching the date-only text onTimeSelect writes for
                // sleep.
                initTimePicker(new boolean[]{false, true, true, false, false, false});
                break;
            case "heartRate":
                //输入的是心率
                mLinearHeartRate.setVisibility(View.VISIBLE);
                mLinearPressure.setVisibility(View.GONE);
                mLinearSleep.setVisibility(View.GONE);
                mLinearSuger.setVisibility(View.GONE);
                mLinearSugerCondit.setVisibility(View.GONE);
                mLinearTemperature.setVisibility(View.GONE);
                mLinearOxygen.setVisibility(View.GONE);
                initTimePicker(new boolean[]{false, true, true, true, true, false});
                break;
            case "sugar":
                mLinearSuger.setVisibility(View.VISIBLE);
                mLinearSugerCondit.setVisibility(View.VISIBLE);
                mLinearSleep.setVisibility(View.GONE);
                mLinearPressure.setVisibility(View.GONE);
                mLinearTemperature.setVisibility(View.GONE);
                mLinearOxygen.setVisibility(View.GONE);

                // Index i joins stringItem[i] with stringType[i], so row 1 carries "早餐后" together
                // with "af_breakfast".
                strings = new ArrayList<SugerConditData>();
                for (int i = 0; i < stringItem.length; i++) {
                    strings.add(new SugerConditData(stringItem[i], stringType[i]));
                }
                conditAdapter = new SugerConditAdapter(strings);
                gridView.setAdapter(conditAdapter);
                //显示月日时分
                initTimePicker(new boolean[]{false, true, true, true, true, false});
                break;
            case "temperature":
                mLinearTemperature.setVisibility(View.VISIBLE);
                mLinearPressure.setVisibility(View.GONE);
                mLinearSleep.setVisibility(View.GONE);
                mLinearSuger.setVisibility(View.GONE);
                mLinearSugerCondit.setVisibility(View.GONE);
                mLinearOxygen.setVisibility(View.GONE);
                //显示月日时分
                initTimePicker(new boolean[]{false, true, true, true, true, false});
                break;
            case "oxygen":
                mLinearOxygen.setVisibility(View.VISIBLE);
                mLinearTemperature.setVisibility(View.GONE);
                mLinearPressure.setVisibility(View.GONE);
                mLinearSleep.setVisibility(View.GONE);
                mLinearSuger.setVisibility(View.GONE);
                mLinearSugerCondit.setVisibility(View.GONE);
                //显示月日时分
                initTimePicker(new boolean[]{false, true, true, true, true, false});
                break;
        }
    }

    /**
     * Wires the back button, drug radio group, condition grid, measure-time row, save button and
     * the two oxygen step buttons; the grid part depends on setView having built conditAdapter.
     */
    private void setListener() {
        mIvBack.setOnClickListener(view -> finish());
        mRadioUse.setOnCheckedChangeListener((radioGroup, i) -> {
            // Any checked id other than radio_used, including a cleared group, sets the flag to
            // false.
            if (i == R.id.radio_used) {
                isUseDrug = true;
            } else {
                isUseDrug = false;
            }
        });
        // The adapter exists only for the sugar type, so this guard keeps the other types from
        // dereferencing a null conditAdapter.
        if (type.equals("sugar")) {
            conditAdapter.setOnItemChildListener(position -> {
                // Checking the tapped row and unchecking all others keeps at most one condition
                // selected; postSugar stops at the first checked row it finds.
                for (int i = 0; i < strings.size(); i++) {
                    if (i == position) {
                        strings.get(i).setCheck(true);
                    } else {
                        strings.get(i).setCheck(false);
                    }
                }
                // notifyDataSetChanged redraws the grid so the new check marks show.
                conditAdapter.notifyDataSetChanged();
            });
        }
        ll_measure_time.setOnClickListener(view -> {
            if (timePickerView != null) {
                // The soft keyboard left by an edit field is closed before the picker opens.
                hideKeyboard(ll_measure_time);
                timePickerView.show();
            }
        });

        mBtnSave.setOnClickListener(view -> {
            try {

                // A false result from UtilHelper.isFastClick drops the tap before any validation
                // or upload starts.
                if (!UtilHelper.isFastClick()) {
                    return;
                }
                // Routing mirrors setView: the same type string picks the post method, and unknown
                // types go to postBlood.
                switch (type) {
                    case "pressure":
                    default:
                        //输入的是血压
                        postBlood();
                        break;
                    case "sleep":
                        //输入的是睡眠时间
                        postSleep();
                        break;
                    case "sugar":
                        postSugar();
                        break;
                    case "heartRate":
                        //输入的是心率
                        postHeartRate();
                        break;
                    case "temperature":
                        //输入的是体温
                        postTemperature();
                        break;
                    case "oxygen":
                        //输入的是血氧
                        postOxygen();
                        break;
                }
            } catch (ParseException e) {
                // A ParseException comes from reading the measure time.
                e.printStackTrace();
            } catch (NumberFormatException e) {
                // A NumberFormatException comes from a value field that does not hold a number.
                XToast.error(this, "输入格式有误");
            }
        });
        mIvOxygenReduce.setOnClickListener(view -> {
            // Empty or decimal text is ignored. The buttons keep the value within 0 to 100.
            int num;
            try {
                num = Integer.parseInt(mEtOxygen.getText().toString().trim());
            } catch (NumberFormatException e) {
                return;
            }
            // From 0 the value would become -1, so a toast shows and the field keeps 0.
            num -= 1;
            if (num < 0) {
                ToastUtils.toast(getMContext(), "血氧饱和度不能小于0");
                return;
            }
            mEtOxygen.setText(String.valueOf(num));
        });
        mIvOxygenAdd.setOnClickListener(view -> {
            int num;
            try {
                num = Integer.parseInt(mEtOxygen.getText().toString().trim());
            } catch (NumberFormatException e) {
                return;
            }
            // From 100 the value would become 101, so a toast shows and the field keeps 100.
            num += 1;
            if (num > 100) {
                ToastUtils.toast(getMContext(), "血氧饱和度不能大于100");
                return;
            }
            mEtOxygen.setText(String.valueOf(num));
        });
    }

    /**
     * Pointer capture changes need no handling on this screen.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Hides the soft keyboard for the window that holds v; when no InputMethodManager is returned
     * nothing happens.
     */
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Validates the time and both pressures, then uploads the optional heart rate first and the
     * blood pressure second, chaining them so the pressure request starts only after the heart
     * rate step emits.
     */
    private void postBlood() throws ParseException {
        String date = mTvMeaTime.getText().toString().trim();
        String shousuoya = mEtSousuoya.getText().toString().trim();
        String shuzhangya = mEtShuzhangya.getText().toString().trim();
        // Empty checks come before the range checks so Float.parseFloat never sees empty text;
        // other non-numeric text throws NumberFormatException, which the save listener turns into
        // a format toast.
        if (TextUtils.isEmpty(date)) {
            XToast.error(this, "测量时间不能为空");
            return;
        }
        if (TextUtils.isEmpty(shousuoya)) {
            XToast.error(this, "收缩压不能为空");
            return;
        }
        if (TextUtils.isEmpty(shuzhangya)) {
            XToast.error(this, "舒张压不能为空");
            return;
        }
        // Both bounds are inclusive: 50 and 200 pass, while 49 and 201 are rejected with a toast
        // and nothing is uploaded.
        if (Float.parseFloat(shousuoya) < 50 || Float.parseFloat(shousuoya) > 200) {
            Toast.makeText(this, "收缩压输入范围为50-200", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Float.parseFloat(shuzhangya) < 50 || Float.parseFloat(shuzhangya) > 200) {
            Toast.makeText(this, "舒张压输入范围为50-200", Toast.LENGTH_SHORT).show();
            return;
        }

        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // getTime is in milliseconds, so dividing by 1000 gives census_time in whole seconds; the
        // text is in the pattern setView and onTimeSelect write for this type.
        long testTime = dateFormat1.parse(date).getTime() / 1000;

        // Without a heart rate the blood pressure is uploaded alone.
        Observable<JsonObject> heartUpload = Observable.just(new JsonObject());
        // The heart rate text is parsed as an int, so "72.5" throws NumberFormatException before
        // any request is made, and this field has no range check.
        if (!TextUtils.isEmpty(mEtXinLv.getText())) {
            String heart = mEtXinLv.getText().toString().trim();
            JsonObject object = new JsonObject();
            object.addProperty("heart_rate", Integer.parseInt(heart));
            object.addProperty("type", 0);
            object.addProperty("device_id", 0);
            object.addProperty("motion_type", 1);
            object.addProperty("census_time", testTime);
            heartUpload = ApiRepository.INSTANCE.addHeartrateInfo(object.toString());
        }
        // The pressure body is built and sent inside the first subscriber, so it runs only after
        // the heart rate step emits; if the heart rate request errors, the error is printed and
        // the pressure is not sent.
        Disposable disposable = heartUpload
                    .subscribe(s -> {
                        // This chart event of type 0 is posted even when only the empty
                        // placeholder object was emitted.
                        UpdateChartEvent event = new UpdateChartEvent();
                        event.setType(0);
                        EventBus.getDefault().post(event);
                                Log.i("xxx addHeartrateInfo", gson.toJson(s));
                                JsonObject object1 = new JsonObject();
                                // The pressures are parsed again, as doubles, from the same text
                                // that passed the float range check.
                                object1.addProperty("systolic", Double.parseDouble(shousuoya));
                                object1.addProperty("diastolic", Double.parseDouble(shuzhangya));
                                object1.addProperty("type", 0);
                                object1.addProperty("device_id", 0);
                                object1.addProperty("motion_type", 1);
                                object1.addProperty("census_time", testTime);
                                // The inner subscription is added to composite as well, so
                                // onDestroy disposes it if it is still pending.
                                Disposable disposable1 = ApiRepository.INSTANCE.addBloodpressInfo(object1.toString())
                                        .subscribe(s2 -> {
                                            Toast.makeText(EntryByHandActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                            UpdateChartEvent event1 = new UpdateChartEvent();
                                            event1.setType(2);
                                            EventBus.getDefault().post(event1);
                                            Log.i("xxx addBloodpressInfo", gson.toJson(s2));
                                            // Only systolic pressure picks the dialog level: 135
                                            // gives level 0, 145 level 1, 165 level 2 and 185
                                            // level 3, all with kind 2, while 120 closes the
                                            // screen; a dialog's choice arrives in post.
                                            Float num = Float.parseFloat(shousuoya);
                                            if (num >= 130 && num <= 139) {
                                                //轻度高血压
                                                new DialogInputTip(this, EntryByHandActivity.this, 2, 0).show();
                                            } else if (num >= 140 && num <= 159) {
                                                //中度高血压
                                                new DialogInputTip(this, EntryByHandActivity.this, 2, 1).show();
                                            } else if (num >= 160 && num <= 179) {
                                                //重度高血压
                                                new DialogInputTip(this, EntryByHandActivity.this, 2, 2).show();
                                            } else if (num >= 180) {
                                                //危及生命
                                                new DialogInputTip(this, EntryByHandActivity.this, 2, 3).show();
                                            } else {
                                                finish();
                                            }
                                        }, throwable -> {
                                            throwable.printStackTrace();
                                        });
                                composite.add(disposable1);
                            }, throwable -> {
                                throwable.printStackTrace();
                            }
                    );
        composite.add(disposable);
    }

    /**
     * Sends the measure text as is, with no parsing, and the typed hours and minutes joined by a
     * colon, so 7 and 30 become "7:30"; neither field is range checked. It posts no chart event
     * and finishes on success.
     */
    private void postSleep() {
        String date = mTvMeaTime.getText().toString().trim();
        String hour = mEtHour.getText().toString().trim();
        String minute = mEtMinite.getText().toString().trim();
        if (TextUtils.isEmpty(date)) {
            XToast.error(this, "测量时间不能为空");
            return;
        }
        if (TextUtils.isEmpty(hour) || TextUtils.isEmpty(minute)) {
            XToast.error(this, "睡眠时间不能为空");
            return;
        }
        // The sleep record is an UpSleepResp object filled by setters, while every other reading
        // here is sent as a JSON string.
        UpSleepResp resp = new UpSleepResp();
        resp.setUserCode(userCode);
        resp.setTestTime(date);//测量时间
        // This second time field gets the moment of the upload in the full pattern, while
        // setTestTime keeps the chosen text.
        resp.set_test_time(dateFormat1.format(new Date()));
        resp.setDuration(hour + ":" + minute);
        Disposable disposable = ApiRepository.INSTANCE.uploadSleepByHand(resp)
                .subscribe(responseBody -> {
                    Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                    finish();
                }, throwable -> {
                    // Upload errors are only printed; the screen stays open so the user can tap
                    // save again.
                    throwable.printStackTrace();
                });
        composite.add(disposable);
    }

    /**
     * Validates the time, the glucose value and the meal condition, then uploads one glucose
     * record and picks a follow-up from the value and the condition code.
     */
    private void postSugar() throws ParseException {
        String date = mTvMeaTime.getText().toString().trim();
        String suger = mEtSuger.getText().toString().trim();
        if (TextUtils.isEmpty(date)) {
            XToast.error(this, "测量时间不能为空");
            return;
        }
        if (TextUtils.isEmpty(suger)) {
            XToast.error(this, "测量结果不能为空");
            return;
        }
        // Both bounds are inclusive: 1 and 15 pass, while 0.5 and 15.5 are rejected before any
        // request.
        if (Float.parseFloat(suger) < 1 || Float.parseFloat(suger) > 15) {
            Toast.makeText(this, "血糖输入范围为1-15", Toast.LENGTH_SHORT).show();
            return;
        }
        UpSugerResp resp = new UpSugerResp();
        String condit = "";
        int maCheck = 0;
        // Scans for the first checked row; its label shows a condition was chosen and its type
        // code becomes check_type, for example "after_lunch" gives 5. "ante_prandium" has no case,
        // so it keeps 0.
        for (SugerConditData sugerConditData : strings) {
            if (sugerConditData.isCheck()) {
                condit = sugerConditData.getTitle();
                switch (sugerConditData.getType()) {
                    case "morning_empty":
                        maCheck = 1;
                        break;
                    case "before_dinner":
                        maCheck = 2;
                        break;
                    case "wee_hours":
                        maCheck = 3;
                        break;
                    case "af_breakfast":
                        maCheck = 4;
                        break;
                    case "after_lunch":
                        maCheck = 5;
                        break;
                    case "after_dinner":
                        maCheck = 6;
                        break;
                }
                break;
            }
        }
        // An empty label means no row was checked, so nothing is sent.
        if (TextUtils.isEmpty(condit)) {
            XToast.error(this, "测量条件不能为空");
            return;
        }
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Milliseconds divided by 1000 give census_time in seconds, as in postBlood.
        long testTime = dateFormat1.parse(date).getTime();
        testTime = testTime / 1000;
        JsonObject object = new JsonObject();
        object.addProperty("blood_glucose", Double.parseDouble(suger));
        object.addProperty("check_type", maCheck);
        object.addProperty("type", 0);
        object.addProperty("device_id", 0);
        object.addProperty("motion_type", 1);
        object.addProperty("census_time", testTime);
        object.addProperty("is_eat", isUseDrug ? 1 : 0);
        // Effectively final copy of maCheck so the success lambda can read it.
        int finalMaCheck1 = maCheck;
        Disposable disposable = ApiRepository.INSTANCE.addBloodglucoseInfo(object.toString())
                .subscribe(responseBody -> {
                    Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                    Log.i("xxx addBloodglucoseInfo", gson.toJson(responseBody));
                    UpdateChartEvent event = new UpdateChartEvent();
                    // Chart event types used in this class: 0 after heart rate, 1 after glucose, 2
                    // after blood pressure, 3 after temperature and 4 after oxygen.
                    event.setType(1);
                    EventBus.getDefault().post(event);
                    // sugar_num is a Float; the 6.1 bound is compared as a float, so an entry of
                    // 6.1 takes the mild branch. An entry of 3.9 widens to about 3.9000001 and
                    // lands in the "normal" branch,
                    // while 11.1 becomes about 11.1000004 and counts as at least 11.1.
                    Float sugar_num = Float.parseFloat(suger);
                    // Only code 1, morning_empty, uses the fasting thresholds: 3.0 opens level 4,
                    // 5.0 finishes, 7.0 opens level 5 and 12.0 opens level 6. Every other code,
                    // including 0, takes the post-meal branch, where 8.0 finishes and 12.0 opens
                    // level 5.
                    if (finalMaCheck1 == 1) {
                        //空腹
                        if (sugar_num < 3.9) {
                            //低血糖
                            new DialogInputTip(this, EntryByHandActivity.this, 1, 4).show();
                        } else if (sugar_num > 3.9 && sugar_num < 6.1f) {
                            //正常
                            finish();
                        } else if (sugar_num >= 6.1f && sugar_num < 11.1) {
                            //轻度
                            new DialogInputTip(this, EntryByHandActivity.this, 1, 5).show();
                        } else if (sugar_num >= 11.1) {
                            //重度
                            new DialogInputTip(this, EntryByHandActivity.this, 1, 6).show();
                        } else {
                            finish();
                        }
                    } else {
                        //餐后血糖
                        if (sugar_num > 6.7) {
                            //高血糖
                            if (sugar_num < 11.1) {
                                //正常
                                finish();
                            } else {
                                // Post-meal values from 11.1 up reach here and open the same
                                // level-5 tip as a mild fasting reading.
                                new DialogInputTip(this, EntryByHandActivity.this, 1, 5).show();
                            }
                        } else {
                            // Post-meal values below 6.7, such as 5.0, finish without a dialog.
                            finish();
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
        composite.add(disposable);
    }

    /**
     * Checks 20 to 260 inclusive with Float.parseFloat, so "72.5" passes; heart_rate is then sent
     * as the trimmed text, a JSON string, while postBlood sends it as an int. Success always
     * finishes with no dialog.
     */
    private void postHeartRate() throws ParseException {
        String date = mTvMeaTime.getText().toString().trim();
        String heartRate = mEtHeartRate.getText().toString().trim();
        if (TextUtils.isEmpty(date)) {
            XToast.error(this, "测量时间不能为空");
            return;
        }
        if (TextUtils.isEmpty(heartRate)) {
            XToast.error(this, "测量结果不能为空");
            return;
        }
        if (Float.parseFloat(heartRate) < 20 || Float.parseFloat(heartRate) > 260) {
            Toast.makeText(this, "输入范围为20-260", Toast.LENGTH_SHORT).show();
            return;
        }
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long testTime = dateFormat1.parse(date).getTime();
        testTime = testTime / 1000;
        JsonObject object = new JsonObject();
        object.addProperty("heart_rate", heartRate);
        object.addProperty("type", 0);
        object.addProperty("device_id", 0);
        object.addProperty("motion_type", 1);
        object.addProperty("census_time", testTime);
        Disposable disposable = ApiRepository.INSTANCE.addHeartrateInfo(object.toString())
                .subscribe(responseBody -> {
                    Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                    UpdateChartEvent event = new UpdateChartEvent();
                    event.setType(0);
                    EventBus.getDefault().post(event);
                    Log.i("xxx addHeartrateInfo", gson.toJson(responseBody));
                    finish();
                }, throwable -> {
                    throwable.printStackTrace();
                });
        composite.add(disposable);

    }

    private void postTemperature() throws ParseException {
        String date = mTvMeaTime.getText().toString().trim();
        String temperature = mEtTemperature.getText().toString().trim();
        if (TextUtils.isEmpty(date)) {
            XToast.error(this, "测量时间不能为空");
            return;
        }
        if (TextUtils.isEmpty(temperature)) {
            XToast.error(this, "测量结果不能为空");
            return;
        }
        // Both bounds are exclusive: 32 and 45 themselves are rejected, while 36.5 passes.
        if (Float.parseFloat(temperature) <= 32 || Float.parseFloat(temperature) >= 45) {
            Toast.makeText(this, "体温测量有误，请重新测量录入", Toast.LENGTH_SHORT).show();
            return;
        }
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long testTime = dateFormat1.parse(date).getTime();
        testTime = testTime / 1000;
        JsonObject object = new JsonObject();
        // temperature goes as the trimmed text, a JSON string, and this body has no motion_type.
        object.addProperty("temperature", temperature);
        object.addProperty("type", 0);
        object.addProperty("device_id", 0);
        object.addProperty("census_time", testTime);
        Disposable disposable = ApiRepository.INSTANCE.addTemperatureInfo(object.toString())
                .subscribe(responseBody -> {
                    Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                    UpdateChartEvent event = new UpdateChartEvent();
                    event.setType(3);
                    EventBus.getDefault().post(event);
                    Log.i("xxx addTemperatureInfo", gson.toJson(responseBody));
                    // 35 or lower opens the low tip (level 0), 37.2 or higher opens the high tip
                    // (level 1), and 36.5 finishes. An entry of exactly 37.2 becomes a float
                    // slightly above the double 37.2, so it counts as high.
                    Float num = Float.parseFloat(temperature);
                    if (num <= 35.0) {
                        //低体温
                        new DialogInputTipTemperature(this, EntryByHandActivity.this, 1, 0).show();
                    } else if (num >= 37.2) {
                        //高体温
                        new DialogInputTipTemperature(this, EntryByHandActivity.this, 1, 1).show();
                    } else {
                        finish();
                    }

                }, throwable -> {
                    throwable.printStackTrace();
                });
        composite.add(disposable);
    }

    /**
     * The value must be a whole number between 0 and 100, the same range the add and reduce
     * buttons keep.
     */
    private void postOxygen() throws ParseException {
        String date = mTvMeaTime.getText().toString().trim();
        String oxygen = mEtOxygen.getText().toString().trim();
        if (TextUtils.isEmpty(date)) {
            XToast.error(this, "测量时间不能为空");
            return;
        }
        if (TextUtils.isEmpty(oxygen)) {
            XToast.error(this, "血氧饱和度不能为空");
            return;
        }
        // Integer.parseInt rejects decimal text such as "95.5" with NumberFormatException, which
        // the save listener shows as a format toast.
        if (Integer.parseInt(oxygen) < 0 || Integer.parseInt(oxygen) > 100) {
            Toast.makeText(this, "血氧饱和度输入范围为0-100", Toast.LENGTH_SHORT).show();
            return;
        }
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long testTime = dateFormat1.parse(date).getTime();
        testTime = testTime / 1000;
        JsonObject object = new JsonObject();
        // blood_oxygen is sent as the trimmed text, a JSON string.
        object.addProperty("blood_oxygen", oxygen);
        object.addProperty("type", 0);
        object.addProperty("device_id", 0);
        object.addProperty("motion_type", 1);
        object.addProperty("census_time", testTime);
        Disposable disposable = ApiRepository.INSTANCE.addBloodoxygenInfo(object.toString())
                .subscribe(responseBody -> {
                    Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                    UpdateChartEvent event = new UpdateChartEvent();
                    event.setType(4);
                    EventBus.getDefault().post(event);
                    Log.i("xxx addBloodoxygenInfo", gson.toJson(responseBody));
                    // Exactly 90 opens the level-0 tip and anything below 90 opens the level-1
                    // tip. postOxygen has already checked for whole-number text from 0 to 100.
                    if (Integer.parseInt(oxygen) == 90) {
                        //轻度缺氧
                        new DialogInputTipOxygen(this, EntryByHandActivity.this, 1, 0).show();
                    } else if (Integer.parseInt(oxygen) < 90) {
                        //呼救
                        new DialogInputTipOxygen(this, EntryByHandActivity.this, 1, 1).show();
                    } else {
                        finish();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
        composite.add(disposable);
    }


    /**
     * Builds timePickerView with the given column flags; its selection callback writes the chosen
     * time back into the measure-time text.
     */
    private void initTimePicker(boolean[] boo) {
        SimpleDateFormat year = new SimpleDateFormat("yyyy");
        SimpleDateFormat month = new SimpleDateFormat("MM");
        SimpleDateFormat day = new SimpleDateFormat("dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, -2);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(new Date());

        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // A time later than now is refused with a toast and the old text stays, so a pick
                // one hour ahead changes nothing.
                if (date.getTime() > System.currentTimeMillis()) {
                    Toast.makeText(getMContext(), "时间填写错误，只能填写现在或之前的时间", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Sleep gets the date-only pattern, which postSleep sends without parsing; every
                // other type keeps the full pattern, which the other post methods parse.
                if (type.equals("sleep")) {
                    mTvMeaTime.setText(dateFormat2.format(date));
                } else if (type.equals("sugar")) {
                    mTvMeaTime.setText(dateFormat1.format(date));
                } else {
                    mTvMeaTime.setText(dateFormat1.format(date));
                }
            }
        })
                .setType(boo)
                .build();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_hand_entry;
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes every pending upload before the activity goes away, so no success
        // callback shows toasts or dialogs on a destroyed screen.
        composite.clear();
        super.onDestroy();
    }

    /**
     * Handles a tip dialog's result: -1 loads the doctor list and routes the user before
     * finishing, and any other value only finishes the screen.
     */
    @Override
    public void post(int type) {
        if (type == -1) {
            ApiRepository.INSTANCE.getUserDoctorList(0, 100).subscribe(new Observer<JsonObject>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(JsonObject s) {
                    // Routing happens only when the response carries an object under "data";
                    // otherwise, and on error, the screen just finishes.
                    if (s != null && s.has("data")) {
                        if (s.get("data") instanceof JsonObject) {
                            // The data object is serialized and parsed again into a separate
                            // JsonObject, and its "list" member is read as a list of DoctorInfo.
                            JsonObject object = gson.fromJson(gson.toJson(s.get("data").getAsJsonObject()), JsonObject.class);
                            List<DoctorInfo> doctorInfoList = gson.fromJson(object.get("list"), new TypeToken<List<DoctorInfo>>() {
                            }.getType());
                            clickDoctor(doctorInfoList);
                        }
                    }
                    // finish runs after clickDoctor has started any new screen or posted its
                    // event, so the next screen opens as this one closes.
                    finish();
                }

                @Override
                public void onError(Throwable e) {
                    finish();
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            finish();
        }
    }

    /**
     * Picks where the user goes by doctor count and saved dialog info. No doctors opens
     * MyDoctorListActivity with type "my", and one doctor with saved dialogs opens ChatActivity.
     * Several doctors with saved dialogs post a ChangeTabEvent with index 2, and without saved
     * dialogs the doctor list opens.
     */
    private void clickDoctor(List<DoctorInfo> doctorInfoList) {

        if (doctorInfoList.isEmpty()) {
            Intent intent = new Intent(getMContext(), MyDoctorListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "my");
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            // Saved dialog list from SharePUtils; a null or empty list sends the user to the
            // doctor list in both branches below.
            List<DialogInfo> dialogInfos = SharePUtils.getDialogInfo(getMContext());
            //如果这只有1个医生的话
            if (doctorInfoList.size() == 1) {
                if (dialogInfos != null && dialogInfos.size() > 0) {
                    Intent intent = new Intent(getMContext(), ChatActivity.class);
                    Bundle bundle = new Bundle();
                    // The chat target comes from the first saved dialog, not from the doctor list,
                    // and its user id gets the "doctor_" prefix.
                    bundle.putSerializable("userInfo", dialogInfos.get(0));
                    bundle.putSerializable("userId", "doctor_" + dialogInfos.get(0).getUserId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getMContext(), MyDoctorListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "my");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else {
                if (dialogInfos != null && dialogInfos.size() > 0) {
                    // With several doctors no screen is opened here; the event is posted on the
                    // default EventBus for whatever listens for tab changes.
                    ChangeTabEvent event = new ChangeTabEvent();
                    event.setIndex(2);
                    EventBus.getDefault().post(event);
                } else {
                    Intent intent = new Intent(getMContext(), MyDoctorListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "my");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }
    }
}
