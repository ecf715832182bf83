/*
 * Feeds a RecyclerView with scene rows, or with a single placeholder row when the list is null or
 * empty. refreshData swaps the list and tells the registered listener whether it is now empty, and
 * binding then fills each row from its SmartListMode. A tap on an "appOperate" row runs the scene
 * behind a two-second progress animation and then calls onOperated. A long press fetches the scene
 * detail and opens EditSmartActivity, and the switch sends the item's new enabled state to the
 * server. All handlers index the adapter's current smarts list by adapter position.
 */
package com.fenlevex.winhome.adapter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.EditSmartActivity;
import com.fenlevex.winhome.data.model.SmartListMode;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.SmartResponse;
import com.fenlevex.winhome.smart.SmartManagerImpl;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.utils.WindowUtils;

import java.util.List;

import retrofit2.Call;

public class SmartListAdapter2 extends RecyclerView.Adapter {

    private static final String TAG = SmartListAdapter2.class.getSimpleName();
    private Context context;
    private List<SmartListMode> smarts;
    private OnSmartOperatedListener listener;
    /**
     * View type for scene rows; getItemViewType returns it for every position whenever the list
     * has items.
     */
    public static int TYPE_CONTENT = 10002;
    public static int TYPE_EMPTY = 10003;

    public SmartListAdapter2(Context context, List<SmartListMode> smarts) {
        this.context = context;
        this.smarts = smarts;
    }

    /**
     * Keeps the given list itself rather than a copy. The listener is told isEmpty is true for
     * both null and an empty list.
     */
    public void refreshData(List<SmartListMode> smarts) {
        this.smarts = smarts;
        notifyDataSetChanged();
        if (listener != null) {
            listener.onDataSizeChange(smarts == null || smarts.size() == 0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_CONTENT gets the empty placeholder layout.
        if (viewType==TYPE_CONTENT) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_smart_list2, parent, false));
        } else {
            return new EmptyHolder(LayoutInflater.from(context).inflate(R.layout.item_empty_main, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hd, int position) {
        if (hd instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) hd;
            SmartListMode itemMode = smarts.get(position);
            TextView smartName = holder.smartName;
            TextView contentTv = holder.contentTv;
            ImageView statusIv = holder.statusIv;
            ImageView backgroundIv = holder.backgroundIv;
            TextView roomNameTv = holder.roomNameTv;
            Switch enableSmartSwitch = holder.enableSmartSwitch;

            // Loads the scene icon center-cropped with 30-pixel rounded corners; the wake image
            // shows while loading and when the load fails.
            Glide.with(context).load(itemMode.getSceneIconAbs()).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(30)))
                    .error(R.mipmap.wake).placeholder(R.mipmap.wake).into(backgroundIv);
            roomNameTv.setText(itemMode.getRoomName());
            smartName.setText(itemMode.getSceneName());
            // The device count line is hidden for zero or fewer devices; for 3 it shows
            // device_count_string filled with "3".
            if (itemMode.getDeviceCount()>0) {
                contentTv.setVisibility(View.VISIBLE);
                contentTv.setText(context.getString(R.string.device_count_string, String.valueOf(itemMode.getDeviceCount())));
            } else {
                contentTv.setVisibility(View.GONE);
            }

            // A broken scene shows the warning icon and hides the switch, whatever its trigger
            // type. Otherwise the switch is hidden only for "appOperate" scenes, which run on tap,
            // and the alarm clock icon marks "timer" scenes.
            if (itemMode.isIfBroken()) {
                statusIv.setVisibility(View.VISIBLE);
                statusIv.setImageResource(R.mipmap.warning);
                enableSmartSwitch.setVisibility(View.GONE);
            } else {
                if ("appOperate".equals(itemMode.getTriggerTypeEnum())) {
                    enableSmartSwitch.setVisibility(View.GONE);
                } else {
                    enableSmartSwitch.setVisibility(View.VISIBLE);
                    enableSmartSwitch.setChecked(itemMode.ifEnable());
                }
                if ("timer".equals(itemMode.getTriggerTypeEnum())) {
                    statusIv.setVisibility(View.VISIBLE);
                    statusIv.setImageResource(R.mipmap.alarm_clock);
                } else {
                    statusIv.setVisibility(View.GONE);
                }
            }

            // The first row is 80dp tall and every other row 190dp. The height is set on each bind
            // because a recycled holder may come from either position.
            ViewGroup.LayoutParams layoutParams = holder.rootLayout.getLayoutParams();

            if (position == 0) {
                layoutParams.height = DimenUtil.dp2px(context, 80);
            } else {
                layoutParams.height = DimenUtil.dp2px(context, 190);
            }
            holder.rootLayout.setLayoutParams(layoutParams);
        } else {
            EmptyHolder holder = (EmptyHolder) hd;
            // Pushes the placeholder image 70dp down from the top of its layout.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.ie_iv.getLayoutParams();
            lp.topMargin = DimenUtil.dp2px(context,70);
            holder.ie_iv.setImageResource(R.mipmap.ic_empty_scene);
            holder.ie_tv.setText(context.getString(R.string.empty_scene));
        }

    }

    @Override
    public int getItemCount() {
        // Returns 1 for a null or empty list so the placeholder row has a slot; with 4 scenes it
        // returns 4.
        return smarts == null || smarts.size() == 0 ? 1 : smarts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list has items, not on the position. So either
        // every row is content, or the single row is the placeholder.
        return smarts != null && smarts.size() > 0 ? TYPE_CONTENT : TYPE_EMPTY;
    }

    /**
     * Starts EditSmartActivity only after the detail call succeeds, and the response is not put
     * into the intent. On error the message is shown as a toast.
     */
    private void getSmartDetail(int sceneId) {
        SmartManagerImpl.getInstance().getSmartDetail(sceneId, new NetworkManager.ApiCallback<SmartResponse>() {
            @Override
            public void onSuccess(SmartResponse response) {
                Intent intent = new Intent(context, EditSmartActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void onError(String code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        ImageView backgroundIv;
        TextView smartName;
        TextView contentTv;
        ImageView statusIv;
        FrameLayout progressLayout;
        TextView roomNameTv;
        Switch enableSmartSwitch;
        LottieAnimationView lottieAnimationView;
        /**
         * Set during a tap-triggered run, so further taps on this holder are ignored until
         * operateSmart's delay ends.
         */
        private boolean isProcessing = false;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A negative position means the row is no longer bound to an item, so the tap
                    // is dropped.
                    int position = getAdapterPosition();
                    if (position < 0) return;
                    // Rows whose scene has no id do nothing; other trigger types only get a toast
                    // saying the scene cannot be clicked.
                    if (smarts.get(position).getSceneId() != null) {
                        if ("appOperate".equals(smarts.get(getAdapterPosition()).getTriggerTypeEnum())) {
                            if (!isProcessing) {
                                operateSmart(position);
                            }
                        } else {
                            ToastUtils.showToast(context.getString(R.string.scene_can_not_click));
                        }
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Vibrates for 70 ms. The cast requires the adapter's context to be an
                    // Activity.
                    WindowUtils.vibrate((Activity) context, 70);
                    Integer sceneId = smarts.get(getAdapterPosition()).getSceneId();
                    if (sceneId != null) {
                        getSmartDetail(sceneId);
                    }
                    // Returning true consumes the long press, so the normal tap handling does not
                    // run after release.
                    return true;
                }
            });

            enableSmartSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Whatever toggle returns on the item becomes the enabled state sent to
                    // enableSmart, together with the item's scene id and position.
                    boolean isEnable = smarts.get(getAdapterPosition()).toggle();
                    enableSmart(isEnable, getOuter().smarts.get(getAdapterPosition()).getSceneId(), getAdapterPosition());
                }
            });

            Log.e(TAG, "onAnimationEnd 33: " );
            // Loads the progress animation from the scene_progress.json asset. The update listener
            // only logs when a frame reaches fraction 1.0.
            lottieAnimationView.setAnimation("scene_progress.json");
            lottieAnimationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if(animation.getAnimatedFraction() == 1.0f) {
                        Log.e(TAG, "onAnimationEnd 22222: " );
                    }
                }});

        }

        /**
         * Stores the requested state on the item before the request finishes. On a server error or
         * a failed call the item is toggled once and the whole list rebound; success changes
         * nothing further.
         */
        private void enableSmart(boolean isEnable, int sceneId, int smartIndex) {
            smarts.get(smartIndex).setIfEnable(isEnable);
            NetworkManager.enableAutoSmart(sceneId, isEnable, new NetworkManager.ApiCallback<Object>() {
                @Override
                public void onError(String code, String message) {
                    ToastUtils.showToast(message);
                    smarts.get(smartIndex).toggle();
                    notifyDataSetChanged();
                }

                @Override
                public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                    super.onFailure(call, t);
                    smarts.get(smartIndex).toggle();
                    notifyDataSetChanged();
                }

                @Override
                public void onSuccess(Object o) {

                }
            });
        }

        final SmartListAdapter2 getOuter() {
            return SmartListAdapter2.this;
        }

        /**
         * Plays the progress animation, calls operate on the item and blocks further taps on this
         * holder. After 2000 ms a Handler on the calling thread's looper hides the animation,
         * clears the flag and calls onOperated.
         */
        private void operateSmart(int position) {
            lottieAnimationView.setVisibility(View.VISIBLE);
            lottieAnimationView.playAnimation();
            smarts.get(position).operate();
            isProcessing = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    lottieAnimationView.setVisibility(View.GONE);
                    isProcessing = false;
                    if (listener != null) {
                        listener.onOperated();
                    }
                }
            }, 2000);
        }
    }

    public void setOnSmartOperatedListener(OnSmartOperatedListener listener) {
        this.listener = listener;
    }

    /**
     * onOperated fires when a tap-run scene's delay ends; onDataSizeChange fires after each
     * refreshData with whether the new list is null or empty.
     */
    public interface OnSmartOperatedListener {
        void onOperated();

        void onDataSizeChange(boolean isEmpty);
    }

     class EmptyHolder extends RecyclerView.ViewHolder{
        private final ImageView ie_iv;
        private final TextView ie_tv;

        public EmptyHolder(View view) {
            super(view);
            // onBindViewHolder sets this image and text on every bind.
            ie_iv = (ImageView) view.findViewById(R.id.ie_iv);
            ie_tv = (TextView) view.findViewById(R.id.ie_tv);
        }
    }
}
