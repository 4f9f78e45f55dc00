/*
 * Serializable holder for one day's calendar entry. It holds schedule_date, tithi, sun and moon
 * rise and set times, the two samvat values, Nakshatra, Yoga, sun and moon signs, festival title
 * and description, a Holyday value and a thumb. Every field is a String with a getter and setter,
 * and nothing is parsed or validated.
 */
package com.example.digisoft.myapplication.model;

import java.io.Serializable;

public class Model_calendar implements Serializable {
    private String id;
    /**
     * schedule_date is not parsed, so sorting or matching by day is string based.
     */
    private String schedule_date;
    private String tithi;
    /**
     * The fields from Sunrise on are capitalized, so their setters can assign them directly from
     * lowercase parameter names without using this.
     */
    private String Sunrise;
    private String Sunset;
    private String Moonrise;
    private String Moonset;
    private String Shaka_Samvat;
    private String Vikram_Samvat;
    private String Nakshatra;
    private String Yoga;

    private String Sunsign;
    private String Moonsign;
    private String Festival_title;
    private String Festival_desc;
    /**
     * Holyday is kept as a raw string, and its value is not interpreted in this class.
     */
    private String Holyday;
    private String thumb;

    /**
     * Leaves every field null.
     */
    public Model_calendar() {
    }

    /**
     * Argument order differs from field order: Holyday is the fifth parameter, between Sunrise and
     * Sunset, and thumb is the twelfth, between Nakshatra and Yoga. All seventeen are Strings, so
     * a misplaced argument still compiles and lands in the wrong field.
     */
    public Model_calendar(String id, String schedule_date, String tithi, String Sunrise, String Holyday, String Sunset, String Moonrise, String Moonset, String Shaka_Samvat, String Vikram_Samvat, String Nakshatra,String thumb,String Yoga,String Sunsign,String Moonsign,String Festival_title,String Festival_desc) {
        this.id = id;
        this.schedule_date = schedule_date;
        this.tithi = tithi;
        this.Sunrise = Sunrise;
        this.Sunset = Sunset;
        this.Moonrise = Moonrise;
        this.Moonset = Moonset;
        this.Shaka_Samvat = Shaka_Samvat;
        this.Vikram_Samvat = Vikram_Samvat;
        this.Nakshatra = Nakshatra;
        this.Yoga = Yoga;
        this.Sunsign = Sunsign;
        this.Moonsign = Moonsign;
        this.Festival_title = Festival_title;
        this.Festival_desc = Festival_desc;
        this.Holyday = Holyday;
        this.thumb = thumb;
    }

    public String getHolyday() {
        return Holyday;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * Assigns the field without this, because the parameter name differs from Holyday only in
     * case.
     */
    public void setHolyday(String holyday) {
        Holyday = holyday;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchedule_date() {
        return schedule_date;
    }

    public void setSchedule_date(String schedule_date) {
        this.schedule_date = schedule_date;
    }

    public String getTithi() {
        return tithi;
    }

    public void setTithi(String tithi) {
        this.tithi = tithi;
    }

    public String getSunrise() {
        return Sunrise;
    }

    public void setSunrise(String sunrise) {
        Sunrise = sunrise;
    }

    public String getSunset() {
        return Sunset;
    }

    public void setSunset(String sunset) {
        Sunset = sunset;
    }

    public String getMoonrise() {
        return Moonrise;
    }

    public void setMoonrise(String moonrise) {
        Moonrise = moonrise;
    }

    public String getMoonset() {
        return Moonset;
    }

    public void setMoonset(String moonset) {
        Moonset = moonset;
    }

    public String getShaka_Samvat() {
        return Shaka_Samvat;
    }

    public void setShaka_Samvat(String shaka_Samvat) {
        Shaka_Samvat = shaka_Samvat;
    }

    public String getVikram_Samvat() {
        return Vikram_Samvat;
    }

    public void setVikram_Samvat(String vikram_Samvat) {
        Vikram_Samvat = vikram_Samvat;
    }

    public String getNakshatra() {
        return Nakshatra;
    }

    public void setNakshatra(String nakshatra) {
        Nakshatra = nakshatra;
    }

    public String getYoga() {
        return Yoga;
    }

    public void setYoga(String yoga) {
        Yoga = yoga;
    }

    public String getSunsign() {
        return Sunsign;
    }

    public void setSunsign(String sunsign) {
        Sunsign = sunsign;
    }

    public String getMoonsign() {
        return Moonsign;
    }

    public void setMoonsign(String moonsign) {
        Moonsign = moonsign;
    }

    public String getFestival_title() {
        return Festival_title;
    }

    public void setFestival_title(String festival_title) {
        Festival_title = festival_title;
    }

    public String getFestival_desc() {
        return Festival_desc;
    }

    public void setFestival_desc(String festival_desc) {
        Festival_desc = festival_desc;
    }
}
