/*
 * Parses one guru home-page JSON response into five static lists and three static fields of
 * GurusHome. Every construction replaces the lists, so callers read the static fields after
 * building an instance. Invalid JSON text throws JSONException out of the constructor. Each later
 * section has its own try block, so a missing or malformed section leaves only its own list empty
 * or partly filled while the others still load. Media paths become full addresses by prefixing
 * SD.image_url_all or SD.common.
 */
package com.example.digisoft.myapplication.util;

import android.util.Log;

import com.example.digisoft.myapplication.fragment.GurusHome;
import com.example.digisoft.myapplication.model.Model_god_home;
import com.example.digisoft.myapplication.model.Model_guru_home;
import com.example.digisoft.myapplication.model.Model_guru_wallpaper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonparseGuru_home {
    /**
     * These are static and reassigned by the constructor, so a list reference taken from an
     * earlier parse keeps the old entries while the fields point to the new lists.
     */
    public static ArrayList<Model_guru_home> list_guru_home_video,list_guru_home_audio,list_live_guru ;
    public static ArrayList<Model_god_home> list_guru_home_photo ;
    public static ArrayList<Model_guru_wallpaper> list_guru_home_event ;
    public JsonparseGuru_home(String jsondata) throws JSONException {
        // The lists are reset before the JSON is parsed, so if the text is rejected the
        // constructor throws but the fields already hold empty lists rather than the previous
        // response.
        list_live_guru=new ArrayList<>();
        list_guru_home_video=new ArrayList<>();
        list_guru_home_audio=new ArrayList<>();
        list_guru_home_photo=new ArrayList<>();
        list_guru_home_event=new ArrayList<>();

        JSONObject object_guru =new JSONObject(jsondata);

        try {
            // A missing subcount only prints a stack trace, and GurusHome.subcount keeps whatever
            // value it had before.
            GurusHome.subcount=   object_guru.getString("subcount");
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // Both URLs come from the one guruthumb object; if only image_banner is missing,
            // profile_img is already updated but banner keeps its old value.
            JSONObject guruthumb= object_guru.getJSONObject("guruthumb");
            GurusHome.profile_img=   SD.image_url_all+  guruthumb.getString("thumb");
            GurusHome.banner=   SD.image_url_all+  guruthumb.getString("image_banner");
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // Live entries read only id, title and video; the title key here is title, not
            // vid_title, and no thumb is read.
            JSONArray arr_guru_live1 =object_guru.getJSONArray("Guru_home_live");
            if(arr_guru_live1.equals("null")){
                Log.w("checkjson","null");
            }
            else{
                Log.w("checkjson","notnull");

                // A missing key or a non-object element ends this section silently, and entries
                // added before it stay in list_live_guru.
                for (int i=0; i<arr_guru_live1.length();i++){
                    JSONObject jo_inside1= arr_guru_live1.getJSONObject(i);
                    Model_guru_home live= new Model_guru_home();
                    live.setId(  jo_inside1.getString("id"));
                    live.setVid_title(  jo_inside1.getString("title"));
                    live.setVid_id( jo_inside1.getString("video"));
                    list_live_guru.add(live);
                }
            }
        }catch (Exception e){
        }

        try {
            // Video entries also store guru_id, mode and description, and the thumb gets the
            // SD.image_url_all prefix.
            JSONArray arr_guru_video =object_guru.getJSONArray("Guru_home_video");
            if(!arr_guru_video.equals("null")){
                for (int i=0; i<arr_guru_video.length(); i++){
                    JSONObject jo_inside= arr_guru_video.getJSONObject(i);
                    Model_guru_home video= new Model_guru_home();
                    video.setId(  jo_inside.getString("id"));
                    video.setGuru_id(jo_inside.getString("guru_id"));
                    video.setVid_title(  jo_inside.getString("vid_title"));
                    video.setVid_mode(  jo_inside.getString("mode"));
                    video.setDescription(  jo_inside.getString("description"));
                    video.setVid_id( jo_inside.getString("vid_id"));
                    video.setThumb(SD.image_url_all+jo_inside.getString("thumb"));
                    list_guru_home_video.add(video);
                }
            }
        }catch (Exception e){
        }


        try {
            // Audio titles go into the audio title field, and both thumb and audio_file are
            // prefixed with SD.image_url_all.
            JSONArray arr_guru_audio =object_guru.getJSONArray("Guru_home_audio");
            if(!arr_guru_audio.equals("null")){
                for (int i=0; i<arr_guru_audio.length(); i++){
                    JSONObject jo_inside= arr_guru_audio.getJSONObject(i);
                    Model_guru_home audio= new Model_guru_home();
                    audio.setId(  jo_inside.getString("id"));
                    audio.setGuru_id(  jo_inside.getString("guru_id"));
                    audio.setAudio_title(  jo_inside.getString("title"));
                    audio.setThumb(SD.image_url_all+ jo_inside.getString("thumb"));
                    audio.setAudio_file(  SD.image_url_all+ jo_inside.getString("audio_file"));
                    list_guru_home_audio.add(audio);
                    Log.w("list_guru_home_audio", String.valueOf(list_guru_home_audio.size()));
                }
            }
        }catch (Exception e){
        }


        try {
            // This key is lowercase guru_home_photo, unlike the Guru_ keys of the other sections.
            // Photos become Model_god_home entries with guru_id stored as the god id and img_file
            // prefixed with SD.common.
            JSONArray arr_guru_photo =object_guru.getJSONArray("guru_home_photo");
            if(!arr_guru_photo.equals("null")){
                for (int i=0; i<arr_guru_photo.length(); i++){
                    JSONObject jo_inside= arr_guru_photo.getJSONObject(i);
                    Model_god_home photo= new Model_god_home();
                    photo.setId(  jo_inside.getString("id"));
                    photo.setGod_id(  jo_inside.getString("guru_id"));
                    photo.setThumb(SD.common+ jo_inside.getString("img_file"));
                    list_guru_home_photo.add(photo);
                    Log.w("list_guru_home_photo", String.valueOf(list_guru_home_photo.size()));
                }
            }
        }catch (Exception e){
        }

        try {
            // Events become Model_guru_wallpaper entries whose image path is SD.common plus
            // event_img/ plus the banner value; for example, banner a.jpg gives SD.common +
            // "event_img/a.jpg".
            JSONArray arr_guru_event =object_guru.getJSONArray("Guru_home_events");
            if(!arr_guru_event.equals("null")){
                for (int i=0; i<arr_guru_event.length(); i++){
                    JSONObject jo_inside= arr_guru_event.getJSONObject(i);
                    Model_guru_wallpaper event= new Model_guru_wallpaper();
                    event.setId(  jo_inside.getString("id"));
                    event.setGuru_id(  jo_inside.getString("guru_id"));
                    event.setTitle(   jo_inside.getString("title"));
                    event.setImg_file(SD.common+"event_img/"+  jo_inside.getString("banner"));
                    list_guru_home_event.add(event);
                    Log.w("list_guru_home_event", String.valueOf(list_guru_home_event.size()));
                }
            }
        }catch (Exception e){
        }

    }
}
