/*
 * Lists hospitals for binding a doctor and opens the doctor list for the tapped one. Location
 * permission is requested first: granting it starts a location lookup in CommunityListViewModel,
 * which then loads the list, while refusal or an error closes the screen. The view model's mList
 * drives the screen: each emission copies the latest coordinates into the adapter, replaces its
 * rows and closes the refresh spinner. Pull-to-refresh repeats the lookup-then-load sequence, and
 * the permission subscription is held in cd until onDestroy.
 */
package com.ixnevex.mobile.healthuser.ui.mine.binddoctor.doctor

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.adapter.mine.CommunityAdapter
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.bean.HospitalInfo
import com.ixnevex.mobile.healthuser.utils.add
import com.ixnevex.mobile.healthuser.utils.initTitle
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_community_list.*

import me.bravanex.android.rvhelper.adapter.OnItemClickListener
import me.bravanex.android.rvhelper.decoration.ListDivider

class CommunityListActivity : BaseActivity() {

    private val cd = CompositeDisposable()
    private lateinit var mViewModel: CommunityListViewModel
    override fun getLayoutResId(): Int = R.layout.activity_community_list

    private lateinit var mAdapter: CommunityAdapter

    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)

        (findViewById<View>(R.id.tb) as Toolbar).initTitle("绑定医生") {
            finish()
        }

        // Read once here and captured by the click listener; a null or empty value means no from
        // flag is forwarded to the next screen.
        val from = intent?.getStringExtra("from")

        mViewModel = ViewModelProviders.of(this).get(CommunityListViewModel::class.java)

        mAdapter = CommunityAdapter(R.layout.item_community).apply {
            setOnItemClickListener(object : OnItemClickListener<HospitalInfo> {
                override fun onItemClick(position: Int, bean: HospitalInfo, view: View?) {
                    val intent = Intent(this@CommunityListActivity, DoctorListActivity::class.java)
                    // The hospital id travels as a string under the key code.
                    intent.putExtra("code", bean.hospital_id.toString())
                    // Any non-empty incoming value is forwarded as add, not as the value that was
                    // received.
                    if (!TextUtils.isEmpty(from)) {
                        intent.putExtra("from", "add")
                    }
                    startActivity(intent)
                }
            })
        }

        val context = this
        rv.apply {
            layoutManager = LinearLayoutManager(context)
        }

        rv.addItemDecoration(ListDivider(4))
        rv.adapter = mAdapter

        refresh_layout.apply {
            setRefreshHeader(ClassicsHeader(context))
            setRefreshFooter(ClassicsFooter(context))
            setFooterHeight(80f)
            setEnableAutoLoadMore(false)
            // Load-more is off, so a pull-down refresh is the only way to reload the list.
            setEnableLoadMore(false)
            setEnableScrollContentWhenLoaded(true)
            setDisableContentWhenRefresh(false)
            setDisableContentWhenLoading(false)

        }

        // The spinner shown here is closed only by finishRefresh in the mList observer, so it
        // stays up until the view model posts a list.
        refresh_layout.autoRefresh()
        refresh_layout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mViewModel.location()
            }
        })

        mViewModel.mList.observe(this, object : Observer<List<HospitalInfo>> {
            override fun onChanged(list: List<HospitalInfo>?) {

                mAdapter.apply {
                    // Coordinates are copied before resetData so the new rows see the location
                    // that produced them; with no successful fix they stay 0.0.
                    mLat = mViewModel.mLat
                    mLng = mViewModel.mLng
                    resetData(list)
                    notifyDataSetChanged()
                }
                refresh_layout.finishRefresh()
            }
        })

        // RxPermissions emits true only when both location permissions are granted.
        RxPermissions(this)
            .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe(object : Consumer<Boolean> {
                override fun accept(t: Boolean) {
                    if (t) {
                        mViewModel.location()
                    } else {
                        // Without location the screen closes instead of loading the list.
                        finish()
                    }
                }

            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    t.printStackTrace()
                    finish()
                }

            }).add(cd)

    }

    override fun onDestroy() {
        // Disposes the permission subscription so its callback cannot call into a destroyed
        // activity.
        cd.clear()
        super.onDestroy()
    }
}
