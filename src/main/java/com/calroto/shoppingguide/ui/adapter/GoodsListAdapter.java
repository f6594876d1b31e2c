/*
 * Binds goods into rows or cards, and a tap goes through GoodsDetailNavigator with the eventRoute
 * the caller gives. Paging goes through showPage: page 1 replaces the data, later pages append,
 * and the more flag either reopens or ends load-more. In convert the coupon amount decides whether
 * the coupon text and the struck-through original price are shown.
 */
package com.calroto.shoppingguide.ui.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.widget.TextView;

import com.calroto.shoppingguide.util.format.PriceUtil;
import com.calroto.shoppingguide.util.navigation.GoodsDetailNavigator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app709123.R;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_view.imageview.ImageLoader;

import java.util.List;

/**
 * A list of goods, a row each (picture, name, price, coupon, sales), or with the item layout
 * item_goods_card a card each for a two-column grid; a tap opens the goods' detail.
 */
public class GoodsListAdapter extends BaseQuickAdapter<NormGoodsBean, BaseViewHolder> {

    public GoodsListAdapter(final Activity activity, List<NormGoodsBean> data, final String eventRoute) {
        // Without a layout argument the one-row layout item_goods_list is used.
        this(activity, data, eventRoute, R.layout.item_goods_list);
    }

    public GoodsListAdapter(final Activity activity, List<NormGoodsBean> data, final String eventRoute, int itemLayout) {
        super(itemLayout, data);
        // The goods is looked up by position when tapped, so a list changed since binding opens
        // the goods that is there now.
        setOnItemClickListener((adapter, view, position) ->
                GoodsDetailNavigator.openGoodsDetail(activity, getItem(position), eventRoute));
    }

    /** Shows a page of goods (page 1 replaces the list, a later one is added) and whether more may follow. */
    public void showPage(int page, List<NormGoodsBean> goods, boolean more) {
        if (page == 1) {
            setNewData(goods);
        } else {
            addData(goods);
        }
        // loadMoreComplete lets the next scroll to the end ask for another page, and loadMoreEnd
        // stops asking.
        if (more) {
            loadMoreComplete();
        } else {
            loadMoreEnd();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, NormGoodsBean goods) {
        // A coupon counts only when PriceUtil.parseDouble gives more than zero; at 0 both the
        // coupon and the original price are hidden.
        boolean coupon = PriceUtil.parseDouble(goods.getQuan_price()) > 0;
        helper.setText(R.id.tv_goods_name, goods.getTitle())
                .setText(R.id.tv_goods_price, "¥" + PriceUtil.formatPrice(goods.getPrice()))
                .setText(R.id.tv_goods_price_origin, "¥" + PriceUtil.formatPrice(goods.getOriginal_price()))
                .setText(R.id.tv_goods_coupon, PriceUtil.formatPrice(goods.getQuan_price()) + "元券")
                .setText(R.id.tv_goods_sales, "已售" + goods.getSales())
                .setGone(R.id.tv_goods_coupon, coupon)
                .setGone(R.id.tv_goods_price_origin, coupon);
        TextView origin = helper.getView(R.id.tv_goods_price_origin);
        // setFlags replaces all of the paint's flags, so the text is struck through and
        // anti-aliased on every bind, including recycled views.
        origin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        ImageLoader.loadRoundImage(goods.getImage(), helper.getView(R.id.img_goods_pic), 4);
    }
}
