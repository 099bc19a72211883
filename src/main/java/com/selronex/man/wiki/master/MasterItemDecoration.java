/*
 * Adds a right-hand gap after every RecyclerView item except the last, 10 dp unless another value
 * is given. This spaces neighbours evenly without leaving a trailing gap.
 */
package com.selronex.man.wiki.master;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class MasterItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing = 10;

    public MasterItemDecoration() {
    }

    public MasterItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Example: with three items, positions 0 and 1 get the gap and position 2 gets none; dp2px
        // converts the dp value to pixels for the screen.
        if (itemPosition < adapter.getItemCount() - 1) {
            outRect.set(0, 0, AutoSizeUtils.dp2px(parent.getContext(), spacing), 0);
        }
    }
}
