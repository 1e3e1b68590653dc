/*
 * Drives the home tab of a health app: a horizontal strip of measurement types (blood glucose,
 * blood pressure, blood oxygen, heart rate, temperature) with warning badges, a seven-day dot
 * chart built from plain Views for the selected type, illness tags, current medication, a
 * warning-message row and doctor shortcuts. onCreateViewProxy binds the views, fixes the window
 * mStartTime..mEndTime and calls initData, which starts independent ApiRepository requests whose
 * callbacks fill shared fields (typeList levels, mTagMap, tempListIds, myHosIds) and the views. A
 * chart load runs get*List, then refresh*Chart turns readings into [day label, time, value...]
 * rows, init*Chart draws grid, labels and dots, and a tap on a column calls clickLine to show that
 * day's readings. Push tags are set by checkJiguang only once both the illness and the doctor
 * callbacks have raised illTag and hosTag. EventBus events, registered in onActivityCreated and
 * unregistered in onDestroyView, trigger partial reloads.
 */
package com.ixnevex.mobile.healthuser.ui.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.github.whl.charting.charts.ScatterChart;
import com.github.whl.charting.data.Entry;
import com.github.whl.charting.highlight.Highlight;
import com.github.whl.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.adapter.home.HomeTypeAdapter;
import com.ixnevex.mobile.healthuser.app.BaseFragment;
import com.ixnevex.mobile.healthuser.bean.GetMyDoctorList;
import com.ixnevex.mobile.healthuser.bean.HomeType;
import com.ixnevex.mobile.healthuser.bean.IllNessInfo;
import com.ixnevex.mobile.healthuser.bean.UserCopdInfo;
import com.ixnevex.mobile.healthuser.bean.UserInfo;
import com.ixnevex.mobile.healthuser.bean.home.CheckTagInfo;
import com.ixnevex.mobile.healthuser.bean.home.HeartRateInfo;
import com.ixnevex.mobile.healthuser.bean.home.OxygenInfo;
import com.ixnevex.mobile.healthuser.bean.home.PressureInfo;
import com.ixnevex.mobile.healthuser.bean.home.SugarInfo;
import com.ixnevex.mobile.healthuser.bean.home.TemperatureInfo;
import com.ixnevex.mobile.healthuser.bean.home.WarmMsgInfo;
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
import com.ixnevex.mobile.healthuser.event.home.HideChartHint;
import com.ixnevex.mobile.healthuser.event.home.UpdateChartEvent;
import com.ixnevex.mobile.healthuser.inf.ItemListener;
import com.ixnevex.mobile.healthuser.network.ApiRepository;
import com.ixnevex.mobile.healthuser.pojo.ChartBlood;
import com.ixnevex.mobile.healthuser.ui.chat.ChatActivity;
import com.ixnevex.mobile.healthuser.ui.home.dataview.DataViewListActivity;
import com.ixnevex.mobile.healthuser.ui.home.dataview.HealthReportActivityNew;
import com.ixnevex.mobile.healthuser.ui.home.manualinput.EntryByHandActivity;
import com.ixnevex.mobile.healthuser.ui.home.warm.WarmMessageActivity;
import com.ixnevex.mobile.healthuser.ui.login.LoginActivity;
import com.ixnevex.mobile.healthuser.ui.mine.binddoctor.MyDoctorListActivity;
import com.ixnevex.mobile.healthuser.ui.mine.medicalhistory.WebInvokeActivity;
import com.ixnevex.mobile.healthuser.ui.mine.medicine.MedicineRecordActivity;
import com.ixnevex.mobile.healthuser.ui.mine.personal.tag.ChooseTagActivity;
import com.ixnevex.mobile.healthuser.utils.CalendarUtil;
import com.ixnevex.mobile.healthuser.utils.ChartDataManager;
import com.ixnevex.mobile.healthuser.utils.ExtKt;
import com.ixnevex.mobile.healthuser.utils.JavaUtils;
import com.ixnevex.mobile.healthuser.utils.SharePUtils;
import com.ixnevex.mobile.healthuser.utils.StringUtil;
import com.ixnevex.mobile.healthuser.view.ChildClickableLinearLayout;
import com.ixnevex.mobile.healthuser.view.dialog.DialogChooseRecordType;
import com.ixnevex.mobile.healthuser.view.dialog.DialogContactDoctor;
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
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import me.bravanex.android.views.toast.XToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as HomeViewModel's callback, as the type strip's item listener through clickType and as a
 * chart selection listener. The fragment owns every view reference and piece of state below, and
 * the network callbacks write into them directly on arrival.
 */
public class HomeJavaFragmentNew extends BaseFragment implements HomeViewModel.HomeModelCallBack, ItemListener.Home, OnChartValueSelectedListener {
    private View mRootView;
    private Context mContext;
    private HomeViewModel homeViewModel;
    private boolean finished;
    private HomeChartManager homeChartManager;
    private ChartDataManager chartDataManager;
    private ScatterChart scatterChart;
    private TextView mTvHeartResult;
    private SmartRefreshLayout refreshLayout;
    private ImageView ivMessage;
    private View viewRed;
    private TextView mManualInputTv;
    private TextView tv_intellij_test;
    /**
     * Holds the subscriptions that are added to it and disposes them in onDestroyView through
     * clear(), which leaves the container usable if the view is created again. The illness, tag,
     * warning-message, user-info and COPD requests do not add theirs here.
     */
    private CompositeDisposable composite = new CompositeDisposable();
    private TextView tv_title;
    /**
     * Scroll listener of the current popup. It is kept so clickLine can detach the previous one
     * before attaching a new one, and it keeps pull-to-refresh disabled while the popup text is
     * scrolled away from its top.
     */
    private ViewTreeObserver.OnScrollChangedListener titleScrollListener;

    private RelativeLayout rl_view_data_entry;
    private RelativeLayout rl_data_manual_input;
    private TextView my_medicine_record, my_medicine_record_time, my_medicine_record_detail;
    private LinearLayout userInfoRl;
    private ImageView home_info_bg_iv;
    private RecyclerView disease_type_rv;
    /**
     * Day strings from JavaUtils.getPeriodDate. Entries 0 and 6 are parsed with sdf after a time
     * is appended, so they must be in yyyy-MM-dd form and there must be at least seven. The array
     * is computed once, so onMessageRefresh keeps using the period from creation time.
     */
    private String[] date1;
    /**
     * Replaced by the view-model callbacks onSucc and onNetSucc. Both start as empty lists, so
     * onFail can read their sizes even before any callback has run.
     */
    private List<HeartRate> heartRateList = new ArrayList<>();
    private List<BloodData> bloodDataList = new ArrayList<>();
    private Map<Integer, String> bloodMaxMap = new HashMap<>();
    private Map<Integer, String> heartMaxMap = new HashMap<>();
    private ImageView doctor_head_iv;
    private TextView doctor_head_tv;
    private TextView tvViewMore;
    private RelativeLayout rl_no_data;
    private RelativeLayout rl_chart_data;
    private TextView my_data_tips;
    private TextView tvHandInput;
    /**
     * Used only to parse the two date1 bounds into milliseconds for loadSqlData.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
    private SimpleDateFormat dateFormat2 = new SimpleDateFormat("HH:mm", Locale.CHINESE);
    private ChartBlood mHeartChartBlood;
    private ScatterChart mHeartScatterChart;
    private Gson gson = new Gson();
    private HomeTypeAdapter homeTypeAdapter;
    /**
     * Name of the selected type. It must equal one of the five case labels used in loadChartData,
     * setChartTitle and the input listeners; any other value loads no chart and sends no type
     * extra. It starts at blood glucose, whose badge lives at typeList index 0, the entry marked
     * selected at start.
     */
    private String mCurrentType = "血糖";
    /**
     * Tag name to tag id, filled by getTagList. It stays null until that response arrives, which
     * the tvViewMore listener checks before searching it.
     */
    private HashMap<String, Integer> mTagMap;
    /**
     * Labels shown in the illness tag strip. initTag replaces them with the user's illness names
     * or restores the single add-tag label.
     */
    private String[] mVals = new String[]{"添加标签"};
    private UserInfo userInfo;
    /**
     * Column indexes appended on every chart draw, seven per draw, so its size only grows. The
     * click handlers use that size as the upper bound when hiding highlight lines with ids from 90
     * upward, and skip ids findViewById does not find.
     */
    private ArrayList<Integer> ids = new ArrayList<>();
    /**
     * Names and ids of the user's illnesses as matched by initTag; tempListIds feeds the
     * per-hospital push tags in checkJiguang.
     */
    List<String> tempList;
    List<Integer> tempListIds;
    /**
     * Distinct hospital ids of the bound doctors. getUserDoctorList assigns it before raising
     * hosTag, so checkJiguang can read it once both flags are true.
     */
    List<Integer> myHosIds;
    /**
     * Illness catalog from the latest getIllInfo response.
     */
    List<IllNessInfo> list;
    /**
     * Readiness flags for checkJiguang: hosTag rises when a non-empty doctor list arrives, illTag
     * whenever initTag runs. Both must be true before push tags are set, so whichever callback
     * comes last makes the registration happen.
     */
    private boolean hosTag = false;
    private boolean illTag = false;
    /**
     * Backing list of the type strip. The check* methods write badges by fixed index, 0 glucose, 1
     * pressure, 2 oxygen, 3 heart rate and 4 temperature, so R.array.disease_types needs at least
     * five entries.
     */
    List<HomeType> typeList;
    private LinearLayout ll_warm;
    private TextView tv_warm;
    private TextView tv_warm_detail;
    private TextView tvChartTitle;

    /**
     * Popup of the tapped day, added to rlContent by clickLine and removed by the next clickLine
     * or by hideChartHint. After removal the reference stays set.
     */
    private LinearLayout ll_title;
    /**
     * rlChart holds the grid lines and one column per day, rlChartX the day labels and rlChartY
     * the value labels. Every init*Chart empties all three first so redraws do not stack.
     */
    private FrameLayout rlChart;
    private FrameLayout rlChartX;
    private FrameLayout rlChartY;
    /**
     * Parent of the popup. Its layout-params height sets the chart height, so it needs a fixed
     * pixel height in the layout, since MATCH_PARENT and WRAP_CONTENT would read as -1 and -2.
     */
    private RelativeLayout rlContent;
    /**
     * Chart width in pixels, the screen width minus 60dp. Every init*Chart sets it and clickLine
     * reads it to place the popup, so clickLine relies on a chart having been drawn.
     */
    private int width;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_java_home_new;
    }

    /**
     * Binds views, builds the type strip, starts the view-model and network loads and draws the
     * first chart. The window fields must be set before initData runs, because every chart and
     * badge request reads them.
     */
    @Override
    protected void onCreateViewProxy(View rootView, Bundle savedInstanceState) {
        mContext = rootView.getContext();

        disease_type_rv = rootView.findViewById(R.id.disease_type_rv);
        // Horizontal type list; nested scrolling is turned off below so the list does not take
        // part in nested scrolling with the page.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        disease_type_rv.setLayoutManager(linearLayoutManager);
        homeTypeAdapter = new HomeTypeAdapter(mContext, this);
        disease_type_rv.setHasFixedSize(true);
        disease_type_rv.setNestedScrollingEnabled(false);
        disease_type_rv.setAdapter(homeTypeAdapter);

        // One HomeType per string of R.array.disease_types, in array order.
        typeList = new ArrayList<>();
        String[] typeNames = getResources().getStringArray(R.array.disease_types);
        for (String s : typeNames) {
            HomeType homeType = new HomeType();
            homeType.setTypeName(s);
            typeList.add(homeType);

        }

        // Marks the first type selected, which throws on an empty array; it matches the initial
        // mCurrentType.
        typeList.get(0).setSelected(true);

        homeTypeAdapter.setData(typeList);

        scatterChart = rootView.findViewById(R.id.blood_pressure_scatterChart);
        mTvHeartResult = rootView.findViewById(R.id.text_heart_result);
        ivMessage = rootView.findViewById(R.id.iv_message);
        viewRed = rootView.findViewById(R.id.view_red);
        mManualInputTv = rootView.findViewById(R.id.tv_manual_input);
        tv_intellij_test = rootView.findViewById(R.id.tv_intellij_test);
        rl_view_data_entry = rootView.findViewById(R.id.rl_view_data_entry);
        rl_data_manual_input = rootView.findViewById(R.id.rl_data_manual_input);
        userInfoRl = rootView.findViewById(R.id.userInfoRl);
        home_info_bg_iv = rootView.findViewById(R.id.home_info_bg_iv);
        doctor_head_iv = rootView.findViewById(R.id.doctor_head_iv);
        doctor_head_tv = rootView.findViewById(R.id.doctor_head_tv);
        rl_no_data = rootView.findViewById(R.id.rl_no_data);
        rl_chart_data = rootView.findViewById(R.id.rl_chart_data);
        tvViewMore = rootView.findViewById(R.id.tvViewMore);
        tvHandInput = rootView.findViewById(R.id.tv_hand_input);
        my_medicine_record = rootView.findViewById(R.id.my_medicine_record);
        my_medicine_record_time = rootView.findViewById(R.id.my_medicine_record_time);
        my_medicine_record_detail = rootView.findViewById(R.id.my_medicine_record_detail);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);

        my_data_tips = rootView.findViewById(R.id.my_data_tips);
        tvChartTitle = rootView.findViewById(R.id.tvChartTitle);
        // Sets the title for the initial type before any data arrives.
        setChartTitle(mCurrentType);

        this.mRootView = rootView;
        rlChart = rootView.findViewById(R.id.rlChart);
        rlChartY = rootView.findViewById(R.id.rlChartY);
        rlChartX = rootView.findViewById(R.id.rlChartX);
        rlContent = rootView.findViewById(R.id.rlContent);
        ll_warm = rootView.findViewById(R.id.ll_warm);
        tv_warm = rootView.findViewById(R.id.tv_warm);
        tv_warm_detail = rootView.findViewById(R.id.tv_warm_detail);
        // Needs refreshLayout, which is found above.
        initRefreshAndLoad();
        homeChartManager = new HomeChartManager(getActivity());
        chartDataManager = new ChartDataManager(getActivity());

        date1 = JavaUtils.getPeriodDate("");


        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int month = calendar.get(Calendar.MONTH);
        // The fragment passes itself as HomeModelCallBack, so loadSqlData and loadNetData report
        // back through onSucc, onNetSucc or onFail.
        homeViewModel = new HomeViewModel(getActivity(), this);
        setListener();
        // Local query for the date1 period, from 00:00:00 of the first day to 23:59:59 of the
        // seventh. A parse failure skips only this local load; the network load below still runs.
        try {
            long startTime = sdf.parse(date1[0] + " 00:00:00").getTime();
            long endTime = sdf.parse(date1[6] + " 23:59:59").getTime();
            homeViewModel.loadSqlData(startTime, endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The start is passed as the bare day string while the end carries the time of day.
        homeViewModel.loadNetData(date1[0], date1[6] + " 23:59:59");
        // (now + 8 h) % 86,400,000 is the time since midnight at UTC+8, so subtracting it gives that
        // midnight. Adding 24 h gives 00:00 of the next day at UTC+8.
        mEndTime = System.currentTimeMillis() - ((System.currentTimeMillis() + 8 * 60 * 60 * 1000) % (1000 * 60 * 60 * 24)) + 24 * 60 * 60 * 1000;
        // Seven days in milliseconds is 604,800,000, within int range, so the int product does not
        // overflow. The window then covers today and the six days before: a call at 15:00 on the
        // 10th (UTC+8) runs from the 4th at 00:00 to the 11th at 00:00.
        mStartTime = mEndTime - 60 * 60 * 24 * 1000 * 7;
        // Runs after the window is set, since loadChartData and the *List1 requests send
        // mStartTime/1000 and mEndTime/1000 as seconds.
        initData(rootView);

    }

    /**
     * Draws the heart-rate chart from plain Views: six grid lines, value labels from 200 down to
     * 40, and one tappable column per date holding a hidden highlight line and a 6dp dot per
     * reading of that day. Rows are [day label, time, value], and a row lands in a column only
     * when its label equals the date string exactly. Values map from 40..200 onto the span between
     * the top and bottom grid lines.
     */
    private void initHeartChart(List<String> dates, List<Object[]> chartDataList) {
        // Clears the previous draw from all three containers, so switching type or refreshing
        // replaces the chart.
        rlChart.removeAllViews();
        rlChartY.removeAllViews();
        rlChartX.removeAllViews();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth() - TMDensity.dipToPx(getActivity(), 60);
        int height = ((RelativeLayout.LayoutParams) rlContent.getLayoutParams()).height;
        //绘制六条平行线
        for (int i = 0; i < 6; i++) {
            View view = new View(getActivity());
            view.setBackgroundColor(Color.parseColor("#9C9C9C"));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            // Line i sits at (height/12)*(2i+1): with a height of 1200 the lines are at 100, 300,
            // 500, 700, 900 and 1100 px, so the outer lines lie half a step inside the edges.
            layoutParams.topMargin = (height / 12) * (2 * i + 1);
            view.setId(i);
            view.setLayoutParams(layoutParams);
            rlChart.addView(view);
        }

        //添加文字
        for (int i = 0; i < 6; i++) {
            TextView textView = new TextView(getActivity());
            // Label i reads 40 + (5 - i) * 32, giving 200, 168, 136, 104, 72 and 40 from top to
            // bottom, one per grid line.
            textView.setText((40 + ((5 - i) * 32)) + "");
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setGravity(Gravity.CENTER);
            // Shifted up 10dp so the label text sits about centered on its line.
            layoutParams.topMargin = (height / 12) * (2 * i + 1) - TMDensity.dipToPx(getActivity(), 10);
            textView.setLayoutParams(layoutParams);
            rlChartY.addView(textView);
        }

        //添加竖线
        for (int i = 0; i < dates.size(); i++) {
            RelativeLayout relativeLayout = new RelativeLayout(getActivity());
            // Column i is width/n wide, starts at the top grid line (height/12) and is ten steps
            // of height/12 tall, ending on the bottom line. For example a width of 1000 with seven
            // dates gives 142 px columns at 0, 142, 284 and so on.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width / dates.size(), 10 * (height / 12));
            relativeLayout.setId(i);
            layoutParams.leftMargin = (width / dates.size()) * i;
            layoutParams.topMargin = (height / 12);
            relativeLayout.setLayoutParams(layoutParams);
            relativeLayout.setId(i);

            View view = new View(getActivity());
            view.setBackgroundColor(Color.parseColor("#9C9C9C"));
            // Highlight line: 1 px wide, height/6*5 tall, which is the top-to-bottom grid span,
            // centered at width/(2n) inside the column and hidden until the column is tapped.
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(1, height / 6 * 5);
            layoutParams2.leftMargin = (width / (dates.size() * 2));
            // The id is the column index plus 90, the key the click handlers use to find this line
            // again.
            view.setId(i + 90);
            view.setLayoutParams(layoutParams2);
            view.setVisibility(View.GONE);
            relativeLayout.addView(view);


            TextView textView = new TextView(getActivity());
            textView.setText(dates.get(i));
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
            int textLength = (int) textPaint.measureText(dates.get(i));
            // Centers the label under column i using width/14 as half a column, which lines up
            // with the columns only for seven dates, the count every refresh*Chart passes. The
            // text width is measured at 15sp.
            layoutParams1.leftMargin = (width / 14) * (2 * i + 1) - textLength / 2;
            layoutParams1.topMargin = 0;
            textView.setLayoutParams(layoutParams1);
            rlChartX.addView(textView);


            ids.add(i);
            // Every row whose day label equals this date adds a dot, so a day with three readings
            // shows three dots in the same column.
            for (int j = 0; j < chartDataList.size(); j++) {
                if (chartDataList.get(j)[0].toString().equals(dates.get(i))) {

                    View view1 = null;
                    float heartValue = Float.parseFloat((chartDataList.get(j)[2]).toString());
                    // Below 40 or above 120 is red, 40 through 50 yellow, anything else green; for
                    // example 45 is yellow, 130 red and 72 green.
                    if (heartValue < 40 || heartValue > 120) {
                        view1 = View.inflate(getActivity(), R.layout.circle_red, null);
                    } else if (heartValue >= 40 && heartValue <= 50) {
                        view1 = View.inflate(getActivity(), R.layout.circle_yellow, null);
                    } else {
                        view1 = View.inflate(getActivity(), R.layout.circle_green, null);
                    }
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(TMDensity.dipToPx(getActivity(), 6), TMDensity.dipToPx(getActivity(), 6));
                    // Centers the 6dp dot horizontally in the column.
                    layoutParams3.leftMargin = (width / dates.size()) / 2 - TMDensity.dipToPx(getActivity(), 3);
                    // Offset from the column top is span * (1 - (v - 40) / 160) - 3dp: v = 200
                    // lands on the top line, 40 on the bottom, and with a height of 1200 (span
                    // 1000) v = 120 lands 500 px down. The 3dp centers the dot; values outside
                    // 40..200 fall outside the span.
                    layoutParams3.topMargin = (int) (height / 6 * 5 * (1 - (Float.parseFloat((chartDataList.get(j)[2]).toString()) - 40) / 160)) - TMDensity.dipToPx(getActivity(), 3);
                    view1.setLayoutParams(layoutParams3);
                    relativeLayout.addView(view1);
                }
            }
            rlChart.addView(relativeLayout);

            int finalI = i;
            // On tap, hides every existing highlight line from id 90 up to 90 + ids.size() - 1,
            // shows this column's line, then opens the popup for that day.
            relativeLayout.setOnClickListener(v -> {

                for (int p = 0; p < ids.size(); p++) {
                    if (mRootView.findViewById(p + 90) != null) {
                        mRootView.findViewById(p + 90).setVisibility(View.GONE);
                    }
                }
                if (mRootView.findViewById(finalI + 90) != null) {
                    mRootView.findViewById(finalI + 90).setVisibility(View.VISIBLE);
                }
                clickLine(finalI, chartDataList, dates.get(finalI));

            });
        }


    }

    /**
     * Same construction as initHeartChart for blood glucose, with columns eleven steps tall,
     * labels from 16 down to 1 and dots placed on a 1..16 scale.
     */
    private void initSugarChart(List<String> dates, List<Object[]> chartDataList) {
        rlChart.removeAllViews();
        rlChartY.removeAllViews();
        rlChartX.removeAllViews();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth() - TMDensity.dipToPx(getActivity(), 60);
        int height = ((RelativeLayout.LayoutParams) rlContent.getLayoutParams()).height;
        //绘制六条平行线
        for (int i = 0; i < 6; i++) {
            View view = new View(getActivity());
            view.setBackgroundColor(Color.parseColor("#9C9C9C"));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            layoutParams.topMargin = (height / 12) * (2 * i + 1);
            view.setId(i);
            view.setLayoutParams(layoutParams);
            rlChart.addView(view);
        }

        //添加文字
        for (int i = 0; i < 6; i++) {
            TextView textView = new TextView(getActivity());
            // Labels read 1 + (5 - i) * 3, giving 16, 13, 10, 7, 4 and 1.
            textView.setText((1 + ((5 - i) * 3)) + "");
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setGravity(Gravity.CENTER);
            layoutParams.topMargin = (height / 12) * (2 * i + 1) - TMDensity.dipToPx(getActivity(), 10);
            textView.setLayoutParams(layoutParams);
            rlChartY.addView(textView);
        }

        //添加竖线
        for (int i = 0; i < dates.size(); i++) {
            RelativeLayout relativeLayout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width / dates.size(), 11 * (height / 12));
            relativeLayout.setId(i);
            layoutParams.leftMargin = (width / dates.size()) * i;
            layoutParams.topMargin = (height / 12);
            relativeLayout.setLayoutParams(layoutParams);
            relativeLayout.setId(i);

            View view = new View(getActivity());
            view.setBackgroundColor(Color.parseColor("#9C9C9C"));
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(1, height / 6 * 5);
            layoutParams2.leftMargin = (width / (dates.size() * 2));
            view.setId(i + 90);
            view.setLayoutParams(layoutParams2);
            view.setVisibility(View.GONE);
            relativeLayout.addView(view);

            TextView textView = new TextView(getActivity());
            textView.setText(dates.get(i));

            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
            int textLength = (int) textPaint.measureText(dates.get(i));
            layoutParams1.leftMargin = (width / 14) * (2 * i + 1) - textLength / 2;
            layoutParams1.topMargin = 0;
            textView.setLayoutParams(layoutParams1);
            rlChartX.addView(textView);


            ids.add(i);
            for (int j = 0; j < chartDataList.size(); j++) {
                if (chartDataList.get(j)[0].toString().equals(dates.get(i))) {

                    View view1 = null;
                    float sugarValue = Float.parseFloat((chartDataList.get(j)[2]).toString());
                    // Below 2.5 or above 20 is red; otherwise below 3.9 or above 11.1 is yellow;
                    // anything else green. For example 3.0 and 12.0 are yellow, 22 red and 6.5
                    // green.
                    if (sugarValue < 2.5 || sugarValue > 20) {
                        view1 = View.inflate(getActivity(), R.layout.circle_red, null);
                    } else if (sugarValue < 3.9 || sugarValue > 11.1) {
                        view1 = View.inflate(getActivity(), R.layout.circle_yellow, null);
                    } else {
                        view1 = View.inflate(getActivity(), R.layout.circle_green, null);
                    }
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(TMDensity.dipToPx(getActivity(), 6), TMDensity.dipToPx(getActivity(), 6));
                    layoutParams3.leftMargin = (width / dates.size()) / 2 - TMDensity.dipToPx(getActivity(), 3);
                    // Offset is span * (1 - (v - 1) / 15) - 3dp: v = 16 lands on the top line, 1
                    // on the bottom and 8.5 halfway. A reading above 16 gives a negative offset
                    // and sits above the top line.
                    layoutParams3.topMargin = (int) (height / 6 * 5 * (1 - (sugarValue - 1) / 15)) - TMDensity.dipToPx(getActivity(), 3);
                    view1.setLayoutParams(layoutParams3);
                    relativeLayout.addView(view1);
                }

            }
            rlChart.addView(relativeLayout);
            int finalI = i;
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same tap handling as the heart chart: hide all highlight lines, show this
                    // column's, open the day popup.
                    for (int j = 0; j < ids.size(); j++) {
                        if (mRootView.findViewById(j + 90) != null) {
                            mRootView.findViewById(j + 90).setVisibility(View.GONE);
                        }
                    }
                    if (mRootView.findViewById(finalI + 90) != null) {
                        mRootView.findViewById(finalI + 90).setVisibility(View.VISIBLE);
                    }
                    clickLine(finalI, chartDataList, dates.get(finalI));
                }
            });
        }


    }

    /**
     * Draws blood pressure on the 40..200 scale with two dots per reading in the same column,
     * systolic from row[2] and diastolic from row[3], each colored by its own thresholds.
     */
    private void initPressureChart(List<String> dates, List<Object[]> chartDataList) {
        rlChart.removeAllViews();
        rlChartY.removeAllViews();
        rlChartX.removeAllViews();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth() - TMDensity.dipToPx(getActivity(), 60);
        int height = ((RelativeLayout.LayoutParams) rlContent.getLayoutParams()).height;
        //绘制六条平行线
        for (int i = 0; i < 6; i++) {
            View view = new View(getActivity());
            view.setBackgroundColor(Color.parseColor("#9C9C9C"));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            layoutParams.topMargin = (height / 12) * (2 * i + 1);
            view.setId(i);
            view.setLayoutParams(layoutParams);
            rlChart.addView(view);
        }

        //添加文字
        for (int i = 0; i < 6; i++) {
            TextView textView = new TextView(getActivity());
            textView.setText((40 + ((5 - i) * 32)) + "");
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setGravity(Gravity.CENTER);
            layoutParams.topMargin = (height / 12) * (2 * i + 1) - TMDensity.dipToPx(getActivity(), 10);
            textView.setLayoutParams(layoutParams);
            rlChartY.addView(textView);
        }

        // Grid span from the top to the bottom line, shared by the highlight line and both dot
        // offsets.
        int height2 = height / 6 * 5;

        for (int i = 0; i < dates.size(); i++) {
            RelativeLayout relativeLayout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width / dates.size(), 11 * (height / 12));
            relativeLayout.setId(i);
            layoutParams.leftMargin = (width / dates.size()) * i;
            layoutParams.topMargin = (height / 12);
            relativeLayout.setLayoutParams(layoutParams);
            relativeLayout.setId(i);

            View view = new View(getActivity());
            view.setBackgroundColor(Color.parseColor("#9C9C9C"));
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(1, height2);
            layoutParams2.leftMargin = (width / (dates.size() * 2));
            view.setId(i + 90);
            view.setLayoutParams(layoutParams2);
            view.setVisibility(View.GONE);
            relativeLayout.addView(view);
            TextView textView = new TextView(getActivity());
            textView.setText(dates.get(i));
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
            int textLength = (int) textPaint.measureText(dates.get(i));
            layoutParams1.leftMargin = (width / 14) * (2 * i + 1) - textLength / 2;
            layoutParams1.topMargin = 0;
            textView.setLayoutParams(layoutParams1);
            rlChartX.addView(textView);

            ids.add(i);
            for (int j = 0; j < chartDataList.size(); j++) {
                if (chartDataList.get(j)[0].toString().equals(dates.get(i))) {

                    View view1 = null;


                    View view3 = null;

                    // 收缩压高压颜色 红色>180  黄色130-180  绿色80-130  80以下 红色
                    // 舒张压高压颜色 红色>120  黄色 80-120  绿色 50-80   50以下 红色
                    int heartValue = Integer.parseInt((chartDataList.get(j)[2]).toString());
                    // Both values are parsed with Integer.parseInt, so the rows from
                    // refreshPressureChart must hold integer text.
                    int diastolicValue = Integer.parseInt((chartDataList.get(j)[3]).toString());

                    // Systolic of 180 or more, or 80 or less, is red; 131 to 179 yellow; 81 to 130
                    // green. For example 120/70 gives two green dots and 140/90 two yellow ones.
                    if (heartValue >= 180 || heartValue <= 80) {
                        view1 = View.inflate(getActivity(), R.layout.circle_red, null);
                    } else if (heartValue > 130) {
                        view1 = View.inflate(getActivity(), R.layout.circle_yellow, null);
                    } else {
                        view1 = View.inflate(getActivity(), R.layout.circle_green, null);
                    }


                    // Diastolic of 120 or more, or 50 or less, is red; 81 to 119 yellow; 51 to 80
                    // green.
                    if (diastolicValue >= 120 || diastolicValue <= 50) {
                        view3 = View.inflate(getActivity(), R.layout.circle_red, null);
                    } else if (diastolicValue > 80) {
                        view3 = View.inflate(getActivity(), R.layout.circle_yellow, null);
                    } else {
                        view3 = View.inflate(getActivity(), R.layout.circle_green, null);
                    }
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(TMDensity.dipToPx(getActivity(), 6), TMDensity.dipToPx(getActivity(), 6));
                    layoutParams3.leftMargin = (width / dates.size()) / 2 - TMDensity.dipToPx(getActivity(), 3);
                    // Both dots use (v - 40) / 160 over height2: with height2 of 1000, systolic
                    // 120 sits 500 px down and diastolic 80 sits 750 px down, each minus 3dp.
                    layoutParams3.topMargin = (int) (height2 * (1 - (Float.parseFloat((chartDataList.get(j)[2]).toString()) - 40) / 160))
                            - TMDensity.dipToPx(getActivity(), 3);


                    LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(TMDensity.dipToPx(getActivity(), 6), TMDensity.dipToPx(getActivity(), 6));
                    layoutParams4.leftMargin = (width / dates.size()) / 2 - TMDensity.dipToPx(getActivity(), 3);
                    layoutParams4.topMargin = (int) (height2 * (1 - (Float.parseFloat((chartDataList.get(j)[3]).toString()) - 40) / 160))
                            - TMDensity.dipToPx(getActivity(), 3);
                    view1.setLayoutParams(layoutParams3);
                    view3.setLayoutParams(layoutParams4);
                    relativeLayout.addView(view1);
                    relativeLayout.addView(view3);


                }
            }
            rlChart.addView(relativeLayout);

            int finalI = i;
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int j = 0; j < ids.size(); j++) {
                        if (mRootView.findViewById(j + 90) != null) {
                            mRootView.findViewById(j + 90).setVisibility(View.GONE);
                        }
                    }
                    if (mRootView.findViewById(finalI + 90) != null) {
                        mRootView.findViewById(finalI + 90).setVisibility(View.VISIBLE);
                    }
                    clickLine(finalI, chartDataList, dates.get(finalI));
                }
            });
        }


    }


    /**
     * Temperature version of the chart: labels from 43.0 down to 35.0 in steps of 1.6 and dots on
     * a 35..43 scale.
     */
    private void initTemperatureChart(List<String> dates, List<Object[]> chartDataList) {
        rlChart.removeAllViews();
        rlChartY.removeAllViews();
        rlChartX.removeAllViews();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth() - TMDensity.dipToPx(getActivity(), 60);
        int height = ((RelativeLayout.LayoutParams) rlContent.getLayoutParams()).height;
        //绘制六条平行线
        for (int i = 0; i < 6; i++) {
            View view = new View(getActivity());
            view.setBackgroundColor(Color.parseColor("#9C9C9C"));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            layoutParams.topMargin = (height / 12) * (2 * i + 1);
            view.setId(i);
            view.setLayoutParams(layoutParams);
            rlChart.addView(view);
        }

        //添加文字
        for (int i = 0; i < 6; i++) {
            TextView textView = new TextView(getActivity());
            // Float arithmetic gives 35 + 5 * 1.6f = 43.0 on the top label and 35.0 on the bottom
            // one, printed in Float's string form.
            textView.setText((35 + ((5 - i) * 1.6f)) + "");
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setGravity(Gravity.CENTER);
            layoutParams.topMargin = (height / 12) * (2 * i + 1) - TMDensity.dipToPx(getActivity(), 10);
            textView.setLayoutParams(layoutParams);
            rlChartY.addView(textView);
        }

        int height2 = height / 6 * 5;

        for (int i = 0; i < dates.size(); i++) {
            RelativeLayout relativeLayout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width / dates.size(), 11 * (height / 12));
            relativeLayout.setId(i);
            layoutParams.leftMargin = (width / dates.size()) * i;
            layoutParams.topMargin = (height / 12);
            relativeLayout.setLayoutParams(layoutParams);
            relativeLayout.setId(i);

            View view = new View(getActivity());
            view.setBackgroundColor(Color.parseColor("#9C9C9C"));
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(1, height2);
            layoutParams2.leftMargin = (width / (dates.size() * 2));
            view.setId(i + 90);
            view.setLayoutParams(layoutParams2);
            view.setVisibility(View.GONE);
            relativeLayout.addView(view);
            TextView textView = new TextView(getActivity());
            textView.setText(dates.get(i));
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
            int textLength = (int) textPaint.measureText(dates.get(i));
            layoutParams1.leftMargin = (width / 14) * (2 * i + 1) - textLength / 2;
            layoutParams1.topMargin = 0;
            textView.setLayoutParams(layoutParams1);
            rlChartX.addView(textView);

            ids.add(i);
            for (int j = 0; j < chartDataList.size(); j++) {
                if (chartDataList.get(j)[0].toString().equals(dates.get(i))) {

                    View view1 = null;


                    double temperatureValue = Double.parseDouble((chartDataList.get(j)[2]).toString());

                    // Below 35 or above 39 is red; 37.3 through 39 yellow; anything else green.
                    // For example 38.0 is yellow, 39.5 red and 36.5 green.
                    if (temperatureValue < 35 || temperatureValue > 39) {
                        view1 = View.inflate(getActivity(), R.layout.circle_red, null);
                    } else if (temperatureValue >= 37.3 && temperatureValue <= 39) {
                        view1 = View.inflate(getActivity(), R.layout.circle_yellow, null);
                    } else {
                        view1 = View.inflate(getActivity(), R.layout.circle_green, null);
                    }


                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(TMDensity.dipToPx(getActivity(), 6), TMDensity.dipToPx(getActivity(), 6));
                    layoutParams3.leftMargin = (width / dates.size()) / 2 - TMDensity.dipToPx(getActivity(), 3);
                    // Offset is height2 * (1 - (v - 35) / 8) - 3dp, where 8 is five steps of 1.6;
                    // v = 39 lands at half the span.
                    layoutParams3.topMargin = (int) (height2 * (1 - (Float.parseFloat((chartDataList.get(j)[2]).toString()) - 35) / 8)) - TMDensity.dipToPx(getActivity(), 3);


                    view1.setLayoutParams(layoutParams3);
                    relativeLayout.addView(view1);
                }
            }
            rlChart.addView(relativeLayout);
            int finalI = i;
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int j = 0; j < ids.size(); j++) {
                        if (mRootView.findViewById(j + 90) != null) {
                            mRootView.findViewById(j + 90).setVisibility(View.GONE);
                        }
                    }
                    if (mRootView.findViewById(finalI + 90) != null) {
                        mRootView.findViewById(finalI + 90).setVisibility(View.VISIBLE);
                    }
                    clickLine(finalI, chartDataList, dates.get(finalI));
                }
            });
        }


    }


    /**
     * Blood-oxygen version of the chart: labels from 100 down to 0 in steps of 20 and dots on a
     * 0..100 scale.
     */
    private void initOxygenChart(List<String> dates, List<Object[]> chartDataList) {
        rlChart.removeAllViews();
        rlChartY.removeAllViews();
        rlChartX.removeAllViews();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth() - TMDensity.dipToPx(getActivity(), 60);
        int height = ((RelativeLayout.LayoutParams) rlContent.getLayoutParams()).height;
        //绘制六条平行线
        for (int i = 0; i < 6; i++) {
            View view = new View(getActivity());
            view.setBackgroundColor(Color.parseColor("#9C9C9C"));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            layoutParams.topMargin = (height / 12) * (2 * i + 1);
            view.setId(i);
            view.setLayoutParams(layoutParams);
            rlChart.addView(view);
        }

        //添加文字
        for (int i = 0; i < 6; i++) {
            TextView textView = new TextView(getActivity());
            textView.setText((0 + ((5 - i) * 20)) + "");
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setGravity(Gravity.CENTER);
            layoutParams.topMargin = (height / 12) * (2 * i + 1) - TMDensity.dipToPx(getActivity(), 10);
            textView.setLayoutParams(layoutParams);
            rlChartY.addView(textView);
        }

        //添加竖线
        for (int i = 0; i < dates.size(); i++) {
            RelativeLayout relativeLayout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width / dates.size(), 11 * (height / 12));
            relativeLayout.setId(i);
            layoutParams.leftMargin = (width / dates.size()) * i;
            layoutParams.topMargin = (height / 12);
            relativeLayout.setLayoutParams(layoutParams);
            relativeLayout.setId(i);

            View view = new View(getActivity());
            view.setBackgroundColor(Color.parseColor("#9C9C9C"));
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(1, height / 6 * 5);
            layoutParams2.leftMargin = (width / (dates.size() * 2));
            view.setId(i + 90);
            view.setLayoutParams(layoutParams2);
            view.setVisibility(View.GONE);
            relativeLayout.addView(view);
            TextView textView = new TextView(getActivity());
            textView.setText(dates.get(i));
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
            int textLength = (int) textPaint.measureText(dates.get(i));
            layoutParams1.leftMargin = (width / 14) * (2 * i + 1) - textLength / 2;
            layoutParams1.topMargin = 0;
            textView.setLayoutParams(layoutParams1);
            rlChartX.addView(textView);

            ids.add(i);
            for (int j = 0; j < chartDataList.size(); j++) {
                if (chartDataList.get(j)[0].toString().equals(dates.get(i))) {

                    View view1 = null;

                    // Parsed with Integer.parseInt, so row[2] must be integer text.
                    int oxygenValue = Integer.parseInt((chartDataList.get(j)[2]).toString());

                    // Below 90 is red, exactly 90 yellow, above 90 green.
                    if (oxygenValue < 90) {
                        view1 = View.inflate(getActivity(), R.layout.circle_red, null);
                    } else if (oxygenValue == 90) {
                        view1 = View.inflate(getActivity(), R.layout.circle_yellow, null);
                    } else {
                        view1 = View.inflate(getActivity(), R.layout.circle_green, null);
                    }


                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(TMDensity.dipToPx(getActivity(), 6), TMDensity.dipToPx(getActivity(), 6));
                    layoutParams3.leftMargin = (width / dates.size()) / 2 - TMDensity.dipToPx(getActivity(), 3);
                    // Offset is span * (1 - v / 100f) - 3dp: with a span of 1000, v = 95 sits 50
                    // px below the top line and v = 90 sits 100 px below it.
                    layoutParams3.topMargin = (int) (height / 6 * 5 * (1 - (Integer.parseInt((chartDataList.get(j)[2]).toString()) + 0) / 100f)) - TMDensity.dipToPx(getActivity(), 3);


                    view1.setLayoutParams(layoutParams3);
                    relativeLayout.addView(view1);
                }
            }
            rlChart.addView(relativeLayout);

            int finalI = i;
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int j = 0; j < ids.size(); j++) {
                        if (mRootView.findViewById(j + 90) != null) {
                            mRootView.findViewById(j + 90).setVisibility(View.GONE);
                        }
                    }
                    if (mRootView.findViewById(finalI + 90) != null) {
                        mRootView.findViewById(finalI + 90).setVisibility(View.VISIBLE);
                    }
                    clickLine(finalI, chartDataList, dates.get(finalI));
                }
            });
        }


    }

    // Shows a scrollable popup with all readings of the tapped day next to its column
    private void clickLine(int index, List<Object[]> chartDataList, String date) {
        // Only one popup exists at a time. The previous one is detached first, even when the
        // tapped day turns out to have no readings and no new popup is added.
        if (ll_title != null) {
            rlContent.removeView(ll_title);
        }
        Log.i("xxx", index + "点击了");
        ll_title = (LinearLayout) View.inflate(getActivity(), R.layout.title, null);
        tv_title = ll_title.findViewById(R.id.tv_title);
        // Lets the popup text scroll inside the scrollable page; see onTouchListener.
        tv_title.setOnTouchListener(onTouchListener);
        // Detaches the previously stored scroll listener before a new one is created, so the field
        // always refers to the latest popup.
        if (titleScrollListener != null) {
            rlContent.getViewTreeObserver().removeOnScrollChangedListener(titleScrollListener);
        }
        titleScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Pull-to-refresh stays off while the popup text is scrolled away from its top, so
                // dragging back up scrolls the text instead of refreshing the page.
                refreshLayout.setEnabled(tv_title.getScrollY() == 0);
            }
        };
        tv_title.getViewTreeObserver().addOnScrollChangedListener(titleScrollListener);
        tv_title.setMovementMethod(ScrollingMovementMethod.getInstance());
        String content = "";
        // One line per reading of that day: time, six spaces, value, then the unit from
        // StringUtil.getMeasureUint. A heart row [day, 07:55, 72] yields 07:55, the spaces, 72 and
        // the unit.
        for (int i = 0; i < chartDataList.size(); i++) {
            if (chartDataList.get(i)[0].toString().equals(date)) {
                content += chartDataList.get(i)[1] + "      " + getShowValue(chartDataList.get(i))
                        + StringUtil.getMeasureUint(mCurrentType) + "\n";
            }
        }
        // Empty content means no readings that day, so no popup; otherwise the trailing newline is
        // cut before display.
        if (!content.equals("")) {
            tv_title.setText(content.substring(0, content.length() - 1));
            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
            // The popup width is estimated from a fixed sample line at 15sp, not from the real
            // content.
            int textLength = (int) textPaint.measureText("07:55      455次/分");
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // (width/7)*(index+1) is the right edge of the tapped column. The popup goes right of
            // it (edge + 50 px + 45dp) when the edge is narrower than the popup or edge plus popup
            // width stays under width - 100; otherwise it ends at the edge. With width 1000 and
            // popup 300, column 0 (edge 142) opens right and column 6 (edge 994) gets margin 694.
            if ((width / 7) * (index + 1) < textLength) {
                layoutParams.leftMargin = (width / 7) * (index + 1) + 50 + TMDensity.dipToPx(getActivity(), 45);
            } else if ((width / 7) * (index + 1) + textLength < width - 100) {
                layoutParams.leftMargin = (width / 7) * (index + 1) + 50 + TMDensity.dipToPx(getActivity(), 45);
            } else {
                layoutParams.leftMargin = (width / 7) * (index + 1) - textLength;
            }
            rlContent.addView(ll_title, layoutParams);
        }
    }

    /**
     * Blood-pressure rows show diastolic-systolic followed by mmHg, so [day, time, 120, 80] gives
     * 80-120mmHg; every other type shows row[2] as it is.
     */
    private String getShowValue(Object[] obj) {
        if (mCurrentType.equals("血压")) {
            return obj[3].toString() + "-" + obj[2].toString() + "mmHg";
        }
        return obj[2].toString();
    }

    /**
     * Pull-to-refresh only. The window is recomputed so a refresh after midnight moves it forward
     * a day, initData reloads the page, and the header closes after a fixed second whether or not
     * the requests have finished. Load-more is disabled.
     */
    private void initRefreshAndLoad() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setFooterHeight(80);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setDisableContentWhenLoading(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            mEndTime = System.currentTimeMillis() - ((System.currentTimeMillis() + 8 * 60 * 60 * 1000) % (1000 * 60 * 60 * 24)) + 24 * 60 * 60 * 1000;
            mStartTime = mEndTime - 60 * 60 * 24 * 1000 * 7;
            initData(mRootView);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.finishRefresh();
                }
            }, 1000);
        });
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * Reloads the whole page. Offline, it shows a toast, ends any refresh or load state and stops.
     * The tag map and today's warning message load for everyone; without a stored user, or with a
     * user id below 1, the chart is hidden, the default tags are shown and nothing else loads.
     * Otherwise medication, doctors, the selected chart, the glucose and heart badges and the
     * profile load in parallel.
     */
    private void initData(View rootView) {
        // Exceptions thrown while starting these calls end initData silently; failures inside the
        // requests go to each subscriber's own error handling.
        try {
            if (!JavaUtils.isNetworkConnected(getActivity())) {
                XToast.error(getActivity(), "网络好像有问题，请检查您的网络");
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                return;
            }


            getTagList();
            getWarnmsgList();

            userInfo = SharePUtils.getUserInfo(getActivity());
            // initTag gets a null list here, which raises illTag and keeps the current mVals.
            if (userInfo == null || userInfo.getUser_id() < 1) {
                hideChart(0);
                initTag(null, rootView);
                return;
            }

            getMedicineRecord();
            getUserDoctorList();

            // Draws the chart for mCurrentType. The two calls below only update the glucose and
            // heart-rate badges, so the pressure, oxygen and temperature badges change only when
            // their chart is loaded.
            loadChartData();

            getBloodglucoseList1();
            getHeartrateList1();


            // The fresh profile is written under user_info before getIllInfo starts, and initTag
            // re-reads the user from SharePUtils once the illness list arrives.
            ApiRepository.INSTANCE.getUserInfo(1).subscribe(o -> {
                if (o.get("data") != null && o.get("data") instanceof JsonObject) {
                    UserInfo mUserInfo = gson.fromJson(gson.toJson(o.get("data").getAsJsonObject()), UserInfo.class);
                    Log.i("xxx getUserInfo", gson.toJson(o));
                    SPEditor spEditor = new SPEditor(mContext);
                    spEditor.beginTransaction().putString("user_info", gson.toJson(mUserInfo)).apply();
                    getIllInfo(rootView);

                }

            }, Throwable::printStackTrace);


            checkUserCpodIInfo();


        } catch (Exception e) {

        }
    }

    /**
     * Shows the COPD screening prompt at most once per new account. Without the personal-extension
     * flag the new-account flag is simply cleared. With it and a new account, the server is asked,
     * and the flag is cleared after any successful response whether or not the prompt appeared;
     * after a failed request the flag stays set, so the next initData asks again.
     */
    private void checkUserCpodIInfo() {
        SPEditor spEditor = new SPEditor(Objects.requireNonNull(getActivity()));
        boolean isNewAccount = spEditor.getBoolean("is_new_account");
        boolean isAddPersonalExt = spEditor.getBoolean("is_add_personal_ext");
        if (!isAddPersonalExt) {
            spEditor.beginTransaction().putBoolean("is_new_account", false).apply();
            return;
        }
        if (isNewAccount) {
            ApiRepository.INSTANCE.checkUserCopdInfo().subscribe(o -> {
                Log.i("xxx checkUserCopdInfo", gson.toJson(o));
                if (o.get("data") != null && o.get("data") instanceof JsonObject) {
                    UserCopdInfo userCopdInfo = gson.fromJson(gson.toJson(o.get("data").getAsJsonObject()), UserCopdInfo.class);
                    // is_COPD equal to 1 shows the prompt. Its confirm label sits on the negative
                    // button and opens the smart Q&A page in WebInvokeActivity, while the neutral
                    // button only closes the dialog.
                    if (userCopdInfo.getIs_COPD() == 1) {
                        AlertDialog alertDialog1 = new AlertDialog.Builder(getActivity())
                                .setTitle("提示")
                                .setMessage("系统检查到您是慢阻肺高危人群，建议进行慢阻肺初步筛查")
                                .setNegativeButton("确定", (dialog, which) -> {
                                    WebInvokeActivity.go(getActivity(), "https://web.clinic-portal.example/html/new_smart/index.html", 1, "智能问答");
                                })
                                .setNeutralButton("取消", (dialog, which) -> dialog.dismiss())
                                .create();
                        alertDialog1.show();
                    }
                }
                spEditor.beginTransaction().putBoolean("is_new_account", false).apply();

            }, Throwable::printStackTrace);
        }
    }

    /**
     * Fetches up to 100 bound doctors. A non-empty list replaces myHosIds with the distinct
     * hospital ids, raises hosTag and tries checkJiguang; an empty list leaves myHosIds and hosTag
     * as they were. In both cases the doctor avatar and name then open the smart Q&A page.
     */
    private void getUserDoctorList() {
        SPEditor spEditor = new SPEditor(Objects.requireNonNull(getActivity()));
        String userCode = spEditor.getString("user_code");
        List<DialogInfo> dialogInfoList = SharePUtils.getDialogInfo(getActivity());
        List<DialogInfo> arrInfos = new ArrayList<>();
        if (dialogInfoList != null && dialogInfoList.size() > 0) {
            for (int i = 0; i < dialogInfoList.size(); i++) {
                if (dialogInfoList.get(i).getMyId().equals(userCode)) {
                    arrInfos.add(dialogInfoList.get(i));
                }
            }

        }
        ApiRepository.INSTANCE.getUserDoctorList(0, 100).subscribe(new Observer<JsonObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                composite.add(d);
            }

            @Override
            public void onNext(JsonObject o) {
                // Responses without a data object are ignored, which also leaves the avatar
                // listeners as they were.
                if (o == null || !o.has("data") || !(o.get("data") instanceof JsonObject)) {
                    return;
                }
                JsonObject dataObject = gson.fromJson(gson.toJson(o.get("data").getAsJsonObject()), JsonObject.class);
                List<GetMyDoctorList> doctorList = gson.fromJson(dataObject.get("list"), new TypeToken<List<GetMyDoctorList>>() {
                }.getType());
                if (!doctorList.isEmpty()) {

                    myHosIds = new ArrayList<>();
                    // Repeats are skipped with contains, so doctors in hospitals 3, 3 and 7 give
                    // [3, 7].
                    for (int i = 0; i < doctorList.size(); i++) {
                        if (!myHosIds.contains(doctorList.get(i).getHospital_id())) {
                            myHosIds.add(doctorList.get(i).getHospital_id());
                        }

                    }
                    hosTag = true;
                    checkJiguang();
                }
                View.OnClickListener onClickListener = view -> WebInvokeActivity.go(getActivity(), "https://web.clinic-portal.example/html/new_smart/index.html", 1, "智能问答");
                doctor_head_tv.setOnClickListener(onClickListener);
                doctor_head_iv.setOnClickListener(onClickListener);
                Log.i("xxx getUserDoctorList", gson.toJson(o));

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
     * Runs only after both illness and doctor data have arrived, whichever comes last. Tags pair
     * every hospital with every illness, plus one all-users tag per hospital: hospitals [3, 7]
     * with illnesses [12] give hos_user_3_12, hos_user_7_12, hos_user_all_3 and hos_user_all_7.
     * The alias is user_ followed by the stored user_id, and the HashSet drops repeated tags.
     */
    private void checkJiguang() {
        if (illTag && hosTag) {
            Set<String> sets = new HashSet<>();
            // Without illness ids only the per-hospital all-users tags are sent.
            if (tempListIds != null && tempListIds.size() > 0) {
                for (int h = 0; h < myHosIds.size(); h++) {
                    for (int i = 0; i < tempListIds.size(); i++) {

                        sets.add("hos_user_" + myHosIds.get(h) + "_" + tempListIds.get(i));
                    }
                }
            }
            for (int h = 0; h < myHosIds.size(); h++) {
                sets.add("hos_user_all_" + myHosIds.get(h));
            }
            JPushInterface.setTags(mContext, 0, sets);
            Log.i("JIGUANG xxx 注册极光", gson.toJson(sets));
            SPEditor spEditor = new SPEditor(getActivity());
            String user_id = spEditor.getString("user_id");
            JPushInterface.setAlias(mContext, 0, "user_" + user_id);
            Log.i("JIGUANG xxx 注册极光", "user_" + user_id);
        }
    }

    /**
     * Code 200 with a non-empty list fills the medication row, while an empty list leaves the row
     * as it was. Code 501 means the token is no longer valid: a toast, the login screen, and the
     * host activity is finished.
     */
    private void getMedicineRecord() {
        ApiRepository.INSTANCE.getMyMedicineRecord().subscribe(new Observer<JsonObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                composite.add(d);
            }

            @Override
            public void onNext(JsonObject o) {
                Log.i("XXX getMyMedicineRecord", gson.toJson(o));
                if (o.get("code").getAsInt() == 200) {
                    JsonObject dataObject = gson.fromJson(gson.toJson(o.get("data").getAsJsonObject()), JsonObject.class);
                    List<MedicineRecord> medicineRecordList = gson.fromJson(dataObject.get("list"), new TypeToken<List<MedicineRecord>>() {
                    }.getType());
                    if (medicineRecordList != null && medicineRecordList.size() > 0) {
                        initRecord(medicineRecordList);
                    }
                } else if (o.get("code").getAsInt() == 501) {
                    Toast.makeText(getActivity(), "token 失效", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    if (getActivity() != null) {
                        getActivity().finish();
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
     * Builds the current-medication line. A record counts when its status is 1 or 2 and the
     * current time in seconds lies strictly between start_time and end_time. Each take_content
     * entry whose type equals StringUtil.getTakeType() adds name, dosage and unit, and a
     * full-width comma follows unless the record is the last active one.
     */
    private void initRecord(List<MedicineRecord> medicineRecordList) {
        long nowTime = System.currentTimeMillis() / 1000;

        Log.i("xxx", "now hour" + StringUtil.getHour(Integer.parseInt("" + nowTime)));

        // Both sides become doubles, since Gson's untyped maps hold numbers as Double, so a type
        // of 2 reads back as 2.0 and still compares equal.
        double takeType = Double.valueOf(StringUtil.getTakeType());

        String content = "";
        List<MedicineRecord> nowList = new ArrayList<>();
        for (int i = 0; i < medicineRecordList.size(); i++) {
            if (medicineRecordList.get(i).getStatus() == 1 || medicineRecordList.get(i).getStatus() == 2) {
                if (medicineRecordList.get(i).getStart_time() < System.currentTimeMillis() / 1000 && medicineRecordList.get(i).getEnd_time() > System.currentTimeMillis() / 1000) {
                    nowList.add(medicineRecordList.get(i));
                }
            }
        }

        if (nowList.size() > 0) {
            for (int i = 0; i < nowList.size(); i++) {
                List<Object> list = (List<Object>) nowList.get(i).getTake_content();
                for (int j = 0; j < list.size(); j++) {

                    if (takeType == Double.parseDouble(((LinkedTreeMap<String, Object>) list.get(j)).get("type").toString())) {

                        content += nowList.get(i).getDrug_name()
                                + nowList.get(i).getDrug_dosage()
                                + StringUtil.getUint(nowList.get(i).getDosage_type());
                        if (i < nowList.size() - 1) {
                            content += "，";
                        }
                    }


                }
            }

        }
        if (!TextUtils.isEmpty(content)) {
            my_medicine_record_detail.setText(content);
            my_medicine_record.setText("当前用药");
            String medicineTimes = StringUtil.getNextTime();
            my_medicine_record_time.setText(medicineTimes);
            // Posted so the header background is resized after layout, to the info block's height
            // plus 50dp at full width (-1 is MATCH_PARENT).
            my_medicine_record_detail.post(new Runnable() {
                @Override
                public void run() {
                    int width = -1;
                    int height = userInfoRl.getHeight() + TMDensity.dipToPx(mContext, 50);
                    ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) home_info_bg_iv.getLayoutParams();
                    params.width = width;
                    params.height = height;
                    home_info_bg_iv.setLayoutParams(params);
                }
            });
        } else {
            // No dose matches right now, so the placeholder is shown and the time text is left
            // unchanged.
            my_medicine_record.setText("当前用药");
            my_medicine_record_detail.setText("当前时间段暂无");

        }

    }

    /**
     * Fetches up to 100 illness catalog entries, redraws the tag strip from them and caches the
     * raw list as JSON under ill_list_info.
     */
    private void getIllInfo(View rootView) {
        ApiRepository.INSTANCE.getIllnessList(0, 100).subscribe(new Observer<JsonObject>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonObject jsonObject) {
                JsonObject dataObject = gson.fromJson(gson.toJson(jsonObject.get("data").getAsJsonObject()), JsonObject.class);
                list = gson.fromJson(dataObject.get("list"), new TypeToken<List<IllNessInfo>>() {
                }.getType());

                initTag(list, rootView);

                SPEditor spEditor = new SPEditor(getActivity());
                spEditor.beginTransaction().putString("ill_list_info", gson.toJson(dataObject.get("list"))).apply();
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
     * Rebuilds mTagMap from up to 100 tags; a repeated tag name keeps the last id.
     */
    private void getTagList() {
        try {
            ApiRepository.INSTANCE.getTaglist(0, 100).subscribe(new Observer<JsonObject>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(JsonObject jsonObject) {
                    JsonObject dataObject = gson.fromJson(gson.toJson(jsonObject.get("data").getAsJsonObject()), JsonObject.class);
                    List<CheckTagInfo> tagInfos = gson.fromJson(dataObject.get("list"), new TypeToken<List<CheckTagInfo>>() {
                    }.getType());
                    mTagMap = new HashMap<>();
                    for (int i = 0; i < tagInfos.size(); i++) {
                        mTagMap.put(tagInfos.get(i).getTag_name(), tagInfos.get(i).getTag_id());
                    }

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Asks for a single warning message between today's start and end. When one exists, the row
     * shows its description and opens WarmMessageActivity on tap; otherwise the row is hidden.
     * tv_warm_detail is not set here.
     */
    private void getWarnmsgList() {
        try {
            ApiRepository.INSTANCE.getWarnmsgList(0, 1, CalendarUtil.getTodayBeginTime(), CalendarUtil.getTodayEndTime()).subscribe(new Observer<JsonObject>() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(JsonObject jsonObject) {
                    Log.i("XXX getWarnmsgList", gson.toJson(jsonObject));
                    JsonObject dataObject = gson.fromJson(gson.toJson(jsonObject.get("data").getAsJsonObject()), JsonObject.class);
                    List<WarmMsgInfo> warmMsgInfos = gson.fromJson(dataObject.get("list"), new TypeToken<List<WarmMsgInfo>>() {
                    }.getType());
                    if (warmMsgInfos.size() > 0) {
                        WarmMsgInfo warmMsgInfo = warmMsgInfos.get(0);
                        ll_warm.setVisibility(View.VISIBLE);
                        tv_warm.setText(warmMsgInfo.getDescription());
                        ll_warm.setOnClickListener(v -> startActivity(new Intent(getActivity(), WarmMessageActivity.class)));

                    } else {
                        ll_warm.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Dispatches on mCurrentType; an unknown name loads nothing and leaves the current chart on
     * screen.
     */
    private void loadChartData() {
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
            case "体温":
                getTemperatureList();
                break;
            case "血氧":
                getBloodoxygenList();
                break;
        }
    }

    /**
     * Window bounds in milliseconds, set in onCreateViewProxy and on each pull-to-refresh;
     * requests send them divided by 1000 as seconds.
     */
    long mEndTime;
    long mStartTime;


    /**
     * Badge-only heart-rate load: up to 100 readings in the window set the heart badge and hide
     * my_data_tips without touching the chart. An empty list leaves the badge as it was, and code
     * 501 sends the user to login and finishes the activity.
     */
    private void getHeartrateList1() {
        JsonObject paramsObject2 = new JsonObject();
        paramsObject2.addProperty("offset", 0);
        paramsObject2.addProperty("size", 100);
        paramsObject2.addProperty("start_time", mStartTime / 1000);
        paramsObject2.addProperty("end_time", mEndTime / 1000);
        Disposable disposable = ApiRepository.INSTANCE.getHeartrateList(paramsObject2.toString()).
                subscribe(jsonObject1 -> {
                    Log.i("xxx2 getHeartrateList", gson.toJson(jsonObject1));
                    if (jsonObject1.has("code")) {
                        if (jsonObject1.get("code").getAsInt() == 200) {
                            JsonObject jsonObject = jsonObject1.get("data").getAsJsonObject();
                            List<HeartRateInfo> array = gson.fromJson(jsonObject.get("list"), new TypeToken<List<HeartRateInfo>>() {
                            }.getType());
                            if (array.size() > 0) {
                                my_data_tips.setVisibility(View.GONE);
                                checkHeartRate(array);
                            }
                        } else if (jsonObject1.get("code").getAsInt() == 501) {
                            Toast.makeText(getActivity(), "token 失效", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }

                    }


                }, Throwable::printStackTrace);
        composite.add(disposable);

    }

    /**
     * Badge-only glucose load of up to 1000 readings. They are sorted before checking, though the
     * level checkBloodglucose computes does not depend on order; codes other than 200 are ignored.
     */
    private void getBloodglucoseList1() {
        JsonObject paramsObject2 = new JsonObject();
        paramsObject2.addProperty("offset", 0);
        paramsObject2.addProperty("size", 1000);
        paramsObject2.addProperty("start_time", mStartTime / 1000);
        paramsObject2.addProperty("end_time", mEndTime / 1000);
        Disposable disposable = ApiRepository.INSTANCE.getBloodglucoseList(paramsObject2.toString()).
                subscribe(jsonObject1 -> {
                    Log.i("xxx getBloodglucoseList", gson.toJson(jsonObject1));
                    if (jsonObject1.has("code")) {
                        if (jsonObject1.get("code").getAsInt() == 200) {
                            JsonObject jsonObject = jsonObject1.get("data").getAsJsonObject();
                            List<SugarInfo> array = gson.fromJson(jsonObject.get("list"), new TypeToken<List<SugarInfo>>() {
                            }.getType());
                            if (array.size() > 0) {
                                my_data_tips.setVisibility(View.GONE);
                                Collections.sort(array);
                                checkBloodglucose(array);
                            }
                        }

                    }


                }, Throwable::printStackTrace);
        composite.add(disposable);

    }

    /**
     * Fetches up to 100 blood-pressure readings in the window and only hides my_data_tips when any
     * exist; it neither draws a chart nor sets a badge.
     */
    private void getBloodpressList1() {
        JsonObject paramsObject2 = new JsonObject();
        paramsObject2.addProperty("offset", 0);
        paramsObject2.addProperty("size", 100);
        paramsObject2.addProperty("start_time", mStartTime / 1000);
        paramsObject2.addProperty("end_time", mEndTime / 1000);
        Disposable disposable = ApiRepository.INSTANCE.getBloodpressList(paramsObject2.toString()).subscribe(
                jsonObject1 -> {
                    Log.i("xxx getBloodpressList1", gson.toJson(jsonObject1));
                    if (jsonObject1.has("code")) {
                        if (jsonObject1.get("code").getAsInt() == 200) {
                            JsonObject jsonObject = jsonObject1.get("data").getAsJsonObject();
                            List<PressureInfo> array = gson.fromJson(jsonObject.get("list"), new TypeToken<List<PressureInfo>>() {
                            }.getType());
                            if (array.size() > 0) {
                                my_data_tips.setVisibility(View.GONE);
                            }
                        }

                    }


                }, Throwable::printStackTrace);
        composite.add(disposable);

    }

    /**
     * Chart load for heart rate. A 200 response with readings shows the chart, sorts them by their
     * compareTo, draws them and sets the badge; an empty list or any other code shows the no-data
     * panel. Sorting also fixes the line order in the day popup, which follows row order. Unlike
     * the other chart loads, this one also resets the title from mCurrentType.
     */
    private void getHeartrateList() {
        setChartTitle(mCurrentType);
        JsonObject paramsObject2 = new JsonObject();
        paramsObject2.addProperty("offset", 0);
        paramsObject2.addProperty("size", 100);
        paramsObject2.addProperty("start_time", mStartTime / 1000);
        paramsObject2.addProperty("end_time", mEndTime / 1000);
        Disposable disposable = ApiRepository.INSTANCE.getHeartrateList(paramsObject2.toString()).
                subscribe(jsonObject1 -> {
                    Log.i("xxx2 getHeartrateList", gson.toJson(jsonObject1));
                    if (jsonObject1.has("code") && jsonObject1.get("code").getAsInt() == 200) {
                        JsonObject jsonObject = jsonObject1.get("data").getAsJsonObject();
                        List<HeartRateInfo> array = gson.fromJson(jsonObject.get("list"), new TypeToken<List<HeartRateInfo>>() {
                        }.getType());
                        if (array.size() > 0) {
                            showChart();
                            Collections.sort(array);
                            setHeartChart(array);
                            checkHeartRate(array);
                        } else {
                            hideChart(0);
                        }
                    } else {
                        hideChart(0);
                    }


                }, Throwable::printStackTrace);
        composite.add(disposable);

    }

    /**
     * Glucose chart load with the same show, sort, draw and badge steps; it asks for up to 1000
     * readings where the other types ask for 100.
     */
    private void getBloodglucoseList() {
        JsonObject paramsObject2 = new JsonObject();
        paramsObject2.addProperty("offset", 0);
        paramsObject2.addProperty("size", 1000);
        paramsObject2.addProperty("start_time", mStartTime / 1000);
        paramsObject2.addProperty("end_time", mEndTime / 1000);
        Disposable disposable = ApiRepository.INSTANCE.getBloodglucoseList(paramsObject2.toString()).
                subscribe(jsonObject1 -> {
                    Log.i("xxx getBloodglucoseList", gson.toJson(jsonObject1));
                    if (jsonObject1.has("code") && jsonObject1.get("code").getAsInt() == 200) {
                        JsonObject jsonObject = jsonObject1.get("data").getAsJsonObject();
                        List<SugarInfo> array = gson.fromJson(jsonObject.get("list"), new TypeToken<List<SugarInfo>>() {
                        }.getType());
                        if (array.size() > 0) {
                            showChart();
                            Collections.sort(array);
                            setSugarChart(array);
                            checkBloodglucose(array);

                        } else {
                            hideChart(0);
                        }
                    } else {
                        hideChart(0);
                    }


                }, Throwable::printStackTrace);
        composite.add(disposable);

    }

    /**
     * Blood-pressure chart load with the same steps; its rows carry both systolic and diastolic
     * values.
     */
    private void getBloodpressList() {
        JsonObject paramsObject2 = new JsonObject();
        paramsObject2.addProperty("offset", 0);
        paramsObject2.addProperty("size", 100);
        paramsObject2.addProperty("start_time", mStartTime / 1000);
        paramsObject2.addProperty("end_time", mEndTime / 1000);
        Disposable disposable = ApiRepository.INSTANCE.getBloodpressList(paramsObject2.toString()).
                subscribe(jsonObject1 -> {
                    Log.i("xxx getBloodpressList", gson.toJson(jsonObject1));
                    if (jsonObject1.has("code") && jsonObject1.get("code").getAsInt() == 200) {
                        JsonObject jsonObject = jsonObject1.get("data").getAsJsonObject();
                        List<PressureInfo> array = gson.fromJson(jsonObject.get("list"), new TypeToken<List<PressureInfo>>() {
                        }.getType());
                        if (array.size() > 0) {
                            showChart();
                            Collections.sort(array);
                            setPressureChart(array);
                            checkBloodPress(array);
                        } else {
                            hideChart(0);
                        }
                    } else {
                        hideChart(0);
                    }


                }, Throwable::printStackTrace);
        composite.add(disposable);

    }

    /**
     * Blood-oxygen chart load with the same show, sort, draw and badge steps.
     */
    private void getBloodoxygenList() {
        JsonObject paramsObject2 = new JsonObject();
        paramsObject2.addProperty("offset", 0);
        paramsObject2.addProperty("size", 100);
        paramsObject2.addProperty("start_time", mStartTime / 1000);
        paramsObject2.addProperty("end_time", mEndTime / 1000);
        Disposable disposable = ApiRepository.INSTANCE.getBloodoxygenList(paramsObject2.toString()).
                subscribe(jsonObject1 -> {
                    Log.i("xxx getBloodpressList", gson.toJson(jsonObject1));
                    if (jsonObject1.has("code") && jsonObject1.get("code").getAsInt() == 200) {
                        JsonObject jsonObject = jsonObject1.get("data").getAsJsonObject();
                        List<OxygenInfo> array = gson.fromJson(jsonObject.get("list"), new TypeToken<List<OxygenInfo>>() {
                        }.getType());
                        if (array.size() > 0) {
                            showChart();
                            Collections.sort(array);
                            setOxygenChart(array);
                            checkOxygen(array);
                        } else {
                            hideChart(0);
                        }
                    } else {
                        hideChart(0);
                    }


                }, Throwable::printStackTrace);
        composite.add(disposable);

    }

    /**
     * Temperature chart load with the same show, sort, draw and badge steps.
     */
    private void getTemperatureList() {
        JsonObject paramsObject2 = new JsonObject();
        paramsObject2.addProperty("offset", 0);
        paramsObject2.addProperty("size", 100);
        paramsObject2.addProperty("start_time", mStartTime / 1000);
        paramsObject2.addProperty("end_time", mEndTime / 1000);
        Disposable disposable = ApiRepository.INSTANCE.getTemperatureList(paramsObject2.toString()).
                subscribe(jsonObject1 -> {
                    Log.i("xxx getBloodpressList", gson.toJson(jsonObject1));
                    if (jsonObject1.has("code") && jsonObject1.get("code").getAsInt() == 200) {
                        JsonObject jsonObject = jsonObject1.get("data").getAsJsonObject();
                        List<TemperatureInfo> array = gson.fromJson(jsonObject.get("list"), new TypeToken<List<TemperatureInfo>>() {
                        }.getType());
                        if (array.size() > 0) {
                            showChart();
                            Collections.sort(array);
                            setTemperatureChart(array);
                            checkTemperature(array);
                        } else {
                            hideChart(0);
                        }
                    } else {
                        hideChart(0);
                    }


                }, Throwable::printStackTrace);
        composite.add(disposable);

    }

    /**
     * Only today's readings count. The level only rises: 0 means no reading today, 1 all normal, 2
     * yellow, 3 red. Each reading takes the first branch that matches, and red is tested before
     * yellow.
     */
    private void checkBloodPress(List<PressureInfo> array) {
        int warningLevel = 0;
        for (int i = 0; i < array.size(); i++) {
            // Epoch seconds times 1000 exceed int range, so the cast to long comes before the
            // multiply.
            boolean isToday = DateUtils.isToday((long) array.get(i).getCensus_time() * 1000);
            // Diastolic is tested before systolic within each severity. Today's 135/85 passes
            // neither red test and diastolic 85 lies in 81..119, giving level 2; 185/70 turns red
            // through the systolic test.
            if ((array.get(i).getDiastolic() <= 50 || array.get(i).getDiastolic() >= 120) && isToday && warningLevel < 3) {
                warningLevel = 3;
            } else if ((array.get(i).getSystolic() >= 180 || array.get(i).getSystolic() <= 80) && isToday && warningLevel < 3) {
                warningLevel = 3;
            } else if ((array.get(i).getDiastolic() > 80 && array.get(i).getDiastolic() < 120) && isToday && warningLevel < 2) {
                warningLevel = 2;
            } else if ((array.get(i).getSystolic() > 130 && array.get(i).getSystolic() < 180 && isToday && warningLevel < 2)) {
                warningLevel = 2;
            } else if (isToday && warningLevel < 1) {
                warningLevel = 1;
            }
        }
        // Index 1 holds the blood-pressure badge; notifying the adapter redraws the strip.
        typeList.get(1).setWarningLevel(warningLevel);
        homeTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Same scheme as checkBloodPress for glucose: the level is the worst class among today's
     * readings (3 red, 2 yellow, 1 normal), or 0 with no reading today, so order does not matter.
     * Today's 6.5 and 12.0 give 2, and a reading of 1.8 from yesterday is ignored.
     */
    private void checkBloodglucose(List<SugarInfo> array) {
        int warningLevel = 0;
        for (int i = 0; i < array.size(); i++) {
            boolean isToday = DateUtils.isToday((long) array.get(i).getCensus_time() * 1000);
            double value = array.get(i).getBlood_glucose();
            if ((value < 2.5 || value > 20) && isToday && warningLevel < 3) {
                warningLevel = 3;
            } else if ((value < 3.9 || value > 11.1) && isToday && warningLevel < 2) {
                warningLevel = 2;
            } else if (isToday && warningLevel < 1) {
                warningLevel = 1;
            }
        }
        typeList.get(0).setWarningLevel(warningLevel);
        homeTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Heart-rate badge at typeList index 3: below 40 or above 120 gives 3, 40 to 50 gives 2 and
     * any other reading today gives 1, so today's 72 and 45 give 2.
     */
    private void checkHeartRate(List<HeartRateInfo> array) {
        int warningLevel = 0;
        for (int i = 0; i < array.size(); i++) {
            boolean isToday = DateUtils.isToday((long) array.get(i).getCensus_time() * 1000);
            Log.i("qqq", "checkHeartRate: isToday" + i + isToday);
            if ((array.get(i).getHeart_rate() < 40 || array.get(i).getHeart_rate() > 120) && isToday && warningLevel < 3) {
                warningLevel = 3;
            } else if ((array.get(i).getHeart_rate() >= 40 && array.get(i).getHeart_rate() <= 50) && isToday && warningLevel < 2) {
                warningLevel = 2;
            } else if (isToday && warningLevel < 1) {
                warningLevel = 1;
            }
        }

        typeList.get(3).setWarningLevel(warningLevel);
        homeTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Temperature badge at typeList index 4: below 35 or above 39 gives 3, 37.3 through 39 gives
     * 2, any other reading today gives 1, so today's 36.5 and 38.2 give 2.
     */
    private void checkTemperature(List<TemperatureInfo> array) {
        int warningLevel = 0;
        for (int i = 0; i < array.size(); i++) {
            boolean isToday = DateUtils.isToday((long) array.get(i).getCensus_time() * 1000);
            double temperature = array.get(i).getTemperature();
            Log.i("qqq", "checkTemperature: isToday" + i + isToday);
            if ((temperature < 35 || temperature > 39) && isToday && warningLevel < 3) {
                warningLevel = 3;
            } else if ((temperature >= 37.3 && temperature <= 39) && isToday && warningLevel < 2) {
                warningLevel = 2;
            } else if (isToday && warningLevel < 1) {
                warningLevel = 1;
            }
        }

        typeList.get(4).setWarningLevel(warningLevel);
        homeTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Blood-oxygen badge at typeList index 2: below 90 gives 3, exactly 90 gives 2 and any other
     * reading today gives 1.
     */
    private void checkOxygen(List<OxygenInfo> array) {
        int warningLevel = 0;
        for (int i = 0; i < array.size(); i++) {
            boolean isToday = DateUtils.isToday((long) array.get(i).getCensus_time() * 1000);
            Log.i("qqq", "checkHeartRate: isToday" + i + isToday);
            if ((array.get(i).getBlood_oxygen() < 90) && isToday && warningLevel < 3) {
                warningLevel = 3;
            } else if ((array.get(i).getBlood_oxygen() == 90) && isToday && warningLevel < 2) {
                warningLevel = 2;
            } else if (isToday && warningLevel < 1) {
                warningLevel = 1;
            }
        }

        typeList.get(2).setWarningLevel(warningLevel);
        homeTypeAdapter.notifyDataSetChanged();

    }

    /**
     * Maps the type name to its chart title; an unknown name leaves the title unchanged.
     */
    private void setChartTitle(String type) {
        switch (type) {
            case "心率":
                tvChartTitle.setText("心率指标");
                break;
            case "血糖":
                tvChartTitle.setText("血糖指标");
                break;
            case "血压":
                tvChartTitle.setText("血压指标");
                break;
            case "体温":
                tvChartTitle.setText("体温指标");
                break;
            case "血氧":
                tvChartTitle.setText("血氧指标");
                break;
        }
    }

    /**
     * Swaps the chart area for the no-data panel; my_data_tips is left as it is.
     */
    private void hideChart(int type) {
        rl_chart_data.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);

    }

    /**
     * Shows the chart area and hides both the no-data panel and my_data_tips.
     */
    private void showChart() {
        my_data_tips.setVisibility(View.GONE);
        rl_chart_data.setVisibility(View.VISIBLE);
        rl_no_data.setVisibility(View.GONE);

    }

    /**
     * The set*Chart methods each forward to the matching refresh*Chart.
     */
    private void setHeartChart(List<HeartRateInfo> list) {
        refreshHeartChart(list);
    }

    private void setSugarChart(List<SugarInfo> list) {
        refreshSugarChart(list);
    }

    private void setPressureChart(List<PressureInfo> list) {
        refreshPressureChart(list);
    }

    private void setTemperatureChart(List<TemperatureInfo> list) {
        refreshTemperatureChart(list);
    }

    private void setOxygenChart(List<OxygenInfo> list) {
        refreshOxygenChart(list);
    }

    /**
     * Turns readings into seven column labels, one per day from mStartTime, and rows [day label,
     * time from StringUtil.getHourMin, heart rate]. Rows and columns both take their day label
     * from StringUtil.getMonthDay, so matching is by equal strings and a reading outside the
     * window falls into no column. A null or empty list draws the grid without dots.
     */
    private void refreshHeartChart(List<HeartRateInfo> heartList) {
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // 24*60*60*1000*i stays in int range for i up to 6, at most 518,400,000.
            dates.add(StringUtil.getMonthDay(mStartTime + 24 * 60 * 60 * 1000 * i));
        }
        Object[] temps = dates.toArray(new Object[dates.size()]);

        int max = 0;
        int min = 0;
        List<Object[]> chartDataList = new ArrayList<>();
        List<BloodData> list = new ArrayList<>();
        if (heartList != null && heartList.size() > 0) {
            min = heartList.get(0).getHeart_rate();
            max = heartList.get(0).getHeart_rate();
            for (int i = 0; i < heartList.size(); i++) {
                if (min > heartList.get(i).getHeart_rate()) {
                    min = heartList.get(i).getHeart_rate();
                }
                if (max < heartList.get(i).getHeart_rate()) {
                    max = heartList.get(i).getHeart_rate();
                }

                // census_time is in seconds: getMonthDay receives milliseconds, getHourMin the raw
                // seconds.
                chartDataList.add(new Object[]{StringUtil.getMonthDay((long) heartList.get(i).getCensus_time() * 1000), StringUtil.getHourMin(heartList.get(i).getCensus_time()), heartList.get(i).getHeart_rate()});

            }
        }
        initHeartChart(dates, chartDataList);
    }

    /**
     * Same as refreshHeartChart, with blood_glucose as row[2].
     */
    private void refreshSugarChart(List<SugarInfo> bloodList) {
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            dates.add(StringUtil.getMonthDay(mStartTime + 24 * 60 * 60 * 1000 * i));
        }
        Object[] temps = dates.toArray(new Object[dates.size()]);

        double max = 0;
        double min = 0;
        List<Object[]> chartDataList = new ArrayList<>();
        List<BloodData> list = new ArrayList<>();
        if (bloodList != null && bloodList.size() > 0) {
            min = bloodList.get(0).getBlood_glucose();
            max = bloodList.get(0).getBlood_glucose();
            for (int i = 0; i < bloodList.size(); i++) {
                if (min > bloodList.get(i).getBlood_glucose()) {
                    min = bloodList.get(i).getBlood_glucose();
                }
                if (max < bloodList.get(i).getBlood_glucose()) {
                    max = bloodList.get(i).getBlood_glucose();
                }

                chartDataList.add(new Object[]{StringUtil.getMonthDay((long) bloodList.get(i).getCensus_time() * 1000), StringUtil.getHourMin(bloodList.get(i).getCensus_time()), bloodList.get(i).getBlood_glucose()});

            }
        }
        initSugarChart(dates, chartDataList);
    }

    /**
     * Rows get four entries, systolic at index 2 and diastolic at index 3, the positions
     * initPressureChart and getShowValue read.
     */
    private void refreshPressureChart(List<PressureInfo> bloodList) {
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            dates.add(StringUtil.getMonthDay(mStartTime + 24 * 60 * 60 * 1000 * i));
        }
        Object[] temps = dates.toArray(new Object[dates.size()]);

        int max = 0;
        int min = 0;
        int maxD = 0;
        int minD = 0;
        List<Object[]> chartDataList = new ArrayList<>();
        if (bloodList != null && bloodList.size() > 0) {
            min = bloodList.get(0).getSystolic();
            max = bloodList.get(0).getSystolic();

            minD = bloodList.get(0).getDiastolic();
            maxD = bloodList.get(0).getDiastolic();
            for (int i = 0; i < bloodList.size(); i++) {
                if (min > bloodList.get(i).getSystolic()) {
                    min = bloodList.get(i).getSystolic();
                }
                if (max < bloodList.get(i).getSystolic()) {
                    max = bloodList.get(i).getSystolic();
                }


                if (minD > bloodList.get(i).getDiastolic()) {
                    minD = bloodList.get(i).getDiastolic();
                }
                if (maxD < bloodList.get(i).getDiastolic()) {
                    maxD = bloodList.get(i).getDiastolic();
                }

                chartDataList.add(new Object[]{StringUtil.getMonthDay((long) bloodList.get(i).getCensus_time() * 1000), StringUtil.getHourMin(bloodList.get(i).getCensus_time()), bloodList.get(i).getSystolic(), bloodList.get(i).getDiastolic()});

            }
        }
        initPressureChart(dates, chartDataList);
    }

    /**
     * Same as refreshHeartChart, with the temperature as row[2].
     */
    private void refreshTemperatureChart(List<TemperatureInfo> temperatureList) {
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            dates.add(StringUtil.getMonthDay(mStartTime + 24 * 60 * 60 * 1000 * i));
        }
        Object[] temps = dates.toArray(new Object[dates.size()]);

        double max = 0;
        double min = 0;
        List<Object[]> chartDataList = new ArrayList<>();
        if (temperatureList != null && temperatureList.size() > 0) {
            min = temperatureList.get(0).getTemperature();
            max = temperatureList.get(0).getTemperature();


            for (int i = 0; i < temperatureList.size(); i++) {
                if (min > temperatureList.get(i).getTemperature()) {
                    min = temperatureList.get(i).getTemperature();
                }
                if (max < temperatureList.get(i).getTemperature()) {
                    max = temperatureList.get(i).getTemperature();
                }

                chartDataList.add(new Object[]{StringUtil.getMonthDay((long) temperatureList.get(i).getCensus_time() * 1000), StringUtil.getHourMin(temperatureList.get(i).getCensus_time()), temperatureList.get(i).getTemperature()});

            }
        }
        initTemperatureChart(dates, chartDataList);
    }

    /**
     * Same as refreshHeartChart, with blood_oxygen as row[2], which initOxygenChart parses as an
     * integer.
     */
    private void refreshOxygenChart(List<OxygenInfo> bloodList) {
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            dates.add(StringUtil.getMonthDay(mStartTime + 24 * 60 * 60 * 1000 * i));
        }
        Object[] temps = dates.toArray(new Object[dates.size()]);

        float max = 0;
        float min = 0;

        List<Object[]> chartDataList = new ArrayList<>();
        if (bloodList != null && bloodList.size() > 0) {
            min = bloodList.get(0).getBlood_oxygen();
            max = bloodList.get(0).getBlood_oxygen();

            for (int i = 0; i < bloodList.size(); i++) {
                if (min > bloodList.get(i).getBlood_oxygen()) {
                    min = bloodList.get(i).getBlood_oxygen();
                }
                if (max < bloodList.get(i).getBlood_oxygen()) {
                    max = bloodList.get(i).getBlood_oxygen();
                }

                chartDataList.add(new Object[]{StringUtil.getMonthDay((long) bloodList.get(i).getCensus_time() * 1000), StringUtil.getHourMin(bloodList.get(i).getCensus_time()), bloodList.get(i).getBlood_oxygen()});

            }
        }
        initOxygenChart(dates, chartDataList);
    }

    /**
     * Routes a tap by the number of chats in arrInfos: none opens MyDoctorListActivity with type
     * my; one opens ChatActivity with that chat, its doctor_-prefixed user id and the user's
     * profile JSON; more posts a ChangeTabEvent for tab 2.
     */
    private void clickHeadD(List<DialogInfo> arrInfos) {
        if (arrInfos.isEmpty()) {
            Intent intent = new Intent(getActivity(), MyDoctorListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "my");
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            if (arrInfos.size() == 1) {
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("userInfo", arrInfos.get(0));
                bundle.putSerializable("userId", "doctor_" + arrInfos.get(0).getUserId());
                UserInfo userInfo = SharePUtils.getUserInfo(getActivity());
                // The profile JSON carries picture, real name, user name and the illness tag text
                // from StringUtil.getTag.
                JsonObject object = new JsonObject();
                object.addProperty("user_pic", userInfo.getUser_pic());
                object.addProperty("real_name", userInfo.getReal_name());
                object.addProperty("user_name", userInfo.getUser_name());
                object.addProperty("illness_tag", StringUtil.getTag(userInfo));

                bundle.putString("my", gson.toJson(object));
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                ChangeTabEvent changeTabEvent = new ChangeTabEvent();
                changeTabEvent.setIndex(2);
                EventBus.getDefault().post(changeTabEvent);

            }


        }
    }

    /**
     * With exactly one doctor and more than one chat, opens ChatActivity for each chat whose user
     * id equals that doctor's id. With several doctors it shows DialogContactDoctor over the list,
     * with none the dialog gets null; the dialog callbacks do nothing. One doctor with at most one
     * chat opens nothing.
     */
    private void clickHead(List<GetMyDoctorList> doctorList, List<DialogInfo> arrInfos) {
        if (!doctorList.isEmpty()) {
            if (doctorList.size() == 1) {
                if (arrInfos.size() > 1) {
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    Bundle bundle = new Bundle();
                    for (int i = 0; i < arrInfos.size(); i++) {
                        if (arrInfos.get(i).getUserId().equals(doctorList.get(0).getDoctor_id() + "")) {
                            bundle.putSerializable("userInfo", arrInfos.get(i));
                            bundle.putSerializable("userId", "doctor_" + arrInfos.get(0).getUserId());
                            UserInfo userInfo = SharePUtils.getUserInfo(mContext);
                            JsonObject object = new JsonObject();
                            object.addProperty("user_pic", userInfo.getUser_pic());
                            object.addProperty("real_name", userInfo.getReal_name());
                            object.addProperty("user_name", userInfo.getUser_name());
                            object.addProperty("illness_tag", StringUtil.getTag(userInfo));

                            bundle.putString("my", gson.toJson(object));
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);

                        }
                    }


                }

            } else {
                new DialogContactDoctor(getActivity(), new DialogContactDoctor.Callback() {
                    @Override
                    public void post(int id) {

                    }
                }, doctorList).show();
            }
        } else {
            new DialogContactDoctor(getActivity(), new DialogContactDoctor.Callback() {
                @Override
                public void post(int id) {

                }
            }, null).show();
        }
    }

    /**
     * Fills the illness tag strip from the user's illness ids and marks illness data ready for
     * checkJiguang. With a null list the previous mVals is kept; with no illness ids the default
     * tag is restored.
     */
    private void initTag(List<IllNessInfo> list, View rootView) {
        // Re-read here so the illness ids reflect the profile initData saved just before.
        userInfo = SharePUtils.getUserInfo(getActivity());
        // A null list short-circuits before userInfo is read, so the logged-out call from initData
        // does not dereference userInfo in this test.
        if (list == null || userInfo.getIllness_info() == null || userInfo.getIllness_info().size() == 0) {
            if (list != null) {
                mVals = new String[]{"添加标签"};
                tempListIds = null;
            }
            illTag = true;
            checkJiguang();
        } else {
            if (!list.isEmpty() && !userInfo.getIllness_info().isEmpty()) {
                tempList = new ArrayList<>();
                tempListIds = new ArrayList<>();
                // Names follow the user's id order: ids [12, 5] against a catalog holding 5 and 12
                // give the name of 12 first, then 5. An id missing from the catalog is dropped.
                for (int i = 0; i < userInfo.getIllness_info().size(); i++) {
                    for (int y = 0; y < list.size(); y++) {
                        if (userInfo.getIllness_info().get(i).toString().equals(list.get(y).getIllness_id() + "")) {
                            tempList.add(list.get(y).getIllness_name());
                            tempListIds.add(list.get(y).getIllness_id());
                        }
                    }

                }

                illTag = true;
                checkJiguang();
                mVals = tempList.toArray(new String[tempList.size()]);
            }
        }


        TagFlowLayout mFlowLayout = rootView.findViewById(R.id.idFlowlayout);
        // Tags are made non-clickable so taps reach the surrounding layout, which opens the
        // chooser.
        mFlowLayout.setAdapter(new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.home_disease_tag_tv,
                        mFlowLayout, false);
                tv.setText(o);
                tv.setClickable(false);
                return tv;
            }
        });

        // Posted so the header background is resized after the new tags have changed the info
        // block's height.
        mFlowLayout.post(new Runnable() {

            @Override
            public void run() {
                int width = -1;
                int height = userInfoRl.getHeight() + TMDensity.dipToPx(mContext, 50);
                ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) home_info_bg_iv.getLayoutParams();
                params.width = width;
                params.height = height;
                home_info_bg_iv.setLayoutParams(params);
            }
        });
        ChildClickableLinearLayout childClickableLinearLayout = rootView.findViewById(R.id.llflowLayout);
        childClickableLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ChooseTagActivity.class);
                Bundle bundle = new Bundle();
                // The current ids go as one comma-joined string, for example 12,5; without ids the
                // extra is left out.
                if (userInfo != null && userInfo.getIllness_info() != null && userInfo.getIllness_info().size() > 0) {
                    String chosenTagIds = "";
                    for (int i = 0; i < userInfo.getIllness_info().size(); i++) {
                        chosenTagIds += userInfo.getIllness_info().get(i);
                        if (i != userInfo.getIllness_info().size() - 1) {
                            chosenTagIds += ",";
                        }
                    }
                    bundle.putString("ids", chosenTagIds);
                }

                bundle.putString("from", "home");
                intent.putExtras(bundle);
                // Request code 707 is matched in onActivityResult, which reloads the page.
                startActivityForResult(intent, 707);

            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Wires the entry buttons. Both manual-input buttons send type heartRate, sugar, pressure,
     * temperature or oxygen according to mCurrentType, with no extra for an unknown type. The
     * smart-test button asks the host for tab 1 through ChangeTabEvent.
     */
    private void setListener() {
        rl_data_manual_input.setOnClickListener(view -> {
            new DialogChooseRecordType(getActivity()).show();
        });
        rl_view_data_entry.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(getActivity(), DataViewListActivity.class);
            ExtKt.startNew(getActivity(), intent);
        });
        mManualInputTv.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), EntryByHandActivity.class);
            if (mCurrentType.equals("心率")) {
                intent.putExtra("type", "heartRate");
            } else if (mCurrentType.equals("血糖")) {
                intent.putExtra("type", "sugar");
            } else if (mCurrentType.equals("血压")) {
                intent.putExtra("type", "pressure");
            } else if (mCurrentType.equals("体温")) {
                intent.putExtra("type", "temperature");
            } else if (mCurrentType.equals("血氧")) {
                intent.putExtra("type", "oxygen");
            }
            ExtKt.startNew(Objects.requireNonNull(getActivity()), intent);
        });
        tv_intellij_test.setOnClickListener(view -> {
            ChangeTabEvent changeTabEvent = new ChangeTabEvent();
            changeTabEvent.setIndex(1);
            EventBus.getDefault().post(changeTabEvent);
        });
        // Sends the id of the first tag whose name contains the current type, in HashMap iteration
        // order; with no match, or before getTagList has responded, the report opens without an
        // id.
        tvViewMore.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), HealthReportActivityNew.class);
            if (mTagMap != null) {
                for (String key : mTagMap.keySet()) {
                    if (key.contains(mCurrentType)) {
                        Log.i("XXX", "点击了tagId" + mTagMap.get(key));
                        intent.putExtra("id", mTagMap.get(key));
                        break;
                    }
                }
            }

            startActivity(intent);
        });
        tvHandInput.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), EntryByHandActivity.class);
            if (mCurrentType.equals("心率")) {
                intent.putExtra("type", "heartRate");
            } else if (mCurrentType.equals("血糖")) {
                intent.putExtra("type", "sugar");
            } else if (mCurrentType.equals("血压")) {
                intent.putExtra("type", "pressure");
            } else if (mCurrentType.equals("体温")) {
                intent.putExtra("type", "temperature");
            } else if (mCurrentType.equals("血氧")) {
                intent.putExtra("type", "oxygen");
            }
            ExtKt.startNew(Objects.requireNonNull(getActivity()), intent);

        });
        // Both medication texts open the medication record screen.
        my_medicine_record.setOnClickListener(view -> startActivity(new Intent(getActivity(), MedicineRecordActivity.class)));
        my_medicine_record_detail.setOnClickListener(view -> startActivity(new Intent(getActivity(), MedicineRecordActivity.class)));
    }

    /**
     * Before super, stops the view model, unregisters from EventBus and disposes the tracked
     * requests, so their callbacks no longer reach the destroyed views.
     */
    @Override
    public void onDestroyView() {
        homeViewModel.destroy();
        EventBus.getDefault().unregister(this);
        composite.clear();
        super.onDestroyView();
    }

    /**
     * Local results from the view model replace the stored lists; nothing on screen is redrawn
     * from them here.
     */
    @Override
    public void onSucc(List<BloodData> bloodDataList, List<HeartRate> heartRateList) {
        this.bloodDataList = bloodDataList;
        this.heartRateList = heartRateList;
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onValueSelected(Entry e, Highlight highlight) {

    }

    /**
     * Network results from the view model replace the stored lists in the same way.
     */
    @Override
    public void onNetSucc(List<BloodData> bloodDataList, List<HeartRate> heartRateList) {
        this.bloodDataList = bloodDataList;
        this.heartRateList = heartRateList;
    }

    @Override
    public void onFail() {
        if (bloodDataList.size() > 0 || heartRateList.size() > 0) {
        }
    }

    /**
     * Reloads view-model data for the date1 period fixed at creation; the chart and badges are not
     * reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRefresh(EventRefreshHome event) {
        homeViewModel.loadNetData(date1[0], date1[6] + " 23:59:59");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageDevice(EventDeviceTest event) {
        Log.i("device1", "start check2");
    }

    /**
     * showView 0 shows the unread red dot and any other value hides it; the visibility checks skip
     * updates that change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {

        if (event.getShowView() == 0) {
            if (viewRed.getVisibility() != View.VISIBLE) {
                viewRed.setVisibility(View.VISIBLE);
            }
        } else {
            if (viewRed.getVisibility() != View.GONE) {
                viewRed.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Record-type choice from the dialog: 1 heart rate, 2 glucose, 3 pressure, 4 temperature, 5
     * oxygen; other values open manual entry without a type. These numbers differ from
     * UpdateChartEvent's.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseEvent(ChooseRecordTypeEvent event) {
        Intent intent = new Intent(getActivity(), EntryByHandActivity.class);
        if (event.getType() == 1) {
            intent.putExtra("type", "heartRate");
        } else if (event.getType() == 2) {
            intent.putExtra("type", "sugar");
        } else if (event.getType() == 3) {
            intent.putExtra("type", "pressure");
        } else if (event.getType() == 4) {
            intent.putExtra("type", "temperature");
        } else if (event.getType() == 5) {
            intent.putExtra("type", "oxygen");
        }
        ExtKt.startNew(getActivity(), intent);
    }

    /**
     * Reloads one chart: 0 heart rate, 1 glucose, 2 pressure, 3 temperature, 4 oxygen. The chart
     * shown becomes the event's type even when mCurrentType differs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(UpdateChartEvent event) {
        if (event.getType() == 0) {
            getHeartrateList();
        } else if (event.getType() == 1) {
            getBloodglucoseList();
        } else if (event.getType() == 2) {
            getBloodpressList();
        } else if (event.getType() == 3) {
            getTemperatureList();
        } else if (event.getType() == 4) {
            getBloodoxygenList();
        }
    }

    /**
     * Profile changes reload the illness catalog and the tag strip; mRootView is null before
     * onCreateViewProxy has run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(EventRefreshUser event) {
        if (mRootView != null) {
            getIllInfo(mRootView);
        }
    }

    /**
     * Doctor binding changes reload the doctor list, which may register push tags again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDoctor(EventRefreshDoctor event) {
        if (mRootView != null) {
            getUserDoctorList();
        }
    }

    /**
     * Medication changes reload the current-medication row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMedicineEvent(EventRefreshMedicine event) {
        getMedicineRecord();
    }

    /**
     * A touch reported through HideChartHint outside the popup closes it and re-enables
     * pull-to-refresh, comparing raw screen coordinates with the popup's on-screen bounds.
     * ll_title keeps pointing at the removed popup, so later outside touches remove it again
     * without effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideChartHint(HideChartHint hint) {
        if (ll_title != null) {
            MotionEvent event = hint.getMotionEvent();
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            if (!isTouchPointInView(ll_title, x, y)) {
                rlContent.removeView(ll_title);
                refreshLayout.setEnabled(true);
            }
        }
    }

    /**
     * Inclusive hit test against the view's on-screen rectangle from its measured size: a view at
     * (100, 400) measuring 300 by 200 contains (400, 600) but not (401, 600).
     */
    private boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();

        if (y >= top && y <= bottom && x >= left
                && x <= right) {
            return true;
        }
        return false;
    }

    /**
     * Down and move ask the parent chain not to intercept, so the popup text can scroll inside the
     * page; up releases that. Returning false leaves the event to the TextView's own scrolling
     * movement method.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        }
    };

    /**
     * Called by HomeTypeAdapter when a type is tapped; the name must match the case labels of
     * loadChartData.
     */
    @Override
    public void clickType(String mCurrentType) {
        this.mCurrentType = mCurrentType;
        setChartTitle(this.mCurrentType);
        loadChartData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only request 707 from the tag chooser is handled, and it reloads the whole page whatever the
     * result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 707) {
            if (mRootView != null) {
                initData(mRootView);
            }
        }
    }
}
