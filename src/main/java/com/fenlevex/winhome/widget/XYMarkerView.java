/*
 * A marker popup for an MPAndroidChart chart: it inflates custom_marker_view, shows the
 * highlighted entry as "x:y" in cmv_tv_all, and sits centered above the touched point.
 */
package com.fenlevex.winhome.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.fenlevex.winhome.R;

import java.text.DecimalFormat;

public class XYMarkerView extends MarkerView {

    private final TextView cmv_tv_date;
    private final TextView cmv_tv_device;
    private final TextView cmv_tv_all;

    private final DecimalFormat format;

    public XYMarkerView(Context context){
        super(context, R.layout.custom_marker_view);

        cmv_tv_date = (TextView) findViewById(R.id.cmv_tv_date);
        cmv_tv_device = (TextView) findViewById(R.id.cmv_tv_device);
        cmv_tv_all = (TextView) findViewById(R.id.cmv_tv_all);

        format = new DecimalFormat("###.0");
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The text is set before super.refreshContent, which measures and lays out the marker, so
        // its size fits the new text. Example: x 3.0 and y 12.5 show "3.0:12.5".
        cmv_tv_all.setText(e.getX() + ":" + e.getY());
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifting by half the width and the full height puts the marker's bottom center on the
        // point, so a 200 x 80 marker gets an offset of (-100, -80).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
