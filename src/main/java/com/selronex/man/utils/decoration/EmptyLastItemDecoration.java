package com.selronex.man.utils.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves an empty space after the last item: below it in a vertical list, right of it in a
 * horizontal one.
 */
public class EmptyLastItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int spaceDp;

    public EmptyLastItemDecoration() {
        this(RecyclerView.VERTICAL);
    }

    /**
     * @param orientation RecyclerView.HORIZONTAL (0) or RecyclerView.VERTICAL (1)
     */
    public EmptyLastItemDecoration(int orientation) {
        this(orientation, 15);
    }

    public EmptyLastItemDecoration(int orientation, int spaceDp) {
        this.orientation = orientation;
        this.spaceDp = spaceDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position != state.getItemCount() - 1) {
            return;
        }
        int space = (int) (spaceDp * parent.getResources().getDisplayMetrics().density + 0.5f);
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.right = space;
        } else {
            outRect.bottom = space;
        }
    }
}
