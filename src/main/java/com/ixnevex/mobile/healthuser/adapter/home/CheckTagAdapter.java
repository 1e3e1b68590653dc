/*
 * Shows a list of CheckTagInfo entries as rows with a tag name and a picture loaded through Glide,
 * and reports the tapped row's tag id, as a string, to a Home listener. setData swaps in the
 * caller's list and redraws every row. The holder reads that same list while binding, to hide the
 * divider under the last row. So the list should only change size through another setData call.
 */
package com.ixnevex.mobile.healthuser.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.bean.home.CheckTagInfo;
import com.ixnevex.mobile.healthuser.glide.model.GlideApp;
import com.ixnevex.mobile.healthuser.inf.ItemListener;

import java.util.ArrayList;
import java.util.List;

public class CheckTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ItemListener.Home itemListener;
    private Context mContext;
    /**
     * Starts as an empty list so getItemCount works before setData is called; if setData later
     * passes null, getItemCount reports zero rows.
     */
    private List<CheckTagInfo> listData = new ArrayList<>();

    public CheckTagAdapter(Context context, ItemListener.Home itemListener) {
        this.itemListener = itemListener;
        this.mContext = context;
    }

    /**
     * Keeps the caller's list by reference, so changes the caller makes afterwards appear only
     * after the adapter is notified again.
     */
    public void setData(List<CheckTagInfo> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_tag, parent, false);
        return new ViewHolder(view, itemListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CheckTagInfo mediaItem = listData.get(position);
        ((ViewHolder) holder).bind(mediaItem, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        if (listData != null) {
            return listData.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only one row type exists, so every holder is inflated from item_check_tag.
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View divider;
        private TextView checkTagName;
        private ImageView checkTagIv;
        private RelativeLayout rlCheckTag;
        private ItemListener.Home itemClick;

        ViewHolder(final View itemView, ItemListener.Home listener) {
            super(itemView);
            checkTagIv = itemView.findViewById(R.id.check_tag_iv);
            checkTagName = itemView.findViewById(R.id.check_tag_name);
            rlCheckTag = itemView.findViewById(R.id.rlCheckTag);
            divider = itemView.findViewById(R.id.view_divider);
            itemClick = listener;

        }

        void bind(final CheckTagInfo mediaItem, int position) {
            checkTagName.setText(mediaItem.getTag_name());
            // The heart_rate mipmap is shown until Glide finishes loading the tag_pic source.
            GlideApp.with(mContext).load(mediaItem.getTag_pic()).placeholder(R.mipmap.heart_rate).into(checkTagIv);

            rlCheckTag.setOnClickListener(v -> {
                // String concatenation turns whatever getTag_id returns into its text form; for
                // example, id 7 is sent as "7".
                itemListener.clickType(mediaItem.getTag_id() + "");
            });

            // the last item has no divider
            if (position == listData.size() - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }

        }
    }


}
