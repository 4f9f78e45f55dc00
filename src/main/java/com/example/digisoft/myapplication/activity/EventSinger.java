/*
 * Shows the details of one singer event on a screen with four tabs (lineup, venue, map, more
 * info), filled from a web service. onCreate reads the event id, category and banner URL from the
 * starting Intent, loads the banner, wires the tab icons and calls event(). event() either shows
 * an offline dialog or posts downloadEvent, which stores the parsed fields in instance state,
 * fills the text panels and enables the icons; the map tab later reads the stored coordinates and
 * venue. The notification bell icon follows the server's "Event_notification" value, both after a
 * download and after event_notification toggles it, and depends on menu1 being set by
 * onCreateOptionsMenu. Pull-to-refresh repeats the download without the dialog.
 */
package com.example.digisoft.myapplication.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.digisoft.myapplication.Internet;
import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.util.SD;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own refresh listener, so a swipe on refreshlayout calls onRefresh. Fields
 * filled by the download callback are read later by the tab click handlers and the map callback.
 */
public class EventSinger extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    /**
     * subcountevent holds the server's notification flag as text and starts as "0"; image is the
     * banner URL taken from the Intent.
     */
    String category,subcountevent="0",image;
    private GoogleMap googleMap;
    ImageView banner_image;
    /**
     * Each download overwrites these fields. latitude and longitude stay 0.0 until a response row
     * parses, so a map opened before that would centre on 0,0.
     */
    String event_id, title, event_start, event_end, banner, lineup, vanues, others_info;
    double latitude, longitude;
    SwipeRefreshLayout refreshlayout;
    TextView toolbar_title, txt_lineup, txt_venu,txt_more_info;
    LinearLayout lin_map, lin_lineup, lin_venu,lin_more_info;
    Spinner spn_date;
    ImageView img_lineup, img_venue, img_map,img_more_info;
    public static Toolbar toolbar;
    MapView mMapView;
    /**
     * BD_pref names the preferences file. The other four strings are only keys into it:
     * login_mail's value is sent as the email parameter, and login_status's value is tested for a
     * leading "f" or "g".
     */
    public static String BD_pref = "BhaktiDarshan";
    public static String login_status = "nothing1";
    public static String login_skip = "nothing2";
    public static String login_name = "nothing3";
    public static String login_mail = "nothing4";
    /**
     * Set in onCreateOptionsMenu; both response handlers look up R.id.notification in it to swap
     * the bell icon.
     */
    Menu menu1;
    /**
     * These buttons are assigned only when showdialog inflates the offline dialog.
     */
    Button dialogButtonretry ,btn_ok ,btn_retry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        pref = getSharedPreferences(BD_pref, MODE_PRIVATE);
        edit = pref.edit();
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/Poppins-Bold.ttf");
        toolbar_title.setTypeface(myTypeface);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        refreshlayout = findViewById(R.id.refreshlayout);
        refreshlayout.setRefreshing(false);
        refreshlayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorYellow);
        banner_image = findViewById(R.id.banner_image);
        txt_more_info = findViewById(R.id.txt_more_info);
        txt_venu = findViewById(R.id.txt_venu);
        txt_lineup = findViewById(R.id.txt_lineup);
        img_lineup = findViewById(R.id.img_lineup);
        img_venue = findViewById(R.id.img_venue);
        img_map = findViewById(R.id.img_map);
        img_more_info = findViewById(R.id.img_more_info);
        spn_date = findViewById(R.id.spn_date);
        lin_map = findViewById(R.id.lin_map);
        lin_lineup = findViewById(R.id.lin_lineup);
        lin_venu = findViewById(R.id.lin_venu);
        lin_more_info = findViewById(R.id.lin_more_info);
        // The four tab icons start disabled and are enabled only inside the download loop, so they
        // become usable only after a response with at least one event row.
        img_lineup.setEnabled(false);
        img_venue.setEnabled(false);
        img_map.setEnabled(false);
        img_more_info.setEnabled(false);

        mMapView = findViewById(R.id.mapView);
        // A MapView needs the activity's lifecycle calls forwarded to it; onCreate gets the saved
        // state and onResume is called at once so the map can render when its tab opens.
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();
        Intent intent = getIntent();
        // The starting Intent must carry extras. The extra "guru_id" is the event's id, sent to the
        // server as event_id, and category is sent as event.
        event_id = intent.getExtras().getString("guru_id");
        category = intent.getExtras().getString("category");
        image = intent.getExtras().getString("banner");

        refreshlayout.setOnRefreshListener(this);
        // A failure in the image load or map initialisation only prints a stack trace, so onCreate
        // still goes on to fetch the event and wire the tabs.
        try {
            // Glide shows the bd placeholder, then a half-size thumbnail, then fades to the full
            // image over 2000 ms, caching both the source and the resized result on disk.
            Glide.with(getApplicationContext()).load(image)
                    .thumbnail(0.5f)
                    .crossFade(2000)
                    .placeholder(R.drawable.bd)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(banner_image);
            // Initialising the Maps library here prepares CameraUpdateFactory and the marker
            // factories used later in the map tab callback.
            MapsInitializer.initialize(getApplicationContext().getApplicationContext());


        } catch (Exception e) {
            e.printStackTrace();
        }

        event();
        // All four tab listeners follow one pattern: the clicked icon gets the circle background,
        // the other three get circle_grey, and only its own panel is made visible while the other
        // three are set to GONE.
        img_lineup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_lineup.setBackgroundResource(R.drawable.circle);
                img_venue.setBackgroundResource(R.drawable.circle_grey);
                img_map.setBackgroundResource(R.drawable.circle_grey);
                img_more_info.setBackgroundResource(R.drawable.circle_grey);
                lin_map.setVisibility(View.GONE);
                lin_venu.setVisibility(View.GONE);
                lin_more_info.setVisibility(View.GONE);
                lin_lineup.setVisibility(View.VISIBLE);

            }
        });


        img_venue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_lineup.setBackgroundResource(R.drawable.circle_grey);
                img_venue.setBackgroundResource(R.drawable.circle);
                img_map.setBackgroundResource(R.drawable.circle_grey);
                img_more_info.setBackgroundResource(R.drawable.circle_grey);
                lin_map.setVisibility(View.GONE);
                lin_venu.setVisibility(View.VISIBLE);
                lin_more_info.setVisibility(View.GONE);
                lin_lineup.setVisibility(View.GONE);
            }
        });

        img_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_map.setBackgroundResource(R.drawable.circle);
                img_venue.setBackgroundResource(R.drawable.circle_grey);
                img_lineup.setBackgroundResource(R.drawable.circle_grey);
                img_more_info.setBackgroundResource(R.drawable.circle_grey);
                lin_map.setVisibility(View.VISIBLE);
                lin_venu.setVisibility(View.GONE);
                lin_more_info.setVisibility(View.GONE);
                lin_lineup.setVisibility(View.GONE);

                // The map is requested again on every map tab click, and the callback uses
                // whatever coordinates and venue text the last download stored, placing a "Venue"
                // marker there and animating the camera to zoom level 12.
                mMapView.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap mMap) {
                        googleMap = mMap;
                        // For dropping a marker at a point on the Map
                        LatLng place = new LatLng(latitude, longitude);
                        googleMap.addMarker(new MarkerOptions().position(place).title("Venue").snippet(vanues));
                        CameraPosition cameraPosition = new CameraPosition.Builder()
                                .target(place).zoom(12).build();
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    }
                });
            }
        });
        img_more_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_more_info.setBackgroundResource(R.drawable.circle);
                img_lineup.setBackgroundResource(R.drawable.circle_grey);
                img_venue.setBackgroundResource(R.drawable.circle_grey);
                img_map.setBackgroundResource(R.drawable.circle_grey);
                lin_map.setVisibility(View.GONE);
                lin_venu.setVisibility(View.GONE);
                lin_more_info.setVisibility(View.VISIBLE);
                lin_lineup.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Checks connectivity first: with no connection it shows the blocking dialog, whose retry
     * button calls this method again, so the check repeats until a connection is found or the user
     * leaves.
     */
    private void event() {
        if (!SD.isInternetAvailable(getApplicationContext())) {

            showdialog();

        } else {
            // Posting defers the download until the view's message queue runs, so the refresh
            // indicator started in downloadEvent can appear.
            refreshlayout.post(new Runnable() {
                @Override
                public void run() {
                    downloadEvent();
                }
            });
        }

    }

    /**
     * Turns the refresh spinner on; both the success and error listeners turn it off. The email
     * parameter is an empty string when no login_mail value is stored.
     */
    private void downloadEvent() {

        refreshlayout.setRefreshing(true);

        String url = SD.common + "/API/singers_webservice.php?action=SingerEventDetails&event_id=" + event_id
                + "&email=" + pref.getString(login_mail, "") + "&event=" + category;
        Log.w("downloadmoreitem", url);

        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.w("login_response", response);
                        refreshlayout.setRefreshing(false);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Logs how many top-level keys the response object has.
                            Log.w("god_object", String.valueOf(jsonObject.length()));

                            // A response without "Event_notification" only prints the exception;
                            // subcountevent keeps its previous value and the event rows are still
                            // parsed.
                            try {
                                subcountevent = jsonObject.getString("Event_notification");
                                Log.w("subcountevent", subcountevent);


                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // Every row overwrites the same fields, so with several rows the last
                            // one wins. An empty array updates nothing: the tabs stay disabled.
                            JSONArray arr = jsonObject.getJSONArray("SingerEventDetails");

                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject object = arr.getJSONObject(i);
                                title = object.getString("title");
                                event_start = object.getString("event_start");
                                event_end = object.getString("event_end");
                                banner = object.getString("banner");
                                lineup = object.getString("lineup");
                                vanues = object.getString("vanues");
                                // Coordinates arrive as strings; "23.02" becomes 23.02. A
                                // non-numeric string throws, and the outer catch ends the loop,
                                // leaving the tabs disabled if this was the first row.
                                longitude = Double.parseDouble(object.getString("longitude"));
                                latitude = Double.parseDouble(object.getString("latitude"));
                                others_info = object.getString("others_info");

                                // Enabling the icons happens per row, so it requires at least one
                                // row to parse up to this point.
                                img_lineup.setEnabled(true);
                                img_venue.setEnabled(true);
                                img_map.setEnabled(true);
                                img_more_info.setEnabled(true);
                                toolbar_title.setText(title);

                                // Each panel shows "No Data Found" when its field is an empty
                                // string instead of showing an empty view.
                                if (!TextUtils.isEmpty(others_info)) {
                                    txt_more_info.setText(others_info);
                                } else {
                                    txt_more_info.setText("No Data Found");
                                }

                                if (!TextUtils.isEmpty(vanues)) {
                                    txt_venu.setText(vanues);
                                } else {
                                    txt_venu.setText("No Data Found");
                                }
                                if (!TextUtils.isEmpty(lineup)) {
                                    // Only the lineup is treated as HTML; venue and extra info are
                                    // set as plain text.
                                    txt_lineup.setText(Html.fromHtml(lineup));
                                } else {
                                    txt_lineup.setText("No Data Found");
                                }

                                // An equalsIgnoreCase match on "1" selects bell_white; any other
                                // value, including the initial "0", selects bell.
                                if(subcountevent.equalsIgnoreCase("1")) {
                                    MenuItem item = menu1.findItem(R.id.notification);
                                    item.setIcon(getResources().getDrawable(R.drawable.bell_white));
                                }
                                else
                                {
                                    MenuItem item = menu1.findItem(R.id.notification);
                                    item.setIcon(getResources().getDrawable(R.drawable.bell));

                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                refreshlayout.setRefreshing(false);
            }
        });
        // The request runs through the app-wide queue held by the Internet singleton, and Volley
        // delivers both listeners on the main thread.
        Internet.getInstance().addToRequestQueue(stringRequest);

    }

    @Override
    public void onRefresh() {
        if (!SD.isInternetAvailable(getApplicationContext())) {

            refreshlayout.setRefreshing(false);

        } else {
            refreshlayout.post(new Runnable() {
                @Override
                public void run() {
                    downloadEvent();
                }
            });
        }

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {

            case android.R.id.home:
                // The toolbar's up arrow acts as the back button, closing this screen.
                super.onBackPressed();
                break;

            case R.id.notification:

                // A stored login_status value starting with "f" or "g" counts as logged in and
                // sends the toggle request; any other value, including the empty default, opens
                // LoginTask with a slide-up transition.
                if (pref.getString(login_status,"").startsWith("f")||pref.getString(login_status,"").startsWith("g")) {

                    event_notification();

                }else{

                    Intent intent = new Intent(getApplicationContext(),LoginTask.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom);
                }

                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mainevent, menu);
        menu1 = menu;
        return true;
    }

    /**
     * Sends the toggle request for this event and email, then reacts to the returned flag. Here
     * "0" shows the "We will notify you" toast with bell_white and "1" shows the cancel toast with
     * bell, whereas downloadEvent maps "1" to bell_white; any other value changes nothing on
     * screen.
     */
    private void event_notification() {


        String url_like = SD.common + "/API/video_like_api.php?action=NotificationLike&EventId="+ event_id + "&email=" + pref.getString(login_mail, "")  + "&event="
                + category ;
        Log.w("Like_Video", url_like);

        StringRequest stringRequest = new StringRequest(url_like,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);


                            subcountevent = jsonObject.getString("Event_notification");
                            Log.w("eventtt", jsonObject.getString("Event_notification"));

                            if(subcountevent.equalsIgnoreCase("0")) {
                                Toast.makeText(getApplicationContext(), "We will notify you for this event", Toast.LENGTH_LONG).show();
                                MenuItem item = menu1.findItem(R.id.notification);
                                item.setIcon(getResources().getDrawable(R.drawable.bell_white));

                            }
                            if(subcountevent.equalsIgnoreCase("1")) {
                                Toast.makeText(getApplicationContext(), "You just cancelled request for notification ", Toast.LENGTH_LONG).show();
                                MenuItem item = menu1.findItem(R.id.notification);
                                item.setIcon(getResources().getDrawable(R.drawable.bell));

                            }




                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Failures of the toggle request are ignored, so the icon and subcountevent stay as
            // they were.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        Internet.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Builds a non-cancellable dialog from layout_custom_dialog, so back presses and outside taps
     * cannot dismiss it; the user must choose retry or OK.
     */
    private void showdialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);

        View dialoglayout = getLayoutInflater().inflate(R.layout.layout_custom_dialog, null);


        dialog.setView(dialoglayout);
        btn_ok = dialoglayout.findViewById(R.id.dialogButtonOK);
        dialogButtonretry= dialoglayout.findViewById(R.id.dialogButtonretry);
        // Retry dismisses this dialog before calling event(), so a still-offline check shows a
        // fresh dialog instead of stacking on this one.
        dialogButtonretry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                event();
            }
        });
        dialog.show();

        // Attaching the OK listener after show() still works because both steps run in one
        // main-thread pass before any click can arrive; OK closes the whole activity.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });


    }



}
