/*
 * Shows a list of bindable devices and binds the one the user taps. On creation it sets up the
 * titled toolbar, gets BindListViewModel and observes its deviceList, and each emitted list
 * rebuilds the RecyclerView adapter. When the network is up, a tap starts the device-specific
 * binding through FeatureManger and then reports the binding to the server through the view model.
 * A scan result that arrives in onActivityResult is passed on to the view model as a code.
 */
package com.ixnevex.mobile.healthuser.ui.mine.devicelist

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.zxing.integration.android.IntentIntegrator
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.adapter.BindDeviceAdapter
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.bean.DeviceInfo
import com.ixnevex.mobile.healthuser.device.core.FeatureManger
import com.ixnevex.mobile.healthuser.utils.JavaUtils
import com.ixnevex.mobile.healthuser.utils.dp2px
import com.ixnevex.mobile.healthuser.utils.initTitle

import kotlinx.android.synthetic.main.activity_bind_list.*

import me.bravanex.android.rvhelper.decoration.ListDivider
import me.bravanex.android.views.toast.XToast

class BindListActivity : BaseActivity() {
  private lateinit var viewModel: BindListViewModel

  override fun getLayoutResId(): Int = R.layout.activity_bind_list

  override fun onCreateProxy(savedInstanceState: Bundle?) {
    super.onCreateProxy(savedInstanceState)
    initTitle(findViewById(R.id.toolbar), "绑定设备") {
      finish()
    }
    // ViewModelProviders scopes the view model to this activity, so it survives configuration
    // changes and its list request in init is not repeated on recreation.
    viewModel = ViewModelProviders.of(this).get(BindListViewModel::class.java)

    // The observer follows this activity's lifecycle, so it receives lists only while the activity
    // is started and stops after it is destroyed.
    viewModel.deviceList.observe(this, Observer {
      initdeviceList(it)
    })
  }

  private fun initdeviceList(data: List<DeviceInfo>) {
    val adapter = BindDeviceAdapter(this, R.layout.item_bind_device)
    // With no connection the tap only shows an error toast, and neither binding step runs.
    adapter.setOnItemClickListener { i, info, v ->
      if (!JavaUtils.isNetworkConnected(this.application)) {
        XToast.error(this.application, "网络好像有问题，请检查您的网络")
      } else {
        // For the tapped item, the device-specific binding through FeatureManger runs first, then
        // the server request with device_id converted to Int.
        FeatureManger[info].bindDevice(this, info)

        viewModel.bindUserDevice(info.device_id.toInt())
      }
    }

    adapter.resetData(data)
    rv_device_list.layoutManager = LinearLayoutManager(this)
    rv_device_list.addItemDecoration(ListDivider(dp2px(8f)))
    rv_device_list.adapter = adapter
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    data?.run {
      // Only the contents of the parsed result are used and requestCode is not checked. A null
      // intent or null contents leaves the view model untouched.
      val qrCode = IntentIntegrator.parseActivityResult(resultCode, this)?.contents
      qrCode?.run {
        viewModel.queryDeviceByCode(this)
      }
    }
  }
}
