package com.fenlevex.winhome.widget;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.fenlevex.winhome.FenlevexSmart;

/**
 * Shows an inflated notification view as a toast across the full screen width, at the top,
 * centre or bottom as the gravity says.
 */
public class NotificationToast {

    public static void show(View view, int gravity) {
        Toast toast = new Toast(FenlevexSmart.getAppContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(gravity | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.show();
    }
}
