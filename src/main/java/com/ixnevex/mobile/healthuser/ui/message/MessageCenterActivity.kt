/*
 * Shows the user's message list with pull-to-refresh and manual load-more, and opens a detail
 * screen when a message is tapped. Each load asks ApiRepository for a page keyed by the id of the
 * last message already held, puts the result into mesageListResps, and hands that list to
 * MessageAdapter. mPage only tells a first load, which replaces the list, from later loads, which
 * append to it. Tapping an item marks it read locally, and when the screen closes it posts
 * EventMessage(1) if no loaded message is still unread.
 */
package com.ixnevex.mobile.healthuser.ui.message

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.adapter.MessageAdapter
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.bean.message.MessageList
import com.ixnevex.mobile.healthuser.db.SPEditor
import com.ixnevex.mobile.healthuser.event.EventMessage
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.utils.add
import com.ixnevex.mobile.healthuser.utils.initTitle
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_message_center.*
import me.bravanex.android.rvhelper.adapter.OnItemClickListener
import org.greenrobot.eventbus.EventBus

class MessageCenterActivity : BaseActivity() {
    private lateinit var msgAdapter: MessageAdapter
    private val disposable = CompositeDisposable()
    /**
     * Starts at 1. While it is 1 the next successful response replaces the list; once it is
     * higher, responses are appended.
     */
    private var mPage = 1
    /**
     * Paging cursor sent with each request: the id of the last message held, or 0 when the list is
     * empty.
     */
    private var marker = 0
    /**
     * Backing list handed to the adapter through resetData. Click positions index straight into
     * it, so its order must match the rows shown.
     */
    private val mesageListResps = ArrayList<MessageList>()

    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)

        (findViewById<View>(R.id.tb_msg) as Toolbar).initTitle(""){
            finish()
        }
        msgAdapter = MessageAdapter(R.layout.item_message_center)

        msgAdapter.setOnItemClickListener(object :OnItemClickListener<MessageList>{
            override fun onItemClick(position: Int, `object`: MessageList, holder: View) {
                val startIntent = Intent(this@MessageCenterActivity, MessageDetailsActivity::class.java)
                startIntent.putExtra("content", `object`.content)
                startIntent.putExtra("message_id", `object`.id)
                startIntent.putExtra("read", `object`.read)
                startActivity(startIntent)

                // Marks the tapped item read locally so the row redraws without a reload; the
                // detail screen sends the state change to the server.
                mesageListResps[position].read = 1
                msgAdapter.notifyDataSetChanged()
            }

        })

        initRefreshAndLoad()

        recycler_msg.layoutManager = LinearLayoutManager(this)
        recycler_msg.adapter = msgAdapter

        // Starts the first load through the refresh listener, so mPage is 1 and the response fills
        // an empty list.
        refreshLayout.autoRefresh()
    }

    private fun initRefreshAndLoad() {
        refreshLayout.setRefreshHeader(ClassicsHeader(this)) //设置头部
        refreshLayout.setRefreshFooter(ClassicsFooter(this))

        refreshLayout.setFooterHeight(80f)

        refreshLayout.setEnableAutoLoadMore(false) //手动加载更多

        refreshLayout.setEnableScrollContentWhenLoaded(true)//加载完成时滚动列表显示新内容
        refreshLayout.setDisableContentWhenRefresh(false) //刷新时不禁止操作
        refreshLayout.setDisableContentWhenLoading(false) //加载时不禁止操作！

        refreshLayout.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh goes back to page 1, so the success handler clears the list before
                // adding the response.
                mPage = 1
                loadData()
            }

        })

        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadData()
            }

        })
    }

    private fun loadData() {
        val userCode = SPEditor(this).getString("user_code")
        // For example, if the last loaded message has id 57, the request carries marker 57; with
        // nothing loaded it carries 0.
        marker = if(mesageListResps.size > 0){
            val messageResp = mesageListResps[mesageListResps.size-1]
            messageResp.id
        }else{
            0
        }
        ApiRepository.getMessageList(userCode, 3, marker)
            .subscribe(Consumer<List<MessageList>?> {
                if(mPage == 1) {
                    mesageListResps.clear()
                    refreshLayout.finishRefresh()
                    // After the first successful load, pull-to-refresh is switched off, so further
                    // pages come only from load-more.
                    refreshLayout.setEnableRefresh(false)
                }else{
                    refreshLayout.finishLoadMore()
                }
                if (it != null) {
                    mesageListResps.addAll(it)
                }
                msgAdapter.resetData(mesageListResps)   //覆盖该适配器内部的列表
                msgAdapter.notifyDataSetChanged()

                // Advanced only on success, so a failed first load leaves mPage at 1 and the next
                // attempt still replaces the list.
                mPage++
            },Consumer<Throwable> {
                it.printStackTrace()
                // A failure only stops the matching spinner; the list and mPage stay unchanged.
                if(mPage == 1) {
                    refreshLayout.finishRefresh()
                }else{
                    refreshLayout.finishLoadMore()
                }
            })
            .add(disposable)
    }

    override fun getLayoutResId() = R.layout.activity_message_center

    override fun onDestroy() {
        var isRead = 0
        // Counts loaded messages that still have read == 0; items tapped here were already set to
        // 1.
        mesageListResps.forEach {
            if(it.read == 0){
                isRead++
            }
        }
        mesageListResps.clear()

        //没有未读消息时通知其他页面
        if(isRead == 0){
            EventBus.getDefault().post(EventMessage(1))
        }
        disposable.dispose()
        super.onDestroy()
    }
}
