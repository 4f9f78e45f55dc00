/*
 * Shows a screen with two lists of granth items, videos and books, loaded by one network request
 * when the screen opens. onCreate builds the toolbar, ad banner and two vertical lists, clears the
 * cache, then calls downloadGranth, which parses the response with JsonParseGranth. The parsed
 * items sit in its static lists list_granth_video and list_granth_text. The tap handlers and
 * GranthViewmore read those same lists by position, and onDestroy empties them. A failed load
 * shows a dialog whose retry button calls downloadGranth again and whose OK button closes the
 * screen.
 */
package com.example.digisoft.myapplication.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.digisoft.myapplication.Internet;
import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.adapter.Adapter_menu_video_audio;
import com.example.digisoft.myapplication.model.Model_god_home;
import com.example.digisoft.myapplication.util.GridSpacingItemDecoration;
import com.example.digisoft.myapplication.util.JsonParseGranth;
import com.example.digisoft.myapplication.util.SD;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Granth extends AppCompatActivity {

    /**
     * Holds whichever adapter was built last; each RecyclerView keeps its own adapter instance, so
     * overwriting this field for the books list does not detach the video list's adapter.
     */
    Adapter_menu_video_audio adapter_menu_video_audio;
    RecyclerView recycler_granth_video,recycler_granth_books;
    /**
     * Shared by downloadGranth and its Volley callbacks, which dismiss it on both success and
     * failure.
     */
    ProgressDialog pd;
    JsonParseGranth jsonParseGranth;
    CardView card_view1,card_view2;
    public Toolbar toolbar;
    TextView toolbar_title;
    Button btn_ok,dialogButtonretry;
    Button btn_view_more_fav,btn_view_more_fav2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_granth);

        // Created before downloadGranth runs at the end of setup, because that method calls
        // pd.show straight away.
        pd = new ProgressDialog(this);

        toolbar = findViewById(R.id.toolbar);
        // Must come before getSupportActionBar below, which then returns the action bar backed by
        // this toolbar so the up arrow can be enabled.
        setSupportActionBar(toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/Poppins-Bold.ttf");
        toolbar_title.setTypeface(myTypeface);
        toolbar_title.setText("Granth");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //adView
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        card_view1 = findViewById(R.id.card_view1);
        card_view2 = findViewById(R.id.card_view2);

        btn_view_more_fav = findViewById(R.id.btn_view_more_fav);
        btn_view_more_fav2 = findViewById(R.id.btn_view_more_fav2);

        recycler_granth_video = findViewById(R.id.recycler_gods_home);
        recycler_granth_books = findViewById(R.id.recycler_gods_home_audio);

        // Each list needs its own LayoutManager because one LayoutManager instance cannot be
        // attached to two RecyclerViews at once.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);

        recycler_granth_video.setLayoutManager(mLayoutManager);
        recycler_granth_video.setItemAnimator(new DefaultItemAnimator());
        // Item spacing is 3 dp turned into pixels for the current screen density by dpToPx.
        recycler_granth_video.addItemDecoration(new GridSpacingItemDecoration(100, dpToPx(3), true));
        recycler_granth_video.setNestedScrollingEnabled(false);

        recycler_granth_books.setLayoutManager(mLayoutManager2);
        recycler_granth_books.setItemAnimator(new DefaultItemAnimator());
        recycler_granth_books.addItemDecoration(new GridSpacingItemDecoration(100, dpToPx(3), true));
        recycler_granth_books.setNestedScrollingEnabled(false);

        // Any failure while clearing the cache is only logged, so the download below still starts.
        try {
            SD.deleteCache(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Volley delivers results on the main thread, so neither callback can run before onCreate
        // finishes adding the touch and button listeners below.
        downloadGranth();

        recycler_granth_video.addOnItemTouchListener
                (new Adapter_menu_video_audio.RecyclerTouchListener(getApplicationContext(), recycler_granth_video, new Adapter_menu_video_audio.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {

                        // Connectivity is checked on each tap rather than once at load, because
                        // the player needs the network even though the list is already shown.
                        if (!SD.isInternetAvailable(getApplicationContext())) {
                            Toast.makeText(getApplicationContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                // The tapped position indexes the same static list handed to the
                                // video adapter in downloadGranth, so row n opens item n. The
                                // catch absorbs an out-of-range index, for example if the lists
                                // were cleared.
                                Model_god_home item = JsonParseGranth.list_granth_video.get(position);

                                Intent i = new Intent(getApplicationContext(), VideoPlayer.class);
                                i.putExtra("youtube_id", item.getVid_id());
                                i.putExtra("title", item.getTitle());
                                i.putExtra("desc", item.getDesc());
                                // The category is a fixed value; it does not come from the item.
                                i.putExtra("category","GURU");
                                i.putExtra("id",item.getId());
                                startActivity(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onLongClick(View view, int position) {
                    }
                }));

        recycler_granth_books.addOnItemTouchListener
                (new Adapter_menu_video_audio.RecyclerTouchListener(getApplicationContext(), recycler_granth_video, new Adapter_menu_video_audio.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {

                        if (!SD.isInternetAvailable(getApplicationContext())) {
                            Toast.makeText(getApplicationContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                Model_god_home item = JsonParseGranth.list_granth_text.get(position);

                                // A book's link comes from the item's vid id field. Only link,
                                // title and id are sent here, while GranthViewmore also sends desc
                                // and category for books.
                                Intent i = new Intent(getApplicationContext(),Webactivity.class);
                                i.putExtra("link",item.getVid_id());
                                i.putExtra("title",item.getTitle());
                                i.putExtra("id",item.getId());
                                startActivity(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    }

                    @Override
                    public void onLongClick(View view, int position) {
                    }
                }));

        // The mode strings sent here are matched case-insensitively in GranthViewmore: "Video"
        // against "video" and "Books" against "Books".
        btn_view_more_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getApplicationContext(),GranthViewmore.class);
                i.putExtra("mode","Video");
                startActivity(i);
            }
        });

        btn_view_more_fav2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getApplicationContext(),GranthViewmore.class);
                i.putExtra("mode","Books");
                startActivity(i);
            }
        });
    }

    /**
     * Fetches all granth items, fills both lists, and shows or hides each card. The progress
     * dialog cannot be cancelled, so the screen stays blocked until a response or an error
     * arrives; an answer that does not parse is an error too. A retry from the error dialog calls
     * this method again.
     */
    private void downloadGranth() {

        // The endpoint is appended to the base address held in SD.common.
        String url = SD.common + "/API/granth_webservice.php?action=AllGranthItems";
        Log.w("granth_url", url);

        pd.setMessage("Please wait");
        pd.setCancelable(false);
        pd.show();

        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.w("response",response);

                    // The lists read below are the static fields of JsonParseGranth, not members
                    // of this new object. An exception thrown while parsing falls through to the
                    // catch, which handles it like a network error.
                    jsonParseGranth = new JsonParseGranth(response);

                    // Each card is shown only if its list has entries. For example, 0 videos and 4
                    // books hides card_view1 and shows card_view2 with four rows.
                    if (JsonParseGranth.list_granth_video.size() > 0) {

                        card_view1.setVisibility(View.VISIBLE);

                        adapter_menu_video_audio = new Adapter_menu_video_audio(getApplicationContext(),  JsonParseGranth.list_granth_video);

                        adapter_menu_video_audio.notifyDataSetChanged();
                        recycler_granth_video.setAdapter(adapter_menu_video_audio);

                    } else {
                        card_view1.setVisibility(View.GONE);
                    }

                    if (JsonParseGranth.list_granth_text.size() > 0) {

                        card_view2.setVisibility(View.VISIBLE);

                        adapter_menu_video_audio = new Adapter_menu_video_audio(getApplicationContext(),  JsonParseGranth.list_granth_text);

                        adapter_menu_video_audio.notifyDataSetChanged();
                        recycler_granth_books.setAdapter(adapter_menu_video_audio);

                    } else {
                        card_view2.setVisibility(View.GONE);
                    }

                    // This is the success-path dismissal; the catch below dismisses on its own, so
                    // the dialog closes on either outcome.
                    pd.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    showdialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // Exceptions from dismissing or showing dialogs are swallowed, so a late error
                    // callback cannot crash the app.
                    pd.dismiss();
                    showdialog();

                } catch (Exception e) {
                }
            }
        });
        Internet.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Scales dp by the display density and rounds to whole pixels. For 3 dp, a density of 2.0
     * gives 6 px and a density of 1.5 gives 4.5, which rounds to 5 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {

        try {
            // Empties the shared static lists when this screen goes away. Items from this load
            // therefore do not carry over into the next visit or into GranthViewmore. The try
            // keeps a failure here from skipping super.onDestroy.
            JsonParseGranth.list_granth_video.clear();
            JsonParseGranth.list_granth_text.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Finishes the activity before passing the back press on to the superclass.
        finish();
        super.onBackPressed();
    }

    /**
     * Builds a non-cancelable error dialog from a custom layout, so the user must pick one of its
     * two buttons. Retry closes this dialog and calls downloadGranth, which shows the progress
     * dialog again; OK finishes the activity.
     */
    private void showdialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        LayoutInflater factory = getLayoutInflater();
        final View dialoglayout = factory.inflate(R.layout.layout_custom_dialog, null);
        dialog.setView(dialoglayout);
        btn_ok = dialoglayout.findViewById(R.id.dialogButtonOK);
        dialogButtonretry = dialoglayout.findViewById(R.id.dialogButtonretry);
        dialogButtonretry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                downloadGranth();
            }
        });
        dialog.show();
        // This listener is attached after show, but it still works because the button view already
        // exists in the inflated layout.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
