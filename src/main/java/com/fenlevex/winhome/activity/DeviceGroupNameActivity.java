/*
 * Lets the user confirm or edit a device group's name and then submits the group. initView shows
 * the template name from DeviceGroupManagerImpl followed by a grey default-name hint. Tapping the
 * name opens a bottom sheet whose edit box is prefilled with the name minus the hint, and
 * confirming writes the new text back to tvName. The commit button reads tvName again and strips
 * the hint the same way. It then sends the group code, the name and the room id; all but the name
 * come from the shared DeviceGroupManagerImpl state filled by earlier screens. On success it posts
 * a refresh event and returns to MainActivity2.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.devicegroup.DeviceGroupManagerImpl;
import com.fenlevex.winhome.eventbus.ProductCategoryListEvent;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.widget.EditNameBottomDialog;

import de.greenrobot.event.EventBus;

import retrofit2.Call;

public class DeviceGroupNameActivity extends BaseActivity {

    private Unbinder bind;

    TextView tv_title;

    TextView tvName;
    /*------------------编辑设备名称------------------*/
    //编辑设备名称
    private EditNameBottomDialog editNameBottomDialog;

    /**
     * Dialog views, null until initGroupNameSheetDialog first runs and replaced with fresh views
     * each time the sheet is rebuilt.
     */
    private TextView inputIndicatorTv;

    private EditText nameEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_group_name);
        // Binding must happen before initView, which writes to tv_title and tvName.
        bind = ButterKnife.bind(this);
        setStatusBar(false, true);
        initValue();
        initView();
        doOperate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
    }

    private void initValue() {

    }

    private void initView() {
        tv_title.setText("创建编组");
        // Html.fromHtml styles the two parts; getText().toString() later yields only their plain
        // characters, e.g. 'Lamp(默认名称可修改)', with no tags.
        String html = "<font color='#000000'>" + DeviceGroupManagerImpl.getInstance().getTemplateName() + "</font>"
                + "<font color= '#959495'>(默认名称可修改)</font>";
        tvName.setText(Html.fromHtml(html));
    }

    private void doOperate() {

    }

    void clickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.adgn_tv_commit:
                groupAddFinal();
                break;
            case R.id.adgn_tv_name:
                // The sheet is built first because it creates nameEt; setting the text before it
                // would hit null on the first tap and a previous dialog's field afterwards.
                initGroupNameSheetDialog();
                String name = tvName.getText().toString().trim();
                // The hint is nine characters, so dropping the last nine removes it when it ends
                // the text, as initView places it: 'Lamp(默认名称可修改)' (13 chars) becomes 'Lamp'.
                // After a confirmed edit tvName holds plain text without the hint, and the whole
                // name is kept.
                if (name.contains("(默认名称可修改)")) {
                    name = name.substring(0, name.length() - 9);
                }
                nameEt.setText(name);
                // Places the cursor after the prefilled name.
                nameEt.setSelection(name.length());
                break;
            default:
                break;
        }
    }

    private void groupAddFinal() {
        String groupName = tvName.getText().toString().trim();
        if (groupName.contains("(默认名称可修改)")) {
            groupName = groupName.substring(0, groupName.length() - 9);
        }
        // Empty only if the template name was empty or the text was just the hint; the sheet's
        // confirm button already refuses blank input.
        if (TextUtils.isEmpty(groupName)) {
            showLongToast("设备名称不能为空");
            return;
        }
        showProgressDlg();
        JsonObject jsonObject = new JsonObject();
        // groupCode and roomId come from DeviceGroupManagerImpl; roomId is the value
        // DeviceGroupRoomActivity stored before opening this screen.
        jsonObject.addProperty("groupCode", DeviceGroupManagerImpl.getInstance().getGroupIdTmp());
        jsonObject.addProperty("name", groupName);
        jsonObject.addProperty("roomId", DeviceGroupManagerImpl.getInstance().getRoomId());
        // Each outcome closes the progress dialog. Only a server error shows its message, and a
        // failure just closes the dialog here.
        DeviceGroupManagerImpl.getInstance().groupAddFinal(jsonObject, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                disProgressDlg();
                goMainActivity();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                showShortToast(message);
                disProgressDlg();
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    private void initGroupNameSheetDialog() {
        View dialogView = View.inflate(this, R.layout.bottom_dialog_edit_name, null);
        editNameBottomDialog = new EditNameBottomDialog(this, R.style.BottomSheetEdit, true);
        editNameBottomDialog.setContentView(dialogView);
        // Clears the bottom sheet container's background so only the inflated layout's own
        // background shows.
        editNameBottomDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(0x00000000));

        TextView cancelTv = dialogView.findViewById(R.id.cancelTv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editNameBottomDialog.dismiss();
            }
        });

        TextView confirmTv = dialogView.findViewById(R.id.confirmTv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nameStr = nameEt.getText().toString().trim();
                // LengthFilter already caps input at 20, so in practice this rejects blank names;
                // trim runs first, so '   ' is refused.
                if (TextUtils.isEmpty(nameStr) || nameStr.length() > 20) {
                    showShortToast("请正确输入设备名称");
                    return;
                }
                // Plain text replaces the styled hint, so later hint stripping leaves the chosen
                // name untouched.
                tvName.setText(nameStr);
                editNameBottomDialog.dismiss();
            }
        });

        inputIndicatorTv = dialogView.findViewById(R.id.inputIndicatorTv);

        TextView titleTv = dialogView.findViewById(R.id.titleTv);
        titleTv.setText("修改编组名称");
        final ImageView clearIv = dialogView.findViewById(R.id.clearIv);
        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEt.setText("");
            }
        });

        nameEt = dialogView.findViewById(R.id.nameEt);
        // The 20 here must match the limit in the confirm check and the indicator text.
        nameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 20 and hides the clear icon when the box is
                // empty; INVISIBLE keeps the icon's space so the layout does not shift.
                inputIndicatorTv.setText(getString(R.string.input_indicator_string, String.valueOf(s.length()), String.valueOf(20)));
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

        editNameBottomDialog.show();
        // Outside taps don't close the sheet; only cancel or confirm do.
        editNameBottomDialog.setCanceledOnTouchOutside(false);
    }

    private void goMainActivity() {
        EventBus.getDefault().post(new ProductCategoryListEvent());
        Intent intent = new Intent(this, MainActivity2.class);
        // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing MainActivity2 and
        // delivers the intent to that instance, closing the group-creation screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows the hardware back key, so this screen is left only through iv_back or a
        // successful commit.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
