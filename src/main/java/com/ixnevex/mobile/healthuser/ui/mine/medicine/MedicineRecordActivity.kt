/*
 * Lists the user's medicine records and links to adding a record and to viewing one.
 * MedicineRecordViewModel loads the records on every onResume, and mRecordList pushes them into
 * the adapter and toggles the empty label. Row taps come back through ItemListener.Record and open
 * the detail screen with the tapped record. A second observer on mUploadState shows a save result
 * toast, and it finishes the screen only when the value is 1.
 */
package com.ixnevex.mobile.healthuser.ui.mine.medicine

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.adapter.mine.medicine.MedicineRecordAdapter
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.bean.mine.MedicineRecord
import com.ixnevex.mobile.healthuser.inf.ItemListener
import com.ixnevex.mobile.healthuser.ui.mine.medicine.add.AddMedicineActivity
import com.ixnevex.mobile.healthuser.ui.mine.medicine.detail.MedicineRecordDetailActivity
import com.ixnevex.mobile.healthuser.utils.initTitle
import me.bravanex.android.devkit.utils.StatusBarHelper
import me.bravanex.android.views.toast.XToast

class MedicineRecordActivity : BaseActivity(), ItemListener.Record {
    private lateinit var mViewMode: MedicineRecordViewModel
    private lateinit var mAdapter: MedicineRecordAdapter

    override fun getLayoutResId(): Int {
        return R.layout.activity_medicine_record
    }

    /**
     * The whole record travels as a Serializable extra under the key "data", so MedicineRecord
     * must stay serializable.
     */
    override fun cliclRecord(medicineRecord: MedicineRecord) {
        val intent = Intent(this, MedicineRecordDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("data", medicineRecord)
        intent.putExtras(bundle)
        startActivity(intent)
    }


    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)
        val toolbar = findViewById<View>(R.id.tb) as Toolbar
        // The toolbar's back action goes through onBackPressed, which simply finishes.
        initTitle(toolbar, "我的用药") { onBackPressed() }
        StatusBarHelper.offsetViews(findViewById<RecyclerView>(R.id.recycler_view))
        mViewMode =
            ViewModelProviders.of(this as FragmentActivity).get(MedicineRecordViewModel::class.java)
        findViewById<TextView>(R.id.btn_add).setOnClickListener {
            startActivity(Intent(this, AddMedicineActivity::class.java))
        }
        // Passing this as the listener is what routes row clicks to cliclRecord.
        mAdapter = MedicineRecordAdapter(mContext, this)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter

        mViewMode.mRecordList.observe(this, Observer {
            // A null emission is ignored, so the list and the empty label keep their previous
            // state.
            if (it != null) {

                if (it.isEmpty()) {
                    findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
                }

                mAdapter.setData(it)
            }

        })
        mViewMode.mUploadState.observe(this, Observer {
            // Only the exact value 1 counts as success. Null, 0 or any other value shows the
            // failure toast and keeps the screen open.
            if (it != null && it == 1) {
                XToast.info(application, "保存成功")
                finish()
            } else {
                XToast.info(application, "保存失败")
            }
        })

    }

    override fun onBackPressed() {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // The reload runs on the first resume and on every return to the foreground, for example
        // after AddMedicineActivity closes, so the list reflects the server each time.
        mViewMode.getMyRecord()
    }

}
