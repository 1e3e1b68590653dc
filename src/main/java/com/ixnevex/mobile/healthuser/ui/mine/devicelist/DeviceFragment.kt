/*
 * Holds a category string from its arguments and can fill a RecyclerView with bindable devices.
 * newInstance stores the category under KEY_CATEGORY, and onCreateViewProxy reads it back into
 * categoryId. initRv builds the list the same way as BindListActivity. A tap here only runs the
 * device-specific binding through FeatureManger, with no network check and no server call. cd is
 * cleared when the view is destroyed.
 */
package com.ixnevex.mobile.healthuser.ui.mine.devicelist

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.adapter.BindDeviceAdapter
import com.ixnevex.mobile.healthuser.app.BaseFragment
import com.ixnevex.mobile.healthuser.bean.DeviceInfo
import com.ixnevex.mobile.healthuser.device.core.FeatureManger
import com.ixnevex.mobile.healthuser.utils.dp2px

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.fragment_device.*

import me.bravanex.android.rvhelper.decoration.ListDivider

class DeviceFragment : BaseFragment() {
  private val cd = CompositeDisposable()
  private var categoryId: String? = null

  companion object {
    private const val KEY_CATEGORY = "KEY_CATEGORY"
    /**
     * A null category is stored as is and read back as null, so categoryId stays null.
     */
    fun newInstance(category: String?): DeviceFragment {
      val bundle = Bundle()
      bundle.putString(KEY_CATEGORY, category)
      val fragment = DeviceFragment()
      fragment.arguments = bundle
      return fragment
    }
  }

  override fun onCreateViewProxy(rootView: View?, savedInstanceState: Bundle?) {
    categoryId = arguments?.getString(KEY_CATEGORY)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    categoryId?.run {

    }
  }

  override fun getLayoutResId(): Int = R.layout.fragment_device

  override fun onDestroyView() {
    // Clearing before super disposes pending subscriptions while their views still exist. clear,
    // unlike dispose, keeps cd usable for a later view.
    cd.clear()
    super.onDestroyView()
  }

  private fun initRv(data: List<DeviceInfo>) {
    val f = BindDeviceAdapter(requireContext(), R.layout.item_bind_device)
    f.setOnItemClickListener { i, info, v ->
      activity?.run {
        val feature = FeatureManger[info]
        feature.bindDevice(this@run, info)
      }
    }

    f.resetData(data)
    rv_device.layoutManager = LinearLayoutManager(context)
    // Without a context the divider falls back to a fixed 16 instead of dp2px(8f).
    rv_device.addItemDecoration(ListDivider(context?.run { dp2px(8f) } ?: 16))
    rv_device.adapter = f
  }
}
