/*
 * Lazily creates one ImageLoader on the first getInstance call and hands that same loader to every
 * later caller. Its requests go through the application's request queue, and decoded bitmaps are
 * kept in an in-memory LruCache keyed by image URL.
 */
package com.example.digisoft.myapplication.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.example.digisoft.myapplication.Internet;

/**
 * The Volley ImageLoader for NetworkImageViews: the app's one request queue, with a small memory
 * cache of the last pictures.
 */
public class Volley_Image {

    /**
     * Holds the single instance once created; the context of any later getInstance call is
     * ignored.
     */
    private static Volley_Image mInstance;
    private ImageLoader mImageLoader;

    private Volley_Image(Context context) {
        // The application object must be an Internet, or this cast throws ClassCastException.
        mImageLoader = new ImageLoader(((Internet) context.getApplicationContext()).getRequestQueue(),
                new ImageLoader.ImageCache() {
                    // LruCache counts entries by default, so it keeps at most 20 bitmaps and drops
                    // the least recently used one.
                    private final LruCache<String, Bitmap> cache = new LruCache<>(20);

                    @Override
                    public Bitmap getBitmap(String url) {
                        return cache.get(url);
                    }

                    @Override
                    public void putBitmap(String url, Bitmap bitmap) {
                        cache.put(url, bitmap);
                    }
                });
    }

    /**
     * Synchronized, so two threads making the first call still end up with a single instance.
     */
    public static synchronized Volley_Image getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new Volley_Image(context);
        }
        return mInstance;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }
}
