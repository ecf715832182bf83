/*
 * Callbacks a fragment uses to ask its host to switch pages or toggle sliding.
 */
package com.fenlevex.winhome.fragment;

/**
 * Fragment切换监听接口
 */

public interface IFragmentSwitchListener {
    void enableSlide(boolean enable);
    void onGoingHome();
    void onGoingDevice();
    void onGoingScene();
    void onGoingRoom();
}
