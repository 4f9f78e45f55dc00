/*
 * Shows a singer's event list in a pull-to-refresh RecyclerView, fetched with a Volley GET for the
 * singer id that SingersData held when the view was built. onCreateView wires the views, then
 * either starts downloadSingersEvent or reuses the list from the last parse, depending on the
 * static singerevent_first flag. The retry button and pull-to-refresh both check connectivity and
 * then call the same download. The parser object holds the list that the adapter shows and that
 * row taps read from, so a tap opens EventSinger for the event at that position. onAttach and
 * onDetach reset the flag and try to empty the list, so each new attach fetches again.
 */
package com.example.digisoft.myapplication.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.digisoft.myapplication.Internet;
import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.activity.EventSinger;
import com.example.digisoft.myapplication.adapter.Adapter_gurus_Event;
import com.example.digisoft.myapplication.adapter.Adapter_singers;
import com.example.digisoft.myapplication.model.Model_guru;
import com.example.digisoft.myapplication.util.JsonParseSinger_Event;
import com.example.digisoft.myapplication.util.SD;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

public class SingersEvent extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerView recycler_view;
    LinearLayoutManager mLayoutManager;

    Adapter_gurus_Event adapter_gurus_Event;
    /**
     * Holds the latest parse; its singers_event list backs both the adapter and the row click
     * handler, so replacing this object and setting a new adapter belong together.
     */
    JsonParseSinger_Event JsonParseSinger_Event_2;


    SwipeRefreshLayout refreshlayout;


    LinearLayout lin_retry, lin_nodata, lin_main;

    Button btn_retry;

    /**
     * Static, so every instance of this fragment shares it: true makes the next onCreateView
     * download, false lets it reuse the parsed list; a successful parse sets it false, while a
     * network error, onAttach or onDetach set it true.
     */
    static boolean singerevent_first=true;
    /**
     * Copied once per view creation, so refreshes keep using this id even if SingersData.singer_id
     * changes meanwhile.
     */
    String singer_id;

    public static String BD_pref = "BhaktiDarshan";
    SharedPreferences pref;
    SharedPreferences.Editor edit;


    ImageView img_map,img_more_info,img_lineup,img_venue;


    LinearLayout lin_lineup,lin_map,lin_venu,lin_more_info,lin_options;

    Spinner spn_date;

    MapView mMapView;
    private GoogleMap googleMap;

    String[] strArrayStatus1 = {
            "SELECT DATE","12-june-2017", "20-june-2017", "25-june-2017",
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_gurus_event, container, false);

        pref = getActivity().getSharedPreferences(BD_pref, Context.MODE_PRIVATE);
        edit = pref.edit();

        refreshlayout = view.findViewById(R.id.refreshlayout);

        singer_id = SingersData.singer_id;

        lin_nodata = view.findViewById(R.id.lin_nodata);
        lin_main = view.findViewById(R.id.lin_main);
        lin_retry = view.findViewById(R.id.lin_retry);

        btn_retry = view.findViewById(R.id.btn_retry);


        refreshlayout.setRefreshing(false);

        refreshlayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorYellow);


        recycler_view = view.findViewById(R.id.recycler_view);


        recycler_view.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(getActivity());


        recycler_view.setLayoutManager(mLayoutManager);

        recycler_view.setItemAnimator(new DefaultItemAnimator());


        // Retry: when offline only the spinner is stopped; when online the main layout, hidden by
        // the error path, is shown again and the download restarts.
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!SD.isInternetAvailable(getContext())) {
                    refreshlayout.setRefreshing(false);
                } else {
                    // Posting to the layout's queue runs the download once the view is attached,
                    // so the setRefreshing(true) at the start of downloadSingersEvent is drawn.
                    refreshlayout.post(new Runnable() {

                        @Override
                        public void run() {

                            lin_main.setVisibility(View.VISIBLE);
                            downloadSingersEvent();
                        }
                    });
                }
            }
        });

        recycler_view.addOnItemTouchListener(new Adapter_singers.RecyclerTouchListener(getActivity(), recycler_view, new Adapter_singers.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                try {


                    // The position indexes the same list given to the adapter; if nothing has been
                    // parsed or the index is out of range, the exception is printed and no screen
                    // opens.
                    Model_guru category = JsonParseSinger_Event_2.singers_event.get(position);


                    // EventSinger receives the event id under "guru_id", the fixed category
                    // "singer", and the thumbnail URL under "banner".
                    Intent i = new Intent(getContext(), EventSinger.class);

                    i.putExtra("guru_id", category.getId());
                    i.putExtra("category", "singer");
                    i.putExtra("banner", category.getThumb());


                    startActivity(i);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        // onAttach always sets the flag true before the view is created, so the else branch runs
        // only when the view is rebuilt while the fragment stays attached.
        if (singerevent_first) {

            refreshlayout.post(new Runnable() {

                @Override
                public void run() {

                    downloadSingersEvent();
                }
            });
        } else {
            Log.w("hii", "else");

            // An empty list left by an earlier attempt triggers a fresh download rather than an
            // empty screen.
            if (JsonParseSinger_Event_2.singers_event.size() < 1) {
                refreshlayout.post(new Runnable() {

                    @Override
                    public void run() {

                                downloadSingersEvent();

                    }
                });

            } else {


                if (JsonParseSinger_Event_2.singers_event.size() > 0) {

                    // Reuses the parsed list without a network call; a new adapter is built
                    // because this RecyclerView is new.
                    adapter_gurus_Event = new Adapter_gurus_Event(getActivity(), JsonParseSinger_Event_2.singers_event);

                    recycler_view.setAdapter(adapter_gurus_Event);

                } else {

                    refreshlayout.setVisibility(View.GONE);
                    lin_nodata.setVisibility(View.VISIBLE);
                    lin_main.setVisibility(View.GONE);
                }

            }

        }


        refreshlayout.setOnRefreshListener(this);

        return view;
    }


    /**
     * Starts the spinner and queues a GET on the shared Internet queue; for singer_id "7" the URL
     * is SD.common followed by "/API/singers_webservice.php?action=GuruEventsList&singerid=7".
     */
    private void downloadSingersEvent() {
        refreshlayout.setRefreshing(true);
        String url = SD.common + "/API/singers_webservice.php?action=GuruEventsList&singerid="+singer_id;

        Log.w("downloadmoreitem", url);

        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        lin_retry.setVisibility(View.GONE);


                        Log.w("login_response", response);
                        try {

                            // Parsing replaces the previous parser object; if the response is
                            // malformed this throws, and the flag, views and spinner state are
                            // left as they were, with the error only printed.
                            JsonParseSinger_Event_2 = new JsonParseSinger_Event(response);

                            singerevent_first = false;

                            // Non-empty shows the list and hides the no-data panel; empty hides
                            // the whole refresh area and main layout, leaving only the no-data
                            // panel, so no pull gesture is available on this view.
                            if (JsonParseSinger_Event_2.singers_event.size() > 0) {

                                refreshlayout.setVisibility(View.VISIBLE);
                                lin_main.setVisibility(View.VISIBLE);
                                lin_nodata.setVisibility(View.GONE);

                                adapter_gurus_Event = new Adapter_gurus_Event(getContext(), JsonParseSinger_Event_2.singers_event);

                                adapter_gurus_Event.notifyDataSetChanged();

                                recycler_view.setAdapter(adapter_gurus_Event);

                            } else {
                                Log.w("elseeeeeeeeeeeeee", "elseeeeeeeeeeeeee");
                                refreshlayout.setVisibility(View.GONE);
                                lin_nodata.setVisibility(View.VISIBLE);
                                lin_main.setVisibility(View.GONE);
                            }

                            refreshlayout.setRefreshing(false);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Setting the flag true makes the next view creation download again
                        // instead of reusing a list from before the failure; the retry panel
                        // replaces the main layout.
                        singerevent_first = true;

                        lin_retry.setVisibility(View.VISIBLE);
                        lin_main.setVisibility(View.GONE);
                        refreshlayout.setRefreshing(false);
                    }
                }
        );
        Internet.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Pull-to-refresh handler: same connectivity check as the retry button, but panel visibility
     * is left to downloadSingersEvent.
     */
    @Override
    public void onRefresh() {
        if (!SD.isInternetAvailable(getContext())) {
            refreshlayout.setRefreshing(false);
        } else {
            refreshlayout.post(new Runnable() {

                @Override
                public void run() {

                    downloadSingersEvent();
                }
            });
        }
    }


    /**
     * Resets the shared flag and empties the list so the next attach, possibly for another singer,
     * does not show these events; any exception from the clear is printed and ignored.
     */
    @Override
    public void onDetach() {
        try {
            singerevent_first = true;

            JsonParseSinger_Event_2.singers_event.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetach();
    }



    /**
     * Same reset as onDetach, but it runs before onCreateView, so every fresh attach takes the
     * download branch.
     */
    @Override
    public void onAttach(Context context) {

        try {
            singerevent_first = true;

            JsonParseSinger_Event_2.singers_event.clear();

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onAttach(context);
    }

}
