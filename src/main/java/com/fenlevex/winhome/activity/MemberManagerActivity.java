/*
 * Lists a family's members and lets the user open, delete or invite a member. initValue reads the
 * family and an admin flag from intent extras before initView builds MemberManagerAdapter over
 * userList with that flag. The family is reloaded through familyDetail on each onResume and on
 * each RESULT_OK return from the invite or settings screen; each reload replaces userList's
 * contents and redraws the list. Deleting asks for confirmation in a CommonDialog, calls
 * familyHasUserDel, and on success removes the matching user by id. userList is only cleared,
 * refilled and trimmed in place and is never reassigned.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.we.swipe.helper.WeSwipe;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.MemberManagerAdapter;
import com.fenlevex.winhome.data.FamilyV2Detail;
import com.fenlevex.winhome.data.model.User;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 成员管理
 */
public class MemberManagerActivity extends BaseActivity {

    private static final String TAG = MemberManagerActivity.class.getSimpleName();
    TextView tv_title;
    RecyclerView amm_rv;
    private Unbinder bind;
    /**
     * The list the adapter was built with: familyDetail replaces its contents and familyHasUserDel
     * removes a single entry.
     */
    private List<User> userList = new ArrayList<>();
    private MemberManagerAdapter adapter;
    /**
     * Read from "const_param1", defaulting to false; it is passed to the adapter when the adapter
     * is built and forwarded to MemberSettingActivity.
     */
    private boolean isAdmin;
    private FamilyV2Detail familyV2Detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_manager);
        bind = ButterKnife.bind(this);
        setStatusBar(false, true);
        // initValue must run before initView, because the adapter takes isAdmin when it is built
        // and the row callbacks read familyV2Detail.
        initValue();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list on first display and on every return to the screen; if
        // no family was passed, nothing is loaded.
        doOperate();
    }

    private void doOperate() {
        if (familyV2Detail != null) {
            familyDetail(familyV2Detail.id);
        }
    }

    private void initView() {
        tv_title.setText("成员管理");
        amm_rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MemberManagerAdapter(this, userList, isAdmin);
        amm_rv.setAdapter(adapter);
        WeSwipe.attach(amm_rv);
        adapter.setOnAreaItemListener(new MemberManagerAdapter.OnAreaItemListener() {
            @Override
            public void clickItem(int position, User obj) {
                Log.e(TAG, "clickItem: " + position);
                Intent intent = new Intent(MemberManagerActivity.this, MemberSettingActivity.class);
                intent.putExtra("const_param0", obj);
                intent.putExtra("const_param1", isAdmin);
                intent.putExtra("const_param2", familyV2Detail);
                // Request code 10002; onActivityResult reloads the family when this screen returns
                // RESULT_OK.
                startActivityForResult(intent, 10002);
            }

            @Override
            public void delete(final int position) {
                // If ClickUtils.isFastClick returns true, the tap is dropped and no second dialog
                // opens.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The user captured here identifies the row to remove after the server confirms.
                final User user = userList.get(position);
                Log.e(TAG, "delete: " + position + "user" + user.nickName);
                final CommonDialog commonDialog = new CommonDialog(MemberManagerActivity.this);
                commonDialog.init("温馨提示", "删除该成员后，TA不再拥有该家庭的使用权", "", new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void confirmClicked() {
                        // position is passed along, but the success handler removes the user by
                        // matching userId, so a refresh of userList while the request is pending
                        // does not remove the wrong row.
                        familyHasUserDel(familyV2Detail.id, user.id, position);
                    }

                    @Override
                    public void cancelClicked() {
                    }
                });
                commonDialog.show();
            }
        });
    }

    private void initValue() {
        Intent intent = getIntent();
        familyV2Detail = (FamilyV2Detail) intent.getSerializableExtra("const_param0");
        // A missing extra gives false, so the list opens in non-admin mode.
        isAdmin = intent.getBooleanExtra("const_param1", false);
    }

    void clickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.amm_iv_create:
                Intent intent = new Intent(this, MemberCreateActivity.class);
                intent.putExtra("const_param0", familyV2Detail);
                // Request code 10001 makes onActivityResult reload the member list after a
                // successful invite.
                startActivityForResult(intent, 10001);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 解除View和Activity的绑定
        if (bind != null) {
            bind.unbind();
        }
    }

    /**
     * The progress dialog is shown before the request and dismissed on success, on server error
     * and on network failure; only a server error also shows a message.
     */
    private void familyDetail(final int familyId) {
        showProgressDlg();
        MainV2ManagerImpl.getInstance().familyDetail(familyId, new NetworkManager.ApiCallback<FamilyV2Detail>(){
            @Override
            public void onSuccess(FamilyV2Detail result) {
                super.onSuccess(result);
                disProgressDlg();
                // The fresh detail replaces the cached one, so later invites and deletes use the
                // server's copy. If the server returns 3 users, userList is cleared, refilled with
                // those 3, and the whole list is redrawn.
                familyV2Detail = result;
                userList.clear();
                userList.addAll(familyV2Detail.userList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                disProgressDlg();
                showShortToast(message);

            }

            @Override
            public void onFailure(Call<CommonResponse<FamilyV2Detail>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });

    }

    private void familyHasUserDel(int familyId, final int userId, final int position) {
        MainV2ManagerImpl.getInstance().familyHasUserDel(familyId, String.valueOf(userId), new NetworkManager.ApiCallback<Object>(){
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                // Removes the first user whose id matches. With ids [7, 12, 30] and userId 12,
                // index 1 is removed and that row is animated out. If no id matches, nothing
                // changes.
                for (int i = 0; i < userList.size(); i++) {
                    if (userList.get(i).id == userId) {
                        userList.remove(i);
                        adapter.notifyItemRemoved(i);
                        break;
                    }
                }
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                Toast.makeText(MemberManagerActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two request codes this activity uses trigger a reload, and only when the result
        // is RESULT_OK; a reload needs a known family.
        if (resultCode == RESULT_OK && (requestCode == 10001 || requestCode == 10002)) {
            if (familyV2Detail != null) {
                familyDetail(familyV2Detail.id);
            }

        }
    }

}
