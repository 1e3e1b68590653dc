package com.ixnevex.mobile.healthuser.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages of the main screen: one fragment per class name, created the first time its page shows.
 */
class CommonPageFragmentAdapter(
    private val activity: FragmentActivity,
    private val fragmentNames: List<String>
) : FragmentPagerAdapter(activity.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment =
        activity.supportFragmentManager.fragmentFactory.instantiate(activity.classLoader, fragmentNames[position])

    override fun getCount() = fragmentNames.size
}
