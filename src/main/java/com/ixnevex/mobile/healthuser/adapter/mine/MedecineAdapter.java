/*
 * Lists MedicineInfo results by drug name in item_poi_result rows, and hands the tapped
 * MedicineInfo object to a Medecine listener through clickPoi. setData replaces the backing list,
 * while addData appends more entries to it. Both redraw every row afterwards.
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

import com.google.gson.Gson;
import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.bean.mine.MedicineInfo;
import com.ixnevex.mobile.healthuser.inf.ItemListener;

import java.util.ArrayList;
import java.util.List;

public class MedecineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ItemListener.Medecine itemListener;
    private Context mContext;

    /**
     * Starts as an empty list so addData can append before setData is ever called.
     */
    private List<MedicineInfo> listData = new ArrayList<>();
    private Gson gson = new Gson();

    public MedecineAdapter(Context context, ItemListener.Medecine itemListener) {
        this.itemListener = itemListener;
        this.mContext = context;
    }

    /**
     * Stores the caller's list by reference; passing null gives zero rows, but a following addData
     * would then throw NullPointerException.
     */
    public void setData(List<MedicineInfo> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    /**
     * Appends into whichever list object is currently held, which after setData is the caller's
     * own list, so that list must support addAll. For example, 10 entries plus 5 more gives 15
     * rows.
     */
    public void addData(List<MedicineInfo> listData) {
        this.listData.addAll(listData);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poi_result, parent, false);
        return new ViewHolder(view, itemListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MedicineInfo mediaItem = listData.get(position);
        ((MedecineAdapter.ViewHolder) holder).bind(mediaItem);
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

        // Only one row type exists, so every holder uses item_poi_result.
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView poi_name;
        private RelativeLayout rlPoiSearch;
        private ItemListener.Medecine itemClick;

        ViewHolder(final View itemView, ItemListener.Medecine listener) {
            super(itemView);
            poi_name = itemView.findViewById(R.id.poi_name);
            rlPoiSearch = itemView.findViewById(R.id.rlPoiSearch);

            itemClick = listener;
        }

        /**
         * The click listener is set again on every bind because holders are reused. A recycled row
         * therefore passes the MedicineInfo it currently shows, not a position index.
         */
        void bind(final MedicineInfo mediaItem) {
            poi_name.setText(mediaItem.getDrug_name());
            rlPoiSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.clickPoi(mediaItem);
                }
            });
        }
    }


}
