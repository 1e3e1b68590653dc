/*
 * Compound view for one measurement parameter row that shows an abbreviation, a name, a unit, and
 * either a live ParamValueView or a plain cover text. setParamType shows the value view and hides
 * the cover text, and setCoverValue does the reverse. Both resolve their labels through
 * setNameSymbol, which folds types 2 and 3 into 32 before looking up MeasureParamConstant
 * resources. setSymbol renders the abbreviation and shrinks and subscripts its last character when
 * the text contains a 2.
 */
package com.ixnevex.mobile.healthuser.device.velnovel.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.SubscriptSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.velnovel.singular.mobile.sdk.measurement.ParamValueView
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.device.velnovel.MeasureParamConstant
import me.bravanex.android.devkit.utils.SizeUtils

class MeasurementParamItemView : FrameLayout {
    constructor(context: Context): super(context){
        initView(context)
    }
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs){
        initView(context)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr:Int): super(context,attrs,defStyleAttr){
        initView(context)
    }

    private lateinit var abbr: TextView
    private lateinit var name: TextView
    private lateinit var value: ParamValueView
    private lateinit var unit: TextView
    private lateinit var tvCoverValue: TextView


    private fun initView(context: Context) {
        val view = View.inflate(context, R.layout.velnovel_measurement_param_item, this)
        abbr = view.findViewById(R.id.measurement_param_item_abbr)
        name = view.findViewById(R.id.measurement_param_item_name)
        value = view.findViewById(R.id.measurement_param_item_value)
        unit = view.findViewById(R.id.measurement_param_item_unit)
        tvCoverValue = view.findViewById(R.id.tv_cover_value)
    }

    /**
     * 設置參數類型
     * @param type  参数类型
     * @param mode  模式
     */
    fun setParamType(type: Int, mode: Int){
        // INVISIBLE rather than GONE keeps the hidden view's space, so the row layout does not
        // shift when switching between value mode and cover mode.
        tvCoverValue.visibility = INVISIBLE
        value.visibility = VISIBLE

        //设置字段
        value.setParamType(context, setNameSymbol(type), mode)
    }

    /**
     * 設置名稱，數據名稱更新
     */
    private fun setNameSymbol(paramType:Int):Int{

        var mType = paramType

        //类型2、3与类型32共用同一显示
        if (mType == 2 || mType == 3){
            mType = 32
        }

        // getParamSymbol supplies a string resource id, which setSymbol resolves to text.
        setSymbol(context, abbr, MeasureParamConstant.getParamSymbol(mType))

        name.setText(MeasureParamConstant.getParamName(mType))
        unit.setText(MeasureParamConstant.getParamUnit(mType))

        // The folded type is returned, for example 3 becomes 32, so setParamType sets up the value
        // view with the same type whose labels were shown.
        return mType
    }

    /**
     * 設置縮寫
     * @param context
     * @param textView
     * @param resourcesId
     */
    private fun setSymbol(context: Context, textView: TextView, resourcesId: Int) {
        // Resources.getString throws if the id does not name a string resource.
        val sourceString: String = context.resources.getString(resourcesId)
        if (!TextUtils.isEmpty(sourceString)) {
            // When the text contains a 2 anywhere, only its last character is drawn at 10dp and as
            // a subscript. For example, a four-character string gets both spans over index 3 to 4.
            if (sourceString.contains("2")) {
                val ss = SpannableString(sourceString)
                ss.setSpan(
                    AbsoluteSizeSpan(SizeUtils.dp2px(context, 10f)),
                    sourceString.length - 1,
                    sourceString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                ss.setSpan(
                    SubscriptSpan(),
                    sourceString.length - 1,
                    sourceString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                textView.text = ss
                // This returns early so that the plain assignment below does not overwrite the
                // styled text.
                return
            }
        }
        // Empty strings and strings without a 2 are shown as plain text.
        textView.text = sourceString
    }

    /**
     * 設置数据显示
     * @param valueStr
     * @param type
     */
    fun setCoverValue(valueStr: String, type: Int){
        // In cover mode the value view is hidden and the given string is shown in its place, while
        // the labels are still set from the type.
        tvCoverValue.visibility = VISIBLE
        value.visibility = INVISIBLE

        //设置缩略语
        setNameSymbol(type)

        tvCoverValue.text = valueStr
    }
}
