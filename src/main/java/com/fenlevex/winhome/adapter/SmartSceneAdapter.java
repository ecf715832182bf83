/*
 * Binds a list of scene models into a RecyclerView, and shows a single empty-layout row when the
 * list has no items. In a non-empty list, position 0 is drawn as a short "add scene" tile. Every
 * other row shows the scene's image, name and device count, plus either an enable switch or a
 * "more" icon, chosen by trigger type. A tap on an "appOperate" row starts a 2-second Lottie
 * progress run. That run is tracked in progressMap and progressMap2, keyed by scene id, so a row
 * that is rebound mid-run resumes it. Taps on other rows, and on the "more" icon, load the scene's
 * detail and open EditSmartActivity.
 */
package com.fenlevex.winhome.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.EditSmartActivity;
import com.fenlevex.winhome.data.model.SmartListMode;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.SmartResponse;
import com.fenlevex.winhome.smart.SmartManagerImpl;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.utils.ToastUtils;

import java.util.List;

import retrofit2.Call;

public class SmartSceneAdapter extends RecyclerView.Adapter {
    private static final String TAG = SmartSceneAdapter.class.getSimpleName();
    private final List<SmartListMode> smarts;
    private final Context mContext;
    /**
     * View-type ids returned by getItemViewType and checked in onCreateViewHolder; any two
     * distinct values work.
     */
    public static int TYPE_CONTENT = 10002;
    public static int TYPE_EMPTY = 10003;
    /**
     * Scene id to "run in progress" flag, set by operateSmart and cleared by its delayed task;
     * keyed by id rather than position so the flag follows the scene when rows are recycled.
     */
    public SparseBooleanArray progressMap = new SparseBooleanArray();
    /**
     * Scene id to the last Lottie progress fraction (0 to 1), written on every animation frame and
     * read on rebind to resume where the animation was.
     */
    public SparseArray<Float> progressMap2 = new SparseArray<>();

    public SmartSceneAdapter(final Context mContext, final List<SmartListMode> smarts) {
        this.mContext = mContext;
        this.smarts = smarts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The empty row needs no view references, so it uses an anonymous plain ViewHolder;
        // onBindViewHolder skips it through the instanceof check.
        return i == TYPE_CONTENT ? new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_smart_scene, viewGroup, false)) :
                new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_empty_scene, viewGroup, false)) {
                };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        if (viewHolder instanceof ContentViewHolder) {
            final SmartListMode smart = smarts.get(i);
            final ContentViewHolder holder = (ContentViewHolder) viewHolder;
            // Holders are recycled between the add tile and scene rows, so each branch must reset
            // every height and visibility the other branch changes; otherwise hidden views or the
            // 80dp height would carry over into another row.
            if (holder.getAdapterPosition() == 0) {
                holder.ifs_rl.getLayoutParams().height = DimenUtil.dp2px(mContext, 80);
                holder.iss_iv.getLayoutParams().height = DimenUtil.dp2px(mContext, 80);
                holder.ifs_first_tv.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(R.mipmap.ic_add_scene)
                        .apply(new com.bumptech.glide.request.RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                        .thumbnail(0.1f)
                        .error(R.mipmap.ic_scene_placeholder)
                        .placeholder(R.mipmap.ic_scene_placeholder)
                        .into(holder.iss_iv);

                holder.iss_cb.setVisibility(View.GONE);
                holder.iss_iv_more.setVisibility(View.GONE);
                holder.iss_tv_device_count.setVisibility(View.GONE);
                holder.iss_tv_scene_name.setVisibility(View.GONE);
                holder.lottieAnimationView.setVisibility(View.GONE);
                holder.iss_iv_play.setVisibility(View.GONE);
                holder.iss_iv_stop.setVisibility(View.GONE);
                Log.e(TAG, "onBindViewHolder---------------------: " + holder.getAdapterPosition());
            } else {
                Log.e(TAG, "onBindViewHolder---------------------: " + holder.getAdapterPosition());
                holder.ifs_rl.getLayoutParams().height = DimenUtil.dp2px(mContext, 190);
                holder.iss_iv.getLayoutParams().height = DimenUtil.dp2px(mContext, 190);
                holder.iss_tv_scene_name.setText(smart.getSceneName());
                holder.ifs_first_tv.setVisibility(View.GONE);
                holder.iss_tv_scene_name.setVisibility(View.VISIBLE);
                holder.iss_cb.setVisibility(View.VISIBLE);

                Log.e(TAG, "postDelayed: " + smarts.get(i).getSceneId() + "bool" + progressMap.get(smart.getSceneId(), false));
                // Restoring isProcessing from the map makes a rebound holder keep blocking repeat
                // taps for the rest of the 2-second run.
                holder.isProcessing = progressMap.get(smart.getSceneId(), false);
                if (progressMap.get(smart.getSceneId(), false)) {
                    holder.lottieAnimationView.setVisibility(View.VISIBLE);
                    // The animation restarts and then jumps to the saved fraction; for example, a
                    // run saved at 0.4 continues from 40% instead of from the start, and a missing
                    // entry falls back to 0.
                    float p = progressMap2.get(smart.getSceneId(), 0f);
                    Log.e(TAG, "postDelayed: progress" + p);
                    holder.lottieAnimationView.playAnimation();
                    holder.lottieAnimationView.setProgress(p);
                } else {
                    holder.lottieAnimationView.setVisibility(View.GONE);
                }

                Glide.with(mContext)
                        .load(smart.getHeightIcon())
                        .apply(new com.bumptech.glide.request.RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                        .thumbnail(0.1f)
                        .error(R.mipmap.ic_scene_placeholder)
                        .placeholder(R.mipmap.ic_scene_placeholder)
                        .into(holder.iss_iv);
                holder.iss_tv_device_count.setVisibility(View.VISIBLE);
                holder.iss_tv_device_count.setText(mContext.getString(R.string.device_count_string, String.valueOf(smart.getDeviceCount())));

                // Scenes triggered by "appOperate" are run by tapping the row, so they get the
                // "more" icon instead of an enable switch showing ifEnable().
                if ("appOperate".equals(smart.getTriggerTypeEnum())) {
                    holder.iss_cb.setVisibility(View.GONE);
                    holder.iss_iv_more.setVisibility(View.VISIBLE);
                } else {
                    holder.iss_cb.setVisibility(View.VISIBLE);
                    holder.iss_cb.setChecked(smart.ifEnable());
                    holder.iss_iv_more.setVisibility(View.GONE);
                }

                /**
                 * 这里添加投影屏的
                 * */
                boolean enable = smart.isContainPScreenPlayAction();
                // Play and stop both follow the same flag: both are visible when the scene
                // contains a projection-screen play action, and both are hidden otherwise.
                holder.iss_iv_play.setVisibility(enable ? View.VISIBLE : View.GONE);
                holder.iss_iv_stop.setVisibility(!enable ? View.GONE : View.VISIBLE);
            }
            // Set on every bind so that the handlers capture this row's model and replace those
            // left over from the holder's previous row.
            holder.iss_iv_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.play(smart);
                    }
                }
            });

            holder.iss_iv_stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.stop(smart);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reports one item for an empty list so that the empty layout is shown.
        return smarts.size() == 0 ? 1 : smarts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on list size, not on position, so position 0 of a non-empty list
        // is also TYPE_CONTENT and is turned into the add tile during binding.
        if (smarts.size() > 0) {
            return TYPE_CONTENT;
        } else {
            return TYPE_EMPTY;
        }
    }

    /**
     * Only the success signal of the detail request is used: the Intent carries no extras from the
     * response. On error, the server message is shown as a toast.
     */
    private void getSmartDetail(int smartId) {
        SmartManagerImpl.getInstance().getSmartDetail(smartId, new NetworkManager.ApiCallback<SmartResponse>() {
            @Override
            public void onSuccess(SmartResponse smartResponse) {
                Intent intent = new Intent(mContext, EditSmartActivity.class);
                mContext.startActivity(intent);
            }

            @Override
            public void onError(String errno, String errMsg) {
                ToastUtils.showToast(errMsg);
            }
        });
    }

    /**
     * Null-checked before every call; this adapter calls addScene, onOperated, play and stop, and
     * never calls onDataSizeChange.
     */
    private OnSmartOperatedListener listener;

    public void setOnSmartOperatedListener(final OnSmartOperatedListener listener) {
        this.listener = listener;
    }

    public interface OnSmartOperatedListener {
        void addScene();

        void onOperated();

        void onDataSizeChange(boolean isEmpty);

        void play(SmartListMode smartListMode);

        void stop(SmartListMode smartListMode);
    }


    class ContentViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout ifs_rl;
        private final ImageView iss_iv;
        private final TextView ifs_first_tv;
        private final TextView iss_tv_scene_name;
        private final TextView iss_tv_device_count;
        private final ImageView iss_iv_more;
        private final Switch iss_cb;
        private final LottieAnimationView lottieAnimationView;
        private final ImageView iss_iv_play;
        private final ImageView iss_iv_stop;
        /**
         * Per-holder guard against starting operateSmart again while a run is in progress.
         */
        private boolean isProcessing = false;

        public ContentViewHolder(final View view) {
            super(view);
            ifs_rl = view.findViewById(R.id.ifs_rl);
            iss_iv = view.findViewById(R.id.iss_iv);
            ifs_first_tv = view.findViewById(R.id.ifs_first_tv);
            iss_tv_scene_name = view.findViewById(R.id.iss_tv_scene_name);
            iss_tv_device_count = view.findViewById(R.id.iss_tv_device_count);
            iss_iv_more = view.findViewById(R.id.iss_iv_more);
            iss_cb = view.findViewById(R.id.iss_cb);
            lottieAnimationView = view.findViewById(R.id.lottieAnimationView);
            iss_iv_play = view.findViewById(R.id.iss_iv_play);
            iss_iv_stop = view.findViewById(R.id.iss_iv_stop);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A result below 1 covers both NO_POSITION (-1), when the holder is detached
                    // or mid-layout, and the add tile; only 0 calls addScene.
                    int position = getAdapterPosition();
                    // position 0 is the "add scene" entry
                    if (position < 1) {
                        if (listener != null && position == 0) {
                            listener.addScene();
                        }
                        return;
                    }
                    // Rows whose scene id is null ignore taps.
                    if (smarts.get(position).getSceneId() != null) {
                        if ("appOperate".equals(smarts.get(getAdapterPosition()).getTriggerTypeEnum())) {
                            if (!isProcessing) {
                                operateSmart(position);
                            }
                        } else {
                            getSmartDetail(smarts.get(ContentViewHolder.this.getAdapterPosition()).getSceneId());
                        }
                    }
                }
            });

            iss_iv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION (-1) is skipped, because smarts.get(-1) would throw.
                    if (getAdapterPosition() < 0)
                        return;
                    getSmartDetail(smarts.get(getAdapterPosition()).getSceneId());
                }
            });
            iss_cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() < 0)
                        return;
                    // toggle() flips the model and returns the new state, which is then sent to
                    // the server.
                    boolean enable = smarts.get(getAdapterPosition()).toggle();
                    enableSmart(enable, smarts.get(ContentViewHolder.this.getAdapterPosition()).getSceneId(), getAdapterPosition());
                }
            });

            Log.e(TAG, "onAnimationEnd 33: ");
            // The animation is loaded once per holder; binding only shows it, plays it and sets
            // its progress.
            lottieAnimationView.setAnimation("scene_progress.json");
            lottieAnimationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // A fraction of 1 means the animation finished, so the view is hidden even if
                    // the delayed task in operateSmart has not fired yet.
                    if (animation.getAnimatedFraction() == 1) {
                        Log.e(TAG, "onAnimationEnd 22222: ");
                        lottieAnimationView.setVisibility(View.GONE);
                    }
                    // Range check so that a detached holder (-1) or a shrunk list does not index
                    // out of bounds while frames are still arriving.
                    if (getAdapterPosition() != -1 && getAdapterPosition() < smarts.size()) {
                        progressMap2.put(smarts.get(getAdapterPosition()).getSceneId(), lottieAnimationView.getProgress());
                    }

                }
            });
        }

        /**
         * Optimistic update: the model is changed before the request, so success needs no work. On
         * an error response or a transport failure, the model is toggled back and the whole list
         * is redrawn, so the switch returns to its old state.
         */
        private void enableSmart(final boolean enable, final int sceneId, int smartIndex) {
            smarts.get(smartIndex).setIfEnable(enable);
            NetworkManager.enableAutoSmart(sceneId, enable, new NetworkManager.ApiCallback<Object>() {
                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onError(String errno, String errMsg) {
                    ToastUtils.showToast(errMsg);
                    smarts.get(smartIndex).toggle();
                    notifyDataSetChanged();
                }

                @Override
                public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                    super.onFailure(call, t);
                    smarts.get(smartIndex).toggle();
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * Marks the scene as running in progressMap so rebinds show the animation. After 2000 ms
         * it clears the mark and notifies the listener. The delayed task uses the scene id taken
         * at tap time, and touches this holder only if it still shows that scene.
         */
        private void operateSmart(final int position) {
            lottieAnimationView.setVisibility(View.VISIBLE);
            lottieAnimationView.playAnimation();
            final Integer sceneId = smarts.get(position).getSceneId();
            progressMap.put(sceneId, true);
            // Calls operate() on the model at tap time, alongside the visual run.
            smarts.get(position).operate();
            isProcessing = true;

            // Handler() binds to the calling thread's looper, which is the UI thread here because
            // this runs from a click, so the delayed task may touch views.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Log.e(TAG, "postDelayed: " + sceneId);
                    progressMap.delete(sceneId);
                    int current = getAdapterPosition();
                    // current > 0 excludes the add tile and NO_POSITION, and the id comparison
                    // stops a holder recycled to another scene within the 2 seconds from having
                    // that scene's animation hidden.
                    if (current > 0 && current < smarts.size() && sceneId.equals(smarts.get(current).getSceneId())) {
                        lottieAnimationView.setVisibility(View.GONE);
                        isProcessing = false;
                    }
                    if (listener != null)
                        listener.onOperated();
                }
            }, 2000);
        }
    }
}
