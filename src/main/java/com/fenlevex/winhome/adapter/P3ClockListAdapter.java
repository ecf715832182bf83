/*
 * Shows clock images in rows, each with a check mark that is visible when its item is checked.
 * CheckP3Clock items carry the picture path and a checkState flag. Binding reads them, and a tap
 * rewrites the flags in place, reports the position to the SelectItemListener and refreshes every
 * row, leaving exactly the tapped item checked.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.model.CheckP3Clock;

import java.util.List;

public class P3ClockListAdapter extends RecyclerView.Adapter<P3ClockListAdapter.ViewHolder> {

    private Context context;
    private List<CheckP3Clock> p3ClockList;
    /**
     * It is called on every tap without a null check, so it must be non-null.
     */
    private final SelectItemListener listener;

    public P3ClockListAdapter(Context context, List<CheckP3Clock> p3ClockList, SelectItemListener listener) {
        this.context = context;
        this.p3ClockList = p3ClockList;
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later taps change checkState on the
     * caller's items.
     */
    public void refreshData(List<CheckP3Clock> p3ClockList) {
        this.p3ClockList = p3ClockList;
        notifyDataSetChanged();
    }

    /**
     * 创建视图
     */
    @Override
    public P3ClockListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_p3_clock_list, parent, false);

        return new P3ClockListAdapter.ViewHolder(view);
    }

    //绑定数据
    @Override
    public void onBindViewHolder(final P3ClockListAdapter.ViewHolder holder, final int position) {
        CheckP3Clock checkP3Clock = p3ClockList.get(position);

        // The bundled clock image is shown until the picture loads and if loading fails.
        // DiskCacheStrategy.ALL keeps both the source and the transformed image in the disk cache.
        Glide.with(context).load(checkP3Clock.p3Clock.clock_pic)
                .apply(new RequestOptions()
                        .error(R.mipmap.png_clock1)
                        .placeholder(R.mipmap.png_clock1)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.ipcl_iv_bg);
        if (checkP3Clock.checkState){
            holder.ivCheck.setVisibility(View.VISIBLE);
        } else {
            holder.ivCheck.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return p3ClockList == null ? 0 : p3ClockList.size();
    }

    public interface SelectItemListener {
        void OnItemClick(int pos);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlBg;
        ImageView ivCheck;
        ImageView ipcl_iv_bg;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder is being removed or its position is not yet
                    // known, so the tap is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    for (CheckP3Clock checkP3Clock : p3ClockList) {
                        checkP3Clock.checkState = false;
                    }

                    // This is read after the loop has cleared every flag, so it is always false
                    // and the tapped item always becomes checked. Tapping an already checked item
                    // keeps it checked rather than clearing it.
                    boolean checkState = p3ClockList.get(getAdapterPosition()).checkState;
                    p3ClockList.get(getAdapterPosition()).checkState=!checkState;
                    listener.OnItemClick(getAdapterPosition());
                    // A full refresh is needed because the previously checked row, wherever it is,
                    // must hide its check mark.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
