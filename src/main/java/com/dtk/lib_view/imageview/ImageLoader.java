/*
 * Downloads a picture on a background pool, rounds its corners on the same thread and posts the
 * result to the view on the main thread. Each load first tags the view with its URL, and the
 * bitmap is set only if the tag still matches, so a reused view shows its newest picture. A
 * failure leaves the view as it was.
 */
package com.dtk.lib_view.imageview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the picture at a URL into a SuperDraweeView, off the main thread, with its corners
 * rounded as asked (radii in dp). The view keeps the last URL it was asked for, so a late answer
 * for an older one is dropped.
 */
public class ImageLoader {

    /**
     * Two threads, so at most two downloads run at once and further loads wait in the queue.
     */
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);

    public static void loadRoundImage(String url, SuperDraweeView view, float radius) {
        load(url, view, radius, radius, radius, radius);
    }

    public static void loadCornerImage(String url, SuperDraweeView view, int topLeft, int topRight,
                                       int bottomRight, int bottomLeft) {
        load(url, view, topLeft, topRight, bottomRight, bottomLeft);
    }

    private static void load(final String url, final SuperDraweeView view, float... radiiDp) {
        if (url == null || view == null) {
            return;
        }
        // The tag is set on the caller's thread before the download starts, so a later load for
        // the same view replaces it and makes this one outdated.
        view.setTag(url);
        final float density = view.getResources().getDisplayMetrics().density;
        final float[] radii = new float[8];
        for (int i = 0; i < 4; i++) {
            // Each corner takes an x and a y radius, in the order top-left, top-right,
            // bottom-right, bottom-left that Path.addRoundRect expects; 4 dp at density 2 gives 8
            // px for both.
            radii[2 * i] = radii[2 * i + 1] = radiiDp[i] * density;
        }
        LOADER.execute(() -> {
            Bitmap picture = fetch(url);
            if (picture == null) {
                return;
            }
            final Bitmap rounded = round(picture, radii);
            view.post(() -> {
                if (url.equals(view.getTag())) {
                    view.setImageBitmap(rounded);
                }
            });
        });
    }

    private static Bitmap fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                // decodeStream returns null for data it can't decode, which load treats like a
                // failed download.
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.w("ImageLoader", "can't load " + url, e);
            return null;
        }
    }

    private static Bitmap round(Bitmap picture, float[] radii) {
        // Pixels outside the rounded path are never drawn, so the output's corners stay
        // transparent.
        Bitmap out = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(picture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, picture.getWidth(), picture.getHeight()), radii, Path.Direction.CW);
        new Canvas(out).drawPath(path, paint);
        return out;
    }
}
