/*
 * Shows a server-backed list of walk test records with pull-to-refresh and manual load-more. A
 * refresh resets mPage to 0, and loadData asks for five records per page. Each successful reply is
 * added to the activity's own list, which is then given to the adapter, and mPage moves forward.
 * The ViewModel's mRecordList is also observed and fed into the same adapter. Tapping a row opens
 * WalkResultActivity with that record's id. Request subscriptions are collected so onDestroy can
 * dispose them.
 */
package com.ixnevex.mobile.healthuser.ui.mine.walk.record

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.adapter.mine.walk.WalkRecordAdapter
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.bean.mine.WalkRecord
import com.ixnevex.mobile.healthuser.inf.ItemListener
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.ui.mine.walk.WalkResultActivity
import com.ixnevex.mobile.healthuser.utils.JavaUtils
import com.ixnevex.mobile.healthuser.utils.initTitle

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_walk6mwt_record.*

import me.bravanex.android.devkit.utils.StatusBarHelper
import me.bravanex.android.views.toast.XToast

class WalkRecordListActivity : BaseActivity(), ItemListener.Walk {

    private lateinit var mViewMode: WalkRecordViewModel
    private lateinit var mAdapter: WalkRecordAdapter
    /**
     * Collects records across pages; it is cleared when a page-0 reply arrives and passed to the
     * adapter after each successful load.
     */
    private lateinit var list: MutableList<WalkRecord>
    /**
     * Next page to request; 0 means a refresh, which also decides whether finishRefresh or
     * finishLoadMore stops the indicator.
     */
    private var mPage: Int = 0
    private val mDisposables = CompositeDisposable()

    override fun onBackPressed() {
        finish()
    }

    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)

        initTitle(findViewById(R.id.tb), "历史记录") { onBackPressed() }

        StatusBarHelper.offsetViews(recycler_view)

        mViewMode = ViewModelProviders.of(this).get(WalkRecordViewModel::class.java)

        mAdapter = WalkRecordAdapter(this)
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = mAdapter

        mViewMode.mRecordList.observe(this, Observer { data ->
            data?.let {
                mAdapter.setData(data)
            }
        })

        // Created before initRefreshAndLoad and autoRefresh, because onNext writes into it.
        list = mutableListOf()

        initRefreshAndLoad()

        refreshLayout.autoRefresh()

    }

    private fun initRefreshAndLoad() {
        refreshLayout.setRefreshHeader(ClassicsHeader(this))
        refreshLayout.setRefreshFooter(ClassicsFooter(this))
        // Evaluates to 80.
        refreshLayout.setFooterHeight(100f / 1.25f)
        // Load-more runs only when the user pulls up at the bottom, not on reaching the end by
        // scrolling.
        refreshLayout.setEnableAutoLoadMore(false)
        refreshLayout.setEnableScrollContentWhenLoaded(true)
        refreshLayout.setDisableContentWhenRefresh(false)
        refreshLayout.setDisableContentWhenLoading(false)
        refreshLayout.setOnRefreshListener {
            // Reset so the next reply replaces the list instead of appending to it.
            mPage = 0
            loadData()
        }

        refreshLayout.setOnLoadMoreListener { loadData() }
    }

    private fun loadData() {

        ApiRepository.getUser6MWTList(mPage, 5).subscribe(object : io.reactivex.Observer<JsonObject> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
                mDisposables.add(d)
            }

            override fun onNext(t: JsonObject) {

                // The indicator is stopped before the code check, so a reply whose code is not 200
                // still ends the refresh or load-more.
                if (mPage == 0) {
                    list.clear()
                    mAdapter.notifyDataSetChanged()
                    refreshLayout.finishRefresh()
                } else {
                    refreshLayout.finishLoadMore()
                }

                if (t["code"].asInt == 200) {
                    // Round-trips data through JSON text to get a JsonObject whose list field is
                    // parsed next.
                    val data = gson.fromJson(gson.toJson(t["data"].asJsonObject), JsonObject::class.java)

                    val result: List<WalkRecord> = Gson().fromJson(data["list"], object : TypeToken<List<WalkRecord>>() {}.type)

                    list.addAll(result)

                    mAdapter.setData(list)

                    mAdapter.notifyDataSetChanged()

                    // Advanced only on success. After the first refresh mPage is 1, so the next
                    // load-more asks for page 1. A page that fails or returns a code other than
                    // 200 is requested again.
                    mPage += 1
                }
            }

            override fun onError(e: Throwable) {
                if (!JavaUtils.isNetworkConnected(application)) {
                    XToast.error(application, "网络好像有问题，请检查您的网络")
                }
                e.printStackTrace()
                // Same branch as in onNext, so the indicator also stops when the request fails.
                if (mPage == 0) {
                    refreshLayout.finishRefresh()
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

        })

    }

    override fun cliclRecord(walk: WalkRecord?) {
        startActivity(Intent(this, WalkResultActivity::class.java).also {
            val b = Bundle()
            // The record id is passed under the key "id".
            b.putInt("id", walk!!.id)
            it.putExtras(b)
        })
    }

    override fun onDestroy() {
        mDisposables.dispose()
        super.onDestroy()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_walk6mwt_record
    }

}
