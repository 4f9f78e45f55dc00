/*
 * Parses the Gurugallery array of a response into the static gurus_event list, storing only each
 * entry's image path joined to a fixed base prefix.
 */
package com.example.digisoft.myapplication.util;

import android.util.Log;

import com.example.digisoft.myapplication.model.Model_guru_wallpaper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseGurus_Event {

    public static ArrayList<Model_guru_wallpaper> gurus_event;

    public JsonParseGurus_Event(String response) throws JSONException {
        // A new list is made before parsing, so invalid JSON or a missing array leaves it empty,
        // and a bad entry keeps the images read before it.
        gurus_event = new ArrayList<>();


        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.w("guru_object", String.valueOf(jsonObject.length()));

            JSONArray arr = jsonObject.getJSONArray("Gurugallery");

            for (int i = 0; i < arr.length(); i++) {
                JSONObject object = arr.getJSONObject(i);
                Model_guru_wallpaper guru_audio = new Model_guru_wallpaper();
                guru_audio.setImg_file("http://203.0.113.10/bhaktisagar/"+object.getString("img_file"));
                gurus_event.add(guru_audio);
                Log.w("guru_count", String.valueOf(gurus_event.size()));

            }
        }
        catch (JSONException e){
            e.printStackTrace();
        }
    }
}
