// Stand-in for com.youth.banner (not served by the registry): page-change animations a Banner can use.
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class Transformer {
    /** Plain sliding: pages move without any added effect. */
    public static final Class<? extends ViewPager.PageTransformer> Default = Slide.class;

    public static class Slide implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
