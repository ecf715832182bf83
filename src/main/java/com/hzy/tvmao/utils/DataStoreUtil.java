package com.hzy.tvmao.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.hzy.tvmao.KookongSDK;

/**
 * Small key-value store of the SDK (e.g. an air conditioner's state by remote id), kept in the
 * app's private preferences.
 */
public class DataStoreUtil {
    private static DataStoreUtil instance;

    private final SharedPreferences sp;

    private DataStoreUtil(Context context) {
        sp = context.getSharedPreferences("KKDataStore", Context.MODE_PRIVATE);
    }

    public static synchronized DataStoreUtil getInstance() {
        if (instance == null) {
            instance = new DataStoreUtil(KookongSDK.getContext());
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
