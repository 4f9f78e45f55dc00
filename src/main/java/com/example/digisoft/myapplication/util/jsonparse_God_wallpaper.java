/*
 * Reads the "Godwallpapers" array from a JSON response and turns every element into a
 * Model_guru_wallpaper in the public static gods_wallpaper list, with no category filter. Each
 * construction replaces the list. A malformed element or missing key stops the loop, leaving the
 * records read so far.
 */
package com.example.digisoft.myapplication.util;

import android.util.Log;

import com.example.digisoft.myapplication.model.Model_guru_wallpaper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class jsonparse_God_wallpaper {

    public static ArrayList<Model_guru_wallpaper> gods_wallpaper;

    public jsonparse_God_wallpaper(String response) throws JSONException {

        gods_wallpaper = new ArrayList<Model_guru_wallpaper>();

        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.w("guru_object", String.valueOf(jsonObject.length()));
            JSONArray arr = jsonObject.getJSONArray("Godwallpapers");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject object = arr.getJSONObject(i);
                Model_guru_wallpaper wallpaper = new Model_guru_wallpaper();

                wallpaper.setId(object.getString("id"));
                // The god_id value is stored in the guru_id field, since the same model class
                // holds guru, god and singer wallpapers.
                wallpaper.setGuru_id(object.getString("god_id"));
                wallpaper.setTitle(object.getString("title"));
                wallpaper.setImg_file(object.getString("img_file"));
                wallpaper.setStatus(object.getString("status"));
                wallpaper.setDel_status(object.getString("del_status"));
                wallpaper.setDate_time(object.getString("date_time"));

                gods_wallpaper.add(wallpaper);
                Log.w("guru_count", String.valueOf(gods_wallpaper.size()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
