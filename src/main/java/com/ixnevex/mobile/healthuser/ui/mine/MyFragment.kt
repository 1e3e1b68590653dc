/*
 * Builds the user's "mine" tab: it shows the profile name, phone and round avatar, and opens other
 * screens from its menu entries. onActivityCreated registers with the default EventBus, sizes the
 * status bar spacer, sets the click listeners, then creates MyViewModel and observes two user
 * LiveData sources that fill the header and store the avatar URL in SPEditor. The EventBus
 * handlers call the view model to reload and show the unread dot, which onResume also sets from
 * the stored "key_has_unread" flag. viewModel is lateinit, so anything that touches it must run
 * after its assignment in onActivityCreated.
 */
package com.ixnevex.mobile.healthuser.ui.mine

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.app.BaseFragment
import com.ixnevex.mobile.healthuser.bean.UserInfo
import com.ixnevex.mobile.healthuser.db.SPEditor
import com.ixnevex.mobile.healthuser.event.EventRefreshUser
import com.ixnevex.mobile.healthuser.event.mine.RefreshUnReadEvent
import com.ixnevex.mobile.healthuser.glide.transfor.CropCircleTransformation
import com.ixnevex.mobile.healthuser.ui.measure.TestRecordActivity
import com.ixnevex.mobile.healthuser.ui.message.report.MyQAReportActivity
import com.ixnevex.mobile.healthuser.ui.message.systemmessages.SystemMsgActivity
import com.ixnevex.mobile.healthuser.ui.mine.binddoctor.MyDoctorListActivity
import com.ixnevex.mobile.healthuser.ui.mine.binddoctor.doctor.CommunityListActivity
import com.ixnevex.mobile.healthuser.ui.mine.devicelist.MyDeviceActivity
import com.ixnevex.mobile.healthuser.ui.mine.medicalhistory.WebInvokeActivity
import com.ixnevex.mobile.healthuser.ui.mine.medicine.MedicineRecordActivity
import com.ixnevex.mobile.healthuser.ui.mine.personal.FAQActivity
import com.ixnevex.mobile.healthuser.ui.mine.personal.PersonalActivity
import com.ixnevex.mobile.healthuser.ui.mine.personal.PersonalExtActivity
import com.ixnevex.mobile.healthuser.ui.mine.personal.SettingActivity
import com.ixnevex.mobile.healthuser.ui.mine.pulmonaryHypertension.AddPulmonaryHypertensionActivity
import com.ixnevex.mobile.healthuser.ui.mine.walk.StartWalkActivity
import com.ixnevex.mobile.healthuser.ui.web.WebActivity
import com.ixnevex.mobile.healthuser.utils.start
import com.ixnevex.mobile.healthuser.utils.SystemUtil

import java.math.BigDecimal

import me.bravanex.android.devkit.utils.StatusBarHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyFragment : BaseFragment() {

    /**
     * Shared by both user observers: the default head image shows while loading and after a failed
     * load, and the result is cropped to a circle.
     */
    private val options = RequestOptions()
        .placeholder(R.mipmap.ic_default_head) //加载成功之前占位图
        .error(R.mipmap.ic_default_head) //加载错误之后的错误图
        .transform(CropCircleTransformation())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bgBottom = requireView().findViewById<View>(R.id.bg_bottom)
        // Grows the bottom background by the status bar height by changing its existing
        // layoutParams object in place, without passing them back through setLayoutParams.
        bgBottom.layoutParams.height += StatusBarHelper.getStatusBarHeight(context)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Paired with the unregister in onDestroyView, so the @Subscribe handlers below only
        // receive events while the view exists.
        EventBus.getDefault().register(this)
        try {
            // Any exception here, such as a missing view or null layoutParams, is printed and
            // skipped so the rest of the setup still runs.
            val statusBarView = requireView().findViewById<View>(R.id.status_bar)
            val params = statusBarView.layoutParams
            params.height = getStatusBarHeight()
            statusBarView.layoutParams = params
        } catch (e: Exception) {
            e.printStackTrace()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_feigaoya).visibility = VISIBLE
        requireView().findViewById<ImageView>(R.id.imv_head).setOnClickListener {
            //点击头像
            start(PersonalActivity::class.java)
        }
        requireView().findViewById<TextView>(R.id.tv_health_information).setOnClickListener {
            //健康信息
            start(PersonalExtActivity::class.java)
        }
        requireView().findViewById<TextView>(R.id.tv_check).setOnClickListener {
            start(TestRecordActivity::class.java)
        }
        requireView().findViewById<LinearLayout>(R.id.tv_my_device).setOnClickListener {
            //我的设备
            start(MyDeviceActivity::class.java)
        }
        requireView().findViewById<LinearLayout>(R.id.tv_6mwt).setOnClickListener {
            //6MWT检查
            //判断GPS设备是否打开
            if (SystemUtil.isLocationServicesAvailable(this@MyFragment.activity)) {
                // GPS连接正常, GPS等服务已打开
                start(StartWalkActivity::class.java)
            } else {
                // GPS 设备没打开
                Toast.makeText(this@MyFragment.activity, "请先打开GPS", Toast.LENGTH_SHORT).show()
                // 转到手机设置界面，用户设置GPS
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                this@MyFragment.activity!!.startActivityForResult(intent, 0) //此为ActivityForResult
            }
        }
        requireView().findViewById<TextView>(R.id.tv_faq).setOnClickListener {
            start(FAQActivity::class.java)
        }
        requireView().findViewById<TextView>(R.id.tv_about).setOnClickListener {
            context?.let {
                WebActivity.startWeb(it, "关于我们", "http://web.wellness-app.example/html/user/index.html#/pages/Public/About")
            }

        }
        requireView().findViewById<TextView>(R.id.tv_my_doctor).setOnClickListener {
            //我的医生
            if (viewModel.myDoctorInfo.value == null) {
                start(CommunityListActivity::class.java)
            } else {
                val intent = Intent(activity, MyDoctorListActivity::class.java)
                intent.putExtra("type", "my")
                startActivity(intent)
            }
        }
        requireView().findViewById<TextView>(R.id.tv_yongyao).setOnClickListener {
            start(
                MedicineRecordActivity::class.java
            )
        }
        requireView().findViewById<TextView>(R.id.tv_feigaoya).setOnClickListener {
            start(AddPulmonaryHypertensionActivity::class.java)
        }
        requireView().findViewById<TextView>(R.id.tv_history).setOnClickListener {
            WebInvokeActivity.go(
                activity,
                "https://web.wellness-app.example/html/user/index.html",
                0,
                "病史记录"
            )
        }
        requireView().findViewById<LinearLayout>(R.id.tv_qa).setOnClickListener {
            WebInvokeActivity.go(
                activity,
                "https://web.wellness-app.example/html/new_smart/index.html",
                1,
                "智能问答"
            )
        }
        requireView().findViewById<TextView>(R.id.tv_setting).setOnClickListener {
            start(SettingActivity::class.java)
        }
        requireView().findViewById<TextView>(R.id.tv_qa_report_history).setOnClickListener {
            val intent = Intent(activity, MyQAReportActivity::class.java)
            val bundle = Bundle()
            // The report list gets can_send=false in its extras bundle for the receiving screen to
            // read.
            bundle.putBoolean("can_send", false)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        requireView().findViewById<LinearLayout>(R.id.tv_system_message).setOnClickListener {
            startActivity(Intent(activity, SystemMsgActivity::class.java))
        }


        // Assigned here because the field is lateinit: onMessageEvent and the doctor click read it
        // and would throw UninitializedPropertyAccessException before this line has run.
        viewModel = ViewModelProviders.of(this).get(MyViewModel::class.java)
        // Shows real_name, or user_name when real_name is null or empty according to
        // TextUtils.isEmpty. For example, real_name "" with user_name "u1" shows "u1".
        viewModel.userInfo.observe(viewLifecycleOwner, object : Observer<UserInfo?> {
            override fun onChanged(userInfo: UserInfo?) {
                if (userInfo != null) {
                    requireView().findViewById<TextView>(R.id.tv_account).setText(
                        if (TextUtils.isEmpty(userInfo.real_name)
                        ) userInfo.user_name else userInfo.real_name
                    )
                    requireView().findViewById<TextView>(R.id.tv_phone)
                        .setText(userInfo.mobile)
                    // 数据不完整，弹出编辑页面
                    if (!userInfo.isComplete) {
                        Log.i("XXX userinfo", "未完成")
                        requireView().findViewById<ImageView>(R.id.imv_head).postDelayed({
                            start(PersonalActivity::class.java)
                        }, 800)
                    }
                }
                // A null emission leaves the text and avatar already shown. Otherwise the avatar
                // loads with the disk cache turned off, so each load fetches the picture again.
                if (userInfo == null) return
                Glide.with(this@MyFragment)
                    .load(userInfo!!.user_pic)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(options)
                    .into(requireView().findViewById<ImageView>(R.id.imv_head))
                // The avatar URL is stored under "user_logo", with null stored as an empty string.
                // Nothing is stored when the fragment has no context.
                context?.let { SPEditor(it).beginTransaction().putString("user_logo", userInfo!!.user_pic?: "").apply()}
            }
        })


        // Second user source, with the same header and avatar handling as above but no redirect
        // for an incomplete profile.
        viewModel.userInfo1.observe(viewLifecycleOwner, object : Observer<UserInfo?> {
            override fun onChanged(userInfo: UserInfo?) {
                if (userInfo != null) {

                    requireView().findViewById<TextView>(R.id.tv_account).setText(
                        if (TextUtils.isEmpty(userInfo.real_name)
                        ) userInfo.user_name else userInfo.real_name
                    )
                    requireView().findViewById<TextView>(R.id.tv_phone)
                        .setText(userInfo.mobile)
                }
                if (userInfo == null) return
                Glide.with(this@MyFragment)
                    .load(userInfo!!.user_pic)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(options)
                    .into(requireView().findViewById<ImageView>(R.id.imv_head))
                context?.let { SPEditor(it).beginTransaction().putString("user_logo", userInfo!!.user_pic?: "").apply()}
            }
        })

    }

    override fun onResume() {
        super.onResume()
        // The unread dot is set again on every resume from the stored flag, so a flag cleared
        // elsewhere hides it here.
        if(SPEditor(activity!!).getBoolean("key_has_unread")) {
            requireView().findViewById<View>(R.id.hasUnreadView).visibility = VISIBLE
        } else {
            requireView().findViewById<View>(R.id.hasUnreadView).visibility = GONE
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_my
    }

    override fun onCreateViewProxy(rootView: View, savedInstanceState: Bundle?) {

    }

    override fun onDestroyView() {
        // Removes the subscription made in onActivityCreated. A re-created view registers again
        // there.
        EventBus.getDefault().unregister(this);//解除订阅
        super.onDestroyView();
    }

    private lateinit var viewModel: MyViewModel

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventRefreshUser) {
        // Asks the view model to reload the user and the doctor. The screen changes only when the
        // observed LiveData emits.
        viewModel.updateUserInfo()
        viewModel.getDoctor()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUnReadEvent(refreshUnReadEvent: RefreshUnReadEvent) {
        // Can only show the dot. Hiding it happens in onResume when the flag is false.
        if(SPEditor(activity!!).getBoolean("key_has_unread")) {
            requireView().findViewById<View>(R.id.hasUnreadView).visibility = VISIBLE
        }
    }

    /**
     * Reads the platform dimen "status_bar_height". If it is missing, the lookup throws, or it
     * gives 0, the method falls back to 20 dp, rounded up to whole pixels.
     */
    private fun getStatusBarHeight(): Int {
        var result = 0
        try {
            val id = resources
                .getIdentifier("status_bar_height", "dimen", "android");
            if (id > 0) {
                result = resources.getDimensionPixelSize(id);
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }
        if (result == 0) {
            // The density goes through its string form, so BigDecimal gets the float's printed
            // decimal rather than its widened binary value. For example, density 2.75 gives
            // ceil(55.0) = 55 px, and 1.33 gives ceil(26.6) = 27 px.
            val dd = resources.displayMetrics.density
            val bigDecimaldd = BigDecimal(dd.toString())
            result = Math.ceil(20 * bigDecimaldd.toDouble()).toInt()
        }
        return result
    }

}
