/*
 * Shows the message text passed in the intent. When the message arrived marked unread, it asks
 * ApiRepository to change that message's state on the server and logs the result.
 */
package com.ixnevex.mobile.healthuser.ui.message

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.utils.add
import com.ixnevex.mobile.healthuser.utils.initTitle
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_message_details.*

class MessageDetailsActivity : BaseActivity() {
    private val disposable = CompositeDisposable()

    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)

        (findViewById<View>(R.id.tb_msg_details) as Toolbar).initTitle(""){
            finish()
        }

        val content = intent?.getStringExtra("content")
        // Falls back to 0 when the extra is missing; the null check below only covers a missing
        // intent.
        val message_id = intent?.getIntExtra("message_id", 0)
        // Falls back to 1, so a missing flag counts as already read and no request is sent.
        val read = intent?.getIntExtra("read", 1)

        tv_content.text = content
        if(read == 0 && message_id != null) {
            ApiRepository.modifyMsgState(message_id)
                .subscribe(Consumer {
                    Log.i("info", "===result=$it")
                }, Consumer<Throwable> {
                    it.printStackTrace()
                })
                .add(disposable)
        }
    }

    override fun getLayoutResId() = R.layout.activity_message_details

}
