/*
 * Holds one video record as fifteen String fields, including singer_id and singer_cat, with
 * getters, setters and Serializable support. Besides the empty and full constructors, three static
 * stateless comparators sort lists by upper-cased vid_title or by the date_time text, newest or
 * oldest first. Every comparator calls getters on both records. A list containing a record whose
 * vid_title or date_time is null throws when sorted with the matching comparator.
 */
package com.example.digisoft.myapplication.model;

import java.io.Serializable;
import java.util.Comparator;

public class Model_singers_video implements Serializable {

    private String id;
    private String singer_id;
    private String vid_title;
    private String is_featured;
    private String keyorder;
    private String mode;
    private String vid_id;
    private String description;
    private String vid_time;
    private String tags;
    private String singer_cat;
    private String status;
    private String del_status;
    private String thumb;
    /**
     * Text, not a parsed time. The comparators below order it character by character.
     */
    private String date_time;

    /**
     * Starts with every field null, so vid_title and date_time must be set before sorting.
     */
    public Model_singers_video() {
    }

    /**
     * Parameters follow the field order except that thumb comes last, after date_time. Both are
     * Strings, so swapping them still compiles but silently breaks date sorting and the thumbnail
     * value.
     */
    public Model_singers_video(String id, String singer_id, String vid_title, String is_featured, String keyorder, String mode, String vid_id, String description, String vid_time, String tags, String singer_cat, String status, String del_status, String date_time,String thumb) {

        this.id = id;
        this.singer_id = singer_id;
        this.vid_title = vid_title;
        this.is_featured = is_featured;
        this.keyorder = keyorder;
        this.mode = mode;
        this.vid_id = vid_id;
        this.description =description;
        this.vid_time = vid_time;
        this.tags = tags;
        this.singer_cat = singer_cat;
        this.status = status;
        this.del_status = del_status;
        this.thumb = thumb;
        this.date_time = date_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSinger_id() {
        return singer_id;
    }

    public void setSinger_id(String singer_id) {
        this.singer_id = singer_id;
    }

    public String getVid_title() {
        return vid_title;
    }

    public void setVid_title(String vid_title) {
        this.vid_title = vid_title;
    }

    public String getIs_featured() {
        return is_featured;
    }

    public void setIs_featured(String is_featured) {
        this.is_featured = is_featured;
    }

    public String getKeyorder() {
        return keyorder;
    }

    public void setKeyorder(String keyorder) {
        this.keyorder = keyorder;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getVid_id() {
        return vid_id;
    }

    public void setVid_id(String vid_id) {
        this.vid_id = vid_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVid_time() {
        return vid_time;
    }

    public void setVid_time(String vid_time) {
        this.vid_time = vid_time;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getSinger_cat() {
        return singer_cat;
    }

    public void setSinger_cat(String singer_cat) {
        this.singer_cat = singer_cat;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDel_status() {
        return del_status;
    }

    public void setDel_status(String del_status) {
        this.del_status = del_status;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public static Comparator<Model_singers_video> StuNameComparator = new Comparator<Model_singers_video>() {

        public int compare(Model_singers_video T1, Model_singers_video T2) {
            // Upper-casing uses the default locale, so case is ignored. Comparing "lake" and
            // "River" raw would put River first because 'R' (82) is below 'l' (108). After
            // upper-casing, "LAKE" is below "RIVER", so lake comes first.
            String Title1 = T1.getVid_title().toUpperCase();
            String Title2 = T2.getVid_title().toUpperCase();

            //ascending order
            return Title1.compareTo(Title2);


        }
    };

    //Comparator for sorting the list by Date New Release Order
    public static Comparator<Model_singers_video> DateNewReleaseComparator = new Comparator<Model_singers_video>() {

        // Orders by the date_time text, largest first, so the newest comes first. This matches time order only with one
        // fixed-width, most-significant-first layout, since "10" sorts before "9". A null value
        // throws.
        public int compare(Model_singers_video d1, Model_singers_video d2) {
            return d2.getDate_time().compareTo(d1.getDate_time());
        }
    };


    //Comparator for sorting the list by Date Old Release Order
    public static Comparator<Model_singers_video> DateOldReleaseComparator = new Comparator<Model_singers_video>() {

        // Sorts oldest first by the same text rules as the newest-first comparator. A tie returns
        // 0, so a stable sort keeps those records in their existing order.
        public int compare(Model_singers_video d1, Model_singers_video d2) {
            return d1.getDate_time().compareTo(d2.getDate_time());
        }
    };

}
