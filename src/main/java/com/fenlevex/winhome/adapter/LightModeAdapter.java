/*
 * Shows light modes as cards with a rounded image and a title. A tap shows the progress overlay,
 * plays the Lottie animation and reports the position through onClick; when the animation reaches
 * its last frame, onFinish is called and the overlay is hidden again. Binding hides the overlay,
 * so a recycled holder starts without it. The listener is read at event time, so setting it after
 * holders exist still works.
 */
package com.fenlevex.winhome.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.network.response.LightModeListResponse;
import com.fenlevex.winhome.widget.RoundImageView;
import com.fenlevex.winhome.widget.glide.GlideRoundedCornersTransform;

import java.util.List;

public class LightModeAdapter extends RecyclerView.Adapter{

    private final Context mContext;
    private final List<LightModeListResponse> responseList;

    private OnItemClickListener onItemClickListener;

    /**
     * The list is kept by reference; changes made by the caller show after a notify call.
     */
    public LightModeAdapter(Context mContext, List<LightModeListResponse> responseList){
        this.mContext = mContext;
        this.responseList = responseList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_light_mode, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        LightModeListResponse response = responseList.get(position);

        // Loads iconUrlAbs center-cropped with rounded corners, caching the transformed resource
        // on disk and showing a 10% thumbnail first.
        Glide.with(mContext)
                .load(response.iconUrlAbs)
                .apply(new RequestOptions().dontAnimate().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).centerCrop().transform(new GlideRoundedCornersTransform(6,GlideRoundedCornersTransform.CornerType.ALL)))
                .thumbnail(0.1f)
                .into(((ViewHolder)holder).ilm_iv);

        ((ViewHolder)holder).ilm_tv_title.setText(response.modeName);

        ((ViewHolder)holder).progressLayout.setVisibility(View.GONE);
    }


    @Override
    public int getItemCount() {
        return responseList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private final RoundImageView ilm_iv;
        private final TextView ilm_tv_title;
        private final LottieAnimationView lottieAnimationView;
        private final FrameLayout progressLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ilm_iv = itemView.findViewById(R.id.ilm_iv);
            ilm_tv_title = itemView.findViewById(R.id.ilm_tv_title);
            lottieAnimationView = itemView.findViewById(R.id.lottieAnimationView);
            progressLayout = itemView.findViewById(R.id.progressLayout);

            lottieAnimationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Update callbacks arrive on every frame; only the frame at fraction 1.0
                    // triggers onFinish and hides the overlay.
                    if (onItemClickListener != null && animation.getAnimatedFraction() == 1.0f) {
                        onItemClickListener.onFinish();
                        progressLayout.setVisibility(View.GONE);
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The overlay stays visible until the animation listener above hides it.
                        progressLayout.setVisibility(View.VISIBLE);
                        lottieAnimationView.playAnimation();
                        onItemClickListener.onClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onClick(int position);
        void onFinish();
    }
}
