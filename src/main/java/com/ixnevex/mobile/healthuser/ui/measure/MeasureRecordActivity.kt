/*
 * Shows the user's measurement records in a list that can be narrowed by date or by device, and
 * reloaded with pull-to-refresh. Clicks and the refresh gesture go to MeasureRecordViewModel,
 * which fetches the records once and then filters a cached copy. The activity redraws the list and
 * the refresh spinner from the ViewModel's LiveData. The date and device filters never combine.
 * Picking one resets the other's label, because each filter starts again from the full cache.
 */
package com.ixnevex.mobile.healthuser.ui.measure

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.adapter.RecordAdapter
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.device.velnovel.pojo.CheckRecord
import com.ixnevex.mobile.healthuser.device.core.FeatureManger
import com.ixnevex.mobile.healthuser.utils.dp2px
import com.ixnevex.mobile.healthuser.utils.initTitle
import com.ixnevex.mobile.healthuser.view.TopDivider
import com.ixnevex.mobile.healthuser.view.dialog.MyDataPickerDialog
import me.bravanex.android.rvhelper.adapter.OnItemClickListener
import zh.com.dialog_picker.DatePickerDialog

class MeasureRecordActivity : BaseActivity() {

    private lateinit var viewModel: MeasureRecordViewModel
    private lateinit var adapter: RecordAdapter

    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)
        findViewById<Toolbar>(R.id.tb).initTitle("检测记录") {
            finish()
        }
        // The date title and its value both open the date picker, and the device pair below opens
        // the device picker in the same way.
        findViewById<TextView>(R.id.tv_date_title).setOnClickListener {
            showDate()
        }
        findViewById<TextView>(R.id.tv_date).setOnClickListener {
            showDate()
        }
        findViewById<TextView>(R.id.tv_device).setOnClickListener {
            showDeviceName()
        }
        findViewById<TextView>(R.id.tv_device_title).setOnClickListener {
            showDeviceName()
        }
        // A refresh clears both filter labels and fetches everything again from the server. The
        // spinner stops once refreshState moves off 4, whether the load succeeded or failed.
        findViewById<SwipeRefreshLayout>(R.id.refresh_record).setOnRefreshListener {
            findViewById<TextView>(R.id.tv_date).text = "全部"
            findViewById<TextView>(R.id.tv_device).text = "全部"
            viewModel.queryAllHistory()
        }

        adapter = RecordAdapter(this, R.layout.item_measure_record)
        // Clicking a record passes it to the FeatureManger handler for that record, which shows
        // its details.
        adapter.setOnItemClickListener(OnItemClickListener<CheckRecord> { _, data, _ ->
            FeatureManger.get(data).showRecord(this, data)
        })
        findViewById<RecyclerView>(R.id.rv_record).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_record).addItemDecoration(TopDivider(dp2px(12f)))
        findViewById<RecyclerView>(R.id.rv_record).adapter = adapter

        // The listeners above use viewModel only when they fire, and by then this assignment has
        // already run.
        viewModel = ViewModelProviders.of(this).get(MeasureRecordViewModel::class.java)
        // Each emission replaces all of the adapter's data, so the whole list is redrawn rather
        // than single items.
        viewModel.checkRecords.observe(this){
            adapter.resetData(it)
            adapter.notifyDataSetChanged()
        }
        // 4 means a request is in progress
        viewModel.refreshState.observe(this){
            findViewById<SwipeRefreshLayout>(R.id.refresh_record)
                .isRefreshing = it == 4
        }
    }

    private fun showDate(){
        DatePickerDialog.Builder(this, 69, 8, 0)
            .setOnDateSelectedListener(object : DatePickerDialog.OnDateSelectedListener {
                override fun onDateSelected(dates: IntArray) {
                    // The picked values go into the label without zero padding, so 2024, 3, 5
                    // shows as 2024-3-5. The same values are passed unchanged to queryByTime.
                    findViewById<TextView>(R.id.tv_date).text = String.format("%d-%d-%d", dates[0], dates[1], dates[2])
                    findViewById<TextView>(R.id.tv_device).text = "全部"
                    viewModel.queryByTime(dates[0], dates[1], dates[2])
                }

                // Left empty, so nothing here reacts to the picker's wheel position.
                override fun setCurrentItem(positionYear: Int, positionMonth: Int, positionDay: Int) {

                }
            })
            .create().show()
    }

    private fun showDeviceName(){
        // The choices come from the cached records, so this list is empty until a fetch has
        // succeeded.
        MyDataPickerDialog.Builder(this)
            .setData(viewModel.getDeviceNameList())
            .setOnDataSelectedListener(object : MyDataPickerDialog.OnDataSelectedListener{
                override fun onDataSelected(data: String) {
                    // After a device is picked, only records whose deviceName matches it exactly
                    // are shown.
                    findViewById<TextView>(R.id.tv_device).text = data
                    findViewById<TextView>(R.id.tv_date).text = "全部"
                    viewModel.queryByDeviceName(data)
                }

            })
            .create().show()
    }

    override fun getLayoutResId() = R.layout.activity_measure_record
}
