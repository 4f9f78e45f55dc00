/*
 * Shows one event's details on a screen with four tabs (lineup, venue, map, more info), all filled
 * from a single web request. onCreate reads the event id, category and banner URL from the
 * launching Intent, loads the banner, wires the tab icons and calls event(), which checks
 * connectivity and then either runs downloadEvent() or shows a retry dialog. downloadEvent()
 * stores the reply in activity fields that the tab handlers and the map later read, and sets the
 * bell icon from the Event_notification flag. The bell menu item toggles the subscription through
 * event_notification(), and pull-to-refresh reruns downloadEvent().
 */
package com.example.digisoft.myapplication.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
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
 * Implements OnRefreshListener so the swipe gesture on refreshlayout calls onRefresh() on this
 * activity.
 */
public class Event extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener
{
    public Toolbar toolbar;
    ImageView banner_image,img_lineup,img_venue,img_map,img_more_info;
    Button btn_ok,btn_retry,dialogButtonretry;
    SwipeRefreshLayout refreshlayout;
    String others_info,banner,vanues,lineup,event_start,event_end,title,event_id,category;
    TextView txt_more_info,txt_venu,txt_lineup,toolbar_title;

    /**
     * subcountevent holds the last Event_notification value from either request; it starts as "0"
     * and is compared as text, not parsed as a number.
     */
    String image, subcountevent="0";
    Menu menu1;
    /**
     * Name of the private preferences file that is read in onCreate.
     */
    public static String BD_pref = "BhaktiDarshan";
    /**
     * These four strings are keys into that file, not stored values; login_status decides whether
     * the bell toggles or opens LoginTask, and login_mail is sent as the email parameter.
     */
    public static String login_status = "nothing1";
    public static String login_skip = "nothing2";
    public static String login_name = "nothing3";
    public static String login_mail = "nothing4";
    SharedPreferences.Editor edit;
    SharedPreferences pref;
    private GoogleMap googleMap;
    LinearLayout lin_map,lin_lineup,lin_venu,lin_more_info;
    /**
     * latitude and longitude stay 0.0 until a reply parses; the map tab cannot be opened before
     * then because img_map starts disabled.
     */
    double latitude;
    double longitude;
    MapView mMapView;
    Spinner spn_date;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);

        //Banner Add
        AdView adView = findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Get Shared Preference
        pref = getSharedPreferences(BD_pref, MODE_PRIVATE);
        edit = pref.edit();
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/Poppins-Bold.ttf");
        toolbar_title.setTypeface(myTypeface);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);// Back button
        refreshlayout = findViewById(R.id.refreshlayout);
        // The spinner starts off; downloadEvent() turns it on once a request actually begins.
        refreshlayout.setRefreshing(false);
        refreshlayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorAccent,
                R.color.colorYellow);
        banner_image = findViewById(R.id.banner_image);
        txt_more_info = findViewById(R.id.txt_more_info);
        txt_venu = findViewById(R.id.txt_venu);
        txt_lineup = findViewById(R.id.txt_lineup);
        img_lineup = findViewById(R.id.img_lineup);
        img_venue = findViewById(R.id.img_venue);
        img_map = findViewById(R.id.img_map);
        img_more_info = findViewById(R.id.img_more_info);
        spn_date =findViewById(R.id.spn_date);
        lin_map =findViewById(R.id.lin_map);
        lin_lineup =findViewById(R.id.lin_lineup);
        lin_venu =findViewById(R.id.lin_venu);
        lin_more_info =findViewById(R.id.lin_more_info);
        // All four tab icons stay disabled until a reply element parses up to its coordinates, so
        // no tab shows empty fields or a map at 0,0.
        img_lineup.setEnabled(false);
        img_venue.setEnabled(false);
        img_map.setEnabled(false);
        img_more_info.setEnabled(false);
        // Map
        mMapView = findViewById(R.id.mapView);
        // MapView needs its host's lifecycle callbacks forwarded; onResume is called right after
        // onCreate so the view can draw once the map tab is shown.
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();
        Intent intent=getIntent();
        // The extra "guru_id" is the event's id, sent as event_id and EventId; category is sent as
        // the "event" value of the notification toggle.
        event_id=intent.getExtras().getString("guru_id");
        category=intent.getExtras().getString("category");
        image=intent.getExtras().getString("banner");
        refreshlayout.setOnRefreshListener(this);
        // A failure while loading the banner or initialising Maps is only logged, so event() below
        // still runs.
        try
        {
            // Loads a half-resolution thumbnail first, then cross-fades to the full image over
            // 2000 ms. It shows R.drawable.bd until then and caches both the source and resized
            // versions on disk.
            Glide.with(getApplicationContext())
                    .load(image)
                    .thumbnail(0.5f)
                    .crossFade(2000)
                    .placeholder(R.drawable.bd)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(banner_image);

            MapsInitializer.initialize(getApplicationContext());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
      event();
        // Each tab handler follows the same pattern: it draws its own icon with circle, greys the
        // other three and shows only its own panel. A new tab has to be added to all four
        // handlers.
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
                // Each tap requests the map again and adds another marker at the stored
                // coordinates, labelled with the venue text. Zoom 12 frames roughly a city around
                // that point.
                mMapView.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap mMap) {
                        googleMap = mMap;

                        // For dropping a marker at a point on the Map
                        LatLng place = new LatLng(latitude, longitude);
                        googleMap.addMarker(new MarkerOptions().position(place).title("Venue").snippet(vanues));


                        // For zooming automatically to the location of the marker
                        CameraPosition cameraPosition = new CameraPosition.Builder().target(place).zoom(12).build();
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
     * Offline, the retry dialog appears at once and no request is made; otherwise the download is
     * queued on the refresh layout.
     */
    private void event() {
        if (!SD.isInternetAvailable(getApplicationContext()))//returns true if internet available
        {
            showdialog();
        }
        else
        {
            // Posting defers the call until the layout has been laid out, so the refresh spinner
            // that downloadEvent() switches on is actually drawn.
            refreshlayout.post(new Runnable()
            {
                @Override
                public void run()
                {
                    downloadEvent();
                }
            });
        }
    }

    private void downloadEvent()
    {
        // showing refresh animation before making http call
        refreshlayout.setRefreshing(true);
        // Bhakti Darshan Link
        String url = SD.common+ "/API/gurus_webservice.php?action=GuruEventDetails&event_id=" + Uri.encode(event_id)+"&email="+ Uri.encode(pref.getString(login_mail,""));
        // The event id and the stored email are percent-encoded into the query string, so spaces
        // or '&' in them cannot split the parameters.
        Log.w("downloadmoreitem",url);
        StringRequest stringRequest  = new StringRequest(url, new Response.Listener<String>()

        {
            @Override
            public void onResponse(String response) {
                Log.w("login_response",response);
                // Volley delivers this callback on the main thread, so the views can be updated
                // directly. Any parse failure, such as a non-numeric latitude or longitude, drops
                // the rest of this reply and offers the retry dialog, as a network error does.
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    Log.w("god_object",String.valueOf(jsonObject.length()));
                    try
                    {
                        // This read has its own try, so a reply without the key still fills the
                        // tabs; subcountevent then keeps its previous value.
                        subcountevent = jsonObject.getString("Event_notification");
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                    // A missing GuruEventDetails array throws into the outer catch, which stops
                    // the spinner and shows the retry dialog.
                    JSONArray arr = jsonObject.getJSONArray("GuruEventDetails");
                    refreshlayout.setRefreshing(false);

                    // Every element overwrites the same fields and views, so with several elements
                    // the last one is what the user sees. An empty array stops the spinner but
                    // leaves the tabs disabled and the title unchanged.
                    for (int i = 0; i < arr.length(); i++) {

                        JSONObject object = arr.getJSONObject(i);

                        title=object.getString("title");
                        event_start=object.getString("event_start");
                        event_end=object.getString("event_end");
                        banner=object.getString("banner");
                        lineup=object.getString("lineup");
                        vanues=object.getString("vanues");
                        // The coordinates are parsed before the icons are enabled. A bad value
                        // therefore skips the enabling and leaves the tabs locked.
                        longitude = Double.parseDouble(object.getString("longitude"));
                        latitude = Double.parseDouble(object.getString("latitude"));
                        others_info=object.getString("others_info");
                        // Enabling here, inside the loop, ties the tabs to at least one element
                        // having parsed this far.
                        img_lineup.setEnabled(true);
                        img_venue.setEnabled(true);
                        img_map.setEnabled(true);
                        img_more_info.setEnabled(true);
                        toolbar_title.setText(title);
                        // TextUtils.isEmpty is true for both null and "", and either case shows
                        // the "No Data Found" text.
                        if(!TextUtils.isEmpty(others_info))
                        {
                            txt_more_info.setText(others_info);
                        }
                        else
                        {
                            txt_more_info.setText("No Data Found");
                        }
                        if(!TextUtils.isEmpty(vanues))
                        {
                            txt_venu.setText(vanues);
                        }
                        else
                        {
                            txt_venu.setText("No Data Found");
                        }
                        if(!TextUtils.isEmpty(lineup))
                        {
                            // The lineup arrives as HTML markup, so it is rendered through
                            // Html.fromHtml rather than shown as raw tags.
                            txt_lineup.setText(Html.fromHtml(lineup));
                        }
                        else
                        {
                            txt_lineup.setText("No Data Found");
                        }
                        // A flag of "1" gives bell_white, and any other value, including the
                        // initial "0", gives bell. menu1 must already be set by
                        // onCreateOptionsMenu for the icon to change.
                        if(subcountevent.equalsIgnoreCase("1"))
                        {
                            MenuItem item = menu1.findItem(R.id.notification);
                            item.setIcon(getResources().getDrawable(R.drawable.bell_white));
                        }
                        else
                        {
                            MenuItem item = menu1.findItem(R.id.notification);
                            item.setIcon(getResources().getDrawable(R.drawable.bell));
                        }
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    refreshlayout.setRefreshing(false);
                    showdialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                refreshlayout.setRefreshing(false);
                showdialog();
            }
        });

        // The request runs on the queue held by the Internet singleton; both listeners above are
        // called back from there.
        Internet.getInstance().addToRequestQueue(stringRequest);

    }
    @Override
    public void onRefresh() {
        // Unlike event(), an offline pull only stops the spinner and shows no dialog.
        if (!SD.isInternetAvailable(getApplicationContext()))//returns true if internet available
        {
            refreshlayout.setRefreshing(false);
        }
        else
        {
            refreshlayout.post(new Runnable()
            {
                @Override
                public void run()
                {
                    downloadEvent();
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // If it's a home (back) button menu item, respond by calling the method
        // to close the activity
        switch (item.getItemId()) {
            case android.R.id.home:
                // Goes through the normal back handling, which closes this activity.
                super.onBackPressed();
                return true;
            case R.id.notification:
                // Only a login_status starting with "f" or "g" toggles the notification. Any other
                // value, including the empty default when nothing is stored, opens LoginTask with
                // a slide-up animation instead.
                if(pref.getString(login_status,"").startsWith("f") || pref.getString(login_status,"").startsWith("g")) {
                    event_notification();
                }
                else
                {
                    Intent intent = new Intent(getApplicationContext(), LoginTask.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom);
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mainevent, menu);
        // The menu is kept so the network callbacks can change the bell icon later.
        menu1 = menu;
        return true;
    }
private void event_notification()
{
    // Sends the event id, the stored email and the category received in the Intent; the reply
    // carries the new Event_notification value.
    String url_like=SD.common+ "/API/video_like_api.php?action=NotificationLike&EventId=" + Uri.encode(event_id)+"&email="+Uri.encode(pref.getString(login_mail,""))+"&event="+Uri.encode(category);
    Log.w("Like_Video",url_like);
    StringRequest stringRequest  = new StringRequest(url_like, new Response.Listener<String>() {
        @Override
        public void onResponse(String response)
        {
            try {
                JSONObject jsonObject=new JSONObject(response);
                subcountevent = jsonObject.getString("Event_notification");
                Log.w("eventtt",jsonObject.getString("Event_notification"));
                // Change icon after toggling the notification request
                if(subcountevent.equalsIgnoreCase("0"))
                {

                    Toast.makeText(getApplicationContext(),"We will notify you for this event",Toast.LENGTH_LONG).show();
                    MenuItem item = menu1.findItem(R.id.notification);
                    item.setIcon(getResources().getDrawable(R.drawable.bell_white));
                }
                if(subcountevent.equalsIgnoreCase("1"))
                {
                    Toast.makeText(getApplicationContext(),"You just cancelled request for notification ",Toast.LENGTH_LONG).show();
                    MenuItem item = menu1.findItem(R.id.notification);
                    item.setIcon(getResources().getDrawable(R.drawable.bell));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }, new Response.ErrorListener() {
        // A network error leaves subcountevent and the bell icon as they were, with no message to
        // the user.
        @Override
        public void onErrorResponse(VolleyError error) {

        }
    });
    Internet.getInstance().addToRequestQueue(stringRequest);
}
    private void showdialog()
    {
        // The dialog cannot be dismissed with back or an outside tap, so the user has to choose
        // retry or OK.
        final AlertDialog dialog =new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        View dialoglayout =getLayoutInflater().inflate(R.layout.layout_custom_dialog,null);
        dialog.setView(dialoglayout);
        btn_ok =dialoglayout.findViewById(R.id.dialogButtonOK);
        dialogButtonretry=dialoglayout.findViewById(R.id.dialogButtonretry);
        dialogButtonretry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry dismisses first and then reruns event(), which opens a fresh dialog if the
                // device is still offline.
                dialog.dismiss();
                event();

            }
        });
        dialog.show();

        // if button is clicked, close the activity
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK closes the whole activity rather than just the dialog.
                finish();
            }
        });
    }
}
