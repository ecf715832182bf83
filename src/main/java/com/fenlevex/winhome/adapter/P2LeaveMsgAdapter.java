/*
 * Binds a list of LeaveMsg records to RecyclerView rows. Each row shows a time, an avatar, a
 * nickname and either an audio player or a video thumbnail, with a dashed connector whose length
 * depends on the attachment type and on the row's place in the list. Tapping an audio row's
 * visualizer downloads the attachment into the app audio folder and then plays it through the
 * MyAudioManager singleton. Tapping a video row opens a full-screen activity. The download and
 * playback flags are fields of the adapter rather than of each row, so all rows share one download
 * and one playing file at a time.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.P2FullScreenActivity;
import com.fenlevex.winhome.activity.P2LeaveMsgActivity;
import com.fenlevex.winhome.constants.FenlevexConstant;
import com.fenlevex.winhome.data.model.LeaveMsg;
import com.fenlevex.winhome.network.download.RxHttpDownload;
import com.fenlevex.winhome.network.download.callback.DownloadCallback;
import com.fenlevex.winhome.screen.audio.AudioCompletion;
import com.fenlevex.winhome.screen.audio.MyAudioManager;
import com.fenlevex.winhome.utils.DateUtils;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.utils.FileUtils;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.AudioView;
import com.fenlevex.winhome.widget.glide.GlideRoundedCornersTransform;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class P2LeaveMsgAdapter extends RecyclerView.Adapter<P2LeaveMsgAdapter.ViewHolder> {
    private static final String TAG = P2LeaveMsgAdapter.class.getSimpleName();

    private final Context context;
    private final List<LeaveMsg> msgList;
    /**
     * Set when a download starts and cleared on finish or error. While it is set, every audio tap
     * in any row is refused with a toast.
     */
    private boolean isDownloading=false;
    /**
     * True from the start of playback until the completion callback runs. The video tap and a
     * repeat tap on the same file both check it to stop playback.
     */
    private boolean isPlay=false;
    /**
     * Adapter position of the last audio row tapped while no download was running.
     */
    private int curPosition;
    private boolean isOver=false;
    /**
     * Local path of the file now playing, or empty when nothing plays. After each download it is
     * compared with filePath to tell a new file from a repeat tap.
     */
    private String curAudioFiled="";
    public P2LeaveMsgAdapter(final Context context, List<LeaveMsg> msgList) {
        this.context = context;
        this.msgList = msgList;
    }

    /**
     * 创建视图
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_p2_message_list, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Destination of the latest download. It is written before the download starts and read again
     * in onFinish, and since the isDownloading guard allows only one download at a time, it still
     * matches that download when read.
     */
    private String filePath;
    //绑定数据
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final LeaveMsg msg = msgList.get(position);
        // Both attachment views start hidden, and only the matching case below shows one, so a row
        // never shows both.
        holder.audioView.setVisibility(View.GONE);
        holder.rlVp.setVisibility(View.GONE);
        // Height for the bottom dashed line. Each branch sets it 16.5 dp shorter than the
        // connector: 85.5 dp under a 102 dp connector for audio, and 155.5 dp under 172 dp for
        // video.
        int dashHeight=0;
        RelativeLayout.LayoutParams viewDashParams = (RelativeLayout.LayoutParams) holder.viewDash.getLayoutParams();
        // Switching on a null type string throws NullPointerException. It is caught here, and the
        // row falls back to the unknown-type heights.
        try {
            switch (msg.getAttachmentTypeEnum()) {

                case "audio":
                    if (!TextUtils.isEmpty(msg.getAttachmentPath())) {
                        holder.audioView.setVisibility(View.VISIBLE);
                        holder.audioView.setReadState(true);
                        // The duration is only set when seconds are present, since calling
                        // intValue on null would throw.
                        if (msg.getAttachmentSeconds() != null) {
                            Log.e(TAG, "attachmentSeconds " + msg.getAttachmentSeconds());
                            holder.audioView.setDuration(msg.getAttachmentSeconds().intValue());
                        }

                    }
                    viewDashParams.height = DimenUtil.dp2px(context, 102);
                    dashHeight = DimenUtil.dp2px(context, 85.5f);
                    break;
                case "video":
                    if (!TextUtils.isEmpty(msg.getAttachmentPath())) {
                        holder.rlVp.setVisibility(View.VISIBLE);
                        // The thumbnail is a fixed placeholder image, centre-cropped with corner
                        // radius 4, not a frame taken from the video.
                        Glide.with(context).load(R.mipmap.png_video_occupation).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new GlideRoundedCornersTransform(4, GlideRoundedCornersTransform.CornerType.ALL)).into(holder.ivThumbnail);
                    }
                    viewDashParams.height = DimenUtil.dp2px(context, 172);
                    dashHeight = DimenUtil.dp2px(context, 155.5f);

                    break;
                // Any other type string gets the same heights as audio but shows no attachment
                // view.
                default:

                    viewDashParams.height = DimenUtil.dp2px(context, 102);
                    dashHeight = DimenUtil.dp2px(context, 85.5f);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            viewDashParams.height = DimenUtil.dp2px(context, 102);
            dashHeight = DimenUtil.dp2px(context, 85.5f);
        }
        holder.viewDash.setLayoutParams(viewDashParams);
        // With two or more rows, only the first shows the top dashed line and only the last shows
        // the bottom one, sized to dashHeight. INVISIBLE on the last row keeps the top line's
        // space. For a three-row list, row 0 shows the top line, row 1 shows neither and row 2
        // shows the bottom line.
        if (msgList.size()>1){
            if (position == 0)
            {
                holder.viewDashedTop.setVisibility(View.VISIBLE);
                holder.viewDashedBottom.setVisibility(View.GONE);
            } else if (position == msgList.size() - 1) {
                holder.viewDashedTop.setVisibility(View.INVISIBLE);
                holder.viewDashedBottom.setVisibility(View.VISIBLE);
                holder.viewDashedBottom.getLayoutParams().height = dashHeight;
            } else {
                holder.viewDashedTop.setVisibility(View.GONE);
                holder.viewDashedBottom.setVisibility(View.GONE);
            }
        }else {
            // A single row is both first and last, so it shows both dashed lines.
            holder.viewDashedBottom.getLayoutParams().height = dashHeight;
            holder.viewDashedTop.setVisibility(View.VISIBLE);
            holder.viewDashedBottom.setVisibility(View.VISIBLE);
        }

        String thisTime = DateUtils.getAmOrPmTime(msg.getPublishTimeMs());
        holder.tvTime.setText(thisTime);


        // The avatar falls back to the bundled default head image when the picture path is empty,
        // and is centre-cropped with corner radius 33.
        Glide.with(context).load(TextUtils.isEmpty(msg.getPublishUserPicPath()) ? R.mipmap.ic_head_2_0 : msg.getPublishUserPicPath())
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new GlideRoundedCornersTransform(33, GlideRoundedCornersTransform.CornerType.ALL)).into(holder.ivHead);

        // An empty nickname is shown as the stranger string resource.
        if (TextUtils.isEmpty(msg.getPublishNickName())) {
            holder.tvNickName.setText(context.getResources().getString(R.string.stranger));
        } else {
            holder.tvNickName.setText(msg.getPublishNickName());
        }

    }

    private void setReadDetail(int pos){

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return msgList == null ? 0 : msgList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView only reuses a
        // holder for the same position.
        return position;
    }

    /**
     * Inner, non-static class, so its click listeners read and write the adapter's shared fields
     * and list directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        ImageView ivHead;
        TextView tvNickName;
        AudioView audioView;
        ImageView ivThumbnail;

        RelativeLayout rlVp;
        RelativeLayout rlPlay;
        RelativeLayout rootLayout;
        View viewDash;
        View viewDashedTop;
        View viewDashedBottom;


        public ViewHolder(View view) {
            super(view);
            // Views must be bound before the listeners below are attached to audioView and rlPlay.
            ButterKnife.bind(this, view);
            audioView.visualizerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e(TAG, "onClick: "+msgList.get(getAdapterPosition()).getAttachmentPath() );
                    if (isDownloading) {
                        ToastUtils.showToast("文件下载中...");
                        return;
                    }

                    // The position is read at tap time rather than bind time, so it follows later
                    // inserts or moves.
                    curPosition=getAdapterPosition();
                    String attachmentPath = msgList.get(curPosition).getAttachmentPath();
                    if (!TextUtils.isEmpty(attachmentPath)) {
                        try {
                            // A missing audio folder is created. A failure here is only printed,
                            // and the download still runs.
                            File fileTempDir = new File(FenlevexConstant.APP_AUDIO);
                            if (!fileTempDir.exists()) {
                                fileTempDir.mkdirs();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The local name comes from FileUtils.getDownloadFileName on the
                        // attachment path. This lets a repeat tap on the same attachment be
                        // recognised by comparing paths in onFinish.
                        filePath = FenlevexConstant.APP_AUDIO+ FileUtils.getDownloadFileName(attachmentPath) ;

                        // Set before the request so that further taps are refused until onFinish
                        // or onError clears it.
                        isDownloading=true;
                        Log.e(TAG, "download下载: "+filePath );
                        RxHttpDownload.download(attachmentPath, filePath, new DownloadCallback() {
                            @Override
                            public void onStart(Disposable d) {
                            }

                            @Override
                            public void onProgress(long progress, long total, int percent) {
                            }

                            @Override
                            public void onFinish(File file) {
                                // Cleared first so that an exception during playback set-up below
                                // cannot leave taps blocked.
                                isDownloading=false;
                                try {
                                    setReadDetail(curPosition);

                                    // There are three outcomes. If a different file was playing,
                                    // the manager and the old visualizer are reset and the new
                                    // file plays. If the same file is playing, playback stops and
                                    // nothing restarts. Otherwise playback starts.
                                    if (!TextUtils.isEmpty(curAudioFiled)&&!TextUtils.equals(curAudioFiled,filePath)){
                                        MyAudioManager.getInstance().reSet();
                                        MyAudioManager.getInstance().reSetLastVisualizerView(true);
                                    }else if (!TextUtils.isEmpty(curAudioFiled)&&TextUtils.equals(curAudioFiled,filePath)&&isPlay){
                                        MyAudioManager.getInstance().stop();
                                        return;
                                    }

                                    audioView.setAudioPath(filePath);
                                    File file1 = new File(filePath);
                                    // When the track ends, the completion callback clears the
                                    // shared play state and resets this row's visualizer.
                                    MyAudioManager.getInstance().playRecordFile(context, file1, new AudioCompletion() {
                                        @Override
                                        public void completion() {
                                            isPlay=false;
                                            isOver=true;
                                            curAudioFiled="";
                                            MyAudioManager.getInstance().reSet();
                                            audioView.setReadState(true);
                                            audioView.visualizerView.reSet(true);
                                        }
                                    }, audioView.visualizerView);
                                    // Marked as playing only after playRecordFile returns without
                                    // throwing.
                                    isPlay=true;
                                    curAudioFiled=filePath;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void onError(String msg) {
                                Log.e(TAG, "onError " + msg);
                                // Clearing the flag lets the user tap again to retry. Nothing is
                                // shown to the user on failure.
                                isDownloading=false;
                            }
                        });

                    } else {
                        ToastUtils.showToast("文件路径为空！");
                    }
                }
            });
            rlPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any playing audio is stopped before the video opens.
                    if (isPlay) {
                        MyAudioManager.getInstance().stop();
                    }
                    setReadDetail(getAdapterPosition());
                    // The attachment path is passed under the data_source extra. The cast below
                    // requires context to be a P2LeaveMsgActivity, otherwise it throws
                    // ClassCastException.
                    Intent intent = new Intent(context, P2FullScreenActivity.class);
                    intent.putExtra("data_source",msgList.get(getAdapterPosition()).getAttachmentPath());
                    context.startActivity(intent);
                    ((P2LeaveMsgActivity) context).overridePendingTransition(R.anim.zoom_in, 0);
                }
            });
        }

    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int pos);
    }

}
