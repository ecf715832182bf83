/*
 * Lists the operators of one area and hands the tapped one on to the next remote-matching step.
 * onCreate reads the extras, wires the views and reverse-geocodes the last known position on a
 * worker thread. That result, or a SelectAreaEvent posted over EventBus, feeds getOperators, which
 * chains two code-library lookups (area id, then operators) into spList and the adapter.
 * requestSeq and areaId are shared by all these callbacks: a newer lookup makes the replies of
 * older ones drop out, and areaId is set only once the operator list has arrived. A match result
 * from the next screen is passed back, and this screen then closes.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hzy.tvmao.interf.IRequestResult;
import com.hzy.tvmao.offline.SDKSwitcher;
import com.seldeno.app.data.SpList;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.InfraredDeviceBean;
import com.fenlevex.winhome.eventbus.SelectAreaEvent;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.SeldeNoStringUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Set-top box step of adding an infrared remote: finds the area (current location, or the one
 * picked through SelectAreaProvinceActivity), lists the TV operators of that area from the code
 * library, and goes on with the tapped one. An IPTV operator goes to ChooseDeviceBrandActivity
 * for its boxes, a cable operator straight to InfraredCodeMatchActivity. Started by
 * ChooseInfraredDeviceActivity with "const_param2" room name, "const_param3" gateway mac,
 * "const_param4" device id, "const_param5" type name and "const_param6" type code; the match
 * result comes back under "const_param1".
 */
public class SelectOperatorActivity extends BaseActivity {

    /**
     * Shows "locating", "location failed" or the current area; tapping it opens the province
     * picker.
     */
    TextView aso_tv_location;
    RecyclerView aso_rv;

    /**
     * One SDKSwitcher serves both lookups of every getOperators call.
     */
    private final SDKSwitcher sdk = new SDKSwitcher();
    private OperatorAdapter adapter;
    /**
     * Cleared together with areaId at the start of each lookup and refilled with it on success, so
     * a listed operator always goes with the areaId its list was fetched for.
     */
    private List<SpList.Sp> spList = new ArrayList<>();

    private String roomName;
    private String deviceMac;
    private String deviceId;
    private String typeName;
    private String typeCode;
    /**
     * Code-library id of the area whose operators are listed, 0 until one is found.
     */
    private int areaId;
    /**
     * Area text passed to the province picker as const_param0; null until getOperators has run
     * once.
     */
    private String locationStr;
    /**
     * Counts area lookups, so that only the reply to the newest one is used.
     */
    private int requestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_operator);
        // Registered before any lookup starts, so a SelectAreaEvent posted later reaches
        // onSelectAreaEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initValue();
        initView();
        // Runs after initView because it writes aso_tv_location at once and its result notifies
        // the adapter.
        locate();
    }

    private void initValue() {
        Intent intent = getIntent();
        roomName = intent.getStringExtra("const_param2");
        deviceMac = intent.getStringExtra("const_param3");
        deviceId = intent.getStringExtra("const_param4");
        typeName = intent.getStringExtra("const_param5");
        typeCode = intent.getStringExtra("const_param6");
    }

    private void initView() {
        aso_tv_location = findViewById(R.id.aso_tv_location);
        aso_rv = findViewById(R.id.aso_rv);
        findViewById(R.id.aso_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the area picks another one by province and city.
        aso_tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap for which ClickUtils.isFastClick returns true is dropped.
                if (ClickUtils.isFastClick()) return;
                Intent intent = new Intent(SelectOperatorActivity.this, SelectAreaProvinceActivity.class);
                intent.putExtra("const_param0", locationStr);
                goActivity(intent);
            }
        });
        adapter = new OperatorAdapter();
        aso_rv.setLayoutManager(new LinearLayoutManager(this));
        aso_rv.setAdapter(adapter);
    }

    /**
     * Turns the newest last known position into province, city and district. The caller has
     * already asked for the location permission and checked that GPS is on.
     */
    private void locate() {
        aso_tv_location.setText(R.string.locating);
        final Location location = getLastKnownLocation();
        // Without a position or a Geocoder backend no lookup is tried; the label shows the
        // failure, and operators appear only after an area is picked by hand.
        if (location == null || !Geocoder.isPresent()) {
            aso_tv_location.setText(R.string.location_failed);
            return;
        }
        final Geocoder geocoder = new Geocoder(this);
        // Geocoder blocks on the network, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Address address = null;
                try {
                    // Asks for at most one address; an exception or an empty answer leaves address
                    // null.
                    List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        address = addresses.get(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Address result = address;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The worker may finish after the screen is gone; its views are then left
                        // alone.
                        if (isDestroyed()) return;
                        // A province is required because getOperators starts its text from it;
                        // city and district may be missing.
                        if (result == null || TextUtils.isEmpty(result.getAdminArea())) {
                            aso_tv_location.setText(R.string.location_failed);
                        } else {
                            getOperators(result.getAdminArea(), result.getLocality(), result.getSubLocality());
                        }
                    }
                });
            }
        }).start();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSelectAreaEvent(SelectAreaEvent event) {
        // A hand-picked area has no district, so the lookup is by province and city only.
        getOperators(event.province, event.city, null);
    }

    /**
     * Looks the area up in the code library, then lists its operators.
     */
    private void getOperators(String province, String city, String district) {
        // Province must be non-null. Example: "Guangdong", "Shenzhen", "Nanshan" gives
        // GuangdongShenzhenNanshan; where the city equals the province, as "Beijing", "Beijing",
        // "Chaoyang", the city is not repeated: BeijingChaoyang.
        StringBuilder location = new StringBuilder(province);
        if (!TextUtils.isEmpty(city) && !TextUtils.equals(city, province)) location.append(city);
        if (!TextUtils.isEmpty(district)) location.append(district);
        locationStr = location.toString();
        aso_tv_location.setText(getString(R.string.current_location, locationStr));
        // Emptied before the lookup so that operators of the old area cannot be tapped while the
        // new ones load.
        areaId = 0;
        spList.clear();
        adapter.notifyDataSetChanged();
        showProgressDlg();
        // Each call takes a new number, and every callback compares it with requestSeq. For
        // example, an area picked by hand while the geocoded one is still loading makes the older
        // replies return early.
        final int seq = ++requestSeq;
        sdk.getAreaId(province, city, district, new IRequestResult<Integer>() {
            @Override
            public void onSuccess(String msg, final Integer id) {
                // The operator request starts only if this reply still belongs to the newest call.
                if (isDestroyed() || seq != requestSeq) return;
                sdk.getOperater(id, new IRequestResult<SpList>() {
                    @Override
                    public void onSuccess(String msg, SpList result) {
                        if (isDestroyed() || seq != requestSeq) return;
                        disProgressDlg();
                        // The only place areaId is set to a real id, together with the list it
                        // belongs to.
                        areaId = id;
                        spList.clear();
                        spList.addAll(result.spList);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(Integer errCode, String msg) {
                        if (isDestroyed() || seq != requestSeq) return;
                        disProgressDlg();
                        showShortToast(SeldeNoStringUtils.errorMsg(msg));
                    }
                });
            }

            @Override
            public void onFail(Integer errCode, String msg) {
                if (isDestroyed() || seq != requestSeq) return;
                disProgressDlg();
                showShortToast(SeldeNoStringUtils.errorMsg(msg));
            }
        });
    }

    /**
     * Packs the tapped operator with the values this screen was started with, then starts the next
     * step under request code 10001.
     */
    private void selectOperator(SpList.Sp sp) {
        InfraredDeviceBean infraredDeviceBean = new InfraredDeviceBean();
        infraredDeviceBean.typeId = InfraredDeviceBean.TYPE_INFRARED_STB;
        infraredDeviceBean.typeName = typeName;
        infraredDeviceBean.typeCode = typeCode;
        infraredDeviceBean.roomName = roomName;
        infraredDeviceBean.spId = sp.spId;
        infraredDeviceBean.areaId = areaId;
        Intent intent;
        if (sp.type == InfraredDeviceBean.TYPE_IPTV) {
            // The brand screen lists the operator's IPTV boxes and reads the keys of
            // ChooseInfraredDeviceActivity.
            intent = new Intent(this, ChooseDeviceBrandActivity.class);
            intent.putExtra("const_param0", infraredDeviceBean);
            intent.putExtra("const_param2", roomName);
            intent.putExtra("const_param3", deviceMac);
            intent.putExtra("const_param4", deviceId);
        } else {
            // A cable box has no brand: its remotes come by operator and area.
            intent = new Intent(this, InfraredCodeMatchActivity.class);
            intent.putExtra("const_param0", infraredDeviceBean);
            intent.putExtra("const_param2", roomName);
            intent.putExtra("const_param3", deviceMac);
            // Here the operator name, id and area go under const_param4 to 6, so the device id
            // moves to const_param7, unlike the brand screen's const_param4.
            intent.putExtra("const_param1", 0);
            intent.putExtra("const_param4", sp.spName);
            intent.putExtra("const_param5", sp.spId);
            intent.putExtra("const_param6", areaId);
            intent.putExtra("const_param7", deviceId);
        }
        // Both branches share request code 10001, so onActivityResult treats their results the
        // same way.
        startActivityForResult(intent, 10001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or any other request code leaves this screen open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10001) {
                // Forwards the match result to ChooseInfraredDeviceActivity under const_param1.
                Intent intent = new Intent();
                if (data != null) {
                    // Without data the result carries no const_param1; with data, a missing value
                    // becomes 0.
                    intent.putExtra("const_param1", data.getIntExtra("const_param1", 0));
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads spList directly, so every change to that list must be followed by
     * notifyDataSetChanged, as getOperators does.
     */
    class OperatorAdapter extends RecyclerView.Adapter<OperatorAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_list_rc03, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.nameTv.setText(spList.get(position).spName);
        }

        @Override
        public int getItemCount() {
            return spList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView nameTv;

            ViewHolder(View itemView) {
                super(itemView);
                nameTv = itemView.findViewById(R.id.nameTv);
                // The row layout's check mark is hidden; no selection is marked on this list.
                itemView.findViewById(R.id.checkIv).setVisibility(View.INVISIBLE);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition gives NO_POSITION while the list is being refreshed,
                        // for example right after getOperators clears it; such taps are dropped.
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION || ClickUtils.isFastClick()) return;
                        selectOperator(spList.get(position));
                    }
                });
            }
        }
    }
}
