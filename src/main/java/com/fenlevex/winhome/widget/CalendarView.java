/*
 * Draws one month as a 6-by-7 grid of day cells, lets the user tap a day to select it, and lets
 * them pull the grid downward so that it springs back on release. setShowData builds the cell list
 * from a CustomDate, but only after onLayout has recorded a non-zero size; layoutComplete tells
 * the listener when that point is reached. onDraw paints from that list. onTouchEvent maps a tap
 * to a cell through cellSpace and drives scrollDistance, which onMeasure adds to the height and
 * onDraw spreads across the rows. clickCell keeps the selection across rebuilds unless mode is
 * MODE_CHOOSE_TODAY, and the logCalendar strings decide both the dots and the isLog flag sent to
 * the listener.
 */
package com.fenlevex.winhome.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.fenlevex.winhome.data.model.CustomDate;
import com.fenlevex.winhome.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class CalendarView extends View {
    public static final int MONTH_STYLE = 0;
    public static final int WEEK_STYLE = 1;
    private static final int TOTAL_COL = 7; // 7列
    private static final int TOTAL_ROW = 6; // 6行
    private Paint mTextPaint, mTextWhitePaint, mTextRedPaint, mTextGrayPaint;
    private Paint mCirclePaint;
    private Paint mDotPaint;
    private Context mContext;
    private OnCalendarChangeListener onCalendarChangeListener;
    private int mWidth;
    private int mHeight;
    private ValueAnimator valueAnimator;
    /**
     * Row-major grid filled by setShowData with 42 entries: a cell's index is row * 7 + col, and
     * empty placeholders keep that mapping intact.
     */
    List<Cell> cells = new ArrayList<>();
    /**
     * Current pull-down distance in pixels. A drag sets it below pullSum, and boundAnim animates
     * it back to 0.
     */
    private float scrollDistance = 0;
    /**
     * The selected cell. While it is null, today's cell gets the filled circle instead.
     */
    private Cell clickCell;
    public static int MODE_CHOOSE_TODAY = 10001;
    public static int MODE_CHOOSE_PREVIOUS_CLICK_DAY = 10002;
    /**
     * Compared with MODE_CHOOSE_TODAY in setShowData and clearStatus. Any other value keeps the
     * previous selection when the grid is rebuilt.
     */
    public int mode;
    /**
     * Side length of each square cell. With a 1080x900 space, 900/6=150 and 1080/7=154 (integer
     * division), so it is 150.
     */
    private float cellSpace;
    public CustomDate showData;
    private float clickX;
    private float clickY;
    private int touchSlop;
    private float rwoDistanceSum=80;
    /**
     * Exclusive upper bound on the downward drag that onTouchEvent accepts.
     */
    private float pullSum=480;
    /**
     * Date keys built as year-month-day, with the month and the day each passed through month2Str.
     * A matching key puts a dot on the cell and sends isLog=false on click.
     */
    List<String> logCalendar=new ArrayList<>();

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(final Context context, AttributeSet attrs, int defAttr) {
        super(context, attrs, defAttr);
        this.mContext = context;
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.parseColor("#000000"));
        mTextWhitePaint = new Paint();
        mTextWhitePaint.setAntiAlias(true);
        mTextWhitePaint.setColor(Color.parseColor("#FFFFFF"));
        mTextRedPaint = new Paint();
        mTextRedPaint.setAntiAlias(true);
        mTextRedPaint.setColor(Color.parseColor("#D80200"));
        mTextGrayPaint = new Paint();
        mTextGrayPaint.setAntiAlias(true);
        mTextGrayPaint.setColor(Color.parseColor("#979797"));
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(Color.parseColor("#D80200"));
        mDotPaint = new Paint();
        mDotPaint.setAntiAlias(true);
        mDotPaint.setStyle(Paint.Style.FILL);
        mDotPaint.setColor(Color.parseColor("#D80200"));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Both divisions are integer, so the grid fits the tighter of the two dimensions and keeps
        // square cells.
        cellSpace = Math.min(height / TOTAL_ROW, width / TOTAL_COL);
        mTextPaint.setTextSize(dp2px(mContext, 16));
        mTextWhitePaint.setTextSize(dp2px(mContext, 16));
        mTextRedPaint.setTextSize(dp2px(mContext, 16));
        mTextGrayPaint.setTextSize(dp2px(mContext, 16));
        // Width is exactly 7 cells. Height grows by half the pull, so a drag just under 480 px
        // adds just under 240 px.
        setMeasuredDimension((int) (cellSpace * TOTAL_COL), (int) (cellSpace * TOTAL_ROW+scrollDistance/2));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // setShowData refuses to build cells while these are still zero.
        mWidth = getWidth();
        mHeight = getHeight();
        if (onCalendarChangeListener != null) {
            onCalendarChangeListener.layoutComplete();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < cells.size(); i++) {
            Cell cell = cells.get(i);
            if (!cell.isEmpty) {
                // while pulling down, each lower row is pushed further than the one above it
                int row=(int) (cell.y / cellSpace);
                // Row 1 moves by distance/6, and each later row adds distance/5, /4, /3 and then
                // /2. With scrollDistance 360, distance is 60 and the offsets are 0, 10, 22, 37,
                // 57 and 87. The row is exact because cell.y sits at (row+0.5)*cellSpace.
                float distance=scrollDistance /6;
                float offset=scrollDistance;
                if (row==0){
                  offset=0;
                } else if (row==1){
                    offset= distance/6;
                }else if (row==2){
                    offset=distance/6+distance/5;
                }else if (row==3){
                    offset=distance/6+distance/5+distance/4;
                }else if (row==4){
                    offset=distance/6+distance/5+distance/4+distance/3;
                }else if (row==5){
                    offset=distance/6+distance/5+distance/4+distance/3+distance/2;
                }


                // Centres the text on cell.x. For the vertical position, half the width of the
                // first character is added to cell.y.
                float x = cell.x - mTextPaint.measureText(cell.value) / 2;
                float y = cell.y + mTextPaint.measureText(cell.value, 0, 1) / 2+offset;
                // A selected cell gets a filled circle with white text on top.
                if (cell.isClick) {
                    canvas.drawCircle(cell.x, cell.y+offset, dp2px(mContext, 15), mCirclePaint);
                    canvas.drawText(cell.value, x, y, mTextWhitePaint);
                } else {
                    canvas.drawText(cell.value, x, y, mTextPaint);
                    if (cell.isCurrentDay) {
                        // Today is circled only while nothing is selected. Otherwise red text is
                        // drawn over the black.
                        if (clickCell==null){
                            canvas.drawCircle(cell.x, cell.y+offset, dp2px(mContext, 15), mCirclePaint);
                            canvas.drawText(cell.value, x, y, mTextWhitePaint);
                        }else {
                            canvas.drawText(cell.value, x, y, mTextRedPaint);
                        }
                    }

                }
                // Days after today get gray text painted over whatever was drawn before.
                if (cell.isBigger) {
                    canvas.drawText(cell.value, x, y, mTextGrayPaint);
                }
                if (cell.hasDot) {
                    // The dot sits one first-character width plus 10 px below the cell centre,
                    // with a fixed 8 px radius that is not scaled by density.
                    canvas.drawCircle(cell.x, cell.y + mTextPaint.measureText(cell.value, 0, 1) + 10+offset, 8, mDotPaint);
                }

            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN records the start point. ACTION_MOVE follows only downward drags shorter
        // than pullSum, and any other move leaves the last value in place. ACTION_UP treats a move
        // below touchSlop on both axes as a tap and always starts the spring-back. Returning true
        // keeps the whole gesture here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clickX = event.getX();
                clickY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();
                float moveYY=currentY-clickY;
                if (moveYY>0&&moveYY<pullSum) {
                    scrollDistance = moveYY;
                    invalidate();
                    // Layout is needed because the measured height depends on scrollDistance.
                    requestLayout();
                }
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                float finalX = upX - clickX;
                float finalY = upY - clickY;
                if (Math.abs(finalX) < touchSlop && Math.abs(finalY) < touchSlop) {
                    // The tap is located from the down position. With cellSpace 150, a tap at
                    // (320, 460) gives col 2 and row 3, which is index 23.
                    int col = (int) (clickX / cellSpace);
                    int row = (int) (clickY / cellSpace);
                    measureClickCell(col, row);
                }
                boundAnim();
                break;
        }
        return true;
    }

    /**
     * Animates scrollDistance from its current value to 0 over 500 ms. Any earlier animator is
     * cancelled first so that two animators never write the field at once, and each frame requests
     * layout so the height shrinks with it.
     */
    private void boundAnim() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        valueAnimator = ValueAnimator.ofFloat(scrollDistance, 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                scrollDistance = f;
                requestLayout();
            }
        });
        valueAnimator.setDuration(500);
        valueAnimator.start();
    }

    private void measureClickCell(int col, int row) {
        // Rejects taps past the 7th column or the 6th row. Empty cells and days after today are
        // ignored below.
        if (col >= TOTAL_COL || row >= TOTAL_ROW) return;
        int posLinear = row * TOTAL_COL + col;
        if (cells != null && posLinear < cells.size()) {
            final Cell cell = cells.get(posLinear);
            if (cell.isEmpty || cell.isBigger) return;
            // The new cell is marked first and the old one cleared after it. Tapping the already
            // selected cell would therefore unmark it, so the next check sets it again.
            cell.isClick = true;
            if (clickCell != null) {
                clickCell.isClick = false;
            }
            if (cell == clickCell) {
                clickCell.isClick = true;
            }
            clickCell = cell;
            if (onCalendarChangeListener != null) {
                // isLog is false when the date already has a log entry and true otherwise. The key
                // format matches the one setShowData uses for dots.
                if (logCalendar.contains(String.valueOf(cell.customDate.year+"-"+DateUtil.month2Str(cell.customDate.month)+"-"+DateUtil.month2Str(cell.customDate.day)))){
                    onCalendarChangeListener.onClick(cell.customDate.year, cell.customDate.month, cell.customDate.day,false);
                }else {
                    onCalendarChangeListener.onClick(cell.customDate.year, cell.customDate.month, cell.customDate.day,true);
                }

            }
            invalidate();
        }
    }


    /**
     * Shows the month containing today.
     */
    public void setShowData() {
        setShowData(new CustomDate(DateUtil.getYear(), DateUtil.getMonth(), DateUtil.getCurrentMonthDay()));
    }

    /**
     * Copies into the view's own list. If addAll throws, for example on a null list, the exception
     * is printed and the list is left empty because it was already cleared.
     */
    public void setLogCalendar(List<String> list) {
        try {
            logCalendar.clear();
            logCalendar.addAll(list);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Clears the cells first, so a call made before layout leaves an empty grid and does not
     * change showData. Positions from weekNumber to weekNumber + days - 1 hold the month's days
     * and all other positions are empty. With weekNumber 3 and 30 days, indices 3..32 hold days
     * 1..30.
     */
    public void setShowData(CustomDate data) {
        if (cells != null && cells.size() > 0) {
            cells.clear();
        }
        if (mWidth == 0 || mHeight == 0) {
            return;
        }
        showData = data;
        int lastMonthDays = DateUtil.getMonthDays(showData.year, showData.month - 1);
        int currentMonthDays = DateUtil.getMonthDays(showData.year, showData.month);
        // Column offset of day 1 in the first row.
        int weekNumber = DateUtil.getWeekDayFromDate(showData.year, showData.month);
        int currentMonthDay = 0;
        for (int i = 0; i < TOTAL_ROW; i++) {
            for (int j = 0; j < TOTAL_COL; j++) {
                int position = i * TOTAL_COL + j;
                int year = -1;
                int month = -1;
                int day = -1;
                if (position >= weekNumber && position < weekNumber + currentMonthDays) {
                    currentMonthDay++;
                    year = showData.year;
                    month = showData.month;
                    day = currentMonthDay;
                }
                if (year != -1 && month != -1 && day != -1) {
                    Cell cell = new Cell(false);
                    cell.x = (j + 0.5f) * cellSpace;
                    cell.y = (i + 0.5f) * cellSpace;
                    cell.value = day + "";
                    if (logCalendar.contains(String.valueOf(year+"-"+DateUtil.month2Str(month)+"-"+DateUtil.month2Str(day)))){
                        cell.hasDot=true;
                    }
                    cell.customDate = new CustomDate(year, month, day, j);
                    cell.isCurrentDay = DateUtil.isToday(cell.customDate);
                    // Outside MODE_CHOOSE_TODAY the selection follows its date: a rebuilt cell
                    // with the same date becomes clickCell. In another month no cell matches, so
                    // clickCell keeps the old object and today is drawn in red rather than
                    // circled.
                    if (mode != MODE_CHOOSE_TODAY) {
                        if (clickCell != null) {
                            cell.isClick = DateUtil.isEquals(cell.customDate, clickCell.customDate);
                            if (cell.isClick) {
                                clickCell = cell;
                            }
                        }
                    }
                    cell.isBigger = DateUtil.isBiggerToday(cell.customDate);
                    cells.add(cell);
                } else {
                    cells.add(new Cell(true));
                }
            }
        }
        // Fires only after a successful rebuild.
        if (onCalendarChangeListener != null) {
            onCalendarChangeListener.onChange(showData.year, showData.month, showData.day);
        }
        invalidate();
    }


    /**
     * Changes showData in place, which is the same object the caller passed to setShowData.
     * December wraps to January of the next year, and then the grid is rebuilt.
     */
    public void rightSlide() {
        if (showData.month == 12) {
            showData.month = 1;
            showData.year += 1;
        } else {
            showData.month += 1;
        }
        setShowData(showData);
    }

    public void leftSlide() {
        if (showData.month == 1) {
            showData.month = 12;
            showData.year -= 1;
        } else {
            showData.month -= 1;
        }
        setShowData(showData);
    }

    /**
     * Returns the next month as year-month without touching showData, with the month unpadded.
     * Month 12 of year Y gives (Y+1)-1.
     */
    public String getRightSlideMonth() {
        int righyYear=showData.year;
        int rightMonth=1;
        if (showData.month ==12){
            righyYear=showData.year+1;
        }else {
            rightMonth=showData.month+1;
        }
        return righyYear+"-"+rightMonth;
    }
    /**
     * The mirror of getRightSlideMonth: month 1 of year Y gives (Y-1)-12.
     */
    public String getLeftSlideMonth() {
        int leftYear=showData.year;
        int leftMonth=12;
        if (showData.month ==1){
            leftYear=showData.year-1;
        }else {
            leftMonth=showData.month-1;
        }
        return leftYear+"-"+leftMonth;
    }
    public void setOnCalendarChangeListener(OnCalendarChangeListener onCalendarChangeListener) {
        this.onCalendarChangeListener = onCalendarChangeListener;
    }

    public interface OnCalendarChangeListener {
        void onChange(int newYear, int newMonth, int newDay);
        void  onClick(int newYear, int newMonth, int newDay,boolean isLog);
        void layoutComplete();
    }


    /**
     * One grid slot. x and y are its centre in pixels, and an empty cell has no value and no date.
     */
    class Cell {
        public String value;
        public float x;
        public float y;
        public boolean isEmpty;
        public boolean hasDot;
        public boolean isCurrentDay;
        public boolean isClick;
        public boolean isBigger;
        CustomDate customDate;

        public Cell() {

        }

        public Cell(boolean isEmpty) {
            this.isEmpty = isEmpty;
        }
    }

    /**
     * Rounds to the nearest pixel. For example, 15 dp at density 2.75 is 41.25, plus 0.5 gives
     * 41.75, which truncates to 41.
     */
    public static int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Acts only in MODE_CHOOSE_TODAY. It does not invalidate, so the change appears on the next
     * draw or rebuild.
     */
    public void clearStatus() {
        if (mode == MODE_CHOOSE_TODAY) {
            if (clickCell != null) {
                clickCell.isClick = false;
                clickCell = null;
            }
        }
    }


}
