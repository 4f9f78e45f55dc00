/*
 * Serializable holder for one item whose fields mix video values (vid_title, mode, vid_id,
 * vid_time, desc, tags, god_cat) with audio-style values (title, duration, category, audio_file).
 * These sit alongside ids, thumb, ordering and status strings and a date_time. Each of the
 * nineteen fields is a String with a getter and setter, and nothing is parsed or checked.
 */
package com.example.digisoft.myapplication.model;

import java.io.Serializable;

public class Model_god_home implements Serializable {
    private String id;
    private String god_id;
    /**
     * vid_title and title are separate fields, and the class never chooses between them, so
     * callers decide which one to show.
     */
    private String vid_title;
    private String is_featured;
    private String keyorder;
    /**
     * mode is kept as given, and its values are not interpreted in this class.
     */
    private String mode;
    private String vid_id;
    private String thumb;
    private String desc;
    /**
     * vid_time and duration are likewise kept as independent strings.
     */
    private String vid_time;
    /**
     * tags is one raw string, and it is not split into separate tags here.
     */
    private String tags;
    private String god_cat;
    private String status;
    private String del_status;
    private String date_time;
    private String duration;
    private String category;
    private String title;
    private String audio_file;

    /**
     * Leaves every field null until the setters run.
     */
    public Model_god_home() {
    }

    /**
     * Parameters follow the field declaration order exactly, and all nineteen are Strings. Because
     * the types are identical, a shifted argument compiles and silently fills the wrong field.
     */
    public Model_god_home(String id, String god_id, String vid_title, String is_featured, String keyorder, String mode, String vid_id, String thumb, String desc, String vid_time, String tags, String god_cat, String status, String del_status, String date_time, String duration, String category, String title,String audio_file) {
        this.id = id;
        this.god_id = god_id;
        this.vid_title = vid_title;
        this.is_featured = is_featured;
        this.keyorder = keyorder;
        this.mode = mode;
        this.vid_id = vid_id;
        this.thumb = thumb;
        this.desc = desc;
        this.vid_time = vid_time;
        this.tags = tags;
        this.god_cat = god_cat;
        this.status = status;
        this.del_status = del_status;
        this.date_time = date_time;
        this.duration = duration;
        this.category = category;
        this.title = title;
        this.audio_file = audio_file;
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

    public String getAudio_file() {
        return audio_file;
    }

    public void setAudio_file(String audio_file) {
        this.audio_file = audio_file;
    }

    public void setGod_id(String god_id) {
        this.god_id = god_id;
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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    public String getGod_cat() {
        return god_cat;
    }

    public void setGod_cat(String god_cat) {
        this.god_cat = god_cat;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
