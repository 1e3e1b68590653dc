/*
 * Collects a multi-page pulmonary hypertension self-assessment and submits it as one JSON payload
 * through AddPulmonaryHypertensionViewModel. The activity fields hold the answers as the user
 * makes them: readmission details, medication lists, image paths, symptom flags and levels, the
 * WHO class and the measurement inputs. The page buttons validate the current page before they
 * reveal the next one, and back() reverses those steps one page at a time. postInfo reads every
 * field into the payload, and checkUpload can trigger it once both image upload flags are ready.
 * The ViewModel's STATE LiveData reports the outcome, which either closes the screen or allows
 * another attempt.
 */
package com.ixnevex.mobile.healthuser.ui.mine.pulmonaryHypertension

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.sdk.android.oss.OSSClient
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.bean.mine.MedicineInfo
import com.ixnevex.mobile.healthuser.bean.mine.MedicineRecord
import com.ixnevex.mobile.healthuser.bean.mine.Symptom
import com.ixnevex.mobile.healthuser.event.AddMedicineEvent
import com.ixnevex.mobile.healthuser.glide.engine.Glide4Engine
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.ui.mine.medicine.add.AddMedicineActivity
import com.ixnevex.mobile.healthuser.utils.JavaUtils
import com.ixnevex.mobile.healthuser.utils.SharePUtils
import com.ixnevex.mobile.healthuser.utils.StringUtil
import com.ixnevex.mobile.healthuser.utils.add
import com.ixnevex.mobile.healthuser.utils.initTitle
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.io.File
import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.activity_add_pulmonary_hypertension.*

import me.bravanex.android.views.toast.XToast

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddPulmonaryHypertensionActivity : BaseActivity() {

    override fun getLayoutResId(): Int {
        return R.layout.activity_add_pulmonary_hypertension
    }

    /**
     * Wires every view in a fixed order. The adapters must exist before any asynchronous callback
     * or onActivityResult calls notifyDataSetChanged on them, because they are lateinit. The
     * symptom list is filled only after its adapter is built, and the adapter is then told to
     * refresh.
     */
    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)

        // The title bar's back action goes through back(), the same as the system back button, so
        // it steps back one page instead of always closing the screen.
        tb.initTitle("肺高压危险分级自评") {
            back()
        }

        mViewMode = ViewModelProviders.of(this).get(AddPulmonaryHypertensionViewModel::class.java)
        // A state of 200 means the submission succeeded and the screen closes. Any other non-null
        // value counts as a failure.
        mViewMode.STATE.observe(this, Observer { integer ->
            integer?.let {
                val state = it
                // The button is given status 2 on both outcomes, the same status the upload error
                // handlers set.
                btn_post.setStatus(2)
                // 操作返回success
                if (state == 200) {
                    XToast.info(this, "添加成功")
                    finish()
                } else { //error_request
                    XToast.info(this, "添加失败")
                    // Clearing the flag lets postInfo run again, because postInfo returns at once
                    // while uploading is true.
                    uploading = false
                }
            }
        })

        setListener()

        // Registration is needed for addMedicineEvent to receive events, and onDestroy undoes it.
        EventBus.getDefault().register(this)

        // Page 1 checks the readmission details only when the switch is on. adimittedToAgainTime
        // stays 0 until a date is picked, and reason starts as an empty string until one of the
        // three reason rows is tapped.
        btn_next1.setOnClickListener {
            val isAdmittedSwitch = findViewById<Switch>(R.id.isAdmittedSwitch)
            if (isAdmittedSwitch.isChecked) {
                if (adimittedToAgainTime == 0L) {
                    Toast.makeText(mContext, "请选择再次入院时间", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(reason)) {
                    Toast.makeText(mContext, "请选择再次入院原因", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }
            val page1 = findViewById<ScrollView>(R.id.page1)
            page1.visibility = View.GONE
            val page2 = findViewById<NestedScrollView>(R.id.page2)
            page2.visibility = View.VISIBLE
            mCurrentPage = 2
        }

        // Page 2 blocks the move to page 3 until every "yes" answer has a change level. A level of
        // 0 means no level has been chosen yet.
        btn_next2.setOnClickListener {
            if (hasQicu && hasQicuLevel == 0) {
                Toast.makeText(mContext, "请选择气促变化程度", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Walks the symptoms in list order and stops at the first flagged symptom with no
            // level, so only one toast appears at a time.
            for (i in symptoms.indices) {
                if (symptoms[i].isHasSymption) {
                    if (symptoms[i].level == 0) {
                        Toast.makeText(mContext, "请选择" + symptoms[i].name + "变化程度", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                }
            }

            // who_level starts at -1 and is set to 1–4 by the lllevel rows below.
            if (who_level == -1) {
                Toast.makeText(mContext, "请选择WHO分级", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }


            val page2 = findViewById<NestedScrollView>(R.id.page2)
            page2.visibility = View.GONE
            val page3 = findViewById<ScrollView>(R.id.page3)
            page3.visibility = View.VISIBLE
            mCurrentPage = 3

        }

        btn_history.setOnClickListener {
            val intent = Intent(mContext, PulmonaryHyperListActivity::class.java)
            startActivity(intent)
        }

        //再次入院时间点击选择器
        measure_time_iv.setOnClickListener { initTimePicker(booleanArrayOf(true, true, true, false, false, false)) }
        // Hiding the rows does not reset adimittedToAgainTime, reason or the picked images.
        // postInfo still leaves them out of the payload because it checks the same switch.
        isAdmittedSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isChecked) {
                llagain_time.visibility = View.GONE
                llagainreason.visibility = View.GONE
                llagaindocs.visibility = View.GONE
            } else {
                llagain_time.visibility = View.VISIBLE
                llagainreason.visibility = View.VISIBLE
                llagaindocs.visibility = View.VISIBLE
            }
        }

        // The three reason rows act as a single choice. Each row shows its own checkbox as
        // checked, clears the other two, and stores the matching entry of reasons.
        llreason1.setOnClickListener {
            iv_reason1.setImageResource(R.mipmap.checkbox_check)
            iv_reason2.setImageResource(R.mipmap.checkbos_uncheck)
            iv_reason3.setImageResource(R.mipmap.checkbos_uncheck)
            reason = reasons[0]
        }
        llreason2.setOnClickListener {
            iv_reason2.setImageResource(R.mipmap.checkbox_check)
            iv_reason1.setImageResource(R.mipmap.checkbos_uncheck)
            iv_reason3.setImageResource(R.mipmap.checkbos_uncheck)
            reason = reasons[1]
        }
        llreason3.setOnClickListener {
            iv_reason3.setImageResource(R.mipmap.checkbox_check)
            iv_reason2.setImageResource(R.mipmap.checkbos_uncheck)
            iv_reason1.setImageResource(R.mipmap.checkbos_uncheck)
            reason = reasons[2]
        }
        // Only afterTextChanged is used. It writes the current length followed by "/", so 12 typed
        // characters show as "12/".
        et_out_diagnosis_content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val inputLength = findViewById<TextView>(R.id.tvInputLength)
                inputLength.text = Integer.valueOf(s.toString().length).toString() + "/"
            }
        })

        // Each add button passes its request code both as the "type" extra and as the request
        // code. onActivityResult then uses that code to decide which list receives the result.
        tv_current_medicine_add.setOnClickListener {
            val intent = Intent(this@AddPulmonaryHypertensionActivity, AddMedicineActivity::class.java)
            intent.putExtra("type", ADD_MEDICINE_CURRENT)
            startActivityForResult(intent, ADD_MEDICINE_CURRENT)
        }
        tv_suifang_medicine_add.setOnClickListener {
            val intent = Intent(this@AddPulmonaryHypertensionActivity, AddMedicineActivity::class.java)
            intent.putExtra("type", ADD_MEDICINE_SUIFANG)
            startActivityForResult(intent, ADD_MEDICINE_SUIFANG)
        }
        tv_self_medicine_add.setOnClickListener {
            val intent = Intent(this@AddPulmonaryHypertensionActivity, AddMedicineActivity::class.java)
            intent.putExtra("type", ADD_MEDICINE_SELF)
            startActivityForResult(intent, ADD_MEDICINE_SELF)
        }

        // As with the readmission switch, turning this off only hides the section. postInfo checks
        // the switch again before it includes follow_record.
        isHasFollowUpSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isChecked) {
                llsuifang.visibility = View.GONE
            } else {
                llsuifang.visibility = View.VISIBLE
            }
        }

        // Each picture list starts with one seed entry, and picked paths are later inserted at
        // index 0, so the seed always stays last. Because of the seed, pics.size is one more than
        // the number of real images, which is why the limit in onActivityResult is tested against
        // 8.
        pics.add("jiahao")
        pics2.add("jiahao")
        adp = AddPicAdapter(this, R.layout.pub_item, pics)
        adp1 = AddPicFollowAdapter(this, R.layout.pub_item, pics2)

        recyclerviewadimittedagain.setAdapter(adp)
        recyclerviewadimittedagain.setLayoutManager(GridLayoutManager(this, 3))

        recyclerviewfollowup.setAdapter(adp1)
        recyclerviewfollowup.setLayoutManager(GridLayoutManager(this, 3))

        // The three medication adapters bind rows the same way: the name, then dosage, unit text
        // from StringUtil.getUint, "/次，", frequency and "次/天". For example, a dosage of 2 with a
        // frequency of 3 shows "2<unit>/次，3次/天".
        adpCurrentMedicine = object : BaseQuickAdapter<MedicineRecord, BaseViewHolder>(R.layout.item_medicine_record_simple, currentMedicines) {
            override fun convert(helper: BaseViewHolder?, item: MedicineRecord?) {
                val tv_medicine_name: TextView = helper?.getView<TextView>(R.id.tv_medicine_name)!!
                val tv_medicine_amount: TextView = helper.getView<TextView>(R.id.tv_medicine_amount)!!
                tv_medicine_name.text = item!!.drug_name
                tv_medicine_amount.text = item.drug_dosage.toString() + StringUtil.getUint(item.dosage_type) + "/次，" + item.take_frequency.toString() + "次/天"
            }
        }
        recyclerview_current_medicine.setAdapter(adpCurrentMedicine)
        recyclerview_current_medicine.setLayoutManager(LinearLayoutManager(this))

        // Fetched asynchronously. The result only replaces currentMedicines through initRecord,
        // whose adapter was created just above.
        getMedicineRecord()

        adpFollowMedicine = object : BaseQuickAdapter<MedicineRecord, BaseViewHolder>(R.layout.item_medicine_record_simple, suifangMedicines) {
            override fun convert(helper: BaseViewHolder?, item: MedicineRecord?) {
                val tv_medicine_name: TextView = helper?.getView<TextView>(R.id.tv_medicine_name)!!
                val tv_medicine_amount: TextView = helper.getView<TextView>(R.id.tv_medicine_amount)!!
                tv_medicine_name.text = item!!.drug_name
                tv_medicine_amount.text = item.drug_dosage.toString() + StringUtil.getUint(item.dosage_type) + "/次，" + item.take_frequency.toString() + "次/天"
            }
        }
        recyclerview_follow_up_medicine.setAdapter(adpFollowMedicine)
        recyclerview_follow_up_medicine.setLayoutManager(LinearLayoutManager(this))

        adpSelfMedicine = object : BaseQuickAdapter<MedicineRecord, BaseViewHolder>(R.layout.item_medicine_record_simple, selfMedicines) {
            override fun convert(helper: BaseViewHolder?, item: MedicineRecord?) {

                val tv_medicine_name: TextView = helper?.getView<TextView>(R.id.tv_medicine_name)!!
                val tv_medicine_amount: TextView = helper.getView<TextView>(R.id.tv_medicine_amount)!!
                tv_medicine_name.text = item!!.drug_name
                tv_medicine_amount.text = item.drug_dosage.toString() + StringUtil.getUint(item.dosage_type) + "/次，" + item.take_frequency.toString() + "次/天"
            }
        }
        recyclerview_by_self_medicine.setAdapter(adpSelfMedicine)
        recyclerview_by_self_medicine.setLayoutManager(LinearLayoutManager(this))

        // Every key must be seeded here, because postInfo reads these same five keys with !!, and
        // a missing key would throw. A value of 0 means "no" and 1 means "yes".
        recent_symptoms_map.put("下肢浮肿", 0)
        recent_symptoms_map.put("腹胀", 0)
        recent_symptoms_map.put("纳差", 0)
        recent_symptoms_map.put("腹泻", 0)
        recent_symptoms_map.put("右上腹疼痛", 0)

        // Each symptom has a yes/no pair of rows. A tap checks its own image, unchecks the partner
        // and writes 1 or 0 into recent_symptoms_map.
        ll_xiazhifuzhongyes.setOnClickListener {
            iv_xiazhifuzhongyes.setImageResource(R.mipmap.checkbox_check)
            iv_xiazhifuzhongno.setImageResource(R.mipmap.checkbos_uncheck)
            recent_symptoms_map.put("下肢浮肿", 1)
        }
        ll_xiazhifuzhongno.setOnClickListener {
            iv_xiazhifuzhongno.setImageResource(R.mipmap.checkbox_check)
            iv_xiazhifuzhongyes.setImageResource(R.mipmap.checkbos_uncheck)
            recent_symptoms_map.put("下肢浮肿", 0)
        }

        ll_fuzhang_yes.setOnClickListener {
            iv_fuzhang_yes.setImageResource(R.mipmap.checkbox_check)
            iv_fuzhang_no.setImageResource(R.mipmap.checkbos_uncheck)
            recent_symptoms_map.put("腹胀", 1)
        }
        ll_fuzhang_no.setOnClickListener {
            iv_fuzhang_no.setImageResource(R.mipmap.checkbox_check)
            iv_fuzhang_yes.setImageResource(R.mipmap.checkbos_uncheck)
            recent_symptoms_map.put("腹胀", 0)
        }

        ll_nacha_yes.setOnClickListener {
            iv_nacha_yes.setImageResource(R.mipmap.checkbox_check)
            iv_nacha_no.setImageResource(R.mipmap.checkbos_uncheck)
            recent_symptoms_map.put("纳差", 1)
        }
        ll_nacha_no.setOnClickListener {
            iv_nacha_no.setImageResource(R.mipmap.checkbox_check)
            iv_nacha_yes.setImageResource(R.mipmap.checkbos_uncheck)
            recent_symptoms_map.put("纳差", 0)
        }

        ll_fuxie_yes.setOnClickListener {
            iv_fuxie_yes.setImageResource(R.mipmap.checkbox_check)
            iv_fuxie_no.setImageResource(R.mipmap.checkbos_uncheck)
            recent_symptoms_map.put("腹泻", 1)
        }
        ll_fuxie_no.setOnClickListener {
            iv_fuxie_no.setImageResource(R.mipmap.checkbox_check)
            iv_fuxie_yes.setImageResource(R.mipmap.checkbos_uncheck)
            recent_symptoms_map.put("腹泻", 0)
        }

        ll_youshangfutengtong_yes.setOnClickListener {
            iv_youshangfutengtong_yes.setImageResource(R.mipmap.checkbox_check)
            iv_youshangfutengtong_no.setImageResource(R.mipmap.checkbos_uncheck)
            recent_symptoms_map.put("右上腹疼痛", 1)
        }
        ll_youshangfutengtong_no.setOnClickListener {
            iv_youshangfutengtong_no.setImageResource(R.mipmap.checkbox_check)
            iv_youshangfutengtong_yes.setImageResource(R.mipmap.checkbos_uncheck)
            recent_symptoms_map.put("右上腹疼痛", 0)
        }
        // Answering "yes" to breathlessness enables the four level rows. The level itself stays
        // unset at 0 until one of them is tapped, which btn_next2 enforces.
        ll_qicu_yes.setOnClickListener {
            iv_qicu_yes.setImageResource(R.mipmap.checkbox_check)
            iv_qicu_no.setImageResource(R.mipmap.checkbos_uncheck)
            hasQicu = true
            ll_qicu_1.isEnabled = true
            ll_qicu_2.isEnabled = true
            ll_qicu_4.isEnabled = true
            ll_qicu_3.isEnabled = true
        }
        // Answering "no" clears all four level checkboxes, resets hasQicuLevel to 0 and disables
        // the rows, so a stale level cannot be submitted.
        ll_qicu_no.setOnClickListener {
            iv_qicu_yes.setImageResource(R.mipmap.checkbos_uncheck)
            iv_qicu_no.setImageResource(R.mipmap.checkbox_check)
            iv_qicu_1.setImageResource(R.mipmap.checkbos_uncheck)
            iv_qicu_2.setImageResource(R.mipmap.checkbos_uncheck)
            iv_qicu_3.setImageResource(R.mipmap.checkbos_uncheck)
            iv_qicu_4.setImageResource(R.mipmap.checkbos_uncheck)
            hasQicu = false
            hasQicuLevel = 0
            ll_qicu_1.isEnabled = false
            ll_qicu_2.isEnabled = false
            ll_qicu_4.isEnabled = false
            ll_qicu_3.isEnabled = false
        }
        // The four level rows act as a single choice, and hasQicuLevel holds the tapped level from
        // 1 to 4.
        ll_qicu_1.setOnClickListener {
            iv_qicu_1.setImageResource(R.mipmap.checkbox_check)
            iv_qicu_2.setImageResource(R.mipmap.checkbos_uncheck)
            iv_qicu_3.setImageResource(R.mipmap.checkbos_uncheck)
            iv_qicu_4.setImageResource(R.mipmap.checkbos_uncheck)
            hasQicuLevel = 1
        }
        ll_qicu_2.setOnClickListener {
            iv_qicu_2.setImageResource(R.mipmap.checkbox_check)
            iv_qicu_1.setImageResource(R.mipmap.checkbos_uncheck)
            iv_qicu_3.setImageResource(R.mipmap.checkbos_uncheck)
            iv_qicu_4.setImageResource(R.mipmap.checkbos_uncheck)
            hasQicuLevel = 2
        }
        ll_qicu_3.setOnClickListener {
            iv_qicu_3.setImageResource(R.mipmap.checkbox_check)
            iv_qicu_2.setImageResource(R.mipmap.checkbos_uncheck)
            iv_qicu_1.setImageResource(R.mipmap.checkbos_uncheck)
            iv_qicu_4.setImageResource(R.mipmap.checkbos_uncheck)
            hasQicuLevel = 3
        }
        ll_qicu_4.setOnClickListener {
            iv_qicu_4.setImageResource(R.mipmap.checkbox_check)
            iv_qicu_2.setImageResource(R.mipmap.checkbos_uncheck)
            iv_qicu_3.setImageResource(R.mipmap.checkbos_uncheck)
            iv_qicu_1.setImageResource(R.mipmap.checkbos_uncheck)
            hasQicuLevel = 4
        }


        // Rows come from the symptoms list, which is still empty at this point and is filled a few
        // lines below.
        adpSympton = object : BaseQuickAdapter<Symptom, BaseViewHolder>(R.layout.item_symptom, symptoms) {
            override fun convert(helper: BaseViewHolder?, item: Symptom?) {
                val tv_name_symptom: TextView = helper?.getView<TextView>(R.id.tv_name_symptom)!!

                val ll_symptom_yes: LinearLayout = helper.getView<LinearLayout>(R.id.ll_symptom_yes)!!
                val ll_symptom_no: LinearLayout = helper.getView<LinearLayout>(R.id.ll_symptom_no)!!

                val ll_symptom_1: LinearLayout = helper.getView<LinearLayout>(R.id.ll_symptom_1)!!
                val ll_symptom_2: LinearLayout = helper.getView<LinearLayout>(R.id.ll_symptom_2)!!
                val ll_symptom_3: LinearLayout = helper.getView<LinearLayout>(R.id.ll_symptom_3)!!
                val ll_symptom_4: LinearLayout = helper.getView<LinearLayout>(R.id.ll_symptom_4)!!

                val iv_symptom_yes: ImageView = helper.getView<ImageView>(R.id.iv_symptom_yes)!!
                val iv_symptom_no: ImageView = helper.getView<ImageView>(R.id.iv_symptom_no)!!

                val iv_symptom_1: ImageView = helper.getView<ImageView>(R.id.iv_symptom_1)!!
                val iv_symptom_2: ImageView = helper.getView<ImageView>(R.id.iv_symptom_2)!!
                val iv_symptom_3: ImageView = helper.getView<ImageView>(R.id.iv_symptom_3)!!
                val iv_symptom_4: ImageView = helper.getView<ImageView>(R.id.iv_symptom_4)!!

                // New listener objects are created on every bind and receive this row's item and
                // views. Any answer state therefore has to live on the Symptom item, not on the
                // recycled views.
                ll_symptom_yes.setOnClickListener(SymptomYesClickListener(iv_symptom_yes, iv_symptom_no, item!!, ll_symptom_1, ll_symptom_2, ll_symptom_3, ll_symptom_4))
                ll_symptom_no.setOnClickListener(SymptomNoClickListener(iv_symptom_yes, iv_symptom_no, iv_symptom_1, iv_symptom_2, iv_symptom_3, iv_symptom_4, item, ll_symptom_1, ll_symptom_2, ll_symptom_3, ll_symptom_4))

                ll_symptom_1.setOnClickListener(SymptomLevel1Listener(iv_symptom_1, iv_symptom_2, iv_symptom_3, iv_symptom_4, item))
                ll_symptom_2.setOnClickListener(SymptomLevel2Listener(iv_symptom_2, iv_symptom_1, iv_symptom_3, iv_symptom_4, item))
                ll_symptom_3.setOnClickListener(SymptomLevel3Listener(iv_symptom_3, iv_symptom_2, iv_symptom_1, iv_symptom_4, item))
                ll_symptom_4.setOnClickListener(SymptomLevel4Listener(iv_symptom_4, iv_symptom_2, iv_symptom_3, iv_symptom_1, item))

                tv_name_symptom.text = item!!.name
            }
        }
        recyclerview_other_symptom.setAdapter(adpSympton)
        recyclerview_other_symptom.setLayoutManager(LinearLayoutManager(this))

        // This order must match the syms array in postInfo, which pairs each name with symptoms[i]
        // by index.
        val strings = arrayOf("胸痛", "胸闷", "心悸", "黑朦", "晕厥", "咳血", "乏力")
        for (string in strings) {
            val symptom = Symptom()
            symptom.name = string
            symptoms.add(symptom)
        }
        adpSympton.notifyDataSetChanged()

        // The WHO class rows act as a single choice that sets who_level from 1 to 4.
        lllevel1.setOnClickListener {
            iv_level1.setImageResource(R.mipmap.checkbox_check)
            iv_level2.setImageResource(R.mipmap.checkbos_uncheck)
            iv_level3.setImageResource(R.mipmap.checkbos_uncheck)
            iv_level4.setImageResource(R.mipmap.checkbos_uncheck)
            who_level = 1
        }
        lllevel2.setOnClickListener {
            iv_level2.setImageResource(R.mipmap.checkbox_check)
            iv_level1.setImageResource(R.mipmap.checkbos_uncheck)
            iv_level3.setImageResource(R.mipmap.checkbos_uncheck)
            iv_level4.setImageResource(R.mipmap.checkbos_uncheck)
            who_level = 2
        }
        lllevel3.setOnClickListener {
            iv_level3.setImageResource(R.mipmap.checkbox_check)
            iv_level2.setImageResource(R.mipmap.checkbos_uncheck)
            iv_level1.setImageResource(R.mipmap.checkbos_uncheck)
            iv_level4.setImageResource(R.mipmap.checkbos_uncheck)
            who_level = 3
        }
        lllevel4.setOnClickListener {
            iv_level4.setImageResource(R.mipmap.checkbox_check)
            iv_level2.setImageResource(R.mipmap.checkbos_uncheck)
            iv_level3.setImageResource(R.mipmap.checkbos_uncheck)
            iv_level1.setImageResource(R.mipmap.checkbos_uncheck)
            who_level = 4
        }

        // The submit click is handed to SubmitClickListener along with this activity.
        val sm: SubmitClickListener = SubmitClickListener(this)
        btn_post.setOnClickListener(sm)
    }

    var oss: OSSClient? = null

    /**
     * 上传再次入院材料图片
     */
    fun upload1(picFiles: ArrayList<File>) {
        // Marks the first image set as not ready and records how many files are expected, before
        // the token request is sent. This prevents checkUpload from posting with a half-uploaded
        // set.
        files1Ready = false
        tempNeedUploadSize = picFiles.size
        tempAlreadyUploadPic.clear()

        // The Aliyun token result goes to Upload1Consumer with the file list. On error, the stack
        // trace is printed and the button status is reset, and the subscription is handed with cd
        // to the add helper.
        add(ApiRepository.getAliyunToken().subscribe(Upload1Consumer(this, picFiles), Consumer<Throwable> { throwable ->
            throwable.printStackTrace()
            btn_post.setStatus(2)
        }), cd)
    }

    /**
     * 上传随访材料图片
     */
    fun upload2(picFiles2: ArrayList<File>) {
        // Does the same as upload1 for the follow-up images, using the second set of ready flag,
        // counter and result list.
        files2Ready = false
        tempNeedUploadSize2 = picFiles2.size
        tempAlreadyUploadPic2.clear()

        add(ApiRepository.getAliyunToken().subscribe(Upload2Consumer(this, picFiles2), Consumer<Throwable> { throwable ->
            throwable.printStackTrace()
            btn_post.setStatus(2)
        }), cd)
    }

    /**
     * Builds the whole submission from activity state and hands it to the ViewModel. The result
     * arrives later through the STATE observer in onCreateProxy.
     */
    fun postInfo() {
        // A submission is already in flight. The flag is cleared only by a non-200 STATE, so
        // repeated triggers are ignored until then.
        if (uploading) {
            return
        }
        val info = JsonObject()
        val mUserInfo = SharePUtils.getUserInfo(mContext)
        info.addProperty("user_id", mUserInfo.user_id)

        val diagnose = et_out_diagnosis_content.text.toString()
        info.addProperty("diagnose", diagnose)

        // drug_info is rebuilt from currentMedicines on every call. The doctor and user lists are
        // only appended to in onActivityResult.
        drug_info.clear()
        for (i in currentMedicines.indices) {
            drug_info.add(currentMedicines[i].string)
        }

        // Each nested list or map is serialized to a JSON string first, so these properties carry
        // string-encoded JSON rather than nested objects.
        info.addProperty("drug_info", gson.toJson(drug_info))
        info.addProperty("doctor_drug_info", gson.toJson(doctor_drug_info))
        info.addProperty("user_drug_info", gson.toJson(user_drug_info))

        val isAdmittedSwitch = findViewById<Switch>(R.id.isAdmittedSwitch)
        info.addProperty("is_zhuyuan", if (isAdmittedSwitch.isChecked) 1 else 0)
        if (isAdmittedSwitch.isChecked) {
            val zhuyuan_info: MutableMap<String, Any?> = HashMap()
            // The millisecond timestamp is turned into whole seconds. For example,
            // 1_700_000_000_000 ms becomes 1_700_000_000.
            zhuyuan_info["zhuyuan_time"] = (adimittedToAgainTime / 1000).toInt()
            zhuyuan_info["reason"] = reason
            zhuyuan_info["material_pic"] = tempAlreadyUploadPic
            info.addProperty("zhuyuan_info", gson.toJson(zhuyuan_info))
        }

        // The follow-up picture list is always collected, but it is sent only when the follow-up
        // switch is on.
        val after_info: MutableMap<String, Any?> = HashMap()
        after_info["material_pic"] = tempAlreadyUploadPic2
        info.addProperty("is_follow_record", if (findViewById<Switch>(R.id.isHasFollowUpSwitch).isChecked()) 1 else 0)
        if (findViewById<Switch>(R.id.isHasFollowUpSwitch).isChecked()) {
            info.addProperty("follow_record", gson.toJson(after_info))
        }

        val recent_symptoms_json = ArrayList<Any>()
        val keys = arrayOf("下肢浮肿", "腹胀", "纳差", "腹泻", "右上腹疼痛")

        for (k in keys) {
            val recentMap: MutableMap<String, Any?> = HashMap()
            recentMap["name"] = k
            // Relies on the five keys seeded in onCreateProxy. Each entry becomes {name, is_ill}
            // with is_ill set to 0 or 1.
            recentMap["is_ill"] = recent_symptoms_map[k]!!
            recent_symptoms_json.add(recentMap)
        }
        info.addProperty("recent_symptoms", gson.toJson(recent_symptoms_json))

        // Breathlessness comes first, followed by the seven listed symptoms. ill_level is added
        // only for symptoms answered "yes".
        val recent_syndrome = ArrayList<Any>()
        val qicu_map: MutableMap<String, Any> = HashMap()
        qicu_map["name"] = "气促"
        qicu_map["is_ill"] = if (hasQicu) 1 else 0
        if (hasQicu) {
            qicu_map["ill_level"] = hasQicuLevel
        }
        recent_syndrome.add(qicu_map)
        val syms = arrayOf("胸痛", "胸闷", "心悸", "黑朦", "晕厥", "咳血", "乏力")
        for (i in syms.indices) {
            val symptomMap: MutableMap<String, Any?> = HashMap()
            symptomMap["name"] = syms[i]
            symptomMap["is_ill"] = (if (symptoms[i].isHasSymption) 1 else 0)
            if (symptoms[i].isHasSymption) {
                symptomMap["ill_level"] = symptoms[i].level
            }
            recent_syndrome.add(symptomMap)
        }
        info.addProperty("recent_syndrome", gson.toJson(recent_syndrome))
        info.addProperty("who_level", who_level)

        val blood = et_xueye.text.toString()
        val m = et_6mwt.text.toString()
        val right_heart_pressure_r = et_youxinfang.text.toString()
        val heart_index_r = et_xinzhishu.text.toString()
        val blood_oxygen_r = et_hunhejingmai.text.toString()
        info.addProperty("hematology", blood)
        info.addProperty("walking_distance", m)
        info.addProperty("right_heart_pressure", right_heart_pressure_r)
        info.addProperty("heart_index", heart_index_r)
        info.addProperty("blood_oxygen", blood_oxygen_r)
        // Seconds since the epoch, matching the unit used for zhuyuan_time.
        info.addProperty("create_time", System.currentTimeMillis() / 1000)

        // The network check comes after the payload is built, and uploading is still false here,
        // so a later retry is not blocked.
        if (!JavaUtils.isNetworkConnected(application)) {
            XToast.error(application, "网络好像有问题，请检查您的网络")
            return
        }
        // Set just before the request so that a second trigger before STATE arrives returns early.
        uploading = true
        mViewMode.addUserLungInfo(info.toString())
        Log.i("XXX addUserLungInfo", gson.toJson(info))
    }

    /**
     * Both flags start true, so when only one image set is uploaded, the set that was not uploaded
     * does not block posting.
     */
    var files1Ready = true
    var files2Ready = true
    /**
     * Called with the list of uploaded results for set 1 or set 2. A set counts as ready once the
     * list is as long as that set's file list. For example, three files in picFiles require three
     * entries before files1Ready turns true. postInfo runs only when both flags are true.
     */
    fun checkUpload(pic1: List<String>, type: Int) {
        if (type == 1) {
            if (pic1.size == picFiles.size) {
                files1Ready = true
            }
        }
        if (type == 2) {
            if (pic1.size == picFiles2.size) {
                files2Ready = true
            }
        }
        if (files1Ready && files2Ready) {
            postInfo()
        }
    }

    private lateinit var mViewMode: AddPulmonaryHypertensionViewModel
    var type: Int = 0
    private var medicine: MedicineInfo? = null
    /**
     * These fields are filled by addMedicineEvent, and -1 means no interval has been received yet.
     */
    private var mInternal: Int = -1
    private var mAmount: Float = 0f
    private var mTakeContent: String? = null
    private var mUnit: Int = 0

    private var REQUEST_MEDECINE = 0
    /**
     * Set by upload1 and upload2 to the number of files in each batch.
     */
    private var tempNeedUploadSize = 0
    private var tempNeedUploadSize2 = 0
    private var uploading = false

    /**
     * Only a response whose code is 200 is used. The list is read from data.list with the
     * MedicineRecordListType token. Errors and completion are ignored, so a failed fetch leaves
     * the current list unchanged.
     */
    private fun getMedicineRecord() {
        ApiRepository.getMyMedicineRecord(2).subscribe(object : io.reactivex.Observer<JsonObject> {
            override fun onSubscribe(d: Disposable) {
                // The subscription is added to cd so that onDestroy disposes of it with the
                // others.
                cd.add(d)
            }

            override fun onNext(jsonObject: JsonObject) {
                Log.i("XXX getMyMedicineRecord", gson.toJson(jsonObject))
                if (jsonObject.get("code").asInt == 200) {
                    val json = gson.fromJson(gson.toJson(jsonObject.get("data").asJsonObject), JsonObject::class.java)
                    val list = gson.fromJson<List<MedicineRecord>?>(json.get("list"), MedicineRecordListType().type)
                    // An empty or null list does nothing, so earlier rows and the "no data" text
                    // stay as they were.
                    if (list != null && !list.isEmpty()) {
                        initRecord(list)
                    }
                }
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        })
    }

    /**
     * Replaces the current medications with the server list. The "no data" text is hidden inside
     * the loop, so it is hidden only when at least one record exists.
     */
    private fun initRecord(records: List<MedicineRecord>) {
        currentMedicines.clear()
        for (i in records.indices) {
            currentMedicines.add(records[i])
            val tv_current_medicine_no_data = findViewById<TextView>(R.id.tv_current_medicine_no_data)
            tv_current_medicine_no_data.visibility = View.GONE
        }
        adpCurrentMedicine.notifyDataSetChanged()
    }

    //region 添加自己用药列表(历史记录)
    private lateinit var adpCurrentMedicine: BaseQuickAdapter<MedicineRecord, BaseViewHolder>
    private lateinit var adpFollowMedicine: BaseQuickAdapter<MedicineRecord, BaseViewHolder>//随访用药列表
    private lateinit var adpSelfMedicine: BaseQuickAdapter<MedicineRecord, BaseViewHolder>
    private val currentMedicines = ArrayList<MedicineRecord>()
    private val suifangMedicines = ArrayList<MedicineRecord>()
    private val selfMedicines = ArrayList<MedicineRecord>()
    /**
     * These request codes are used both as the "type" extra and for dispatch in onActivityResult,
     * so they must not collide with PICK_IMG, PICK_IMG2 or REQUEST_MEDECINE.
     */
    private val ADD_MEDICINE_CURRENT = 100;
    private val ADD_MEDICINE_SUIFANG = 101;
    private val ADD_MEDICINE_SELF = 102;

    /**
     * Opens the picker only if all three permissions are granted. A refusal does nothing, and
     * errors go to GoImgErrorConsumer. A type of 1 returns through PICK_IMG, and any other value
     * returns through PICK_IMG2.
     */
    fun goImg(type: Int) {
        add(RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(Consumer<Boolean> { aBoolean ->
                    if (aBoolean) {
                        // Allows up to 7 images per pick, with camera capture through the app's
                        // file provider authority, which is the package name plus
                        // ".MyFileProvider".
                        Matisse.from(this@AddPulmonaryHypertensionActivity)
                                .choose(MimeType.ofImage())
                                .countable(true)
                                .maxSelectable(7)
                                .showSingleMediaType(true)
                                .capture(true)
                                .captureStrategy(
                                        CaptureStrategy(true, packageName + ".MyFileProvider"))
                                .thumbnailScale(0.85f)
                                .theme(R.style.ChoicePicStyle)
                                .imageEngine(Glide4Engine())
                                .forResult(if (type == 1) PICK_IMG else PICK_IMG2)
                    }
                }, GoImgErrorConsumer()), cd)
    }

    /**
     * Formats the chosen readmission date for display only. The raw milliseconds are what gets
     * submitted.
     */
    private val dateFormat2 = SimpleDateFormat("yyyy-MM-dd")


    private var timePickerView: TimePickerView? = null

    /**
     * A new picker is built on every call. The flags choose which columns are shown, and the
     * caller shows only the first three.
     */
    private fun initTimePicker(showItems: BooleanArray) {
        timePickerView = TimePickerBuilder(this@AddPulmonaryHypertensionActivity, OnTimeSelectListener { date, v ->
            if (date.time > System.currentTimeMillis()) {
                Toast.makeText(mContext, "只能选择今天之前的日期", Toast.LENGTH_SHORT).show()
            } else {
                tv_admitted_to_time.text = dateFormat2.format(date)
                adimittedToAgainTime = date.time
            }
        }).setType(showItems).build()
        timePickerView!!.show()
    }

    /**
     * Milliseconds, where 0 means no date has been picked, as checked by btn_next1.
     */
    private var adimittedToAgainTime: Long = 0
    private var reason: String? = ""

    /**
     * The visible page, from 1 to 3. The next buttons raise it and back() lowers it.
     */
    private var mCurrentPage = 1
    /**
     * The checks run one after another, but each branch only lowers the page. For example, page 3
     * fails the first two checks and then moves to 2, and the page 2 block has already been
     * skipped, so each call goes back exactly one page. Only page 1 finishes the activity.
     */
    private fun back() {
        if (mCurrentPage == 1) {
            finish()
        }
        if (mCurrentPage == 2) {
            mCurrentPage = 1

            val page2 = findViewById<NestedScrollView>(R.id.page2)
            page2.visibility = View.GONE
            val page1 = findViewById<ScrollView>(R.id.page1)
            page1.visibility = View.VISIBLE
        }
        if (mCurrentPage == 3) {
            mCurrentPage = 2
            val page3 = findViewById<ScrollView>(R.id.page3)
            page3.visibility = View.GONE
            val page2 = findViewById<NestedScrollView>(R.id.page2);
            page2.visibility = View.VISIBLE
        }
    }

    override fun onBackPressed() {
        // back() finishes the activity itself when on the first page
        back()
    }

    /**
     * Routes each result by request code. The medication results and image picks update both the
     * data list and the adapter that shows it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_MEDECINE) {
            if (data != null && data.getSerializableExtra("medicine") != null) {
                medicine = data.getSerializableExtra("medicine") as MedicineInfo
                tv_medicine_name_value.text = medicine!!.drug_name
            }
        } else if (requestCode == ADD_MEDICINE_CURRENT) {
            // A result here is not read. The current list is fetched again from the server
            // instead.
            getMedicineRecord()
        } else if (requestCode == ADD_MEDICINE_SUIFANG) {
            // The record's JSON goes into doctor_drug_info for postInfo, and the record itself
            // goes into the visible list.
            if (data != null && data.getSerializableExtra("record") != null) {
                val record = data.getSerializableExtra("record") as MedicineRecord
                doctor_drug_info.add(record.string)
                suifangMedicines.add(record)
                tv_medicine_content_after_follow_up.visibility = View.GONE
                adpFollowMedicine.notifyDataSetChanged()
            }
        } else if (requestCode == ADD_MEDICINE_SELF) {
            if (data != null && data.getSerializableExtra("record") != null) {
                val record = data.getSerializableExtra("record") as MedicineRecord
                user_drug_info.add(record.string)
                selfMedicines.add(record)
                tv_medicine_content_by_self.visibility = View.GONE
                adpSelfMedicine.notifyDataSetChanged()
            }
        } else if (requestCode == PICK_IMG) {
            type = 1
            if (data != null) {
                val list = Matisse.obtainPathResult(data)
                for (i in list.indices) {
                    // Paths are inserted ahead of the seed entry, and each path beyond the limit
                    // shows its own toast. For example, with the seed and 5 images (size 6),
                    // picking 4 more adds 2 to reach 8 and then shows two toasts.
                    if (pics.size < 8) {
                        pics.add(0, list[i])
                        picFiles.add(0, File(list[i]))
                    } else if (pics.size == 8) {
                        Toast.makeText(this, "最多上传7张图片", Toast.LENGTH_LONG).show()
                    } else {
                        Toast.makeText(this, "最多上传7张图片", Toast.LENGTH_LONG).show()
                    }
                }
                adp.notifyDataSetChanged()
            }
        } else if (requestCode == PICK_IMG2) {
            type = 1
            if (data != null) {
                val list = Matisse.obtainPathResult(data)
                for (i in list.indices) {
                    if (pics2.size < 8) {
                        pics2.add(0, list[i])
                        picFiles2.add(0, File(list[i]))
                    } else if (pics2.size == 8) {
                        Toast.makeText(this, "最多上传7张图片", Toast.LENGTH_LONG).show()
                    } else {
                        Toast.makeText(this, "最多上传7张图片", Toast.LENGTH_LONG).show()
                    }
                }
                adp1.notifyDataSetChanged()
            }
        }
    }

    /**
     * Undoes the EventBus registration from onCreateProxy and disposes of every subscription
     * collected in cd.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        cd.dispose()
    }

    /**
     * The two image request codes, also chosen by goImg's type argument.
     */
    private val PICK_IMG = 1
    private val PICK_IMG2 = 2
    private val cd = CompositeDisposable()
    /**
     * The result lists for the two image sets. upload1 and upload2 clear them, and postInfo sends
     * them as material_pic.
     */
    var tempAlreadyUploadPic: MutableList<String> = ArrayList()
    var tempAlreadyUploadPic2: MutableList<String> = ArrayList()

    private lateinit var adp: BaseQuickAdapter<String, BaseViewHolder>
    private lateinit var adp1: BaseQuickAdapter<String, BaseViewHolder>


    /**
     * pics holds the display paths plus the seed entry, and picFiles holds only the real files, so
     * picFiles.size equals pics.size minus 1.
     */
    val pics: ArrayList<String> = ArrayList()
    val picFiles: ArrayList<File> = ArrayList()

    val pics2: ArrayList<String> = ArrayList<String>()
    val picFiles2: ArrayList<File> = ArrayList<File>()

    /**
     * Rebuilt from currentMedicines by postInfo on every call.
     */
    val drug_info: MutableList<JsonObject> = ArrayList()


    /**
     * These two lists only grow, one entry per medication result returned to onActivityResult.
     */
    val doctor_drug_info: MutableList<JsonObject> = ArrayList()
    val user_drug_info: MutableList<JsonObject> = ArrayList()
    /**
     * The order matches llreason1 to llreason3, which select entries by index 0, 1 and 2.
     */
    var reasons = arrayOf("原肺高压症状加重", "规律入院复查", "非心血管原因再入院（如外伤、胃炎、关节炎、肾脏疾病等）")


    /**
     * Runs on the main thread because each branch writes to views. Event types other than 1, 2 or
     * 3 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addMedicineEvent(event: AddMedicineEvent) {
        when (event.type) {
            1 -> {
                mAmount = event.drug_dosage
                mUnit = event.dosage_type
                tv_amount_value.text = "$mAmount${StringUtil.getUint(mUnit)} 每次"
            }
            2 -> {
                mInternal = event.take_interval
                tv_eat_gap_value.text = "${mInternal}天"
            }
            3 -> {
                mTakeContent = event.take_content
                tv_rate_content.visibility = View.VISIBLE
                tv_rate_content.text = event.take_content_show
                take_frequency = event.take_frequency
            }
        }
    }

    //endregion

    private fun setListener() {}

    private lateinit var adpSympton: BaseQuickAdapter<Symptom, BaseViewHolder>

    // 气促评分变化
    private var hasQicu = false// 有气促
    /**
     * 0 means unset, and 1–4 come from the ll_qicu level rows. It is sent only when hasQicu is
     * true.
     */
    private var hasQicuLevel = 0// 气促变化程度
    private var take_frequency = 0

    /**
     * Maps each of the five yes/no symptom names to 0 or 1. It is seeded in onCreateProxy and read
     * with !! in postInfo.
     */
    var recent_symptoms_map = HashMap<String, Int>()

    /**
     * The seven symptoms shown in recyclerview_other_symptom, kept in the same index order as syms
     * in postInfo.
     */
    private val symptoms: ArrayList<Symptom> = ArrayList()
    private var who_level = -1

    /**
     * Captures the generic list type so that Gson can build a list of MedicineRecord items from
     * data.list.
     */
    class MedicineRecordListType : TypeToken<ArrayList<MedicineRecord>>() {

    }
}
