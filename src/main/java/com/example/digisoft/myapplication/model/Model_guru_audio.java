/*
 * Holds one audio record as twelve String fields behind plain getters and setters. It is
 * Serializable, so a record can be passed whole through Java serialization. Values are stored
 * exactly as given, with no parsing or checks. Duration and date_time stay text, so any numeric or
 * time handling is left to the code that reads them.
 */
package com.example.digisoft.myapplication.model;

import java.io.Serializable;

public class Model_guru_audio implements Serializable {
    private String id;
    private String guru_id;
    private String title;
    private String is_featured;
    private String keyorder;
    private String audio_file;
    /**
     * Held as text. Nothing here converts it, so code that sums or compares durations has to parse
     * it first.
     */
    private String duration;
    private String category;
    private String status;
    private String thumb;
    private String del_status;
    /**
     * No comparator is defined in this class, so sorting these records needs a Comparator built by
     * the caller.
     */
    private String date_time;

    /**
     * Every field starts null and is filled through the setters.
     */
    public Model_guru_audio() {
    }

    /**
     * Parameters are assigned in declaration order with no validation, so null or empty arguments
     * are kept unchanged.
     */
    public Model_guru_audio(String id, String guru_id, String title, String is_featured, String keyorder, String audio_file, String duration, String category, String status, String thumb, String del_status, String date_time) {
        this.id = id;
        this.guru_id = guru_id;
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
}
