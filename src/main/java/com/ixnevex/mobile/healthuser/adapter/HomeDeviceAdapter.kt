/*
 * Shows each device in the list as one ViewPager page with its image, name, intro and connection
 * status, plus buttons to start a check and to connect or disconnect. instantiateItem inflates a
 * fresh page for each position and adds it to the container, destroyItem removes it, and
 * isViewFromObject compares by identity because the page view itself is the key. resetData
 * replaces the shared list in place and notifies the pager; since getItemPosition returns
 * POSITION_NONE, every page is then rebuilt and re-reads its connection state.
 */
package com.ixnevex.mobile.healthuser.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.bean.DeviceInfo
import com.ixnevex.mobile.healthuser.device.core.FeatureManger

class HomeDeviceAdapter(val deviceList: ArrayList<DeviceInfo>) : PagerAdapter() {

    /**
     * 如果要动态更新pageradapter，则必须重写这个方法，否则使用notifyDataChange无法更新界面
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        val itemView = LayoutInflater.from(container.context)
                .inflate(R.layout.layout_tab_device, container, false)
        val tvWatch = itemView.findViewById<TextView>(R.id.tv_watch)
        val checkButton = itemView.findViewById<TextView>(R.id.check_device)
        val img = itemView.findViewById<ImageView>(R.id.img)
        val bandName = itemView.findViewById<TextView>(R.id.brand_name)
        val typeName = itemView.findViewById<TextView>(R.id.type_name)
        val connectState = itemView.findViewById<TextView>(R.id.connect_state)
        val tvConnect = itemView.findViewById<TextView>(R.id.tv_connect)

        val info = deviceList[position]
        tvWatch.visibility = View.INVISIBLE
        checkButton.visibility = View.VISIBLE
        // The status labels are set once here from the feature's current connection state; they
        // only refresh when the page is rebuilt or a click below changes them.
        val feature = FeatureManger[info]
        if (feature.isConnect(context, info)) {
            connectState.text = "已连接"
            tvConnect.text = "断开连接"
        } else {
            connectState.text = "已断开"
            tvConnect.text = "连接设备"
        }
        // The URL is the healthuser.pic.url system property, or a fixed default host, with
        // device_pic appended directly; no separator is inserted, so device_pic must carry its own
        // leading slash.
        Glide.with(container).load(System.getProperty("healthuser.pic.url", "http://203.0.113.10:8090") + info.device_pic).into(img)
        bandName.text = info.device_name
        typeName.text = info.intro
        checkButton.setOnClickListener {
            val feature = FeatureManger[info]
            feature.startCheck(context, info)
        }
        // Each click re-queries the live connection state rather than trusting the labels set when
        // the page was built.
        tvConnect.setOnClickListener {
            val feature = FeatureManger[info]
            if (feature.isConnect(context, info)) {
                feature.disConnect(context, info)
                connectState.text = "已断开"
                tvConnect.text = "连接设备"
            } else {
                feature.connect(context, info)
            }
        }
        // The pager expects instantiateItem to add the view itself; the returned view is the key
        // later passed to destroyItem and isViewFromObject.
        container.addView(itemView)
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return deviceList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    /**
     * Clearing and refilling the same list instance keeps the list object passed to the
     * constructor in step with what the pager shows.
     */
    fun resetData(newsData: List<DeviceInfo>) {
        this.deviceList.clear()
        this.deviceList.addAll(newsData)
        notifyDataSetChanged()
    }
}
