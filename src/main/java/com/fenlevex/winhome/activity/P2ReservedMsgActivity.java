/*
 * Edits and submits the reserved message for one device. On start it calls
 * reservedInfoListByDevice with 3, shows the returned entries in tvRecord1 to tvRecord3 and puts
 * the first entry's content in the editor. Tapping a record copies its text into the editor,
 * highlights it and stores its index in selectItem; editing the text away from that entry greys it
 * and clears the selection. tvOk sends the trimmed text with the selected entry's id, or null,
 * then posts PublistP2MsgSuccessEvent and finishes. If the device is not marked online, it calls
 * initTipDialog instead.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.dialog.JgNotifDialog;
import com.fenlevex.winhome.eventbus.PublistP2MsgSuccessEvent;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.reservedInfoListByDeviceResponse;
import com.fenlevex.winhome.notification.NotificationManagerImpl;
import com.fenlevex.winhome.screen.P2ScreenManagerImpl;
import com.fenlevex.winhome.widget.NestedEditText;
import com.fenlevex.winhome.widget.TitleBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 预留信息(大屏)
 */
public class P2ReservedMsgActivity extends BaseActivity {
    /**
     * Intent extra key for the device's online flag, read in initValue.
     */
    public static final String ONLINE_STATE = "ONLINE_STATE";
    TitleBar titleBar;
    NestedEditText editText;
    TextView tvReset;
    TextView tvLimit;
    TextView tvRecord1;
    TextView tvRecord2;
    TextView tvRecord3;
    TextView tvReserve;
    private JgNotifDialog jgNotifDialog;
    private String dataId;
    private String dataTypeEnum;
    private List<TextView> list;
    /**
     * Entries from the last successful query; index i matches the record view at index i of list.
     */
    private List<reservedInfoListByDeviceResponse> contentList;
    private boolean isOnline;
    /**
     * Index of the highlighted record in contentList and list, or -1 for none; it decides whether
     * a submit sends an entry id.
     */
    private int selectItem = -1;
    /**
     * Read from the const_param0 extra (0 when absent) and passed to initTipDialog when the device
     * is offline.
     */
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2_reserved_msg);
        // Views must be bound before initView puts them into list and attaches the text watcher.
        ButterKnife.bind(this);
        initView();
        initValue();
    }

    private void initValue() {
        dataId = getIntent().getStringExtra("device_id");
        dataTypeEnum = getIntent().getStringExtra("device_type");
        // A missing extra counts as offline, so tvOk then leads to the tip dialog rather than a
        // request.
        isOnline = getIntent().getBooleanExtra(ONLINE_STATE, false);
        status = getIntent().getIntExtra("const_param0", 0);
        getReservedInfoListByDevice();
    }

    private void getReservedInfoListByDevice() {
        P2ScreenManagerImpl.getInstance().reservedInfoListByDevice(dataId, dataTypeEnum, 3, new NetworkManager.ApiCallback<List<reservedInfoListByDeviceResponse>>() {
            @Override
            public void onSuccess(List<reservedInfoListByDeviceResponse> t) {
                super.onSuccess(t);
                // The reply can arrive after the activity is destroyed, and then the views are not
                // touched.
                if (isDestroyed()) {
                    return;
                }
                // With no entries only tvReserve is hidden; the record views keep their layout
                // state.
                if (t == null || t.size() == 0) {
                    tvReserve.setVisibility(View.GONE);
                } else {
                    tvReserve.setVisibility(View.VISIBLE);
                    contentList = t;
                    setTextView(t);
                    // The editor starts with the first entry and the caret at the end, but
                    // selectItem stays -1, so nothing is highlighted and an unchanged submit sends
                    // a null id.
                    editText.setText(t.get(0).content);
                    editText.setSelection(editText.getText().length());
                }
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                showShortToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<reservedInfoListByDeviceResponse>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Each entry is shown in the record view at the same index, so the reply can hold at most as
     * many entries as list has views, three.
     */
    private void setTextView(List<reservedInfoListByDeviceResponse> t) {
        for (int i = 0; i < t.size(); i++) {
            TextView textView = list.get(i);
            textView.setVisibility(View.VISIBLE);
            textView.setText(t.get(i).content);
        }
    }

    /**
     * Worked case: record j is selected and record i is tapped. setText fires afterTextChanged
     * while selectItem is still j, which greys j and resets it to -1 if the texts differ. Then i
     * is highlighted and selectItem becomes i.
     */
    private void setTextViewContentAndBg(TextView tv) {
        // Before any entries have loaded, record taps do nothing.
        if (contentList == null || contentList.size() == 0) {
            return;
        }
        for (int i = 0; i < contentList.size(); i++) {
            TextView textView = list.get(i);
            if (textView == tv) {
                editText.setText(textView.getText());
                editText.setSelection(editText.getText().length());
                textView.setBackground(getResources().getDrawable(R.drawable.shape_rect_round_2_d80200));
                selectItem = i;
            } else {
                textView.setBackground(getResources().getDrawable(R.drawable.shape_rect_round_2_979797));
            }
        }
    }


    private void initView() {
        initTitleBar();
        // The order added here sets the index mapping between records and contentList.
        list = new ArrayList<>();
        list.add(tvRecord1);
        list.add(tvRecord2);
        list.add(tvRecord3);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The highlight stays only while the text equals the selected entry exactly; any
                // other text greys it and sets selectItem to -1, so retyping the same words later
                // still sends a null id.
                if (contentList != null && contentList.size() > 0 && selectItem != -1) {
                    if (TextUtils.equals(contentList.get(selectItem).content, s.toString())) {
                        TextView textView = list.get(selectItem);
                        textView.setBackground(getResources().getDrawable(R.drawable.shape_rect_round_2_d80200));
                    } else {
                        TextView textView = list.get(selectItem);
                        textView.setBackground(getResources().getDrawable(R.drawable.shape_rect_round_2_979797));
                        selectItem = -1;
                    }
                }
                // The counter shows the untrimmed length, spaces included.
                tvLimit.setText(getString(R.string.aof_content_count2, String.valueOf(s.length())));
                // Reset is disabled while the editor is empty.
                if (s.length() == 0) {
                    tvReset.setEnabled(false);
                } else {
                    tvReset.setEnabled(true);
                }
            }
        });
    }


    private void initTitleBar() {
        titleBar.setITitlebarClickListener(new TitleBar.ITitlebarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onMiddleClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
        titleBar.init(R.mipmap.black_left_arrow, "", getResources().getString(R.string.reserved_information), "", "", -1, "");
        titleBar.setMiddleLeftTextStyle(R.color.black, 18.0F);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvReset:
                editText.setText("");
                break;
            case R.id.tvRecord1:
                setTextViewContentAndBg(tvRecord1);
                break;
            case R.id.tvRecord2:
                setTextViewContentAndBg(tvRecord2);
                break;
            case R.id.tvRecord3:
                setTextViewContentAndBg(tvRecord3);
                break;
            case R.id.tvOk:
                // The text is trimmed, so input made only of spaces counts as empty and is refused
                // with a top notification.
                String content = editText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    NotificationManagerImpl.getInstance().showTopNotification2("请输入要预留的信息");
                    return;
                }
                // The offline check comes after the empty check, so empty input is reported first.
                if (!isOnline) {
                    initTipDialog(false, status);
                    return;
                }
                getReservedInfoByDeviceAdd(content);
        }
    }

    private void getReservedInfoByDeviceAdd(String content) {
        // selectItem is set only after contentList was checked non-empty, so contentList is
        // non-null whenever an index is looked up here.
        Integer id = selectItem == -1 ? null : contentList.get(selectItem).id;
        P2ScreenManagerImpl.getInstance().reservedInfoByDeviceAdd(content, dataId, dataTypeEnum, id, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                if (isDestroyed()) {
                    return;
                }
                // The event is posted before finishing, so listeners hear of the new message.
                EventBus.getDefault().post(new PublistP2MsgSuccessEvent());
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                showShortToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The record list is cleared and dropped on destroy.
        list.clear();
        list = null;
    }
}
