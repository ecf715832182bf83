/*
 * Shows one on/off switch per message type for a device and sends each user toggle to the server.
 * onCreate reads the mode, the device mac and the current enable map from the intent, sets the
 * title by mode, then fetches the device's message types. Each returned type becomes a MsgItemView
 * whose starting state is read from the map by reflection. A user toggle records the item in
 * pendingItem and posts the new yes/no value; if the request fails or errors, the switch is set
 * back to its previous state.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.MsgTypeBean;
import com.fenlevex.winhome.data.model.MsgTypeEnableEnumMap;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.screen.P1SManagerImpl;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.MsgItemView;

import java.lang.reflect.Field;
import java.util.List;

import retrofit2.Call;

public class P1sNotifySettingActivity extends BaseActivity {

  TextView apns_tv_title;

  LinearLayout apns_ll_container;

  /**
   * Mode constant, compared in initView and sent with mac when the message types are listed.
   */
  private String type;
  private String mac;
  /**
   * Enable state for each type code, read field by field in addItemView.
   */
  private MsgTypeEnableEnumMap map;

  private Unbinder bind;
  /**
   * Item most recently toggled by the user, captured by appMsgConfigUpdateByDevice for rollback.
   */
  private MsgItemView pendingItem;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_p1s_notify_setting);
    // Binding must come before initView, which writes to apns_tv_title; initValue must come before
    // initView and doOperate, which read type and mac.
    bind = ButterKnife.bind(this);
    initValue();
    initView();
    doOperate();
  }

  private void doOperate() {
    // Each of the three callbacks below dismisses this dialog.
    showProgressDlg();
    P1SManagerImpl.get().appMsgTypeTreeByDevice(mac, type,
        new NetworkManager.ApiCallback<List<MsgTypeBean>>() {
          @Override
          public void onSuccess(List<MsgTypeBean> data) {
            super.onSuccess(data);
            disProgressDlg();
            // A null or empty list leaves the container empty; the index i decides each item's top
            // margin.
            if (data != null && data.size() > 0) {
              for (int i = 0; i < data.size(); i++) {
                MsgTypeBean bean = data.get(i);
                addItemView(i, bean);
              }
            }
          }

          @Override
          public void onError(String errorCode, String errorMsg) {
            super.onError(errorCode, errorMsg);
            ToastUtils.showToast(errorMsg);
            disProgressDlg();
          }

          @Override
          public void onFailure(Call<CommonResponse<List<MsgTypeBean>>> call, Throwable t) {
            super.onFailure(call, t);
            disProgressDlg();
          }
        });
  }

  private void addItemView(int i, MsgTypeBean bean) {
    MsgItemView msgItemView = new MsgItemView(P1sNotifySettingActivity.this);
    msgItemView.setTitle(bean.typeName);
    msgItemView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // only react to changes made by the user
        if (!buttonView.isPressed()) {
          return;
        }
        // setChecked calls from addItemView and from the rollback also reach this listener and
        // return above, so a rollback never sends a new request.
        pendingItem = msgItemView;
        appMsgConfigUpdateByDevice(bean.typeCode, isChecked ? "yes" : "no");
      }
    });


    // Each item is 77dp tall. The first sits 2dp from the top and each later one starts 10dp above
    // the previous bottom, so items overlap: the second item's top is at 2 + 77 - 10 = 69dp.
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(this, 77));
    if (i == 0) {
      layoutParams.topMargin = DimenUtil.dp2px(this, 2);
    } else {
      layoutParams.topMargin = DimenUtil.dp2px(this, -10);
    }

    msgItemView.setLayoutParams(layoutParams);
    try {
      // the map holds one field per message type code
      Field field = map.getClass().getField(bean.typeCode);
      // map must be non-null. A field holding null leaves the switch off. A type code with no
      // matching field is only logged, and the switch keeps its default state.
      Object value = field.get(map);
      // Only the exact string "yes" turns the switch on; any other value, such as "no", leaves it
      // off.
      msgItemView.setChecked("yes".equals(value));
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    setCheckedStatus();

    apns_ll_container.addView(msgItemView);
  }

  private void initView() {
    // type must be non-null; a mode other than these three leaves the title as the layout sets it.
    if (type.equals(MsgTypeEnableEnumMap.MODE_SYSTEM_MSG)) {
      apns_tv_title.setText(getString(R.string.title_system_notify));
    } else if (type.equals(MsgTypeEnableEnumMap.MODE_LEAVE_MSG)) {
      apns_tv_title.setText(getString(R.string.title_message_leave));
    } else if (type.equals(MsgTypeEnableEnumMap.MODE_PROMOTION_MSG)) {
      apns_tv_title.setText(getString(R.string.title_extension_notify));
    }
  }

  private void setCheckedStatus() {
  }

  private void initValue() {
    Intent intent = getIntent();
    // A missing extra leaves the matching field null.
    type = intent.getStringExtra("const_param0");
    mac = intent.getStringExtra("const_param1");
    map = intent.getParcelableExtra("const_param2");
  }

  /**
   * Only the back view is handled here, and it closes the activity.
   */
  void clickView(View v) {
    switch (v.getId()) {
      case R.id.apns_iv_back:
        finish();
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unbinding nulls the view fields and detaches the back listener.
    if (bind != null) {
      bind.unbind();
    }
  }

  private void appMsgConfigUpdateByDevice(String code, String enable) {
    showProgressDlg();
    // Copied to a final local so the callbacks roll back the item toggled for this request, even
    // if another toggle replaces pendingItem before the response arrives.
    final MsgItemView item = pendingItem;
    P1SManagerImpl.get().appMsgConfigUpdateByDevice(code, mac, enable,
        new NetworkManager.ApiCallback() {
          @Override
          public void onSuccess(Object data) {
            super.onSuccess(data);
            disProgressDlg();
          }

          @Override
          public void onFailure(Call call, Throwable t) {
            super.onFailure(call, t);
            // Restores the state from before the toggle: "yes" sets the switch off and "no" sets
            // it on. No toast is shown here, unlike onError.
            item.setChecked(!"yes".equals(enable));
            disProgressDlg();
          }

          @Override
          public void onError(String errorCode, String errorMsg) {
            super.onError(errorCode, errorMsg);
            ToastUtils.showToast(errorMsg);
            item.setChecked(!"yes".equals(enable));
            disProgressDlg();
          }
        });
  }
}
