/*
 * Popup marker drawn over a highlighted chart entry, inflated from layout_vp_chart_details. The
 * constructor uses chartType to choose which label view shows. refreshContent writes the entry's y
 * value, or a no-data text, into textNum. getOffset places the popup centred above the touch
 * point.
 */
package com.ixnevex.mobile.healthuser.device.vp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.whl.charting.components.MarkerView;
import com.github.whl.charting.data.Entry;
import com.github.whl.charting.highlight.Highlight;
import com.github.whl.charting.utils.MPPointF;
import com.ixnevex.mobile.healthuser.R;

/**
 * Custom implementation of the MarkerView.
 */
@SuppressLint("ViewConstructor")
public class DetailsMarkerView extends MarkerView {

    /**
     * Field initializers run after super() has inflated the layout, so these lookups find the
     * inflated views.
     */
    TextView textOxyren = findViewById(R.id.text_oxyren);
    TextView textNum =  findViewById(R.id.text_num);
    TextView textStep = findViewById(R.id.text_step);

    /**
     * Constructor. Sets up the MarkerView with a custom layout resource.
     */

    public DetailsMarkerView(Context context, int chartType) {
        super(context, R.layout.layout_vp_chart_details);

        // Type 1 shows the heart-rate label and type 2 the blood-oxygen label. Type 3 and any
        // other value hide that label and show textStep.
        switch (chartType) {
            case 1:
                textOxyren.setText("心率：");
                textOxyren.setVisibility(VISIBLE);
                textStep.setVisibility(GONE);
                break;

            case 2:
                textOxyren.setText("血氧：");
                textOxyren.setVisibility(VISIBLE);
                textStep.setVisibility(GONE);
                break;

            case 3:
                textOxyren.setVisibility(GONE);
                textStep.setVisibility(VISIBLE);
                break;

            default:
                textOxyren.setVisibility(GONE);
                textStep.setVisibility(VISIBLE);
                break;
        }

    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        super.refreshContent(e, highlight);

        try{
            // A y of 0 counts as no reading and shows "暂无数据" ("no data yet"). Otherwise the float
            // is shown as it is, so 72 appears as "72.0".
            if (e.getY()== 0.0f) {
                textNum.setText("暂无数据");
            } else {
                textNum.setText(e.getY() + "");

            }
        }catch (Exception e1){
            e1.printStackTrace();
        }

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts left by half the width and up by the full height: a 200×80 marker gets (-100,
        // -80), so its bottom centre sits on the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
