/*
 * Pages a caller-owned fragment list through the host fragment's child FragmentManager; only the
 * visible page is resumed.
 */
package com.ixnevex.mobile.healthuser.device.velnovel.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

/**
 * @Description:    波普图适配器
 */
class WaveChartFragmentPagerAdapter(fragment: Fragment, private val fragmentArrayList: ArrayList<Fragment>): FragmentPagerAdapter(fragment.childFragmentManager,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){

    override fun getItem(position: Int): Fragment {
        return fragmentArrayList[position]
    }

    override fun getCount(): Int {
        return fragmentArrayList.size
    }

    /**
     * Empties the same list object the caller passed in, which getCount reads directly; notify the
     * adapter afterwards so the pager drops stale pages.
     */
    fun clear() {
        fragmentArrayList.clear()
    }

}
