/*
 * Shows the user's bound devices in a list with a row of category tabs above it, and links to the
 * bind screen and the manual-entry screens. initRv copies the device list into bindDevices,
 * derives the tab labels from each device's intro, builds the tab navigator and fills the adapter.
 * Tapping a tab filters bindDevices by that tab's label and hands the result to the adapter.
 * onCreateProxy must find every clickable view before setListener runs, because setListener calls
 * methods on each of those view fields.
 */
package com.ixnevex.mobile.healthuser.ui.mine.devicelist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.easeui.R;
import com.ixnevex.mobile.healthuser.adapter.DeviceJavaAdapter;
import com.ixnevex.mobile.healthuser.app.BaseActivity;
import com.ixnevex.mobile.healthuser.bean.DeviceInfo;
import com.ixnevex.mobile.healthuser.ui.home.manualinput.EntryByHandActivity;
import com.ixnevex.mobile.healthuser.ui.mine.walk.StartWalkActivity;
import com.ixnevex.mobile.healthuser.ui.temperature.EntryTemperatureActivity;
import com.ixnevex.mobile.healthuser.utils.ExtKt;
import com.ixnevex.mobile.healthuser.utils.JavaUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class DeviceActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvBind;
    private MagicIndicator magicIndicator;

    /**
     * Tab labels: index 0 is the all-devices label, then one entry per distinct intro.
     * PagerNavigator is given this same list instance, so its tab count and titles follow whatever
     * this list holds.
     */
    private List<String> strings = new ArrayList<>();
    /**
     * Full set of bound devices that every tab filter starts from; the all-devices tab shows it
     * unfiltered.
     */
    private List<DeviceInfo> bindDevices = new ArrayList<>();
    private PagerNavigator pagerNavigator;
    private DeviceJavaAdapter adapter;
    private RecyclerView mRecycler;
    private TextView mTvTemperature;

    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {
        super.onCreateProxy(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        JavaUtils.initToolbarNoView(toolbar,this);

        mIvBack = findViewById(R.id.iv_back);
        mTvBind = findViewById(R.id.tv_bind);
        mTvSugar = findViewById(com.ixnevex.mobile.healthuser.R.id.tv_sugar);
        mTvPressure = findViewById(com.ixnevex.mobile.healthuser.R.id.tv_pressure);
        mTvTemperature = findViewById(com.ixnevex.mobile.healthuser.R.id.tv_temperature);
        mTvSleep = findViewById(com.ixnevex.mobile.healthuser.R.id.tv_sleep);

        magicIndicator = findViewById(com.ixnevex.mobile.healthuser.R.id.device_magic);
        mRecycler = findViewById(com.ixnevex.mobile.healthuser.R.id.device_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        mLinearBind = findViewById(com.ixnevex.mobile.healthuser.R.id.linear_bind);

        tvStep = findViewById(com.ixnevex.mobile.healthuser.R.id.tv_step);

        adapter = new DeviceJavaAdapter();
        mRecycler.setAdapter(adapter);

        setListener();
    }

    /**
     * Appends to bindDevices and strings rather than replacing them, then rebuilds the navigator
     * from the current strings. Example: intros [A, B, A] give strings [all-devices label, A, B].
     */
    private void initRv(List<DeviceInfo> deviceInfos) {
        bindDevices.addAll(deviceInfos);
        strings.add("所有设备");
        for (int i = 0; i < deviceInfos.size(); i++) {
            // The contains check keeps one tab per intro, in first-seen order, even when several
            // devices share an intro.
            if (!strings.contains(deviceInfos.get(i).getIntro()))
                strings.add(deviceInfos.get(i).getIntro());
        }
        // Built only after the labels are added, so the new navigator sees the full tab list.
        initViewPager();

        adapter.addList(deviceInfos);
    }

    private void initViewPager() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        // Passes the strings list itself rather than a copy, so both share one list.
        pagerNavigator = new PagerNavigator(strings);
        commonNavigator.setAdapter(pagerNavigator);
        magicIndicator.setNavigator(commonNavigator);
    }

    private void setListener() {
        mIvBack.setOnClickListener(this);
        mTvBind.setOnClickListener(this);
        mTvSugar.setOnClickListener(this);
        mTvPressure.setOnClickListener(this);
        mTvSleep.setOnClickListener(this);
        mTvTemperature.setOnClickListener(this);
        tvStep.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return com.ixnevex.mobile.healthuser.R.layout.activity_device;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Most ids come from the app's R class, but iv_back and tv_bind are matched through the R
        // class imported at the top of the file.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_bind:
                intent.setClass(DeviceActivity.this, BindListActivity.class);
                ExtKt.startNew(DeviceActivity.this, intent);
                break;
            case com.ixnevex.mobile.healthuser.R.id.tv_sugar:
                intent.setClass(DeviceActivity.this, EntryByHandActivity.class);
                // The "type" extra tells EntryByHandActivity which kind of reading to enter:
                // "sugar", "pressure" or "sleep". The temperature and step buttons open their own
                // screens and send no extra.
                intent.putExtra("type", "sugar");
                ExtKt.startNew(DeviceActivity.this, intent);
                break;
            case com.ixnevex.mobile.healthuser.R.id.tv_pressure:
                intent.setClass(DeviceActivity.this, EntryByHandActivity.class);
                intent.putExtra("type", "pressure");
                ExtKt.startNew(DeviceActivity.this, intent);
                break;
            case com.ixnevex.mobile.healthuser.R.id.tv_temperature:
                intent.setClass(DeviceActivity.this, EntryTemperatureActivity.class);
                ExtKt.startNew(DeviceActivity.this, intent);
                break;
            case com.ixnevex.mobile.healthuser.R.id.tv_sleep:
                intent.setClass(DeviceActivity.this, EntryByHandActivity.class);
                intent.putExtra("type", "sleep");
                ExtKt.startNew(DeviceActivity.this, intent);
                break;
            case com.ixnevex.mobile.healthuser.R.id.tv_step:
                intent.setClass(DeviceActivity.this, StartWalkActivity.class);
                ExtKt.startNew(DeviceActivity.this, intent);
                break;
        }
    }

    private LinearLayout mLinearBind;
    private TextView mTvSugar;
    private TextView mTvPressure;
    private TextView mTvSleep;
    private TextView tvStep;

    /**
     * Supplies one coloured title per category label to the MagicIndicator. Each title's click
     * handler filters the device list itself.
     */
    private class PagerNavigator extends CommonNavigatorAdapter {
        private List<String> categoryList;

        PagerNavigator(List<String> categoryList) {
            this.categoryList = categoryList;
        }

        @Override
        public int getCount() {
            // A null label list yields zero tabs instead of throwing.
            return categoryList == null ? 0 : categoryList.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);

            colorTransitionPagerTitleView.setNormalColor(Color.BLACK);
            colorTransitionPagerTitleView.setTextSize(14);
            colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(com.ixnevex.mobile.healthuser.R.color.colorPrimary));
            colorTransitionPagerTitleView.setText(categoryList.get(index));

            // Index 0 shows every bound device. Any other index keeps only the devices whose intro
            // equals strings.get(index). Example: strings [all, A, B] with index 2 keeps the
            // devices whose intro is B.
            colorTransitionPagerTitleView.setOnClickListener(v -> {
                List<DeviceInfo> deviceInfos = new ArrayList<>();
                if (index == 0) {
                    adapter.addList(bindDevices);
                } else {
                    for (int i = 0; i < bindDevices.size(); i++) {
                        // TextUtils.equals treats two nulls as equal and does not throw when an
                        // intro is null.
                        if (TextUtils.equals(bindDevices.get(i).getIntro(), strings.get(index)))
                            deviceInfos.add(bindDevices.get(i));
                    }
                    adapter.addList(deviceInfos);
                }

                magicIndicator.getNavigator().notifyDataSetChanged();
                // Nothing else reports page changes to the indicator, so this call is what moves
                // the selected colour to the tapped title.
                magicIndicator.onPageSelected(index);
            });

            return colorTransitionPagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // With no indicator returned, only the normal and selected title colours mark which
            // tab is chosen.
            return null;
        }
    }
}
