/*
 * Stand-in for the gif view library (com.cunoraz.gifview, not served here): written from this
 * app's calls. A view that shows a GIF resource; this stand-in shows its first frame.
 */
package com.cunoraz.gifview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifResource(int resId) {
        setImageResource(resId);
    }
}
