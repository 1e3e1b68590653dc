/*
 * Renders picture slots for AddPulmonaryHypertensionActivity from a list of strings. The literal
 * item "jiahao" draws the add-picture button, and any other item is a picture source that Glide
 * loads. Taps on the add button go to AddPicClickListener and taps on delete go to
 * DeletePicClickListener; both are given this adapter.
 */
package com.ixnevex.mobile.healthuser.ui.mine.pulmonaryHypertension

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixnevex.mobile.healthuser.R

/**
 * 图片选择适配器
 */
class AddPicAdapter(
    val activity: AddPulmonaryHypertensionActivity,
    layoutResId: Int,
    data: MutableList<String>?
) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: String) {
        val datum = item
        val img = helper.getView<ImageView>(R.id.itemImg)
        val go = helper.getView<View>(R.id.btGo)
        // Only the exact string "jiahao" is the add slot; every other item, even an empty one, is
        // handed to Glide as an image source.
        if (datum == "jiahao") {
            go.visibility = View.VISIBLE
            img.visibility = View.GONE
            val options = RequestOptions().centerInside()
            Glide.with(mContext).load(R.drawable.ic_bl_zhaopian)
                .apply(options).into(img)
            helper.setVisible(R.id.btDelet, false)
            go.setOnClickListener(
                AddPicClickListener(this)
            )
        } else {
            go.visibility = View.GONE
            img.visibility = View.VISIBLE
            // centerCrop fills the image view with the photo and trims its edges, while the add
            // icon above uses centerInside so it stays whole.
            val options = RequestOptions().centerCrop()
            Glide.with(mContext).load(datum).apply(
                options
            ).into(img)
            helper.setVisible(R.id.btDelet, true)
        }
        val mLP = img.layoutParams as RelativeLayout.LayoutParams
        // The delete listener is bound on every row, including the add slot, where btDelet is
        // hidden.
        helper.getView<ImageView>(R.id.btDelet).setOnClickListener(
            DeletePicClickListener(this, helper)
        )
    }
}
