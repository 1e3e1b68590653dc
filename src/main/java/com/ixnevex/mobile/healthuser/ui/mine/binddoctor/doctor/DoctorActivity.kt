/*
 * Shows one doctor's profile and lets the current user bind or unbind that doctor, or open a chat
 * with them. The doctor code comes from the intent and is passed to DoctorViewModel. When the
 * doctor arrives through mDoctor, setDoctor fills the views and stores mDoctorId and mDoctor.
 * mState then drives the bind button and what happens after a successful request. Conversations
 * are kept as a JSON list of DialogInfo under "dialog_info", matched on the doctor id plus the
 * stored "user_code". The chat and bind paths dereference mDoctor with !!, so setDoctor must have
 * run before either can be used.
 */
package com.ixnevex.mobile.healthuser.ui.mine.binddoctor.doctor

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.bean.BindInfo
import com.ixnevex.mobile.healthuser.bean.DoctorInfo
import com.ixnevex.mobile.healthuser.bean.message.DialogInfo
import com.ixnevex.mobile.healthuser.db.SPEditor
import com.ixnevex.mobile.healthuser.event.home.EventRefreshDoctor
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.ui.chat.ChatActivity
import com.ixnevex.mobile.healthuser.ui.mine.binddoctor.MyDoctorListActivity
import com.ixnevex.mobile.healthuser.utils.initTitle
import com.ixnevex.mobile.healthuser.utils.JavaUtils
import com.ixnevex.mobile.healthuser.utils.SharePUtils
import com.ixnevex.mobile.healthuser.utils.StringUtil

import java.util.ArrayList

import me.bravanex.android.views.button.LoadingButton
import me.bravanex.android.views.toast.XToast

import org.greenrobot.eventbus.EventBus

class DoctorActivity : BaseActivity() {

    private lateinit var mViewModel: DoctorViewModel
    /**
     * Read from the "is_bind" extra; when true, setDoctor makes the bind button visible.
     */
    private var mIsBind: Boolean = false
    /**
     * Stays null until setDoctor runs; the contact click handler ignores taps until then.
     */
    private var mDoctor: DoctorInfo? = null
    /**
     * Set from DoctorInfo.doctor_id and compared with DialogInfo.userId, so it stays empty until
     * the doctor has loaded.
     */
    private var mDoctorId = ""
    private var info: DoctorInfo? = null

    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)


        findViewById<Toolbar>(R.id.tb).initTitle("医生详情") {
            finish()
        }
        mViewModel = ViewModelProviders.of(this).get(DoctorViewModel::class.java)
        val doctorCode = intent?.getStringExtra("doctor_code")
        val from = intent?.getStringExtra("from")
        // The elvis fallback covers a null intent, so the flag defaults to false.
        mIsBind = intent?.getBooleanExtra("is_bind", false) ?: false
        // Coming from "my" first wires the button to unbind by the intent's doctor code. setDoctor
        // later replaces this listener and label according to is_bind.
        if (!TextUtils.isEmpty(from) && from == "my") {
            findViewById<LoadingButton>(R.id.btn_bind).setOnClickListener {
                mViewModel.unbindUserDoctor(doctorCode)
            }
            findViewById<LoadingButton>(R.id.btn_bind).text = "解除绑定"
            findViewById<TextView>(R.id.tv_contact_doctor).visibility = View.GONE
            findViewById<TextView>(R.id.tv_contact_doctor).setOnClickListener {
                if (mDoctor != null) {
                    // Reuse an existing conversation with this doctor, otherwise start a new one
                    var has = false
                    // An entry counts as this conversation only when both the stored user code and
                    // the doctor id match.
                    val myId = SPEditor(mContext).getString("user_code")
                    val dialogInfoList = SharePUtils.getDialogInfo(mContext)
                    dialogInfoList?.let {
                        // The loop does not stop at a match, so ChatActivity is started once for
                        // each matching entry.
                        it.forEachIndexed { index, _ ->
                            if (it[index].myId == myId && it[index].userId == mDoctorId) {
                                val intent =
                                    Intent(mContext, ChatActivity::class.java)
                                val bundle = Bundle()
                                bundle.putSerializable("userInfo", it[index])
                                // The chat peer id is the intent's doctor code with a prefix, so
                                // code "D12" becomes "doctor_D12". DialogInfo.userId instead holds
                                // doctor_id.
                                bundle.putSerializable("userId", "doctor_$doctorCode")
                                val my = SharePUtils.getUserInfo(mContext)
                                // Sends the current user's picture, names and illness tag to the
                                // chat screen as a JSON string under "my".
                                val myJson = JsonObject()
                                myJson.addProperty("user_pic", my.user_pic)
                                myJson.addProperty("real_name", my.real_name)
                                myJson.addProperty("user_name", my.user_name)
                                myJson.addProperty("illness_tag", StringUtil.getTag(my))
                                bundle.putString(
                                    "my",
                                    gson.toJson(myJson)
                                )
                                intent.putExtras(bundle)
                                startActivity(intent)
                                has = true
                            }
                        }
                    }
                    // No stored conversation matched, so a placeholder entry is built, the chat is
                    // opened, and the entry is saved.
                    if (!has) {
                        val info = DialogInfo()
                        info.userId = mDoctorId
                        info.myId = SPEditor(mContext).getString("user_code")
                        info.userName = mDoctor?.real_name + "医生"
                        // Stored in seconds: 5500 ms gives 5.
                        info.lastMessageTime = System.currentTimeMillis() / 1000
                        info.lastMessageContent = getString(R.string.start_dialog)
                        info.userPic = mDoctor!!.user_pic
                        val intent =
                            Intent(mContext, ChatActivity::class.java)
                        val bundle = Bundle()
                        bundle.putSerializable("userInfo", info)
                        bundle.putSerializable("userId", "doctor_$doctorCode")
                        val my = SharePUtils.getUserInfo(mContext)
                        val myJson = JsonObject()
                        myJson.addProperty("user_pic", my.user_pic)
                        myJson.addProperty("real_name", my.real_name)
                        myJson.addProperty("user_name", my.user_name)
                        myJson.addProperty("illness_tag", StringUtil.getTag(my))
                        bundle.putString(
                            "my",
                            gson.toJson(myJson)
                        )
                        intent.putExtras(bundle)
                        startActivity(intent)
                        // Inserting at index 0 puts the newest conversation first before the whole
                        // list is written back.
                        dialogInfoList!!.add(0, info)
                        Log.i("xxx 绑定了一次","医生" + mDoctorId)
                        SPEditor(
                            this
                        ).beginTransaction()
                            .putString(
                                "dialog_info",
                                gson.toJson(dialogInfoList)
                            ).apply()
                    }
                }
            }
        }
        // LiveData hands its current value to an observer when it becomes active, so observing
        // after the request still delivers the doctor.
        mViewModel.getDoctor(doctorCode)
        mViewModel.mDoctor.observe(this, Observer {
            setDoctor(it)
        })

        mViewModel.mState.observe(
            this, Observer {
                // State 2 sets button status 1, state 1 runs the success path below, and any other
                // value sets button status 2.
                if (it == 2) {
                    findViewById<LoadingButton>(R.id.btn_bind).setStatus(1)
                } else if (it == 1) {
                    // The list is loaded twice into separate objects; a missing list becomes two
                    // empty lists.
                    var userInfo = SharePUtils.getDialogInfo(mContext)
                    var lastInfo = SharePUtils.getDialogInfo(mContext)
                    if (userInfo == null) {
                        userInfo = ArrayList()
                        lastInfo = ArrayList()
                    }
                    // The button label tells which action succeeded. setDoctor sets "绑定医生" only
                    // when is_bind is 0, so only a completed bind adds a conversation entry here.
                    if (findViewById<LoadingButton>(R.id.btn_bind).text.toString() == "绑定医生") {
                        var has = false
                        // has is set when an entry for this doctor and user already exists; the
                        // removal touches only lastInfo, which is not saved.
                        userInfo.forEachIndexed { index, _ ->
                            if (userInfo[index].userId == mDoctorId && userInfo[index]
                                    .myId == SPEditor(mContext).getString("user_code")
                            ) {
                                has = true
                                lastInfo.removeAt(index)
                            }
                        }
                        // Builds the same placeholder entry as the contact path, but saves it
                        // without opening a chat.
                        if (!has) {
                            val info = DialogInfo()
                            info.userId = mDoctorId
                            info.myId = SPEditor(mContext).getString("user_code")
                            info.userName = mDoctor?.real_name + "医生"
                            info.lastMessageTime = System.currentTimeMillis() / 1000
                            info.lastMessageContent = getString(R.string.start_dialog)
                            info.userPic = mDoctor!!.user_pic
                            userInfo.add(0, info)
                            Log.i("绑定了一次","医生" + mDoctorId)
                            SPEditor(
                                this
                            ).beginTransaction()
                                .putString(
                                    "dialog_info",
                                    gson.toJson(userInfo)
                                ).apply()
                        }
                    }
                    // Other subscribers to EventRefreshDoctor can reload their doctor data.
                    EventBus.getDefault().post(EventRefreshDoctor())
                    // Coming from "my" returns to the caller. Any other source opens
                    // MyDoctorListActivity with type "my".
                    if (!TextUtils.isEmpty(from) && from == "my") {
                        finish()
                    } else {
                        val forward =
                            Intent(this@DoctorActivity, MyDoctorListActivity::class.java)
                        forward.putExtra("type", "my")
                        startActivity(forward)
                    }
                    findViewById<LoadingButton>(R.id.btn_bind).setStatus(2)
                } else {
                    findViewById<LoadingButton>(R.id.btn_bind).setStatus(2)
                }
            }
        )
    }

    /**
     * Fetches up to 100 bound doctors from the first page and reads data.list into BindInfo items.
     * With 2 bound it opens CommunityListActivity with from "add"; with 3 or more it shows a toast
     * instead. Errors are only printed.
     */
    private fun checkBindedNum() {
        ApiRepository.getUserDoctorList(0, 100).subscribe(
            {
                // Round-trips data through JSON to get a standalone JsonObject before list is
                // extracted.
                val jsonObject = gson.fromJson(
                    gson.toJson(it.get("data").asJsonObject),
                    JsonObject::class.java
                )
                val listGson = Gson()
                // A TypeToken keeps the generic element type, so Gson builds BindInfo items.
                val bind = listGson.fromJson<List<BindInfo>>(
                    listGson.toJson(jsonObject.get("list")),
                    object : TypeToken<List<BindInfo>>() {}.type
                )
                if (bind.isEmpty() || bind.size < 3) {
                    val forward =
                        Intent(this@DoctorActivity, CommunityListActivity::class.java)
                    forward.putExtra("from", "add")
                    startActivity(forward)
                } else {
                    Toast.makeText(this@DoctorActivity, "最多只能绑定三名医生", Toast.LENGTH_SHORT)
                        .show()
                }

                Log.i("XXX getUserDoctorList", listGson.toJson(it))
            }, {
                it.printStackTrace()
            }
        )
    }

    /**
     * Id and doctor are stored first because the chat click handler and the mState success path
     * read them.
     */
    private fun setDoctor(it: DoctorInfo) {
        mDoctorId = it.doctor_id
        mDoctor = it
        if (mIsBind) {
            findViewById<LoadingButton>(R.id.btn_bind).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tv_name).text = it.real_name
        // Hospital name is shown only when the department is non-empty; otherwise the layout's
        // text stays.
        if (it.department?.isNotEmpty() == true) {
            findViewById<TextView>(R.id.tv_organization).text = it.hospital_name
        }
        // Falls back to the default doctor image when the picture fails to load.
        Glide.with(this).load(it.user_pic).error(R.mipmap.ic_bind_doctor_default)
            .into(findViewById<ImageView>(R.id.imv_head))

        // Department and profession are joined by four spaces; String.format renders a null field
        // as "null".
        findViewById<TextView>(R.id.tv_job_title).text =
            String.format("%s    %s", it.department, it.profession)
        findViewById<TextView>(R.id.tv_skilled).text = it.intro
        // An is_bind of 0 makes the button bind; any other value makes it unbind. Either way the
        // click does nothing but show an error toast while the network is down.
        if (it.is_bind == 0) {
            findViewById<LoadingButton>(R.id.btn_bind).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (!JavaUtils.isNetworkConnected(application)) {
                        XToast.error(application, "网络好像有问题，请检查您的网络")
                        return
                    }
                    mViewModel.bindDoctor(mDoctorId)
                }
            })
            findViewById<LoadingButton>(R.id.btn_bind).text = "绑定医生"
        } else {
            findViewById<LoadingButton>(R.id.btn_bind).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (!JavaUtils.isNetworkConnected(application)) {
                        XToast.error(application, "网络好像有问题，请检查您的网络")
                        return
                    }
                    mViewModel.unbindUserDoctor(mDoctorId)
                }
            })
            findViewById<LoadingButton>(R.id.btn_bind).text = "解除绑定"
        }
    }

    /**
     * Supplies the layout that BaseActivity inflates.
     */
    override fun getLayoutResId() = R.layout.activity_doctor
}
