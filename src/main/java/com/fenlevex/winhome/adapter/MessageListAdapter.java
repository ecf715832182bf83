/*
 * Shows a list of AppMsg notifications in a RecyclerView. The icon, time, text and action area of
 * each row are chosen from the message's business type, its event type and a process state parsed
 * from its JSON event params. Listeners in the holder act on a click: they open full-screen media,
 * update or upgrade screens, send process-state changes, switch family, or download and play a
 * voice clip. Playback uses the shared fields curPosition, isDownloading, isPlay and
 * curAudioFiled. An audio click downloads the file, sets the message's isPuase flag and rebinds
 * the row. The bind then starts playback, and completion clears the flag and rebinds again. State
 * changes go through appMsgProcessStateUpdate and refreshAdapter, which rewrite the message's
 * params and redraw the list.
 */
package com.fenlevex.winhome.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.MessageNotifyListActivity;
import com.fenlevex.winhome.activity.P2FullScreenActivity;
import com.fenlevex.winhome.activity.UpgradeFirmwareActivity;
import com.fenlevex.winhome.activity.VersionUpdateActivity;
import com.fenlevex.winhome.appMsg.AppMsgManagerImpl;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.constants.FenlevexConstant;
import com.fenlevex.winhome.data.model.AppMsg;
import com.fenlevex.winhome.data.model.EventParam;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.eventbus.ProductCategoryListEvent;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.download.RxHttpDownload;
import com.fenlevex.winhome.network.download.callback.DownloadCallback;
import com.fenlevex.winhome.screen.audio.AudioCompletion;
import com.fenlevex.winhome.screen.audio.MyAudioManager;
import com.fenlevex.winhome.utils.DateUtils;
import com.fenlevex.winhome.utils.FileUtils;
import com.fenlevex.winhome.utils.PackageUtils;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.AudioView;
import com.fenlevex.winhome.widget.MsgLinearLayout;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

import retrofit2.Call;

/**
 * Every row uses one layout. Per-row state lives in the AppMsg objects of msgList and in the
 * playback fields below, and those fields are shared by every row.
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {

    /**
     * Tag值
     */
    private final static String TAG = MessageListAdapter.class.getSimpleName();

    /**
     * Used for resources, dialogs and starting activities. The photo, video and firmware actions
     * cast it to MessageNotifyListActivity. With any other context that cast throws, and the click
     * handler's catch swallows the exception.
     */
    private final Context context;

    /**
     * Kept by reference. The adapter writes into these objects (setPuase, setSelect,
     * setEventParam) and replaces entries with set, so the owner sees those changes, and it must
     * call a notify method after changing the list itself.
     */
    private final List<AppMsg> msgList;

    /**
     * Adapter position of the row whose voice clip was clicked last, or of the family invite last
     * agreed or rejected. It is null until the first such click. The next audio click and the
     * playback completion use it to clear that row's isPuase flag and rebind the row.
     */
    private Integer curPosition;

    /**
     * True from the start of an audio download until onFinish or onError. While it is set, any
     * further audio click only shows a toast.
     */
    private boolean isDownloading = false;

    /**
     * Remote path of the clip clicked last. It is set and read only within the audio click
     * handler.
     */
    private String attachmentPath;

    /**
     * Set just before onBindViewHolder starts a clip, and cleared on completion, on a failed
     * start, or when another clip is downloaded.
     */
    private boolean isPlay = false;

    /**
     * Local path of the clip that is playing or about to play, or empty when there is none.
     * onFinish compares it with the newly downloaded path to tell a repeat click from a switch to
     * another clip.
     */
    private String curAudioFiled = "";

    public MessageListAdapter(Context context, List<AppMsg> msgList) {
        this.context = context;
        this.msgList = msgList;
    }

    @Override
    public MessageListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout, so viewType plays no part in inflation.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_notify_list, parent, false);
        return new MessageListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MessageListAdapter.ViewHolder viewHolder, final int i) {
        AppMsg msg = msgList.get(i);

        // Reused holders keep whatever the previous message set, so these views are reset before
        // any branch configures them. Without this reset, a row could keep another message's
        // divider, action text or blue colour.
        viewHolder.viewDivider.setVisibility(View.GONE);
        viewHolder.viewDividerTmp.setVisibility(View.GONE);
        viewHolder.tvCenter.setVisibility(View.GONE);
        viewHolder.rlTwo.setVisibility(View.GONE);
        viewHolder.tvCenter.setTextColor(context.getResources().getColor(R.color.color_D2D2D2));

        // Messages without a business type skip all event-specific layout and get only the plain
        // system icon in the else branch.
        if (msg.getBusiMsgTypeEnum() != null) {
            switch (msg.getBusiMsgTypeEnum()) {
                case "leaveMsg":
                    viewHolder.ivType.setImageResource(R.mipmap.icon_noti_message2);
                    break;
                case "securityMsg":
                    viewHolder.ivType.setImageResource(R.mipmap.icon_noti_p2);
                    break;
                case "promotionMsg":
                    viewHolder.ivType.setImageResource(R.mipmap.icon_noti_new2);
                    break;
                case "systemMsg":
                    viewHolder.ivType.setImageResource(R.mipmap.icon_noti_system2);
                    break;
                default:
                    viewHolder.ivType.setImageResource(R.mipmap.icon_noti_system2);
                    break;
            }


            // Parsing and every event branch share one try block. Malformed JSON, a null event
            // type or process state (a String switch on null throws), or a non-numeric number
            // stops this row's setup part way. The exception is only logged, and the read marker,
            // text and time below are still set.
            try {
                String eventParam = msg.getEventParam();
                Gson gson = new Gson();
                // Gson returns null for null or empty input. In that case, any branch that reads
                // eventParams throws into the catch below.
                EventParam eventParams = gson.fromJson(eventParam, EventParam.class);

                Log.e(TAG, "getEventTypeEnum " + msg.getEventTypeEnum());
                /*事件选择*/
                switch (msg.getEventTypeEnum()) {
                    // Photo and video events show a single blue action. Its click opens the image
                    // or video full screen.
                    case "strangerPhoto":
                    case "photoCapture":
                    case "videoLeaveMsg":
                    case "videoCapture":
                        viewHolder.viewDivider.setVisibility(View.VISIBLE);
                        viewHolder.viewDividerTmp.setVisibility(View.GONE);
                        viewHolder.rlBottom.setVisibility(View.VISIBLE);
                        viewHolder.rlBottomTmp.setVisibility(View.VISIBLE);
                        viewHolder.tvCenterTmp.setVisibility(View.VISIBLE);
                        viewHolder.tvCenter.setVisibility(View.VISIBLE);
                        viewHolder.rlTwo.setVisibility(View.GONE);
                        viewHolder.llAudio.setVisibility(View.GONE);
                        viewHolder.llAudioTmp.setVisibility(View.GONE);
                        viewHolder.tvCenter.setTextColor(context.getResources().getColor(R.color.color_4289FF));
                        viewHolder.tvCenter.setText("立即查看");
                        break;
                    case "emergencyAlarm":
                        viewHolder.viewDivider.setVisibility(View.VISIBLE);
                        viewHolder.viewDividerTmp.setVisibility(View.GONE);
                        viewHolder.rlBottom.setVisibility(View.VISIBLE);
                        viewHolder.rlBottomTmp.setVisibility(View.VISIBLE);
                        viewHolder.tvCenterTmp.setVisibility(View.VISIBLE);
                        viewHolder.tvCenter.setVisibility(View.VISIBLE);
                        viewHolder.rlTwo.setVisibility(View.GONE);
                        viewHolder.llAudio.setVisibility(View.GONE);
                        viewHolder.llAudioTmp.setVisibility(View.GONE);
                        // Any process state other than processed offers the close-alarm action. A
                        // successful click stores processed, so the next bind shows the grey
                        // closed label.
                        switch (eventParams.getProcessStateEnum()) {
                            case "processed":
                                viewHolder.tvCenter.setTextColor(context.getResources().getColor(R.color.color_D2D2D2));
                                viewHolder.tvCenter.setText("警报已关闭");
                                break;
                            default:
                                viewHolder.tvCenter.setTextColor(context.getResources().getColor(R.color.color_4289FF));
                                viewHolder.tvCenter.setText("关闭警报");
                                break;
                        }
                        break;
                    // Voice messages hide the single action and show the audio bar. Its length
                    // comes from the seconds field, with 80 passed as the extra length.
                    case "audioLeaveMsg":
                        viewHolder.viewDivider.setVisibility(View.VISIBLE);
                        viewHolder.viewDividerTmp.setVisibility(View.GONE);
                        viewHolder.rlBottom.setVisibility(View.VISIBLE);
                        viewHolder.rlBottomTmp.setVisibility(View.VISIBLE);
                        viewHolder.tvCenterTmp.setVisibility(View.GONE);
                        viewHolder.tvCenter.setVisibility(View.GONE);
                        viewHolder.rlTwo.setVisibility(View.GONE);
                        viewHolder.llAudio.setVisibility(View.VISIBLE);
                        viewHolder.llAudioTmp.setVisibility(View.VISIBLE);
                        String seconds = eventParams.getSeconds();
                        if (!TextUtils.isEmpty(seconds)) {
                            Log.e(TAG, "seconds " + seconds);
                            // A non-numeric seconds value makes parseInt throw. The rest of this
                            // row's event setup is then skipped through the outer catch.
                            viewHolder.audioView.setDuration(Integer.parseInt(seconds));
                            viewHolder.audioView.setMaxAddLength(80);
                        }
                        // A true isPuase means the row's clip was just downloaded and should play
                        // now, so the pause icon is shown. False shows the play icon. Both
                        // branches set the same read state on the audio bar.
                        if (!msg.isPuase()) {
                            viewHolder.audioView.setReadState(true);
                            viewHolder.tvPlay.setBackground(context.getResources().getDrawable(R.mipmap.icon_play_grey));
                        } else {
                            viewHolder.audioView.setReadState(true);
                            viewHolder.tvPlay.setBackground(context.getResources().getDrawable(R.mipmap.icon_pause_grey));
                            // A rebind while the clip is already playing keeps the current playback.
                            if (!isPlay) {
                            try {
                                isPlay = true;
                                // curAudioFiled holds the local path that the last audio click's
                                // download produced.
                                viewHolder.audioView.setAudioPath(curAudioFiled);
                                File file = new File(curAudioFiled);
                                // Plays the downloaded file and drives this row's visualizer. The
                                // completion callback runs after the clip ends.
                                MyAudioManager.getInstance().playRecordFile(context, file, new AudioCompletion() {
                                    @Override
                                    public void completion() {
                                        // Clears the shared playback state first, so the next
                                        // audio click starts with no current clip, then resets the
                                        // player and this row's visualizer.
                                        isPlay = false;
                                        curAudioFiled = "";
                                        MyAudioManager.getInstance().reSet();
                                        viewHolder.audioView.setReadState(true);
                                        viewHolder.audioView.visualizerView.reSet(true);
                                        // Clearing the flag and rebinding brings back the play
                                        // icon. While the flag stays true, the row keeps the pause
                                        // icon.
                                        if (msgList.get((int) curPosition).isPuase()) {
                                            msgList.get((int) curPosition).setPuase(false);
                                            notifyItemChanged(curPosition);
                                        }

                                    }
                                }, viewHolder.audioView.visualizerView);
                            } catch (Exception e) {
                                // If playback cannot start, the shared state and the message flag
                                // are cleared. The play icon is restored directly on this holder,
                                // without a rebind.
                                e.printStackTrace();
                                isPlay = false;
                                curAudioFiled = "";
                                msg.setPuase(false);
                                viewHolder.tvPlay.setBackground(context.getResources().getDrawable(R.mipmap.icon_play_grey));
                            }
                            }
                        }

                        break;
                    // New-product messages hide the dividers, the bottom area, the single action,
                    // the two-button area and the audio bar.
                    case "newProductLaunch":
                        viewHolder.viewDivider.setVisibility(View.GONE);
                        viewHolder.viewDividerTmp.setVisibility(View.GONE);
                        viewHolder.rlBottom.setVisibility(View.GONE);
                        viewHolder.rlBottomTmp.setVisibility(View.GONE);
                        viewHolder.tvCenter.setVisibility(View.GONE);
                        viewHolder.rlTwo.setVisibility(View.GONE);
                        viewHolder.llAudio.setVisibility(View.GONE);
                        break;
                    case "appVersionUpdate":
                        viewHolder.viewDivider.setVisibility(View.VISIBLE);
                        viewHolder.viewDividerTmp.setVisibility(View.GONE);
                        viewHolder.rlBottom.setVisibility(View.VISIBLE);
                        viewHolder.rlBottomTmp.setVisibility(View.VISIBLE);
                        viewHolder.tvCenterTmp.setVisibility(View.VISIBLE);
                        viewHolder.tvCenter.setVisibility(View.VISIBLE);
                        viewHolder.rlTwo.setVisibility(View.GONE);
                        viewHolder.llAudio.setVisibility(View.GONE);
                        viewHolder.llAudioTmp.setVisibility(View.GONE);

                        // For app updates, the process state picks the label. processed shows grey
                        // done text. unprocessed compares the offered version code with the
                        // installed one. Any other value except agreed and rejected shows the
                        // update action.
                        switch (eventParams.getProcessStateEnum()) {
                            case "processed":
                                viewHolder.tvCenter.setTextColor(context.getResources().getColor(R.color.color_D2D2D2));
                                viewHolder.tvCenter.setText("已更新");
                                break;
                            case "unprocessed":
                                // Example: an offered code of 12 with 11 installed shows the blue
                                // update action. An offered code of 11 with 11 installed instead
                                // reports processed to the server from inside the bind. On
                                // success, refreshAdapter stores processed and redraws, so the row
                                // then shows the done label.
                                if (Integer.parseInt(eventParams.getAppVersionCode()) > PackageUtils.getVersionCode(context)) {
                                    viewHolder.tvCenter.setTextColor(context.getResources().getColor(R.color.color_4289FF));
                                    viewHolder.tvCenter.setText("立即更新");
                                } else {
                                    if (!TextUtils.equals("processed", eventParams.getProcessStateEnum())) {
                                        appMsgProcessStateUpdate(false, i, msg, "processed", null);
                                    }
                                }
                                break;
                            // These states keep tvCenter visible, with the grey colour from the
                            // reset and no text set here.
                            case "agreed":
                            case "rejected":
                                break;
                            default:
                                viewHolder.tvCenter.setTextColor(context.getResources().getColor(R.color.color_4289FF));
                                viewHolder.tvCenter.setText("立即更新");
                                break;
                        }
                        break;
                    case "deviceVersionUpdate":
                        viewHolder.viewDivider.setVisibility(View.GONE);
                        viewHolder.viewDividerTmp.setVisibility(View.GONE);
                        viewHolder.rlBottom.setVisibility(View.GONE);
                        viewHolder.rlBottomTmp.setVisibility(View.GONE);
                        viewHolder.tvCenterTmp.setVisibility(View.GONE);
                        viewHolder.tvCenter.setVisibility(View.GONE);
                        viewHolder.rlTwo.setVisibility(View.GONE);
                        viewHolder.llAudio.setVisibility(View.GONE);
                        viewHolder.llAudioTmp.setVisibility(View.GONE);
                        break;
                    // Family invites show the two-button area (reject and agree) until they are
                    // answered. The answer state then swaps it for a single line of text.
                    case "familyInvite":
                        viewHolder.viewDivider.setVisibility(View.VISIBLE);
                        viewHolder.viewDividerTmp.setVisibility(View.GONE);
                        viewHolder.rlBottom.setVisibility(View.VISIBLE);
                        viewHolder.rlBottomTmp.setVisibility(View.VISIBLE);
                        viewHolder.tvCenterTmp.setVisibility(View.VISIBLE);
                        viewHolder.tvCenter.setVisibility(View.GONE);
                        viewHolder.rlTwo.setVisibility(View.VISIBLE);
                        viewHolder.llAudio.setVisibility(View.GONE);
                        viewHolder.llAudioTmp.setVisibility(View.GONE);
                        String processStateEnum = eventParams.getProcessStateEnum();
                        switch (processStateEnum) {
                            case "processed":
                                viewHolder.tvCenter.setVisibility(View.GONE);
                                viewHolder.rlTwo.setVisibility(View.VISIBLE);
                                break;
                            case "rejected":  // 拒绝
                                viewHolder.tvCenter.setVisibility(View.VISIBLE);
                                viewHolder.rlTwo.setVisibility(View.GONE);
                                viewHolder.tvCenter.setTextColor(context.getResources().getColor(R.color.color_D2D2D2));
                                viewHolder.tvCenter.setText("您已拒绝该邀请");
                                break;
                            case "agreed":  // 加入家庭
                                viewHolder.tvCenter.setVisibility(View.VISIBLE);
                                viewHolder.rlTwo.setVisibility(View.GONE);
                                viewHolder.tvCenter.setTextColor(context.getResources().getColor(R.color.color_D2D2D2));
                                viewHolder.tvCenter.setText("您已加入该家庭");
                                break;
                            // The agree button stores temp locally, so the row now offers
                            // switching to that family. A successful switch rewrites the state to
                            // agreed.
                            case "temp":
                                viewHolder.tvCenter.setVisibility(View.VISIBLE);
                                viewHolder.rlTwo.setVisibility(View.GONE);
                                viewHolder.tvCenter.setTextColor(context.getResources().getColor(R.color.color_4289FF));
                                viewHolder.tvCenter.setText("切换至该家庭");
                                break;
                            default:
                                viewHolder.tvCenter.setVisibility(View.GONE);
                                viewHolder.rlTwo.setVisibility(View.VISIBLE);
                                break;
                        }
                        break;
                    // Problem events change nothing beyond the resets at the top of the method.
                    case "gatewayProblem":
                    case "deviceProblem":
                        break;
                    default:
                        viewHolder.viewDivider.setVisibility(View.GONE);
                        viewHolder.viewDividerTmp.setVisibility(View.GONE);
                        viewHolder.rlBottom.setVisibility(View.GONE);
                        viewHolder.rlBottomTmp.setVisibility(View.GONE);
                        viewHolder.tvCenter.setVisibility(View.GONE);
                        viewHolder.rlTwo.setVisibility(View.GONE);
                        viewHolder.llAudio.setVisibility(View.GONE);
                        viewHolder.llAudioTmp.setVisibility(View.GONE);
                        break;
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString());
                e.printStackTrace();
            }
        } else {
            viewHolder.ivType.setImageResource(R.mipmap.icon_noti_system);
        }


        // Only the exact value no shows the unread marker. null or any other value hides it.
        if (TextUtils.equals("no", msg.getIfReadEnum())) {
            viewHolder.ivReadStatus.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivReadStatus.setVisibility(View.GONE);
        }
        viewHolder.tvContent.setText(msg.getMsgContent());
        viewHolder.tvContentTmp.setText(msg.getMsgContent());
        /*显示时间*/
        Long notifyTimeMs = msg.getNotifyTimeMs();
        String content = DateUtils.getTime(notifyTimeMs, "MM月dd日");
        // Drops one leading zero from the month. For example, 03月07日 becomes 3月07日, and the day
        // keeps its zero.
        if (TextUtils.equals("0", content.substring(0, 1))) {
            content = content.substring(1, content.length());
        }
        String week = DateUtils.getWeek(notifyTimeMs);
        String time = DateUtils.getTime(notifyTimeMs, "HH:mm");
        // Joins the date, the week text and the time with spaces. For example, 3月07日, the week
        // text and 14:05 become one line.
        viewHolder.tvTime.setText(content + " " + week + " " + time);

        setBgAnimation(viewHolder, i, msg);

    }

    /**
     * A message flagged as selected fades the highlight frame in and out three times: one run plus
     * two repeats, 1000 ms each. The flag is then cleared, so later binds of that message use the
     * grey shadow. Unselected messages get the grey shadow at once.
     */
    private void setBgAnimation(final ViewHolder viewHolder, final int i, AppMsg msg) {
        if (msg.isSelect()) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(viewHolder.flBg, "alpha", 0f, 1f, 0f);
            objectAnimator.setDuration(1000);
            objectAnimator.setRepeatCount(2);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The flag is cleared through the position i captured at bind time. It
                    // therefore reaches whichever message sits at that index when the animation
                    // ends, about 3 s later.
                    if (msgList != null && msgList.size() > 0 && i >= 0) {
                        msgList.get(i).setSelect(false);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The yellow shadow is applied when the animation starts and is not swapped
                    // back at the end. The grey one returns only on the next bind of this row.
                    viewHolder.flBg.setBackground(context.getResources().getDrawable(R.drawable.png_message_yellow_shadow));
                }
            });
            objectAnimator.start();
        } else {
            viewHolder.flBg.setBackground(context.getResources().getDrawable(R.drawable.png_message_grey_shadow));
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives an empty adapter, so onBindViewHolder is never called for it.
        return msgList == null ? 0 : msgList.size();
    }

    @Override
    public int getItemViewType(int viewType) {
        // Each position reports its own number as its view type. RecyclerView pools recycled
        // holders by view type, so a holder is only handed back to the row with the same position.
        return viewType;
    }

    /**
     * Inner, non-static class, so its listeners can read msgList and change the adapter's shared
     * playback fields and curPosition.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.ivType)
        ImageView ivType;

        @BindView(R.id.flBg)
        FrameLayout flBg;
        @BindView(R.id.tvContentTmp)
        TextView tvContentTmp;
        @BindView(R.id.viewDividerTmp)
        View viewDividerTmp;
        @BindView(R.id.rlBottomTmp)
        RelativeLayout rlBottomTmp;

        @BindView(R.id.llBg)
        LinearLayout llBg;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.viewDivider)
        View viewDivider;
        @BindView(R.id.rlBottom)
        RelativeLayout rlBottom;
        @BindView(R.id.tvCenter)
        TextView tvCenter;
        @BindView(R.id.rlTwo)
        RelativeLayout rlTwo;
        @BindView(R.id.tvRejected)
        TextView tvRejected;
        @BindView(R.id.tvAgree)
        TextView tvAgree;

        @BindView(R.id.ivReadStatus)
        ImageView ivReadStatus;

        @BindView(R.id.llAudio)
        MsgLinearLayout llAudio;
        @BindView(R.id.tvPlay)
        TextView tvPlay;
        @BindView(R.id.audioView)
        AudioView audioView;
        @BindView(R.id.llAudioTmp)
        LinearLayout llAudioTmp;

        @BindView(R.id.tvCenterTmp)
        TextView tvCenterTmp;

        public ViewHolder(final View itemView) {
            super(itemView);
            // Must run before the listener setters, because each setter dereferences a bound view.
            ButterKnife.bind(this, itemView);
            setTvCenterListener();
            setTvRejectedListener();
            setTvAgreeListener();
            setLlAudioListener();
        }

        private void setTvCenterListener() {
            tvCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so the message is the one currently
                    // shown in this row. RecyclerView.NO_POSITION (-1), possible while the row is
                    // being removed, would make get throw.
                    final AppMsg appMsg = msgList.get(getAdapterPosition());

                    String eventTypeEnum = appMsg.getEventTypeEnum();
                    String eventParam = appMsg.getEventParam();
                    try {
                        Gson gson = new Gson();
                        final EventParam eventParams = gson.fromJson(eventParam, EventParam.class);
                        // A null event type makes the switch throw. The catch below then swallows
                        // it, and the click does nothing.
                        switch (eventTypeEnum) {
                            case "strangerPhoto":
                            case "photoCapture": // 查看图片
                                // Opens the photo full screen, with the attachment path as the
                                // data source and a zoom-in transition.
                                Intent intent = new Intent(context, P2FullScreenActivity.class);
                                intent.putExtra("data_type", "data_type_photo");
                                intent.putExtra("data_source", appMsg.getAttachmentPath());
                                context.startActivity(intent);
                                ((MessageNotifyListActivity) context).overridePendingTransition(R.anim.zoom_in, 0);
                                break;
                            case "videoLeaveMsg":
                            case "videoCapture": // 播放视频
                                // A voice clip that is playing is stopped before the video screen
                                // opens.
                                if (isPlay) {
                                    MyAudioManager.getInstance().stop();
                                }
                                Intent intent1 = new Intent(context, P2FullScreenActivity.class);
                                intent1.putExtra("data_source", appMsg.getAttachmentPath());
                                context.startActivity(intent1);
                                ((MessageNotifyListActivity) context).overridePendingTransition(R.anim.zoom_in, 0);
                                break;
                            case "appVersionUpdate": // 检查更新
                                // Only an unprocessed update opens the update screen. The offered
                                // version code and name are saved to ConfigService first, but only
                                // when they are present.
                                if (TextUtils.equals("unprocessed", eventParams.getProcessStateEnum())) {
                                    String appVersionCode = eventParams.getAppVersionCode();
                                    if (!TextUtils.isEmpty(appVersionCode)) {
                                        ConfigService.getInstance().setAppVersionCode(appVersionCode);
                                    }
                                    String appVersion = eventParams.getAppVersion();
                                    if (!TextUtils.isEmpty(appVersion)) {
                                        ConfigService.getInstance().setAppVersionName(appVersion);
                                    }
                                    Intent intent2 = new Intent(context, VersionUpdateActivity.class);
                                    intent2.putExtra("eventParam", appMsg.getEventParam());
                                    context.startActivity(intent2);
                                }
                                break;
                            case "deviceVersionUpdate":
                                Intent mIntent = new Intent(context, UpgradeFirmwareActivity.class);
                                mIntent.putExtra("device_id", eventParams.getDataId());
                                mIntent.putExtra("device_type", eventParams.getDataTypeEnum());
                                mIntent.putExtra("const_param1", eventParams.getDeviceMac());
                                mIntent.putExtra("message_id", msgList.get(getAdapterPosition()).getId());
                                ((MessageNotifyListActivity) context).startActivityForResult(mIntent, 1);
                                break;

                            case "familyInvite":
                                switch (eventParams.getProcessStateEnum()) {
                                    case "rejected":
                                    case "agreed":
                                    case "processed":
                                        break;
                                    // temp asks the server to switch to the invited family. On
                                    // success, the family is stored in ConfigService, the message
                                    // state becomes agreed, and a refresh event with h5RefreshType
                                    // 4 is posted.
                                    case "temp":
                                        final String familyName = eventParams.getFamilyName();
                                        // A non-numeric family id throws here, before any request
                                        // is sent. The outer catch swallows the exception.
                                        final int familyId = Integer.parseInt(eventParams.getFamilyId());
                                        NetworkManager.switchFamily(familyId, new NetworkManager.ApiCallback<Object>() {
                                            @Override
                                            public void onSuccess(Object result) {
                                                ConfigService.getInstance().setFamilyName(familyName);
                                                ConfigService.getInstance().setFamilyId(familyId);
                                                try {
                                                    String eventParam = appMsg.getEventParam();
                                                    Gson gson = new Gson();
                                                    EventParam eventParams = gson.fromJson(eventParam, EventParam.class);
                                                    eventParams.setProcessStateEnum("agreed");
                                                    // Later binds parse this string with Gson, so this
                                                    // step relies on EventParam.toString producing JSON.
                                                    appMsg.setEventParam(eventParams.toString());
                                                    // The message is looked up in the list when the
                                                    // callback runs.
                                                    int index = msgList.indexOf(appMsg);
                                                    // appMsg was already changed in place, so set only
                                                    // stores the same object again. -1 means it is no
                                                    // longer in the list, and the set is skipped.
                                                    if (index >= 0) {
                                                        msgList.set(index, appMsg);
                                                    }
                                                    // The whole list is redrawn, so no row position has
                                                    // to be known here.
                                                    notifyDataSetChanged();
                                                    ProductCategoryListEvent productCategoryListEvent = new ProductCategoryListEvent();
                                                    productCategoryListEvent.h5RefreshType = 4;
                                                    EventBus.getDefault().post(productCategoryListEvent);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onError(String code, String msg) {
                                                ToastUtils.showToast(msg);
                                            }
                                        });
                                        break;
                                    default:
                                        break;
                                }

                                break;
                            case "deviceProblem":
                                break;
                            case "gatewayProblem":
                                break;
                            case "emergencyAlarm":
                                // Sends alarm_off for the endpoint and asks for processed. A
                                // successful result lets refreshAdapter store processed, so the
                                // row shows the closed label.
                                AppMsgManagerImpl.getInstance().operateEmergencyAlarm("alarm_off", null, eventParams.getEndpointId(), appMsg.getId(), "processed", new AppMsgManagerImpl.OnEmergencyAlarmListener() {
                                    @Override
                                    public void onEmergencyAlarm(boolean isSuccess) {
                                        if (isSuccess) {
                                            // The position is read again when the callback runs.
                                            // If the row is detached it is -1, msgList.set throws,
                                            // and refreshAdapter catches the exception.
                                            refreshAdapter(appMsg, null, "processed", getAdapterPosition());
                                        }
                                    }
                                });
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            });
        }

        private void setTvRejectedListener() {
            tvRejected.setOnClickListener(new View.OnClickListener() {
                // One dialog reference per listener. Each confirmation builds a new dialog and
                // replaces it.
                private CommonDialog dialog;

                @Override
                public void onClick(View view) {
                    AppMsg msg = msgList.get(getAdapterPosition());
                    String eventTypeEnum = msg.getEventTypeEnum();
                    switch (eventTypeEnum) {
                        case "appVersionUpdate":
                            break;
                        case "deviceVersionUpdate":
                            break;
                        case "familyInvite":
                            // Only family invites react to the reject button, and they ask for
                            // confirmation first.
                            showCommonDialog(msg);
                            break;// 拒绝
                        case "deviceProblem":
                            break;
                        case "newProductLaunch":
                            break;
                        case "gatewayProblem":
                            break;
                        default:
                            break;
                    }
                }

                private void showCommonDialog(final AppMsg appMsg) {
                    dialog = new CommonDialog(context);
                    dialog.setCancelAndConfirmStr("取消", "确定");
                    dialog.init("温馨提示", "确定要拒绝该家庭邀请吗？", "", new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void confirmClicked() {
                            // The position is read when confirm is clicked. Rejected is sent to
                            // the server and stored locally, so the row then shows the rejected
                            // text.
                            curPosition = getAdapterPosition();
                            appMsgProcessStateUpdate(false, getAdapterPosition(), appMsg, "rejected", null);
                        }

                        @Override
                        public void cancelClicked() {

                        }
                    });
                    dialog.show();
                }
            });
        }

        private void setTvAgreeListener() {
            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppMsg msg = msgList.get(getAdapterPosition());
                    String eventTypeEnum = msg.getEventTypeEnum();
                    switch (eventTypeEnum) {
                        case "appVersionUpdate":
                            break;
                        case "deviceVersionUpdate":
                            break;
                        case "familyInvite":
                            // Agree sends agreed to the server but stores temp locally, so the row
                            // then offers the switch. The state becomes agreed only after the
                            // switch succeeds.
                            curPosition = getAdapterPosition();

                            appMsgProcessStateUpdate(false, getAdapterPosition(), msg, "agreed", "temp");
                            break;
                        case "deviceProblem":
                            break;
                        case "newProductLaunch":
                            break;
                        case "gatewayProblem":
                            break;
                        default:
                            break;
                    }
                }

            });
        }

        private void setLlAudioListener() {
            llAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only one download runs at a time across all rows.
                    if (isDownloading) {
                        ToastUtils.showToast("文件下载中...");
                        return;
                    }


                    // Before the new row is taken, the previously clicked row loses its isPuase
                    // flag and is rebound with the play icon. An error, such as an index left
                    // stale by a list change, is only printed.
                    if (curPosition != null) {
                        try {
                            if (msgList.get((int) curPosition).isPuase()) {
                                msgList.get(((int) curPosition)).setPuase(false);
                                notifyItemChanged(curPosition);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // isDownloading blocks other audio clicks until the callback, so onFinish
                    // still finds this row's position here.
                    curPosition = getAdapterPosition();

                    attachmentPath = msgList.get(curPosition).getAttachmentPath();

                    if (!TextUtils.isEmpty(attachmentPath)) {
                        // The local path is the audio directory plus a name derived from the URL.
                        // Clicking the same clip again therefore gives the same filePath, and
                        // onFinish uses that to recognise a repeat click.
                        final String filePath = FenlevexConstant.APP_AUDIO + FileUtils.getDownloadFileName(attachmentPath);
                        isDownloading = true;
                        Log.e(TAG, "download下载: " + filePath);
                        RxHttpDownload.download(attachmentPath, filePath, new DownloadCallback() {
                            @Override
                            public void onStart(Disposable d) {
                            }

                            @Override
                            public void onProgress(long currentLength, long totalLength, int progress) {
                            }

                            @Override
                            public void onFinish(final File file) {

                                isDownloading = false;

                                try {


                                    // A different clip was current, so the player and the previous
                                    // visualizer are reset. isPlay is cleared so the new clip can
                                    // start when its row is rebound.
                                    if (!TextUtils.isEmpty(curAudioFiled) && !TextUtils.equals(curAudioFiled, filePath)) {
                                        MyAudioManager.getInstance().reSet();
                                        MyAudioManager.getInstance().reSetLastVisualizerView(true);
                                        isPlay = false;
                                    } else if (!TextUtils.isEmpty(curAudioFiled) && TextUtils.equals(curAudioFiled, filePath)) {
                                        if (isPlay) {
                                            MyAudioManager.getInstance().stop();
                                            return;
                                        }

                                    }

                                    // Marks this row to play. notifyItemChanged only schedules the
                                    // rebind, and curAudioFiled is assigned just after. The bind
                                    // then sees the flag and starts playback from that path.
                                    msgList.get((int) curPosition).setPuase(true);
                                    notifyItemChanged(curPosition);
                                    curAudioFiled = filePath;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(String msg) {
                                Log.e(TAG, "onError " + msg);
                                isDownloading = false;
                            }
                        });
                    } else {
                        ToastUtils.showToast("文件路径为空！");
                    }
                }
            });

        }
    }

    /**
     * Reports a new process state for the message to the server. On success, unless isCTO is set,
     * refreshAdapter stores eventParamStr if it is non-empty, or processStateEnum otherwise, and
     * redraws. Example: agree passes agreed and temp, so the server gets agreed while the row
     * stores temp.
     */
    public void appMsgProcessStateUpdate(final boolean isCTO, final int i, final AppMsg appMsg, String processStateEnum, final String eventParamStr) {

        AppMsgManagerImpl.getInstance().appMsgProcessStateUpdate(appMsg.getId(), processStateEnum, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                // isCTO true skips the local update. Every call inside this class passes false.
                if (isCTO) {
                    return;
                }
                refreshAdapter(appMsg, eventParamStr, processStateEnum, i);
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                // A server error only shows the returned text, and the row keeps its old state.
                ToastUtils.showToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Parses the message's params, sets the process state, stores the params back as a string,
     * replaces index i and redraws every row. If set throws on a bad i, the params change on
     * appMsg is already made in place, but no redraw is requested.
     */
    private void refreshAdapter(AppMsg appMsg, String eventParamStr, String processStateEnum, int i) {
        try {
            String eventParam = appMsg.getEventParam();
            Gson gson = new Gson();
            EventParam eventParams = gson.fromJson(eventParam, EventParam.class);
            if (!TextUtils.isEmpty(eventParamStr)) {
                eventParams.setProcessStateEnum(eventParamStr);
            } else {
                eventParams.setProcessStateEnum(processStateEnum);
            }
            appMsg.setEventParam(eventParams.toString());
            msgList.set(i, appMsg);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Null until an audio click or an invite answer sets it.
     */
    public Integer getCurPosition() {
        return curPosition;
    }

}
