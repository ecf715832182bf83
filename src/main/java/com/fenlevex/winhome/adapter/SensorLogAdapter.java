/*
 * Shows operation log entries in a RecyclerView as three kinds of rows: date title rows for
 * entries with a negative type, content rows for the other entries, and one placeholder row when
 * the list is empty. getItemCount and getItemViewType decide the kind of row at each position.
 * onCreateViewHolder inflates the layout for that kind, and onBindViewHolder passes the entry to
 * the matching holder. Content rows look at their neighbours in the shared list to hide dashed
 * connector lines next to title rows. They report taps through the optional OnSensorLogListener.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.OperationLog;
import com.fenlevex.winhome.utils.DateUtil;

import java.util.List;

public class SensorLogAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder. They only
     * need to differ from each other.
     */
    public final static int TYPE_TITLE = 0x65;      // 101
    public final static int TYPE_CONTENT = 0x66;    // 102
    public final static int TYPE_EMPTY = 0x68;      // 104

    private Context mContext;
    /**
     * Kept by reference from the constructor, so the adapter and its caller share one list. It
     * must be non-null, because getItemCount and getItemViewType read its size without a check.
     */
    private List<OperationLog> dataList;

    private boolean isVisible = true;

    public SensorLogAdapter(Context context, List<OperationLog> data) {
        this.mContext = context;
        this.dataList = data;
    }

    /**
     * Returns null instead of throwing when the list is null or empty. getLastItem below does the
     * same.
     */
    public OperationLog getFirstItem(){
        return (dataList != null && dataList.size() > 0) ? dataList.get(0) : null;
    }

    public OperationLog getLastItem(){
        return (dataList != null && dataList.size() > 0) ?  dataList.get(dataList.size() - 1) : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            return new TitleHolder(LayoutInflater.from(mContext).inflate(R.layout.item_operation_log_title, parent, false));
        } else if (viewType == TYPE_CONTENT) {
            return new ContentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sensor_log, parent, false));
        } else {
            // Any type other than title or content, which in practice is TYPE_EMPTY, gets the
            // placeholder layout.
            return new EmptyHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_list_empty, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_TITLE) {
            ((TitleHolder) holder).setData(dataList.get(position), position);
        } else if (getItemViewType(position) == TYPE_CONTENT){
            ((ContentHolder) holder).setData(dataList.get(position), position);
        } else if (getItemViewType(position) == TYPE_EMPTY) {
            // The placeholder row has no data to bind, so only its description text is set.
            TextView tv = holder.itemView.findViewById(R.id.lle_tv_desc);
            tv.setText(mContext.getString(R.string.sensor_no_data));
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the placeholder can be shown. With entries, each
        // entry maps to exactly one row.
        return dataList.size() == 0 ? 1 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With no data, the single row at position 0 is the placeholder. Otherwise the entry's
        // type field decides between title and content.
        if (dataList.size() > 0) {
            // a negative type marks a date title row
            return (dataList.get(position).type < 0) ? TYPE_TITLE : TYPE_CONTENT;
        } else {
            return TYPE_EMPTY;
        }
    }

    private class EmptyHolder extends RecyclerView.ViewHolder{
        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    class TitleHolder extends RecyclerView.ViewHolder{

        TextView iolt_tv_day, iolt_tv_month, iolt_tv_week;

        public TitleHolder(View itemView) {
            super(itemView);

            iolt_tv_day = (TextView) itemView.findViewById(R.id.iolt_tv_day);
            iolt_tv_month = (TextView) itemView.findViewById(R.id.iolt_tv_month);
            iolt_tv_week = (TextView) itemView.findViewById(R.id.iolt_tv_week);
        }

        void setData(OperationLog o, int position){
            // The date string is split on dashes, and the third part is shown as the day. For
            // parts like [year, 3, 7] the day shows 7 and the month text is built from
            // getMonthStr(3). With fewer than three parts, day and month are left unchanged.
            String[] d_arr = DateUtil.getDate(o.operTimeMs).split("-");
            if (d_arr.length > 2) {
                iolt_tv_day.setText(d_arr[2]);
                try {
                    // A month part that is not a number is only logged, so the day and week are
                    // still shown.
                    iolt_tv_month.setText(mContext.getString(R.string.month_suffix, DateUtil.getMonthStr(Integer.parseInt(d_arr[1]))));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            iolt_tv_week.setText(DateUtil.getWeek(o.operTimeMs));
        }
    }

    class ContentHolder extends RecyclerView.ViewHolder{

        View iol_dashed_top, iol_dashed_bottom;
        TextView isl_tv_time, isl_tv_desc;

        public ContentHolder(View itemView) {
            super(itemView);

            iol_dashed_top = itemView.findViewById(R.id.iol_dashed_top);
            iol_dashed_bottom = itemView.findViewById(R.id.iol_dashed_bottom);
            isl_tv_time = (TextView) itemView.findViewById(R.id.isl_tv_time);
            isl_tv_desc = (TextView) itemView.findViewById(R.id.isl_tv_desc);
        }

        void setData(OperationLog d, int position){
            // A dashed line is hidden when the neighbour above or below is a title row or lies
            // outside the list. For rows [title, a, b, title, c], row a hides its top line, row b
            // hides its bottom line, and row c hides both.
            iol_dashed_top.setVisibility(checkIsTop(position - 1) ? View.GONE : View.VISIBLE);
            iol_dashed_bottom.setVisibility(checkIsBottom(position + 1) ? View.GONE : View.VISIBLE);
            isl_tv_time.setText(d.logTitle);
            isl_tv_time.setText(DateUtil.getHour(d.operTimeMs));
            // logContent is used as a format pattern, with the operator's name or a second-person
            // word filled in. If formatting throws, the raw content is shown instead.
            try {
                if (d.currUserId == d.operUserId) {
                    isl_tv_desc.setText(String.format(d.logContent, "您"));
                } else {
                    isl_tv_desc.setText(String.format(d.logContent, d.operUserName));
                }
            } catch (Exception e) {
                e.printStackTrace();
                isl_tv_desc.setText(d.logContent);
            }

            // A new listener is set on each bind and captures this row's position and entry. The
            // listener field is read at click time, so a listener set after binding still receives
            // clicks.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSensorLogListener != null) {
                        onSensorLogListener.clickItem(position, d);
                    }
                }
            });
        }

        private boolean checkIsTop(int position) {
            // Unlike getItemViewType, which treats any negative type as a title, this check only
            // counts type -1 as a title.
            return position < 0 || position >= dataList.size() || dataList.get(position).type == -1;
        }

        private boolean checkIsBottom(int position) {
            return position < 0 || position >= dataList.size() || dataList.get(position).type == -1;
        }
    }


    private OnSensorLogListener onSensorLogListener;

    public void setOnSensorLogListener(OnSensorLogListener onSensorLogListener) {
        this.onSensorLogListener = onSensorLogListener;
    }

    public interface OnSensorLogListener{
        void clickItem(int pos, OperationLog operationLog);
    }
}
