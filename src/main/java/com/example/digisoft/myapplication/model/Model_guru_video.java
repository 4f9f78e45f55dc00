/*
 * Holds one video record as sixteen String fields, including like, with getters, setters and
 * Serializable support. Besides the no-argument and full constructors, it publishes three static
 * comparators. They order a list by upper-cased vid_title or by the date_time text, newest or
 * oldest first. The comparators read fields only through getters and keep no state, so one
 * instance serves every sort. A null vid_title or date_time in any record makes a sort throw.
 */
package com.example.digisoft.myapplication.model;

import java.io.Serializable;
import java.util.Comparator;

public class Model_guru_video implements Serializable {
    private String id;
    private String guru_id;
    private String vid_title;
    private String is_featured;
    private String keyorder;
    private String mode;
    private String vid_id;
    private String description;
    private String vid_time;
    private String tags;
    private String guru_cat;
    private String status;
    private String del_status;
    private String thumb;
    private String date_time;
    /**
     * Stored and returned as text like every other field. The class does no counting or conversion
     * on it.
     */
    private  String like;

    /**
     * Leaves all sixteen fields null, including vid_title and date_time, which the comparators
     * below need set.
     */
    public Model_guru_video() {
    }

    /**
     * Argument order is not the field order. The value for like comes second, after id, and
     * date_time comes before thumb at the end. Both are Strings, so swapping those last two by
     * position still compiles but puts a thumbnail value into date_time and breaks date sorting.
     */
    public Model_guru_video(String id,String like, String guru_id, String vid_title, String is_featured, String keyorder, String mode, String vid_id, String description, String vid_time, String tags, String guru_cat, String status, String del_status, String date_time,String thumb) {

        this.id = id;
        this.guru_id = guru_id;
        this.vid_title = vid_title;
        this.is_featured = is_featured;
        this.keyorder = keyorder;
        this.mode = mode;
        this.vid_id = vid_id;
        this.description =description;
        this.vid_time = vid_time;
        this.tags = tags;
        this.guru_cat = guru_cat;
        this.status = status;
        this.del_status = del_status;
        this.thumb = thumb;
        this.date_time = date_time;
        this.like=like;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getVid_id() {
        return vid_id;
    }

    public void setVid_id(String vid_id) {
        this.vid_id = vid_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGuru_id() {
        return guru_id;
    }

    public void setGuru_id(String guru_id) {
        this.guru_id = guru_id;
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

    public String getGuru_cat() {
        return guru_cat;
    }

    public void setGuru_cat(String guru_cat) {
        this.guru_cat = guru_cat;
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

    public static Comparator<Model_guru_video> StuNameComparator = new Comparator<Model_guru_video>() {

        public int compare(Model_guru_video T1, Model_guru_video T2) {
            // Upper-casing both titles makes the order ignore case. For "aum" versus "Zen", a raw
            // compareTo would put Zen first, since 'Z' (90) is below 'a' (97). After upper-casing,
            // "AUM" is compared with "ZEN", so aum comes first.
            String Title1 = T1.getVid_title().toUpperCase();
            String Title2 = T2.getVid_title().toUpperCase();

            //ascending order
            return Title1.compareTo(Title2);


        }
    };

    //Comparator for sorting the list by Date New Release Order
    public static Comparator<Model_guru_video> DateNewReleaseComparator = new Comparator<Model_guru_video>() {

        // Text comparison of date_time, largest first, so the newest comes first. Correct only when all values share one
        // fixed-width layout. A null value throws.
        public int compare(Model_guru_video d1, Model_guru_video d2) {
            return d2.getDate_time().compareTo(d1.getDate_time());
        }
    };


    //Comparator for sorting the list by Date Old Release Order
    public static Comparator<Model_guru_video> DateOldReleaseComparator = new Comparator<Model_guru_video>() {

        public int compare(Model_guru_video d1, Model_guru_video d2) {
            // Uses the same text comparison as the newest-first comparator with the operands in
            // natural order. The smallest date_time string comes first, which is the oldest only
            // under a fixed-width layout.
            return d1.getDate_time().compareTo(d2.getDate_time());
        }
    };
}
