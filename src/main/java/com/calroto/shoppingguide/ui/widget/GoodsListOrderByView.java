/*
 * Builds one equal-width TextView per entry of ORDERS, labelled from NAMES at the same index, and
 * keeps the chosen sort value in orderBy. A tap stores that entry's value, recolours every choice
 * by comparing its value with orderBy, and then tells the listener if one is set.
 */
package com.calroto.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The order of a goods list: a row of choices (as the server sends them, by sales, by price);
 * choosing one tells the listener, which asks the server for the list in that order.
 */
public class GoodsListOrderByView extends LinearLayout {

    public interface OnOrderByChangeListener {
        void onOrderByChange(String orderBy);
    }

    /** The server's sort parameter per choice. */
    private static final String[] ORDERS = {"", "sales", "price"};
    /**
     * Labels match ORDERS by index, so both arrays must keep the same length and order.
     */
    private static final String[] NAMES = {"综合", "销量", "价格"};

    private String orderBy = ORDERS[0];
    private OnOrderByChangeListener listener;

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < ORDERS.length; i++) {
            TextView choice = new TextView(context);
            choice.setText(NAMES[i]);
            choice.setGravity(Gravity.CENTER);
            final int index = i;
            choice.setOnClickListener(v -> select(index));
            addView(choice, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The first choice starts selected.
        showSelected();
    }

    public void setOnOrderByChangeListener(OnOrderByChangeListener listener) {
        this.listener = listener;
    }

    public String getOrderBy() {
        return orderBy;
    }

    /**
     * Choosing the current choice again still tells the listener.
     */
    private void select(int index) {
        orderBy = ORDERS[index];
        showSelected();
        if (listener != null) {
            listener.onOrderByChange(orderBy);
        }
    }

    private void showSelected() {
        for (int i = 0; i < ORDERS.length; i++) {
            TextView choice = (TextView) getChildAt(i);
            // Children are read by index, so the view must hold only the choices it added.
            choice.setSelected(ORDERS[i].equals(orderBy));
            choice.setTextColor(choice.isSelected() ? Color.parseColor("#E02020") : Color.parseColor("#666666"));
        }
    }
}
