/*
 * Builds a share poster with one product picture, price line, coupon badge, shop tag, title,
 * expiry date, tip line and QR code. newInstance packs the share bean, picture URLs and a show
 * flag into the fragment arguments. initView sizes the photo to a 260dp square, reads the
 * arguments back, loads the first picture, sets tip and QR visibility, and calls bindGoods to fill
 * the text views. A caller sets the QR image afterwards through showQrCode or showErrorQr, and
 * getImgQrShare hands that view out. All view fields must be bound before any of these methods
 * run.
 */
package com.calroto.shoppingguide.page.detail.fragment;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app709123.R;
import com.calroto.shoppingguide.page.detail.bean.GoodsShareBean;
import com.calroto.shoppingguide.util.common.StatusBarUtil;
import com.calroto.shoppingguide.util.format.DateUtil;
import com.calroto.shoppingguide.util.format.PriceUtil;
import com.calroto.shoppingguide.util.picload.QrCodeEncoder;
import com.dtk.lib_base.BundleKeys;
import com.dtk.lib_base.utils.DisplayUtil;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Describe 生成商品海报（一）：图片一张
 */
public class PosterOneFragment extends BaseMvpFragment {

    /**
     * Package-private so the binder in this package can assign it; this ID must match the one the
     * binder looks up.
     */
    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;
    @Bind(R.id.tv_price_pre)
    AppCompatTextView tvPricePre;
    @Bind(R.id.tv_price)
    AppCompatTextView tvPrice;
    @Bind(R.id.tv_price_origin)
    AppCompatTextView tvPriceOrigin;
    @Bind(R.id.tv_coupon)
    TextView tvCoupon;
    @Bind(R.id.layout_coupon)
    LinearLayout layoutCoupon;
    @Bind(R.id.img_goods_channel)
    AppCompatImageView imgGoodsChannel;
    @Bind(R.id.tv_goods_name)
    AppCompatTextView tvGoodsName;
    @Bind(R.id.tv_limit_date)
    TextView tvLimitDate;
    @Bind(R.id.layout_goods_info)
    RelativeLayout layoutGoodsInfo;
    @Bind(R.id.img_qr_share)
    AppCompatImageView imgQrShare;
    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;

    /**
     * Set from the arguments in initView. bindGoods reads the end time from this field, not from
     * its parameter.
     */
    private GoodsShareBean goodsShareBean;
    /**
     * Replaced in initView by the bundle's list, which is null when the "pics" key is absent.
     */
    ArrayList<String> pics = new ArrayList<>();

    /**
     * Packs the bean, the picture list and the "show" flag into the argument bundle that initView
     * reads back. The keys "pics" and "show" must match the ones read there.
     */
    public static PosterOneFragment newInstance(GoodsShareBean goodsShareBean, ArrayList<String> pics, boolean
            showDes) {
        Bundle bundle = new Bundle();
        PosterOneFragment fragment = new PosterOneFragment();
        bundle.putSerializable(BundleKeys.KEY_BEAN, goodsShareBean);
        bundle.putStringArrayList("pics", pics);
        bundle.putBoolean("show", showDes);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fills the price, coupon, shop tag, title and expiry views from the bean. A null bean leaves
     * every view as the layout defined it.
     */
    private void bindGoods(final GoodsShareBean goodsShareBean) {
        if (goodsShareBean != null) {
            boolean isTmall = false;
            boolean isCoupon = false;

            // A coupon exists only when the parsed coupon amount is above zero. For example, "5"
            // gives 5.0 and shows the badge, while "0" hides it.
            if (PriceUtil.parseDouble(goodsShareBean.getQuan_price()) > 0) {
                isCoupon = true;
            }
            // Only is_tmall == 1 picks the Tmall tag; 0 or any other value falls through to the
            // Taobao tag.
            if (goodsShareBean.getIs_tmall() == 1) {
                isTmall = true;
            }

            if (isCoupon) {
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);

                String priceOri = "¥" + PriceUtil.formatPrice(goodsShareBean.getOriginal_price());
                tvPriceOrigin.setText(priceOri);
                // setFlags replaces the paint's flags, so only strike-through and anti-aliasing
                // remain on this text.
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvPrice.setText(goodsShareBean.getPrice());

                // With a coupon, the prefix comes from the price text field, so "X" becomes "X¥".
                // The else branch uses the price type field instead.
                tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", goodsShareBean.getGoods_price_text()));
                // The badge reads the formatted coupon amount followed by 元券, meaning a coupon
                // worth that many yuan.
                tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", PriceUtil.formatPrice(goodsShareBean.getQuan_price())));

            } else {
                // INVISIBLE keeps the badge's space in the layout. tvPriceOrigin is not touched
                // here, so it keeps the visibility the layout gives it.
                layoutCoupon.setVisibility(View.INVISIBLE);
                tvPricePre.setText(goodsShareBean.getGoods_price_type() + "¥");
                tvPrice.setText(goodsShareBean.getPrice());
            }

            if (isTmall) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }

            String goodsTitle = goodsShareBean.getTitle();
            if (!TextUtils.isEmpty(goodsTitle)) {
                SpannableString spannableString = new SpannableString(goodsTitle);
                // Indents only the first line of the title by 23dp; following lines start at the
                // left edge. An empty or null title leaves the text view unchanged.
                LeadingMarginSpan leadingMarginSpan = new LeadingMarginSpan.Standard(
                        DisplayUtil.dip2px(tvGoodsName.getContext(), 23), 0);
                spannableString.setSpan(leadingMarginSpan, 0, spannableString.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannableString);
            }

            // The end time is in seconds; multiplying by 1000L gives milliseconds in long
            // arithmetic, so 3600 becomes 3600000.
            long endTime = this.goodsShareBean.getGoods_end_time() * 1000L;
            // The text reads month 月 day 日前有效, meaning valid until before that month and day.
            String endDate = DateUtil.getMonth(endTime) + "月" +
                    DateUtil.getDay(endTime) + "日前有效";
            tvLimitDate.setText(endDate);

        }
    }

    /**
     * Empty content only makes the QR view visible and keeps whatever image it already has.
     * Non-empty content sets visibility from showDes and gets a freshly encoded bitmap of that
     * content.
     */
    public void showQrCode(String content, boolean showDes) {
        if ((TextUtils.isEmpty(content))) {
            imgQrShare.setVisibility(View.VISIBLE);
        } else {
            imgQrShare.setVisibility(showDes ? View.VISIBLE : View.INVISIBLE);
            Bitmap qrBitmap = QrCodeEncoder.createQrBitmap(content);
            imgQrShare.setImageBitmap(qrBitmap);
        }
    }

    /**
     * The tip text and the QR image share one flag, so hiding the tip also hides the QR code.
     */
    public void setTipVisible(boolean show) {
        tv_tip1.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Returns the bound QR view, or null once the binder's unbind has cleared it.
     */
    public AppCompatImageView getImgQrShare() {
        return imgQrShare;
    }

    @Override
    protected void initView(View view) {

        // Makes the photo a 260dp square before the picture loads; the height copies the already
        // converted width.
        ViewGroup.LayoutParams layoutParams = posterPic1.getLayoutParams();
        layoutParams.width = StatusBarUtil.dpToPx(260.0);
        layoutParams.height = layoutParams.width;
        posterPic1.setLayoutParams(layoutParams);

        Bundle bundle = getArguments();

        if (bundle != null) {
            // The bean and the list come back under the same keys newInstance used.
            goodsShareBean = (GoodsShareBean) bundle.getSerializable(BundleKeys.KEY_BEAN);
            pics = bundle.getStringArrayList("pics");
            // Only the first URL is used; a null or empty list leaves the photo unloaded. The
            // numbers 5, 5, 0, 0 are passed to loadCornerImage as its corner values.
            if (pics != null && pics.size() > 0) {
                ImageLoader.loadCornerImage(pics.get(0), posterPic1, 5, 5, 0, 0);
            }
            // A missing flag counts as false, which hides both the tip and the QR view.
            setTipVisible(bundle.getBoolean("show", false));
            // Runs after the field is assigned, because bindGoods reads the end time from the
            // field.
            bindGoods(goodsShareBean);
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every ID the binder requires.
        return R.layout.fragment_goods_share_poster_make1;
    }

    @Override
    protected MvpPresenter createPresenter() {
        // A plain MvpPresenter; this screen adds no presenter logic of its own.
        return new MvpPresenter();
    }

    /**
     * Swaps in the error drawable without changing the view's visibility.
     */
    public void showErrorQr() {
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }
}
