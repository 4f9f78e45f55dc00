/*
 * Shows a month calendar and, for the chosen day, almanac details loaded from a web service.
 * onCreate wires the views, caps the CalendarView at the last day of the current month and calls
 * downloadCalendar, which shows a blocking progress dialog and queues a Volley string request. On
 * success a JsonParseCalendar is built from the response, and entries of its static list_calendar
 * are read by day of month minus one, for today in the callback and for each later pick in the
 * date listener. Lookup failures fill every field with "----". A network error opens a dialog
 * whose retry button runs downloadCalendar again and whose OK button closes the activity.
 */
package com.example.digisoft.myapplication.activity;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.digisoft.myapplication.Internet;
import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.model.Model_calendar;
import com.example.digisoft.myapplication.util.JsonParseCalendar;
import com.example.digisoft.myapplication.util.SD;

import java.util.Date;

public class Calendar extends AppCompatActivity {
    CalendarView cal;
    TextView toolbar_title, txt_tithi, txt_festival, txt_vikram_samwant, txt_saka_samwant, txt_holyday, txt_sunset, txt_sunrise, txt_festival_desc;
    ImageView thumbnail;
    /**
     * The prev fields are read back from the calendar after it is moved to the month's last day,
     * so they hold that end-of-month date; currentMonth is 0-based like java.util.Calendar.MONTH.
     */
    int prevDay, prevMonth, prevYear, currentMonth;
    int d1, maxDay, month, year;
    JsonParseCalendar jsonParseCalendar;
    /**
     * Shown while the request is in flight and dismissed in the success and error callbacks.
     */
    ProgressDialog pd;
    Button dialogButtonretry, btn_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/Poppins-Bold.ttf");
        toolbar_title.setTypeface(myTypeface);
        toolbar_title.setText("Calendar");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pd = new ProgressDialog(Calendar.this);
        cal = findViewById(R.id.cal);
        thumbnail = findViewById(R.id.thumbnail);

        txt_tithi = findViewById(R.id.txt_tithi);
        txt_festival = findViewById(R.id.txt_festival);
        txt_vikram_samwant = findViewById(R.id.txt_vikram_samwant);
        txt_saka_samwant = findViewById(R.id.txt_saka_samwant);
        txt_holyday = findViewById(R.id.txt_holyday);
        txt_sunset = findViewById(R.id.txt_sunset);
        txt_sunrise = findViewById(R.id.txt_sunrise);
        txt_festival_desc = findViewById(R.id.txt_festival_desc);

        cal.setShowWeekNumber(false);
        if (Build.VERSION.SDK_INT >= 16) {
            // Runs only from API level 16; a transparent selected-week colour leaves only the
            // chosen day highlighted.
            cal.setSelectedWeekBackgroundColor(getResources().getColor(R.color.transparent));
        }
        // Dates after the end of the current month cannot be selected
        java.util.Calendar c = java.util.Calendar.getInstance();
        year = c.get(java.util.Calendar.YEAR);
        // Length of the current month, for example 30 in April or 29 in a leap-year February.
        maxDay = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        month = c.get(java.util.Calendar.MONTH);
        currentMonth = c.get(java.util.Calendar.MONTH);
        c.set(java.util.Calendar.MONTH, month);
        // Moving to day maxDay keeps the current time of day, so on 12 April the limit becomes 30
        // April at that same clock time.
        c.set(java.util.Calendar.DAY_OF_MONTH, maxDay);
        long milliTime = c.getTimeInMillis();
        cal.setMaxDate(milliTime);
        // Since the calendar now points at the month's end, prevDay equals maxDay here.
        prevDay = c.get(java.util.Calendar.DAY_OF_MONTH);
        prevMonth = c.get(java.util.Calendar.MONTH);
        prevYear = c.get(java.util.Calendar.YEAR);
        Date date = new Date(prevYear, prevMonth, prevDay);
        c.setTime(date);
        // The request starts before the listener is registered; a pick made before any response is
        // parsed reads whatever list_calendar holds, and a failing lookup falls into that
        // listener's catch.
        downloadCalendar();
        cal.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                Log.w("dateeeeeee", dayOfMonth + "-" + month + "-" + year + "---" + currentMonth);
                // CalendarView reports months 0-based, as java.util.Calendar.MONTH does, so the
                // two compare directly; earlier years and months show only placeholders.
                if (Calendar.this.year > year || currentMonth > month) {

                    txt_festival.setText("----");
                    txt_vikram_samwant.setText("----");
                    txt_saka_samwant.setText("----");
                    txt_holyday.setText("----");
                    txt_sunset.setText("----");
                    txt_sunrise.setText("----");
                    txt_tithi.setText("----");
                    txt_festival_desc.setText("----");

                } else {

                    try {
                        Log.w("dayOfMonth",String.valueOf(dayOfMonth));
                        Log.w("dayOfMonth",String.valueOf(dayOfMonth-1));

                        // setMaxDate blocks later months, so reaching this branch means a day of
                        // the current month; day 1 maps to element 0 and day 31 to element 30, and
                        // a shorter list throws into the catch below.
                        Model_calendar model = JsonParseCalendar.list_calendar.get(dayOfMonth - 1);
                        txt_tithi.setText(model.getTithi());
                        txt_vikram_samwant.setText(model.getVikram_Samvat());
                        txt_saka_samwant.setText(model.getShaka_Samvat());
                        txt_sunset.setText(model.getSunset());
                        txt_sunrise.setText(model.getSunrise());
                        // A blank festival title or holiday is shown as "----" rather than as
                        // empty text.
                        if (model.getFestival_title().equalsIgnoreCase("")) {
                            txt_festival.setText("----");
                        } else {
                            txt_festival.setText(model.getFestival_title());
                        }
                        if (model.getHolyday().equalsIgnoreCase("")) {
                            txt_holyday.setText("----");
                        } else {
                            txt_holyday.setText(model.getHolyday());
                        }

                    } catch (Exception e) {
                        // Any failure, such as an out-of-range index or a null getter result,
                        // resets every field to the placeholder.
                        e.printStackTrace();
                        txt_festival.setText("----");
                        txt_vikram_samwant.setText("----");
                        txt_saka_samwant.setText("----");
                        txt_sunset.setText("----");
                        txt_sunrise.setText("----");
                        txt_tithi.setText("----");
                        txt_festival_desc.setText("----");
                        txt_holyday.setText("----");
                    }
                }
            }
        });

    }

    private void downloadCalendar() {

        // SD.common supplies the base address; the action parameter asks for the whole calendar in
        // one response.
        String url = SD.common + "/API/calendar_webservice.php?action=AllCalendar";
        Log.w("calendar_url", url);
        pd.setMessage("Please wait");
        // Not cancelable, so the screen stays blocked until the success or error callback
        // dismisses it.
        pd.setCancelable(false);
        pd.show();
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            Log.w("response", response);
                            // Building the parser comes before any read of
                            // JsonParseCalendar.list_calendar below.
                            jsonParseCalendar = new JsonParseCalendar(response);
                            pd.dismiss();
                            // This local shadows the CalendarView field; only today's day is taken
                            // from it, so on the 12th the entry at index 11 is shown.
                            java.util.Calendar cal = java.util.Calendar.getInstance();
                            int day = cal.get(java.util.Calendar.DAY_OF_MONTH);
                            Log.w("hhhhh",String.valueOf(day));
                            Model_calendar model = JsonParseCalendar.list_calendar.get(day-1);
                            txt_tithi.setText(model.getTithi());
                            txt_vikram_samwant.setText(model.getVikram_Samvat());
                            txt_saka_samwant.setText(model.getShaka_Samvat());
                            txt_sunset.setText(model.getSunset());
                            txt_sunrise.setText(model.getSunrise());
                            if (model.getFestival_title().equalsIgnoreCase("")) {
                                txt_festival.setText("----");
                            } else {
                                txt_festival.setText(model.getFestival_title());
                            }
                            if (model.getHolyday().equalsIgnoreCase("")) {
                                txt_holyday.setText("----");
                            } else {
                                txt_holyday.setText(model.getHolyday());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            txt_festival.setText("----");
                            txt_vikram_samwant.setText("----");
                            txt_saka_samwant.setText("----");
                            txt_sunset.setText("----");
                            txt_sunrise.setText("----");
                            txt_tithi.setText("----");
                            txt_festival_desc.setText("----");
                            txt_holyday.setText("----");
                        }

                        // A separate try means a missing image URL cannot wipe the text fields
                        // filled above, and a text failure does not stop the image load.
                        try {
                            // The image comes from the first entry only and serves the whole
                            // month.
                            Model_calendar model = JsonParseCalendar.list_calendar.get(0);
                            Log.w("calender_image", model.getThumb());
                            // thumbnail(0.5f) shows a half-size preview first, bd is drawn until
                            // the load completes, and ALL caches both the source and the resized
                            // image on disk.
                            Glide.with(Calendar.this).load(model.getThumb()).thumbnail(0.5f).crossFade(0).placeholder(R.drawable.bd).diskCacheStrategy(DiskCacheStrategy.ALL).into(thumbnail);

                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // When the activity is already finishing, neither the progress dialog is
                    // dismissed nor the retry dialog shown.
                    if (!isFinishing()) {
                        pd.dismiss();
                        showdialog();
                    }
                } catch (Exception ignored) {

                }
            }
        });
        // The request runs on the queue held by the Internet singleton, and its callbacks arrive
        // on the main thread as Volley delivers them.
        Internet.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * True when any part differs from the stored end-of-month date; with 30 April stored, 12 April
     * gives true and 30 April gives false.
     */
    private boolean changeUpdate(int year, int month, int day) {
        return day != prevDay || month != prevMonth || year != prevYear;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves like the back button.
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Not cancelable, so the user must pick retry or OK to leave the dialog.
     */
    private void showdialog() {

        final AlertDialog dialog = new AlertDialog.Builder(Calendar.this).create();
        dialog.setCancelable(false);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        View dialoglayout = inflater.inflate(R.layout.layout_custom_dialog, null);

        dialog.setView(dialoglayout);

        btn_ok = dialoglayout.findViewById(R.id.dialogButtonOK);
        dialogButtonretry = dialoglayout.findViewById(R.id.dialogButtonretry);
        dialogButtonretry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismissing first prevents stacking; a repeated failure shows a new dialog from
                // the error callback.
                downloadCalendar();
            }
        });
        dialog.show();
        // The OK listener is attached after show, which still works because the button belongs to
        // the already inflated layout.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closing the dialog and then finishing leaves the screen without loaded data.
                finish();
            }
        });
    }
}
