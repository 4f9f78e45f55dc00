/*
 * Parses a JSON response whose "Guruvideo" array holds video records, and sorts each record by its
 * guru_cat value into one of three public static lists: bhajan goes to gurus_video, Kirtan to
 * gurus_kirtan and Katha to gurus_katha. Building an instance does all the work, and callers then
 * read the static fields. Each new instance replaces all three lists with fresh ones, so a caller
 * still holding an older list keeps the old data. Parsing stops at the first malformed record or
 * missing key, and the lists keep whatever was added before that point.
 */
package com.example.digisoft.myapplication.util;

import android.util.Log;

import com.example.digisoft.myapplication.model.Model_guru_video;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class jsonparseGuru_video {

    /**
     * Holds only records whose guru_cat matches "bhajan", ignoring case.
     */
    public static ArrayList<Model_guru_video> gurus_video;
    public static ArrayList<Model_guru_video> gurus_katha;
    public static ArrayList<Model_guru_video> gurus_kirtan;

    /**
     * The JSONException declared here is caught inside, so a bad response leaves the lists empty
     * or partly filled and nothing is thrown to the caller.
     */
    public jsonparseGuru_video(String response) throws JSONException {

        gurus_video = new ArrayList<Model_guru_video>();
        gurus_katha = new ArrayList<Model_guru_video>();
        gurus_kirtan = new ArrayList<Model_guru_video>();

        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.w("guru_object", String.valueOf(jsonObject.length()));
            JSONArray arr = jsonObject.getJSONArray("Guruvideo");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject object = arr.getJSONObject(i);
                Model_guru_video guru_video = new Model_guru_video();

                // Matching ignores case, so "Bhajan" or "BHAJAN" also qualify, and a guru_cat
                // outside the three values tested here drops the record. Every key a branch reads
                // is required, because getString throws when a key is missing and that ends the
                // whole loop. The like key is read only in this branch.
                if (object.getString("guru_cat").equalsIgnoreCase("bhajan")) {
                    guru_video.setId(object.getString("id"));
                    guru_video.setGuru_id(object.getString("guru_id"));
                    guru_video.setVid_title(object.getString("vid_title"));
                    guru_video.setLike(object.getString("like"));
                    guru_video.setMode(object.getString("mode"));
                    guru_video.setVid_id(object.getString("vid_id"));
                    guru_video.setThumb(object.getString("thumb"));
                    guru_video.setDescription(object.getString("description"));
                    guru_video.setVid_time(object.getString("vid_time"));
                    guru_video.setGuru_cat(object.getString("guru_cat"));
                    guru_video.setDate_time(object.getString("date_time"));
                    gurus_video.add(guru_video);
                }

                if (object.getString("guru_cat").equalsIgnoreCase("Kirtan")) {
                    guru_video.setId(object.getString("id"));
                    guru_video.setGuru_id(object.getString("guru_id"));
                    guru_video.setVid_title(object.getString("vid_title"));
                    guru_video.setMode(object.getString("mode"));
                    guru_video.setVid_id(object.getString("vid_id"));
                    guru_video.setThumb(object.getString("thumb"));
                    guru_video.setDescription(object.getString("description"));
                    guru_video.setVid_time(object.getString("vid_time"));
                    guru_video.setGuru_cat(object.getString("guru_cat"));
                    guru_video.setDate_time(object.getString("date_time"));
                    gurus_kirtan.add(guru_video);
                }
                // Katha records copy neither vid_time nor like, so this parser leaves those two
                // fields unset on them.
                if (object.getString("guru_cat").equalsIgnoreCase("Katha")) {
                    guru_video.setId(object.getString("id"));
                    guru_video.setGuru_id(object.getString("guru_id"));
                    guru_video.setVid_title(object.getString("vid_title"));
                    guru_video.setMode(object.getString("mode"));
                    guru_video.setVid_id(object.getString("vid_id"));
                    guru_video.setThumb(object.getString("thumb"));
                    guru_video.setDescription(object.getString("description"));
                    guru_video.setGuru_cat(object.getString("guru_cat"));
                    guru_video.setDate_time(object.getString("date_time"));
                    gurus_katha.add(guru_video);
                }


                // These logs run once per array element, including elements that matched no
                // category, so repeated sizes mean skipped records.
                Log.w("gurus_video", String.valueOf(gurus_video.size()));
                Log.w("gurus_katha", String.valueOf(gurus_katha.size()));
                Log.w("gurus_kirtan", String.valueOf(gurus_kirtan.size()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
