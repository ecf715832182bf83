/*
 * Lets the user create a room in an area. The area id comes from the "const_param0" extra, and the
 * name is typed in a bottom-sheet dialog and shown in arc_tv_name. Commit sends both through
 * MainV2ManagerImpl.createRoom. The alpha of arc_tv_name doubles as state: 0.3 means the
 * placeholder is showing and 1 means a name was confirmed, and both the dialog prefill and
 * refreshCommitBtn read it. On success the activity returns RESULT_OK and finishes.
 */
package com.fenlevex.winhome.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.UpdateRoomBody;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.EditNameBottomDialog;

import retrofit2.Call;

/**
 * @title 创建房间Activity
 */
public class RoomCreateActivity extends BaseActivity {

    /**
     * -1 when the caller passed no "const_param0" extra; the value is sent to createRoom
     * unchanged.
     */
    private int areaId;
    /**
     * Kept so that onDestroy can release the ButterKnife bindings.
     */
    private Unbinder bind;
    private static final String TAG = RoomCreateActivity.class.getSimpleName();
    private EditNameBottomDialog editNameBottomDialog;
    /**
     * Belongs to the dialog's layout, not the activity's, so initSheetDialog finds it.
     */
    private TextView inputIndicatorTv;
    private EditText nameEt;

    /**
     * 顶部标题
     */
    TextView tv_title;
    /**
     * 房间名称
     */
    TextView arc_tv_name;
    /**
     * 提交按钮
     */
    TextView arc_tv_commit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_create);
        bind = ButterKnife.bind(this);
        setStatusBar(false, true);
        // initValue runs before initView, and initView builds the dialog, so nameEt and
        // editNameBottomDialog exist before any click reaches clickView.
        initValue();
        initView();
        doOperate();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        tv_title.setText("新建房间");
        arc_tv_name.setText("请输入房间名称");
        // An alpha of 0.3 marks the text as a placeholder. clickView and refreshCommitBtn test for
        // alpha 1 to tell a confirmed name apart.
        arc_tv_name.setAlpha(0.3f);

        initSheetDialog();
    }

    /**
     * 初始化 上一个 Activity 传过来的参数
     */
    private void initValue() {
        areaId = getIntent().getIntExtra("const_param0", -1);
        Log.e(TAG, "initValue: areaId" + areaId);
    }


    /**
     * 控件点击事件
     *
     * @param view
     */
    void clickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.arc_rl_name: {
                if (arc_tv_name != null) {
                    // Prefills the input only with a confirmed name, so the placeholder text is
                    // never edited as if it were a name.
                    nameEt.setText(arc_tv_name.getAlpha() == 1 ?
                            arc_tv_name.getText() : "");
                }
                editNameBottomDialog.show();
                // Touches outside the dialog do not close it; it closes only through cancel or a
                // valid confirm.
                editNameBottomDialog.setCanceledOnTouchOutside(false);
                break;
            }
            case R.id.arc_tv_commit: {
                // Rapid repeated taps are dropped before any request is sent.
                if (ClickUtils.isFastClick()) return;
                if (TextUtils.isEmpty(arc_tv_name.getText().toString().trim())) {
                    showShortToast("房间名称不能为空！");
                } else {
                    // The shown name is trimmed both for the empty check and for the request.
                    createRoom(areaId, arc_tv_name.getText().toString().trim());
                }
                break;
            }
            default:
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (bind != null) {
            // Releases the view bindings so the fields stop holding views once the activity is
            // gone.
            bind.unbind();
        }
    }

    private void doOperate() {
    }

    /**
     * 初始化 名称输入弹窗
     */
    private void initSheetDialog() {
        final View view = View.inflate(this, R.layout.bottom_dialog_edit_name, null);
        editNameBottomDialog = new EditNameBottomDialog(this, R.style.BottomSheetEdit, true);
        editNameBottomDialog.setContentView(view);
        // The sheet container gets a transparent background, so only the inflated layout's own
        // background shows.
        editNameBottomDialog.getWindow().findViewById(R.id.design_bottom_sheet).
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView cancelTv = view.findViewById(R.id.cancelTv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editNameBottomDialog.dismiss();
            }
        });
        final TextView confirmTv = view.findViewById(R.id.confirmTv);
        TextView titleTv = view.findViewById(R.id.titleTv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String name = nameEt.getText().toString().trim();
                // The trimmed text is checked here. "  Kitchen " becomes "Kitchen", 7 characters,
                // and passes; input that is all spaces trims to empty and is rejected with a
                // toast. The LengthFilter on nameEt also caps the length at 20.
                if (TextUtils.isEmpty(name) || name.length() > 20) {
                    ToastUtils.showToast("请正确输入房间名称");
                    return;
                }
                arc_tv_name.setText(name);
                // Alpha 1 marks the name as confirmed, which refreshCommitBtn then reads to enable
                // commit.
                arc_tv_name.setAlpha(1);

                editNameBottomDialog.dismiss();

                refreshCommitBtn();
            }
        });
        titleTv.setText("请输入房间名称");
        inputIndicatorTv = view.findViewById(R.id.inputIndicatorTv);
        nameEt = view.findViewById(R.id.nameEt);
        nameEt.setHint("请输入房间名称");
        final ImageView clearIv = view.findViewById(R.id.clearIv);
        // Typing or pasting stops at 20 characters, the same maximum the counter shows.
        nameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length against 20, for example 5 and 20 after five
                // characters. The count includes spaces that confirm later trims.
                inputIndicatorTv.setText(getString(com.fenlevex.winhome.R.string.input_indicator_string,
                        String.valueOf(s.length()), String.valueOf(20)));
                if (s.toString().length() > 0) {
                    clearIv.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the icon's space in the layout while hiding it.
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
                nameEt.setText("");
            }
        });
    }

    /**
     * 创建房间
     *
     * @param areaId   区域id
     * @param roomName 房间名
     */
    private void createRoom(int areaId, String roomName) {
        // Each of the three callbacks closes the progress dialog, so it does not stay up after a
        // success, a server error or a network failure.
        showProgressDlg();
        UpdateRoomBody body = new UpdateRoomBody();
        body.roomName = roomName;
        body.areaId = areaId;

        MainV2ManagerImpl.getInstance().createRoom(body, new NetworkManager.ApiCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                super.onSuccess(integer);
                disProgressDlg();
                showShortToast("新建房间成功！");
                // RESULT_OK tells the caller a room was created; the returned integer is not
                // passed back.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                disProgressDlg();
                showShortToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResponse<Integer>> call, Throwable t) {
                super.onFailure(call, t);
                // A network failure closes the progress dialog without a toast and leaves the
                // screen as it was.
                disProgressDlg();

            }
        });
    }

    /**
     * 刷新 提交按钮状态
     */
    private void refreshCommitBtn() {
        // The exact comparison works because this class only ever sets the alpha to the literals
        // 0.3f and 1.
        boolean canClick = arc_tv_name.getAlpha() == 1;
        if (canClick) {
            arc_tv_commit.setEnabled(true);
            arc_tv_commit.setAlpha(1);
        } else {
            arc_tv_commit.setEnabled(false);
            arc_tv_commit.setAlpha(0.3f);
        }
    }

}
