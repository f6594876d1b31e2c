/*
 * Drives a goods list's float button from the list's scroll callbacks: onScrolled shows or hides
 * it and updates the counter, onScrollStateChanged swaps the counter for the back-to-top face once
 * scrolling stops, and a tap jumps to the top. The layout manager must be a
 * StaggeredGridLayoutManager or a LinearLayoutManager (a grid is one); any other fails the cast.
 */
package com.calroto.shoppingguide.util.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app709123.R;

/**
 * The float button of a goods list (layout_float_btn): shown once the list is scrolled past its
 * first screen (its first visible position is SHOW_AFTER or more); while the list moves it shows
 * the last visible position and the total, when it stops it shows "back to top"; a tap scrolls the
 * list to its top and then runs onTop (which may expand an app bar, say).
 */
public class FloatButtonHelper {

    /**
     * At a first visible position of 4 or more the button shows; at 0 to 3, or with nothing
     * visible (-1), it is hidden.
     */
    private static final int SHOW_AFTER = 4;

    /**
     * Each call adds another scroll listener, so bind a list only once; the button's inner views
     * are looked up once here and captured by the listeners.
     */
    public static void bind(final RecyclerView list, final View floatBtn, final Runnable onTop) {
        final View num = floatBtn.findViewById(R.id.linear_float_btn_num);
        final View toTop = floatBtn.findViewById(R.id.linear_float_btn_to_top);
        final TextView current = floatBtn.findViewById(R.id.tv_float_btn_num_current);
        final TextView total = floatBtn.findViewById(R.id.tv_float_btn_num_total);
        final View.OnClickListener toTopClick = v -> {
            // scrollToPosition jumps without animation, and the button hides at once rather than
            // waiting for the next scroll event.
            list.scrollToPosition(0);
            floatBtn.setVisibility(View.GONE);
            if (onTop != null) {
                onTop.run();
            }
        };
        floatBtn.setOnClickListener(toTopClick);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy != 0) {    // lists that share one button (a pager's pages): the one scrolled last owns it
                    floatBtn.setOnClickListener(toTopClick);
                }
                int last = lastVisible(list.getLayoutManager());
                show(list, floatBtn);
                // Positions count from 0, so last + 1 makes the counter read 20 of 100 when item
                // 19 is the last one visible; with nothing visible it reads 0.
                current.setText(String.valueOf(last + 1));
                total.setText(String.valueOf(list.getAdapter().getItemCount()));
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Dragging and settling both count as moving, so the counter shows during a fling
                // and the back-to-top face appears only once the list has stopped.
                boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
                num.setVisibility(idle ? View.GONE : View.VISIBLE);
                toTop.setVisibility(idle ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** Shows the button while the list is scrolled past its first screen, hides it otherwise. */
    public static void show(RecyclerView list, View floatBtn) {
        floatBtn.setVisibility(firstVisible(list.getLayoutManager()) >= SHOW_AFTER ? View.VISIBLE : View.GONE);
    }

    /** The first visible position of a list (of a staggered grid: the nearest of its columns'). */
    private static int firstVisible(RecyclerView.LayoutManager manager) {
        if (manager instanceof StaggeredGridLayoutManager) {
            int first = RecyclerView.NO_POSITION;
            for (int position : ((StaggeredGridLayoutManager) manager).findFirstVisibleItemPositions(null)) {
                // The smallest real position wins: columns showing 7, -1 and 5 give 5. With every
                // column empty the result stays NO_POSITION, which hides the button.
                if (position >= 0 && (first == RecyclerView.NO_POSITION || position < first)) {
                    first = position;    // a column without a visible item has none
                }
            }
            return first;
        }
        return ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
    }

    /** The last visible position of a list (of a staggered grid: the furthest of its columns'). */
    private static int lastVisible(RecyclerView.LayoutManager manager) {
        if (manager instanceof StaggeredGridLayoutManager) {
            // Starting at -1 keeps the result -1 when no column shows an item; otherwise the
            // largest wins, so 7, -1 and 5 give 7.
            int last = -1;
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
    }
}
