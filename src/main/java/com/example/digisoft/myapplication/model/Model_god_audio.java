/*
 * Serializable holder for one audio track. It holds god_id, title, audio_file, duration, category,
 * thumb, ordering and status strings, a date_time, and three extra strings named idea, vodafone
 * and airtel. Three static comparators sort lists of it: by upper-cased title, by date_time newest
 * first, and by date_time oldest first.
 */
package com.example.digisoft.myapplication.model;

import java.io.Serializable;
import java.util.Comparator;

public class Model_god_audio implements Serializable {
    private String id;
    private String god_id;
    private String title;
    private String is_featured;
    private String keyorder;
    private String audio_file;
    private String duration;
    private String category;
    private String status;
    private String thumb;
    private String del_status;
    /**
     * date_time drives both date comparators below.
     */
    private String date_time;

    private String idea;
    private String vodafone;
    private String airtel;

    /**
     * Leaves all fields null, and the comparators below throw on a null title or date_time.
     */
    public Model_god_audio() {
    }

    /**
     * The parameters put idea, vodafone and airtel right after id and before god_id, unlike the
     * field order. All fifteen are Strings, so positions must match exactly.
     */
    public Model_god_audio(String id,String idea,String vodafone,String airtel, String god_id, String title, String is_featured, String keyorder, String audio_file, String duration, String category, String status, String thumb, String del_status, String date_time) {
        this.id = id;
        this.god_id = god_id;
        this.title = title;
        this.is_featured = is_featured;
        this.keyorder = keyorder;
        this.audio_file = audio_file;
        this.duration = duration;
        this.category = category;
        this.status = status;
        this.thumb = thumb;
        this.del_status = del_status;
        this.date_time = date_time;

        this.idea = idea;
        this.vodafone = vodafone;
        this.airtel = airtel;
    }

    public String getId() {
        return id;
    }

    public String getIdea() {
        return idea;
    }

    public void setIdea(String idea) {
        this.idea = idea;
    }

    public String getVodafone() {
        return vodafone;
    }

    public void setVodafone(String vodafone) {
        this.vodafone = vodafone;
    }

    public String getAirtel() {
        return airtel;
    }

    public void setAirtel(String airtel) {
        this.airtel = airtel;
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

    /**
     * Sorts ascending by title after toUpperCase, so abc and ABC compare equal. A null title on
     * either item throws NullPointerException. It can be passed to Collections.sort.
     */
    public static Comparator<Model_god_audio> StuNameComparator = new Comparator<Model_god_audio>() {

        public int compare(Model_god_audio T1, Model_god_audio T2) {
            String Title1 = T1.getTitle().toUpperCase();
            String Title2 = T2.getTitle().toUpperCase();

            //ascending order
            return Title1.compareTo(Title2);
        }};



        /**
         * Sorts descending by date_time, because d2 is compared with d1 and the natural order is
         * reversed. The comparison is lexical, so it matches time order only when every value uses
         * the same fixed-width, largest-unit-first layout. A null date_time throws.
         */
        public static Comparator<Model_god_audio> DateNewReleaseComparator = new Comparator<Model_god_audio>() {

            public int compare(Model_god_audio d1, Model_god_audio d2) {

                return  d2.getDate_time().compareTo(d1.getDate_time());

            }};

    /**
     * Uses the same lexical date_time comparison in natural order, giving oldest first under the
     * same layout condition.
     */
    public static Comparator<Model_god_audio> DateOldReleaseComparator = new Comparator<Model_god_audio>() {

        public int compare(Model_god_audio d1, Model_god_audio d2) {

            return d1.getDate_time().compareTo(d2.getDate_time());

        }};
}
