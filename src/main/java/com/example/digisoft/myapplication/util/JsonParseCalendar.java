package com.example.digisoft.myapplication.util;

import com.example.digisoft.myapplication.model.Model_calendar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one static list that is cleared and refilled in place, so adapters holding the same
 * reference see the new data.
 */
public class JsonParseCalendar {

    public static ArrayList<Model_calendar> list_granth_calendar = new ArrayList<>();



    public JsonParseCalendar(String response) throws JSONException {

        JSONObject jsonObject = new JSONObject(response);
        try
        {
            // Clearing happens only after the response parses, so text that is not JSON keeps the
            // old list. A missing "AllCalendar" leaves the list empty, and a bad element leaves it
            // partial.
            list_granth_calendar.clear();
            JSONArray arrfav = jsonObject.getJSONArray("AllCalendar");
            for (int k = 0; k < arrfav.length(); k++) {
                JSONObject object = arrfav.getJSONObject(k);
                Model_calendar fav = new Model_calendar();
                fav.setId(object.getString("id"));
                fav.setSchedule_date(object.getString("schedule_date"));
                fav.setTithi(object.getString("tithi"));
                fav.setSunrise(object.getString("Sunrise"));
                fav.setSunset(object.getString("Sunset"));
                fav.setMoonrise(object.getString("Moonrise"));
                fav.setMoonset(object.getString("Moonset"));
                fav.setShaka_Samvat(object.getString("Shaka_Samvat"));
                fav.setVikram_Samvat(object.getString("Vikram_Samvat"));
                fav.setNakshatra(object.getString("Nakshatra"));
                fav.setYoga(object.getString("Yoga"));
                fav.setSunsign(object.getString("Sunsign"));
                fav.setMoonsign(object.getString("Moonsign"));
                fav.setFestival_title(object.getString("Festival_title"));
                fav.setHolyday(object.getString("holiday"));
                fav.setThumb(SD.image_url_all + object.getString("Thumb"));

                list_granth_calendar.add(fav);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }



    }
}
