/*
 * Shows and edits the user's health profile: height, weight, BMI, several yes/no habit and
 * exposure questions, and four free-text histories. When the screen is created it reads the
 * "is_new_account" flag from SPEditor and asks the ViewModel for either the extended info alone or
 * the whole user info; both LiveData streams end in showUserExtInfo. Choosing a height or weight
 * in the picker recalculates BMI into its editable field. Saving validates the form, writes the
 * values into the loaded bean (or a new one) and passes it to updateUserExtInfo; the mState
 * observer then reports the result and closes the screen.
 */
package com.ixnevex.mobile.healthuser.ui.mine.personal

import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.annotation.IntRange
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.bean.UserInfo
import com.ixnevex.mobile.healthuser.db.SPEditor
import com.ixnevex.mobile.healthuser.event.EventRefreshUser
import com.ixnevex.mobile.healthuser.ui.MainActivity
import com.ixnevex.mobile.healthuser.utils.AndroidBug5497Workaround
import com.ixnevex.mobile.healthuser.utils.JavaUtils
import com.ixnevex.mobile.healthuser.utils.UtilHelper
import com.ixnevex.mobile.healthuser.utils.initTitle
import com.ixnevex.mobile.healthuser.utils.start

import me.bravanex.android.devkit.act.ActivityStack
import me.bravanex.android.devkit.utils.StatusBarHelper
import me.bravanex.android.views.item.ItemView
import me.bravanex.android.views.toast.XToast

import org.greenrobot.eventbus.EventBus

import zh.com.dialog_picker.HighPickerDialog

import kotlin.math.pow

class PersonalExtActivity : BaseActivity() {

    /**
     * Read once in onCreateProxy, this flag decides whether skip or back is shown, which load
     * runs, which LiveData saveData reads back, and whether leaving opens MainActivity.
     */
    private var isNewAccount:Boolean = false          // 是否新账号

    /**
     * Set only by a picker selection; typing in the text fields or toggling radio buttons leaves
     * it false, so in those cases back exits without the confirm dialog.
     */
    private var mModify = false

    /**
     * Assigned after setListener runs, which works because every listener that touches it only
     * fires on a later user tap.
     */
    private lateinit var viewModel: PersonalExtViewModel

    override fun getLayoutResId() = R.layout.activity_personal_ext

    override fun onCreateProxy(savedInstanceState: Bundle?) {
        // The matching remove happens in onDestroy, before super.onDestroy.
        ActivityStack.getInstance().add(this)
        StatusBarHelper.translucent(this)
        // When the light status bar mode can't be set, a black shade with alpha 40 of 255 is used
        // instead.
        if (!StatusBarHelper.setStatusBarLightMode(this))
            StatusBarHelper.setShadeColor(this, Color.argb(40, 0, 0, 0))
        AndroidBug5497Workaround.assistActivity(this)

        val tb = findViewById<Toolbar>(R.id.tb)
        tb.initTitle("健康信息") { onBackPressed() }

        // New accounts get a skip button and no toolbar back arrow, but the system back key still
        // reaches onBackPressed.
        isNewAccount = SPEditor(this).getBoolean("is_new_account")
        if (isNewAccount) {
            findViewById<TextView>(R.id.tv_skip).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.toolbar_back).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_skip).visibility = View.GONE
            findViewById<ImageView>(R.id.toolbar_back).visibility = View.VISIBLE
        }

        //设置ItemView hint颜色
        setHint()
        // 设置点击事件
        setListener()

        // The ViewModel is scoped to this activity, and its LiveData hands the latest value to
        // observers registered below.
        viewModel = ViewModelProviders.of(this).get(PersonalExtViewModel::class.java)
        // Only extend_info of the full user record is shown; the rest of UserInfo is ignored here.
        viewModel.userInfoLiveData.observe(this, Observer {
            //显示数据
            showUserExtInfo(it.extend_info)
        })
        viewModel.userExtInfoLiveData.observe(this, Observer {
            //显示数据
            showUserExtInfo(it)
        })
        // Any value other than 1, including null, counts as failure: an error toast is shown and
        // the form stays open for another try.
        viewModel.mState.observe(this, Observer {
            if (it == null || it != 1) {
                XToast.error(this, "保存失败")
                return@Observer
            }
            if (isNewAccount) {
                // The skip button writes false to this same key, so it records whether a new
                // account actually saved the form.
                SPEditor(this).beginTransaction().putBoolean("is_add_personal_ext", true).apply()
                //启动首页Activity
                start(this, MainActivity::class.java)
            }
            // Posted on both successful save and skip, so listeners can reload the user.
            EventBus.getDefault().post(EventRefreshUser())
            XToast.info(this, "保存成功")
            finish()
        })

        // The load chosen here must match the LiveData that saveData reads back, or the saved bean
        // would start out empty.
        if (isNewAccount)
            viewModel.getUserExtInfo()
        else
            viewModel.getUserInfo()
    }

    override fun onDestroy() {
        ActivityStack.getInstance().remove(this)
        super.onDestroy()
    }

    /**
     * 设置ItemView hint颜色
     */
    private fun setHint() {
        val strHeight = getString(R.string.personal_ext_height)
        val strWeight = getString(R.string.personal_ext_weight)
        // A span from 0 to 1 colors just the first character of each label.
        findViewById<ItemView>(R.id.iv_height).leftTextView.text = getSpannableString(strHeight, 0, 1)
        findViewById<ItemView>(R.id.iv_weight).leftTextView.text = getSpannableString(strWeight, 0, 1)
        findViewById<ItemView>(R.id.iv_height).rightTextView.hint = getString(R.string.personal_ext_height_hint)
        findViewById<ItemView>(R.id.iv_weight).rightTextView.hint = getString(R.string.personal_ext_weight_hint)
    }

    /**
     * 修改指定范围文字的色值
     */
    private fun getSpannableString(str: String, start: Int, end: Int): SpannableString {
        val colorSpan = ForegroundColorSpan(this.resources.getColor(R.color.e11712))
        val spannableString = SpannableString(str)
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text typed at either edge does not take the color; an
        // empty str makes setSpan throw, since the range 0..1 falls outside it.
        spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    private fun setListener() {
        //身高
        findViewById<ItemView>(R.id.iv_height).setOnClickListener {
            // The list is rebuilt on every tap: 100..260 gives 161 entries from "100cm" to
            // "260cm", and the default index 50 points at "150cm".
            val list = ArrayList<String>()
            for (i in 100..260) {
                list.add("${i}cm")
            }
            showDialog(findViewById<ItemView>(R.id.iv_height), list, 50)
        }
        //体重
        findViewById<ItemView>(R.id.iv_weight).setOnClickListener {
            val list = ArrayList<String>()
            for (i in 20..200) {
                list.add(i.toDouble().toString() + "kg")
            }
            showDialog(findViewById<ItemView>(R.id.iv_weight), list, 30)
        }
        // Each text field is paired with the TextView that shows its current character count.
        addTextChangedListener(findViewById(R.id.et_disease), findViewById(R.id.tv_disease_input_length))
        addTextChangedListener(findViewById(R.id.et_family_disease), findViewById(R.id.tv_family_disease_input_length))
        addTextChangedListener(findViewById(R.id.et_allergy), findViewById(R.id.tv_allergy_input_length))
        addTextChangedListener(findViewById(R.id.et_operation), findViewById(R.id.tv_operation_input_length))
        findViewById<Button>(R.id.btn_save).setOnClickListener {
            // Saving runs in order: the isFastClick gate, then validateForm with a toast on the
            // first failing field, then saveData, which also checks the network before sending.
            if (!UtilHelper.isFastClick()) return@setOnClickListener
            if (!validateForm()) return@setOnClickListener
            saveData()
        }

        // Skip saves nothing: it records false for the personal-ext key, refreshes listeners and
        // goes to MainActivity.
        findViewById<TextView>(R.id.tv_skip).setOnClickListener {
            EventBus.getDefault().post(EventRefreshUser())
            SPEditor(this).beginTransaction().putBoolean("is_add_personal_ext", false).apply()
            //启动首页Activity
            start(this, MainActivity::class.java)
            finish()
        }
    }

    /**
     * Height or weight of zero or less is shown blank so validateForm treats it as not chosen.
     * calculationBMI runs before the stored bmi is written, so the stored value wins; swapping the
     * two would replace it with the computed one. A habit field that is neither 0 nor 1 leaves
     * both of its radio buttons as they were. Setting the four text fields also fires their
     * watchers, so the counters follow the loaded text.
     */
    private fun showUserExtInfo(userExtInfo: UserInfo.ExtendInfoBean) {
        //身高
        findViewById<ItemView>(R.id.iv_height).rightTextView.text =
            if (userExtInfo.heightX > 0) "${userExtInfo.heightX}cm" else ""
        //体重
        findViewById<ItemView>(R.id.iv_weight).rightTextView.text =
            if (userExtInfo.weightX > 0) "${userExtInfo.weightX}kg" else ""
        //计算BMI
        calculationBMI()
        //bmi
        findViewById<EditText>(R.id.et_bmi).setText(userExtInfo.bmi.toString())
        //饮酒史
        if (userExtInfo.is_drink == 1)
            findViewById<RadioButton>(R.id.rb_drink_yes).isChecked = true
        else if (userExtInfo.is_drink == 0)
            findViewById<RadioButton>(R.id.rb_drink_no).isChecked = true
        //吸烟史
        if (userExtInfo.is_smoke == 1)
            findViewById<RadioButton>(R.id.rb_smoke_yes).isChecked = true
        else if (userExtInfo.is_smoke == 0)
            findViewById<RadioButton>(R.id.rb_smoke_no).isChecked = true
        //二手烟史
        if (userExtInfo.is_second_smoke == 1)
            findViewById<RadioButton>(R.id.rb_second_smoke_yes).isChecked = true
        else if (userExtInfo.is_second_smoke == 0)
            findViewById<RadioButton>(R.id.rb_second_smoke_no).isChecked = true
        //是否生活在长期污染地区
        if (userExtInfo.is_pollute_region == 1)
            findViewById<RadioButton>(R.id.rb_pollute_yes).isChecked = true
        else if (userExtInfo.is_pollute_region == 0)
            findViewById<RadioButton>(R.id.rb_pollute_no).isChecked = true
        //是否从事职业病相关作业
        if (userExtInfo.is_harm_job == 1)
            findViewById<RadioButton>(R.id.rb_harmful_yes).isChecked = true
        else if (userExtInfo.is_harm_job == 0)
            findViewById<RadioButton>(R.id.rb_harmful_no).isChecked = true
        //疾病史
        findViewById<EditText>(R.id.et_disease).setText(userExtInfo.disease_info)
        //家族疾病史
        findViewById<EditText>(R.id.et_family_disease).setText(userExtInfo.family_disease_info)
        //过敏史
        findViewById<EditText>(R.id.et_allergy).setText(userExtInfo.allergic_info)
        //手术史
        findViewById<EditText>(R.id.et_operation).setText(userExtInfo.surgical_info)
    }

    /**
     * 添加文本框长度监听
     */
    private fun addTextChangedListener(editText: EditText, inputLength: TextView) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as length 0.
                inputLength.text = (s?.length ?: 0).toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * The toolbar back button also lands here. With unsaved picker changes, the negative button
     * labeled "确定" discards and leaves, while the neutral one only closes the dialog; a new
     * account leaving this way opens MainActivity without writing the personal-ext flag.
     */
    override fun onBackPressed() {
        if (mModify) {
            AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定要放弃保存吗?")
                .setNegativeButton("确定") { di, _ ->
                    di.dismiss()
                    if (isNewAccount) {
                        //启动首页Activity
                        start(this, MainActivity::class.java)
                    }
                    finish()
                }
                .setNeutralButton("取消") { di, _ -> di.dismiss() }
                .show()
        } else {
            if (isNewAccount) {
                //启动首页Activity
                start(this, MainActivity::class.java)
            }
            finish()
        }
    }

    /**
     * 表单校验
     */
    private fun validateForm(): Boolean {
        // Checks run in a fixed order and stop at the first failure. Smoke, pollution and
        // harmful-job answers, family disease and operation history are not required here.
        val strHeight = findViewById<ItemView>(R.id.iv_height).rightTextView.text.toString().trim()
        val strWeight = findViewById<ItemView>(R.id.iv_weight).rightTextView.text.toString().trim()
        val strBmi = findViewById<EditText>(R.id.et_bmi).text.toString().trim()

        val strDisease = findViewById<EditText>(R.id.et_disease).text.toString().trim()

        val strAllergy = findViewById<EditText>(R.id.et_allergy).text.toString().trim()

        if (strHeight.isEmpty()) {
            XToast.error(this, "请选择您的身高")
            return false
        }

        if (strWeight.isEmpty()) {
            XToast.error(this, "请选择您的体重")
            return false
        }

        // The BMI must parse as a double: "22.5" passes, while "" or "abc" fails.
        if (strBmi.toDoubleOrNull() == null) {
            XToast.error(this, "请输入您的BMI值")
            return false
        }

        if (!findViewById<RadioButton>(R.id.rb_drink_yes).isChecked
            && !findViewById<RadioButton>(R.id.rb_drink_no).isChecked
        ) {
            XToast.error(this, "请选择是否有饮酒史")
            return false
        }

        if (!findViewById<RadioButton>(R.id.rb_second_smoke_yes).isChecked
            && !findViewById<RadioButton>(R.id.rb_second_smoke_no).isChecked
        ) {
            XToast.error(this, "请选择是否长期接触二手烟")
            return false
        }

        if (strDisease.isEmpty()) {
            XToast.error(this, "请输入您的疾病史")
            return false
        }

        if (strAllergy.isEmpty()) {
            XToast.error(this, "请输入您的过敏史")
            return false
        }

        return true
    }

    private fun saveData() {
        // The network check comes first, so an offline tap changes no bean fields.
        if (!JavaUtils.isNetworkConnected(application)) {
            XToast.error(application, "网络好像有问题，请检查您的网络")
            return
        }
        // The bean already held by the LiveData is reused, so fields this form does not edit keep
        // their loaded values; a fresh bean is used only when nothing was loaded.
        var extendInfo = if (isNewAccount)
            viewModel.userExtInfoLiveData.value
        else
            viewModel.userInfoLiveData.value?.extend_info
        if (extendInfo == null)
            extendInfo = UserInfo.ExtendInfoBean()

        // Units are stripped before parsing: "170cm" becomes 170 and "65.0kg" becomes 65.0.
        // validateForm has already ensured that both fields are non-empty.
        val strHeight = findViewById<ItemView>(R.id.iv_height).rightTextView.text.toString().trim().replace("cm", "")
        val strWeight = findViewById<ItemView>(R.id.iv_weight).rightTextView.text.toString().trim().replace("kg", "")
        val strBmi = findViewById<EditText>(R.id.et_bmi).text.toString().trim()

        val strDisease = findViewById<EditText>(R.id.et_disease).text.toString().trim()

        val strFamilyDisease = findViewById<EditText>(R.id.et_family_disease).text.toString().trim()

        val strAllergy = findViewById<EditText>(R.id.et_allergy).text.toString().trim()

        val strOperation = findViewById<EditText>(R.id.et_operation).text.toString().trim()

        extendInfo.heightX = Integer.parseInt(strHeight)
        extendInfo.weightX = strWeight.toDouble()
        extendInfo.bmi = strBmi.toDouble()
        // When neither button of a pair is checked, the bean keeps its earlier value for that
        // field.
        if (findViewById<RadioButton>(R.id.rb_drink_yes).isChecked)
            extendInfo.is_drink = 1
        else if (findViewById<RadioButton>(R.id.rb_drink_no).isChecked)
            extendInfo.is_drink = 0
        if (findViewById<RadioButton>(R.id.rb_smoke_yes).isChecked)
            extendInfo.is_smoke = 1
        else if (findViewById<RadioButton>(R.id.rb_smoke_no).isChecked)
            extendInfo.is_smoke = 0
        if (findViewById<RadioButton>(R.id.rb_second_smoke_yes).isChecked)
            extendInfo.is_second_smoke = 1
        else if (findViewById<RadioButton>(R.id.rb_second_smoke_no).isChecked)
            extendInfo.is_second_smoke = 0
        if (findViewById<RadioButton>(R.id.rb_pollute_yes).isChecked)
            extendInfo.is_pollute_region = 1
        else if (findViewById<RadioButton>(R.id.rb_pollute_no).isChecked)
            extendInfo.is_pollute_region = 0
        if (findViewById<RadioButton>(R.id.rb_harmful_yes).isChecked)
            extendInfo.is_harm_job = 1
        else if (findViewById<RadioButton>(R.id.rb_harmful_no).isChecked)
            extendInfo.is_harm_job = 0
        extendInfo.disease_info = strDisease
        extendInfo.family_disease_info = strFamilyDisease
        extendInfo.allergic_info = strAllergy
        extendInfo.surgical_info = strOperation
        // The result comes back through the mState observer set up in onCreateProxy.
        viewModel.updateUserExtInfo(extendInfo)
    }

    private fun showDialog(itemView: ItemView, data: ArrayList<String>, @IntRange(from = 0) currentPosition: Int = 0) {
        // If the current text equals a list entry, the picker opens there; otherwise it opens at
        // currentPosition, for example 50 ("150cm") when no height has been chosen.
        var index = data.indexOf(itemView.rightTextView.text).let { if (it >= 0) it else currentPosition }
        HighPickerDialog.Builder(this, index)
            .setData(data)
            .setSelection(0)
            .setOnDataSelectedListener(object : HighPickerDialog.OnDataSelectedListener {
                // A chosen value marks the form as modified and recomputes BMI at once.
                override fun onDataSelected(itemValue: String) {
                    itemView.rightTextView.text = itemValue
                    mModify = true
                    calculationBMI()
                }

                override fun setCurrentItem(position: Int) {}
            })
            .create().show()
    }

    /**
     * 计算BMI
     */
    private fun calculationBMI() {
        // BMI is weight in kg divided by the square of height in metres. For example, "170cm" and
        // "65.0kg" give h = 1.7 and w = 65.0, so 65.0 / 2.89 is about 22.49, written with full
        // double precision.
        val strHeight = findViewById<ItemView>(R.id.iv_height).rightTextView.text.toString().trim()
        val strWeight = findViewById<ItemView>(R.id.iv_weight).rightTextView.text.toString().trim()
        // If either value is missing, the BMI field is left as it was.
        if (strHeight.isEmpty() || strWeight.isEmpty()) return
        val h = strHeight.replace("cm", "").toInt() / 100.0
        val w = strWeight.replace("kg", "").toDouble()
        val result = w / h.pow(2.0)//BMI = 体重(单位：kg) / 身高(单位：m)的平方
        findViewById<EditText>(R.id.et_bmi).setText(result.toString())
    }
}
