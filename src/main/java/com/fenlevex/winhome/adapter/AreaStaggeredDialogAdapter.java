/*
 * Shows areas as tags, styles each one from its isChecked flag, and keeps a single selection by
 * clearing the previously chosen tag on each new tap. A tap on an unselected tag sets its flag,
 * reports it through click, clears the flag at prePosition and redraws every row; a tap on the
 * selected tag does nothing. setPrePosition tells the adapter which index was selected beforehand.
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
import com.fenlevex.winhome.data.Area;

import java.util.List;

public class AreaStaggeredDialogAdapter extends RecyclerView.Adapter{
    private final Context mContext;
    private final List<Area> dataList;
    private OnClickListener listener;
    /**
     * Index of the selected area, or -1 when none is known; the click handler and setPrePosition
     * keep it up to date.
     */
    private int prePosition = -1;

    public AreaStaggeredDialogAdapter(Context context, List<Area> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_flow_scene, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ContentViewHolder){

            ContentViewHolder contentViewHolder = (ContentViewHolder) viewHolder;
            Area area = dataList.get(i);
            contentViewHolder.ifs_tv.setText(area.name);
            // Selected tags get white text on one rounded background; the others get a different
            // text color and background.
            contentViewHolder.ifs_tv.setTextColor(area.isChecked ? mContext.getResources().getColor(R.color.white): mContext.getResources().getColor(R.color.color_5e5e83));
            contentViewHolder.ifs_rl.setBackground(area.isChecked ? mContext.getResources().getDrawable(R.drawable.shape_rect_round_5_6165c5) : mContext.getResources().getDrawable(R.drawable.shape_rect_round_5_f1f1f3));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {

        private final TextView ifs_tv;
        private final RelativeLayout ifs_rl;

        public ContentViewHolder(View itemView) {
            super(itemView);

            ifs_rl = itemView.findViewById(R.id.ifs_rl);
            ifs_tv = itemView.findViewById(R.id.ifs_tv);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Log.e("gem", "onClick ------click position: " + getAdapterPosition() + "prePosition:" + prePosition);

                    Area area = dataList.get(getAdapterPosition());
                    // Tapping the selected tag again is ignored, so the listener never fires twice
                    // for the same choice.
                    if (!area.isChecked) {
                        area.isChecked = true;
                        if (listener != null) {
                            // The listener runs before the previous selection is cleared, so
                            // during this call both areas still read as checked.
                            listener.click(getAdapterPosition(), dataList.get(getAdapterPosition()));
                        }

                        if (prePosition != -1) {

                            // dataList is indexed directly with prePosition, so any value other
                            // than -1 must be a valid index.
                            Area preArea = dataList.get(prePosition);
                            if (preArea != null){
                                preArea.isChecked = false;
                            }
                        }

                        prePosition = getAdapterPosition();
                        // A full refresh redraws both the old and the new tag.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    public interface OnClickListener {
        void click(int position, Area area);
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Seeds the remembered selection, for example with the index of an area already marked
     * isChecked, so the first tap on another tag clears it; -1 leaves nothing to clear.
     */
    public void setPrePosition(int prePosition) {
        Log.e("gem", "setPrePosition: "+prePosition );
        this.prePosition = prePosition;
    }
}
