/*
 * Parses a god's home-page response into four public static lists and three static fields on
 * GodsHome. Unlike the other parsers, a body that is not valid JSON throws to the caller, because
 * the root object is built outside any try. The count, thumbnail pair and four array sections then
 * each run in their own try. A failure in one only stops that part: its earlier entries stay, and
 * parsing moves on to the next part. The lists are reset on every construction, and the GodsHome
 * fields are overwritten only when their keys parse.
 */
package com.example.digisoft.myapplication.util;

import android.util.Log;

import com.example.digisoft.myapplication.fragment.GodsHome;
import com.example.digisoft.myapplication.model.Model_god_home;
import com.example.digisoft.myapplication.model.Model_guru_wallpaper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonparseGod_home {

    /**
     * Shared static results, replaced on every construction.
     */
    public static ArrayList<Model_god_home> list_god_home_video,list_god_home_audio,list_god_home_photo;
    public static ArrayList<Model_guru_wallpaper> list_god_home_temple;

    public JsonparseGod_home(String response) throws JSONException {
        // Assigned before the root parse, so even when the next statement throws, callers see
        // empty lists rather than the previous god's data.
        list_god_home_video = new ArrayList<>();
        list_god_home_audio = new ArrayList<>();
        list_god_home_photo = new ArrayList<>();
        list_god_home_temple = new ArrayList<>();


            // Outside any try: invalid JSON raises JSONException to the caller through the
            // declared throws clause.
            JSONObject jsonObject = new JSONObject(response);



        try {
            // If "subcount" is missing, GodsHome.subcount keeps its previous value.
            GodsHome.subcount = jsonObject.getString("subcount");

        } catch (Exception e) {
            e.printStackTrace();
        }



        try {
            JSONObject godthumb = jsonObject.getJSONObject("godthumb");

            // If "thumb" is missing, neither field changes; if only "image_banner" is missing,
            // profile_img is updated but banner keeps its old value.
            GodsHome.profile_img = SD.common + "god_thumb/" + godthumb.getString("thumb");
            GodsHome.banner = SD.common + "god_thumb/" + godthumb.getString("image_banner");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each section is optional; a missing or malformed section is skipped
        try {
            // Entries parsed before a bad element remain in the list; the rest of this section is
            // skipped silently.
            JSONArray arr = jsonObject.getJSONArray("God_home_video");
            for(int i=0 ; i<arr.length(); i++)
            {
                JSONObject object = arr.getJSONObject(i);

                Model_god_home video = new Model_god_home();

                video.setId(object.getString("id"));
                video.setGod_id(object.getString("god_id"));
                video.setVid_title(object.getString("vid_title"));
                video.setDesc(object.getString("desc"));
                video.setMode(object.getString("mode"));
                video.setVid_id(object.getString("vid_id"));
                // Video thumbs use SD.image_url_all, while audio files below use SD.common +
                // "god_audio_files/".
                video.setThumb(SD.image_url_all+object.getString("thumb"));
                video.setGod_cat(object.getString("god_cat"));
                video.setVid_time(object.getString("vid_time"));
                list_god_home_video.add(video);

            }
        } catch (Exception e) {
        }

        try {
            JSONArray arr = jsonObject.getJSONArray("God_home_audio");
            for(int i=0 ; i<arr.length(); i++)
            {
                JSONObject object = arr.getJSONObject(i);

                Model_god_home label = new Model_god_home();

                label.setId(object.getString("id"));
                label.setGod_id(object.getString("god_id"));
                label.setTitle(object.getString("title"));
                label.setThumb(SD.image_url_all + object.getString("thumb"));
                // Mirrors the audio path built by the god audio parser, so a file name resolves
                // the same way in both places.
                label.setAudio_file(SD.common + "god_audio_files/" + object.getString("audio_file"));
                label.setDuration(object.getString("duration"));
                label.setCategory(object.getString("category"));

                list_god_home_audio.add(label);
                Log.w("list_god_home_audio", String.valueOf(list_god_home_audio.size()));



            }
        } catch (Exception e) {
        }

        try {
            // This key is lowercase, unlike the other section keys.
            JSONArray arr = jsonObject.getJSONArray("god_home_photo");
            for(int i=0 ; i<arr.length(); i++)
            {
                JSONObject object = arr.getJSONObject(i);

                Model_god_home label = new Model_god_home();

                label.setId(object.getString("id"));
                label.setGod_id(object.getString("god_id"));
                label.setTitle(object.getString("title"));
                // The photo's "img_file" goes into the thumb field, with SD.common as the only
                // prefix and no folder.
                label.setThumb(SD.common+ object.getString("img_file"));

                list_god_home_photo.add(label);
                Log.w("list_god_home_photo", String.valueOf(list_god_home_photo.size()));



            }
        } catch (Exception e) {
        }

        try {
            // Temple images reuse the wallpaper model, and only its image field is set.
            JSONArray arr = jsonObject.getJSONArray("God_home_temple");
            for(int i=0 ; i<arr.length(); i++)
            {
                JSONObject object = arr.getJSONObject(i);

                Model_guru_wallpaper label = new Model_guru_wallpaper();

                // For example, "t.jpg" becomes SD.common + "god_tample_images/t.jpg".
                label.setImg_file(SD.common+ "god_tample_images/" + object.getString("img"));

                list_god_home_temple.add(label);
                Log.w("list_god_home_temple", String.valueOf(list_god_home_temple.size()));



            }
        } catch (Exception e) {
        }
    }



}
