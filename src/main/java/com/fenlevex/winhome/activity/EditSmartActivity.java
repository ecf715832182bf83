/*
 * Shows a smart scene held by the shared SmartManager, with trigger and execute lists, a
 * valid-time row and rows for adding more of each, and lets the user reorder, delete and confirm.
 * onCreate binds views, reads the manager's origin scene and its initial flag, builds both
 * adapters with swipe and drag helpers, and registers this screen as the manager's listener.
 * onResume reloads the scene and recounts executes per gateway. Edit mode starts when the manager
 * calls OnSmartEditing and ends in OnSmartEndEdit, switching buttons, drag and the list height
 * each way. Confirm outside edit mode validates the scene and opens EditSmartBaseInfoActivity, and
 * this screen finishes when that returns RESULT_OK.
 */
package com.fenlevex.winhome.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.we.swipe.helper.WeSwipe;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.EditSmartExecuteAdapter;
import com.fenlevex.winhome.adapter.EditSmartTriggerAdapter;
import com.fenlevex.winhome.data.model.Delay;
import com.fenlevex.winhome.data.model.Manual;
import com.fenlevex.winhome.data.model.OperateDevice;
import com.fenlevex.winhome.data.model.Smart;
import com.fenlevex.winhome.data.model.Trigger;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.helper.DragRecyclerViewHelper;
import com.fenlevex.winhome.notification.NotificationManager;
import com.fenlevex.winhome.notification.NotificationManagerImpl;
import com.fenlevex.winhome.smart.ISmartListener;
import com.fenlevex.winhome.smart.SmartManager;
import com.fenlevex.winhome.smart.SmartManagerImpl;
import com.fenlevex.winhome.utils.DimenUtil;

import java.util.List;

public class EditSmartActivity extends BaseActivity implements View.OnClickListener, ISmartListener {
  private static final String TAG = EditSmartActivity.class.getSimpleName();
  /**
   * Holds "and" or "or" from the bottom sheet between goChooseTrigger and onActivityResult; it
   * stays null until a choice is made there.
   */
  private String selectedRelation;
  /**
   * REQUEST_CODE marks the trigger chooser started from the bottom sheet, and REQUEST_EDIT marks
   * the base-info screen whose RESULT_OK finishes this one.
   */
  public static final int REQUEST_CODE = 105;
  public static final int RESULT_CODE = 106;
  public static final int REQUEST_EDIT = 10001;
  /**
   * These view fields are filled by ButterKnife.bind in onCreate and are null before that call.
   */
  ImageView cancelIv;
  TextView confirmTv;
  TextView cancelTv;
  ImageView backIv;
  RecyclerView triggerRv;
  RecyclerView executeRv;
  RelativeLayout validTimeLayout;
  TextView titleTv;
  TextView periodTv;
  RelativeLayout addMoreTriggerLayout;
  RelativeLayout addMoreExecuteLayout;

  /**
   * isEditMode follows the manager callbacks; isOperationLog comes from the "const_param0" extra;
   * isCreate is set once in initValue.
   */
  private boolean isEditMode;
  private boolean isOperationLog;
  private boolean isCreate;

  private EditSmartTriggerAdapter editSmartTriggerAdapter;
  private EditSmartExecuteAdapter editSmartExecuteAdapter;
  private DragRecyclerViewHelper.DragRecyclerViewCallback triggerCallback;
  private DragRecyclerViewHelper.DragRecyclerViewCallback executeCallback;
  private BottomSheetDialog mBottomSheetDialog;
  private NotificationManager notificationManager;
  private SmartManager smartManager;
  /**
   * The scene on screen: the manager's origin scene outside edit mode and its editing copy inside
   * it.
   */
  private Smart smart;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_smart);
    // Binding has to come first because initView and initListener use the bound fields.
    ButterKnife.bind(this);
    transparentStateBar();
    // initValue sets smart before initView builds adapters from it, and initView creates the
    // adapters before initListener attaches menu listeners to them.
    initValue();
    initView();
    initListener();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // smart is reloaded on every resume (the copy being edited while in edit mode), so changes
    // made on the chooser and valid-time screens started from here show up.
    smart = isEditMode ? smartManager.getEditingSmart() : smartManager.getOriginSmart();
    periodTv.setText(smart.getValidTimeString());
    refreshList();
    refreshLimitTypeCount();
  }

  /**
   * Rebuilds the manager's per-gateway count map from scratch: each OperateDevice execute with
   * gwTypeCode "K044B" and a non-empty gatewayId adds one to its gateway's entry. Example: three
   * such executes, two on gateway A and one on B, give {A: 2, B: 1}. Other execute types and type
   * codes are skipped, and a null scene or empty list leaves the map empty because it is cleared
   * first.
   */
  private void refreshLimitTypeCount() {
    smartManager.getItemCountMap().clear();
    if (smart != null && smart.getExecutes() != null && smart.getExecutes().size() > 0) {
      for (int i = 0; i < smart.getExecutes().size(); i++) {
        if (smart.getExecutes().get(i) instanceof OperateDevice) {
          OperateDevice padGatewayOperate = (OperateDevice) smart.getExecutes().get(i);
          if (!TextUtils.isEmpty(padGatewayOperate.gwTypeCode)
              && !TextUtils.isEmpty(padGatewayOperate.gatewayId)) {
            if (TextUtils.equals(padGatewayOperate.gwTypeCode, "K044B")) {
              Integer count = smartManager.getItemCountMap().get(padGatewayOperate.gatewayId);
              if (count == null) {
                count = 0;
              }
              smartManager.getItemCountMap().put(padGatewayOperate.gatewayId, count + 1);
            }
          }
        }
      }
    }
  }

  /**
   * Pushes the current scene's lists into both adapters; it has to run after smart is replaced, or
   * the lists keep showing the old scene.
   */
  private void refreshList() {
    editSmartTriggerAdapter.refreshData(smart.getTriggers());
    editSmartExecuteAdapter.refreshData(smart.getExecutes());
  }

  private void initValue() {
    isOperationLog = getIntent().getBooleanExtra("const_param0", false);
    notificationManager = NotificationManagerImpl.getInstance();
    smartManager = SmartManagerImpl.getInstance();
    smart = smartManager.getOriginSmart();
    // The manager's initial flag is read and reset here, so only the first instance of this screen
    // after the flag is set treats the scene as a new creation.
    if (smartManager.isInitial()) {
      isCreate = true;
      smartManager.setInitial(false);
    }
  }

  private void initView() {
    cancelIv.setVisibility(View.GONE);
    confirmTv.setVisibility(View.VISIBLE);
    // The confirm label is Done while creating and More otherwise; OnSmartEndEdit repeats the same
    // rule when edit mode ends.
    if (!isCreate) {
      confirmTv.setText(R.string.more);
    } else {
      confirmTv.setText(R.string.done);
    }

    // A null or empty scene name falls back to the create_smart title.
    titleTv.setText(
        TextUtils.isEmpty(smart.getSceneName()) ? getString(R.string.create_smart) : smart.getSceneName());

    editSmartTriggerAdapter = new EditSmartTriggerAdapter(this, smart.getTriggers());
    editSmartExecuteAdapter = new EditSmartExecuteAdapter(this, smart.getExecutes());

    triggerRv.setAdapter(editSmartTriggerAdapter);
    executeRv.setAdapter(editSmartExecuteAdapter);
    triggerRv.setLayoutManager(new LinearLayoutManager(this));
    executeRv.setLayoutManager(new LinearLayoutManager(this));
    WeSwipe.attach(triggerRv).setType(2);
    WeSwipe.attach(executeRv).setType(2);
    triggerCallback = new DragRecyclerViewHelper.DragRecyclerViewCallback(editSmartTriggerAdapter);
    // Long-press dragging stays off until OnSmartEditing turns it on.
    triggerCallback.setCanLongClick(false);
    new DragRecyclerViewHelper(triggerCallback).attachToRecyclerView(triggerRv);
    executeCallback = new DragRecyclerViewHelper.DragRecyclerViewCallback(editSmartExecuteAdapter);
    executeCallback.setCanLongClick(false);
    new DragRecyclerViewHelper(executeCallback).attachToRecyclerView(executeRv);
    initBottomSheet();
  }

  private void initListener() {
    // This registration is undone in onDestroy.
    smartManager.setOnSmartListener(this);
    editSmartTriggerAdapter.setOnMenuClickListener(new EditSmartTriggerAdapter.OnMenuClickListener() {
      @Override
      public void onEditClick() {
        // The screen enters edit mode only when the manager calls OnSmartEditing back.
        smartManager.startEditing();
      }

      @Override
      public void onDeleteClick(int position) {
        smartManager.deleteTrigger(position);
        // After the manager deletes the trigger, the adapter is refreshed from the current scene's
        // trigger list.
        editSmartTriggerAdapter.refreshData(smart.getTriggers());
      }

    });
    editSmartExecuteAdapter.setOnMenuClickListener(new EditSmartExecuteAdapter.OnMenuClickListener() {
      @Override
      public void onEditClick() {
        smartManager.startEditing();
      }

      @Override
      public void onDeleteClick(int position) {
        smartManager.deleteExecute(position);
        editSmartExecuteAdapter.refreshData(smart.getExecutes());
        // Execute deletion also recounts gateways, because removing an OperateDevice can lower its
        // gateway's count.
        refreshLimitTypeCount();
      }
    });
  }

  private CommonDialog dialog2;

  /**
   * The dialog is created once and reused; each call re-inits the title and message with click
   * handlers that do nothing more.
   */
  private void showResultDialog(String title) {
    if (null == dialog2) {
      dialog2 = new CommonDialog(this);
      dialog2.setConfirmStr("我知道了");
      dialog2.setCancelAndConfirmColor(R.color.color_4289FF, R.color.color_4289FF);
      dialog2.setTitleVisible(true);
    }
    dialog2.init("温馨提示", title, "", new CommonDialog.OnDialogClickListener() {
      @Override
      public void cancelClicked() {

      }

      @Override
      public void confirmClicked() {

      }
    });
    dialog2.show();
  }

  /**
   * Receives every click bound by the view binding and branches on the view id.
   */
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.backIv:
        exitCreation();
        break;
      case R.id.cancelTv:
        smartManager.cancelEditing();
        break;
      case R.id.confirmTv:
        // In edit mode, confirm commits through finishEditing; otherwise the origin scene is
        // checked before moving on.
        if (isEditMode) {
          smartManager.finishEditing();
        } else {
          // Checks run in order: a lone Delay execute shows a notification, no triggers shows a
          // dialog, the first OperateDevice with attrId 64 has its value cleared, and no executes
          // shows a dialog. Example: executes [Delay] are rejected, while [Delay, OperateDevice]
          // pass.
          if (smartManager.getOriginSmart().getExecutes().size() == 1
              && smartManager.getOriginSmart().getExecutes().get(0) instanceof Delay) {
            notificationManager.showCenterNotification(getString(R.string.please_add_at_least_one_valid_action));
            return;
          }
          if (smartManager.getOriginSmart().getTriggers().size() < 1) {
            showResultDialog("该场景缺失触发条件，请先设置触发条件");
            return;
          }

          if (smartManager.getOriginSmart().getExecutes() != null
              && smartManager.getOriginSmart().getExecutes().size() > 0) {
            for (int i = 0; i < smartManager.getOriginSmart().getExecutes().size(); i++) {
              if (smartManager.getOriginSmart().getExecutes().get(i) instanceof OperateDevice) {
                OperateDevice operateDevice = (OperateDevice) smartManager.getOriginSmart().getExecutes().get(i);
                // Only the first matching execute is changed, because the loop breaks after it.
                if (operateDevice.getAttrId() == 64) {
                  operateDevice.setAttrValue(null);
                  break;
                }
              }
            }
          }
          if (smartManager.getOriginSmart().getExecutes().size() < 1) {
            showResultDialog("该场景缺失执行动作，请先设置执行动作");
            return;
          }
          // The base-info screen is opened for a result so that its RESULT_OK can finish this
          // screen in onActivityResult.
          Intent intent = new Intent(EditSmartActivity.this, EditSmartBaseInfoActivity.class);
          intent.putExtra("const_param0", true);
          startActivityForResult(intent, REQUEST_EDIT);
        }
        break;
      case R.id.validTimeLayout:
        // Valid time is refused when the only trigger is Manual.
        if (smartManager.getOriginSmart().getTriggers().size() == 1
            && smartManager.getOriginSmart().getTriggers().get(0) instanceof Manual) {
          notificationManager.showCenterNotification(getString(R.string.manual_trigger_cant_set_valid_time));
          return;
        }
        startActivity(new Intent(this, SetValidTimeActivity.class));
        break;
      case R.id.addMoreTriggerLayout:
        // When the first trigger is Manual, no further trigger can be added. With exactly one
        // trigger, the bottom sheet asks for "and" or "or" before the chooser opens. With none, or
        // with two or more, the chooser opens directly and no relation is set afterwards.
        if (smartManager.getOriginSmart().getTriggers().size() > 0
            && smartManager.getOriginSmart().getTriggers().get(0) instanceof Manual) {
          notificationManager.showCenterNotification(getString(R.string.cant_add_manual_trigger));
          return;
        }
        if (smart.getTriggers().size() == 1) {
          mBottomSheetDialog.show();
        } else {
          startActivity(new Intent(EditSmartActivity.this, ChooseTriggerActivity.class));
        }
        break;
      case R.id.addMoreExecuteLayout:
        Intent intent = new Intent(EditSmartActivity.this, ChooseActionActivity.class);
        List<Trigger> triggers = smartManager.getOriginSmart().getTriggers();
        if (null != triggers && triggers.size() > 0) {
          // The first trigger, when there is one, is passed to the action chooser as the "trigger"
          // extra.
          intent.putExtra("trigger", triggers.get(0));
        }
        startActivity(intent);
        break;
      default:
    }
  }

  private void goChooseTrigger(String relation) {
    selectedRelation = relation;
    Intent intent = new Intent(this, ChooseTriggerActivity.class);
    // The chosen relation also goes to the chooser as the "trigger_relation" extra.
    intent.putExtra("trigger_relation", selectedRelation);
    startActivityForResult(intent, REQUEST_CODE);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unregistering stops manager callbacks from reaching a destroyed screen.
    smartManager.removeOnSmartListener(this);
  }

  @Override
  public void onBackPressed() {
    exitCreation();
  }

  private void exitCreation() {
    // Leaving at once in edit mode drops the edits, so the manager does not stay in edit mode for
    // the next scene (discarding through the dialog clears it with the creation).
    if (isEditMode && (isOperationLog || !smartManager.isModified())) {
      smartManager.cancelEditing();
    }
    // Operation-log screens close without asking. Otherwise a modified scene asks for
    // confirmation, and an unmodified one just finishes.
    if (isOperationLog) {
      finish();
      return;
    }
    if (smartManager.isModified()) {
      showAlertDialog(getString(R.string.exit_edit_smart), getString(R.string.exit_edit_smart_message),
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              Intent intent = new Intent(EditSmartActivity.this, MainActivity2.class);
              // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity2 forward, finishes the
              // activities above it and delivers the intent to that instance instead of creating a
              // new one.
              intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
              startActivity(intent);
              smartManager.cancelCreation();
              finish();
            }
          }, null);
    } else {
      finish();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The relation is written whenever the trigger-chooser request returns, whatever its result
    // code.
    if (requestCode == REQUEST_CODE && TextUtils.equals("and", selectedRelation)) {
      smartManager.getOriginSmart().setRelation(selectedRelation);
    } else if (requestCode == REQUEST_CODE && TextUtils.equals("or", selectedRelation)) {
      smartManager.getOriginSmart().setRelation("or");
    }
    if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
      finish();
    }
  }

  @Override
  public void OnSmartEditing() {
    // Switches to the editing copy, turns on drag and the adapters' edit mode, and shows cancel in
    // place of back. It also sets confirm to Done, disables the add rows and caps the execute list
    // height.
    isEditMode = true;
    smart = smartManager.getEditingSmart();
    refreshList();
    triggerCallback.setCanLongClick(true);
    executeCallback.setCanLongClick(true);
    editSmartTriggerAdapter.setEditMode(true);
    editSmartExecuteAdapter.setEditMode(true);
    backIv.setVisibility(View.GONE);
    cancelTv.setVisibility(View.VISIBLE);
    confirmTv.setText(R.string.done);
    addMoreTriggerLayout.setEnabled(false);
    addMoreExecuteLayout.setEnabled(false);
    setRecyclerViewScrollable(true);
  }

  @Override
  public void OnSmartModified() {

  }

  @Override
  public void OnSmartEndEdit(Smart smart) {
    // The scene handed over by the manager becomes the displayed one, and every control switched
    // by OnSmartEditing is restored.
    isEditMode = false;
    this.smart = smart;
    refreshList();
    triggerCallback.setCanLongClick(false);
    executeCallback.setCanLongClick(false);
    editSmartTriggerAdapter.setEditMode(false);
    editSmartExecuteAdapter.setEditMode(false);
    backIv.setVisibility(View.VISIBLE);
    cancelTv.setVisibility(View.GONE);
    if (!isCreate) {
      confirmTv.setText(R.string.more);
    } else {
      confirmTv.setText(R.string.done);
    }
    addMoreTriggerLayout.setEnabled(true);
    addMoreExecuteLayout.setEnabled(true);
    setRecyclerViewScrollable(false);
  }

  private void initBottomSheet() {
    mBottomSheetDialog = new BottomSheetDialog(this);
    // Reuses a three-choice bottom sheet layout and hides the third choice. The
    // design_bottom_sheet container is made transparent so that the layout's own background shows.
    mBottomSheetDialog.setContentView(R.layout.content_alert_bottom_sheet);
    mBottomSheetDialog.getWindow()
        .findViewById(
            R.id.design_bottom_sheet)
        .setBackgroundResource(
            android.R.color.transparent);
    // Back and outside touches do not close the sheet, so only the cancel row or a choice closes
    // it.
    mBottomSheetDialog.setCancelable(false);
    mBottomSheetDialog.setCanceledOnTouchOutside(false);
    RelativeLayout cancelLayout = mBottomSheetDialog.findViewById(R.id.cancelLayout);
    RelativeLayout firstChoiceLayout = mBottomSheetDialog.findViewById(R.id.firstChoiceLayout);
    RelativeLayout secondChoiceLayout = mBottomSheetDialog.findViewById(R.id.secondChoiceLayout);
    RelativeLayout thirdChoiceLayout = mBottomSheetDialog.findViewById(R.id.thirdChoiceLayout);
    if (thirdChoiceLayout != null) {
      thirdChoiceLayout.setVisibility(View.GONE);
    }
    TextView firstChoiceTv = mBottomSheetDialog.findViewById(R.id.firstChoiceTv);
    if (firstChoiceTv != null) {
      firstChoiceTv.setText(R.string.all_meet);
    }
    TextView secondChoiceTv = mBottomSheetDialog.findViewById(R.id.secondChoiceTv);
    if (secondChoiceTv != null) {
      secondChoiceTv.setText(R.string.any_meets);
    }
    TextView titleTv = mBottomSheetDialog.findViewById(R.id.titleTv);
    titleTv.setText(R.string.select_more_then_one_conditions);
    // Click listeners are attached only when all three rows exist in the layout.
    if (null != firstChoiceLayout && null != secondChoiceLayout && null != cancelLayout) {
      firstChoiceLayout.setOnClickListener(this);
      secondChoiceLayout.setOnClickListener(this);
      cancelLayout.setOnClickListener(this);
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.cancelLayout:
        mBottomSheetDialog.dismiss();
        break;
      case R.id.firstChoiceLayout:
        // The relation is stored before the sheet is dismissed, so onActivityResult can read it
        // when the chooser returns.
        goChooseTrigger("and");
        mBottomSheetDialog.dismiss();
        break;
      case R.id.secondChoiceLayout:
        goChooseTrigger("or");
        mBottomSheetDialog.dismiss();
        break;
      default:
    }
  }

  /**
   * In edit mode the execute list gets a fixed height once it has more than 8 items, so it scrolls
   * inside itself. yuHei is the space below the list's top edge and only its sign is checked.
   * Example: with 10 executes and a row height of 180 from dp2px(this, 60), the height becomes
   * 1440. Leaving edit mode restores WRAP_CONTENT.
   */
  private void setRecyclerViewScrollable(boolean scroll) {
    if (scroll) {
      int[] location = new int[2];
      executeRv.getLocationOnScreen(location);
      int top = location[1];
      Log.e(TAG, "top " + top);
      if (null != smart.getExecutes()) {
        int itemCount = smart.getExecutes().size();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int screenHeight = outMetrics.heightPixels;
        //底部虚拟导航栏的高度
        int navBarHeight = DimenUtil.getNavBarHeight();
        float yuHei = screenHeight - navBarHeight - addMoreExecuteLayout.getHeight() - top;
        int itemHeight = DimenUtil.dp2px(this, 60);
        if (yuHei > 0 && itemCount > 8) {
          executeRv.getLayoutParams().height = itemHeight * 8;
          // The parent is asked to lay out again so the changed height takes effect.
          executeRv.getParent().requestLayout();
        }
      }
    } else {
      executeRv.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
      executeRv.getParent().requestLayout();
    }
  }
}
