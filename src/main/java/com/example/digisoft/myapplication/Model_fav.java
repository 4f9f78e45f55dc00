/*
 * A plain bean with a no-argument constructor and a getter and setter for each of its ten String
 * fields. Each field stays null until its setter is called, and nothing is checked or converted.
 */
package com.example.digisoft.myapplication;

/**
 * One item of the home feed or of a search result: a featured god, guru, singer, menu, video,
 * audio, event or favourite.
 */
public class Model_fav {
    /**
     * All values, ids included, are kept as strings, so ids must be compared with equals, not ==.
     */
    private String id;
    private String title;
    private String category;
    private String cat_id;
    private String video_mode;
    private String video_id;
    private String description;
    private String thumb_url;
    private String image_banner;
    private String row_file;

    /**
     * With the empty constructor, a parser can create the item first and fill it field by field.
     */
    public Model_fav() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getVideo_mode() {
        return video_mode;
    }

    public void setVideo_mode(String video_mode) {
        this.video_mode = video_mode;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getImage_banner() {
        return image_banner;
    }

    public void setImage_banner(String image_banner) {
        this.image_banner = image_banner;
    }

    public String getRow_file() {
        return row_file;
    }

    public void setRow_file(String row_file) {
        this.row_file = row_file;
    }
}
