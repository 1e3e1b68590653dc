/*
 * Runs the phone sign-up screen, pre-filling the phone field from the launching intent and wiring
 * every control to a LoginViewModel. The agreement line gets two clickable spans that open web
 * pages. Taps send an SMS code or run register(), which checks the inputs locally before calling
 * signUp. Results come back through the message, signUpState and downCount LiveData observers,
 * which drive the toast, the button status and the code-button countdown. The viewModel is
 * assigned during onCreateProxy, before any click listener can run.
 */
package com.ixnevex.mobile.healthuser.ui.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.ui.web.WebActivity
import com.ixnevex.mobile.healthuser.utils.start
import com.ixnevex.mobile.healthuser.utils.startNew

import kotlinx.android.synthetic.main.activity_register.*

import me.bravanex.android.views.button.LoadingButton
import me.bravanex.android.views.toast.XToast

class RegisterActivity : BaseActivity() {

    /**
     * Track whether each password field is currently shown as plain text, so one icon can toggle
     * in both directions.
     */
    private var pwdIsVisible = false
    private var rePwdIsVisible = false
    /**
     * Glide options that bypass both the disk cache and the memory cache.
     */
    val requestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
        .skipMemoryCache(true)
    private lateinit var viewModel: LoginViewModel


    companion object {
        private const val REGISTER_ACCOUNT = "register_account"
        /**
         * A null account is stored as a null extra, so the phone field ends up empty.
         */
        fun start(context: Context, account: String?) {
            val intent = Intent(context, RegisterActivity::class.java)
            intent.putExtra(REGISTER_ACCOUNT, account)
            startNew(context, intent)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_register
    }

    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)
        (findViewById<EditText>(R.id.et_phone)).setText(intent?.getStringExtra(REGISTER_ACCOUNT))
        val spannableString = SpannableStringBuilder()
        spannableString.append("已阅读并同意用户须知和隐私协议")

        val useService = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.startWeb(
                    this@RegisterActivity,
                    "用户协议",
                    "http://docs.example/html/user/index.html#/pages/Public/UseAgreement"
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#00C8AB")
                //设置是否显示下划线
                ds.isUnderlineText = false
            }
        }
        val useSecret = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.startWeb(
                    this@RegisterActivity, "隐私协议", "http://docs.example/html/user/index.html#/pages/Public/PrivacyAgreement"
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#00C8AB")
                //设置是否显示下划线
                ds.isUnderlineText = false
            }
        }
        // Offsets count characters of the 15-character sentence: 6 until 10 covers 用户须知 and 11
        // until 15 covers 隐私协议, so changing the wording requires recomputing these ranges.
        spannableString.setSpan(useService, 6, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        spannableString.setSpan(useSecret, 11, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        // The foreground spans give the link words the same color that updateDrawState applies.
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#00C8AB")),
            6,
            10,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#00C8AB")),
            11,
            15,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        findViewById<TextView>(R.id.tv_agreement).text = spannableString
        // Without LinkMovementMethod the ClickableSpans would draw but never receive taps.
        findViewById<TextView>(R.id.tv_agreement).movementMethod = LinkMovementMethod.getInstance()
        findViewById<LoadingButton>(R.id.btn_register).setOnClickListener { register() }
        viewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        viewModel.message.observe(this, Observer { showMsg(it) })
        // Every emitted state resets the button status, so failures also stop the loading state;
        // only a value of 1 reports success and closes the screen.
        viewModel.signUpState.observe(this, Observer {
            findViewById<LoadingButton>(R.id.btn_register).setStatus(2)
            if (it == 1) {
                showMsg("注册成功")
                finish()
            }
        })
        (findViewById<TextView>(R.id.tv_send_code)).setOnClickListener {
            viewModel.sendSmsCode(findViewById<EditText>(R.id.et_phone).text.toString())
        }
        findViewById<TextView>(R.id.tv_login_ps).setOnClickListener {
            start(this,LoginActivity::class.java)
        }
        // A positive count such as 60 disables the button and shows 重新获取(60); zero or below
        // re-enables it with the original label.
        viewModel.downCount.observe(this, Observer {
            if (it > 0) {
                (findViewById<TextView>(R.id.tv_send_code)).isEnabled = false
                (findViewById<TextView>(R.id.tv_send_code)).text = "重新获取(${it})"
            } else {
                (findViewById<TextView>(R.id.tv_send_code)).isEnabled = true
                (findViewById<TextView>(R.id.tv_send_code)).text = "获取验证码"
            }
        })
        findViewById<ImageView>(R.id.iv_show_pwd).setOnClickListener {
            // Switches between plain and masked text according to the flag, and then flips the
            // flag.
            if (!pwdIsVisible) {
                et_ps.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                et_ps.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
            pwdIsVisible = !pwdIsVisible
            // Moves the caret to the end after the transformation changes, but only while the
            // field has focus.
            if (et_ps.isFocused) {
                et_ps.setSelection(et_ps.length())
            }
        }
        findViewById<ImageView>(R.id.iv_show_repeat_pwd).setOnClickListener {
            if (!rePwdIsVisible) {
                et_ensure_ps.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                et_ensure_ps.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
            // Same toggle for the confirmation field; here the caret is moved before the flag
            // flips, which has no effect on the result.
            if (et_ensure_ps.isFocused) {
                et_ensure_ps.setSelection(et_ensure_ps.length())
            }
            rePwdIsVisible = !rePwdIsVisible
        }
    }

    private fun showMsg(msg: String) {
        XToast.info(this, msg)
    }

    /**
     * Runs the checks in a fixed order and shows only the first failure: agreement box, phone,
     * password length, spaces, match, then code. The request is sent only when all of them pass.
     */
    private fun register() {
        val phone = et_phone.text.toString()
        val pwd = et_ps.text.toString()
        val rePwd = et_ensure_ps.text.toString()
        val code = et_code.text.toString()
        if (!cb_agree.isChecked) {
            showMsg("请同意用户须知和隐私协议")
            return
        }
        if (TextUtils.isEmpty(phone)) {
            showMsg("请输入手机号")
            return
        }
        // Together with the next check, this allows 8 to 16 characters. A 7- or 17-character
        // password is rejected, while 8 and 16 are accepted.
        if (pwd.length < 8) {
            showMsg("至少八位密码")
            return
        }
        if (pwd.length > 16) {
            showMsg("至多十六位密码")
            return
        }
        if (pwd.contains(" ")) {
            showMsg("密码不能包含空格")
            return
        }
        if (!TextUtils.equals(pwd, rePwd)) {
            showMsg("两次密码不一致")
            return
        }
        if (TextUtils.isEmpty(code)) {
            showMsg("请输入验证码")
            return
        }
        // Switches the button to its loading status before the request; the signUpState observer
        // switches it back.
        findViewById<LoadingButton>(R.id.btn_register).setStatus(1)
        viewModel.signUp(phone, pwd, code)
    }

    /**
     * Returns true only when the string contains at least one ASCII digit, one lowercase letter
     * and one uppercase letter, and nothing else. For example, Abc123 passes, but abc123 and
     * Abc_123 fail.
     */
    private fun isContainAll(str: String): Boolean {
        var isDigit = false//定义一个boolean值，用来表示是否包含数字
        var isLowerCase = false //定义一个boolean值，用来表示是否包含小写字母
        var isUpperCase = false //定义一个boolean值，用来表示是否包含大写字母
        for (i in 0 until str.length) {
            if (str[i].isDigit()) {
                isDigit = true
            } else if (str[i].isLowerCase()) {
                isLowerCase = true
            } else if (str[i].isUpperCase()) {
                isUpperCase = true
            }
        }
        val regex = "^[a-zA-Z0-9]+$"
        // The negated OR means all four conditions must hold. An empty string fails both the flags
        // and the + in the regex.
        return !(!isDigit || !isLowerCase || !isUpperCase || !str.matches(regex.toRegex()))
    }
}
