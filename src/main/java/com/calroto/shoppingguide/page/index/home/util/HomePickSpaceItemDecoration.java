/*
 * Gives each cell of a two-column staggered grid its spacing: full space on the outer edge, half
 * on the inner edge and full space below, so the gap between the columns equals the outer margins.
 */
package com.calroto.shoppingguide.page.index.home.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/** Space (in dp) around the items of the pick tab's two-column staggered list. */
public class HomePickSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public HomePickSpaceItemDecoration(Context context, int spaceDp) {
        // Turns dp into px, rounded: 10 dp at density 3 is 30.5, which becomes 30 px, so the left
        // column gets 30 and 15 and the right gets 15 and 30.
        this.space = (int) (spaceDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Needs a StaggeredGridLayoutManager, or this cast fails.
        boolean left = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() == 0;
        outRect.left = left ? space : space / 2;
        outRect.right = left ? space / 2 : space;
        outRect.bottom = space;
    }
}
