/*
 * Lets the user choose repeat days by showing the entries of the date string array as a checkable
 * list and returning the choice to the caller. onCreate binds the widgets, then initValue turns
 * the "repeat_date" intent extra into CustomDateBean objects, then initView hands those beans to
 * the adapter. Confirming encodes the checked positions back into a comma-separated string and
 * finishes with result code 102, while the back button finishes without setting a result.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.CustomDateListAdapter;
import com.fenlevex.winhome.adapter.model.CustomDateBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomizeDateActivity extends BaseActivity {

    //region *********************************** Widget ************************************

    ImageView backIv;
    ImageView cancelIv;
    TextView confirmTv;
    RecyclerView dateRv;
    TextView titleTv;

    //endregion

    //region *********************************** Field **************************************

    private List<CustomDateBean> dateBeans;
    /**
     * Owns the list shown in dateRv; its getBeans is read back on confirm.
     */
    private CustomDateListAdapter customDateListAdapter;

    //endregion

    //region *********************************** method *************************************

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_date);
        // Binding has to come before initView, since initView uses the widget fields that the
        // binding fills.
        ButterKnife.bind(this);

        transparentStateBar();

        // initValue runs first because initView passes dateBeans to the adapter.
        initValue();
        initView();
    }

    private void initValue() {
        // Expected to hold zero-based positions separated by commas; "-1", which onViewClicked
        // writes when nothing is checked, matches no position and so leaves every entry unchecked.
        String stringExtra = getIntent().getStringExtra("repeat_date");

        dateBeans = new ArrayList<>();

        List<String> dateList = Arrays.asList(getResources().getStringArray(R.array.date));
        for (int i = 0; i < dateList.size(); i++) {
            CustomDateBean bean = new CustomDateBean(dateList.get(i));

            // A bean is checked when any listed number equals its position; for "0,2" the first
            // and third entries are checked. Every part must parse as an integer or parseInt
            // throws.
            String[] repeat_date = stringExtra.split(",");
            for (int j = 0; j < repeat_date.length; j++) {
                int date = Integer.parseInt(repeat_date[j]);
                if (date == i) {
                    bean.setChecked(true);
                }
            }
            dateBeans.add(bean);
        }
    }

    private void initView() {
        cancelIv.setVisibility(View.GONE);
        confirmTv.setVisibility(View.VISIBLE);
        confirmTv.setText(R.string.confirm);

        titleTv.setText(getString(R.string.custom));

        customDateListAdapter = new CustomDateListAdapter(this, dateBeans);
        dateRv.setAdapter(customDateListAdapter);
        dateRv.setLayoutManager(new LinearLayoutManager(this));

        // Draws a divider between the vertically stacked rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
         dateRv.addItemDecoration(dividerItemDecoration);
    }

    //endregion

    //region *********************************** event **************************************

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.confirmTv:
                // Reads the beans back from the adapter so checks toggled in the list are
                // included.
                dateBeans = customDateListAdapter.getBeans();
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < dateBeans.size(); i++) {
                    if (dateBeans.get(i).isChecked()) {
                        stringBuilder.append(String.valueOf(i));
                        stringBuilder.append(",");
                    }
                }

                String dataString = stringBuilder.toString();
                // Drops the trailing comma: checked positions 1 and 3 build "1,3," and send "1,3";
                // with none checked the string stays empty and "-1" is sent instead.
                if (dataString.length() > 0) {
                    dataString = stringBuilder.deleteCharAt(dataString.length() - 1).toString();
                }else{
                    dataString = "-1";
                }
                Intent intent = new Intent();
                intent.putExtra("repeat_date", dataString);
                // The caller receives result code 102 together with the "repeat_date" extra.
                setResult(102, intent);
                finish();
                break;

            default:
                break;
        }
    }

    //endregion
}
