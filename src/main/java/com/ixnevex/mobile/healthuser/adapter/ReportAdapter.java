/*
 * Lists timed health readings in one of two modes: blood pressure when type is empty, heart rate
 * otherwise. Each addList overload fills its own list and sets type, so the mode follows the last
 * call. getItemCount and onBindViewHolder both read the list for the current mode. Times are shown
 * as hour and minute.
 */
package com.ixnevex.mobile.healthuser.adapter;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.pojo.BloodPressure;
import com.ixnevex.mobile.healthuser.pojo.MarkerHeartRate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportViewHolder> {
  private List<BloodPressure> bloodPressures = new ArrayList<>();
  private List<MarkerHeartRate> heartRates = new ArrayList<>();
  /**
   * Null or empty selects blood pressure. The heart-rate addList stores whatever string it is
   * given, so an empty type passed there still selects blood pressure.
   */
  private String type;
  private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

  @NonNull @Override public ReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ReportViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_health_report, parent, false));
  }


  @SuppressLint("SetTextI18n")
  @Override public void onBindViewHolder(@NonNull ReportViewHolder holder, int position) {
    // A recycled holder may still be orange from an earlier high reading, so the layout's original
    // colors are restored before each bind.
    holder.item_result.setTextColor(holder.defaultResultColors);
    if (TextUtils.isEmpty(type)){
      BloodPressure bloodPressure = bloodPressures.get(position);
      String replace = dateFormat.format(bloodPressure.getTime());
      holder.tv_time.setText(replace);
      holder.item_result.setText(bloodPressure.getHighPressure()+"/"+bloodPressure.getLowPressure());
      // A systolic value above 140 is highlighted: 150/90 turns orange, while 140/90 keeps the
      // default color.
      if (bloodPressure.getHighPressure() > 140){
        holder.item_result.setTextColor(Color.parseColor("#FFA676"));
      }
    }else {
      String replace = dateFormat.format(heartRates.get(position).getTime());
      holder.tv_time.setText(replace);
      holder.item_result.setText(String.valueOf(heartRates.get(position).getHeartValue()));
    }

  }

  @Override public int getItemCount() {
    if (TextUtils.isEmpty(type)){
      return bloodPressures.size();
    }
    return heartRates.size();
  }

  public void addList(List<BloodPressure> list){
    bloodPressures.clear();
    bloodPressures.addAll(list);
    // Clearing type switches the mode back to blood pressure; the heart-rate list is kept but no
    // longer counted.
    type = null;
    notifyDataSetChanged();
  }

  public void addList(List<MarkerHeartRate> list , String type){
    heartRates.clear();
    heartRates.addAll(list);
    this.type = type;
    notifyDataSetChanged();
  }

  class ReportViewHolder extends  RecyclerView.ViewHolder{
    TextView tv_time;
    TextView item_result;
    /**
     * Captured once from the inflated layout so that onBindViewHolder can undo the highlight.
     */
    ColorStateList defaultResultColors;

    public ReportViewHolder(@NonNull View itemView) {
      super(itemView);
      tv_time = itemView.findViewById(R.id.tv_time);
      item_result = itemView.findViewById(R.id.item_result);
      defaultResultColors = item_result.getTextColors();
    }
  }
}
