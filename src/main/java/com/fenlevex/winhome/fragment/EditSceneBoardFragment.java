/*
 * Shows a scene board's endpoints in a three-column grid and lets the user bind a manual scene to
 * an endpoint. initValue turns the board's layout style string into a list of slots. initView
 * hands that list to SceneBoardEndpointAdapter and shows the offline state, and the adapter calls
 * back into gotoChooseSmartActivity. The chosen endpoint tag waits in chooseDataId until
 * onActivityResult sends the bind request through NetworkManager. The fragment registers itself as
 * a device listener in initValue and removes itself in onDestroyView; refreshData uses the
 * adapter, so onCreateView must have run first.
 */
package com.fenlevex.winhome.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.youngkaaa.yviewpager.YViewPager;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.ChooseManualSceneActivity;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.adapter.SceneBoardEndpointAdapter;
import com.fenlevex.winhome.data.model.Active;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.SceneBoard;
import com.fenlevex.winhome.data.model.Smart;
import com.fenlevex.winhome.device.DeviceManager;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IDeviceListener;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class EditSceneBoardFragment extends BaseFragment implements SceneBoardEndpointAdapter.OnShowTipListener, IDeviceListener {

    RecyclerView endpointRv;
    ImageView moreIv;
    TextView indicatorTv;
    TextView fsb_tv_off_line;
    /**
     * Tag of the endpoint whose scene is being chosen; it is set before the chooser opens and
     * parsed as an integer when the result comes back.
     */
    private String chooseDataId;
    private Unbinder unbinder;
    private SceneBoardEndpointAdapter sceneBoardEndpointAdapter;
    private List<DeviceResponse.EndpointListBean> endpoints;

    private DeviceManager deviceManager;

    private SceneBoard currentSceneBoard;

    public EditSceneBoardFragment(SceneBoard currentSceneBoard) {
        this.currentSceneBoard = currentSceneBoard;
    }

    /**
     * Leaves currentSceneBoard null; onCreateView dereferences it, so a board must be supplied
     * before the view is created.
     */
    public EditSceneBoardFragment() {    }

    /**
     * Rebuilds the slot list from the new board and passes it to the existing adapter, which
     * exists only after onCreateView has run.
     */
    public void refreshData(SceneBoard sceneBoard){
        this.currentSceneBoard = sceneBoard;
        initValue();
        sceneBoardEndpointAdapter.refreshData(endpoints);
        dismissDeviceUpgradeDialog(sceneBoard);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scene_board, container, false);
        unbinder = ButterKnife.bind(this, view);

        initValue();
        initView();
        showDeviceUpgradeDialog(getActivity(), currentSceneBoard);
        return view;
    }

    /**
     * Builds endpoints as a list of rows slots, then places the board's j-th endpoint at the slot
     * index given by the j-th entry after the colon. For "3:2,0" with endpoints A and B, the list
     * becomes [B, null, A]. Endpoints beyond the number of entries are left out, and slots that no
     * entry names stay null.
     */
    private void initValue() {
        int count = 0;
        try{
            if (currentSceneBoard.getEndpoints() != null){
                count = currentSceneBoard.getEndpoints().size();
            }
            String layoutStyle = currentSceneBoard.getLayoutStyle();
            // Any parse failure here (null style, no ':', non-numeric rows) skips the layout and
            // leaves endpoints empty.
            int rows = Integer.valueOf(layoutStyle.split(":")[0]);
            String[] layoutCount = layoutStyle.split(":")[1].split(",");
            endpoints = new ArrayList<>();

            for(int i = 0; i < rows; i++){
                endpoints.add(null);
            }

            for(int i = 0; i < rows; i ++){
                // The bound uses both lengths, so neither a spare layout entry nor a spare
                // endpoint indexes past its list.
                for(int j = 0; j < layoutCount.length && j < count; j ++){
                    // An entry that is not a number, or that points outside the rows slots, throws
                    // here; only that endpoint is skipped and the rest are still placed.
                    try{
                        endpoints.set(Integer.valueOf(layoutCount[j]), currentSceneBoard.getEndpoints().get(j));
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            endpoints = new ArrayList<>();
        }

        // Registration happens on every call to initValue, including each refreshData.
        deviceManager = DeviceManagerImpl.getInstance();
        deviceManager.setOnDeviceListener(this);
    }

    private void initView(){
        sceneBoardEndpointAdapter = new SceneBoardEndpointAdapter(getActivity(),  endpoints);
        sceneBoardEndpointAdapter.setOnShowTipListener(this);
        endpointRv.setAdapter(sceneBoardEndpointAdapter);
        endpointRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        // An offline board hides the indicator and, unless the board is entering, shows the status
        // text from Active.getDeviceStatusDesc; an online board hides that text.
        setOffLine(!currentSceneBoard.isOnline());
        if (!currentSceneBoard.isOnline()){
            initTipDialog(currentSceneBoard.isOnline(), currentSceneBoard.getStatus());
            fsb_tv_off_line.setText(Active.getDeviceStatusDesc(currentSceneBoard.getStatus()));
        }
    }

    private void setOffLine(boolean isOffLine){
        // The null checks cover calls made after unbind has cleared the bound views.
        if(fsb_tv_off_line != null){
            if(isOffLine){
                fsb_tv_off_line.setVisibility(currentSceneBoard.isEntering() ? View.GONE : View.VISIBLE);
            }else{
                fsb_tv_off_line.setVisibility(View.GONE);
            }
        }
        if(indicatorTv != null)
            indicatorTv.setVisibility(isOffLine ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(unbinder != null){
            // Unbinding also drops the click listener that holds this fragment; the device
            // listener is removed so updates stop reaching a fragment that has no views.
            unbinder.unbind();
        }
        if (deviceManager != null){
            deviceManager.removeOnDeviceListener(this);
        }
    }

    /**
     * Bound to the more icon; the host must be EditDeviceActivity. It registers a callback that
     * moves the pager to page 1, then calls skipToFragment on the activity.
     */
    public void onViewClicked() {
        EditDeviceActivity activity = ((EditDeviceActivity)getActivity());
        activity.setFragmentSkipInterface(new EditDeviceActivity.FragmentSkipInterface() {
            @Override
            public void gotoFragment(YViewPager mVpContents) {
                mVpContents.setCurrentItem(1);
            }
        });
        activity.skipToFragment();
    }

    @Override
    public void gotoChooseSmartActivity(String tag, String endpointId, boolean isBand) {
        this.chooseDataId = tag;
        Intent intent = new Intent(mContext, ChooseManualSceneActivity.class);
        // For an endpoint that is not yet bound, the chooser gets the endpoint id and the extra
        // flag; for a bound one it opens with neither.
        if (!isBand){
            intent.putExtra("smart_id", endpointId);
            intent.putExtra("const_param4", true);
        }
        startActivityForResult(intent, 1001);
    }

    @Override
    public boolean show(){
        return false;
    }

    @Override
    public void OnDeviceUpdated2(Device oDevice, Device nDevice) {
        // Updates are matched to this board by MAC address; only the board's attributes are
        // refreshed, and nothing on screen is redrawn here.
        if(TextUtils.equals(nDevice.getDeviceMac(), currentSceneBoard.getDeviceMac())){
            currentSceneBoard.updateAttrs(nDevice);
            if(nDevice.getAttrs() != null && !nDevice.getAttrs().isEmpty()){
                if(nDevice.isOnline()){

                }else{

                }
            }
        }
    }
    @Override
    public void OnDeviceInsert(Device device) {

    }
    @Override
    public void OnDeviceUpdated(Device device) {

    }
    @Override
    public void OnDeviceUpdatedJson(String s) {

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == 1001){
                if(data != null){
                    // The chooser returns the chosen Smart under "type_param0"; its scene id and
                    // the endpoint tag stored in chooseDataId form the bind request.
                    Smart smart = (Smart) data.getSerializableExtra("type_param0");
                    NetworkManager.sceneSelectorBindScene(Integer.parseInt(chooseDataId), smart.getSceneId(), new NetworkManager.ApiCallback<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            // On success the host activity reloads the device detail; on failure
                            // only the server's message is shown as a toast.
                            super.onSuccess(data);
                            ((EditDeviceActivity)mContext).getDeviceDetail();
                        }

                        @Override
                        public void onError(String code, String message) {
                            ToastUtils.showToast(message);
                        }
                    });
                }
            }
        }
    }
}
