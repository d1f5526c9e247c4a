/*
 * Scales ViewPager2 pages by their offset from the current page: full size at position 0,
 * shrinking linearly to minScale at ±1, and held at minScale beyond that. The horizontal pivot
 * moves toward the edge that faces the centre page, so pages shrink toward it.
 */
package view.transform;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class ScalePageTransformer implements ViewPager2.PageTransformer {
    private final float minScale;

    public ScalePageTransformer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformPage(View view, float position) {
        int offset = view.getWidth();
        view.setPivotY(view.getHeight() / 2f);
        view.setPivotX(offset / 2f);

        // Past -1 the right-edge pivot matches the value the left branch reaches at -1, so nothing
        // jumps.
        if (position < -1) {
            view.setScaleX(minScale);
            view.setScaleY(minScale);
            view.setPivotX(offset);
        } else if (position <= 1) {
            if (position < 0) {
                // With minScale 0.8 and position -0.5, scale is 0.8 + 0.2 × 0.5 = 0.9 and the
                // pivot sits at 0.75 of the width.
                float scale = minScale + (1 - minScale) * (position + 1);
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setPivotX(offset * (.5f * -position + .5f));
            } else {
                float scale = minScale + (1 - minScale) * (1.f - position);
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setPivotX(offset * (.5f * (1 - position)));
            }
        } else {
            // A left-edge pivot matches the right branch's value at position 1.
            view.setPivotX(0);
            view.setScaleX(minScale);
            view.setScaleY(minScale);
        }
    }
}
