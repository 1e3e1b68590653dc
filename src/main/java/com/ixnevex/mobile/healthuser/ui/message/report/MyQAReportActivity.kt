/*
 * Shows the user's reports as a paged list with pull-to-refresh, and can let the user tick reports
 * and send them back to the calling screen. Pull-down and pull-up gestures both run loadData,
 * which asks ApiRepository for one page at a time and adds each JSON record to records, the list
 * the adapter displays. The ids of ticked reports are kept in idList, which is separate from the
 * rows, so recycled rows redraw their tick from it. When the send button is tapped, records is
 * filtered by idList and the result is returned as a JSON string under "result".
 */
package com.ixnevex.mobile.healthuser.ui.message.report

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.ui.mine.medicalhistory.WebInvokeActivity
import com.ixnevex.mobile.healthuser.utils.JavaUtils
import com.ixnevex.mobile.healthuser.utils.StringUtil
import com.ixnevex.mobile.healthuser.utils.initTitle

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_report_record.*

import me.bravanex.android.devkit.utils.StatusBarHelper
import me.bravanex.android.views.toast.XToast

class MyQAReportActivity : BaseActivity() {
    /**
     * Built over the same records instance, so changing records and calling notifyDataSetChanged
     * is how the rows get updated.
     */
    private lateinit var adp: BaseQuickAdapter<JsonObject, BaseViewHolder>
    /**
     * Zero-based number of the next page to request; 0 also tells onNext to replace the list
     * instead of adding to it.
     */
    private var mPage = 0
    private val REQUEST_CODE_REPORT = 6

    /**
     * Read from the "can_send" extra, which defaults to true; it shows or hides both the send
     * button and every row's radio group.
     */
    private var isCanSend: Boolean = true

    /**
     * Holds every request subscription so onDestroy can cancel them together.
     */
    private val disposables = CompositeDisposable()

    var records = mutableListOf<JsonObject>()
    override fun getLayoutResId(): Int {
        return R.layout.activity_report_record
    }

    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)
        val tb = findViewById<Toolbar>(R.id.tb)
        initTitle(tb, "历史报告") { onBackPressed() }
        // If the extra is missing, the screen behaves as a picker.
        isCanSend = intent?.getBooleanExtra("can_send", true)!!
        if (isCanSend) {
            toolbar_send.visibility = View.VISIBLE
            // Returns the selected reports as a JSON array to the caller
            toolbar_send.setOnClickListener {
                // With nothing selected, a toast is shown and no result is set.
                if (idList.size == 0) {
                    Toast.makeText(this, "您还未选择报告", Toast.LENGTH_SHORT).show()
                } else {
                    // The output follows the order of records, not the order of selection; ids
                    // whose records are no longer loaded are dropped.
                    val list = mutableListOf<JsonObject>()
                    records.forEach {
                        if (idList.contains(it.get("report_id").asInt)) {
                            list.add(it)
                        }
                    }
                    val intent = Intent()
                    intent.putExtra("result", gson.toJson(list))
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        } else {
            toolbar_send.visibility = View.GONE
        }
        StatusBarHelper.offsetViews(recycler_view)
        adp = object : BaseQuickAdapter<JsonObject, BaseViewHolder>(R.layout.item_qa_report_record, records) {
            override fun convert(helper: BaseViewHolder?, item: JsonObject?) {
                // Views are fetched from the recycled holder, so each field set here must be set
                // on every bind.
                val tv_date = helper?.getView<TextView>(R.id.tv_record_time)!!
                val tv_report_name = helper!!.getView<TextView>(R.id.tvReportName)!!

                val rb = helper.getView<RadioButton>(R.id.rb_selected)!!
                val rg = helper.getView<RadioGroup>(R.id.rg_selected)!!
                if (item != null) {
                    if (item.get("create_time") != null) {
                        tv_date.text = StringUtil.getFormatTime1(item.get("create_time").asLong)
                    }
                    tv_report_name.text = item.get("report_name").asString
                }
                rg.visibility = if (isCanSend) View.VISIBLE else View.GONE
                // The tick comes from idList and not from the view, so a recycled row never shows
                // a stale selection.
                rb.isChecked = idList.contains(item!!.get("report_id").asInt)
                rb.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // The tick is toggled by hand against idList, because tapping a
                        // RadioButton cannot uncheck it. For example, if report_id 7 is in idList,
                        // a tap removes it and unchecks the button; a second tap adds it back.
                        rg.clearCheck()
                        if (idList.contains(item.get("report_id").asInt)) {
                            idList.remove(item.get("report_id").asInt)
                            rb.isChecked = false
                        } else {
                            idList.add(item.get("report_id").asInt)
                            rb.isChecked = true
                        }
                    }
                })
            }

        }
        adp.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Opens the detail page for the tapped row, passing its report_id in the query
                // string.
                WebInvokeActivity.go(this@MyQAReportActivity, "https://web.reports.example/html/new_smart/index.html#/pages/details/details?id=" + records[position].get("report_id").asInt.toString(), 1, "报告")
            }

        })
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adp
        // The listeners must be set before autoRefresh, which starts onRefresh and so the first
        // page load.
        initRefreshAndLoad()
        refreshLayout.autoRefresh()
    }

    /**
     * Selected report ids; a refresh does not clear it, so selections persist while the list
     * reloads.
     */
    private var idList = mutableListOf<Int>()
    private fun initRefreshAndLoad() {
        refreshLayout.setRefreshHeader(ClassicsHeader(this))
        refreshLayout.setRefreshFooter(ClassicsFooter(this))
        refreshLayout.setFooterHeight(80f)
        // More items load only when the user pulls up, not when scrolling reaches the end.
        refreshLayout.setEnableAutoLoadMore(false)
        refreshLayout.setEnableScrollContentWhenLoaded(true)
        refreshLayout.setDisableContentWhenRefresh(false)
        refreshLayout.setDisableContentWhenLoading(false)
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting the page makes the next response replace the list.
                mPage = 0
                loadData()
            }
        })
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadData()
            }
        })

    }

    private fun loadData() {
        // Requests 20 records per page.
        ApiRepository.getReportList(mPage, 20).subscribe(object : Observer<JsonObject> {
            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }

            override fun onNext(jsonObjectResultModel: JsonObject) {
                // The indicator stops before the code is checked, so a response without code 200
                // still ends the spinner.
                if (mPage == 0) {
                    records.clear()
                    adp.notifyDataSetChanged()
                    refreshLayout.finishRefresh()
                } else {
                    refreshLayout.finishLoadMore()
                }
                if (jsonObjectResultModel.get("code").asInt == 200) {
                    // Round-trips the data object through gson to get a separate JsonObject whose
                    // "list" array is then parsed.
                    val businessSearchModel: JsonObject = gson.fromJson(gson.toJson(jsonObjectResultModel.get("data").asJsonObject), JsonObject::class.java)
                    val type = object : TypeToken<MutableList<JsonObject>>() {}.type
                    records.addAll(Gson().fromJson(businessSearchModel.get("list"), type))
                    adp.notifyDataSetChanged()
                    // The page number advances only after a success with code 200. For example,
                    // after the first page mPage is 1, so the next load-more asks for page 1;
                    // after a failure the same page is requested again.
                    mPage++
                }
            }

            override fun onError(e: Throwable) {
                // The toast appears only when there is no network; other errors are only printed
                // to the log.
                if (!JavaUtils.isNetworkConnected(application)) {
                    XToast.error(application, "网络好像有问题，请检查您的网络")
                }
                e.printStackTrace()
                // Stops whichever indicator started this request, using the same page test as
                // onNext.
                if (mPage == 0) {
                    refreshLayout.finishRefresh()
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

            override fun onComplete() {

            }
        })
    }

    /**
     * Finishes without setting a result, so the caller receives RESULT_CANCELED.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        // Disposing pending requests keeps their callbacks from touching this activity's views
        // after it is destroyed.
        disposables.clear()
        super.onDestroy()
    }
}
