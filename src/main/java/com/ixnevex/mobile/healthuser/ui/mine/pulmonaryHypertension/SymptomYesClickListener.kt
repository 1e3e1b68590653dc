/*
 * Handles the "has symptoms" choice. It checks ivSymptomYes, unchecks ivSymptomNo, sets
 * hasSymption to true and enables the four level rows so that a level can be picked.
 */
package com.ixnevex.mobile.healthuser.ui.mine.pulmonaryHypertension

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.bean.mine.Symptom

internal class SymptomYesClickListener(
    private val ivSymptomYes: ImageView,
    private val ivSymptomNo: ImageView,
    private val symptom: Symptom,
    private val llSymptom1: LinearLayout,
    private val llSymptom2: LinearLayout,
    private val llSymptom3: LinearLayout,
    private val llSymptom4: LinearLayout
) : View.OnClickListener {
    override fun onClick(view: View) {
//有症状
        ivSymptomYes.setImageResource(R.mipmap.checkbox_check)
        ivSymptomNo.setImageResource(R.mipmap.checkbos_uncheck)
        // The level and its images are left as they are, so after a "no" the level stays 0 until a
        // level row is tapped.
        symptom.setHasSymption(true)
        llSymptom1.isEnabled = true
        llSymptom2.isEnabled = true
        llSymptom3.isEnabled = true
        llSymptom4.isEnabled = true
    }
}
