/*
 * Parses a JSON response whose "Godaudio" array holds audio entries, and sorts each entry by its
 * "category" into one of three public static lists. The constructor does all the work: it replaces
 * the lists, then walks the array, fills a fresh model per element and appends it to the list
 * whose category matches. The three category tests compare against different strings, so an
 * element lands in at most one list, and elements with any other category are dropped. Callers
 * read the static lists after construction, so each new parse replaces what earlier readers saw.
 */
package com.example.digisoft.myapplication.util;

import android.util.Log;

import com.example.digisoft.myapplication.model.Model_god_audio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json_god_audio {
    /**
     * Shared across the app and reassigned by every construction; they hold the result of the most
     * recent parse only.
     */
    public static ArrayList<Model_god_audio> god_audio,god_caller_tone,god_ringtone;
    public Json_god_audio(String response) throws JSONException {
        // Fresh lists are assigned before parsing, so a response that fails at once leaves all
        // three lists empty rather than holding the previous parse.
        god_audio = new ArrayList<>();
        god_caller_tone = new ArrayList<>();
        god_ringtone = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.w("god_object",String.valueOf(jsonObject.length()));
            // A missing "Godaudio" key throws here and jumps to the catch, leaving the lists
            // empty.
            JSONArray arr = jsonObject.getJSONArray("Godaudio");
            Log.w("arr","Aarti");
            for(int i=0 ; i<arr.length(); i++)
            {
                JSONObject object = arr.getJSONObject(i);
                Log.w("i","Aarti");
                Model_god_audio audio = new Model_god_audio();
                // getString throws if "category" is absent, which ends the whole loop; later
                // elements are not parsed.
                if (object.getString("category").equalsIgnoreCase("Bhajan")) {
                    Log.w("God","Aarti");
                    audio.setId(object.getString("id"));
                    audio.setGod_id(object.getString("god_id"));
                    audio.setTitle(object.getString("title"));
                    audio.setThumb(object.getString("thumb"));
                    // The stored audio value is SD.common + "god_audio_files/" + the raw name, so
                    // "a.mp3" becomes SD.common + "god_audio_files/a.mp3". The thumb above is kept
                    // raw.
                    audio.setAudio_file(SD.common+"god_audio_files/"+object.getString("audio_file"));
                    audio.setDuration(object.getString("duration"));
                    audio.setCategory(object.getString("category"));
                    audio.setStatus(object.getString("status"));
                    audio.setDel_status(object.getString("del_status"));
                    audio.setDate_time(object.getString("date_time"));
                    god_audio.add(audio);
                }

                // Caller tune entries read "idea", "airtel" and "vodafone" but no thumb; any of
                // these keys missing aborts the loop.
                if (object.getString("category").equalsIgnoreCase("Caller Tune")) {
                    Log.w("singers_audio","Mp3 Song");
                    audio.setId(object.getString("id"));
                    audio.setGod_id(object.getString("god_id"));
                    audio.setTitle(object.getString("title"));
                    audio.setIdea(object.getString("idea"));
                    audio.setAirtel(object.getString("airtel"));
                    audio.setVodafone(object.getString("vodafone"));
                    audio.setAudio_file(SD.common + "god_audio_files/" + object.getString("audio_file"));
                    audio.setDuration(object.getString("duration"));
                    audio.setCategory(object.getString("category"));
                    audio.setStatus(object.getString("status"));
                    audio.setDel_status(object.getString("del_status"));
                    audio.setDate_time(object.getString("date_time"));
                    god_caller_tone.add(audio);
                }

                // Ringtone entries read neither a thumb nor the three extra keys.
                if (object.getString("category").equalsIgnoreCase("Ringtone")) {
                    Log.w("singers_audio","Mp3 Rintone");
                    audio.setId(object.getString("id"));
                    audio.setGod_id(object.getString("god_id"));
                    audio.setTitle(object.getString("title"));
                    audio.setAudio_file(SD.common+"god_audio_files/"+object.getString("audio_file"));
                    audio.setDuration(object.getString("duration"));
                    audio.setCategory(object.getString("category"));
                    audio.setStatus(object.getString("status"));
                    audio.setDel_status(object.getString("del_status"));
                    audio.setDate_time(object.getString("date_time"));
                    god_ringtone.add(audio);
                }

                // Running sizes are logged after every element, so the last log lines show the
                // final counts.
                Log.w("god_audio", String.valueOf(god_audio.size()));
                Log.w("god_ringtone", String.valueOf(god_ringtone.size()));
                Log.w("god_caller_tone", String.valueOf(god_caller_tone.size()));

            }
        }
        catch (JSONException e)
        {
            // The parse error is swallowed, so callers get the entries added before the failure
            // rather than an exception.
            e.printStackTrace();
        }
    }
}
