package com.example.digisoft.myapplication.model;

import java.io.Serializable;

/**
 * A guru of the guru list (profile: the round picture, thumb: the banner); the event and temple
 * gallery lists keep their title in name and their picture in thumb. Serializable, as the gallery
 * hands its list on in a Bundle.
 */
public class Model_guru implements Serializable {
    private String id;
    private String name;
    private String mode;
    private String content;
    private String profile;
    private String thumb;
    private String guru_id;

    public Model_guru() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getGuru_id() {
        return guru_id;
    }

    public void setGuru_id(String guru_id) {
        this.guru_id = guru_id;
    }
}
