/*
 * Shows and changes two settings of a P3 device: the effect light switch and the standby clock
 * style. A touch on the switch sends "yes" or "no" through P1SManagerImpl, keyed by the device
 * MAC, and turns the switch back if the request fails. The clock row opens SelectP3ClockActivity
 * for a result; clockConfig then sends the chosen style through P3ManagerImpl and, on success,
 * writes it into the held device, redraws the picture and calls the host activity's
 * getDeviceDetail. refreshData swaps in a new device from outside and redraws once the views
 * exist. While the device is offline, the root intercepts touches and a tap shows the status tip.
 */
package com.fenlevex.winhome.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.activity.SelectP3ClockActivity;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.P3Clock;
import com.fenlevex.winhome.data.model.P3Device;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.screen.P1SManagerImpl;
import com.fenlevex.winhome.screen.P3ManagerImpl;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.InterceptLinearLayout;

import retrofit2.Call;

/**
 * Edit screen for a P3 device: the effect light switch (screenVo.ifOpenEffectLightEnum) and the
 * standby clock style (deviceAttributeValueVoList.clock_style_code), chosen in
 * SelectP3ClockActivity.
 */
public class EditP3Fragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Request code of the clock picker, matched in onActivityResult.
     */
    private static final int REQUEST_CLOCK = 10004;

    InterceptLinearLayout fep3_ll_root;
    Switch fep3_switch_light;
    ImageView fep3_iv_clock;

    /**
     * Read by every handler; refreshData replaces it, and a successful clockConfig edits its
     * deviceAttributeValueVoList in place.
     */
    private P3Device device;
    /**
     * Position returned by SelectP3ClockActivity last time, -1 (nothing chosen) until then.
     */
    private int clockPos = -1;

    public EditP3Fragment(P3Device device) {
        this.device = device;
    }

    /**
     * Leaves device null.
     */
    public EditP3Fragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_edit_p3, container, false);
        fep3_ll_root = (InterceptLinearLayout) rootView.findViewById(R.id.fep3_ll_root);
        fep3_switch_light = (Switch) rootView.findViewById(R.id.fep3_switch_light);
        fep3_iv_clock = (ImageView) rootView.findViewById(R.id.fep3_iv_clock);
        // The root and the clock row both go to onClick, which tells them apart by view id.
        fep3_ll_root.setOnClickListener(this);
        rootView.findViewById(R.id.fep3_rl_clock).setOnClickListener(this);

        initView();

        //判断是否需要升级
        showDeviceUpgradeDialog(getActivity(), device);
        return rootView;
    }

    private void initView() {
        // Pressed-only check in onCheckedChanged keeps the setChecked below from sending requests.
        fep3_switch_light.setOnCheckedChangeListener(this);
        setLightAndClock();

        // The root's intercept flag follows online state only here, so it is set once per created
        // view.
        if (device.isOnline()) {
            fep3_ll_root.isIntercept = false;
        } else {
            fep3_ll_root.isIntercept = true;
            initTipDialog(device.getStatus());
        }
    }

    /**
     * The light switch follows screenVo only when the server gave a value; the clock shows the
     * device's screen-saver picture, or the P3 picture when it has none.
     */
    private void setLightAndClock() {
        // Only "yes" checks the switch and any other non-empty value unchecks it; a null screenVo
        // or an empty value leaves the switch as it was.
        if (device.screenVo != null && !TextUtils.isEmpty(device.screenVo.ifOpenEffectLightEnum)) {
            fep3_switch_light.setChecked("yes".equals(device.screenVo.ifOpenEffectLightEnum));
        }
        // Without an attribute list the picture is null, and Glide then shows the error image set
        // below.
        String pic = device.deviceAttributeValueVoList == null ? null : device.deviceAttributeValueVoList.screen_saver_pic;
        setClockImage(pic);
    }

    private void setClockImage(String pic) {
        // DiskCacheStrategy.ALL keeps both the downloaded source and the resized result on disk,
        // so redraws after refreshData load from cache.
        Glide.with(mContext).load(pic)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.png_p3_device2)
                        .error(R.mipmap.png_p3_device2)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)).into(fep3_iv_clock);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fep3_ll_root:
                // An online device's root tap does nothing.
                if (!device.isOnline()) {
                    initTipDialog(device.getStatus());
                }
                break;
            case R.id.fep3_rl_clock: {
                // Extras as SelectP3ClockActivity reads them: const_param0 the preselected
                // position, const_param1 the device type id, const_param2 the current style code.
                Intent intent = new Intent(mContext, SelectP3ClockActivity.class);
                intent.putExtra("const_param0", clockPos);
                // -1 is passed when the device has no type id.
                intent.putExtra("const_param1", device.deviceTypeId == null ? -1 : device.deviceTypeId);
                // Without an attribute list const_param2 is not put at all, so the picker gets no
                // current style code.
                if (device.deviceAttributeValueVoList != null) {
                    intent.putExtra("const_param2", device.deviceAttributeValueVoList.clock_style_code);
                }
                // The picker's answer comes back in onActivityResult under REQUEST_CLOCK.
                startActivityForResult(intent, REQUEST_CLOCK);
            }
            break;
            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result holds const_param0 the position, const_param1 the style code and
        // const_param2 the screen-saver picture.
        if (requestCode == REQUEST_CLOCK && resultCode == Activity.RESULT_OK) {
            // A missing position reads as -1, and missing strings as null; the style is sent to
            // the server even then.
            clockConfig(data.getIntExtra("const_param0", -1), data.getStringExtra("const_param1"),
                    data.getStringExtra("const_param2"));
        }
    }

    /**
     * Before onCreateView the views are null, so only the field is replaced; initView draws from
     * it later.
     */
    public void refreshData(Device ble) {
        // The cast assumes callers pass a P3Device.
        this.device = (P3Device) ble;
        if (fep3_switch_light != null) {
            setLightAndClock();
        }
        // Closes the upgrade dialog opened in onCreateView if the new device data no longer calls
        // for it.
        dismissDeviceUpgradeDialog(ble);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only a touch by the user counts; setChecked calls from setLightAndClock or the rollback
        // below have isPressed false and send nothing.
        if (!compoundButton.isPressed()) {
            return;
        }
        if (compoundButton.getId() == R.id.fep3_switch_light) {
            effectLightConfig(b);
        }
    }

    // 待机时钟样式
    private void clockConfig(final int pos, final String styleCode, final String pic) {
        // Each of the three callbacks closes this progress dialog.
        showProgressDlg();
        // Passed on in ApiService.config's order: attrKey, attrValue, dataId, dataTypeEnum.
        P3ManagerImpl.get().config("clock_style_code", styleCode, device.getDataId(), device.getDataTypeEnum(), new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                disProgressDlg();
                // The position is kept only after the server accepts it, so the next picker opens
                // at the confirmed style.
                clockPos = pos;
                // A P3Clock is created when the device had no attribute list, so the new style and
                // picture have somewhere to live.
                if (device.deviceAttributeValueVoList == null) {
                    device.deviceAttributeValueVoList = new P3Clock();
                }
                device.deviceAttributeValueVoList.clock_style_code = styleCode;
                device.deviceAttributeValueVoList.screen_saver_pic = pic;
                setClockImage(pic);
                // mContext is cast to EditDeviceActivity, so this fragment must be hosted by that
                // activity.
                if (mContext != null) {
                    ((EditDeviceActivity) mContext).getDeviceDetail();
                }
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                // The server's message is shown; clockPos and the picture stay as they were.
                ToastUtils.showToast(message);
                disProgressDlg();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                // A network failure shows no toast and changes nothing but the dialog.
                disProgressDlg();
            }
        });
    }

    // 氛围灯开关
    private void effectLightConfig(final boolean isOpen) {
        showProgressDlg();
        // The same "yes" / "no" strings that setLightAndClock reads from screenVo.
        P1SManagerImpl.get().effectLightConfig(device.getDeviceMac(), isOpen ? "yes" : "no", new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                disProgressDlg();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                ToastUtils.showToast(message);
                disProgressDlg();
                // Turns the switch back to its state before the touch; the isPressed check keeps
                // this from sending another request.
                fep3_switch_light.setChecked(!isOpen);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
                // Same rollback as onError, without a toast.
                fep3_switch_light.setChecked(!isOpen);
            }
        });
    }
}
