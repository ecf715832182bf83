package com.fenlevex.winhome.notification;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Short toasts in the middle of the screen with white text on a black or grey rounded box.
 */
public class ColoredToast {

    private static final int BLACK_BG = Color.parseColor("#CC000000");
    private static final int GRAY_BG = Color.parseColor("#CC666666");

    public static void showBlackCenter(Context context, String message) {
        show(context, message, BLACK_BG);
    }

    public static void showGrayCenter(Context context, String message) {
        show(context, message, GRAY_BG);
    }

    private static void show(Context context, String message, int background) {
        Context appContext = context.getApplicationContext();
        float density = appContext.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(appContext);
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        int horizontal = Math.round(20 * density);
        int vertical = Math.round(12 * density);
        textView.setPadding(horizontal, vertical, horizontal, vertical);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(background);
        bg.setCornerRadius(8 * density);
        textView.setBackground(bg);

        Toast toast = new Toast(appContext);
        toast.setView(textView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
