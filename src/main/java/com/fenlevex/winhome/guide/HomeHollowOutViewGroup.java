package com.fenlevex.winhome.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Full screen container of the first-run guide. It shows the guide steps one after another, each
 * a HomeHollowOutFragment: a blurred picture of the screen (setBgImg) with holes over the parts
 * being explained and a hint. A tap on a step goes to the next one; after the last step, or on
 * its skip / done text, the guide is closed through the activity (MainActivity.guideComplete).
 * Which page is explained (home, rooms, devices or scenes) follows from the invalidate call; the
 * type says which set of steps the page shows, and so how many.
 */
public class HomeHollowOutViewGroup extends FrameLayout {

    public interface OnGroupInitCompleteListener {
        /** The first step is ready: set the background picture and the holes now. */
        void onGroupInitComplete();
    }

    private static final int KIND_NONE = 0;
    private static final int KIND_HOME = 1;
    private static final int KIND_ROOM = 2;
    private static final int KIND_DEVICE = 3;
    private static final int KIND_SCENE = 4;

    private FragmentActivity activity;
    private OnGroupInitCompleteListener onGroupInitCompleteListener;
    private HomeHollowOutFragment currentFragment;
    private int type;
    private int step;
    private int kind = KIND_NONE;
    private int[] location;
    private int[] location2;
    private Bitmap bgImg;

    public HomeHollowOutViewGroup(Context context) {
        super(context);
        setId(View.generateViewId());
        // The guide sits over the whole screen; touches must not reach the page below.
        setClickable(true);
    }

    public void setOnGroupInitCompleteListener(OnGroupInitCompleteListener listener) {
        this.onGroupInitCompleteListener = listener;
    }

    /**
     * Starts the guide with its first step. The group has to be added to the activity's views
     * right after this call; the step is shown once it is.
     */
    public void init(FragmentActivity activity, int type) {
        this.activity = activity;
        this.type = type;
        this.step = 0;
        showStep(0);
    }

    private void showStep(final int status) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.isDestroyed()) {
            return;
        }
        final HomeHollowOutFragment fragment = HomeHollowOutFragment.newInstance(status, null);
        fragment.addOnFragmentCreateViewCompleteListener(new HomeHollowOutFragment.OnFragmentCreateViewCompleteListener() {
            @Override
            public void onFragmentCreateViewComplete() {
                if (status == 0 && kind == KIND_NONE) {
                    if (onGroupInitCompleteListener != null) {
                        onGroupInitCompleteListener.onGroupInitComplete();
                    }
                } else {
                    applyTo(fragment);
                }
            }
        });
        fragment.setOnPageClickListener(new HomeHollowOutFragment.OnPageClickListener() {
            @Override
            public void onPageClick() {
                nextStep();
            }
        });
        currentFragment = fragment;
        fm.beginTransaction().replace(getId(), fragment).commitAllowingStateLoss();
    }

    private void nextStep() {
        step++;
        if (step >= stepCount()) {
            if (currentFragment != null) {
                currentFragment.guideComplete();
            }
            return;
        }
        showStep(step);
    }

    /**
     * Steps of each guide (see HomeHollowOutFragment): the home and room pages have 5 steps with
     * type 0, 3 with type 1 and 2 with type 2; the device and scene pages have 2.
     */
    private int stepCount() {
        switch (kind) {
            case KIND_HOME:
            case KIND_ROOM:
                return type == 0 ? 5 : type == 1 ? 3 : 2;
            case KIND_DEVICE:
            case KIND_SCENE:
                return 2;
            default:
                return 1;
        }
    }

    /**
     * The blurred background of every step: a picture of the screen under the guide.
     */
    public void setBgImg(Bitmap bitmap) {
        this.bgImg = bitmap;
        if (currentFragment != null && currentFragment.hollowOutView != null && bitmap != null) {
            currentFragment.hollowOutView.setImgBg(copyOf(bitmap));
        }
    }

    /** Home page guide: location is where the explained part of the page is. */
    public void invalidateHollowOutView(int[] location, int type) {
        show(KIND_HOME, location, null, type);
    }

    /** Room list guide: location for the room steps, location2 for the device steps. */
    public void invalidateRoomHollowOutView(int[] location, int[] location2, int type) {
        show(KIND_ROOM, location, location2, type);
    }

    /** Device list guide. */
    public void invalidateDeviceHollowOutView(int[] location, int type) {
        show(KIND_DEVICE, location, null, type);
    }

    /** Scene list guide. */
    public void invalidateSceneHollowOutView(int[] location, int type) {
        show(KIND_SCENE, location, null, type);
    }

    private void show(int kind, int[] location, int[] location2, int type) {
        this.kind = kind;
        this.location = location;
        this.location2 = location2;
        this.type = type;
        if (currentFragment != null && currentFragment.hollowOutView != null) {
            addShapes(currentFragment);
        }
    }

    /**
     * Gives a later step the background and the holes of the guide.
     */
    private void applyTo(HomeHollowOutFragment fragment) {
        if (bgImg != null && fragment.hollowOutView != null) {
            fragment.hollowOutView.setImgBg(copyOf(bgImg));
        }
        addShapes(fragment);
    }

    private void addShapes(HomeHollowOutFragment fragment) {
        switch (kind) {
            case KIND_HOME:
                fragment.AddHollowOutShapeOrView(location, type);
                break;
            case KIND_ROOM:
                fragment.AddRoomHollowOutShapeOrView(location, location2, type);
                break;
            case KIND_DEVICE:
                fragment.AddDeviceHollowOutShapeOrView(location, type);
                break;
            case KIND_SCENE:
                fragment.AddSceneHollowOutShapeOrView(location, type);
                break;
            default:
                break;
        }
    }

    /**
     * Each step's view recycles its picture when it goes away, so every step gets its own copy.
     */
    private static Bitmap copyOf(Bitmap bitmap) {
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        return bitmap.copy(config, false);
    }

    /**
     * Takes the shown step away (the guide is closing).
     */
    public void destroyFragment() {
        if (activity == null || currentFragment == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (!fm.isDestroyed()) {
            fm.beginTransaction().remove(currentFragment).commitAllowingStateLoss();
        }
        currentFragment = null;
    }
}
