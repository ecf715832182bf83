/*
 * Reads the music-stream volume from AudioManager on every change notification and posts it to the
 * handler given at construction. That handler also dispatches onChange itself, so both run on its
 * thread.
 */
package com.fenlevex.winhome.screen;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class SettingsContentObserver extends ContentObserver {
    private final static String TAG = SettingsContentObserver.class.getSimpleName();
    private Context context;

    private final Handler handler;

    public SettingsContentObserver(Context context, Handler handler) {
        super(handler);
        this.context = context;
        this.handler = handler;
    }

    @Override
    public boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

        Log.e(TAG, "currVolume:" + currentVolume);
        Message message = Message.obtain();
        // The volume goes in obj as a boxed Integer with what left at 0, so the receiver must cast
        // obj.
        message.obj = currentVolume;
        handler.sendMessage(message);
    }
}
