/*
 * Sorts the entries of the AllMenu array into four static lists by their mode value, compared
 * ignoring case: video, audio, text and image. Every construction replaces the lists. One try
 * block catching Exception covers the whole parse, so invalid JSON, or the first entry missing a
 * key it needs, stops the parse without throwing and keeps the entries already sorted.
 */
package com.example.digisoft.myapplication.util;

import android.util.Log;

import com.example.digisoft.myapplication.model.Model_god_home;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonparseMenuSubitem {
    public static ArrayList<Model_god_home> list_menu_video,list_menu_audio ,list_menu_text ,list_menu_photo ;

    public JsonparseMenuSubitem(String jsondata)
            throws JSONException {
        list_menu_video =new ArrayList<>();
        list_menu_audio=new ArrayList<>();
        list_menu_photo=new ArrayList<>();
        list_menu_text =new ArrayList<>();
        try {

            JSONObject object_menu =new JSONObject(jsondata);
            Log.w("god_object", String.valueOf(object_menu.length()));

            JSONArray arr_menu =object_menu.getJSONArray("AllMenu");
            Log.w("arr","Aarti");

            for (int i=0; i<arr_menu.length();i++){
                JSONObject jo_inside_menu= arr_menu.getJSONObject(i);
                Log.w("i","Aarti");


                // One model is built per entry. The four mode tests are separate ifs on distinct
                // values, so an entry lands in at most one list, and an entry with any other mode
                // is read but dropped.
                Model_god_home item= new Model_god_home ();
                if(  jo_inside_menu.getString("mode").equalsIgnoreCase("video")){
                    Log.w("God","Aarti");
                    item.setId(  jo_inside_menu.getString("id"));
                    item.setTitle(  jo_inside_menu.getString("title"));
                    // For video entries, contents holds the video id and is stored as received,
                    // while for audio entries contents is a file path prefixed with
                    // SD.image_url_all.
                    item.setVid_id(  jo_inside_menu.getString("contents"));
                    item.setDesc(  jo_inside_menu.getString("description"));
                    item.setThumb(SD.image_url_all+ jo_inside_menu.getString("thumb"));
                    list_menu_video.add(item);
                }

           if(  jo_inside_menu.getString("mode").equalsIgnoreCase("audio")){
                    Log.w("singers_audio","Mp3 Song");
                    item.setId(  jo_inside_menu.getString("id"));
                    item.setTitle(  jo_inside_menu.getString("title"));
                    item.setThumb(SD.image_url_all+ jo_inside_menu.getString("thumb"));
                    item.setAudio_file(SD.image_url_all+  jo_inside_menu.getString("contents"));
                    list_menu_audio.add(item);
                }

                if(  jo_inside_menu.getString("mode").equalsIgnoreCase("text") ){
                    Log.w("singers_audio","Mp3 Rintone");
                    item.setId(  jo_inside_menu.getString("id"));
                    item.setThumb(SD.image_url_all+ jo_inside_menu.getString("thumb"));
                    item.setTitle(  jo_inside_menu.getString("title"));
                    item.setDesc(  jo_inside_menu.getString("description"));
                    list_menu_text.add(item);
                }

                // Image entries keep only id and thumb; no title is read.
                if(  jo_inside_menu.getString("mode").equalsIgnoreCase("image")) {
                    Log.w("singers_audio","Mp3 Rintone");
                    item.setId(  jo_inside_menu.getString("id"));
                    item.setThumb(SD.image_url_all+jo_inside_menu .getString("thumb"));
                    list_menu_photo.add(item);
                }


                // These are logged after every entry, so they show running totals.
                Log.w("list_menu_video", String.valueOf(list_menu_video.size()));
                Log.w("list_menu_audio", String.valueOf(list_menu_audio.size()));
                Log.w("list_menu_text", String.valueOf(list_menu_text.size()));
                Log.w("list_menu_photo", String.valueOf(list_menu_photo.size()));
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
