/*
 * Shows a screen for inviting another user into one of the current user's families, working from a
 * JSON payload passed in the "result" extra. initView parses that payload with Gson to get the
 * invited user's id, avatar and nickname, and picks a starting familyId from the "const_param0"
 * extra or the family stored in ConfigService. Each onResume reloads the family list from the
 * server. Tapping a list item replaces familyId. The invite button, wired in the view binding,
 * sends familyId and invitedUserId to the server and closes the screen on success.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.InviteFamilyListAdapter;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.Family;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.TitleBar;
import com.fenlevex.winhome.widget.glide.GlideRoundedCornersTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class FamilyInviteActivity extends BaseActivity implements InviteFamilyListAdapter.SelectItemListener {

    public static final String RESULT = "result";
    TitleBar titleBar;
    ImageView ivHead;
    TextView tvNickName;
    RecyclerView rcv;
    Button btnInvite;

    private List<Family> families;
    private InviteFamilyListAdapter familyListAdapter;
    private String familyId;
    private int fid;
    private String result;
    private String invitedUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_invite);
        // Binding must come before initView, because titleBar, ivHead, tvNickName and rcv stay
        // null until ButterKnife assigns them.
        ButterKnife.bind(this);
        initView();
        initValue();
    }

    private void initView() {
        initTitleBar();
        Intent intent = getIntent();
        result = intent.getStringExtra(RESULT);
        // -1 means no family was passed in; it is checked again when choosing familyId and when
        // marking the default family after each load.
        fid = intent.getIntExtra("const_param0", -1);
        try {
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<String, Object>();
            // Parsing into a raw HashMap makes Gson return every JSON number as a Double, which is
            // why userId is cast to Double below; a null or non-JSON result throws or yields null
            // and ends in the catch.
            Map<String, Object> extJson = gson.fromJson(result, params.getClass());
            String from = (String) extJson.get("headInfo");
            // Only payloads whose headInfo is "fenlevex" are accepted.
            if (!TextUtils.equals(from, "FenleVex".toLowerCase())) {
                throw new IllegalArgumentException("unexpected headInfo");
            }
            // For example, JSON userId 1024 arrives as 1024.0 and becomes "1024"; a missing userId
            // throws here, so invitedUserId stays null and the invite button refuses to send.
            invitedUserId = String.valueOf(((Double) extJson.get("userId")).intValue());
            String userImgeUrl = (String) extJson.get("userImgeUrl");
            // setIvHead takes Object so that either a drawable id or a URL string can be handed to
            // Glide.
            setIvHead(TextUtils.isEmpty(userImgeUrl) ? R.mipmap.ic_head_2_0 : userImgeUrl);
            tvNickName.setText((String) extJson.get("nickName"));
        } catch (Exception e) {
            e.printStackTrace();
            setIvHead(R.mipmap.ic_head_2_0);
        }
        families = new ArrayList<>();
        familyListAdapter = new InviteFamilyListAdapter(this, families, this);
        rcv.setAdapter(familyListAdapter);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        // Without an explicit family, the invite targets the family currently stored in
        // ConfigService.
        if (fid == -1) {
            familyId = String.valueOf(ConfigService.getInstance().getFamilyId());
        } else {
            familyId = String.valueOf(fid);
        }
    }

    private void setIvHead(Object res) {

        // CenterCrop runs before the rounded-corner transform, so the corners are cut on the final
        // cropped edges rather than on parts that cropping would remove.
        Glide.with(this).load(res)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new GlideRoundedCornersTransform(33, GlideRoundedCornersTransform.CornerType.ALL)).into(ivHead);
    }

    private void initTitleBar() {
        titleBar.setITitlebarClickListener(new TitleBar.ITitlebarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                goActivity(MessageSettingActivity.class);
            }

            @Override
            public void onMiddleClick() {

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        titleBar.initDefault(getResources().getString(R.string.family_invite));
    }

    private void initValue() {


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current after returning from other screens,
        // such as the message settings opened from the title bar.
        getFamilyList();
    }

    private void getFamilyList() {
        NetworkManager.getFamilyList(new NetworkManager.ApiCallback<List<Family>>() {
            @Override
            public void onSuccess(List<Family> familyList) {
                // A null or empty reply keeps whatever list and adapter contents were already
                // there.
                if (familyList == null || familyList.isEmpty()) {
                    return;
                }
                families = familyList;
                // When a family id was passed in, only the family with that id is flagged as
                // default and all others are cleared; with -1 the server's flags are kept.
                if (families != null && fid != -1) {
                    for (int i = 0; i < families.size(); i++) {
                        Family family = families.get(i);
                        if (family.id == fid) {
                            family.ifDefaultFamily = true;
                        } else {
                            family.ifDefaultFamily = false;
                        }
                    }
                }
                familyListAdapter.refreshData(families);
            }

            @Override
            public void onError(String code, String message) {
                showShortToast(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<Family>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // position indexes the list last handed to the adapter, which is the same list as
        // families.
        familyId = String.valueOf(families.get(position).id);
    }

    public void onViewClicked() {
        // invitedUserId is set only when payload parsing got past the userId step.
        if (TextUtils.isEmpty(invitedUserId)) {
            showLongToast("二维码信息不正确");
            return;
        }
        // Each of the three callbacks below dismisses this dialog, so it closes on success, server
        // error and transport failure alike.
        showProgressDlg();
        NetworkManager.inviteUserPushMsgByQrcode(familyId,
                invitedUserId,
                new NetworkManager.ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        disProgressDlg();
                        ToastUtils.showToast("邀请成功");
                        finish();
                    }

                    @Override
                    public void onError(String code, String message) {
                        super.onError(code, message);
                        showLongToast(message);
                        disProgressDlg();
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                        super.onFailure(call, t);
                        disProgressDlg();
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
