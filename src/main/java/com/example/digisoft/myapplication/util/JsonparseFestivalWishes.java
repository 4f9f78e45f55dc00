/*
 * Reads only the "thumb" key of each array element and stores it with the SD.image_url_all prefix
 * as the model's image. Other keys in the elements are ignored.
 */
package com.example.digisoft.myapplication.util;

import android.util.Log;

import com.example.digisoft.myapplication.model.Model_guru_wallpaper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses "FestivalQuotes" into the static festival_wishes list, replaced on each construction.
 */
public class JsonparseFestivalWishes {

    public static ArrayList<Model_guru_wallpaper> festival_wishes;

    public static String pagenation = null;


    public JsonparseFestivalWishes(String response) throws JSONException {
        festival_wishes = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.w("guru_object",String.valueOf(jsonObject.length()));
            // A missing "FestivalQuotes" key throws here, and the list stays empty.
            JSONArray arr = jsonObject.getJSONArray("FestivalQuotes");
            for(int i=0 ; i<arr.length(); i++)
            {
                JSONObject object = arr.getJSONObject(i);
                Model_guru_wallpaper wish = new Model_guru_wallpaper();

                // Only the image is set; other model fields keep their defaults. For example,
                // "f.jpg" becomes SD.image_url_all + "f.jpg".
                wish.setImg_file(SD.image_url_all+object.getString("thumb"));
                festival_wishes.add(wish);
                Log.w("gods_temple", String.valueOf(festival_wishes.size()));

            }
        }
        catch (JSONException e)
        {
            // Errors are printed and swallowed, so callers get a partial list rather than an
            // exception.
            e.printStackTrace();
        }
    }
}
