/*
 * Lists the user's pulmonary hypertension history records in pages of ten, with pull-to-refresh
 * and manual load-more. Tapping a record opens its result screen. records is the adapter's backing
 * list. loadData fetches page mPage, clears the list first when that page is 0, appends the
 * returned list, and advances mPage only on code 200. Refresh resets mPage to 0 before loading,
 * while load-more requests the current mPage. The autoRefresh call at the end of onCreateProxy
 * starts the first load.
 */
package com.ixnevex.mobile.healthuser.ui.mine.pulmonaryHypertension

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.utils.LogUtil
import com.ixnevex.mobile.healthuser.utils.StringUtil
import com.ixnevex.mobile.healthuser.utils.initTitle

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_feigaoya_record.*

import me.bravanex.android.devkit.utils.StatusBarHelper

class PulmonaryHyperListActivity : BaseActivity() {
    /**
     * The adapter shares this list, so change it in place and then call notifyDataSetChanged.
     */
    var records = mutableListOf<JsonObject>()
    private lateinit var adp:BaseQuickAdapter<JsonObject, BaseViewHolder>
    override fun getLayoutResId() = R.layout.activity_feigaoya_record

    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)
        initTitle(findViewById(R.id.tb) as Toolbar, "历史记录"){
            onBackPressed()
        }
       StatusBarHelper.offsetViews(recycler_view)
        adp = object: BaseQuickAdapter<JsonObject, BaseViewHolder>(R.layout.item_feigaoya_record,
            records){
            override fun convert(helper: BaseViewHolder?, item: JsonObject?) {
                helper?.getView<LinearLayout>(R.id.llFeigaoyaItem)!!
                helper?.getView<TextView>(R.id.tv_record_time)!!.run {
                    // A record with no create_time leaves the row's time text as it was.
                    item?.get("create_time")?.run {
                        text = StringUtil.getFormatTime1(this.asLong)
                    }
                }
            }
        }
        adp.setOnItemClickListener{
            _, view, position ->
            val intent = Intent(this, PulmonaryHypertensionResultActivity::class.java)
            val bundle = Bundle()
            // Passes the record's numeric id to the result screen under the key id, so every
            // listed record must contain id.
            bundle.putInt("id", records[position].get("id").asInt)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adp
        initRefreshAndLoad()
        refreshLayout.autoRefresh()
    }

    private fun initRefreshAndLoad(){
        refreshLayout.setRefreshHeader(ClassicsHeader(this))
        refreshLayout.setRefreshFooter(ClassicsFooter(this))
        refreshLayout.setFooterHeight(80f)
        // Load-more runs only when the user pulls up, not automatically on reaching the end of the
        // list.
        refreshLayout.setEnableAutoLoadMore(false)
        refreshLayout.setEnableScrollContentWhenLoaded(true)
        refreshLayout.setDisableContentWhenRefresh(false)
        refreshLayout.setDisableContentWhenLoading(false)
        refreshLayout.setOnRefreshListener{ refreshLayout ->
            mPage = 0
            loadData()
        }
        refreshLayout.setOnLoadMoreListener{ refreshLayout ->
            loadData()
        }
    }
    private var mPage = 0
    private fun loadData(){
        ApiRepository.getUserLungList(mPage,10).subscribe(
            object : Observer<JsonObject> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: JsonObject) {
                    // The page number decides which indicator to stop: page 0 means a refresh and
                    // any later page means a load-more. The list is cleared here even if the code
                    // check below then fails.
                    if(mPage == 0){
                        records.clear()
                        adp.notifyDataSetChanged()
                        refreshLayout.finishRefresh()
                    }else{
                        refreshLayout.finishLoadMore()
                    }
                    LogUtil.printJson("xxx",gson.toJson(t),"getUserLungList")
                    if(t["code"].asInt == 200){
                        val data = gson.fromJson(gson.toJson(t["data"].asJsonObject),JsonObject::class.java)
                        val listUsers: List<JsonObject> = Gson().fromJson(data["list"], RecordListTypeToken().type)
                        records.addAll(listUsers)
                        adp.notifyDataSetChanged()
                        // mPage advances only after a successful page, so a failed load-more asks
                        // for the same page again. Example: after pages 0 and 1 succeed, mPage is
                        // 2.
                        mPage++
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    // mPage is unchanged on error, so the same page check picks the indicator to
                    // stop.
                    if(mPage == 0){
                        refreshLayout.finishRefresh()
                    }else{
                        refreshLayout.finishLoadMore()
                    }
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Back finishes the activity directly, and the toolbar's back action also calls this method.
     */
    override fun onBackPressed() {
        finish()
    }
}
