/*
 * Stand-in for the skeleton library (not served here), under the names this app calls.
 * b_2.a(view) starts a builder: a(layout) the placeholder layout, a(shimmer), b(colorRes),
 * c(durationMs), d(angle); a() shows it. Showing puts the placeholder in the view's place in its
 * parent (same layout params); shimmer pulses it over the colour for the duration. The angle is
 * taken and not drawn: the pulse has no slant.
 */
package com.ethanhua.skeleton;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class b_2 {

    public static Builder a(View view) {
        return new Builder(view);
    }

    public static class Builder {
        private final View view;
        private int layoutRes;
        private boolean shimmer = true;
        private int colorRes;
        private int duration = 1000;

        Builder(View view) {
            this.view = view;
        }

        public Builder a(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder a(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        public Builder b(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        public Builder c(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder d(int angle) {
            return this;
        }

        public c_2 a() {
            final ViewGroup parent = (ViewGroup) view.getParent();
            final View skeleton = LayoutInflater.from(view.getContext()).inflate(layoutRes, parent, false);
            if (shimmer) {
                if (colorRes != 0) {
                    // The colour becomes the placeholder's background in this stub, unlike the
                    // library, which uses it as the colour of the shimmer's moving highlight.
                    skeleton.setBackgroundColor(ContextCompat.getColor(view.getContext(), colorRes));
                }
                Animation pulse = new AlphaAnimation(1f, 0.4f);
                pulse.setDuration(duration);
                pulse.setRepeatMode(Animation.REVERSE);
                pulse.setRepeatCount(Animation.INFINITE);
                skeleton.startAnimation(pulse);
            }
            final int index = parent.indexOfChild(view);
            final ViewGroup.LayoutParams params = view.getLayoutParams();
            parent.removeView(view);
            parent.addView(skeleton, index, params);
            return () -> {
                if (skeleton.getParent() == parent) {
                    skeleton.clearAnimation();
                    parent.removeView(skeleton);
                    parent.addView(view, index, params);
                }
            };
        }
    }
}
