/*
 * Draws a colored bar under list rows, inset on both sides, and reserves a 5 dp gap below every
 * row except the adapter's last.
 */
package com.selronex.man.wiki.entry;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class EntryItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * horizontalMargin and dividerHeight are in dp, and both are converted to pixels at draw time.
     */
    private final int horizontalMargin;
    private final float dividerHeight;
    private Paint dividerPaint;

    public EntryItemDecoration(int horizontalMargin, float dividerHeight, @ColorInt int color) {
        this.horizontalMargin = horizontalMargin;
        this.dividerHeight = dividerHeight;
        dividerPaint = new Paint();
        dividerPaint.setColor(color);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int horizontalMarginPixel = AutoSizeUtils.dp2px(parent.getContext(), horizontalMargin);

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // The loop stops before the last attached child, so N visible rows get N-1 bars. Each bar
        // starts at its row's bottom plus that row's bottom margin.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            c.drawRect(
                    left + horizontalMarginPixel,
                    top,
                    right - horizontalMarginPixel,
                    top + AutoSizeUtils.dp2px(parent.getContext(), dividerHeight),
                    dividerPaint);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Example: with 4 items, positions 0 to 2 get a 5 dp bottom offset and position 3 gets
        // none. This offset is fixed and does not depend on dividerHeight.
        if (parent.getChildAdapterPosition(view) < parent.getAdapter().getItemCount() - 1) {
            outRect.set(0, 0, 0, AutoSizeUtils.dp2px(parent.getContext(), 5));
        }
    }
}
