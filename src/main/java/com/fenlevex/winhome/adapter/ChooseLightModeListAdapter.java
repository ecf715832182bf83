/*
 * Shows light modes from LightModeListResponse items, each row with a remotely loaded icon, a
 * name, optional colour-temperature and brightness lines and a check mark. Selection is read from
 * each response's check flag; the adapter never changes it and leaves that to the
 * OnItemClickListener. A click plays a Lottie animation on the row when the item has
 * progressBarVisible set. The listener's onFinish is called when that animation reaches its end.
 */
package com.fenlevex.winhome.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.network.response.LightModeListResponse;

import java.util.List;

public class ChooseLightModeListAdapter extends RecyclerView.Adapter<ChooseLightModeListAdapter.ViewHolder> {
    private final Context context;
    private final List<LightModeListResponse> list;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(int pos);

        void onFinish();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ChooseLightModeListAdapter(Context context, List<LightModeListResponse> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_light_mode_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String icon = list.get(position).iconUrlAbs;
        // With an empty URL a null model is loaded, which cancels any pending request and clears
        // the image a recycled row's ImageView last held.
        if (!TextUtils.isEmpty(icon)) {
            Glide.with(context).load(icon).into(holder.iv);
        } else {
            Glide.with(context).load((String) null).into(holder.iv);
        }
        holder.tvName.setText(list.get(position).modeName);
        // descInVisible hides both description lines together. Otherwise both are made visible and
        // refilled, which also undoes a hide left on a recycled row.
        if (list.get(position).descInVisible) {
            holder.tvColor.setVisibility(View.GONE);
            holder.tvLight.setVisibility(View.GONE);
        } else {
            holder.tvColor.setVisibility(View.VISIBLE);
            holder.tvLight.setVisibility(View.VISIBLE);
            holder.tvColor.setText(context.getResources().getString(R.string.light_color, String.valueOf(list.get(position).colorTemp)));
            // The percent sign is appended after formatting, e.g. brightness 80 gives the
            // light_num text for 80 followed by "%".
            holder.tvLight.setText(context.getResources().getString(R.string.light_num, String.valueOf(list.get(position).brightness)) + "%");
        }

        if (list.get(position).check) {
            holder.ivCheck.setVisibility(View.VISIBLE);
        } else {
            holder.ivCheck.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return null == list ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tvName;
        TextView tvColor;
        TextView tvLight;
        ImageView ivCheck;
        LottieAnimationView lottieAnimationView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // This fires on every animation frame; only the frame whose fraction is exactly 1
            // reports onFinish, and only when a click listener is set.
            lottieAnimationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (null != onItemClickListener) {
                        if (animation.getAnimatedFraction() == 1f) {
                            onItemClickListener.onFinish();
                        }
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener a click neither plays the animation nor reports the
                    // position.
                    if (null != onItemClickListener) {
                        // The animation is shown and played only for items with
                        // progressBarVisible; the click is reported either way.
                        if (list.get(getAdapterPosition()).progressBarVisible) {
                            lottieAnimationView.setVisibility(View.VISIBLE);
                            lottieAnimationView.playAnimation();
                        }
                        onItemClickListener.onClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
