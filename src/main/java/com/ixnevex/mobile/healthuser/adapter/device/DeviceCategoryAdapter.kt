/*
 * Shows device categories as pager pages, one per list entry, each built by passing that entry's
 * category to DeviceFragment.newInstance; BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT means only the
 * page on screen is resumed.
 */
package com.ixnevex.mobile.healthuser.adapter.device

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter

import com.ixnevex.mobile.healthuser.pojo.DeviceCategory
import com.ixnevex.mobile.healthuser.ui.mine.devicelist.DeviceFragment

class DeviceCategoryAdapter(
    activity: FragmentActivity,
    private val list: List<DeviceCategory>
) : FragmentPagerAdapter(activity.supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Fragment {
        // The page count comes from the list size, so position always falls within the list's
        // bounds here.
        return DeviceFragment.newInstance(list[position].category)
    }
}
