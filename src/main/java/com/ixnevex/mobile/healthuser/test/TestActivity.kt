/*
 * Draws a demo line chart in chart1 with two series on one shared x range: twenty random points at
 * x 0 to 19, then a flat series of four zeros at x 20 to 23. Touch, drag, zoom, legend,
 * description and both y axes are turned off. Only the bottom x axis remains, with wide tinted
 * grid lines and hour labels from CustomFormatter. The data is attached before the axes are
 * styled, and the x-axis animation runs last, over 2500 ms.
 */
package com.ixnevex.mobile.healthuser.test

import android.graphics.Color
import android.os.Bundle
import com.github.whl.charting.components.XAxis
import com.github.whl.charting.data.Entry
import com.github.whl.charting.data.LineData
import com.github.whl.charting.data.LineDataSet
import com.github.whl.charting.formatter.ValueFormatter
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.app.BaseActivity
import kotlinx.android.synthetic.main.activity_test.*

class TestActivity : BaseActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_test
    }

    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)
        chart1.setNoDataText("莫得数据")
        test1()
    }

    private fun test1() {
        val values1 = ArrayList<Entry>()
        for (i in 0..19) {
            // Math.random() is in [0, 1), so each y value falls in [3, 8).
            val v = (Math.random() * 5).toFloat() + 3
            values1.add(Entry(i.toFloat(), v))
        }
        val values2 = ArrayList<Entry>()
        // These x values continue where values1 stops at 19, so the two sets together cover x 0 to
        // 23 in different colours.
        values2.add(Entry(20f, 0f))
        values2.add(Entry(21f, 0f))
        values2.add(Entry(22f, 0f))
        values2.add(Entry(23f, 0f))
        val set1 = LineDataSet(values1, "DataSet 1")
        set1.lineWidth = 1f
        set1.circleRadius = 3f
        set1.circleHoleRadius = 3f
        set1.color = Color.parseColor("#FFB948")
        set1.setCircleColor(Color.parseColor("#FFB948"))
        set1.setDrawValues(false)

        val set2 = LineDataSet(values2, "DataSet 2")
        set2.lineWidth = 1f
        set2.circleRadius = 3f
        set2.circleHoleRadius = 3f
        set2.color = Color.BLUE
        set2.setCircleColor(Color.BLUE)
        set2.setDrawValues(false)

        val data = LineData(set1, set2)
        val mChart = chart1
        val description = mChart.description
        description.isEnabled = false
        mChart.setDrawGridBackground(false)
        mChart.setTouchEnabled(false)
        mChart.isDragEnabled = false
        mChart.setScaleEnabled(false)
        mChart.setPinchZoom(false)
        val l1 = mChart.legend
        l1.isEnabled = false
        mChart.data = data
        val rightYAxis = mChart.axisRight
        rightYAxis.isEnabled = false
        val yAxis = chart1.axisLeft
        yAxis.isEnabled = false
        yAxis.setDrawGridLines(false)

        val xAxis = chart1.xAxis
        xAxis.isEnabled = true
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.yOffset = -0.5f
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawLabels(true)
        xAxis.valueFormatter = CustomFormatter()
        xAxis.textSize = 13f
        xAxis.textColor = Color.BLACK
        xAxis.setDrawGridLines(true)
        xAxis.gridLineWidth = 6f
        xAxis.gridColor = Color.parseColor("#E0F6F0")
        // Asks for about one label per x unit across 0 to 23. The formatter below then blanks most
        // of them.
        xAxis.labelCount = 24
        chart1.animateX(2500)
    }

    private class CustomFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            // Zero is blanked explicitly even though 0 % 4 is 0. For example, 4f gives "4:00", 20f
            // gives "20:00", and 0f or 5f give an empty label.
            return if (value == 0f || value % 4 != 0f) {
                ""
            } else value.toInt().toString() + ":00"
        }
    }
}
