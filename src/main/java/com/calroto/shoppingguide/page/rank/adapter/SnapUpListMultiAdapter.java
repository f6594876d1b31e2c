/*
 * Binds a ranking whose position 0 is the top card and whose later positions are rows, plus one
 * end row past the data once loadMoreEnd(text) has set endText. convert fills both item types
 * through showGoods. countDown and showTimeLeft share the counted ranking, the time-left view, the
 * deadline and ranOut, and re-post one Runnable until the time reaches zero.
 */
package com.calroto.shoppingguide.page.rank.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.calroto.shoppingguide.model.SnapUpListMultiItemPhp;
import com.calroto.shoppingguide.util.format.PriceUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app709123.R;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_view.imageview.ImageLoader;

import java.util.List;
import java.util.Locale;

/**
 * A ranking: type 1 the top card (the ranking's banner, the time left until its deadline, ranks 1
 * to 3, a block each), type 2 a row (rank 4 on). Taps go to the item-child listener: the row, or
 * the block of rank 1, 2 or 3. After loadMoreEnd(text) a last row shows that text. The time left
 * counts down on the main looper from the server's time; when it runs out, the reload listener
 * is called.
 */
public class SnapUpListMultiAdapter extends BaseMultiItemQuickAdapter<SnapUpListMultiItemPhp, BaseViewHolder> {

    private static final int TYPE_END = 3;
    /**
     * Index i is the block of rank i + 1, and its id is what the item-child listener reports for a
     * tap on that block.
     */
    private static final int[] TOP_BLOCKS = {R.id.relative_rank_1_base, R.id.relative_rank_2_base, R.id.relative_rank_3_base};

    /** Asks the page to load the ranking again. */
    public interface OnReloadListener {
        void onReload();
    }

    private OnReloadListener onReloadListener;
    /**
     * Null means there is no end row.
     */
    private String endText;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance, so removeCallbacks can find the pending tick.
     */
    private final Runnable tick = this::showTimeLeft;
    /**
     * The ranking whose deadline is counted down, the view that shows the time left, the
     * elapsed-realtime ms the deadline is reached at, and whether the reload was asked for.
     */
    private SnapUpListItemEntityPhp counted;
    private TextView timeLeftView;
    private long deadlineAt;
    private boolean ranOut;

    public SnapUpListMultiAdapter(List<SnapUpListMultiItemPhp> data, int pageId) {
        super(data);
        addItemType(1, R.layout.item_snap_up_list_top);
        addItemType(2, R.layout.item_snap_up_list);
        addItemType(TYPE_END, R.layout.item_snap_up_list_end);
    }

    /** Called when the top card's deadline runs out. */
    public void setOnReloadListener(OnReloadListener listener) {
        onReloadListener = listener;
    }

    /** Nothing more to load: a last row shows the text. */
    public void loadMoreEnd(String text) {
        // notifyDataSetChanged makes the extra position count and be bound.
        loadMoreEnd();
        endText = text;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra position is mData.size(), right after the data.
        return super.getItemCount() + (endText == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position == mData.size() ? TYPE_END : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The end row is bound here because convert has no item for it, and the root of
        // item_snap_up_list_end must be a TextView for this cast.
        if (position == mData.size()) {
            ((TextView) holder.itemView).setText(endText);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, SnapUpListMultiItemPhp item) {
        if (item.getItemType() == 1) {
            SnapUpListItemEntityPhp ranking = item.getRankTopSnap();
            ImageLoader.loadRoundImage(ranking.getBanner(), helper.getView(R.id.img_snap_up_banner), 4);
            countDown(ranking, helper.getView(R.id.tv_snap_up_time_left));
            List<NormGoodsBean> top = ranking.getData();
            for (int i = 0; i < TOP_BLOCKS.length; i++) {
                // setGone shows a block only when it has goods, so with two goods the rank 3 block
                // is hidden.
                helper.setGone(TOP_BLOCKS[i], i < top.size());
                if (i < top.size()) {
                    helper.addOnClickListener(TOP_BLOCKS[i]);
                    showGoods(helper.getView(TOP_BLOCKS[i]), top.get(i), i + 1);
                }
            }
        } else {
            // row p holds rank p + 3 (row 0 is the top card)
            helper.addOnClickListener(R.id.linear_snap_up_item_base);
            // Example: layout position 1 shows rank 4, which holds only while no other item comes
            // before the rows.
            showGoods(helper.itemView, item.getRankListSnap(), helper.getLayoutPosition() + 3);
        }
    }

    /** Counts down to the ranking's deadline (seconds, as the server's time is) in the view; a new ranking starts anew. */
    private void countDown(SnapUpListItemEntityPhp ranking, TextView view) {
        timeLeftView = view;
        // Compared by identity, so rebinding the same ranking keeps its deadline and ranOut, while
        // a newly loaded one restarts the count.
        if (ranking != counted) {
            counted = ranking;
            ranOut = false;
            // Both values are decimal seconds, and their difference is added to elapsed realtime,
            // so the device clock plays no part. Example: a difference of 3600 shows 01:00:00.
            deadlineAt = SystemClock.elapsedRealtime()
                    + (Long.parseLong(ranking.getDeadline()) - Long.parseLong(ranking.getServer_time())) * 1000;
        }
        // Dropping the pending tick first means a rebind never leaves two tick chains running.
        handler.removeCallbacks(tick);
        showTimeLeft();
    }

    private void showTimeLeft() {
        long left = Math.max(0, deadlineAt - SystemClock.elapsedRealtime());
        // Rounded up, so 2500 ms left shows 3 seconds and 0 shows only when the time is really up.
        long seconds = (left + 999) / 1000;
        // Hours are not wrapped into days, so 90000 seconds shows 25:00:00.
        timeLeftView.setText(String.format(Locale.CHINESE, "距截止 %02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        if (left > 0) {
            // Waits for the shown second to change: with 2500 ms left the delay is 2499 % 1000 + 1
            // = 500, and after that it is 1000 each time.
            handler.postDelayed(tick, (left - 1) % 1000 + 1);
        } else if (!ranOut && onReloadListener != null) {
            ranOut = true;
            onReloadListener.onReload();
        }
    }

    /**
     * Each top block and the row layout must hold all four ids looked up here.
     */
    private static void showGoods(View view, NormGoodsBean goods, int rank) {
        ((TextView) view.findViewById(R.id.tv_snap_up_rank)).setText(String.valueOf(rank));
        ((TextView) view.findViewById(R.id.tv_snap_up_name)).setText(goods.getTitle());
        ((TextView) view.findViewById(R.id.tv_snap_up_price)).setText("¥" + PriceUtil.formatPrice(goods.getPrice()));
        ImageLoader.loadRoundImage(goods.getImage(), view.findViewById(R.id.img_snap_up_pic), 4);
    }
}
