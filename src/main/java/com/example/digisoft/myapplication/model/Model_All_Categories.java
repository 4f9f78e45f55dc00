/*
 * Serializable holder for one record with ids, video data (videoId, video_mode, row_file,
 * duration, thumb_url), descriptive text, ordering and status values, a date_time and a catname.
 * Every value is kept as a String with a matching getter and setter. Because the class is
 * Serializable, whole instances or lists of them can be placed in a Bundle or Intent extra.
 */
package com.example.digisoft.myapplication.model;

import java.io.Serializable;

public class Model_All_Categories implements Serializable
{
    /**
     * No value is parsed or checked. Numeric-looking fields such as id, keyorder and duration stay
     * text, so any comparison on them is lexical.
     */
    private  String id;
    private  String label_id;
    private  String cat_id;
    private String videoId;
    private String video_mode;
    private String title;
    private String row_file;
    private String duration;
    private String thumb_url;
    private String description;
    private String keyorder;
    /**
     * is_featured, status and del_status are stored as raw strings, and their values are not
     * interpreted in this class.
     */
    private String is_featured;
    private String status;
    private String del_status;
    /**
     * date_time is an unparsed string, so any ordering on it is lexical.
     */
    private String date_time;
    /**
     * catname is stored next to cat_id, and nothing here keeps the two consistent.
     */
    private String catname;

    /**
     * The no-argument constructor leaves every field null until the setters run.
     */
    public Model_All_Categories() {
    }

    /**
     * Parameters appear in the same order as the fields. All sixteen are Strings, so a swapped
     * argument compiles silently and callers must match positions exactly.
     */
    public Model_All_Categories(String id, String label_id,String cat_id,String videoId,String video_mode,String title,String row_file,String duration, String thumb_url, String description, String keyorder,String is_featured,String status,String del_status,String date_time,String catname) {
        this.id = id;
        this.label_id = label_id;
        this.cat_id = cat_id;
        this.title = title;
        this.videoId = videoId;
        this.video_mode = video_mode;
        this.row_file = row_file;
        this.duration = duration;
        this.thumb_url = thumb_url;
        this.description = description;
        this.keyorder = keyorder;
        this.is_featured = is_featured;
        this.status =status;
        this.del_status = del_status;
        this.date_time = date_time;
        this.catname = catname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel_id() {
        return label_id;
    }

    public void setLabel_id(String label_id) {
        this.label_id = label_id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideo_mode() {
        return video_mode;
    }

    public void setVideo_mode(String video_mode) {
        this.video_mode = video_mode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRow_file() {
        return row_file;
    }

    public void setRow_file(String row_file) {
        this.row_file = row_file;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getKeyorder() {
        return keyorder;
    }

    public void setKeyorder(String keyorder) {
        this.keyorder = keyorder;
    }

    public String getIs_featured() {
        return is_featured;
    }

    public void setIs_featured(String is_featured) {
        this.is_featured = is_featured;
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

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }
}
