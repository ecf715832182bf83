/*
 * Shows a short toast with the application context, so callers need no Activity.
 */
package com.fenlevex.winhome.utils;

import android.widget.Toast;

import com.fenlevex.winhome.FenlevexSmart;

public class ToastUtils {
    public static void showToast(String message){
        Toast.makeText(FenlevexSmart.getAppContext(),message,Toast.LENGTH_SHORT).show();
    }
}
