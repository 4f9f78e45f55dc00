package com.example.digisoft.myapplication.util;

import com.example.digisoft.myapplication.model.Model_god_home;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseGranth {

    public static ArrayList<Model_god_home> list_granth_video = new ArrayList<Model_god_home>();
    public static ArrayList<Model_god_home> list_granth_text = new ArrayList<Model_god_home>();



    public JsonParseGranth(String response) throws JSONException {

        JSONObject jsonObject = new JSONObject(response);

        try
        {
            // Both lists are cleared in place only after the response parses as JSON, so invalid
            // text keeps the previous lists.
            list_granth_video.clear();
            list_granth_text.clear();
            JSONArray arrfav = jsonObject.getJSONArray("AllGranth");
            for (int k = 0; k < arrfav.length(); k++) {
                JSONObject object = arrfav.getJSONObject(k);
                // Entries whose mode is neither "video" nor "pdf" (case-insensitive) are dropped.
                if(object.getString("mode").equalsIgnoreCase("video")) {
                    Model_god_home fav = new Model_god_home();
                    fav.setId(object.getString("id"));
                    fav.setTitle(object.getString("title"));
                    // For video the raw content is kept as the id. For pdf below, it gets the
                    // SD.common prefix.
                    fav.setVid_id(object.getString("content"));
                    fav.setMode(object.getString("mode"));
                    fav.setDesc(object.getString("descriptions"));
                    fav.setThumb(SD.common + object.getString("thumb"));

                    list_granth_video.add(fav);
                }
                if(object.getString("mode").equalsIgnoreCase("pdf")) {
                    Model_god_home fav = new Model_god_home();
                    fav.setId(object.getString("id"));
                    fav.setMode(object.getString("mode"));
                    fav.setTitle(object.getString("title"));
                    fav.setVid_id(SD.common + object.getString("content"));
                    fav.setDesc(object.getString("descriptions"));
                    fav.setThumb(SD.common + object.getString("thumb"));

                    list_granth_text.add(fav);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }



    }
}
