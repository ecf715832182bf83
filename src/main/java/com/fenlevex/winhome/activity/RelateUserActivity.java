/*
 * Shows the family's users in a list, lets the person pick one, and binds a lock key to that user
 * through WifiLockManagerImpl. onCreate binds the views, then initView sets up the adapter over
 * the shared list, starts the family-user request and reads the from_activity and keyId extras.
 * When the list arrives, a user whose id matches keyId is pre-checked. Otherwise a tap in
 * onItemClick sets curPosition and enables the button. Clicking the button for a supported source
 * opens a confirmation dialog, and its confirm binds the key and finishes with the chosen user's
 * nickName as the result.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.SubUserListAdapter;
import com.fenlevex.winhome.data.model.User;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.LockKeyBindUserBody;
import com.fenlevex.winhome.widget.TitleBar;
import com.fenlevex.winhome.widget.VerticalItemDecoration;
import com.fenlevex.winhome.wifiLock.WifiLockManagerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package: com.fenlevex.winhome.activity
 * @ClassName: RelateUserActivity
 * @Description: 关联用户 界面
 */
public class RelateUserActivity extends BaseActivity implements SubUserListAdapter.OnItemClickListener {

    /**
     * 上一步 传递过来的 intent 的 id
     */
    public static final String LOCK_KEY_BIND_USER_ID = "lock_key_bind_user_id";

    /**
     * Assigned by RelateUserActivity_ViewBinding when ButterKnife.bind runs in onCreate, so this
     * is null before that call.
     */
    TitleBar titleBar;
    RecyclerView rcvUser;
    Button btnRelate;


    /**
     * Wraps the same list instance that requestFamilyUserList fills, so notifyDataSetChanged is
     * enough to show the new users.
     */
    private SubUserListAdapter subUserListAdapter;
    /**
     * 上一步传递过来的 from_activity
     */
    private String from_activity;
    /**
     * 上一步传递过来的 bindUseId
     */
    private String keyId;


    /**
     * Created empty in initView and only appended to. curPosition indexes into it for both the
     * bind request and the result.
     */
    private List<User> list;

    private static final String TAG = RelateUserActivity.class.getSimpleName();
    /**
     * Defaults to 0 until a pre-checked user or onItemClick sets it. It indexes list when binding and when building the
     * result.
     */
    private int curPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relate_user);
        transparentStateBar();
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitleBar();
        list = new ArrayList<>();
        rcvUser.setLayoutManager(new LinearLayoutManager(this));
        rcvUser.addItemDecoration(new VerticalItemDecoration(getApplicationContext(),
                R.color.black_5p,
                1));
        // The adapter gets list before it holds any users; rows only appear after the request
        // callback adds them and notifies.
        subUserListAdapter = new SubUserListAdapter(getApplicationContext(), list);
        rcvUser.setAdapter(subUserListAdapter);
        subUserListAdapter.setOnItemClickListener(this);
        //默认不能点击
        btnRelate.setEnabled(false);

        // 请求家里的用户列表
        requestFamilyUserList();

        // from_activity later decides, in onViewClicked and in the dialog, which request code
        // applies; when it is null or empty the button click is ignored.
        from_activity = getIntent().getStringExtra("from_activity");
        Log.e(TAG, "from_activity " + from_activity);
        if (!TextUtils.isEmpty(from_activity)) {
            switch (from_activity) {
                // 上一步传递过来的 from_activity
                case "from_permanent_pwd"://永久密码
                    break;
                case "from_temporary_pwd"://临时密码
                    break;
            }
        }
        // 上一步传递过来的 需要启用的 keyId
        keyId = getIntent().getStringExtra(LOCK_KEY_BIND_USER_ID);

    }

    private void initTitleBar() {
        titleBar.setBackground(getDrawable(R.drawable.shape_rect_top_round_25_white_main));
        titleBar.init2(R.mipmap.back,
                getResources().getString(R.string.associated_users), -1);
        titleBar.setITitlebarClickListener(new TitleBar.ITitlebarClickListener() {
            @Override
            public void onLeftClick() {
                // Back closes the screen without setting a result.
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

    @Override
    protected void onResume() {
        super.onResume();
    }


    public void onViewClicked(View view) {
        // A click counts only for btnRelate and only when from_activity was passed; any other
        // click, or a missing extra, does nothing.
        if (view.getId() == R.id.btnRelate&&!TextUtils.isEmpty(from_activity)) {
            // Stays -1 for an unknown from_activity value, which skips the dialog.
            int requestCode=-1;
            switch (from_activity) {
                case "from_trelate_user": // 从新添加设备 来的
                    requestCode=0;
                    break;
                // 上一步传递过来的 from_activity
                case "from_permanent_pwd"://永久密码
                    requestCode=1;
                    break;
                case "from_temporary_pwd"://临时密码
                    requestCode=3;
                    break;
                case "from_fingerprint_key"://指纹
                    requestCode=2;
                    break;
            }
            // Only codes 0, 1 and 2 open the confirmation. "from_temporary_pwd" maps to 3 and,
            // like an unknown source, leads to nothing further.
            if(requestCode==0||
                    requestCode==1||
                    requestCode==2){
                showDialog();
            }
        }
    }




    /**
     * 关联用户后不可修改
     */
    private void showDialog(){
        CommonDialog commonDialog=new CommonDialog(this);
        commonDialog.setCancelAndConfirmStr(getResources().getString(R.string.think_again),getResources().getString(R.string.confirm));
        commonDialog.setTvContent1Color(R.color.red_bgWhite);
        commonDialog.show();
        commonDialog.init(getResources().getString(R.string.associated_users),
                "关联用户后不可修改", "", new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void confirmClicked() {
                        // The code is worked out again from from_activity. Here it only decides
                        // whether keyId is parsed; it is not sent in the request.
                        int requestCode=-1;
                        switch (from_activity) {
                            case "from_trelate_user": // 从新添加设备 来的
                                requestCode=0;
                                break;
                            // 上一步传递过来的 from_activity
                            case "from_permanent_pwd"://永久密码
                                requestCode=1;
                                break;
                            case "from_temporary_pwd"://临时密码
                                requestCode=3;
                                break;
                            case "from_fingerprint_key"://指纹
                                requestCode=2;
                                break;
                        }
                        // idKey stays 0 when from_activity is unrecognised or keyId is empty.
                        // Integer.parseInt throws NumberFormatException on non-numeric text: "12"
                        // gives 12, but "12a" throws.
                        int idKey=0;
                        if(requestCode!=-1&&
                                !TextUtils.isEmpty(keyId)){
                            idKey=Integer.parseInt(keyId);
                        }
                        requestBindlockKeyToUser(idKey);
                    }

                    @Override
                    public void cancelClicked() {

                    }
                });
    }

    /**
     * 选择的用户 绑定
     */
    private void requestBindlockKeyToUser(int id) {
        LockKeyBindUserBody lockKeyBindUserBody = new LockKeyBindUserBody();
        // bindUserId comes from the row at curPosition. The button is only enabled after a tap or
        // a pre-check, so by then curPosition names a selected row.
        lockKeyBindUserBody.bindUserId = list.get(curPosition).id;
        lockKeyBindUserBody.id = id;

        WifiLockManagerImpl.getInstance().bindlockKeyToUser(lockKeyBindUserBody, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                Intent intent = new Intent();
                // The result reuses the LOCK_KEY_BIND_USER_ID key but carries the chosen user's
                // nickName. The caller receives AuthorAdminActivity.RELATEUSER_RESULT_CODE.
                intent.putExtra(LOCK_KEY_BIND_USER_ID, list.get(curPosition).nickName);
                setResult(AuthorAdminActivity.RELATEUSER_RESULT_CODE, intent);
                finish();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                // On error the activity stays open and shows the server message, so the person can
                // try again.
                showShortToast(message);
            }
        });
    }

    /**
     * 请求家里的用户列表
     */
    private void requestFamilyUserList() {
        WifiLockManagerImpl.getInstance().familyUserList(new NetworkManager.ApiCallback<List<User>>() {
            @Override
            public void onSuccess(List<User> userList) {
                super.onSuccess(userList);
                // An empty reply leaves the list and the button unchanged.
                if (!userList.isEmpty()) {
                    boolean isHaveBindUser = false;
                    for (int i = 0; i < userList.size(); i++) {
                        // keyId is parsed once per user, so a non-numeric keyId throws here. When
                        // keyId is empty, every user gets isCheck false.
                        if (!TextUtils.isEmpty(keyId) && Integer.parseInt(keyId) == userList.get(i).id) {
                            isHaveBindUser = true;
                            // This method runs once, on a freshly created list, so list.size() + i
                            // equals i. The offset keeps curPosition at the index the user will
                            // have after addAll. Example: with 3 users already present, a match at
                            // i = 1 gives 4.
                            curPosition = list.size() + i;
                            userList.get(i).isCheck = true;
                        } else {
                            userList.get(i).isCheck = false;
                        }
                    }
                    // A pre-checked user enables the button at once, the same state onItemClick
                    // sets after a tap.
                    if (isHaveBindUser) {
                        btnRelate.setEnabled(true);
                        btnRelate.setTextColor(getResources().getColor(R.color.white));
                    }
                    // Users are appended after isCheck is set, so the adapter draws the pre-check
                    // on its first refresh.
                    list.addAll(userList);
                    subUserListAdapter.notifyDataSetChanged();
                }
            }


            @Override
            public void onError(String code, String message) {
                // A failed request leaves the list empty and the button disabled.
                super.onError(code, message);
            }
        });
    }

    /**
     * 用户选择监听
     *
     * @param position
     */
    @Override
    public void onItemClick(int position) {
        // Any tap enables the button and records the position; this method does not change isCheck
        // on the list items.
        btnRelate.setEnabled(true);
        btnRelate.setTextColor(getResources().getColor(R.color.white));
        curPosition = position;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
