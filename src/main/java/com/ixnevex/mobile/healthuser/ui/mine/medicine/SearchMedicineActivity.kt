/*
 * A screen where the user searches medicines by typed text and picks one, which is returned to the
 * calling screen. Each load fetches one page of 10 results. Pull-to-refresh and every change to
 * the search text reset to page 0. Pulling up for more keeps the current page count. A page-0
 * reply replaces the list, and later pages are appended. searchDisposable holds the pending
 * request, so a newer load or onDestroy cancels it.
 */
package com.ixnevex.mobile.healthuser.ui.mine.medicine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.adapter.mine.MedecineAdapter
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.bean.mine.MedicineInfo
import com.ixnevex.mobile.healthuser.inf.ItemListener
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.utils.JavaUtils
import com.ixnevex.mobile.healthuser.utils.initTitle
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_search_medecine.*
import me.bravanex.android.views.toast.XToast

class SearchMedicineActivity : BaseActivity(), ItemListener.Medecine {
    private lateinit var medecineAdapter: MedecineAdapter
    /**
     * Index of the next page to request. It rises by one after every reply that reaches onNext,
     * even one whose code is not 200. A value of 0 means the reply replaces the list and ends the
     * refresh animation rather than the load-more one.
     */
    private  var mPage =0
    private var searchDisposable: Disposable? = null

    /**
     * Adapter click callback. It stores the item under "medicine", sets RESULT_OK and closes the
     * screen, so the caller gets the item through its activity-result handling.
     */
    override fun clickPoi(poiItem: MedicineInfo) {
        val intent = Intent()
        intent.putExtra("medicine",poiItem as Serializable)
        setResult(Activity.RESULT_OK,intent)
        finish()
    }
    private var loadFormKey= false
    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)
        (tb as Toolbar).initTitle("选择药品") {
            finish()
        }
        medecineAdapter = MedecineAdapter(this,this)
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        medicineList.layoutManager = manager
        medicineList.setHasFixedSize(true)
        medicineList.isNestedScrollingEnabled = false
        medicineList.adapter = medecineAdapter
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(resources.getDrawable(R.drawable.bg_divider_gray1))
        medicineList.addItemDecoration(dividerItemDecoration)
        // The refresh listeners must be installed here, before autoRefresh below, because
        // autoRefresh works by triggering the refresh listener, which loads page 0.
        initRefreshAndLoad()
        refreshLayout.autoRefresh()
        et_key.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Every keystroke restarts from page 0. Because loadData disposes of the previous
            // request, fast typing leaves only the last query's reply to fill the list.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                Log.i("Seachal:","变化:$s;$start;$before;$count")
                mPage =0
                loadData()
            }

        })

    }

    /**
     * 初始化刷新组件
     */
    private fun initRefreshAndLoad() {
        refreshLayout.setRefreshHeader(ClassicsHeader(this))
        refreshLayout.setRefreshFooter(ClassicsFooter(this))
        refreshLayout.setFooterHeight(80f)
        // With auto load-more off, the next page is fetched only when the user pulls up at the end
        // of the list.
        refreshLayout.setEnableAutoLoadMore(false)
        refreshLayout.setEnableScrollContentWhenLoaded(true)
        refreshLayout.setDisableContentWhenRefresh(false)
        refreshLayout.setDisableContentWhenLoading(false)
        refreshLayout.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPage =0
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

        // Only the latest request delivers its reply; an earlier one still pending is dropped.
        searchDisposable?.dispose()
        // The search text is read when the request starts, and 10 is the page size.
        ApiRepository.getMedicine("drug_name",et_key.text.toString(),mPage,10)
            .subscribe(object: Observer<JsonObject> {
                override fun onNext(mesageList: JsonObject) {
                    // mPage is incremented only at the end of onNext, so here it still holds this
                    // request's page number. That tells which animation to end.
                    if (mPage ==0){
                        refreshLayout!!.finishRefresh()
                    }else{
                        refreshLayout.finishLoadMore()
                    }
                    Log.i("xxx getMedicine",gson.toJson(mesageList))

                    // Only a reply with code 200 updates the list. "data" is reserialized and
                    // parsed again, and its "list" field is converted into MedicineInfo objects.
                    if (mesageList.get("code").asInt==200){
                        val data_json=gson.toJson(mesageList.get("data").asJsonObject)
                        val dataObject=gson.fromJson(data_json,JsonObject::class.java)
                        var list: List<MedicineInfo> = Gson().fromJson(dataObject.get("list"), object : TypeToken<List<MedicineInfo>>() {


                        }.type)
                        if (mPage==0){
                            medecineAdapter.setData(list)
                        }else{
                            medecineAdapter.addData(list)
                        }
                        medecineAdapter.notifyDataSetChanged()
                    }
                    // For example, after page 0 arrives mPage becomes 1, so the next pull-up
                    // requests page 1.
                    mPage++
                }

                // mPage is left unchanged on failure, so a retry asks for the same page. The toast
                // appears only when there is no network connection, while other errors just stop
                // the animation.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    if (!JavaUtils.isNetworkConnected(application)){
                        XToast.error(application,"网络好像有问题，请检查您的网络")
                    }
                    if (mPage ==0){
                        refreshLayout!!.finishRefresh()
                    }else{
                        refreshLayout.finishLoadMore()
                    }
                }

                override fun onComplete() {

                }

                // The subscription is saved so the next loadData call or onDestroy can cancel it
                // before its reply arrives.
                override fun onSubscribe(d: Disposable) {
                    searchDisposable = d
                }
            })
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        // Disposing here stops a late reply from updating the refresh layout or the adapter after
        // the screen is gone.
        searchDisposable?.dispose()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun getLayoutResId(): Int = R.layout.activity_search_medecine

}
