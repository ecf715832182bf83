/*
 * Shows the devices and smart scenes of the current room in a horizontal RecyclerView and keeps
 * them in step with device, Wi-Fi lock and room events. getActives fetches the list from
 * NetworkManager on every resume and on each room change, turns each response into a Device or a
 * Smart, and hands the result to the adapter. After each completed fetch, the next global layout
 * of the list tells MainActivity, through the isRequest flag, whether the list has data and that
 * layout has finished. isDestroy keeps a late network reply away from a destroyed view.
 */
package com.fenlevex.winhome.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.MainActivity;
import com.fenlevex.winhome.adapter.DragDeviceListAdapter;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.Active;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.Smart;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IDeviceListener;
import com.fenlevex.winhome.device.IWifiLockListener;
import com.fenlevex.winhome.mqtt.model.DoorLockReply;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.ActiveResponse;
import com.fenlevex.winhome.room.IRoomListener;
import com.fenlevex.winhome.room.RoomManagerImpl;
import com.fenlevex.winhome.utils.DeviceUtils;
import com.fenlevex.winhome.utils.DimenUtil;

import java.util.ArrayList;
import java.util.List;

public class DragDeviceListFragment extends BaseFragment implements IDeviceListener, IWifiLockListener, IRoomListener {

    RecyclerView dragDeviceRv;
    private Unbinder unbinder;
    private DragDeviceListAdapter dragDeviceListAdapter;
    /**
     * Backing list shared with the adapter: initView creates it, and getActives clears and refills
     * it in place before calling refreshAllData.
     */
    private List<Active> actives;
    private static final String TAG = DragDeviceListFragment.class.getSimpleName();
    /**
     * True from onDestroyView until the next onResume; a network reply that arrives in that window
     * is ignored.
     */
    private boolean isDestroy;
    private Context mContext;
    /**
     * Set when a fetch completes and cleared by the first global layout after it, so MainActivity
     * is told once per fetch and not on every layout pass.
     */
    private boolean isRequest =false;

    @Override
    public void onResume() {
        super.onResume();
        isDestroy = false;
        getActives();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The room listener lives from onCreate to onDestroy, longer than the view, so a room
        // change can start a fetch while no view exists; isDestroy covers that case.
        RoomManagerImpl.getInstance().addOnRoomListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drag_device_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered with each view; the device and Wi-Fi lock listeners are removed again in onDestroyView.
        DeviceManagerImpl.getInstance().setOnDeviceListener(this);
        DeviceManagerImpl.getInstance().setOnWifiLockListener(this);
        initView();
        return view;
    }

    private void getActives() {
        int roomId = ConfigService.getInstance().getCurrentRoomId();
        // A current room id of 0 is sent as a null room, and the same 0 later decides whether the
        // placeholder entry is added.
        NetworkManager.getActives(ConfigService.getInstance().getFamilyId(), roomId == 0 ? null : Integer.valueOf(roomId), new NetworkManager.ApiCallback<ArrayList<ActiveResponse>>() {
            @Override
            public void onSuccess(ArrayList<ActiveResponse> result) {
                if (isDestroy)
                    return;
                // The list is cleared before the null check, so a null or empty reply leaves it
                // empty.
                actives.clear();
                if (result != null && result.size() > 0) {
                    for (int i = 0; i < result.size(); i++) {
                        ActiveResponse response = result.get(i);
                        // Type 0 becomes a Device, which is kept only if DeviceUtils.needScreen
                        // accepts its zigbee type and is then also registered with
                        // DeviceManagerImpl; any other type becomes a Smart. For example, replies
                        // of types 0 (rejected), 0 (accepted) and 1 give two entries: a Device and
                        // a Smart.
                        if (response.type == 0) {
                            Device device = new Device(response);
                            if (DeviceUtils.needScreen(device.zigbeeTypeEnum)) {
                                actives.add(device);
                                DeviceManagerImpl.getInstance().insertDevice(device);
                            }
                        } else {
                            Smart smart = new Smart(response);
                            actives.add(smart);
                        }
                    }
                }
                isRequest =true;
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).setEditVisibility(actives.size() == 0);

                    int selectRoomId = ConfigService.getInstance().getCurrentRoomId();
                    // An empty list gets a single placeholder Active only when the room id is 0;
                    // in any other room it stays empty.
                    if (actives.size() == 0 && selectRoomId == 0) {
                        actives.add(new Active(true)); //家居模式可以显示添加设备
                    }
                }
                // The adapter is refreshed even when the activity is gone, as long as the view has
                // not been destroyed.
                dragDeviceListAdapter.refreshAllData(actives);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    private void initView() {
        actives = new ArrayList<>();
        dragDeviceListAdapter = new DragDeviceListAdapter(getActivity(), actives, true, false);
        dragDeviceRv.setAdapter(dragDeviceListAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dragDeviceRv.setLayoutManager(layoutManager);

        // This listener stays attached for the life of the view, and the isRequest check makes it
        // act only after a fetch.
        dragDeviceRv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(isRequest){
                    isRequest = false;
                    // Both MainActivity calls run after the list has laid out the newly loaded
                    // items, so isHasData reflects the current adapter contents.
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).setRecyclerViewComplete(dragDeviceListAdapter.isHasData());
                        ((MainActivity) getActivity()).onViewLayoutComplete();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DeviceManagerImpl.getInstance().removeOnDeviceListener(this);
        // Set here so that a network reply arriving after the view is gone returns before it
        // touches actives or the adapter.
        isDestroy = true;
        DeviceManagerImpl.getInstance().removeOnWifiLockListener(this);
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy, pairing with the registration in onCreate.
        RoomManagerImpl.getInstance().removeOnRoomListener(this);
        super.onDestroy();
    }

    @Override
    public void OnDeviceUpdated2(Device device, Device smartSwitch) {
        if (device != null && dragDeviceListAdapter != null) {
                // Wall sockets are updated only through this callback and only when smartSwitch
                // has the switch attribute; OnDeviceUpdated skips them, so the two callbacks never
                // both update the same socket.
                if (TextUtils.equals("WallSocket",device.zigbeeTypeEnum) && smartSwitch.hasSwitchAttr()) {
                    dragDeviceListAdapter.update(device);
                }
        }
    }

    @Override
    public void OnDeviceInsert(Device device) {

    }

    @Override
    public void OnDeviceUpdated(Device device) {
        if (device != null && dragDeviceListAdapter != null) {
            if(!TextUtils.equals("WallSocket",device.zigbeeTypeEnum))
            dragDeviceListAdapter.update(device);
        }
    }

    @Override
    public void OnDeviceUpdatedJson(String json) {

    }

    @Override
    public void OnRoomSelected(long roomId, String roomName) {
        getActives();
    }

    @Override
    public void OnRoomDeselected() {
        getActives();
    }

    @Override
    public void onDoorLockReply(DoorLockReply doorLockReply) {
        if (doorLockReply != null && dragDeviceListAdapter != null){
            dragDeviceListAdapter.updateDoorLock(doorLockReply);
        }
    }

    /**
     * Returns the list's top-left corner in screen pixels, shifted right by 6 dp as converted by
     * DimenUtil.dp2px; if the view is not bound, both values stay 0.
     */
    public int[] getHollowOutShapeLocation() {
        int[] location = new int[2];
        if(dragDeviceRv != null){
            dragDeviceRv.getLocationOnScreen(location);
            location[0] += DimenUtil.dp2px(mContext,6.0F);
        }
        return location;

    }
}
