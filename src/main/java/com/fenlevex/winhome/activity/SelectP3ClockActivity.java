/*
 * Lets the user pick a clock style for a device's standby screen and returns the choice to the
 * caller. onCreate reads the starting position, device type id and current style code from the
 * intent, builds a horizontal list bound to p3ClockList, then requests the device type's attribute
 * values. The response's clock_style_list JSON is parsed into items, the matching one is marked
 * checked, and its screen saver picture is previewed in ivClock. selectPos is shared by item taps
 * and the title bar's right button, which sends back the position, style code and picture of the
 * chosen item.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.P3ClockListAdapter;
import com.fenlevex.winhome.adapter.model.CheckP3Clock;
import com.fenlevex.winhome.data.model.P3Clock;
import com.fenlevex.winhome.data.model.P3ProductBean;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.screen.P3ManagerImpl;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.TitleBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SelectP3ClockActivity extends BaseActivity implements P3ClockListAdapter.SelectItemListener {

    TitleBar titleBar;
    ImageView ivClock;
    RecyclerView rcvClock;

    private P3ClockListAdapter memberListAdapter;
    /**
     * Backs the adapter; onSuccess clears and refills it, so the adapter must be created before
     * the request returns.
     */
    private List<CheckP3Clock> p3ClockList = new ArrayList<>();
    /**
     * Comes from the intent (default 2) and changes only on an item tap; loading the list marks an
     * item checked but leaves this value alone.
     */
    private int selectPos = -1;
    private int deviceTypeId;
    private String clock_style_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p3_set_clock);
        ButterKnife.bind(this);

        // Order matters: doOperate needs deviceTypeId from initValue and the adapter that initView
        // creates.
        initValue();
        initView();
        doOperate();
    }

    private void doOperate() {
        showProgressDlg();

        // The progress dialog shown just before is dismissed in onSuccess, onError and onFailure
        // alike.
        P3ManagerImpl.get().productAttributeValueList(String.valueOf(deviceTypeId), new NetworkManager.ApiCallback<P3ProductBean>() {

            @Override
            public void onSuccess(P3ProductBean data) {
                super.onSuccess(data);

                disProgressDlg();

                if (data != null) {

                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<P3Clock>>() {
                    }.getType();
                    // clock_style_list holds a JSON array string, so the TypeToken is needed to
                    // get a typed ArrayList of P3Clock back from Gson.
                    List<P3Clock> tmpList = gson.fromJson(data.clock_style_list, type);

                    p3ClockList.clear();
                    for (int i = 0, size = tmpList.size(); i < size; i++) {
                        P3Clock p3Clock = tmpList.get(i);
                        CheckP3Clock checkClock = new CheckP3Clock(0, false, p3Clock);
                        // An item is checked when its code equals the passed code ignoring case,
                        // so "A" matches "a"; only when no code was passed (null or empty) is the
                        // product's default style code used instead. Each matching item loads its
                        // picture into ivClock, and a later Glide load into the same view replaces
                        // an earlier one.
                        if (!TextUtils.isEmpty(p3Clock.clock_style_code) && p3Clock.clock_style_code.equalsIgnoreCase(clock_style_code)) {
                            checkClock.checkState = true;
                            Glide.with(SelectP3ClockActivity.this)
                                    .load(p3Clock.screen_saver_pic)
                                    .apply(new com.bumptech.glide.request.RequestOptions().error(R.mipmap.png_p3_device2).placeholder(R.mipmap.png_p3_device2).diskCacheStrategy(DiskCacheStrategy.ALL))
                                    .into(ivClock);
                        } else if (TextUtils.isEmpty(clock_style_code) && !TextUtils.isEmpty(p3Clock.clock_style_code) && p3Clock.clock_style_code.equalsIgnoreCase(data.clock_product_default_style_code)) {
                            checkClock.checkState = true;
                            Glide.with(SelectP3ClockActivity.this)
                                    .load(p3Clock.screen_saver_pic)
                                    .apply(new com.bumptech.glide.request.RequestOptions().error(R.mipmap.png_p3_device2).placeholder(R.mipmap.png_p3_device2).diskCacheStrategy(DiskCacheStrategy.ALL))
                                    .into(ivClock);
                        }
                        // Every parsed item is added, checked or not, so list positions line up
                        // with tmpList.
                        p3ClockList.add(checkClock);
                    }

                    // Runs only when data is non-null; otherwise the list keeps its old contents.
                    memberListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                super.onError(errorCode, message);
                disProgressDlg();
                ToastUtils.showToast(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<P3ProductBean>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    private void initView() {

        initTitleBar();

        // The activity is passed both as context and as the SelectItemListener, so taps arrive in
        // OnItemClick.
        memberListAdapter = new P3ClockListAdapter(this, p3ClockList, this);
        rcvClock.setAdapter(memberListAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvClock.setLayoutManager(layoutManager);
    }

    private void initValue() {
        Intent intentPaySuccess = getIntent();
        // Defaults are position 2, device type -1 and, when absent, a null style code, which
        // counts as empty in the matching below.
        selectPos = intentPaySuccess.getIntExtra("const_param0", 2);
        deviceTypeId = intentPaySuccess.getIntExtra("const_param1", -1);
        clock_style_code = intentPaySuccess.getStringExtra("const_param2");
    }

    private void initTitleBar() {

        titleBar.setITitlebarClickListener(new TitleBar.ITitlebarClickListener() {
            @Override
            public void onLeftClick() {
                SelectP3ClockActivity.this.finish();
            }

            @Override
            public void onMiddleClick() {
            }

            @Override
            public void onRightClick() {
                // Rejects -1 and any position past the loaded list, e.g. the default 2 when only
                // two styles came back, and shows a toast.
                if (selectPos == -1 || selectPos >= p3ClockList.size()) {
                    showShortToast("选择为空");
                    return;
                }

                Intent data = new Intent();
                // The result reuses the same three extra keys as the incoming intent: position,
                // style code and screen saver picture.
                data.putExtra("const_param0", selectPos);
                data.putExtra("const_param1", p3ClockList.get(selectPos).p3Clock.clock_style_code);
                data.putExtra("const_param2", p3ClockList.get(selectPos).p3Clock.screen_saver_pic);

                setResult(RESULT_OK, data);
                finish();
            }
        });
        titleBar.init(R.mipmap.black_left_arrow, "", "待机页时钟", "", "", -1, "设定");
        titleBar.setRightTextStyle(R.color.color_4289FF, R.dimen.sp_15);
    }

    @Override
    public void OnItemClick(int position) {
        // Only records the position and previews the picture; nothing here changes checkState in
        // p3ClockList.
        selectPos = position;
        CheckP3Clock checkP3Clock = p3ClockList.get(position);
        Glide.with(this)
                .load(checkP3Clock.p3Clock.screen_saver_pic)
                .apply(new com.bumptech.glide.request.RequestOptions().error(R.mipmap.png_p3_device2).placeholder(R.mipmap.png_p3_device2).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(ivClock);
    }

    private void setIvCheckImage(int clockStyle) {
        int res = R.mipmap.png_clock1;
        switch (clockStyle) {
            case 1:
                res = R.mipmap.png_clock2;
                break;
            case 2:
                res = R.mipmap.png_clock3;
                break;
        }
        ivClock.setImageResource(res);
    }
}
