/*
 * Makes the four symptom-level images behave as one choice. A tap checks level 1's image, unchecks
 * the other three and sets the Symptom's level to 1.
 */
package com.ixnevex.mobile.healthuser.ui.mine.pulmonaryHypertension

import android.view.View
import android.widget.ImageView

import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.bean.mine.Symptom

internal class SymptomLevel1Listener(
    private val ivSymptom1: ImageView,
    private val ivSymptom2: ImageView,
    private val ivSymptom3: ImageView,
    private val ivSymptom4: ImageView,
    private val symptom: Symptom
) : View.OnClickListener {
    /**
     * Only the images and the level change; whether the Symptom has symptoms is left as it is.
     */
    override fun onClick(view: View) {
        ivSymptom1.setImageResource(R.mipmap.checkbox_check)
        ivSymptom2.setImageResource(R.mipmap.checkbos_uncheck)
        ivSymptom3.setImageResource(R.mipmap.checkbos_uncheck)
        ivSymptom4.setImageResource(R.mipmap.checkbos_uncheck)
        symptom.setLevel(1)
    }
}
