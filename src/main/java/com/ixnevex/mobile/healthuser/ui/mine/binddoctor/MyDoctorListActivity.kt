/*
 * Lists the doctors bound to the user with pull-to-refresh and links to adding and viewing
 * doctors. It only opens when a "code" or "type" extra is present, and only a non-empty type makes
 * loadData send a request. Each refresh or load-more fetches up to 100 doctors in one call and
 * replaces the adapter data. The result also switches between the empty-state layout and the
 * toolbar "add" action. onResume calls autoRefresh, so the list reloads on first show and on
 * return from the add or detail screens. Back and toolbar navigation both go to MainActivity.
 */
package com.ixnevex.mobile.healthuser.ui.mine.binddoctor

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.adapter.mine.MyDoctorAdapter
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.bean.BindInfo
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.ui.MainActivity
import com.ixnevex.mobile.healthuser.ui.mine.binddoctor.doctor.CommunityListActivity
import com.ixnevex.mobile.healthuser.ui.mine.binddoctor.doctor.DoctorActivity
import com.ixnevex.mobile.healthuser.utils.add
import com.ixnevex.mobile.healthuser.utils.initTitle
import com.ixnevex.mobile.healthuser.utils.start
import io.reactivex.disposables.CompositeDisposable
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_my_doctor_list.*
import me.bravanex.android.rvhelper.adapter.OnItemClickListener
import me.bravanex.android.rvhelper.decoration.ListDivider
import me.bravanex.android.views.toast.XToast

class MyDoctorListActivity : BaseActivity() {

    private lateinit var mAdapter: MyDoctorAdapter
    /**
     * Only its emptiness matters: loadData requests data only when it is non-empty.
     */
    private var type :String? = null
    /**
     * Last loaded result; its size enforces the ten-doctor limit on the toolbar add action.
     */
    private var list: List<BindInfo> = mutableListOf()
    private val cd = CompositeDisposable()

    /**
     * Opens MainActivity before finishing, so leaving this screen always lands on the main screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        start(MainActivity::class.java)
        finish()
    }

    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)


        (tb as Toolbar).initTitle("我的医生"){
            start(MainActivity::class.java)
            finish()
        }
        toolbar_right_tv.text = "添加医生"
        // Kept hidden until loadData returns at least one bound doctor.
        toolbar_right_tv.visibility = View.GONE
        toolbar_right_tv.setOnClickListener {
            // With 10 doctors bound a toast blocks adding; with 9 the community list opens.
            if (list.size >= 10) {
                Toast.makeText(this,"最多只能绑定十名医生",Toast.LENGTH_SHORT).show()
            } else {
                val intent = Intent(this, CommunityListActivity::class.java)
                intent.putExtra("from", "add")
                startActivity(intent)
            }
        }

        // This button sits in the empty-state layout, which loadData shows only for an empty list,
        // so no limit check is needed here.
        btn_bind_doctor.setOnClickListener {
            val intent = Intent(this, CommunityListActivity::class.java)
            intent.putExtra("from", "add")
            startActivity(intent)
        }

        val code = intent?.getStringExtra("code")
        type = intent?.getStringExtra("type")
        // If only code is present the screen stays open, but loadData just stops the refresh
        // indicators without a request.
        if (TextUtils.isEmpty(code) && TextUtils.isEmpty(type)) {
            finish()
            return
        }

        mAdapter = MyDoctorAdapter(R.layout.item_doctor, mContext)

        mAdapter.setOnItemClickListener(object : OnItemClickListener<BindInfo> {
            override fun onItemClick(position: Int, item: BindInfo, itemView: View) {
                val intent = Intent(this@MyDoctorListActivity, DoctorActivity::class.java)
                intent.putExtra("doctor_code", item.doctor_id)
                // The cast throws if doctor_info is not Serializable; is_bind and from tell
                // DoctorActivity the doctor is already bound.
                intent.putExtra("info", item.doctor_info as Serializable)
                intent.putExtra("is_bind", true)
                intent.putExtra("from", "my")
                startActivity(intent)
            }
        })

        rv.layoutManager = LinearLayoutManager(this)
        rv.addItemDecoration(
            ListDivider(4)
        )
        rv.adapter = mAdapter

        initRefreshAndLoad()
    }

    private fun initRefreshAndLoad() {
        refreshLayout.setRefreshHeader(ClassicsHeader(this))
        refreshLayout.setRefreshFooter(ClassicsFooter(this))
        refreshLayout.setFooterHeight(80f)
        refreshLayout.setEnableAutoLoadMore(false)//关闭自动加载功能
        refreshLayout.setEnableScrollContentWhenLoaded(true)//是否在加载完成时滚动列表显示新的内容
        refreshLayout.setDisableContentWhenRefresh(false)
        refreshLayout.setDisableContentWhenLoading(false)

        // Refresh and load-more both call loadData, which replaces the whole list rather than
        // appending a page.
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadData()
            }
        })

    }

    private fun loadData() {
        if (!TextUtils.isEmpty(type)) {
            add(
                ApiRepository.getUserDoctorList(0, 100).subscribe({
                    // Both indicators are finished because either a refresh or a load-more may
                    // have started this call.
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                    val json =
                        gson.fromJson(gson.toJson(it["data"].asJsonObject), JsonObject::class.java)
                    list =
                        Gson().fromJson<List<BindInfo>>(
                            json["list"],
                            object : TypeToken<List<BindInfo?>?>() {}.type
                        )
                    // An empty result shows the bind-doctor layout and hides the add action;
                    // otherwise the reverse.
                    if (list.isEmpty()) {
                        bing_doctor_ll.visibility = View.VISIBLE
                        toolbar_right_tv.visibility = View.GONE
                    } else {
                        bing_doctor_ll.visibility = View.GONE
                        toolbar_right_tv.visibility = View.VISIBLE
                    }
                    mAdapter.resetData(list)
                    mAdapter.notifyDataSetChanged()
                    Log.i("XXX getUserDoctorList", gson.toJson(it))
                }, {
                    if (!isNetworkConnected(this)) {
                        XToast.error(this, "网络好像有问题，请检查您的网络")
                    }
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                    it.printStackTrace()
                }),
                cd
            )
        } else {
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
        }
    }

    override fun onResume() {
        super.onResume()
        // autoRefresh triggers onRefresh and so loadData every time the screen resumes.
        refreshLayout.autoRefresh()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_my_doctor_list
    }

    override fun onDestroy() {
        // Disposing before super stops pending responses from updating views after destroy.
        cd.dispose()
        super.onDestroy()
    }


}
