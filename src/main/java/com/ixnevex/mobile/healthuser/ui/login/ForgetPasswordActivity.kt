/*
 * Runs the password-reset screen: it collects a phone number, an SMS code and a new password
 * twice, checks them locally, then hands them to LoginViewModel. The view model reports back
 * through LiveData that this activity observes: message text becomes a toast, resetPwdState
 * restores the button and closes the screen on success, and downCount drives the resend-code
 * countdown. The views are wired and the view model is obtained in onCreateProxy, so register runs
 * only after both are ready.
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

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.ui.web.WebActivity
import com.ixnevex.mobile.healthuser.utils.initTitle
import com.ixnevex.mobile.healthuser.utils.startNew

import kotlinx.android.synthetic.main.activity_forget_password.*

import me.bravanex.android.views.toast.XToast

class ForgetPasswordActivity : BaseActivity(){
    /**
     * Glide options that skip both the disk cache and the memory cache, so every image load using
     * them is fetched fresh.
     */
    val requestOptions = RequestOptions().diskCacheStrategy(
        DiskCacheStrategy.NONE
    ).skipMemoryCache(true)


    companion object{
        private const val REGISTER_ACCOUNT = "register_account"

        // Opens this screen with the account placed in the intent extras, and onCreateProxy copies
        // it into the phone field.
        fun start(context: Context, account: String?){
            val intent = Intent(context, ForgetPasswordActivity::class.java)
            intent.putExtra(REGISTER_ACCOUNT, account)
            context.startNew(intent)
        }

    }


    /**
     * These track whether each password field currently shows plain text, and each click on its
     * eye icon flips the matching flag.
     */
    private var pwdIsVisible = false
    private var rePwdIsVisible = false

    override fun getLayoutResId(): Int = R.layout.activity_forget_password


    private lateinit var viewModel: LoginViewModel

    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)
        (tb as Toolbar).initTitle("") { finish() }
        et_phone.setText(intent?.getStringExtra(REGISTER_ACCOUNT))

        val textSpanBuilder = SpannableStringBuilder().apply {
            // The offsets index into the appended text: the first link runs from 6 to 10, one
            // connecting character is skipped, and the second link runs from 11 to 15.
            val psBegin = "已阅读并同意".length
            val psEnd = psBegin + "用户须知".length
            val priBegin = psEnd + 1
            val priEnd = priBegin + "隐私协议".length
            append("已阅读并同意用户须知和隐私协议")
            val agreement = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebActivity.startWeb(this@ForgetPasswordActivity,"用户协议","http://web.userportal.example/html/user/index.html#/pages/Public/UseAgreement")
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#00C8AB")
                    ds.isUnderlineText = false
                }

            }
            val privacy = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebActivity.startWeb(this@ForgetPasswordActivity,"隐私协议","http://web.userportal.example/html/user/index.html#/pages/Public/PrivacyAgreement")
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#00C8AB")
                    ds.isUnderlineText = false
                }
            }
            // Each range gets both a ClickableSpan and a ForegroundColorSpan in the same color, so
            // the link text is colored whether or not the span's draw state is applied.
            setSpan(agreement,psBegin,psEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            setSpan(privacy,priBegin,priEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            setSpan(ForegroundColorSpan(Color.parseColor("#00C8AB")),psBegin, psEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            setSpan(ForegroundColorSpan(Color.parseColor("#00C8AB")),priBegin,priEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        }
        tv_agreement.text = textSpanBuilder
        // Without LinkMovementMethod, the TextView does not route touches to the ClickableSpans.
        tv_agreement.movementMethod = LinkMovementMethod.getInstance()
        btn_reset_password.setOnClickListener {
            register()
        }
        viewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        viewModel.message.observe(this, Observer { msg ->
            showMsg(msg)
        })

        // Any emitted state sets the button back to status 2, but the screen closes only when the
        // state is 1.
        viewModel.resetPwdState.observe(this, Observer { state ->
            btn_reset_password.setStatus(2)
            if (state == 1) {
                showMsg("重置成功")
                finish()
            }
        })
        tv_send_code.setOnClickListener {
            viewModel.sendSmsCode(et_phone.text.toString())
        }
        // While the count is above zero, the resend control is disabled and shows the remaining
        // count; at zero or below it is enabled again.
        viewModel.downCount.observe(this, Observer {
            if (it > 0){
                tv_send_code.isEnabled = false
                tv_send_code.text = "重新获取($it)"
            }else{
                tv_send_code.isEnabled = true
                tv_send_code.text = "获取验证码"
            }
        })

        iv_show_pwd.setOnClickListener {
            if (!pwdIsVisible) {
                et_ps.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                et_ps.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Swapping the transformation method can move the cursor, so a focused field is put
            // back at the end of its text.
            if (et_ps.isFocused) et_ps.setSelection(et_ps.length())
            pwdIsVisible = !pwdIsVisible
        }

        iv_show_repeat_pwd.setOnClickListener {
            if (!rePwdIsVisible) {
                et_ensure_ps.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                et_ensure_ps.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            if (et_ensure_ps.isFocused) et_ensure_ps.setSelection(et_ensure_ps.length())
            rePwdIsVisible = !rePwdIsVisible
        }
    }


    private fun showMsg(msg:String){
        XToast.info(this, msg)
    }


    /**
     * Checks run in a fixed order, and the first failure shows one message and stops. Agreement
     * comes first, then phone, length, spaces, matching entries and finally the SMS code.
     */
    private fun register() {
        val phone = et_phone.text.toString()
        val password = et_ps.text.toString()
        val ensurePassword = et_ensure_ps.text.toString()
        val smsCode = et_code.text.toString()

        if (!cb_agree.isChecked) {
            showMsg("请同意用户须知和隐私协议")
            return
        }
        when {
            TextUtils.isEmpty(phone) -> {
                showMsg("请输入手机号")
            }
            // Valid lengths are 8 to 16 inclusive, so a 9-character password with a space passes
            // here and fails at the space check.
            password.length < 8 -> {
                showMsg("至少八位密码")
            }
            password.length > 16 -> {
                showMsg("至多十六位密码")
            }
            else -> {
                if (password.contains(" ")) {
                    showMsg("密码不能包含空格")

                } else if (!TextUtils.equals(password, ensurePassword)) {
                    showMsg("两次密码不一致")
                } else if (TextUtils.isEmpty(smsCode)) {
                    showMsg("请输入验证码")
                } else {
                    // Status 1 is set before the request, and the resetPwdState observer later
                    // sets it to 2.
                    btn_reset_password.setStatus(1)
                    viewModel.resetPwd(phone, password, smsCode)
                }
            }
        }
    }


    /**
     * Returns true only when the string has at least one digit, one lowercase letter and one
     * uppercase letter. Every character must also be an ASCII letter or digit.
     */
    private fun isContainAll(str: String): Boolean {
        var digit = false //是否是数字
        var lower = false //是否是小写字母
        var upper = false //是否是大写字母
        val len = str.length
        for (i in 0..len-1) {
            with (str[i]){
                when{
                    isDigit() -> digit = true
                    isLowerCase() -> lower = true
                    isUpperCase() -> upper = true
                }
            }
        }
        // The character flags alone would accept non-ASCII letters or symbols, so the regex also
        // requires every character to be in a-z, A-Z or 0-9. For example, "Ab1" passes and "Ab1!"
        // fails.
        return digit and lower and upper and "^[a-zA-Z0-9]+$".toRegex().matches(str)
    }
}
