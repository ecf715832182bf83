/*
 * Lets the user name a new light group and submit it. Tapping the name row opens a bottom-sheet
 * editor, and the start button sends the name along with the group code and room id held by the
 * DeviceGroupManagerImpl singleton. The name row also stores the name: both the editor and the
 * submit step read tvName back and strip the default-name suffix from it. A successful submit
 * posts a ProductCategoryListEvent and returns to MainActivity2. The hardware back key is
 * consumed, so the screen is left through the title bar's left button or a successful submit.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.devicegroup.DeviceGroupManagerImpl;
import com.fenlevex.winhome.eventbus.ProductCategoryListEvent;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.LogicGroupAddFinalBody;
import com.fenlevex.winhome.widget.EditNameBottomDialog;
import com.fenlevex.winhome.widget.TitleBar;

import de.greenrobot.event.EventBus;

import retrofit2.Call;

public class UpdateLightGroupNameActivity extends BaseActivity {
    /**
     * Filled by the generated view binding when ButterKnife.bind runs in onCreate; null before
     * that.
     */
    TitleBar titleBar;
    TextView tvName;
    private TextView inputIndicatorTv;

    /**
     * Created afresh by initGroupNameSheetDialog on each tap of the name row; null until the first
     * tap.
     */
    private EditText nameEt;
    private EditNameBottomDialog editNameBottomDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_light_group_name);
        ButterKnife.bind(this);
        initView();
        initValue();
    }

    private void initView() {
        initTitleBar();
        // Shows the default name in black, then a grey parenthesized hint. Once rendered, the hint
        // is plain characters in tvName, which is why later reads strip its nine characters.
        tvName.setText(Html.fromHtml("<font color='#000000'>灯组</font><font color= '#959495'>(默认名称可修改)</font>"));
    }

    private void initTitleBar() {
        titleBar.setITitlebarClickListener(new TitleBar.ITitlebarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onMiddleClick() {

            }

            @Override
            public void onRightClick() {
                goActivity(MessageSettingActivity.class);
            }
        });
        titleBar.init(-1, "", "", "", "", -1, "");
        titleBar.setBackgroundColor(getResources().getColor(R.color.white_main));
    }

    private void initValue() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvName:
                // Must come before the lines below, because nameEt only exists once the dialog has
                // been built.
                initGroupNameSheetDialog();
                // Example: the initial text is two name characters plus the nine-character suffix,
                // 11 in all, so substring(0, 2) leaves just the default name.
                String tmpGroupName = tvName.getText().toString().trim();
                if(tmpGroupName.contains("(默认名称可修改)"))
                    tmpGroupName = tmpGroupName.substring(0,tmpGroupName.length() - 9);
                // The watcher is already attached at this point, so the counter and clear icon
                // update for the prefilled name; the selection puts the cursor at its end.
                nameEt.setText(tmpGroupName);
                nameEt.setSelection(tmpGroupName.length());
                break;
            case R.id.btnStart:
                requestLogicGroupAddFinal();
                break;

        }
    }
    /**
     * Each call inflates a new sheet and replaces editNameBottomDialog, nameEt and
     * inputIndicatorTv, so the listeners below act on the sheet being shown.
     */
    private void initGroupNameSheetDialog() {
        final View view = View.inflate(this, R.layout.bottom_dialog_edit_name, null);
        editNameBottomDialog = new EditNameBottomDialog(this, R.style.BottomSheetEdit,true);
        editNameBottomDialog.setContentView(view);
        Window window = editNameBottomDialog.getWindow();
        // 将底部弹窗容器背景设为透明
        View bottomSheet = window.findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView cancelTv = view.findViewById(R.id.cancelTv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editNameBottomDialog.dismiss();
            }
        });
        TextView confirmTv = view.findViewById(R.id.confirmTv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = nameEt.getText().toString().trim();
                // Only a non-empty name reaches tvName; the LengthFilter set below already caps
                // typed input at 20 characters.
                if(TextUtils.isEmpty(name) || name.length() > 20){
                    showShortToast("请正确输入设备名称");
                    return;
                }
                // Plain text replaces the styled default, suffix included.
                tvName.setText(name);
                editNameBottomDialog.dismiss();
            }
        });
        inputIndicatorTv = view.findViewById(R.id.inputIndicatorTv);
        final ImageView clearIv = view.findViewById(R.id.clearIv);
        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nameEt.setText("");
            }
        });
        nameEt = view.findViewById(R.id.nameEt);
        nameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Example: with five characters typed, the indicator string is formatted with "5"
                // and "20".
                inputIndicatorTv.setText(getString(R.string.input_indicator_string, String.valueOf(charSequence.length()), String.valueOf(20)));
                if (charSequence.toString().length() > 0) {
                    clearIv.setVisibility(View.VISIBLE);
                } else {
                    clearIv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        TextView tvTitle = view.findViewById(R.id.titleTv);
        tvTitle.setText("修改编组名称");

        editNameBottomDialog.show();
        // Outside touches do not close the sheet; the cancel button and a valid confirm dismiss
        // it.
        editNameBottomDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Strips the default suffix the same way as the name editor and rejects an empty result. It
     * then shows a progress dialog that each callback dismisses.
     */
    public void requestLogicGroupAddFinal(){
        String groupName = tvName.getText().toString().trim();
        if(groupName.contains("(默认名称可修改)"))
            groupName = groupName.substring(0,groupName.length() - 9);
        if(TextUtils.isEmpty(groupName)){
            showLongToast("设备名称不能为空");
            return;
        }
        LogicGroupAddFinalBody body = new LogicGroupAddFinalBody();
        body.groupCode = DeviceGroupManagerImpl.getInstance().getGroupIdTmp();
        body.roomId = DeviceGroupManagerImpl.getInstance().getRoomId();
        body.name = groupName;
        showProgressDlg();
        DeviceGroupManagerImpl.getInstance().logicGroupAddFinal(body, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                disProgressDlg();
                goMainActivity();
            }

            @Override
            public void onError(String resultCode, String errorText) {
                super.onError(resultCode, errorText);
                showShortToast(errorText);
                disProgressDlg();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    //跳转主界面
    private void goMainActivity() {
        // Posts a ProductCategoryListEvent to EventBus subscribers, then starts MainActivity2.
        // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity2 in the task gets the intent and
        // the activities above it, this one included, are finished.
        EventBus.getDefault().post(new ProductCategoryListEvent());
        Intent intent = new Intent(this, MainActivity2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so hardware back never closes this screen; other
        // keys go to default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
