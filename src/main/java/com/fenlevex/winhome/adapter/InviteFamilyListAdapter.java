/*
 * Lists families and lets one tap pick the default family, which shows a yellow check beside it.
 * The adapter shares the caller's Family objects, so a tap rewrites their ifDefaultFamily flags in
 * place. The listener then gets the position, and all rows are redrawn.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.Family;

import java.util.List;

public class InviteFamilyListAdapter extends RecyclerView.Adapter<InviteFamilyListAdapter.ViewHolder> {

    /**
     * Supplied once at construction and may be null; it is checked before each call.
     */
    private final SelectItemListener listener;
    private Context context;
    private List<Family> families;

    public interface SelectItemListener {
        void onItemClick(int position);
    }

    public InviteFamilyListAdapter(Context context, List<Family> families, SelectItemListener listener) {
        this.context = context;
        this.families = families;
        this.listener = listener;
    }

    public void refreshData(List<Family> families) {
        this.families = families;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_family_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        Family itemBean = families.get(i);
        ImageView checkedIv = viewHolder.checkedIv;
        // The check image is set on every bind, and only its visibility depends on the row. The
        // divider is hidden on every row.
        checkedIv.setBackgroundResource(R.mipmap.check_yellow);
        viewHolder.titleTv.setText(itemBean.familyName);
        if (itemBean.ifDefaultFamily) {
            checkedIv.setVisibility(View.VISIBLE);
        } else {
            checkedIv.setVisibility(View.INVISIBLE);
        }
        viewHolder.divider.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return families == null ? 0 : families.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        ImageView checkedIv;
        View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Makes the choice exclusive: the tapped row's flag becomes true and every
                    // other flag becomes false. Example: with [A default, B, C], tapping C
                    // (position 2) leaves only C true.
                    for (int i = 0; i < families.size(); i++) {
                        if (i == getAdapterPosition()) {
                            families.get(i).ifDefaultFamily = true;
                        } else {
                            families.get(i).ifDefaultFamily = false;
                        }
                    }
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition());
                    }
                    // The redraw comes after the listener call, so the listener already sees the
                    // updated flags before the check moves on screen.
                    notifyDataSetChanged();
                }
            });
        }

    }
}
