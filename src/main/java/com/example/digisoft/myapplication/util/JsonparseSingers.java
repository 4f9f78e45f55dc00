/*
 * Parses the Singers array of a JSON response into the static singers_list, which every
 * construction replaces. A JSONException from invalid text or a missing key is caught and printed
 * rather than thrown, and the entries read before it stay in the list.
 */
package com.example.digisoft.myapplication.util;

import com.example.digisoft.myapplication.model.Model_singers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonparseSingers {
    public static ArrayList<Model_singers> singers_list;
    public JsonparseSingers(String jsondata) throws JSONException {
        singers_list =new ArrayList<>();

        try {
            JSONObject object_singer =new JSONObject(jsondata);
            JSONArray arr_singer =object_singer.getJSONArray("Singers");
            for (int i=0; i<arr_singer.length();i++){
                JSONObject jo_inside_singer= arr_singer.getJSONObject(i);
                Model_singers singer= new Model_singers();
                singer.setId(  jo_inside_singer.getString("id"));
                singer.setSingerName(  jo_inside_singer.getString("name"));
                singer.setMode(  jo_inside_singer.getString("mode"));
                // The video value is kept as content, and image_banner and thumb both get the
                // SD.image_url_all prefix.
                singer.setContent( jo_inside_singer.getString("video"));
                singer.setImage_banner(SD.image_url_all+ jo_inside_singer.getString("image_banner"));
                singer.setThumb(SD.image_url_all+jo_inside_singer.getString("thumb"));
                singers_list.add(singer);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
