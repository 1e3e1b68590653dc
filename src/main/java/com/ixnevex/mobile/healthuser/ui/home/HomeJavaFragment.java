/*
 * Drives a home screen that shows the signed-in user's illness tags, next medication, doctor entry
 * and a weekly chart for one of three measurement types chosen from a three-cell grid.
 * onCreateViewProxy binds the views and starts local and network loads through HomeViewModel for
 * the week in date1. It then sets mStartTime and mEndTime and calls initData, which
 * pull-to-refresh and several EventBus events re-run in whole or in part. Each server request goes
 * through ApiRepository and parses the data.list array with Gson, and the results go into views or
 * fields. mCurrentType is the shared selection read by the chart loaders, the title, the
 * manual-entry buttons and the report link, and clickType changes it.
 */
package com.ixnevex.mobile.healthuser.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.whl.charting.charts.ScatterChart;
import com.github.whl.charting.data.Entry;
import com.github.whl.charting.highlight.Highlight;
import com.github.whl.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.adapter.home.HomeTypeAdapter;
import com.ixnevex.mobile.healthuser.app.BaseFragment;
import com.ixnevex.mobile.healthuser.bean.DoctorInfo;
import com.ixnevex.mobile.healthuser.bean.HomeType;
import com.ixnevex.mobile.healthuser.bean.IllNessInfo;
import com.ixnevex.mobile.healthuser.bean.UserInfo;
import com.ixnevex.mobile.healthuser.bean.home.CheckTagInfo;
import com.ixnevex.mobile.healthuser.bean.home.HeartRateInfo;
import com.ixnevex.mobile.healthuser.bean.home.PressureInfo;
import com.ixnevex.mobile.healthuser.bean.home.SugarInfo;
import com.ixnevex.mobile.healthuser.bean.message.DialogInfo;
import com.ixnevex.mobile.healthuser.bean.mine.MedicineRecord;
import com.ixnevex.mobile.healthuser.db.SPEditor;
import com.ixnevex.mobile.healthuser.db.entry.BloodData;
import com.ixnevex.mobile.healthuser.db.entry.HeartRate;
import com.ixnevex.mobile.healthuser.event.ChangeTabEvent;
import com.ixnevex.mobile.healthuser.event.EventDeviceTest;
import com.ixnevex.mobile.healthuser.event.EventMessage;
import com.ixnevex.mobile.healthuser.event.EventRefreshHome;
import com.ixnevex.mobile.healthuser.event.EventRefreshUser;
import com.ixnevex.mobile.healthuser.event.home.ChooseRecordTypeEvent;
import com.ixnevex.mobile.healthuser.event.home.EventRefreshDoctor;
import com.ixnevex.mobile.healthuser.event.home.EventRefreshMedicine;
import com.ixnevex.mobile.healthuser.event.home.UpdateChartEvent;
import com.ixnevex.mobile.healthuser.inf.ItemListener;
import com.ixnevex.mobile.healthuser.network.ApiRepository;
import com.ixnevex.mobile.healthuser.pojo.ChartBlood;
import com.ixnevex.mobile.healthuser.pojo.MarkerHeartRate;
import com.ixnevex.mobile.healthuser.ui.chat.ChatActivity;
import com.ixnevex.mobile.healthuser.ui.home.dataview.DataViewListActivity;
import com.ixnevex.mobile.healthuser.ui.home.dataview.HealthReportActivity;
import com.ixnevex.mobile.healthuser.ui.home.manualinput.EntryByHandActivity;
import com.ixnevex.mobile.healthuser.ui.mine.binddoctor.MyDoctorListActivity;
import com.ixnevex.mobile.healthuser.ui.mine.medicine.MedicineRecordActivity;
import com.ixnevex.mobile.healthuser.utils.ChartDataManager;
import com.ixnevex.mobile.healthuser.utils.ExtKt;
import com.ixnevex.mobile.healthuser.utils.JavaUtils;
import com.ixnevex.mobile.healthuser.utils.SharePUtils;
import com.ixnevex.mobile.healthuser.utils.StringUtil;
import com.ixnevex.mobile.healthuser.view.dialog.DialogChooseRecordType;
import com.tenma.ventures.tools.TMDensity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the HomeViewModel callback for local and network measurement lists, as the adapter's
 * click target for the type grid through clickType, and as a chart selection listener whose own
 * callbacks are empty.
 */
public class HomeJavaFragment extends BaseFragment implements HomeViewModel.HomeModelCallBack, ItemListener.Home, OnChartValueSelectedListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView disease_type_rv;
    private HomeTypeAdapter homeTypeAdapter;
    private ScatterChart scatterChart;
    private ScatterChart mHeartScatterChart;
    private TextView mTvHeartResult, mManualInputTv, tv_intellij_test, my_medicine_record, my_medicine_record_time, my_medicine_record_detail;
    private ImageView ivMessage, home_info_bg_iv, doctor_head_iv;
    private View viewRed;
    private RelativeLayout rl_view_data_entry, rl_data_manual_input,
            rl_no_data, rl_chart_data;
    private Context mContext;
    private TextView tvViewMore, tvHandInput, doctor_head_tv, my_data_tips, tvChartTitle;
    private LinearLayout userInfoRl;
    /**
     * Gate for the setXxxChart methods; it starts false, is set by showChart and is not cleared
     * anywhere in this class, so after the first non-empty chart response every later one draws.
     */
    private boolean finished;

    private HomeViewModel homeViewModel;
    private HomeChartManager homeChartManager;
    private ChartBlood mHeartChartBlood;

    private ChartDataManager chartDataManager;
    /**
     * Holds the chart-list subscriptions so onDestroyView can dispose them; the doctor, medicine,
     * illness and tag requests use plain Observers and are not added here.
     */
    private CompositeDisposable composite = new CompositeDisposable();

    /**
     * Replaced wholesale by onSucc and onNetSucc; setChartData hands heartRateList to
     * ChartDataManager together with date1.
     */
    private List<HeartRate> heartRateList = new ArrayList<>();
    private List<BloodData> bloodDataList = new ArrayList<>();


    private Map<Integer, String> bloodMaxMap = new HashMap<>();
    /**
     * Day-indexed summary strings from ChartBlood.getMaxMap; the selection listener reads the
     * entry for the tapped x value, and returnData shows key 7 when it is not empty.
     */
    private Map<Integer, String> heartMaxMap = new HashMap<>();

    /**
     * Maps tag name to tag id and is rebuilt from each getTagList response; it stays null until
     * the first response, which is why the report link checks it before reading.
     */
    private HashMap<String, Integer> mTagMap;

    /**
     * Parses the date1 strings plus a fixed time of day; the strings must be in yyyy-MM-dd form,
     * or parse throws and the local load is skipped.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
    /**
     * Formats the time of the highest heart-rate marker in the selection text as hours and
     * minutes.
     */
    private SimpleDateFormat dateFormat2 = new SimpleDateFormat("HH:mm", Locale.CHINESE);
    private Gson gson = new Gson();
    private UserInfo userInfo;
    private View mRootView;

    /**
     * 开始日期
     */
    long mStartTime;

    /**
     * 结束日期
     */
    long mEndTime;

    /**
     * Dates of the displayed period from JavaUtils.getPeriodDate; indexes 0 and 6 are read here as
     * first and last day, so it must hold at least seven entries.
     */
    private String[] date1;

    /**
     * 当前展示哪个数据维度 默认心率
     */
    private String mCurrentType = "心率";
    /**
     * Tag texts for the flow layout; it starts as a single placeholder entry, and initTag replaces
     * it only when both the illness list and the user's illness ids are non-empty.
     */
    private String[] mVals = new String[]{"添加标签"};

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_java_home;
    }

    @Override
    protected void onCreateViewProxy(View v, Bundle savedInstanceState) {
        // Kept for inflating tags and converting dp in later callbacks, after which v is no longer
        // at hand.
        mContext = v.getContext();
        disease_type_rv = v.findViewById(R.id.disease_type_rv);
        // Three columns give one row for the three types built below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        disease_type_rv.setLayoutManager(gridLayoutManager);
        homeTypeAdapter = new HomeTypeAdapter(mContext, this);
        // Adapter changes will not resize the grid, and nested scrolling is off so the outer page
        // does the scrolling.
        disease_type_rv.setHasFixedSize(true);
        disease_type_rv.setNestedScrollingEnabled(false);
        disease_type_rv.setAdapter(homeTypeAdapter);


        // The type names are the keys that loadChartData, setChartTitle and the manual-entry
        // buttons switch on, so they must match those strings exactly; the first is marked
        // selected to match the default mCurrentType.
        List<HomeType> data = new ArrayList<>();
        HomeType home1 = new HomeType();
        home1.setTypeName("心率");
        home1.setSelected(true);
        HomeType home2 = new HomeType();
        home2.setTypeName("血糖");
        HomeType home3 = new HomeType();
        home3.setTypeName("血压");
        data.add(home1);
        data.add(home2);
        data.add(home3);
        homeTypeAdapter.setData(data);


        scatterChart = v.findViewById(R.id.blood_pressure_scatterChart);
        mTvHeartResult = v.findViewById(R.id.text_heart_result);
        ivMessage = v.findViewById(R.id.iv_message);
        viewRed = v.findViewById(R.id.view_red);
        mManualInputTv = v.findViewById(R.id.tv_manual_input);
        tv_intellij_test = v.findViewById(R.id.tv_intellij_test);
        rl_view_data_entry = v.findViewById(R.id.rl_view_data_entry);
        rl_data_manual_input = v.findViewById(R.id.rl_data_manual_input);
        userInfoRl = v.findViewById(R.id.userInfoRl);

        home_info_bg_iv = v.findViewById(R.id.home_info_bg_iv);
        doctor_head_iv = v.findViewById(R.id.doctor_head_iv);
        doctor_head_tv = v.findViewById(R.id.doctor_head_tv);
        rl_no_data = v.findViewById(R.id.rl_no_data);
        rl_chart_data = v.findViewById(R.id.rl_chart_data);
        tvViewMore = v.findViewById(R.id.tvViewMore);
        tvHandInput = v.findViewById(R.id.tv_hand_input);
        my_medicine_record = v.findViewById(R.id.my_medicine_record);
        my_medicine_record_time = v.findViewById(R.id.my_medicine_record_time);
        my_medicine_record_detail = v.findViewById(R.id.my_medicine_record_detail);
        refreshLayout = v.findViewById(R.id.refreshLayout);
        my_data_tips = v.findViewById(R.id.my_data_tips);
        tvChartTitle = v.findViewById(R.id.tvChartTitle);
        mRootView = v;
        // Must run after refreshLayout is looked up above, since it configures that view.
        initRefreshAndLoad();

        homeChartManager = new HomeChartManager(getActivity());
        chartDataManager = new ChartDataManager(getActivity());

        date1 = JavaUtils.getPeriodDate("");//默认展示一周
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.get(Calendar.MONTH);


        // Created before setListener and the loads below; the model reports back through onSucc,
        // onNetSucc and onFail.
        homeViewModel = new HomeViewModel(getActivity(), this);
        // Runs after every clicked view has been looked up; a listener set before findViewById
        // would hit a null field.
        setListener();
        try {
            //设置数据库起始时间
            long startTime = sdf.parse(date1[0] + " 00:00:00").getTime();
            // Spans from midnight of the first day to the last second of the seventh; a malformed
            // date lands in the catch and no local load starts, while the network load below still
            // runs.
            long endTime = sdf.parse(date1[6] + " 23:59:59").getTime();
            homeViewModel.loadSqlData(startTime, endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //网络数据后台更新
        homeViewModel.loadNetData(date1[0], date1[6] + " 23:59:59");
        //当前结束日期和开始日期
        mEndTime = System.currentTimeMillis() - (System.currentTimeMillis() + 8 * 60 * 60 * 1000) % (24 * 60 * 60 * 1000) + 24 * 60 * 60 * 1000;
        // mEndTime, set just above, is the next midnight in UTC+8. With a local time of 15:00,
        // (now + 8h) % 24h is 15h, so now minus that is today's 00:00, and adding 24h gives
        // tomorrow's 00:00. mStartTime is seven days, 604,800,000 ms, earlier, so the window
        // covers today and the six days before.
        mStartTime = mEndTime - 7 * 24 * 60 * 60 * 1000;
        // Needs mStartTime and mEndTime, which every chart request sends as epoch seconds.
        initData(v);
    }


    /**
     * Configures pull-to-refresh only; load-more is turned off at the end.
     */
    private void initRefreshAndLoad() {
        /*设置 Header 为 经典样式*/
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        /*设置 Footer 高度*/
        refreshLayout.setFooterHeight(80);
        refreshLayout.setEnableAutoLoadMore(false);       //自动加载更多
        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        refreshLayout.setDisableContentWhenRefresh(false);//禁止刷新时候内容被操作显示不同的效果
        refreshLayout.setDisableContentWhenLoading(false);//禁止加载时候内容被操作显示不同的效果
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            /*下拉列表监听*/
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Re-runs the whole initData pass on the stored root view.
                initData(mRootView);
                // The spinner stops after a fixed second whether or not the requests have
                // returned; Handler() binds to the calling thread's looper, here the main one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });
        refreshLayout.setEnableLoadMore(false);
    }

    //首页疾病标签集合 逻辑
    private void initData(View v) {
        //获取全部标签类型，仅获取ID与type对应关系
        getTagList();

        // Read fresh on each pass so a login or profile change since the last pass is picked up.
        userInfo = SharePUtils.getUserInfo(getActivity());

        // A missing user or an id below 1 counts as signed out: the chart is hidden, the flow
        // layout gets the current mVals, and the doctor, medicine and chart requests are skipped.
        // getTagList has already run above in either case.
        if (userInfo == null || userInfo.getUser_id() < 1) {
            hideChart(0);
            initTag(null, v);
            return;
        }
        // An empty cached illness list triggers a network fetch; otherwise the cached JSON is
        // parsed into IllNessInfo objects and used directly.
        if (TextUtils.isEmpty(SharePUtils.getILLInfo(getActivity()))) {
            getIllInfo(v);
        } else {
            List<IllNessInfo> illNessInfos = gson.fromJson(SharePUtils.getILLInfo(getActivity()), new TypeToken<List<IllNessInfo>>() {
            }.getType());
            initTag(illNessInfos, v);
        }

        // Each of these requests updates its own views from its own callback. loadChartData draws
        // the selected type, while the two *1 calls only hide my_data_tips when glucose or
        // pressure data exists.
        getMedicineRecord();
        getUserDoctorList();
        loadChartData();
        getBloodglucoseList1();
        getBloodpressList1();


    }

    /**
     * Decides what the doctor entry says and where it leads by combining the local conversation
     * list with the server's doctor list.
     */
    private void getUserDoctorList() {
        SPEditor spEditor = new SPEditor(getActivity());
        String id = spEditor.getString("user_code");
        // Keeps only the stored conversations whose own id matches the saved user_code, so
        // conversations stored for other accounts are left out.
        List<DialogInfo> infos = SharePUtils.getDialogInfo(getActivity());
        List<DialogInfo> list = new ArrayList<>();
        if (infos != null && infos.size() > 0) {
            for (int i = 0; i < infos.size(); i++) {
                if (infos.get(i).getMyId().equals(id)) {
                    list.add(infos.get(i));
                }
            }
        }

        // Fetches up to 100 doctors from offset 0; errors are ignored, so on failure the entry
        // keeps its previous text and listener.
        ApiRepository.INSTANCE.getUserDoctorList(0, 100)
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Only a JSON object under data is handled; any other shape leaves the
                        // entry untouched.
                        if (jsonObject != null && jsonObject.has("data") && jsonObject.get("data") instanceof JsonObject) {
                            JsonObject data = gson.fromJson(gson.toJson(jsonObject.get("data").getAsJsonObject()), JsonObject.class);
                            List<DoctorInfo> infos = gson.fromJson(data.get("list"), new TypeToken<List<DoctorInfo>>() {
                            }.getType());

                            // Both branches set the same image; only the label differs between a
                            // non-empty and an empty doctor list.
                            if (!infos.isEmpty()) {
                                doctor_head_iv.setImageResource(R.drawable.ic_doctor_head_yes);
                                doctor_head_tv.setText("联系医生");
                            } else {
                                doctor_head_iv.setImageResource(R.drawable.ic_doctor_head_yes);
                                doctor_head_tv.setText("绑定医生");
                            }

                            // The listener captures this response's doctor list together with the
                            // conversation list built before the request, so a tap uses the state
                            // as of the last response.
                            View.OnClickListener onclick = (v) -> {
                                clickHead(infos, list);
                            };
                            doctor_head_tv.setOnClickListener(onclick);
                            doctor_head_iv.setOnClickListener(onclick);


                            Log.i("xxx getUserDoctorList", gson.toJson(jsonObject));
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

    /**
     * Fetches the medication plans and renders the next-dose text when the list is non-empty; an
     * empty list or an error leaves the medicine views unchanged.
     */
    private void getMedicineRecord() {
        ApiRepository.INSTANCE.getMyMedicineRecord()
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Log.i("XXX getMyMedicineRecord", gson.toJson(jsonObject));
                        // code is read without a has check, so the response must carry it; only
                        // 200 is handled.
                        if (jsonObject.get("code").getAsInt() == 200) {
                            JsonObject data = gson.fromJson(gson.toJson(jsonObject.get("data").getAsJsonObject()), JsonObject.class);
                            List<MedicineRecord> infos = gson.fromJson(data.get("list"), new TypeToken<List<MedicineRecord>>() {
                            }.getType());
                            if (infos != null && infos.size() > 0) {
                                initRecord(infos);
                            }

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


    /**
     * Builds the next-dose line from the plans that are active right now and contain an entry for
     * the current take type.
     */
    private void initRecord(List<MedicineRecord> infos) {

        long nowTime = System.currentTimeMillis() / 1000;//当前时间戳
        String info = "";
        // Hour holds the current epoch seconds as an int and is passed to getHour only for the log
        // line.
        int Hour = Integer.parseInt("" + nowTime);
        Log.i("xxx", "now hour" + StringUtil.getHour(Hour));

        // Compared as a double because take_content holds untyped Gson maps, where numbers are
        // read as Double.
        double type = Double.valueOf(StringUtil.getTakeType());

        List<MedicineRecord> mediInfos = new ArrayList<>();
        for (int i = 0; i < infos.size(); i++) {
            // A plan counts as active when its status is 1 or 2 and the current epoch second lies
            // strictly between start_time and end_time, so both fields are in seconds.
            if ((infos.get(i).getStatus() == 1 || infos.get(i).getStatus() == 2) && infos.get(i).getStart_time() < System.currentTimeMillis() / 1000 && infos.get(i).getEnd_time() > System.currentTimeMillis() / 1000) {
                mediInfos.add(infos.get(i));
            }
        }
        if (mediInfos.size() > 0) {
            for (int i = 0; i < mediInfos.size(); i++) {
                // Each active plan's take_content entries are scanned; every entry whose type
                // equals the current take type appends the drug name, dosage and unit once.
                List<LinkedTreeMap> take_content = (List<LinkedTreeMap>) mediInfos.get(i).getTake_content();
                for (int x = 0; x < take_content.size(); x++) {
                    if (type == Double.parseDouble(take_content.get(x).get("type").toString())) {
                        info = info + mediInfos.get(i).getDrug_name() + mediInfos.get(i).getDrug_dosage() + StringUtil.getUint(mediInfos.get(i).getDosage_type());
                        // The separator follows any plan that is not the last active one. Example:
                        // two active plans A and B that both match give nameA+dosageA+unitA, then
                        // the full-width comma, then nameB+dosageB+unitB.
                        if (i < (mediInfos.size() - 1)) {
                            info = info + "，";
                        }
                    }
                }
            }
        }
        // A non-empty line shows the text and the time from StringUtil.getNextTime; an empty one
        // shows the fixed no-dose text for the current period.
        if (!TextUtils.isEmpty(info)) {
            my_medicine_record_detail.setText(info);
            my_medicine_record.setText("下次用药");
            my_medicine_record_time.setText(StringUtil.getNextTime());

            // Posted to the view's queue so the height is read after the text change rather than
            // during it; the background becomes the info block's height plus 50 dp converted to
            // pixels.
            my_medicine_record_detail.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams params = home_info_bg_iv.getLayoutParams();
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    params.height = userInfoRl.getHeight() + TMDensity.dipToPx(mContext, 50);
                    home_info_bg_iv.setLayoutParams(params);
                }
            });

        } else {
            my_medicine_record.setText("下次用药");
            my_medicine_record_time.setText("当前时间段暂无");
        }


    }


    /**
     * Fetches up to 100 illnesses, rebuilds the tags from them, and caches the raw list JSON under
     * the ill_list_info key.
     */
    private void getIllInfo(View v) {
        ApiRepository.INSTANCE.getIllnessList(0, 100)
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // The response must carry a data object with a list; no checks are made
                        // before reading them.
                        JsonObject data = gson.fromJson(gson.toJson(jsonObject.get("data").getAsJsonObject()), JsonObject.class);
                        List<IllNessInfo> infos = gson.fromJson(data.get("list"), new TypeToken<List<IllNessInfo>>() {
                        }.getType());
                        // Tags are built from the parsed objects before the cache is written, not
                        // read back from the cache.
                        initTag(infos, v);
                        SPEditor spEditor = new SPEditor(getActivity());
                        spEditor.beginTransaction().putString("ill_list_info", gson.toJson(data.get("list"))).apply();
                        Log.i("xxx getIllnessList", gson.toJson(jsonObject));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Runs on every initData pass, signed in or not, so the report link can pass a tag id.
     */
    private void getTagList() {

        ApiRepository.INSTANCE.getTaglist(0, 100)
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        JsonObject data = gson.fromJson(gson.toJson(jsonObject.get("data").getAsJsonObject()), JsonObject.class);
                        List<CheckTagInfo> infos = gson.fromJson(data.get("list"), new TypeToken<List<CheckTagInfo>>() {
                        }.getType());
                        // A new map is built per response; with duplicate tag names the later
                        // entry's id wins.
                        mTagMap = new HashMap<>();
                        for (int i = 0; i < infos.size(); i++) {
                            mTagMap.put(infos.get(i).getTag_name(), infos.get(i).getTag_id());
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

    //请求图表数据
    private void loadChartData() {
        // A type other than the three names leaves the chart as it is.
        switch (mCurrentType) {
            case "心率":
                getHeartrateList();
                break;
            case "血糖":
                getBloodglucoseList();
                break;
            case "血压":
                getBloodpressList();
                break;
        }
    }

    /**
     * 获取心率列表
     */
    private void getHeartrateList1() {

        // Same request body as getHeartrateList: up to 100 records from offset 0, with the window
        // converted from milliseconds to epoch seconds.
        JsonObject object = new JsonObject();
        object.addProperty("offset", 0);
        object.addProperty("size", 100);
        object.addProperty("start_time", mStartTime / 1000);
        object.addProperty("end_time", mEndTime / 1000);
        Disposable subscribe = ApiRepository.INSTANCE
                .getHeartrateList(object.toString())
                .subscribe(jsonObject -> {
                    Log.i("xxx2 getHeartrateList", gson.toJson(jsonObject));
                    if (jsonObject.has("code") && jsonObject.get("code").getAsInt() == 200) {
                        JsonObject data = jsonObject.get("data").getAsJsonObject();
                        List<HeartRateInfo> infoList = gson.fromJson(data.get("list"), new TypeToken<List<HeartRateInfo>>() {
                        }.getType());
                        // A non-empty list only hides my_data_tips; an empty list, a non-200 code
                        // or an error changes nothing.
                        if (infoList.size() > 0) {
                            my_data_tips.setVisibility(View.GONE);
                        }
                    }
                }, Throwable::printStackTrace);
        composite.add(subscribe);
    }

    /**
     * 获取血糖列表
     */
    private void getBloodglucoseList1() {

        JsonObject object = new JsonObject();
        object.addProperty("offset", 0);
        // Glucose asks for up to 1000 records, ten times the heart-rate and pressure size.
        object.addProperty("size", 1000);
        object.addProperty("start_time", mStartTime / 1000);
        object.addProperty("end_time", mEndTime / 1000);
        Disposable subscribe = ApiRepository.INSTANCE
                .getBloodglucoseList(object.toString())
                .subscribe(jsonObject -> {
                    Log.i("xxx getBloodglucoseList", gson.toJson(jsonObject));
                    if (jsonObject.has("code") && jsonObject.get("code").getAsInt() == 200) {
                        JsonObject data = jsonObject.get("data").getAsJsonObject();
                        List<SugarInfo> infoList = gson.fromJson(data.get("list"), new TypeToken<List<SugarInfo>>() {
                        }.getType());
                        // Called on each signed-in initData pass, so the tips disappear whenever
                        // glucose data exists in the window, whichever type is selected.
                        if (infoList.size() > 0) {
                            my_data_tips.setVisibility(View.GONE);
                        }
                    }
                }, Throwable::printStackTrace);
        composite.add(subscribe);
    }

    /**
     * 获取血压列表
     */
    private void getBloodpressList1() {

        JsonObject object = new JsonObject();
        object.addProperty("offset", 0);
        object.addProperty("size", 100);
        object.addProperty("start_time", mStartTime / 1000);
        object.addProperty("end_time", mEndTime / 1000);
        Disposable subscribe = ApiRepository.INSTANCE
                .getBloodpressList(object.toString())
                .subscribe(jsonObject -> {
                    Log.i("xxx getBloodpressList", gson.toJson(jsonObject));
                    if (jsonObject.has("code") && jsonObject.get("code").getAsInt() == 200) {
                        JsonObject data = jsonObject.get("data").getAsJsonObject();
                        List<PressureInfo> infoList = gson.fromJson(data.get("list"), new TypeToken<List<PressureInfo>>() {
                        }.getType());
                        // Same rule as the glucose check: any pressure record in the window hides
                        // my_data_tips.
                        if (infoList.size() > 0) {
                            my_data_tips.setVisibility(View.GONE);
                        }
                    }
                }, Throwable::printStackTrace);
        composite.add(subscribe);
    }

    /**
     * 获取心率列表
     */
    private void getHeartrateList() {
        // Only this loader sets the title itself; the glucose and pressure loaders leave it to
        // their callers.
        setChartTitle(mCurrentType);
        JsonObject object = new JsonObject();
        object.addProperty("offset", 0);
        object.addProperty("size", 100);
        object.addProperty("start_time", mStartTime / 1000);
        object.addProperty("end_time", mEndTime / 1000);
        // Heart-rate records for the chart window, up to 100 from offset 0, with times in epoch
        // seconds.
        Disposable subscribe = ApiRepository.INSTANCE
                .getHeartrateList(object.toString())
                .subscribe(jsonObject -> {
                    Log.i("xxx2 getHeartrateList", gson.toJson(jsonObject));
                    // Three outcomes: data shows and redraws the chart, an empty list or a non-200
                    // code shows the no-data layout, and an error is only printed, leaving the
                    // previous chart state.
                    if (jsonObject.has("code") && jsonObject.get("code").getAsInt() == 200) {
                        JsonObject data = jsonObject.get("data").getAsJsonObject();
                        List<HeartRateInfo> infoList = gson.fromJson(data.get("list"), new TypeToken<List<HeartRateInfo>>() {
                        }.getType());
                        if (infoList.size() > 0) {
                            showChart();
                            setHeartChart(infoList);
                        } else {
                            hideChart(0);
                        }
                    } else {
                        hideChart(0);
                    }
                }, Throwable::printStackTrace);
        // Kept so onDestroyView can dispose it along with the others.
        composite.add(subscribe);
    }

    /**
     * Names other than the three types leave the title text unchanged.
     */
    private void setChartTitle(String type) {
        if (type.equals("心率")) {
            tvChartTitle.setText("心率指标");
        } else if (type.equals("血糖")) {
            tvChartTitle.setText("血糖指标");
        } else if (type.equals("血压")) {
            tvChartTitle.setText("血压指标");
        }
    }

    /**
     * 获取血糖列表
     */
    private void getBloodglucoseList() {

        JsonObject object = new JsonObject();
        object.addProperty("offset", 0);
        object.addProperty("size", 1000);
        object.addProperty("start_time", mStartTime / 1000);
        object.addProperty("end_time", mEndTime / 1000);
        Disposable subscribe = ApiRepository.INSTANCE
                .getBloodglucoseList(object.toString())
                .subscribe(jsonObject -> {
                    Log.i("xxx getBloodglucoseList", gson.toJson(jsonObject));
                    // Same outcome rules as the heart-rate loader, drawing through setSugarChart.
                    if (jsonObject.has("code") && jsonObject.get("code").getAsInt() == 200) {
                        JsonObject data = jsonObject.get("data").getAsJsonObject();
                        List<SugarInfo> infoList = gson.fromJson(data.get("list"), new TypeToken<List<SugarInfo>>() {
                        }.getType());
                        if (infoList.size() > 0) {
                            showChart();
                            setSugarChart(infoList);
                        } else {
                            hideChart(0);
                        }
                    } else {
                        hideChart(0);
                    }
                }, Throwable::printStackTrace);
        composite.add(subscribe);
    }

    /**
     * 获取血压列表
     */
    private void getBloodpressList() {

        // Same outcome rules as the heart-rate loader, drawing through setPressureChart with
        // systolic and diastolic series.
        JsonObject object = new JsonObject();
        object.addProperty("offset", 0);
        object.addProperty("size", 100);
        object.addProperty("start_time", mStartTime / 1000);
        object.addProperty("end_time", mEndTime / 1000);
        Disposable subscribe = ApiRepository.INSTANCE
                .getBloodpressList(object.toString())
                .subscribe(jsonObject -> {
                    Log.i("xxx getBloodpressList", gson.toJson(jsonObject));
                    if (jsonObject.has("code") && jsonObject.get("code").getAsInt() == 200) {
                        JsonObject data = jsonObject.get("data").getAsJsonObject();
                        List<PressureInfo> infoList = gson.fromJson(data.get("list"), new TypeToken<List<PressureInfo>>() {
                        }.getType());
                        if (infoList.size() > 0) {
                            showChart();
                            setPressureChart(infoList);
                        } else {
                            hideChart(0);
                        }
                    } else {
                        hideChart(0);
                    }
                }, Throwable::printStackTrace);
        composite.add(subscribe);
    }

    /**
     * Called only on a non-empty list from one of the three chart loaders.
     */
    private void showChart() {
        my_data_tips.setVisibility(View.GONE);
        rl_chart_data.setVisibility(View.VISIBLE);
        rl_no_data.setVisibility(View.GONE);
        // Set on every non-empty response. The setXxxChart calls that follow draw only while it is
        // true.
        finished = true;
    }

    /**
     * Shows the no-data layout but leaves my_data_tips and finished as they are; initData also
     * calls it for a signed-out user.
     */
    private void hideChart(int index) {
        rl_chart_data.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
    }

    /**
     * Draws through refreshChart only once finished is set; with the current call order, showChart
     * has just set it.
     */
    private void setHeartChart(List<HeartRateInfo> infoList) {
        if (finished) {
            refreshChart(infoList);
        }
    }

    private void setSugarChart(List<SugarInfo> infoList) {
        if (finished) {
            refreshSugarChart(infoList);
        }
    }

    private void setPressureChart(List<PressureInfo> infoList) {
        if (finished) {
            refreshPressureChart(infoList);
        }
    }

    /**
     * Prepares heart-rate chart input: seven x labels, one point per record, and the lowest and
     * highest rate.
     */
    private void refreshChart(List<HeartRateInfo> infoList) {
        List<String> xList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // Labels are whole days from mStartTime: i = 3 gives mStartTime + 3 × 86,400,000 =
            // mStartTime + 259,200,000 ms. The int product peaks at 518,400,000 for i = 6, below
            // the int limit.
            xList.add(StringUtil.getMonthDay(mStartTime + 24 * 60 * 60 * 1000 * i));
        }
        Object[] date = xList.toArray(new Object[xList.size()]);

        List<Object[]> scatterValues = new ArrayList<>();
        List<SugarInfo> tempList = new ArrayList<>();

        int max = 0;
        int min = 0;
        // min and max start from the first record rather than fixed sentinels; an empty or null
        // list leaves both at 0.
        if (infoList != null && infoList.size() > 0) {
            max = infoList.get(0).getHeart_rate();
            min = infoList.get(0).getHeart_rate();
            for (int i = 0; i < infoList.size(); i++) {
                if (min > infoList.get(i).getHeart_rate()) {
                    min = infoList.get(i).getHeart_rate();
                }
                if (max < infoList.get(i).getHeart_rate()) {
                    max = infoList.get(i).getHeart_rate();
                }
                // Each point holds a month-day label from census_time seconds times 1000, the
                // rate, and an hour-minute label; the 1000L makes the product a long before
                // StringUtil sees it.
                scatterValues.add(new Object[]{StringUtil.getMonthDay(infoList.get(i).getCensus_time() * 1000L), infoList.get(i).getHeart_rate(), StringUtil.getHourMin(infoList.get(i).getCensus_time())});
            }
        }
        // A null list gives null and an empty list gives an empty array.
        Object[] objects = infoList != null ? scatterValues.toArray(new Object[scatterValues.size()]) : null;
    }

    /**
     * Same structure as refreshChart for glucose, with double min and max and points holding only
     * the label and the glucose value.
     */
    private void refreshSugarChart(List<SugarInfo> infoList) {
        List<String> xList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            xList.add(StringUtil.getMonthDay(mStartTime + 24 * 60 * 60 * 1000 * i));
        }
        Object[] date = xList.toArray(new Object[xList.size()]);

        List<Object[]> scatterValues = new ArrayList<>();
        List<SugarInfo> tempList = new ArrayList<>();

        double max = 0;
        double min = 0;
        if (infoList != null && infoList.size() > 0) {
            max = infoList.get(0).getBlood_glucose();
            min = infoList.get(0).getBlood_glucose();
            for (int i = 0; i < infoList.size(); i++) {
                if (min > infoList.get(i).getBlood_glucose()) {
                    min = infoList.get(i).getBlood_glucose();
                }
                if (max < infoList.get(i).getBlood_glucose()) {
                    max = infoList.get(i).getBlood_glucose();
                }
                scatterValues.add(new Object[]{StringUtil.getMonthDay(infoList.get(i).getCensus_time() * 1000L), infoList.get(i).getBlood_glucose()});
            }
        }
        Object[] objects = infoList != null ? scatterValues.toArray(new Object[scatterValues.size()]) : null;
    }

    /**
     * Builds two point series from the same records, systolic first and diastolic second, so index
     * k in both refers to the same reading.
     */
    private void refreshPressureChart(List<PressureInfo> infoList) {
        List<String> xList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            xList.add(StringUtil.getMonthDay(mStartTime + 24 * 60 * 60 * 1000 * i));
        }
        Object[] date = xList.toArray(new Object[xList.size()]);

        List<Object[]> scatterValues1 = new ArrayList<>();
        List<Object[]> scatterValues2 = new ArrayList<>();
        List<SugarInfo> tempList = new ArrayList<>();

        int max = 0;
        int min = 0;
        int minMin = 0;
        int minMax = 0;
        // max and min track systolic values; minMin and minMax track diastolic values.
        if (infoList != null && infoList.size() > 0) {
            max = infoList.get(0).getSystolic();
            min = infoList.get(0).getSystolic();
            minMin = infoList.get(0).getDiastolic();
            minMax = infoList.get(0).getSystolic();
            for (int i = 0; i < infoList.size(); i++) {
                if (min > infoList.get(i).getSystolic()) {
                    min = infoList.get(i).getSystolic();
                }
                if (max < infoList.get(i).getSystolic()) {
                    max = infoList.get(i).getSystolic();
                }
                if (minMin > infoList.get(i).getDiastolic()) {
                    minMin = infoList.get(i).getDiastolic();
                }
                if (minMax < infoList.get(i).getDiastolic()) {
                    minMax = infoList.get(i).getDiastolic();
                }
                scatterValues1.add(new Object[]{StringUtil.getMonthDay(infoList.get(i).getCensus_time() * 1000L), infoList.get(i).getSystolic()});
                scatterValues2.add(new Object[]{StringUtil.getMonthDay(infoList.get(i).getCensus_time() * 1000L), infoList.get(i).getDiastolic()});
            }
        }
        Object[] objects = infoList != null ? scatterValues1.toArray(new Object[scatterValues1.size()]) : null;
        Object[] objects2 = infoList != null ? scatterValues2.toArray(new Object[scatterValues2.size()]) : null;
    }

    /**
     * Routes a doctor-entry tap by conversation count: none opens the doctor list in my mode,
     * exactly one opens that chat with the user's own profile attached, and more than one posts a
     * tab change to index 2.
     */
    private void clickHeadD(List<DialogInfo> list) {
        if (list.isEmpty()) {
            Intent intent = new Intent(getActivity(), MyDoctorListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "my");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (list.size() == 1) {
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("userInfo", list.get(0));
            // The chat peer id is the conversation's user id with a doctor_ prefix.
            bundle.putSerializable("userId", "doctor_" + list.get(0).getUserId());

            // Reads the stored user again; the my extra is a JSON string of picture, names and the
            // illness tag text from StringUtil.getTag.
            UserInfo userInfo = SharePUtils.getUserInfo(getActivity());
            JsonObject my_json = new JsonObject();
            my_json.addProperty("user_pic", userInfo.getUser_pic());
            my_json.addProperty("real_name", userInfo.getReal_name());
            my_json.addProperty("user_name", userInfo.getUser_name());
            my_json.addProperty("illness_tag", StringUtil.getTag(userInfo));
            bundle.putString("my", gson.toJson(my_json));
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            ChangeTabEvent event = new ChangeTabEvent();
            event.setIndex(2);
            EventBus.getDefault().post(event);
        }
    }


    /**
     * Routes a doctor-entry tap using the server's doctor list and the local conversations. No
     * doctors opens the doctor list. One doctor opens a chat with the first conversation, or the
     * doctor list if there is none. Several doctors post tab index 2, or open the doctor list if
     * there are no conversations.
     */
    private void clickHead(List<DoctorInfo> infos, List<DialogInfo> list) {
        if (infos.isEmpty()) {
            Intent intent = new Intent(getActivity(), MyDoctorListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "my");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (infos.size() == 1) {
            // The chat target is taken from the filtered list of this user's conversations.
            List<DialogInfo> infos1 = SharePUtils.getDialogInfo(getActivity());
            if (list != null && list.size() > 0) {
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("userInfo", list.get(0));
                bundle.putSerializable("userId", "doctor_" + list.get(0).getUserId());
                // Unlike clickHeadD, no own-profile extra is attached to this chat.
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), MyDoctorListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "my");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else {
            if (list != null && list.size() > 0) {
                ChangeTabEvent event = new ChangeTabEvent();
                event.setIndex(2);
                EventBus.getDefault().post(event);
            } else {
                Intent intent = new Intent(getActivity(), MyDoctorListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "my");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * 初始化标签
     */
    private void initTag(List<IllNessInfo> ill_list, View v) {
        // The tags are rebuilt only when the fetched illness list and the user's illness ids are
        // both non-empty; otherwise the layout shows whatever mVals already holds. ill_list is
        // tested first, so the signed-out call with null never touches userInfo.
        if (ill_list != null && userInfo.getIllness_info() != null && !ill_list.isEmpty() && !userInfo.getIllness_info().isEmpty()) {
            List<String> elist = new ArrayList<>();
            for (int i = 0; i < userInfo.getIllness_info().size(); i++) {
                for (int x = 0; x < ill_list.size(); x++) {
                    // Ids are matched as strings: the user's entry via toString against the
                    // illness id joined to an empty string. Names come out in the user's order and
                    // unmatched ids are dropped; user entries whose text is 3 and 7 against
                    // illnesses {7: B, 3: A} give [A, B].
                    if (userInfo.getIllness_info().get(i).toString().equals("" + ill_list.get(x).getIllness_id())) {
                        elist.add(ill_list.get(x).getIllness_name());
                    }
                }
            }
            // If nothing matches, mVals becomes an empty array and the layout shows no tags.
            mVals = elist.toArray(new String[elist.size()]);
        }
        TagFlowLayout mFlowLayout = (TagFlowLayout) v.findViewById(R.id.id_flowlayout);
        // A new adapter on each call, so the whole tag set is redrawn from mVals.
        mFlowLayout.setAdapter(new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflated with the flow layout as parent for its layout params but not attached,
                // so TagFlowLayout can add the view itself.
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.home_disease_tag_tv, mFlowLayout, false);
                tv.setText(s);

                return tv;
            }
        });

        // Same background resize as in initRecord, posted so it follows the new tag rows.
        mFlowLayout.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = home_info_bg_iv.getLayoutParams();
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params.height = userInfoRl.getHeight() + TMDensity.dipToPx(mContext, 50);
                home_info_bg_iv.setLayoutParams(params);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so this must stay paired with
        // the unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }


    private void setBloodChart() {
        Log.i("XXX", "setBloodChart");
    }


    /**
     * Feeds heartRateList and date1 to ChartDataManager and wires mHeartScatterChart to the
     * result; the callbacks fill values, store the returned ChartBlood, and draw it.
     */
    private void setChartData() {
        Map<Integer, Integer> values = new HashMap<>();
        chartDataManager.getHeartChartData(heartRateList, date1, new ChartDataManager.HeartCallBack() {
            @Override
            public void updateMap(int k, int v) {
                // Collected per callback into values, which reach homeChartManager only if its map
                // is still empty.
                values.put(k, v);
            }

            @Override
            public void returnData(ChartBlood blood) {
                mHeartChartBlood = blood;
                heartMaxMap = blood.getMaxMap();
                // Key 7 is shown as the initial result text when present; an empty string or a
                // missing key keeps the old text.
                if (!TextUtils.isEmpty(heartMaxMap.get(7))) {
                    mTvHeartResult.setText(heartMaxMap.get(7));
                }
                // Tells initHeartChart whether either value series has content.
                boolean isHaveSomething = chartDataManager.haveSomeThing(blood.getValues1(), blood.getValues2());
                homeChartManager.initHeartChart(mHeartScatterChart, isHaveSomething);
                // The first non-empty map stays; later calls do not overwrite it.
                if (homeChartManager.getIntegerHashMap().size() == 0)
                    homeChartManager.setIntegerHashMap(values);
                homeChartManager.setHeartRateData(blood.getValues1(), blood.getValues2(), mHeartScatterChart, blood.getMarkerRespList());
            }
        });
        mHeartScatterChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The x value is a 1-based day index: marker list entry i - 1 and heartMaxMap key
                // i describe the same day.
                int i = (int) e.getX();
                List<MarkerHeartRate> rates = mHeartChartBlood.getMarkerRespList().get(i - 1).getMarkerHeartRates();
                int max = 0;
                int maxI = 0;
                // Finds the highest marker value that day starting from 0, so maxI stays 0 when no
                // value is positive.
                for (int j = 0; j < rates.size(); j++) {
                    if (max < rates.get(j).getHeartValue()) {
                        max = rates.get(j).getHeartValue();
                        maxI = j;
                    }
                }

                String heartStr;
                // Above 100, the text leads with that reading's HH:mm time and value before the
                // day's summary; otherwise only the summary shows. Example: markers 88, 112 and 95
                // on day 3 give maxI 1 and a text of the time of 112, the label, 112, then
                // heartMaxMap key 3.
                if (max > 100) {

                    heartStr = dateFormat2.format(rates.get(maxI).getTime()) + " 异常值：" + rates.get(maxI).getHeartValue() + "  " + heartMaxMap.get(i);
                } else {
                    heartStr = heartMaxMap.get(i);
                }
                mTvHeartResult.setText(heartStr);
            }

            @Override
            public void onNothingSelected() {

            }
        });

    }

    /**
     * Wires the fixed click targets; each reads mCurrentType at click time, so a type change needs
     * no rewiring.
     */
    private void setListener() {
        // Opens the record-type dialog; onChooseEvent turns a ChooseRecordTypeEvent code into the
        // matching entry screen.
        rl_data_manual_input.setOnClickListener(v -> new DialogChooseRecordType(getActivity()).show());
        rl_view_data_entry.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(getActivity(), DataViewListActivity.class);
            ExtKt.startNew(getActivity(), intent);
        });
        // The three type names map to the heartRate, sugar and pressure extras; any other value
        // opens the entry screen with no type extra.
        mManualInputTv.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), EntryByHandActivity.class);
            if (mCurrentType.equals("心率")) {
                intent.putExtra("type", "heartRate");
            } else if (mCurrentType.equals("血糖")) {
                intent.putExtra("type", "sugar");
            } else if (mCurrentType.equals("血压")) {
                intent.putExtra("type", "pressure");
            }
            ExtKt.startNew(getActivity(), intent);
        });
        // Posts a tab switch to index 1 for any ChangeTabEvent subscriber.
        tv_intellij_test.setOnClickListener(v -> {
            ChangeTabEvent event = new ChangeTabEvent();
            event.setIndex(1);
            EventBus.getDefault().post(event);
        });

        tvViewMore.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), HealthReportActivity.class);
            // The tag id is attached only when the tag map has loaded and contains the current
            // type name; otherwise the report opens without an id.
            if (mTagMap != null && mTagMap.get(mCurrentType) != null) {
                Log.i("XXX", "点击了tagId" + String.valueOf(mTagMap.get(mCurrentType)));
                intent.putExtra("id", mTagMap.get(mCurrentType));
            }
            startActivity(intent);
        });
        // Same type mapping as mManualInputTv.
        tvHandInput.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), EntryByHandActivity.class);
            if (mCurrentType.equals("心率")) {
                intent.putExtra("type", "heartRate");
            } else if (mCurrentType.equals("血糖")) {
                intent.putExtra("type", "sugar");
            } else if (mCurrentType.equals("血压")) {
                intent.putExtra("type", "pressure");
            }
            ExtKt.startNew(getActivity(), intent);
        });
        // Both medicine views open the same record screen.
        my_medicine_record.setOnClickListener((v) -> {
            startActivity(new Intent(getActivity(), MedicineRecordActivity.class));
        });
        my_medicine_record_detail.setOnClickListener((v) -> {
            startActivity(new Intent(getActivity(), MedicineRecordActivity.class));
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The view model, the chart subscriptions and the EventBus registration are released with
        // the view, matching their creation in onCreateViewProxy and onActivityCreated.
        homeViewModel.destroy();
        composite.clear();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Local and network callbacks replace the same two lists, so whichever arrives last is what
     * setChartData uses.
     */
    @Override
    public void onSucc(List<BloodData> list, List<HeartRate> list1) {
        bloodDataList = list;
        heartRateList = list1;
    }

    @Override
    public void onNetSucc(List<BloodData> list, List<HeartRate> list1) {
        bloodDataList = list;
        heartRateList = list1;
    }

    @Override
    public void onFail() {
        if (!(bloodDataList.size() > 0)) {
            boolean isH = heartRateList.size() > 0;
        }

    }

    //接收通用事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRefresh(EventRefreshHome event) {
        // Reloads network data for the same date1 window computed at view creation; date1 is not
        // recomputed here.
        homeViewModel.loadNetData(date1[0], date1[6] + " 23:59:59");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageDevice(EventDeviceTest event) {
        Log.i("device1", "start check2");
    }

    //接收通用事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // showView 0 shows the red dot and any other value hides it; the visibility checks skip
        // redundant updates.
        if (event.getShowView() == 0) {
            if (viewRed.getVisibility() != View.VISIBLE) viewRed.setVisibility(View.VISIBLE);
        } else {
            if (viewRed.getVisibility() != View.GONE) viewRed.setVisibility(View.GONE);
        }
    }

    //接收通用事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseEvent(ChooseRecordTypeEvent event) {
        Intent intent = new Intent(getActivity(), EntryByHandActivity.class);

        // Codes 1, 2 and 3 map to heartRate, sugar and pressure; any other code opens the screen
        // with no type.
        if (event.getType() == 1) {
            intent.putExtra("type", "heartRate");
        } else if (event.getType() == 2) {
            intent.putExtra("type", "sugar");
        } else if (event.getType() == 3) {
            intent.putExtra("type", "pressure");
        }
        ExtKt.startNew(getActivity(), intent);
    }

    //接收通用事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(UpdateChartEvent event) {
        // Codes here start at 0 (0 heart rate, 1 glucose, 2 pressure), unlike the 1-based codes of
        // ChooseRecordTypeEvent; the selected type and the title are not changed.
        if (event.getType() == 0) {
            getHeartrateList();
        } else if (event.getType() == 1) {
            getBloodglucoseList();
        } else if (event.getType() == 2) {
            getBloodpressList();
        }

    }

    //接收用户修改通知，更新首页标签
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(EventRefreshUser event) {
        // mRootView is null until the view is created; the tags are refetched from the server
        // rather than read from the cache.
        if (mRootView != null) getIllInfo(mRootView);
    }

    //接收医生变更通知，更新首页医生入口
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDoctor(EventRefreshDoctor event) {
        // Refreshes only the doctor entry, guarded the same way as the tag refresh.
        if (mRootView != null) getUserDoctorList();
    }

    //接收用药记录通知，刷新首页用药记录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMedicineEvent(EventRefreshMedicine event) {
        // Reloads the next-dose line; an empty result or an error leaves the old text.
        getMedicineRecord();
    }


    /**
     * Grid tap handler: it stores the type for every later read, updates the title and loads that
     * type's chart; finished stays as set by earlier draws.
     */
    @Override
    public void clickType(String type) {
        mCurrentType = type;
        setChartTitle(mCurrentType);
        loadChartData();
    }

    /**
     * The fragment-level selection callbacks are empty; heart chart taps go through the anonymous
     * listener in setChartData.
     */
    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }
}
