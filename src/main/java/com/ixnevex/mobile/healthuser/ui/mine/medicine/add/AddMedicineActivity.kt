/*
 * Collects a medication plan (start and end dates, drug, dosage, interval, frequency and an
 * optional remark) and either submits it through AddMedicineViewModel or hands it back to the
 * calling screen. Dates come from a year-month-day time picker, and the drug comes back from
 * SearchMedicineActivity through onActivityResult. Dosage, interval and frequency arrive as
 * AddMedicineEvent posts on the EventBus from DialogAddMedicineParam, so the activity must be
 * registered before those dialogs fire. The add button checks every field, and in submit mode it
 * waits for the view model's STATE to report the outcome.
 */
package com.ixnevex.mobile.healthuser.ui.mine.medicine.add

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.bean.mine.MedicineInfo
import com.ixnevex.mobile.healthuser.bean.mine.MedicineRecord
import com.ixnevex.mobile.healthuser.event.AddMedicineEvent
import com.ixnevex.mobile.healthuser.ui.mine.medicine.SearchMedicineActivity
import com.ixnevex.mobile.healthuser.utils.JavaUtils
import com.ixnevex.mobile.healthuser.utils.StringUtil
import com.ixnevex.mobile.healthuser.utils.initTitle
import com.ixnevex.mobile.healthuser.view.dialog.DialogAddMedicineParam

import java.io.Serializable
import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.activity_add_medicine.*

import me.bravanex.android.views.toast.XToast

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.content.Intent

class AddMedicineActivity : BaseActivity() {
    /**
     * Epoch milliseconds chosen in the picker; 0 means not chosen yet, and the add button refuses
     * to proceed while either is 0.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0
    private var medicine: MedicineInfo? = null
    /**
     * The dosage, unit, interval, frequency and frequency text are filled only by
     * addMedicineEvent, never directly from views.
     */
    private var mAmount = 0.0f
    private var mUnit = 0
    private var mInternal = 0
    private var mTakeContent: String? = null
    private var take_frequency = 0
    private lateinit var mViewMode: AddMedicineViewModel
    private var remark: String? = null
    /**
     * Read from the intent extra "type": 0 or 100 submits to the server, and any other value
     * returns a MedicineRecord to the caller with this value as the result code.
     */
    private var mType = 0
    private val dateFormat2 = SimpleDateFormat("yyyy-MM-dd")
    private var REQUEST_MEDECINE = 0
    private var timePickerView: TimePickerView? = null
    var dialogAddMedicineParam: DialogAddMedicineParam? = null
    private var type = ""
    /**
     * Is "normal" or "loading"; while "loading", further add taps do not send a second request
     * until STATE resets it.
     */
    private var state = "normal"
    override fun getLayoutResId(): Int {
        return R.layout.activity_add_medicine
    }

    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)
        initTitle(findViewById<View>(R.id.tb) as Toolbar, "添加用药") { finish() }
        mViewMode = ViewModelProviders.of(this).get(AddMedicineViewModel::class.java)
        mType = intent.getIntExtra("type", 0)
        btn_add.setOnClickListener {
            if (startTime == 0L) {
                Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (endTime == 0L) {
                Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (medicine == null) {
                Toast.makeText(this, "请选择药品", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (mAmount <= 0) {
                Toast.makeText(this, "请填写用量", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // mInternal starts at 0, so this check passes even when the interval dialog was never
            // opened; only a negative value is rejected.
            if (mInternal < 0) {
                Toast.makeText(this, "请填写服用间隔", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(mTakeContent)) {
                Toast.makeText(this, "请填写服用频次", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // The network check runs in both modes, including the one that only returns a record
            // locally.
            if (!JavaUtils.isNetworkConnected(application)) {
                XToast.error(application, "网络好像有问题，请检查您的网络")
                return@setOnClickListener
            }

            // A blank remark is sent as null rather than as an empty string.
            if (!TextUtils.isEmpty(et_remark.text)) {
                remark = et_remark.text.toString()
            } else {
                remark = null
            }
            // Start of the first day and end of the last day in UTC+8, one second inside each bound
            var startTimeMills = startTime - (startTime + 28800000) % 86400000 + 1000
            // (endTime + 8 h) % 86,400,000 is the time since midnight at UTC+8, so subtracting it gives
            // that midnight M; M + 24 h − 1 s is 23:59:59 in UTC+8. Start: M + 1 s is 00:00:01.
            var endTimeMills = endTime - (endTime + 28800000) % 86400000 + 86400000 - 1000
            // The times computed above are used only in this branch; the returned record carries
            // no dates or remark.
            if (mType == 0 || mType == 100) {

                if (state == "normal") {
                    // Times go out in seconds. Example: endTimeMills 1,000,086,399,000 becomes
                    // 1,000,086,399.
                    mViewMode.addMedicine(
                        medicine!!.drug_id,
                        startTimeMills / 1000,
                        endTimeMills / 1000,
                        mAmount,
                        mUnit,
                        mInternal,
                        take_frequency,
                        mTakeContent!!,
                        remark,
                        medicine!!.drug_name
                    )
                    state = "loading"
                    // The button stays disabled until the STATE observer runs and enables it
                    // again.
                    btn_add.isEnabled = false
                    btn_add.setTextColor(Color.parseColor("#6f6f6f"))
                }
            } else {
                val medicineRecord = MedicineRecord()
                medicineRecord.drug_name = medicine!!.drug_name
                medicineRecord.dosage_type = mUnit
                medicineRecord.drug_dosage = mAmount
                medicineRecord.take_frequency = take_frequency
                medicineRecord.take_interval = mInternal
                val intent = Intent()
                intent.putExtra("record", medicineRecord as Serializable)
                // The result code is mType itself, so the caller matches on the same value it
                // passed in.
                setResult(mType, intent)
                finish()
            }

        }
        // A value of 200 means success and closes the screen. Any other non-null value shows a
        // failure toast and resets state so the user can retry. The button is enabled again in
        // both cases.
        mViewMode.STATE.observe(this, Observer {
            if (it != null) {
                if (it == 200) {
                    XToast.info(this, "添加成功")
                    state = "normal"
                    finish()
                } else {
                    XToast.info(this, "添加失败")
                    state = "normal"
                }
                btn_add.isEnabled = true
                btn_add.setTextColor(Color.parseColor("#1C1F24"))
            }
        })
        // Registration comes after the listeners are set, and onDestroy unregisters to match it.
        setListener()
        EventBus.getDefault().register(this)
    }

    private fun setListener() {
        rl_start_time.setOnClickListener {
            type = "start"
            // Only the first three flags are true, so the picker shows year, month and day with no
            // time of day.
            initTimePicker(booleanArrayOf(true, true, true, false, false, false))
        }
        rl_end_time.setOnClickListener {
            type = "end"
            initTimePicker(booleanArrayOf(true, true, true, false, false, false))
        }

        rl_medicine_name.setOnClickListener {
            // The chosen drug comes back in onActivityResult under the same request code.
            startActivityForResult(Intent(this, SearchMedicineActivity::class.java), REQUEST_MEDECINE)
        }

        rl_amount.setOnClickListener {
            // The amount and interval dialogs are built again on each tap. Only the frequency
            // dialog below is kept in a field and reused.
            DialogAddMedicineParam(this, 1).show()
        }

        rl_eat_gap.setOnClickListener {
            DialogAddMedicineParam(this, 2).show()
        }

        rl_rate.setOnClickListener {
            if (dialogAddMedicineParam == null) {
                dialogAddMedicineParam = DialogAddMedicineParam(this, 3)
                dialogAddMedicineParam!!.show()
            } else {
                dialogAddMedicineParam!!.show()
            }

        }
    }

    /**
     * A new picker is built on each call. The callback reads the type field when a date is picked,
     * so the row that was tapped last decides which bound is set.
     */
    private fun initTimePicker(booleans: BooleanArray) {
        timePickerView = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            if (type == "start") {
                if (endTime > 0) {
                    // A start date is rejected only when it is at least 24 h after the chosen
                    // end, so the same day is always accepted.
                    if (date.time - endTime >= 86400000) {
                        Toast.makeText(this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show()
                        return@OnTimeSelectListener
                    }
                }
                startTime = date.time
                tv_start_time_value.text = dateFormat2.format(date)
            } else if (type == "end") {
                if (startTime > 0) {
                    // Mirrors the start check: an end up to just under 24 h before startTime is
                    // still accepted.
                    if (startTime - date.time >= 86400000) {
                        Toast.makeText(this, "结束时间不能小于开始时间", Toast.LENGTH_SHORT).show()
                        return@OnTimeSelectListener
                    }
                }
                endTime = date.time
                tv_end_time_value.text = dateFormat2.format(date)
            }
        })
            .setType(booleans)
            .build()
        if (timePickerView != null) {
            timePickerView!!.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked; any returned intent with a non-null "medicine" extra replaces
        // the current drug.
        if (requestCode == REQUEST_MEDECINE && data != null && data.getSerializableExtra("medicine") != null) {
            val intMedicine = data.getSerializableExtra("medicine")
            medicine = intMedicine as MedicineInfo
            tv_medicine_name_value.text = medicine!!.drug_name
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addMedicineEvent(addMedicineEvent: AddMedicineEvent) {
        // Type 1 sets dosage and unit, type 2 sets the interval in days, type 3 sets the
        // frequency. Events with any other type are ignored.
        when (addMedicineEvent.type) {
            1 -> {
                mAmount = addMedicineEvent.drug_dosage
                mUnit = addMedicineEvent.dosage_type
                // The label joins the amount with the text StringUtil.getUint gives for the unit
                // code, so a 0.5 amount displays as "0.5" followed by that text.
                tv_amount_value.text = "${mAmount}${StringUtil.getUint(mUnit)} 每次"
            }
            2 -> {
                mInternal = addMedicineEvent.take_interval
                tv_eat_gap_value.text = "${mInternal}天"
            }
            3 -> {
                // take_content is what gets submitted, take_content_show is only displayed, and
                // take_frequency is sent alongside both.
                mTakeContent = addMedicineEvent.take_content
                tv_rate_content.visibility = View.VISIBLE
                tv_rate_content.text = addMedicineEvent.take_content_show
                take_frequency = addMedicineEvent.take_frequency
            }
        }
    }
}
