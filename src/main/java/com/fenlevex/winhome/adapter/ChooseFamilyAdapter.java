/*
 * Shows Family entries as single-choice rows with the family name, a role badge and a checked
 * marker. The badge's colour and letter depend on whether userRoleEnum is "admin", and the marker
 * follows Family.isCheck. Clicking an unchecked row sets its isCheck, redraws it and reports it to
 * the OnFamilyItemListener. It then clears isCheck on the row at prePosition and stores the new
 * index there. Checked state lives in the shared Family objects, so the caller's list and the
 * adapter always agree.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.Family;

import java.util.List;

public class ChooseFamilyAdapter extends RecyclerView.Adapter{

    private final Context mContext;
    private final List<Family> familyList;

    private OnFamilyItemListener listener;
    public interface OnFamilyItemListener {
        void clickItem(int position, Family family);
    }
    public void setOnFamilyItemListener(OnFamilyItemListener listener) {
        this.listener = listener;
    }

    public ChooseFamilyAdapter(Context context, List<Family> familyList) {
        this.mContext = context;
        this.familyList = familyList;
    }

    /**
     * Index of the row last checked by a click, or -1 for none; only the click handler and
     * setPrePosition change it.
     */
    private int prePosition=-1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CFHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_choose_family,parent,false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final CFHolder vHolder = (CFHolder) holder;
        Family family = familyList.get(position);
        vHolder.icf_tv_name.setText(family.familyName);

        // Any role other than exactly "admin", including null, gets the member badge.
        if(TextUtils.equals(family.userRoleEnum, "admin")){
            vHolder.icf_tv_level.setBackgroundResource(R.drawable.shape_rect_round_15_676ab6);
            vHolder.icf_tv_level.setText("管");
        }else{
            vHolder.icf_tv_level.setBackgroundResource(R.drawable.shape_rect_round_15_6dd9b6);
            vHolder.icf_tv_level.setText("成");
        }

        vHolder.icf_view_checked.setVisibility(family.isCheck?View.VISIBLE:View.GONE);
        vHolder.icf_ll_content.setBackgroundResource(family.isCheck?R.drawable.shape_stroke_0_5_f1f1f3:R.drawable.shape_stroke_0_5_ffffff);
        // The listener reads getAdapterPosition() at click time rather than the bound position, so
        // a row moved since binding acts on its current item.
        vHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition() gives -1 for a row no longer in the adapter; such clicks,
                // and positions past the list end, are dropped.
                if(vHolder.getAdapterPosition()!=-1 && vHolder.getAdapterPosition()< familyList.size()){
                    Family family = familyList.get(vHolder.getAdapterPosition());
                    // Tapping the row that is already checked does nothing, so taps never leave
                    // the list with no checked row.
                    if(family.isCheck)return;

                    family.isCheck=true;
                    notifyItemChanged(vHolder.getAdapterPosition());
                    // The listener runs before the previous row is unchecked, so during clickItem
                    // both rows still have isCheck true.
                    if(listener!=null)listener.clickItem(vHolder.getAdapterPosition(),family);
                    // Example: with prePosition 1, clicking row 3 checks row 3, unchecks row 1 and
                    // leaves prePosition at 3.
                    if(prePosition!=-1 && prePosition< familyList.size()) {
                        familyList.get(prePosition).isCheck=false;
                        notifyItemChanged(prePosition);
                    }
                    prePosition=vHolder.getAdapterPosition();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return familyList.size();
    }


    class CFHolder extends RecyclerView.ViewHolder {
        TextView icf_tv_name;
        TextView icf_tv_level;
        View icf_view_checked;
        LinearLayout icf_ll_content;
        public CFHolder(View itemView) {
            super(itemView);
            icf_tv_name = itemView.findViewById(R.id.icf_tv_name);    
            icf_tv_level = itemView.findViewById(R.id.icf_tv_level);    
            icf_view_checked = itemView.findViewById(R.id.icf_view_checked);   
            icf_ll_content = itemView.findViewById(R.id.icf_ll_content);    
        }
    }

    /**
     * Lets the caller pass the index of a row checked before any click, so the first click can
     * uncheck it; -1 means none.
     */
    public void setPrePosition(int prePosition){
        this.prePosition = prePosition;
    }
}
