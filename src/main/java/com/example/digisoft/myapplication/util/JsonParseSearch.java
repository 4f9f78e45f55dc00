/*
 * Parses a search response into eight static lists, one per result array under the root's report
 * object. The lists are replaced with new empty ones first, and if the root or report cannot be
 * read the constructor returns with them all empty. Each array from data through data7 is then
 * read in its own try block whose errors are dropped without logging. So a missing array or a bad
 * entry ends only that section and keeps what it added. Every item records its type in the
 * category field.
 */
package com.example.digisoft.myapplication.util;

import android.util.Log;

import com.example.digisoft.myapplication.Model_fav;
import com.example.digisoft.myapplication.model.Model_guru_wallpaper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseSearch {


    private String _response = "";


    /**
     * Array data fills list1, data2 fills list2, and so on through data7 into list7, which alone
     * holds Model_guru_wallpaper items.
     */
    public static  ArrayList<Model_fav> list0;
    public static  ArrayList<Model_fav> list1;
    public static  ArrayList<Model_fav> list2;
    public static  ArrayList<Model_fav> list3;
    public static  ArrayList<Model_fav> list4;
    public static  ArrayList<Model_fav> list5;
    public static  ArrayList<Model_fav> list6;
    public static  ArrayList<Model_guru_wallpaper> list7;




    public JsonParseSearch(String response) throws JSONException {

        // New lists are assigned before anything is parsed, so results from an earlier search are
        // dropped even if this response fails.
        list0 = new ArrayList<Model_fav>();
        list1 = new ArrayList<Model_fav>();
        list2 = new ArrayList<Model_fav>();
        list3 = new ArrayList<Model_fav>();
        list4 = new ArrayList<Model_fav>();
        list5 = new ArrayList<Model_fav>();
        list6 = new ArrayList<Model_fav>();
        list7 = new ArrayList<Model_guru_wallpaper>();




        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            Log.w("object_count", String.valueOf(jsonObject.length()));
            // Results sit one level down, under report, and a response without that object ends
            // parsing here.
            jsonObject = jsonObject.getJSONObject("report");

        } catch (Exception e) {
            // Returning early skips every section, so all eight lists stay empty.
            return;
        }



        try
        {
            JSONArray arr = jsonObject.getJSONArray("data");
            for (int k = 0; k < arr.length(); k++) {
                JSONObject object = arr.getJSONObject(k);
                Model_fav fav = new Model_fav();
                // Any missing key in an entry, such as image_banner, throws and ends this section,
                // and the catch below discards the error.
                fav.setId(object.getString("id"));
                // Entries from data and data2 take both images under SD.image_url_all, while data3
                // entries take them under SD.common plus god_thumb/.
                fav.setImage_banner(SD.image_url_all + object.getString("image_banner"));
                fav.setTitle(object.getString("name"));
                fav.setCategory(object.getString("type"));
                fav.setThumb_url(SD.image_url_all + object.getString("thumb"));

                list1.add(fav);
                Log.w("list0", String.valueOf(list1.size()));
            }
        } catch (Exception e) {
        }

        try {
            JSONArray arr1 = jsonObject.getJSONArray("data2");
            for (int i = 0; i < arr1.length(); i++) {
                JSONObject object = arr1.getJSONObject(i);
                Model_fav label = new Model_fav();
                label.setId( object.getString("id"));
                label.setCategory(object.getString("type"));
                label.setTitle(object.getString("name"));
                label.setImage_banner(SD.image_url_all + object.getString("image_banner"));
                label.setThumb_url(SD.image_url_all +object.getString("thumb"));

                list2.add(label);
                Log.w("list1", String.valueOf(list2.size()));
            }
        } catch (Exception e) {
        }



        try {
            JSONArray arr2 = jsonObject.getJSONArray("data3");
            for (int i = 0; i < arr2.length(); i++) {
                JSONObject object = arr2.getJSONObject(i);
                Model_fav label = new Model_fav();
                label.setId( object.getString("id"));
                label.setTitle(object.getString("name"));
                label.setCategory(object.getString("type"));
                label.setImage_banner(SD.common +"god_thumb/"+ object.getString("image_banner"));
                label.setThumb_url(SD.common + "god_thumb/"+object.getString("thumb"));


                list3.add(label);
                Log.w("list3", String.valueOf(list3.size()));
            }
        } catch (Exception e) {
        }


        try {
            JSONArray arr3 = jsonObject.getJSONArray("data4");
            for (int i = 0; i < arr3.length(); i++) {
                JSONObject object = arr3.getJSONObject(i);
                Model_fav label = new Model_fav();
                label.setId( object.getString("id"));
                label.setCategory(object.getString("type"));
                // Video results carry vid_title and vid_id instead of name, and have no banner
                // image.
                label.setTitle(object.getString("vid_title"));
                label.setVideo_id(object.getString("vid_id"));
                label.setThumb_url(SD.image_url_all + object.getString("thumb"));


                list4.add(label);
                Log.w("list4", String.valueOf(list4.size()));
            }
        } catch (Exception e) {
        }


        try {
            JSONArray arr4 = jsonObject.getJSONArray("data5");
            for (int i = 0; i < arr4.length(); i++) {
                JSONObject object = arr4.getJSONObject(i);
                Model_fav label = new Model_fav();
                label.setId( object.getString("id"));
                label.setCategory( object.getString("type"));
                label.setTitle(object.getString("title"));
                // The audio URL is SD.common plus AudioFiles/ and the file name, while the thumb
                // uses SD.image_url_all.
                label.setRow_file( SD.common+"AudioFiles/"+object.getString("audio_file"));
                label.setThumb_url(SD.image_url_all +object.getString("thumb"));


                list5.add(label);
                Log.w("list5", String.valueOf(list5.size()));
            }
        } catch (Exception e) {
        }

        try {
            JSONArray arr0 = jsonObject.getJSONArray("data6");
            for (int i = 0; i < arr0.length(); i++) {
                JSONObject object = arr0.getJSONObject(i);
                Model_fav label = new Model_fav();
                label.setId( object.getString("id"));
                label.setCategory( object.getString("type"));
                label.setTitle(object.getString("title"));
                // Only img_file is used as the image, joined to SD.common with no subfolder.
                label.setThumb_url(SD.common + object.getString("img_file"));


                list6.add(label);
                Log.w("list6", String.valueOf(list6.size()));
            }
        } catch (Exception e) {
        }

        try {
            JSONArray arr6 = jsonObject.getJSONArray("data7");
            for (int i = 0; i < arr6.length(); i++) {
                JSONObject object = arr6.getJSONObject(i);
                // Unlike the other sections, this one builds Model_guru_wallpaper objects, setting
                // id, title, type and banner.
                Model_guru_wallpaper label = new Model_guru_wallpaper();
                label.setId( object.getString("id"));
                label.setTitle(object.getString("title"));
                label.setCategory(object.getString("type"));
                // The event banner goes in img_file under SD.common plus event_img/.
                label.setImg_file(SD.common + "event_img/"+object.getString("banner"));



                list7.add(label);
                Log.w("list7", String.valueOf(list7.size()));
            }
        } catch (Exception e) {
        }


    }
}
