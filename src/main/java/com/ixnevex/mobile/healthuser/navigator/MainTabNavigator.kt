/*
 * Builds the main screen's four tab titles for MagicIndicator and keeps an unread count for each
 * tab. refreshUnReadMsgCount stores a count and calls notifyDataSetChanged, which has the
 * navigator rebuild its titles through getTitleView, so each new title reads its badge from
 * unReadCounts. A tab click sets the pager to that tab's index, so titles must stay in page order.
 */
package com.ixnevex.mobile.healthuser.navigator

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.ixnevex.mobile.healthuser.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * The four tabs of the main screen (home, testing, message, mine); each carries an unread badge.
 */
class MainTabNavigator(private val viewPager: ViewPager) : CommonNavigatorAdapter() {

    private val titles = arrayOf("首页", "智能检测", "消息", "我的")
    /**
     * One count per title, all 0 at start, so no badge shows until a count arrives.
     */
    private val unReadCounts = IntArray(titles.size)

    override fun getCount() = titles.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val tab = TabTitleView(context)
        tab.titleV.text = titles[index]
        tab.setBadge(unReadCounts[index])
        tab.setOnClickListener { viewPager.currentItem = index }
        return tab
    }

    override fun getIndicator(context: Context): IPagerIndicator? = null

    /**
     * Shows count on the badge of the tab at tabIndex; 0 hides it, more than 99 shows "99+".
     */
    fun refreshUnReadMsgCount(count: Int, tabIndex: Int) {
        // An index outside 0 to 3 is ignored rather than throwing; tabIndex 4, for example,
        // changes nothing.
        if (tabIndex !in unReadCounts.indices) return
        unReadCounts[tabIndex] = count
        notifyDataSetChanged()
    }

    private class TabTitleView(context: Context) : FrameLayout(context), IPagerTitleView {
        val titleV: TextView
        private val badgeV: TextView

        init {
            LayoutInflater.from(context).inflate(R.layout.item_main_tab, this)
            // The !! makes a layout that lacks either id fail here, at construction, rather than
            // at first use.
            titleV = findViewById(R.id.tv_tab_title)!!
            badgeV = findViewById(R.id.tv_tab_badge)!!
        }

        fun setBadge(count: Int) {
            badgeV.visibility = if (count > 0) View.VISIBLE else View.GONE
            // The text is set even when the badge is hidden; a negative count hides it just as 0
            // does, and 5 shows "5".
            badgeV.text = if (count > 99) "99+" else count.toString()
        }

        override fun onSelected(index: Int, totalCount: Int) {
            titleV.setTextColor(context.resources.getColor(R.color.colorPrimary))
        }

        override fun onDeselected(index: Int, totalCount: Int) {
            titleV.setTextColor(Color.rgb(90, 90, 90))
        }

        /**
         * No colour blending during a swipe: the title switches colour only on select and
         * deselect.
         */
        override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {}

        override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {}
    }
}
