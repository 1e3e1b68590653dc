/*
 * Shows one MeasurementParamItemView per id in the array given to the constructor. With no cover
 * list, each view is set up by setParamType from its id and the adapter's mode. Once a cover list
 * is set, each view instead gets setCoverValue with the cover string and the id at the same index.
 * The id array fixes the row count and is never replaced.
 */
package com.ixnevex.mobile.healthuser.device.velnovel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.device.velnovel.view.MeasurementParamItemView;

public class ParamItemAdapter extends RecyclerView.Adapter<ParamItemAdapter.ViewHolder> {

    /**
     * Row ids; the row count is this array's length, or 0 when it is null.
     */
    private int[] mIndexList;
    private String[] coverStrList;

    private int mMode;

    public ParamItemAdapter(int[] cardsIds, int mode) {
        this.mIndexList = cardsIds;
        this.mMode = mode;
    }

    /**
     * Passing null switches rows back to setParamType; any other array must match the id array in
     * length so both can be indexed by the same position. No notify is issued, so bound rows
     * change only when they are next bound.
     */
    public void setCoverList(String[] coverStrList){
        if (coverStrList != null && coverStrList.length != mIndexList.length) {
            throw new IllegalArgumentException("coverList length must equals indexList");
        }
        this.coverStrList = coverStrList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private MeasurementParamItemView paramItemView;

        /**
         * The item layout's root must be a MeasurementParamItemView; otherwise this cast throws
         * ClassCastException.
         */
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            paramItemView = (MeasurementParamItemView) itemView;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.velnovel_measurement_group_cards_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (coverStrList != null) {
            holder.paramItemView.setCoverValue(coverStrList[position], mIndexList[position]);
        } else {
            holder.paramItemView.setParamType(mIndexList[position], mMode);
        }
    }

    @Override
    public int getItemCount() {
        return mIndexList == null ? 0 : mIndexList.length;
    }
}
