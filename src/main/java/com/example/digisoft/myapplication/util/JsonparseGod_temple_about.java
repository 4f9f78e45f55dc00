/*
 * Parses the "TempleInfo" array into a public static list of temple-description models, one per
 * element, with the about, fact and history text. The list is replaced on each construction. A
 * missing key stops the loop, and entries already added remain.
 */
package com.example.digisoft.myapplication.util;

import android.util.Log;

import com.example.digisoft.myapplication.model.Model_about_temple;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonparseGod_temple_about {

    /**
     * Holds only the latest parse; it is reassigned by each constructor call.
     */
    public static ArrayList<Model_about_temple> about_temples;

    public JsonparseGod_temple_about(String response) throws JSONException {
        about_temples = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.w("guru_object",String.valueOf(jsonObject.length()));
            // If "TempleInfo" is absent, the list stays empty.
            JSONArray arr = jsonObject.getJSONArray("TempleInfo");
            for(int i=0 ; i<arr.length(); i++)
            {
                JSONObject object = arr.getJSONObject(i);
                Model_about_temple temple = new Model_about_temple();
                temple.setId(object.getString("id"));
                temple.setAbout(object.getString("about"));
                temple.setFact(object.getString("fact"));
                temple.setHistory(object.getString("history"));
                // The "img" value is stored raw in the thumb field with no prefix, unlike most
                // other parsers here.
                temple.setThumb(object.getString("img"));
                about_temples.add(temple);
                Log.w("about_temples", String.valueOf(about_temples.size()));
            }
        }
        catch (JSONException e)
        {
            // Swallowed, so callers never see this exception and must check the list size instead.
            e.printStackTrace();
        }
    }
}
