/*
 * Records a temperature the user types in and uploads it. It stamps the current time and the
 * stored "user_code" on the data. On success it opens TemperatureResActivity with the raw entered
 * text and closes itself; on failure it stays so the user can retry. Each upload subscription goes
 * into mCD, which is cleared in onDestroy so that pending results are dropped once the screen is
 * gone. The history button opens the temperature list screen.
 */
package com.ixnevex.mobile.healthuser.ui.temperature

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText

import androidx.appcompat.widget.Toolbar

import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.db.SPEditor
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.pojo.UpTemperature
import com.ixnevex.mobile.healthuser.utils.add
import com.ixnevex.mobile.healthuser.utils.initTitle
import com.ixnevex.mobile.healthuser.utils.start

import io.reactivex.disposables.CompositeDisposable

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.activity_entry_temperature.*

import me.bravanex.android.views.item.ItemView
import me.bravanex.android.views.toast.XToast

class EntryTemperatureActivity : BaseActivity() {



    /**
     * Used both for the time shown on screen and for the uploaded testTime.
     */
    var mDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)

    override fun getLayoutResId(): Int {
        return R.layout.activity_entry_temperature
    }

    private val mCD = CompositeDisposable()

    override fun onDestroy() {
        mCD.clear()
        super.onDestroy()
    }

    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)

        val ctx = this

        (tb as Toolbar).initTitle("手动录入") {
            finish()
        }

        val ivTime = findViewById<ItemView>(R.id.iv_time)
        val rightTextView = ivTime.rightTextView
        // This shows the time the screen was created. The uploaded testTime is taken again when
        // the user taps upload, so the two can differ.
        rightTextView.text = mDateFormat.format(Date(System.currentTimeMillis()))

        btn_upload.setOnClickListener { upload() }

        history.setOnClickListener { start(ctx, TempreatureListActivity::class.java) }
    }

    private fun upload() {
        val etTemp = findViewById<EditText>(R.id.et_value)
        val needUpData = etTemp.text.toString()
        // Only emptiness is checked. Any other text, even a non-numeric one, is sent as typed.
        if (TextUtils.isEmpty(needUpData)) {
            XToast.error(this, "请输入测量的温度")
        } else {
            val temperature = UpTemperature()
            temperature.temperature = needUpData
            temperature.testTime = mDateFormat.format(Date(System.currentTimeMillis()))
            temperature.userCode = SPEditor(this).getString("user_code")
            // The button gets status 1 before the request and status 2 after either outcome.
            btn_upload.setStatus(1)
            ApiRepository.uploadTemperatureByHand(temperature).subscribe(
                { t ->
                    XToast.info(this@EntryTemperatureActivity, "上传成功")
                    btn_upload.setStatus(2)
                    val intent = Intent(this@EntryTemperatureActivity, TemperatureResActivity::class.java)
                    // The unparsed input string is passed on, and the result screen does its own
                    // parsing.
                    intent.putExtra("temperature", needUpData)
                    startActivity(intent)
                    finish()
                },
                { ucs2Exception ->
                    ucs2Exception.printStackTrace()
                    XToast.error(this@EntryTemperatureActivity, "上传失败")
                    btn_upload.setStatus(2)
                }
            ).add(mCD)
        }
    }

}
