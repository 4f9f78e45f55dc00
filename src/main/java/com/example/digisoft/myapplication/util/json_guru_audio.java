/*
 * Splits the Guruaudio array into three static lists by each entry's category, compared ignoring
 * case: bhajan goes to guru_audio, callertune to guru_caller_tone, and Mp3 Ringtone or Ringtone to
 * guru_ringtone. Every construction replaces the three lists. One try block catching JSONException
 * covers the parse, so invalid text, or an entry missing a key it needs, ends the parse without
 * throwing and keeps the entries already sorted.
 */
package com.example.digisoft.myapplication.util;

import android.util.Log;

import com.example.digisoft.myapplication.model.Model_singer_audio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class json_guru_audio {
    public static ArrayList<Model_singer_audio> guru_audio,guru_caller_tone,guru_ringtone;
    public json_guru_audio(String jsondata) throws JSONException {
        guru_audio =new ArrayList<>();
        guru_caller_tone=new ArrayList<>();
        guru_ringtone=new ArrayList<>();

        try {
            JSONObject object_guru =new JSONObject(jsondata);
            Log.w("guru_object", String.valueOf(object_guru.length()));

            JSONArray arr_guru =object_guru.getJSONArray("Guruaudio");
            for (int i=0; i<arr_guru.length();i++){
                JSONObject jo_inside_guru= arr_guru.getJSONObject(i);
                // One model is built per entry. The category tests are separate ifs on different
                // values, so an entry goes into at most one list, and any other category is
                // dropped.
                Model_singer_audio audio= new Model_singer_audio();
                if(  jo_inside_guru.getString("category").equalsIgnoreCase("bhajan")){
                    Log.w("singers_audio","Aarti");
                    audio.setId(  jo_inside_guru.getString("id"));
                    audio.setGuru_id(  jo_inside_guru.getString("guru_id"));
                    audio.setTitle(  jo_inside_guru.getString("title"));
                    // Unlike the audio file, the thumb is stored as received with no prefix.
                    audio.setThumb(  jo_inside_guru.getString("thumb"));
                    // Audio paths are SD.common plus AudioFiles/ plus the audio_file value, built
                    // the same way in all three branches.
                    audio.setAudio_file(  SD.common+"AudioFiles/"+jo_inside_guru.getString("audio_file"));
                    audio.setDuration(  jo_inside_guru.getString("duration"));
                    audio.setCategory(  jo_inside_guru.getString("category"));
                    audio.setStatus(  jo_inside_guru.getString("status"));
                    audio.setDel_status(  jo_inside_guru.getString("del_status"));
                    audio.setDate_time(  jo_inside_guru.getString("date_time"));
                    guru_audio.add(audio);
                }

                if(  jo_inside_guru.getString("category").equalsIgnoreCase("callertune")){
                    Log.w("singers_audio","Mp3 Song");
                    audio.setId(  jo_inside_guru.getString("id"));
                    audio.setGuru_id(  jo_inside_guru.getString("guru_id"));
                    audio.setTitle(  jo_inside_guru.getString("title"));

                    // Only caller tune entries read these three extra string fields, and they read
                    // no thumb. If any of these keys is missing, the JSONException ends the whole
                    // parse, not just this entry.
                    audio.setIdea(  jo_inside_guru.getString("idea"));
                    audio.setAirtel(  jo_inside_guru.getString("airtel"));
                    audio.setVodafone(  jo_inside_guru.getString("vodafone"));
                    audio.setAudio_file(  SD.common+"AudioFiles/"+jo_inside_guru.getString("audio_file"));
                    audio.setDuration(  jo_inside_guru.getString("duration"));
                    audio.setCategory(  jo_inside_guru.getString("category"));
                    audio.setStatus(  jo_inside_guru.getString("status"));
                    audio.setDel_status(  jo_inside_guru.getString("del_status"));
                    audio.setDate_time(  jo_inside_guru.getString("date_time"));
                    guru_caller_tone.add(audio);
                }

                // Both spellings land in the same list, and category is stored as received, so
                // guru_ringtone can hold entries whose category reads either Mp3 Ringtone or
                // Ringtone.
                if(  jo_inside_guru.getString("category").equalsIgnoreCase("Mp3 Ringtone") || jo_inside_guru.getString("category").equalsIgnoreCase("Ringtone")){
                    Log.w("singers_audio","Mp3 Rintone");
                    audio.setId(  jo_inside_guru.getString("id"));
                    audio.setGuru_id(  jo_inside_guru.getString("guru_id"));
                    audio.setTitle(  jo_inside_guru.getString("title"));

                    audio.setAudio_file(  SD.common+"AudioFiles/"+jo_inside_guru.getString("audio_file"));
                    audio.setDuration(  jo_inside_guru.getString("duration"));
                    audio.setCategory(  jo_inside_guru.getString("category"));
                    audio.setStatus(  jo_inside_guru.getString("status"));
                    audio.setDel_status(  jo_inside_guru.getString("del_status"));
                    audio.setDate_time(  jo_inside_guru.getString("date_time"));
                    guru_ringtone.add(audio);
                }

                // These are running totals, logged once per entry, including entries that matched
                // no category.
                Log.w("singers_audio", String.valueOf(guru_audio.size()));
                Log.w("singer_ringtone", String.valueOf(guru_ringtone.size()));
                Log.w("singer_caller_tone", String.valueOf(guru_caller_tone.size()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
