/*
 * Static helpers for device and system actions: reading the display height, waking the screen,
 * copying text to the clipboard, vibrating, checking whether the app may post notifications, and
 * opening the settings page where that is changed. The class holds no state, so the methods can be
 * called in any order. Those that take an Activity, or cast a Context to one, need a live
 * Activity; the clipboard helper uses the application context instead.
 */
package com.fenlevex.winhome.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;

import com.fenlevex.winhome.FenlevexSmart;

import java.lang.reflect.Method;

public class WindowUtils {
    public static int getScreenHeight(Context context){
        // The Context is cast to Activity, so an application or service context throws
        // ClassCastException; the result is the default display's height in pixels.
        return ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
    }

    /**
     * 唤醒屏幕
     */
    public static void wakeUpScreen(Context context) {
        PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();
        // Acts only when the screen is off; ACQUIRE_CAUSES_WAKEUP makes acquiring the lock itself
        // turn the screen on, and the 2000 ms timeout bounds how long it can be held.
        if (!isScreenOn) {
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK,"bright");
            wl.acquire(2000); // 点亮屏幕
            wl.release(); // 任务结束后释放
        }
    }

    public static  void copyClipboard(String text){
         // Takes the application context from FenlevexSmart, so no Activity is needed; the clip
         // label is "text".
         ClipboardManager clipboard = (ClipboardManager) FenlevexSmart.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", text);
        clipboard.setPrimaryClip(clip);
    }

    public static void vibrate(Activity activity, long milliseconds) {
        Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }

    public static void vibrate(Activity activity, long[] pattern,boolean isRepeat) {
        Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        // Repeat index 1 loops the pattern from its second entry, so the leading delay at index 0
        // plays once; -1 plays the pattern a single time. E.g. {0, 200, 100} with isRepeat true
        // starts at once, then alternates 200 ms on and 100 ms off until cancelled.
        vib.vibrate(pattern, isRepeat ? 1 : -1);
    }

    /**
     * 判断 用户是否允许该应用发送通知
     */
    public static boolean isNotificationEnabled(Context context) {
        // 通过反射，调用此方法
        if (Build.VERSION.SDK_INT < 21){
            // Below API 21 nothing is checked and notifications are reported as allowed.
            return true;
        }
        boolean enable = false;
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Reaches the hidden service behind NotificationManager by reflection and asks it
            // about this package and uid; any failure on the way, such as the method not existing
            // on this platform, lands in the catch and yields false.
            Method getService = notificationManager.getClass().getDeclaredMethod("getService");
            getService.setAccessible(true);

            Object iNotificationManager = getService.invoke(notificationManager);

            ApplicationInfo applicationInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = applicationInfo.uid;
            Method sServiceField = iNotificationManager.getClass().getDeclaredMethod("areNotificationsEnabledForPackage", String.class, Integer.TYPE);
            sServiceField.setAccessible(true);
            enable = (boolean) sServiceField.invoke(iNotificationManager, pkg, uid);

        }catch(Exception e) {
            e.printStackTrace();
            return false;
        }
        return enable;
    }

    /**
     * 跳转到系统设置页面
     */
    public static void toSysNotificationSetting(Activity activity,int requestCode) {

        ApplicationInfo applicationInfo = activity.getApplicationInfo();
        String pkg = activity.getApplicationContext().getPackageName();
        int uid = applicationInfo.uid;

        try {
            // Picks the screen by SDK level: 21 and up opens the app's notification settings, 19
            // opens the app details page through a package: URI, and any other level, e.g. 20 or
            // 18, opens general Settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // android 5.0
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
                intent.putExtra("app_package", pkg);
                intent.putExtra("app_uid", uid);
                activity.startActivityForResult(intent,requestCode);

            } else if (Build.VERSION.SDK_INT == 19) {
                // android 4.4
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + activity.getApplicationContext().getPackageName()));

                activity.startActivityForResult(intent,requestCode);
            } else {
                // low
                activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS),requestCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // If starting the chosen screen throws, general Settings opens with the same
            // requestCode.
            activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS),requestCode);
        }
    }
}
