/*
 * Runs the password login screen. It builds an agreement line with two tappable links and wires
 * taps for registering, password recovery, switching to LoginActivity and showing or hiding the
 * password. It checks the form before asking LoginViewModel to log in. Results come back through
 * two LiveData observers registered at the end of onCreateProxy: message texts become toasts, and
 * loginState resets the loading button and picks the next screen. The stored "is_login" flag is
 * shared state: it pre-checks the agreement box here and is set whenever a login result moves on
 * to another screen.
 */
package com.ixnevex.mobile.healthuser.ui.login

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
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

class LoginPasswordActivity : BaseActivity() {
    /**
     * Tracks whether the password field shows plain text; it is flipped after each tap on the eye
     * icon, so the next tap applies the opposite transformation.
     */
    private var pwdIsVisible = false
    /**
     * Assigned near the end of onCreateProxy; the click listeners only read it when tapped, which
     * happens after that assignment.
     */
    private lateinit var viewModel: LoginViewModel

    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)
        // The span offsets below index into this exact text, so changing the wording means
        // recomputing them.
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append("已阅读并同意用户须知和隐私协议")
        val icrsc = object :


            ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.startWeb(this@LoginPasswordActivity, "用户协议", "http://web.appsite.example/html/user/index.html#/pages/Public/UseAgreement")
            }

            // Overrides the default link look: no underline, and the same colour as the foreground
            // spans added below.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#00C8AB")
                ds.isUnderlineText = false
            }
        }
        val icrsc1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.startWeb(this@LoginPasswordActivity, "隐私协议", "http://web.appsite.example/html/user/index.html#/pages/Public/PrivacyAgreement")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#00C8AB")
                ds.isUnderlineText = false
            }
        }
        // End offsets are exclusive: 6..10 covers the four characters after the first six, and
        // 11..15 skips the single joining character at index 10 to cover the last four.
        spannableStringBuilder.setSpan(icrsc, 6, 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        spannableStringBuilder.setSpan(icrsc1, 11, 15, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        // Separate span instances are needed for each range, because setting one span object again
        // on a Spannable moves it instead of adding a copy.
        val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#00C8AB"))
        spannableStringBuilder.setSpan(foregroundColorSpan, 6, 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        val foregroundColorSpan1 = ForegroundColorSpan(Color.parseColor("#00C8AB"))
        spannableStringBuilder.setSpan(foregroundColorSpan1, 11, 15, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        val agreementTextView = findViewById<TextView>(R.id.tv_agreement)
        agreementTextView.text = spannableStringBuilder
        // Without LinkMovementMethod the TextView ignores taps on ClickableSpan ranges.
        agreementTextView.movementMethod = LinkMovementMethod.getInstance()


        //注册
        val spannableStringBuilder1 = SpannableStringBuilder()
        spannableStringBuilder1.append("还没有账号？立即注册")
        val colorSpan1 = ForegroundColorSpan(Color.parseColor("#FFA676"))
        spannableStringBuilder1.setSpan(colorSpan1, 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder1.setSpan(UnderlineSpan(), 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A previous successful login stored this flag, so the agreement is treated as already
        // accepted.
        if (SPEditor(application).getBoolean("is_login")) {
            val checkBox = findViewById<CheckBox>(R.id.cb_agree)
            checkBox.isChecked = true
        }
        findViewById<TextView>(R.id.tv_register)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        RegisterActivity.start(this@LoginPasswordActivity, null)
                    }
                })
        findViewById<TextView>(R.id.tv_forget_password)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        ForgetPasswordActivity.start(this@LoginPasswordActivity, null)
                    }
                })
        findViewById<TextView>(R.id.tv_login_phone)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Finishing here keeps back navigation from returning to this screen after
                        // switching to LoginActivity.
                        start(this@LoginPasswordActivity, LoginActivity::class.java)
                        finish()
                    }
                })
        findViewById<ImageView>(R.id.iv_show_pwd)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // HideReturnsTransformationMethod shows the raw characters, and
                        // PasswordTransformationMethod masks them.
                        if (!pwdIsVisible) {
                            findViewById<EditText>(R.id.et_ps).transformationMethod = HideReturnsTransformationMethod.getInstance()
                        } else {
                            findViewById<EditText>(R.id.et_ps).transformationMethod = PasswordTransformationMethod.getInstance()
                        }
                        // Changing the transformation method can move the cursor, so it is put
                        // back at the end of the text while the field has focus.
                        if (findViewById<EditText>(R.id.et_ps).isFocused) {
                            findViewById<EditText>(R.id.et_ps).setSelection(findViewById<EditText>(R.id.et_ps).length())
                        }
                        pwdIsVisible = !pwdIsVisible
                    }
                })
        findViewById<LoadingButton>(R.id.login)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val account = findViewById<EditText>(R.id.et_account).text.toString()
                        val password = findViewById<EditText>(R.id.et_ps).text.toString()

                        val cb = findViewById<CheckBox>(R.id.cb_agree)
                        // Checks run in order and stop at the first failure, so each tap shows at
                        // most one toast; the agreement check comes before any field check.
                        if (!cb.isChecked) {
                            showMsg("请同意用户须知和隐私协议")
                            return
                        }

                                                    if (TextUtils.isEmpty(account)) {
                                                        showMsg("请输入账号或手机号")
                                                        return
                                                    }
                                                    if (TextUtils.isEmpty(password)) {
                                                        showMsg("请输入密码")
                                                        return
                                                    }
                                                    // Length bounds are inclusive: 8 to 16 characters
                                                    // pass, so 7 fails here and 17 fails below.
                                                    if (password.length < 8) {
                                                        showMsg("至少八位密码")
                                                        return
                                                    }
                                                    if (password.length > 16) {
                                                        showMsg("至多十六位密码")
                                                        return
                                                    }
                                                    // Only the plain space character is rejected; other
                                                    // whitespace is not checked here.
                                                    if (password.contains(" ")) {
                                                        showMsg("密码不能包含空格")
                                                        return
                                                    }

                        // Status 1 is set before the request, and the loginState observer sets
                        // status 2 on every result, including values other than 1 and 99.
                        findViewById<LoadingButton>(R.id.login).setStatus(1)
                        viewModel.login(account, "", 2, password)


                    }
                })

        // The observers use this activity as lifecycle owner, so they stop receiving updates once
        // it is destroyed.
        viewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        viewModel.message.observe(this,
                Observer<String> { text -> showMsg(text) })
        viewModel!!.loginState.observe(this,
                Observer<Int> { integer ->
                    findViewById<LoadingButton>(R.id.login).setStatus(2)
                    // Only 1 and 99 navigate; any other value just resets the button and leaves
                    // the user on this screen.
                    if (integer == 1) {
                        SPEditor(application).beginTransaction().putBoolean("is_login", true).apply()
                        val spEditor = SPEditor(this@LoginPasswordActivity)
                        // For a new account, an incomplete profile from SharePUtils leads to
                        // StartSetTagActivity and a complete one to PersonalExtActivity; accounts
                        // without the flag go to MainActivity.
                        val isNewAccount = spEditor.getBoolean("is_new_account")
                        if (isNewAccount) {
                            val userInfo = SharePUtils.getUserInfo(application)
                            if (!userInfo.isComplete) {
                                start(this@LoginPasswordActivity, StartSetTagActivity::class.java)
                            } else {
                                start(this@LoginPasswordActivity, PersonalExtActivity::class.java)
                            }
                        } else {
                            start(this@LoginPasswordActivity, MainActivity::class.java)
                        }
                        // Finishing after starting the next screen removes the login screen from
                        // the back stack.
                        finish()
                    }else if(integer == 99){
                        // Unlike result 1, this branch skips the new-account and profile checks
                        // and always opens StartSetTagActivity.
                        SPEditor(application).beginTransaction().putBoolean("is_login", true).apply()
                        start(this@LoginPasswordActivity, StartSetTagActivity::class.java)
                        finish()
                    }
                })
    }

    /**
     * All validation messages and view-model messages are shown through here as an info toast.
     */
    private fun showMsg(msg: String) {
        XToast.info(this, msg)
    }

    /**
     * Every findViewById call above expects its id to exist in this layout.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_login_password
    }
}
