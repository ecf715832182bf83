/*
 * Lists gateways for single selection in a RecyclerView, in one of two row styles chosen by
 * enumType. onBindViewHolder fills each row's texts from its GatewayListBean and colours the row
 * by whether its position equals selectedIndex. Unselected rows that
 * ProductManagerImpl.isLimitK044X reports are dimmed. A tap on a row that passes that check moves
 * selectedIndex to it, rebinds all rows and reports the index to OnItemClickListener. A tap on a
 * flagged row shows a toast and changes nothing.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.model.GatewayListBean;
import com.fenlevex.winhome.product.ProductManagerImpl;
import com.fenlevex.winhome.utils.ToastUtils;

import java.util.List;

public class SelectGatewayOrDeviceAdapter extends RecyclerView.Adapter<SelectGatewayOrDeviceAdapter.ViewHolder> {
    private final String TAG = SelectGatewayOrDeviceAdapter.class.getSimpleName();
    private List<GatewayListBean> gatewayListBeanList;
    private OnItemClickListener listener;
    private Context context;
    /**
     * Index of the chosen row, -1 for none; refreshData does not reset it, so after a new list it
     * marks whichever row now sits at that index.
     */
    private int selectedIndex = -1;
    /**
     * Read only in the ViewHolder constructor, so the row style is fixed for the adapter's
     * lifetime.
     */
    private final String enumType;


    /**
     * Compared with TextUtils.equals: only ENUM_GATEWAY_DEVICE picks the device style, and any
     * other value, including ENUM_GATEWAY_LIST or null, gives the list style.
     */
    public static final String ENUM_GATEWAY_LIST = "ENUM_GATEWAY_LIST";
    public static final String ENUM_GATEWAY_DEVICE = "ENUM_GATEWAY_DEVICE";

    public SelectGatewayOrDeviceAdapter(Context context, List<GatewayListBean> gatewayListBeanList, String enumType) {
        this.context = context;
        this.gatewayListBeanList = gatewayListBeanList;
        this.enumType = enumType;
    }

    public void refreshData(List<GatewayListBean> gatewayListBeanList) {
        this.gatewayListBeanList = gatewayListBeanList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gateway_device_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        RelativeLayout roomLayout = viewHolder.roomLayout;
        TextView roomNameTv = viewHolder.roomNameTv;
        // Rows are recycled, so each text below is set on every bind, either to the bean's value
        // or to empty, or a previous row's text would remain.
        GatewayListBean bean = gatewayListBeanList.get(position);
        // An empty field clears the view's current text.
        if (!TextUtils.isEmpty(bean.customeName)) {
            roomNameTv.setText(bean.customeName);
        } else {
            roomNameTv.setText("");
        }

        if (!TextUtils.isEmpty(bean.goalDeviceRoomName)) {
            viewHolder.tvRoomName.setText(bean.goalDeviceRoomName);
        } else {
            viewHolder.tvRoomName.setText("");
        }

        if (!TextUtils.isEmpty(bean.deviceName)) {
            viewHolder.tvDeviceName.setText(bean.deviceName);
        } else {
            viewHolder.tvDeviceName.setText("");
        }

        // deviceBindCount is boxed. When it is null, the count line is cleared.
        if (bean.deviceBindCount!=null) {
            // For deviceBindCount 3, the has_bind_num format resource receives the string "3" as
            // its argument.
            viewHolder.tvDeviceNum.setText(context.getResources().getString(R.string.has_bind_num, String.valueOf(bean.deviceBindCount)));
        } else {
            viewHolder.tvDeviceNum.setText("");
        }

        // The selected row gets both check marks, white text and full opacity; otherwise the marks
        // are gone, the theme colours return and alpha comes from the limit check.
        if (selectedIndex == position) {
            viewHolder.ivCheck1.setVisibility(View.VISIBLE);
            viewHolder.ivCheck.setVisibility(View.VISIBLE);

            roomLayout.setSelected(true);
            roomNameTv.setTextColor(context.getResources().getColor(R.color.white));

            viewHolder.tvRoomName.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.tvDeviceName.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.tvDeviceNum.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.rlGatewayList.setAlpha(1f);
        } else {

            viewHolder.ivCheck1.setVisibility(View.GONE);
            viewHolder.ivCheck.setVisibility(View.GONE);

            roomLayout.setSelected(false);
            roomNameTv.setTextColor(context.getResources().getColor(R.color.color_2F2F4A));

            viewHolder.tvRoomName.setTextColor(context.getResources().getColor(R.color.color_5e5e83));
            viewHolder.tvDeviceName.setTextColor(context.getResources().getColor(R.color.color_2F2F4A));
            viewHolder.tvDeviceNum.setTextColor(context.getResources().getColor(R.color.color_5e5e83));
            // Flagged rows are drawn at 0.3 alpha and others at 1; the selected branch always uses
            // 1, and the click handler never selects a flagged row.
            viewHolder.rlGatewayList.setAlpha(ProductManagerImpl.isLimitK044X(bean) ? 0.3f : 1f);
        }

        // A fresh listener is set on every bind. It reads getAdapterPosition at click time rather
        // than the bound position, and the range check against the current list drops clicks on
        // rows being removed, since NO_POSITION is -1.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.getAdapterPosition() >= 0 && viewHolder.getAdapterPosition() < gatewayListBeanList.size()) {
                    if (ProductManagerImpl.isLimitK044X(gatewayListBeanList.get(viewHolder.getAdapterPosition()))) {
                        // Flagged gateways cannot be chosen: after the toast, selectedIndex and
                        // the listener are left alone.
                        ToastUtils.showToast("当前网关最多添加10个子设备");
                        return;
                    }

                    selectedIndex = viewHolder.getAdapterPosition();
                    // A full rebind is needed because both the previously selected row and the new
                    // one change appearance.
                    notifyDataSetChanged();

                    if (null != listener) {
                        listener.onClick(selectedIndex);
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return gatewayListBeanList == null ? 0 : gatewayListBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout roomLayout;
        RelativeLayout rlGatewayOrDevice;
        TextView roomNameTv;
        ImageView ivCheck1;
        ImageView ivCheck;
        RelativeLayout rlGatewayList;
        TextView tvRoomName;
        TextView tvDeviceName;
        TextView tvDeviceNum;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // Runs once per holder. The device style shows rlGatewayOrDevice and leaves
            // rlGatewayList as the layout defines it; the list style hides rlGatewayOrDevice and
            // shows rlGatewayList.
            if (TextUtils.equals(enumType, ENUM_GATEWAY_DEVICE)) {
                rlGatewayOrDevice.setVisibility(View.VISIBLE);
            } else {
                rlGatewayOrDevice.setVisibility(View.GONE);
                rlGatewayList.setVisibility(View.VISIBLE);
            }
        }
    }


    public interface OnItemClickListener {
        /**
         * Receives the adapter position of the newly selected row, which equals selectedIndex.
         */
        void onClick(int index);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
