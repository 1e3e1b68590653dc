/*
 * Decides where the app goes at launch. With no usable network it only shows a dialog offering the
 * network settings, and the dialog's buttons close the screen. Otherwise it reads the "is_login"
 * and "is_new_account" flags through SPEditor and opens one of four screens: login, tag setup,
 * personal info or the main screen. It then finishes itself, so it does not stay under the next
 * screen.
 */
package com.ixnevex.mobile.healthuser.ui.start

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings

import androidx.appcompat.app.AppCompatActivity

import com.ixnevex.mobile.healthuser.db.SPEditor
import com.ixnevex.mobile.healthuser.ui.MainActivity
import com.ixnevex.mobile.healthuser.ui.login.LoginActivity
import com.ixnevex.mobile.healthuser.ui.mine.personal.PersonalExtActivity
import com.ixnevex.mobile.healthuser.ui.mine.personal.tag.StartSetTagActivity
import com.ixnevex.mobile.healthuser.utils.SharePUtils
import com.ixnevex.mobile.healthuser.utils.start

class StartActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ctx = this
        if (!isNetworkConnected(ctx)) {
            noNetWork()
        } else {
            // A missing or false "is_login" always goes to LoginActivity, whatever the other flag
            // holds.
            if (SPEditor(ctx).getBoolean("is_login")){
                if (SPEditor(ctx).getBoolean("is_new_account")){
                    val userInfo = SharePUtils.getUserInfo(application)
                    // For a new account, incomplete user info leads to tag setup and complete info
                    // leads to PersonalExtActivity.
                    if (!userInfo.isComplete()) {
                        start(
                            this@StartActivity,
                            StartSetTagActivity::class.java
                        )
                    } else {
                        start(
                            this@StartActivity,
                            PersonalExtActivity::class.java
                        )
                    }
                }else{
                    val main = Intent(ctx, MainActivity::class.java)
                    val from = Bundle()
                    // The main screen is the only target that gets an extra: "from" set to 100.
                    from.putInt("from", 100)
                    main.putExtras(from)
                    startActivity(main)
                }
            }else{
                start(this@StartActivity, LoginActivity::class.java)
            }
            // This runs after whichever screen was started, but only on the connected path; with
            // no network the dialog handlers call finish instead.
            finish()
        }
    }

    /**
     * 判断网络连接是否已开
     */
    private fun isNetworkConnected(context: Context?): Boolean {
        // Returns false for a null context or when there is no active network. Otherwise the
        // return inside the inline apply block leaves the whole function with the network's
        // isAvailable value.
        context?.apply {
            (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.apply {
                return isAvailable
            }
        }
        return false
    }

    /**
     * Set only after the dialog is shown and never reset, so a second noNetWork call on the same
     * instance shows nothing.
     */
    private var isShowErrorDialog = false

    private fun noNetWork() {
        val dialog = AlertDialog.Builder(this)
        dialog.run {
            setTitle("无可用网络")
                .setMessage("网络好像有问题，现在去设置网络?")
            // 取消时关闭页面
            setOnCancelListener(object : DialogInterface.OnCancelListener {
                override fun onCancel(p0: DialogInterface?) {
                    finish()
                }
            })
            setPositiveButton("是", object : DialogInterface.OnClickListener {
                override fun onClick(p0: DialogInterface?, p1: Int) {
                    // Any exception from building or starting the settings intent, such as no
                    // activity able to handle it, is swallowed. finish still runs afterward.
                    try {
                        var intent: Intent

                        // Levels above 10 use the standard Wi-Fi settings action. Lower levels
                        // target the settings app's wireless screen by explicit component with a
                        // VIEW action.
                        if (Build.VERSION.SDK_INT > 10) {
                            intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                        } else {
                            intent =
                                Intent(); //  用来打开设置界面的代码: WirelessSettings为无线设置界面 ;
                            val comp =
                                ComponentName("com.android.settings",
                                    "com.android.settings.WirelessSettings"
                                )
                            intent.setComponent(comp)
                            intent.setAction("android.intent.action.VIEW")
                        }

                        startActivity(intent)
                    } catch (e: Exception) {
                    }

                    finish()
                }
            })
                .setNegativeButton("否",
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            dialog?.dismiss()
                            finish()
                            // Ends the whole process after finishing, not just this screen.
                            System.exit(0)
                        }
                    })
            setCancelable(false)
            // Shows the dialog only if the activity is not already finishing and it has not been
            // shown before.
            if (!isFinishing && !isShowErrorDialog) {
                show()
                isShowErrorDialog = true
            }
        }
    }
}
