/*
 * Shows the full list for one granth category, chosen by the "mode" extra that Granth's view-more
 * buttons send. It makes no network request of its own. Instead it binds to the static lists in
 * JsonParseGranth that Granth filled, so what it shows depends on those lists still holding data.
 * A tap opens VideoPlayer for videos or Webactivity for books. The same mode check decides which
 * list the tapped position indexes, matching the adapter.
 */
package com.example.digisoft.myapplication.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.adapter.Adapter_menu_video_audio;
import com.example.digisoft.myapplication.model.Model_god_home;
import com.example.digisoft.myapplication.util.GridSpacingItemDecoration;
import com.example.digisoft.myapplication.util.JsonParseGranth;
import com.example.digisoft.myapplication.util.SD;

public class GranthViewmore extends AppCompatActivity {

    Adapter_menu_video_audio adapter_menu_video_audio;
    RecyclerView recycler_gods_home;
    TextView toolbar_title;
    String mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_granth_viewmore);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The mode string is also shown as the toolbar title, so it appears exactly as Granth sent
        // it, for example "Video" or "Books".
        mode = getIntent().getStringExtra("mode");

        toolbar_title = findViewById(R.id.toolbar_title);
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/Poppins-Bold.ttf");
        toolbar_title.setTypeface(myTypeface);
        toolbar_title.setText(mode);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recycler_gods_home = findViewById(R.id.recycler_gods_home);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recycler_gods_home.setLayoutManager(mLayoutManager);
        recycler_gods_home.setItemAnimator(new DefaultItemAnimator());
        recycler_gods_home.addItemDecoration(new GridSpacingItemDecoration(100, dpToPx(3), true));
        recycler_gods_home.setNestedScrollingEnabled(false);

        // The case-insensitive match lets "Video" from Granth select this branch. If mode matches
        // neither value, no adapter is set and the list stays empty.
        if (mode.equalsIgnoreCase("video")) {

            adapter_menu_video_audio = new Adapter_menu_video_audio(getApplicationContext(), JsonParseGranth.list_granth_video);

            adapter_menu_video_audio.notifyDataSetChanged();
            recycler_gods_home.setAdapter(adapter_menu_video_audio);

        }

        // This check is independent of the one above, but both cannot match the same string, so at
        // most one adapter is set.
        if (mode.equalsIgnoreCase("Books")) {
            adapter_menu_video_audio = new Adapter_menu_video_audio(getApplicationContext(),  JsonParseGranth.list_granth_text);

            adapter_menu_video_audio.notifyDataSetChanged();
            recycler_gods_home.setAdapter(adapter_menu_video_audio);
        }

        // One touch listener serves both modes; mode is tested again inside it to pick the list
        // that matches the adapter.
        recycler_gods_home.addOnItemTouchListener
                (new Adapter_menu_video_audio.RecyclerTouchListener(getApplicationContext(), recycler_gods_home, new Adapter_menu_video_audio.ClickListener() {
                    @Override
                    public void onClick(View view, int position)
                    {

                        // Connectivity is checked on each tap, since the opened screen loads its
                        // content from the network.
                        if (!SD.isInternetAvailable(getApplicationContext())) {
                            Toast.makeText(getApplicationContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
                        } else {

                            if (mode.equalsIgnoreCase("video"))
                            {
                                try {
                                    // The position maps into list_granth_video, the list given to
                                    // the adapter when mode is video. The catch absorbs an index
                                    // outside the list.
                                    Model_god_home item = JsonParseGranth.list_granth_video.get(position);

                                    Intent i = new Intent(getApplicationContext(), VideoPlayer.class);
                                    i.putExtra("youtube_id", item.getVid_id());
                                    i.putExtra("title", item.getTitle());
                                    i.putExtra("desc", item.getDesc());
                                    i.putExtra("category","GURU");
                                    i.putExtra("id",item.getId());
                                    startActivity(i);
                                } catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }

                            if (mode.equalsIgnoreCase("Books"))
                            {
                                try {
                                    // For books, the item's vid id field is passed as the web
                                    // link.
                                    Model_god_home item = JsonParseGranth.list_granth_text.get(position);

                                    Intent i = new Intent(getApplicationContext(), Webactivity.class);
                                    i.putExtra("link", item.getVid_id());
                                    i.putExtra("title", item.getTitle());
                                    // Unlike the books tap in Granth, this one also sends desc and
                                    // the fixed category.
                                    i.putExtra("desc", item.getDesc());
                                    i.putExtra("category","GURU");
                                    i.putExtra("id",item.getId());
                                    startActivity(i);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                        }
                    }

                    @Override
                    public void onLongClick(View view, int position) {
                    }
                }));
    }

    /**
     * Same density conversion as in Granth: 3 dp on a density of 2.0 gives 6 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow performs a normal back press, which returns to Granth.
            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
