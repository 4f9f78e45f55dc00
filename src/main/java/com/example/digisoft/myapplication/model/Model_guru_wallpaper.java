/*
 * Holds one wallpaper record as eleven String fields with matching getters and setters. It
 * implements Serializable, so a record can be carried whole through Java serialization. Its field
 * list and constructor order match Model_god_wallpaper exactly. Like that class, it has no
 * comparators or other logic, so values come out exactly as they went in.
 */
package com.example.digisoft.myapplication.model;

import java.io.Serializable;

public class Model_guru_wallpaper  implements Serializable {
    private String id;
    private String guru_id;
    private String title;
    private String is_featured;
    private String keyorder;
    /**
     * img_file and img_mode are separate strings. Nothing here ties one to the other or checks
     * either.
     */
    private String img_file;
    private String img_mode;
    private String category;
    private String status;
    private String del_status;
    /**
     * Held as text and never parsed here.
     */
    private String date_time;

    /**
     * All fields stay null until set, so any getter can return null.
     */
    public Model_guru_wallpaper() {
    }

    /**
     * Assigns each argument to the field of the same name, in declaration order, without null or
     * empty checks.
     */
    public Model_guru_wallpaper(String id, String guru_id, String title, String is_featured, String keyorder, String img_file, String img_mode, String category, String status, String del_status, String date_time) {

        this.id = id;
        this.guru_id = guru_id;
        this.title = title;
        this.is_featured = is_featured;
        this.keyorder = keyorder;
        this.img_file = img_file;
        this.img_mode = img_mode;
        this.category = category;
        this.status = status;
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

    public String getImg_file() {
        return img_file;
    }

    public void setImg_file(String img_file) {
        this.img_file = img_file;
    }

    public String getImg_mode() {
        return img_mode;
    }

    public void setImg_mode(String img_mode) {
        this.img_mode = img_mode;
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
