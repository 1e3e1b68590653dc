/*
 * Handles the "no symptom" choice. It checks ivSymptomNo and unchecks ivSymptomYes and all four
 * level images. It then sets hasSymption to false and the level to 0, and disables the four level
 * rows.
 */
package com.ixnevex.mobile.healthuser.ui.mine.pulmonaryHypertension

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.bean.mine.Symptom

internal class SymptomNoClickListener(
    private val ivSymptomYes: ImageView,
    private val ivSymptomNo: ImageView,
    private val ivSymptom1: ImageView,
    private val ivSymptom2: ImageView,
    private val ivSymptom3: ImageView,
    private val ivSymptom4: ImageView,
    private val symptom: Symptom,
    private val llSymptom1: LinearLayout,
    private val llSymptom2: LinearLayout,
    private val llSymptom3: LinearLayout,
    private val llSymptom4: LinearLayout
) : View.OnClickListener {
    override fun onClick(view: View) {
//无症状
        ivSymptomYes.setImageResource(R.mipmap.checkbos_uncheck)
        ivSymptomNo.setImageResource(R.mipmap.checkbox_check)
        // The level images are unchecked as well, so they match the level that is reset to 0
        // below.
        ivSymptom1.setImageResource(R.mipmap.checkbos_uncheck)
        ivSymptom2.setImageResource(R.mipmap.checkbos_uncheck)
        ivSymptom3.setImageResource(R.mipmap.checkbos_uncheck)
        ivSymptom4.setImageResource(R.mipmap.checkbos_uncheck)
        symptom.setHasSymption(false)
        //重置症状等级
        symptom.setLevel(0)
        // Disabled rows ignore taps, so no level can be picked until SymptomYesClickListener
        // enables them again.
        llSymptom1.isEnabled = false
        llSymptom2.isEnabled = false
        llSymptom3.isEnabled = false
        llSymptom4.isEnabled = false
    }
}
