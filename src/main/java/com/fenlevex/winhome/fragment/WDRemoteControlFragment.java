/*
 * Remote-control screen that turns taps on a round direction pad and on the layout's buttons into
 * text commands, each with a numeric code, sent through the shared TcpClient. onCreateView binds
 * the views first, because the binding is what sets fwc_menu; then initValue registers a receive
 * listener and initView wires the pad. The listener parses standby-status replies into
 * powerStatus. onVisible asks for that status, and clickView reads it to choose between the on and
 * off commands. The listener stays registered until onDestroy removes it.
 */
package com.fenlevex.winhome.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.wd.TcpClient;
import com.fenlevex.winhome.widget.DLRoundMenuView;

public class WDRemoteControlFragment extends BaseFragment {

    private static final String TAG = WDRemoteControlFragment.class.getSimpleName();
    DLRoundMenuView fwc_menu;
    private Unbinder unbinder;
    /**
     * Created once in initValue and kept when the view is recreated; onDestroy must pass this same
     * instance to removeOnDataReceiveListener.
     */
    private TcpClient.OnDataReceiveListener onDataReceiveListener;

    private int type;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam2;


    public WDRemoteControlFragment() {
        // Required empty public constructor
    }


    /**
     * Both values go into the arguments bundle, so onCreate can read them back after the system
     * recreates the fragment through the empty constructor.
     */
    public static WDRemoteControlFragment newInstance(int param1, String param2) {
        WDRemoteControlFragment fragment = new WDRemoteControlFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_wdremote_control, container, false);
        // Binding must come before initView, because the binding assigns fwc_menu; the kept
        // Unbinder lets onDestroy detach the click listeners.
        unbinder = ButterKnife.bind(this, view);
        initValue();
        initView();
        doOperate();
        return view;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each time onVisible runs, a standby-status query is sent, so the reply handled in
        // initValue can update powerStatus before the power button is pressed.
        Log.e(TAG, "onVisible: ");
        //发送查询待机状态命令
        TcpClient.get().sendStrCmds("CMD,get_standbyStatus,END", 1016);
    }

    private void initView() {
        fwc_menu.setOnMenuTouchListener(new DLRoundMenuView.OnMenuListener() {
            @Override
            public void onTouch(MotionEvent ev) {
                // Up, cancel and outside all count as the finger leaving the pad; both stop
                // commands are sent whichever direction was long-pressed.
                if (ev.getAction() == MotionEvent.ACTION_UP ||
                        ev.getAction() == MotionEvent.ACTION_CANCEL ||
                        ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    Log.e(TAG, "onTouch:  ACTION_UP");
                    TcpClient.get().sendStrCmds("CMD,keycode_dpad_stop_left,END", 1025);
                    TcpClient.get().sendStrCmds("CMD,keycode_dpad_stop_right,END", 1026);
                }
            }

            @Override
            public void onMenuClick(int pos) {
                //防止快速点击
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Positions go clockwise from the top: -1 centre, 0 up, 1 right, 2 down, 3 left;
                // any other value sends nothing. A tap rejected by isFastClick is dropped, not
                // queued.
                switch (pos) {
                    case -1:
                        //点击中间 中
                        TcpClient.get().sendStrCmds("CMD,keycode_dpad_center,END", 1010);
                        break;
                    case 0:
                        //点击上 上
                        TcpClient.get().sendStrCmds("CMD,keycode_dpad_up,END", 1011);
                        break;
                    case 1:
                        //点击 右
                        TcpClient.get().sendStrCmds("CMD,keycode_dpad_right,END", 1014);
                        break;
                    case 2:
                        //点击 下
                        TcpClient.get().sendStrCmds("CMD,keycode_dpad_down,END", 1012);
                        break;
                    case 3:
                        //点击 左
                        TcpClient.get().sendStrCmds("CMD,keycode_dpad_left,END", 1013);
                        break;
                }
            }

            @Override
            public void onMenuLongClick(int pos) {
                //长按
                Log.e(TAG, "onMenuLongClick: " + pos);
                // Only right and left have a long-press action. Their start codes match the stop
                // codes sent on release (1026 right, 1025 left), so the movement continues until
                // onTouch sees the finger lift.
                switch (pos) {
                    case -1:
                        //长按中

                        break;
                    case 0:
                        //长按 上


                        break;
                    case 1:
                        //长按 右
                        TcpClient.get().sendStrCmds("CMD,keycode_dpad_start_right,END", 1026);
                        break;
                    case 2:
                        //长按 下


                        break;
                    case 3:
                        //长按 左
                        TcpClient.get().sendStrCmds("CMD,keycode_dpad_start_left,END", 1025);
                        break;
                }
            }
        });
    }

    /**
     * Written only by the receive listener and read by clickView; it starts false, so before any
     * status reply the power button sends the on command.
     */
    private boolean powerStatus;   //电源的状态，true : 电源操作为 关闭;   false : 电源操作为 打开;

    private void initValue() {
        // The early return keeps one listener per fragment instance when onCreateView runs again,
        // matching the single removal in onDestroy.
        if (onDataReceiveListener != null) {
            return;
        }
        onDataReceiveListener = new TcpClient.OnDataReceiveListener() {
            @Override
            public void onConnectSuccess() {
                Log.e(TcpClient.TAG_log, "onDataReceive connect success");
            }

            @Override
            public void onConnectFail() {
                Log.e(TcpClient.TAG_log, "onDataReceive connect fail");
            }

            @Override
            public void onDataReceive(byte[] buf, int length, int protocol) {
                // Copies only the first length bytes, so buffer content past the received message
                // is not decoded.
                byte[] buf_temp = new byte[length];
                System.arraycopy(buf, 0, buf_temp, 0, length);
                try {
                    String dataStr = new String(buf_temp, "UTF-8");
                    // Messages without STANDBYSTATUS leave powerStatus unchanged. For
                    // STANDBYSTATUS,standby_on,END the split gives three parts and part 1 contains
                    // standby_on, so powerStatus becomes true. Fewer than three parts, or any
                    // other second field, sets it false.
                    if (dataStr.contains("STANDBYSTATUS")) {
                        String[] split = dataStr.split(",");
                        if (split.length > 2 && split[1].contains("standby_on")) {
                            powerStatus = true;
                        } else {
                            powerStatus = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        TcpClient.get().addOnDataReceiveListener(onDataReceiveListener);
    }


    //具体的操作
    private void doOperate() {
    }

    //点击事件
    void clickView(View view) {
        // Reached through the binding's click listeners; each id maps to one fixed command, except
        // power, which sends off when powerStatus is true and on otherwise.
        switch (view.getId()) {
            case R.id.fwc_tv_info://信息
                TcpClient.get().sendStrCmds("CMD,keycode_info,END", 1001);
                break;
            case R.id.fwc_tv_home://首页
                TcpClient.get().sendStrCmds("CMD,keycode_home,END", 1002);
                break;
            case R.id.fwc_tv_power://电源:  powerStatus 的含义  true : 电源操作为 关闭;   false : 电源操作为 打开;


                Log.e(TcpClient.TAG_log, powerStatus ? "已经开启发送关闭" : "已经关闭发送开启");
                TcpClient.get().sendStrCmds(powerStatus ? "CMD,keycode_off,END" : "CMD,keycode_on,END", 1003);
                break;
            case R.id.fwc_tv_menu://菜单
                TcpClient.get().sendStrCmds("CMD,keycode_menu,END", 1004);
                break;
            case R.id.fwc_tv_stop://停止
                TcpClient.get().sendStrCmds("CMD,keycode_media_stop,END", 1005);
                break;
            case R.id.fwc_tv_back://返回
                TcpClient.get().sendStrCmds("CMD,keycode_back,END", 1006);
                break;
            case R.id.fwc_tv_volume_minus://音量-
                TcpClient.get().sendStrCmds("CMD,keycode_volume_down,END", 1007);
                break;
            case R.id.fwc_tv_volume_close://静音
                TcpClient.get().sendStrCmds("CMD,keycode_mute_toggle,END", 1008);
                break;
            case R.id.fwc_tv_volume_plus://音量+
                TcpClient.get().sendStrCmds("CMD,keycode_volume_up,END", 1009);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Removed in onDestroy rather than when the view goes, because initValue registers at most
        // once per fragment instance.
        TcpClient.get().removeOnDataReceiveListener(onDataReceiveListener);
    }
}
