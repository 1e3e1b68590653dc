/*
 * Shows a QR image and lets the user save it as a JPEG in the shared Pictures directory. The init
 * block fixes the target path when the activity is constructed. The save button asks for storage
 * read and write permission through RxPermissions. When the permission result is true, it writes
 * the bitmap currently shown in imv. The subscription is added to a CompositeDisposable that is
 * cleared in onDestroy, so a permission result that arrives later is not handled after the
 * activity is gone.
 */
package com.ixnevex.mobile.healthuser.qr

import android.Manifest
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Environment
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.utils.add
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_qr_share.*
import me.bravanex.android.devkit.utils.BitmapUtils
import me.bravanex.android.devkit.utils.StatusBarHelper
import me.bravanex.android.views.toast.XToast

class QRShareActivity : BaseActivity() {
    private val cd = CompositeDisposable()
    /**
     * Assigned once in the init block, so every save uses the same file name in the Pictures
     * directory.
     */
    private val mPath: String
    override fun getLayoutResId(): Int {
        return R.layout.activity_qr_share
    }

    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)
        StatusBarHelper.offsetViews(back)
        back.setOnClickListener { onBackPressed() }
        save.setOnClickListener { saveQR() }
    }

    private fun saveQR() {
        val disposable = RxPermissions(this)
            .request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .subscribe(
                { aBoolean ->
                    if (aBoolean) {
                        // Only a BitmapDrawable with a non-null bitmap is written. Any other
                        // drawable, or a denied permission, ends without a message to the user.
                        val drawable = imv.drawable
                        if (drawable is BitmapDrawable) {
                            val bmp = drawable.bitmap
                            if (bmp != null) {
                                BitmapUtils.bitmap2File(bmp, 80, mPath)
                                // The success toast is shown right after bitmap2File returns, on
                                // the same subscriber call.
                                XToast.info(this, "保存成功")
                            }
                        }
                    }
                }
            ) { throwable -> throwable.printStackTrace() }
        add(disposable, cd)
    }

    override fun onDestroy() {
        cd.clear()
        super.onDestroy()
    }

    init {
        mPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath +
                "/manliao_qr.jpg"
    }
}
