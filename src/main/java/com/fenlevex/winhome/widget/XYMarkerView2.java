/*
 * Fills an MPAndroidChart marker with the date, one device's consumption and the total consumption
 * for the highlighted x index, then draws it as a filled bubble whose arrow points at the
 * highlighted spot. refreshContent reads the three labels from statisticBean lists using the
 * entry's x as an index. getOffsetForDrawingAtPoint places the bubble below the point when it is
 * near the top and above it otherwise, and left, centred or right of it by horizontal room. draw
 * repeats the same tests to shape the arrow, so both methods must keep matching conditions.
 */
package com.fenlevex.winhome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.network.response.ElectircStatisticBean;
import com.fenlevex.winhome.utils.BigDecimalUtil;

public class XYMarkerView2 extends MarkerView {
        /**
         * Used both as the vertical gap between point and bubble and as the arrow's base width and
         * height.
         */
        public static final int ARROW_SIZE = 40;
        /**
         * Shortens the arrow tip: below the point the bubble top sits 40 px lower and the tip
         * rises 40 - 10 = 30 px, so the tip stops 10 px short of the point.
         */
        private static final float CIRCLE_OFFSET = 10;
        private static final float STOKE_WIDTH = 5;
        private final TextView cmv_tv_date;
        private final TextView cmv_tv_device;
        private final TextView cmv_tv_all;
        private Context mContext;
        /**
         * Entry x cast to int, used as the index into showX, deviceElectricList and
         * allDeviceElectricList.
         */
        private int index;
        private int oldIndex = -1;
        private ElectircStatisticBean statisticBean;
        /**
         * draw returns without painting while this is false; code outside this class switches it.
         */
        public boolean isVisible = false;
        /**
         * Put in front of each showX label; if it was never set, string concatenation writes the
         * text null.
         */
        private String datePrefix;//日期前缀 例如 2018-03-

        public XYMarkerView2(Context context, ElectircStatisticBean statisticBean) {
            super(context, R.layout.custom_marker_view);
            this.mContext = context;
            this.statisticBean = statisticBean;
            cmv_tv_date = (TextView) findViewById(R.id.cmv_tv_date);
            cmv_tv_device = (TextView) findViewById(R.id.cmv_tv_device);
            cmv_tv_all= (TextView) findViewById(R.id.cmv_tv_all);
        }

        /**
         * 设置日期前缀
         * @param prefixString
         */
        public void setDatePrefix(String prefixString) {
            this.datePrefix = prefixString;
        }

        // runs every time the MarkerView is redrawn, can be used to update the
        // content (user-interface)
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            // An x of 3.0 gives index 3, so every list read below needs at least index + 1 items.
            index = (int) e.getX();
            cmv_tv_date.setText(datePrefix+statisticBean.showX.get(index));

            // The device list may be absent, in which case only the total line is shown;
            // allDeviceElectricList is read with no such check.
            if(statisticBean.deviceElectricList!=null){
                Log.e("gem", "refreshContent: "+statisticBean.deviceElectricList.get(index));
                Log.e("gem", "refreshContent: "+BigDecimalUtil.divide(statisticBean.deviceElectricList.get(index).doubleValue(),1000.0));
                Log.e("gem", "refreshContent2: "+BigDecimalUtil.format(BigDecimalUtil.divide(statisticBean.deviceElectricList.get(index).doubleValue(),1000.0).doubleValue(),2));

                // The raw value is divided by 1000 and formatted to one decimal, e.g. 12500
                // becomes 12.5.
                cmv_tv_device.setText(mContext.getString(R.string.outlet_device_desc, BigDecimalUtil.format(BigDecimalUtil.divide(statisticBean.deviceElectricList.get(index).doubleValue(), 1000.0).doubleValue(), 1).toString()));
            }else {
                cmv_tv_device.setText("");
            }

            cmv_tv_all.setText(mContext.getString(R.string.outlet_all_desc, BigDecimalUtil.format(BigDecimalUtil.divide(statisticBean.allDeviceElectricList.get(index).doubleValue(), 1000.0).doubleValue(), 1).toString()));



            Log.e("gem", "refreshContent: getDataSetIndex"+highlight.getDataSetIndex());
            Log.e("gem", "refreshContent: x"+index);

            super.refreshContent(e, highlight);
            // this will perform necessary layouting
        }

        /**
         * Below case (ypos within height + 40 of the top): offset.y = 40. Otherwise the bubble
         * bottom ends 40 + 5 px above the point. With width 200 and chart width 1000: xpos 900
         * gives x -200, xpos 500 gives -100, xpos 50 gives 0.
         */
        @Override
        public MPPointF getOffsetForDrawingAtPoint(float xpos, float ypos) {
            Log.e("gem", "getOffsetForDrawingAtPoint: --------------------");
            // The offset object supplied by MarkerView is changed in place and returned.
            MPPointF mOffset = getOffset();

            Chart chart = getChartView();

            float width = getWidth();
            float height = getHeight();

            if (ypos <= height+ARROW_SIZE) {
                mOffset.y = ARROW_SIZE;
            } else {
                mOffset.y = 0 - height - ARROW_SIZE - STOKE_WIDTH;
            }
            if (xpos > chart.getWidth() - width) {// 当X左边的坐标> 右边坐标-MarkerView的宽-必要点剩余的宽度
                mOffset.x = -width;
            } else {
                mOffset.x = 0;

                if (xpos > width / 2) {
                    mOffset.x = -width / 2;
                }
            }
            return mOffset;
        }

        /**
         * Builds the bubble in marker-local coordinates, moves it to chart coordinates, paints it,
         * then draws the inflated layout at the same spot.
         */
        @Override
        public void draw(Canvas canvas, float posx, float posy) {
            if (!isVisible) {
                return;
            }

            Log.e("gem", "draw: --------------------");
            // The stroke uses the fill colour with round joins, so it only rounds the outline's
            // corners.
            Paint mBackgroundPaint = new Paint();
            mBackgroundPaint.setStrokeWidth(STOKE_WIDTH);
            mBackgroundPaint.setStyle(Paint.Style.STROKE);

            mBackgroundPaint.setStrokeJoin(Paint.Join.ROUND);
            mBackgroundPaint.setColor(getResources().getColor(R.color.color_f1f1f7));

            Paint mBackgroundPaint2 = new Paint();
            mBackgroundPaint2.setStyle(Paint.Style.FILL);
            mBackgroundPaint2.setColor(getResources().getColor(R.color.color_f1f1f7));
            mBackgroundPaint2.setStrokeJoin(Paint.Join.ROUND);

            Chart chart = getChartView();
            float width = getWidth();
            float height = getHeight();

            // Using the same offset here keeps the painted bubble and the text layout aligned.
            MPPointF offset = getOffsetForDrawingAtPoint(posx, posy);

            // The save lets restoreToCount undo the translate below, so later chart drawing is
            // unaffected.
            int saveId = canvas.save();
            Path mPath = new Path();

            // Bubble below the point: the arrow sits on the top edge with its tip at y = -30, at
            // the right corner, the middle or the left corner.
            if (posy <= height + ARROW_SIZE) {

                Path mPath2 = new Path();
                mPath2.moveTo(0, 0);
                if (posx > chart.getWidth() - width) {// 当X左边的坐标> 右边坐标-MarkerView的宽-必要点剩余的宽度
                    mPath2.lineTo(width - ARROW_SIZE, 0);
                    mPath2.lineTo(width, 0-ARROW_SIZE + CIRCLE_OFFSET);
                    mPath2.lineTo(width, 0);
                } else {

                    if (posx > width / 2) {
                        mPath2.lineTo(width / 2 - ARROW_SIZE / 2, 0);
                        mPath2.lineTo(width / 2, 0-ARROW_SIZE + CIRCLE_OFFSET);
                        mPath2.lineTo(width / 2 + ARROW_SIZE / 2, 0);
                    } else {

                        mPath2.lineTo(0, 0-ARROW_SIZE + CIRCLE_OFFSET);
                        mPath2.lineTo(ARROW_SIZE, 0);
                    }
                }
                mPath2.lineTo(width+0, 0);
                mPath2.lineTo(width+0, height+0);
                mPath2.lineTo(0, height+0);
                mPath2.lineTo(0, 0);

                // Moves the path by the same amount that canvas.translate later applies to the
                // layout.
                mPath2.offset(offset.x+posx, offset.y+posy);

                mPath = mPath2;
            }
            else {

                // Bubble above the point: the arrow sits on the bottom edge with its tip at y =
                // height + 30.
                Path mPath2 = new Path();
                mPath2.moveTo(0, 0);
                mPath2.lineTo(width+0, 0);
                mPath2.lineTo(width+0, height+0);
                if (posx > chart.getWidth() - width) {// 当X左边的坐标> 右边坐标-MarkerView的宽-必要点剩余的宽度
                    mPath2.lineTo(width, height+ARROW_SIZE-CIRCLE_OFFSET);
                    mPath2.lineTo(width-ARROW_SIZE, height+0);
                    mPath2.lineTo(0, height+0);
                } else {
                    if (posx > width / 2) {
                        mPath2.lineTo(width / 2+ARROW_SIZE/2, height+0);
                        mPath2.lineTo(width / 2, height+ARROW_SIZE-CIRCLE_OFFSET);
                        mPath2.lineTo(width / 2-ARROW_SIZE/2, height+0);
                        mPath2.lineTo(0, height+0);
                    } else {
                        mPath2.lineTo(ARROW_SIZE, height+0);
                        mPath2.lineTo(0, height+ARROW_SIZE-CIRCLE_OFFSET);
                        mPath2.lineTo(0, height+0);
                    }
                }
                mPath2.lineTo(0, 0);

                mPath2.offset(offset.x+posx, offset.y+posy);

                mPath = mPath2;
            }





            // Fill first, then stroke, so the outline stays on top of the fill.
            canvas.drawPath(mPath, mBackgroundPaint2);
            canvas.drawPath(mPath, mBackgroundPaint);

            // translate to the correct position and draw
            canvas.translate(posx + offset.x, posy + offset.y);

            // View.draw paints the text views at the translated origin.
            draw(canvas);

            canvas.restoreToCount(saveId);
        }






    }
