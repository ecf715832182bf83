/*
 * Backs a spinner of WiFi names taken from a string array. It styles both the collapsed view and
 * the drop-down rows with 18sp black text. Both overrides reuse convertView when one is given and
 * write items[position] into android.R.id.text1.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenlevex.winhome.R;

/**
* @func 选择wifi的下拉列表框适配器
*/
public class WifiSelectorSpinnerAdapter extends ArrayAdapter<String> {

    /**
     * Rows read their text from this array by position rather than through getItem.
     */
    private String[] items;
    private Context mContext;

    public WifiSelectorSpinnerAdapter(Context context, String[] items) {
        super(context, android.R.layout.simple_spinner_item, items);
        this.mContext = context;
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated only when no recycled one is available, and the text is then set
        // on every call.
        if (convertView == null) {
            // 创建下拉视图的布局
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }

        // 设置下拉视图中的文本样式
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setText(items[position]);
        textView.setTextSize(18);  // 设置字体大小为18sp
        // The drop-down colour comes from the app's black colour resource, while the collapsed
        // view uses Color.BLACK directly.
        textView.setTextColor(mContext.getResources().getColor(R.color.black));  // 设置字体颜色为黑色

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // 创建选择后的视图布局
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_spinner_item, parent, false);
        }

        // 设置选择后的文本样式
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setText(items[position]);
        textView.setTextSize(18);  // 设置字体大小为18sp
        textView.setTextColor(Color.BLACK);  // 设置字体颜色为黑色

        return convertView;
    }
}
