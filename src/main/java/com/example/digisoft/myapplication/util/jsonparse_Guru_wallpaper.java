/*
 * Converts the "Guruwallpaper" array of a JSON response into Model_guru_wallpaper objects in the
 * public static gurus_wallpaper list, one per element and in array order. It reads more keys than
 * the god and singer parsers, including is_featured and keyorder, all as strings and with no
 * filtering or sorting. A fresh list is created on every construction. Any JSON error is caught
 * and printed, which ends the loop with the records already added.
 */
package com.example.digisoft.myapplication.util;

import android.util.Log;

import com.example.digisoft.myapplication.model.Model_guru_wallpaper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class jsonparse_Guru_wallpaper {

    public static ArrayList<Model_guru_wallpaper> gurus_wallpaper;

    public jsonparse_Guru_wallpaper(String response) throws JSONException {

        gurus_wallpaper = new ArrayList<Model_guru_wallpaper>();

        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.w("guru_object", String.valueOf(jsonObject.length()));
            JSONArray arr = jsonObject.getJSONArray("Guruwallpaper");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject object = arr.getJSONObject(i);
                Model_guru_wallpaper guru_audio = new Model_guru_wallpaper();

                guru_audio.setId(object.getString("id"));
                guru_audio.setGuru_id(object.getString("guru_id"));
                guru_audio.setTitle(object.getString("title"));
                // is_featured and keyorder are read with getString, so numeric JSON values arrive
                // as their text form; for example, 10 becomes "10".
                guru_audio.setIs_featured(object.getString("is_featured"));
                guru_audio.setKeyorder(object.getString("keyorder"));
                guru_audio.setImg_file(object.getString("img_file"));
                guru_audio.setImg_mode(object.getString("img_mode"));
                guru_audio.setCategory(object.getString("category"));
                guru_audio.setStatus(object.getString("status"));
                guru_audio.setDel_status(object.getString("del_status"));
                guru_audio.setDate_time(object.getString("date_time"));

                gurus_wallpaper.add(guru_audio);
                Log.w("guru_count", String.valueOf(gurus_wallpaper.size()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
