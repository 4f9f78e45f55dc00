/*
 * Parses the "GodQuotes" array into a public static list of wallpaper models, one per element,
 * each carrying an id, a god id and a prefixed image. The list is replaced on each construction,
 * and parsing stops at the first JSON error with earlier entries kept.
 */
package com.example.digisoft.myapplication.util;

import android.util.Log;

import com.example.digisoft.myapplication.model.Model_guru_wallpaper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonparseGodsTemple {

    /**
     * Shared result of the latest parse, replaced on each construction.
     */
    public static ArrayList<Model_guru_wallpaper> gods_temple;

    public static String pagenation = null;


    public JsonparseGodsTemple(String response) throws JSONException {
        gods_temple = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.w("guru_object",String.valueOf(jsonObject.length()));
            // If "GodQuotes" is missing, the list stays empty.
            JSONArray arr = jsonObject.getJSONArray("GodQuotes");
            for(int i=0 ; i<arr.length(); i++)
            {
                JSONObject object = arr.getJSONObject(i);
                Model_guru_wallpaper quote = new Model_guru_wallpaper();
                // The id key is "Id" with a capital I; getString matches keys exactly, so a
                // lowercase "id" would throw and end the loop.
                quote.setId(object.getString("Id"));
                // The "god_id" value goes through the guru id setter of the shared wallpaper
                // model.
                quote.setGuru_id(object.getString("god_id"));
                quote.setImg_file(SD.image_url_all+object.getString("thumb"));
                gods_temple.add(quote);
                Log.w("gods_temple", String.valueOf(gods_temple.size()));

            }
        }
        catch (JSONException e)
        {
            // Printed and swallowed; callers receive a possibly partial list.
            e.printStackTrace();
        }
    }
}
