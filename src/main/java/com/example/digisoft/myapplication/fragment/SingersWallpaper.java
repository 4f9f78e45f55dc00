/*
 * Shows a singer's images in a pull-to-refresh RecyclerView, downloaded with a Volley GET for the
 * id SingersData held when the view was built. The images are read from the static list
 * jsonparse_Singer_wallpaper.singers_wallpaper, so every instance and the adapter share one list.
 * The static singer_wallpaper_first flag chooses between downloading and reusing that list in
 * onCreateView. A success clears the flag, while errors, onAttach and onDetach set it. The retry
 * button and pull-to-refresh both check connectivity and then call the same download.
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
import com.example.digisoft.myapplication.util.jsonparse_Singer_wallpaper;

import org.json.JSONException;

/**
 * A simple {@link Fragment} subclass.
 */
public class SingersWallpaper extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerView recycler_view_singer_wallpaper;
    private Adapter_Guru_wallpaper Adapter_guru_wallpaper;
    jsonparse_Singer_wallpaper jsonparse_Singer_wall;
    SwipeRefreshLayout refreshlayout;
    String singer_id;
    LinearLayout lin_nodata, lin_retry;
    Button btn_retry;

    public static String BD_pref = "BhaktiDarshan";
    /**
     * Static across instances and false only after a successful parse, so a rebuilt view can reuse
     * the shared list without a new request.
     */
    static boolean singer_wallpaper_first = true;

    SharedPreferences pref;
    SharedPreferences.Editor edit;

    public SingersWallpaper() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_gurus_wallpaper, container, false);

        recycler_view_singer_wallpaper = view.findViewById(R.id.recycler_view_gurus_wallpaper);

        lin_nodata = view.findViewById(R.id.lin_nodata);
        lin_retry = view.findViewById(R.id.lin_retry);

        btn_retry = view.findViewById(R.id.btn_retry);

        pref = getActivity().getSharedPreferences(BD_pref, Context.MODE_PRIVATE);
        edit = pref.edit();

        // Read once when the view is created; refreshes keep this id even if SingersData.singer_id
        // changes meanwhile.
        singer_id= SingersData.singer_id;

        refreshlayout = view.findViewById(R.id.refreshlayout);

        refreshlayout.setRefreshing(false);

        refreshlayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent,R.color.colorYellow);


        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recycler_view_singer_wallpaper.setLayoutManager(mLayoutManager);
        recycler_view_singer_wallpaper.setItemAnimator(new DefaultItemAnimator());


        // Retry: offline only stops the spinner, ignoring any exception; online it first makes the
        // refresh area visible again, since the error path hid it, then downloads.
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!SD.isInternetAvailable(getContext())) {
                    try {

                        refreshlayout.setRefreshing(false);
                    } catch (Exception e) {

                    }
                } else {
                    // Posting defers the download until the layout's queue runs, after the view is
                    // attached, so the spinner started in downloadSingers_wallpaper is drawn.
                    refreshlayout.post(new Runnable() {

                        @Override
                        public void run() {
                            refreshlayout.setVisibility(View.VISIBLE);

                            downloadSingers_wallpaper();
                        }
                    });
                }
            }
        });

        // onAttach always sets this true before the view is built, so the reuse branch runs only
        // when the view is recreated while the fragment stays attached.
        if (singer_wallpaper_first) {

            refreshlayout.post(new Runnable() {

                @Override
                public void run() {

                    downloadSingers_wallpaper();
                }
            });
        } else {
            Log.w("hii", "else");

            // The list is static, so it is checked directly through the class; an empty list means
            // nothing is cached and a request is sent.
            if (jsonparse_Singer_wallpaper.singers_wallpaper.size() < 1) {
                refreshlayout.post(new Runnable() {

                    @Override
                    public void run() {

                        downloadSingers_wallpaper();
                    }
                });

            } else {


                if (jsonparse_Singer_wallpaper.singers_wallpaper.size() > 0) {

                    // Reuses the cached images; a new adapter is needed because this RecyclerView
                    // is new.
                    Adapter_guru_wallpaper = new Adapter_Guru_wallpaper(getActivity(), jsonparse_Singer_wallpaper.singers_wallpaper);

                    recycler_view_singer_wallpaper.setAdapter(Adapter_guru_wallpaper);


                } else {

                    refreshlayout.setVisibility(View.GONE);
                    lin_nodata.setVisibility(View.VISIBLE);

                }
            }
        }

        refreshlayout.setOnRefreshListener(this);
        return view;
    }


    /**
     * Starts the spinner and queues a GET on the shared Internet queue; with singer_id "12" the
     * URL is SD.common followed by "/API/singers_webservice.php?action=SingerImage&singerid=12".
     */
    private void downloadSingers_wallpaper() {
        refreshlayout.setRefreshing(true);

        String url_temp = SD.common + "/API/singers_webservice.php?action=SingerImage&singerid="+singer_id;

        Log.w("guru_wallpaper_url", url_temp);
        StringRequest stringRequest = new StringRequest(url_temp,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        lin_retry.setVisibility(View.GONE);

                        Log.w("guru_wallpaper_url", response);
                        try {


                            // The result is read from the static singers_wallpaper list right
                            // after this call, not from the returned object.
                            jsonparse_Singer_wall = new jsonparse_Singer_wallpaper(response);

                            singer_wallpaper_first = false;

                            // An empty result hides the whole refresh area, which also removes the
                            // pull gesture, and shows the no-data panel.
                            if (jsonparse_Singer_wallpaper.singers_wallpaper.size() > 0) {

                                Adapter_guru_wallpaper = new Adapter_Guru_wallpaper(getActivity(), jsonparse_Singer_wallpaper.singers_wallpaper);

                                Adapter_guru_wallpaper.notifyDataSetChanged();

                                recycler_view_singer_wallpaper.setAdapter(Adapter_guru_wallpaper);

                            } else {
                                refreshlayout.setVisibility(View.GONE);
                                lin_nodata.setVisibility(View.VISIBLE);
                            }

                            refreshlayout.setRefreshing(false);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any failure while updating the views is ignored; the spinner is stopped
                        // outside the try so it ends either way.
                        try {

                            // True makes the next view creation download instead of reusing; the
                            // refresh area is hidden and the retry panel shown in its place.
                            singer_wallpaper_first = true;
                            refreshlayout.setVisibility(View.GONE);

                            lin_retry.setVisibility(View.VISIBLE);
                        } catch (Exception e) {

                        }
                        refreshlayout.setRefreshing(false);
                    }
                }

        );

        Internet.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Resets the flag and empties the shared static list so the next attach, which may be for
     * another singer, cannot show these images; any exception is ignored.
     */
    @Override
    public void onDetach() {
        try {
            singer_wallpaper_first = true;
            jsonparse_Singer_wallpaper.singers_wallpaper.clear();
        } catch (Exception e) {

        }
        super.onDetach();
    }

    /**
     * Pull gesture: same connectivity check as retry, without changing any panel visibility.
     */
    @Override
    public void onRefresh() {
        if (!SD.isInternetAvailable(getContext())) {
            refreshlayout.setRefreshing(false);
        } else {
            refreshlayout.post(new Runnable() {

                @Override
                public void run() {

                    downloadSingers_wallpaper();
                }
            });
        }
    }

    /**
     * Same reset as onDetach, but before the view exists, so each new attach takes the download
     * branch in onCreateView.
     */
    @Override
    public void onAttach(Context context) {

        try {
            singer_wallpaper_first = true;
            jsonparse_Singer_wallpaper.singers_wallpaper.clear();
        } catch (Exception e) {

        }
        super.onAttach(context);
    }
}
