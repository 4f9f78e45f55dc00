/*
 * Shows a two-column image grid for the guru whose id GurusData holds, loaded from the web
 * service's Gurugallery action. downloadGurusEvent queues a Volley request, and
 * JsonParseGurus_Event parses the response into the static list JsonParseGurus_Event.gurus_event.
 * That list backs the adapter and is also handed to the Gallery_slide dialog when an image is
 * tapped. The static flag guruevent_first decides whether view creation downloads or reuses that
 * list. onAttach and onDetach set the flag true and clear the list, so a freshly attached fragment
 * always downloads. The first load, pull-to-refresh and the retry button all use the same download
 * method; the last two first check for a connection.
 */
package com.example.digisoft.myapplication.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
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
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.digisoft.myapplication.Internet;
import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.adapter.Adapter_gallery_temple;
import com.example.digisoft.myapplication.adapter.Adapter_singers;
import com.example.digisoft.myapplication.util.GridSpacingItemDecoration;
import com.example.digisoft.myapplication.util.JsonParseGurus_Event;
import com.example.digisoft.myapplication.util.SD;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import org.json.JSONObject;

public class GurusEvent extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static, so one value is shared by every GurusEvent. true means the next view creation
     * downloads; false means the list holds the last successfully parsed images.
     */
    static boolean guruevent_first = true;
    public static String BD_pref = "BhaktiDarshan";
    int TOTAL_PAGES;
    Adapter_gallery_temple adapter_gurus_Event;
    Button btn_retry;
    SharedPreferences.Editor edit;
    ImageView img_lineup, img_map, img_more_info, img_venue;
    JsonParseGurus_Event jsonparseGurus_Event;
    LinearLayout lin_lineup, lin_main, lin_map, lin_more_info, lin_nodata, lin_options, lin_retry, lin_venu;
    LinearLayoutManager mLayoutManager;
    SharedPreferences pref;
    ProgressBar progressbar;
    RecyclerView recycler_view;
    SwipeRefreshLayout refreshlayout;
    Spinner spn_date;
    private GoogleMap googleMap;
    MapView mMapView;
    String guru_id;
    /**
     * Stays true until this instance gets its first successful response. While it is true, a
     * failed request shows the retry panel instead of keeping the current content.
     */
    boolean checnetwork = true;
    int firsttime = 0;
    int pagescount = 1;

    public GurusEvent() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gurus_event, container, false);
        pref = getActivity().getSharedPreferences(BD_pref, Context.MODE_PRIVATE);
        edit = pref.edit();
        refreshlayout = view.findViewById(R.id.refreshlayout);
        progressbar = view.findViewById(R.id.progressbar);
        guru_id = GurusData.guru_id;
        lin_nodata = view.findViewById(R.id.lin_nodata);
        lin_main = view.findViewById(R.id.lin_main);
        lin_retry = view.findViewById(R.id.lin_retry);
        btn_retry = view.findViewById(R.id.btn_retry);
        refreshlayout.setRefreshing(false);
        refreshlayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorYellow);
        recycler_view = view.findViewById(R.id.recycler_view);
        recycler_view.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recycler_view.setLayoutManager(mLayoutManager);
        // The two columns match the span count given to the layout manager. The spacing is 3 dp,
        // converted to pixels by SD.dpToPx.
        recycler_view.addItemDecoration(new GridSpacingItemDecoration(2, SD.dpToPx(Internet.getInstance(), 3), true));
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        btn_retry.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Without a connection the tap only stops the spinner, and no message is shown.
                if (!SD.isInternetAvailable(getContext())) {
                    refreshlayout.setRefreshing(false);
                    return;
                }
                // post queues the work on the view's message queue, so it runs after the click
                // handler returns rather than inside it.
                refreshlayout.post(new Runnable() {
                    public void run() {
                        // lin_main is made visible again because a failed first load hid it.
                        // refreshlayout itself becomes visible again only when a later success
                        // finds data.
                        lin_main.setVisibility(View.VISIBLE);
                        downloadGurusEvent();
                    }
                });
            }
        });
        // A tap opens Gallery_slide as a dialog. It gets the whole shared list plus the tapped
        // position, so it starts on that image. Long presses do nothing.
        recycler_view.addOnItemTouchListener(new Adapter_singers.RecyclerTouchListener(getActivity(), recycler_view, new Adapter_singers.ClickListener() {
            public void onClick(View view, int position) {
                if (!SD.isInternetAvailable(getContext())) {
                    Toast.makeText(getContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Errors while building or showing the dialog are printed, and the tap is dropped.
                try {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("images", JsonParseGurus_Event.gurus_event);
                    bundle.putInt("position", position);
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    Gallery_slide newFragment = Gallery_slide.newInstance();
                    newFragment.setArguments(bundle);
                    newFragment.show(ft, "slideshow");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onLongClick(View view, int position) {
            }
        }));
        // onAttach sets the flag true, so the else branch is for a view rebuilt while the fragment
        // stays attached. FragmentPagerAdapter does this when it detaches and re-attaches an
        // off-screen page. The branch then reuses the list if it has items and downloads
        // otherwise.
        if (guruevent_first) {
            refreshlayout.post(new Runnable() {
                public void run() {
                    downloadGurusEvent();
                }
            });
        } else {
            Log.w("hii", "else");
            try {
                if (JsonParseGurus_Event.gurus_event.size() < 1) {
                    refreshlayout.post(new Runnable() {
                        public void run() {
                            downloadGurusEvent();
                        }
                    });
                } else if (JsonParseGurus_Event.gurus_event.size() > 0) {
                    adapter_gurus_Event = new Adapter_gallery_temple(getActivity(), JsonParseGurus_Event.gurus_event);
                    recycler_view.setAdapter(adapter_gurus_Event);
                } else {
                    refreshlayout.setVisibility(View.GONE);
                    lin_nodata.setVisibility(View.VISIBLE);
                    lin_main.setVisibility(View.GONE);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // The listener is set after the initial load is queued; onRefresh re-downloads through the
        // same method.
        refreshlayout.setOnRefreshListener(this);
        return view;
    }

    boolean isLoading = false;
    boolean isLastPage = false;

    /**
     * Advances the page counter and marks the last page when the counter reaches TOTAL_PAGES.
     * Example: starting from 1 with TOTAL_PAGES of 3, the second call makes pagescount 3 and sets
     * isLastPage. It also shows the progress bar, but it sends no request itself.
     */
    private void more() {
        pagescount++;
        if (pagescount == TOTAL_PAGES) {
            isLastPage = true;
        }
        progressbar.setVisibility(View.VISIBLE);
    }

    /**
     * There is no paging here. Every call fetches the gallery for guru_id, and on success builds a
     * new adapter from the shared list.
     */
    private void downloadGurusEvent() {
        refreshlayout.setRefreshing(true);
        isLoading = true;
        String url = SD.common + "API/gurus_webservice.php?action=Gurugallery&guruid=" + guru_id;
        Log.w("downloadmoreitem", url);
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            public void onResponse(String response) {
                // Success stops the spinner and hides the retry panel before parsing, so both stay
                // that way even if parsing then throws.
                refreshlayout.setRefreshing(false);
                isLoading = false;
                checnetwork = false;
                lin_retry.setVisibility(View.GONE);
                Log.w("login_response", response);
                try {
                    // throws if the response is not a JSON object
                    new JSONObject(response);
                    // guruevent_first turns false only after parsing returns without throwing, so
                    // a bad response leaves the next view creation to download again.
                    jsonparseGurus_Event = new JsonParseGurus_Event(response);
                    guruevent_first = false;
                    // An empty list switches to the no-data panel and hides both the refresh
                    // layout and lin_main.
                    if (JsonParseGurus_Event.gurus_event.size() > 0) {
                        refreshlayout.setVisibility(View.VISIBLE);
                        lin_main.setVisibility(View.VISIBLE);
                        lin_nodata.setVisibility(View.GONE);
                        adapter_gurus_Event = new Adapter_gallery_temple(getContext(), JsonParseGurus_Event.gurus_event);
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
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                refreshlayout.setRefreshing(false);
                isLoading = false;
                // Resets the shared flag so the next view creation downloads instead of relying on
                // the list.
                guruevent_first = true;
                try {
                    // Example: if the very first request fails, checnetwork is still true and only
                    // the retry panel remains. If a refresh fails after a success, the error only
                    // stops the spinner and the grid keeps the last data.
                    if (checnetwork) {
                        lin_retry.setVisibility(View.VISIBLE);
                        refreshlayout.setVisibility(View.GONE);
                        lin_nodata.setVisibility(View.GONE);
                        lin_main.setVisibility(View.GONE);
                        refreshlayout.setRefreshing(false);
                        return;
                    }
                    refreshlayout.setRefreshing(false);
                } catch (Exception e) {
                }
            }
        });
        Internet.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * SwipeRefreshLayout calls this on a pull. With no connection it only stops the indicator.
     */
    public void onRefresh() {
        if (!SD.isInternetAvailable(getContext())) {
            refreshlayout.setRefreshing(false);
        } else {
            refreshlayout.post(new Runnable() {
                public void run() {
                    downloadGurusEvent();
                }
            });
        }
    }

    /**
     * The static list is cleared here and in onAttach so a later GurusEvent starts empty and
     * downloads. The try catches and prints anything thrown by clear().
     */
    public void onDetach() {
        try {
            guruevent_first = true;
            JsonParseGurus_Event.gurus_event.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetach();
    }

    public void onAttach(Context context) {
        try {
            guruevent_first = true;
            JsonParseGurus_Event.gurus_event.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onAttach(context);
    }
}
