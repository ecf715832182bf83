/*
 * Shows an operation log timeline made of date title rows, log entry rows, and one trailing slot
 * that is either a load-more footer or an empty placeholder. getItemViewType picks the row kind
 * from each OperationLog's type field and the list size. onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it through the holder's setData. Entry rows check their
 * neighbours in dataList to decide which dashed connectors to draw. The footer's look depends on
 * two flags set from outside, which are read only when the footer is bound.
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
import com.fenlevex.winhome.utils.DateUtil;

import java.util.List;

public class OperationLogAdapter extends RecyclerView.Adapter {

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

    /**
     * Both flags start true, so by default the footer shows its text and no progress bar.
     */
    private boolean isVisible = true;
    private boolean isTextViewVisible = true;


    public OperationLogAdapter(Context context, List<OperationLog> list, onLoadMoreListener loadMoreListener) {
        mContext = context;
        dataList = list;
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Returns null for a null or empty list; getLastItem follows the same rule.
     */
    public OperationLog getFirstItem() {
        if (dataList != null && dataList.size() > 0) {
            return dataList.get(0);
        }
        return null;
    }

    public OperationLog getLastItem() {
        if (dataList != null && dataList.size() > 0) {
            return dataList.get(dataList.size() - 1);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_TITLE) {
            holder = new TitleHolder(LayoutInflater.from(mContext).inflate(R.layout.item_operation_log_title, parent, false));
        } else if (viewType == TYPE_CONTENT) {
            holder = new ContentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_operation_log, parent, false));
        } else if (viewType == TYPE_EMPTY) {
            // RecyclerView.ViewHolder is abstract, so the empty row uses an anonymous subclass
            // with nothing to bind.
            holder = new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_list_empty, parent, false)) {
            };
        } else {
            // getItemViewType never returns any other type than TYPE_FOOTER here, so this branch
            // gives the footer its refresh layout.
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_refresh_footer, parent, false);
            holder = new FootViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Title and content rows read dataList at the same position; the empty row is left as
        // inflated.
        if (getItemViewType(position) == TYPE_TITLE) {
            ((TitleHolder) holder).setData(dataList.get(position), position);
        } else if (getItemViewType(position) == TYPE_CONTENT) {
            ((ContentHolder) holder).setData(dataList.get(position), position);
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            // isTextViewVisible decides the text view. The progress bar shows only when isVisible
            // is set and the text view is not shown.
            if (isTextViewVisible) {
                ((FootViewHolder) holder).progressBar.setVisibility(View.GONE);
                ((FootViewHolder) holder).lrf_tv_progress.setVisibility(View.VISIBLE);
            } else {
                ((FootViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).lrf_tv_progress.setVisibility(View.GONE);
            }
            ((FootViewHolder) holder).progressBar.setVisibility(isVisible && !isTextViewVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The count is always one more than the list size. The extra slot is the footer, or the
        // empty row when there are no entries. dataList must not be null.
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 entries the count is 4, so positions 0 to 2 map to title or content and
        // position 3 to the footer. With no entries the count is 1 and position 0 is TYPE_EMPTY.
        if (getItemCount() > 1) {
            // The short-circuit && calls isAllScreen only for the slot after the last entry. When
            // isAllScreen returns false, the else branch still yields TYPE_FOOTER for that slot.
            if (position == dataList.size() && loadMoreListener.isAllScreen()) {
                return TYPE_FOOTER;
            } else {
                if (position < dataList.size()) {
                    // A negative type marks a date header row.
                    return dataList.get(position).type < 0 ? TYPE_TITLE : TYPE_CONTENT;
                } else {
                    return TYPE_FOOTER;
                }
            }
        } else {
            return TYPE_EMPTY;
        }
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        TextView iolt_tv_day, iolt_tv_month, iolt_tv_week;

        public TitleHolder(View itemView) {
            super(itemView);
            iolt_tv_day = itemView.findViewById(R.id.iolt_tv_day);
            iolt_tv_month = itemView.findViewById(R.id.iolt_tv_month);
            iolt_tv_week = itemView.findViewById(R.id.iolt_tv_week);
        }

        void setData(OperationLog data, int position) {
            String date = DateUtil.getDate(data.operTimeMs);
            // If the formatted date has at least three dash-separated parts, the third is shown as
            // the day. The second is parsed as a number and passed through DateUtil.getMonthStr
            // into the month_suffix string; a part that is not a number leaves the month text
            // unchanged. The weekday is set in every case.
            String[] split = date.split("-");
            if (split.length > 2){
                iolt_tv_day.setText(split[2]);
                try {
                    iolt_tv_month.setText(mContext.getString(R.string.month_suffix,DateUtil.getMonthStr(Integer.parseInt(split[1]))));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
              }
            iolt_tv_week.setText(DateUtil.getWeek(data.operTimeMs));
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
            iol_tv_time = itemView.findViewById(R.id.iol_tv_time);
            iol_tv_desc = itemView.findViewById(R.id.iol_tv_desc);
            iol_view2 = itemView.findViewById(R.id.iol_view2);
        }

        void setData(OperationLog data, int position) {
            // Connectors are hidden next to a list edge or a title row. For example, an entry
            // right after a title has no top line, and the last entry has no bottom line.
            iol_dashed_top.setVisibility(checkIsTop(position - 1) ? View.GONE : View.VISIBLE);
            iol_dashed_bottom.setVisibility(checkIsBottom(position + 1) ? View.GONE : View.VISIBLE);
            iol_tv_title.setText(data.logTitle);
            iol_tv_time.setText(DateUtil.getHour(data.operTimeMs));
            try {
                // logContent is used as a format string with one argument: the literal "您" when
                // the current user is the operator, otherwise the operator's name. Any exception
                // while formatting falls back to the raw logContent.
                if (data.currUserId == data.operUserId){
                    iol_tv_desc.setText(String.format(data.logContent,"您"));
                } else{
                    iol_tv_desc.setText(String.format(data.logContent,data.operUserName));
                }
            } catch (Exception e) {
                e.printStackTrace();
                iol_tv_desc.setText(data.logContent);
            }

            // Scene logs get a yellow bar; all others, including those with a null dataTypeEnum,
            // get a red one.
            if (data.dataTypeEnum != null && data.dataTypeEnum.equalsIgnoreCase("scene")) {
                iol_view2.setBackgroundResource(R.drawable.shape_yellow_vertical);
            } else {
                iol_view2.setBackgroundResource(R.drawable.shape_red_vertical);
            }

            // A new listener is set on every bind and captures the bind-time position and entry. A
            // click therefore reports those values even if the row has moved without being
            // rebound.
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
            // Returns true when the index is outside the list or points at a row whose type is -1;
            // checkIsBottom applies the same test.
            return position < 0 || position >= dataList.size() || dataList.get(position).type == -1;
        }

        private boolean checkIsBottom(int position) {
            return position < 0 || position >= dataList.size() || dataList.get(position).type == -1;
        }
    }

    private class FootViewHolder extends RecyclerView.ViewHolder {
        private ContentLoadingProgressBar progressBar;
        private TextView lrf_tv_progress;

        public FootViewHolder(View itemView) {
            super(itemView);
            progressBar = (ContentLoadingProgressBar) itemView.findViewById(R.id.lrf_progress);
            lrf_tv_progress = itemView.findViewById(R.id.lrf_tv_progress);
        }

    }

    private class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);

        }
    }

    public void setOnOperationLogListener(OnOperationLogListener onOperationLogListener) {
        this.onOperationLogListener = onOperationLogListener;
    }

    public interface OnOperationLogListener {
        void clickItem(int position, OperationLog device);
    }

    /**
     * 设置footview是否可见
     */
    public void setLoadMoreVisible(boolean visible) {
        // The value is only stored and takes effect when the footer is next bound, so the caller
        // must notify the adapter to refresh the footer.
        isVisible = visible;
    }

    /**
     * 设置是否显示加载更多文字，还是显示圆圈
     */
    public void setLoadMoreTextViewVisible(boolean textViewVisible) {
        // Like setLoadMoreVisible, the new value is picked up only on the footer's next bind.
        isTextViewVisible = textViewVisible;
    }
}
