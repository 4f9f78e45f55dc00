/*
 * Builds header and child data from the HoroscopeNames array. Each entry's banner URL becomes a
 * header, mapped to a one-item list holding its horoscope text, and its duration is written to
 * Rashi.Horoscope.
 */
package com.example.digisoft.myapplication.util;

import android.util.Log;

import com.example.digisoft.myapplication.activity.Rashi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseHoroscope {


    public static List<String> listDataHeader;
    public static HashMap<String, List<String>> listDataChild;

    public JsonParseHoroscope(String response) throws JSONException {

        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        JSONObject jsonObject = new JSONObject(response);
        Log.w("object_count", String.valueOf(jsonObject.length()));

        try
        {
            JSONArray arr1 = jsonObject.getJSONArray("HoroscopeNames");
            for (int k = 0; k < arr1.length(); k++) {
                JSONObject object = arr1.getJSONObject(k);
                List<String> horoscope_text = new ArrayList<String>();
                // Every entry overwrites this, so only the last entry's duration remains.
                Rashi.Horoscope = object.getString("duration");
                listDataHeader.add( SD.common + object.getString("banner_img"));
                horoscope_text.add(object.getString("horoscope_text"));
                // get(k) is the header just added. Duplicate banner URLs add two headers, but the
                // map keeps only the later text.
                listDataChild.put(listDataHeader.get(k), horoscope_text);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }






    }
}
