/*
 * Lets the user set a smart's name, picture, room and home-page flag, then create, update or
 * delete it on the server. initValue reads the smart being edited from the SmartManagerImpl
 * singleton and treats a null scene id as a new smart. Three asynchronous sources fill the shared
 * selection state: onResume loads system pictures and pre-checks the one matching the smart's
 * icon; doOperate loads the area's rooms to recover the smart's room by name; and the room popup
 * lets the user pick another room. On confirm, validate requires a name, a picture and a room. The
 * name and picture are then pushed into smartManager before it is asked to create or update with
 * the room id.
 */
package com.fenlevex.winhome.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.DefaultImageAdapter;
import com.fenlevex.winhome.adapter.StaggeredDialogAdapter;
import com.fenlevex.winhome.adapter.model.CheckableBean;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.Room;
import com.fenlevex.winhome.data.model.Smart;
import com.fenlevex.winhome.dialog.FallFlowPopupWindow;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.UpdateSingleActiveBody;
import com.fenlevex.winhome.network.response.PictureListResponse;
import com.fenlevex.winhome.smart.SmartManager;
import com.fenlevex.winhome.smart.SmartManagerImpl;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.EditNameBottomDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The state below is filled in asynchronously, so confirm is the only point where name, picture
 * and room are checked together.
 */
public class EditSmartBaseInfoActivity extends BaseActivity {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.cancelIv)
    ImageView cancelIv;
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.confirmTv)
    TextView confirmTv;
    @BindView(R.id.galleryLayout)
    RelativeLayout galleryLayout;
    @BindView(R.id.cameraLayout)
    RelativeLayout cameraLayout;
    @BindView(R.id.defaultPicRv)
    RecyclerView defaultPicRv;
    @BindView(R.id.editPicLayout)
    LinearLayout editPicLayout;
    @BindView(R.id.cancelTv)
    TextView cancelTv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.deleteTv)
    TextView deleteTv;
    @BindView(R.id.deleteLayout)
    RelativeLayout deviceLayout;
    @BindView(R.id.deleteLayout)
    RelativeLayout deleteSmartLayout;
    @BindView(R.id.nameLayout)
    RelativeLayout smartLayout;
    @BindView(R.id.addToActiveLayout)
    RelativeLayout addToActiveLayout;
    @BindView(R.id.addToActiveSwitch)
    Switch addToActiveSwitch;
    @BindView(R.id.roomContentLayout)
    LinearLayout roomContentLayout;
    @BindView(R.id.aer_ll_room)
    LinearLayout aer_ll_room;
    @BindView(R.id.aer_ll_root)
    LinearLayout aer_ll_root;
    @BindView(R.id.aer_tv_room)
    TextView aer_tv_room;
    @BindView(R.id.sequenceLayout)
    RelativeLayout sequenceLayout;
    @BindView(R.id.tv0)
    TextView tv0;

    /**
     * Created on first use in showChooseRoomPopup and reused afterwards, so its listeners are
     * registered only once.
     */
    private FallFlowPopupWindow popupWindow;
    /**
     * Cleared and refilled by each successful roomList call, then handed to the popup as its data.
     */
    private List<Room> rooms = new ArrayList<>();
    /**
     * Stays null until roomList2 finds a room with the smart's room name or the user picks one
     * from the popup; validate blocks confirm while it is null, so the room.getId() calls in
     * onViewClicked are never reached with null.
     */
    private Room room;
    /**
     * Chooses the Done or Save label, hides the delete row when true, and picks createSmart over
     * saveSmart on confirm.
     */
    private boolean isCreate;
    private DefaultImageAdapter defaultImageAdapter;
    /**
     * The same list object is given to defaultImageAdapter; getDefaultPictureList clears and
     * refills it in place, and the click listener indexes it by adapter position.
     */
    private List<CheckableBean> beans;
    /**
     * Set either by a tap in the picture grid or by matching the smart's current icon URL;
     * validate rejects confirm while it is empty.
     */
    private String selectedImage;
    private Integer selectedImageId;

    /**
     * Filled by validate from nameTv and only then passed to smartManager.
     */
    private String smartName;
    private Smart currentSmart;
    private SmartManager smartManager;
    /**
     * Read from the "const_param0" extra, defaulting to false; when true, a successful delete or
     * save returns RESULT_OK to the caller instead of jumping back to MainActivity2.
     */
    private boolean isOperationLog;
    private EditNameBottomDialog editNameBottomDialog;
    private EditText nameEt;
    /**
     * One limit, 20 characters, is used by the length filters on nameTv and nameEt and by both
     * name checks.
     */
    private int maxNameLength = 20;
    private TextView inputIndicatorTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_room);
        // Views must be bound before initView touches them. initValue must run before initView,
        // which reads currentSmart, and initView before initListener, which uses the adapter
        // created in initView.
        ButterKnife.bind(this);
        transparentStateBar();
        initValue();
        initView();
        initListener();
        doOperate();
    }

    /**
     * Index in rooms of the currently selected room, or -1 when there is none; handed to the popup
     * so it can pre-check that row.
     */
    private int checkPosition = -1;  // 第几个位置是选中状态

    private void doOperate() {
        // 获取当前房间所在区域的房间列表信息
        if (!TextUtils.isEmpty(currentSmart.getRoomName())) {
            // 此智能有房间属性
            Integer areaId = ConfigService.getInstance().getAreaId();
            // Loads the rooms of the configured area only so that roomList2 can turn the stored
            // room name back into a Room with an id.
            roomList2(areaId);
        }
    }


    private void initValue() {
        isOperationLog = getIntent().getBooleanExtra("const_param0", false);
        smartManager = SmartManagerImpl.getInstance();
        currentSmart = smartManager.getOriginSmart();
        // A smart without a scene id has never been saved, so this screen creates it rather than
        // updating it.
        isCreate = currentSmart.getSceneId() == null;
        beans = new ArrayList<>();

    }

    private void initView() {
        editPicLayout.setVisibility(View.GONE);
        tv0.setText("智能名称");
        cancelIv.setVisibility(View.GONE);
        backIv.setVisibility(View.VISIBLE);
        confirmTv.setVisibility(View.VISIBLE);
        deleteTv.setText(R.string.delete_smart);
        roomContentLayout.setVisibility(View.GONE);
        titleTv.setText(R.string.smart_setting);
        // The switch starts from the smart's stored most-used flag; saveSmart writes it back.
        addToActiveSwitch.setChecked(currentSmart.isIfMostUsed());
        if (isCreate) {
            confirmTv.setText(R.string.done);
            deleteSmartLayout.setVisibility(View.GONE);  // 添加智能的时候不显示删除按钮
        } else {
            confirmTv.setText(R.string.save);
            addToActiveLayout.setVisibility(View.VISIBLE);   // 只有编辑智能的时候才会显示主页添加
        }
        // Whatever the branch above did, any trigger type other than "appOperate" hides the
        // home-page row.
        if (!"appOperate".equals(currentSmart.getTriggerTypeEnum())) {
            addToActiveLayout.setVisibility(View.GONE);
        }

        // 设置最大长度
        nameTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNameLength) {
        }});
        // A local that shadows the field; an unnamed smart shows its default name.
        String smartName = TextUtils.isEmpty(currentSmart.getSceneName()) ? currentSmart.getDefaultSmartName() :
                currentSmart.getSceneName();
        nameTv.setText(smartName);
        defaultImageAdapter = new DefaultImageAdapter(this, beans, true);
        defaultPicRv.setAdapter(defaultImageAdapter);
        defaultPicRv.setLayoutManager(new GridLayoutManager(this, 2));
        // Must run during setup because it creates nameEt and editNameBottomDialog, which the
        // name-row click uses.
        initSheetDialog();
        aer_ll_room.setVisibility(View.VISIBLE);
    }

    private void initListener() {

        defaultImageAdapter.setOnItemClickListener(new DefaultImageAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Position indexes beans, the same list the adapter displays.
                selectedImage = beans.get(position).contentValue;
                selectedImageId = beans.get(position).id;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen rebuilds beans and re-applies the
        // check taken from the smart's stored icon.
        getDefaultPictureList();
    }

    private void getDefaultPictureList() {
        smartManager.getSystemSmartPictures(new NetworkManager.ApiCallback<ArrayList<PictureListResponse>>() {
            @Override
            public void onSuccess(ArrayList<PictureListResponse> result) {
                // A null or empty result leaves the previous beans and selection untouched.
                if (result != null && !result.isEmpty()) {
                    beans.clear();
                    for (PictureListResponse response : result) {
                        CheckableBean checkableBean = new CheckableBean(response);
                        // 是否选中?
                        if (currentSmart.getSceneIconAbs() != null && currentSmart.getSceneIconAbs().equals(response
                                .picUrlAbs)) {
                            selectedImage = response.picUrlAbs;
                            selectedImageId = response.id;
                            checkableBean.isChecked = true;
                        }
                        beans.add(checkableBean);
                    }
                    defaultImageAdapter.refreshData(beans);
                }
            }

            @Override
            public void onError(String code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    @OnClick({R.id.backIv, R.id.confirmTv, R.id.deleteLayout, R.id.nameLayout, R.id.aer_ll_room})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aer_ll_room:
                // The room list is fetched again on every tap, and the popup opens only after the
                // fetch succeeds.
                roomList(ConfigService.getInstance().getAreaId());
                break;
            case R.id.backIv:
                finish();
                break;
            case R.id.confirmTv:
                // 如果有效
                if (validate()) {
                    // The picture and name go into smartManager before the create or update call
                    // is started.
                    smartManager.setSmartPic(selectedImage, selectedImageId);
                    smartManager.setSmartName(smartName);
                    if (isCreate) {
                        // 是否是新建智能
                        createSmart(room.getId());
                    } else {
                        saveSmart(room.getId());
                    }
                }
                break;
            case R.id.deleteLayout:
                showDeleteDialog();
                break;
            case R.id.nameLayout:
                // The dialog edits a copy of the text; nameTv changes only when the dialog's
                // confirm accepts it.
                nameEt.setText(nameTv.getText());
                editNameBottomDialog.show();
                // Taps outside the sheet do not close it, so only cancel or confirm dismiss it.
                editNameBottomDialog.setCanceledOnTouchOutside(false);
                break;
        }
    }

    private void showDeleteDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.delete_smart)
                .setMessage(R.string.delete_smart_content)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteSmart();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show();

    }

    private void deleteSmart() {
        showProgressDlg();
        // On success, a caller that expects a result gets RESULT_OK; otherwise the app returns to
        // MainActivity2.
        NetworkManager.deleteSmart(currentSmart.getSceneId(), new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                disProgressDlg();
                if (isOperationLog) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    finishAndBack();
                }
            }

            @Override
            public void onError(String code, String message) {
                disProgressDlg();
                ToastUtils.showToast(message);
            }

            // On a transport failure only the progress dialog is closed here; any message is left
            // to the superclass callback.
            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * Unlike save and delete, success here always returns to MainActivity2, whatever
     * isOperationLog says.
     */
    private void createSmart(Integer roomId) {
        showProgressDlg();
        smartManager.createSmart(roomId, new NetworkManager.ApiCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                disProgressDlg();
                finishAndBack();
            }

            @Override
            public void onError(String code, String message) {
                disProgressDlg();
                ToastUtils.showToast(message);

            }

            @Override
            public void onFailure(Call<CommonResponse<Integer>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    private void saveSmart(Integer roomId) {
        // The switch state is stored before isModified is asked. When nothing changed, no request
        // is sent and the screen exits the same way a successful save does.
        smartManager.setSmartMostUsed(addToActiveSwitch.isChecked());
        if (smartManager.isModified()) {
            showProgressDlg();
            smartManager.updateSmart(roomId, new NetworkManager.ApiCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    disProgressDlg();
                    // The home-page add or remove call is sent with a default callback, and the
                    // activity finishes without waiting for its result.
                    if (addToActiveSwitch.isChecked()) {
                        addToActive();
                    } else {
                        removeFromActive();
                    }
                    if (isOperationLog) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        finishAndBack();
                    }
                }

                @Override
                public void onError(String code, String message) {
                    disProgressDlg();
                    ToastUtils.showToast(message);
                }

                @Override
                public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                    super.onFailure(call, t);
                    disProgressDlg();
                }
            });
        } else {
            if (isOperationLog) {
                setResult(RESULT_OK);
                finish();
            } else {
                finishAndBack();
            }
        }
    }

    private void removeFromActive() {
        UpdateSingleActiveBody updateSingleActiveBody = new UpdateSingleActiveBody();
        // The scene id is sent as a string, so 42 becomes "42", tagged with the "scene" type.
        updateSingleActiveBody.dataId = String.valueOf(currentSmart.getSceneId());
        updateSingleActiveBody.dataTypeEnum = "scene";
        NetworkManager.removeFromActive(updateSingleActiveBody, new NetworkManager.ApiCallback<Object>());
    }

    private void addToActive() {
        UpdateSingleActiveBody updateSingleActiveBody = new UpdateSingleActiveBody();
        updateSingleActiveBody.dataId = String.valueOf(currentSmart.getSceneId());
        updateSingleActiveBody.dataTypeEnum = "scene";
        NetworkManager.addToActive(updateSingleActiveBody, new NetworkManager.ApiCallback<Object>());
    }


    private void finishAndBack() {
        Intent intent = new Intent(this, MainActivity2.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity2 to the front, finishing the
        // activities above it, and reuses that instance rather than creating a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * The checks run in order name, picture, room; the first failure shows its toast and returns
     * false. The name is read untrimmed, so a 20-character name passes and an empty one fails.
     */
    private boolean validate() {
        smartName = nameTv.getText().toString();
        if (TextUtils.isEmpty(smartName) || smartName.length() > maxNameLength) {
            ToastUtils.showToast(getString(R.string.please_enter_correct_room_name));
            return false;
        }

        if (TextUtils.isEmpty(selectedImage)) {
            ToastUtils.showToast(getString(R.string.please_select_your_room_background_image));
            return false;
        }

        if (room == null) {
            ToastUtils.showToast("请选择所属房间");
            return false;
        }

        return true;
    }


    private void initSheetDialog() {
        // Inflated without a parent because the dialog supplies its own container.
        View dialogView = View.inflate(this, R.layout.bottom_dialog_edit_name, null);

        editNameBottomDialog = new EditNameBottomDialog(this, R.style.BottomSheetEdit, true);
        editNameBottomDialog.setContentView(dialogView);
        // Clears the background of the bottom-sheet container so only the inflated layout's own
        // background shows.
        editNameBottomDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));

        TextView titleTv = (TextView) dialogView.findViewById(R.id.titleTv);
        titleTv.setText(R.string.edit_smart_name);

        TextView cancelTv = (TextView) dialogView.findViewById(R.id.cancelTv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editNameBottomDialog.dismiss();
            }
        });

        TextView confirmTv = (TextView) dialogView.findViewById(R.id.confirmTv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means "  ab " is saved as "ab", and a name of only spaces becomes empty
                // and is rejected.
                String name = nameEt.getText().toString().trim();
                if (TextUtils.isEmpty(name) || name.length() > maxNameLength) {
                    ToastUtils.showToast(getString(R.string.please_enter_correct_room_name));
                    return;
                }
                name = nameEt.getText().toString().trim();
                nameTv.setText(name);
                editNameBottomDialog.dismiss();
            }
        });

        // Updated by the text watcher below to show the current length against the limit.
        inputIndicatorTv = (TextView) dialogView.findViewById(R.id.inputIndicatorTv);

        ImageView clearIv = (ImageView) dialogView.findViewById(R.id.clearIv);
        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, which sets the counter to 0 and hides
                // this button.
                nameEt.setText("");
            }
        });

        // Assigned after the clear and confirm listeners are built; they read nameEt only when
        // clicked, by which point it is set.
        nameEt = (EditText) dialogView.findViewById(R.id.nameEt);
        nameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNameLength)});
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For five typed characters, the indicator is formatted with "5" and "20".
                inputIndicatorTv.setText(getString(R.string.input_indicator_string, String.valueOf(s.length()),
                        String.valueOf(maxNameLength)));
                // The clear button shows only while there is text; INVISIBLE keeps its space in
                // the layout.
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


    }

    //获取房间列表
    private void roomList2(Integer areaId) {
        // Shows progress and fetches the area's rooms. Unlike roomList, it does not fill rooms or
        // show the popup; it only sets room.
        showProgressDlg();
        MainV2ManagerImpl.getInstance().roomList(null, null, areaId, new NetworkManager.ApiCallback<List<com
                .fenlevex.winhome.data.Room>>() {
            @Override
            public void onSuccess(List<com.fenlevex.winhome.data.Room> result) {
                super.onSuccess(result);
                disProgressDlg();
                if (result != null) {
                    for (int i = 0; i < result.size(); i++) {
                        com.fenlevex.winhome.data.Room roomItem = result.get(i);
                        Room room = new Room(roomItem.id, roomItem.roomName);
                        // Rooms are matched by name, not id. The loop does not stop at a match, so
                        // when two rooms share a name, the last one becomes the selection.
                        if (!TextUtils.isEmpty(currentSmart.getRoomName()) && TextUtils.equals
                                (currentSmart.getRoomName(), roomItem.roomName)) {
                            // 如果查找存在相同的房间，则代表智能与此房间之间存在从属关系
                            EditSmartBaseInfoActivity.this.room = room;
                            aer_tv_room.setText(EditSmartBaseInfoActivity.this.room.getName());
                        }
                    }
                }
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                disProgressDlg();
                showShortToast(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<com.fenlevex.winhome.data.Room>>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    //获取房间列表
    private void roomList(Integer areaId) {
        // Rebuilds rooms from the server list and marks the row whose id equals the selected room,
        // so the popup opens with the current choice checked.
        showProgressDlg();
        MainV2ManagerImpl.getInstance().roomList(null, null, areaId, new NetworkManager.ApiCallback<List<com
                .fenlevex.winhome.data.Room>>() {
            @Override
            public void onSuccess(List<com.fenlevex.winhome.data.Room> result) {
                super.onSuccess(result);
                disProgressDlg();
                if (result != null) {
                    rooms.clear();
                    for (int i = 0; i < result.size(); i++) {
                        com.fenlevex.winhome.data.Room roomItem = result.get(i);
                        Room room = new Room(roomItem.id, roomItem.roomName);
                        rooms.add(room);
                    }

                    if (EditSmartBaseInfoActivity.this.room != null) {
                        for (int i = 0; i < rooms.size(); i++) {
                            // Ids are compared with equals, so two Integer objects holding the
                            // same number still match.
                            if (rooms.get(i).getId().equals(EditSmartBaseInfoActivity.this.room.getId())) {
                                rooms.get(i).isChecked = true;
                                checkPosition = i;
                            } else {
                                rooms.get(i).isChecked = false;
                            }
                        }
                    }
                }
                // Runs on every success, even when the result is null; rooms then keeps its
                // earlier contents.
                showChooseRoomPopup();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                disProgressDlg();
                showShortToast(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<com.fenlevex.winhome.data.Room>>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    private void showChooseRoomPopup() {
        // Listeners are attached only when the popup is first built; later calls just refresh its
        // data and position.
        if (popupWindow == null) {
            popupWindow = new FallFlowPopupWindow(this);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dismissal by any means, such as a tap outside, goes through here so that the
                    // window dimming is undone.
                    dismissPopupWindow();
                }
            });
            popupWindow.setListener(new StaggeredDialogAdapter.OnClickListener() {
                @Override
                public void click(int position, Room room) {
                    // The popup is closed before the chosen room is stored and shown in
                    // aer_tv_room.
                    dismissPopupWindow();
                    EditSmartBaseInfoActivity.this.room = room;
                    aer_tv_room.setText(EditSmartBaseInfoActivity.this.room.getName());
                }
            });
        }

        // The pre-position is passed only when roomList found the selected room in the list.
        if (checkPosition != -1) {
            popupWindow.setPrePosition(checkPosition);
        }

        popupWindow.setData(rooms);
        popupWindow.showCenter(aer_ll_root);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Dims the activity window to 60% while the popup is open; dismissPopupWindow restores
        // full opacity.
        layoutParams.alpha = 0.6f;
        getWindow().setAttributes(layoutParams);
    }

    private void dismissPopupWindow() {
        // The isShowing guard lets this run from the popup's own dismiss listener without
        // dismissing it a second time, while still restoring the window alpha.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 1f;
        getWindow().setAttributes(layoutParams);
    }
}
