/*
 * Compound view that inflates one layout holding three lists, one each for the hemodynamics, blood
 * gases and hematology groups, and gives each list its own ParamItemAdapter built from a fixed
 * position array. Every constructor runs initView, which finds the lists and then wires their
 * adapters, so the adapters exist before any public method is called. Callers push cover strings
 * for one group through setParamCoverList with a TYPE constant, or refresh all three lists at once
 * through notifyDataSetChanged.
 */
package com.ixnevex.mobile.healthuser.device.velnovel.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.device.velnovel.adapter.ParamItemAdapter

class MeasurementGroupCards: FrameLayout {

    constructor(context: Context): super(context){
        initView(context)
    }
    constructor(context: Context, attrs: AttributeSet): super(context, attrs){
        initView(context)
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr:Int): super(context,attrs,defStyleAttr){
        initView(context)
    }

    private lateinit var mHemodynamicsRv: RecyclerView
    private lateinit var mBloodGasesRv: RecyclerView
    private lateinit var mHematologyRv: RecyclerView

    private lateinit var mHemodynamicsAdapter: ParamItemAdapter
    private lateinit var mBloodGasesAdapter: ParamItemAdapter
    private lateinit var mHematologyAdapter: ParamItemAdapter

    private fun initView(context: Context){
        val view = View.inflate(context, R.layout.velnovel_measurement_group_cards, this)

        mHemodynamicsRv = view.findViewById(R.id.params_group_list_hemodynamics)
        mBloodGasesRv = view.findViewById(R.id.params_group_list_blood)
        mHematologyRv = view.findViewById(R.id.params_group_list_hematology)

        // The lists are made non-focusable so that none of them takes focus inside the card.
        mHemodynamicsRv.isFocusable = false
        mBloodGasesRv.isFocusable = false
        mHematologyRv.isFocusable = false

        // The no-argument overload must run only after all three lists are found, because it sets
        // their adapters and layout managers.
        initView()
    }

    private fun initView() {

        // Each adapter gets its group's position array from the companion object plus the same
        // second argument, which is passed unchanged.
        mHemodynamicsAdapter = ParamItemAdapter(HEMODYNAMICS_POSITION, 10001)
        // setHasFixedSize tells RecyclerView that adapter changes do not alter the list's own
        // size, so it can skip requesting a relayout of the parent.
        mHemodynamicsRv.setHasFixedSize(true)
        // CustomLinearLayoutManager stops this list from scrolling vertically.
        mHemodynamicsRv.layoutManager = CustomLinearLayoutManager(context)
        mHemodynamicsRv.adapter = mHemodynamicsAdapter

        mBloodGasesAdapter = ParamItemAdapter(BLOOD_GASES_POSITION, 10001)
        mBloodGasesRv.setHasFixedSize(true)
        mBloodGasesRv.layoutManager = CustomLinearLayoutManager(context)
        mBloodGasesRv.adapter = mBloodGasesAdapter

        mHematologyAdapter = ParamItemAdapter(HEMATOLOGY_POSITION, 10001)
        mHematologyRv.setHasFixedSize(true)
        mHematologyRv.layoutManager = CustomLinearLayoutManager(context)
        mHematologyRv.adapter = mHematologyAdapter

    }

    /**
     * 通知刷新全部界面
     */
    fun notifyDataSetChanged(){
        // All three lists are refreshed no matter which data changed.
        mHemodynamicsAdapter.notifyDataSetChanged()
        mBloodGasesAdapter.notifyDataSetChanged()
        mHematologyAdapter.notifyDataSetChanged()
    }

    /**
     * This routes the cover strings to one group's adapter and refreshes only that list. A type
     * other than the three TYPE constants changes nothing.
     */
    fun setParamCoverList(coverList: Array<out String?>, type: Int){
        when(type){
            TYPE_HEMODYNAMICS -> {
                mHemodynamicsAdapter.setCoverList(coverList)
                mHemodynamicsAdapter.notifyDataSetChanged()
            }
            TYPE_BLOOD_GASES -> {
                mBloodGasesAdapter.setCoverList(coverList)
                mBloodGasesAdapter.notifyDataSetChanged()
            }
            TYPE_HEMATOLOGY -> {
                mHematologyAdapter.setCoverList(coverList)
                mHematologyAdapter.notifyDataSetChanged()
            }
        }
    }
    companion object{
        const val TYPE_HEMODYNAMICS = 1
        const val TYPE_BLOOD_GASES = 2
        const val TYPE_HEMATOLOGY = 3
        /**
         * These are the position arrays handed to each group's adapter: hemodynamics gets seven
         * entries, blood gases five and hematology three.
         */
        val HEMODYNAMICS_POSITION = intArrayOf(1, 32,11,0,10,15,9)
        val BLOOD_GASES_POSITION = intArrayOf(12, 7, 6, 17,13)
        val HEMATOLOGY_POSITION = intArrayOf(5,8,14)
    }
}
