/*
 * Checks the five poster fragments that render a shared goods item. Each poster is built from a
 * GoodsShareBean parsed from lenient JSON and hosted alone in a fresh FragmentActivity, and its
 * views are then read back. The tests cover the text fields, whether the coupon row is visible,
 * which channel icon is chosen by is_tmall, a QR code that is decoded again with ZXing, and
 * capturing and saving a laid-out poster through ViewPngUtil.
 */
package com.calroto.shoppingguide.page.detail.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calroto.shoppingguide.page.detail.bean.GoodsShareBean;
import com.calroto.shoppingguide.page.detail.util.ViewPngUtil;
import com.dataoke.shoppingguide.app709123.R;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PosterFragmentsTest {

    /**
     * Every picture URL points at the closed loopback port that ApiServerRule.offline() also uses.
     */
    private static final ArrayList<String> PICS = new ArrayList<>(Arrays.asList(
            "http://127.0.0.1:1/1.png", "http://127.0.0.1:1/2.png", "http://127.0.0.1:1/3.png",
            "http://127.0.0.1:1/4.png", "http://127.0.0.1:1/5.png"));

    /**
     * The JSON is built by concatenation, so coupon and isTmall go in as raw text; Gson's default
     * lenient reader accepts the unquoted keys and the single quotes.
     */
    private static GoodsShareBean bean(String coupon, int isTmall) {
        Calendar end = Calendar.getInstance();
        // set() leaves the current seconds and milliseconds in place; goods_end_time takes whole
        // seconds, so the milliseconds are divided away.
        end.set(2026, Calendar.MARCH, 9, 12, 0);
        return new Gson().fromJson("{title:'Wool socks',price:'19.9',original_price:'29.90',quan_price:'"
                + coupon + "',goods_price_text:'券后',goods_price_type:'到手',is_tmall:" + isTmall
                + ",goods_end_time:" + end.getTimeInMillis() / 1000 + "}", GoodsShareBean.class);
    }

    private static View host(Fragment poster) {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow runs the transaction synchronously, so getView() is already non-null on the
        // next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, poster).commitNow();
        return poster.getView();
    }

    private static int pixel(ImageView view) {
        // Reads the top-left pixel of the drawable's bitmap; the cast requires the ImageView to
        // hold a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void everyPosterShowsTheGoodsWithItsCouponChannelAndEndDate() {
        // Each poster gets its own bean from bean("10", 1), so no two fragments share one object.
        Fragment[] posters = {PosterOneFragment.newInstance(bean("10", 1), PICS, true),
                PosterTwoFragment.newInstance(bean("10", 1), PICS, true),
                PosterThreeFragment.newInstance(bean("10", 1), PICS, true),
                PosterFourFragment.newInstance(bean("10", 1), PICS, true),
                PosterFiveFragment.newInstance(bean("10", 1), PICS, true)};
        for (Fragment poster : posters) {
            View view = host(poster);
            String name = poster.getClass().getSimpleName();
            assertEquals(name, "Wool socks", ((TextView) view.findViewById(R.id.tv_goods_name)).getText().toString());
            assertEquals(name, "19.9", ((TextView) view.findViewById(R.id.tv_price)).getText().toString());
            assertEquals(name, View.VISIBLE, view.findViewById(R.id.layout_coupon).getVisibility());
            // With is_tmall 1 every layout must show this channel colour; is_tmall 0 gives a
            // different one in the next test.
            assertEquals(name, 0xFFE02020, pixel(view.findViewById(R.id.img_goods_channel)));
        }
        // posters[0] is still attached from the loop above, so its view can be read again.
        View one = posters[0].getView();
        assertEquals("10元券", ((TextView) one.findViewById(R.id.tv_coupon)).getText().toString());
        // original_price "29.90" is expected as ¥29.9, so the trailing zero is dropped.
        assertEquals("¥29.9", ((TextView) one.findViewById(R.id.tv_price_origin)).getText().toString());
        assertEquals("3月9日前有效", ((TextView) one.findViewById(R.id.tv_limit_date)).getText().toString());
    }

    @Test
    public void aZeroCouponHidesTheCouponRowAndTheOtherChannelGetsItsTag() {
        View view = host(PosterOneFragment.newInstance(bean("0", 0), PICS, true));
        // A quan_price of "0" counts as no coupon; the row becomes INVISIBLE, which keeps its
        // space, rather than GONE.
        assertEquals(View.INVISIBLE, view.findViewById(R.id.layout_coupon).getVisibility());
        // The price prefix is goods_price_type followed by ¥.
        assertEquals("到手¥", ((TextView) view.findViewById(R.id.tv_price_pre)).getText().toString());
        assertEquals(0xFFFF6A00, pixel(view.findViewById(R.id.img_goods_channel)));
    }

    @Test
    public void theQrCodeDecodesBackToTheSharedUrl() throws Exception {
        PosterFourFragment poster = PosterFourFragment.newInstance(bean("5", 0), PICS, true);
        host(poster);
        // showQrCode is called only after hosting, because it writes into the fragment's
        // ImageView.
        poster.showQrCode("https://share.example/g/42", true);
        Bitmap qr = ((BitmapDrawable) poster.getImgQrShare().getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // The ARGB pixels are copied row by row, with a stride equal to the width, which is the
        // layout RGBLuminanceSource expects.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        // Decoding the bitmap again checks the encoded content, not just that some image was set.
        assertEquals("https://share.example/g/42", new QRCodeReader().decode(binary).getText());
    }

    @Test
    public void aLaidOutPosterIsCapturedAtItsSizeAndSaved() {
        View view = host(PosterOneFragment.newInstance(bean("10", 1), PICS, true));
        // The width is fixed at 600 px and the height is left UNSPECIFIED, so the poster takes its
        // natural height; layout then gives the view the real size the bitmap is compared with.
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = ViewPngUtil.captureViewBitmap(view);
        assertNotNull(bitmap);
        assertEquals(view.getWidth(), bitmap.getWidth());
        assertEquals(view.getHeight(), bitmap.getHeight());

        ViewPngUtil.saveBitmap(view.getContext(), bitmap, 90, "poster.webp");
        // The saved file is expected under image/ in external storage, with the name passed to
        // saveBitmap.
        File saved = new File(Environment.getExternalStorageDirectory(), "image/poster.webp");
        assertTrue(saved.length() > 0);
    }
}
