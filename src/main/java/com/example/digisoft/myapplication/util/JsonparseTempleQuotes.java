/*
 * Parses the TempleQuotes array into the static gods_temple list, which each construction
 * replaces. Each quote keeps only an image path made from SD.image_url_all plus the thumb value. A
 * JSONException is caught and printed, not thrown, so entries read before it stay in the list.
 */
package com.example.digisoft.myapplication.util;

import android.util.Log;

import com.example.digisoft.myapplication.model.Model_guru_wallpaper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonparseTempleQuotes {
    public static ArrayList<Model_guru_wallpaper> gods_temple;
    /**
     * It starts as null, and this constructor does not change it.
     */
    public static String pagenation=null;
    public JsonparseTempleQuotes(String jsondata) throws JSONException {
        gods_temple=new ArrayList<>();

        try {
            JSONObject object_guru =new JSONObject(jsondata);
            Log.w("guru_object", String.valueOf(object_guru.length()));

            JSONArray arr_guru =object_guru.getJSONArray("TempleQuotes");
            for (int i=0; i<arr_guru.length();i++){
                JSONObject jo_inside_guru= arr_guru.getJSONObject(i);
                Model_guru_wallpaper quote= new Model_guru_wallpaper();
                quote.setImg_file(SD.image_url_all+ jo_inside_guru.getString("thumb"));
                gods_temple.add(quote);
                Log.w("gods_temple", String.valueOf(gods_temple.size()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
