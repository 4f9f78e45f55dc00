/*
 * The Application subclass stores itself in a static field when created and builds one Volley
 * RequestQueue lazily, so every request added through addToRequestQueue goes to the same queue. It
 * also sets the connectivity receiver's static listener.
 */
package com.example.digisoft.myapplication;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application: holds the one Volley queue that screens add their requests to.
 */
public class Internet extends Application {

    private static Internet mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized Internet getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // The queue is built on first use from the application context, so it does not hold on to
        // an activity.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }
}
