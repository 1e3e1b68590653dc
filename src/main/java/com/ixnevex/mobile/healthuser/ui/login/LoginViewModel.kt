/*
 * Backs the login, sign-up and password-reset screens: each action subscribes to an ApiRepository
 * stream, adds the subscription to cd, and reports the outcome through an integer state LiveData
 * plus the inherited message LiveData. Sending an SMS code starts a 60-second countdown that is
 * published through downCount and cancelled in onCleared. A successful login saves the token and
 * user fields through SPEditor, then creates or reuses a Hyphenate chat account and logs into it
 * on a background thread before posting loginState.
 */
package com.ixnevex.mobile.healthuser.ui.login

import android.app.Application
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.hyphenate.chat.EMClient
import com.hyphenate.exceptions.HyphenateException
import com.ixnevex.mobile.healthuser.AppConfig
import com.ixnevex.mobile.healthuser.MyApplication
import com.ixnevex.mobile.healthuser.app.BaseViewModel
import com.ixnevex.mobile.healthuser.bean.UserInfo
import com.ixnevex.mobile.healthuser.db.SPEditor
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.network.NetworkUtils
import com.ixnevex.mobile.healthuser.utils.EaseuiUtils
import com.ixnevex.mobile.healthuser.utils.StringUtil
import com.ixnevex.mobile.healthuser.utils.add

class LoginViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Seconds left before another code may be sent; -1 once the countdown ends.
     */
    internal val downCount = MutableLiveData<Int>()
    /**
     * 0 means login failed, 1 a normal login, and SETTAG a first login.
     */
    internal val loginState = MutableLiveData<Int>()
    internal val signUpState = MutableLiveData<Int>()
    internal val resetPwdState = MutableLiveData<Int>()
    internal val sendPwdState = MutableLiveData<Int>()
    /**
     * Posted to loginState on a first login so that case differs from the plain success value 1.
     */
    val SETTAG: Int? = 99
    private var downTimer: CountDownTimer? = null
    private fun downCount() {
        // Cancelling any running timer first keeps repeated sends from running two countdowns that
        // both write downCount.
        downTimer?.cancel()
        downTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 59500 ms remaining shows as 59.
                downCount.value = (millisUntilFinished / 1000).toInt()
            }

            override fun onFinish() {
                // Tick values are never below 0, so -1 marks the finish without clashing with a
                // count.
                downCount.value = -1
            }
        }
        downTimer?.start()
    }

    override fun onCleared() {
        // Stops ticks from writing LiveData after the view model is cleared.
        downTimer?.cancel()
        super.onCleared()
    }

    internal fun sendSmsCode(phone: String) {
        // An empty number sets a prompt and sendPwdState 1 without calling the network.
        if (TextUtils.isEmpty(phone)) {
            message.value = "输入电话号码"
            sendPwdState.value = 1
        } else {
            ApiRepository.sendSmsCode(phone).subscribe({
                message.value = "验证码发送成功"
                // On success only the countdown starts; sendPwdState is not set.
                downCount()
            }, { e ->
                e.printStackTrace()
                sendPwdState.value = 1
                // Every failure sets sendPwdState 1, but a user-not-found error shows no message.
                if (!NetworkUtils.getErrorMessage(e).contains("用户不存在")) {
                    message.value = NetworkUtils.getErrorMessage(e)
                }
            }).add(cd)
        }
    }

    internal fun login(account: String, smsCode: String, state: Int, password: String?) {
        ApiRepository.login(account, smsCode, state, password)
                .subscribe({
                    it?.has("code")
                    // Only a body whose code is 200 counts as success; any other code sets state 0
                    // and shows the body's msg.
                    if (it.get("code").asInt == 200) {
                        val asJsonObject = it.get("data").asJsonObject
                        // The same token string is passed as both arguments.
                        AppConfig.saveToken(asJsonObject["token"].asString, asJsonObject["token"].asString)
                        Log.i("XXX", gson.toJson(asJsonObject))
                        val info = gson.fromJson(gson.toJson(asJsonObject["user_info"].asJsonObject), UserInfo::class.java)
                        // Each field is written in its own SPEditor transaction; user_logo falls
                        // back to an empty string when user_pic is null.
                        SPEditor(MyApplication.sContext).beginTransaction().putString("user_info", gson.toJson(info)).apply()
                        SPEditor(MyApplication.sContext).beginTransaction().putString("user_code", info.mobile).apply()
                        SPEditor(MyApplication.sContext).beginTransaction().putString("user_id", info.user_id.toString()).apply()
                        SPEditor(MyApplication.sContext).beginTransaction().putString("user_logo", info.user_pic ?: "").apply()
                        if (info.is_first_login) {
                            // Only ever set to true here, never cleared.
                            SPEditor(MyApplication.sContext).beginTransaction().putBoolean("is_new_account", true).apply()
                        }
                            // The chat account calls run on a plain thread, so results go out with
                            // postValue rather than value.
                            Thread(Runnable {
                                // A user_id of 42 gives the name user_42, and the MD5 of that name
                                // is used as its password.
                                val usr = "user_" + info.user_id.toString()
                                var created = false
                                var accountExists = false
                                try {
                                    EMClient.getInstance().createAccount(usr, StringUtil.getMD5String(usr))
                                    created = true
                                } catch (e: HyphenateException) {
                                    // 203: the account is already registered
                                    if (e.errorCode == 203) {
                                        accountExists = true
                                    }
                                    e.printStackTrace()
                                } finally {
                                    // Chat login is tried only when the account was just created
                                    // or already existed; any other create error skips it.
                                    if (created || accountExists) {
                                        EaseuiUtils.getInstance().login(usr, object :EaseuiUtils.loginCallbak{
                                            override fun onSuccess() {
                                                // Success and failure of the chat login post the
                                                // same state, so the app login goes ahead either
                                                // way.
                                                if (info.is_first_login) {
                                                    loginState.postValue(SETTAG)
                                                } else {
                                                    loginState.postValue(1)
                                                }
                                                Log.i("xxx", "环信登录成功")
                                            }

                                            override fun onError(i: Int, s: String) {
                                                Log.i("xxx", "环信登录失败")
                                                if (info.is_first_login) {
                                                    loginState.postValue(SETTAG)
                                                } else {
                                                    loginState.postValue(1)
                                                }
                                            }

                                        })
                                    } else {
                                        // With no chat account, the app login is still reported in
                                        // the same way.
                                        if (info.is_first_login) {
                                            loginState.postValue(SETTAG)
                                        } else {
                                            loginState.postValue(1)
                                        }
                                    }
                                }
                                Log.i("xxx", gson.toJson(info))
                            }).start()

                    } else {
                        // A non-200 body fails the login and shows the server's msg.
                        loginState.value = 0
                        message.value = it.get("msg").asString
                       Log.i("xxx", message.value)

                    }
                }, { e ->
                    e.printStackTrace()
                    loginState.value = 0
                    // Any error text containing 400 is shown as a wrong-code message; other errors
                    // show their own text.
                    if (NetworkUtils.getErrorMessage(e).contains("400")) {
                        message.value = "验证码错误"
                    } else {
                        message.value = NetworkUtils.getErrorMessage(e)
                    }
                    Log.i("XXX", message.value)
                }).add(cd)
    }

    private fun signUpAndSendCode(phone: String) {
    }

    /**
     * signUpState becomes 1 on a 200 code and 0 on any other code or error.
     */
    internal fun signUp(phone: String, password: String, code: String) {
        ApiRepository.signUp(phone, password, code).subscribe({
            it?.has("code")
            if (it.get("code").asInt == 200) {
                    Log.i("XXX signUp 注册成功", gson.toJson(it))
                    signUpState.value = 1
            } else {
                signUpState.value = 0
                // msg is optional, so a failing body without it leaves message unchanged.
                if (it.has("msg")) {
                    message.value = it.get("msg").asString
                }
            }
            Log.d("xxx signUp", gson.toJson(it))
        }, { e ->
            signUpState.value = 0
            // As in login, an error text containing 400 is reported as a wrong code.
            if (NetworkUtils.getErrorMessage(e).contains("400")) {
                message.value = "验证码错误"
            } else {
                message.value = NetworkUtils.getErrorMessage(e)
            }
            e.printStackTrace()
        }).add(cd)
    }

    /**
     * Same flow as signUp, reporting through resetPwdState.
     */
    internal fun resetPwd(phone: String, password: String, code: String) {
        ApiRepository.changePasswdByMobile(phone, password, code).subscribe({
            it?.has("code")
            if (it.get("code").asInt == 200) {
                Log.i("XXX  resetPwd  重置密码成功", gson.toJson(it))
                resetPwdState.value = 1
            } else {
                resetPwdState.value = 0
                if (it.has("msg")) {
                    message.value = it.get("msg").asString
                }
            }
            Log.d("xxx resetPwd", gson.toJson(it))
        }, { e ->
            resetPwdState.value = 0
            if (NetworkUtils.getErrorMessage(e).contains("400")) {
                message.value = "验证码错误"
            } else {
                message.value = NetworkUtils.getErrorMessage(e)
            }
            e.printStackTrace()
            Log.i("XXX", message.value)
        }).add(cd)
    }

    /**
     * 注册环信id
     */
    fun registerHX(phone: String) {
        // The outcome is only logged; no LiveData is updated either way.
        ApiRepository.registerHX(phone,"<HX_DEFAULT_PASSWORD>").subscribe({
            Log.i("info", "=======环信注册成功=====")
        }, {
            it.printStackTrace()
        }).add(cd)
    }

}
