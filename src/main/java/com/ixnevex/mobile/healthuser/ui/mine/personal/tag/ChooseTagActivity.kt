/*
 * Shows illness tags from TagViewModel's LiveData as selectable chips in a flow layout and returns
 * the chosen ones. Each list the LiveData emits is passed to showTag, which builds a new adapter
 * and preselects tags, using the "ids" extra when it is present and the saved profile's
 * illness_info otherwise. The select listener stores the chosen positions and enables the save
 * button. On save, those positions are turned into comma-joined names and ids, and the screen
 * either returns them at once or uploads them first, depending on the "from" extra.
 */
package com.ixnevex.mobile.healthuser.ui.mine.personal.tag

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.bean.IllNessInfo
import com.ixnevex.mobile.healthuser.bean.UserInfo
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.utils.SharePUtils
import com.ixnevex.mobile.healthuser.utils.add
import com.ixnevex.mobile.healthuser.utils.initTitle
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.activity_choose_tag.*

class ChooseTagActivity : BaseActivity() {
    override fun getLayoutResId(): Int = R.layout.activity_choose_tag

    private lateinit var viewModel: TagViewModel
    // Holds the upload subscription so that onDestroy can dispose it if the screen closes before
    // the server replies.
    protected val cd: CompositeDisposable = CompositeDisposable()
    // Comma-separated illness ids from the caller; when it is non-empty it replaces the profile's
    // saved tags as the source of the preselection.
    var ids = ""
    var from = ""
    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)
        initTitle(et_tb, "我的标签") {
            finish()
        }
        viewModel = ViewModelProviders.of(this).get(TagViewModel::class.java)
        viewModel.illNessInfoLiveData.observe(this, Observer {

            showTag(it)
        })
        // Extras are copied only when present, so both fields otherwise stay "", and an empty from
        // selects the plain return-result path on save.
        if (intent.getStringExtra("ids") != null) {
            ids = intent.getStringExtra("ids")
        }
        if (intent.getStringExtra("from") != null) {
            from = intent.getStringExtra("from")
        }
        initView()
    }

    lateinit var adapter: TagAdapter<IllNessInfo>
    // Runs for each list the LiveData emits, replacing the adapter, so the selection is rebuilt
    // from scratch every time. Preselection only runs when the profile has a non-empty
    // illness_info, even if ids was supplied.
    private fun showTag(list: List<IllNessInfo>) {
        val userInfo = SharePUtils.getUserInfo(this)
        adapter = object : TagAdapter<IllNessInfo>(list) {
            override fun getView(parent: FlowLayout, position: Int, s: IllNessInfo): View {
                val tv: TextView = LayoutInflater.from(this@ChooseTagActivity).inflate(
                    R.layout.disease_tag_tv,
                    id_flowlayout, false
                ) as TextView
                tv.text = s.illness_name
                return tv
            }
        }

        id_flowlayout.adapter = adapter
        if (userInfo.illness_info != null && userInfo.illness_info.isNotEmpty()) {
            // Holds adapter positions, not ids. For example, ids "3,7" against a list whose ids
            // are [7,3,9] gives {1,0}.
            val set = mutableSetOf<Int>()
            if (TextUtils.isEmpty(ids)) {
                userInfo.illness_info.forEach {
                    list.forEach { t ->
                        if (it.toString() == t.illness_id.toString()) {
                            Log.i("xxx showTag", "$it vs ${t.illness_id}")
                            // indexOf returns the first equal element, and the set merges repeated
                            // ids into one position.
                            set.add(list.indexOf(t))
                        }
                    }
                }
            } else {
                val split = ids.split(",")
                split.forEach { id ->
                    list.forEach { t ->
                        if (id == t.illness_id.toString()) {
                            Log.i("xxx showTag", "$id vs ${t.illness_id}")
                            set.add(list.indexOf(t))
                        }
                    }
                }
            }
            adapter.setSelectedList(set)
        }
    }
    // The positions most recently reported by the flow layout; they index into the LiveData's
    // current list.
    private lateinit var mSelectPosSet: MutableSet<Int>
    private lateinit var list: MutableList<String>
    private fun initView() {
        id_flowlayout.setOnSelectListener(object : TagFlowLayout.OnSelectListener {
            override fun onSelected(selectPosSet: MutableSet<Int>?) {
                Log.i("choose", selectPosSet.toString())
                if (::list.isInitialized && list.size == selectPosSet!!.size) return
                // Each selection change replaces the stored set and enables the save button.
                mSelectPosSet = selectPosSet!!
                tv_save.isEnabled = true
            }
        })

        tv_save.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var result = ""
                var resultIds = ""
                // If nothing is selected, only a toast is shown and nothing is returned.
                if (mSelectPosSet.size == 0) {
                    Toast.makeText(this@ChooseTagActivity, "您还未选择标签", Toast.LENGTH_SHORT).show()
                } else {
                    // The set's iteration order sets the order of both strings, and both read the
                    // same position, so names and ids stay aligned. For example, positions {2,0}
                    // over names [A,B,C] with ids [1,2,3] give "C,A" and "3,1".
                    for (pos in mSelectPosSet) {
                        if (result != "") {
                            result += ","
                        }
                        if (resultIds != "") {
                            resultIds += ","
                        }
                        result += viewModel.illNessInfoLiveData.value?.get(pos)!!.illness_name
                        resultIds += (viewModel.illNessInfoLiveData.value!![pos]!!.illness_id)
                    }
                    // With no "from" extra, the result is returned at once. With "home", the tags
                    // are saved to the server first, and the screen closes only on success. On
                    // failure a toast says so and the screen stays open.
                    if (from == "") {
                        setResult(Activity.RESULT_OK, Intent().apply {
                            putExtra(RESULT_DATA, result)
                            putExtra("resultIds", resultIds)
                        })
                        finish()
                    } else if (from == "home") {
                        // Only illNessRequest is filled in on a new UserInfo before it is sent.
                        val info = UserInfo()

                        info.illNessRequest = resultIds

                        val illNessSubscribe = ApiRepository.updateUserTag(info)
                            .subscribe({
                                Log.i("XXX updateUser", gson.toJson(it))
                                setResult(Activity.RESULT_OK, Intent().apply {
                                    putExtra(RESULT_DATA, result)
                                    putExtra("resultIds", resultIds)
                                })
                                finish()
                            }, {
                                Toast.makeText(this@ChooseTagActivity, "保存失败，请稍后重试", Toast.LENGTH_SHORT).show()
                                it.printStackTrace()

                            })
                        // Registers the subscription in cd so that it is tied to this activity's
                        // lifetime.
                        add(illNessSubscribe, cd)
                    }

                }
            }
        })
    }

    override fun onDestroy() {
        // Disposing stops the pending upload callbacks from calling setResult or finish on a
        // destroyed activity.
        cd.dispose()
        super.onDestroy()
    }

    companion object {
        private const val TITLE = "title"
        private const val HINT = "hint"
        private const val CONTENT = "content"
        private const val INPUT_TYPE = "input_type"
        /**
         * The public key callers use to read the joined names; the ids travel under the literal
         * key "resultIds".
         */
        const val RESULT_DATA = "result_data"

    }
}
