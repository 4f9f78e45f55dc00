/*
 * Holds one audio record as fifteen String fields with getters and setters. It is Serializable, so
 * a record can be passed whole through Java serialization. getGuru_id and setGuru_id act as a
 * second name for singer_id, so callers using either name reach the same field. Three static
 * comparators order a list by upper-cased title or by the date_time text, newest or oldest first.
 * They read only through getters, so a null title or date_time makes a sort throw.
 */
package com.example.digisoft.myapplication.model;

import java.io.Serializable;
import java.util.Comparator;

public class Model_singer_audio implements Serializable {
    private String id;
    private String singer_id;
    private String title;
    private String is_featured;
    private String idea;
    private String airtel;
    private String vodafone;
    private String keyorder;
    private String audio_file;
    private String duration;
    private String category;
    private String status;
    private String thumb;
    private String del_status;
    private String date_time;

    /**
     * Leaves all fields null. Title and date_time must be set before this record takes part in a
     * sort with the comparators below.
     */
    public Model_singer_audio() {
    }

    /**
     * Positional order differs from the field list: idea, airtel and vodafone come right after id,
     * and singer_id comes only fifth. A caller passing arguments in field order would put the
     * wrong values into these fields.
     */
    public Model_singer_audio(String id, String idea, String airtel, String vodafone, String singer_id, String title, String is_featured, String keyorder, String audio_file, String duration, String category, String status, String thumb, String del_status, String date_time) {
        this.id = id;
        this.singer_id = singer_id;
        this.title = title;
        this.is_featured = is_featured;
        this.idea=idea;
        this.airtel=airtel;
        this.vodafone=vodafone;
        this.keyorder = keyorder;
        this.audio_file = audio_file;
        this.duration = duration;
        this.category = category;
        this.status = status;
        this.thumb = thumb;
        this.del_status = del_status;
        this.date_time = date_time;
    }

    public String getIdea() {
        return idea;
    }

    public void setIdea(String idea) {
        this.idea = idea;
    }

    public String getAirtel() {
        return airtel;
    }

    public void setAirtel(String airtel) {
        this.airtel = airtel;
    }

    public String getVodafone() {
        return vodafone;
    }

    public void setVodafone(String vodafone) {
        this.vodafone = vodafone;
    }

    public String getSinger_id() {
        return singer_id;
    }

    public void setSinger_id(String singer_id) {
        this.singer_id = singer_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns singer_id. There is no separate guru_id field, so this and getSinger_id always give
     * the same value.
     */
    public String getGuru_id() {
        return singer_id;
    }

    /**
     * Overwrites singer_id, so a later setSinger_id call replaces what was set here, and the
     * reverse.
     */
    public void setGuru_id(String guru_id) {
        this.singer_id = guru_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getAudio_file() {
        return audio_file;
    }

    public void setAudio_file(String audio_file) {
        this.audio_file = audio_file;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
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

    public static Comparator<Model_singer_audio> StuNameComparator = new Comparator<Model_singer_audio>() {

        public int compare(Model_singer_audio T1, Model_singer_audio T2) {
            // Compares upper-cased titles so case is ignored. For "delta" and "Echo", a raw
            // compareTo would put Echo first because 'E' (69) is below 'd' (100). After
            // upper-casing, "DELTA" is below "ECHO", so delta comes first.
            String Title1 = T1.getTitle().toUpperCase();
            String Title2 = T2.getTitle().toUpperCase();

            //ascending order
            return Title1.compareTo(Title2);


        }
    };

    //Comparator for sorting the list by Date New Release Order
    public static Comparator<Model_singer_audio> DateNewReleaseComparator = new Comparator<Model_singer_audio>() {

        // Text comparison of date_time, largest first, so the newest comes first. Chronological only while all values use
        // one fixed-width layout; "10" sorts before "9". A null value throws.
        public int compare(Model_singer_audio d1, Model_singer_audio d2) {
            return d2.getDate_time().compareTo(d1.getDate_time());
        }
    };


    //Comparator for sorting the list by Date Old Release Order
    public static Comparator<Model_singer_audio> DateOldReleaseComparator = new Comparator<Model_singer_audio>() {

        public int compare(Model_singer_audio d1, Model_singer_audio d2) {
            // Sorts oldest first, using the same text comparison as the newest-first comparator
            // with the operands not swapped. Equal strings return 0 and keep their list order in a
            // stable sort.
            return d1.getDate_time().compareTo(d2.getDate_time());
        }
    };
}
