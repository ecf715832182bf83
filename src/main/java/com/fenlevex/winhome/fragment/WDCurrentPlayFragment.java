/*
 * Shows and controls what a remote player box is playing, talking to it over TcpClient with
 * comma-separated text commands such as CMD,get_playinfo,END. Replies reach a listener registered
 * in initValue, which splits messages that arrive glued together and passes each one to handleMsg.
 * handleMsg updates the seek bar, the time labels and four selectable lists (audio track,
 * subtitle, play mode, ratio) that are shared with bottom-sheet dialogs. Title, poster and other
 * details come either from WDManagerImpl's cached current movie or from a JSON-RPC getMovieDetails
 * call. A weakly held Handler does the polling: 1001 asks for play info every second, 1002 fetches
 * the audio and subtitle lists, and 1003 asks for an audio update.
 */
package com.fenlevex.winhome.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.WDModeAdapter;
import com.fenlevex.winhome.data.model.WDAudio;
import com.fenlevex.winhome.data.model.WDModeBean;
import com.fenlevex.winhome.data.model.WDMovie;
import com.fenlevex.winhome.data.model.WDMovieDetail;
import com.fenlevex.winhome.data.model.WDPlayInfo;
import com.fenlevex.winhome.data.model.WDSubtitle;
import com.fenlevex.winhome.network.WDCommonResponse;
import com.fenlevex.winhome.network.WDNetworkManager;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.DateUtil;
import com.fenlevex.winhome.wd.TcpClient;
import com.fenlevex.winhome.wd.WDManagerImpl;
import com.fenlevex.winhome.widget.glide.GlideRoundedCornersTransform;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 当前播放界面
 */
public class WDCurrentPlayFragment extends BaseFragment {
    private static final String TAG = WDCurrentPlayFragment.class.getSimpleName();
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private Unbinder unbinder;
    @BindView(R.id.fwp_tv_toggle)
    TextView fwp_tv_toggle;

    @BindView(R.id.fwp_ll_content)
    ConstraintLayout fwp_ll_content;//非空时  有播放信息
    @BindView(R.id.fwp_ll_empty)
    LinearLayout fwp_ll_empty;// 为空 表示关闭了播放信息

    @BindView(R.id.fwp_tv_name)
    TextView fwp_tv_name;
    @BindView(R.id.fwp_tv_time)
    TextView fwp_tv_time;
    @BindView(R.id.fwp_tv_country)
    TextView fwp_tv_country;
    @BindView(R.id.fwp_tv_genre)
    TextView fwp_tv_genre;
    @BindView(R.id.fwp_tv_year)
    TextView fwp_tv_year;

    @BindView(R.id.fwp_iv_poster)
    ImageView fwp_iv_poster;

    @BindView(R.id.fwp_seek_bar)
    SeekBar fwp_seek_bar;
    @BindView(R.id.fwp_tv_current_time)
    TextView fwp_tv_current_time;
    @BindView(R.id.fwp_tv_sum_time)
    TextView fwp_tv_sum_time;

    @BindView(R.id.fwp_tv_audio_track_content)
    TextView fwp_tv_audio_track_content;
    @BindView(R.id.fwp_tv_subtitles_content)
    TextView fwp_tv_subtitles_content;
    @BindView(R.id.fwp_tv_play_mode_content)
    TextView fwp_tv_play_mode_content;
    @BindView(R.id.fwp_tv_play_ratio_content)
    TextView fwp_tv_play_ratio_content;

    /**
     * Filled from ARG_PARAM1 in onCreate.
     */
    private int type;

    /**
     * Playing state as last reported by the box's PLAY/PAUSE notification. clickView uses it to
     * choose between sending pause and sending play, and it is never flipped locally.
     */
    private boolean isPlay;
    /**
     * File id whose details were last requested. handleMsg compares each PLAYINFO idFile with it
     * so details are fetched only when the playing file changes. It is set before the request
     * returns, so a failed lookup is not retried for the same id.
     */
    private Integer idFile;

    private BottomSheetDialog chooseAudioTrackDialog;
    private BottomSheetDialog chooseSubtitleDialog;
    private BottomSheetDialog choosePlayModeDialog;
    private BottomSheetDialog chooseRatioDialog;

    /**
     * Only created by refreshTimeCountDown. timerCancel stops it together with the 1001 poll.
     */
    private CountDownTimer timer;

    private WDModeAdapter audioAdapter;
    private WDModeAdapter subtitleAdapter;
    private WDModeAdapter playModeAdapter;
    private WDModeAdapter ratioAdapter;
    /**
     * Backing lists passed by reference to the four adapters. Any code that changes them must call
     * the matching adapter's notifyDataSetChanged before the dialogs show the change.
     */
    private List<WDModeBean> audioModes = new ArrayList<>();
    private List<WDModeBean> subtitleModes = new ArrayList<>();
    private List<WDModeBean> playModes = new ArrayList<>();
    private List<WDModeBean> ratioModes = new ArrayList<>();


    /**
     * Latest parsed PLAYINFO. initPlayModeData reads its display value from here.
     */
    private WDPlayInfo wdPlayInfo;
    private Gson mGson;
    private MyHandler mHandler;
    private TcpClient.OnDataReceiveListener onDataReceiveListener;
    private WDMovie.Movie currMovie;

    private String mParam2;

    /**
     * Packs an int and a movie string into the arguments Bundle, so onCreate can read them back
     * even when the fragment is recreated.
     */
    public static WDCurrentPlayFragment newInstance(int param1, String movie) {
        WDCurrentPlayFragment fragment = new WDCurrentPlayFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, movie);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type stays 0 and mParam2 stays null.
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_wdcurrent_play, container, false);
        // Views are bound before initValue and initView run, because both of them touch bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        // initValue creates mHandler and the TCP listener first. initView's preInitPlayMovie call
        // only resets the screen when mHandler exists.
        initValue();
        initView();
        return view;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Log.e(TAG, "onVisible: ");
        // If WDManagerImpl has a cached movie, its details are shown at once and the per-play
        // state is reset; later replies refill that state. Otherwise the box is queried directly.
        if (WDManagerImpl.get().mCurrPlayMovie != null) {
            preInitPlayMovie(false);
        } else {
            // Asks for play info, status, the audio list and the subtitle list. handleMsg
            // processes the replies asynchronously.
            TcpClient.get().sendStrCmds("CMD,get_playinfo,END", 1015);
            TcpClient.get().sendStrCmds("CMD,GET_STATUS,END", 1017);
            TcpClient.get().sendStrCmds("CMD,get_audio,END", 1020);
            TcpClient.get().sendStrCmds("CMD,get_subtitle,END", 1019);
        }
    }

    /**
     * 先刷新基础信息 再清空音轨/字幕/播放模式和进度
     */
    private void preInitPlayMovie(boolean isInit) {
        // Shows the cached movie's details, then clears the audio, subtitle and play-mode lists,
        // the progress and the labels. The fixed ratio list is kept.
        if (WDManagerImpl.get().mCurrPlayMovie != null) {
            refreshMovieBaseInfo(WDManagerImpl.get().mCurrPlayMovie);
            // Runs the reset only once views are bound and the handler exists, because onVisible
            // can call this method before onCreateView.
            if (fwp_tv_audio_track_content != null && mHandler != null) {
                audioModes.clear();
                audioAdapter.notifyDataSetChanged();
                subtitleModes.clear();
                subtitleAdapter.notifyDataSetChanged();
                playModes.clear();//播放模式
                playModeAdapter.notifyDataSetChanged();
                // Stops the 1 s play-info poll so stale progress does not land on the cleared bar.
                mHandler.removeMessages(1001);
                fwp_tv_audio_track_content.setText("");
                fwp_tv_subtitles_content.setText("");
                fwp_tv_play_mode_content.setText("");
                fwp_tv_play_ratio_content.setText("");
                fwp_seek_bar.setProgress(0);
                fwp_tv_current_time.setText("");
                fwp_tv_sum_time.setText("");
                //初始化为播放状态
                fwp_tv_toggle.setBackgroundResource(R.drawable.selecotr_wd_open_pressed);
            }
        }
    }

    private void initView() {
        // The dialogs are built first because they create the adapters that preInitPlayMovie and
        // handleMsg notify.
        initChooseSubtitleDialog();
        initChooseAudioTrackDialog();
        initChoosePlayModeDialog();
        initChooseRatioDialog();
        fwp_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in milliseconds (the max is the runtime), so the label follows the
                // thumb while it is dragged.
                fwp_tv_current_time.setText(getPlayFormatTimeBySecond(seekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.e(TAG, "onStartTrackingTouch: " + seekBar.getProgress());
                // Stops the 1001 poll so incoming play-info replies do not move the thumb in the
                // middle of a drag.
                timerCancel();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e(TAG, "onStopTrackingTouch: " + seekBar.getProgress());
                fwp_tv_current_time.setText(getPlayFormatTimeBySecond(seekBar.getProgress()));
                // Progress is in milliseconds but the command carries whole seconds. For example,
                // 90500 becomes SEEKPLAY,90,END.
                TcpClient.get().sendStrCmds("SEEKPLAY," + (seekBar.getProgress() / 1000) + ",END", 1010);
                //延迟1s 再获取播放信息刷新进度条
                mHandler.sendEmptyMessageDelayed(1001, 1000);
            }
        });
        preInitPlayMovie(true);
    }

    private void initValue() {
        mGson = new Gson();
        if (mHandler == null) {
            mHandler = new MyHandler(this);
        }
        // Removes a listener left over from an earlier onCreateView so replies are not handled
        // twice.
        if (onDataReceiveListener != null) {
            TcpClient.get().removeOnDataReceiveListener(onDataReceiveListener);
        }
        onDataReceiveListener = new TcpClient.OnDataReceiveListener() {
            @Override
            public void onConnectSuccess() {
            }

            @Override
            public void onConnectFail() {
            }

            @Override
            public void onDataReceive(byte[] buffer, int size, int requestCode) {
                // Copies only the first size bytes, because the read buffer can be longer than the
                // message.
                byte[] newBuffer = new byte[size];
                System.arraycopy(buffer, 0, newBuffer, 0, size);
                String data = null;
                try {
                    data = new String(newBuffer, "UTF-8");
                    // One read can hold several notifications. They are split where one message's
                    // END is directly followed by the next NOTIFY.
                    if (data.contains(",ENDNOTIFY,")) {
                        StringBuffer strBuffer = new StringBuffer(data);
                        int indexOf = strBuffer.indexOf("ENDNOTIFY");
                        //在你所要查找的字符串出现的地方加入一种特殊字节符
                        while (indexOf > -1) {
                            // Inserting the marker after END turns ENDNOTIFY into
                            // ENDsplitsymbolNOTIFY, so the next indexOf finds the following
                            // boundary and the loop ends when none are left. For example,
                            // NOTIFY,PLAY,ENDNOTIFY,STOP,END splits into NOTIFY,PLAY,END and
                            // NOTIFY,STOP,END.
                            strBuffer.insert(indexOf + 3, "splitsymbol");
                            indexOf = strBuffer.indexOf("ENDNOTIFY");
                        }
                        //进行字符串分割
                        String[] s1 = strBuffer.toString().split("splitsymbol");
                        //遍历数组
                        for (int i = 0; i < s1.length; i++) {
                            Log.e(TcpClient.TAG_log, "onDataReceive 粘包 size:" + s1.length + "index:" + i + " requestCode = " + requestCode + ", content = " + s1[i]);
                            handleMsg(s1[i]);
                        }
                    } else {
                        Log.e(TcpClient.TAG_log, "onDataReceive requestCode = " + requestCode + ", content = " + data);
                        handleMsg(data);
                    }
                } catch (Exception e) {
                    // A decoding or handling error is printed and the rest of that read is
                    // dropped.
                    e.printStackTrace();
                }
            }
        };
        TcpClient.get().addOnDataReceiveListener(onDataReceiveListener);
        // The ratio choices are fixed, so they are filled once here rather than on every PLAYINFO.
        initRatioModeData();
    }

    private void handleMsg(String data) {
        // Skips the message when the host activity is destroyed or the views are unbound
        // (fwp_ll_content is null).
        if (!((Activity) mContext).isDestroyed() && fwp_ll_content != null) {
            try {
                if (data.contains("PLAYINFO")) {
                    // Strips the wrapper so only the JSON is left: NOTIFY,PLAYINFO({...}),END
                    // becomes {...}.
                    data = data.replace("NOTIFY,", "").replace("PLAYINFO(", "").replace("),END", "");
                    wdPlayInfo = mGson.fromJson(data, WDPlayInfo.class);
                    Log.e(TAG, "onDataReceive WDPlayInfo idFile: " + wdPlayInfo.idFile);
                    // An idFile of null or -1 means nothing is playing, and the else branch shows
                    // the empty layout.
                    if (wdPlayInfo.idFile != null && wdPlayInfo.idFile != -1) {
                        fwp_ll_content.setVisibility(View.VISIBLE);
                        fwp_ll_empty.setVisibility(View.GONE);
                        //如果电影id为空或者不是当前播放电影才会重新获取详细信息
                        if (!wdPlayInfo.idFile.equals(idFile)) {
                            // When the file changes, details are fetched and WDManagerImpl's
                            // cached movie is dropped, so later onVisible calls query the box
                            // instead of reusing the old movie.
                            getMovieDetails(wdPlayInfo.idFile);
                            //清空盒子端传过来的电影缓存信息
                            WDManagerImpl.get().mCurrPlayMovie = null;
                        }
                        //时长为空时显示为零
                        if (wdPlayInfo.runtime == null) {
                            // Without a runtime the bar cannot be scaled. Both times show zero,
                            // and this message skips the mode, ratio, audio and subtitle refreshes
                            // below.
                            fwp_tv_sum_time.setText("00:00:00");
                            fwp_tv_current_time.setText("00:00:00");
                            return;
                        }
                        // Runtime and position are treated as milliseconds: the bar spans the
                        // whole runtime, and getPlayFormatTimeBySecond divides by 1000.
                        fwp_seek_bar.setMax(wdPlayInfo.runtime);
                        fwp_tv_sum_time.setText(getPlayFormatTimeBySecond(wdPlayInfo.runtime));
                        fwp_tv_current_time.setText(getPlayFormatTimeBySecond(wdPlayInfo.position));
                        Log.e(TAG, "onTick currPosition:  " + wdPlayInfo.position);
                        if (fwp_tv_sum_time != null && fwp_tv_current_time != null && fwp_seek_bar != null) {
                            fwp_seek_bar.setProgress((int) wdPlayInfo.position);
                            fwp_tv_current_time.setText(getPlayFormatTimeBySecond(wdPlayInfo.position));
                        }
                        fwp_tv_play_mode_content.setText(wdPlayInfo.getCurrPlayMode());
                        fwp_tv_play_ratio_content.setText(wdPlayInfo.getCurrRatioMode());
                        // The play-mode list is rebuilt on every PLAYINFO because its choices
                        // depend on display. Audio and subtitle choices are matched against the
                        // lists from the last GetAudioChannels and GetSubtitles replies, and a
                        // mismatch triggers a 1002 refetch.
                        initPlayModeData();
                        notifyRatioModeDataSetChanged(wdPlayInfo.ratio);
                        notifyAudioModeDataSetChanged(wdPlayInfo.audioIndex);
                        notifySubtitleModeDataSetChanged(wdPlayInfo.subIndex);
                    } else {
                        fwp_ll_content.setVisibility(View.GONE);
                        fwp_ll_empty.setVisibility(View.VISIBLE);
                    }
                } else if (data.contains(",PAUSE,") || data.contains(",PLAY,")) {
                    // Any PLAY or PAUSE notice cancels the poll, and playing restarts it at once.
                    // In both cases a 1002 one second later refreshes the audio and subtitle
                    // lists.
                    isPlay = data.contains(",PLAY,");
                    fwp_tv_toggle.setBackgroundResource(isPlay ? R.drawable.selecotr_wd_open_pressed : R.drawable.selecotr_wd_close_pressed);
                    mHandler.removeMessages(1001);
                    if (isPlay) {
                        Log.e(TAG, "onDataReceive PLAY:  获取播放进度数据 延迟1s");
                        mHandler.sendEmptyMessage(1001);
                    }
                    mHandler.sendEmptyMessageDelayed(1002, 1000);
                } else if (data.contains("VideoPlayer.GetAudioChannels")) {
                    // Removes the NOTIFY, prefix and the ,END suffix so the rest parses as a
                    // WDCommonResponse.
                    data = data.replace("NOTIFY,", "").replace(",END", "");
                    WDCommonResponse<WDAudio> audio = mGson.fromJson(data, new TypeToken<WDCommonResponse<WDAudio>>() {
                    }.getType());
                    // The list is cleared before the null checks, so a reply missing its channels
                    // or current channel leaves the dialog empty rather than stale.
                    audioModes.clear();
                    if (audio != null && audio.result != null && audio.result.ret != null && audio.result.ret.audiochannels != null && audio.result.ret.currentAudio != null) {
                        WDAudio.Ret.Channel channelCurr = audio.result.ret.currentAudio;
                        fwp_tv_audio_track_content.setText(channelCurr.language);
                        for (int i = 0; i < audio.result.ret.audiochannels.size(); i++) {
                            WDAudio.Ret.Channel item = audio.result.ret.audiochannels.get(i);
                            // An entry is checked when its index equals the current channel's
                            // index.
                            audioModes.add(new WDModeBean(item.index, item.language, channelCurr.index == item.index));
                        }
                    }
                    if (audioAdapter != null) {
                        audioAdapter.notifyDataSetChanged();
                    }
                } else if (data.contains("VideoPlayer.GetSubtitles")) {
                    data = data.replace("NOTIFY,", "").replace(",END", "");
                    WDCommonResponse<WDSubtitle> subtitle = mGson.fromJson(data, new TypeToken<WDCommonResponse<WDSubtitle>>() {
                    }.getType());
                    // Same clearing and checking rule as the audio branch, using the current
                    // subtitle's index.
                    subtitleModes.clear();
                    if (subtitle != null && subtitle.result != null && subtitle.result.ret != null && subtitle.result.ret.subtitles != null && subtitle.result.ret.currentSubtitle != null) {
                        WDSubtitle.Ret.Subtitle subtitleCurr = subtitle.result.ret.currentSubtitle;
                        fwp_tv_subtitles_content.setText(subtitleCurr.language);
                        for (int i = 0; i < subtitle.result.ret.subtitles.size(); i++) {
                            WDSubtitle.Ret.Subtitle item = subtitle.result.ret.subtitles.get(i);
                            subtitleModes.add(new WDModeBean(item.index, item.language, subtitleCurr.index == item.index));
                        }
                    }
                    if (subtitleAdapter != null) {
                        subtitleAdapter.notifyDataSetChanged();
                    }
                } else if (data.contains(",STOP,")) {
                    // STOP hides the details, ends polling and drops the cached movie, so the next
                    // onVisible queries the box.
                    fwp_ll_content.setVisibility(View.GONE);
                    fwp_ll_empty.setVisibility(View.VISIBLE);
                    mHandler.removeMessages(1001);
                    WDManagerImpl.get().mCurrPlayMovie = null;
                }
            } catch (Exception e) {
                // An exception ends handling of this message only. It is printed and the listener
                // keeps running.
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.fwp_tv_toggle, R.id.fwp_tv_left, R.id.fwp_tv_right, R.id.fwp_rl_audio_track,
            R.id.fwp_rl_subtitles, R.id.fwp_rl_play_mode, R.id.fwp_rl_play_ratio,
            R.id.fwp_tv_volume_minus, R.id.fwp_tv_volume_plus})
    void clickView(View view) {
        // Repeated fast clicks are ignored.
        if (ClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.fwp_tv_left:
                TcpClient.get().sendStrCmds("CMD,keycode_dpad_left,END", 1013);
                break;
            case R.id.fwp_tv_right:
                TcpClient.get().sendStrCmds("CMD,keycode_dpad_right,END", 1014);
                break;
            case R.id.fwp_tv_toggle:
                // When playing, polling stops before pause is sent. When paused, one play-info
                // request goes out along with play. The icon and isPlay change only when the box's
                // PLAY/PAUSE notice arrives.
                if (isPlay) {
                    timerCancel();
                } else {
                    TcpClient.get().sendStrCmds("CMD,get_playinfo,END", 1015);
                }
                TcpClient.get().sendStrCmds(isPlay ? "CMD,keycode_media_pause,END" : "CMD,keycode_media_play,END", 1018);
                break;
            case R.id.fwp_rl_audio_track:
                if (chooseAudioTrackDialog != null)
                    chooseAudioTrackDialog.show();
                break;
            case R.id.fwp_rl_subtitles:
                if (chooseSubtitleDialog != null)
                    chooseSubtitleDialog.show();
                break;
            case R.id.fwp_rl_play_mode:
                if (choosePlayModeDialog != null)
                    choosePlayModeDialog.show();
                break;
            case R.id.fwp_rl_play_ratio:
                if (chooseRatioDialog != null)
                    chooseRatioDialog.show();
                break;
            case R.id.fwp_tv_volume_minus:
                // Both buttons use request code 1007.
                TcpClient.get().sendStrCmds("CMD,keycode_skip_rev,END", 1007);
                break;
            case R.id.fwp_tv_volume_plus:
                TcpClient.get().sendStrCmds("CMD,keycode_skip_fwd,END", 1007);
                break;
        }
    }

    /**
     * Stops both progress sources: the countdown timer, if one was created, and the 1001 poll.
     */
    private void timerCancel() {
        if (timer != null)
            timer.cancel();
        if (mHandler != null) {
            mHandler.removeMessages(1001);
        }
    }

    @Deprecated//废弃 结束时间 倒计时
    private void refreshTimeCountDown(WDPlayInfo wdPlayInfo) {
        int time = wdPlayInfo.runtime - wdPlayInfo.position;
        timerCancel();
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long countDown) {
                countDown = wdPlayInfo.runtime - countDown;
                if (fwp_tv_sum_time == null || fwp_tv_current_time == null || fwp_seek_bar == null) {
                    timerCancel();
                    return;
                }
                fwp_seek_bar.setProgress((int) (countDown));
                fwp_tv_current_time.setText(getPlayFormatTimeBySecond(countDown));
            }

            @Override
            public void onFinish() {
                Log.e(TAG, "onFinish: refreshCountDown");
                if (timer != null)
                    timer.cancel();
            }
        };
        timer.start();
    }

    /**
     * Builds the audio-track sheet over audioModes. Picking an entry sends AUDIOPLAY with the
     * entry's id, closes the sheet and schedules six 1003 updates, 500 ms apart.
     */
    private void initChooseAudioTrackDialog() {
        chooseAudioTrackDialog = new BottomSheetDialog(mContext);
        chooseAudioTrackDialog.setContentView(R.layout.item_wd_mode);
        Window window = chooseAudioTrackDialog.getWindow();
        // Clears the sheet container's default background so the layout's own background shows.
        window.findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        chooseAudioTrackDialog.setCancelable(false);
        chooseAudioTrackDialog.setCanceledOnTouchOutside(true);
        // setHideable(false) stops the sheet from being dragged down into a hidden state, while
        // touches outside it still close it.
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from(chooseAudioTrackDialog.findViewById(R.id.design_bottom_sheet));
        mDialogBehavior.setHideable(false);
        TextView iwm_tv_title = chooseAudioTrackDialog.findViewById(R.id.iwm_tv_title);
        iwm_tv_title.setText("音轨选择");
        RecyclerView iwm_rv = chooseAudioTrackDialog.findViewById(R.id.iwm_rv);
        iwm_rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        audioAdapter = new WDModeAdapter(mContext, audioModes, true);
        audioAdapter.setOnModeClickListener(new WDModeAdapter.OnModeClickListener() {
            @Override
            public void clickMode(int position, WDModeBean item) {
                TcpClient.get().sendStrCmds("AUDIOPLAY," + item.id + ",END", 1022);
                chooseAudioTrackDialog.dismiss();
                //盒子修改音轨后 每隔0.5s 更新一次音轨数据 共6次
                mHandler.sendEmptyMessageDelayed(1003, 500);
                mHandler.sendEmptyMessageDelayed(1003, 1000);
                mHandler.sendEmptyMessageDelayed(1003, 1500);
                mHandler.sendEmptyMessageDelayed(1003, 2000);
                mHandler.sendEmptyMessageDelayed(1003, 2500);
                mHandler.sendEmptyMessageDelayed(1003, 3000);
            }
        });
        iwm_rv.setAdapter(audioAdapter);
    }

    /**
     * Same sheet setup as the audio one, over subtitleModes. Picking sends SUBTITLEPLAY with the
     * entry id and closes the sheet; no follow-up refresh is scheduled.
     */
    private void initChooseSubtitleDialog() {
        chooseSubtitleDialog = new BottomSheetDialog(mContext);
        chooseSubtitleDialog.setContentView(R.layout.item_wd_mode);
        Window window = chooseSubtitleDialog.getWindow();
        window.findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        chooseSubtitleDialog.setCancelable(false);
        chooseSubtitleDialog.setCanceledOnTouchOutside(true);
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from(chooseSubtitleDialog.findViewById(R.id.design_bottom_sheet));
        mDialogBehavior.setHideable(false);
        TextView iwm_tv_title = chooseSubtitleDialog.findViewById(R.id.iwm_tv_title);
        iwm_tv_title.setText("字幕");
        RecyclerView iwm_rv = chooseSubtitleDialog.findViewById(R.id.iwm_rv);
        iwm_rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        subtitleAdapter = new WDModeAdapter(mContext, subtitleModes, true);
        subtitleAdapter.setOnModeClickListener(new WDModeAdapter.OnModeClickListener() {
            @Override
            public void clickMode(int position, WDModeBean item) {
                TcpClient.get().sendStrCmds("SUBTITLEPLAY," + item.id + ",END", 1021);
                chooseSubtitleDialog.dismiss();
            }
        });
        iwm_rv.setAdapter(subtitleAdapter);
    }

    /**
     * Sheet over playModes. The id sent in CHECKDISPLAY is one of the ids 0 to 7 that
     * initPlayModeData defines.
     */
    private void initChoosePlayModeDialog() {
        choosePlayModeDialog = new BottomSheetDialog(mContext);
        choosePlayModeDialog.setContentView(R.layout.item_wd_mode);
        Window window = choosePlayModeDialog.getWindow();
        window.findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        choosePlayModeDialog.setCancelable(false);
        choosePlayModeDialog.setCanceledOnTouchOutside(true);
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from(choosePlayModeDialog.findViewById(R.id.design_bottom_sheet));
        mDialogBehavior.setHideable(false);
        TextView iwm_tv_title = choosePlayModeDialog.findViewById(R.id.iwm_tv_title);
        iwm_tv_title.setText("播放模式");
        RecyclerView iwm_rv = choosePlayModeDialog.findViewById(R.id.iwm_rv);
        iwm_rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        playModeAdapter = new WDModeAdapter(mContext, playModes, false);
        playModeAdapter.setOnModeClickListener(new WDModeAdapter.OnModeClickListener() {
            @Override
            public void clickMode(int position, WDModeBean item) {
                TcpClient.get().sendStrCmds("CHECKDISPLAY," + item.id + ",END", 1023);
                choosePlayModeDialog.dismiss();
            }
        });
        iwm_rv.setAdapter(playModeAdapter);
    }

    /**
     * Sheet over ratioModes. RATIOPLAY carries the ratio id from initRatioModeData, for example 6
     * for 2.35:1.
     */
    private void initChooseRatioDialog() {
        chooseRatioDialog = new BottomSheetDialog(mContext);
        chooseRatioDialog.setContentView(R.layout.item_wd_mode);
        Window window = chooseRatioDialog.getWindow();
        window.findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        chooseRatioDialog.setCancelable(false);
        chooseRatioDialog.setCanceledOnTouchOutside(true);
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from(chooseRatioDialog.findViewById(R.id.design_bottom_sheet));
        mDialogBehavior.setHideable(false);
        TextView iwm_tv_title = chooseRatioDialog.findViewById(R.id.iwm_tv_title);
        iwm_tv_title.setText("播放比例");
        RecyclerView iwm_rv = chooseRatioDialog.findViewById(R.id.iwm_rv);
        iwm_rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        ratioAdapter = new WDModeAdapter(mContext, ratioModes, false);
        ratioAdapter.setOnModeClickListener(new WDModeAdapter.OnModeClickListener() {
            @Override
            public void clickMode(int position, WDModeBean item) {
                TcpClient.get().sendStrCmds("RATIOPLAY," + item.id + ",END", 1024);
                chooseRatioDialog.dismiss();
            }
        });
        iwm_rv.setAdapter(ratioAdapter);
    }

    @Override
    public void onDestroy() {
        // Unbinds the views, stops the countdown and the 1001 poll, and unregisters the TCP
        // listener so no more replies reach handleMsg.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        timerCancel();
        TcpClient.get().removeOnDataReceiveListener(onDataReceiveListener);
    }

    private void getMovieDetails(Integer idFile) {
        // Records idFile first, then asks WDManagerImpl for the details using a JSON-RPC 2.0 body
        // that names VLibrary.GetMovieDetails with params.idFile. Both network and cached results
        // go to getMovieDetailsSuccess, and errors show their description as a toast.
        this.idFile = idFile;
        JsonObject params = new JsonObject();
        params.addProperty("id", "3227479326361310101");
        params.addProperty("jsonrpc", "2.0");
        params.addProperty("method", "VLibrary.GetMovieDetails");
        JsonObject paramsParams = new JsonObject();
        paramsParams.addProperty("idFile", idFile);
        params.add("params", paramsParams);
        WDManagerImpl.get().getMovieDetails(params, new WDNetworkManager.ApiCallback<WDMovieDetail>(WDMovieDetail.class) {
            @Override
            public void onSuccess(WDMovieDetail result) {
                super.onSuccess(result);
                disProgressDlg();
                getMovieDetailsSuccess(result);
            }

            @Override
            public void onError(Integer errorCode, String desc) {
                super.onError(errorCode, desc);
                showShortToast(desc);
                disProgressDlg();
            }

            @Override
            public void onFailure(Call<WDCommonResponse<WDMovieDetail>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }

            @Override
            public void onGetCache(WDMovieDetail localObj) {
                super.onGetCache(localObj);
                getMovieDetailsSuccess(localObj);
            }
        });
    }

    private void getMovieDetailsSuccess(WDMovieDetail result) {
        // Ignores results once the activity is destroyed or the views are unbound, and also
        // ignores a null result or a null movieDetils.
        if (!((Activity) mContext).isDestroyed() && fwp_ll_content != null) {
            if (result == null) {
                return;
            }
            if (result.movieDetils == null) {
                return;
            }
            // Keeps the fetched movie and draws it with the same routine used for WDManagerImpl's
            // cached movie.
            currMovie = result.movieDetils;
            refreshMovieBaseInfo(currMovie);

        }
    }

    //刷新播放item 基础信息
    private void refreshMovieBaseInfo(WDMovie.Movie result) {
        // A null name view means the views are unbound, so nothing is drawn.
        if (fwp_tv_name == null) {
            return;
        }
        fwp_ll_content.setVisibility(View.VISIBLE);
        fwp_ll_empty.setVisibility(View.GONE);
        // Each field prefers the nested details object when it exists and otherwise uses the
        // movie's own field.
        fwp_tv_name.setText(result.details != null ? result.details.title : result.title);
        fwp_tv_time.setText(getString(R.string.wd_runtime, result.details != null ? result.details.runtime : result.runtime));
        fwp_tv_country.setText(getString(R.string.wd_country, result.details != null ? result.details.country : result.country));
        fwp_tv_genre.setText(getString(R.string.wd_genre, result.details != null ? result.details.genre : result.genre));
        fwp_tv_year.setText(getString(R.string.wd_year, String.valueOf(result.details != null ? result.details.year : result.year)));
        // The poster URL is HOST_API, then "image", then the poster path. The placeholder shows
        // while loading and on error, and the image is center-cropped before its corners are
        // rounded.
        Glide.with(mContext)
                .load(WDNetworkManager.HOST_API + "image" + (result.details != null ? result.details.poster : result.poster))
                .placeholder(R.mipmap.ic_wd_movie_placeholder)
                .error(R.mipmap.ic_wd_movie_placeholder)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new GlideRoundedCornersTransform(5, GlideRoundedCornersTransform.CornerType.ALL))
                .into(fwp_iv_poster);
    }

    private void initPlayModeData() {
        playModes.clear();//播放模式
        //显示模式为 0/1/2 时使用普通模式列表 否则使用立体格式转换列表
        if (wdPlayInfo != null && wdPlayInfo.display != null && (wdPlayInfo.display == 0 || wdPlayInfo.display == 1 || wdPlayInfo.display == 2)) {
            playModes.add(new WDModeBean(0, "自动"));
            playModes.add(new WDModeBean(1, "3D 模式"));
            playModes.add(new WDModeBean(2, "2D 模式"));
        } else {
            playModes.add(new WDModeBean(3, "2D 模式"));
            playModes.add(new WDModeBean(4, "左右格式转3D"));
            playModes.add(new WDModeBean(5, "上下格式转3D"));
            playModes.add(new WDModeBean(6, "左右格式转2D"));
            playModes.add(new WDModeBean(7, "上下格式转2D"));
        }
        if (wdPlayInfo != null && wdPlayInfo.display != null) {
            notifyPlayModeDataSetChanged(wdPlayInfo.display);
        }
    }

    private void initRatioModeData() {
        // The ids are not contiguous (5 and 7 are skipped), so selection always goes by id, never
        // by list position.
        ratioModes.clear();
        ratioModes.add(new WDModeBean(0, "全屏"));
        ratioModes.add(new WDModeBean(1, "原始"));
        ratioModes.add(new WDModeBean(2, "16:9"));
        ratioModes.add(new WDModeBean(3, "4:3"));
        ratioModes.add(new WDModeBean(4, "等比缩放"));
        ratioModes.add(new WDModeBean(6, "2.35:1"));
        ratioModes.add(new WDModeBean(8, "上下拉伸"));
    }

    //刷新播放模式选中状态
    private void notifyPlayModeDataSetChanged(int isChecked) {
        // Checks exactly the entries whose id equals the given value and unchecks the rest. A
        // value with no matching id leaves everything unchecked.
        for (int i = 0; i < playModes.size(); i++) {
            playModes.get(i).isChecked = playModes.get(i).id == isChecked;
        }
        playModeAdapter.notifyDataSetChanged();
    }

    //刷新视频比例选中状态
    private void notifyRatioModeDataSetChanged(int isChecked) {
        // Same id match as play mode. For example, ratio 5 matches no entry, so nothing is
        // checked.
        for (int i = 0; i < ratioModes.size(); i++) {
            ratioModes.get(i).isChecked = ratioModes.get(i).id == isChecked;
        }
        ratioAdapter.notifyDataSetChanged();
    }

    //根据语言刷新音轨选中状态 未匹配到时重新获取音轨和字幕列表
    private void notifyAudioModeDataSetChanged(String language) {
        boolean isDefualt = true;
        // Scans from the end, and only the first entry whose label is contained in language gets
        // checked. For example, with labels English and Chinese and language "English 5.1",
        // English is checked. With no match, 1002 refetches both lists and the label is cleared.
        for (int i = audioModes.size() - 1; i >= 0; i--) {
            if (language.contains(audioModes.get(i).val) && isDefualt) {
                isDefualt = false;
                audioModes.get(i).isChecked = true;
                fwp_tv_audio_track_content.setText(audioModes.get(i).val);
            } else {
                audioModes.get(i).isChecked = false;
            }
        }
        if (isDefualt) {
            mHandler.sendEmptyMessage(1002);
            fwp_tv_audio_track_content.setText("");
        } else {
            audioAdapter.notifyDataSetChanged();
        }
    }

    //根据音轨id刷新选中状态 无效时重新获取音轨和字幕列表
    private void notifyAudioModeDataSetChanged(Integer index) {
        // Runs only when index is not null and at most size - 1, then checks the entries whose id
        // equals index. For example, with 3 entries, index 2 is matched by id. Index 3, or any
        // index while the list is empty (size - 1 is -1), sends 1002 to refetch both lists and
        // clears the label.
        if (index != null && index <= audioModes.size() - 1) {
            for (int i = audioModes.size() - 1; i >= 0; i--) {
                if (index == audioModes.get(i).id) {
                    audioModes.get(i).isChecked = true;
                    fwp_tv_audio_track_content.setText(audioModes.get(i).val);
                } else {
                    audioModes.get(i).isChecked = false;
                }
            }
            audioAdapter.notifyDataSetChanged();
        } else {
            mHandler.sendEmptyMessage(1002);
            fwp_tv_audio_track_content.setText("");
        }
    }

    //根据字幕id刷新选中状态 无效时重新获取音轨和字幕列表
    private void notifySubtitleModeDataSetChanged(Integer index) {
        // Same range check and id match as the audio version, but for subtitleModes and the
        // subtitle label.
        if (index != null && index <= subtitleModes.size() - 1) {
            for (int i = subtitleModes.size() - 1; i >= 0; i--) {
                if (index == subtitleModes.get(i).id) {
                    subtitleModes.get(i).isChecked = true;
                    fwp_tv_subtitles_content.setText(subtitleModes.get(i).val);
                } else {
                    subtitleModes.get(i).isChecked = false;
                }
            }
            subtitleAdapter.notifyDataSetChanged();
        } else {
            mHandler.sendEmptyMessage(1002);
            fwp_tv_subtitles_content.setText("");
        }
    }


    //根据语言刷新字幕选中状态 未匹配到时重新获取音轨和字幕列表
    private void notifySubtitleModeDataSetChanged(String language) {
        boolean isDefualt = true;
        // Same back-to-front label match as the audio version. The first subtitle label found
        // inside language wins, and a miss sends 1002.
        for (int i = subtitleModes.size() - 1; i >= 0; i--) {
            if (language.contains(subtitleModes.get(i).val) && isDefualt) {
                isDefualt = false;
                subtitleModes.get(i).isChecked = true;
                fwp_tv_subtitles_content.setText(subtitleModes.get(i).val);
            } else {
                subtitleModes.get(i).isChecked = false;
            }
        }
        if (isDefualt) {
            mHandler.sendEmptyMessage(1002);
            fwp_tv_subtitles_content.setText("");
        } else {
            subtitleAdapter.notifyDataSetChanged();
        }
    }

    //毫秒转为 时:分:秒
    private String getPlayFormatTimeBySecond(long second) {
        // The input is in milliseconds despite the name. For example, 3725000 ms becomes 3725 s,
        // giving hour 1, minute 2 and second 5, each formatted by DateUtil.getFormatNumber and
        // joined with colons. Hours do not wrap at 24.
        second /= 1000;
        int minute = (int) (second / 60 % 60);
        int second1 = (int) (second % 60); //取余
        int hour = (int) (second / 60 / 60);
        return DateUtil.getFormatNumber(hour) + ":" + DateUtil.getFormatNumber(minute) + ":" + DateUtil.getFormatNumber(second1);
    }

    public void refreshData() {
        // Public entry point that re-runs the onVisible logic: it shows the cached movie or
        // queries the box.
        onVisible();
    }

    /**
     * 静态内部类 弱引用持有fragment 避免内存泄漏
     * 获取播放信息/获取音轨和字幕列表 等handler
     */
    private static class MyHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep a destroyed fragment alive.
         */
        private WeakReference<WDCurrentPlayFragment> reference;

        //在其构造方法中，创建了对当前fragment的弱引用
        public MyHandler(WDCurrentPlayFragment fragment) {
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WDCurrentPlayFragment fragment = reference.get();
            // If the fragment has been collected, the message is dropped, and a 1001 message stops
            // re-arming itself.
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case 1001:
                    // Re-arms before sending, so the poll repeats every second until something
                    // removes the 1001 messages.
                    sendEmptyMessageDelayed(1001, 1000);
                    //请求获取播放数据
                    TcpClient.get().sendStrCmds("CMD,get_playinfo,END", 1015);
                    break;
                case 1002://获取音轨和字幕列表
                    TcpClient.get().sendStrCmds("CMD,get_audio,END", 1020);//初始化音轨数据
                    TcpClient.get().sendStrCmds("CMD,get_subtitle,END", 1019);//初始化字幕数据
                    break;
                case 1003://更新音轨列表
                    // update_audio uses the same request code, 1020, as get_audio.
                    TcpClient.get().sendStrCmds("CMD,update_audio,END", 1020);
                    break;
                default:
                    break;
            }
        }
    }
}
