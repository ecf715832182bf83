/*
 * Shows the open-lock records for the configured point in a list, loading them once when the
 * screen is created. The list instance is shared with the adapter: a successful non-empty response
 * replaces its contents and then notifies the adapter. An empty response reveals the empty-state
 * layout instead. The view fields are filled by the view binding during ButterKnife.bind.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.OpenLockRecordAdapter;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.LockLogResponse;
import com.fenlevex.winhome.widget.TitleBar;
import com.fenlevex.winhome.widget.VerticalItemDecoration;
import com.fenlevex.winhome.wifiLock.WifiLockManagerImpl;

import java.util.ArrayList;
import java.util.List;

public class OpenLockRecordActivity extends BaseActivity implements OpenLockRecordAdapter.OnItemClickListener {

    /**
     * Built over the same list instance, so changes to the list show up after a notify call.
     */
    private OpenLockRecordAdapter subAuthorFingerAdapter;

    TitleBar titleBar;

    RecyclerView rcvFinger;

    LinearLayout llNoFinger;
    TextView tvEmpty;
    /**
     * Owned by the activity and read by the adapter. Reassigning it instead of changing its
     * contents would detach it from the adapter.
     */
    private List<LockLogResponse> list;
    private Integer currentPage;
    private Integer pageSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_admin_finger);
        transparentStateBar();
        // Binding must follow setContentView, since it looks up views in the layout just set.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitleBar();

        list = new ArrayList<>();
        rcvFinger.setLayoutManager(new LinearLayoutManager(this));
        rcvFinger.addItemDecoration(new VerticalItemDecoration(getApplicationContext(), R.color.black_5p, 1));
        subAuthorFingerAdapter = new OpenLockRecordAdapter(getApplicationContext(), list);
        rcvFinger.setAdapter(subAuthorFingerAdapter);
        subAuthorFingerAdapter.setOnItemClickListener(this);
        // Runs last so the adapter and list exist when the callback fills them.
        requestLockLogList();
    }

    private void requestLockLogList() {
        // Falls back to point 0 when no point id is stored. parseInt throws if the stored id is
        // not numeric.
        int pointId = 0;
        if (!TextUtils.isEmpty(ConfigService.getInstance().getHxjPointId())) {
            pointId = Integer.parseInt(ConfigService.getInstance().getHxjPointId());
        }
        // The record type string and the page values are passed as they are to the lock manager,
        // which reports back through the callback.
        WifiLockManagerImpl.getInstance().lockLogList(pointId, "openLock", currentPage, pageSize,
                new NetworkManager.ApiCallback<List<LockLogResponse>>() {
                    @Override
                    public void onSuccess(List<LockLogResponse> responseList) {
                        super.onSuccess(responseList);
                        // Existing rows are cleared before the new ones are added, so a reload
                        // replaces the list instead of appending to it.
                        if (!responseList.isEmpty()) {
                            list.clear();
                            list.addAll(responseList);
                            subAuthorFingerAdapter.notifyDataSetChanged();
                        } else {
                            // The empty layout is only ever made visible here, and the message
                            // text is set at the same time.
                            llNoFinger.setVisibility(View.VISIBLE);
                            tvEmpty.setText("暂无开锁记录");
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        super.onError(code, msg);
                        // The server's message is shown to the user as a short toast.
                        showShortToast(msg);
                    }
                });
    }

    private void initTitleBar() {
        titleBar.setBackground(getDrawable(R.drawable.shape_rect_top_round_25_white_main));
        titleBar.init2(R.mipmap.back, "开锁记录", -1);
        // Only the left button acts, closing the screen; the middle and right callbacks do
        // nothing.
        titleBar.setITitlebarClickListener(new TitleBar.ITitlebarClickListener() {
            @Override
            public void onLeftClick() {
                OpenLockRecordActivity.this.finish();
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
    public void onItemClick(int position) {
    }
}
