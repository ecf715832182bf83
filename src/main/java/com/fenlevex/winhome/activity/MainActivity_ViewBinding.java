/*
 * Binds MainActivity's pager and background image from its layout through Butter Knife, and clears
 * both fields on unbind, which may run only once.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.custom.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Throws with a message naming the field if the id is absent or the view is not a
    // NoScrollViewPager.
    target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.mainViewPager, "field 'mainViewPager'", NoScrollViewPager.class);
    target.mainBackgroundIv = Utils.findRequiredViewAsType(source, R.id.mainBackgroundIv, "field 'mainBackgroundIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Target is nulled first so that a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainViewPager = null;
    target.mainBackgroundIv = null;
  }
}
