/*
 * Generic adapter over a caller-supplied list, drawing each element as a disease_tag_rv row with
 * one text view. onBindViewHolder casts every element to a Gson JsonObject, so the list must hold
 * JsonObject values at run time. The add methods insert one element and notify only that position,
 * while setData and setEditMode redraw all rows.
 */
package com.ixnevex.mobile.healthuser.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixnevex.mobile.healthuser.R;

import java.util.List;

public class Ap<T> extends RecyclerView.Adapter<Ap.Vh> {

    private Context context;

    private static final int CHANNEL_MODE_EDIT = 1;
    private static final int CHANNEL_MODE_CHECK = 0;
    public List<T> stringList;
    private int displayMode;


    /**
     * Starts in check mode (0); setEditMode overwrites it and triggers a full redraw.
     */
    int mEditMode = CHANNEL_MODE_CHECK;

    public Ap(Context context, List<T> stringList, int editMode) {
        this.context = context;
        this.stringList = stringList;
        this.displayMode = editMode;
    }


    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        Vh viewHolder = new Vh(LayoutInflater.from(context).inflate(
                R.layout.disease_tag_rv, null));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(Vh vh, final int position) {
        // The cast throws ClassCastException if an element is not a JsonObject.
        JsonObject bean = (JsonObject) stringList.get(position);
        vh.tv.setText("糖尿病");
        vh.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    private List<T> getData() {
        return stringList;
    }

    @Override
    public int getItemCount() {
        // stringList must be non-null, whether it came from the constructor or from setData.
        return stringList.size();
    }


    /**
     * The index is read before adding, so it equals the new element's position; with three
     * elements, the item is inserted and announced at 3.
     */
    public void add(T channelItem) {
        int insertPosition = stringList.size();
        stringList.add(channelItem);
        notifyItemInserted(insertPosition);
    }

    /**
     * The position must be between 0 and the current size inclusive, or List.add throws
     * IndexOutOfBoundsException.
     */
    public void add(int position, T channelItem) {
        stringList.add(position, channelItem);
        notifyItemInserted(position);
    }

    public void setEditMode(int mode) {
        mEditMode = mode;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list by reference through an unchecked cast, so later add calls write into the
     * caller's list.
     */
    public void setData(List<JsonObject> list) {
        stringList = (List<T>) list;
        notifyDataSetChanged();
    }

    static class Vh extends RecyclerView.ViewHolder {
        TextView tv;
        ImageView iv;

        Vh(View view) {
            super(view);
            tv = view.findViewById(R.id.tv);
        }
    }

}
