/*
 * Downloads the home feed each time the view is built and hands the raw text to JsonParse. It
 * fills eight horizontal rows and the panchang image from the lists and fields that JsonParse
 * exposes statically. Each row's tap handler reads the item at the tapped position from the same
 * JsonParse list its adapter was given, then opens a player, an event activity, a pager fragment,
 * a menu list or a wallpaper slideshow. Fragments replace home_frame on the back stack. A failed
 * request hides the content and shows a retry button that repeats the download.
 */
package com.example.digisoft.myapplication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.digisoft.myapplication.Internet;
import com.example.digisoft.myapplication.Model_fav;
import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.activity.Calendar;
import com.example.digisoft.myapplication.activity.Event;
import com.example.digisoft.myapplication.activity.VideoPlayer;
import com.example.digisoft.myapplication.adapter.Adapter_God_home_photo_wallpaper;
import com.example.digisoft.myapplication.adapter.Adapter_home;
import com.example.digisoft.myapplication.adapter.Adapter_singers;
import com.example.digisoft.myapplication.util.JsonParse;
import com.example.digisoft.myapplication.util.SD;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * The Home tab: the home feed of home_webservice, parsed by JsonParse: the panchang image and the
 * rows of featured videos, favourites, events, gods, gurus, singers, menu categories and
 * wallpapers, each opening its screen.
 */
public class Home extends Fragment {

    ImageView img_panchang;
    RecyclerView recycler_videos, recycler_fav, recycler_events, recycler_gods, recycler_gurus, recycler_singers, recycler_menu, recycler_wallpapers;
    LinearLayout lin_main, lin_retry;
    Button btn_retry;
    ProgressBar progressbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        img_panchang = view.findViewById(R.id.img_panchang);
        lin_main = view.findViewById(R.id.lin_main);
        lin_retry = view.findViewById(R.id.lin_retry);
        btn_retry = view.findViewById(R.id.btn_retry);
        progressbar = view.findViewById(R.id.progressbar);

        // Each row() call only sets the layout and tap handling; adapters come later in
        // onResponse, so a row is empty until the feed arrives.
        recycler_videos = row(view, R.id.recycler_videos, new Tap() {
            @Override
            public void onClick(View view, int position) {
                Model_fav video = JsonParse.list_slider.get(position);
                Intent i = new Intent(getContext(), VideoPlayer.class);
                i.putExtra("youtube_id", video.getVideo_id());
                i.putExtra("title", video.getTitle());
                i.putExtra("desc", video.getDescription());
                // Marks the video as coming from the home feed; the other extras identify it for
                // VideoPlayer.
                i.putExtra("category", "HOME");
                i.putExtra("id", video.getId());
                startActivity(i);
            }
        });
        recycler_fav = row(view, R.id.recycler_fav, new Tap() {
            @Override
            public void onClick(View view, int position) {
                Model_fav fav = JsonParse.list_fav.get(position);
                // Lowercased so "God", "GOD" and "god" match alike; "guru" opens GurusData,
                // "singer" opens SingersData, and any other mode opens AboutTemple.
                String mode = fav.getVideo_mode().toLowerCase();
                Fragment screen = mode.equals("god") ? new GodsData() : mode.equals("guru") ? new GurusData()
                        : mode.equals("singer") ? new SingersData() : new AboutTemple();
                Bundle bundle = pager(fav);
                // AboutTemple takes "img" as its picture; the same bundle goes to whichever screen
                // was chosen.
                bundle.putString("img", fav.getThumb_url());
                open(screen, bundle);
            }
        });
        recycler_events = row(view, R.id.recycler_events, new Tap() {
            @Override
            public void onClick(View view, int position) {
                Model_fav event = JsonParse.list_event.get(position);
                Intent i = new Intent(getContext(), Event.class);
                // The event's id travels under the key "guru_id" and its mode as "category".
                i.putExtra("guru_id", event.getId());
                i.putExtra("category", event.getVideo_mode());
                i.putExtra("banner", event.getThumb_url());
                startActivity(i);
            }
        });
        recycler_gods = row(view, R.id.recycler_gods, new Tap() {
            @Override
            public void onClick(View view, int position) {
                open(new GodsData(), pager(JsonParse.list_god.get(position)));
            }
        });
        recycler_gurus = row(view, R.id.recycler_gurus, new Tap() {
            @Override
            public void onClick(View view, int position) {
                open(new GurusData(), pager(JsonParse.list_guru.get(position)));
            }
        });
        recycler_singers = row(view, R.id.recycler_singers, new Tap() {
            @Override
            public void onClick(View view, int position) {
                open(new SingersData(), pager(JsonParse.list_singer.get(position)));
            }
        });
        recycler_menu = row(view, R.id.recycler_menu, new Tap() {
            @Override
            public void onClick(View view, int position) {
                Model_fav menu = JsonParse.list_menu.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("id", menu.getId());
                bundle.putString("category", menu.getCategory());
                open(new Menu_list(), bundle);
            }
        });
        recycler_wallpapers = row(view, R.id.recycler_wallpapers, new Tap() {
            @Override
            public void onClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The whole wallpaper list goes to the slideshow, which opens at the tapped
                // position and casts the items as God_wallpaper_slide does.
                bundle.putSerializable("images", JsonParse.list_wallpaper);
                bundle.putInt("position", position);
                God_wallpaper_slide newFragment = God_wallpaper_slide.newInstance();
                newFragment.setArguments(bundle);
                // Shown as a dialog over Home rather than by replacing home_frame.
                newFragment.show(getFragmentManager().beginTransaction(), "slideshow");
            }
        });

        img_panchang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), Calendar.class));
            }
        });
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the whole request; the previous adapters stay until a new response
                // replaces them.
                downloadHome();
            }
        });
        // Starts a download each time the view is created, so returning from a pager reloads the
        // feed.
        downloadHome();
        return view;
    }

    private void downloadHome() {
        // Clears a previous failure's retry panel while the new request runs.
        lin_retry.setVisibility(View.GONE);
        progressbar.setVisibility(View.VISIBLE);
        String url = SD.common + "/API/home_webservice.php?action=HomeContent";
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply can arrive after the fragment was removed; without this check
                // getActivity() would be null below.
                if (!isAdded()) {
                    return;
                }
                progressbar.setVisibility(View.GONE);
                try {
                    // Parsing fills JsonParse's static fields; a JSONException is only logged, and
                    // the rows are still built from whatever those fields then hold.
                    new JsonParse(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                lin_main.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(JsonParse.panchang).thumbnail(0.5f).crossFade().placeholder(R.drawable.bd).diskCacheStrategy(DiskCacheStrategy.ALL).into(img_panchang);
                recycler_videos.setAdapter(new Adapter_home(getActivity(), JsonParse.list_slider));
                recycler_fav.setAdapter(new Adapter_home(getActivity(), JsonParse.list_fav));
                recycler_events.setAdapter(new Adapter_home(getActivity(), JsonParse.list_event));
                recycler_gods.setAdapter(new Adapter_home(getActivity(), JsonParse.list_god));
                recycler_gurus.setAdapter(new Adapter_home(getActivity(), JsonParse.list_guru));
                recycler_singers.setAdapter(new Adapter_home(getActivity(), JsonParse.list_singer));
                recycler_menu.setAdapter(new Adapter_home(getActivity(), JsonParse.list_menu));
                // The wallpapers use their own adapter; the other seven rows share Adapter_home.
                recycler_wallpapers.setAdapter(new Adapter_God_home_photo_wallpaper(getActivity(), JsonParse.list_wallpaper));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.w("home_error", String.valueOf(error));
                // Logged first, so failures are recorded even when the fragment is gone.
                if (!isAdded()) {
                    return;
                }
                progressbar.setVisibility(View.GONE);
                lin_main.setVisibility(View.GONE);
                lin_retry.setVisibility(View.VISIBLE);
            }
        });
        // Sent through the shared Internet queue; Volley delivers both listeners on the main
        // thread.
        Internet.getInstance().addToRequestQueue(stringRequest);
    }

    /** The arguments of the god, guru and singer pagers. */
    private Bundle pager(Model_fav item) {
        Bundle bundle = new Bundle();
        bundle.putString("id", item.getId());
        bundle.putString("name", item.getTitle());
        // "home" tells the pager it was opened from Home, as Adapter_singers passes "singer".
        bundle.putString("item", "home");
        return bundle;
    }

    private void open(Fragment screen, Bundle arguments) {
        screen.setArguments(arguments);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // On the back stack, so Back pops the screen and shows Home again.
        transaction.addToBackStack(null);
        transaction.replace(R.id.home_frame, screen).commit();
    }

    private RecyclerView row(View view, int id, Tap tap) {
        RecyclerView recyclerView = view.findViewById(id);
        // Horizontal, so each feed row scrolls sideways inside the vertically laid-out page.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Nested scrolling is off, so the row doesn't take part in the parent's vertical
        // scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        // The shared listener turns touches into positions, calling tap.onClick for taps and its
        // empty onLongClick for long presses.
        recyclerView.addOnItemTouchListener(new Adapter_singers.RecyclerTouchListener(getActivity(), recyclerView, tap));
        return recyclerView;
    }

    /**
     * Lets each row's handler supply only onClick; long presses do nothing.
     */
    private abstract static class Tap implements Adapter_singers.ClickListener {
        @Override
        public void onLongClick(View view, int position) {
        }
    }
}
