/*
 * Extends GoodsListAdapter with a set of checked goods ids and a manage flag. The click listener,
 * convert and the check helpers all read these, so rows redraw to match. The presenter drives it:
 * setManaging and check change the state, allChecked keeps the two header boxes in step, and
 * getChecked feeds the delete request.
 */
package com.calroto.shoppingguide.page.favorite.adapter;

import android.app.Activity;
import android.widget.CheckBox;

import com.calroto.shoppingguide.page.favorite.bean.CollectGoodsBean;
import com.calroto.shoppingguide.ui.adapter.GoodsListAdapter;
import com.calroto.shoppingguide.util.navigation.GoodsDetailNavigator;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app709123.R;
import com.dtk.lib_base.entity.goods.NormGoodsBean;

import java.util.HashSet;
import java.util.Set;

/**
 * The favourites, a goods row each with an invalid mark on the invalid ones. In manage mode each
 * row has a check box and a tap checks it (onCheck is told); otherwise a tap on a valid goods
 * opens its detail.
 */
public class CollectGoodsAdapter extends GoodsListAdapter {

    /**
     * Holds ids rather than positions, so checks survive reordering and reloads; only setManaging,
     * check or a second tap removes them.
     */
    private final Set<String> checked = new HashSet<>();
    private boolean managing;

    public CollectGoodsAdapter(final Activity activity, final Runnable onCheck) {
        // Starts with no list; the presenter supplies the data later through setNewData.
        super(activity, null, "");
        setOnItemClickListener((adapter, view, position) -> {
            CollectGoodsBean goods = (CollectGoodsBean) getItem(position);
            if (managing) {
                // Set.remove returns false when the id was absent, so one call toggles: a present
                // id is removed, and an absent one is added.
                if (!checked.remove(goods.getId())) {
                    checked.add(goods.getId());
                }
                // Redraws only this row, then onCheck lets the presenter re-sync the header boxes.
                notifyItemChanged(position);
                onCheck.run();
            } else if (goods.isValid()) {
                // Outside manage mode, taps on invalid goods do nothing.
                GoodsDetailNavigator.openGoodsDetail(activity, goods, "");
            }
        });
    }

    /** Manage mode on or off; either way nothing is checked. */
    public void setManaging(boolean managing) {
        this.managing = managing;
        // Clearing on both entry and exit means every manage session starts with nothing checked.
        checked.clear();
        notifyDataSetChanged();
    }

    /** Checks or unchecks all the valid goods, or all the invalid ones. */
    public void check(boolean valid, boolean check) {
        for (NormGoodsBean goods : getData()) {
            // Rows of the other validity keep their state, so checking all valid goods leaves any
            // invalid checks in place.
            if (((CollectGoodsBean) goods).isValid() == valid) {
                if (check) {
                    checked.add(goods.getId());
                } else {
                    checked.remove(goods.getId());
                }
            }
        }
        notifyDataSetChanged();
    }

    /** Whether there are valid (or invalid) goods and all of them are checked. */
    public boolean allChecked(boolean valid) {
        // Stays false for an empty group, so a group with no goods never reads as all checked; for
        // example, with no invalid goods, allChecked(false) returns false.
        boolean any = false;
        for (NormGoodsBean goods : getData()) {
            if (((CollectGoodsBean) goods).isValid() == valid) {
                if (!checked.contains(goods.getId())) {
                    return false;
                }
                any = true;
            }
        }
        return any;
    }

    public Set<String> getChecked() {
        // Returns the live set itself, so changes made through it change the adapter's state.
        return checked;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_collect_goods;
    }

    @Override
    protected void convert(BaseViewHolder helper, NormGoodsBean goods) {
        super.convert(helper, goods);
        CheckBox box = helper.getView(R.id.checkbox_collect_goods);
        // Set on every bind, because a recycled view would otherwise keep the previous row's check
        // state.
        box.setChecked(checked.contains(goods.getId()));
        // setGone(id, flag) shows the view when the flag is true, so the box appears only in
        // manage mode and the invalid mark only on invalid goods.
        helper.setGone(R.id.checkbox_collect_goods, managing)
                .setGone(R.id.tv_collect_goods_invalid, !((CollectGoodsBean) goods).isValid());
    }
}
