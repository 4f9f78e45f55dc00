/*
 * Holds one singer list row as plain strings set after the no-argument constructor, with no
 * checks. It keeps two pictures, image_banner and thumb, apart. Being Serializable, it can be
 * passed inside a Bundle or Intent extra.
 */
package com.example.digisoft.myapplication.model;

import java.io.Serializable;

/**
 * One row of the singer list.
 */
public class Model_singers implements Serializable {
    private String id;
    private String singerName;
    private String mode;
    private String content;
    private String image_banner;
    private String thumb;

    /**
     * Every field starts null; a getter for a field that is never set returns null.
     */
    public Model_singers() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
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

    public String getImage_banner() {
        return image_banner;
    }

    public void setImage_banner(String image_banner) {
        this.image_banner = image_banner;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
