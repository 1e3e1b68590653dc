/*
 * Item decoration that only adds space between RecyclerView rows and draws nothing.
 */
package me.bravanex.android.rvhelper.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A gap of the given height in pixels below every row but the last. */
public class ListDivider extends RecyclerView.ItemDecoration {

    private final int height;

    public ListDivider(int height) {
        this.height = height;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // A row being removed reports NO_POSITION and gets no gap, and the last item (count - 1)
        // gets none either: with 5 items, positions 0 to 3 get height pixels below them.
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        outRect.set(0, 0, 0, position != RecyclerView.NO_POSITION && position < count - 1 ? height : 0);
    }
}
