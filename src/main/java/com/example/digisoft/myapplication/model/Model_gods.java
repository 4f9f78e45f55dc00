/*
 * Holds one god list entry as plain strings, filled through setters after the no-argument
 * constructor. Being Serializable, it can travel inside a Bundle or Intent extra. No field is
 * checked or converted, so a value that is never set stays null and its getter returns null.
 */
package com.example.digisoft.myapplication.model;

import java.io.Serializable;

/**
 * One row of the god list; the menu reuses it for its categories and for the privacy policy text.
 */
public class Model_gods implements Serializable {
    private String id;
    private String godName;
    private String mode;
    private String content;
    private String description;
    private String thumb;
    private String banner;
    private String category;

    /**
     * Every field starts null; the list code sets only the fields it has values for.
     */
    public Model_gods() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGodName() {
        return godName;
    }

    public void setGodName(String godName) {
        this.godName = godName;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
