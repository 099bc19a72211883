package com.selronex.man.utils.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves an empty space before the first item: above it in a vertical list, left of it in a
 * horizontal one.
 */
public class EmptyFirstItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int spaceDp;

    public EmptyFirstItemDecoration() {
        this(RecyclerView.VERTICAL);
    }

    /**
     * @param orientation RecyclerView.HORIZONTAL (0) or RecyclerView.VERTICAL (1)
     */
    public EmptyFirstItemDecoration(int orientation) {
        this(orientation, 15);
    }

    public EmptyFirstItemDecoration(int orientation, int spaceDp) {
        this.orientation = orientation;
        this.spaceDp = spaceDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) != 0) {
            return;
        }
        int space = (int) (spaceDp * parent.getResources().getDisplayMetrics().density + 0.5f);
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.left = space;
        } else {
            outRect.top = space;
        }
    }
}
