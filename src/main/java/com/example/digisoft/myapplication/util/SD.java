/*
 * Static helpers used across the app: server addresses, a network check, cache deletion, time
 * formatting and dp to pixel conversion.
 */
package com.example.digisoft.myapplication.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Shared addresses of the backend and small helpers used by every screen.
 */
public class SD {

    public static String common = "http://app.example/ambey/";
    /**
     * Built once from common when the class loads; a later change to common does not change this
     * value.
     */
    public static String image_url_all = common + "uploads/";
    // Refreshed by MusicService while the app runs.
    public static long user_time;

    /**
     * Returns false when there is no connectivity service or no active network.
     */
    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void deleteCache(Context context) {
        deleteDir(context.getCacheDir());
    }

    /**
     * Depth-first: File.delete fails on a non-empty directory, so children go first; the result is
     * only whether dir itself was removed.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                deleteDir(new File(dir, child));
            }
        }
        return dir != null && dir.delete();
    }

    /** Milliseconds as h:mm:ss. */
    public static String formatTime(long millis) {
        // For example, 3723000 ms gives 1:02:03; hours are not wrapped, so 90000000 ms shows
        // 25:00:00.
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
        return String.format("%d:%02d:%02d", hours, minutes, seconds);
    }

    public static int dpToPx(Context context, int dp) {
        // Scales by the display density and rounds, e.g. 8 dp at density 2.0 gives 16 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
