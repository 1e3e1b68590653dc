/*
 * Shows a list of strings, one text row each; tapping a row opens FeedBackDetailActivity through
 * ExtKt.startNew with that row's string in the "symptoms" extra. addList replaces the whole list
 * and redraws every row.
 */
package com.ixnevex.mobile.healthuser.device.bali.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.ui.FeedBackDetailActivity;
import com.ixnevex.mobile.healthuser.utils.ExtKt;

import java.util.ArrayList;
import java.util.List;

public class FeedBackDetailsAdapter extends RecyclerView.Adapter<FeedBackDetailsAdapter.DetailViewHolder> {

    private List<String> strings = new ArrayList<>();

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_details, parent, false));
    }

    @Override
    public void onBindViewHolder(DetailViewHolder holder, int position) {
        holder.textView.setText(strings.get(position));

        // The string is read again when the row is tapped, at the position captured when the row
        // was bound.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(holder.itemView.getContext(), FeedBackDetailActivity.class);
            intent.putExtra("symptoms",strings.get(position));
            ExtKt.startNew(holder.itemView.getContext(),intent);
        });
    }

    @Override
    public int getItemCount() {
        return strings.size();
    }

    /**
     * The given elements are copied into the adapter's list, so later changes to the caller's list
     * do not show until addList is called again.
     */
    public void addList(List<String> list) {
        strings.clear();
        strings.addAll(list);
        notifyDataSetChanged();
    }


    class DetailViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        public DetailViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.detail_title);
        }
    }
}
