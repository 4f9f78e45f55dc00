/*
 * Parses the Gurus array of a JSON response into the static gurus_list, replacing the list on
 * every construction. Any JSONException, including one from invalid text, is caught and printed.
 * The constructor therefore does not throw it, and the list holds only the entries parsed before
 * the failure.
 */
package com.example.digisoft.myapplication.util;

import android.util.Log;

import com.example.digisoft.myapplication.model.Model_guru;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonparseGurus {
    public static ArrayList<Model_guru> gurus_list;
    public JsonparseGurus(String jsondata) throws JSONException {
        gurus_list=new ArrayList<>();

        try {
            JSONObject object_guru =new JSONObject(jsondata);
            Log.w("guru_object", String.valueOf(object_guru.length()));

            JSONArray arr_guru =object_guru.getJSONArray("Gurus");
            for (int i=0; i<arr_guru.length();i++){
                JSONObject jo_inside_guru= arr_guru.getJSONObject(i);
                Model_guru guru= new Model_guru();
                guru.setId(  jo_inside_guru.getString("id"));
                guru.setName(  jo_inside_guru.getString("name"));
                guru.setMode(  jo_inside_guru.getString("mode"));
                // The video value is stored as content. The profile comes from thumb and the
                // model's thumb from image_banner, both prefixed with SD.image_url_all.
                guru.setContent( jo_inside_guru.getString("video"));
                guru.setProfile(SD.image_url_all+ jo_inside_guru.getString("thumb"));
                guru.setThumb(SD.image_url_all+jo_inside_guru.getString("image_banner"));
                gurus_list.add(guru);
                Log.w("guru_count", String.valueOf(gurus_list.size()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
