/*
 * Serializable holder of one temple record: ids, name, thumb, the linked god_id, and the
 * tample_name, about, fact and history texts, all Strings with getters and setters.
 */
package com.example.digisoft.myapplication.model;

import java.io.Serializable;

public class Model_about_temple implements Serializable {
    private  String id;
    private  String name;
    private  String thumb;
    private  String god_id;

    private String tample_name;
    private String about;
    private String fact;
    /**
     * Temple_history renders this value through Html.fromHtml, so it may carry HTML markup.
     */
    private String history;


    /**
     * Leaves every field null.
     */
    public Model_about_temple() {
    }


    /**
     * Parameter order is id, name, thumb, fact, tample_name, history, about, god_id, which is not
     * the field order. Since all are Strings, a swapped pair compiles without error.
     */
    public Model_about_temple(String id, String name, String thumb,String fact, String tample_name,String history,String about,String god_id) {
        this.id = id;
        this.name = name;
        this.thumb = thumb;
        this.god_id = god_id;
        this.tample_name = tample_name;
        this.about = about;
        this.fact = fact;
        this.history = history;
    }

    public String getGod_id() {
        return god_id;
    }

    public void setGod_id(String god_id) {
        this.god_id = god_id;
    }

    public String getTample_name() {
        return tample_name;
    }

    public void setTample_name(String tample_name) {
        this.tample_name = tample_name;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getFact() {
        return fact;
    }

    public void setFact(String fact) {
        this.fact = fact;
    }

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
