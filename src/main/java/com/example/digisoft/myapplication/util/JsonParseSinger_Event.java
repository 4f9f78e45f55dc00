/*
 * Parses the events_list array of a response into the static singers_event list as Model_guru
 * items. Title maps to name, singer_id to guru_id, and the banner, under SD.common plus
 * event_img/, to thumb.
 */
package com.example.digisoft.myapplication.util;

import android.util.Log;

import com.example.digisoft.myapplication.model.Model_guru;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseSinger_Event {

    public static ArrayList<Model_guru> singers_event;

    public JsonParseSinger_Event(String response) throws JSONException {
        // The list is replaced before parsing and JSON errors are caught, so a bad response leaves
        // it empty and a bad entry keeps the events read before it.
        singers_event= new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.w("guru_object", String.valueOf(jsonObject.length()));

            JSONArray arr = jsonObject.getJSONArray("events_list");

            for (int i = 0; i < arr.length(); i++) {
                JSONObject object = arr.getJSONObject(i);
                Model_guru event = new Model_guru();
                event.setId(object.getString("id"));
                event.setName(object.getString("title"));
                event.setGuru_id(object.getString("singer_id"));
                event.setThumb(SD.common+ "event_img/"+object.getString("banner"));
                singers_event.add(event);
                Log.w("guru_count", String.valueOf(singers_event.size()));

            }
        }
        catch (JSONException e){
            e.printStackTrace();
        }
    }
}
