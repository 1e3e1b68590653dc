/*
 * Shows PoiItem search results from the AMap services library by title in item_poi_result rows.
 * Tapping a row passes that PoiItem to a Poi listener through clickPoi. setData replaces the list
 * by reference and redraws every row.
 */
package com.ixnevex.mobile.healthuser.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.inf.ItemListener;

import java.util.ArrayList;
import java.util.List;

public class SearchPoiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ItemListener.Poi itemListener;
    private Context mContext;

    /**
     * Starts as an empty list so getItemCount works before setData; a null list passed later gives
     * zero rows.
     */
    private List<PoiItem> listData = new ArrayList<>();
    private Gson gson = new Gson();

    public SearchPoiAdapter(Context context, ItemListener.Poi itemListener) {
        this.itemListener = itemListener;
        this.mContext = context;
    }

    public void setData(List<PoiItem> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poi_result, parent, false);
        return new ViewHolder(view, itemListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PoiItem mediaItem = listData.get(position);
        ((ViewHolder) holder).bind(mediaItem);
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

        // Only one row type exists, so every holder is inflated from the same layout.
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView poi_name;
        private RelativeLayout rlPoiSearch;
        private ItemListener.Poi itemClick;

        ViewHolder(final View itemView, ItemListener.Poi listener) {
            super(itemView);
            poi_name = itemView.findViewById(R.id.poi_name);
            rlPoiSearch = itemView.findViewById(R.id.rlPoiSearch);

            itemClick = listener;
        }

        /**
         * The row shows getTitle. The click listener is reattached on every bind so a recycled row
         * reports the PoiItem it currently displays.
         */
        void bind(final PoiItem mediaItem) {
            poi_name.setText(mediaItem.getTitle());
            rlPoiSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.clickPoi(mediaItem);
                }
            });
        }
    }


}
