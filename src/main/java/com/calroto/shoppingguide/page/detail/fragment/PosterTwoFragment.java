/*
 * Renders a goods share poster: two square product pictures, price and coupon text, a store tag,
 * the title, a coupon end date and a QR code. newInstance puts the goods bean, picture URLs and a
 * QR flag into the arguments. initView reads them back once the views are bound, sizes and loads
 * the pictures, and fills the text through bindGoodsInfo. The host can then call showQrCode,
 * setQrVisible or showErrorQrCode, or read the QR view through getImgQrShare, and these work only
 * after the views are bound.
 */
package com.calroto.shoppingguide.page.detail.fragment;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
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
 * 商品海报
 * ================================================
 */
public class PosterTwoFragment extends BaseMvpFragment {

    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;
    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;
    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;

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

    private GoodsShareBean goodsBean;
    /**
     * initView replaces this list with the arguments' list, which is null when the "pics" key is
     * missing.
     */
    private ArrayList<String> picUrls = new ArrayList<>();

    /**
     * pics must hold at least two URLs for any picture to load, and showQr sets the starting
     * visibility of the QR code and its tip.
     */
    public static PosterTwoFragment newInstance(GoodsShareBean bean, ArrayList<String> pics, boolean showQr) {
        Bundle bundle = new Bundle();
        PosterTwoFragment fragment = new PosterTwoFragment();
        bundle.putSerializable(BundleKeys.KEY_BEAN, bean);
        bundle.putStringArrayList("pics", pics);
        bundle.putBoolean("show", showQr);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initView(View rootView) {
        // Both pictures are forced to 260 dp wide and just as tall, so each one is a fixed square
        // whatever the layout says.
        ViewGroup.LayoutParams lp = posterPic1.getLayoutParams();
        lp.width = StatusBarUtil.dpToPx(260.0);  //先固定宽度,在固定高度,然后等比
        lp.height = lp.width;           //固定
        posterPic1.setLayoutParams(lp);

        ViewGroup.LayoutParams lp1 = posterPic2.getLayoutParams();
        lp1.width = StatusBarUtil.dpToPx(260.0);  //先固定宽度,在固定高度,然后等比
        lp1.height = lp1.width;           //固定
        posterPic2.setLayoutParams(lp1);

        Bundle bundle = getArguments();
        if (bundle != null) {
            goodsBean = (GoodsShareBean) bundle.getSerializable(BundleKeys.KEY_BEAN);
            picUrls = bundle.getStringArrayList("pics");
            // With fewer than two URLs neither picture loads, and URLs past the second are
            // ignored. Each picture is drawn with 5.0F corner rounding.
            if (picUrls != null && picUrls.size() > 1) {
                ImageLoader.loadRoundImage(picUrls.get(0), posterPic1, 5.0F);
                ImageLoader.loadRoundImage(picUrls.get(1), posterPic2, 5.0F);
            }
            boolean showQr = bundle.getBoolean("show", false);
            setQrVisible(showQr);
            bindGoodsInfo(goodsBean);
        }
    }


    /**
     * An empty shareUrl only makes the QR view visible and leaves whatever image it already shows.
     * Otherwise showQr picks VISIBLE or INVISIBLE and a new bitmap is encoded from the URL. Unlike
     * setQrVisible, it leaves tv_tip1 alone.
     */
    public void showQrCode(final String shareUrl, boolean showQr) {
        if (TextUtils.isEmpty(shareUrl)) {
            imgQrShare.setVisibility(View.VISIBLE);
        } else {
            imgQrShare.setVisibility(showQr ? View.VISIBLE : View.INVISIBLE);
            Bitmap mBitmap = QrCodeEncoder.createQrBitmap(shareUrl);
            imgQrShare.setImageBitmap(mBitmap);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the space of the QR code and the tip, so hiding them does
     * not move the other views.
     */
    public void setQrVisible(boolean showQr) {
        imgQrShare.setVisibility(showQr ? View.VISIBLE : View.INVISIBLE);
        tv_tip1.setVisibility(showQr ? View.VISIBLE : View.INVISIBLE);
    }

    public void showErrorQrCode() {
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }

    private void bindGoodsInfo(GoodsShareBean bean) {
        if (bean != null) {
            //商品价格与优惠券
            boolean hasCoupon = PriceUtil.parseDouble(bean.getQuan_price()) > 0;
            // A coupon counts only when its parsed value is above zero, so 0 or a negative value
            // takes the branch without a coupon.
            if (hasCoupon) {
                //有优惠券，展示优惠券，原价格、商品价格
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
                String pri = "" + PriceUtil.formatPrice(bean.getOriginal_price());
                tvPriceOrigin.setText(pri);
                // setFlags replaces the paint's existing flags, so anti-aliasing is set again next
                // to the strike-through.
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线

                tvPrice.setText(bean.getPrice());
                tvPricePre.setText(String.format(Locale.CHINESE, "", bean.getGoods_price_text()));
                tvCoupon.setText(String.format(Locale.CHINESE, "", PriceUtil.formatPrice(bean.getQuan_price())));

            } else {
                //无优惠券，隐藏优惠券，展示商品价格
                layoutCoupon.setVisibility(View.INVISIBLE);
                // Without a coupon, the original price view keeps the visibility the layout gives
                // it, and the pre-price text comes from the price type.
                tvPricePre.setText(bean.getGoods_price_type() + "");
                tvPrice.setText(bean.getPrice());
            }
            //是否是天猫
            boolean isTmall = bean.getIs_tmall() == 1;
            if (isTmall) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }

            String goodsInfo = bean.getTitle();
            if (!TextUtils.isEmpty(goodsInfo)) {
                SpannableString ss = new SpannableString(goodsInfo);
                // The span indents only the first line by 23 dp, which is 69 px at a density of 3,
                // and the following lines by 0. An empty or null title leaves the text from the
                // layout unchanged.
                ss.setSpan(new LeadingMarginSpan.Standard(DisplayUtil.dip2px(tvGoodsName.getContext(), 23), 0), 0, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(ss);
            }
            //优惠券有效期
            long endMillis = goodsBean.getGoods_end_time() * 1000L;
            String endDate = DateUtil.getMonth(endMillis) + "" + DateUtil.getDay(endMillis) + "";
            tvLimitDate.setText(endDate);
        }
    }

    public AppCompatImageView getImgQrShare() {
        return imgQrShare;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make2;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return new MvpPresenter<>();
    }
}
