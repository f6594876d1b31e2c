/*
 * Turns a laid-out View into a bitmap and writes a bitmap to a file in an image folder on external
 * storage. captureViewBitmap draws the view at its current size into a new bitmap. saveBitmap
 * compresses a bitmap, such as that result, into the file, asks the media scanner to index it, and
 * shows a toast for success, failure or a null bitmap.
 */
package com.calroto.shoppingguide.page.detail.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.calroto.shoppingguide.ui.widget.toast.ToastUtil;
import com.calroto.shoppingguide.util.common.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * view转bitmap
 * ================================================
 */
public class ViewPngUtil {

    public static Bitmap captureViewBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
        view.setDrawingCacheBackgroundColor(Color.TRANSPARENT);  //view的背景色
        int w = view.getWidth();
        int h = view.getHeight();
        LogUtil.log("ViewToPngUtil-convertViewToBitmap-w->" + w);
        LogUtil.log("ViewToPngUtil-convertViewToBitmap-h->" + h);
        Bitmap bmp = null;
        // A view that has not been measured reports 0 width or height, and either zero returns
        // null. ARGB_8888 takes 4 bytes per pixel, e.g. 1080×1920 uses 8,294,400 bytes.
        if (w != 0 && h != 0) {
            bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        // 未测量的view无法绘制
        if (bmp == null) {
            view.destroyDrawingCache();
            return null;
        }
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.TRANSPARENT);
        // Lays the view out at the origin with its own size, so it draws at 0,0 of the canvas.
        view.layout(0, 0, w, h);
        view.draw(c);
        view.destroyDrawingCache();
        return bmp;
    }

    /**
     * 保存
     */
    public static void saveBitmap(Context context, Bitmap bitmap, int quality, String picName) {
        LogUtil.log("ViewToPngUtil---saveBitmap-->开始保存");
        if (bitmap != null) {
            final String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/image";
            File file = new File(dir, picName);
            File dirFile = new File(dir);//目录转化成文件夹
            if (!dirFile.exists()) {              //如果不存在，那就建立这个文件夹
                dirFile.mkdirs();
            }                            //文件夹有啦，就可以保存图片啦
            // An existing file with the same name is deleted first, so the new output replaces it.
            if (file.exists()) {
                file.delete();   // 是否存在同名文件，存在就删除
            }
            try {
                try (FileOutputStream fos = new FileOutputStream(file)) {// 在android存储上输出流
                    // The output is WEBP whatever picName's extension is, and quality goes
                    // straight to compress. The try-with-resources closes the stream before the
                    // scan broadcast is sent.
                    bitmap.compress(Bitmap.CompressFormat.WEBP, quality, fos);
                    fos.flush();
                }
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                context.sendBroadcast(intent);
                ToastUtil.show("");
                LogUtil.log("ViewToPngUtil---saveBitmap-->保存成功");

            } catch (FileNotFoundException e) {
                LogUtil.log("ViewToPngUtil---createAndSave-->保存失败");
                ToastUtil.show("");
                e.printStackTrace();
            } catch (IOException e) {
                LogUtil.log("ViewToPngUtil---createAndSave-->保存失败");
                ToastUtil.show("");
                e.printStackTrace();
            }
        } else {
            ToastUtil.show("");
            LogUtil.log("ViewToPngUtil---createAndSave-->null");
        }
    }

}
