/*
 * Holds one video record as plain String fields, with a no-argument constructor for filling it
 * field by field and a full constructor that sets every field in one call. Instances are
 * Serializable, so a whole record can be passed or stored through Java serialization. Three static
 * comparators sort a list of these records by title or by the date_time text. Each comparator
 * reads fields only through the getters, so a record with a null title or date_time makes the sort
 * throw.
 */
package com.example.digisoft.myapplication.model;

import java.io.Serializable;
import java.util.Comparator;

public class Model_god_video implements Serializable {
    private String id;
    private String god_id;
    private String vid_title;
    private String is_featured;
    private String mode;
    private String desc;
    private String keyorder;
    private String vid_id;
    private String vid_time;
    private String category;
    private String status;
    private String thumb;
    private String del_status;
    private String date_time;

    /**
     * Leaves every field null. Callers must set at least vid_title and date_time before sorting
     * with the comparators below, or compare throws.
     */
    public Model_god_video() {
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getVid_title() {
        return vid_title;
    }

    public void setVid_title(String vid_title) {
        this.vid_title = vid_title;
    }

    public String getVid_time() {
        return vid_time;
    }

    public void setVid_time(String vid_time) {
        this.vid_time = vid_time;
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

    /**
     * Parameter order differs from the field order: desc comes second, right after id, and vid_id
     * and vid_time follow keyorder. Positional callers must match this list, not the field list.
     */
    public Model_god_video(String id, String desc, String god_id, String vid_title, String is_featured, String mode, String keyorder, String vid_id,String vid_time, String category, String status, String thumb, String del_status, String date_time) {

        this.id = id;
        this.god_id = god_id;
        this.vid_title = vid_title;
        this.is_featured = is_featured;
        this.mode = mode;
        this.desc =desc;
        this.keyorder = keyorder;
        this.vid_id=vid_id;
        this.vid_time=vid_time;
        this.category = category;
        this.status = status;
        this.thumb = thumb;
        this.del_status = del_status;
        this.date_time = date_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGod_id() {
        return god_id;
    }

    public void setGod_id(String god_id) {
        this.god_id = god_id;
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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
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

    public static Comparator<Model_god_video> StuNameComparator = new Comparator<Model_god_video>() {

        public int compare(Model_god_video T1, Model_god_video T2) {
            // Both titles are upper-cased in the default locale before comparing, so case is
            // ignored. For "apple" and "Banana", the values become "APPLE" and "BANANA" and apple
            // sorts first, whereas a raw compareTo would put "Banana" first because 'B' (66) is
            // below 'a' (97).
            String Title1 = T1.getVid_title().toUpperCase();
            String Title2 = T2.getVid_title().toUpperCase();

            //ascending order
            return Title1.compareTo(Title2);


        }
    };

    //Comparator for sorting the list by Date New Release Order
    public static Comparator<Model_god_video> DateNewReleaseComparator = new Comparator<Model_god_video>() {

        // Plain String comparison, largest string first, so the newest comes first. This is chronological only while every
        // date_time has one fixed-width, most-significant-first layout, since "10" sorts before
        // "9". A null value throws.
        public int compare(Model_god_video d1, Model_god_video d2) {
            return d2.getDate_time().compareTo(d1.getDate_time());
        }
    };


    //Comparator for sorting the list by Date Old Release Order
    public static Comparator<Model_god_video> DateOldReleaseComparator = new Comparator<Model_god_video>() {

        public int compare(Model_god_video d1, Model_god_video d2) {
            // Works like the newest-first comparator with the operands swapped, so it gives oldest
            // first under the same text rules. Equal date_time strings return 0, which leaves
            // those records in their list order under a stable sort such as Collections.sort.
            return d1.getDate_time().compareTo(d2.getDate_time());
        }
    };
}
