/*
 * Shows a reset-lock tip under a title bar that has a back arrow, plus a Next button. Next asks
 * ScreenManager to pop AuthorAdminActivity, AuthorManageActivity and EditDeviceActivity, then
 * opens ChooseProductActivity and finishes this screen.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.base.ScreenManager;
import com.fenlevex.winhome.widget.TitleBar;

/**
 * @Package: com.fenlevex.winhome.activity
 * @ClassName: ResetLockTipActivity
 * @Description: 重置锁具提示
 */
public class ResetLockTipActivity extends BaseActivity {
  TitleBar titleBar;
  Button btnNext;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_reset_lock_tip);
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    initTitleBar();
  }

  private void initTitleBar() {
    titleBar.setBackground(getDrawable(R.drawable.shape_rect_top_round_25_white_main));
    titleBar.init2(R.mipmap.back, "重置管理员密码", -1);
    titleBar.setITitlebarClickListener(new TitleBar.ITitlebarClickListener() {
      @Override
      public void onLeftClick() {
        // Back closes only this screen; it does not pop the other activities.
        finish();
      }

      @Override
      public void onMiddleClick() {

      }

      @Override
      public void onRightClick() {

      }
    });
  }



  public void onViewClicked(View view) {
    if (view.getId() == R.id.btnNext) {
      // The three pops run before goActivity and finish, so they happen while this activity is
      // still open.
      ScreenManager.getScreenManager().popActivity(AuthorAdminActivity.class);
      ScreenManager.getScreenManager().popActivity(AuthorManageActivity.class);
      ScreenManager.getScreenManager().popActivity(EditDeviceActivity.class);
      goActivity(ChooseProductActivity.class);
      finish();
    }
  }
  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
