/*
 * Shows a list of doctors the user can bind to, keyed by the "code" extra of the launching intent.
 * onCreateProxy first requests the doctors the user is already bound to and collects their ids
 * into myDoctors. Only then does nextLoad fetch the doctor list for code and hand it to the
 * adapter, so the bound ids are known before any item can be tapped. Tapping a doctor that is not
 * yet bound opens DoctorActivity. Every subscription goes into cd, which is disposed in onDestroy.
 */
package com.ixnevex.mobile.healthuser.ui.mine.binddoctor.doctor

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.adapter.mine.DoctorBindStep2Adapter
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.bean.DoctorInfo
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.utils.add
import com.ixnevex.mobile.healthuser.utils.initTitle
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_doctor_list.*
import me.bravanex.android.rvhelper.decoration.ListDivider

class DoctorListActivity : BaseActivity() {


    /**
     * Read from the intent extra "code"; nextLoad only requests the doctor list when it is
     * non-empty.
     */
    var code: String? = null

    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)
        (findViewById<View>(R.id.tb) as Toolbar).initTitle("绑定医生", this::finish)

        code = intent?.getStringExtra("code")
        val type = intent?.getStringExtra("type")
        val from = intent?.getStringExtra("from")
        // The screen stays open if either extra is present; with only "type" set, code is empty,
        // nextLoad returns at once and the list stays empty.
        if (TextUtils.isEmpty(code) && TextUtils.isEmpty(type)) {
            finish()
            return
        }

        val curPage = 0
        val pageSize = 100

        ApiRepository.getUserDoctorList(curPage, pageSize).subscribe(object : Observer<JsonObject> {
            override fun onNext(t: JsonObject) {
                if (t.has("data") && t["data"] is JsonObject) {
                    // Serializes the data object and parses it back into a new JsonObject, whose
                    // "list" array is then read as DoctorInfo items.
                    val data = gson.fromJson(gson.toJson(t["data"].asJsonObject), JsonObject::class.java)
                    val list = gson.fromJson<List<DoctorInfo>>(data["list"], object : TypeToken<List<DoctorInfo>>() {}.type)
                    if (list.isNotEmpty()) {
                        for (i in 0 until list.size) {
                            // Only the ids are kept; the item click handler checks each tapped
                            // doctor's id against them.
                            myDoctors.add(list[i].doctor_id)
                        }
                    }
                    Log.i("xxx getUserDoctorList", gson.toJson(t))
                }
                // nextLoad is called on both success and error, so the doctor list still loads
                // when the bound doctors cannot be fetched.
                nextLoad()
            }

            override fun onError(e: Throwable) {
                // After an error myDoctors stays empty, so every listed doctor can be opened.
                nextLoad()
            }

            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {
                cd.add(d)
            }
        })

        mAdapter = DoctorBindStep2Adapter(R.layout.item_doctor, myDoctors)
        mAdapter.setOnItemClickListener { _, t, _ ->
            // Doctors the user is already bound to are not opened again
            if (myDoctors.isNotEmpty() && myDoctors.contains(t.doctor_id)) {
                return@setOnItemClickListener
            }
            // Passes the tapped DoctorInfo, its id and is_bind set to true to the detail screen.
            val intent = Intent(this, DoctorActivity::class.java)
            intent.putExtra("doctor_code", t.doctor_id)
            intent.putExtra("info", t)
            intent.putExtra("is_bind", true)
            startActivity(intent)
        }
        rv.layoutManager = LinearLayoutManager(this@DoctorListActivity)
        rv.addItemDecoration(ListDivider(4))
        rv.adapter = mAdapter
    }

    val cd = CompositeDisposable()
    private var myDoctors = mutableListOf<String>()
    private fun nextLoad() {

        // The request is posted rather than run directly. If the first response arrives
        // synchronously inside onCreateProxy, mAdapter is already assigned by the time this runs.
        Handler().postDelayed({
            if (TextUtils.isEmpty(code)) return@postDelayed
            ApiRepository.getDoctorList(code!!).subscribe({
                Log.i("XXX getDoctorList", gson.toJson(it))
                // Only a response whose code is 200 replaces the adapter's data; any other code
                // leaves the current list on screen.
                if (it["code"].asInt == 200) {
                    val data = gson.fromJson(
                            gson.toJson(it["data"].asJsonObject),
                            JsonObject::class.java
                    )
                    val list = Gson().fromJson<List<DoctorInfo>>(
                            data["list"],
                            object : TypeToken<List<DoctorInfo>>() {}.type
                    )


                    mAdapter.resetData(list)
                    mAdapter.notifyDataSetChanged()
                }

            }, {
                it.printStackTrace()
            }).add(cd)
        }, 0)
    }

    override fun getLayoutResId() = R.layout.activity_doctor_list

    /**
     * Disposing before super cancels pending requests, so their callbacks no longer reach the
     * adapter once the screen is destroyed.
     */
    override fun onDestroy() {
        cd.dispose()
        super.onDestroy()
    }


    lateinit var mAdapter: DoctorBindStep2Adapter


}
