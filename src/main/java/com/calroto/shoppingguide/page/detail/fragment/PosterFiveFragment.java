/*
 * Shows a share poster for one product: five images, price and coupon details, the title with a
 * channel tag, an expiry line and an optional QR code. newInstance packs the bean, image URLs and
 * QR flag into the arguments. initView later sizes the image views, reads those arguments back,
 * loads the images, sets QR visibility and then fills the text through bindGoodsInfo. The QR
 * methods let the owner update that area afterwards, and they read bound views, so they only work
 * between binding and unbind.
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
import com.calroto.shoppingguide.util.format.DateUtil;
import com.calroto.shoppingguide.util.format.PriceUtil;
import com.calroto.shoppingguide.util.picload.QrCodeEncoder;
import com.calroto.shoppingguide.util.common.StatusBarUtil;
import com.dtk.lib_base.BundleKeys;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_base.utils.DisplayUtil;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.Locale;

public class PosterFiveFragment extends BaseMvpFragment {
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
    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;
    @Bind(R.id.poster_pic_3)
    SuperDraweeView posterPic3;
    @Bind(R.id.poster_pic_4)
    SuperDraweeView posterPic4;
    @Bind(R.id.poster_pic_5)
    SuperDraweeView posterPic5;
    private GoodsShareBean goodsShare;
    /**
     * Starts as an empty list, but initView replaces it with the argument list, which is null when
     * the key is absent.
     */
    private ArrayList<String> pics = new ArrayList<>();

    /**
     * The keys "pics" and "show" must match the ones read in initView; a changed key quietly
     * falls back to null or false.
     */
    public static PosterFiveFragment newInstance(GoodsShareBean goodsShareBean, ArrayList<String> imgUrls, boolean isShowQr) {
        Bundle             bundle          = new Bundle();
        PosterFiveFragment fragment = new PosterFiveFragment();
        bundle.putSerializable(BundleKeys.KEY_BEAN, goodsShareBean);
        bundle.putStringArrayList("pics",imgUrls);
        bundle.putBoolean("show", isShowQr);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void bindGoodsInfo(GoodsShareBean goodsShare) {
        if (goodsShare != null) {
            // A coupon amount above zero selects the coupon layout. A parsed 5.0 shows the coupon
            // block and the struck-through original price; 0.0 makes the coupon block invisible.
            boolean hasCoupon = PriceUtil.parseDouble(goodsShare.getQuan_price()) > 0;
            if (hasCoupon) {
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
                String originPrice = "¥" + PriceUtil.formatPrice(goodsShare.getOriginal_price());
                tvPriceOrigin.setText(originPrice);
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvPrice.setText(goodsShare.getPrice());
                // The prefix text is followed by the currency sign, so a prefix "X" becomes "X¥".
                // The coupon line likewise appends 元券 to the formatted amount.
                tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", goodsShare.getGoods_price_text()));
                tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", PriceUtil.formatPrice(goodsShare.getQuan_price())));
                tvLimitDate.setText(String.format(Locale.CHINESE, "%s前有效", goodsShare.getGoods_end_time()));
            } else {
                // INVISIBLE keeps the coupon block's space. The original-price view keeps whatever
                // visibility the layout gives it.
                layoutCoupon.setVisibility(View.INVISIBLE);
                tvPricePre.setText(goodsShare.getGoods_price_type() + "¥");
                tvPrice.setText(goodsShare.getPrice());
            }
            // Only the value 1 selects the first tag drawable; any other value, including 0, gets
            // the second.
            boolean isTMall = goodsShare.getIs_tmall() == 1;
            if (isTMall) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }
            String goodsTitle = goodsShare.getTitle();
            if (!TextUtils.isEmpty(goodsTitle)) {
                SpannableString spannableString = new SpannableString(goodsTitle);
                // Indents only the first line by 23 dp (the rest margin is 0). An empty title
                // skips this and leaves the view's earlier text.
                spannableString.setSpan(new LeadingMarginSpan.Standard(DisplayUtil.dip2px(tvGoodsName.getContext(),23), 0), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannableString);
            }
            // end time is in seconds; shown as month/day
            long endTime = this.goodsShare.getGoods_end_time() * 1000L;
            // Reads this.goodsShare, not the parameter, so it relies on initView having set the
            // field first. The 1000L keeps the product in long arithmetic: 1,700,000,000 s becomes
            // 1,700,000,000,000 ms, beyond int range. Month 3 and day 15 give 3月15日前有效.
            String date = DateUtil.getMonth(endTime) + "月" + DateUtil.getDay(endTime) + "日前有效";
            tvLimitDate.setText(date);
        }
    }

    /**
     * Empty content makes the view visible but keeps its current image. Otherwise the flag
     * decides visibility, and the code is encoded on the calling thread.
     */
    public void showQrCode(String content,boolean visible) {
        if (TextUtils.isEmpty(content)) {
            imgQrShare.setVisibility(View.VISIBLE);
            return;
        }
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        imgQrShare.setVisibility(visibility);
        // Encoding runs even when visible is false. The new bitmap replaces any earlier image,
        // including the error image from showErrorQr.
        Bitmap bitmap = QrCodeEncoder.createQrBitmap(content);
        imgQrShare.setImageBitmap(bitmap);
    }

    public void setQrVisible(boolean visible) {
        // The tip and the QR image always switch together, and INVISIBLE keeps their space
        // reserved.
        tv_tip1.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void showErrorQr() {
        // Only the image changes, not visibility. getResources needs the fragment attached,
        // otherwise it throws IllegalStateException.
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }

    @Override
    protected void initView(View rootView) {
        // The main image becomes a 260 dp square; its existing params object is edited and set
        // back so the change applies.
        ViewGroup.LayoutParams layoutParams = posterPic1.getLayoutParams();
        layoutParams.width = StatusBarUtil.dpToPx(260.0);
        layoutParams.height = StatusBarUtil.dpToPx(260.0);
        posterPic1.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = posterPic2.getLayoutParams();
        // Half of 260 dp minus 20 dp, computed in pixels with integer division. If dpToPx gives
        // 780 and 60, the side is 780 / 2 - 60 = 330 px.
        layoutParams2.width = StatusBarUtil.dpToPx(260.0) / 2 - StatusBarUtil.dpToPx(20.0);
        layoutParams2.height = StatusBarUtil.dpToPx(260.0) / 2 - StatusBarUtil.dpToPx(20.0);
        posterPic2.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams3 = posterPic3.getLayoutParams();
        layoutParams3.width = StatusBarUtil.dpToPx(260.0) / 2 - StatusBarUtil.dpToPx(20.0);
        layoutParams3.height = StatusBarUtil.dpToPx(260.0) / 2 - StatusBarUtil.dpToPx(20.0);
        posterPic3.setLayoutParams(layoutParams3);

        ViewGroup.LayoutParams layoutParams4 = posterPic4.getLayoutParams();
        layoutParams4.width = StatusBarUtil.dpToPx(260.0) / 2 - StatusBarUtil.dpToPx(20.0);
        layoutParams4.height = StatusBarUtil.dpToPx(260.0) / 2 - StatusBarUtil.dpToPx(20.0);
        posterPic4.setLayoutParams(layoutParams4);

        ViewGroup.LayoutParams layoutParams5 = posterPic5.getLayoutParams();
        layoutParams5.width = StatusBarUtil.dpToPx(260.0) / 2 - StatusBarUtil.dpToPx(20.0);
        layoutParams5.height = StatusBarUtil.dpToPx(260.0) / 2 - StatusBarUtil.dpToPx(20.0);
        posterPic5.setLayoutParams(layoutParams5);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            goodsShare = (GoodsShareBean) bundle.getSerializable(BundleKeys.KEY_BEAN);
            pics = bundle.getStringArrayList("pics");
            // Needs at least five URLs; with four or fewer no image loads, and URLs past the fifth
            // are ignored.
            if (pics != null && pics.size() > 4) {
                ImageLoader.loadRoundImage(pics.get(0), posterPic1, 5.0F);
                ImageLoader.loadRoundImage(pics.get(1), posterPic2, 5.0F);
                ImageLoader.loadRoundImage(pics.get(2), posterPic3, 5.0F);
                ImageLoader.loadRoundImage(pics.get(3), posterPic4, 5.0F);
                ImageLoader.loadRoundImage(pics.get(4), posterPic5, 5.0F);
            }
            boolean showQrCode = bundle.getBoolean("show", false);
            setQrVisible(showQrCode);
            // Must stay after goodsShare is assigned, because bindGoodsInfo reads the field for
            // the expiry date; called earlier, it would hit a null field.
            bindGoodsInfo(goodsShare);
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id the binder looks up, or binding fails.
        return R.layout.fragment_goods_share_poster_make5;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return new MvpPresenter<>();
    }

    public AppCompatImageView getImgQrShare(){
        return imgQrShare;
    }
}
