/*
 * Shows the user's devices in a list and opens the binding screen from a button. Device data
 * arrives from BindListViewModel.deviceList. Each emission is filtered and rendered by initRv,
 * which builds a new adapter every time. The activity also registers with the
 * VelnovelDeviceManager singleton as a connection listener, and it unregisters in onDestroy. While
 * registered, every status callback redraws the rows already on screen.
 */
package com.ixnevex.mobile.healthuser.ui.mine.devicelist

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velnovel.singular.mobile.sdk.device.VelnovelDeviceManager
import com.velnovel.singular.mobile.sdk.device.IOnUpdateDeviceConnectionListener
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.adapter.testing.TestingDeviceAdapter
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.bean.DeviceInfo
import com.ixnevex.mobile.healthuser.utils.dp2px
import com.ixnevex.mobile.healthuser.utils.initTitle
import com.ixnevex.mobile.healthuser.utils.start
import io.reactivex.disposables.CompositeDisposable
import me.bravanex.android.rvhelper.decoration.ListDivider

class MyDeviceActivity : BaseActivity(), IOnUpdateDeviceConnectionListener {

    override fun getLayoutResId(): Int {
        return R.layout.activity_my_device
    }

    private lateinit var velnovelDeviceManager: VelnovelDeviceManager
    /**
     * The state value is ignored and only the current rows are redrawn. The safe calls make this a
     * no-op when the adapter has not been set yet, which is the case before the first deviceList
     * emission.
     */
    override fun onUpdateDeviceStatus(state: Int) {
        findViewById<RecyclerView>(R.id.rv_my)?.adapter?.notifyDataSetChanged()
    }

    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        initTitle(toolbar, "我的设备") { finish() }

        findViewById<TextView>(R.id.bind).setOnClickListener {

            start(this,BindListActivity::class.java)
        }
        // viewModel must be assigned before it is observed. It is lateinit, so reading it earlier
        // throws.
        viewModel = ViewModelProviders.of(this).get(BindListViewModel::class.java)
        viewModel.deviceList.observe(this, Observer(::initRv))

        // This must run before registration below and before onDestroy, which reads the same
        // lateinit field to unregister.
        velnovelDeviceManager = VelnovelDeviceManager.getInstance(this)

        velnovelDeviceManager.regOnUpdateDeviceConnectionListener(this)

    }

    private fun initRv(list: List<DeviceInfo>) {
        // Devices whose name contains "NOGA" are left out of the list
        val list1 = ArrayList<DeviceInfo>()
        list.forEach {

            // Upper-casing makes the match case-insensitive, so "velnovel-1" is dropped as well as
            // "NOGA-1".
            if (!it.device_name.toUpperCase().contains("NOGA")) {
                list1.add(it)
            }
        }

        // Every emission replaces the previous adapter with one holding only the filtered list.
        val adapter = TestingDeviceAdapter(this, R.layout.item_my_device).apply { resetData(list1) }
        findViewById<RecyclerView>(R.id.rv_my).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_my).addItemDecoration(ListDivider(dp2px(8f)))
        findViewById<RecyclerView>(R.id.rv_my).adapter = adapter

        // The check uses the filtered list. A source list holding only "NOGA-1" still shows the
        // empty label.
        if (list1.isEmpty()) {
            findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
        }
    }

    private lateinit var viewModel: BindListViewModel
    private val cd = CompositeDisposable()

    override fun onDestroy() {
        // Unregistering first stops the manager from calling onUpdateDeviceStatus on this activity
        // once it is destroyed.
        velnovelDeviceManager.unRegDeviceConnectionListener(this)
        cd.clear()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initdeviceList(it: List<DeviceInfo>) {


    }


}
