/*
 * Shows a list of Area items as a single-choice picker. A checked area is drawn on the f1f1f3
 * stroke background and the others on the ffffff one. Each bind attaches a click listener that
 * checks an unchecked area, tells OnAreaItemListener, then unchecks the area at prePosition and
 * remembers the new position. Taps on an area that is already checked do nothing, and the isCheck
 * flags are changed in the caller's list.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.Area;

import java.util.List;

public class ChooseAreaAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    private final List<Area> familyList;

    public ChooseAreaAdapter(Context context, List<Area> familyList) {
        this.mContext = context;
        this.familyList = familyList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CFHolder(LayoutInflater.from(mContext).inflate(R.layout.item_choose_area, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final CFHolder vHolder = (CFHolder) holder;
        Area mArea = familyList.get(position);
        vHolder.ica_tv_name.setText(mArea.name);
        vHolder.ica_ll_content.setBackgroundResource(mArea.isCheck ? R.drawable.shape_stroke_0_5_f1f1f3 : R.drawable.shape_stroke_0_5_ffffff);

        vHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is checked again on each click because the holder may be detached
                // (NO_POSITION) or the list may have shrunk since binding.
                if (vHolder.getAdapterPosition() != RecyclerView.NO_POSITION && vHolder.getAdapterPosition() < familyList.size()) {
                    Area mArea1 = familyList.get(vHolder.getAdapterPosition());
                    if (!mArea1.isCheck) {
                        mArea1.isCheck = !mArea1.isCheck;
                        notifyItemChanged(vHolder.getAdapterPosition());
                        if(listener!= null){
                            Log.e("gem", "onClick itemView: AdapterPosition:" + vHolder.getAdapterPosition() + "LayoutPosition:" + vHolder.getLayoutPosition() + "dataSize" + familyList.size());
                            // The listener runs before the old area is unchecked, so while it runs
                            // two areas can both read isCheck as true.
                            listener.clickItem(vHolder.getAdapterPosition(), familyList.get(vHolder.getAdapterPosition()));
                        }
                        // clear the previously selected area
                        if (prePosition != RecyclerView.NO_POSITION && prePosition < familyList.size()) {
                            familyList.get(prePosition).isCheck = false;
                            notifyItemChanged(prePosition);
                        }
                        prePosition = vHolder.getAdapterPosition();
                    }
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // familyList is counted directly, so it must not be null.
        return familyList.size();
    }


    class CFHolder extends RecyclerView.ViewHolder {
        TextView ica_tv_name;
        LinearLayout ica_ll_content;

        public CFHolder(View itemView) {
            super(itemView);
            ica_tv_name = (TextView) itemView.findViewById(R.id.ica_tv_name);
            ica_ll_content = (LinearLayout) itemView.findViewById(R.id.ica_ll_content);
        }
    }

    public void setOnAreaItemListener(OnAreaItemListener listener){
        this.listener = listener;
    }

    private OnAreaItemListener listener;
    /**
     * Index of the last checked area; it starts at 0, so without a call to setPrePosition the
     * first new selection unchecks item 0.
     */
    private int prePosition;

    public interface OnAreaItemListener{
        void clickItem(int position, Area mArea);
    }

    /**
     * Callers set this to the index of an area already checked in the list, so that the first tap
     * clears that item.
     */
    public void setPrePosition(int prePosition) {
        this.prePosition = prePosition;
    }
}
