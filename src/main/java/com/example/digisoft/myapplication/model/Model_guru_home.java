/*
 * Holds one Home tab item as flat strings. The video fields (vid_title, vid_mode, vid_id,
 * duration), the audio fields (audio_title, audio_file) and the event fields (event_title,
 * event_start, event_end) sit side by side, and an item normally carries only one group. Times and
 * durations stay text, with no parsing here. Unlike the other list models, it is not Serializable,
 * so it cannot go into a Bundle with putSerializable.
 */
package com.example.digisoft.myapplication.model;

/**
 * One video, audio or event of a guru's or singer's Home tab.
 */
public class Model_guru_home {
    private String id;
    /**
     * The id of the guru or singer the item belongs to, apart from the item's own id.
     */
    private String guru_id;
    private String vid_title;
    private String vid_mode;
    private String vid_id;
    private String description;
    /**
     * Kept as text as delivered, not converted to milliseconds, so it is not fed to SD.formatTime.
     */
    private String duration;
    private String thumb;
    private String audio_title;
    private String audio_file;
    private String event_title;
    /**
     * The start and end stay strings; nothing here compares them or checks that the end follows
     * the start.
     */
    private String event_start;
    private String event_end;

    /**
     * Every field starts null until its setter runs, so a getter for an unused group returns null.
     */
    public Model_guru_home() {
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

    public String getVid_mode() {
        return vid_mode;
    }

    public void setVid_mode(String vid_mode) {
        this.vid_mode = vid_mode;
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

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getAudio_title() {
        return audio_title;
    }

    public void setAudio_title(String audio_title) {
        this.audio_title = audio_title;
    }

    public String getAudio_file() {
        return audio_file;
    }

    public void setAudio_file(String audio_file) {
        this.audio_file = audio_file;
    }

    public String getEvent_title() {
        return event_title;
    }

    public void setEvent_title(String event_title) {
        this.event_title = event_title;
    }

    public String getEvent_start() {
        return event_start;
    }

    public void setEvent_start(String event_start) {
        this.event_start = event_start;
    }

    public String getEvent_end() {
        return event_end;
    }

    public void setEvent_end(String event_end) {
        this.event_end = event_end;
    }
}
