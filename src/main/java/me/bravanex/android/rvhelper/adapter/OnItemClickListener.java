package me.bravanex.android.rvhelper.adapter;

import android.view.View;

public interface OnItemClickListener<T> {

    /** position in the adapter, the row's item and the row's view. */
    void onItemClick(int position, T data, View view);
}
