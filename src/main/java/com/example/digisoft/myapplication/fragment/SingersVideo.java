/*
 * Shows one singer's videos, fetched from a web service, in a screen with three tabs, each tab
 * backed by its own RecyclerView. All three lists read the same static list
 * jsonparseSingers_video.singers_video, which the response parser fills. The parser refills it on
 * each response, and onAttach and onDetach clear it. The static flag singervideo_first decides
 * whether a newly created view downloads or binds the list it already has. The tab buttons set
 * which list is visible and which adapter the sort dialog notifies. Pull-to-refresh and the retry
 * button both run the same download.
 */
package com.example.digisoft.myapplication.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.digisoft.myapplication.Internet;
import com.example.digisoft.myapplication.Main2Activity;
import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.activity.VideoPlayer;
import com.example.digisoft.myapplication.adapter.Adapter_Singers_video;
import com.example.digisoft.myapplication.model.Model_singers_video;
import com.example.digisoft.myapplication.util.SD;
import com.example.digisoft.myapplication.util.jsonparseSingers_video;

import java.util.Collections;

import org.json.JSONException;

/**
 * Acts as its own pull-to-refresh listener, so a swipe goes through onRefresh, which then calls
 * the same download as the first load.
 */
public class SingersVideo extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The video view is the bhajan tab. The katha and kirtan views belong to the gatha and kirtan
     * buttons. All three get adapters over the same list, so a given position names the same item
     * in each.
     */
    RecyclerView recycler_view_singers_video, recycler_view_singers_katha, recycler_view_singers_kirtan;
    Button btn_bhajan, btn_gatha, btn_kirtan, btn_retry;
    String singers_id;
    /**
     * lin_nodata replaces the content when a loaded list is empty. lin_retry replaces it when the
     * first load of this instance fails. lin_main holds the tabs and the lists, and lin_options is
     * hidden each time the bhajan list gets an adapter.
     */
    LinearLayout lin_nodata, lin_options, lin_main, lin_retry;

    SwipeRefreshLayout refreshlayout;
    ImageView img_filter;
    /**
     * Stays true until this instance gets its first response. The error handler uses it to choose
     * between the full retry panel and a toast alone.
     */
    boolean checnetwork = true;

    RadioGroup radio_group;
    RadioButton radio_new_release, radio_old, radio_alphabet;

    /**
     * At any time exactly one of these three is true, matching the visible tab. They are set by
     * the tab buttons and reset to bhajan in onDestroyView. showdialog uses them to pick which
     * adapter to notify after sorting.
     */
    boolean bhajan = true;
    boolean katha = false;
    boolean kirtan = false;
    SharedPreferences pref;
    /**
     * Name of the private SharedPreferences file opened in onCreateView.
     */
    public static String BD_pref = "BhaktiDarshan";
    SharedPreferences.Editor edit;
    TextView txt_no_data;

    /**
     * Holds the last parser instance. Its results are read through the static singers_video list,
     * not through this field.
     */
    jsonparseSingers_video json_singer_video;
    /**
     * Stays null until the first binding, which is why the sort dialog checks Adapter_singer_video
     * before doing anything. Each adapter wraps the shared list rather than a copy made here.
     */
    private Adapter_Singers_video Adapter_singer_video, Adapter_singer_video2, Adapter_singer_video3;
    /**
     * Static, so it outlives a single view or instance. It is set false after a response is parsed
     * and set back to true by onAttach, onDetach and a failed request.
     */
    static boolean singervideo_first = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout without attaching it to the container, because the fragment manager
        // adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_singers_video, container, false);

        btn_bhajan = view.findViewById(R.id.btn_bhajan);
        btn_gatha = view.findViewById(R.id.btn_gatha);
        btn_kirtan = view.findViewById(R.id.btn_kirtan);
        btn_retry = view.findViewById(R.id.btn_retry);
        img_filter = view.findViewById(R.id.img_filter);
        txt_no_data = view.findViewById(R.id.txt_no_data);
        lin_nodata = view.findViewById(R.id.lin_nodata);
        lin_options = view.findViewById(R.id.lin_options);
        lin_main = view.findViewById(R.id.lin_main);
        lin_retry = view.findViewById(R.id.lin_retry);

        // Opens the private preferences file named by BD_pref, along with an editor for it.
        pref = getActivity().getSharedPreferences(BD_pref, Context.MODE_PRIVATE);
        edit = pref.edit();

        // The cast requires the host activity to be a Main2Activity; any other host throws
        // ClassCastException here.
        Main2Activity activity = (Main2Activity) getActivity();
        Toolbar toolbar = Main2Activity.toolbar;

        // Copies the singer id from a static field when the view is created. The download URL uses
        // this copy, so the static id must be set before this view is built. A later change takes
        // effect only when the view is created again.
        singers_id = SingersData.singer_id;

        refreshlayout = view.findViewById(R.id.refreshlayout);
        refreshlayout.setRefreshing(false);

        refreshlayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorYellow);

        // createFromAsset throws a RuntimeException if the font asset is missing, which would stop
        // the view from being built.
        Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Poppins-Light.ttf");

        btn_bhajan.setTypeface(myTypeface);
        btn_gatha.setTypeface(myTypeface);
        btn_kirtan.setTypeface(myTypeface);

        recycler_view_singers_katha = view.findViewById(R.id.recycler_view_singers_katha);
        recycler_view_singers_kirtan = view.findViewById(R.id.recycler_view_singers_kirtan);
        recycler_view_singers_video = view.findViewById(R.id.recycler_view_singers_home);
        recycler_view_singers_video.setItemAnimator(new DefaultItemAnimator());

        recycler_view_singers_katha = view.findViewById(R.id.recycler_view_singers_katha);
        recycler_view_singers_kirtan = view.findViewById(R.id.recycler_view_singers_kirtan);

        // Tells each RecyclerView that its own size does not depend on its adapter's contents, so
        // data changes don't force a relayout of the view itself.
        recycler_view_singers_video.setHasFixedSize(true);
        recycler_view_singers_katha.setHasFixedSize(true);
        recycler_view_singers_kirtan.setHasFixedSize(true);

        // Each RecyclerView gets its own LinearLayoutManager because one layout manager cannot be
        // attached to two RecyclerViews.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity());
        RecyclerView.LayoutManager mLayoutManager3 = new LinearLayoutManager(getActivity());
        recycler_view_singers_video.setLayoutManager(mLayoutManager);
        recycler_view_singers_katha.setLayoutManager(mLayoutManager2);
        recycler_view_singers_kirtan.setLayoutManager(mLayoutManager3);

        recycler_view_singers_video.setItemAnimator(new DefaultItemAnimator());
        recycler_view_singers_katha.setItemAnimator(new DefaultItemAnimator());
        recycler_view_singers_kirtan.setItemAnimator(new DefaultItemAnimator());

        // The filter icon opens the sort dialog. It is wired even before any data exists; the
        // dialog's Apply then returns early.
        img_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdialog();
            }
        });

        // A tap opens VideoPlayer for the tapped row only when a connection is available;
        // otherwise it only shows a toast. The row is looked up by position in the shared static
        // list. The catch covers a tap that arrives after the list was cleared or refilled with
        // fewer items than the position.
        recycler_view_singers_video.addOnItemTouchListener(new Adapter_Singers_video.RecyclerTouchListener(getActivity(), recycler_view_singers_video, new Adapter_Singers_video.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                if (!SD.isInternetAvailable(getContext())) {
                    Toast.makeText(getContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        Model_singers_video singer_video = jsonparseSingers_video.singers_video.get(position);
                        Intent i = new Intent(getContext(), VideoPlayer.class);
                        i.putExtra("youtube_id", singer_video.getVid_id());
                        i.putExtra("title", singer_video.getVid_title());
                        i.putExtra("desc", singer_video.getDescription());
                        // The fixed category "SINGER" and the item's id travel along with the
                        // video id, title and description in the intent extras.
                        i.putExtra("category", "SINGER");
                        i.putExtra("id", singer_video.getId());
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


        // Behaves like the bhajan list's listener, and reads the same static list, so a tap at
        // position 3 here opens the same item as position 3 in the other tabs.
        recycler_view_singers_katha.addOnItemTouchListener(new Adapter_Singers_video.RecyclerTouchListener(getActivity(), recycler_view_singers_video, new Adapter_Singers_video.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                if (!SD.isInternetAvailable(getContext())) {
                    Toast.makeText(getContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        Model_singers_video singer_video = jsonparseSingers_video.singers_video.get(position);
                        Intent i = new Intent(getContext(), VideoPlayer.class);
                        i.putExtra("youtube_id", singer_video.getVid_id());
                        i.putExtra("title", singer_video.getVid_title());
                        i.putExtra("desc", singer_video.getDescription());
                        i.putExtra("category", "SINGER");
                        i.putExtra("id", singer_video.getId());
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

        // Same tap handling as the other two lists, applied to the kirtan list.
        recycler_view_singers_kirtan.addOnItemTouchListener(new Adapter_Singers_video.RecyclerTouchListener(getActivity(), recycler_view_singers_video, new Adapter_Singers_video.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                if (!SD.isInternetAvailable(getContext())) {
                    Toast.makeText(getContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        Model_singers_video singer_video = jsonparseSingers_video.singers_video.get(position);
                        Intent i = new Intent(getContext(), VideoPlayer.class);
                        i.putExtra("youtube_id", singer_video.getVid_id());
                        i.putExtra("title", singer_video.getVid_title());
                        i.putExtra("desc", singer_video.getDescription());
                        i.putExtra("category", "SINGER");
                        i.putExtra("id", singer_video.getId());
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

        // Retry does nothing while offline. Online, it restores the content areas that the error
        // handler hid and starts the download. It posts to the refresh layout so the spinner is
        // set after the view has been laid out.
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SD.isInternetAvailable(getContext())) {
                    refreshlayout.post(new Runnable() {
                        @Override
                        public void run() {
                            lin_main.setVisibility(View.VISIBLE);
                            refreshlayout.setVisibility(View.VISIBLE);
                            refreshlayout.setRefreshing(true);
                            downloadSingers_video();
                        }
                    });

                }
            }
        });

        // Switches to the bhajan tab. It highlights this button, sets the tab flags the sort
        // dialog relies on, and shows only the bhajan list. It also binds a new adapter over the
        // current shared list, so any order applied while another tab was active now shows here.
        btn_bhajan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_bhajan.setTextColor(getResources().getColor(R.color.new_black));
                btn_gatha.setTextColor(getResources().getColor(R.color.white));
                btn_kirtan.setTextColor(getResources().getColor(R.color.white));

                btn_bhajan.setBackgroundResource(R.drawable.singers_button_fill);
                btn_gatha.setBackgroundResource(R.drawable.singers_btn);
                btn_kirtan.setBackgroundResource(R.drawable.singers_btn);

                bhajan = true;
                katha = false;
                kirtan = false;

                recycler_view_singers_video.setVisibility(View.VISIBLE);
                recycler_view_singers_katha.setVisibility(View.GONE);
                recycler_view_singers_kirtan.setVisibility(View.GONE);

                Adapter_singer_video = new Adapter_Singers_video(getActivity(), jsonparseSingers_video.singers_video);
                lin_options.setVisibility(View.GONE);
                recycler_view_singers_video.setAdapter(Adapter_singer_video);

                // A shared list with no entries shows the no-data text. The catch leaves that text
                // as it was if reading the list throws.
                try {
                    if (jsonparseSingers_video.singers_video.size() < 1) {
                        txt_no_data.setVisibility(View.VISIBLE);
                    } else {
                        txt_no_data.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Switches to the gatha tab by the same steps, with katha as the flag the sort dialog will
        // honour. The new adapter is attached right after, and attaching it is what makes the list
        // draw its items.
        btn_gatha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_gatha.setTextColor(getResources().getColor(R.color.new_black));
                btn_bhajan.setTextColor(getResources().getColor(R.color.white));
                btn_kirtan.setTextColor(getResources().getColor(R.color.white));

                btn_gatha.setBackgroundResource(R.drawable.singers_button_fill);
                btn_bhajan.setBackgroundResource(R.drawable.singers_btn);
                btn_kirtan.setBackgroundResource(R.drawable.singers_btn);

                bhajan = false;
                katha = true;
                kirtan = false;

                recycler_view_singers_video.setVisibility(View.GONE);
                recycler_view_singers_katha.setVisibility(View.VISIBLE);
                recycler_view_singers_kirtan.setVisibility(View.GONE);

                Adapter_singer_video2 = new Adapter_Singers_video(getContext(), jsonparseSingers_video.singers_video);
                Adapter_singer_video2.notifyDataSetChanged();
                recycler_view_singers_katha.setAdapter(Adapter_singer_video2);
                try {
                    if (jsonparseSingers_video.singers_video.size() < 1) {
                        txt_no_data.setVisibility(View.VISIBLE);
                    } else {
                        txt_no_data.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Switches to the kirtan tab by the same steps, so a later sort notifies
        // Adapter_singer_video3.
        btn_kirtan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_kirtan.setTextColor(getResources().getColor(R.color.new_black));
                btn_bhajan.setTextColor(getResources().getColor(R.color.white));
                btn_gatha.setTextColor(getResources().getColor(R.color.white));

                btn_kirtan.setBackgroundResource(R.drawable.singers_button_fill);
                btn_bhajan.setBackgroundResource(R.drawable.singers_btn);
                btn_gatha.setBackgroundResource(R.drawable.singers_btn);

                bhajan = false;
                katha = false;
                kirtan = true;

                recycler_view_singers_video.setVisibility(View.GONE);
                recycler_view_singers_katha.setVisibility(View.GONE);
                recycler_view_singers_kirtan.setVisibility(View.VISIBLE);

                Adapter_singer_video3 = new Adapter_Singers_video(getContext(), jsonparseSingers_video.singers_video);
                Adapter_singer_video3.notifyDataSetChanged();
                recycler_view_singers_kirtan.setAdapter(Adapter_singer_video3);
                try {
                    if (jsonparseSingers_video.singers_video.size() < 1) {
                        txt_no_data.setVisibility(View.VISIBLE);
                    } else {
                        txt_no_data.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Chooses between downloading and reusing data. On the first view after onAttach, the flag
        // is true and the list is empty, so the download is posted. The post runs it once the view
        // is attached, so the spinner it sets can show.
        if (singervideo_first) {
            refreshlayout.post(new Runnable() {
                @Override
                public void run() {
                    downloadSingers_video();
                }
            });
        } else {
            // Reached when the view is rebuilt while the fragment stays attached, after a
            // successful load. An empty list still triggers a download. A filled list is bound to
            // all three lists again with no network call.
            Log.w("hii", "else");
            try {
                if (jsonparseSingers_video.singers_video.size() < 1 &&
                        jsonparseSingers_video.singers_video.size() < 1 &&
                        jsonparseSingers_video.singers_video.size() < 1) {
                    refreshlayout.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadSingers_video();
                        }
                    });
                } else {
                    if (jsonparseSingers_video.singers_video.size() <= 0 &&
                            jsonparseSingers_video.singers_video.size() <= 0 &&
                            jsonparseSingers_video.singers_video.size() <= 0) {
                        refreshlayout.setVisibility(View.GONE);
                        lin_nodata.setVisibility(View.VISIBLE);
                        lin_main.setVisibility(View.GONE);
                    } else {

                        Adapter_singer_video = new Adapter_Singers_video(getActivity(), jsonparseSingers_video.singers_video);
                        lin_options.setVisibility(View.GONE);
                        recycler_view_singers_video.setAdapter(Adapter_singer_video);

                        Adapter_singer_video2 = new Adapter_Singers_video(getContext(), jsonparseSingers_video.singers_video);
                        Adapter_singer_video2.notifyDataSetChanged();
                        recycler_view_singers_katha.setAdapter(Adapter_singer_video2);

                        Adapter_singer_video3 = new Adapter_Singers_video(getContext(), jsonparseSingers_video.singers_video);
                        Adapter_singer_video3.notifyDataSetChanged();
                        recycler_view_singers_kirtan.setAdapter(Adapter_singer_video3);

                        if (jsonparseSingers_video.singers_video.size() < 1) {
                            txt_no_data.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
        // Registered after the initial load is set up, so swipes from now on go to onRefresh.
        refreshlayout.setOnRefreshListener(this);

        return view;
    }

    /**
     * Builds a new sort dialog on each call. The radio fields are bound again each time, so Apply
     * reads the group of the dialog currently shown.
     */
    private void showdialog() {
        LayoutInflater li = LayoutInflater.from(getActivity());
        View mView = li.inflate(R.layout.filter_list_layout, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(getActivity());
        alertDialogBuilderUserInput.setView(mView);

        radio_group = mView.findViewById(R.id.radio_group);
        radio_new_release = mView.findViewById(R.id.radio_new_release);
        radio_old = mView.findViewById(R.id.radio_old);
        radio_alphabet = mView.findViewById(R.id.radio_alphabet);

        alertDialogBuilderUserInput
                .setCancelable(true)
                .setPositiveButton("Apply", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogBox, int id) {
                        // Before the first list arrives there is nothing to sort.
                        if (Adapter_singer_video == null) return;
                        // getCheckedRadioButtonId returns -1 when nothing is checked. In that case
                        // none of the three branches match, and Apply only closes the dialog.
                        int selectedId = radio_group.getCheckedRadioButtonId();
                        // Sorting is done in place on the shared list, and only the adapter of the
                        // active tab is notified. For example, with kirtan active and new release
                        // chosen, the list is reordered by DateNewReleaseComparator and only
                        // Adapter_singer_video3 redraws. The other tabs show the new order once
                        // their adapter is bound again.
                        if (selectedId == radio_new_release.getId()) {
                            if (bhajan) {
                                // Collections.sort is stable, so videos that compare equal keep
                                // the order they had before this sort.
                                Collections.sort(jsonparseSingers_video.singers_video, Model_singers_video.DateNewReleaseComparator);
                                Adapter_singer_video.notifyDataSetChanged();
                            }
                            if (katha) {
                                Collections.sort(jsonparseSingers_video.singers_video, Model_singers_video.DateNewReleaseComparator);
                                Adapter_singer_video2.notifyDataSetChanged();
                            }
                            if (kirtan) {
                                Collections.sort(jsonparseSingers_video.singers_video, Model_singers_video.DateNewReleaseComparator);
                                Adapter_singer_video3.notifyDataSetChanged();
                            }
                        }
                        if (selectedId == radio_old.getId()) {
                            if (bhajan) {
                                Collections.sort(jsonparseSingers_video.singers_video, Model_singers_video.DateOldReleaseComparator);
                                Adapter_singer_video.notifyDataSetChanged();
                            }
                            if (katha) {
                                Collections.sort(jsonparseSingers_video.singers_video, Model_singers_video.DateOldReleaseComparator);
                                Adapter_singer_video2.notifyDataSetChanged();
                            }
                            if (kirtan) {
                                Collections.sort(jsonparseSingers_video.singers_video, Model_singers_video.DateOldReleaseComparator);
                                Adapter_singer_video3.notifyDataSetChanged();
                            }
                        }
                        // Alphabetical order uses StuNameComparator on the same shared list, with
                        // the same active-tab rule as the date sorts.
                        if (selectedId == radio_alphabet.getId()) {
                            if (bhajan) {
                                Collections.sort(jsonparseSingers_video.singers_video, Model_singers_video.StuNameComparator);
                                Adapter_singer_video.notifyDataSetChanged();
                            }
                            if (katha) {
                                Collections.sort(jsonparseSingers_video.singers_video, Model_singers_video.StuNameComparator);
                                Adapter_singer_video2.notifyDataSetChanged();
                            }
                            if (kirtan) {
                                Collections.sort(jsonparseSingers_video.singers_video, Model_singers_video.StuNameComparator);
                                Adapter_singer_video3.notifyDataSetChanged();
                            }
                        }
                        dialogBox.dismiss();
                    }

                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogBox, int id) {
                        // Cancel closes the dialog and leaves the list order unchanged.
                        dialogBox.cancel();
                    }
                });

        AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
        alertDialogAndroid.show();
    }

    /**
     * Starts the spinner, then queues a GET request for this singer's videos. Volley calls the
     * listeners below on the main thread once the request finishes. Each call builds a new
     * request, so a second call while one is pending sends two requests; each response rebuilds
     * the list and the adapters.
     */
    private void downloadSingers_video() {
        refreshlayout.setRefreshing(true);
        // The id is concatenated unencoded. For example, an id of 12 gives a URL ending in
        // "SingerVideos&singerid=12", and a null id gives "singerid=null".
        String url = SD.common + "/API/singers_webservice.php?action=SingerVideos&singerid=" + singers_id;
        Log.w("guru_video_url", url);
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // After any response, later failures in this instance keep the current
                        // list on screen and only show a toast.
                        checnetwork = false;
                        lin_retry.setVisibility(View.GONE);
                        Log.w("login_response", response);

                        try {

                            // The parser constructor fills the static singers_video list, which
                            // the lines below read. A JSONException thrown here skips all of the
                            // rebinding below.
                            json_singer_video = new jsonparseSingers_video(response);
                            // Cleared only after parsing returns, so a response that fails to
                            // parse still leaves the next view creation downloading again.
                            singervideo_first = false;
                            Log.w("singer_video", String.valueOf(jsonparseSingers_video.singers_video.size()));

                            if (jsonparseSingers_video.singers_video.size() < 1) {
                                txt_no_data.setVisibility(View.VISIBLE);
                            }

                            // An empty result replaces the whole content area with the no-data
                            // panel. A non-empty one brings the content back, which may have been
                            // hidden by an earlier empty result.
                            if (jsonparseSingers_video.singers_video.size() <= 0 &&
                                    jsonparseSingers_video.singers_video.size() <= 0 &&
                                    jsonparseSingers_video.singers_video.size() <= 0) {
                                Log.w("elseeeeeeeeeeeeee", "elseeeeeeeeeeeeee");
                                refreshlayout.setVisibility(View.GONE);
                                lin_nodata.setVisibility(View.VISIBLE);
                                lin_main.setVisibility(View.GONE);
                            } else {
                                refreshlayout.setVisibility(View.VISIBLE);
                                lin_main.setVisibility(View.VISIBLE);
                                lin_nodata.setVisibility(View.GONE);

                                lin_options.setVisibility(View.GONE);
                                // All three tabs get new adapters over the new list, whichever tab
                                // is visible, so switching tabs later shows this data without
                                // another request.
                                Adapter_singer_video = new Adapter_Singers_video(getContext(), jsonparseSingers_video.singers_video);
                                Adapter_singer_video.notifyDataSetChanged();
                                recycler_view_singers_video.setAdapter(Adapter_singer_video);

                                Adapter_singer_video2 = new Adapter_Singers_video(getContext(), jsonparseSingers_video.singers_video);
                                Adapter_singer_video2.notifyDataSetChanged();
                                recycler_view_singers_katha.setAdapter(Adapter_singer_video2);

                                Adapter_singer_video3 = new Adapter_Singers_video(getContext(), jsonparseSingers_video.singers_video);
                                Adapter_singer_video3.notifyDataSetChanged();
                                recycler_view_singers_kirtan.setAdapter(Adapter_singer_video3);
                            }
                            // Stops the spinner started at the top of downloadSingers_video, for
                            // both the empty and the filled result.
                            refreshlayout.setRefreshing(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // Marks the data as not loaded, so the next view creation downloads instead of
                    // binding the list.
                    singervideo_first = true;
                    // Without any earlier response, the content is swapped for the retry panel and
                    // its button. After an earlier response, the old list stays and only a toast
                    // appears. The empty catch swallows anything thrown here, for example by
                    // Toast.makeText once getContext returns null after detaching.
                    if (checnetwork == true) {
                        Toast.makeText(getContext(), "Try Again Or Check Network", Toast.LENGTH_LONG).show();
                        lin_retry.setVisibility(View.VISIBLE);

                        refreshlayout.setVisibility(View.GONE);
                        lin_nodata.setVisibility(View.GONE);
                        lin_main.setVisibility(View.GONE);
                        refreshlayout.setRefreshing(false);
                    } else {
                        Toast.makeText(getContext(), "Try Again Or Check Network", Toast.LENGTH_LONG).show();
                        refreshlayout.setRefreshing(false);
                    }
                } catch (Exception e) {

                }
            }
        });

        // Hands the request to the app-wide Volley queue kept by the Internet singleton.
        Internet.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void onRefresh() {
        // The swipe gesture has already turned the spinner on. Offline, it is turned off at once
        // with no request; online, the download is posted and its response turns it off.
        if (SD.isInternetAvailable(getContext())) {
            refreshlayout.post(new Runnable() {
                @Override
                public void run() {
                    downloadSingers_video();
                }
            });
        } else {
            refreshlayout.setRefreshing(false);
        }
    }

    @Override
    public void onDetach() {

        // Resets the shared static state so the next attach starts with no list and downloads. The
        // catch covers a null list.
        try {
            singervideo_first = true;
            jsonparseSingers_video.singers_video.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetach();
    }

    /**
     * Makes bhajan the tab the sort dialog acts on again when the view goes, as a new view shows
     * the bhajan list; a pause keeps the tab that is shown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bhajan = true;
        katha = false;
        kirtan = false;

        Log.w("boolean_values", " " + bhajan + " " + katha + " " + kirtan);
    }

    @Override
    public void onAttach(Context context) {
        try {
            // Clears any list left by an earlier instance before this one is set up. This makes
            // onCreateView take the download path. It runs before super.onAttach, so the state is
            // reset before any later lifecycle step reads it.
            singervideo_first = true;
            jsonparseSingers_video.singers_video.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onAttach(context);
    }
}
