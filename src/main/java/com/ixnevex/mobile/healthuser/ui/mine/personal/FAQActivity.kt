/*
 * Shows a fixed list of common questions, and tapping one opens its URL in the web screen.
 * onCreateProxy builds the list, gives it to the adapter with a click listener, and attaches a
 * vertical linear layout manager and that adapter to the RecyclerView.
 */
package com.ixnevex.mobile.healthuser.ui.mine.personal

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.adapter.FAQAdapter
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.ui.web.WebActivity
import com.ixnevex.mobile.healthuser.utils.initTitle
import me.bravanex.android.rvhelper.adapter.OnItemClickListener

/**
 * 常见问题
 *
 */
class FAQActivity : BaseActivity() {
    /**
     * One list entry: the question text shown and the page opened when it is tapped.
     */
    data class FAQ(val title: String, val url: String)

    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)

        val toolbar = findViewById<Toolbar>(R.id.tb)
        /**
         * The toolbar's back action closes this screen.
         */
        toolbar.initTitle("常见问题") {
            finish()
        }
        val faqList = mutableListOf<FAQ>()
        faqList.add(FAQ("如何注册账号？", "https://www.baidu.com/"))
        faqList.add(FAQ("如何开通问诊服务？", "https://www.baidu.com/"))
        faqList.add(FAQ("个人信息是否安全？", "https://www.baidu.com/"))
        faqList.add(FAQ("为什么无法连接设备？", "https://www.baidu.com/"))
        faqList.add(FAQ("数据同步失败应该如何处理？", "https://www.baidu.com/"))
        val rvFAQRvAdapter: FAQAdapter = FAQAdapter(R.layout.item_faq)
        rvFAQRvAdapter.setOnItemClickListener(object : OnItemClickListener<FAQ> {
            override fun onItemClick(pos: Int, item: FAQ, view: View?) {
                // The web screen gets an empty title and the tapped item's URL.
                WebActivity.startWeb(this@FAQActivity, "", item.url)
            }
        })
        rvFAQRvAdapter.resetData(faqList)
        /**
         * The RecyclerView is looked up by id twice, and both lookups return the same view.
         */
        findViewById<RecyclerView>(R.id.rv_faq).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_faq).adapter = rvFAQRvAdapter
    }

    override fun getLayoutResId(): Int = R.layout.activity_faq


}
