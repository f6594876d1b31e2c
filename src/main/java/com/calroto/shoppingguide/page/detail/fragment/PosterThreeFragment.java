/*
 * Builds a share poster with three product pictures, one large and two small, along with price,
 * coupon, shop tag, title, expiry date, tip and QR code. newInstance stores the bean, picture URLs
 * and show flag as arguments. initView sizes the three photos, reads the arguments, loads the
 * pictures, sets tip and QR visibility, and then calls bindGoods. The text views are filled by the
 * same rules as the one-picture poster. A caller sets the QR image afterwards through showQrCode
 * or showErrorQr.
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
 * Describe 生成商品海报（三）：图片三张
 */
public class PosterThreeFragment extends BaseMvpFragment {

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
    @Bind(R.id.layout_colum1)
    LinearLayout layout_colum1;
    /**
     * One of the two smaller pictures; initView sizes it and loads URL 1 into it, with posterPic3
     * taking URL 2.
     */
    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;
    @Bind(R.id.poster_pic_3)
    SuperDraweeView posterPic3;

    /**
     * Assigned in initView before bindGoods runs; bindGoods takes the expiry time from here.
     */
    private GoodsShareBean goodsShareBean;
    /**
     * Replaced in initView by the bundle's list, which is null when the key is absent.
     */
    private ArrayList<String> pics = new ArrayList<>();

    /**
     * Same argument layout as the one-picture poster. initView reads the keys "pics" and "show"
     * back.
     */
    public static PosterThreeFragment newInstance(GoodsShareBean goodsShareBean, ArrayList<String> pics, boolean
            showDes) {
        Bundle bundle = new Bundle();
        PosterThreeFragment fragment = new PosterThreeFragment();
        bundle.putSerializable(BundleKeys.KEY_BEAN, goodsShareBean);
        bundle.putStringArrayList("pics", pics);
        bundle.putBoolean("show", showDes);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shows the coupon badge and struck original price only when the coupon amount parses above
     * zero. Uses the Tmall tag only for is_tmall == 1. Indents the title's first line by 23dp and
     * shows the expiry as month and day.
     */
    private void bindGoods(final GoodsShareBean goodsShareBean) {
        if (goodsShareBean != null) {
            boolean isTmall = false;
            boolean isCoupon = false;

            // For example, a coupon amount of "10" parses to 10.0 and takes the coupon branch,
            // while "0" takes the other branch.
            if (PriceUtil.parseDouble(goodsShareBean.getQuan_price()) > 0) {
                isCoupon = true;
            }
            if (goodsShareBean.getIs_tmall() == 1) {
                isTmall = true;
            }

            if (isCoupon) {
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);

                String priceOri = "¥" + PriceUtil.formatPrice(goodsShareBean.getOriginal_price());
                tvPriceOrigin.setText(priceOri);
                // Replaces all paint flags with strike-through plus anti-aliasing.
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvPrice.setText(goodsShareBean.getPrice());

                tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", goodsShareBean.getGoods_price_text()));
                tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", PriceUtil.formatPrice(goodsShareBean.getQuan_price())));

            } else {
                // In this branch the original price view is left as the layout set it.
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
                LeadingMarginSpan leadingMarginSpan = new LeadingMarginSpan.Standard(
                        DisplayUtil.dip2px(tvGoodsName.getContext(), 23), 0);
                spannableString.setSpan(leadingMarginSpan, 0, spannableString.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannableString);
            }

            // Converts seconds to milliseconds. The long literal keeps the product in long range,
            // where 2000000000 times 1000 would overflow an int.
            long endTime = this.goodsShareBean.getGoods_end_time() * 1000L;
            String endDate = DateUtil.getMonth(endTime) + "月" +
                    DateUtil.getDay(endTime) + "日前有效";
            tvLimitDate.setText(endDate);
        }
    }

    /**
     * Empty content just shows the QR view and leaves its current image. Non-empty content sets
     * visibility from showDes and encodes a new bitmap.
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
     * One flag drives both the tip text and the QR view.
     */
    public void setTipVisible(boolean show) {
        tv_tip1.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public AppCompatImageView getImgQrShare() {
        return imgQrShare;
    }

    @Override
    protected void initView(View view) {
        // The large photo is a 260dp square.
        ViewGroup.LayoutParams layoutParams = posterPic1.getLayoutParams();
        layoutParams.width = StatusBarUtil.dpToPx(260.0);
        layoutParams.height = layoutParams.width;
        posterPic1.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = posterPic2.getLayoutParams();
        // Each small photo is square, half of 260dp minus 20dp. If dpToPx returns 780 and 60, the
        // width is 780 / 2 - 60 = 330. Integer division drops a half pixel, so 781 / 2 gives 390.
        layoutParams2.width = StatusBarUtil.dpToPx(260.0) / 2 - StatusBarUtil.dpToPx(20.0);
        layoutParams2.height = layoutParams2.width;
        posterPic2.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams3 = posterPic3.getLayoutParams();
        // Same size as posterPic2, so the two small pictures match.
        layoutParams3.width = StatusBarUtil.dpToPx(260.0) / 2 - StatusBarUtil.dpToPx(20.0);
        layoutParams3.height = layoutParams3.width;
        posterPic3.setLayoutParams(layoutParams3);

        Bundle bundle = getArguments();
        if (bundle != null) {
            goodsShareBean = (GoodsShareBean) bundle.getSerializable(BundleKeys.KEY_BEAN);
            pics = bundle.getStringArrayList("pics");
            // Pictures load only when there are at least three URLs; with one or two URLs, even
            // the large photo stays empty. Each picture uses loadRoundImage with 5 as its last
            // argument.
            if (pics != null && pics.size() > 2) {
                ImageLoader.loadRoundImage(pics.get(0), posterPic1, 5);
                ImageLoader.loadRoundImage(pics.get(1), posterPic2, 5);
                ImageLoader.loadRoundImage(pics.get(2), posterPic3, 5);
            }
            // A missing flag means false, so the tip and QR view are hidden.
            setTipVisible(bundle.getBoolean("show", false));
            // Must come after goodsShareBean is assigned above, since bindGoods reads the expiry
            // from the field.
            bindGoods(goodsShareBean);
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must hold all fifteen IDs the binder requires.
        return R.layout.fragment_goods_share_poster_make3;
    }

    @Override
    protected MvpPresenter createPresenter() {
        // No presenter logic of its own.
        return new MvpPresenter();
    }

    public void showErrorQr() {
        // Shows the error drawable in place of a QR code; visibility is left as it was.
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }
}
