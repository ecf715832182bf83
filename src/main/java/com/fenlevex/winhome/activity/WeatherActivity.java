/*
 * Weather condition screen with four rows: sun, temperature, humidity and PM. Tapping a row opens
 * a two-option dialog; sun options go straight to a region picker, while the other rows first show
 * a value wheel in WeatherBottomSheetDlg and open the picker on confirm. The picker is built once
 * in initView and reused, and its callback keeps the chosen regions in addressArray.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.dialog.ChooseDialog;
import com.fenlevex.winhome.dialog.WeatherBottomSheetDlg;
import com.fenlevex.winhome.network.response.RegionResponse;
import com.fenlevex.winhome.widget.TitleBar;
import com.fenlevex.winhome.widget.areapickerview.AreaPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能天气界面
 */
public class WeatherActivity extends BaseActivity{

    TitleBar titleBar;
    private AreaPickerView areaPickerView;
    /**
     * Regions last returned by the picker; null until a choice is made.
     */
    private RegionResponse[] addressArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_weather);
        // Must precede initView, which calls methods on the bound titleBar.
        ButterKnife.bind(this);
        initView();
        initValue();
    }

    private void initView() {
        initTitleBar();
        initAddressSelector();
    }

    private void initTitleBar() {
        titleBar.initDefault(getResources().getString(R.string.weather));
        titleBar.setBackground(getDrawable(R.drawable.shape_rect_top_round_25_white_main));
        titleBar.setITitlebarClickListener(new TitleBar.ITitlebarClickListener() {
            @Override
            public void onLeftClick() {
                // Only the left button acts; middle and right clicks do nothing.
                finish();
            }

            @Override
            public void onMiddleClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
    }

    private void initAddressSelector() {
        // One picker per activity, shown again by each showAreaPickerDlg call.
        areaPickerView = new AreaPickerView(this, R.style.Dialog);
        areaPickerView.setAreaPickerViewCallback(new AreaPickerView.AreaPickerViewCallback() {
            @Override
            public void callback(RegionResponse... selectAreas) {
                addressArray = selectAreas;
                String address;
                // With three regions the label joins all three short names, so A, B and C give
                // A-B-C; any other length uses only the first two, giving A-B.
                if (selectAreas.length == 3) {
                    address = selectAreas[0].criShortName + "-" + selectAreas[1].criShortName + "-" + selectAreas[2].criShortName;
                } else {
                    address = selectAreas[0].criShortName + "-" + selectAreas[1].criShortName;
                }

            }
        });
    }

    /**
     * 点击
     */
    public void onViewClicked(View view) {
        //底部弹出窗
        ChooseDialog dialog = new ChooseDialog(this);
        // The dialog is shown first, and the switch then fills in the two labels and listener for
        // the tapped row.
        dialog.show();
        switch (view.getId()) {
            case R.id.rlSun:
                // Both sun options lead to the same region picker.
                dialog.init(getResources().getString(R.string.at_sunrise), getResources().getString(R.string.at_sunset), new ChooseDialog.OnItemClickListener() {
                    @Override
                    public void onItem1Click() {
                        showAreaPickerDlg();
                    }

                    @Override
                    public void onItem2Click() {
                        showAreaPickerDlg();
                    }
                });
                break;
            case R.id.rlTemp:
                dialog.init(getResources().getString(R.string.outdoor_temp_higher_specified_temp), getResources().getString(R.string.outdoor_temp_lower_specified_temp), new ChooseDialog.OnItemClickListener() {
                    @Override
                    public void onItem1Click() {
                        // Both temperature options offer the values 0 to 19 with the ℃ sign; the
                        // first starts the wheel at index 0, the second at index 5.
                        List<String> strings = new ArrayList<>();
                        for (int i = 0; i < 20; i++) {
                            strings.add(String.valueOf(i));
                        }
                        initWeatherBottomDlg(strings, "℃",0);
                    }

                    @Override
                    public void onItem2Click() {
                        List<String> strings = new ArrayList<>();
                        for (int i = 0; i < 20; i++) {
                            strings.add(String.valueOf(i));
                        }
                        initWeatherBottomDlg(strings, "℃",5);
                    }
                });
                break;
            case R.id.rlHumidity:
                // Humidity uses the same 0 to 19 wheel and start indexes with the % sign; the PM
                // row below uses PM as its sign.
                dialog.init(getResources().getString(R.string.outdoor_humi_higher_specified_humi), getResources().getString(R.string.outdoor_humi_lower_specified_humi), new ChooseDialog.OnItemClickListener() {
                    @Override
                    public void onItem1Click() {
                        List<String> strings = new ArrayList<>();
                        for (int i = 0; i < 20; i++) {
                            strings.add(String.valueOf(i));
                        }
                        initWeatherBottomDlg(strings, "%",0);
                    }

                    @Override
                    public void onItem2Click() {
                        List<String> strings = new ArrayList<>();
                        for (int i = 0; i < 20; i++) {
                            strings.add(String.valueOf(i));
                        }
                        initWeatherBottomDlg(strings, "%",5);
                    }
                });
                break;
            case R.id.rlPM:
                dialog.init(getResources().getString(R.string.outdoor_pm_higher_specified_pm), getResources().getString(R.string.outdoor_pm_lower_specified_pm), new ChooseDialog.OnItemClickListener() {
                    @Override
                    public void onItem1Click() {
                        List<String> strings = new ArrayList<>();
                        for (int i = 0; i < 20; i++) {
                            strings.add(String.valueOf(i));
                        }
                        initWeatherBottomDlg(strings, "PM",0);
                    }

                    @Override
                    public void onItem2Click() {
                        List<String> strings = new ArrayList<>();
                        for (int i = 0; i < 20; i++) {
                            strings.add(String.valueOf(i));
                        }
                        initWeatherBottomDlg(strings, "PM",5);
                    }
                });
                break;
        }
    }

    /**
     *初始化数值选择dialog
     */
    private void initWeatherBottomDlg(List<String> strings, String sign, int index) {
        WeatherBottomSheetDlg weatherBottomSheetDlg = new WeatherBottomSheetDlg(this);
        // Confirming any value opens the region picker; cancel does nothing here.
        weatherBottomSheetDlg.init(strings, sign, new WeatherBottomSheetDlg.OnDialogClickListener() {
            @Override
            public void confirmClicked(String confirmStr) {
                showAreaPickerDlg();
            }

            @Override
            public void cancelClicked() {
            }
        });
        weatherBottomSheetDlg.show();
        // The starting index is applied through refreshWheels after show.
        weatherBottomSheetDlg.refreshWheels(index);
    }

    private void showAreaPickerDlg() {
        // Each opening passes null to clear the previous selection, sets height -1, and makes the
        // title row visible after show.
        areaPickerView.setSelect(null);
        areaPickerView.setHeight(-1);
        areaPickerView.show();
        areaPickerView.setLlTitleVisible(true);
    }

    private void initValue(){

    }

}
