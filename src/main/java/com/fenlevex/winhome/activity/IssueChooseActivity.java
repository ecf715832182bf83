/*
 * Lets the user pick a feedback issue type from a two-level list loaded from the server on every
 * resume, and hands the choice back to the caller through setResult. The extras "const_param0" and
 * "const_param1" carry a previously chosen group index and child index, which are re-marked after
 * each load. Clicking a group with no children returns that group at once. Clicking a child
 * toggles its check state and then returns that child.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.IssueChooseExpandableAdapter;
import com.fenlevex.winhome.data.model.IssueChildBean;
import com.fenlevex.winhome.data.model.IssueGroupBean;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 类描述：反馈问题类型选择 <br>
 */
public class IssueChooseActivity extends BaseActivity {
    private Unbinder unbinder;

    TitleBar aic_title_bar;
    ExpandableListView aic_expandableLV;

    private IssueChooseExpandableAdapter adapter;

    /**
     * A value of -1 means nothing was chosen before. These are positions in the fetched list, so
     * they only point to the same entries if the server returns the groups in the same order.
     */
    private int groupIndex;
    private int childIndex;
    /**
     * The adapter is built on this list instance, and the load callback refills it in place with
     * clear and addAll rather than assigning a new list.
     */
    List<IssueGroupBean> issueGroupBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_issue_choose);
        unbinder = ButterKnife.bind(this);

        initTitleBar();
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume and not only in onCreate, the list is reloaded each
        // time the screen comes back into view.
        showProgressDlg();
        NetworkManager.appSuggestTypeList(new NetworkManager.ApiCallback<List<IssueGroupBean>>() {
            @Override
            public void onSuccess(List<IssueGroupBean> result) {
                super.onSuccess(result);
                disProgressDlg();
                issueGroupBeanList.clear();
                issueGroupBeanList.addAll(result);
                adapter.notifyDataSetChanged();
                // Re-marks the earlier choice: with a child index set, it checks that child and
                // expands its group, and with only a group index set, it checks the group itself.
                if (groupIndex != -1) {
                    if (childIndex != -1) {
                        issueGroupBeanList.get(groupIndex).issueChildBeans.get(childIndex).isCheck = true;
                        aic_expandableLV.expandGroup(groupIndex);
                    } else {
                        issueGroupBeanList.get(groupIndex).isCheck = true;
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                disProgressDlg();
                ToastUtils.showToast(errorMessage);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<IssueGroupBean>>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * onCreate runs this before the first onResume, so the indexes are in place before any load
     * callback reads them.
     */
    private void initData() {
        Intent intent = getIntent();
        groupIndex = intent.getIntExtra("const_param0", -1);
        childIndex = intent.getIntExtra("const_param1", -1);
    }

    private void initView() {
        adapter = new IssueChooseExpandableAdapter(this, issueGroupBeanList);
        aic_expandableLV.setAdapter(adapter);

        aic_expandableLV.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {


                // A group whose children are null or empty counts as a final choice. It sends back
                // its title, position and id without any child index.
                if (issueGroupBeanList.get(groupPosition).issueChildBeans == null
                        || issueGroupBeanList.get(groupPosition).issueChildBeans.size() < 1) {
                    // The launching intent is reused, so "const_param0" now holds the title string
                    // instead of the int index the caller sent.
                    Intent intent = getIntent();
                    intent.putExtra("const_param0", issueGroupBeanList.get(groupPosition).groupTitle);
                    intent.putExtra("const_param1", groupPosition);
                    intent.putExtra("const_param3", issueGroupBeanList.get(groupPosition).id);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                // Returning false lets the list handle the click as usual, so groups with children
                // expand and collapse.
                return false;
            }
        });
        aic_expandableLV.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                IssueChildBean bean = issueGroupBeanList.get(groupPosition).issueChildBeans.get(childPosition);
                CheckBox cb = (CheckBox) v.findViewById(R.id.iic_check_box);
                // The model flag and the checkbox are flipped together. The activity then finishes
                // either way, so the result names this child even if the click unchecked it.
                if (bean.isCheck) {
                    bean.isCheck = false;
                    cb.setChecked(false);
                } else {
                    bean.isCheck = true;
                    cb.setChecked(true);
                }
                Intent intent = getIntent();
                intent.putExtra("const_param0", bean.childTitle);
                intent.putExtra("const_param1", groupPosition);
                intent.putExtra("const_param2", childPosition);
                intent.putExtra("const_param3", bean.id);
                setResult(RESULT_OK, intent);
                finish();
                return false;
            }
        });
    }


    private void initTitleBar() {
        aic_title_bar.setITitlebarClickListener(new TitleBar.ITitlebarClickListener() {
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
        // Only the left arrow has an action, which closes the screen; the middle and right
        // handlers are empty.
        aic_title_bar.init(R.mipmap.black_left_arrow, "", "", getString(R.string.aic_title), "", -1, "");
        aic_title_bar.setBackgroundColor(getResources().getColor(R.color.white_main));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers onDestroy running when binding never completed.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
