/*
 * Lets the user pick disease tags from a list supplied by the server, save them to the profile, or
 * skip the step. TagViewModel fetches the list, and its LiveData drives showTag, which builds the
 * TagFlowLayout adapter. The layout's select listener stores the chosen positions in
 * mSelectPosSet. The save button maps those positions back to illness ids through the same
 * LiveData list and sends them with updateUser. It then refetches the user, caches the result
 * through SPEditor and calls jumpToNextActivity. Each request is held in disposables, which
 * onDestroy clears.
 */
package com.ixnevex.mobile.healthuser.ui.mine.personal.tag

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.bean.IllNessInfo
import com.ixnevex.mobile.healthuser.bean.UserInfo
import com.ixnevex.mobile.healthuser.db.SPEditor
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.ui.MainActivity
import com.ixnevex.mobile.healthuser.ui.mine.personal.PersonalActivity
import com.ixnevex.mobile.healthuser.utils.JavaUtils
import com.ixnevex.mobile.healthuser.utils.SharePUtils
import com.ixnevex.mobile.healthuser.utils.UtilHelper
import com.ixnevex.mobile.healthuser.MyApplication
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import me.bravanex.android.views.button.LoadingButton
import me.bravanex.android.views.toast.XToast

class StartSetTagActivity : BaseActivity() {
    private lateinit var mTagList :List<String>

    lateinit var adapter : TagAdapter<IllNessInfo>;
    private lateinit var viewModel: TagViewModel;
    private lateinit var list: List<String>


    /**
     * Positions of the selected tags in the current list. It stays uninitialized until the first
     * selection event, so the save handler checks isInitialized before reading it.
     */
    private lateinit var mSelectPosSet:Set<Int>

    private val disposables = CompositeDisposable()

    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(TagViewModel::class.java)
        // Each emission of the list calls showTag, which builds a fresh adapter over that list.
        viewModel.illNessInfoLiveData.observe(this, Observer {
            showTag(it)
        })

        initView()
    }

    private fun showTag(mValues: List<IllNessInfo>) {
        val userInfo = SharePUtils.getUserInfo(this)
        adapter = object : TagAdapter<IllNessInfo>(mValues) {

            override fun getView(parent: FlowLayout, position: Int, s: IllNessInfo): View {
                // The flow layout is passed only as the parent for layout parameters. attachToRoot
                // is false because the view is handed back to the layout through the adapter.
                val tv = LayoutInflater.from(this@StartSetTagActivity)
                    .inflate(
                        R.layout.disease_tag_tv_first_set,
                        findViewById<TagFlowLayout>(R.id.id_flowlayout),
                        false
                    ) as TextView
                tv.text = s.illness_name
                return tv
            }
        }
        val flowLayout = findViewById<TagFlowLayout>(R.id.id_flowlayout)
        flowLayout.adapter = adapter
    }

    private fun initView() {
        //标签事件监听（选择）
        findViewById<TagFlowLayout>(R.id.id_flowlayout).setOnSelectListener(TagFlowLayout.OnSelectListener { selectPosSet ->
            Log.i("choose", selectPosSet.toString())
            //判断数据变化
            if (this::list.isInitialized) {
                var i = list.size
                if (i == selectPosSet.size) {
                    return@OnSelectListener
                }
            }
            // Keeps the latest selection so the save button can map each position back to an
            // illness entry.
            mSelectPosSet = selectPosSet
        })
        findViewById<LoadingButton>(R.id.btn_save).setOnClickListener {
            // The handler continues only when UtilHelper.isFastClick() returns true; otherwise the
            // tap is ignored.
            if (!UtilHelper.isFastClick()) {
                return@setOnClickListener
            }
            if (this::mSelectPosSet.isInitialized && mSelectPosSet.isNotEmpty()) {
                var id = ""
                var name = ""
                //获取所有的选择条目
                for (s: Int in mSelectPosSet) {//条目
                        //判断是不是第一个
                        if (name!="") {
                            name += ","
                        }
                        if (id != "") {
                            id += ","
                        }
                            //获取要保存的数据
                            name += viewModel.illNessInfoLiveData.value!![s].illness_name //s 是0,1,2,3...
                            id += viewModel.illNessInfoLiveData.value!![s].illness_id
                }
                val userInfo = SharePUtils.getUserInfo(this)
                // Only the joined id string is written into the cached user before the update
                // request.
                userInfo.illNessRequest = id
                disposables.add(ApiRepository.updateUser(userInfo)
                    .subscribe(Consumer{

                        Log.i("XXX updateUser", gson.toJson(it))
                        // After a successful update, the user is fetched again so that the cached
                        // copy matches the server. Navigation waits until this refetch succeeds.
                        disposables.add(ApiRepository.getUserInfo(1)
                            .subscribe(Consumer {
                                val asJsonObject = it.get("data")
                                val userInfo = gson.fromJson<UserInfo>(
                                    gson.toJson(asJsonObject.asJsonObject),
                                    UserInfo::class.java
                                )
                                Log.i("xxx value", gson.toJson(it))
                                // The refetched user replaces the cached JSON stored under
                                // "user_info".
                                SPEditor(MyApplication.sContext)
                                    .beginTransaction()
                                    .putString("user_info", gson.toJson(userInfo))
                                    .apply()

                                jumpToNextActivity()
                            }, Consumer {
                                // When the refetch fails, the network toast appears only if no
                                // connection is detected, and the screen stays open.
                                if (!JavaUtils.isNetworkConnected(application)) {
                                    XToast.error(application, "网络好像有问题，请检查您的网络")
                                }
                                it.printStackTrace()
                            }))

                    }, Consumer {
                            // An update failure leaves the screen open, so the user can tap save
                            // again.
                            XToast.error(mContext, "保存失败，请稍后重试")
                            it.printStackTrace()
                    }))
            } else {

                // Reached when nothing has been selected yet, or when the last selection was
                // empty.
                XToast.error(mContext, "您还未选择标签")
            }
        }

        //跳过
        findViewById<TextView>(R.id.tv_skip).setOnClickListener{
            jumpToNextActivity()
        }
    }

    fun jumpToNextActivity(){
        // Accounts flagged as new go on to PersonalActivity, and all others go to MainActivity.
        // finish() removes this screen so that back does not return to it.
        if(SPEditor(this).getBoolean("is_new_account")){
            startActivity(Intent(this, PersonalActivity::class.java))
        }else{
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }


    override fun onDestroy() {
        // clear() disposes every pending request, so its callbacks do not run against a destroyed
        // activity.
        disposables.clear()
        super.onDestroy()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_start_tag
    }

    companion object {
        const val RESULT_DATA = "result_data"
        private const val TITLE = "title"
        private const val HINT = "hint"
        private const val CONTENT = "content"
        private const val INPUT_TYPE = "input_type"
    }
}
