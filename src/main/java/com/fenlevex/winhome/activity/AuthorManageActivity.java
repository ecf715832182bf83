/*
 * Shows the lock point's keys grouped by kind and opens AuthorAdminActivity for a chosen entry. On
 * every resume it fetches the fingerprint, permanent-password and temporary-password lists,
 * rebuilds the shared list of SubAuthor groups and records whether the password or fingerprint
 * lists came back empty. Admins see their own entry plus each non-empty kind. Ordinary users see
 * their passwords, fingerprints only when they have no password, and temporary passwords.
 * OnMyClickListener maps the group name back to a type number and picks the extras the next screen
 * receives.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.AuthorUserListAdapter;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.SubAuthor;
import com.fenlevex.winhome.eventbus.DelLockKeyEvent;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.LockKeyListResponse;
import com.fenlevex.winhome.notification.NotificationManagerImpl;
import com.fenlevex.winhome.widget.TitleBar;
import com.fenlevex.winhome.wifiLock.WifiLockManagerImpl;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/***
 * 授权
 */
public class AuthorManageActivity extends BaseActivity {
    /**
     * Group names stored in SubAuthor.name; OnMyClickListener switches on these same strings, so a
     * new group also needs a case there.
     */
    public static final String KEY_ADMIN = "KEY_ADMIN";
    public static final String KEY_MY = "KEY_MY";
    public static final String KEY_PERMANENT = "KEY_PERMANENT";
    public static final String KEY_FINGERPRINT = "KEY_FINGERPRINT";
    public static final String KEY_TEMPORARY = "KEY_TEMPORARY";
    public static final String KEY_TEMP_PASSWORD = "KEY_TEMP_PASSWORD";
    private static final String TAG = AuthorManageActivity.class.getSimpleName();
    /**
     * Filled by ButterKnife.bind in onCreate through AuthorManageActivity_ViewBinding.
     */
    TitleBar titleBar;
    RecyclerView rcvUser;
    LinearLayout llNoFinger;

    // 管理员类型
    private boolean ifAdmin;
    // 开锁共享-普通用户-授权管理
    private List<SubAuthor> list;
    /**
     * Adapter over list; it receives the activity itself as its context.
     */
    private AuthorUserListAdapter subUserListAdapter;

    // 普通用户跳转至下级页面时传递，表示永久密码或指纹是否为空
    private boolean empty_permanent_pwd;
    /**
     * Recomputed on each successful load and forwarded only for non-admin type 0 or 1 entries.
     */
    private boolean empty_fingerprint_key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_manage);
        transparentStateBar();
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so onDelLockKeyEvent only runs while the
        // activity exists.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        initTitleBar();

        // Read before the first load in onResume, because the group layout depends on it; defaults
        // to false.
        ifAdmin = getIntent().getBooleanExtra("if_admin", false);

        list = new ArrayList<>();
        rcvUser.setLayoutManager(new LinearLayoutManager(this));
        subUserListAdapter = new AuthorUserListAdapter(this, list);
        rcvUser.setFocusableInTouchMode(false);
        rcvUser.setAdapter(subUserListAdapter);
    }

    private void initTitleBar() {
        titleBar.setBackground(getDrawable(R.drawable.shape_rect_top_round_25_white_main));
        titleBar.init2(R.mipmap.back
                , getResources().getString(R.string.author_manage)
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

    /**
     * Takes a group index and a row within that group and uses both to index list and the group's
     * inner list. Any exception, such as a bad index, is caught and printed, leaving the user on
     * this screen.
     */
    public void OnMyClickListener(int groupPosition, int childPosition) {
        Log.e(TAG, groupPosition + " " + childPosition);
        subUserListAdapter.notifyDataSetChanged();
        try {
            Intent intent = new Intent(AuthorManageActivity.this, AuthorAdminActivity.class);
            // 类型: 0管理员解锁 1我的解锁 2家庭永久密码 3指纹 4临时密码 5临时密码
            int type = -1;
            // Example: a group named KEY_FINGERPRINT gives type 3 and "from_fingerprint_key". An
            // unknown name leaves type at -1, so only the shared extras below are added.
            switch (list.get(groupPosition).name) {
                case KEY_ADMIN:
                    type = 0;
                    break;
                case KEY_MY:
                    type = 1;
                    break;
                case KEY_PERMANENT:
                    type = 2;
                    break;
                case KEY_FINGERPRINT:
                    type = 3;
                    break;
                case KEY_TEMPORARY:
                    type = 4;
                    break;
                case KEY_TEMP_PASSWORD:
                    type = 5;
                    break;
                default:
                    break;
            }
            // Types 0 and 1 share one screen mode. The empty flags are sent only for non-admins,
            // so for admins the next screen finds them absent.
            if (type == 0 || type == 1) {
                intent.putExtra("from_activity", "from_admin_key");
                if (!ifAdmin) {
                    intent.putExtra("empty_permanent_pwd", empty_permanent_pwd);
                    intent.putExtra("empty_fingerprint_key", empty_fingerprint_key);
                }
            } else if (type == 4 || type == 5) {
                intent.putExtra("from_activity", "from_temporary_pwd");
            } else if (type == 3) {
                intent.putExtra("from_activity", "from_fingerprint_key");
            } else if (type == 2) {
                intent.putExtra("from_activity", "from_permanent_pwd");
                // Only permanent-password entries pass their pwdValue on.
                intent.putExtra("password_value", list.get(groupPosition).list.get(childPosition).pwdValue);
            }

            intent.putExtra("if_admin", ifAdmin);

            // Added for every type, including -1.
            intent.putExtra("lock_key_bind_user_id", String.valueOf(list.get(groupPosition).list.get(childPosition).id));
            // The whole entity goes into the intent, which requires its class to be Serializable
            // or Parcelable.
            intent.putExtra("lockkey_entity", list.get(groupPosition).list.get(childPosition));
            goActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made in AuthorAdminActivity show after returning.
        requestLockKeyList();
    }

    private void requestLockKeyList() {
        // Without a point id no request is made, and the list keeps its previous contents.
        if (TextUtils.isEmpty(ConfigService.getInstance().getHxjPointId())) {
            Log.e(TAG, "dataId is null");
            return;
        }
        WifiLockManagerImpl.getInstance().lockKeyList(Integer.valueOf(ConfigService.getInstance().getHxjPointId()),
                new NetworkManager.ApiCallback<LockKeyListResponse>() {
                    @Override
                    public void onSuccess(LockKeyListResponse lockKeyListResponse) {
                        super.onSuccess(lockKeyListResponse);

                        List<LockKeyListResponse.LockKeyListEntity> fingerList = lockKeyListResponse.foreverFinger;
                        List<LockKeyListResponse.LockKeyListEntity> pwdList = lockKeyListResponse.foreverNumber;
                        List<LockKeyListResponse.LockKeyListEntity> tempList = lockKeyListResponse.tmpNumber;
                        // The list and both empty flags are reset before rebuilding so results
                        // from a previous load do not carry over.
                        list.clear();
                        empty_permanent_pwd = false;
                        empty_fingerprint_key = false;
                        // 重新添加管理员
                        List<LockKeyListResponse.LockKeyListEntity> listEntities = new ArrayList<>();
                        // The admin's own entry is built from the stored nickname, with the user
                        // id filling two constructor arguments. It is built every time but shown
                        // only to admins.
                        listEntities.add(new LockKeyListResponse.LockKeyListEntity(
                                ConfigService.getInstance().getNickname(),
                                ConfigService.getInstance().getUserId(),
                                ConfigService.getInstance().getUserId()));
                        if (ifAdmin) {
                            list.add(new SubAuthor(KEY_ADMIN, false, listEntities));
                        }

                        // 添加 家庭密码
                        if (pwdList != null && pwdList.size() > 0) {
                            // 管理员
                            if (ifAdmin) {
                                list.add(new SubAuthor(KEY_PERMANENT, false, pwdList));
                            } else {
                                list.add(new SubAuthor(KEY_MY, false, pwdList));
                            }
                        } else {
                            // Set when the password list is null or empty; it also decides below
                            // whether an ordinary user sees fingerprints.
                            empty_permanent_pwd = true;
                        }

                        // 添加 指纹
                        if (fingerList != null && fingerList.size() > 0) {
                            if (ifAdmin) {
                                list.add(new SubAuthor(KEY_FINGERPRINT, false, fingerList));
                            } else {
                                // 家庭密码不存在时，指纹以当前用户昵称加入我的授权
                                if (empty_permanent_pwd) {
                                    // Example for an ordinary user: no passwords and two
                                    // fingerprints gives both renamed to the nickname in one
                                    // KEY_MY group; one password and two fingerprints gives only
                                    // the password group.
                                    for (LockKeyListResponse.LockKeyListEntity entity : fingerList) {
                                        // Overwrites keyName on the response's own entities, and
                                        // these are what the adapter then shows.
                                        entity.keyName = ConfigService.getInstance().getNickname();
                                    }
                                    list.add(new SubAuthor(KEY_MY, false, fingerList));
                                }
                            }
                        } else {
                            // Set whenever the fingerprint list is null or empty, for admins and
                            // ordinary users alike.
                            empty_fingerprint_key = true;
                        }

                        // 添加 临时密码
                        if (tempList != null && tempList.size() > 0) {
                            // The data is the same and only the group name differs: KEY_TEMPORARY
                            // (type 4) for admins and KEY_TEMP_PASSWORD (type 5) for others, both
                            // leading to "from_temporary_pwd".
                            if (ifAdmin) {
                                list.add(new SubAuthor(KEY_TEMPORARY, false, tempList));
                            } else {
                                list.add(new SubAuthor(KEY_TEMP_PASSWORD, false, tempList));
                            }
                        }

                        // An ordinary user with no keys of any kind ends with an empty list and
                        // sees the placeholder. An admin always has at least the own entry.
                        if (list.isEmpty()) {
                            rcvUser.setVisibility(View.GONE);
                            llNoFinger.setVisibility(View.VISIBLE);
                        } else {
                            rcvUser.setVisibility(View.VISIBLE);
                            llNoFinger.setVisibility(View.GONE);
                        }

                        subUserListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);

                        // On error the earlier list stays on screen.
                        showShortToast(errorMsg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDelLockKeyEvent(DelLockKeyEvent event) {
        // Only shows a notice; the list is reloaded by the next onResume.
        NotificationManagerImpl.getInstance().showCenterNotification("删除成功", "记得通知对方哦");
    }
}
