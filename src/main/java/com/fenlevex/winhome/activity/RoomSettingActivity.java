/*
 * Shows and edits one room's settings: its name, area, device count and scene count, and lets the
 * user delete it. onCreate reads the room, its area and an unallocated flag from the intent, fills
 * the labels, builds the rename bottom sheet and then requests the scene count. Taps reach
 * clickView, which opens a delete confirmation, the rename sheet, or an area picker loaded from
 * the server. Each network call shows a progress dialog and hides it in every callback. A rename
 * or area move changes the local room, area and labels only after the server reports success, and
 * a successful delete returns RESULT_OK and finishes.
 */
package com.fenlevex.winhome.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.AreaStaggeredDialogAdapter;
import com.fenlevex.winhome.data.Area;
import com.fenlevex.winhome.data.Room;
import com.fenlevex.winhome.dialog.AreaFallFlowPopupWindow;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.EditNameBottomDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class RoomSettingActivity extends BaseActivity {

    private static final String TAG = RoomSettingActivity.class.getSimpleName();

    /**
     * These view fields are never assigned in this class, yet initView uses them right after
     * ButterKnife.bind, so the binding must fill them before initView runs.
     */
    ImageView ars_iv_area;
    TextView ars_tv_scene;
    TextView ars_tv_area;
    RelativeLayout ars_rl_area;
    TextView ars_tv_device;
    TextView ars_tv_name;
    RelativeLayout ars_rl_name;
    ImageView ars_iv_name;
    TextView ars_tv_commit;
    private Unbinder bind;
    private CommonDialog dialog;
    private EditNameBottomDialog editNameBottomDialog;
    private TextView inputIndicatorTv;
    private EditText nameEt;
    /**
     * When true the screen is read-only: the delete button is hidden and the name and area rows
     * are not clickable.
     */
    private boolean isUnallocated;
    private Room room;
    private Area area;
    /**
     * Id of the room's current area, or -1 when no area extra was passed; it preselects the
     * picker, blocks a move to the same area, and changes after a successful move.
     */
    private int areaId = -1;
    /**
     * Reused each time the picker opens; every load clears it and refills it.
     */
    private List<Area> areaList = new ArrayList<>();
    LinearLayout ars_ll_root;
    private AreaFallFlowPopupWindow popupWindow;
    /**
     * The area chosen in the picker: set to the current area when the list loads, replaced on each
     * item click, and read when the user confirms.
     */
    private Area checkArea;
    /**
     * Index of the current area in the last loaded list; it keeps its previous value, starting at
     * 0, when the current area is not in the list.
     */
    private int checkPosition;
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_setting);
        // Binding has to happen before initView writes to the views; the unbinder is kept for
        // onDestroy.
        bind = ButterKnife.bind(this);
        setStatusBar(false, true);
        // The order matters: initValue sets room, area and isUnallocated, which initView and
        // doOperate then read.
        initValue();
        initView();
        doOperate();
    }

    private void doOperate() {
        // Without a room extra no scene count is requested, and the scene label keeps its layout
        // text.
        if (null != room) {
            roomSceneCount(room.id);
        }
    }

    private void initView() {
        tv_title.setText("房间设置");
        initSheetDialog();
        // Both room and area are needed; if either is missing, the name, area and device labels
        // keep their layout defaults.
        if (null != room && null != area) {
            ars_tv_name.setText(room.roomName);
            ars_tv_area.setText(area.name);
            // showDeviceCount may be null and is then shown as 0; for example null is formatted as
            // "0" into room_manager_desc.
            int showDeviceCount = room.showDeviceCount == null ? 0 : room.showDeviceCount;
            ars_tv_device.setText(getResources().getString(R.string.room_manager_desc, String.valueOf(showDeviceCount)));
        }

        ars_tv_commit.setVisibility(isUnallocated ? View.GONE : View.VISIBLE);
        ars_rl_name.setClickable(!isUnallocated);
        ars_rl_area.setClickable(!isUnallocated);
        ars_iv_name.setVisibility(isUnallocated ? View.GONE : View.VISIBLE);
        ars_iv_area.setVisibility(isUnallocated ? View.GONE : View.VISIBLE);
    }

    private void initValue() {
        Intent intent = getIntent();
        // A missing extra leaves room or area null, and the later steps check for that.
        room = (Room) intent.getSerializableExtra("const_param0");
        area = (Area) intent.getSerializableExtra("const_param1");
        if (null != area) {
            areaId = area.id;
            Log.e(TAG, "initValue: areaId" + area.id);
        }
        // Defaults to false, so the screen is editable unless the caller sets the flag.
        isUnallocated = intent.getBooleanExtra("const_param2", false);
    }

    void clickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ars_tv_commit:
                // Ignores a delete tap when isFastClick reports it as a quick repeat.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The dialog is built on first use and reused afterwards; confirm calls
                // roomBatchDel and cancel does nothing.
                if (null == dialog) {
                    dialog = new CommonDialog(this);
                    dialog.setCancelAndConfirmStr("取消", "确认");
                    dialog.init("温馨提示", "确认要删除房间吗？", "", new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void confirmClicked() {
                            roomBatchDel();
                        }

                        @Override
                        public void cancelClicked() {

                        }
                    });
                    dialog.setTitleVisible(true);
                }
                dialog.show();
                break;
            case R.id.ars_rl_name:
                // Pre-fills the editor with the current name label each time the sheet opens,
                // replacing whatever was typed last time.
                if (null != ars_tv_name) {
                    nameEt.setText(ars_tv_name.getText());
                }
                editNameBottomDialog.show();
                editNameBottomDialog.setCanceledOnTouchOutside(false);
                break;
            case R.id.ars_rl_area:
                // The picker needs the area's familyId to load that family's areas, so nothing
                // happens when no area extra was passed.
                if (null != area) {
                    areaList(area.familyId);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bind is null only if onCreate never reached ButterKnife.bind.
        if (null != bind) {
            bind.unbind();
        }
    }

    private void initSheetDialog() {
        // 底部弹窗
        View bottomView = View.inflate(this, R.layout.bottom_dialog_edit_name, null);
        // The sheet is built once during initView and reused for every rename.
        editNameBottomDialog = new EditNameBottomDialog(this, R.style.BottomSheetEdit, true);
        editNameBottomDialog.setContentView(bottomView);
        // 将背景设置为透明
        editNameBottomDialog.getWindow().findViewById(R.id.design_bottom_sheet)
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 控制点击事件
        TextView cancelTv = bottomView.findViewById(R.id.cancelTv);
        // Cancel only dismisses the sheet; the typed text stays until the next opening overwrites
        // it.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editNameBottomDialog.dismiss();
            }
        });

        TextView confirmTv = bottomView.findViewById(R.id.confirmTv);
        TextView titleTv = bottomView.findViewById(R.id.titleTv);
        titleTv.setText("请输入房间名称");
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed name must be 1 to 20 characters; for example "   " trims to empty
                // and is rejected with a toast. The sheet stays open after a rejection and closes
                // only in roomUpdBath's success callback.
                String nickname = nameEt.getText().toString().trim();
                if (TextUtils.isEmpty(nickname) || nickname.length() > 20) {
                    ToastUtils.showToast("请正确输入房间名称");
                    return;
                }
                roomUpdBath(nickname);
            }
        });

        inputIndicatorTv = bottomView.findViewById(R.id.inputIndicatorTv);
        nameEt = bottomView.findViewById(R.id.nameEt);
        nameEt.setHint("请输入房间名称");
        // Caps input at 20 characters, matching the confirm check and the maximum shown in the
        // counter.
        InputFilter[] filters = {new InputFilter.LengthFilter(20)};
        nameEt.setFilters(filters);

        ImageView clearIv = bottomView.findViewById(R.id.clearIv);
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Formats the current length and the maximum 20 into input_indicator_string, for
                // example "5" and "20". INVISIBLE hides the clear icon but keeps its space in the
                // layout.
                inputIndicatorTv.setText(getString(R.string.input_indicator_string, String.valueOf(s.length()),
                        String.valueOf(20)));
                if (s.toString().length() > 0) {
                    clearIv.setVisibility(View.VISIBLE);
                } else {
                    clearIv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged, which resets the counter to 0 and hides
                // the clear icon.
                nameEt.setText("");
            }
        });
    }

    /**
     * 获取场景数量
     */
    private void roomSceneCount(Integer roomId) {
        showProgressDlg();
        MainV2ManagerImpl.getInstance().roomSceneCount(roomId, new NetworkManager.ApiCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                super.onSuccess(result);
                disProgressDlg();
                // A null count leaves the scene label unchanged.
                if (null != result) {
                    ars_tv_scene.setText(getResources().getString(R.string.scene_desc, String.valueOf(result)));
                }
            }

            @Override
            public void onError(String errCode, String errMsg) {
                super.onError(errCode, errMsg);
                disProgressDlg();
                showShortToast(errMsg);
            }

            @Override
            public void onFailure(Call<CommonResponse<Integer>> call, Throwable t) {
                super.onFailure(call, t);
                // A failure only hides the progress dialog, with no toast, unlike onError.
                disProgressDlg();
            }
        });
    }

    /**
     * 删除房间
     */
    private void roomBatchDel() {
        showProgressDlg();
        // The request body is an array of room ids; here it holds just this room.
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(room.id);
        MainV2ManagerImpl.getInstance().roomBatchDel(jsonArray, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                disProgressDlg();
                // RESULT_OK tells the calling screen that the room was deleted.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onError(String errCode, String errMsg) {
                super.onError(errCode, errMsg);
                disProgressDlg();
                showShortToast(errMsg);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * 房间命名
     */
    private void roomUpdBath(final String nickname) {
        // The body is an array with one object, {id, roomName}; the area move uses the same
        // endpoint with {id, areaId}.
        JsonArray jsonArray = new JsonArray();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", room.id);
        jsonObject.addProperty("roomName", nickname);
        jsonArray.add(jsonObject);
        showProgressDlg();
        MainV2ManagerImpl.getInstance().roomUpdBath(jsonArray, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                disProgressDlg();
                // The label, sheet and room object change only on success, so after an error the
                // sheet stays open with the typed text.
                ars_tv_name.setText(nickname);
                editNameBottomDialog.dismiss();
                if (null != room) {
                    room.roomName = nickname;
                }
            }

            @Override
            public void onError(String errCode, String errMsg) {
                super.onError(errCode, errMsg);
                disProgressDlg();
                showShortToast(errMsg);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * 区域列表
     */
    private void areaList(Integer familyId) {
        showProgressDlg();
        MainV2ManagerImpl.getInstance().areaList(null, null, familyId, new NetworkManager.ApiCallback<List<Area>>() {
            @Override
            public void onSuccess(List<Area> result) {
                super.onSuccess(result);
                disProgressDlg();
                // The list is cleared before it is refilled, so a null result shows an empty
                // picker.
                areaList.clear();
                if (null != result) {
                    areaList.addAll(result);
                    for (int i = 0; i < areaList.size(); i++) {
                        Area areaItem = areaList.get(i);
                        // Marks the current area as checked and records it; for example, areaId 7
                        // found at index 2 gives checkPosition 2. With no match, checkArea and
                        // checkPosition keep their earlier values.
                        if (areaItem.id == areaId) {
                            areaItem.isChecked = true;
                            checkArea = areaItem;
                            checkPosition = i;
                        }
                    }
                }
                // The picker opens even for an empty result, but only on success, not on error or
                // failure.
                showChooseRoomPopup();
            }

            @Override
            public void onError(String errCode, String errMsg) {
                super.onError(errCode, errMsg);
                disProgressDlg();
                showShortToast(errMsg);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<Area>>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * 选择对应区域弹框
     */
    private void showChooseRoomPopup() {
        // The popup and its listeners are created once; its dismiss listener restores the window's
        // brightness.
        if (null == popupWindow) {
            popupWindow = new AreaFallFlowPopupWindow(this);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    dismissPopupWindow();
                }
            });
            popupWindow.setListener(new AreaStaggeredDialogAdapter.OnClickListener() {
                @Override
                public void click(int position, Area area) {
                    // A click only records the choice; nothing is sent until the user confirms.
                    checkArea = area;
                }
            });
        }

        // The position and data are applied again on each opening because the list may have been
        // reloaded.
        popupWindow.setPrePosition(checkPosition);
        popupWindow.setData(areaList);

        popupWindow.setBottomView("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed first, which restores the window alpha, before the choice is
                // checked.
                dismissPopupWindow();
                if (null != checkArea) {
                    // Choosing the room's current area only shows a toast and sends no request.
                    if (checkArea.id == areaId) {
                        ToastUtils.showToast("房间已在当前区域");
                    } else {
                        roomUpdBath();
                    }
                }
            }
        });

        // Dims the activity window to 0.6 alpha behind the popup; dismissPopupWindow sets it back
        // to 1.
        popupWindow.showCenter(ars_ll_root);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
    }

    /**
     * Called both from the confirm button and from the popup's dismiss listener; the isShowing
     * check prevents a second dismiss, and resetting alpha again is harmless.
     */
    private void dismissPopupWindow() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    /**
     * 修改房间
     */
    private void roomUpdBath() {
        showProgressDlg();
        JsonArray jsonArray = new JsonArray();
        JsonObject jsonObject = new JsonObject();
        if (null != room) {
            jsonObject.addProperty("id", room.id);
        }
        // checkArea is non-null here because the only caller checks it before calling.
        jsonObject.addProperty("areaId", checkArea.id);
        jsonArray.add(jsonObject);
        MainV2ManagerImpl.getInstance().roomUpdBath(jsonArray, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                disProgressDlg();
                // Local state changes only after success, so a failed move keeps the old area.
                // Updating areaId makes choosing the same area again be rejected.
                areaId = checkArea.id;
                if (null != area) {
                    area.id = checkArea.id;
                }
                ars_tv_area.setText(checkArea.name);
            }

            @Override
            public void onError(String errCode, String errMsg) {
                super.onError(errCode, errMsg);
                disProgressDlg();
                showShortToast(errMsg);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

}
