/*
 * Lists the child regions of the region picked on the province screen and reports the user's
 * choice through EventBus. The intent supplies the region code in const_param0, which is used for
 * the request, and the region name in const_param1, which is copied into the result. Fetched
 * regions become AddressBean rows in provinceBean, which the adapter displays. A tap posts a
 * SelectAreaEvent with the region name as province and the tapped label as city, asks
 * ScreenManager to pop the province screen, and finishes this one.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.base.ScreenManager;
import com.fenlevex.winhome.eventbus.SelectAreaEvent;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.RegionResponse;
import com.fenlevex.winhome.widget.CustLinearLayoutManager;
import com.fenlevex.winhome.widget.TitleBar;
import com.fenlevex.winhome.widget.areapickerview.AddressBean;
import com.fenlevex.winhome.widget.areapickerview.ProvinceAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SelectAreaCityActivity extends BaseActivity {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null before it runs.
     * This class never changes tvLoc.
     */
    TitleBar titleBar;

    TextView tvLoc;

    RecyclerView rcv;

    private ProvinceAdapter provinceAdapter;
    /**
     * The adapter and the network callback share this list, so positions in the click handler
     * index straight into it.
     */
    private List<AddressBean> provinceBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_area);

        // Binding must come after setContentView, because ids are looked up in the window, and
        // before initView, which uses titleBar and rcv.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        initTitleBar();
        // Both extras are put by SelectAreaProvinceActivity from the tapped row's value and label.
        // If either extra is absent, its value here is null.
        String code = this.getIntent().getStringExtra("const_param0");
        final String regionName = this.getIntent().getStringExtra("const_param1");


        provinceBean = new ArrayList<>();
        provinceAdapter = new ProvinceAdapter(R.layout.item_address_list_rc03, provinceBean);
        rcv.setAdapter(provinceAdapter);
        rcv.setLayoutManager(new CustLinearLayoutManager(this));

        provinceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ScreenManager.getScreenManager().popActivity(SelectAreaProvinceActivity.class);
                SelectAreaEvent selectArea = new SelectAreaEvent();
                selectArea.province = regionName;
                // The position indexes provinceBean, which matches the adapter because setNewData
                // receives that same list.
                selectArea.city = provinceBean.get(position).getLabel();
                // Example: with regionName "A" and a tapped row labelled "B", subscribers get
                // province "A" and city "B".
                EventBus.getDefault().post(selectArea);
                finish();
            }
        });

        // Rows appear only once the network callback arrives, and getRegions runs once per
        // onCreate.
        getRegions(code, 1, 0);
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

        String back = getResources().getString(R.string.back);
        titleBar.init(R.mipmap.back, "", back, "", "", -1, "");
        titleBar.setMiddleLeftTextStyle(R.color.black, 18);
    }

    private void getRegions(String code, int type, int level) {
        NetworkManager.getRegions(code, new NetworkManager.ApiCallback<ArrayList<RegionResponse>>() {
            @Override
            public void onSuccess(ArrayList<RegionResponse> result) {
                // If the user left before the response arrived, the callback returns without
                // touching the destroyed activity's adapter.
                if (isDestroyed()) {
                    return;
                }
                // Rows are appended to the existing list, not swapped in, so the list starts empty
                // only because this is the first request.
                for (RegionResponse response : result) {
                    AddressBean addressBean = new AddressBean();
                    addressBean.setLabel(response.criName);
                    addressBean.setValue(response.criCode);
                    provinceBean.add(addressBean);
                }

                provinceAdapter.setNewData(provinceBean);
            }

            @Override
            public void onError(String code, String message) {
                // The server's error message is shown as a short toast, and the list stays as it
                // was.
                showShortToast(message);
            }

            // On a network failure the list stays as it was and the common network toast is
            // shown.
            @Override
            public void onFailure(Call<CommonResponse<ArrayList<RegionResponse>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
