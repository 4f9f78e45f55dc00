package com.example.digisoft.myapplication.util;

import com.example.digisoft.myapplication.model.Model_singers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the "Singers" array into singers_list, which is replaced on every construction.
 */
public class JsonparseSingers {
    public static ArrayList<Model_singers> singers_list;
    public JsonparseSingers(String jsondata) throws JSONException {
        singers_list =new ArrayList<>();

        // JSONExceptions, including malformed input, are printed and swallowed, so callers never
        // see the declared exception. Entries parsed before a bad one remain.
        try {
            JSONObject object_guru =new JSONObject(jsondata);
            JSONArray arr_guru =object_guru.getJSONArray("Singers");
            for (int i=0; i<arr_guru.length();i++){
                JSONObject jo_inside_guru= arr_guru.getJSONObject(i);
                Model_singers singer= new Model_singers();
                singer.setId(  jo_inside_guru.getString("id"));
                singer.setSingerName(  jo_inside_guru.getString("name"));
                singer.setMode(  jo_inside_guru.getString("mode"));
                singer.setContent( jo_inside_guru.getString("video"));
                singer.setImage_banner(SD.image_url_all+ jo_inside_guru.getString("image_banner"));
                singer.setThumb(SD.image_url_all+jo_inside_guru.getString("thumb"));
                singers_list.add(singer);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
