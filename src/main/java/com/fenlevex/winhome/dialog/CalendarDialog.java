/*
 * Full-screen calendar dialog around a CalendarView: the header shows the displayed year and
 * month, and day taps, arrow taps and dismissal are reported through OnCalendarDialogListener. The
 * arrows do not move the calendar themselves; they only report the neighbouring month, and the
 * caller then passes that month's dates to setLogCalendar(list, isForward), which slides the view
 * and refreshes the right arrow. The logCalendar dates go into the view on the first
 * layoutComplete after creation, and again after a later show when the view is in
 * MODE_CHOOSE_TODAY. setMode only takes effect before the first show, because initView copies mode
 * into the view once.
 */
package com.fenlevex.winhome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.utils.DateUtil;
import com.fenlevex.winhome.widget.CalendarView;

import java.util.ArrayList;
import java.util.List;

public class CalendarDialog extends Dialog implements View.OnClickListener {

    private final Context mContext;
    private CalendarView calendar_view;
    private TextView tv_show_year, tv_show_month;
    private ImageView  img_cal_close, img_cal_left, img_cal_right;
    /**
     * While true, the next layoutComplete loads logCalendar into the view and calls setShowData,
     * then clears the flag so later layouts skip that step.
     */
    private boolean firstLayout = true;
    List<String> logCalendar = new ArrayList<>();
    public  int  mode = CalendarView.MODE_CHOOSE_TODAY;
    private OnCalendarDialogListener onCalendarDialogListener;

    public CalendarDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The immersive full-screen flags are reapplied on every start, hiding the status and
        // navigation bars while the dialog is shown.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                |View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                |  View.SYSTEM_UI_FLAG_FULLSCREEN);

        // The close icon appears 300 ms after each start; onStop and the close click hide it
        // again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                img_cal_close.setVisibility(View.VISIBLE);
            }
        },300);
        // Only MODE_CHOOSE_TODAY rearms the first-layout load; in other modes, layouts after a
        // reshow do not push logCalendar again.
        if (calendar_view!=null&&calendar_view.mode==CalendarView.MODE_CHOOSE_TODAY){
            firstLayout =true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        img_cal_close.setVisibility(View.GONE);
        // The view's status is cleared before onDismiss is sent, so the listener runs after the
        // reset.
        calendar_view.clearStatus();

        if (onCalendarDialogListener!=null){
            onCalendarDialogListener.onDismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date_choose);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // initView looks up views in the layout set just above, so it must follow setContentView.
        initView();
        setDialogSize();
    }



    private void initView() {
        calendar_view = findViewById(R.id.calendar_view);
        tv_show_year = findViewById(R.id.tv_show_year);
        tv_show_month = findViewById(R.id.tv_show_month);
        img_cal_right = findViewById(R.id.img_cal_right);
        img_cal_left = findViewById(R.id.img_cal_left);
        img_cal_close = findViewById(R.id.img_cal_close);

        img_cal_close.setOnClickListener(this);
        img_cal_left.setOnClickListener(this);
        img_cal_right.setOnClickListener(this);
        calendar_view.mode = mode;

        calendar_view.setOnCalendarChangeListener(new CalendarView.OnCalendarChangeListener() {


            @Override
            public void onClick(int year, int month, int day, boolean isPass) {
                Log.e("gem", "onClickCalendar: " + year + "," + month + "," + day);
                if (onCalendarDialogListener!=null){
                    onCalendarDialogListener.clickData(year, month, day,isPass);
                }
            }

            @Override
            public void onChange(int year, int month, int day) {
                tv_show_year.setText(String.valueOf(year));
                tv_show_month.setText(DateUtil.month2Str(month));
            }

            @Override
            public void layoutComplete() {
                if (firstLayout) {
                    calendar_view.setLogCalendar(logCalendar);
                    calendar_view.setShowData();
                    firstLayout = false;
                }
                // Runs on every layout, so the right arrow follows whichever month the view shows
                // after any slide.
                setRightBtn();
            }


        });
    }



    /**
     * Keeps the calendar from being moved past the current month. In that month the right arrow is
     * tinted gray_d7d7dc and made unclickable, and the month label turns red_bgWhite. For any
     * other month it is tinted gray_797979, is clickable again and the label is blue_181935.
     */
    private void setRightBtn() {
        //如果显示的数据是当前月,则右箭头变暗,文字变红
        if (DateUtil.isCurrentMonth(calendar_view.showData)) {
            Drawable generalDrawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_date_right);
            Drawable drawable = DrawableCompat.wrap(generalDrawable);
            DrawableCompat.setTint(drawable, ContextCompat.getColor(mContext, R.color.gray_d7d7dc));
            img_cal_right.setImageDrawable(drawable);
            img_cal_right.setClickable(false);
            tv_show_month.setTextColor(mContext.getResources().getColor(R.color.red_bgWhite));
        } else {
            Drawable generalDrawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_date_right);
            Drawable drawable = DrawableCompat.wrap(generalDrawable);
            DrawableCompat.setTint(drawable, ContextCompat.getColor(mContext, R.color.gray_797979));
            img_cal_right.setImageDrawable(drawable);
            img_cal_right.setClickable(true);
            tv_show_month.setTextColor(mContext.getResources().getColor(R.color.blue_181935));
        }
    }

    private void setDialogSize() {
        //全屏
        Window window = getWindow();
        // The panel window type, FLAG_FULLSCREEN and MATCH_PARENT in both directions together make
        // the dialog cover the whole screen.
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        WindowManager.LayoutParams attributes = window.getAttributes();
        if (attributes != null) {
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.gravity = Gravity.CENTER;
        }
        window.setAttributes(attributes);
        window.setWindowAnimations(R.style.dialog_anim);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Consuming the system window insets stops the decor view from padding its content for
            // the status and navigation bars, so the layout runs edge to edge.
            ViewCompat.setOnApplyWindowInsetsListener(window.getDecorView(), new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                    return insets.consumeSystemWindowInsets();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_cal_close:
                img_cal_close.setVisibility(View.GONE);
                // Hides the close icon first and dismisses 80 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CalendarDialog.this.dismiss();
                    }
                },80);

                break;
            case R.id.img_cal_left:
                if (onCalendarDialogListener!=null){
                    // getLeftSlideMonth only supplies the month string for the listener; nothing
                    // slides here.
                    onCalendarDialogListener.clickLeft(calendar_view.getLeftSlideMonth());
                }
                break;
            case R.id.img_cal_right:
                if (onCalendarDialogListener!=null){
                    onCalendarDialogListener.clickRight(calendar_view.getRightSlideMonth());
                }
                break;
        }
    }


    /**
     * Copies lgDate into the dialog's own list and hands that list to the view if it exists;
     * before onCreate the copy waits for the first layoutComplete. A null lgDate makes addAll
     * throw, which is caught, leaving the list empty.
     */
    public void setLogCalendar(List<String> lgDate) {
        try {
            logCalendar.clear();
            logCalendar.addAll(lgDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != calendar_view) {
            calendar_view.setLogCalendar(logCalendar);
        }
    }

    public void setLogCalendar(List<String> lgDate, boolean isForward) {
        try {
            logCalendar.clear();
            logCalendar.addAll(lgDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != calendar_view) {
            calendar_view.setLogCalendar(logCalendar);
        }
        // Must be called after onCreate, since calendar_view is dereferenced here. True slides one
        // month forward and false one month back, then the arrow state is refreshed.
        if (isForward) {
            calendar_view.rightSlide();
            setRightBtn();
        } else {
            calendar_view.leftSlide();
            setRightBtn();
        }
    }


    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnCalendarDialogListener(OnCalendarDialogListener onCalendarDialogListener) {
        this.onCalendarDialogListener = onCalendarDialogListener;
    }

    /**
     * isPass and the month strings come straight from CalendarView; onDismiss fires from onStop.
     */
    public interface OnCalendarDialogListener {
        void clickData(int year, int month, int day, boolean isPass);
        void clickRight(String date);
        void clickLeft(String date);
        void  onDismiss();
    }

}
