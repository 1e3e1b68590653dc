package com.ixnevex.mobile.healthuser.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of the given height (px) above every row of a list.
 */
public class TopDivider extends RecyclerView.ItemDecoration {
    private final int height;

    public TopDivider(int height) {
        this.height = height;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.top = height;
    }
}
