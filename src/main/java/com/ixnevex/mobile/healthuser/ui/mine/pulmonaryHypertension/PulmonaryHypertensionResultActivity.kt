/*
 * Shows a saved pulmonary hypertension self-assessment record as a read-only page. onCreateProxy
 * reads the "id" extra and asks AddPulmonaryHypertensionViewModel to fetch the record when that id
 * is non-zero. It then observes the view model's record LiveData and passes each non-null
 * JsonObject to initData. initData walks the record one field at a time: it fills text views,
 * checkbox images and RecyclerView or FlowLayout adapters, and hides a section when its field is
 * absent, empty or zero. Attachment thumbnails open PreviewAty with the whole picture list and the
 * tapped position.
 */
package com.ixnevex.mobile.healthuser.ui.mine.pulmonaryHypertension

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.bean.mine.MedicineRecord
import com.ixnevex.mobile.healthuser.bean.mine.Symptom
import com.ixnevex.mobile.healthuser.utils.StringUtil
import com.ixnevex.mobile.healthuser.utils.initTitle
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_pulmonary_hypertension_result.*

class PulmonaryHypertensionResultActivity : BaseActivity() {

    // Assigned in onCreateProxy before either observer is registered, so it is set before initData
    // can run.
    private lateinit var mViewMode: AddPulmonaryHypertensionViewModel
    // The three medicine adapters are created in initData only when their JSON array is non-empty;
    // otherwise they stay uninitialized, and reading them would throw
    // UninitializedPropertyAccessException.
    private lateinit var adpCurrentMedicine: BaseQuickAdapter<MedicineRecord, BaseViewHolder>
    private lateinit var adpFollowMedicine: BaseQuickAdapter<MedicineRecord, BaseViewHolder>
    private lateinit var adpSelfMedicine: BaseQuickAdapter<MedicineRecord, BaseViewHolder>
    // Each of these lists is replaced by the list Gson returns in initData, and the matching
    // adapter is built on that new instance.
    private var currentMedicines = ArrayList<MedicineRecord>()
    private var suifangMedicines = ArrayList<MedicineRecord>()
    private var selfMedicines = ArrayList<MedicineRecord>()
    // Image sources for the admission attachments; the same list is handed to Glide row by row and
    // passed whole to PreviewAty.
    private var pics = ArrayList<String>()
    // Image sources for the follow-up attachments, used the same way as pics.
    private var pics2 = ArrayList<String>()
    private val cd = CompositeDisposable()
    // Backs adpSympton and is filled from recent_syndrome. Rows are only appended, never cleared,
    // so a second record emission adds its rows after the earlier ones.
    private val symptoms = ArrayList<Symptom>()
    // Renders the recent_symptoms entries marked is_ill == 1 as tags in id_flowlayout.
    lateinit var adapter: TagAdapter<JsonObject>


    private lateinit var adpSuifang: BaseQuickAdapter<String, BaseViewHolder>
    private lateinit var adpZhuyuan: BaseQuickAdapter<String, BaseViewHolder>
    private lateinit var adpSympton: BaseQuickAdapter<Symptom, BaseViewHolder>

    // Order matters here: the view model must exist before the fetch is requested and before
    // record is observed.
    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)
        val tb: Toolbar = findViewById(R.id.tb)
        // The toolbar's back action routes to back(), which finishes the activity.
        tb.initTitle("肺高压危险分级自评") { back() }

        mViewMode = ViewModelProviders.of(this)[AddPulmonaryHypertensionViewModel::class.java]

        // 0 is both the default for a missing extra and the value that skips the request, so
        // without a real id the layout stays as inflated.
        val id = intent.getIntExtra("id", 0)
        if (id != 0) {
            // Builds the request body as a JSON string; for example, id 42 becomes {"id":42}.
            val json = JsonObject().apply {
                addProperty("id", id)
            }
            mViewMode.getUserLungInfo(json.toString())
        }

        mViewMode.STATEGET.observe(this, Observer {
            it?.run {
            }
        })

        // Each non-null record re-runs the whole of initData against the same views.
        mViewMode.record.observe(this, Observer {
            it?.run {
                initData(it)

            }
        })
    }

    // Handles each section in turn with the same pattern: if the key is missing, or its value is
    // empty or zero, the section's container is set to GONE; otherwise the value is shown.
    // Containers are only ever hidden, never made visible again.
    private fun initData(it: JsonObject) {

        // The diagnosis row is shown only when the key exists and its string is non-empty.
        if (it["diagnose"] != null) {
            if (!TextUtils.isEmpty(it["diagnose"].asString)) {
                et_out_diagnosis_content.text = it["diagnose"].asString
            } else {
                ll_out_diagnosis_content.visibility = View.GONE
            }

        } else {
            ll_out_diagnosis_content.visibility = View.GONE
        }

        // Current medicines come from drug_info. A missing key or an empty array hides
        // ll_current_medicine.
        if (it["drug_info"] != null) {
            if (it["drug_info"].asJsonArray.size() > 0) {
                // Gson builds an ArrayList for a List type, and the cast to ArrayList relies on
                // that.
                currentMedicines = getGson().fromJson<List<MedicineRecord>>(it["drug_info"], object : TypeToken<List<MedicineRecord>>() {

                }.type) as ArrayList<MedicineRecord>
                adpCurrentMedicine = object : BaseQuickAdapter<MedicineRecord, BaseViewHolder>(R.layout.item_medicine_record_simple, currentMedicines) {
                    override fun convert(helper: BaseViewHolder?, item: MedicineRecord?) {
                        val tvName = helper?.getView<TextView>(R.id.tv_medicine_name)!!
                        val tvAmount = helper?.getView<TextView>(R.id.tv_medicine_amount)!!

                        tvName.text = item!!.drug_name
                        // Formats dose per intake and intakes per day. For example, drug_dosage 2,
                        // a unit from StringUtil.getUint(dosage_type), and take_frequency 3 give
                        // "2<unit>/次，3次/天".
                        tvAmount.text = "${item.drug_dosage}${StringUtil.getUint(item.dosage_type)}/次，${item.take_frequency}次/天"

                    }
                }
                // The adapter and a vertical LinearLayoutManager are both attached; a RecyclerView
                // lays out no rows without a layout manager.
                recyclerview_current_medicine.adapter = adpCurrentMedicine
                recyclerview_current_medicine.layoutManager = LinearLayoutManager(this)
            } else {
                ll_current_medicine.visibility = View.GONE
            }
        } else {
            ll_current_medicine.visibility = View.GONE

        }

        // Medicines after follow-up come from doctor_drug_info and use the same row layout and
        // format as the current medicines.
        if (it["doctor_drug_info"] != null) {
            if (it["doctor_drug_info"].asJsonArray.size() > 0) {
                suifangMedicines = getGson().fromJson<List<MedicineRecord>>(it["doctor_drug_info"], object : TypeToken<List<MedicineRecord>>() {
                }.type) as ArrayList<MedicineRecord>
                adpFollowMedicine = object : BaseQuickAdapter<MedicineRecord, BaseViewHolder>(R.layout.item_medicine_record_simple, suifangMedicines) {
                    override fun convert(helper: BaseViewHolder?, item: MedicineRecord?) {
                        val tvName = helper?.getView<TextView>(R.id.tv_medicine_name)!!
                        val tvAmount = helper?.getView<TextView>(R.id.tv_medicine_amount)!!

                        tvName.text = item!!.drug_name
                        tvAmount.text = "${item.drug_dosage}${StringUtil.getUint(item.dosage_type)}/次，${item.take_frequency}次/天"

                    }

                }

                recyclerview_follow_up_medicine.adapter = adpFollowMedicine
                recyclerview_follow_up_medicine.layoutManager = LinearLayoutManager(this)
            } else {
                ll_medicine_content_after_follow_up.visibility = View.GONE
            }
        } else {
            ll_medicine_content_after_follow_up.visibility = View.GONE
        }

        // Self-taken medicines come from user_drug_info and follow the same pattern. A missing key
        // or an empty array hides ll_medicine_content_by_self.
        if (it["user_drug_info"] != null) {
            if (it["user_drug_info"].asJsonArray.size() > 0) {
                selfMedicines = getGson().fromJson<List<MedicineRecord>>(it["user_drug_info"], object : TypeToken<List<MedicineRecord>>() {
                }.type) as ArrayList<MedicineRecord>
                adpSelfMedicine = object : BaseQuickAdapter<MedicineRecord, BaseViewHolder>(R.layout.item_medicine_record_simple, selfMedicines) {
                    override fun convert(helper: BaseViewHolder?, item: MedicineRecord?) {
                        val tvName = helper?.getView<TextView>(R.id.tv_medicine_name)!!
                        val tvAmount = helper?.getView<TextView>(R.id.tv_medicine_amount)!!

                        tvName.text = item!!.drug_name
                        tvAmount.text = "${item.drug_dosage}${StringUtil.getUint(item.dosage_type)}/次，${item.take_frequency}次/天"

                    }
                }

                recyclerview_by_self_medicine.adapter = adpSelfMedicine
                recyclerview_by_self_medicine.layoutManager = LinearLayoutManager(this)
            } else {
                ll_medicine_content_by_self.visibility = View.GONE
            }
        } else {
            ll_medicine_content_by_self.visibility = View.GONE
        }

        // The admission block is filled only when is_zhuyuan equals 1. zhuyuan_info is then read
        // as an object holding zhuyuan_time, reason and material_pic.
        if (it["is_zhuyuan"] != null && it["is_zhuyuan"].asInt == 1) {

            val zhuyuan = it["zhuyuan_info"] as JsonObject
            isAdmittedSwitch.isChecked = true
            // zhuyuan_time is read as a Long and formatted by StringUtil.getFormatTime1.
            tv_admitted_to_time.text = StringUtil.getFormatTime1(zhuyuan["zhuyuan_time"].asLong)
            tv_reason.text = zhuyuan["reason"].asString
            // The material_pic array becomes the list of image sources that drives the admission
            // thumbnails.
            pics = getGson().fromJson(zhuyuan["material_pic"], object : TypeToken<ArrayList<String>>() {}.type) as ArrayList<String>

            // Reuses the generic pub_item cell. The go button is hidden and the image shown, so
            // each cell is a centre-cropped thumbnail only.
            adpZhuyuan = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.pub_item, pics) {
                override fun convert(helper: BaseViewHolder?, item: String?) {
                    val imageView = helper?.getView<ImageView>(R.id.itemImg)!!
                    val gobtn = helper?.getView<View>(R.id.btGo)!!
                    gobtn.visibility = View.GONE
                    imageView.visibility = View.VISIBLE
                    val options = RequestOptions()
                            .centerCrop()

                    Glide.with(mContext)
                            .load(item)
                            .apply(options)
                            .into(imageView)
                    // btDelet ends up GONE after these two calls, so no delete control appears on
                    // this read-only page.
                    helper?.setVisible(R.id.btDelet, true)
                    helper?.getView<ImageView>(R.id.btDelet)!!.visibility = View.GONE

                }
            }
            // Thumbnails are laid out three per row.
            recyclerviewadimittedagain.layoutManager = GridLayoutManager(this, 3)
            recyclerviewadimittedagain.adapter = adpZhuyuan
            // Opens the previewer at the tapped picture. For example, tapping the third thumbnail
            // sends position 2 along with the whole pics list.
            adpZhuyuan.setOnItemClickListener { adapter, view, position ->
                val intent = Intent(mContext, PreviewAty::class.java)
                intent.putExtra("imgs", pics)
                intent.putExtra("position", position)
                startActivity(intent)
            }

        } else {
            // With no admission, the switch is unchecked and the reason, time and picture rows are
            // hidden.
            isAdmittedSwitch.isChecked = false
            llreason.visibility = View.GONE
            ll_zhuyuan_time.visibility = View.GONE
            ll_zhuyuan_pic.visibility = View.GONE

        }
        // The follow-up block works like the admission block, but uses follow_record and its
        // material_pic array.
        if (it["is_follow_record"] != null && it["is_follow_record"].asInt == 1) {
            isHasFollowUp.isChecked = true
            val suifnag = it["follow_record"] as JsonObject
            pics2 = getGson().fromJson(suifnag["material_pic"], object : TypeToken<ArrayList<String>>() {}.type) as ArrayList<String>


            adpSuifang = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.pub_item, pics2) {
                override fun convert(helper: BaseViewHolder?, item: String?) {
                    val imageView = helper?.getView<ImageView>(R.id.itemImg)!!
                    val gobtn = helper?.getView<View>(R.id.btGo)!!
                    gobtn.visibility = View.GONE
                    imageView.visibility = View.VISIBLE
                    val options = RequestOptions()
                            .centerCrop()

                    Glide.with(mContext)
                            .load(item)
                            .apply(options)
                            .into(imageView)
                    helper?.setVisible(R.id.btDelet, true)
                    helper?.getView<ImageView>(R.id.btDelet)!!.visibility = View.GONE

                }
            }

            // This is the same three-column grid and preview behaviour as the admission pictures,
            // using pics2.
            recyclerviewfollowup.layoutManager = GridLayoutManager(this, 3)
            recyclerviewfollowup.adapter = adpSuifang
            adpSuifang.setOnItemClickListener { adapter, view, position ->
                val intent = Intent(mContext, PreviewAty::class.java)
                intent.putExtra("imgs", pics2)
                intent.putExtra("position", position)
                startActivity(intent)
            }


        } else {
            // Without a follow-up record, the entire ll_HasFollowUp container is hidden rather
            // than individual rows.
            isHasFollowUp.isChecked = false
            ll_HasFollowUp.visibility = View.GONE

        }

        // Only entries with is_ill == 1 become tags, and if none qualify the section is hidden. An
        // empty array skips both branches, so ll_recent_symptoms keeps its layout visibility.
        if (it["recent_symptoms"] != null) {
            val beanList = getGson()!!.fromJson<List<JsonObject>>(it["recent_symptoms"], object : TypeToken<List<JsonObject>>() {}.type)

            // This local list shadows the symptoms field inside this block only.
            val symptoms = ArrayList<JsonObject>()

            if (beanList.isNotEmpty()) {
                for (i in beanList.indices) {
                    // For example, [{name:A,is_ill:1},{name:B,is_ill:0}] yields one tag, "A".
                    if (beanList[i]["is_ill"].asInt == 1) {
                        symptoms.add(beanList[i])
                    }
                }
                if (symptoms.isNotEmpty()) {
                    adapter = object : TagAdapter<JsonObject>(symptoms) {
                        override fun getView(parent: FlowLayout, position: Int, s: JsonObject): View {
                            // The tag is inflated with id_flowlayout as parent only for layout
                            // params (attach false); the FlowLayout adds the returned view itself.
                            val tv = LayoutInflater.from(this@PulmonaryHypertensionResultActivity).inflate(R.layout.sympton_tag_tv, id_flowlayout, false) as TextView
                            tv.text = s["name"].asString
                            return tv
                        }
                    }
                    id_flowlayout.adapter = adapter
                } else {
                    ll_recent_symptoms.visibility = View.GONE
                }
            }
        }
        // Every recent_syndrome entry becomes a row, whether or not it is ill, so the user sees
        // both yes and no answers.
        if (it["recent_syndrome"] != null) {
            val beanList = getGson()!!.fromJson<List<JsonObject>>(it["recent_syndrome"], object : TypeToken<List<JsonObject>>() {}.type)
            val symptoms2 = ArrayList<JsonObject>()
            if (beanList.isNotEmpty()) {
                for (i in beanList.indices) {
                    // This copies all entries without filtering, so symptoms2 is non-empty
                    // whenever beanList is.
                    symptoms2.add(beanList[i])
                }
                if (symptoms2.isNotEmpty()) {
                    for (i in symptoms2.indices) {
                        val symption = Symptom().apply {
                            this.name = symptoms2[i]["name"].asString
                            this.isHasSymption = symptoms2[i]["is_ill"].asInt == 1
                            // ill_level is read only for ill entries; otherwise level keeps the
                            // Symptom default.
                            if (isHasSymption) this.level = symptoms2[i]["ill_level"].asInt
                        }
                        this.symptoms.add(symption)
                    }


                    // The adapter is bound to the symptoms field, not to the local list from the
                    // recent_symptoms block.
                    adpSympton = object : BaseQuickAdapter<Symptom, BaseViewHolder>(R.layout.item_symptom_result, symptoms) {
                        override fun convert(helper: BaseViewHolder?, item: Symptom?) {
                            val llIntro = helper?.getView<LinearLayout>(R.id.ll_intro)!!
                            val llLevel = helper?.getView<LinearLayout>(R.id.ll_level)!!
                            val tvTitle = helper?.getView<TextView>(R.id.tv_title)!!
                            val mLine = helper?.getView<View>(R.id.tv_line)!!
                            // Only the first row shows the section title and divider, so the
                            // header appears once above the list.
                            if (helper!!.adapterPosition == 0) {
                                tvTitle.visibility = View.VISIBLE
                                mLine.visibility = View.VISIBLE
                            } else {
                                tvTitle.visibility = View.GONE
                                mLine.visibility = View.GONE
                            }
                            val tvName = helper?.getView<TextView>(R.id.tv_name_symptom)!!
                            val iv_symptom_yes = helper?.getView<ImageView>(R.id.iv_symptom_yes)!!
                            val iv_symptom_no = helper?.getView<ImageView>(R.id.iv_symptom_no)!!
                            val iv_symptom_1 = helper?.getView<ImageView>(R.id.iv_symptom_1)!!
                            val iv_symptom_2 = helper?.getView<ImageView>(R.id.iv_symptom_2)!!
                            val iv_symptom_3 = helper?.getView<ImageView>(R.id.iv_symptom_3)!!
                            val iv_symptom_4 = helper?.getView<ImageView>(R.id.iv_symptom_4)!!
                            // The yes and no boxes are mutually exclusive, and both mirror
                            // isHasSymption.
                            iv_symptom_yes.setImageResource(if (item!!.isHasSymption) R.mipmap.checkbox_check else R.mipmap.checkbos_uncheck)
                            iv_symptom_no.setImageResource(if (item.isHasSymption) R.mipmap.checkbos_uncheck else R.mipmap.checkbox_check)
                            // The description and level rows appear only for symptoms the user
                            // has.
                            if (item.isHasSymption) {
                                llIntro.visibility = View.VISIBLE
                                llLevel.visibility = View.VISIBLE

                            } else {
                                llIntro.visibility = View.GONE
                                llLevel.visibility = View.GONE
                            }


                            // For a level from 1 to 4, exactly one box is checked; for example,
                            // level 3 checks only iv_symptom_3. Any other level leaves all four
                            // unchecked.
                            iv_symptom_1.setImageResource(if (item.level == 1) R.mipmap.checkbox_check else R.mipmap.checkbos_uncheck)
                            iv_symptom_2.setImageResource(if (item.level == 2) R.mipmap.checkbox_check else R.mipmap.checkbos_uncheck)
                            iv_symptom_3.setImageResource(if (item.level == 3) R.mipmap.checkbox_check else R.mipmap.checkbos_uncheck)
                            iv_symptom_4.setImageResource(if (item.level == 4) R.mipmap.checkbox_check else R.mipmap.checkbos_uncheck)

                            tvName.text = item.name

                        }
                    }
                    recyclerview_other_symptom.adapter = adpSympton
                    recyclerview_other_symptom.layoutManager = LinearLayoutManager(this)
                } else {
                    ll_recent_syndrome.visibility = View.GONE
                }
            }
        }

        // A who_level from 1 to 4 checks the matching box. Any non-zero value hides tv_who_hint,
        // even one outside 1–4. A value of 0 or a missing key hides the whole who_check block.
        if (it["who_level"] != null) {
            if (it["who_level"].asInt != 0) {
                when (it["who_level"].asInt) {
                    1 -> {
                        iv_level1.setImageResource(R.mipmap.checkbox_check)
                    }
                    2 -> {
                        iv_level2.setImageResource(R.mipmap.checkbox_check)
                    }
                    3 -> {
                        iv_level3.setImageResource(R.mipmap.checkbox_check)

                    }
                    4 -> {
                        iv_level4.setImageResource(R.mipmap.checkbox_check)
                    }
                }
                tv_who_hint.visibility = View.GONE
            } else {
                who_check.visibility = View.GONE
            }
        } else {
            who_check.visibility = View.GONE
        }


        // A non-zero value is shown with Double.toString; for example, 3 is shown as "3.0".
        if (it["hematology"] != null) {
            if (it["hematology"].asDouble != 0.0) {
                et_xueye.setText(it["hematology"].asDouble.toString())
            } else {
                ll_xueye.visibility = View.GONE
            }
        } else {
            ll_xueye.visibility = View.GONE

        }


        // The six-minute walk distance follows the same rule as hematology: it is shown when
        // non-zero and hidden otherwise.
        if (it["walking_distance"] != null) {
            if (it["walking_distance"].asDouble != 0.0) {
                et_6mwt.setText(it["walking_distance"].asDouble.toString())
            } else {
                ll6mwt.visibility = View.GONE
            }
        } else {
            ll6mwt.visibility = View.GONE

        }


        // The catheter section is shown only if at least one of its values is present and non-zero
        if ((it["right_heart_pressure"] != null && it["right_heart_pressure"].asDouble != 0.0)
                || (it["heart_index"] != null && it["heart_index"].asDouble != 0.0)
                || (it["blood_oxygen"] != null && it["blood_oxygen"].asDouble != 0.0)) {

            // Inside the catheter block, each of the three rows is hidden on its own when its
            // value is missing or zero.
            if (it["right_heart_pressure"] != null) {
                if (it["right_heart_pressure"].asDouble != 0.0) {
                    et_youxinfang.setText(it["right_heart_pressure"].asDouble.toString())
                } else {
                    ll_youxinfang.visibility = View.GONE
                }
            } else {
                ll_youxinfang.visibility = View.GONE
            }
            if (it["heart_index"] != null) {
                if (it["heart_index"].asDouble != 0.0) {
                    et_xinzhishu.setText(it["heart_index"].asDouble.toString())
                } else {
                    ll_xinzhishu.visibility = View.GONE
                }
            } else {
                ll_xinzhishu.visibility = View.GONE
            }
            // For blood_oxygen, both the row and its separate label tv_hunhejingmai are hidden
            // together.
            if (it["blood_oxygen"] != null) {
                if (it["blood_oxygen"].asDouble != 0.0) {
                    et_hunhejingmai.setText(it["blood_oxygen"].asDouble.toString())
                } else {
                    ll_hunhejingmai.visibility = View.GONE
                    tv_hunhejingmai.visibility = View.GONE
                }
            } else {
                ll_hunhejingmai.visibility = View.GONE
                tv_hunhejingmai.visibility = View.GONE
            }
        } else {
            // When all three catheter values are missing or zero, the whole llxindaoguan block is
            // hidden instead of each row.
            llxindaoguan.visibility = View.GONE
        }


    }


    // Shared by the toolbar navigation and onBackPressed.
    private fun back() {
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        back()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    // This layout holds every view that the kotlinx synthetic references in initData resolve
    // against.
    override fun getLayoutResId(): Int {
        return R.layout.activity_pulmonary_hypertension_result
    }

}
