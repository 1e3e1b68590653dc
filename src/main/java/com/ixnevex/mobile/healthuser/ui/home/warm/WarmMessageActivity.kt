/*
 * Shows today's warning messages in a pull-to-refresh, pull-up-to-load-more list. Both gestures
 * call loadData, which requests page mPage with 20 items and the bounds of the current day. Each
 * reply is appended to records, the list the adapter displays. A refresh sets mPage back to 0, so
 * the next reply replaces the list instead of appending to it.
 */
package com.ixnevex.mobile.healthuser.ui.home.warm

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.bean.home.WarmMsgInfo
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.utils.CalendarUtil
import com.ixnevex.mobile.healthuser.utils.StringUtil
import com.ixnevex.mobile.healthuser.utils.initTitle
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_warm_message.*
import me.bravanex.android.devkit.utils.StatusBarHelper

class WarmMessageActivity : BaseActivity() {

    /**
     * Page index sent with the next request. It goes up by one only after a successful reply. For
     * example, refresh asks for page 0 and sets it to 1, then load-more asks for page 1 and sets
     * it to 2.
     */
    private var mPage = 0
    /**
     * The adapter is built on this same list, so changes made here show up after
     * notifyDataSetChanged.
     */
    var records: MutableList<WarmMsgInfo> = mutableListOf()
    private var idList: MutableList<Int> = mutableListOf()
    private lateinit var adp: BaseQuickAdapter<WarmMsgInfo, BaseViewHolder>

    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)

        tb.initTitle("预警提示") { onBackPressed() }
        StatusBarHelper.offsetViews(recycler_view)

        adp = object : BaseQuickAdapter<WarmMsgInfo, BaseViewHolder>(R.layout.item_warm_message, records) {
            override fun convert(helper: BaseViewHolder?, item: WarmMsgInfo?) {
                // The title shows the formatted msg_time and the body shows the description. A
                // null msg_time throws here.
                helper?.getView<TextView>(R.id.title_tv)!!.text = StringUtil.getFormatTime(item?.msg_time!!)
                helper.getView<TextView>(R.id.content_tv)!!.text = item.description
            }
        }

        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adp
        initRefreshAndLoad()
        refreshLayout.autoRefresh()
    }

    private fun initRefreshAndLoad() {
        refreshLayout.setRefreshHeader(ClassicsHeader(this))
        refreshLayout.setRefreshFooter(ClassicsFooter(this))
        refreshLayout.setFooterHeight(80f)
        // Loading more happens only when the user pulls up, not when the list is scrolled to the
        // end.
        refreshLayout.setEnableAutoLoadMore(false)
        refreshLayout.setEnableScrollContentWhenLoaded(true)
        refreshLayout.setDisableContentWhenRefresh(false)
        refreshLayout.setDisableContentWhenLoading(false)
        refreshLayout.setOnRefreshListener {
            // Resetting to 0 is what makes onNext clear the old records before adding the first
            // page.
            mPage = 0
            loadData()
        }
        refreshLayout.setOnLoadMoreListener {
            loadData()
        }

    }

    private fun loadData() {
        ApiRepository.getWarnmsgList(mPage, 20, CalendarUtil.getTodayBeginTime(), CalendarUtil.getTodayEndTime())
                .subscribe(object :
                        Observer<JsonObject> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(it: JsonObject) {
                        // Page 0 means this reply answers a refresh. The list is cleared here even
                        // if the reply turns out not to be code 200.
                        if (mPage == 0) {
                            records.clear()
                            adp.notifyDataSetChanged()
                            refreshLayout.finishRefresh()
                        } else {
                            refreshLayout.finishLoadMore()
                        }
                        // Replies with any other code add nothing and leave mPage unchanged.
                        if (it.get("code").asInt == 200) {
                            val info = gson.fromJson(gson.toJson(it.get("data").asJsonObject), JsonObject::class.java)
                            val recordsList: ArrayList<WarmMsgInfo> = gson.fromJson(
                                    info.get("list"),
                                    object : TypeToken<ArrayList<WarmMsgInfo>>() {}.type
                            )
                            records.addAll(recordsList)
                            adp.notifyDataSetChanged()
                            mPage++
                        }
                    }

                    // On failure only the running animation is stopped. mPage stays the same, so
                    // the next pull asks for the same page again.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        if (mPage == 0) {
                            refreshLayout.finishRefresh()
                        } else {
                            refreshLayout.finishLoadMore()
                        }
                    }
                })
    }

    override fun onBackPressed() {
        finish()
    }

    override fun getLayoutResId() = R.layout.activity_warm_message
}
