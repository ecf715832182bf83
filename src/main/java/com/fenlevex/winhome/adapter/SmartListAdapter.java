/*
 * Shows smart scenes in a RecyclerView, or a single placeholder row when the list is null or
 * empty. getItemCount and getItemViewType both test for that empty state, so onBindViewHolder
 * indexes the list only when it holds items. A tap on a row runs an "appOperate" scene behind a
 * progress animation, and a long press loads the scene detail and then opens the editor. The
 * switch enables or disables other scenes and rolls back if the request fails. An optional
 * listener learns when an operation finishes and whether the list is empty after refreshData.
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
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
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

public class SmartListAdapter extends RecyclerView.Adapter {

    private static final String TAG = SmartListAdapter.class.getSimpleName();
    private Context context;
    private List<SmartListMode> smarts;
    /**
     * onCreateViewHolder builds a scene row only for TYPE_CONTENT; any other view type, TYPE_EMPTY
     * included, gets the empty-state row.
     */
    public static int TYPE_CONTENT = 10002;
    public static int TYPE_EMPTY = 10003;
    private OnSmartOperatedListener listener;

    public SmartListAdapter(Context context, List<SmartListMode> smarts) {
        this.context = context;
        this.smarts = smarts;
    }

    /**
     * Keeps the caller's list reference rather than a copy, redraws every row, then tells the
     * listener whether the new list is null or has no items.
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
        if (viewType == TYPE_CONTENT) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_smart_list, parent, false));
        } else {
            return new EmptyHolder(LayoutInflater.from(context).inflate(R.layout.item_empty_main, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            SmartListMode smartListMode = smarts.get(position);
            TextView smartName = viewHolder.smartName;
            TextView contentTv = viewHolder.contentTv;
            ImageView statusIv = viewHolder.statusIv;
            ImageView backgroundIv = viewHolder.backgroundIv;
            TextView roomNameTv = viewHolder.roomNameTv;
            Switch enableSmartSwitch = viewHolder.enableSmartSwitch;
            // The wake image is shown while the icon loads and stays there if loading fails.
            Glide.with(context).load(smartListMode.getSceneIconAbs()).error(R.mipmap.wake).placeholder(R.mipmap.wake).into(backgroundIv);
            roomNameTv.setText(smartListMode.getRoomName());
            smartName.setText(smartListMode.getSceneName());
            int deviceCount = smartListMode.getDeviceCount();
            // The device line is hidden when the count is zero or less; for a count of 3, the
            // string "3" is passed into device_count_string.
            if (deviceCount > 0) {
                contentTv.setVisibility(View.VISIBLE);
                contentTv.setText(context.getString(R.string.device_count_string, String.valueOf(smartListMode.getDeviceCount())));
            } else {
                contentTv.setVisibility(View.GONE);
            }
            // A broken scene always shows the warning icon and no switch. Otherwise the switch is
            // hidden only for "appOperate" triggers, and the alarm icon appears only for "timer"
            // triggers.
            if (!smartListMode.isIfBroken()) {
                if ("appOperate".equals(smartListMode.getTriggerTypeEnum())) {
                    enableSmartSwitch.setVisibility(View.GONE);
                } else {
                    enableSmartSwitch.setVisibility(View.VISIBLE);
                    enableSmartSwitch.setChecked(smartListMode.ifEnable());
                }
                if ("timer".equals(smartListMode.getTriggerTypeEnum())) {
                    statusIv.setVisibility(View.VISIBLE);
                    statusIv.setImageResource(R.mipmap.alarm_clock);
                } else {
                    statusIv.setVisibility(View.GONE);
                }
            } else {
                statusIv.setVisibility(View.VISIBLE);
                statusIv.setImageResource(R.mipmap.warning);
                enableSmartSwitch.setVisibility(View.GONE);
            }
        } else {
            EmptyHolder emptyHolder = (EmptyHolder) holder;
            ((ViewGroup.MarginLayoutParams) emptyHolder.ie_iv.getLayoutParams()).topMargin = DimenUtil.dp2px(context, 70);
            emptyHolder.ie_iv.setImageResource(R.mipmap.ic_empty_scene);
            emptyHolder.ie_tv.setText(context.getString(R.string.empty_scene));
        }
    }


    @Override
    public int getItemCount() {
        // A null or empty list still reports one item, so the placeholder row appears: 0 scenes
        // give 1 item, and 4 scenes give 4.
        return smarts == null || smarts.size() == 0 ? 1 : smarts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the whole list, not on the position, so either every row shows a
        // scene or the only row is the placeholder.
        if (smarts != null && smarts.size() > 0) {
            return TYPE_CONTENT;
        }
        return TYPE_EMPTY;
    }


    /**
     * Requests the scene detail and on success opens EditSmartActivity with an Intent that has no
     * extras, so the response is not passed to it. On error the server message is shown as a
     * toast.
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

    /**
     * 点击按钮效果
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView backgroundIv;
        TextView smartName;
        TextView contentTv;
        ImageView statusIv;
        FrameLayout progressLayout;
        TextView roomNameTv;
        Switch enableSmartSwitch;
        LottieAnimationView lottieAnimationView;
        /**
         * Set while the progress animation plays and cleared after 2 seconds; taps on this holder
         * are ignored while it is true, so operations cannot overlap.
         */
        private boolean isProcessing = false;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    // A negative adapter position means the row has no current position, so the
                    // tap is dropped. Rows without a scene id do nothing, and only "appOperate"
                    // scenes run; any other trigger shows a toast instead.
                    if (adapterPosition < 0) return;
                    if (smarts.get(adapterPosition).getSceneId() != null) {
                        if ("appOperate".equals(smarts.get(getAdapterPosition()).getTriggerTypeEnum())) {
                            if (!isProcessing)
                                operateSmart(adapterPosition);
                        } else {
                            ToastUtils.showToast(context.getString(R.string.scene_can_not_click));
                        }

                    }

                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The vibration comes before the checks, so even a long press that returns
                    // false vibrates. The cast requires the adapter to be built with an Activity
                    // context, or it throws ClassCastException.
                    WindowUtils.vibrate((Activity) context, 70);
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition < 0 || smarts.get(adapterPosition).getSceneId() == null) return false;
                    getSmartDetail(smarts.get(adapterPosition).getSceneId());
                    // Returning true consumes the long press, so the regular click listener does
                    // not fire on release.
                    return true;
                }
            });
            enableSmartSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The value returned by toggle is passed to enableSmart as the requested state
                    // for this scene.
                    boolean ifEnable = smarts.get(getAdapterPosition()).toggle();
                    enableSmart(ifEnable, smarts.get(getAdapterPosition()).getSceneId(), getAdapterPosition());
                }
            });
            Log.e(TAG, "onAnimationEnd 33: ");
            // Each holder loads the progress animation from assets once; the update listener only
            // logs when the animated fraction reaches 1.
            lottieAnimationView.setAnimation("scene_progress.json");
            lottieAnimationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (animation.getAnimatedFraction() == 1f) {
                        Log.e(TAG, "onAnimationEnd 22222: ");

                    }

                }


            });
        }

        /**
         * 设置智能状态
         *
         * @param ifEnable
         */
        private void enableSmart(boolean ifEnable, int sceneId, int smartIndex) {
            // The local state changes before the request is sent. onError and onFailure call
            // toggle again to undo it and then redraw every row; success leaves the local state as
            // set.
            smarts.get(smartIndex).setIfEnable(ifEnable);
            NetworkManager.enableAutoSmart(sceneId, ifEnable, new NetworkManager.ApiCallback<Object>() {
                @Override
                public void onError(String code, String message) {
                    ToastUtils.showToast(message);
                    smarts.get(smartIndex).toggle();
                    notifyDataSetChanged();
                }

                @Override
                public void onFailure(Call<CommonResponse<Object>> call, Throwable e) {
                    // The base class handles the failure first, then the local state is rolled
                    // back.
                    super.onFailure(call, e);
                    smarts.get(smartIndex).toggle();
                    notifyDataSetChanged();
                }

                @Override
                public void onSuccess(Object object) {

                }
            });

        }


        /**
         * 点击按钮执行动画
         */
        private void operateSmart(int position) {
            // Shows and plays the animation, calls operate on the model, and hides the animation
            // after a fixed 2000 ms. That delay is not tied to when operate finishes.
            lottieAnimationView.setVisibility(View.VISIBLE);
            lottieAnimationView.playAnimation();
            //执行操作按钮
            smarts.get(position).operate();
            isProcessing = true;
            //模拟异步回调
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

    /**
     * Row for the empty state; its image and text are filled in by onBindViewHolder, not by this
     * constructor.
     */
    class EmptyHolder extends RecyclerView.ViewHolder {
        private final ImageView ie_iv;
        private final TextView ie_tv;

        public EmptyHolder(View view) {
            super(view);
            ie_iv = view.findViewById(R.id.ie_iv);
            ie_tv = view.findViewById(R.id.ie_tv);
        }
    }

    /**
     * Only one listener is kept: a new call replaces the previous one, and null stops all
     * callbacks.
     */
    public void setOnSmartOperatedListener(OnSmartOperatedListener listener) {
        this.listener = listener;
    }

    /**
     * onOperated fires when the 2-second operation delay ends. onDataSizeChange fires on each
     * refreshData call, with true when the new list is null or empty.
     */
    public interface OnSmartOperatedListener {
        void onOperated();

        void onDataSizeChange(boolean isEmpty);
    }

}
