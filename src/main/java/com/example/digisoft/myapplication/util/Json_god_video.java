/*
 * Parses the "Godvideo" array of a JSON response into three public static lists keyed on each
 * element's "god_cat" value: Aarti, Mantra and Bhajan, compared case-insensitively. One model is
 * built per element and filled only inside the branch whose category matches; the three tests are
 * mutually exclusive, so each element goes to at most one list. Elements with other categories are
 * dropped. A parse failure is caught and printed, and the lists keep whatever was added before it.
 */
package com.example.digisoft.myapplication.util;

import android.util.Log;

import com.example.digisoft.myapplication.model.Model_god_video;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json_god_video {
    /**
     * Reassigned on every construction; readers see only the latest parse.
     */
    public static ArrayList<Model_god_video> god_arti, god_mantra, god_bhajan;

    public Json_god_video(String response) throws JSONException {
        god_arti = new ArrayList<>();
        god_mantra = new ArrayList<>();
        god_bhajan = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.w("god_object", String.valueOf(jsonObject.length()));
            // A missing "Godvideo" key throws here, and all three lists stay empty.
            JSONArray arr = jsonObject.getJSONArray("Godvideo");
            Log.w("arr", "Aarti");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject object = arr.getJSONObject(i);
                Log.w("i", "Aarti");
                Model_god_video video = new Model_god_video();
                // Only this branch reads "mode"; the other two leave it unset on their models.
                if (object.getString("god_cat").equalsIgnoreCase("Aarti")) {
                    Log.w("God", "Aarti");
                    video.setId(object.getString("id"));
                    video.setGod_id(object.getString("god_id"));
                    video.setMode(object.getString("mode"));
                    video.setDesc(object.getString("desc"));
                    video.setVid_title(object.getString("vid_title"));
                    video.setVid_id(object.getString("vid_id"));
                    video.setDate_time(object.getString("date_time"));
                    video.setThumb(SD.image_url_all + object.getString("thumb"));
                    video.setVid_time(object.getString("vid_time"));
                    god_arti.add(video);
                }

                if (object.getString("god_cat").equalsIgnoreCase("Mantra")) {
                    Log.w("Mantra", "Mp3 Song");
                    video.setId(object.getString("id"));
                    video.setGod_id(object.getString("god_id"));
                    video.setVid_title(object.getString("vid_title"));
                    video.setVid_id(object.getString("vid_id"));
                    // This raw thumb is overwritten a few lines later by the prefixed value, so
                    // the stored thumb is always SD.image_url_all + "thumb".
                    video.setThumb(object.getString("thumb"));
                    video.setDesc(object.getString("desc"));
                    video.setDate_time(object.getString("date_time"));
                    video.setVid_time(object.getString("vid_time"));
                    video.setThumb(SD.image_url_all + object.getString("thumb"));
                    god_mantra.add(video);
                }

                if (object.getString("god_cat").equalsIgnoreCase("Bhajan")) {
                    Log.w("singers_audio", "Mp3 Rintone");
                    video.setId(object.getString("id"));
                    video.setGod_id(object.getString("god_id"));
                    video.setDesc(object.getString("desc"));
                    video.setVid_title(object.getString("vid_title"));
                    video.setVid_id(object.getString("vid_id"));
                    // Overwritten by the next setThumb call; the prefixed form is what remains.
                    video.setThumb(object.getString("thumb"));
                    video.setDate_time(object.getString("date_time"));
                    video.setVid_time(object.getString("vid_time"));
                    video.setThumb(SD.image_url_all + object.getString("thumb"));
                    god_bhajan.add(video);
                }

                // Counts are logged after each element, not once at the end.
                Log.w("god_arti", String.valueOf(god_arti.size()));
                Log.w("god_mantra", String.valueOf(god_mantra.size()));
                Log.w("god_bhajan", String.valueOf(god_bhajan.size()));

            }
        }
        catch (JSONException e)
        {
            // Any missing key ends the loop here; entries already added stay in their lists.
            e.printStackTrace();
        }
    }
}
