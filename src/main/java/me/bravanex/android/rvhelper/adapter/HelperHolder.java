/*
 * Row holder for the recycler adapters that caches child views by id in a SparseArray, so each id
 * costs one findViewById per row view.
 */
package me.bravanex.android.rvhelper.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A row's holder that finds each child view once and keeps it. */
public class HelperHolder<T> extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public HelperHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The caller picks V, so a wrong type only fails with ClassCastException where the result is
     * assigned; an id absent from the row gives null, which is looked up again on the next call.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }
}
