/*
 * Parses one singer home-page JSON response into the static video, audio, photo and event lists,
 * and sets subcount, profile_img and banner on SingersHome. Every construction replaces the lists;
 * list_about is reset to empty and is not filled by this parser. Invalid JSON text makes the
 * constructor throw JSONException. Each later section sits in its own try block that swallows any
 * failure, so a bad section leaves only its own list short while the others still load.
 */
package com.example.digisoft.myapplication.util;

import android.util.Log;

import com.example.digisoft.myapplication.fragment.SingersHome;
import com.example.digisoft.myapplication.model.Model_god_home;
import com.example.digisoft.myapplication.model.Model_guru_home;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonparseSinger_home {
    /**
     * These are static and reassigned on each parse, so a list reference taken earlier keeps the
     * old entries.
     */
    public static ArrayList<Model_guru_home>  list_singer_home_video,list_singer_home_audio,list_about ;
    public static ArrayList<Model_god_home>  list_singer_home_photo ;
    public static ArrayList<Model_guru_home>  list_singer_home_event;
    public JsonparseSinger_home(String jsondata) throws JSONException {
        list_about =new ArrayList<>();
        list_singer_home_video  =new ArrayList<>();
        list_singer_home_audio =new ArrayList<>();
        list_singer_home_photo=new ArrayList<>();
        list_singer_home_event=new ArrayList<>();

        JSONObject object_artist =new JSONObject(jsondata);

        try {
            // When subcount is missing, only a stack trace is printed and SingersHome.subcount
            // keeps its previous value.
            SingersHome.subcount=   object_artist.getString("subcount");
        }catch (Exception e){
            e.printStackTrace();
        }


        try {
            // The object key is singerhumb. If it is absent, both SingersHome image fields keep
            // their previous values; if only image_banner is absent, profile_img is updated but
            // banner is not.
            JSONObject singerhomethumb= object_artist.getJSONObject("singerhumb");
            SingersHome.profile_img=   SD.image_url_all+  singerhomethumb.getString("thumb");
            SingersHome.banner=   SD.image_url_all+  singerhomethumb.getString("image_banner");
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            JSONArray arr_artist =object_artist.getJSONArray("Singer_home_video");
                for (int i=0; i<arr_artist.length(); i++){
                    JSONObject jo_inside= arr_artist.getJSONObject(i);
                    Model_guru_home  video= new Model_guru_home ();
                    video.setId(  jo_inside.getString("id"));
                    // The singer_id value goes into the guru id field of the shared
                    // Model_guru_home model, and this section also reads vid_time as the duration.
                    video.setGuru_id(jo_inside.getString("singer_id"));
                    video.setVid_title(  jo_inside.getString("vid_title"));
                    video.setVid_mode(  jo_inside.getString("mode"));
                    video.setDescription(  jo_inside.getString("description"));
                    video.setVid_id( jo_inside.getString("vid_id"));
                    video.setDuration(  jo_inside.getString("vid_time"));
                    video.setThumb(SD.image_url_all+jo_inside.getString("thumb"));
                    list_singer_home_video.add(video);
                }
        }catch (Exception e){
        }


        try {
            JSONArray arr_artist_audio =object_artist.getJSONArray("Singer_home_audio");

                for (int i=0; i<arr_artist_audio.length(); i++){
                    JSONObject jo_inside1= arr_artist_audio.getJSONObject(i);
                    Model_guru_home audio= new Model_guru_home();
                    audio.setId(  jo_inside1.getString("id"));
                    audio.setGuru_id(  jo_inside1.getString("singer_id"));
                    audio.setAudio_title(  jo_inside1.getString("title"));
                    audio.setDuration(  jo_inside1.getString("duration"));
                    audio.setThumb(SD.image_url_all+ jo_inside1.getString("thumb"));
                    // Unlike the thumb, the audio path is SD.common plus AudioFiles/ plus the
                    // audio_file value; for example, x.mp3 gives SD.common + "AudioFiles/x.mp3".
                    audio.setAudio_file(  SD.common+"AudioFiles/"+ jo_inside1.getString("audio_file"));
                    list_singer_home_audio.add(audio);
                    Log.w("list_guru_home_audio", String.valueOf(list_singer_home_audio.size()));
                }
        }catch (Exception e){
        }


        try {
            JSONArray arr_artist_photo =object_artist.getJSONArray("Singer_home_photo");
                for (int i=0; i<arr_artist_photo.length(); i++){
                    JSONObject jo_inside= arr_artist_photo.getJSONObject(i);
                    Model_god_home photo= new Model_god_home();
                    photo.setId(  jo_inside.getString("id"));
                    photo.setGod_id(  jo_inside.getString("singer_id"));
                    // Photo paths use SD.common directly with no subfolder, and the singer id is
                    // stored in the god id field.
                    photo.setThumb(SD.common+ jo_inside.getString("img_file"));
                    list_singer_home_photo.add(photo);
                    Log.w("list_guru_home_photo", String.valueOf(list_singer_home_photo.size()));
                }
        }catch (Exception e){
        }

        try {
            JSONArray arr_artist_event =object_artist.getJSONArray("Singer_home_events");
                for (int i=0; i<arr_artist_event.length(); i++){
                    JSONObject jo_inside= arr_artist_event.getJSONObject(i);
                    Model_guru_home event= new Model_guru_home();
                    event.setId(  jo_inside.getString("id"));
                    event.setGuru_id(  jo_inside.getString("singer_id"));
                    // Events are Model_guru_home entries whose title, start and end strings are
                    // kept as received, and the banner path gets SD.common plus event_img/.
                    event.setEvent_title(   jo_inside.getString("title"));
                    event.setEvent_start(  jo_inside.getString("event_start"));
                    event.setEvent_end(  jo_inside.getString("event_end"));
                    event.setThumb(SD.common+"event_img/"+  jo_inside.getString("banner"));
                    list_singer_home_event.add(event);
                    Log.w("list_guru_home_event", String.valueOf(list_singer_home_event.size()));
                }
        }catch (Exception e){

        }

    }
}
