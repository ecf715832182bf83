/*
 * Shows the list of Zigb devices held by DeviceManagerImpl under a room-selection title, with
 * buttons to continue or to finish. onCreate inflates the layout and binds the views, then fills
 * the list and uses an intent flag to choose which buttons are visible. Continuing posts
 * RefreshZigbDeviceListEvent and closes the screen. Finishing or retrying clears the shared device
 * list, posts ProductCategoryListEvent and returns to MainActivity2. The back key does not close
 * this screen and backIv is hidden.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.ChooseZigbRoomAdapter;
import com.fenlevex.winhome.adapter.model.CustomDateBean;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.eventbus.ProductCategoryListEvent;
import com.fenlevex.winhome.eventbus.RefreshZigbDeviceListEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectZigbDeviceRoom2Activity extends BaseActivity {

    private final String TAG = SelectZigbDeviceRoom2Activity.class.getSimpleName();

    ImageView backIv;
    TextView toolbarTitleTv;
    TextView tvTip1;
    Button btnRetry;
    RecyclerView rcvDevice;

    private ChooseZigbRoomAdapter adapter;
    LinearLayout llContinue;
    private List<CustomDateBean> data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_zigbee_room2);
        // Binding must happen before initView, which dereferences the bound views.
        ButterKnife.bind(this);
        transparentStateBar();
        initValue();
        initView();
        initListener();
    }

    private void initValue() {
        data = new ArrayList<>();
    }

    private void initView() {

        backIv.setVisibility(View.GONE);
        toolbarTitleTv.setText(getResources().getString(R.string.room_select));
        adapter = new ChooseZigbRoomAdapter(data);
        rcvDevice.setAdapter(adapter);
        rcvDevice.setLayoutManager(new LinearLayoutManager(this));

        // When the caller passes true under "const_param0", only the retry button is shown;
        // otherwise only the continue layout is shown. INVISIBLE keeps the hidden view's space in
        // the layout.
        boolean isFail = getIntent().getBooleanExtra("const_param0", false);
        if(isFail){
            llContinue.setVisibility(View.INVISIBLE);
            btnRetry.setVisibility(View.VISIBLE);
        }else{
            btnRetry.setVisibility(View.INVISIBLE);
            llContinue.setVisibility(View.VISIBLE);
        }

        // A null or empty shared list leaves the adapter empty. data is a separate list, so
        // resetting the shared one later does not empty this screen.
        List<CustomDateBean> zigbDeviceList = DeviceManagerImpl.getInstance().getZigbDeviceList();
        if(zigbDeviceList != null && zigbDeviceList.size()>0){
            data.addAll(zigbDeviceList);
            adapter.notifyDataSetChanged();
        }
    }

    private void mockData() {
        CustomDateBean deviceBean = new CustomDateBean("联排一位联排一位联排一位联排一位", true, "客厅", false);
        for (int i = 0; i < 3; i++) {
            data.add(deviceBean);
        }
        adapter.notifyDataSetChanged();
    }

    private void initListener() {

    }

    private void stopBinding(){
        Intent intent = new Intent(this, ChooseProductActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void goMainActivity(){
        // Announces the category list change before navigating. CLEAR_TOP with SINGLE_TOP reuses
        // an existing MainActivity2 and closes the activities above it instead of stacking a new
        // copy.
        EventBus.getDefault().post(new ProductCategoryListEvent());
        Intent intent = new Intent(this, MainActivity2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The event is posted before finishing so a subscriber such as
            // SelectZigbDeviceRoomActivity's onRefreshZigbDeviceListEvent can drop its selected
            // devices from its grid.
            case R.id.btnContinueSet:
                EventBus.getDefault().post(new RefreshZigbDeviceListEvent());
                finish();
                break;
            // Finish and retry share one path: the shared device list is reset to null so the next
            // reader starts empty, then the app returns to MainActivity2.
            case R.id.btnFinish:
            case R.id.btnRetry:
                DeviceManagerImpl.getInstance().setZigbDeviceList(null);
                goMainActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so the user has to pick continue, finish or retry to leave.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
