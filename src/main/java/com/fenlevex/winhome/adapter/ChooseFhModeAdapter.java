/*
 * Lists floor-heating modes from FloorhModeBean items as rows with a background, an icon and a
 * name, with at most one mode chosen at a time. A row click toggles choose on the tapped bean and
 * clears it on every other bean. It then reports the position and mode name to the
 * OnItemClickListener and redraws the whole list. Binding picks the row icon by position, in its
 * selected or normal form depending on isChoose.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.FloorhModeBean;

import java.util.List;

public class ChooseFhModeAdapter extends RecyclerView.Adapter<ChooseFhModeAdapter.ViewHolder> {
    private static final String TAG = ChooseFhModeAdapter.class.getSimpleName();
    private final Context context;
    private final List<FloorhModeBean> modeList;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onClick(int pos, String name);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public ChooseFhModeAdapter(Context context, List<FloorhModeBean> modeList) {
        this.context = context;
        this.modeList = modeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mode, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        FloorhModeBean bean = modeList.get(i);
        viewHolder.btnMode.setBackground(context.getResources().getDrawable(bean.getBtnDrawableId()));
        viewHolder.tvMode.setText(bean.getModeName());
        if (bean.isChoose()) {
            viewHolder.rlBg.setBackground(context.getResources().getDrawable(R.mipmap.png_mode_select));
            viewHolder.tvMode.setTextColor(context.getResources().getColor(R.color.color_424242));
            int id = R.mipmap.icon_comfortable_normal;
            // Icons follow list order: position 0 comfortable, 1 sleep, 2 out, 3 eco. Any later
            // position keeps the comfortable icon set as the default just above.
            switch (i) {
                case 0:
                    id = R.mipmap.icon_comfortable_select;
                    break;
                case 1:
                    id = R.mipmap.icon_sleep_select;
                    break;
                case 2:
                    id = R.mipmap.icon_out_select;
                    break;
                case 3:
                    id = R.mipmap.icon_eco_select;
                    break;
            }
            viewHolder.btnMode.setBackground(context.getResources().getDrawable(id));
        } else {
            viewHolder.rlBg.setBackground(context.getResources().getDrawable(R.mipmap.png_mode_noraml));
            int id = R.mipmap.icon_comfortable_normal;
            // Same position-to-icon order as the chosen branch, using the normal variants.
            switch (i) {
                case 0:
                    id = R.mipmap.icon_comfortable_normal;
                    break;
                case 1:
                    id = R.mipmap.icon_sleep_normal;
                    break;
                case 2:
                    id = R.mipmap.icon_out_normal;
                    break;
                case 3:
                    id = R.mipmap.icon_eco_normal;
                    break;
            }
            viewHolder.rlBg.setSelected(false);
            viewHolder.btnMode.setBackground(context.getResources().getDrawable(id));
            viewHolder.tvMode.setTextColor(context.getResources().getColor(R.color.color_424242));
        }

    }

    @Override
    public int getItemCount() {
        return null == modeList ? 0 : modeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is only ever
        // reused for the same position.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlBg;
        TextView btnMode;
        TextView tvMode;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks on a row that has already left the adapter are ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    for (int i = 0; i < modeList.size(); i++) {
                        FloorhModeBean bean = modeList.get(i);
                        if (i == getAdapterPosition()) {
                            // Because this toggles, a second tap on the chosen mode clears it and
                            // leaves no mode chosen; the listener is still called with that mode's
                            // name. Example: with mode 1 chosen, tapping 2 chooses 2 and clears 1,
                            // and tapping 2 again leaves all modes unchosen.
                            bean.setChoose(!bean.isChoose());
                        } else {
                            bean.setChoose(false);
                        }
                        modeList.set(i, bean);
                    }
                    if (null != listener) {
                        listener.onClick(getAdapterPosition(), modeList.get(getAdapterPosition()).getModeName());
                    }
                    // A full refresh is used because one click can change the state of every row.
                    notifyDataSetChanged();
                }
            });
        }


    }

}
