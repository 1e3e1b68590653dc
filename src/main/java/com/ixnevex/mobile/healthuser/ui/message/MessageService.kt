package com.ixnevex.mobile.healthuser.ui.message

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.ixnevex.mobile.healthuser.bean.message.SystemMessageBean
import com.ixnevex.mobile.healthuser.db.DBManger
import com.ixnevex.mobile.healthuser.db.SPEditor
import com.ixnevex.mobile.healthuser.db.entry.SystemMessage
import com.ixnevex.mobile.healthuser.event.EventMessage
import com.ixnevex.mobile.healthuser.event.message.RefreshMessageEvent
import com.ixnevex.mobile.healthuser.event.mine.RefreshUnReadEvent
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.utils.SharePUtils
import com.ixnevex.mobile.healthuser.utils.add
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * Keeps what the message tab shows, for the logged-in user (SP "user_code"): each start fetches
 * the pushed system messages into the systemMessage table, and every chat message that arrives is
 * written to its conversation in SP "dialog_info". New data sets the unread flags and posts the
 * refresh events.
 */
class MessageService : Service() {

    private val cd = CompositeDisposable()
    private val gson = Gson()

    private val msgListener = object : EMMessageListener {
        override fun onMessageReceived(messages: MutableList<EMMessage>) {
            saveChatMessages(messages)
        }

        override fun onCmdMessageReceived(messages: MutableList<EMMessage>) {}
        override fun onMessageRead(messages: MutableList<EMMessage>) {}
        override fun onMessageDelivered(message: MutableList<EMMessage>) {}
        override fun onMessageChanged(message: EMMessage, change: Any) {}
        override fun onMessageRecalled(messages: MutableList<EMMessage>) {}
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        EMClient.getInstance().chatManager().addMessageListener(msgListener)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val userCode = SPEditor(this).getString("user_code")
        ApiRepository.getList(0, 20)
            .observeOn(Schedulers.io())
            .map { saveSystemMessages(userCode, it) }
            .subscribe({ if (it > 0) notifyUnread(true) }, { it.printStackTrace() })
            .add(cd)
        return START_STICKY
    }

    override fun onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(msgListener)
        cd.clear()
        super.onDestroy()
    }

    /**
     * Stores the messages of the response that are not stored yet (same time and title) as unread
     * rows of userCode, and returns how many were new.
     */
    internal fun saveSystemMessages(userCode: String, resp: JsonObject): Int {
        val data = resp["data"]
        if (data == null || !data.isJsonObject || !data.asJsonObject.has("list")) return 0
        val beans: List<SystemMessageBean> = gson.fromJson(
            data.asJsonObject["list"], object : TypeToken<List<SystemMessageBean>>() {}.type
        )
        val dao = DBManger.getInstance(this).systemMessageDao
        val stored = dao.queryByUserId(userCode)
        val fresh = beans.mapNotNull { it.push_info }
            .map { gson.fromJson(gson.toJson(it), SystemMessageBean.PushInfoBean::class.java) }
            .filter { push -> stored.none { it.date == push.push_time && it.title == push.title } }
            .map { push ->
                SystemMessage().apply {
                    userid = userCode
                    date = push.push_time
                    title = push.title
                    content = push.content
                    unreadnum = 1
                    hasnotread = true
                }
            }
        if (fresh.isNotEmpty()) dao.insertMessage(fresh)
        return fresh.size
    }

    /**
     * Writes each chat message from a doctor ("doctor_" + id) into the user's conversation with
     * that doctor: the notice the notification shows, its time and one more unread message.
     */
    internal fun saveChatMessages(messages: List<EMMessage>) {
        val myId = SPEditor(this).getString("user_code")
        val dialogs = SharePUtils.getDialogInfo(this)
        var changed = false
        for (msg in messages) {
            val doctorId = msg.from.removePrefix("doctor_")
            val info = dialogs.firstOrNull { it.myId == myId && it.userId == doctorId } ?: continue
            info.lastMessageContent = "您有一条新消息"
            info.lastMessageTime = msg.msgTime / 1000
            info.unReadNum = info.unReadNum + 1
            info.read = 0
            dialogs.remove(info)
            dialogs.add(0, info)
            changed = true
        }
        if (changed) {
            SPEditor(this).beginTransaction().putString("dialog_info", gson.toJson(dialogs)).apply()
            notifyUnread(false)
        }
    }

    private fun notifyUnread(system: Boolean) {
        if (system) {
            SPEditor(this).beginTransaction().putBoolean("key_has_unread", true).apply()
            EventBus.getDefault().post(RefreshUnReadEvent())
            EventBus.getDefault().post(EventMessage(0))
        }
        EventBus.getDefault().post(RefreshMessageEvent())
    }
}
