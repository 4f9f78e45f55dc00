/*
 * Parses the "God" array into a public static list of god models, one per element. Thumb and
 * banner get the SD.common + "god_thumb/" prefix, and the other fields are copied as given. The
 * list is replaced on every construction, and a JSON error ends the loop without being rethrown.
 */
package com.example.digisoft.myapplication.util;

import com.example.digisoft.myapplication.model.Model_gods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonparseGods {

    /**
     * Reassigned per construction; readers see the most recent parse.
     */
    public static ArrayList<Model_gods> god_list;

    public JsonparseGods(String response) throws JSONException {
        god_list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing "God" key leaves the list empty.
            JSONArray arr = jsonObject.getJSONArray("God");
            for(int i=0 ; i<arr.length(); i++)
            {
                JSONObject object = arr.getJSONObject(i);
                Model_gods god = new Model_gods();
                god.setId(object.getString("id"));
                god.setGodName(object.getString("name"));
                god.setMode(object.getString("mode"));
                // The "video" key is stored as the model's content.
                god.setContent(object.getString("video"));
                god.setDescription(object.getString("desc"));
                // For example, "g.png" becomes SD.common + "god_thumb/g.png"; the banner uses the
                // same folder.
                god.setThumb(SD.common+"god_thumb/"+ object.getString("thumb"));
                god.setBanner(SD.common+"god_thumb/"+ object.getString("image_banner"));
                god_list.add(god);
            }
        }
        catch (JSONException e)
        {
            // Errors are printed only; entries parsed before the failure remain.
            e.printStackTrace();
        }
    }
}
