/*
 * Shows a user's temperature readings for a date range in a list and lets the user pick a new
 * range from a calendar popup. On creation it reads the stored user code, sets a default range
 * from the first and seventh entries of JavaUtils.getPeriodDate, and loads. Choosing two dates in
 * the popup rewrites startTime and endTime and reloads through the same loadData path. Each
 * request's Disposable is collected so onDestroy can cancel whatever is still running.
 */
package com.ixnevex.mobile.healthuser.ui.temperature;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.necer.calendar.MonthCalendar;
import com.necer.enumeration.MultipleNumModel;
import com.necer.enumeration.SelectedModel;
import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.adapter.TempreatureListAdapter;
import com.ixnevex.mobile.healthuser.app.BaseActivity;
import com.ixnevex.mobile.healthuser.db.SPEditor;
import com.ixnevex.mobile.healthuser.network.ApiRepository;
import com.ixnevex.mobile.healthuser.utils.JavaUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TempreatureListActivity extends BaseActivity {

    private RecyclerView mRecycler;
    private LinearLayout mLinearTime;
    private TextView tvTime;
    private TempreatureListAdapter mAdapter;

    private PopupWindow popupWindow;

    /**
     * Holds one Disposable per loadData call; clearing it in onDestroy stops late results from
     * reaching the adapter or showing a toast on a destroyed activity.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private String userCode;
    /**
     * Full timestamps bounding the query, with the start day at 00:00:00 and the end day at
     * 23:59:59 so both end days are included whole.
     */
    private String startTime, endTime;
    /**
     * Used only to parse calendar dates for ordering, so its pattern must match the text the
     * calendar dates produce.
     */
    private SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);

    @Override
    protected void onCreateProxy(@Nullable Bundle savedInstanceState) {
        super.onCreateProxy(savedInstanceState);
        JavaUtils.initToolbarNoView(findViewById(R.id.toolbar_history), this);
        TextView tvTitle = findViewById(R.id.toolbar_title);
        ImageView iv_back = findViewById(R.id.iv_back);
        tvTitle.setText("历史记录");
        iv_back.setOnClickListener(v -> finish());
        //时间选择
        mLinearTime = findViewById(R.id.linear_calendar);
        tvTime = findViewById(R.id.text_time);
        mRecycler = findViewById(R.id.recycler_history);
        mAdapter = new TempreatureListAdapter(R.layout.item_teampreature_list);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
        SPEditor spEditor = new SPEditor(this);
        userCode = spEditor.getString("user_code");
        mLinearTime.setOnClickListener(v -> showPopupWindow());

        // Indices 0 and 6 are read, so the returned array must hold at least seven entries.
        String[] strings = JavaUtils.getPeriodDate("");
        startTime = strings[0] + " 00:00:00";
        endTime = strings[6] + " 23:59:59";
        tvTime.setText(strings[0] + " - " + strings[6]);
        loadData();
    }

    private void loadData() {

        // Each call queries the "temperature" metric with the current fields, so callers must set
        // startTime and endTime first.
        Disposable dispose = ApiRepository.INSTANCE.getMetric("temperature", userCode, startTime, endTime)
                .subscribe(dataTempreatures -> {
                    mAdapter.resetData(dataTempreatures);
                    mAdapter.notifyDataSetChanged();
                }, throwable -> {
                    throwable.printStackTrace();
                    Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
                });
        disposable.add(dispose);
    }

    private void showPopupWindow(){
        // The popup and its calendar are built on the first tap and then reused, so the calendar
        // keeps its selection between openings.
        if(popupWindow==null){
            View view = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
            MonthCalendar monthCalendar = view.findViewById(R.id.monthCalendar);
            TextView textMonth = view.findViewById(R.id.month);
            monthCalendar.setSelectedMode(SelectedModel.MULTIPLE);
            monthCalendar.setMultipleNum(2, MultipleNumModel.FULL_REMOVE_FIRST);
            monthCalendar.setOnCalendarMultipleChangedListener((baseCalendar, year, month, localDates, pivotDate) -> {
                textMonth.setText(year+"-"+month);
                // Nothing happens until two dates are chosen; after a single tap the popup stays
                // open.
                if(pivotDate.size()==2){
                    String start = pivotDate.get(0).toString();
                    String end = pivotDate.get(1).toString();
                    try {
                        // Orders the pair so the earlier date becomes the start: if the user taps
                        // the later day first, the else branch swaps them, and equal dates also
                        // land there with the same result.
                        if(dateFormat2.parse(start).before(dateFormat2.parse(end))){
                            tvTime.setText(start+"-"+end);
                            startTime = start+" "+"00:00:00";
                            endTime = end+" "+"23:59:59";
                        }else {
                            tvTime.setText(end+"-"+start);
                            startTime = end+" "+"00:00:00";
                            endTime = start+" "+"23:59:59";
                        }
                        loadData();
                        popupWindow.dismiss();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            });
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The background together with outside-touchable lets a tap outside the popup dismiss
            // it.
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bali_sleep_result_bg));
            popupWindow.setOutsideTouchable(true);
        }

        // Shows the popup below the time row, offset 10 pixels right and down.
        popupWindow.showAsDropDown(mLinearTime,10,10);
    }
    @Override
    protected void onDestroy() {
        disposable.clear();
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tempreature_history;
    }
}
