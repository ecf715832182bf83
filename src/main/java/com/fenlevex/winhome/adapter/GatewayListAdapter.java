/*
 * Lists gateways with name, online or offline status and an unread red dot, and opens
 * GatewayDetailActivity for a tapped gateway. The owner supplies the list and replaces it through
 * refreshData. The click handler in ViewHolder reads the same gateways field, so a tap works on
 * the list current at that moment. A registered OnClickListener is told about the tapped gateway
 * before the detail screen starts, and it does not stop that navigation.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.GatewayDetailActivity;
import com.fenlevex.winhome.data.model.Gateway;
import com.fenlevex.winhome.utils.DimenUtil;

import java.io.Serializable;
import java.util.List;

public class GatewayListAdapter extends RecyclerView.Adapter<GatewayListAdapter.ViewHolder> {

    private Context context;
    private List<Gateway> gateways;


    public GatewayListAdapter(Context context, List<Gateway> gateways) {
        this.context = context;
        this.gateways = gateways;
    }

    /**
     * Swaps the list by reference and redraws every row; later clicks index into the new list.
     */
    public void refreshData(List<Gateway> gateways) {
        this.gateways = gateways;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gateway_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Gateway gateway = gateways.get(position);
        TextView titleTv = holder.titleTv;
        View red_dot_view = holder.red_dot_view;
        TextView igl_tv_status = holder.igl_tv_status;

        // Only the first row gets a 12dp top margin. Other rows reset it to 0.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        if (position == 0) {
            mlp.topMargin = DimenUtil.dp2px(context, 12);
            holder.itemView.setLayoutParams(mlp);
        } else {
            // Resetting is needed because holders are recycled: a holder that once showed row 0
            // would otherwise keep its 12dp margin at another position.
            mlp.topMargin = 0;
            holder.itemView.setLayoutParams(mlp);
        }
        // Status text and colour follow isOnline, and both branches set both, so a recycled row
        // never keeps the other state's look.
        if(!gateway.isOnline()){
            igl_tv_status.setText("离线");
            igl_tv_status.setTextColor(context.getResources().getColor(R.color.color_D2D2D2));
        }else{
            igl_tv_status.setText("在线");
            igl_tv_status.setTextColor(context.getResources().getColor(R.color.gray_797979));
        }
        // The red dot shows only when ifReadEnum is exactly "no"; the empty check also covers
        // null, so a missing value hides the dot.
        if (!TextUtils.isEmpty(gateway.ifReadEnum)&&gateway.ifReadEnum.equals("no")) {
            red_dot_view.setVisibility(View.VISIBLE);
        } else {
            red_dot_view.setVisibility(View.GONE);
        }
        titleTv.setText(gateway.getName());
        // With three gateways, only position 2 gives size == position + 1; its divider becomes
        // INVISIBLE, which keeps the row height unchanged.
        if (gateways.size() == position + 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return gateways == null ? 0 : gateways.size();
    }

    private OnClickListener listener;
    public void setOnClickListener(OnClickListener listener){
        this.listener = listener;
    }
    public interface OnClickListener{
        void onClick(Gateway gateway);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleTv;
        View divider;
        View red_dot_view;
        TextView igl_tv_status;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    // A click can arrive while the holder has no current adapter position, such as
                    // during a pending data change; the tap is then ignored.
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (listener != null) {
                        listener.onClick(gateways.get(pos));
                    }

                    // The detail screen is started even when no listener is set; the gateway goes
                    // along as a Serializable extra under the key "gateway".
                    Intent intent = new Intent(context, GatewayDetailActivity.class);
                    intent.putExtra("gateway", (Serializable) gateways.get(pos));
                    context.startActivity(intent);
                }
            });
        }
    }
}
