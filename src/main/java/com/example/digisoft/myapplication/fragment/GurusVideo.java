/*
 * Shows one guru's videos in three switchable lists (bhajan, katha and kirtan), fetched with a
 * Volley string request and kept in static lists held on jsonparseGuru_video. onCreateView wires
 * the views, the three tab buttons, item taps that open VideoPlayer, a Retry button and a sort
 * dialog. It then either starts a download or rebuilds the adapters from the cached lists,
 * depending on the static guru_video_first flag. downloadgurus_video's success handler parses the
 * body, clears that flag and installs one new adapter per list; its error handler sets the flag
 * again so the next view creation downloads afresh. onAttach and onDetach empty the shared lists
 * and reset the flag, while pull-to-refresh and Retry repeat the download.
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
import com.example.digisoft.myapplication.adapter.Adapter_Guru_video;
import com.example.digisoft.myapplication.model.Model_guru_video;
import com.example.digisoft.myapplication.util.SD;
import com.example.digisoft.myapplication.util.jsonparseGuru_video;

import java.util.Collections;

import org.json.JSONException;

/**
 * Implements SwipeRefreshLayout.OnRefreshListener so that a pull gesture calls onRefresh, but only
 * once onCreateView registers this fragment as the listener as its last step.
 */
public class GurusVideo extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Name of the private SharedPreferences file opened in onCreateView; the stored email read
     * from it is sent with every download request.
     */
    public static String BD_pref = "BhaktiDarshan";
    /**
     * A preference key, not a value: downloadgurus_video reads the login email stored under this
     * key and falls back to an empty string when nothing is stored.
     */
    public static String login_mail = "nothing4";

    /**
     * Static, so it outlives a single view or fragment instance: true means onCreateView must
     * download, false means the static lists already hold a parsed response. It is cleared only
     * after a response is parsed, and it is set back to true by the error handler, onAttach and
     * onDetach.
     */
    static boolean guru_video_first = true;

    ImageView img_filter;
    RadioButton radio_new_release, radio_old, radio_alphabet;
    Button btn_bhajan, btn_gatha, btn_kirtan, btn_retry;
    /**
     * bhajan, katha and kirtan record which tab is shown; each tab handler sets exactly one of
     * them, and the sort dialog uses them to choose the list to sort. checnetwork stays true until
     * the first successful response in this instance, and it decides how the error handler reacts.
     */
    boolean bhajan = true, katha = false, kirtan = false, checnetwork = true;
    LinearLayout lin_nodata, lin_options, lin_main, lin_retry;
    SharedPreferences pref;
    TextView txt_no_data;
    SharedPreferences.Editor edit;
    RadioGroup radio_group;
    SwipeRefreshLayout refreshlayout;
    /**
     * One RecyclerView per tab; only one is visible at a time, and each is fed from its own static
     * list on jsonparseGuru_video.
     */
    RecyclerView recycler_view_gurus_video, recycler_view_singers_katha, recycler_view_singers_kirtan;
    /**
     * Copied from GurusData.guru_id each time the view is created, so a request made later uses
     * the guru that was current when the view was built.
     */
    String guru_id;
    /**
     * One adapter per tab, rebuilt on each tab click and on each download. Adapter_guru_video
     * stays null until the first list is shown, and the sort dialog treats that null as "nothing
     * to sort".
     */
    private Adapter_Guru_video Adapter_guru_video, Adapter_singer_video2, Adapter_singer_video3;
    jsonparseGuru_video jsonparseguru_video;

    public GurusVideo() {
    }

    /**
     * Builds the layout and installs every listener before the first data step. The refresh
     * listener is registered last, so a pull gesture cannot start a download before the views are
     * wired.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gurus_video, container, false);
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
        // The editor is taken once here and kept; reading the email for the URL only needs pref.
        pref = getActivity().getSharedPreferences(BD_pref, Context.MODE_PRIVATE);
        edit = pref.edit();
        Main2Activity activity = (Main2Activity) getActivity();
        Toolbar toolbar = Main2Activity.toolbar;
        // Read once per view creation; a later change to GurusData.guru_id only reaches the
        // request after the view is created again.
        guru_id = GurusData.guru_id;
        refreshlayout = view.findViewById(R.id.refreshlayout);
        // The spinner starts off; downloadgurus_video turns it on itself when a fetch begins.
        refreshlayout.setRefreshing(false);
        refreshlayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorYellow);
        // The font is loaded from the app's assets on every view creation and applied only to the
        // three tab buttons.
        final Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Poppins-Light.ttf");
        btn_bhajan.setTypeface(myTypeface);
        btn_gatha.setTypeface(myTypeface);
        btn_kirtan.setTypeface(myTypeface);
        recycler_view_gurus_video = view.findViewById(R.id.recycler_view_singers_home);
        recycler_view_singers_katha = view.findViewById(R.id.recycler_view_singers_katha);
        recycler_view_singers_kirtan = view.findViewById(R.id.recycler_view_singers_kirtan);

        // Fixed size lets each RecyclerView skip re-measuring itself when its adapter's contents
        // change.
        recycler_view_gurus_video.setHasFixedSize(true);
        recycler_view_singers_katha.setHasFixedSize(true);
        recycler_view_singers_kirtan.setHasFixedSize(true);
        // Each RecyclerView needs its own LayoutManager, because one instance cannot be attached
        // to two RecyclerViews.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity());
        RecyclerView.LayoutManager mLayoutManager3 = new LinearLayoutManager(getActivity());
        recycler_view_gurus_video.setLayoutManager(mLayoutManager);
        recycler_view_singers_katha.setLayoutManager(mLayoutManager2);
        recycler_view_singers_kirtan.setLayoutManager(mLayoutManager3);
        recycler_view_gurus_video.setItemAnimator(new DefaultItemAnimator());
        recycler_view_singers_katha.setItemAnimator(new DefaultItemAnimator());
        recycler_view_singers_kirtan.setItemAnimator(new DefaultItemAnimator());

        img_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdialog();
            }
        });

        // Tapping a bhajan row opens VideoPlayer for that video, but only when SD reports a
        // connection; offline taps only show a toast.
        recycler_view_gurus_video.addOnItemTouchListener(new Adapter_Guru_video.RecyclerTouchListener(getActivity(), recycler_view_gurus_video, new Adapter_Guru_video.ClickListener() {
            @Override
            public void onClick(View view, final int pos) {

                if (SD.isInternetAvailable(getContext())) {
                    try {
                        // The tap position is used as an index into the static bhajan list, so the
                        // row order on screen must match that list's order. If the list was
                        // cleared or shrank, get throws, the catch below prints the error and
                        // nothing opens.
                        Model_guru_video gurush = jsonparseGuru_video.gurus_video.get(pos);
                        Intent intent = new Intent(getContext(), VideoPlayer.class);
                        intent.putExtra("youtube_id",gurush.getVid_id());
                        intent.putExtra("title", gurush.getVid_title());
                        intent.putExtra("desc", gurush.getDescription());
                        // All three lists send the same category string, so VideoPlayer receives
                        // "GURU" whichever tab the video came from.
                        intent.putExtra("category", "GURU");
                        intent.putExtra("id",gurush.getId());
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLongClick(View view, int pos) {
            }
        }));

        // Same flow as the bhajan list, but the tap position indexes the static katha list.
        recycler_view_singers_katha.addOnItemTouchListener(new Adapter_Guru_video.RecyclerTouchListener(getActivity(), recycler_view_gurus_video, new Adapter_Guru_video.ClickListener() {
            @Override
            public void onClick(View view, final int pos) {
                if (SD.isInternetAvailable(getContext())) {
                    try {
                        Model_guru_video gurush = jsonparseGuru_video.gurus_katha.get(pos);
                        Intent intent = new Intent(getContext(), VideoPlayer.class);
                        intent.putExtra("youtube_id",gurush.getVid_id());
                        intent.putExtra("title", gurush.getVid_title());
                        intent.putExtra("desc", gurush.getDescription());
                        intent.putExtra("category", "GURU");
                        intent.putExtra("id",gurush.getId());
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLongClick(View view, int pos) {
            }
        }));

        // Same flow again, with the tap position indexing the static kirtan list.
        recycler_view_singers_kirtan.addOnItemTouchListener(new Adapter_Guru_video.RecyclerTouchListener(getActivity(), recycler_view_gurus_video, new Adapter_Guru_video.ClickListener() {
            @Override
            public void onClick(View view, final int pos) {
                if (SD.isInternetAvailable(getContext())) {
                    try {
                        Model_guru_video gurush = jsonparseGuru_video.gurus_kirtan.get(pos);
                        Intent intent = new Intent(getContext(), VideoPlayer.class);
                        intent.putExtra("youtube_id",gurush.getVid_id());
                        intent.putExtra("title", gurush.getVid_title());
                        intent.putExtra("desc", gurush.getDescription());
                        intent.putExtra("category", "GURU");
                        intent.putExtra("id",gurush.getId());
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLongClick(View view, int pos) {
            }
        }));

        // Retry does nothing while SD reports no connection. Otherwise it brings the main area and
        // the refresh layout back into view and restarts the download with the spinner showing.
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SD.isInternetAvailable(getContext())) {
                    // Posting defers the work to the refresh layout's message queue, so the
                    // visibility changes and spinner start run as one step on the UI thread before
                    // the request is built.
                    refreshlayout.post(new Runnable() {
                        @Override
                        public void run() {
                            lin_main.setVisibility(View.VISIBLE);
                            refreshlayout.setVisibility(View.VISIBLE);
                            refreshlayout.setRefreshing(true);
                            downloadgurus_video();
                        }
                    });
                }
            }
        });

        // Each tab handler highlights its own button, resets the other two, sets its flag, shows
        // only its RecyclerView, and attaches a new adapter built over the current static list. A
        // tab therefore always reflects the latest parsed data.
        btn_bhajan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_bhajan.setTextColor(getResources().getColor(R.color.new_black));
                btn_gatha.setTextColor(getResources().getColor(R.color.white));
                btn_kirtan.setTextColor(getResources().getColor(R.color.white));
                btn_bhajan.setBackgroundResource(R.drawable.singers_button_fill);
                btn_gatha.setBackgroundResource(R.drawable.singers_btn);
                btn_kirtan.setBackgroundResource(R.drawable.singers_btn);

                // These flags decide which list the sort dialog sorts, so they must change
                // together with the visible RecyclerView.
                bhajan = true;
                katha = false;
                kirtan = false;
                lin_main.setVisibility(View.VISIBLE);
                recycler_view_gurus_video.setVisibility(View.VISIBLE);
                recycler_view_singers_katha.setVisibility(View.GONE);
                recycler_view_singers_kirtan.setVisibility(View.GONE);

                // The adapter is rebuilt rather than reused, so the tab works even before any
                // download has created Adapter_guru_video.
                Adapter_guru_video = new Adapter_Guru_video(getActivity(), jsonparseGuru_video.gurus_video);
                recycler_view_gurus_video.setAdapter(Adapter_guru_video);

                try {
                    // txt_no_data is shared by all three tabs, so each handler recomputes it from
                    // its own list: for example, an empty bhajan list with five katha videos shows
                    // the text on this tab and hides it on the katha tab.
                    if ((jsonparseGuru_video.gurus_video.size()) < 1) {
                        txt_no_data.setVisibility(View.VISIBLE);
                    } else {
                        txt_no_data.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The katha tab follows the same pattern, using the static katha list and
        // Adapter_singer_video2.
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
                lin_main.setVisibility(View.VISIBLE);
                recycler_view_gurus_video.setVisibility(View.GONE);
                recycler_view_singers_katha.setVisibility(View.VISIBLE);
                recycler_view_singers_kirtan.setVisibility(View.GONE);

                // Only this handler makes lin_options visible; the bhajan and kirtan handlers
                // leave its visibility as it is.
                lin_options.setVisibility(View.VISIBLE);
                Adapter_singer_video2 = new Adapter_Guru_video(getContext(), jsonparseGuru_video.gurus_katha);
                Adapter_singer_video2.notifyDataSetChanged();

                recycler_view_singers_katha.setAdapter(Adapter_singer_video2);

                try {
                    if ((jsonparseGuru_video.gurus_katha.size()) < 1) {
                        txt_no_data.setVisibility(View.VISIBLE);
                    } else {
                        txt_no_data.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The kirtan tab follows the same pattern, using the static kirtan list and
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
                lin_main.setVisibility(View.VISIBLE);
                recycler_view_gurus_video.setVisibility(View.GONE);
                recycler_view_singers_katha.setVisibility(View.GONE);
                recycler_view_singers_kirtan.setVisibility(View.VISIBLE);
                bhajan = false;
                katha = false;
                kirtan = true;
                Adapter_singer_video3 = new Adapter_Guru_video(getContext(), jsonparseGuru_video.gurus_kirtan);
                Adapter_singer_video3.notifyDataSetChanged();
                recycler_view_singers_kirtan.setAdapter(Adapter_singer_video3);
                try {
                    if ((jsonparseGuru_video.gurus_kirtan.size()) < 1) {
                        txt_no_data.setVisibility(View.VISIBLE);
                    } else {
                        txt_no_data.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The first view since attach, or any view after a failed download, fetches from the
        // network. Posting lets the spinner and request start from the message queue after
        // onCreateView has returned its view.
        if (guru_video_first) {
            refreshlayout.post(new Runnable() {
                @Override
                public void run() {
                    downloadgurus_video();
                }
            });

        } else {
            Log.w("hii", "else");
            try {
                // With no cached data in any of the three lists, this path falls back to a
                // download just as on a first load.
                if ((jsonparseGuru_video.gurus_video.size()) < 1 && (jsonparseGuru_video.gurus_katha.size()) < 1 && (jsonparseGuru_video.gurus_kirtan.size()) < 1) {
                    refreshlayout.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadgurus_video();
                        }
                    });

                } else {
                    if (jsonparseGuru_video.gurus_video.size() > 0 || jsonparseGuru_video.gurus_katha.size() > 0 || jsonparseGuru_video.gurus_kirtan.size() > 0) {
                        // When some cached list is non-empty, all three adapters are rebuilt from
                        // the static lists without a network request. The flags start on bhajan,
                        // so the no-data text is decided from the bhajan list alone.
                        Adapter_guru_video = new Adapter_Guru_video(getActivity(), jsonparseGuru_video.gurus_video);
                        recycler_view_gurus_video.setAdapter(Adapter_guru_video);
                        Adapter_singer_video2 = new Adapter_Guru_video(getContext(), jsonparseGuru_video.gurus_katha);
                        Adapter_singer_video2.notifyDataSetChanged();
                        recycler_view_singers_katha.setAdapter(Adapter_singer_video2);
                        Adapter_singer_video3 = new Adapter_Guru_video(getContext(), jsonparseGuru_video.gurus_kirtan);
                        Adapter_singer_video3.notifyDataSetChanged();
                        recycler_view_singers_kirtan.setAdapter(Adapter_singer_video3);
                        if (jsonparseGuru_video.gurus_video.size() < 1) {
                            txt_no_data.setVisibility(View.VISIBLE);
                        }
                    } else {
                        refreshlayout.setVisibility(View.GONE);
                        lin_nodata.setVisibility(View.VISIBLE);
                        lin_main.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Registered only after all wiring above, so pull gestures reach onRefresh from now on.
        refreshlayout.setOnRefreshListener(this);
        return view;
    }

    /**
     * Builds a sort dialog from filter_list_layout each time it opens. Apply sorts the visible
     * tab's static list in place with one of Model_guru_video's comparators and then notifies that
     * tab's adapter.
     */
    private void showdialog() {
        LayoutInflater li = LayoutInflater.from(getActivity());
        View mView = li.inflate(R.layout.filter_list_layout, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(getActivity());
        alertDialogBuilderUserInput.setView(mView);

        // The radio fields are reassigned to this dialog's views, so the Apply listener reads the
        // selection from the dialog that is open now.
        radio_group = mView.findViewById(R.id.radio_group);
        radio_new_release = mView.findViewById(R.id.radio_new_release);
        radio_old = mView.findViewById(R.id.radio_old);
        radio_alphabet = mView.findViewById(R.id.radio_alphabet);

        // setCancelable(true) also lets back or an outside touch dismiss the dialog without
        // sorting.
        alertDialogBuilderUserInput.setCancelable(true).setPositiveButton("Apply",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogBox, int id) {
                        // Before the first list arrives there is nothing to sort.
                        if (Adapter_guru_video == null) return;
                        // getCheckedRadioButtonId returns -1 when no option is selected. That
                        // value matches none of the three ids below, so Apply then only dismisses
                        // the dialog.
                        int R_id = radio_group.getCheckedRadioButtonId();
                        if (R_id == radio_new_release.getId()) {
                            // Only the list of the tab whose flag is true is sorted and redrawn.
                            // For example, choosing "new release" on the katha tab reorders the
                            // static katha list and leaves the other two lists untouched.
                            if (bhajan) {
                                Collections.sort(jsonparseGuru_video.gurus_video, Model_guru_video.DateNewReleaseComparator);
                                Adapter_guru_video.notifyDataSetChanged();
                            }
                            if (katha) {
                                Collections.sort(jsonparseGuru_video.gurus_katha, Model_guru_video.DateNewReleaseComparator);
                                Adapter_singer_video2.notifyDataSetChanged();
                            }if (kirtan) {
                                Collections.sort(jsonparseGuru_video.gurus_kirtan, Model_guru_video.DateNewReleaseComparator);
                                Adapter_singer_video3.notifyDataSetChanged();
                            }
                        }
                        if (R_id == radio_old.getId()) {
                            if (bhajan) {
                                Collections.sort(jsonparseGuru_video.gurus_video, Model_guru_video.DateOldReleaseComparator);
                                Adapter_guru_video.notifyDataSetChanged();
                            }
                            if (katha) {
                                Collections.sort(jsonparseGuru_video.gurus_katha, Model_guru_video.DateOldReleaseComparator);
                                Adapter_singer_video2.notifyDataSetChanged();
                            }if (kirtan) {
                                Collections.sort(jsonparseGuru_video.gurus_kirtan, Model_guru_video.DateOldReleaseComparator);
                                Adapter_singer_video3.notifyDataSetChanged();
                            }
                        }
                        if (R_id == radio_alphabet.getId()) {
                            if (bhajan) {
                                Collections.sort(jsonparseGuru_video.gurus_video, Model_guru_video.StuNameComparator);
                                Adapter_guru_video.notifyDataSetChanged();
                            }
                            if (katha) {
                                Collections.sort(jsonparseGuru_video.gurus_katha, Model_guru_video.StuNameComparator);
                                Adapter_singer_video2.notifyDataSetChanged();
                            }if (kirtan) {
                                Collections.sort(jsonparseGuru_video.gurus_kirtan, Model_guru_video.StuNameComparator);
                                Adapter_singer_video3.notifyDataSetChanged();
                            }
                        }
                        // The dialog is dismissed whichever option was chosen, including none.
                        dialogBox.dismiss();
                    }
                });

        alertDialogBuilderUserInput
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogBox, int id) {
                                dialogBox.cancel();
                            }
                        });

        // The dialog is created and shown directly; its buttons carry all further behaviour.
        AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
        alertDialogAndroid.show();
    }

    /**
     * Fetches this guru's videos and fills all three lists from one response. Success and failure
     * both end by stopping the spinner, except when an exception interrupts the success handler
     * first.
     */
    private void downloadgurus_video() {
        // The spinner starts here, so every caller (first load, Retry, pull-to-refresh) shows
        // progress the same way.
        refreshlayout.setRefreshing(true);
        // The guru id and the stored email are appended as query parameters without encoding; for
        // example, guru_id "12" gives "...?action=GuruVideos&guruid=12&email=" followed by the
        // stored email.
        String url = SD.common + "/API/gurus_webservice.php?action=GuruVideos&guruid=" + guru_id + "&email="+pref.getString(login_mail, "");
        Log.w("guru_video_url", url);
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // After any response arrives, later errors in this instance keep the
                        // current list on screen instead of swapping to the retry panel.
                        checnetwork = false;
                        lin_retry.setVisibility(View.GONE);
                        Log.w("login_response", response);
                        try {
                            // The code reads the three static lists right after constructing the
                            // parser on the response body, so it relies on construction having
                            // filled them.
                            jsonparseguru_video = new jsonparseGuru_video(response);
                            // Cleared only after parsing succeeds; if parsing throws, the flag
                            // stays true and the next view creation downloads again.
                            guru_video_first = false;
                            Log.w("singer_video", String.valueOf(jsonparseGuru_video.gurus_video.size()));

                            // Only the bhajan list sets the no-data text here, matching the bhajan
                            // tab that is selected by default.
                            if (jsonparseGuru_video.gurus_video.size() < 1) {
                                txt_no_data.setVisibility(View.VISIBLE);
                            }

                            // If any of the three lists has data, the main area is shown and each
                            // RecyclerView gets a new adapter over its list. If all three are
                            // empty, the whole area is replaced by the no-data panel.
                            if (jsonparseGuru_video.gurus_video.size() > 0 || jsonparseGuru_video.gurus_katha.size() > 0 || jsonparseGuru_video.gurus_kirtan.size() > 0) {
                                refreshlayout.setVisibility(View.VISIBLE);
                                lin_main.setVisibility(View.VISIBLE);
                                lin_nodata.setVisibility(View.GONE);
                                Adapter_guru_video = new Adapter_Guru_video(getContext(), jsonparseGuru_video.gurus_video);
                                Adapter_guru_video.notifyDataSetChanged();
                                recycler_view_gurus_video.setAdapter(Adapter_guru_video);
                                Adapter_singer_video2 = new Adapter_Guru_video(getContext(), jsonparseGuru_video.gurus_katha);
                                Adapter_singer_video2.notifyDataSetChanged();
                                recycler_view_singers_katha.setAdapter(Adapter_singer_video2);
                                Adapter_singer_video3 = new Adapter_Guru_video(getContext(), jsonparseGuru_video.gurus_kirtan);
                                Adapter_singer_video3.notifyDataSetChanged();
                                recycler_view_singers_kirtan.setAdapter(Adapter_singer_video3);
                            } else {
                                Log.w("elseeeeeeeeeeeeee", "elseeeeeeeeeeeeee");
                                refreshlayout.setVisibility(View.GONE);
                                lin_nodata.setVisibility(View.VISIBLE);
                                lin_main.setVisibility(View.GONE);
                            }

                            // This line is reached only when nothing above threw; an exception
                            // skips it, so the spinner keeps running.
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
                try{
                    guru_video_first = true;
                    // Before any successful response, a failure hides everything except the retry
                    // panel. After one, the error only shows a toast and stops the spinner,
                    // keeping the lists already on screen.
                    if(checnetwork) {
                        Toast.makeText(getContext(), "Try Again Or Check Network", Toast.LENGTH_LONG).show();
                        lin_retry.setVisibility(View.VISIBLE);
                        refreshlayout.setVisibility(View.GONE);
                        lin_nodata.setVisibility(View.GONE);
                        lin_main.setVisibility(View.GONE);
                        refreshlayout.setRefreshing(false);
                    }else {
                        Toast.makeText(getContext(), "Try Again Or Check Network", Toast.LENGTH_LONG).show();
                        refreshlayout.setRefreshing(false);
                    }
                }catch (Exception e){}

            }
        });
        // The request is handed to the app-wide Volley queue held by Internet; both listeners run
        // later, when the response or error is delivered.
        Internet.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void onRefresh() {
        if (SD.isInternetAvailable(getContext())) {
            refreshlayout.post(new Runnable() {
                @Override
                public void run() {
                    downloadgurus_video();
                }
            });
        } else {
            refreshlayout.setRefreshing(false);
        }
    }

    @Override
    public void onDetach() {
        try {
            guru_video_first = true;
            jsonparseGuru_video.gurus_video.clear();
            jsonparseGuru_video.gurus_kirtan.clear();
            jsonparseGuru_video.gurus_katha.clear();
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        try {
            guru_video_first = true;
            jsonparseGuru_video.gurus_video.clear();
            jsonparseGuru_video.gurus_kirtan.clear();
            jsonparseGuru_video.gurus_katha.clear();
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The tab flags go back to the bhajan default, matching the tab shown when the view is
        // next created; a pause keeps the tab shown.
        bhajan = true;
        katha = false;
        kirtan = false;
        Log.w("boolean_values"," "+bhajan+" "+katha+" "+kirtan);
    }
}
