/*
 * Runs the SMS-code login screen. It shows an agreement line with two tappable links that open web
 * pages. It checks the agreement box, phone and code before asking LoginViewModel to log in, and
 * asks the view model to send a code. Results come back only through the view model's LiveData,
 * which drive the code button's countdown and, after login, store the is_login flag and pick the
 * next screen. Click listeners are set before viewModel is assigned, which holds because they only
 * read it when tapped, after onCreateProxy has run.
 */
package com.ixnevex.mobile.healthuser.ui.login

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.db.SPEditor
import com.ixnevex.mobile.healthuser.ui.MainActivity
import com.ixnevex.mobile.healthuser.ui.mine.personal.PersonalExtActivity
import com.ixnevex.mobile.healthuser.ui.mine.personal.tag.StartSetTagActivity
import com.ixnevex.mobile.healthuser.ui.web.WebActivity
import com.ixnevex.mobile.healthuser.utils.SharePUtils
import com.ixnevex.mobile.healthuser.utils.start

import me.bravanex.android.views.button.LoadingButton
import me.bravanex.android.views.toast.XToast

class LoginActivity : BaseActivity() {

    private lateinit var viewModel: LoginViewModel

    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)
        //设置超链接代码
        val style = SpannableStringBuilder()
        //设置文字
        style.append("已阅读并同意用户须知和隐私协议")
        //设置部分文字点击事件
        val clickableSpan1: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Opens the user agreement page in WebActivity with a title, and the second span
                // does the same for the privacy page.
                WebActivity.startWeb(this@LoginActivity,"用户协议", "http://web.portal.example/html/user/index.html#/pages/Public/UseAgreement")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#00C8AB")  //设置文字颜色
                ds.isUnderlineText = false      //去除超链接的下划线
            }
        }
        val clickableSpan2: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.startWeb(this@LoginActivity,"隐私协议", "http://web.portal.example/html/user/index.html#/pages/Public/PrivacyAgreement")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#00C8AB")
                ds.isUnderlineText = false
            }
        }
        //1.设置用户须知超链接
        style.setSpan(clickableSpan1, 6, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        //2.设置隐私协议超链接
        style.setSpan(clickableSpan2, 11, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The span ranges above are character offsets into the appended text: 6 to 10 covers 用户须知
        // and 11 to 15 covers 隐私协议, so rewording the text means moving them.
        val tvAgreement: TextView = findViewById(R.id.tv_agreement)
        tvAgreement.text = style
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        tvAgreement.movementMethod = LinkMovementMethod.getInstance()

        // is_login is written true after a successful login below, so a returning user finds the
        // box already ticked.
        if (SPEditor(this.application).getBoolean("is_login")) {
            val checkBox: CheckBox = findViewById(R.id.cb_agree)
            checkBox.isChecked = true
        }

        findViewById<LoadingButton>(R.id.login).setOnClickListener {
            val phone = findViewById<EditText>(R.id.et_phone).text.toString()
            val code = findViewById<EditText>(R.id.et_code).text.toString()
            // The checks run in order and only the first failure is shown; for example, an
            // unticked box hides a missing phone number.
            if (!findViewById<CheckBox>(R.id.cb_agree).isChecked) {
                showMsg("请同意用户须知和隐私协议")
            } else if (TextUtils.isEmpty(phone)) {
                showMsg("请输入电话号码")
            } else if (TextUtils.isEmpty(code)) {
                showMsg("请输入验证码")
            } else {
                (it as LoadingButton).status = 1
                viewModel.login(phone, code, 1, null)
            }
        }

        findViewById<TextView>(R.id.tv_send_code).setOnClickListener {
            // Disabled at once so repeated taps send no extra requests. It is enabled again when
            // the countdown reaches zero or sendPwdState reports 1.
            it.isEnabled = false
            viewModel.sendSmsCode(findViewById<EditText>(R.id.et_phone).text.toString())
            // Moving focus here fires the focus listener below, which brings up the keyboard.
            findViewById<EditText>(R.id.et_code).requestFocus()
        }
        findViewById<EditText>(R.id.et_code).apply {
            setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    window.setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(findViewById(R.id.et_code), 1)
                }
            }
        }
        findViewById<TextView>(R.id.tv_login_ps).setOnClickListener {
            start(LoginPasswordActivity::class.java)
            // Finishing means back from the password screen does not return here.
            finish()
        }

        // ViewModelProviders scopes the view model to this activity, so it and its LiveData
        // survive configuration changes, and each observer follows this activity's lifecycle.
        viewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        viewModel.message.observe(this, { showMsg(it) })
        viewModel.downCount.observe(this, {
            // A value of 45 shows 重新获取(45) on a disabled button, while 0 or less restores the
            // label and enables it.
            if (it > 0){
                findViewById<TextView>(R.id.tv_send_code).apply {
                    isEnabled = false
                    text = "重新获取(${it})"
                }
            } else {
                findViewById<TextView>(R.id.tv_send_code).apply {
                    isEnabled = true
                    text = "获取验证码"
                }
            }
        })
        viewModel.sendPwdState.observe(this, {
            if (it != null && it == 1){
                findViewById<TextView>(R.id.tv_send_code).isEnabled = true
            }
        })
        viewModel.loginState.observe(this, {
            findViewById<LoadingButton>(R.id.login).status = 2
            // On state 1, a new account (is_new_account true) goes to tag setup if its stored
            // profile is incomplete and to PersonalExtActivity otherwise. Any other account goes
            // to MainActivity.
            if (it != null && it == 1) {
                SPEditor(application).beginTransaction()
                    .putBoolean("is_login", true)
                    .apply()
                if (SPEditor(this).getBoolean("is_new_account")) {
                    val userInfo = SharePUtils.getUserInfo(this.application)
                    if (!userInfo.isComplete())
                        start(StartSetTagActivity::class.java)
                    else
                        start(PersonalExtActivity::class.java)
                } else {
                    start(MainActivity::class.java)
                }
                finish()
            } else if (it != null && it == 99){
                SPEditor(application).beginTransaction()
                    .putBoolean("is_login", true)
                    .apply()
                start(StartSetTagActivity::class.java)
                finish()
            }
        })
    }

    private fun showMsg(msg: String) {
        XToast.info(this, msg)
    }

    /**
     * Names the layout whose views onCreateProxy looks up by id.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_login
    }
}
