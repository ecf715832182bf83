/*
 * Shows mode options as check-styled items whose selected state lives in each WDModeBean's
 * isChecked. A tap on an unchecked item first notifies the optional listener, then clears
 * isChecked on every bean, sets it on the tapped one and rebinds all rows. The short label is the
 * first character when isFirstMode is set; otherwise it is the full text, cut to two characters
 * when too wide. An empty list gives one blank placeholder row.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.WDModeBean;
import com.fenlevex.winhome.utils.DimenUtil;

import java.util.List;

public class WDModeAdapter extends RecyclerView.Adapter {

    public static int TYPE_CONTENT = 10002;
    public static int TYPE_EMPTY = 10003;
    private final Context mContext;
    private final List<WDModeBean> modeBeans;
    /**
     * Chooses how the label inside the checkbox is shortened.
     */
    private final boolean isFirstMode;
    private OnModeClickListener onModeClickListener;

    public WDModeAdapter(Context mContext, List<WDModeBean> modeBeans, boolean isFirstMode) {
        this.mContext = mContext;
        this.modeBeans = modeBeans;
        this.isFirstMode = isFirstMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CONTENT) {
            return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_wd_mode_child, parent, false));
        } else {
            return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_wd_empty_movie, parent, false)) {
            };
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ContentViewHolder) {
            final WDModeBean modeBean = modeBeans.get(position);
            ContentViewHolder vh = (ContentViewHolder) holder;

            // Margins go on iwmc_fl_root, not itemView. The first item gets 25dp leading and 17dp
            // trailing; each other item gets 17dp on both sides, so neighbours sit 34dp apart.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) vh.iwmc_fl_root.getLayoutParams();
            if (position == 0) {
                layoutParams.setMarginStart(DimenUtil.dp2px(mContext, 25));
                layoutParams.setMarginEnd(DimenUtil.dp2px(mContext, 17));
            } else {
                layoutParams.setMarginStart(DimenUtil.dp2px(mContext, 17));
                layoutParams.setMarginEnd(DimenUtil.dp2px(mContext, 17));
            }
            // The description always shows the full val, coloured by checked state.
            vh.iwmc_tv_desc.setText(modeBean.val);
            vh.iwmc_tv_desc.setTextColor(modeBean.isChecked ? mContext.getResources().getColor(
                    R.color.color_6165c5) : mContext.getResources().getColor(R.color.color_2f2f4a));

            if (isFirstMode) {
                // val must be non-empty, since substring(0, 1) throws on an empty string.
                String content = modeBean.val.substring(0, 1);
                vh.iwmc_cb_content.setText(content);
            } else {
                vh.iwmc_cb_content.setText(modeBean.val);
                // Measures the full text with the checkbox's own paint. Example: if dp_70 resolves
                // to 140px, the limit is 120px, and wider text is cut to its first two characters,
                // which needs val to have at least two.
                float textWidth = vh.iwmc_cb_content.getPaint().measureText(vh.iwmc_cb_content.getText().toString());
                if (textWidth > mContext.getResources().getDimension(R.dimen.dp_70) - 20) {
                    String content = modeBean.val.substring(0, 2);
                    vh.iwmc_cb_content.setText(content);
                }
            }
            // Both checkboxes mirror isChecked on every bind, so recycled rows are reset.
            vh.iwmc_cb_bg.setChecked(modeBean.isChecked);
            vh.iwmc_cb_content.setChecked(modeBean.isChecked);
            vh.iwmc_fl_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the item that is already checked does nothing and sends no callback.
                    if (modeBean.isChecked) return;
                    if (onModeClickListener != null) {
                        // Runs before the beans change, so inside clickMode the tapped bean still
                        // has isChecked false and the previous choice is still true. position is
                        // the value captured at bind time.
                        onModeClickListener.clickMode(position, modeBean);
                    }
                    for (int i = 0; i < modeBeans.size(); i++) {
                        modeBeans.get(i).isChecked = false;
                    }
                    modeBean.isChecked = true;
                    // Rebinds every row, so the colours and checkboxes of the old and new choice
                    // both refresh.
                    notifyDataSetChanged();
                }
            });
        } else {
            TextView empty_tv = holder.itemView.findViewById(R.id.ie_tv);
            ImageView empty_iv = holder.itemView.findViewById(R.id.ie_iv);
            // The placeholder keeps the image at 85dp height but makes it invisible and hides the
            // text, so an empty list takes blank space only.
            ViewGroup.LayoutParams layoutParams = empty_iv.getLayoutParams();
            layoutParams.height = DimenUtil.dp2px(mContext, 85);
            empty_iv.setVisibility(View.INVISIBLE);
            empty_tv.setVisibility(View.GONE);
            empty_tv.setText("暂无数据");
        }
    }

    @Override
    public int getItemCount() {
        // One placeholder row stands in for an empty list.
        return modeBeans.size() == 0 ? 1 : modeBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (modeBeans.size() > 0) return TYPE_CONTENT;
        return TYPE_EMPTY;
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {

        private final CheckBox iwmc_cb_bg, iwmc_cb_content;
        private final LinearLayout iwmc_fl_root;
        private final TextView iwmc_tv_desc;

        public ContentViewHolder(View itemView) {
            super(itemView);
            iwmc_cb_bg = itemView.findViewById(R.id.iwmc_cb_bg);
            iwmc_cb_content = itemView.findViewById(R.id.iwmc_cb_content);
            iwmc_fl_root = itemView.findViewById(R.id.iwmc_fl_root);
            iwmc_tv_desc = itemView.findViewById(R.id.iwmc_tv_desc);
        }
    }

    public void setOnModeClickListener(OnModeClickListener onModeClickListener) {
        this.onModeClickListener = onModeClickListener;
    }

    public interface OnModeClickListener {
        void clickMode(int position, WDModeBean modeBean);
    }
}
