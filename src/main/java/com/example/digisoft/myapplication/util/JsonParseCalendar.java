/*
 * Parses a calendar response into the static list_calendar, one Model_calendar per entry of the
 * AllCalendar array. It copies each day's string fields and prefixes the thumb with
 * SD.image_url_all.
 */
package com.example.digisoft.myapplication.util;

import com.example.digisoft.myapplication.model.Model_calendar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseCalendar {

    /**
     * Created once and reused. Each construction clears it rather than replacing it, so references
     * held elsewhere see the new contents.
     */
    public static ArrayList<Model_calendar> list_calendar = new ArrayList<>();



    public JsonParseCalendar(String response) throws JSONException {

        // Invalid JSON throws here, before the clear below, so the previous days stay in the list.
        JSONObject jsonObject = new JSONObject(response);
        try
        {
            // Clearing happens inside the try, so a missing AllCalendar array leaves the list
            // empty, and a bad entry keeps only the days before it.
            list_calendar.clear();
            JSONArray arr = jsonObject.getJSONArray("AllCalendar");
            for (int k = 0; k < arr.length(); k++) {
                JSONObject object = arr.getJSONObject(k);
                Model_calendar day = new Model_calendar();
                day.setId(object.getString("id"));
                day.setSchedule_date(object.getString("schedule_date"));
                day.setTithi(object.getString("tithi"));
                day.setSunrise(object.getString("Sunrise"));
                day.setSunset(object.getString("Sunset"));
                day.setMoonrise(object.getString("Moonrise"));
                day.setMoonset(object.getString("Moonset"));
                day.setShaka_Samvat(object.getString("Shaka_Samvat"));
                day.setVikram_Samvat(object.getString("Vikram_Samvat"));
                day.setNakshatra(object.getString("Nakshatra"));
                day.setYoga(object.getString("Yoga"));
                day.setSunsign(object.getString("Sunsign"));
                day.setMoonsign(object.getString("Moonsign"));
                day.setFestival_title(object.getString("Festival_title"));
                // The JSON key is "holiday". Keys are case-sensitive, so Sunrise, Thumb and the
                // others must match exactly.
                day.setHolyday(object.getString("holiday"));
                day.setThumb(SD.image_url_all + object.getString("Thumb"));

                list_calendar.add(day);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }



    }
}
