/*
 * Lists the regions returned for the fixed code "000000" and opens SelectAreaCityActivity for the
 * one tapped. It uses the same activity_select_area layout as the city screen but also shows
 * tvLoc, filled with the location text from const_param0. Fetched regions become AddressBean rows
 * in provinceBean, which the adapter displays. A tap writes the row's label into tvLoc and passes
 * the row's value and label on as const_param0 and const_param1. This screen does not finish
 * itself; the city screen asks ScreenManager to pop it.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.RegionResponse;
import com.fenlevex.winhome.widget.CustLinearLayoutManager;
import com.fenlevex.winhome.widget.TitleBar;
import com.fenlevex.winhome.widget.areapickerview.AddressBean;
import com.fenlevex.winhome.widget.areapickerview.ProvinceAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SelectAreaProvinceActivity extends BaseActivity {
    TitleBar titleBar;

    TextView tvLoc;
    RecyclerView rcv;

    /**
     * Location text from the starting intent. It is read in onCreate before initView, which
     * formats it into tvLoc.
     */
    private String locationStr;

    private ProvinceAdapter provinceAdapter;
    private List<AddressBean> provinceBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_area);
        ButterKnife.bind(this);
        locationStr = this.getIntent().getStringExtra("const_param0");
        initView();
    }


    private void initView() {
        initTitleBar();
        // Only this screen makes tvLoc visible; the city screen, which shares the layout, leaves
        // it alone.
        tvLoc.setVisibility(View.VISIBLE);
        tvLoc.setText(getResources().getString(R.string.current_location, locationStr));

        provinceBean = new ArrayList<>();
        provinceAdapter = new ProvinceAdapter(R.layout.item_address_list_rc03, provinceBean);
        rcv.setAdapter(provinceAdapter);
        rcv.setLayoutManager(new CustLinearLayoutManager(this));

        provinceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // tvLoc switches to the tapped label straight away, so it still shows the last
                // pick when the user comes back from the city screen.
                tvLoc.setText(getResources().getString(R.string.current_location, provinceBean.get(position).getLabel()));
                Intent intent = new Intent(SelectAreaProvinceActivity.this, SelectAreaCityActivity.class);
                // These keys must match what SelectAreaCityActivity reads: const_param0 is its
                // request code and const_param1 is reported as the province.
                intent.putExtra("const_param0", provinceBean.get(position).getValue());
                intent.putExtra("const_param1", provinceBean.get(position).getLabel());
                goActivity(intent);
            }
        });

        // The list fills only when the callback for this request arrives.
        getRegions("000000", 0, 0);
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

        titleBar.init(R.mipmap.back, "", "选择地区", "", "", -1, "");
        titleBar.setMiddleLeftTextStyle(R.color.black, 18);
    }


    private void getRegions(String code, int type, int level) {
        NetworkManager.getRegions(code, new NetworkManager.ApiCallback<ArrayList<RegionResponse>>() {
            @Override
            public void onSuccess(ArrayList<RegionResponse> result) {
                // If the activity was destroyed before the response arrived, the response is
                // dropped.
                if (isDestroyed()) {
                    return;
                }
                // Rows are appended to the list the adapter already holds, then the same list is
                // passed to setNewData.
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
                // The server's error message is shown as a short toast, and the list stays
                // unchanged.
                showShortToast(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<ArrayList<RegionResponse>>> call, Throwable t) {
                // Network failures are left to the base callback's handling.
                super.onFailure(call, t);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
