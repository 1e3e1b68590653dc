/*
 * Shows a web page inside the app. startWeb packs a title and a URL into an Intent, and
 * onCreateProxy reads them back, sets up the toolbar, writes the two AppConfig tokens as cookies
 * for that URL, then builds an AgentWeb view in web_container and loads the page. The mAgentWeb
 * created there is then used by onPause, onResume and onBackPressed, and as a lateinit field it
 * must be set before any of them runs.
 */
package com.ixnevex.mobile.healthuser.ui.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.DefaultWebClient
import com.ixnevex.mobile.healthuser.AppConfig
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.utils.initTitle
import com.ixnevex.mobile.healthuser.utils.startNew

class WebActivity : BaseActivity() {
    companion object {
        private const val WEB_URL = "web_url"
        private const val TITLE = "title"
        /**
         * Goes through startNew, so a caller that is not an Activity gets FLAG_ACTIVITY_NEW_TASK
         * added. The extra keys are private, so this is the way to pass both values.
         */
        fun startWeb(context: Context, title: String, webUrl: String) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra(WEB_URL, webUrl)
            intent.putExtra(TITLE, title)
            context.startNew(intent)
        }
    }

    private lateinit var mAgentWeb: AgentWeb

    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)
        // Null if the Intent lacks this extra, and it is passed as it is to syncCookie and go.
        val webUrl = intent?.getStringExtra(WEB_URL)

        // Without a title extra the toolbar is left alone, so it gets no status-bar offset and no
        // back click handler.
        intent?.getStringExtra(TITLE)?.let {
            (findViewById<View>(R.id.tb) as Toolbar).initTitle(it) {
                finish()
            }
        }

        // The login cookies are set before the page loads, so its first request carries them.
        AgentWebConfig.syncCookie(webUrl, "AT=" + AppConfig.accessToken)
        AgentWebConfig.syncCookie(webUrl, "RT=" + AppConfig.refreshToken)
        // The result of the chain is kept so the lifecycle and back handling below work on this
        // same view.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(findViewById<FrameLayout>(R.id.web_container), LinearLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件
                .useDefaultIndicator()// 使用默认进度条
                .setWebViewClient(WebViewClient())
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)//严格模式
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Url
                .createAgentWeb()
                .ready()
                .go(webUrl)
        mAgentWeb.agentWebSettings.webSettings.let {
            //设置HTML5应用程序扩大到WebView宽度
            it.loadWithOverviewMode = true
            // += appends to the WebView's existing user agent, so the page sees the default string
            // followed by this suffix.
            it.userAgentString += "APP agentweb/4.0.2 "
            //支持缩放
            it.setSupportZoom(true)
            //显示缩放控制
            it.builtInZoomControls = true

            //扩大比例的缩放
            it.useWideViewPort = true
            //隐藏缩放控制
            it.displayZoomControls = false
            // 100 means text is drawn at 100 percent, with no extra text scaling.
            it.textZoom = 100
        }
    }

    override fun onPause() {
        // The WebView is paused before the Activity's own onPause, and below it is resumed before
        // super.onResume.
        mAgentWeb.webLifeCycle.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb.webLifeCycle.onResume()
        super.onResume()
    }

    override fun onBackPressed() {
        // back() returns false when the web view has nothing to go back to, so only then does the
        // Activity handle the back press.
        if (!mAgentWeb.back()) {
            super.onBackPressed()
        }
    }

    override fun getLayoutResId() = R.layout.activity_web
}
