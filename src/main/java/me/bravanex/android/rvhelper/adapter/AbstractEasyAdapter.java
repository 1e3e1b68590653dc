package me.bravanex.android.rvhelper.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one row layout: it keeps its own copy of the items, binds each row through
 * convert and reports a tap on a row to the OnItemClickListener.
 */
public abstract class AbstractEasyAdapter<T> extends RecyclerView.Adapter<HelperHolder<T>> {

    private final int layoutResId;
    private final List<T> data = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    public AbstractEasyAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public abstract void convert(HelperHolder<T> holder, int position, T data);

    /** Replaces the items with those of list (none for null). */
    public void resetData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
    }

    /** Appends the items of list. */
    public void addData(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public HelperHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        final HelperHolder<T> holder = new HelperHolder<>(view);
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(position, data.get(position), v);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull HelperHolder<T> holder, int position) {
        convert(holder, position, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
