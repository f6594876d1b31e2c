/*
 * Adds a fixed gap below every item and, in a GridLayoutManager, shares the gaps between columns
 * so that every column keeps the same width. The dp value is converted once, to the nearest pixel.
 */
package com.calroto.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space (in dp) between the items of a goods list: under each row, and also between the columns
 * of a grid. The code names the list it decorates.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(Context context, int code, int spaceDp) {
        this.space = (int) (spaceDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int columns = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            // The column is the position modulo the span count, which assumes each item takes one
            // span.
            int column = parent.getChildAdapterPosition(view) % columns;
            outRect.left = space * column / columns;
            // With space 12 and 3 columns the left/right offsets are 0/8, 4/4 and 8/0, so each gap
            // between columns is 12 and every item loses 8 px.
            outRect.right = space - space * (column + 1) / columns;
        }
    }
}
