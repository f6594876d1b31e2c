/*
 * Lists the pager's pages as tabs through an adapter that reads the pager at bind time, taking the
 * title from its adapter and the selection from its current item. A page change rebinds every tab
 * to move the selection and scrolls to the new tab. A tab tap calls setCurrentItem, which leads
 * back into that same page-change path. The pager needs its adapter before the tabs are laid out.
 */
package com.calroto.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A horizontal row of tabs over a ViewPager, one per page (its page title), as a list. Tapping a
 * tab turns to its page; turning the page selects its tab and scrolls it into sight.
 */
public class RecyclerIndicatorView extends RecyclerView {

    private static final int SELECTED_COLOR = Color.parseColor("#E02020");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");

    private ViewPager viewPager;

    public RecyclerIndicatorView(Context context) {
        this(context, null);
    }

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Horizontal, so the tabs form one scrolling row.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /** Makes one tab per page of the pager's adapter and follows the pager from now on. */
    public void setViewPager(final ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Listeners on pagers set earlier stay registered, and this check makes them do
                // nothing once another pager is set.
                if (viewPager == pager) {
                    // Rebinding every tab is what moves the selected colour, because selection is
                    // decided only in onBindViewHolder.
                    getAdapter().notifyDataSetChanged();
                    smoothScrollToPosition(position);
                }
            }
        });
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView tab = new TextView(parent.getContext());
                // 16 dp converted to px, so at density 2 this is 32 px on each side.
                int padding = (int) (16 * getResources().getDisplayMetrics().density);
                tab.setPadding(padding, 0, padding, 0);
                tab.setGravity(Gravity.CENTER);
                tab.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                return new ViewHolder(tab) {
                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                TextView tab = (TextView) holder.itemView;
                boolean selected = position == viewPager.getCurrentItem();
                tab.setText(viewPager.getAdapter().getPageTitle(position));
                tab.setSelected(selected);
                tab.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
                // The position is fixed at bind time, and rebinding on each page change keeps it
                // current.
                tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            }

            @Override
            public int getItemCount() {
                // Read from the pager's adapter each time, so a change in its page count shows
                // only after this adapter is notified.
                return viewPager.getAdapter().getCount();
            }
        });
    }
}
