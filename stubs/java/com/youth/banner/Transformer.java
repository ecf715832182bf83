/*
 * Stand-in for the youth Banner library's page animations: the PageTransformer classes the banner
 * can be given. Stack keeps the leaving page in place while the next slides over it.
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {
    public static Class<? extends ViewPager.PageTransformer> Stack = StackTransformer.class;

    public static class StackTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setTranslationX(position < 0 ? -page.getWidth() * position : 0f);
        }
    }
}
