/*
 * Collects a background-music name for one action of the scene being edited. initValue reads the
 * action and the mode from the launching intent, and initView fills the form. The confirm click
 * writes the name into the action and hands it to the shared SmartManager as a new or replacement
 * entry. It then opens EditSmartActivity and closes this screen. Clicks reach clickView through
 * the view binding.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.OperateDevice;
import com.fenlevex.winhome.smart.SmartManager;
import com.fenlevex.winhome.smart.SmartManagerImpl;
import com.fenlevex.winhome.utils.ToastUtils;

public class SceneBGMActivity extends BaseActivity {

  TextView confirmTv;
  TextView titleTv;
  ImageView cancelIv;
  EditText acb_et;

  private Unbinder bind;
  private boolean isEdit;
  private int executeIndex;
  /**
   * Must come from the launching intent in both modes, since confirm writes into it and passes it
   * on.
   */
  private OperateDevice currentExecute;
  private int defaultId;
  private SmartManager smartManager;
  private boolean isSameType;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_scene_bgm);
    bind = ButterKnife.bind(this);
    transparentStateBar();

    // initValue must run before initView, which reads isEdit, isSameType and currentExecute.
    initValue();
    initView();
    doOperate();
  }

  private void initView() {
    cancelIv.setVisibility(View.GONE);
    confirmTv.setVisibility(View.VISIBLE);
    titleTv.setText("背景音乐");
    confirmTv.setText("下一步");

    // Prefills only when editing an action that is already of this kind; otherwise the field
    // starts empty.
    if (isEdit && isSameType) {
      //初始化编辑默认值
      acb_et.setText(currentExecute.getAttrValue());
      // Moves the cursor to the end of the prefilled text.
      acb_et.setSelection(acb_et.getText().toString().length());
    }
  }

  private void initValue() {
    Intent intent = getIntent();
    smartManager = SmartManagerImpl.getInstance();
    isEdit = intent.getBooleanExtra("IS_EDIT", false);
    isSameType = intent.getBooleanExtra("IS_SAME_TYPE", false);
    // Index of the action to replace; it is -1 when the extra is absent and is used only in edit
    // mode.
    executeIndex = intent.getIntExtra("execute_index", -1);
    currentExecute = (OperateDevice) intent.getSerializableExtra("execute");
  }

  /**
   * Package-private so the binding class in the same package can call it.
   */
  void clickView(View view) {
    switch (view.getId()) {
      case R.id.backIv:
        finish();
        break;
      case R.id.confirmTv:
        String name = acb_et.getText().toString();
        // Input made only of spaces counts as empty and keeps the screen open.
        if (TextUtils.isEmpty(name.trim())) {
          ToastUtils.showToast("请输入背景音乐名称");
          return;
        }
        currentExecute.setAttrDesc("背景音乐");
        currentExecute.setAttrName("背景音乐");
        currentExecute.setAttrValue(name);
        // Add mode appends the action; edit mode replaces the one at executeIndex.
        if (!isEdit) {
          smartManager.addExecute(currentExecute);
        } else {
          smartManager.editExecute(executeIndex, currentExecute);
        }
        Intent intent = new Intent(this, EditSmartActivity.class);
        startActivity(intent);
        finish();
        break;
    }
  }

  private void doOperate() {

  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (bind != null) {
      bind.unbind();
    }
  }

}
