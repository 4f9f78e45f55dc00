/*
 * Parses the "Singer_image" array of a JSON response into Model_guru_wallpaper records in the
 * public static singers_wallpaper list, copying every element without filtering. As in the other
 * parsers, each construction installs a new list. A JSONException stops the loop, keeps the
 * earlier records and is only printed.
 */
package com.example.digisoft.myapplication.util;

import android.util.Log;

import com.example.digisoft.myapplication.model.Model_guru_wallpaper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class jsonparse_Singer_wallpaper {

    public static ArrayList<Model_guru_wallpaper> singers_wallpaper;

    public jsonparse_Singer_wallpaper(String response) throws JSONException {

        singers_wallpaper = new ArrayList<Model_guru_wallpaper>();

        try {
            singers_wallpaper.clear();
            JSONObject jsonObject = new JSONObject(response);
            Log.w("guru_object", String.valueOf(jsonObject.length()));
            JSONArray arr = jsonObject.getJSONArray("Singer_image");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject object = arr.getJSONObject(i);
                Model_guru_wallpaper wallpaper = new Model_guru_wallpaper();

                wallpaper.setId(object.getString("id"));
                // The guru_id field holds the singer id for these records.
                wallpaper.setGuru_id(object.getString("singer_id"));
                wallpaper.setTitle(object.getString("title"));
                wallpaper.setImg_file(object.getString("img_file"));
                // Unlike the god parser, img_mode and category are copied too. Every key read here
                // is required, because getString throws when one is absent.
                wallpaper.setImg_mode(object.getString("img_mode"));
                wallpaper.setCategory(object.getString("category"));
                wallpaper.setStatus(object.getString("status"));
                wallpaper.setDel_status(object.getString("del_status"));
                wallpaper.setDate_time(object.getString("date_time"));

                singers_wallpaper.add(wallpaper);
                Log.w("guru_count", String.valueOf(singers_wallpaper.size()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
