/*
 * Shows the result for one temperature reading. It parses the "temperature" extra, chooses one of
 * four bands, and sets the title, the advice text and a status index from 0 to 3. It hands the
 * status and the value to ruler_view, then repeats the advice in a dialog.
 */
package com.ixnevex.mobile.healthuser.ui.temperature

import android.app.AlertDialog

import androidx.appcompat.widget.Toolbar

import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.utils.initTitle

import android.os.Bundle

import kotlinx.android.synthetic.main.activity_temperature_res.*

class TemperatureResActivity : BaseActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_temperature_res
    }

    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)

        (tb as Toolbar).initTitle("检测结果") {
            finish()
        }

        //初始值
        var currentStatus = 0
        // A missing extra or text that isn't a number gives 0, which lands in the low band.
        val temp = intent?.getStringExtra("temperature")?.toFloatOrNull() ?: 0f
        //判断是否为正常体温

        temp.apply {
            // Bands: ≤35 gives 0, 35 < t < 37.5 gives 1, exactly 37.5 gives 2, and >37.5 gives 3.
            // For example, "36.8" gives 1 and "37.6" gives 3. A NaN value matches no branch, so
            // the status stays 0 and the layout's texts are left unchanged.
            if (this <= 35) {
                tv_res_tips.text = "您的体温过低，请检查是否正确的使用体温计，建议重新再测试一遍体温"
                tv_res_title.text = "体温过低"
                currentStatus = 0
            } else if (this > 35 && this < 37.5) {
                tv_res_tips.text = "您的体温正常，请继续保持。"
                tv_res_title.text = "正常"
                currentStatus = 1
            } else if (this == 37.5f) {
                tv_res_tips.text = "您的体温处于临界高温，请多加注意，建议您放松5分钟以后进行二次检测"
                tv_res_title.text = "临界高温"
                currentStatus = 2;
            } else if (this > 37.5) {
                tv_res_tips.text = "您的体温处于高温，请注意，建议您及时就医"
                tv_res_title.text = "高温"
                currentStatus = 3;
            }
        }


        ruler_view.apply {
            // Formats with one decimal in the default locale, so 36.84 shows as "36.8度".
            setIndicatorText(currentStatus, String.format("%.1f度", temp))
        }


        // The dialog shows the advice text just set. Its button only closes the dialog.
        AlertDialog.Builder(this)
            .setTitle("提示")
            .setMessage(tv_res_tips.text).setNegativeButton("确定") { dialog, which ->
            }.show()


    }
}
