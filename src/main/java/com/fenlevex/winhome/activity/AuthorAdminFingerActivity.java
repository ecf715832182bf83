/*
 * Lists the current user's fingerprint keys for the lock point stored in ConfigService and deletes
 * one when its row is tapped. onCreate wires the views, registers with EventBus and builds the
 * adapter over the shared list, and onResume reloads that list from WifiLockManagerImpl each time
 * the screen comes back. A tap records curPosition, then either routes to LockWakeUpActivity when
 * the lock state is "offline" or checks whether an unlock password exists. Without one it opens
 * UnlockNumActivity; with one it calls delLockKey directly. After a delete, onAuthorFingerDelEvent
 * removes the entry at curPosition, so that index must still match the list when it runs.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.SubAuthorFingerAdapter;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.dialog.JgNotifDialog;
import com.fenlevex.winhome.eventbus.AuthorFingerDelEvent;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.LockKeyListFingerResponse;
import com.fenlevex.winhome.notification.NotificationManagerImpl;
import com.fenlevex.winhome.widget.TitleBar;
import com.fenlevex.winhome.widget.VerticalItemDecoration;
import com.fenlevex.winhome.wifiLock.WifiLockManagerImpl;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 指纹授权管理 - 列表
 */

public class AuthorAdminFingerActivity extends BaseActivity implements SubAuthorFingerAdapter.OnItemClickListener {
    /**
     * Filled by ButterKnife.bind in onCreate through AuthorAdminFingerActivity_ViewBinding; null
     * before that call.
     */
    TitleBar titleBar;
    RecyclerView rcvFinger;
    LinearLayout llNoFinger;

    /**
     * Backing list shared with subAuthorFingerAdapter; it is cleared and refilled in place rather
     * than replaced, so the adapter always reads the same instance.
     */
    private List<LockKeyListFingerResponse> list;
    private SubAuthorFingerAdapter subAuthorFingerAdapter;
    /**
     * Read from the "if_admin" extra; decides which password role is checked and is forwarded to
     * the next screen.
     */
    private boolean ifAdmin;
    /**
     * Index of the last tapped row; goNextActivity, requestDelLockKey and onAuthorFingerDelEvent
     * all use it to reach the same entry.
     */
    private int curPosition;
    // 显示授权界面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_admin_finger);
        transparentStateBar();
        ButterKnife.bind(this);
        // Lets posted AuthorFingerDelEvent instances reach onAuthorFingerDelEvent; paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Must follow bind, because initView touches titleBar and rcvFinger.
        initView();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list reflects deletions made on later screens once the user
        // returns. The point id string is parsed as an int here, so a non-numeric value throws
        // before any request is sent.
        WifiLockManagerImpl.getInstance().lockKeyListSelfFinger(Integer.parseInt(ConfigService.getInstance().getHxjPointId()),
                new NetworkManager.ApiCallback<List<LockKeyListFingerResponse>>() {
                    @Override
                    public void onSuccess(List<LockKeyListFingerResponse> responseList) {
                        super.onSuccess(responseList);

                        // Cleared before the empty check, so an empty response leaves no old
                        // entries in list.
                        list.clear();
                        // Example: two fingerprints returned means list holds both and the
                        // RecyclerView is shown; zero returned means the no-fingerprint
                        // placeholder replaces it.
                        if (!responseList.isEmpty()) {
                            llNoFinger.setVisibility(View.GONE);
                            rcvFinger.setVisibility(View.VISIBLE);
                            list.addAll(responseList);
                            subAuthorFingerAdapter.notifyDataSetChanged();
                        } else {
                            rcvFinger.setVisibility(View.GONE);
                            llNoFinger.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);

                        // Only the server message is shown; list keeps whatever it held before.
                        showShortToast(errorMsg);
                    }
                });
    }

    private void initView() {
        initTitleBar();
        list = new ArrayList<>();
        rcvFinger.setLayoutManager(new LinearLayoutManager(this));
        rcvFinger.addItemDecoration(new VerticalItemDecoration(
                getApplicationContext(),
                R.color.black_5p
                , 1));

        // The adapter gets the same list instance, so later clear, addAll and remove calls are
        // what it displays after notifyDataSetChanged.
        subAuthorFingerAdapter = new SubAuthorFingerAdapter(getApplicationContext(), list);
        rcvFinger.setAdapter(subAuthorFingerAdapter);
        subAuthorFingerAdapter.setOnItemClickListener(this);

        // Defaults to false, so a launch without the extra is treated as a non-admin user.
        ifAdmin = getIntent().getBooleanExtra("if_admin", false);
    }

    private void initTitleBar() {
        titleBar.setBackground(getDrawable(R.drawable.shape_rect_top_round_25_white_main));
        // -1 is passed for the right-side element; only the left back icon reacts, and it closes
        // the screen.
        titleBar.init2(R.mipmap.back
                , "我的指纹"
                , -1);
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

            }
        });
    }

    // 指纹删除
    @Override
    public void onItemClick(int position) {
        // Only a non-admin launched with "empty_permanent_pwd" true is stopped here. A notice
        // dialog appears, nothing else happens and curPosition is left unchanged. Admins skip this
        // check whatever the extra says.
        if (!ifAdmin && getIntent().getBooleanExtra("empty_permanent_pwd", false)) {
            JgNotifDialog dialog = new JgNotifDialog(AuthorAdminFingerActivity.this);
            dialog.show();
            dialog.init("暂无初始开锁密码", "请联系管理员进行设置，帮您分配初始开锁密码", new JgNotifDialog.OnDialogClickListener() {
                @Override
                public void confirmClicked() {

                }
            });

            return;
        }

        // Saved before any async work so the callbacks and the follow-up screen act on this row.
        curPosition = position;

        // Compares against a static field on DeviceManagerImpl. TextUtils.equals tolerates null,
        // and a null state takes the password-check path.
        if (TextUtils.equals(DeviceManagerImpl.wifiLockStateEnum, "offline")) {
            goNextActivity(LockWakeUpActivity.class);
        } else {
            rquestCheckRootPwd();
        }
    }

    private void goNextActivity(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        // 指纹删除
        intent.putExtra("from_activity", "from_finger_delete");
        // The id of the row at curPosition is passed as a string to identify the key to the next
        // screen.
        intent.putExtra("lock_key_bind_user_id", String.valueOf(list.get(curPosition).id));

        // 管理员删除 或 普通用户删除
        intent.putExtra("if_admin", ifAdmin);

        goActivity(intent);
    }

    // 校验开锁密码是否存在
    private void rquestCheckRootPwd() {
        // The progress dialog is closed in onSuccess, onError and onFailure alike, so it is
        // dismissed on every outcome.
        showProgressDlg();

        String role;
        // Example: an admin has "rootPwd" checked; an ordinary user has "keyPwd" checked.
        if (ifAdmin) {
            role = "rootPwd";
        } else {
            role = "keyPwd";
        }

        WifiLockManagerImpl.getInstance().checkRootPwd(
                Integer.valueOf(ConfigService.getInstance().getHxjPointId()),
                role,
                new NetworkManager.ApiCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        super.onSuccess(data);

                        disProgressDlg();
                        // true -> 有开锁密码
                        // false -> 无开锁密码
                        if (!data) {
                            // Without a password the user is sent to UnlockNumActivity with the
                            // delete extras instead of deleting here.
                            goNextActivity(UnlockNumActivity.class);
                        } else {
                            requestDelLockKey();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);

                        disProgressDlg();
                        showShortToast(errorMsg);
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<Boolean>> call, Throwable t) {
                        super.onFailure(call, t);

                        // A network failure closes the dialog without showing any message.
                        disProgressDlg();
                    }
                });
    }

    private void requestDelLockKey() {
        showProgressDlg();
        WifiLockManagerImpl.getInstance().delLockKey(
                String.valueOf(list.get(curPosition).id),
                new NetworkManager.ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);

                        disProgressDlg();

                        // Called directly instead of being posted through EventBus, so only this
                        // activity reacts to this success.
                        onAuthorFingerDelEvent(new AuthorFingerDelEvent());
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);

                        disProgressDlg();
                        showShortToast(errorMsg);
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                        super.onFailure(call, t);

                        disProgressDlg();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onAuthorFingerDelEvent(AuthorFingerDelEvent event) {
        // Removes by index, not by id, and relies on curPosition still pointing at the deleted
        // entry. Example: deleting row 1 of 3 leaves the former rows 0 and 2.
        list.remove(curPosition);
        subAuthorFingerAdapter.notifyDataSetChanged();
        NotificationManagerImpl.getInstance().showCenterNotification("删除成功", "随时可以录入新的指纹");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops later events from reaching this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
