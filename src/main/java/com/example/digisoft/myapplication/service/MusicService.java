package com.example.digisoft.myapplication.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;

import com.example.digisoft.myapplication.util.SD;

public class MusicService extends Service {

    private Handler customHandler = new Handler();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Saves the start time and starts the refresh loop; a later start restarts the one loop
     * instead of adding another. START_STICKY asks the system to recreate the service after it
     * kills it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SD.user_time = SystemClock.uptimeMillis();
        Log.w("user_time_1",String.valueOf(SD.user_time ));
        customHandler.removeCallbacks(updateTimerThread);
        customHandler.postDelayed(updateTimerThread, 0);
        return START_STICKY;
    }

    /** The loop ends with the service. */
    @Override
    public void onDestroy() {
        customHandler.removeCallbacks(updateTimerThread);
        super.onDestroy();
    }

    /**
     * Reposts itself with zero delay, so SD.user_time is rewritten on every pass of the main
     * looper.
     */
    private Runnable updateTimerThread = new Runnable() {

        @Override
        public void run() {
            SD.user_time = SystemClock.uptimeMillis();
            Log.w("user_time_2",String.valueOf(SD.user_time ));
            customHandler.postDelayed(this, 0);
        }
    };
}
