/*
 * Builds each page on demand as a new ImageView that Glide fills from the URL at that position,
 * scaled to fit inside the page. The ImageView itself is the page's key object, which
 * isViewFromObject compares by identity and destroyItem removes.
 */
package com.ixnevex.mobile.healthuser.adapter.mine

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide

/**
 * Pages of the picture preview: one full-size picture per URL of the given list.
 */
class PreViewAdp(private val datas: List<String>, private val context: Context) : PagerAdapter() {

    override fun getCount() = datas.size

    override fun isViewFromObject(view: View, `object`: Any) = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        Glide.with(context).load(datas[position]).into(imageView)
        // Attached to the container before it is returned, because the pager expects
        // instantiateItem to add the page view itself.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
