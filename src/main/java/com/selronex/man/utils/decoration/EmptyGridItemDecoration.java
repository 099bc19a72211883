/*
 * Gives every cell the same half gap on all four sides, so neighbouring cells are two halves apart
 * and the grid's outer edges get one half.
 */
package com.selronex.man.utils.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps around the cells of a grid.
 */
public class EmptyGridItemDecoration extends RecyclerView.ItemDecoration {
    private static final int HALF_GAP_DP = 4;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Dp to px rounded: at density 2.0, 4 * 2 + 0.5 = 8.5 becomes 8 px, so cells are 16 px
        // apart.
        int half = (int) (HALF_GAP_DP * parent.getResources().getDisplayMetrics().density + 0.5f);
        outRect.set(half, half, half, half);
    }
}
