/*
 * Lets the signed-in user view and edit a personal profile and save it through PersonalViewModel.
 * Each profile row is an ItemView whose right-hand text holds the value: PersonalViewModel's
 * LiveData fills the rows, and taps open an editor, picker, map, ID-card OCR screen, tag chooser
 * or image picker. Their results come back through onActivityResult, sorted by the REQUEST_ codes,
 * and update the row text and mModify. The avatar path runs in order: choicePic, then cropPic
 * writes picFile, then handleCropResult asks for an upload token, the aliKeyData observer calls
 * uploadImage, and asyncUpLoad stores the uploaded URL in headUrl. updateUser copies the row texts
 * back into the view model's UserInfo, validates them, and hands the object to the view model,
 * whose result arrives in mState.
 */
package com.ixnevex.mobile.healthuser.ui.mine.personal

import android.Manifest
import android.Manifest.permission
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.bean.IllNessInfo
import com.ixnevex.mobile.healthuser.bean.UserInfo
import com.ixnevex.mobile.healthuser.bean.mine.AliKey
import com.ixnevex.mobile.healthuser.db.SPEditor
import com.ixnevex.mobile.healthuser.event.EventRefreshUser
import com.ixnevex.mobile.healthuser.glide.engine.Glide4Engine
import com.ixnevex.mobile.healthuser.glide.transfor.CropCircleTransformation
import com.ixnevex.mobile.healthuser.lbs.MapActivity
import com.ixnevex.mobile.healthuser.ui.mine.binddoctor.doctor.CommunityListActivity
import com.ixnevex.mobile.healthuser.ui.mine.personal.ocr.IDActivity
import com.ixnevex.mobile.healthuser.ui.mine.personal.tag.ChooseTagActivity
import com.ixnevex.mobile.healthuser.utils.add
import com.ixnevex.mobile.healthuser.utils.initTitle
import com.ixnevex.mobile.healthuser.utils.start
import com.ixnevex.mobile.healthuser.utils.JavaUtils
import com.ixnevex.mobile.healthuser.utils.SharePUtils
import com.ixnevex.mobile.healthuser.utils.StringUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tenma.ventures.tools.TMThemeManager
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

import io.reactivex.disposables.CompositeDisposable

import java.io.File
import java.util.Objects
import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_personal.*

import me.bravanex.android.views.item.ItemView
import me.bravanex.android.views.toast.XToast

import org.greenrobot.eventbus.EventBus

import zh.com.dialog_picker.HighPickerDialog

/**
 * Keeps the screen's editing state between callbacks. The row texts are the only copy of edited
 * values until updateUser writes them into the UserInfo held by viewModel.
 */
class PersonalActivity : BaseActivity() {
    private lateinit var viewModel: PersonalViewModel
    /**
     * Target file of the latest crop. cropPic sets it before the crop screen opens, and
     * uploadImage reads it with !!, so an upload token must only be requested after a crop.
     */
    private var picFile: File? = null
    /**
     * Stays empty until an upload succeeds, and is then written from the upload callback.
     * updateUser copies it into user_pic only when it is non-empty, so saving before the upload
     * finishes keeps the old picture.
     */
    var headUrl = ""
    /**
     * Object key for the current upload, generated anew by StringUtil.getName on each uploadImage
     * call; the success callback also reads it to build the public URL.
     */
    var fileName: String? = null
    /**
     * Created in uploadImage and used by asyncUpLoad and its callbacks, so asyncUpLoad must only
     * run after uploadImage has assigned it.
     */
    lateinit var oss: OSSClient
    /**
     * Comma-joined illness tag ids. showUser builds it from illness_info, and the REQUEST_TAG
     * result replaces it. It goes to ChooseTagActivity as "ids" and to the server as
     * illNessRequest.
     */
    private var newIds = ""
    /**
     * Collects the permission-request subscriptions made through add so that onDestroy can clear
     * them together.
     */
    private val cd = CompositeDisposable()


    /**
     * Becomes true when a picker choice, an edit result or a new avatar changes a row;
     * onBackPressed checks it before asking whether to discard changes.
     */
    private var mModify = false
    override fun getLayoutResId() = R.layout.activity_personal

    /**
     * Shared Glide options that show the default head image while loading and on error and crop
     * the avatar to a circle; used by showUser and handleCropResult.
     */
    private val options: RequestOptions = RequestOptions()
        .placeholder(R.mipmap.ic_default_head)
        .error(R.mipmap.ic_default_head)
        .transform(CropCircleTransformation())

    /**
     * The phone row first shows the "user_code" stored in SPEditor, and showUser later overwrites
     * it with mobile. getSpannableString adds a coloured star to the labels of the id card, name,
     * gender, street and address rows.
     */
    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)
        (tb as Toolbar).initTitle("个人信息") { onBackPressed() }
        iv_phone_no.rightTextView.text = SPEditor(this).getString("user_code")
        iv_phone_no.leftTextView.text = getString(R.string.phone_no)
        iv_disease_tag.leftTextView.text = getString(R.string.chronic_disease_tag)

        iv_id_card.leftTextView.text = getSpannableString(R.string.id_card_no)
        iv_name.leftTextView.text = getSpannableString(R.string.name)
        iv_gender.leftTextView.text = getSpannableString(R.string.gender)
        iv_age.leftTextView.text = getString(R.string.age)
        iv_street.leftTextView.text = getSpannableString(R.string.street)
        iv_address.leftTextView.text = getSpannableString(R.string.address)

        // Each edit row passes its current text and its own request code; the code is how
        // onActivityResult knows which row receives the edited text.
        this.iv_nick_name.setOnClickListener { toEdit(iv_nick_name, InputType.TYPE_CLASS_TEXT, "设置昵称", "输入昵称", REQUEST_NICK_NAME) }
        this.iv_second_name.setOnClickListener { toEdit(iv_second_name, InputType.TYPE_CLASS_TEXT, "设置昵称", "输入第二联系人姓名", REQUEST_SECOND_NAME) }
        this.iv_second_phone.setOnClickListener { toEdit(iv_second_phone, InputType.TYPE_CLASS_PHONE, "设置电话", "输入第二联系人电话", REQUEST_SECOND_PHONE) }
        this.iv_id_card.setOnClickListener { toEdit(iv_id_card, InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, "设置身份证", "输入身份证号", REQUEST_ID_CARD) }
        this.iv_name.setOnClickListener { toEdit(iv_name, InputType.TYPE_CLASS_TEXT, "设置姓名", "输入姓名", REQUEST_NAME) }
        // The address row goes through toEditNew because it is the other ItemView type,
        // com.ixnevex.mobile.healthuser.view.ItemView, which toEditNew and showTag accept.
        this.iv_address.setOnClickListener { toEditNew(iv_address, InputType.TYPE_CLASS_TEXT, "设置详细地址", "输入详细地址", REQUEST_ADDRESS) }
        this.iv_weight.setOnClickListener {
            // toEdit1 removes "kg" so the editor receives only the number, and showBaseInfo1 adds
            // "kg" back to the result.
            toEdit1(iv_weight, InputType.TYPE_NUMBER_FLAG_DECIMAL, "设置体重", "输入体重(精确到小数点后一位)", REQUEST_WEIGHT)
        }
        this.iv_height.setOnClickListener {
            val temp = arrayListOf<String>()
            // Builds 161 entries, where index i holds "(100 + i)cm", so the text written by
            // showUser, for example "170cm", can be found by indexOf.
            for (i in 100..260) {
                temp.add("${i}cm")
            }
            showDialog(iv_height, temp, 50)
        }
        this.iv_gender.setOnClickListener {
            // These two texts are the same ones showUser writes for sex 1 and 2, and updateUser
            // maps them back to numbers.
            val temp = arrayListOf("男", "女")
            showDialog(iv_gender, temp)
        }
        this.iv_street.setOnClickListener { toMap() }
        this.imv_head.setOnClickListener { choicePic() }
        this.save.setOnClickListener { updateUser() }
        this.imv_card_id.setOnClickListener { toIdCard() }
        this.iv_add_tag.setOnClickListener { toChooseDiseaseTag() }

        // The observers fill the rows from the loaded user, and turn illness ids into names.
        viewModel = ViewModelProviders.of(this).get(PersonalViewModel::class.java)
        viewModel.userInfoLiveData.observe(this, Observer {
            showUser(it)
        })
        viewModel.illNessInfoLiveData.observe(this, Observer {
            showUserIllness(it)
        })
        // A value of 1 means the save succeeded: EventRefreshUser is posted for other listeners,
        // and a new account flagged by "is_new_account" goes on to PersonalExtActivity before this
        // screen finishes. Any other value shows a failure toast and leaves the screen open with
        // its edits.
        viewModel.mState.observe(this, Observer {
            if (it == 1) {
                EventBus.getDefault().post(EventRefreshUser())
                if (TextUtils.isEmpty("0")) {
                    XToast.info(this, "绑定医生")
                    start(this, CommunityListActivity::class.java)
                } else {
                    XToast.info(this, "保存成功")
                    if (SPEditor(Objects.requireNonNull(this)).getBoolean("is_new_account"))
                    {
                        start(this,PersonalExtActivity::class.java)
                    }

                }
                finish()
            } else {
                XToast.error(this, "保存失败")
            }
        })
        // Each token that arrives starts an upload. handleCropResult requests the token, so this
        // runs after a crop has set picFile.
        viewModel.aliKeyData.observe(this, object : Observer<AliKey> {
            override fun onChanged(t: AliKey?) {
                uploadImage(t!!)
            }
        })

    }

    /**
     * Builds a new OSS client on every call from the STS key id, secret and security token in
     * aliKey and its endpoint. The client uses 15-second connect and socket timeouts, 5 concurrent
     * requests and 2 retries. It then uploads picFile under a fresh object key. Progress is
     * ignored, success only records the URL, and failure shows a toast through runOnUiThread
     * because the callback may arrive off the main thread.
     */
    fun uploadImage(aliKey: AliKey) {
        val accessKeyId = aliKey.sts_info.accessKeyId
        val accessKeySecret = aliKey.sts_info.accessKeySecret
        val securityToken = aliKey.sts_info.securityToken
        val credentialProvider = object : OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken) {}
        val config = ClientConfiguration()
        config.connectionTimeout = 15 * 1000 // 连接超时
        config.socketTimeout = 15 * 1000 // socket超时
        config.maxConcurrentRequest = 5 // 最大并发请求数
        config.maxErrorRetry = 2 // 失败后最大重试次数
        OSSLog.enableLog()
        oss = OSSClient(this, aliKey.endpoint, credentialProvider, config)
        fileName = StringUtil.getName()
        val listener = object : OnAsyncUpLoadListener {
            override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
            }

            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?, url: Any) {
                // The stored URL is not displayed here; handleCropResult has already shown the
                // local crop, and the URL is only sent when the user saves.
                headUrl = url.toString()
            }

            override fun onFailure(
                request: PutObjectRequest?,
                clientException: Any,
                serviceException: ServiceException?
            ) {
                runOnUiThread { XToast.error(this@PersonalActivity, "头像上传失败") }
            }
        }
        asyncUpLoad(fileName!!, picFile!!.absolutePath,aliKey, listener)
    }

    /**
     * 上传资源
     *
     * @param objectKey      上传到服务器文件名
     * @param uploadFilePath 上传文件路径
     */
    private fun asyncUpLoad(objectKey: String, uploadFilePath: String,aliKey: AliKey,listener: OnAsyncUpLoadListener) {
        // An empty key or path returns without calling the listener, so the user gets neither a
        // success nor a failure signal.
        if (TextUtils.isEmpty(objectKey) || TextUtils.isEmpty(uploadFilePath)) {
            return
        }

        // 创建上传请求
        val put = PutObjectRequest(aliKey.bucket, objectKey, uploadFilePath)
        // 设置上传过程回调
        put.progressCallback = OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
            listener.onProgress(request, currentSize, totalSize)
        }
        // The URL is built from the fileName field, which holds the same value uploadImage passed
        // as objectKey.
        oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) { // 请求成功
                var url = oss.presignPublicObjectURL(aliKey.bucket, fileName)
                // presignPublicObjectURL with an empty key gives the bucket's URL prefix, which is
                // then replaced by the CDN base. For example, prefix + "a.jpg" becomes cdn +
                // "/a.jpg"; when cdn is empty the bucket URL is kept.
                if (!TextUtils.isEmpty(aliKey.cdn)) {
                    val cdnPrefix = oss.presignPublicObjectURL(aliKey.bucket, "")
                    url = url.replace(cdnPrefix, aliKey.cdn + "/")
                }
                listener.onSuccess(request, result,url)
                Log.d("PutObject", "UploadSuccess")
                Log.d("ETag", result!!.eTag)
                Log.d("RequestId", result.requestId)
            }

            override fun onFailure(
                request: PutObjectRequest?,
                clientException: ClientException?,
                serviceException: ServiceException?
            ) { // 请求异常
                // Every failure reaches the listener, and its details are logged below.
                listener.onFailure(request, clientException ?: serviceException ?: Any(), serviceException)
                if (clientException != null) { // 本地异常，如网络异常等
                    clientException.printStackTrace()
                }
                if (serviceException != null) { // 服务异常
                    Log.e("ErrorCode", serviceException.errorCode)
                    Log.e("RequestId", serviceException.requestId)
                    Log.e("HostId", serviceException.hostId)
                    Log.e("RawMessage", serviceException.rawMessage)
                }
            }
        })
    }


    /**
     * Reads the illness ids from the user info stored by SharePUtils, not from the LiveData, and
     * compares each id with every IllNessInfo as strings. Matching names are joined with commas in
     * the order of the stored ids. For example, stored ids [3, 7] against a list with 7 named "A"
     * and 3 named "B" give "B,A". A null or empty input on either side blanks the row.
     */
    private fun showUserIllness(it: List<IllNessInfo>?) {
        val userInfo = SharePUtils.getUserInfo(this)
        var str = ""
        if (userInfo.illness_info != null && userInfo.illness_info.size > 0 && it != null && !it.isEmpty()) {
            userInfo.illness_info.forEach { itemId ->
                it.forEach { illNessInfo ->
                    if (itemId.toString() == illNessInfo.illness_id.toString()) {
                        if (str != "") {
                            str += ","
                        }
                        str += illNessInfo.illness_name
                    }
                }
            }
        }
        iv_disease_tag.rightTextView.text = str
    }


    private var modelPickerView: OptionsPickerView<*>? = null
    /**
     * The picker is built once and then reused, so the data passed on later calls is ignored. All
     * three wheels show the same list, and a selection joins the entries at the first two wheel
     * indexes; the third wheel has no effect. For example, picking indexes 1 and 0 of ["5","6"]
     * gives "65".
     */
    private fun showDialogWeight(ivWeight: ItemView?, data: List<String>) {
        if (modelPickerView == null) {
            modelPickerView = OptionsPickerBuilder(
                this,
                OnOptionsSelectListener { options1, option2, options3, v ->
                    ivWeight!!.rightTextView.setText(data[options1] + data[option2])
                    mModify = true
                })

                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("体重")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setContentTextSize(18)//滚轮文字大小
                .setTextColorCenter(resources.getColor(R.color.wheel_center_text_color_night))
                .setTitleColor(resources.getColor(if (TMThemeManager.getThemeMode() == TMThemeManager.ThemeMode.DAY) R.color.wheel_title_color else R.color.wheel_title_color_night))//标题文字颜色
                .setSubmitColor(resources.getColor(R.color.wheel_btn_color_night))//确定按钮文字颜色
                .setCancelColor(resources.getColor(R.color.wheel_btn_color_night))//取消按钮文字颜色
                .isCenterLabel(false)
                .setOutSideCancelable(false)
                .setBgColor(resources.getColor(if (TMThemeManager.getThemeMode() == TMThemeManager.ThemeMode.DAY) R.color.wheel_bg_color else R.color.wheel_bg_color_night))
                .setTitleBgColor(resources.getColor(if (TMThemeManager.getThemeMode() == TMThemeManager.ThemeMode.DAY) R.color.wheel_bg_color else R.color.wheel_bg_color_night))
                .build()
            modelPickerView!!.setNPicker(data, data, data) //添加数据源
        }
        modelPickerView?.show()
    }

    /**
     * Passes the current tag ids only when there are any, so the chooser can start with them
     * selected; the result arrives as REQUEST_TAG.
     */
    private fun toChooseDiseaseTag() {
        val intent = Intent(this, ChooseTagActivity::class.java)
        if (!TextUtils.isEmpty(newIds)) {
            val bundle = Bundle()
            bundle.putString("ids", newIds)
            intent.putExtras(bundle)
        }
        startActivityForResult(intent, REQUEST_TAG)
    }

    /**
     * RxPermissions emits true only when every requested permission is granted. If either location
     * permission is refused, the map is not opened and nothing is shown.
     */
    private fun toMap() {
        add(RxPermissions(this).request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe ({
                if (it) {
                    startActivityForResult(Intent(this, MapActivity::class.java), REQUEST_LOCATION)
                }
            }, {
                it.printStackTrace()
            }), cd)

    }

    /**
     * Storage and camera permissions must all be granted before the OCR screen opens. Its result,
     * REQUEST_ID_OCR, brings back the name, ID number and gender together.
     */
    private fun toIdCard() {
        add(RxPermissions(this).request(
            permission.WRITE_EXTERNAL_STORAGE,
            permission.READ_EXTERNAL_STORAGE,
            permission.CAMERA
        ).subscribe ({
            if (it==true) {
                startActivityForResult(Intent(this, IDActivity::class.java), REQUEST_ID_OCR)
            }
        }, {
            it.printStackTrace()
        }), cd)

    }

    /**
     * Opens EditActivity prefilled with the row's current text; the edited string comes back as
     * EditActivity.RESULT_DATA under the given request code.
     */
    private fun toEdit(
        itemView: ItemView,
        inputType: Int, title: String, hint: String, requestCode: Int
    ) {
        EditActivity.start(this, inputType, title, itemView.rightTextView.text.toString(), hint, requestCode)
    }

    private fun toEdit1(
        itemView: ItemView,
        inputType: Int, title: String, hint: String, requestCode: Int
    ) {
        EditActivity.start(
            this,
            inputType,
            title,
            itemView.rightTextView.text.toString().replace("kg", ""),
            hint,
            requestCode
        )
    }

    /**
     * Does the same as toEdit, but for rows of the view.ItemView type.
     */
    private fun toEditNew(
        itemView: com.ixnevex.mobile.healthuser.view.ItemView,
        inputType: Int, title: String, hint: String, requestCode: Int
    ) {
        EditActivity.start(this, inputType, title, itemView.rightTextView.text.toString(), hint, requestCode)
    }

    /**
     * The toolbar arrow also ends up here. For an account flagged "is_new_account" the method does
     * nothing, so back cannot leave the screen until a save succeeds. Otherwise, unsaved changes
     * on a user whose loaded data is complete bring up a confirmation: the "确定" button finishes
     * without saving, and "取消" only closes the dialog. In every other case the screen finishes
     * directly.
     */
    override fun onBackPressed() {

        if (!SPEditor(Objects.requireNonNull(this)).getBoolean("is_new_account")) {
            val userInfo = viewModel.userInfoLiveData.value
            if (mModify && userInfo!=null&& userInfo.isComplete()) {
                AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("确定要放弃保存吗?")
                    .setNegativeButton("确定") { dialogInterface, i ->
                        dialogInterface.dismiss()
                        this@PersonalActivity.finish()
                    }
                    .setNeutralButton("取消", DialogInterface.OnClickListener { _, _ ->

                    })
                    .show()
            } else {
                finish()
            }

        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored, so the row keeps its old text
        // and mModify is unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val showBaseInfo = { itemView: ItemView ->
                itemView.rightTextView.text = data.getStringExtra(EditActivity.RESULT_DATA)
            }
            val showBaseInfo1 = { itemView: ItemView ->
                itemView.rightTextView.text = data.getStringExtra(EditActivity.RESULT_DATA) + "kg"
            }
            val showIdCard = { itemView: ItemView ->
                val resultData = data.getStringExtra(EditActivity.RESULT_DATA)
                itemView.rightTextView.text = resultData
                //如果是身份证的话,根据身份证得到年龄
                if (resultData.trim().length == 18) {
                    val idNOToAge = StringUtil.IdNOToAge(resultData)
                    iv_age.rightTextView.setText("${idNOToAge}岁")
                }
            }
            val showTag = { itemView: com.ixnevex.mobile.healthuser.view.ItemView ->
                itemView.rightTextView.text = data.getStringExtra(EditActivity.RESULT_DATA)
            }
            when (requestCode) {
                REQUEST_NICK_NAME -> showBaseInfo(iv_nick_name)                //昵称
                REQUEST_SECOND_NAME -> showBaseInfo(iv_second_name)            //第二联系人
                REQUEST_SECOND_PHONE -> showBaseInfo(iv_second_phone)          //第二联系人电话
                REQUEST_PHONE -> showBaseInfo(iv_phone_no)                     //电话
                REQUEST_ID_CARD -> showIdCard(iv_id_card)                      //身份证
                REQUEST_ID_OCR -> {
                    val name = data.getStringExtra("name")
                    val idNo = data.getStringExtra("idNo")
                    val gender = data.getStringExtra("gender")
                    iv_name.rightTextView.setText(name)
                    iv_gender.rightTextView.setText(gender)
                    iv_id_card.rightTextView.setText(idNo)
                    // The OCR result fills name, gender, ID number and age in one step, and the
                    // age is always recomputed from the scanned number.
                    iv_age.rightTextView.setText("${StringUtil.IdNOToAge(idNo)}岁")
                }
                REQUEST_NAME -> showBaseInfo(iv_name)                          //姓名
                REQUEST_LOCATION -> {  //地址
                    // The neighborhood is used when one is present. Otherwise the province, city,
                    // district and street names are cut out of the full address. For example, an
                    // address made of province + city + district + "X Road 5" leaves "X Road 5".
                    var area = if (!TextUtils.isEmpty(data.getStringExtra("neighborhood"))) {
                        data.getStringExtra("neighborhood")
                    } else {
                        var detailAddress = data.getStringExtra("address")
                        detailAddress = detailAddress.replace(data.getStringExtra("province"), "")
                        detailAddress = detailAddress.replace(data.getStringExtra("city"), "")
                        if (data.getStringExtra("district") != null) {
                            detailAddress = detailAddress.replace(data.getStringExtra("district"), "")
                        }
                        if (data.getStringExtra("street") != null) {
                            detailAddress = detailAddress.replace(data.getStringExtra("street"), "")
                        }
                        detailAddress
                    }
                    var street_address =
                        (data.getStringExtra("city") + data.getStringExtra("district") + data.getStringExtra("street")).replace("null", "")
                    iv_street.rightTextView.text = street_address
                    iv_address.rightTextView.text = area
                }
                // Choosing a picture leads straight to cropping, and the crop result goes to
                // handleCropResult, which sets mModify itself; that is why these two codes are
                // excluded below.
                REQUEST_CHOOSE_PIC -> {     //选择图片
                    cropPic(Matisse.obtainResult(data))
                }
                REQUEST_CROP_PIC -> {       //裁剪图片
                    handleCropResult(UCrop.getOutput(data))
                }
                REQUEST_TAG -> {
                    showTag(iv_disease_tag)
                    // The row shows the tag names returned as RESULT_DATA, while newIds takes the
                    // matching ids from "resultIds".
                    newIds = data.getStringExtra("resultIds")
                }
                REQUEST_ADDRESS -> showTag(iv_address)                  //详细地址
                REQUEST_WEIGHT -> showBaseInfo1(iv_weight)              //体重
            }
            if (requestCode != REQUEST_CHOOSE_PIC && requestCode != REQUEST_CROP_PIC) {
                mModify = true
            }
        }
    }

    /**
     * The dialog starts at the index of the row's current text. A choice writes the chosen string
     * into the row and marks the screen as modified.
     */
    private fun showDialog(itemView: ItemView, data: ArrayList<String>, currentPosition: Int = 0) {
        val text = itemView.rightTextView.text
        // indexOf returns -1 when the shown text is not in the list, and then the default position
        // is used. For height the default 50 is "150cm" (100 + 50). For gender the default 0 is "男".
        val max = data.indexOf(text).let { if (it >= 0) it else currentPosition }
        HighPickerDialog.Builder(this, max)
            .setData(data)
            .setSelection(0)
            .setOnDataSelectedListener(object : HighPickerDialog.OnDataSelectedListener {
                override fun setCurrentItem(p0: Int) {

                }

                override fun onDataSelected(itemValue: String) {
                    itemView.rightTextView.text = itemValue
                    mModify = true
                }
            }).create().show()
    }


    /**
     * Writes the row values into the UserInfo object held by the LiveData in place, so fields are
     * already changed even when a later check returns early. The checks run in order: isComplete,
     * then the second contact's name and phone must be both filled or both empty, then the ID
     * format. Only after all of them pass is the object handed to viewModel.updateUser, whose
     * result arrives in mState.
     */
    private fun updateUser() {
        //检测网络状况
        if (!JavaUtils.isNetworkConnected(application)) {
            XToast.error(application, "网络好像有问题，请检查您的网络")
        }
        val userInfo = viewModel.userInfoLiveData.value
        if (userInfo != null) {
            if (!TextUtils.isEmpty(headUrl)) {
                userInfo.user_pic = headUrl
            }
            userInfo.mobile = iv_phone_no.rightTextView.text.toString()
            userInfo.real_name = iv_name.rightTextView.text.toString()
            // Any text other than "男", including an empty row, is saved as 2.
            userInfo.sex = if ("男" == iv_gender.rightTextView.text.toString()) {
                1
            } else {
                2
            }
            if (iv_age.rightTextView.text.toString() != "") {
                // The age text has "岁" removed before parsing, for example "35岁" gives 35. An
                // empty row keeps the age already in userInfo.
                userInfo.age = iv_age.rightTextView.text.toString().replace("岁", "").toInt()
            }

            userInfo.street_address = iv_street.rightTextView.text.toString()
            userInfo.detail_address = iv_address.rightTextView.text.toString()
            // "170cm" becomes 170 and "62.5kg" becomes 62.5. Height text that does not parse after
            // the unit is stripped throws; weight text that does not parse stops the save.
            userInfo.height = iv_height.rightTextView.text.toString().replace("cm", "").toInt()
            userInfo.weight = iv_weight.rightTextView.text.toString().replace("kg", "").toDoubleOrNull() ?: run {
                XToast.error(this, "请输入正确的体重")
                return
            }
            userInfo.spare_mobile = iv_second_phone.rightTextView.text.toString()
            userInfo.spare_real_name = iv_second_name.rightTextView.text.toString()
            userInfo.id_number = iv_id_card.rightTextView.text.toString()
            userInfo.illNessRequest = newIds
            if (!userInfo.isComplete()) {
                XToast.error(this, "存在未填项或内容中包含空格")
                return
            }
            // The second contact is optional, but a name without a phone, or a phone without a
            // name, stops the save with a hint.
            if (!TextUtils.isEmpty(userInfo.spare_real_name) && TextUtils.isEmpty(userInfo.spare_mobile)) {
                XToast.info(this, "请填写第二联系人电话")
                return
            }
            if (TextUtils.isEmpty(userInfo.spare_real_name) && !TextUtils.isEmpty(userInfo.spare_mobile)) {
                XToast.info(this, "请填写第二联系人姓名")
                return
            }
            val idCard = userInfo.id_number
            // Checked after isComplete, so an ID that passes the completeness check can still be
            // rejected here.
            if (!is18ByteIdCard(idCard)) {
                XToast.info(this, "身份证格式或长度不正确")
                return
            }
            viewModel.updateUser(userInfo)
        }
    }

    private fun showUser(userInfo: UserInfo) {
        // The toolbar back arrow is hidden while the loaded user is incomplete, which leaves the
        // system back button as the only way to reach onBackPressed.
        toolbar_back.visibility = if (userInfo.isComplete()) View.VISIBLE else View.GONE
        Log.i("xxx", "showUser")
        iv_phone_no.rightTextView.text = userInfo.mobile
        iv_height.rightTextView.text = userInfo.height.toString() + "cm"
        iv_weight.rightTextView.text = userInfo.weight.toString() + "kg"
        // Any ID number longer than 10 characters replaces the stored age with one computed from
        // it, before the age row is filled.
        if (userInfo.id_number.length > 10) {
            val ageest = StringUtil.IdNOToAge(userInfo.id_number)
            userInfo.age = ageest
        }
        when (userInfo.sex) {
            1 -> iv_gender.rightTextView.text = "男"
            2 -> iv_gender.rightTextView.text = "女"
            else -> iv_gender.rightTextView.text = ""
        }
        // An age of zero or less leaves the age row unchanged instead of showing "0岁".
        if (userInfo.age > 0) {
            iv_age.rightTextView.text = userInfo.age.toString() + "岁"
        }
        iv_id_card.rightTextView.text = userInfo.id_number
        iv_name.rightTextView.text = userInfo.real_name
        iv_street.rightTextView.text = userInfo.street_address
        iv_address.rightTextView.text = userInfo.detail_address
        iv_second_name.rightTextView.text = userInfo.spare_real_name
        iv_second_phone.rightTextView.text = userInfo.spare_mobile
        if (userInfo.illness_info != null && userInfo.illness_info.isNotEmpty()) {
            var str = ""
            // Joins the ids with commas, for example [3, 7] gives "3,7". newIds is only replaced
            // when the list is non-empty.
            userInfo.illness_info.forEach {
                if (str != "") {
                    str += ","
                }
                str += it
            }

            newIds = str
        }

        if (userInfo.user_pic != null) {
            // DiskCacheStrategy.NONE keeps Glide from storing the avatar on disk, so each showUser
            // loads it again from the URL.
            Glide.with(this).load(userInfo.user_pic)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(options)
                .into(imv_head as ImageView);
        }

    }

    /**
     * Opens a single-image picker that can also take a photo, saved through the
     * "$packageName.MyFileProvider" authority. It opens only after all three permissions are
     * granted, and its result comes back as REQUEST_CHOOSE_PIC.
     */
    private fun choicePic() {
        add(RxPermissions(this).request(permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE, permission.CAMERA)
            .subscribe ({
                if (it) {
                    Matisse.from(this@PersonalActivity)
                        .choose(MimeType.ofImage())           //相册媒体类型
                        .countable(false)                                     //true:选中后显示数字;false:选中后显示对号
                        .maxSelectable(1)                                     //可选择的照片数量
                        .showSingleMediaType(true)                            //只显示单一媒体类型
                        .capture(true)
                        .captureStrategy( CaptureStrategy(true, "$packageName.MyFileProvider"))
                        .theme(R.style.ChoicePicStyle)
                        .imageEngine(Glide4Engine())
                        .forResult(REQUEST_CHOOSE_PIC);
                }
            }, {
                it.printStackTrace()
            }), cd)

    }

    /**
     * Crops only the first returned picture into a new cache file named after the current time in
     * milliseconds. The crop is square, at most 120 by 120 pixels, at JPEG quality 80, and picFile
     * points to the file before the crop screen opens. A null or empty list does nothing.
     */
    private fun cropPic(uris: List<Uri>?) {
        if (uris != null && uris.isNotEmpty()) {


            //裁剪参数
            val src = uris[0]
            //目标文件
            val cropFile = File(cacheDir, System.currentTimeMillis().toString() + ".jpg")
            // A file with the same name can only exist if two crops start in the same millisecond;
            // it is then replaced by an empty file for the crop output.
            if (cropFile.exists()) {
                cropFile.delete();
                cropFile.createNewFile();
            }
            picFile = cropFile

            // This local options shadows the Glide options field and holds only the crop settings.
            val options = UCrop.Options();
            options.setCompressionQuality(80);
            options.setHideBottomControls(true);
            options.setToolbarColor(Color.parseColor("#62D4B1"));
            options.setStatusBarColor(Color.parseColor("#62D4B1"));
            UCrop.of(src, Uri.fromFile(cropFile))
                .withOptions(options)
                .withAspectRatio(1f, 1f) // 设置裁剪框的形状
                .withMaxResultSize(120, 120) // 限制裁剪之后的图片的宽高
                .start(this, REQUEST_CROP_PIC);
        }
    }

    /**
     * Shows the cropped image at once using the circle options, passes picFile to
     * viewModel.getUserHead, and then requests an upload token. The token's arrival in aliKeyData
     * starts uploadImage, which fills headUrl.
     */
    private fun handleCropResult(uri: Uri?) {
        Glide.with(this).load(uri)
            .apply(options)
            .into(imv_head)
        if (picFile != null) {
            viewModel.getUserHead(picFile!!)
        }
        mModify = true


        viewModel.getAliyunToken()
    }

    override fun onDestroy() {
        // Clearing disposes the permission subscriptions, so their callbacks cannot start
        // activities after the screen is destroyed.
        cd.clear()
        super.onDestroy()
    }

    /**
     * Puts "*" in front of the label text and colours only that first character, span 0 to 1.
     */
    private fun getSpannableString(i: Int): SpannableString {
        val s = "*" + getString(i)
        val spannableString = SpannableString(s)

        val colorSpan = ForegroundColorSpan(Color.parseColor("#EB1606"))
        spannableString.setSpan(colorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * The pattern needs 6 digits, a year beginning 19 or 20 plus 2 digits, month 01 to 12, day 01
     * to 31, 3 digits and an optional last digit or X/x. The length check then makes that last
     * character required: a 17-character number matches the pattern but is rejected.
     */
    private fun is18ByteIdCard(idCard: String): Boolean {
        val regx =
            "^(\\d{6})(19|20)(\\d{2})(1[0-2]|0[1-9])(0[1-9]|[1-2][0-9]|3[0-1])(\\d{3})(\\d|X|x)?$"
        val pattern = Pattern.compile(regx)
        val matcher = pattern.matcher(idCard)
        val matches = matcher.matches()
        return matches && idCard.length == 18
    }

    /**
     * Each code is distinct, and onActivityResult uses it to decide which row or handler receives
     * a returned result.
     */
    companion object {
        private const val REQUEST_NICK_NAME = 1
        private const val REQUEST_PHONE = 2
        private const val REQUEST_CHOOSE_PIC = 3
        private const val REQUEST_CROP_PIC = 4
        private const val REQUEST_ID_CARD = 5
        private const val REQUEST_NAME = 6
        private const val REQUEST_SECOND_NAME = 7
        private const val REQUEST_SECOND_PHONE = 8
        private const val REQUEST_LOCATION = 9
        private const val REQUEST_ID_OCR = 10
        private const val REQUEST_TAG = 11
        private const val REQUEST_ADDRESS = 12
        private const val REQUEST_WEIGHT = 13
    }
}
