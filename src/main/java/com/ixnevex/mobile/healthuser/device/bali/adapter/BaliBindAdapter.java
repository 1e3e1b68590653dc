/*
 * Binds a list of questions, each with yes and no options, showing the current answer in green and
 * the other in dark gray. Tapping the option that is not selected reports the row position and the
 * new answer to OnItemYesNoListener. The adapter does not change the data itself, so the caller
 * must update it and pass the list again through addList for the colors to change. Tapping the
 * option that is already selected does nothing.
 */
package com.ixnevex.mobile.healthuser.device.bali.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.device.bali.data.BindSleepData;

import java.util.ArrayList;
import java.util.List;

public class BaliBindAdapter extends RecyclerView.Adapter<BaliBindAdapter.BindBaliViewHolder> {

    private List<BindSleepData> sleepDataList = new ArrayList<>();
    /**
     * Called without a null check, so it must be set before rows can be tapped.
     */
    private OnItemYesNoListener onItemYesNoListener;

    public void setOnItemYesNoListener(OnItemYesNoListener onItemYesNoListener) {
        this.onItemYesNoListener = onItemYesNoListener;
    }

    @Override
    public BindBaliViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BindBaliViewHolder bindBaliViewHolder =
                new BindBaliViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bali_sleep_bind, parent, false));
        return bindBaliViewHolder;
    }

    @Override
    public void onBindViewHolder(BindBaliViewHolder holder, int position) {
        BindSleepData data = sleepDataList.get(position);
        holder.text_titles.setText(data.getTitles());

        if (data.isYesOrNo()) {
            holder.tv_yes.setTextColor(Color.parseColor("#62D4B1"));
            holder.tv_no.setTextColor(Color.parseColor("#333333"));
        } else {
            holder.tv_yes.setTextColor(Color.parseColor("#333333"));
            holder.tv_no.setTextColor(Color.parseColor("#62D4B1"));
        }

        // The listener receives the position captured when this row was bound.
        holder.tv_yes.setOnClickListener(view -> {
            if (!data.isYesOrNo()) {
                onItemYesNoListener.onItemClick(position, true);
            }
        });

        holder.tv_no.setOnClickListener(view -> {
            if (data.isYesOrNo()) {
                onItemYesNoListener.onItemClick(position, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sleepDataList.size();
    }

    /**
     * Replaces all rows with the given elements, copied into this adapter's own list, and
     * refreshes every row.
     */
    public void addList(List<BindSleepData> list) {
        sleepDataList.clear();
        sleepDataList.addAll(list);
        notifyDataSetChanged();
    }

    class BindBaliViewHolder extends RecyclerView.ViewHolder {

        TextView text_titles;
        TextView tv_yes;
        TextView tv_no;

        public BindBaliViewHolder(View itemView) {
            super(itemView);
            text_titles = itemView.findViewById(R.id.text_titles);
            tv_yes = itemView.findViewById(R.id.tv_yes);
            tv_no = itemView.findViewById(R.id.tv_no);
        }
    }

    /**
     * index is the row position; isYeOrNo is the answer chosen, true for yes.
     */
    public interface OnItemYesNoListener {
        void onItemClick(int index, boolean isYeOrNo);
    }
}
