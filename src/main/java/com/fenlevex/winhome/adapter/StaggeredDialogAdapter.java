/*
 * Shows rooms as a single-selection list. Checked rooms are drawn with white text on one rounded
 * background, and unchecked rooms with grey text on another. A tap checks the tapped room, tells
 * the listener, then unchecks and redraws the room at prePosition, and finally records the tapped
 * position as prePosition.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.Room;

import java.util.List;

public class StaggeredDialogAdapter extends RecyclerView.Adapter {
    private final List<Room> dataList;
    private final Context mContext;

    /**
     * Index of the currently checked room, or -1 for none known. If a room starts out checked,
     * setPrePosition must be given its index; otherwise the next tap leaves both rooms checked.
     */
    private int prePosition = -1;

    public StaggeredDialogAdapter(final Context mContext, final List<Room> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_flow_scene, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        ContentViewHolder holder = (ContentViewHolder) viewHolder;
        Room room = dataList.get(i);
        holder.ifs_tv.setText(room.getName());
        holder.ifs_tv.setTextColor(room.isChecked ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.color_5e5e83));
        holder.ifs_rl.setBackground(room.isChecked ? mContext.getResources().getDrawable(R.drawable.shape_rect_round_5_6165c5) : mContext.getResources().getDrawable(R.drawable.shape_rect_round_5_f1f1f3));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout ifs_rl;
        private final TextView ifs_tv;

        public ContentViewHolder(View view) {
            super(view);
            ifs_rl = view.findViewById(R.id.ifs_rl);
            ifs_tv = view.findViewById(R.id.ifs_tv);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("gem", "onClick ------click position: " + getAdapterPosition() + "prePosition:" + prePosition);
                    /**
                     * 如果当前点击已选中 直接返回
                     * */
                    Room room = dataList.get(getAdapterPosition());
                    // Tapping the already-selected room does nothing, so the listener is not fired
                    // again and the selection is never cleared.
                    if (room.isChecked) return;

                    room.isChecked = true;
                    notifyItemChanged(getAdapterPosition());
                    // The listener runs before the previous room is unchecked, so during the
                    // callback both rooms still read isChecked == true.
                    if (listener != null) {
                        listener.click(getAdapterPosition(), dataList.get(getAdapterPosition()));
                    }


                    // The old row is redrawn after its flag is cleared; when prePosition is -1, no
                    // earlier selection is touched.
                    if (prePosition != -1) {
                        Room prePscreen = dataList.get(prePosition);
                        if (prePscreen != null) prePscreen.isChecked = false;
                        notifyItemChanged(prePosition);
                    }

                    // Recorded last so that the code above still sees the previous selection.
                    prePosition = getAdapterPosition();
                }
            });
        }
    }

    private OnClickListener listener;

    public void setListener(final OnClickListener listener) {
        this.listener = listener;
    }

    public void setPrePosition(final int prePosition) {
        Log.e("gem", "setPrePosition: " + prePosition);
        this.prePosition = prePosition;
    }

    public interface OnClickListener {
        void click(int position, Room room);
    }
}
