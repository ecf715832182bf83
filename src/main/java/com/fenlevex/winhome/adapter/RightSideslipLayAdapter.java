/*
 * Binds each filter attribute of a side panel list to a row with a title, an expand toggle and a
 * nested option view. Rows keyed "roomIdList" show their options in a RecyclerView driven by
 * LightGroupRoomsAdapter, and all other rows use an AutoMeasureHeightGridView driven by
 * RightSideslipLayChildAdapter. Tapping a row header flips the attribute's open flag and rebinds
 * the list. That flag decides whether the nested view gets the full temporary options or none.
 * Child selections come back through callbacks that update the attribute's selection and display
 * string, rebind, and report the selected items and title to the registered SelechDataCallBack.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.GroupEntity;
import com.fenlevex.winhome.widget.AutoMeasureHeightGridView;

import java.util.ArrayList;
import java.util.List;

public class RightSideslipLayAdapter extends SimpleBaseAdapter<GroupEntity.Attr> {

    /**
     * The ListView is kept so that each nested grid can be given it as its parent in
     * fillLv2CateViews.
     */
    public RightSideslipLayAdapter(Context context, List<GroupEntity.Attr> data, ListView listview) {
        super(context, data);
        this.listview = listview;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_right_sideslip_lay;
    }

    /**
     * Each bind re-derives visibility, arrow icon, nested content and tags from the attribute,
     * because rows are recycled and may still carry another attribute's state.
     */
    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {
        TextView item_frameTv = holder.getView(R.id.item_frameTv); //类型
        TextView item_selectTv = holder.getView(R.id.item_selectTv);  // 全部
        LinearLayout item_select_lay = holder.getView(R.id.item_select_lay);
        AutoMeasureHeightGridView item_selectGv = holder.getView(R.id.item_selectGv);
        RecyclerView irs_rv = holder.getView(R.id.irs_rv);
        final GroupEntity.Attr mAttr = getData().get(position);//获取数据
        // Picks which nested view is live: room lists use the RecyclerView and every other key
        // uses the grid, and the other view is set GONE so a recycled row shows only one.
        if (TextUtils.equals("roomIdList", mAttr.getKey())) {
            irs_rv.setVisibility(View.VISIBLE);
            item_selectGv.setVisibility(View.GONE);
            // The layout manager is created once per RecyclerView, and recycled rows keep the one
            // already attached.
            if (irs_rv.getLayoutManager() == null) {
                final GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Content items take one of three columns and any other view type spans
                        // the full row; the lookup reads the shared chooseRoomsAdapter field,
                        // which holds whichever adapter fillRv assigned last.
                        return chooseRoomsAdapter.getItemViewType(position) == LightGroupRoomsAdapter.TYPE_CONTENT ? 1 : layoutManager.getSpanCount();
                    }
                });
                irs_rv.setLayoutManager(layoutManager);
            }
        } else {
            irs_rv.setVisibility(View.GONE);
            item_selectGv.setVisibility(View.VISIBLE);
        }
        item_frameTv.setText(mAttr.getTitle());
        // An attribute whose vals are null hides its whole row instead of being removed from the
        // data list.
        if (mAttr.getVals() != null) {  //控制当前item的显示隐藏
            convertView.setVisibility(View.VISIBLE);
            if (mAttr.isoPen()) { //gv展开
                item_selectTv.setTag(item_selectGv);
                item_selectTv.setVisibility(View.VISIBLE);
                item_selectTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_top, 0);
                // Expanded: the nested view is filled with the complete temporary option list.
                if(TextUtils.equals("roomIdList", mAttr.getKey())){
                    fillRv(irs_rv,mAttr,mAttr.getTempVals());
                }else {
                    fillLv2CateViews(mAttr, mAttr.getTempVals(), item_selectGv, position);
                }
                item_select_lay.setTag(item_selectGv);
            } else { //gv隐藏
                // Without temporary values the nested view is left untouched, which also keeps
                // subList from being called on null.
                if (mAttr.getTempVals() != null) { //存在数据数据显示
                    // Collapsed: subList(0,0) is an empty view of the options, so the nested view
                    // shows nothing while keeping its adapter for the next expand.
                    if(TextUtils.equals("roomIdList", mAttr.getKey())){
                        fillRv(irs_rv,mAttr,mAttr.getTempVals().subList(0,0));
                    }else {
                        fillLv2CateViews(mAttr, mAttr.getTempVals().subList(0,0), item_selectGv, position);
                    }
                }
                item_selectTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_bottom, 0);
                item_select_lay.setTag(item_selectGv);
                item_selectTv.setVisibility(View.VISIBLE);
            }
            item_select_lay.setOnClickListener(onClickListener);
        } else {
            convertView.setVisibility(View.GONE);
        }
        // The grid's tag stores the row position and the header's tag points at the grid, so the
        // click listener reads the position through both tags.
        item_selectGv.setTag(position);
        return convertView;
    }

    /**
     * Shared by all header rows: flipping the open flag and calling notifyDataSetChanged makes
     * getItemView rebind that row expanded or collapsed.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_select_lay: {
                    int positon = (int) ((AutoMeasureHeightGridView) v.getTag()).getTag();
                    GroupEntity.Attr mAttr = data.get(positon);
                    mAttr.setOpen(!mAttr.isoPen());
                    notifyDataSetChanged();
                }
                break;
            }
        }
    };

    /**
     * Joins the display value of each selected option with commas, e.g. A, B, C give "A,B,C" and a
     * single A gives "A"; an empty list or null gives an empty string.
     */
    private String setupSelectStr(List<GroupEntity.Attr.Vals> selectVals) {
        StringBuilder sb = new StringBuilder();
        if (selectVals != null) {
            for (int i = 0; i < selectVals.size(); i++) {
                if (selectVals.size() == 1) {
                    sb.append(selectVals.get(i).getV());
                } else {
                    if (i == selectVals.size() - 1) {
                        sb.append(selectVals.get(i).getV());
                    } else {
                        sb.append(selectVals.get(i).getV() + ",");
                    }
                }
            }
            return new String(sb);
        } else {
            return "";
        }
    }

    /**
     * Collects each selected option's item field in order; null input returns null rather than an
     * empty list, and that null is passed on to SelechDataCallBack as is.
     */
    private List<String> setupSelectDataStr(List<GroupEntity.Attr.Vals> selectVals) {
        List<String> selectStr = new ArrayList<>();
        if (selectVals != null) {
            for (int i = 0; i < selectVals.size(); i++) {
                selectStr.add(selectVals.get(i).getItem());
            }
            return selectStr;
        } else {
            return null;
        }
    }

    /**
     * Receives the selected item strings and the attribute title after each child selection; it is
     * called without a null check, so it must be set before the user picks an option.
     */
    public SelechDataCallBack selechDataCallBack;

    public void setAttrCallBack(SelechDataCallBack selechDataCallBack) {
        this.selechDataCallBack = selechDataCallBack;
    }

    /**
     * Receives the selection, the full option list, the row position and the title when a child
     * adapter raises its show-more callback.
     */
    public SelechMoreCallBack mSelechMoreCallBack;

    public void setMoreCallBack(SelechMoreCallBack mSelechMoreCallBack) {
        this.mSelechMoreCallBack = mSelechMoreCallBack;
    }

    private final ListView listview;
    private static final String TAG = RightSideslipLayAdapter.class.getSimpleName();

    //填充第二层布局
    private void fillLv2CateViews(final GroupEntity.Attr mAttr, final List<GroupEntity.Attr.Vals> vals, final AutoMeasureHeightGridView gridView,final int pos) {
        // Creates the grid adapter on first bind, and otherwise reuses it and swaps in the new
        // options and current selection. Either way it resizes the grid and re-registers callbacks
        // that close over this row's attribute and position, so a recycled grid reports to the
        // attribute it currently shows.
        final RightSideslipLayChildAdapter mChildAdapter;
        // Ensures a non-null selection list, because this same list instance is handed to the
        // child adapter, which adds and removes options in it directly.
        if (mAttr.getSelectVals() == null) {
            mAttr.setSelectVals(new ArrayList<GroupEntity.Attr.Vals>());  //获取选项
        }
        if (gridView.getAdapter() == null) {
            mChildAdapter = new RightSideslipLayChildAdapter(context, vals, mAttr.getSelectVals(), mAttr.getKey());
            gridView.setAdapter(mChildAdapter);
            gridView.setParent(listview);
            setGvHeight(mAttr, vals, gridView);
        } else {
            mChildAdapter = (RightSideslipLayChildAdapter) gridView.getAdapter();
            mAttr.setSelectVals(mAttr.getSelectVals());
            // A reused adapter must be pointed at this attribute's selection list and key, since
            // the grid may have shown another attribute before it was recycled.
            mChildAdapter.setSearchData(mAttr.getSelectVals(), mAttr.getKey());
            if (vals != null) {
                mChildAdapter.replaceAll(vals);  //更新数据,先删除，然后在全部加上！
            }
            setGvHeight(mAttr, vals, gridView);
        }
        //接口内部添加数据
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mChildAdapter.setOnPosition(position);
            }
        });
        mChildAdapter.setSlidLayFrameChildCallBack(new RightSideslipLayChildAdapter.SlidLayFrameChildCallBack() {
            @Override
            public void CallBackSelectData(List<GroupEntity.Attr.Vals> selectVals) {
                // The display string, the selection and the rebind are all updated before the
                // outside callback is told.
                mAttr.setShowStr(setupSelectStr(selectVals));   //更新前面罗列的选项
                mAttr.setSelectVals(selectVals);   //等于下面正在筛选
                notifyDataSetChanged();   // 刷新界面的目的
                selechDataCallBack.setupAttr(setupSelectDataStr(selectVals), mAttr.getTitle());
            }
        });

        mChildAdapter.setShowPopCallBack(new RightSideslipLayChildAdapter.ShowPopCallBack() {
            @Override
            public void setupShowPopCallBack(List<GroupEntity.Attr.Vals> selectVals) {
                // Stores the selection and its display string without rebinding, then hands the
                // full option list and the row position to the show-more callback.
                mAttr.setSelectVals(selectVals);       //传递过来
                mAttr.setShowStr(setupSelectStr(selectVals));
                mSelechMoreCallBack.setupMore(selectVals,mAttr.getVals(),pos,mAttr.getTitle());
            }
        });
    }
    /**
     * Shared across rows: the rooms adapter most recently bound by fillRv, which the span lookup
     * in getItemView also reads.
     */
    private LightGroupRoomsAdapter chooseRoomsAdapter;
    /**
     * Scroll state of the room RecyclerView, saved on a room tap and restored once at the next
     * rebind so that notifyDataSetChanged does not lose the scroll position.
     */
    private Parcelable recyclerViewState;
    /**
     * Follows the same create-or-reuse steps as fillLv2CateViews, but for room lists using
     * LightGroupRoomsAdapter, and also restores the saved scroll state.
     */
    private void fillRv(final RecyclerView irs_rv,final GroupEntity.Attr mAttr, final List<GroupEntity.Attr.Vals> vals) {
        if (mAttr.getSelectVals() == null) {
            mAttr.setSelectVals(new ArrayList<GroupEntity.Attr.Vals>());  //获取选项
        }
        if (irs_rv.getAdapter() == null) {
            chooseRoomsAdapter = new LightGroupRoomsAdapter(context,vals);
            irs_rv.setAdapter(chooseRoomsAdapter);
            setGvHeight(mAttr, vals, irs_rv);
        } else {
            chooseRoomsAdapter = (LightGroupRoomsAdapter) irs_rv.getAdapter();
            mAttr.setSelectVals(mAttr.getSelectVals());
            chooseRoomsAdapter.setSearchData(mAttr.getSelectVals(), mAttr.getKey());
            if (vals != null) {
                chooseRoomsAdapter.replaceAll(vals);  //更新数据,先删除，然后在全部加上！
            }
            setGvHeight(mAttr, vals, irs_rv);
            // Restores the position saved in clickItem, then clears it so that later rebinds are
            // not forced back to it.
            irs_rv.getLayoutManager().onRestoreInstanceState(recyclerViewState);
            recyclerViewState = null;
        }
        //接口内部添加数据
        chooseRoomsAdapter.setOnRoomClickListener(new LightGroupRoomsAdapter.OnRoomClickListener() {
            @Override
            public void clickItem(int position, GroupEntity.Attr.Vals val) {
                // Scroll state is saved before setOnPosition, because its selection callback
                // triggers the outer rebind.
                recyclerViewState = irs_rv.getLayoutManager().onSaveInstanceState();
                chooseRoomsAdapter.setOnPosition(position);
            }

            @Override
            public void callBackSelectData(List<GroupEntity.Attr.Vals> selectVals) {
                mAttr.setShowStr(setupSelectStr(selectVals));   //更新前面罗列的选项
                mAttr.setSelectVals(selectVals);   //等于下面正在筛选
                notifyDataSetChanged();   // 刷新界面的目的
                selechDataCallBack.setupAttr(setupSelectDataStr(selectVals), mAttr.getTitle());
            }
        });
    }

    /**
     * The grid's own measuring flag is reset first, so a grid capped earlier is measured normally
     * again unless the cap is applied below.
     */
    private void setGvHeight(GroupEntity.Attr mAttr, List<GroupEntity.Attr.Vals> vals, AutoMeasureHeightGridView gridView) {
        gridView.setMyMeasure(false);
        if (TextUtils.equals("roomIdList", mAttr.getKey())
                && vals.size() > 15) {
            setListViewHeight(gridView, true);
        }
    }

    /**
     * Room lists with more than 15 options are capped at a fixed height and other lists wrap their
     * content; vals must not be null for room lists, since its size is read.
     */
    private void setGvHeight(GroupEntity.Attr mAttr, List<GroupEntity.Attr.Vals> vals, RecyclerView rv) {
        if (TextUtils.equals("roomIdList", mAttr.getKey())
                && vals.size() > 15) {
            setListViewHeight(rv, true);
        } else {
            setListViewHeight(rv, false);
        }
    }

    /**
     * Caps the height at 190 dp converted to pixels (e.g. 570 px at density 3.0) and turns on the
     * grid's own measuring; otherwise the grid wraps its content.
     */
    private void setListViewHeight(AutoMeasureHeightGridView gridView, boolean isOver) {
        Log.e(TAG, "setListViewHeight " + isOver);
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        if (isOver) {
            gridView.setMyMeasure(true);
            params.height = (int) (190 * context.getResources().getDisplayMetrics().density);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        gridView.setLayoutParams(params); // 重新设置LayoutParams
    }

    /**
     * Applies the same height rule to the RecyclerView, without the grid's measuring flag.
     */
    private void setListViewHeight(RecyclerView rv, boolean isOver) {
        Log.e(TAG, "setListViewHeight " + isOver);
        ViewGroup.LayoutParams params = rv.getLayoutParams();
        if (isOver) {
            params.height = (int) (190 * context.getResources().getDisplayMetrics().density);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        rv.setLayoutParams(params); // 重新设置LayoutParams
    }

    //选中数据的回调
    public interface SelechDataCallBack {
        void setupAttr(List<String> dataStr, String title);
    }

    //显示更多选项的回调
    public interface SelechMoreCallBack {
        /**
         * vals is the attribute's full option list, and position is its row in the outer list.
         */
        void setupMore(List<GroupEntity.Attr.Vals> selectVals, List<GroupEntity.Attr.Vals> vals, int position,String title);
    }
}
