/*
 * Feeds a RecyclerView from one flat gateway list that mixes subnet title rows and gateway rows,
 * plus a trailing footer row outside edit mode. getItemCount and getItemViewType share one rule:
 * positions below the list size map to list entries, and the one position past the end maps to the
 * footer. setEditMode switches what rows show. Drag-sort callbacks swap or remove entries in the
 * list the caller passed in. Taps, finished drags and subnet deletions go out through
 * OnItemListener.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.Gateway;
import com.fenlevex.winhome.helper.DragRecyclerViewHelper;
import com.fenlevex.winhome.helper.IItemTouchHelperListener2;

import java.util.Collections;
import java.util.List;

public class GatewayManagerAdapter extends RecyclerView.Adapter implements IItemTouchHelperListener2 {

    /**
     * View type codes. Only content and title are matched in onCreateViewHolder, so any other
     * code, the footer included, gets the footer layout.
     */
    public static int TYPE_CONTENT = 10002;
    public static int TYPE_FOOTER = 10004;
    public static int TYPE_TITLE = 10005;
    /**
     * Held as passed by the caller; onItemMove and onItemDelete change this same list directly.
     */
    private final List<Gateway> familyList;

    private final Context mContext;
    //编辑模式
    private boolean isEdit;
    private OnItemListener listener;
    private int currentClickDragPosition;
    /**
     * Gateway handed to the listener when the footer is tapped; it is null until setFooterData is
     * called.
     */
    private Gateway footerData;
    private DragRecyclerViewHelper mItemTouchHelper;

    public GatewayManagerAdapter(Context context, List<Gateway> list) {
        this.mContext = context;
        this.familyList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vHolder;
        if (viewType == TYPE_CONTENT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_gateway_manager, viewGroup, false);
            vHolder = new VHolder(view);
        } else if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_grateway_title, viewGroup, false);
            vHolder = new THolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_grateway_footer, viewGroup, false);
            vHolder = new FooterVH(view);
        }
        return vHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Dispatches on holder class. Title and content holders read familyList at position i,
        // while the footer holder never touches the list.
        if (viewHolder instanceof VHolder) {
            Gateway gate = familyList.get(i);
            final VHolder vHolder = (VHolder) viewHolder;
            //设置图片
            Glide.with(mContext)
                    .load(gate.getTypeIconUrlAbs())
                    .apply(new RequestOptions()
                            .error(R.mipmap.ic_gateway_screen)
                            .placeholder(R.mipmap.ic_gateway_screen))
                    .into(vHolder.igm_iv);
            vHolder.igm_tv_name.setText(gate.getName());
            // Offline gateways get the offline text here, and below their name and status are
            // dimmed to 0.3 opacity.
            vHolder.igm_tv_status.setText(gate.isOnline() ? "在线" : "离线");
            // Role 1 shows the host badge. Role 2 shows the other badge, whose text depends on
            // isConnect. Any other value hides the badge with INVISIBLE, so its space in the row
            // is kept.
            switch (gate.getLanRoal()) {
                case 1:
                    vHolder.igm_iv_type.setVisibility(View.VISIBLE);
                    vHolder.igm_iv_type.setText("主机");
                    vHolder.igm_iv_type.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rect_half_5_6165c5));
                    break;
                case 2:
                    vHolder.igm_iv_type.setVisibility(View.VISIBLE);
                    vHolder.igm_iv_type.setText(gate.isConnect() ? "分机" : "\u00b7\u00b7\u00b7");
                    vHolder.igm_iv_type.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rect_half_5_6dd9b5));
                    break;
                default:
                    vHolder.igm_iv_type.setVisibility(View.INVISIBLE);
            }

            // The drag handle appears only in edit mode and never for a gateway whose gatewayV2
            // reports host. This matches isLongPressDrag, which refuses to drag those entries.
            if (isEdit) {
                if (gate.gatewayV2 != null && gate.gatewayV2.isHost()) {
                    //主机网关不显示拖动排序图标
                    vHolder.igm_iv_three_line.setVisibility(View.GONE);
                } else {
                    //正常网关
                    vHolder.igm_iv_three_line.setVisibility(View.VISIBLE);
                }
            } else {
                vHolder.igm_iv_three_line.setVisibility(View.GONE);
            }
            // INVISIBLE rather than GONE keeps the arrow and status space reserved, so other views
            // do not shift when edit mode toggles.
            vHolder.igm_iv_arrow.setVisibility(isEdit ? View.INVISIBLE : View.VISIBLE);
            vHolder.igm_tv_status.setVisibility(isEdit ? View.INVISIBLE : View.VISIBLE);
            vHolder.igm_tv_name.setAlpha(gate.isOnline() ? 1.0f : 0.3f);
            vHolder.igm_tv_status.setAlpha(gate.isOnline() ? 1.0f : 0.3f);
            // Position is read at click time rather than captured at bind, so it follows rows
            // after moves. Taps are ignored while in edit mode.
            vHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isEdit && listener != null) {
                        listener.clickItem(vHolder.getAdapterPosition(), familyList.get(vHolder.getAdapterPosition()));
                    }
                }
            });


            // The red dot shows only when ifReadEnum is exactly "no"; null, empty or any other
            // value hides it.
            if (!TextUtils.isEmpty(gate.ifReadEnum) && gate.ifReadEnum.equals("no")) {
                vHolder.red_dot_view.setVisibility(View.VISIBLE);
            } else {
                vHolder.red_dot_view.setVisibility(View.GONE);
            }

        } else if (viewHolder instanceof THolder){
            Gateway gate = familyList.get(i);
            final THolder tHolder = (THolder) viewHolder;
            // Title rows are entries whose objType is not -1, and they must carry a non-null
            // netSegment or binding throws.
            tHolder.igt_tv.setText(gate.netSegment.subnetName);
            // The delete button needs edit mode, isShowDel set and a non-default segment; a
            // default segment never shows it.
            tHolder.igt_tv_del.setVisibility(isEdit && gate.netSegment.isShowDel  && !gate.netSegment.isDefault() ? View.VISIBLE : View.GONE);
            tHolder.igt_tv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drops taps while the holder has no position (getAdapterPosition gives -1) or
                    // when the position is past the end of the list.
                    if (listener != null && familyList != null && tHolder.getAdapterPosition() >= 0 && tHolder.getAdapterPosition() < familyList.size()) {
                        listener.delete(tHolder.getAdapterPosition(),familyList.get(tHolder.getAdapterPosition()));
                    }
                }
            });
        }else{
            ((FooterVH)viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Footer taps report position -10, which no list index can equal, with
                        // footerData as the gateway.
                        listener.clickItem(-10, footerData);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Edit mode drops the footer. For example, 4 entries give 4 rows in edit mode and 5
        // otherwise, the fifth being the footer.
        if (isEdit) {
            return familyList.size();
        } else {
            return familyList.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        Log.e("gem", "getItemViewType: "+position );
        // With 4 entries, position 4 is the footer. Inside the list, objType -1 marks a gateway
        // row and any other value a title row.
        if (position<familyList.size()){
            if (familyList.get(position).objType == -1) {
                return TYPE_CONTENT;
            } else {
                return TYPE_TITLE;
            }
        }else {
            return TYPE_FOOTER;
        }
    }

    public void setEditMode(boolean isEdit) {
        // Redraws everything only on a real change, since the footer count and every row's visible
        // views depend on the mode.
        if (this.isEdit != isEdit) {
            this.isEdit = isEdit;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries in the caller's list and animates the move; the listener hears of
        // it only later, through onClearView.
        Collections.swap(familyList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDelete(int position) {
        // Removes the entry from the caller's list, then animates removal of that single row.
        familyList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onClearView() {
        Log.e("gem", "onClearView: " );
        // Tells the owner that a drag has ended so it can act on the new order of familyList.
        if (this.listener != null) {
            this.listener.onItemMoved();
        }
    }

    @Override
    public boolean isLongPressDrag(RecyclerView.ViewHolder viewHolder) {
        Log.e("gem", "isLongPressDrag currentClickDragPosition: " + viewHolder.getAdapterPosition() + "size " + familyList.size());
        // Reads the entry at the holder's current position, so that position must be a valid list
        // index here.
        Gateway gate = familyList.get(viewHolder.getAdapterPosition());
        // Entries with objType 1 never drag. Other entries drag unless their gatewayV2 reports
        // host.
        if (gate.objType != 1) {//返回true表示长按拖动，返回false表示不是长按拖动
            return !(gate.gatewayV2 != null && gate.gatewayV2.isHost());
        }else{
            return false;
        }
    }

    public void setItemTouchHelper(DragRecyclerViewHelper itemTouchHelper) {
        this.mItemTouchHelper = itemTouchHelper;
    }



    /**
     * Holder for gateway rows; ButterKnife.bind fills its fields through the VHolder binding
     * class.
     */
    class VHolder extends RecyclerView.ViewHolder {
        ImageView igm_iv;
        TextView igm_tv_name;
        TextView igm_iv_type;
        TextView igm_tv_status;
        ImageView igm_iv_three_line;
        ImageView igm_iv_arrow;
        View red_dot_view;

        public VHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for subnet title rows, with the subnet name text and its delete button.
     */
    class THolder extends  RecyclerView.ViewHolder{
        TextView igt_tv;

        TextView igt_tv_del;

        public THolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnAreaItemListener(OnItemListener listener) {
        this.listener = listener;
    }

    public void setFooterData(Gateway footerData) {
        this.footerData = footerData;
    }

    /**
     * Footer holder with no bound views; the whole item view is the tap target.
     */
    class FooterVH extends RecyclerView.ViewHolder{

        public FooterVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callbacks to the screen that owns the list: row or footer taps (the footer as -10), end of a
     * drag, and delete taps on title rows.
     */
    public interface OnItemListener {
        void clickItem(int position, Gateway gate);

        void onItemMoved();

        void delete(int position, Gateway gate);
    }

}
