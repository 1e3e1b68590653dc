/*
 * Shows one saved medication record read-only. onCreateProxy wires the toolbar to close the
 * screen, reads the MedicineRecord passed as the serializable extra "data", and hands it to
 * initView, which fills each label. Start and end times arrive in seconds and are shown as
 * yyyy-MM-dd. Dosage, interval and frequency get fixed unit suffixes, and the take_content list
 * becomes up to four lines of intake times.
 */
package com.ixnevex.mobile.healthuser.ui.mine.medicine.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.bean.mine.MedicineRecord
import com.ixnevex.mobile.healthuser.utils.StringUtil
import com.ixnevex.mobile.healthuser.utils.initTitle

import java.text.SimpleDateFormat
import java.util.Date

class MedicineRecordDetailActivity : BaseActivity() {
    /**
     * Formats in the device's default locale and time zone, so the same timestamp can show a
     * different day on another device.
     */
    private val dateFormat2 = SimpleDateFormat("yyyy-MM-dd")

    override fun getLayoutResId(): Int {
        return R.layout.activity_medicine_record_detail
    }

    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)
        val tb = findViewById<Toolbar>(R.id.tb)
        tb.initTitle("用药详情") {
            finish()
        }
        // The screen requires this extra: if it is missing, the non-null assertion throws, and a
        // value of another type fails the cast.
        val data = intent?.getSerializableExtra("data")!! as MedicineRecord
        initView(data)
    }

    @SuppressLint("SetTextI18n")
    private fun initView(data: MedicineRecord) {
        // Seconds are turned into milliseconds before building Date, e.g. 86400 becomes
        // 86,400,000; the 1000L keeps the product in Long.
        findViewById<TextView>(R.id.tv_start_time_value).text =
            dateFormat2.format(Date(data.start_time * 1000L))
        findViewById<TextView>(R.id.tv_end_time_value).text =
            dateFormat2.format(Date(data.end_time * 1000L))
        findViewById<TextView>(R.id.et_remark).text = data.take_remark
        findViewById<TextView>(R.id.tv_medicine_name_value).text = data.drug_name
        findViewById<TextView>(R.id.tv_amount_value).text =
            data.drug_dosage.toString() + StringUtil.getUint(data.dosage_type) + "每次"
        findViewById<TextView>(R.id.tv_eat_gap_value).text = data.take_interval.toString() + "天"
        findViewById<TextView>(R.id.tv_rate_value).text = data.take_frequency.toString() + "次每天"
        //take_content:[{"type":1,"eat_time":8},{"type":1,"eat_time":12},{"type":1,"eat_time":15},{"type":0,"eat_time":18}]
        if (data.take_content != null && "[]" != data.take_content.toString()) {
            val list: List<LinkedHashMap<String, Any>> =
                data.take_content as List<LinkedHashMap<String, Any>>
            val size: Int = list.size
            var rateContent: String = ""
            // Only indexes 0 to 3 produce text, so entries after the fourth are ignored. An entry
            // whose type or eat_time is not a Double is skipped; if that is the first entry, the
            // second line still starts with a newline. Example: two valid entries give two lines,
            // each an ordinal label followed by getBigTime(type) and getSmallTime(eat_time).
            for (i in 0 until size) {
                val any: LinkedHashMap<String, Any> = list[i]
                if (i == 0 && any["type"] is Double && any["eat_time"] is Double) {
                    rateContent = "第一次 ${StringUtil.getBigTime(any["type"] as Double)} ${
                        StringUtil.getSmallTime(
                            (any["eat_time"] as Double)
                        )
                    }"
                }
                if (i == 1 && any["type"] is Double && any["eat_time"] is Double) {
                    rateContent += "\n"
                    rateContent += "第二次 ${StringUtil.getBigTime(any["type"] as Double)} ${
                        StringUtil.getSmallTime(
                            (any["eat_time"] as Double)
                        )
                    }"
                }
                if (i == 2 && any["type"] is Double && any["eat_time"] is Double) {
                    rateContent += "\n"
                    rateContent += "第三次 ${StringUtil.getBigTime(any["type"] as Double)} ${
                        StringUtil.getSmallTime(
                            (any["eat_time"] as Double)
                        )
                    }"
                }
                if (i == 3 && any["type"] is Double && any["eat_time"] is Double) {
                    rateContent += "\n"
                    rateContent += "第四次 ${StringUtil.getBigTime(any["type"] as Double)} ${
                        StringUtil.getSmallTime(
                            (any["eat_time"] as Double)
                        )
                    }"
                }
            }
            findViewById<TextView>(R.id.tv_rate_content).text = rateContent
        }
    }
}
