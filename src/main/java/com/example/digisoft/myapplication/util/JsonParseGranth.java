/*
 * Splits the AllGranth array of a response into two static lists by each entry's mode, compared
 * ignoring case. "video" entries go to list_granth_video, "pdf" entries go to list_granth_text,
 * and entries with any other mode are skipped.
 */
package com.example.digisoft.myapplication.util;

import com.example.digisoft.myapplication.model.Model_god_home;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseGranth {

    /**
     * Both lists are created once and cleared on each construction, so holders of these references
     * see the new contents.
     */
    public static ArrayList<Model_god_home> list_granth_video = new ArrayList<Model_god_home>();
    public static ArrayList<Model_god_home> list_granth_text = new ArrayList<Model_god_home>();



    public JsonParseGranth(String response) throws JSONException {

        // Invalid JSON throws here, before the lists are cleared, leaving the previous entries in
        // place.
        JSONObject jsonObject = new JSONObject(response);

        try
        {
            list_granth_video.clear();
            list_granth_text.clear();
            JSONArray arr = jsonObject.getJSONArray("AllGranth");
            for (int k = 0; k < arr.length(); k++) {
                JSONObject object = arr.getJSONObject(k);
                // An entry without a mode throws and ends the loop, keeping the earlier entries.
                if(object.getString("mode").equalsIgnoreCase("video")) {
                    Model_god_home item = new Model_god_home();
                    item.setId(object.getString("id"));
                    item.setTitle(object.getString("title"));
                    // For video entries the content is stored as is in vid_id, while pdf entries
                    // below get SD.common prefixed to it, giving a full file path.
                    item.setVid_id(object.getString("content"));
                    item.setMode(object.getString("mode"));
                    item.setDesc(object.getString("descriptions"));
                    item.setThumb(SD.common + object.getString("thumb"));

                    list_granth_video.add(item);
                }
                if(object.getString("mode").equalsIgnoreCase("pdf")) {
                    Model_god_home item = new Model_god_home();
                    item.setId(object.getString("id"));
                    item.setMode(object.getString("mode"));
                    item.setTitle(object.getString("title"));
                    item.setVid_id(SD.common + object.getString("content"));
                    item.setDesc(object.getString("descriptions"));
                    item.setThumb(SD.common + object.getString("thumb"));

                    list_granth_text.add(item);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }



    }
}
