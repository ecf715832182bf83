/*
 * Shows a two-row Enable/Disable picker for one execute action passed in the launching Intent, and
 * writes the chosen state back through the SmartManager singleton. onCreate binds the views first,
 * then initValue reads the "execute" and "execute_index" extras and builds the rows, initView
 * fills the toolbar and list from them, and initListener attaches the click handler, so initValue
 * must run before the other two. A missing or negative index means a new action: it is added and
 * the smart editor is opened; otherwise the action at that index is replaced. Either way the
 * screen closes after one tap.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.CheckableListAdapter;
import com.fenlevex.winhome.adapter.model.CheckableBean;
import com.fenlevex.winhome.data.model.EnableAutoSmart;
import com.fenlevex.winhome.smart.SmartManager;
import com.fenlevex.winhome.smart.SmartManagerImpl;
import com.fenlevex.winhome.utils.DimenUtil;

import java.util.ArrayList;
import java.util.List;

public class EnableAutoSmartActivity extends BaseActivity {
    /**
     * The view fields are assigned by EnableAutoSmartActivity_ViewBinding when ButterKnife.bind
     * runs, so they cannot be private.
     */
    RelativeLayout toolbarLayout;
    TextView titleTv;
    TextView cancelTv;
    ImageView backIv;
    ImageView cancelIv;
    TextView confirmTv;
    TextView descriptionTv;
    TextView locationTv;
    LinearLayout locationLayout;
    RecyclerView itemRv;

    private SmartManager smartManager;

    private CheckableListAdapter checkableListAdapter;
    private List<CheckableBean> beans;
    /**
     * True only when the caller passed execute_index >= 0; it picks editExecute over addExecute in
     * the click handler.
     */
    private boolean isEdit;
    /**
     * Position of the action in the manager's list when editing, or -1 when the extra is absent.
     */
    private int executeIndex;
    /**
     * Deserialized from the "execute" extra and changed in place by the click handler before it is
     * handed to the manager.
     */
    private EnableAutoSmart currentExecute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_edit_room_item);
        // Binding must follow setContentView so the ids resolve against the inflated layout.
        ButterKnife.bind(this);
        transparentStateBar();
        initValue();
        initView();
        initListener();
    }

    private void initValue() {
        smartManager = SmartManagerImpl.getInstance();
        executeIndex = getIntent().getIntExtra("execute_index", -1);
        isEdit = executeIndex >= 0;
        currentExecute = (EnableAutoSmart) getIntent().getSerializableExtra("execute");
        beans = new ArrayList<>();
        // Row 0 is Enable and row 1 is Disable; exactly one row is checked to match isEnable(),
        // e.g. a disabled action gives [Enable unchecked, Disable checked].
        for (int i = 0; i < 2; ++i) {
            CheckableBean bean = new CheckableBean();
            bean.title = getString(i % 2 == 1 ? R.string.disable : R.string.enable);
            if (i == 0 && currentExecute.isEnable()) {
                bean.isChecked = true;
            } else if (i == 1 && !currentExecute.isEnable()) {
                bean.isChecked = true;
            }
            beans.add(bean);
        }
    }

    private void initView() {
        // Adds a 36 dp top margin, converted to pixels for the device density; the cast requires
        // the toolbar's parent to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) toolbarLayout.getLayoutParams();
        lp.topMargin = DimenUtil.dp2px(this, 36);
        toolbarLayout.setLayoutParams(lp);
        cancelIv.setVisibility(View.GONE);
        // Falls back to the generic smart title when the scene name is null or empty.
        titleTv.setText(TextUtils.isEmpty(currentExecute.getOperateSceneName()) ? getString(R.string.smart) : currentExecute.getOperateSceneName());
        locationLayout.setVisibility(View.GONE);
        descriptionTv.setVisibility(View.GONE);
        checkableListAdapter = new CheckableListAdapter(this, beans, true);
        itemRv.setAdapter(checkableListAdapter);
        itemRv.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayout.VERTICAL);
        itemRv.addItemDecoration(itemDecoration);
    }

    private void initListener() {
        checkableListAdapter.setOnItemClickListener(new CheckableListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int index) {
                // Index 0 means enabled and index 1 disabled, matching the row order built in
                // initValue.
                currentExecute.setEnable(index == 0);
                if (!isEdit) {
                    smartManager.addExecute(currentExecute);
                    Intent intent = new Intent(EnableAutoSmartActivity.this, EditSmartActivity.class);
                    startActivity(intent);
                } else {
                    smartManager.editExecute(executeIndex, currentExecute);
                }
                // Runs in both branches, so one tap always ends this screen.
                finish();
            }
        });
    }

    /**
     * Bound to the back icon by the view binding class.
     */
    public void onViewClicked() {
        finish();
    }
}
