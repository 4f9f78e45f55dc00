/*
 * When any broadcast it is registered for arrives, the receiver passes the result of
 * SD.isInternetAvailable(context) to the single listener kept in a static field.
 * Internet.setConnectivityListener writes that field, so a later registration replaces the earlier
 * one.
 */
package com.example.digisoft.myapplication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.digisoft.myapplication.util.SD;

/**
 * Tells the screen registered through Internet.setConnectivityListener when the connection
 * comes or goes.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    public static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener registered, the broadcast is ignored.
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(SD.isInternetAvailable(context));
        }
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
