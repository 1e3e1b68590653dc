/*
 * Crops a bitmap to a circle for Glide: it cuts the centered square from the source, then paints
 * that square through a clamped BitmapShader as an anti-aliased filled circle onto a pooled
 * ARGB_8888 bitmap of the same size.
 */
package com.ixnevex.mobile.healthuser.glide.transfor

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

class CropCircleTransformation : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {

        val width = toTransform.width
        val height = toTransform.height

        val soureSize = Math.min(width, height)

        // Example: a 200x100 source gives soureSize 100, x 50 and y 0, so the middle 100x100
        // square is kept and drawn as a circle of radius 50 centered at (50,50); outWidth and
        // outHeight play no part in the result's size.
        val x = (width - soureSize) / 2
        val y = (height - soureSize) / 2
        val squared = Bitmap.createBitmap(toTransform, x, y, soureSize, soureSize)

        val result = pool.get(soureSize, soureSize, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(result)
        val paint = Paint()

        paint.shader = BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.isAntiAlias = true
        var r: Float = soureSize / 2f

        canvas.drawCircle(r, r, r, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {

    }
}
