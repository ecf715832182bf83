/*
 * Screen for either creating a new room or editing an existing one, chosen by whether the Room in
 * the "current_room" intent extra has a null id. onCreate binds the views, builds the screen and
 * prepares the name-editing bottom sheet. On every resume, onResume reloads the system background
 * pictures and checks the one that matches the room's URL. When creating, onResume also asks the
 * server whether devices or scenes exist. Clicks arrive through onViewClicked, and the sheet
 * copies an edited name into nameTv. On confirm, validate() reads nameTv and the picked image,
 * then createRoom() or saveRoom() sends them and finishes the activity.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.DefaultImageAdapter;
import com.fenlevex.winhome.adapter.model.CheckableBean;
import com.fenlevex.winhome.data.model.Room;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.UpdateRoomBody;
import com.fenlevex.winhome.network.response.AboutRoomResponse;
import com.fenlevex.winhome.network.response.PictureListResponse;
import com.fenlevex.winhome.notification.NotificationManagerImpl;
import com.fenlevex.winhome.room.RoomManagerImpl;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.EditNameBottomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * EditRoomActivity 编辑房间页面
 */
public class EditRoomActivity extends BaseActivity {
  /**
   * View fields filled by ButterKnife.bind(this) in onCreate.
   */
  ImageView backIv;
  TextView titleTv;
  TextView cancelTv;
  ImageView cancelIv;
  TextView confirmTv;
  RecyclerView defaultPicRv;
  RelativeLayout cameraLayout;
  RelativeLayout galleryLayout;
  TextView nameTv;
  RelativeLayout smartLayout;
  RelativeLayout deviceLayout;
  RelativeLayout sequenceLayout;
  RelativeLayout deleteRoomLayout;
  LinearLayout roomContentLayout;
  LinearLayout editPicLayout;

  private DefaultImageAdapter defaultImageAdapter;
  private List<CheckableBean> beans;
  /**
   * True when the incoming Room has no id. It decides the title, the button texts, which sections
   * show, and whether confirm creates or updates.
   */
  private boolean isCreate;
  private EditText nameEt;
  private TextView inputIndicatorTv;
  private EditNameBottomDialog editNameBottomDialog;
  /**
   * A single limit shared by the length filters on nameTv and nameEt, by validate(), and by the
   * sheet's counter.
   */
  private int maxNameLength = 8;
  private Room currentRoom;
  /**
   * Background URL picked by the user or preselected in getDefaultPictureList. It must be
   * non-empty for validate() to pass.
   */
  private String selectedImage;
  /**
   * Written only by validate() from nameTv. createRoom() and saveRoom() therefore use exactly the
   * value checked on the same confirm click.
   */
  private String roomName;
  /**
   * Filled only by hasActive(), which runs only while creating. These flags steer where
   * createRoom() navigates after success.
   */
  private boolean haveDevice;
  private boolean haveSmart;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_room);
    // Binding must come before initValue and initView, because initView immediately touches the
    // bound views.
    ButterKnife.bind(this);
    transparentStateBar();
    initValue();
    initView();
  }

  @Override protected void onResume() {
    super.onResume();
    // The server check matters only for creation, where its flags pick the next screen. It is
    // repeated on each resume.
    if (isCreate) {
      hasActive();
    }
    getDefaultPictureList();
  }

  private void hasActive() {
    NetworkManager.hasActive(new NetworkManager.ApiCallback<AboutRoomResponse>() {
      @Override public void onSuccess(AboutRoomResponse res) {
        // A null response leaves both flags false and keeps the button text set in initView.
        if (res != null) {
          //是否有设备
          haveDevice = res.haveDevice;
          haveSmart = res.haveScene;

          // With neither devices nor scenes there is no follow-up screen, so the button says save.
          // Otherwise it says next, matching createRoom's navigation.
          if (!haveDevice && !haveSmart) {
            confirmTv.setText(R.string.save);
          } else {
            confirmTv.setText(R.string.next);
          }
        }
      }

      @Override public void onError(String code, String errorMsg) {
        ToastUtils.showToast(errorMsg);
      }
    });
  }

  private void getDefaultPictureList() {
    RoomManagerImpl.getInstance()
        .getSystemRoomPictures(new NetworkManager.ApiCallback<ArrayList<PictureListResponse>>() {
          @Override public void onSuccess(ArrayList<PictureListResponse> pictureListResponses) {
            // A null or empty list leaves the current beans and adapter contents untouched.
            if (pictureListResponses != null && !pictureListResponses.isEmpty()) {
              beans.clear();
              for (PictureListResponse picture : pictureListResponses) {
                CheckableBean bean = new CheckableBean(picture);
                // The picture whose absolute URL equals the room's background is checked and
                // becomes selectedImage. For example, an existing room with background X gets X
                // preselected, so validate() passes without a new pick. A new room with a null
                // background gets nothing checked.
                if (currentRoom.getBackgroundUrl() != null && currentRoom.getBackgroundUrl()
                    .equals(picture.picUrlAbs)) {
                  selectedImage = picture.picUrlAbs;
                  bean.isChecked = true;
                }

                beans.add(bean);
              }
              defaultImageAdapter.refreshData(beans);
            }
          }

          @Override public void onError(String code, String errorMsg) {
            ToastUtils.showToast(errorMsg);
          }
        });
  }

  private void initValue() {
    currentRoom = (Room) getIntent().getSerializableExtra("current_room");
    // A null id marks a room that does not exist on the server yet. The "current_room" extra must
    // be present, since it is dereferenced here.
    isCreate = currentRoom.getId() == null;

    beans = new ArrayList<>();
  }

  private void initView() {
    editPicLayout.setVisibility(View.GONE);
    cancelIv.setVisibility(View.GONE);
    confirmTv.setVisibility(View.VISIBLE);

    // Creating hides the content and delete sections, whose actions use currentRoom.getId(), and
    // that id is still null here.
    if (isCreate) {
      titleTv.setText(R.string.create_room);
      confirmTv.setText(R.string.next);
      roomContentLayout.setVisibility(View.GONE);
      deleteRoomLayout.setVisibility(View.GONE);
    } else {
      titleTv.setText(R.string.edit_room);
      backIv.setVisibility(View.GONE);
      cancelTv.setVisibility(View.VISIBLE);
      confirmTv.setText(R.string.save);
    }

    // Caps what nameTv can hold at maxNameLength characters.
    nameTv.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxNameLength) {
    } });
    nameTv.setText(currentRoom.getName());

    defaultImageAdapter = new DefaultImageAdapter(this, beans, false);
    defaultImageAdapter.setOnItemClickListener(new DefaultImageAdapter.OnItemClickListener() {
      @Override public void onClick(int position) {
        // A tap only records the tapped bean's contentValue. Nothing is sent until confirm.
        selectedImage = beans.get(position).contentValue;
      }
    });
    defaultPicRv.setAdapter(defaultImageAdapter);
    // Default pictures are shown in two columns.
    defaultPicRv.setLayoutManager(new GridLayoutManager(this, 2));

    // The sheet must exist before the first nameLayout click, which uses nameEt and
    // editNameBottomDialog.
    initSheetDialog();
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.backIv:
      case R.id.cancelTv:
        finish();
        break;
      case R.id.nameLayout:
        // The sheet starts from the displayed name, so the user edits it rather than retyping it.
        nameEt.setText(nameTv.getText());
        editNameBottomDialog.show();
        editNameBottomDialog.setCanceledOnTouchOutside(false);
        break;
      case R.id.smartLayout:
        Intent intent = new Intent(this, RoomManageSmartActivity.class);
        intent.putExtra("room_id", currentRoom.getId());
        startActivity(intent);
        break;
      case R.id.deviceLayout:
        Intent intent2 = new Intent(this, RoomManageDeviceActivity.class);
        intent2.putExtra("room_id", currentRoom.getId());
        startActivity(intent2);
        break;
      case R.id.sequenceLayout:

        startActivity(new Intent(this, SequenceRoomActivity.class));

        break;
      case R.id.confirmTv:
        // When creating, the validated name and image are stored on currentRoom first, because
        // createRoom() builds its body from currentRoom. saveRoom() instead reads selectedImage
        // and roomName directly.
        if (validate()) {
          if (isCreate) {
            currentRoom.setBackgroundUrl(selectedImage);
            currentRoom.setName(roomName);
            createRoom();
          } else {
            saveRoom();
          }
        }
        break;
      case R.id.deleteLayout:
        // Deletion goes through a confirmation dialog, and only its positive button calls
        // deleteRoom().
        showDeleteDialog();
        break;
      default:
        break;
    }
  }

  private void showDeleteDialog() {
    new AlertDialog.Builder(EditRoomActivity.this).setTitle(R.string.delete_room)
        .setMessage(R.string.delete_room_content)
        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            deleteRoom();
          }
        }).setNegativeButton(R.string.cancel, null).create().show();
  }

  private void deleteRoom() {
    // On success the activity closes. On error the server message is toasted and the screen stays
    // open.
    NetworkManager.deleteRoom(currentRoom.getId(), new NetworkManager.ApiCallback<Object>() {
      @Override public void onSuccess(Object res) {
        finish();
      }

      @Override public void onError(String code, String errorMsg) {
        ToastUtils.showToast(errorMsg);
      }
    });
  }

  private boolean validate() {
    roomName = nameTv.getText().toString();
    // An empty name or one longer than maxNameLength fails. With 8, a name of 0 or 9 or more
    // characters shows the toast and returns false before the image is checked.
    if (TextUtils.isEmpty(roomName) || roomName.length() > maxNameLength) {
      ToastUtils.showToast(getString(R.string.please_enter_correct_room_name));
      return false;
    }

    if (TextUtils.isEmpty(selectedImage)) {
      ToastUtils.showToast(getString(R.string.please_select_your_room_background_image));
      return false;
    }

    return true;
  }

  private void saveRoom() {
    if (currentRoom != null) {
      UpdateRoomBody body = new UpdateRoomBody();
      // The update is keyed by the existing room id and carries the values validate() just
      // checked.
      body.id = currentRoom.getId();
      body.backgroundUrl = selectedImage;
      body.roomName = roomName;

      NetworkManager.updateRoom(body, new NetworkManager.ApiCallback<Object>() {
        @Override public void onSuccess(Object res) {
          EditRoomActivity.this.finish();
        }

        @Override public void onError(String code, String errorMsg) {
          ToastUtils.showToast(errorMsg);
        }
      });
    }
  }

  private void createRoom() {
    UpdateRoomBody body = new UpdateRoomBody();
    body.backgroundUrl = currentRoom.getBackgroundUrl();
    body.roomName = currentRoom.getName();
    NetworkManager.createRoom(body, new NetworkManager.ApiCallback<Integer>() {
      @Override public void onSuccess(Integer res) {
        // The returned Integer becomes the room's id, so the next screen receives it as room_id.
        // Devices take priority: with devices the device screen opens and learns through
        // have_smart whether scenes exist. With scenes only, the smart screen opens, and with
        // neither nothing opens. This activity finishes in every case.
        currentRoom.setId(res);
        if (haveDevice) {
          Intent intent = new Intent(EditRoomActivity.this, RoomManageDeviceActivity.class);
          intent.putExtra("room_id", currentRoom.getId());
          intent.putExtra("room_device_edit_type", 1);
          intent.putExtra("have_smart", haveSmart);
          startActivity(intent);
        } else if (haveSmart) {
          Intent intent = new Intent(EditRoomActivity.this, RoomManageSmartActivity.class);
          intent.putExtra("room_id", currentRoom.getId());
          intent.putExtra("room_device_edit_type", 1);
          startActivity(intent);
        }
        EditRoomActivity.this.finish();
      }

      @Override public void onError(String code, String errorMsg) {
        ToastUtils.showToast(errorMsg);
      }
    });
  }

  private void initSheetDialog() {
    // The sheet is built once from its own inflated layout. The local cancelTv and confirmTv found
    // in it shadow the activity's fields of the same names.
    View view = View.inflate(this, R.layout.bottom_dialog_edit_name, null);
    editNameBottomDialog = new EditNameBottomDialog(this, R.style.BottomSheetEdit, true);
    editNameBottomDialog.setContentView(view);
    // Makes the sheet container's background transparent so that the inflated layout's own
    // background shows.
    editNameBottomDialog.getWindow()
        .findViewById(R.id.design_bottom_sheet)
        .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    TextView sheetTitleTv = view.findViewById(R.id.titleTv);
    sheetTitleTv.setText(R.string.edit_room_name);
    TextView cancelTv = view.findViewById(R.id.cancelTv);
    cancelTv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        editNameBottomDialog.dismiss();
      }
    });
    TextView confirmTv = view.findViewById(R.id.confirmTv);
    confirmTv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {

        // The trimmed text must be non-empty and within maxNameLength. For example, "   " trims to
        // empty and raises a top notification instead of closing the sheet.
        String trim = nameEt.getText().toString().trim();

        if (!TextUtils.isEmpty(trim) && trim.length() <= maxNameLength) {
          String newName = nameEt.getText().toString().trim();
          // Only nameTv changes here. The name reaches the server later, when confirm runs
          // validate().
          nameTv.setText(newName);
          editNameBottomDialog.dismiss();
        } else {
          NotificationManagerImpl.getInstance().showTopNotification("房间名称为空");
        }
      }
    });
    inputIndicatorTv = view.findViewById(R.id.inputIndicatorTv);
    final ImageView clearIv = view.findViewById(R.id.clearIv);
    clearIv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        nameEt.setText("");
      }
    });
    nameEt = view.findViewById(R.id.nameEt);
    // The filter stops typing past maxNameLength, so the counter never exceeds the limit.
    nameEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxNameLength) });

    nameEt.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Formats the current length and the limit through input_indicator_string, for example 3
        // and 8.
        inputIndicatorTv.setText(
            getString(R.string.input_indicator_string, String.valueOf(s.length()),
                String.valueOf(maxNameLength)));

        // The clear icon shows only while there is text. INVISIBLE keeps the icon's space in the
        // layout.
        if (s.toString().length() > 0) {
          clearIv.setVisibility(View.VISIBLE);
        } else {
          clearIv.setVisibility(View.INVISIBLE);
        }
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
  }
}
