/*
 * Lets the user try out a temporary light group: the switch button asks
 * DeviceGroupManagerImpl.logicGroupTestTmp to turn the group whose id the manager holds on or off,
 * and the button swaps between on and off icons only after the request succeeds. Other taps return
 * RESULT_CODE and close (tvUpdate), open room selection (btnCreate), or open message settings from
 * the title bar's right action. switchOn mirrors the icon, while ifOpen holds the value last sent.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.devicegroup.DeviceGroupManagerImpl;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.widget.TitleBar;

import retrofit2.Call;

public class ExperienceLightGroupActivity extends BaseActivity {


    TitleBar titleBar;
    Button btnSwitch;
    /**
     * The on/off value sent with the most recent request.
     */
    private boolean ifOpen;
    /**
     * Whether the button currently shows the on icon; changed only in onSuccess.
     */
    private boolean switchOn;
    public static final int REQUEST_CODE = 1;
    public static final int RESULT_CODE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_light_group_exprience);
        ButterKnife.bind(this);
        initView();
        initValue();
    }

    private void initView() {
        initTitleBar();
    }

    private void initTitleBar() {
        titleBar.setITitlebarClickListener(new TitleBar.ITitlebarClickListener() {
            @Override
            public void onMiddleClick() {
            }

            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                goActivity(MessageSettingActivity.class);
            }
        });
        // Sets the back icon and the create-light-group title; the click handler above must be
        // installed for the left action to finish.
        titleBar.init(R.mipmap.back, "", getResources().getString(R.string.create_light_group), "", "", -1, "");
        titleBar.setMiddleLeftTextStyle(R.color.black, 18);
    }

    private void initValue() {

    }

    /**
     * Called by the view binding class for btnSwitch, tvUpdate and btnCreate.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSwitch:
                requestLogicGroupTestTmp(DeviceGroupManagerImpl.getInstance().getGroupIdTmp());
                break;
            case R.id.tvUpdate:
                // Returns RESULT_CODE with no data before closing.
                setResult(RESULT_CODE);
                finish();
                break;
            case R.id.btnCreate:
                goActivity(SelectLightGroupRoomActivity.class);
                break;
        }
    }

    public void requestLogicGroupTestTmp(String groupId) {
        // The flag is set before the call, so each tap requests the opposite of the state the
        // icon shows.
        ifOpen = !switchOn;
        DeviceGroupManagerImpl.getInstance().logicGroupTestTmp(groupId, ifOpen, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                // A response arriving after the activity is destroyed is dropped so no dead views
                // are touched.
                if (isDestroyed()) {
                    return;
                }
                // Flips from switchOn rather than from ifOpen, so the icon toggles once per
                // successful response.
                if (!switchOn) {
                    switchOn = true;
                    btnSwitch.setBackground(getResources().getDrawable(R.mipmap.icon_light_on));
                } else {
                    switchOn = false;
                    btnSwitch.setBackground(getResources().getDrawable(R.mipmap.icon_light_off));
                }

            }

            @Override
            public void onError(String code, String errorMessage) {
                super.onError(code, errorMessage);
                showShortToast(errorMessage);
            }

            @Override
            public void onFailure(Call call, Throwable e) {
                super.onFailure(call, e);
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
