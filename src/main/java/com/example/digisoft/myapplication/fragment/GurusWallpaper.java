/*
 * Shows a vertical list of wallpapers for the guru whose id GurusData holds, fetched from the web
 * service's GuruWallpapers action. downloadGurus_wallpaper queues a Volley request and parses the
 * reply with jsonparse_Guru_wallpaper into the static list
 * jsonparse_Guru_wallpaper.gurus_wallpaper. A new Adapter_Guru_wallpaper is built from that list.
 * The static flag guru_wallpaper_first decides, at view creation, between downloading and reusing
 * the list. onAttach and onDetach set the flag true and clear the list, so a newly attached
 * fragment always downloads. The first load, pull-to-refresh and the retry button all use the same
 * download method; the last two run only when a connection is available.
 */
package com.example.digisoft.myapplication.fragment;

import android.content.Context;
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
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.digisoft.myapplication.Internet;
import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.adapter.Adapter_Guru_wallpaper;
import com.example.digisoft.myapplication.util.SD;
import com.example.digisoft.myapplication.util.jsonparse_Guru_wallpaper;

import org.json.JSONException;

public class GurusWallpaper extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    public static String BD_pref = "BhaktiDarshan";
    private Adapter_Guru_wallpaper Adapter_guru_wallpaper;
    Button btn_retry;
    SharedPreferences.Editor edit;
    String guru_id;
    jsonparse_Guru_wallpaper jsonparse_Guru_wall;
    LinearLayout lin_nodata, lin_retry;
    SharedPreferences pref;
    RecyclerView recycler_view_guru_wallpaper;
    SwipeRefreshLayout refreshlayout;
    /**
     * Shared by every instance. It becomes false only after a reply has been parsed, and goes back
     * to true on any failed request and on attach or detach.
     */
    static boolean guru_wallpaper_first = true;

    public GurusWallpaper() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gurus_wallpaper, container, false);
        recycler_view_guru_wallpaper = view.findViewById(R.id.recycler_view_gurus_wallpaper);
        lin_nodata = view.findViewById(R.id.lin_nodata);
        lin_retry = view.findViewById(R.id.lin_retry);
        btn_retry = view.findViewById(R.id.btn_retry);
        pref = getActivity().getSharedPreferences(BD_pref, Context.MODE_PRIVATE);
        edit = pref.edit();
        guru_id = GurusData.guru_id;
        refreshlayout = view.findViewById(R.id.refreshlayout);
        refreshlayout.setRefreshing(false);
        refreshlayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorYellow);
        // One item per row, unlike the two-column grid of GurusEvent.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recycler_view_guru_wallpaper.setLayoutManager(mLayoutManager);
        recycler_view_guru_wallpaper.setItemAnimator(new DefaultItemAnimator());
        btn_retry.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Both paths inside the try return, so no download is made without a connection.
                if (!SD.isInternetAvailable(getContext())) {
                    try {
                        refreshlayout.setRefreshing(false);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                refreshlayout.post(new Runnable() {
                    public void run() {
                        // refreshlayout is made visible first because the error handler hid it.
                        refreshlayout.setVisibility(View.VISIBLE);
                        downloadGurus_wallpaper();
                    }
                });
            }
        });

        // onAttach sets the flag true otherwise, so the else branch is for a view rebuilt while
        // the fragment stays attached. A non-empty list is shown at once without a request; an
        // empty one triggers a download.
        if (guru_wallpaper_first) {
            refreshlayout.post(new Runnable() {
                public void run() {
                    downloadGurus_wallpaper();
                }
            });
        } else {
            Log.w("hii", "else");
            try {
                if (jsonparse_Guru_wallpaper.gurus_wallpaper.size() < 1) {
                    refreshlayout.post(new Runnable() {
                        public void run() {
                            downloadGurus_wallpaper();
                        }
                    });
                } else if (jsonparse_Guru_wallpaper.gurus_wallpaper.size() > 0) {
                    Adapter_guru_wallpaper = new Adapter_Guru_wallpaper(getActivity(), jsonparse_Guru_wallpaper.gurus_wallpaper);
                    recycler_view_guru_wallpaper.setAdapter(Adapter_guru_wallpaper);
                } else {
                    refreshlayout.setVisibility(View.GONE);
                    lin_nodata.setVisibility(View.VISIBLE);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        refreshlayout.setOnRefreshListener(this);
        return view;
    }

    /**
     * There is no checnetwork flag here, unlike GurusEvent. Every failure, even after an earlier
     * success, hides the list and shows the retry panel.
     */
    private void downloadGurus_wallpaper() {
        refreshlayout.setRefreshing(true);
        String url = SD.common+"/API/gurus_webservice.php?action=GuruWallpapers&guruid=" + guru_id;
        Log.w("guru_wallpaper_url",url);
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            public void onResponse(String response) {
                // The retry panel is hidden as soon as any reply arrives, before parsing.
                lin_retry.setVisibility(View.GONE);
                Log.w("guru_wallpaper_url",response);
                try {
                    // The constructor fills the static list. A JSONException or any other
                    // exception is printed, and the views are left as set above.
                    jsonparse_Guru_wall = new jsonparse_Guru_wallpaper(response);
                    // Set only after parsing succeeds, so a reply that fails to parse leaves the
                    // next view creation to download again.
                    guru_wallpaper_first = false;
                    if (jsonparse_Guru_wallpaper.gurus_wallpaper.size() > 0) {
                        Adapter_guru_wallpaper = new Adapter_Guru_wallpaper(getActivity(), jsonparse_Guru_wallpaper.gurus_wallpaper);
                        Adapter_guru_wallpaper.notifyDataSetChanged();
                        recycler_view_guru_wallpaper.setAdapter(Adapter_guru_wallpaper);
                    } else {
                        // An empty result hides the refresh layout and shows lin_nodata. Unlike
                        // GurusEvent, there is no lin_main to hide.
                        refreshlayout.setVisibility(View.GONE);
                        lin_nodata.setVisibility(View.VISIBLE);
                    }
                    refreshlayout.setRefreshing(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                // Reset so the next view creation downloads rather than reusing the list.
                guru_wallpaper_first = true;
                try {
                    refreshlayout.setVisibility(View.GONE);
                    lin_retry.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
                // This call sits outside the try, so the indicator stops even if changing the
                // panels threw.
                refreshlayout.setRefreshing(false);
            }
        });
        Internet.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Clearing the static list on detach, and again on attach, makes each newly attached instance
     * start empty. An exception from clear() is swallowed without being printed.
     */
    public void onDetach() {
        try {
            guru_wallpaper_first = true;
            jsonparse_Guru_wallpaper.gurus_wallpaper.clear();
        } catch (Exception e) {
        }
        super.onDetach();
    }

    public void onAttach(Context context) {
        try {
            guru_wallpaper_first = true;
            jsonparse_Guru_wallpaper.gurus_wallpaper.clear();
        } catch (Exception e) {
        }
        super.onAttach(context);
    }

    /**
     * Pull-to-refresh handler. Without a connection it only stops the indicator. Otherwise it
     * posts the download so that it runs after this callback returns.
     */
    public void onRefresh() {
        if (!SD.isInternetAvailable(getContext())) {
            try {
                refreshlayout.setRefreshing(false);
            } catch (Exception e) {
            }
        } else {
            refreshlayout.post(new Runnable() {
                public void run() {
                    downloadGurus_wallpaper();
                }
            });
        }
    }
}
