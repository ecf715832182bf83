/*
 * Lets the user pick devices from the batch-scan SN list held by BatchScanManagerImpl, shown with
 * check boxes and a select-all toggle. Adapter callbacks and the toggle keep the select-all label
 * and the commit button's enabled state in step. Commit gathers the sn of each checked bean and
 * passes them to WaitZigbDeviceResultActivity under "const_param0".
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.ChooseBatchDeviceAdapter;
import com.fenlevex.winhome.adapter.model.SNBean;
import com.fenlevex.winhome.batchscan.BatchScanManagerImpl;

import java.util.ArrayList;
import java.util.List;

public class ChooseBatchDeviceActivity extends BaseActivity {

    /**
     * Holds the same bean objects as the manager's list, so checking a bean here also changes it
     * in the manager.
     */
    List<SNBean> snBeans = new ArrayList<>();
    RecyclerView acbd_rv;
    TextView tv_right;
    TextView tv_title;
    TextView acbd_tv_commit;

    /**
     * Mirrors the right-hand button: when true the label reads cancel-all, otherwise select-all.
     */
    private boolean isAllCheck;
    private ChooseBatchDeviceAdapter adapter;

    private Unbinder bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_batch_device);
        bind = ButterKnife.bind(this);
        setStatusBar(false, true);
        initValue();
        initView();
        doOperate();
    }

    private void initView() {
        tv_right.setText("全选");
        tv_right.setVisibility(View.VISIBLE);
        tv_title.setText("设备选择");
        adapter = new ChooseBatchDeviceAdapter(this, snBeans);
        adapter.setOnBatchItemListener(new ChooseBatchDeviceAdapter.OnBatchItemListener() {
            @Override
            public void isAllCheck(boolean onChooseBatchAll) {
                // Called by the adapter when the all-checked state changes, so the label follows
                // taps on single rows.
                isAllCheck = onChooseBatchAll;
                tv_right.setText(isAllCheck ? "取消全选" : "全选");
            }

            @Override
            public void isOneCheck(boolean onChoosebatchOne) {
                setOneCheck(onChoosebatchOne);
            }
        });
        acbd_rv.setLayoutManager(new LinearLayoutManager(this));
        acbd_rv.setAdapter(adapter);
    }

    private void doOperate() {
    }

    private void initValue() {
        // addAll copies references, not beans, into this list.
        snBeans.clear();
        snBeans.addAll(BatchScanManagerImpl.getInstance().snBeans);
    }

    void clickView(View view) {
        switch (view.getId()) {
            case R.id.acbd_tv_commit:
                //将选中的设备sn添加到集合里，跳转到结果页面
                ArrayList<String> selectList = new ArrayList<>();
                // Checked beans keep their list order in the result.
                for (int i = 0; i < snBeans.size(); i++) {
                    if (snBeans.get(i).isCheck)
                        selectList.add(snBeans.get(i).sn);
                }
                Intent intent = new Intent(this, WaitZigbDeviceResultActivity.class);
                intent.putStringArrayListExtra("const_param0", selectList);
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // Flips the flag, then allCheck writes it to every bean and to the buttons.
                isAllCheck = !isAllCheck;
                allCheck(isAllCheck);
                break;
        }
    }

    private void allCheck(boolean userAllCheck) {
        if (isAllCheck != userAllCheck) {
            isAllCheck = userAllCheck;
        }
        tv_right.setText(isAllCheck ? "取消全选" : "全选");
        // Sets every bean to the same state, so the commit button is enabled exactly when the list
        // is now fully checked.
        for (int i = 0; i < snBeans.size(); i++) {
            snBeans.get(i).isCheck = userAllCheck;
        }
        setOneCheck(userAllCheck);
        adapter.notifyDataSetChanged();
    }

    private void setOneCheck(boolean onChoosebatchOne) {
        // The commit button is dimmed to 0.3 alpha and disabled when nothing is chosen, and shown
        // at full alpha when enabled.
        acbd_tv_commit.setAlpha(onChoosebatchOne ? 1.0f : 0.3f);
        acbd_tv_commit.setEnabled(onChoosebatchOne);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the checks on the shared beans so the next visit starts unchecked; it runs before
        // unbind because it touches bound views.
        allCheck(false);
        if (bind != null) {
            bind.unbind();
        }
    }
}
