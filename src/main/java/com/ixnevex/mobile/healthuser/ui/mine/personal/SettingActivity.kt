/*
 * Builds the settings screen, where onCreateProxy wires the toolbar, agreement links, version
 * label, logout, cache clearing and account deletion to their views. Cache size is computed on a
 * background thread and handed to mHandler as a message with what 0, which writes the string into
 * cacheSizeTv. Logout and successful account deletion share one teardown order: wipe SPEditor
 * storage, finish the activities on ActivityStack, leave the chat login when isLoginHX is true,
 * then start LoginActivity. Account deletion first asks for confirmation in a dialog, then calls
 * ApiRepository.userCancel.
 */
package com.ixnevex.mobile.healthuser.ui.mine.personal

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.AppConfig
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.db.SPEditor
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.ui.login.LoginActivity
import com.ixnevex.mobile.healthuser.ui.web.WebActivity
import com.ixnevex.mobile.healthuser.utils.EaseuiUtils
import com.ixnevex.mobile.healthuser.utils.JavaUtils
import com.ixnevex.mobile.healthuser.utils.SharePUtils
import com.ixnevex.mobile.healthuser.utils.initTitle
import com.ixnevex.mobile.healthuser.utils.start
import com.tenma.ventures.tools.TMCacheManager
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import me.bravanex.android.devkit.act.ActivityStack
import me.bravanex.android.views.toast.XToast

class SettingActivity : BaseActivity() {

    /**
     * Receives results from the worker thread in showCacheSize; only messages with what 0 are
     * handled, and their obj must be the size string.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                findViewById<TextView>(R.id.cacheSizeTv).text = msg.obj as String
            }
        }
    }

    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)
        findViewById<Toolbar>(R.id.tb).initTitle("设置") {
            finish()
        }

        findViewById<TextView>(R.id.tv_about).setOnClickListener {
            WebActivity.startWeb(this,"用户协议","http://web.portal.example/html/user/index.html#/pages/Public/UseAgreement")
        }

        findViewById<TextView>(R.id.tv_privacy).setOnClickListener {
            WebActivity.startWeb(this,"隐私协议","http://web.portal.example/html/user/index.html#/pages/Public/PrivacyAgreement")
        }

        // The label is "V" followed by the value of JavaUtils.getVersionCode; if it returns 12,
        // the label shows V12.
        findViewById<TextView>(R.id.version_code).text = "V" + JavaUtils.getVersionCode(this)

        findViewById<TextView>(R.id.tv_login_out).setOnClickListener {

            // The dialog info is read before the clear because clear wipes it along with
            // everything else; it is then written back under dialog_info so it outlives logout.
            val oldDialogInfo = SharePUtils.getDialogInfo(mContext)
            SPEditor(this).beginTransaction()
                .clear()
                .apply()

            if (!oldDialogInfo.isEmpty()) {  //为了记住弹窗数据
                SPEditor(mContext).beginTransaction()
                    .putString("dialog_info", gson.toJson(oldDialogInfo))
                    .apply()
            }

            // The activities opened while signed in are finished before LoginActivity is started.
            ActivityStack.getInstance().finishAll()
            //退出环信登录
            if (EaseuiUtils.getInstance().isLoginHX) {
                EaseuiUtils.getInstance().loginPut()
            }
            start(LoginActivity::class.java)
        }

        // Fills cacheSizeTv once when the screen opens; the value arrives later through mHandler.
        showCacheSize()

        // The clear runs on the UI thread, then the size is read again in the background so the
        // label shows the new total.
        findViewById<RelativeLayout>(R.id.clear_data).setOnClickListener{
            clearCache()
            showCacheSize()
        }

        findViewById<TextView>(R.id.tv_cancellation_account).setOnClickListener {
            // Only the button labelled 确定, set as the negative button, calls cancellation; the
            // neutral button just dismisses.
            AlertDialog.Builder(this).setTitle("提示").setMessage("确定要注销当前帐号吗?")
                    .setNegativeButton("确定") { dialog, which ->  dialog.dismiss()
                        cancellation() }
                    .setNeutralButton("取消") { dialog, which ->
                        dialog.dismiss()
                    }.show()
        }

    }

    /**
     * Deletes the account on the server. With no network it shows an error toast and sends
     * nothing. A response with code 200 clears the token and local storage and runs the same
     * teardown as logout. Any other code shows the server's msg when present, and a failed request
     * shows a generic error toast.
     */
    fun cancellation(){
        if (!JavaUtils.isNetworkConnected(application)) {
            XToast.error(application, "网络好像有问题，请检查您的网络")
            return
        }
        ApiRepository.userCancel()
                .subscribe(object : Observer<JsonObject> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: JsonObject) {
                        t.has("code")
                        // Success depends only on a numeric code of 200; a body with code 401 and
                        // a msg goes to the else branch and only toasts that msg.
                        if (200 == t.get("code").asInt) {
                            Log.i("XXX  cancellation  注销成功", gson.toJson(t))
                            //去清除token
                            AppConfig.clearToken()
                            SPEditor(this@SettingActivity).beginTransaction()
                                    .clear()
                                    .apply()

                            ActivityStack.getInstance().finishAll()
                            //退出环信登录
                            if (EaseuiUtils.getInstance().isLoginHX) {
                                EaseuiUtils.getInstance().loginPut()
                            }
                            start(LoginActivity::class.java)
                        } else  {
                            if (t.has("msg"))
                                XToast.info(this@SettingActivity, t.get("msg").asString)
                        }
                        Log.d("xxx cancellation", gson.toJson(t))
                    }

                    override fun onError(e: Throwable) {
                        XToast.error(this@SettingActivity, "注销失败")
                    }

                    override fun onComplete() {}
                })
    }

    /**
     * Reads the total cache size off the UI thread and posts it as a message with what 0. Any
     * exception is swallowed, so the label keeps its previous text.
     */
    private fun showCacheSize() {
        object : Thread() {
            override fun run() {
                try {
                    val cacheSize: String = TMCacheManager.getTotalCacheSize(this@SettingActivity)
                    val msg = Message()
                    msg.what = 0
                    msg.obj = cacheSize
                    mHandler.sendMessage(msg)
                } catch (e: Exception) {
                    //ignore
                }
            }
        }.start()
    }

    /**
     * Removes cached data synchronously through TMCacheManager, then schedules a fresh read of the
     * size.
     */
    private fun clearCache() {
        TMCacheManager.clearAllCache(this)
        showCacheSize()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_setting
    }
}
