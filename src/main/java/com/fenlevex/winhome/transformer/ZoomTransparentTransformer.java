package com.fenlevex.winhome.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer for the vertical pager: pages move up and down (the pager itself lays them
 * out side by side), shrink slightly and fade while they leave. While a page change is under way
 * the listener hears onAnimalStateChange(true), and false once a page has settled, so touches
 * can be held back during the change.
 */
public class ZoomTransparentTransformer implements ViewPager.PageTransformer {

    public interface OnAnimalCompleteListener {
        void onAnimalStateChange(boolean isIntercept);
    }

    private static final float MIN_SCALE = 0.9f;

    private OnAnimalCompleteListener onAnimalCompleteListener;
    private boolean isAnimating;

    public void setOnAnimalCompleteListener(OnAnimalCompleteListener listener) {
        this.onAnimalCompleteListener = listener;
    }

    @Override
    public void transformPage(View page, float position) {
        // Undo the pager's horizontal placement and stack the pages vertically instead.
        page.setTranslationX(page.getWidth() * -position);
        page.setTranslationY(position * page.getHeight());
        float distance = Math.abs(position);
        if (distance >= 1) {
            page.setAlpha(0f);
        } else {
            float scale = 1 - (1 - MIN_SCALE) * distance;
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(1 - distance);
        }
        // A page exactly in place means the change has finished; one part way means it runs.
        if (position == 0f) {
            setAnimating(false);
        } else if (distance < 1f) {
            setAnimating(true);
        }
    }

    private void setAnimating(boolean animating) {
        if (isAnimating != animating) {
            isAnimating = animating;
            if (onAnimalCompleteListener != null) {
                onAnimalCompleteListener.onAnimalStateChange(animating);
            }
        }
    }
}
