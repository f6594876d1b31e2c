/*
 * Builds one share poster for a product: four rounded pictures, price and coupon lines, a platform
 * tag, the title, an end date and a QR code. newInstance packs the product bean, the picture URLs
 * and a show flag into the arguments. initView sizes the picture views, reads those arguments
 * back, loads the pictures, applies the show flag and fills in the product text. Callers then set
 * the QR image through showQrCode, showErrorQr or getImgQrShare, which need the views already
 * bound by initView.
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
 * Uses a bare MvpPresenter; all display work happens in this class.
 */
public class PosterFourFragment extends BaseMvpFragment {
    @Bind(R.id.poster_pic_1) SuperDraweeView posterPic1;
    @Bind(R.id.poster_pic_2) SuperDraweeView posterPic2;
    @Bind(R.id.poster_pic_3) SuperDraweeView posterPic3;
    @Bind(R.id.poster_pic_4) SuperDraweeView posterPic4;
    @Bind(R.id.tv_price_pre) AppCompatTextView tvPricePre;
    @Bind(R.id.tv_price) AppCompatTextView tvPrice;
    @Bind(R.id.tv_price_origin) AppCompatTextView tvPriceOrigin;
    @Bind(R.id.tv_coupon) TextView tvCoupon;
    @Bind(R.id.layout_coupon) LinearLayout layoutCoupon;
    @Bind(R.id.img_goods_channel) AppCompatImageView imgGoodsChannel;
    @Bind(R.id.tv_goods_name) AppCompatTextView tvGoodsName;
    @Bind(R.id.tv_limit_date) TextView tvLimitDate;
    @Bind(R.id.layout_goods_info) RelativeLayout layoutGoodsInfo;
    @Bind(R.id.img_qr_share) AppCompatImageView imgQrShare;
    @Bind(R.id.tv_tip1) AppCompatTextView tv_tip1;
    @Bind(R.id.layout_colum1) LinearLayout layout_colum1;

    /**
     * Filled from the arguments in initView; showGoodsInfo reads its end time.
     */
    private GoodsShareBean goodsBean;
    /**
     * Replaced by the argument list in initView, so it may become null when the "pics" key is
     * absent.
     */
    private ArrayList<String> picUrls = new ArrayList<>();

    /**
     * The "pics" and "show" keys and BundleKeys.KEY_BEAN must match the names initView reads back.
     */
    public static PosterFourFragment newInstance(GoodsShareBean goodsBean, ArrayList<String> picUrls,boolean show) {
        PosterFourFragment fragment = new PosterFourFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BundleKeys.KEY_BEAN, goodsBean);
        bundle.putStringArrayList("pics", picUrls);
        bundle.putBoolean("show",show);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Does nothing for a null bean. Otherwise it picks between a coupon layout and a plain price
     * layout, then sets the platform tag, title and end date.
     */
    private void showGoodsInfo(GoodsShareBean goodsBean) {
        if (goodsBean != null) {
            // Only a parsed coupon value above zero shows the coupon; zero or below takes the
            // plain-price branch.
            boolean quanAvailable = PriceUtil.parseDouble(goodsBean.getQuan_price()) > 0.0;
            if (quanAvailable) {
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
                String origin = "¥" + PriceUtil.formatPrice(goodsBean.getOriginal_price());
                tvPriceOrigin.setText(origin);
                // setFlags replaces the paint's flags, keeping anti-aliasing while adding the
                // strike-through.
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvPrice.setText(goodsBean.getPrice());
                tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", goodsBean.getGoods_price_text()));
                tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", PriceUtil.formatPrice(goodsBean.getQuan_price())));
            } else {
                // INVISIBLE keeps the coupon block's space in the layout; the original price view
                // is left as it was.
                layoutCoupon.setVisibility(View.INVISIBLE);
                tvPricePre.setText(goodsBean.getGoods_price_type() + "¥");
                tvPrice.setText(goodsBean.getPrice());
            }
            // Any value other than 1 shows the second tag drawable.
            boolean isTmall = goodsBean.getIs_tmall() == 1;
            if (isTmall) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }
            String goodsTitle = goodsBean.getTitle();
            if (!TextUtils.isEmpty(goodsTitle)) {
                SpannableString spannableString = new SpannableString(goodsTitle);
                // indent only the first line of the title
                LeadingMarginSpan.Standard standard = new LeadingMarginSpan.Standard(DisplayUtil.dip2px(tvGoodsName.getContext(), 23), 0);
                // The span covers the whole title, so with a rest margin of 0 only the first line
                // gets the 23 dp indent.
                spannableString.setSpan(standard, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannableString);
            }
            // Multiplying by 1000L turns seconds into milliseconds as a long. This reads the
            // field, which initView sets before it calls here.
            long endTime = this.goodsBean.getGoods_end_time() * 1000L;
            String endDate = DateUtil.getMonth(endTime) + "月"
                    + DateUtil.getDay(endTime) + "日前有效";
            tvLimitDate.setText(endDate);
        }
    }

    /**
     * With content, the QR bitmap is always set and the flag only picks VISIBLE or INVISIBLE.
     */
    public void showQrCode(String content, boolean visible) {
        if (!TextUtils.isEmpty(content)) {
            imgQrShare.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            Bitmap qrCodeImg
                    = QrCodeEncoder.createQrBitmap(content);
            imgQrShare.setImageBitmap(qrCodeImg);
        } else {
            // Empty or null content makes the view visible without setting a new image, so it
            // keeps whatever it showed before.
            imgQrShare.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The tip text and the QR image always share one visibility, so a later showQrCode call can
     * change the image's visibility on its own.
     */
    public void showTipVisibility(boolean visible) {
        tv_tip1.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Returns the bound view, which is null before binding and after unbinding.
     */
    public AppCompatImageView getImgQrShare() {
        return imgQrShare;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return new MvpPresenter<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make4;
    }

    /**
     * Picture sizes are set before the arguments are read, so the views are sized even without
     * arguments.
     */
    @Override
    protected void initView(View view) {
        ViewGroup.LayoutParams linearLayoutParams = posterPic1.getLayoutParams();
        // The main picture is square: 260 dp in pixels minus 20 dp in pixels.
        linearLayoutParams.width = StatusBarUtil.dpToPx(260.0) - StatusBarUtil.dpToPx(20.0);
        linearLayoutParams.height = linearLayoutParams.width;
        posterPic1.setLayoutParams(linearLayoutParams);
        ViewGroup.LayoutParams linearLayoutParams1 = posterPic2.getLayoutParams();
        // Integer division drops the remainder; if dpToPx returned 520 and 40, the side would be
        // 520 / 3 = 173, minus 40, giving 133.
        linearLayoutParams1.width = StatusBarUtil.dpToPx(260.0) / 3 - StatusBarUtil.dpToPx(20.0);
        linearLayoutParams1.height = linearLayoutParams1.width;
        posterPic2.setLayoutParams(linearLayoutParams1);
        ViewGroup.LayoutParams linearLayoutParams2 = posterPic3.getLayoutParams();
        linearLayoutParams2.width = StatusBarUtil.dpToPx(260.0) / 3 - StatusBarUtil.dpToPx(20.0);
        linearLayoutParams2.height = linearLayoutParams2.width;
        posterPic3.setLayoutParams(linearLayoutParams2);
        ViewGroup.LayoutParams linearLayoutParams3 = posterPic4.getLayoutParams();
        linearLayoutParams3.width = StatusBarUtil.dpToPx(260.0) / 3 - StatusBarUtil.dpToPx(20.0);
        linearLayoutParams3.height = linearLayoutParams3.width;
        posterPic4.setLayoutParams(linearLayoutParams3);
        Bundle bundle = getArguments();
        if (bundle != null) {
            goodsBean = (GoodsShareBean) bundle.getSerializable(BundleKeys.KEY_BEAN);
            picUrls = bundle.getStringArrayList("pics");
            // At least four URLs are needed; with three or fewer none load, and URLs after the
            // fourth are ignored.
            if (picUrls != null && picUrls.size() > 3) {
                ImageLoader.loadRoundImage(picUrls.get(0), posterPic1, 5.0F);
                ImageLoader.loadRoundImage(picUrls.get(1), posterPic2, 5.0F);
                ImageLoader.loadRoundImage(picUrls.get(2), posterPic3, 5.0F);
                ImageLoader.loadRoundImage(picUrls.get(3), posterPic4, 5.0F);
            }
            // A missing "show" key hides the tip and QR image.
            boolean visible = bundle.getBoolean("show", false);
            showTipVisibility(visible);
            showGoodsInfo(goodsBean);
        }
    }

    /**
     * Only the image changes; its visibility stays as the last call left it.
     */
    public void showErrorQr() {
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }
}
