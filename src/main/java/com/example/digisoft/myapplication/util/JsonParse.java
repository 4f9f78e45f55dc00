/*
 * Parses one home-screen JSON response into static lists and a static panchang string that other
 * code reads after construction. The root is parsed first, and only a failure there escapes as
 * JSONException. Each named array is then read in its own try block, so a missing array or a bad
 * entry stops only that section and keeps the entries added before it. Image fields join a prefix
 * from SD to a file name from the response. Each construction replaces all eight lists with new
 * ones, so references taken earlier keep the old data.
 */
package com.example.digisoft.myapplication.util;

import android.util.Log;

import com.example.digisoft.myapplication.Model_fav;
import com.example.digisoft.myapplication.model.Model_god_home;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParse {

    private String _response = "";

    /**
     * Filled from NewFeaturedVideo entries. Each list below is filled by exactly one section of
     * the constructor, and list_wallpaper alone holds Model_god_home items.
     */
    public static ArrayList<Model_fav> list_slider;
    public static  ArrayList<Model_god_home> list_wallpaper;
    public static  ArrayList<Model_fav> list_guru;
    public static  ArrayList<Model_fav> list_god;
    public static  ArrayList<Model_fav> list_singer;
    public static  ArrayList<Model_fav> list_menu;
    public static  ArrayList<Model_fav> list_event;
    public static  ArrayList<Model_fav> list_fav;


    /**
     * Starts true and is set false at the start of every construction, before the response is
     * parsed, so it reads false even when parsing the root fails.
     */
    public static boolean flag = true;
    /**
     * Holds SD.common joined to the last Panchang entry's value. It is set to "empty" if that
     * section fails, and left unchanged if the array is present but empty.
     */
    public static String panchang = " ";

    public JsonParse(String response) throws JSONException {

        list_slider = new ArrayList<Model_fav>();
        list_wallpaper = new ArrayList<Model_god_home>();
        list_guru = new ArrayList<Model_fav>();
        list_god = new ArrayList<Model_fav>();
        list_singer = new ArrayList<Model_fav>();
        list_menu = new ArrayList<Model_fav>();
        list_event = new ArrayList<Model_fav>();
        list_fav = new ArrayList<Model_fav>();
        flag = false;


        // A response that is not a JSON object throws here, after the lists were already replaced
        // with empty ones.
        JSONObject jsonObject = new JSONObject(response);
        Log.w("object_count", String.valueOf(jsonObject.length()));

        try
        {
            JSONArray panch = jsonObject.getJSONArray("Panchang");
            for (int k = 0; k < panch.length(); k++) {
                JSONObject object = panch.getJSONObject(k);
                // Each entry overwrites the value, so with entries A and B only B's panchang is
                // kept.
                panchang =SD.common + object.getString("panchang");
               }

        } catch (Exception e) {
            // This is also reached after some entries were read, so a bad later entry replaces the
            // earlier value with "empty" too.
            panchang ="empty";
            e.printStackTrace();
        }

        try
        {
            JSONArray arrfav = jsonObject.getJSONArray("featuredFavrote");
            for (int k = 0; k < arrfav.length(); k++) {
                JSONObject object = arrfav.getJSONObject(k);
                Model_fav fav = new Model_fav();
                fav.setId(object.getString("id"));
                fav.setVideo_mode(object.getString("mode"));
                fav.setTitle(object.getString("name"));
                // The mode is matched ignoring case, so "God" or "GOD" takes the god_thumb path
                // under SD.common, and every other mode uses SD.image_url_all.
                if (object.getString("mode").equalsIgnoreCase("god")){
                    fav.setThumb_url(SD.common + "god_thumb/"+ object.getString("thumb"));
                    fav.setImage_banner(SD.common + "god_thumb/" + object.getString("image_banner"));
                }else {
                    fav.setThumb_url(SD.image_url_all + object.getString("thumb"));
                    fav.setImage_banner(SD.image_url_all + object.getString("image_banner"));
                }

                list_fav.add(fav);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try
        {
            JSONArray arrevent = jsonObject.getJSONArray("featuredEvents");
            for (int k = 0; k < arrevent.length(); k++) {
                JSONObject object = arrevent.getJSONObject(k);
                Model_fav fav = new Model_fav();
                fav.setId(object.getString("id"));
                // The event's guru_id goes into the cat_id field and its type into video_mode.
                // Only the banner is used as an image, stored as the thumb URL.
                fav.setCat_id(object.getString("guru_id"));
                fav.setTitle(object.getString("title"));
                fav.setVideo_mode(object.getString("type"));
                fav.setThumb_url(SD.common + "event_img/"+ object.getString("banner"));
                list_event.add(fav);
               }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try
        {
            // Each featured video keeps both its record id and its vid_id, and goes into
            // list_slider.
            JSONArray arr = jsonObject.getJSONArray("NewFeaturedVideo");
            for (int k = 0; k < arr.length(); k++) {
                JSONObject object = arr.getJSONObject(k);
                Model_fav fav = new Model_fav();
                fav.setId(object.getString("id"));
                fav.setVideo_id(object.getString("vid_id"));
                fav.setTitle(object.getString("vid_title"));
                fav.setDescription(object.getString("description"));
                fav.setThumb_url(SD.image_url_all + object.getString("thumb"));
                list_slider.add(fav);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            JSONArray arr1 = jsonObject.getJSONArray("featuredGuru");
            for (int i = 0; i < arr1.length(); i++) {
                JSONObject object = arr1.getJSONObject(i);
                Model_fav label = new Model_fav();
                label.setId( object.getString("id"));
                label.setTitle(object.getString("name"));
                // Gurus and singers take both images under SD.image_url_all, while gods below take
                // them under SD.common plus god_thumb/.
                label.setImage_banner(SD.image_url_all + object.getString("image_banner"));
                label.setThumb_url(SD.image_url_all + object.getString("thumb"));

                list_guru.add(label);
                Log.w("list_guru", String.valueOf(list_guru.size()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



        try {
            JSONArray arr2 = jsonObject.getJSONArray("featuredGod");
            for (int i = 0; i < arr2.length(); i++) {
                JSONObject object = arr2.getJSONObject(i);
                Model_fav label = new Model_fav();
                label.setId( object.getString("id"));
                label.setTitle(object.getString("name"));
                label.setImage_banner(SD.common + "god_thumb/" + object.getString("image_banner"));
                label.setThumb_url(SD.common + "god_thumb/"+ object.getString("thumb"));


                list_god.add(label);
                Log.w("list_god", String.valueOf(list_god.size()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            JSONArray arr3 = jsonObject.getJSONArray("featuredSinger");
            for (int i = 0; i < arr3.length(); i++) {
                JSONObject object = arr3.getJSONObject(i);
                Model_fav label = new Model_fav();
                label.setId( object.getString("id"));
                label.setTitle(object.getString("name"));
                label.setImage_banner(SD.image_url_all + object.getString("image_banner"));
                label.setThumb_url(SD.image_url_all + object.getString("thumb"));


                list_singer.add(label);
                Log.w("list_singer", String.valueOf(list_singer.size()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            JSONArray arr4 = jsonObject.getJSONArray("featuredMenu");
            for (int i = 0; i < arr4.length(); i++) {
                JSONObject object = arr4.getJSONObject(i);
                Model_fav label = new Model_fav();
                label.setId(object.getString("id"));
                label.setCategory( object.getString("category"));
                // The category value fills both category and title.
                label.setTitle(object.getString("category"));
                label.setThumb_url(SD.image_url_all +object.getString("thumb"));


                list_menu.add(label);
                Log.w("list_menu", String.valueOf(list_menu.size()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Wallpaper entries set only the thumb, joined to SD.common without a subfolder.
            JSONArray arr0 = jsonObject.getJSONArray("featurwallpaper");
            for (int i = 0; i < arr0.length(); i++) {
                JSONObject object = arr0.getJSONObject(i);
                Model_god_home label = new Model_god_home();
                label.setThumb(SD.common + object.getString("img_file"));
                list_wallpaper.add(label);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
