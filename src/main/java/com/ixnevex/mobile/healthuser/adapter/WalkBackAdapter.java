/*
 * Lists scored answer options, each with a numeric index badge colored by range, its text and a
 * check box. In the editable starting state, each check box mirrors its item's check flag, and a
 * click reports the position to OnItemClickListener. setLevel switches the list permanently to a
 * read-only view that checks only the row whose index equals the given level.
 */
package com.ixnevex.mobile.healthuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.pojo.WalkBackResp;

import java.util.ArrayList;
import java.util.List;

public class WalkBackAdapter extends RecyclerView.Adapter<WalkBackAdapter.WalkViewHolder> {

    private List<WalkBackResp> backRespList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Starts true. Only setLevel changes it, and no member sets it back to true.
     */
    private boolean isEditable = true;
    /**
     * Stays -1 until setLevel runs, and is read only while isEditable is false.
     */
    private double level = -1;
    private Context context;

    public WalkBackAdapter(Context context, List<WalkBackResp> backRespList) {
        this.context = context;
        this.backRespList = backRespList;
    }

    @NonNull
    @Override
    public WalkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WalkViewHolder(LayoutInflater.from(context).inflate(R.layout.item_walk_result_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WalkViewHolder holder, int position) {
        WalkBackResp resp = backRespList.get(position);
        holder.tvIndex.setText(resp.index);
        // index is a numeric string, and the badge background goes by band: "5" falls in the third
        // band (over 4, at most 6), and "2" in the first. An index above 10 sets no background,
        // leaving whatever the recycled view had.
        if (Float.parseFloat(resp.index) <= 2.0f) {
            holder.tvIndex.setBackground(context.getDrawable(R.drawable.bg_11_a));
        } else if (Float.parseFloat(resp.index) <= 4.0f) {
            holder.tvIndex.setBackground(context.getDrawable(R.drawable.bg_11_b));
        } else if (Float.parseFloat(resp.index) <= 6.0f) {
            holder.tvIndex.setBackground(context.getDrawable(R.drawable.bg_11_c));
        } else if (Float.parseFloat(resp.index) <= 8.0f) {
            holder.tvIndex.setBackground(context.getDrawable(R.drawable.bg_11_d));
        } else if (Float.parseFloat(resp.index) <= 10.0f) {
            holder.tvIndex.setBackground(context.getDrawable(R.drawable.bg_11_e));
        }
        holder.tvContent.setText(resp.content);
        holder.borhCheck.setChecked(resp.check);
        if (!isEditable) {
            // Compares the parsed index with the level for exact equality, so level 4.0 checks
            // rows "4" and "4.0" but not "4.5".
            if (level == Double.parseDouble(resp.index)) {
                holder.borhCheck.setChecked(true);
            } else {
                holder.borhCheck.setChecked(false);
            }
        }

        if (isEditable) {
            // The position captured here is the one at bind time. The adapter does not change
            // resp.check, so the owner decides what a click means.
            holder.borhCheck.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.ItemClick(position);
                }
            });
        } else {
            // Read-only rows are disabled so that taps cannot change the box.
            holder.borhCheck.setEnabled(false);
            holder.borhCheck.setClickable(false);
        }

    }

    @Override
    public int getItemCount() {
        return backRespList.size();
    }

    class WalkViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvIndex;
        private final TextView tvContent;
        private final CheckBox borhCheck;

        public WalkViewHolder(@NonNull View itemView) {
            super(itemView);
            tvIndex = itemView.findViewById(R.id.tv_index);
            tvContent = itemView.findViewById(R.id.tv_content);
            borhCheck = itemView.findViewById(R.id.borh_check);

        }
    }

    public interface OnItemClickListener {
        void ItemClick(int index);
    }

    /**
     * Fixes the displayed choice to the row whose index equals level, turns off editing and
     * redraws every row.
     */
    public void setLevel(double level) {
        this.isEditable = false;
        this.level = level;
        notifyDataSetChanged();
    }


}
