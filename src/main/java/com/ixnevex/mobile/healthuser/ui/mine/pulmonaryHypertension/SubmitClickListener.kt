/*
 * Starts the picture uploads when the post button is tapped. Each non-empty list, picFiles and
 * picFiles2, is compressed with Luban into StringUtil.getPath(). The compressed files then go to
 * upload1 or upload2. If compression reports an error, the uncompressed originals are uploaded
 * instead. Before its list is compressed, the matching files1Ready or files2Ready flag is cleared.
 */
package com.ixnevex.mobile.healthuser.ui.mine.pulmonaryHypertension

import android.text.TextUtils
import android.view.View
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.utils.StringUtil
import me.bravanex.android.views.button.LoadingButton
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File

internal class SubmitClickListener(private val activity: AddPulmonaryHypertensionActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.findViewById<LoadingButton>(R.id.btn_post).setStatus(1)
        if (activity.picFiles.isNotEmpty()) {
            activity.files1Ready = false
            val picFilesTemp = ArrayList<File>()
            var originalsUploaded = false
            // ignoreBy(100) leaves files below Luban's 100 KB threshold uncompressed, and the
            // filter keeps empty paths and .gif files out of compression.
            Luban.with(activity).load(activity.picFiles).ignoreBy(100).setTargetDir(StringUtil.getPath()).filter { path ->
                !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"))
            }.setCompressListener(object : OnCompressListener {
                override fun onStart() {
                }

                // Files can finish in any order. For example, with 3 pictures, upload1 runs on the
                // third success with the files in the order they finished.
                override fun onSuccess(file: File?) {
                    if (file != null) {
                        picFilesTemp.add(file)
                    }
                    // upload once every picture has been compressed
                    if (picFilesTemp.size == activity.picFiles.size) {
                        activity.upload1(picFilesTemp)
                    }
                }

                override fun onError(e: Throwable) {
                    // This flag stops a second failing file from uploading the originals again.
                    if (originalsUploaded) return
                    originalsUploaded = true
                    activity.upload1(activity.picFiles)
                }
            }).launch()
        }
        if (activity.picFiles2.isNotEmpty()) {
            activity.files2Ready = false
            val picFilesTemp = ArrayList<File>()
            var originalsUploaded = false
            Luban.with(activity).load(activity.picFiles2).ignoreBy(100).setTargetDir(StringUtil.getPath()).filter { path ->
                !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"))
            }.setCompressListener(object : OnCompressListener {
                override fun onStart() {
                }

                override fun onSuccess(file: File?) {
                    if (file != null) {
                        picFilesTemp.add(file)
                    }
                    // upload once every picture has been compressed
                    if (picFilesTemp.size == activity.picFiles2.size) {
                        activity.upload2(picFilesTemp)
                    }
                }

                override fun onError(e: Throwable) {
                    if (originalsUploaded) return
                    originalsUploaded = true
                    activity.upload2(activity.picFiles2)
                }
            }).launch()
        }
        // launch() returns before compression finishes, so this posts at once only when neither
        // list had pictures and both flags were already true.
        if (activity.files1Ready && activity.files2Ready) {
            activity.postInfo()
        }
    }
}
