/*
 * Drives an expandable list of issue categories, each with optional sub-issues, where leaf entries
 * carry check boxes. A group with children shows an arrow that flips when it expands. A group
 * without children shows a check box instead. Child rows show a check box whose changes are
 * written back into the child bean. Row views are reused through holders stored in each view's
 * tag.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.IssueGroupBean;

import java.util.List;

public class IssueChooseExpandableAdapter extends BaseExpandableListAdapter {


    private final Context mContext;
    private final List<IssueGroupBean> issueGroupBeans;

    /**
     * Scratch references reassigned on every getGroupView and getChildView call. The holder that
     * stays with a row is the one kept in the row view's tag.
     */
    private GroupViewHolder groupViewHolder;
    private ChildViewHolder childViewHolder;

    public IssueChooseExpandableAdapter(Context mContext, List<IssueGroupBean> issueGroupBeans) {
        this.mContext = mContext;
        this.issueGroupBeans = issueGroupBeans;
    }

    @Override
    public int getGroupCount() {
        return issueGroupBeans == null ? 0 : issueGroupBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose issueChildBeans is null counts as having no children, so no child rows are
        // requested for it.
        return issueGroupBeans.get(groupPosition).issueChildBeans == null ? 0 :
                issueGroupBeans.get(groupPosition).issueChildBeans.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return issueGroupBeans.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return issueGroupBeans.get(groupPosition).issueChildBeans.get(childPosition);
    }

    /**
     * Ids are the positions themselves, and hasStableIds returns true.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        IssueGroupBean bean = issueGroupBeans.get(groupPosition);

        // Only a fresh row inflates the layout and looks up its four views; a reused row gets the
        // same holder back from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_issue_group, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.iig_tv_title = (TextView) convertView.findViewById(R.id.iig_tv_title);
            groupViewHolder.iig_iv_arrow = (ImageView) convertView.findViewById(R.id.iig_iv_arrow);
            groupViewHolder.iig_view = convertView.findViewById(R.id.iig_view);
            groupViewHolder.iig_check_box = (CheckBox) convertView.findViewById(R.id.iig_check_box);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        //组标题名
        groupViewHolder.iig_tv_title.setText(bean.groupTitle);

        //如果有子类, 显示箭头
        if (bean.issueChildBeans != null
                && bean.issueChildBeans.size() >= 1) {
            // A group with at least one child gets the arrow and hides the check box, and the else
            // branch does the reverse. Both visibilities are set each time because a reused row
            // may have shown the other kind of group.
            groupViewHolder.iig_iv_arrow.setVisibility(View.VISIBLE);
            groupViewHolder.iig_check_box.setVisibility(View.GONE);
        } else {
            groupViewHolder.iig_iv_arrow.setVisibility(View.GONE);
            groupViewHolder.iig_check_box.setVisibility(View.VISIBLE);
            // For a childless group the box shows the group's own isCheck.
            groupViewHolder.iig_check_box.setChecked(bean.isCheck);
        }

        //如果是最后一个, 隐藏线
        if (groupPosition == issueGroupBeans.size() - 1)
            groupViewHolder.iig_view.setVisibility(View.INVISIBLE);
        else
            //否则显示线
            groupViewHolder.iig_view.setVisibility(View.VISIBLE);

        //展开时, 图标变化
        if (isExpanded) {
            groupViewHolder.iig_iv_arrow.setImageResource(R.mipmap.ic_arrow_top);
        } else {
            groupViewHolder.iig_iv_arrow.setImageResource(R.mipmap.ic_arrow_bottom);
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_issue_child, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.iic_tv_title = (TextView) convertView.findViewById(R.id.iic_tv_title);
            childViewHolder.iic_check_box = (CheckBox) convertView.findViewById(R.id.iic_check_box);
            childViewHolder.iic_view = convertView.findViewById(R.id.iic_view);
            childViewHolder.iic_view2 = convertView.findViewById(R.id.iic_view2);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // The title and check state are read from the child bean at this group and child position
        // on every bind, since a reused view may have shown another child.
        childViewHolder.iic_tv_title.setText
                (issueGroupBeans.get(groupPosition).issueChildBeans.get(childPosition).childTitle);

        // 复用的view上旧的监听不能写回之前的子项
        childViewHolder.iic_check_box.setOnCheckedChangeListener(null);

        //选中子类
        childViewHolder.iic_check_box.setChecked
                (issueGroupBeans.get(groupPosition).issueChildBeans.get(childPosition).isCheck);

        // 子项目勾选状态变化: 同步到数据.
        childViewHolder.iic_check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
                // groupPosition and childPosition are captured at bind time, so a change writes
                // into the child shown when bound. The next bind replaces this listener.
                issueGroupBeans.get(groupPosition).issueChildBeans.get(childPosition).isCheck = isCheck;
            }
        });

        //间隔view, 在最后一个item需要隐藏
        if (childPosition == issueGroupBeans.get(groupPosition).issueChildBeans.size() - 1) {
            // For the last child, iic_view is hidden but keeps its space and iic_view2 appears;
            // other children show iic_view and drop iic_view2. Example: with three children, only
            // childPosition 2 takes this branch.
            childViewHolder.iic_view.setVisibility(View.INVISIBLE);
            childViewHolder.iic_view2.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.iic_view.setVisibility(View.VISIBLE);
            childViewHolder.iic_view2.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive click events.
        return true;
    }

    private class GroupViewHolder {
        TextView iig_tv_title;
        ImageView iig_iv_arrow;
        View iig_view;
        CheckBox iig_check_box;
    }

    private class ChildViewHolder {
        TextView iic_tv_title;
        CheckBox iic_check_box;
        View iic_view, iic_view2;
    }

}
