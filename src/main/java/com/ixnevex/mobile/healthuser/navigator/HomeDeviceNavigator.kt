/*
 * Supplies MagicIndicator's CommonNavigator with one colour-changing title per entry of dataList.
 * The list order must match the pager's pages, because a tap on the title at index sets that same
 * index as the pager's current item.
 */
package com.ixnevex.mobile.healthuser.navigator

import android.content.Context
import android.graphics.Color
import androidx.viewpager.widget.ViewPager
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.bean.DeviceInfo
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * One title per bound device above the home device pager; a tap shows that device's page.
 */
class HomeDeviceNavigator(private val viewPager: ViewPager, private val dataList: List<DeviceInfo>) : CommonNavigatorAdapter() {

    /**
     * The title count is the list size, so an empty list shows no titles.
     */
    override fun getCount() = dataList.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val titleView = ColorTransitionPagerTitleView(context)
        titleView.setNormalColor(Color.rgb(90, 90, 90))
        titleView.setSelectedColor(context.resources.getColor(R.color.colorPrimary))
        titleView.setTextSize(14f)
        titleView.setText(dataList[index].device_name)
        titleView.setOnClickListener { viewPager.currentItem = index }
        return titleView
    }

    /**
     * Returning null draws no indicator line; the selected title is marked only by its colour,
     * which blends from grey to the primary colour as pages scroll.
     */
    override fun getIndicator(context: Context): IPagerIndicator? = null
}
