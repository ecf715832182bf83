/*
 * Stand-in for the youth Banner library's click listener: the position of the tapped page.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
