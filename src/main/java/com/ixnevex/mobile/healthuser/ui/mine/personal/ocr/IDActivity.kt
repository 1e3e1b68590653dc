/*
 * Runs an ID card scan: a CameraView with automatic capture feeds photos to the OCR SDK, and the
 * recognized fields go back to the caller as an activity result. onCreateProxy starts an OCR
 * access-token fetch, whose success initializes the native quality-control helper, and sets up
 * camera permission handling, orientation, the mask and the auto-capture callback. Each
 * auto-captured picture is written as a JPEG to pic.jpg in cacheDir on CameraThreadPool, and
 * onIDCardResult then submits that file for front-side recognition. A result returns gender, idNo
 * and name with RESULT_OK. onPause and onResume stop and start the camera, and onDestroy releases
 * the scanner resources.
 */
package com.ixnevex.mobile.healthuser.ui.mine.personal.ocr

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.Display
import android.view.Surface
import android.view.View
import android.widget.ImageView
import com.baidu.idcardquality.IDcardQualityProcess
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.IDCardResult
import com.ixnevex.android.ocr.ui.camera.CameraNativeHelper
import com.ixnevex.android.ocr.ui.camera.CameraThreadPool
import com.ixnevex.android.ocr.ui.camera.CameraView
import com.ixnevex.android.ocr.ui.camera.PermissionCallback
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.app.BaseActivity
import me.bravanex.android.views.toast.XToast
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 身份证扫描 OCR
 */
class IDActivity : BaseActivity() {

    /**
     * Request code used to recognize the camera permission reply in onRequestPermissionsResult.
     */
    private val PERMISSIONS_REQUEST_CAMERA = 800
    /**
     * Passed to setEnableScan to turn on the native scan frame.
     */
    private val IS_NATIVE_ENABLE = true
    /**
     * Because both native flags are true, the releaseModel branch in doClear never runs.
     */
    private val IS_NATIVE_MANUAL = true
    /**
     * Set to true once the OCR access token arrives.
     */
    private var hasGotToken = false
    /**
     * Absolute path of pic.jpg in cacheDir, assigned in onCreateProxy before initParams builds
     * outputFile from it; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var outputPath: String
    private var outputFile: File? = null

    /**
     * Each captured bitmap is written at JPEG quality 100 over the same file, so only the latest
     * capture is kept, and the bitmap is recycled after compressing.
     */
    private val autoTakePictureCallback: CameraView.OnTakePictureCallback = object : CameraView.OnTakePictureCallback {
        override fun onPictureTaken(bitmap: Bitmap) {
            // Both the file write and the recognition request run on the camera pool thread,
            // keeping disk I/O off the UI thread; recognition starts even if the write threw
            // IOException.
            CameraThreadPool.execute(Runnable {
                try {
                    val fos = FileOutputStream(outputFile)
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    bitmap.recycle()
                    fos.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                onIDCardResult()
            })
        }
    }

    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)
        // Must be set before initParams, which turns this path into outputFile.
        outputPath = File(cacheDir, "pic.jpg").absolutePath
        // The token fetch is asynchronous; native quality-control setup waits for its success
        // callback.
        initAccessToken()
        val callback: PermissionCallback = object : PermissionCallback {
            // Asks for CAMERA only on API 23 and later, where runtime permissions exist; the
            // answer comes back in onRequestPermissionsResult with code 800.
            override fun onRequestPermission(): Boolean {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 未打开相机权限
                    requestPermissions(arrayOf(Manifest.permission.CAMERA), PERMISSIONS_REQUEST_CAMERA)
                }
                return false
            }
        }
        // 相机实例
        findViewById<CameraView>(R.id.camera_view) // callback，未得到授权的处理(可选)
                .cameraControl.setPermissionCallback(callback)
        val configuration = resources.configuration
        // Camera orientation is set from the current configuration here and again on each
        // configuration change.
        setOrientation(configuration)
        initParams()
        // 自动识别需要设置拍照监听
        findViewById<CameraView>(R.id.camera_view).setAutoPictureCallback(autoTakePictureCallback)

        findViewById<ImageView>(R.id.ic_back).setOnClickListener(View.OnClickListener {
            this@IDActivity.onBackPressed()
        })

    }

    private fun initParams() {
        outputFile = File(outputPath)
        // 设置是否使用原生成功框
        findViewById<CameraView>(R.id.camera_view).setEnableScan(IS_NATIVE_ENABLE)
        findViewById<CameraView>(R.id.camera_view).setMaskType(1, this)
    }

    private fun initAccessToken() {
        OCR.getInstance(application).initAccessToken(object : OnResultListener<AccessToken?> {
            override fun onResult(accessToken: AccessToken?) {
                hasGotToken = true
                initOCR()
            }

            override fun onError(error: OCRError) {
                error.printStackTrace()
            }
        }, application.applicationContext)
    }

    /**
     * 设置屏幕方向
     *
     * @param newConfig 新的屏幕方向：
     * ORIENTATION_LANDSCAPE//横向
     * ORIENTATION_PORTRAIT//竖向
     */
    private fun setOrientation(newConfig: Configuration) {
        val display: Display = windowManager.defaultDisplay
        val rotation: Int = display.rotation
        var orientation = 0
        // Portrait gives 0. Landscape gives 90 when the display rotation is ROTATION_0 or
        // ROTATION_90, and 270 otherwise; for example, ROTATION_270 gives 270. Any other
        // orientation value leaves 0.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> orientation = 0
            Configuration.ORIENTATION_LANDSCAPE -> orientation = if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
                90
            } else {
                270
            }
        }
        findViewById<CameraView>(R.id.camera_view).setOrientation(orientation)
    }

    /**
     * 文字识别
     */
    fun onIDCardResult() { // 身份证识别参数设置
        // Reads the file at outputPath, so it must run after the capture has been written there.
        val param = IDCardParams()
        param.setImageFile(File(outputPath))
        param.setIdCardSide("front")
        // 设置方向检测
        param.setDetectDirection(true)
        // 设置图像参数压缩质量0-100, 越大图像质量越好但是请求时间越长。
        param.setImageQuality(20)
        // A null result does nothing and the screen stays open. Errors are shown through
        // runOnUiThread so the toast appears on the main thread whatever thread calls the
        // listener.
        OCR.getInstance(application.applicationContext).recognizeIDCard(param, object : OnResultListener<IDCardResult?> {
            override fun onResult(result: IDCardResult?) {
                result?.let {
                    val gender = result.gender.words
                    val idNo = result.idNumber.words
                    val name = result.name.words
                    val intent = Intent().apply {
                        putExtra("gender", gender)
                        putExtra("idNo", idNo)
                        putExtra("name", name)
                    }
                    // The caller reads the gender, idNo and name extras from this intent.
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }

            override fun onError(error: OCRError) {
                error.printStackTrace()
                runOnUiThread { XToast.error(this@IDActivity, "身份证识别失败: " + (error.message ?: "")) }
            }
        })
    }

    /**
     * 本地质量控制初始化和释放
     */
    private fun initOCR() {
        // Passes the license held by the OCR instance. The error callback maps codes 10, 11 and 12
        // to fixed messages and any other code to its number as text, kept in a local.
        CameraNativeHelper.init(application, OCR.getInstance(application.applicationContext).getLicense(), object : CameraNativeHelper.CameraNativeInitCallback {
            override fun onError(errorCode: Int, e: Throwable) {
                val msg: String
                when (errorCode) {
                    10 -> msg = "加载so失败，请确保apk中存在ui部分的so"
                    11 -> msg = "授权本地质量控制token获取失败"
                    12 -> msg = "本地质量控制"
                    else -> msg = errorCode.toString()
                }
            }
        })
    }

    /**
     * Cancels the camera pool's auto-focus timer; whether the quality model is released depends on
     * the two native flags.
     */
    private fun doClear() {
        CameraThreadPool.cancelAutoFocusTimer()
        if (IS_NATIVE_ENABLE && !IS_NATIVE_MANUAL) {
            IDcardQualityProcess.getInstance().releaseModel()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setOrientation(newConfig)
    }

    /**
     * 在发起请求权限时，接收结果的回调
     * 如申请摄像头权限结果处理
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSIONS_REQUEST_CAMERA) {
            // The permission counts as granted only if the first result is PERMISSION_GRANTED; an
            // empty array, which Android returns when the request is interrupted, counts as
            // denied.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // 调用相机
                findViewById<CameraView>(R.id.camera_view).getCameraControl().refreshPermission()
            } else {
                XToast.error(this, "本功能需要相机权限!")
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stopping here and starting again in onResume keeps the camera running only while the
        // screen is in the foreground.
        findViewById<CameraView>(R.id.camera_view).stop()
    }

    override fun onResume() {
        super.onResume()
        findViewById<CameraView>(R.id.camera_view).start()
    }

    override fun onDestroy() {
        // Sets the requested orientation back to portrait before the scanner resources are
        // released.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        doClear()
        // Releases the native helper that initOCR set up.
        CameraNativeHelper.release()
        super.onDestroy()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_id
    }


}
