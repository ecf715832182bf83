/*
 * Shows an operation log timeline from OperationLog entries whose day, month, week, title, time
 * and desc fields already hold display values. getItemViewType maps list positions to title or
 * content rows by the type field, and maps the slot after the last entry to either TYPE_FOOTER or
 * TYPE_EMPTY. onCreateViewHolder inflates a layout for each type, and onBindViewHolder fills only
 * title and content rows. Entry rows check their neighbours in dataList to decide which dashed
 * connectors to draw, and forward clicks to the listener set through setOnOperationLogListener.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.OperationLog;
import com.fenlevex.winhome.fragment.onLoadMoreListener;

import java.util.List;

public class OperationLogAdapter2 extends RecyclerView.Adapter {

    /**
     * 类型：标题
     */
    public static final int TYPE_TITLE = 101;
    /**
     * 类型：内容
     */
    public static final int TYPE_CONTENT = 102;
    public static final int TYPE_FOOTER = 103;
    /**
     * 空类型
     */
    public static final int TYPE_EMPTY = 104;

    private Context mContext;
    private List<OperationLog> dataList;
    private OnOperationLogListener onOperationLogListener;

    private onLoadMoreListener loadMoreListener;


    public OperationLogAdapter2(Context context, List<OperationLog> list, onLoadMoreListener loadMoreListener) {
        mContext = context;
        dataList = list;
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_TITLE) {
            holder = new TitleHolder(LayoutInflater.from(mContext).inflate(R.layout.item_operation_log_title, parent, false));
        } else if (viewType == TYPE_CONTENT) {
            holder = new ContentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_operation_log, parent, false));
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_refresh_footer, parent, false);
            holder = new FootViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The trailing slot, footer or empty, is left as inflated.
        if (getItemViewType(position) == TYPE_TITLE) {
            ((TitleHolder) holder).setData(dataList.get(position), position);
        } else if (getItemViewType(position) == TYPE_CONTENT) {
            ((ContentHolder) holder).setData(dataList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        // dataList must not be null; the extra slot after the entries is always counted, even for
        // an empty list.
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The short-circuit && calls isAllScreen only for the slot after the last entry. Example:
        // with 2 entries, position 2 is TYPE_FOOTER when isAllScreen returns true and TYPE_EMPTY
        // when it returns false; with no entries, position 0 is decided the same way.
        if (position == dataList.size() && loadMoreListener.isAllScreen()) {
            return TYPE_FOOTER;
        } else {
            if (dataList.size() > position) {
                return dataList.get(position).type < 0 ? TYPE_TITLE : TYPE_CONTENT;
            } else {
                return TYPE_EMPTY;
            }
        }
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        TextView iolt_tv_day, iolt_tv_month, iolt_tv_week;

        public TitleHolder(View itemView) {
            super(itemView);
            iolt_tv_day = (TextView) itemView.findViewById(R.id.iolt_tv_day);
            iolt_tv_month = (TextView) itemView.findViewById(R.id.iolt_tv_month);
            iolt_tv_week = (TextView) itemView.findViewById(R.id.iolt_tv_week);
        }

        void setData(OperationLog data, int position) {
            // Day, month and week are shown as stored on the entry, with day converted to text
            // through String.valueOf.
            iolt_tv_day.setText(String.valueOf(data.day));
            iolt_tv_month.setText(data.month);
            iolt_tv_week.setText(data.week);
        }
    }


    class ContentHolder extends RecyclerView.ViewHolder {
        View iol_dashed_top, iol_dashed_bottom, iol_view2;
        TextView iol_tv_title, iol_tv_time, iol_tv_desc;

        public ContentHolder(View itemView) {
            super(itemView);
            iol_dashed_top = itemView.findViewById(R.id.iol_dashed_top);
            iol_dashed_bottom = itemView.findViewById(R.id.iol_dashed_bottom);
            iol_tv_title = itemView.findViewById(R.id.iol_tv_title);
            iol_tv_time = (TextView) itemView.findViewById(R.id.iol_tv_time);
            iol_tv_desc = (TextView) itemView.findViewById(R.id.iol_tv_desc);
            iol_view2 = itemView.findViewById(R.id.iol_view2);
        }

        void setData(OperationLog data, int position) {
            // Connectors are hidden next to a list edge or a title row: the first entry after a
            // title has no top line, and the last entry has no bottom line.
            iol_dashed_top.setVisibility(checkIsTop(position - 1) ? View.GONE : View.VISIBLE);
            iol_dashed_bottom.setVisibility(checkIsBottom(position + 1) ? View.GONE : View.VISIBLE);
            iol_tv_title.setText(data.title);
            iol_tv_time.setText(data.time);
            iol_tv_desc.setText(data.desc);

            // An operateType of 0 gets a yellow bar; any other value gets a red one.
            if (data.operateType == 0) {
                iol_view2.setBackgroundResource(R.drawable.shape_yellow_vertical);
            } else {
                iol_view2.setBackgroundResource(R.drawable.shape_red_vertical);
            }

            // The listener is set again on every bind and reports the position and entry captured
            // at bind time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOperationLogListener != null) {
                        onOperationLogListener.clickItem(position, data);
                    }
                }
            });
        }

        private boolean checkIsTop(int position) {
            // Returns true when the index is outside the list or the row there has type -1;
            // checkIsBottom applies the same test.
            return position < 0 || position >= dataList.size() || dataList.get(position).type == -1;
        }

        private boolean checkIsBottom(int position) {
            return position < 0 || position >= dataList.size() || dataList.get(position).type == -1;
        }
    }

    private class FootViewHolder extends RecyclerView.ViewHolder {
        private ContentLoadingProgressBar progressBar;

        public FootViewHolder(View itemView) {
            super(itemView);
            progressBar = (ContentLoadingProgressBar) itemView.findViewById(R.id.lrf_progress);
        }

    }

    public void setOnOperationLogListener(OnOperationLogListener onOperationLogListener) {
        this.onOperationLogListener = onOperationLogListener;
    }

    public interface OnOperationLogListener {
        void clickItem(int position, OperationLog device);
    }
}
