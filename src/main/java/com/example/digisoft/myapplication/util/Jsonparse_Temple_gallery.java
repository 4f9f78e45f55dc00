/*
 * Parses the TempleGallery array into the static temples_gallery list, replacing it on every
 * construction. A JSONException is caught and printed rather than thrown, so the list keeps the
 * pictures read before the failure.
 */
package com.example.digisoft.myapplication.util;

import android.util.Log;

import com.example.digisoft.myapplication.model.Model_guru;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Jsonparse_Temple_gallery {
    /**
     * The initializer gives readers an empty list rather than null until the first construction.
     */
    public static ArrayList<Model_guru> temples_gallery = new ArrayList<>();
    public Jsonparse_Temple_gallery(String jsondata) throws JSONException {
        temples_gallery=new ArrayList<>();

        try {
            JSONObject object_gallery =new JSONObject(jsondata);
            Log.w("guru_object", String.valueOf(object_gallery.length()));

            JSONArray arr_gallery =object_gallery.getJSONArray("TempleGallery");
            for (int i=0; i<arr_gallery.length();i++){
                JSONObject jo_inside_gallery= arr_gallery.getJSONObject(i);
                Model_guru picture= new Model_guru();
                picture.setId(  jo_inside_gallery.getString("id"));
                picture.setName(  jo_inside_gallery.getString("title"));
                // The title is stored as the name, and the image path is SD.common plus
                // god_tample_images/ plus the wallpaper value.
                picture.setThumb(SD.common+"god_tample_images/"+jo_inside_gallery.getString("wallpaper"));
                temples_gallery.add(picture);
                Log.w("guru_count", String.valueOf(temples_gallery.size()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
