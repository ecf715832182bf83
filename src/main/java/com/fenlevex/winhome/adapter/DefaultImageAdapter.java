/*
 * Shows a list of selectable pictures from CheckableBean items, loading each contentValue with
 * Glide as a centre-cropped image with rounded corners and marking the checked one. Selection is
 * single choice: a tap clears isChecked on every bean, sets it on the tapped one, reports the
 * position to the listener and redraws all rows. When isSmartUse is set, each picture's height is
 * fixed at 72 dp as its row view is created. The list is shared with the caller, and refreshData()
 * swaps it.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.model.CheckableBean;
import com.fenlevex.winhome.widget.glide.GlideRoundedCornersTransform;

import java.util.List;

public class DefaultImageAdapter extends RecyclerView.Adapter<DefaultImageAdapter.ViewHolder> {
    private Context context;
    private List<CheckableBean> beans;
    private OnItemClickListener listener;
    /**
     * Fixed at construction and read only when row views are created, where it decides the picture
     * height.
     */
    private boolean isSmartUse;

    public DefaultImageAdapter(Context context, List<CheckableBean> beans, boolean isSmartUse) {
        this.context = context;
        this.beans = beans;
        this.isSmartUse = isSmartUse;
    }

    /**
     * Swaps the list reference; binding and the click handler use the new list from then on.
     */
    public void refreshData(List<CheckableBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DefaultImageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_default_pic, parent, false);
        Context context = parent.getContext();
        ImageView itemSelectedIv = (ImageView) view.findViewById(R.id.selectedIv);

        if (isSmartUse) {
            ImageView picIv = (ImageView) view.findViewById(R.id.picIv);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) picIv.getLayoutParams();
            // 72 dp converted to pixels for this display, so a density of 3 gives 216 px.
            layoutParams.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72,
                    context.getResources().getDisplayMetrics());

            picIv.setLayoutParams(layoutParams);

            itemSelectedIv.setBackgroundResource(R.mipmap.ic_scene_checked);
        } else {
            itemSelectedIv.setBackgroundResource(R.mipmap.ic_scene_checked);
        }

        DefaultImageAdapter.ViewHolder holder = new DefaultImageAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DefaultImageAdapter.ViewHolder holder, int position) {
        // The loaded contentValue is centre-cropped first and then given radius 8 on all corners.
        // The same placeholder image shows while loading and on failure, and both the source and
        // the transformed result are disk-cached.
        CheckableBean bean = beans.get(position);

        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                .load(bean.contentValue)
                .transform(new Transformation[]{
                        new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new GlideRoundedCornersTransform(8, GlideRoundedCornersTransform.CornerType.ALL)
                })
                .diskCacheStrategy(DiskCacheStrategy.ALL))
                .placeholder(R.mipmap.bedroom))
                .error(R.mipmap.bedroom))
                .into(holder.roomBackIv);

        // Set both ways because holders are recycled; otherwise a reused row could keep another
        // bean's mark.
        if (bean.isChecked) {
            holder.selectedIv.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView roomBackIv;

        ImageView selectedIv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A negative position, as with NO_POSITION, means the row is no longer bound
                    // to data, so the tap is ignored.
                    if (getAdapterPosition() < 0) {
                        return;
                    }

                    // Clears every bean before marking the tapped one, so at most one bean is
                    // checked after a tap.
                    for (CheckableBean bean : beans) {
                        bean.isChecked = false;
                    }
                    beans.get(getAdapterPosition()).isChecked = true;

                    if (listener != null) {
                        // The listener runs after the flags change but before the redraw, so it
                        // can read the new selection from the beans.
                        listener.onClick(getAdapterPosition());
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the adapter position of the tapped picture after it has become the checked bean.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }
}
