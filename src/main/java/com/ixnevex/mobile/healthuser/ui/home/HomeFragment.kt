/*
 * Builds the home screen for bound devices: a MagicIndicator tab strip bound to a ViewPager of
 * device pages, a tip shown when no device is bound, and a remaining-count line ending in a
 * coloured recharge label. The fragment registers with EventBus in onActivityCreated. In
 * onDestroyView it unregisters, clears its disposables and removes the connection listener for
 * each device in the pager's adapter. Connection updates and device events both act on the same
 * vp_device pager.
 */
package com.ixnevex.mobile.healthuser.ui.home

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.viewpager.widget.ViewPager
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.adapter.HomeDeviceAdapter
import com.ixnevex.mobile.healthuser.app.BaseFragment
import com.ixnevex.mobile.healthuser.bean.DeviceInfo
import com.ixnevex.mobile.healthuser.device.core.Feature
import com.ixnevex.mobile.healthuser.device.core.FeatureManger
import com.ixnevex.mobile.healthuser.device.core.OnUpdateDeviceConnectionListener
import com.ixnevex.mobile.healthuser.event.EventHomeDevice
import com.ixnevex.mobile.healthuser.navigator.HomeDeviceNavigator
import com.ixnevex.mobile.healthuser.ui.mine.devicelist.BindListActivity
import com.ixnevex.mobile.healthuser.utils.dp2px
import com.ixnevex.mobile.healthuser.utils.start
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale
import me.bravanex.android.devkit.utils.StatusBarHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseFragment() {
    /**
     * Looks the pager up on each callback. If the fragment has no view at that moment, the safe
     * calls make the refresh do nothing.
     */
    private val mConnectionStateListener = object : OnUpdateDeviceConnectionListener {
        override fun onUpdateDeviceConnection(feature: Feature, state: Int) {
            val vp = view?.findViewById<ViewPager>(R.id.vp_device)
            val adapter = vp?.adapter
            adapter?.notifyDataSetChanged()
        }
    }
    private val cd = CompositeDisposable()
    override fun getLayoutResId(): Int {
        return R.layout.fragment_home
    }

    override fun onCreateViewProxy(rootView: View?, savedInstanceState: Bundle?) {}
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Sets top_view to the status bar height so the content below starts under the status bar.
        requireView().findViewById<View>(R.id.top_view).layoutParams.height = StatusBarHelper.getStatusBarHeight(context)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        EventBus.getDefault().register(this)
        requireView().findViewById<View>(R.id.tips_bg).setOnClickListener { start(BindListActivity::class.java) }
        loadData()
        // Shows a count of 0 until a real count is supplied.
        setRechargeView(0)
    }

    private fun loadData() {}

    override fun onDestroyView() {
        cd.clear()
        EventBus.getDefault().unregister(this)
        // Runs before super.onDestroyView, while requireView() can still return the view that
        // unRegDeviceConnectionListener reads the adapter from.
        unRegDeviceConnectionListener()
        super.onDestroyView()
    }

    private fun initIndicatorAndPager(list: List<DeviceInfo>) {
        // An empty list shows the tip group and returns early, leaving any existing indicator and
        // pager contents as they are.
        if (list.isEmpty()) {
            requireView().findViewById<Group>(R.id.tips_group)?.visibility = View.VISIBLE
            return
        }
        requireView().findViewById<Group>(R.id.tips_group)?.visibility = View.GONE
        // The navigator and the adapter both get this new list rather than the caller's list.
        val deviceList = ArrayList<DeviceInfo>()
        deviceList.addAll(list)
        val commonNavigator = CommonNavigator(activity?.applicationContext)
        commonNavigator.adapter = HomeDeviceNavigator(viewPager = requireView().findViewById<ViewPager>(R.id.vp_device), dataList = deviceList)
        val magicIndicator = requireView().findViewById<MagicIndicator>(R.id.magic_indicator)
        magicIndicator.navigator = commonNavigator

        var adapter = requireView().findViewById<ViewPager>(R.id.vp_device).adapter as? HomeDeviceAdapter
        // The listeners are removed before resetData because unRegDeviceConnectionListener walks
        // adapter.deviceList. After the reset it would reach the new devices instead of the old
        // ones.
        if (adapter != null) {
            //先取消注册连接监听
            unRegDeviceConnectionListener()
            adapter.resetData(deviceList)
            requireView().findViewById<ViewPager>(R.id.vp_device).currentItem = 0
        } else {
            // First-time setup gives an 8 dp gap between pages and turns off child clipping on the
            // pager and its parent, so neighbouring pages can draw past the pager's bounds. Up to
            // 5 pages on each side are kept alive.
            adapter = HomeDeviceAdapter(deviceList)
            requireView().findViewById<ViewPager>(R.id.vp_device).pageMargin = requireActivity().dp2px(8f)
            requireView().findViewById<ViewPager>(R.id.vp_device).clipChildren = false
            (requireView().findViewById<ViewPager>(R.id.vp_device).parent as? ViewGroup)?.clipChildren = false
            requireView().findViewById<ViewPager>(R.id.vp_device).offscreenPageLimit = 5
        }
        requireView().findViewById<ViewPager>(R.id.vp_device).adapter = adapter
        // Links the indicator to the pager so page changes and tab selection stay in step.
        ViewPagerHelper.bind(requireView().findViewById<MagicIndicator>(R.id.magic_indicator), requireView().findViewById<ViewPager>(R.id.vp_device))
    }

    private fun unRegDeviceConnectionListener() {
        val adapter = requireView().findViewById<ViewPager>(R.id.vp_device).adapter as? HomeDeviceAdapter
        adapter?.deviceList?.forEach {
            // Devices for which FeatureManger.get returns null are skipped. The device id, as a
            // string, identifies the listener to remove.
            FeatureManger.get(it)?.unRegDeviceConnectionListener(this, requireActivity(), it.device_id.toString())
        }
    }

    private fun setRechargeView(count: Int) {
        // For count 0, the text is "剩余次数0次  【充值】". The span covers the last four characters, which
        // is the bracketed label, and colours it #FD6B6B.
        val str = String.format(Locale.CHINESE, "剩余次数%d次  【充值】", count)
        val spannableString = SpannableString(str)
        val colorSpan = ForegroundColorSpan(Color.parseColor("#FD6B6B"))
        spannableString.setSpan(colorSpan, str.length - 4, str.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(R.id.tv_recharge).text = spannableString
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventHomeDevice) {
        loadData()
        view?.parent.let {
            (it as? ViewPager)?.setCurrentItem(0, false)
        }
    }
}
