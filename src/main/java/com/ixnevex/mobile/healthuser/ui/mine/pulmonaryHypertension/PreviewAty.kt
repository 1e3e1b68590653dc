/*
 * Shows the image strings passed in the launching Intent as full-screen pager pages. It opens at
 * the given position and shows a counter in the form current / total. The adapter is bound to the
 * datas list before the list is filled. The list is then filled and the adapter notified, so the
 * pager has the items before currentItem is set.
 */
package com.ixnevex.mobile.healthuser.ui.mine.pulmonaryHypertension

import android.os.Bundle

import androidx.viewpager.widget.ViewPager

import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.adapter.mine.PreViewAdp
import com.ixnevex.mobile.healthuser.app.BaseActivity

import kotlinx.android.synthetic.main.aty_preview_burst.*

class PreviewAty : BaseActivity() {
    override fun getLayoutResId() = R.layout.aty_preview_burst
    private var previewAdp: PreViewAdp? = null
    private val  datas = arrayListOf<String>()
    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)
        previewAdp = PreViewAdp(datas,this)
        viewPager.adapter = previewAdp
        var imgs = intent.getStringArrayListExtra("imgs")
        var position = intent.getIntExtra("position",0)
        // The imgs extra is required here, because the !! throws when it is absent.
        datas.addAll(imgs!!)
        previewAdp?.notifyDataSetChanged()

        toolbar_back.setOnClickListener { finish() }
        // The counter is one-based: position 0 of 5 images shows 1 / 5.
        itemPro.text = "${position+1} / ${datas.size}"
        viewPager.currentItem = position

        viewPager?.run {
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }
                override fun onPageSelected(position: Int) {
                    itemPro.text = "${position+1} / ${datas.size}"
                }
            })
        }
    }
}
