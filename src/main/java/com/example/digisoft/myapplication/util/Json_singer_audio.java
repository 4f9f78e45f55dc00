/*
 * Parses the "Singer_audio" array of a JSON response into three public static lists by "category":
 * Bhajan, caller tunes and ringtones. Each element gets its own model, filled only in the branch
 * whose category matches, then appended to that branch's list; unmatched categories are dropped.
 * Audio values are built from SD.common plus the "AudioFiles/" folder. A JSON error stops the loop
 * and is printed, and the lists keep what was added so far.
 */
package com.example.digisoft.myapplication.util;

import android.util.Log;

import com.example.digisoft.myapplication.model.Model_singer_audio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json_singer_audio {

    /**
     * Reassigned on every construction and shared with whoever reads them afterwards.
     */
    public static ArrayList<Model_singer_audio> singers_audio,singer_caller_tone,singer_ringtone;
    public Json_singer_audio(String response) throws JSONException {
        // The lists are replaced before parsing, so a failed parse leaves them empty or partial,
        // never holding the previous response.
        singers_audio = new ArrayList<>();
        singer_caller_tone = new ArrayList<>();
        singer_ringtone = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.w("guru_object",String.valueOf(jsonObject.length()));
            // A missing "Singer_audio" key throws here, leaving all three lists empty.
            JSONArray arr = jsonObject.getJSONArray("Singer_audio");
            for(int i=0 ; i<arr.length(); i++)
            {
                JSONObject object = arr.getJSONObject(i);
                Model_singer_audio singer_audio = new Model_singer_audio();
                if (object.getString("category").equalsIgnoreCase("Bhajan")) {
                    Log.w("singers_audio","Aarti");
                    singer_audio.setId(object.getString("id"));
                    // The "singer_id" value is stored through the guru id setter; readers must
                    // fetch it with the matching getter.
                    singer_audio.setGuru_id(object.getString("singer_id"));
                    singer_audio.setTitle(object.getString("title"));
                    singer_audio.setThumb(object.getString("thumb"));
                    // Files live under "AudioFiles/", so "x.mp3" becomes SD.common +
                    // "AudioFiles/x.mp3".
                    singer_audio.setAudio_file(SD.common+"AudioFiles/"+object.getString("audio_file"));
                    singer_audio.setDuration(object.getString("duration"));
                    singer_audio.setCategory(object.getString("category"));
                    singer_audio.setStatus(object.getString("status"));
                    singer_audio.setDel_status(object.getString("del_status"));
                    singer_audio.setDate_time(object.getString("date_time"));
                    singers_audio.add(singer_audio);
                }

                // Matches "callertune" with no space; a value such as "Caller Tune" falls through
                // every branch and is dropped.
                if (object.getString("category").equalsIgnoreCase("callertune")) {
                    Log.w("singers_audio","Mp3 Song");
                    singer_audio.setId(object.getString("id"));
                    singer_audio.setGuru_id(object.getString("singer_id"));
                    singer_audio.setTitle(object.getString("title"));
                    singer_audio.setAudio_file(SD.common + "AudioFiles/" + object.getString("audio_file"));
                    singer_audio.setDuration(object.getString("duration"));
                    singer_audio.setCategory(object.getString("category"));
                    singer_audio.setStatus(object.getString("status"));
                    singer_audio.setDel_status(object.getString("del_status"));
                    singer_audio.setDate_time(object.getString("date_time"));
                    // The three extra keys are read last, so if one is missing, the fields above
                    // are already set but the model is never added.
                    singer_audio.setIdea(object.getString("idea"));
                    singer_audio.setAirtel(object.getString("airtel"));
                    singer_audio.setVodafone(object.getString("vodafone"));
                    singer_caller_tone.add(singer_audio);
                }

                // Two spellings count as ringtones, for example "Mp3 Ringtone" and "ringtone"; the
                // comparison ignores case.
                if (object.getString("category").equalsIgnoreCase("Mp3 Ringtone")||object.getString("category").equalsIgnoreCase("Ringtone")) {
                    Log.w("singers_audio","Mp3 Rintone");
                    singer_audio.setId(object.getString("id"));
                    singer_audio.setGuru_id(object.getString("singer_id"));
                    singer_audio.setTitle(object.getString("title"));
                    singer_audio.setAudio_file(SD.common+"AudioFiles/"+object.getString("audio_file"));
                    singer_audio.setDuration(object.getString("duration"));
                    singer_audio.setCategory(object.getString("category"));
                    singer_audio.setStatus(object.getString("status"));
                    singer_audio.setDel_status(object.getString("del_status"));
                    singer_audio.setDate_time(object.getString("date_time"));
                    singer_ringtone.add(singer_audio);
                }

                Log.w("singers_audio", String.valueOf(singers_audio.size()));
                Log.w("singer_ringtone", String.valueOf(singer_ringtone.size()));
                Log.w("singer_caller_tone", String.valueOf(singer_caller_tone.size()));

            }
        }
        catch (JSONException e)
        {
            // Swallows the first missing-key or type error; later elements are not parsed.
            e.printStackTrace();
        }
    }
}
