/*
 * Shows a vertical list of check tags and opens a report screen for the tapped one. onCreateProxy
 * sets the title bar, gets DataViewListModel, observes its list and builds the RecyclerView. Each
 * emitted list replaces the CheckTagAdapter data, and taps come back through clickType, which
 * starts HealthReportActivityNew.
 */
package com.ixnevex.mobile.healthuser.ui.home.dataview

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.adapter.home.CheckTagAdapter
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.bean.home.CheckTagInfo
import com.ixnevex.mobile.healthuser.inf.ItemListener
import com.ixnevex.mobile.healthuser.utils.initTitle

class DataViewListActivity : BaseActivity() , ItemListener.Home {
    private lateinit var viewModel : DataViewListModel
    private lateinit var checkTagAdapter: CheckTagAdapter
    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)
        initTitle(findViewById(R.id.et_tb), "数据列表") {
            finish()
        }
        viewModel = ViewModelProviders.of(this).get(DataViewListModel::class.java)
        // The observer is registered before setView creates checkTagAdapter. LiveData delivers
        // only once the activity is at least started, so setView must still run in this creation
        // step, or showTag reaches an uninitialized lateinit.
        viewModel.dataListLiveData.observe(this, Observer {
            showTag(it)
        })
        setView()
        setListener()
    }

    private fun showTag(ls: List<CheckTagInfo>) {
        checkTagAdapter.setData(ls)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun setView() {


        val llm = LinearLayoutManager(this)
        llm.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.data_view_list_rv).layoutManager = llm
        // The activity is passed twice. It implements ItemListener.Home, which is how taps reach
        // clickType.
        checkTagAdapter = CheckTagAdapter(
            this
            ,this
        );

        findViewById<RecyclerView>(R.id.data_view_list_rv).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.data_view_list_rv).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.data_view_list_rv).adapter = checkTagAdapter

        val divider: DividerItemDecoration =
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        divider.setDrawable(resources.getDrawable(R.drawable.bg_divider_gray1))
        findViewById<RecyclerView>(R.id.data_view_list_rv).addItemDecoration(divider)



    }


    override fun getLayoutResId(): Int = R.layout.activity_data_view_list

    override fun clickType(tagId: String?) {
        Log.i("XXX","点击了" + tagId)
        var intent = Intent(this,HealthReportActivityNew::class.java)
        if (tagId != null) {
            // tagId must be a decimal integer string, or toInt throws; a null tagId starts the
            // report screen with no id extra.
            intent.putExtra("id", tagId.toInt())
        }
        startActivity(intent)
    }

    private fun setListener() {
    }



}
