/*
 * Binds each BindInfo row to the doctor's avatar, name, department and title, and makes the
 * contact button open ChatActivity. On tap, the saved dialog list is searched for an entry whose
 * myId equals the stored "user_code" and whose userId equals the row's doctor_id. A match reuses
 * that entry. Otherwise a new DialogInfo is built, sent to the chat screen, put at the front of
 * the list and saved under "dialog_info". Both paths send the same extras: the dialog as
 * "userInfo", "doctor_" plus the id as "userId", and the current user's profile as JSON in "my".
 */
package com.ixnevex.mobile.healthuser.adapter.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.bean.BindInfo
import com.ixnevex.mobile.healthuser.bean.message.DialogInfo
import com.ixnevex.mobile.healthuser.db.SPEditor
import com.ixnevex.mobile.healthuser.ui.chat.ChatActivity
import com.ixnevex.mobile.healthuser.utils.SharePUtils
import com.ixnevex.mobile.healthuser.utils.StringUtil
import me.bravanex.android.rvhelper.adapter.AbstractEasyAdapter
import me.bravanex.android.rvhelper.adapter.HelperHolder

/**
 * The activity passed in is kept as context, which every click path dereferences with !!, and the
 * adapter binds rows of the layout whose id is given.
 */
class MyDoctorAdapter(layoutId: Int, mContext: BaseActivity) :
        AbstractEasyAdapter<BindInfo>(layoutId) {
    /**
     * One Gson instance serializes both the "my" profile object and the updated dialog list.
     */
    private val gson = Gson()
    private var context: Context? = mContext

    /**
     * Each row needs a non-null doctor_info, since its fields are read below through !!.
     */
    override fun convert(holder: HelperHolder<BindInfo>, position: Int, bindInfo: BindInfo) {
        val ivDoctorHead: ImageView = holder.getView(R.id.iv_doctor_head)
        val doctorBean = bindInfo.doctor_info
        // TextUtils.isEmpty is true for both null and "", so either case loads the bundled default
        // head image.
        if (!TextUtils.isEmpty(doctorBean.user_pic)) {
            Glide.with(holder.itemView).load(bindInfo.doctor_info!!.user_pic).into(ivDoctorHead)
        } else {
            Glide.with(holder.itemView).load(R.mipmap.ic_doctor_head).into(ivDoctorHead)
        }
        val tvDoctorName: TextView = holder.getView(R.id.tv_name)
        tvDoctorName.text = bindInfo.doctor_info!!.real_name

        val tvContact: TextView = holder.getView(R.id.tv_contact)
        // The button is made visible on every bind, so a recycled row always shows it.
        tvContact.visibility = View.VISIBLE
        holder.getView<TextView>(R.id.tv_contact).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // isExit records whether a saved conversation matched, and that decides whether a
                // new DialogInfo is created below.
                var isExit = false
                var userCode = SPEditor(context!!).getString("user_code")
                val dialogInfoList = SharePUtils.getDialogInfo(context!!)
                // A match needs both keys: an entry with myId "u1" and userId 7 matches only when
                // user_code is "u1" and doctor_id is 7. The loop carries on after a match.
                if (dialogInfoList != null && dialogInfoList.size > 0) {
                    for (i in 0 until dialogInfoList.size) {
                        if (dialogInfoList.get(i).myId == userCode) {
                            if (dialogInfoList.get(i).userId == bindInfo.doctor_id) {
                                var mIntent = Intent(context!!, ChatActivity::class.java)
                                var mBundle = Bundle()
                                mBundle.putSerializable("userInfo", dialogInfoList.get(i))
                                // The chat target id is the doctor id with a prefix, so doctor_id
                                // 7 becomes "doctor_7".
                                mBundle.putSerializable("userId", "doctor_" + bindInfo.doctor_id)
                                val userInfo = SharePUtils.getUserInfo(context!!)
                                // "my" carries the signed-in user's picture, real name, user name
                                // and the tag string built by StringUtil.getTag.
                                val jsonObject = JsonObject()
                                jsonObject!!.addProperty("user_pic", userInfo!!.user_pic)
                                jsonObject!!.addProperty("real_name", userInfo!!.real_name)
                                jsonObject!!.addProperty("user_name", userInfo!!.user_name)
                                jsonObject!!.addProperty("illness_tag", StringUtil.getTag(userInfo!!))
                                mBundle.putString("my", gson.toJson(jsonObject))
                                mIntent.putExtras(mBundle)
                                context!!.startActivity(mIntent)
                                isExit = true
                            }
                        }
                    }
                }
                // With no saved conversation, a new entry is built from the doctor's data and the
                // current user_code.
                if (!isExit) {
                    val dialogInfo = DialogInfo()
                    dialogInfo.setUserId(bindInfo.doctor_id)
                    dialogInfo.setMyId(SPEditor(context!!).getString("user_code"))
                    // The display name is the doctor's real_name with "医生" appended.
                    dialogInfo.userName = bindInfo.doctor_info!!.real_name + "医生"
                    // The time is stored in seconds since the epoch, not milliseconds.
                    dialogInfo.lastMessageTime = System.currentTimeMillis() / 1000
                    dialogInfo.lastMessageContent = context!!.getString(R.string.start_dialog)
                    dialogInfo.userPic = bindInfo.doctor_info!!.user_pic
                    var mIntent = Intent(context!!, ChatActivity::class.java)
                    var mBundle = Bundle()
                    mBundle.putSerializable("userInfo", dialogInfo)
                    mBundle.putSerializable("userId", "doctor_" + bindInfo.doctor_id)
                    val userInfo = SharePUtils.getUserInfo(context!!)
                    val jsonObject = JsonObject()
                    jsonObject!!.addProperty("user_pic", userInfo!!.user_pic)
                    jsonObject!!.addProperty("real_name", userInfo!!.real_name)
                    jsonObject!!.addProperty("user_name", userInfo!!.user_name)
                    jsonObject!!.addProperty("illness_tag", StringUtil.getTag(userInfo!!))
                    mBundle.putString("my", gson.toJson(jsonObject))
                    mIntent.putExtras(mBundle)
                    context!!.startActivity(mIntent)

                    //更新消息队列
                    dialogInfoList.add(0, dialogInfo)
                    Log.i("xxx 绑定了一次", "医生" + bindInfo.doctor_id)
                    // The list, now with the new entry at index 0, is written back as JSON under
                    // the "dialog_info" key.
                    SPEditor(context!!).beginTransaction().putString("dialog_info", gson!!.toJson(dialogInfoList)).apply()
                }

            }
        })

        // The department view gets department and the title view gets profession. The views follow
        // the ids, not the variable names. String.format("%s") shows a null value as the text
        // "null".
        val tvJob: TextView = holder.getView(R.id.tv_job_department)
        tvJob.text = String.format("%s", bindInfo.doctor_info!!.department)

        val tvDepartment: TextView = holder.getView(R.id.tv_job_title)
        tvDepartment.text = String.format("%s", bindInfo.doctor_info!!.profession)
    }
}
