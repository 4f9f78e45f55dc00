/*
 * Parses the "Singer_video" array of a JSON response into one public static list, keeping only
 * records whose singer_cat is Bhajan, Katha or kirtan in any letter case. Unlike the guru parser,
 * all three categories go into the same list in response order, so a caller that wants a single
 * category has to check singer_cat on each record. Constructing an instance fills the list, and
 * the next construction swaps in a new one.
 */
package com.example.digisoft.myapplication.util;

import android.util.Log;

import com.example.digisoft.myapplication.model.Model_singers_video;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class jsonparseSingers_video {

    /**
     * Replaced, not cleared, on each construction, so earlier references keep the previous result.
     */
    public static ArrayList<Model_singers_video> singers_video;

    /**
     * Any JSONException, such as one from a missing key, is caught and printed. The declared throw
     * therefore never reaches the caller, and the list holds only records read before the failure.
     */
    public jsonparseSingers_video(String response) throws JSONException {

        singers_video = new ArrayList<Model_singers_video>();

        try {
            JSONObject jsonObject = new JSONObject(response);
            // Logs the number of top-level keys in the response, not the number of records.
            Log.w("guru_object", String.valueOf(jsonObject.length()));
            JSONArray arr = jsonObject.getJSONArray("Singer_video");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject object = arr.getJSONObject(i);
                Model_singers_video singer_video = new Model_singers_video();

                // All three branches copy the same twelve keys. A record lacking any one of them,
                // tags or del_status for example, makes getString throw and ends parsing of the
                // rest of the array.
                if (object.getString("singer_cat").equalsIgnoreCase("Bhajan")) {
                    singer_video.setId(object.getString("id"));
                    singer_video.setSinger_id(object.getString("singer_id"));
                    singer_video.setVid_title(object.getString("vid_title"));
                    singer_video.setVid_id(object.getString("vid_id"));
                    singer_video.setDescription(object.getString("description"));
                    singer_video.setVid_time(object.getString("vid_time"));
                    singer_video.setTags(object.getString("tags"));
                    singer_video.setSinger_cat(object.getString("singer_cat"));
                    singer_video.setStatus(object.getString("status"));
                    singer_video.setDel_status(object.getString("del_status"));
                    singer_video.setDate_time(object.getString("date_time"));
                    singer_video.setThumb(object.getString("thumb"));

                    singers_video.add(singer_video);
                    Log.w("singers_video_count", String.valueOf(singers_video.size()));
                }
                if (object.getString("singer_cat").equalsIgnoreCase("Katha")) {
                    singer_video.setId(object.getString("id"));
                    singer_video.setSinger_id(object.getString("singer_id"));
                    singer_video.setVid_title(object.getString("vid_title"));
                    singer_video.setVid_id(object.getString("vid_id"));
                    singer_video.setDescription(object.getString("description"));
                    singer_video.setVid_time(object.getString("vid_time"));
                    singer_video.setTags(object.getString("tags"));
                    singer_video.setSinger_cat(object.getString("singer_cat"));
                    singer_video.setStatus(object.getString("status"));
                    singer_video.setDel_status(object.getString("del_status"));
                    singer_video.setDate_time(object.getString("date_time"));
                    singer_video.setThumb(object.getString("thumb"));
                    singers_video.add(singer_video);
                    // The count logged under this tag is the size of the shared list, not a
                    // Katha-only count: for records Bhajan then Katha it prints 2.
                    Log.w("singers_katha_count", String.valueOf(singers_video.size()));
                }
                // Records with any other singer_cat value, including an empty one, match none of
                // the branches and are skipped.
                if (object.getString("singer_cat").equalsIgnoreCase("kirtan")) {
                    singer_video.setId(object.getString("id"));
                    singer_video.setSinger_id(object.getString("singer_id"));
                    singer_video.setVid_title(object.getString("vid_title"));
                    singer_video.setVid_id(object.getString("vid_id"));
                    singer_video.setDescription(object.getString("description"));
                    singer_video.setVid_time(object.getString("vid_time"));
                    singer_video.setTags(object.getString("tags"));
                    singer_video.setSinger_cat(object.getString("singer_cat"));
                    singer_video.setStatus(object.getString("status"));
                    singer_video.setDel_status(object.getString("del_status"));
                    singer_video.setDate_time(object.getString("date_time"));
                    singer_video.setThumb(object.getString("thumb"));
                    singers_video.add(singer_video);
                    Log.w("singers_kirtan_count", String.valueOf(singers_video.size()));
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
