/*
 * Sets up the app's main screen. Once the permission dialog for phone state and location returns,
 * it builds a four-page tab pager and registers the device features. Alongside that it logs into
 * the chat client, starts two services and, on phones whose brand reads "HUAWEI", runs the
 * research sign-in chain: informedConsent, then signByHuaweiAccount, whose result comes back
 * through onActivityResult under request code 8888, then getToken, sign2HiResearch and joinStudy.
 * EventBus handlers switch tabs, start device checks and refresh unread badges, while chat
 * listeners post notifications or force a return to login. Subscriptions collect in cd, and
 * onDestroy releases them together with the listeners.
 */
package com.ixnevex.mobile.healthuser.ui

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log

import com.google.gson.JsonObject
import com.huawei.hiresearch.bridge.BridgeManager2
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider
import com.huawei.hiresearch.bridge.provider.StudyProjectProvider
import com.huawei.hmf.tasks.Task
import com.huawei.hms.common.ApiException
import com.huawei.hms.support.hwid.HuaweiIdAuthManager
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper
import com.huawei.hms.support.hwid.result.AuthHuaweiId
import com.hyphenate.EMConnectionListener
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.sinocare.multicriteriasdk.MulticriteriaSDKManager
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.adapter.CommonPageFragmentAdapter
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.bean.DeviceInfo
import com.ixnevex.mobile.healthuser.db.SPEditor
import com.ixnevex.mobile.healthuser.device.bali.BaliFeature
import com.ixnevex.mobile.healthuser.device.velnovel.VelnovelFeature
import com.ixnevex.mobile.healthuser.device.velnovel.pojo.CheckRecord
import com.ixnevex.mobile.healthuser.device.core.FeatureManger
import com.ixnevex.mobile.healthuser.device.omron.OmronFeature
import com.ixnevex.mobile.healthuser.device.omron.pojo.BPRecord
import com.ixnevex.mobile.healthuser.device.vp.VPFeature
import com.ixnevex.mobile.healthuser.event.ChangeTabEvent
import com.ixnevex.mobile.healthuser.event.EventDeviceTest
import com.ixnevex.mobile.healthuser.event.EventRefreshUnReadMsgCount
import com.ixnevex.mobile.healthuser.navigator.MainTabNavigator
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.ui.home.HomeJavaFragmentNew
import com.ixnevex.mobile.healthuser.ui.login.LoginActivity
import com.ixnevex.mobile.healthuser.ui.message.MessageFragment
import com.ixnevex.mobile.healthuser.ui.message.MessageService
import com.ixnevex.mobile.healthuser.ui.mine.MyFragment
import com.ixnevex.mobile.healthuser.ui.testing.TestingJavaFragment
import com.ixnevex.mobile.healthuser.utils.AndroidUtils
import com.ixnevex.mobile.healthuser.utils.DeleteFile
import com.ixnevex.mobile.healthuser.utils.EaseuiUtils
import com.ixnevex.mobile.healthuser.utils.add
import com.ixnevex.mobile.healthuser.utils.start
import com.ixnevex.mobile.healthuser.utils.SharePUtils
import com.ixnevex.mobile.healthuser.utils.SystemUtil
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_main.*

import me.bravanex.android.devkit.act.ActivityStack

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_main
    }

    /**
     * Collects the permission subscription and the HiResearch subscriptions. clear() in onDestroy
     * disposes them all, so no callback runs against a destroyed activity.
     */
    private val cd = CompositeDisposable()

    /**
     * Assigned only in initIndicatorAndPager, which runs once the permission request emits.
     * unReadMsgCount reads its adapter, so badge events depend on that setup having happened.
     */
    private lateinit var commonNavigator: CommonNavigator
    /**
     * This field and studyProjectProvider are assigned only in initHuawei. informedConsent,
     * sign2HiResearch and joinStudy use them, so the whole sign-in chain depends on initHuawei
     * having run first.
     */
    private lateinit var authenticationProvider: AuthenticationProvider
    private lateinit var studyProjectProvider: StudyProjectProvider
    /**
     * Sent as the first argument of the HWSignIn built in sign2HiResearch.
     */
    private var projectCode = "914b5380"
    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)

        // 注册广播
        EventBus.getDefault().register(this)

        //权限请求
        RxPermissions(this).request(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe(
            {    //初始化界面
                // Runs on the permission result. The emitted flag is not inspected, so the pager
                // and features are set up whether or not both permissions were granted.
                initIndicatorAndPager()
                //初始化设备
                init()
            },
            {
                // Errors from the permission stream are only printed. In that case the pager and
                // device features are never initialized.
                it.printStackTrace()
            }
        ).add(cd)

        // Paired with removeConnectionListener in onDestroy. The listener reacts only to the
        // disconnect codes listed in connectionListener.
        EMClient.getInstance().addConnectionListener(connectionListener)

        // 如果尚未登录环信，在这里进行登录
        if (intent.getIntExtra("from", 0) == 100 || !EaseuiUtils.getInstance().isLoginHX) {
            // Logs in again when the activity was launched with extra "from" equal to 100, or when
            // the chat client reports no login. The account name is "user_" followed by the stored
            // user_id. Success attaches msgListener. Failure sends the user back to LoginActivity.
            EaseuiUtils.getInstance().login(
                "user_" + SPEditor(application).getString("user_id"),
                object :
                    EaseuiUtils.loginCallbak {
                    override fun onSuccess() {
                        Log.i("xxx", "环信登录成功1main")
                        EMClient.getInstance().chatManager()
                            .addMessageListener(msgListener)
                        // Marks msgListener as attached, so the else branch below does not add it
                        // a second time. onDestroy resets it to false.
                        addListener = true
                    }

                    override fun onError(error_code: Int, error_msg: String) {
                        Log.i(
                            "xxx",
                            "环信登录失败, error_code = $error_code, error_msg = $error_msg"
                        )

                        this@MainActivity.start(LoginActivity::class.java)
                        finish() // 打开登录页面之后 关闭主页面
                    }
                })
        } else {
            // Already logged in: attach the message listener only if it is not attached yet, which
            // avoids duplicate notifications per message.
            if (!addListener) {
                EMClient.getInstance().chatManager().addMessageListener(msgListener)
                addListener = true
            }
        }
        // startService on a service that is already running only delivers another start command,
        // so recreating this activity does not create a second instance.
        val offlineService = Intent(this, OfflineService::class.java)
        startService(offlineService)


        // 消息服务
        val messageIntent = Intent(this, MessageService::class.java)
        startService(messageIntent)

        // A user_id of 0 means no saved login, so this extra login without a callback is skipped.
        // For example, id 42 logs in as "user_42".
        var userInfo = SharePUtils.getUserInfo(mContext) // 获取已保存的登录信息
        if (userInfo.user_id != 0) {
            EaseuiUtils.getInstance().login("user_" + SharePUtils.getUserInfo(mContext).user_id)
        }

        // 首次打开时删除OMRON文件
        val sp = getSharedPreferences("open_times", Activity.MODE_PRIVATE)
        // open_times is 0 only before it has ever been written. After the BLE file folder under
        // DeleteFile.getRootDir is deleted, the value is set to 1, so every later launch skips the
        // deletion.
        if (sp.getInt("open_times", 0) == 0) {
//            如果SP里面openTimes 为0  第一次是 0 ， 第二次是1
            val file = "/omron_ble_file"
            val path = DeleteFile.getRootDir(this) + file
            DeleteFile.delete(path)
            val edit = sp.edit()
            if (sp.getInt("open_times", 0) == 0) {
                edit.putInt("open_times", 1)
                edit.apply()
            }
        }

        //如果是华为手机
        if (SystemUtil.getDeviceBrand() == "HUAWEI") {
            // The brand comparison is exact and case-sensitive. Any other brand string skips the
            // research sign-in entirely.
            initHuawei()
        }

        //检查通知权限
        checkNoticePermission()
    }

    /**
     * Picks the entry point into the sign-in chain. Not signed in: query consent, then sign in
     * with a Huawei ID. Signed in and consented: nothing more to do. Signed in but not consented:
     * join the study using the stored sign, cast to HWSignIn.
     */
    private fun initHuawei() {
        authenticationProvider = BridgeManager2.getInstance("914b5380").authenticationProvider
        studyProjectProvider = BridgeManager2.getInstance("914b5380").studyProjectProvider
        // 检测是否登录
        if (!authenticationProvider.isSignedIn()) {
            informedConsent()
        } else {
            //检查是否加入了研究
            if (studyProjectProvider.isConsented()) {
                Log.i("hhh", "已经登录并且已加入研究项目,跳转研究APP首页")
            } else {
                // 加入研究
                joinStudy(authenticationProvider.sign as HWSignIn)
            }
        }
    }

    /**
     * 查询知情同意
     */
    private fun informedConsent() {
        // Every outcome ends in signByHuaweiAccount: success with or without documents, an
        // unsuccessful response, or a stream error. The consent query therefore only logs and
        // never stops sign-in.
        Log.i("hhh 未登录", "informedConsent");
        cd.add(
            studyProjectProvider.informedConsents
                .subscribe({
                    if (it.success) {
                        Log.i("hhh getSuccess", gson.toJson(it))
                        if (it.data.isEmpty()) {
                            Log.i("hhh", "项目管理员在HiResearch 平台未配置用户知情同意相关文件")
                            //需要登录
                            signByHuaweiAccount()
                        } else {
                            for (item in it.data) {
                                val type = item.type  //知情同意文档类型
                                val url = item.url  //文档url
                            }
                            //需要登录
                            signByHuaweiAccount()
                        }

                    } else {
                        val statusCode = it.statusCode  //http状态码
                        val code = it.code //响应码
                        Log.i("hhh getSuccess", "$code ${it.message}")
                        //需要登录
                        signByHuaweiAccount()
                    }

                }, {
                    Log.i("hhh error", it.message)
                    //同样也需要登录
                    signByHuaweiAccount()
                })

        )
    }

    /**
     * 华为登录  获取授权码
     */
    private fun signByHuaweiAccount() {

        // Requests an authorization code on top of the default Huawei ID parameters. getToken
        // later exchanges that code for an access token.
        val authParams =
            HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setAuthorizationCode()
                .createParams()
        val mAuthManager = HuaweiIdAuthManager.getService(this, authParams)
        // The request code must equal the 8888 checked in onActivityResult. Otherwise the sign-in
        // result is ignored.
        startActivityForResult(mAuthManager.signInIntent, 8888)
    }

    private fun initIndicatorAndPager() {
        // Adjust mode spreads the tabs evenly across the indicator width. MainTabNavigator gets
        // view_pager so tab taps can move the pager.
        commonNavigator = CommonNavigator(applicationContext)
        commonNavigator.apply {
            setAdjustMode(true)
            adapter =
                MainTabNavigator(view_pager)
        }
        magic_indicator.navigator = commonNavigator

        // The list holds fragment class names, not display text. Its order fixes page positions: 0
        // home, 1 testing, 2 message, 3 mine. For example, a ChangeTabEvent with index 2 shows
        // MessageFragment.
        val titles = ArrayList<String>()
        titles.add(HomeJavaFragmentNew::class.java.name)
        titles.add(TestingJavaFragment::class.java.name)
        titles.add(MessageFragment::class.java.name)
        titles.add(MyFragment::class.java.name)

        view_pager.adapter = CommonPageFragmentAdapter(this, titles)
        ViewPagerHelper.bind(magic_indicator, view_pager)

        // A limit of 4 covers the three pages next to any current page, so all four fragments stay
        // alive while the user swipes.
        view_pager.offscreenPageLimit = 4
    }

    var addListener = false // 是否已经监听


    /**
     * Registers features only while FeatureManger.isRegister is false, so a second MainActivity
     * does not register them again. getFeatureIndex returns positions that line up with this list:
     * 0 VelnovelFeature, 1 OmronFeature, 2 VPFeature, 3 BaliFeature.
     */
    private fun init() {
        // Feature注册
        Log.i("device1", "Main111初始化设备")
        if (!FeatureManger.isRegister) {
            Log.i("device1", "222判断未注册")
            val index = arrayListOf(
                VelnovelFeature(),
                OmronFeature(),  //血压Feature
                VPFeature(),   // 手环
                BaliFeature()  // 睡眠Feature
            )
            FeatureManger.init(index) { key ->
                getFeatureIndex(key)
            }
            FeatureManger.initFeatures(this@MainActivity)
        }
    }

    /**
     * Maps a device or record to a feature position, or -1 when nothing matches. The branches are
     * tried top to bottom. A DeviceInfo whose funcCategory is "无创检测" therefore gets 0 even if its
     * code is one of the three listed codes. A CheckRecord always gets 0 and a BPRecord always
     * gets 1.
     */
    private fun getFeatureIndex(key: Any): Int {
        return when (key) {
            is DeviceInfo -> {
                when {
                    key.funcCategory == "无创检测" -> {
                        0
                    }
                    // Any of these three codes selects position 1 whatever the funcCategory is,
                    // unless the first branch has already matched.
                    key.code == "3bdbcdcffa3711e9a2459a20d5e915fa"
                            || key.code == "657f652ffa3711e9a2459a20d5e915fa"
                            || key.code == "8dc9e39a644cc440afff203c7570c88d" -> {
                        // omron 的 设备 code
                        1
                    }
                    key.funcCategory == "智能手环" -> {
                        2
                    }
                    key.funcCategory == "睡眠" -> {
                        3
                    }
                    else -> {
                        -1
                    }
                }
            }
            is CheckRecord -> {
                0
            }
            is BPRecord -> {
                1
            }
            else -> {
                -1
            }
        }
    }

    /**
     * Each received batch logs its first message and posts the same fixed text under notification
     * id 110. A new batch therefore replaces the previous notification instead of adding another.
     * Tapping it opens MainActivity.
     */
    internal var msgListener: EMMessageListener = object : EMMessageListener {
        override fun onMessageReceived(messages: MutableList<EMMessage>) {
            Log.i("xxx1", "onMessageReceived: " + gson.toJson(messages[0]))
            val nm: NotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val builder: Notification.Builder = Notification.Builder(mContext)
            val nfIntent = Intent(mContext, MainActivity::class.java)

            builder.setContentIntent(
                PendingIntent.getActivity(mContext, 0, nfIntent, 0)
            )
                .setContentTitle("您有一条新消息")
                .setSmallIcon(R.drawable.ic_logo)
                .setContentText("您有一条新消息")
            // Channels are required from Android O on. Creating a channel whose id already exists
            // keeps its original importance, so running this on every message leaves the first
            // settings in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(
                    "hyphenate_chatuidemo_notification",
                    "hyphenate_chatuidemo_notification",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationChannel.enableLights(false)
                notificationChannel.setShowBadge(false)
                // VISIBILITY_SECRET keeps the notification off the lock screen.
                notificationChannel.lockscreenVisibility = Notification.VISIBILITY_SECRET
                val notificationManager: NotificationManager =
                    mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(notificationChannel)
                builder.setChannelId("hyphenate_chatuidemo_notification")
                builder.setAutoCancel(true)
            }
            nm.notify(110, builder.build());
        }

        // Only new messages are handled. Commands, read and delivery receipts, changes and recalls
        // are ignored.
        override fun onCmdMessageReceived(messages: MutableList<EMMessage>) {}
        override fun onMessageRead(messages: MutableList<EMMessage>) {}
        override fun onMessageDelivered(message: MutableList<EMMessage>) {}
        override fun onMessageChanged(message: EMMessage, change: Any) {}
        override fun onMessageRecalled(messages: MutableList<EMMessage>) {}
    }

    /**
     * Undoes what onCreateProxy set up. It disposes the subscriptions, detaches both chat
     * listeners, resets addListener so the next instance reattaches, logs out of chat if logged
     * in, unregisters from EventBus and calls MulticriteriaSDKManager.finishAll().
     */
    override fun onDestroy() {
        cd.clear()
        EMClient.getInstance().removeConnectionListener(connectionListener)
        EMClient.getInstance().chatManager().removeMessageListener(msgListener)
        addListener = false
        if (EaseuiUtils.getInstance().isLoginHX) {
            EaseuiUtils.getInstance().loginPut()
        }
        // 注销广播
        EventBus.getDefault().unregister(this)
        MulticriteriaSDKManager.finishAll()
        super.onDestroy()
    }

    /**
     * Runs on the main thread because it changes the pager. The index uses the fragment order set
     * in initIndicatorAndPager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeEvent(changeTabEvent: ChangeTabEvent) {

        // 切换
        view_pager.currentItem = changeTabEvent.index
    }

    /**
     * 录测设备
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageDevice(deviceTest: EventDeviceTest) {
        Log.i("device1", "start check main activity")

        // FeatureManger.get resolves the feature for the event's device, and that feature starts
        // the check with this activity as context. The !! throws if the event carries no device.
        FeatureManger.get(deviceTest.device!!).startCheck(this, deviceTest.device!!)

    }

    /**
     * 消息红点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun unReadMsgCount(unReadMsgCount: EventRefreshUnReadMsgCount) {
        // The cast holds because initIndicatorAndPager installs a MainTabNavigator as the adapter.
        val adapter = commonNavigator.adapter as MainTabNavigator
        adapter.refreshUnReadMsgCount(unReadMsgCount.unReadMsgCount, unReadMsgCount.tabIndex)
    }

    /**
     * Only the Huawei ID sign-in started in signByHuaweiAccount is handled here. On success the
     * account goes to getToken. On failure the exception is cast to ApiException and only its
     * status code is logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 8888) {
            val authHuaweiIdTask: Task<AuthHuaweiId> =
                HuaweiIdAuthManager.parseAuthResultFromIntent(data)
            if (authHuaweiIdTask.isSuccessful) {
                // The sign-in is successful, and the user's ID information and authorization code are obtained.
                val huaweiAccount = authHuaweiIdTask.result
                // 获取授权码
                getToken(huaweiAccount)
                Log.i("hhh", "Authorization code:" + huaweiAccount.authorizationCode)
            } else {
                // The sign-in failed.
                Log.e("hhh", "sign in failed : " + (authHuaweiIdTask.exception as ApiException).statusCode)
            }
        }
    }

    /**
     * 利用授权码 获取token
     */
    private fun getToken(authHuaweiId: AuthHuaweiId?) {
        Log.i("hhh","getToken")
        // Exchanges the account's authorization code for a token. The response's "access_token"
        // string and the account go to sign2HiResearch. A null account stops the chain, and errors
        // are only logged.
        ApiRepository.getToken(authHuaweiId)
            .subscribe(object : Observer<JsonObject?> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(jsonObject: JsonObject) {
                    Log.i("hhh getToken", gson.toJson(jsonObject))
                    if (authHuaweiId != null) {
                        sign2HiResearch(authHuaweiId, jsonObject["access_token"].asString)
                    }
                }

                override fun onError(e: Throwable) {
                    Log.i("hhh onError", e.message)
                }

                override fun onComplete() {}
            })

    }


    /**
     * 本地身份认证
     */
    private fun sign2HiResearch(authHuaweiId: AuthHuaweiId, accessToken: String) {
        // 初始化 authIn
        val authIn = HWSignIn(
            projectCode,
            authHuaweiId.openId,
            accessToken,
            ""
        )
        // Signs in to HiResearch with projectCode, the account's openId and the access token.
        // Success goes straight to joinStudy with the same HWSignIn. An unsuccessful response or
        // an error is only logged.
        cd.add(
            authenticationProvider.signIn(authIn)
                .subscribe({
                    Log.i("hhh","登录成功")
                    if (it.success) {
                        //加入研究
                        joinStudy(authIn)
                    } else {
                        val statusCode = it.statusCode  //http状态码
                        val code = it.code //响应码
                        Log.i("hhh","登录失败${it.message}")
                    }
                }, {
                    Log.i("hhh","登录异常${it.message}")
                })
        )
    }

    /**
     * 加入研究项目
     */
    private fun joinStudy(signIn: HWSignIn) {
        // Reached either from initHuawei, when the user is already signed in but not consented, or
        // after sign2HiResearch succeeds. The study is joined with the openId from the sign-in,
        // and the result is only logged.
        cd.add(
            studyProjectProvider.join(
                HWJoinInfo(
                    signIn.hwOpenId
                )
            ).subscribe({
                if (it.success) {
                    Log.i("hhh","加入研究项目成功")
                } else {
                    val statusCode = it.statusCode  //http状态码
                    val code = it.code //响应码
                    Log.i("hhh","加入研究项目失败${it.message}")
                }
            }, {
                Log.i("hhh","加入研究项目异常")
            })
        )
    }

    /**
     * Only the five listed error codes lead to onUserException. Any other disconnect, and every
     * reconnect, is ignored.
     */
    private val connectionListener: EMConnectionListener = object : EMConnectionListener {
        override fun onDisconnected(error: Int) {
            // 这些错误码视为账号异常下线
            if (error == 207 || error == 206 || error == 305 || error == 216 || error == 217) {
                onUserException()
            }
        }

        override fun onConnected() {}
    }

    /**
     * Order matters here. The reminder list is read before all SPEditor data is cleared and then
     * written back as JSON under "dialog_info", so it is the one entry that survives. A null or
     * empty list is not written back. After that, every activity in ActivityStack is finished, the
     * chat client logs out and the login screen opens.
     */
    private fun onUserException() {
        Log.i("xxx", "环信下线")

        // 1、保存提醒信息
        var dialogInfo = SharePUtils.getDialogInfo(mContext)

        // 2、清空所有数据
        val sp = SPEditor(mContext)
        sp.beginTransaction()
            .clear()
            .apply()

        // 3、提醒信息存缓存中
        if (dialogInfo != null && dialogInfo.size > 0) {
            var sp = SPEditor(mContext)
            sp.beginTransaction()
                .putString(
                    "dialog_info",
                    gson.toJson(dialogInfo)
                )
                .apply()
        }

        // 关闭所有页面
        ActivityStack.getInstance().finishAll()

        if (EaseuiUtils.getInstance().isLoginHX) {
            EaseuiUtils.getInstance().loginPutA()
        }

        // 4、跳转登录页
        startActivity(
            Intent(
                mContext, LoginActivity::class.java
            )
        )

        Log.i("xxx", "环信下线并跳转")
    }

    /**
     * Does nothing when notifications are enabled. Otherwise it shows a dialog whose confirm
     * button opens the settings screen that fits the Android version. From O on, that is the app's
     * notification settings, keyed by package name. From Lollipop, it is the app details page with
     * a "package" Uri. On KitKat, the same page with the default category. Below that, it also
     * adds FLAG_ACTIVITY_NEW_TASK.
     */
    private fun checkNoticePermission() {
        if (AndroidUtils.isNotificationEnabled(mContext)) {
        } else {
            AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("请打开通知权限")
                .setNegativeButton("取消") { dialog, which -> dialog.cancel() }.setPositiveButton(
                    "确定"
                ) { dialog, which ->
                    dialog.cancel()
                    val intent = Intent()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, applicationContext.packageName)
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.data = Uri.fromParts("package", applicationContext.packageName, null)
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        intent.data = Uri.parse("package:" + applicationContext.packageName)
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.data = Uri.fromParts("package", applicationContext.packageName, null)
                    }
                    startActivity(intent)
                }.create().show()
        }
    }
}
