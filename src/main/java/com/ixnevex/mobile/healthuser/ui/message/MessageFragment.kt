/*
 * loadData reads the current user's system messages from the database on the io thread.
 * showDialogs then builds a synthetic system row on the main thread, appends the stored
 * conversations, fills the adapter and posts the unread total. Loading happens on every onResume
 * and on each RefreshMessageEvent. open() clears unread state before navigating: for the system
 * row it writes the flags back through the DAO, and for a chat it rewrites the stored dialog list.
 * EventBus registration and the disposables live from onCreateViewProxy until onDestroyView.
 */
package com.ixnevex.mobile.healthuser.ui.message

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.adapter.message.DialogAdapter
import com.ixnevex.mobile.healthuser.app.BaseFragment
import com.ixnevex.mobile.healthuser.bean.message.DialogInfo
import com.ixnevex.mobile.healthuser.db.DBManger
import com.ixnevex.mobile.healthuser.db.SPEditor
import com.ixnevex.mobile.healthuser.db.entry.SystemMessage
import com.ixnevex.mobile.healthuser.event.EventRefreshUnReadMsgCount
import com.ixnevex.mobile.healthuser.event.message.RefreshMessageEvent
import com.ixnevex.mobile.healthuser.ui.chat.ChatActivity
import com.ixnevex.mobile.healthuser.ui.message.systemmessages.SystemMsgActivity
import com.ixnevex.mobile.healthuser.utils.SharePUtils
import com.ixnevex.mobile.healthuser.utils.StringUtil
import com.ixnevex.mobile.healthuser.utils.add
import com.ixnevex.mobile.healthuser.utils.offsetStatus
import com.ixnevex.mobile.healthuser.utils.start
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import me.bravanex.android.rvhelper.adapter.OnItemClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The message tab (main tab 2): the system messages as the first row, then the user's chat
 * conversations from SP "dialog_info", and the message centre above them. The unread total goes
 * to the tab badge.
 */
class MessageFragment : BaseFragment() {

    /**
     * This holds the database subscriptions, and onDestroyView clears it so a late result no
     * longer reaches showDialogs.
     */
    private val cd = CompositeDisposable()
    private val gson = Gson()
    private lateinit var adapter: DialogAdapter
    /**
     * This keeps the last loaded rows so that open() can mark the unread ones without querying
     * again; it stays empty until the first load finishes.
     */
    private var systemMessages: List<SystemMessage> = emptyList()

    override fun getLayoutResId() = R.layout.fragment_message

    override fun onCreateViewProxy(rootView: View, savedInstanceState: Bundle?) {
        rootView.findViewById<Toolbar>(R.id.toolbar).offsetStatus()
        rootView.findViewById<TextView>(R.id.toolbar_title).text = "消息"
        rootView.findViewById<View>(R.id.rl_message_center).setOnClickListener {
            start(MessageCenterActivity::class.java)
        }
        adapter = DialogAdapter(R.layout.item_dialog)
        adapter.setOnItemClickListener(object : OnItemClickListener<DialogInfo> {
            override fun onItemClick(position: Int, `object`: DialogInfo, view: View) {
                open(`object`)
            }
        })
        val rv = rootView.findViewById<RecyclerView>(R.id.rv_dialog)
        rv.layoutManager = LinearLayoutManager(rootView.context)
        rv.adapter = adapter
        // This is matched by the unregister in onDestroyView, because EventBus rejects registering
        // the same subscriber twice.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume shows read states that changed on other screens once the user
        // comes back.
        loadData()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        cd.clear()
        super.onDestroyView()
    }

    /**
     * MAIN mode runs loadData on the main thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshMessage(event: RefreshMessageEvent) {
        loadData()
    }

    private fun loadData() {
        // With the fragment detached, context is null and nothing loads.
        val ctx = context ?: return
        val myId = SPEditor(ctx).getString("user_code")
        // The DAO query runs on the io thread, and its result is delivered on the main thread for
        // the adapter.
        Observable.fromCallable { DBManger.getInstance(ctx).systemMessageDao.queryByUserId(myId) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showDialogs(myId, it) }, { it.printStackTrace() })
            .add(cd)
    }

    private fun showDialogs(myId: String, rows: List<SystemMessage>) {
        val ctx = context ?: return
        systemMessages = rows
        // rows come newest first
        val system = DialogInfo().apply {
            userPic = SYSTEM_MESSAGE
            userName = "系统消息"
            // With no rows, the preview shows the placeholder text and the time is 0.
            lastMessageContent = rows.firstOrNull()?.title ?: "暂无系统消息"
            lastMessageTime = rows.firstOrNull()?.date ?: 0
            // For example, 3 unread rows out of 5 give unReadNum 3, and read then becomes 0.
            unReadNum = rows.count { it.hasnotread }
            read = if (unReadNum > 0) 0 else 1
        }
        // The system row is always first. Only conversations whose myId equals the current
        // user_code follow, so dialogs stored for other accounts stay hidden.
        val list = listOf(system) + SharePUtils.getDialogInfo(ctx).filter { it.myId == myId }
        adapter.resetData(list)
        adapter.notifyDataSetChanged()
        // Only rows with read == 0 count. For example, a system row with 3 unread, a chat with
        // read 0 and 2 unread, and a chat with read 1 and 4 unread give 5.
        val unRead = list.sumOf { if (it.read == 0) it.unReadNum else 0 }
        // The 2 is the tab this badge belongs to.
        EventBus.getDefault().post(EventRefreshUnReadMsgCount(unRead, 2))
    }

    /**
     * Marks the conversation read and opens it: the system row opens the system messages, a
     * doctor's row the chat with "doctor_" + userId.
     */
    private fun open(info: DialogInfo) {
        val ctx = context ?: return
        if (info.userPic == SYSTEM_MESSAGE) {
            // onEach changes the same objects held in systemMessages, so the in-memory list reads
            // as seen before the database write runs.
            val unread = systemMessages.filter { it.hasnotread }.onEach { it.hasnotread = false }
            // The write has no observeOn and its result is not awaited, so the system messages
            // screen opens right away.
            Observable.fromCallable { DBManger.getInstance(ctx).systemMessageDao.insertMessage(unread) }
                .subscribeOn(Schedulers.io())
                .subscribe({}, { it.printStackTrace() })
                .add(cd)
            start(SystemMsgActivity::class.java)
            return
        }
        // The full stored list, covering every account, is read and saved back whole, so entries
        // for other accounts are kept.
        val dialogs = SharePUtils.getDialogInfo(ctx)
        // Matching on both myId and userId clears every duplicate entry for this conversation.
        dialogs.filter { it.myId == info.myId && it.userId == info.userId }.forEach {
            it.read = 1
            it.unReadNum = 0
        }
        SPEditor(ctx).beginTransaction().putString("dialog_info", gson.toJson(dialogs)).apply()
        // info is the adapter's own row and a separate object from the stored list, so it is
        // cleared as well.
        info.read = 1
        info.unReadNum = 0
        val userInfo = SharePUtils.getUserInfo(ctx)
        // The current user's profile goes to the chat screen as a JSON string extra.
        val my = JsonObject()
        my.addProperty("user_pic", userInfo.user_pic)
        my.addProperty("real_name", userInfo.real_name)
        my.addProperty("user_name", userInfo.user_name)
        my.addProperty("illness_tag", StringUtil.getTag(userInfo))
        val intent = Intent(ctx, ChatActivity::class.java)
        intent.putExtra("userInfo", info)
        // The chat peer id is prefixed, so userId "42" becomes "doctor_42".
        intent.putExtra("userId", "doctor_" + info.userId)
        intent.putExtra("my", gson.toJson(my))
        startActivity(intent)
    }

    companion object {
        /** The userPic that marks the system-message row, as DialogAdapter reads it. */
        const val SYSTEM_MESSAGE = "system_message"
    }
}
