/*
 * Stand-in for MPAndroidChart's CombinedChart (jitpack only): draws bar data and line data over a
 * shared x axis with a left and a right value axis, grid lines and axis labels, in the draw order
 * given. The whole x range is always shown (no zoom or pan, so drag and scale settings change
 * nothing). A tap highlights the value nearest to it, tells the listener, and the marker is drawn
 * at the highlighted value. moveViewTo(x, y) moves the view to a value (the library's own
 * moveViewTo also names the axis); with the whole range in view it only redraws.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;

import java.util.List;

/**
 * Recomputes the axis ranges on every draw and lays out the content box from the padding, label
 * widths, legend and x labels. It then draws the axes, the bars and lines clipped to the x phase,
 * the highlight and the legend. A tap is mapped back to the nearest entry.
 */
public class CombinedChart extends Chart implements LineDataProvider {

    public enum DrawOrder {
        BAR, BUBBLE, LINE, CANDLE, SCATTER
    }

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final float density;
    private final int touchSlop;
    private CombinedData data;
    private DrawOrder[] drawOrder = {DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER};
    private boolean drawGridBackground;
    private boolean drawBarShadow;
    private float xMin;
    private float xMax;
    private float downX;
    private float downY;

    public CombinedChart(Context context) {
        this(context, null);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextSize(10 * density);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDragEnabled(boolean enabled) {
        // the whole range is always in view: nothing to drag
    }

    public void setScaleEnabled(boolean enabled) {
        // the whole range is always in view: no zoom
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawOrder(DrawOrder[] order) {
        if (order != null && order.length > 0) {
            drawOrder = order;
        }
    }

    public void setData(CombinedData data) {
        this.data = data;
        highlighted = null;
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    @Override
    public CombinedData getData() {
        return data;
    }

    // moves the view to (x, y); the whole range is always in view, so it only redraws
    public void moveViewTo(float xValue, float yValue) {
        invalidate();
    }

    private YAxis axisOf(DataSet<? extends Entry> set) {
        return set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
    }

    private float px(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float py(YAxis axis, float y) {
        float min = axis.getAxisMinimum();
        float max = axis.getAxisMaximum();
        return content.bottom - (y - min) / (max - min) * content.height();
    }

    // works out the x range and each axis' range from the data and the axis settings
    private void computeRanges() {
        xMin = xAxis.hasCustomMinimum() ? xAxis.getAxisMinimum() : data.getXMin() - 0.5f;
        xMax = xAxis.hasCustomMaximum() ? xAxis.getAxisMaximum() : data.getXMax() + 0.5f;
        if (xMax <= xMin) {
            xMax = xMin + 1;
        }
        xAxis.setRange(xMin, xMax);
        // Each axis takes its range from every data set, whichever axis the set depends on, and
        // its automatic minimum never rises above 0, so values 20 to 80 give 0 to 88.
        // MPAndroidChart's YAxis uses only the sets on that axis and adds 10% of the range both
        // below and above, giving 14 to 86.
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            float lo = Float.MAX_VALUE;
            float hi = -Float.MAX_VALUE;
            for (DataSet<? extends Entry> set : data.allDataSets()) {
                for (Entry e : set.getEntries()) {
                    lo = Math.min(lo, e.getY());
                    hi = Math.max(hi, e.getY());
                }
            }
            if (lo > hi) {
                lo = 0;
                hi = 1;
            }
            float min = axis.hasCustomMinimum() ? axis.getAxisMinimum() : Math.min(0, lo);
            float max = axis.hasCustomMaximum() ? axis.getAxisMaximum() : hi + Math.abs(hi - min) * 0.1f;
            if (max <= min) {
                max = min + 1;
            }
            axis.setRange(min, max);
        }
    }

    private float labelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0;
        }
        return paint.measureText(axis.format(axis.getAxisMaximum())) + 6 * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getEntryCount() == 0) {
            paint.setColor(0xFFF7BD33);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        computeRanges();
        float textHeight = paint.getFontSpacing();
        float legendHeight = legend.isEnabled() ? textHeight * 1.5f : 0;
        content.set(getPaddingLeft() + 5 * density + labelWidth(axisLeft),
                getPaddingTop() + 5 * density + textHeight / 2,
                getWidth() - getPaddingRight() - 5 * density - labelWidth(axisRight),
                getHeight() - getPaddingBottom() - legendHeight
                        - (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? textHeight * 1.4f : 0) - 5 * density);
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, content.left, Paint.Align.RIGHT, -3 * density);
        drawYAxis(canvas, axisRight, content.right, Paint.Align.LEFT, 3 * density);
        drawXAxis(canvas);

        int save = canvas.save();
        canvas.clipRect(content.left, 0, content.left + content.width() * phaseX, getHeight());
        for (DrawOrder order : drawOrder) {
            // Only BAR and LINE steps draw anything here: BUBBLE, CANDLE and SCATTER are passed
            // over, while the library's CombinedChart draws those kinds of data as well.
            if (order == DrawOrder.BAR && data.getBarData() != null) {
                drawBars(canvas, data.getBarData());
            } else if (order == DrawOrder.LINE && data.getLineData() != null) {
                for (LineDataSet set : data.getLineData().getDataSets()) {
                    drawLine(canvas, set);
                }
            }
        }
        canvas.restoreToCount(save);
        drawHighlight(canvas);
        if (legend.isEnabled()) {
            drawLegend(canvas);
        }
    }

    private void setDash(float[] dash) {
        paint.setPathEffect(dash == null ? null : new DashPathEffect(new float[]{dash[0], dash[1]}, dash[2]));
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x, Paint.Align align, float labelShift) {
        if (!axis.isEnabled()) {
            return;
        }
        int count = axis.getLabelCount();
        float min = axis.getAxisMinimum();
        float max = axis.getAxisMaximum();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(axis.getAxisLineColor());
        paint.setStrokeWidth(density);
        canvas.drawLine(x, content.top, x, content.bottom, paint);
        for (int i = 0; i < count; i++) {
            // Labels sit at count evenly spaced values from the axis minimum to the maximum, both
            // ends included (min 0, max 88 and count 5 give 0, 22, 44, 66, 88). MPAndroidChart
            // instead rounds the interval to a readable step, so its labels need not reach either
            // end.
            float value = min + (max - min) * i / (count - 1);
            float y = py(axis, value);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(axis.getGridColor());
                paint.setStrokeWidth(axis.getGridLineWidthDp() * density);
                setDash(axis.getGridDash());
                canvas.drawLine(content.left, y, content.right, y, paint);
                setDash(null);
            }
            if (axis.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(axis.getTextColor());
                paint.setTextAlign(align);
                canvas.drawText(axis.format(value), x + labelShift, y + paint.getTextSize() / 3, paint);
            }
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float lineY = top ? content.top : content.bottom;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(xAxis.getAxisLineColor());
        paint.setStrokeWidth(density);
        canvas.drawLine(content.left, lineY, content.right, lineY, paint);
        float first = (float) Math.ceil(xMin);
        float step = Math.max(1, (float) Math.ceil((Math.floor(xMax) - first + 1) / xAxis.getLabelCount()));
        for (float x = first; x <= xMax; x += step) {
            float sx = px(x);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(xAxis.getGridColor());
                paint.setStrokeWidth(xAxis.getGridLineWidthDp() * density);
                setDash(xAxis.getGridDash());
                canvas.drawLine(sx, content.top, sx, content.bottom, paint);
                setDash(null);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(xAxis.getTextColor());
                paint.setTextAlign(Paint.Align.CENTER);
                float ty = top ? content.top - paint.descent() - 2 * density : content.bottom + paint.getFontSpacing();
                canvas.drawText(xAxis.format(x), sx, ty, paint);
            }
        }
    }

    private void drawBars(Canvas canvas, BarData barData) {
        float half = barData.getBarWidth() / 2;
        paint.setStyle(Paint.Style.FILL);
        for (BarDataSet set : barData.getDataSets()) {
            YAxis axis = axisOf(set);
            float base = py(axis, Math.max(axis.getAxisMinimum(), 0));
            for (BarEntry e : set.getEntries()) {
                float left = px(e.getX() - half);
                float right = px(e.getX() + half);
                if (drawBarShadow) {
                    paint.setShader(null);
                    paint.setColor(0x28000000);
                    canvas.drawRect(left, content.top, right, content.bottom, paint);
                }
                float topY = base + (py(axis, e.getY()) - base) * phaseY;
                RectF bar = new RectF(left, Math.min(topY, base), right, Math.max(topY, base));
                if (set.hasGradient()) {
                    paint.setShader(new LinearGradient(0, bar.bottom, 0, bar.top,
                            set.getGradientStart(), set.getGradientEnd(), Shader.TileMode.CLAMP));
                } else {
                    paint.setShader(null);
                    paint.setColor(set.getColor());
                }
                canvas.drawRect(bar, paint);
                paint.setShader(null);
                if (set.isDrawValuesEnabled()) {
                    drawValue(canvas, set, e, (left + right) / 2, bar.top);
                }
            }
        }
    }

    private void drawValue(Canvas canvas, DataSet<? extends Entry> set, Entry e, float x, float y) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getValueTextColor());
        float size = paint.getTextSize();
        paint.setTextSize(set.getValueTextSizeDp() * density);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(axisOf(set).format(e.getY()), x, y - 3 * density, paint);
        paint.setTextSize(size);
    }

    private void drawLine(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.getEntries();
        if (entries.isEmpty()) {
            return;
        }
        YAxis axis = axisOf(set);
        float base = py(axis, Math.max(axis.getAxisMinimum(), 0));
        float[] xs = new float[entries.size()];
        float[] ys = new float[entries.size()];
        for (int i = 0; i < xs.length; i++) {
            xs[i] = px(entries.get(i).getX());
            ys[i] = base + (py(axis, entries.get(i).getY()) - base) * phaseY;
        }
        Path path = new Path();
        path.moveTo(xs[0], ys[0]);
        for (int i = 1; i < xs.length; i++) {
            switch (set.getMode()) {
                case STEPPED:
                    path.lineTo(xs[i], ys[i - 1]);
                    path.lineTo(xs[i], ys[i]);
                    break;
                // CUBIC_BEZIER is drawn like HORIZONTAL_BEZIER, with both control points at the x
                // midpoint, whereas the library's cubic mode bends the curve using the
                // neighbouring points and the set's cubic intensity.
                case CUBIC_BEZIER:
                case HORIZONTAL_BEZIER:
                    float mid = (xs[i - 1] + xs[i]) / 2;
                    path.cubicTo(mid, ys[i - 1], mid, ys[i], xs[i], ys[i]);
                    break;
                default:
                    path.lineTo(xs[i], ys[i]);
                    break;
            }
        }
        if (set.isDrawFilledEnabled()) {
            float fillLevel = set.getFillFormatter() != null
                    ? set.getFillFormatter().getFillLinePosition(set, this) : axis.getAxisMinimum();
            float fillY = py(axis, fillLevel);
            Path fill = new Path(path);
            fill.lineTo(xs[xs.length - 1], fillY);
            fill.lineTo(xs[0], fillY);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int save = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(save);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
                paint.setAlpha(255);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidthDp() * density);
        canvas.drawPath(path, paint);
        for (int i = 0; i < xs.length; i++) {
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(xs[i], ys[i], set.getCircleRadiusDp() * density, paint);
                paint.setColor(set.getCircleHoleColor());
                canvas.drawCircle(xs[i], ys[i], set.getCircleHoleRadiusDp() * density, paint);
            }
            if (set.isDrawValuesEnabled()) {
                drawValue(canvas, set, entries.get(i), xs[i], ys[i]);
            }
        }
    }

    private DataSet<? extends Entry> setFor(Highlight h) {
        List<DataSet<? extends Entry>> all = data == null ? null : data.allDataSets();
        if (all == null || all.isEmpty()) {
            return null;
        }
        // data index 0 is the bars, 1 the lines; the data set index counts within that data
        int barCount = data.getBarData() == null ? 0 : data.getBarData().getDataSets().size();
        int index = h.getDataIndex() == 1 ? barCount + h.getDataSetIndex() : h.getDataSetIndex();
        if (h.getDataIndex() < 0 || index < 0 || index >= all.size()) {
            index = Math.max(0, Math.min(all.size() - 1, h.getDataSetIndex()));
        }
        return all.get(index);
    }

    @Override
    protected Entry entryFor(Highlight h) {
        DataSet<? extends Entry> set = setFor(h);
        return set == null ? null : set.entryNearest(h.getX());
    }

    private void drawHighlight(Canvas canvas) {
        if (highlighted == null || data == null) {
            return;
        }
        DataSet<? extends Entry> set = setFor(highlighted);
        Entry e = entryFor(highlighted);
        if (set == null || e == null || !set.isHighlightEnabled()) {
            return;
        }
        float x = px(e.getX());
        float y = py(axisOf(set), e.getY());
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getHighLightColor());
        paint.setStrokeWidth(density);
        boolean vertical = true;
        boolean horizontal = true;
        if (set instanceof LineDataSet) {
            LineDataSet line = (LineDataSet) set;
            vertical = line.isVerticalHighlightIndicatorEnabled();
            horizontal = line.isHorizontalHighlightIndicatorEnabled();
            setDash(line.getHighlightDash());
        }
        if (set instanceof BarDataSet) {
            float half = data.getBarData().getBarWidth() / 2;
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(120);
            canvas.drawRect(px(e.getX() - half), Math.min(y, content.bottom), px(e.getX() + half), content.bottom, paint);
            paint.setAlpha(255);
        } else {
            if (vertical) {
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (horizontal) {
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
        }
        setDash(null);
        if (marker != null) {
            marker.refreshContent(e, highlighted);
            marker.draw(canvas, x, y);
        }
    }

    private void drawLegend(Canvas canvas) {
        float size = paint.getTextSize();
        float box = size * 0.8f;
        float x = content.left;
        float y = getHeight() - getPaddingBottom() - paint.descent();
        paint.setTextAlign(Paint.Align.LEFT);
        for (DataSet<? extends Entry> set : data.allDataSets()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor());
            canvas.drawRect(x, y - box, x + box, y, paint);
            x += box + 4 * density;
            paint.setColor(legend.getTextColor());
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x, y, paint);
            x += paint.measureText(label) + 10 * density;
        }
    }

    // a tap highlights the value nearest to it
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                    tapAt(event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
        super.onTouchEvent(event);
        return true;
    }

    /**
     * Tapping the value that is already highlighted highlights it again, whereas the library's
     * touch listener clears the highlight on such a second tap.
     */
    private void tapAt(float x, float y) {
        if (data == null || data.getEntryCount() == 0 || content.width() <= 0) {
            return;
        }
        int barCount = data.getBarData() == null ? 0 : data.getBarData().getDataSets().size();
        List<DataSet<? extends Entry>> all = data.allDataSets();
        Highlight best = null;
        Entry bestEntry = null;
        double bestDistance = Double.MAX_VALUE;
        float value = xMin + (x - content.left) / content.width() * (xMax - xMin);
        for (int i = 0; i < all.size(); i++) {
            DataSet<? extends Entry> set = all.get(i);
            Entry e = set.entryNearest(value);
            if (e == null || !set.isHighlightEnabled()) {
                continue;
            }
            double d = Math.hypot(px(e.getX()) - x, py(axisOf(set), e.getY()) - y);
            if (d < bestDistance) {
                bestDistance = d;
                bestEntry = e;
                boolean bar = i < barCount;
                best = new Highlight(e.getX(), e.getY(), bar ? i : i - barCount);
                best.setDataIndex(bar ? 0 : 1);
            }
        }
        if (best == null) {
            highlighted = null;
            if (selectedListener != null) {
                selectedListener.onNothingSelected();
            }
        } else {
            highlighted = best;
            if (selectedListener != null) {
                selectedListener.onValueSelected(bestEntry, best);
            }
        }
        invalidate();
    }
}
