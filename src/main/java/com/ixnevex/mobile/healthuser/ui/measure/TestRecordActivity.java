/*
 * Shows the test record screen as a swipeable set of pages with a scrolling title bar above them.
 * onCreateProxy sets up the toolbar, then walks two parallel string resources, pairing each title
 * with a code into a TestRecordsResp and a TargetRecordFragment. initIndicatorAndPager hands the
 * fragments to the ViewPager and the titles to a MagicIndicator navigator. It then binds the two
 * so swiping and tapping a title stay in step.
 */
package com.ixnevex.mobile.healthuser.ui.measure;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.adapter.DeviceViewPagerAdapter;
import com.ixnevex.mobile.healthuser.app.BaseActivity;
import com.ixnevex.mobile.healthuser.pojo.TestRecordsResp;
import com.ixnevex.mobile.healthuser.utils.JavaUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 检测记录
 */
public class TestRecordActivity extends BaseActivity {
    /**
     * Title-and-code pairs kept in the same order as fragments, so index i in both lists describes
     * the same page.
     */
    private List<TestRecordsResp> recordsResps = new ArrayList<>();
    private ViewPager mViewPager;
    private MagicIndicator magicIndicator;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {
        super.onCreateProxy(savedInstanceState);
        Toolbar mToolbar = findViewById(R.id.toolbar_test_record);

        JavaUtils.initToolbarNoView(mToolbar, this);
        TextView title = findViewById(R.id.toolbar_title);
        ImageView imageView = findViewById(R.id.toolbar_back);
        title.setText("\u68c0\u6d4b\u8bb0\u5f55");
        // The back button only finishes this activity.
        imageView.setOnClickListener(v -> finish());

        mViewPager = findViewById(R.id.viewpager);
        magicIndicator = findViewById(R.id.recod_magic);

        String[] stringArray = getResources().getStringArray(R.array.test_record_title);
        String[] stringArray1 = getResources().getStringArray(R.array.test_record_code);
        // The code array is read with the title array's index, so it needs at least as many
        // entries, or the loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < stringArray.length; i++) {
            TestRecordsResp testRecordsResp = new TestRecordsResp(stringArray[i], stringArray1[i]);
            recordsResps.add(testRecordsResp);
            fragments.add(TargetRecordFragment.newInstance(stringArray1[i], stringArray[i]));
        }
        initIndicatorAndPager(recordsResps);

    }

    private void initIndicatorAndPager(List<TestRecordsResp> categoryList) {
        // 初始化magicIndicator
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        // With adjust mode off, the titles keep their own width and the bar scrolls instead of
        // splitting the screen evenly among them.
        commonNavigator.setAdjustMode(false);
        //把标题集合数据传递过去
        commonNavigator.setAdapter(new PagerNavigator(categoryList));
        //初始化viewpager
        DeviceViewPagerAdapter mAdapter;
        // 已有适配器时只重置数据
        if (mViewPager.getAdapter() instanceof DeviceViewPagerAdapter) {
            ((DeviceViewPagerAdapter) mViewPager.getAdapter()).resetData(fragments);
            // Reached only when an adapter is already attached; it is given the new fragment list
            // and the pager returns to the first page.
            mViewPager.setCurrentItem(0);
        } else {
            //重新装载
            mAdapter = new DeviceViewPagerAdapter(getSupportFragmentManager(), this, fragments);
            //左右各缓存8个页面
            mViewPager.setOffscreenPageLimit(8);
            // On the call from onCreateProxy no adapter is set yet, so this path builds one; the
            // offscreen limit of 8 keeps up to eight pages on each side alive instead of
            // recreating them.
            mViewPager.setAdapter(mAdapter);
            mViewPager.setCurrentItem(0);
        }
        magicIndicator.setNavigator(commonNavigator);
        // Binding after the navigator is set lets page scrolls move the title highlight, while
        // title clicks move the pager through getTitleView.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_test_record;
    }

    private class PagerNavigator extends CommonNavigatorAdapter {
        private List<TestRecordsResp> categoryList;

        PagerNavigator(List<TestRecordsResp> list) {
            categoryList = list;
        }

        @Override
        public int getCount() {
            // A null list is reported as zero titles.
            return categoryList == null ? 0 : categoryList.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
            colorTransitionPagerTitleView.setNormalColor(Color.rgb(90, 90, 90));
            colorTransitionPagerTitleView.setTextSize(16);
            colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.colorPrimary));
            colorTransitionPagerTitleView.setText(categoryList.get(index).getTitle());
            // Tapping a title switches the pager to the page at the same index.
            colorTransitionPagerTitleView.setOnClickListener(view -> mViewPager.setCurrentItem(index));
            return colorTransitionPagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // Returning null draws no indicator line under the selected title; only the title
            // colour marks the current page.
            return null;
        }
    }
}
