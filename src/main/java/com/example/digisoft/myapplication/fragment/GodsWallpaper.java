/*
 * Loads the wallpaper list for the id held in GodsData.god_id from the god web service and shows
 * it in a vertical RecyclerView through Adapter_Guru_wallpaper. downloadGod_wallpaper is the only
 * network path, and the first load, the retry button and pull-to-refresh each reach it through a
 * posted Runnable. Parsed items live in the static jsonparse_God_wallpaper.gods_wallpaper list.
 * The static gods_wallpaper_first flag decides whether onCreateView downloads or reuses that list.
 * onAttach clears the list and raises the flag, so a fresh attach downloads, while a view rebuilt
 * without a new attach can show the kept list.
 */
package com.example.digisoft.myapplication.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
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
import com.example.digisoft.myapplication.adapter.Adapter_singers_wallpaper;
import com.example.digisoft.myapplication.util.SD;
import com.example.digisoft.myapplication.util.jsonparse_God_wallpaper;

import org.json.JSONException;

public class GodsWallpaper extends Fragment implements SwipeRefreshLayout.OnRefreshListener  {
    RecyclerView recycler_view_gods_wallpaper;
    private Adapter_singers_wallpaper Adapter_singer_wallpaper;
    private Adapter_Guru_wallpaper Adapter_guru_wallpaper;
    String god_id;

    LinearLayout lin_retry, lin_nodata;
    Button btn_retry;
    jsonparse_God_wallpaper jsonparse_God_wall;
    /**
     * Shared by every instance: true means the next onCreateView must download. A parse that does
     * not throw sets it false, and an error, onAttach and onDetach set it back to true.
     */
    static boolean gods_wallpaper_first = true;
    /**
     * Name of the private SharedPreferences file opened in onCreateView.
     */
    public static String BD_pref = "BhaktiDarshan";
    SharedPreferences pref;
    SharedPreferences.Editor edit;

    SwipeRefreshLayout refreshlayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_gods_wallpaper, container, false);

        lin_nodata = view.findViewById(R.id.lin_nodata);

        pref = getActivity().getSharedPreferences(BD_pref, Context.MODE_PRIVATE);
        edit = pref.edit();
        lin_retry = view.findViewById(R.id.lin_retry);
        btn_retry = view.findViewById(R.id.btn_retry);

        // Read once per view creation, so a later change to GodsData.god_id only takes effect at
        // the next onCreateView.
        god_id = GodsData.god_id;

        refreshlayout = view.findViewById(R.id.refreshlayout);


        refreshlayout.setRefreshing(false);
        refreshlayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorYellow);

        recycler_view_gods_wallpaper = view.findViewById(R.id.recycler_view_gods_wallpaper);
        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(getContext());
        recycler_view_gods_wallpaper.setLayoutManager(mLayoutManager);
        recycler_view_gods_wallpaper.setItemAnimator(new DefaultItemAnimator());

        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection the click only stops the spinner, and the retry panel stays
                // as it is.
                if (!SD.isInternetAvailable(getContext())) {
                    try {
                        refreshlayout.setRefreshing(false);
                    } catch (Exception e) {

                    }
                } else {
                    // Posted to the layout's message queue so it runs on the UI thread after this
                    // call returns. The refresh layout, hidden by an earlier error, is made
                    // visible again before downloading.
                    refreshlayout.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshlayout.setVisibility(View.VISIBLE);
                            downloadGod_wallpaper();
                        }
                    });
                }
            }
        });

        // When the flag is false, the list kept from an earlier successful download is reused if
        // it has items, and an empty list triggers a fresh download.
        if (gods_wallpaper_first) {
            refreshlayout.post(new Runnable() {
                @Override
                public void run() {
                    downloadGod_wallpaper();
                }
            });
        } else {
            Log.w("hii", "else");
            try {
                if (jsonparse_God_wallpaper.gods_wallpaper.size() < 1) {
                    refreshlayout.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadGod_wallpaper();
                        }
                    });
                } else if (jsonparse_God_wallpaper.gods_wallpaper.size() > 0) {

                    Adapter_guru_wallpaper = new Adapter_Guru_wallpaper(getActivity(), jsonparse_God_wallpaper.gods_wallpaper);
                    recycler_view_gods_wallpaper.setAdapter(Adapter_guru_wallpaper);
                } else {
                    refreshlayout.setVisibility(View.GONE);
                    lin_nodata.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
            }
        }
        refreshlayout.setOnRefreshListener(this);
        return view;
    }


    /**
     * Always requests page 1 for god_id and, on success, builds a new adapter over the static list
     * the parser fills.
     */
    private void downloadGod_wallpaper() {
        refreshlayout.setRefreshing(true);
        String url = SD.common + "/API/god_webservice.php?action=GodWall&godid=" + god_id + "&page=1";
        Log.w("guru_wallpaper_url", url);
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                lin_retry.setVisibility(View.GONE);

                Log.w("guru_wallpaper_url", response);

                try {
                    jsonparse_God_wall = new jsonparse_God_wallpaper(response);
                    // Cleared only after the constructor parses without throwing, so a parse
                    // failure leaves the flag true and the next onCreateView downloads again.
                    gods_wallpaper_first = false;

                    // An empty result hides the refresh layout and shows the no-data panel instead
                    // of an empty list.
                    if (jsonparse_God_wallpaper.gods_wallpaper.size() > 0) {
                        Adapter_guru_wallpaper = new Adapter_Guru_wallpaper(getActivity(), jsonparse_God_wallpaper.gods_wallpaper);
                        Adapter_guru_wallpaper.notifyDataSetChanged();
                        recycler_view_gods_wallpaper.setAdapter(Adapter_guru_wallpaper);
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
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Forgetting the earlier success makes the next onCreateView download instead of
                // reusing the static list.
                gods_wallpaper_first = true;
                try {
                    refreshlayout.setVisibility(View.GONE);
                    lin_retry.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
                refreshlayout.setRefreshing(false);
            }
        });
        Internet.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Converts density-independent pixels to whole pixels for this display, e.g. 8 dp at density
     * 2.0 gives 16 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    @Override
    public void onDetach() {
        try {
            // Raising the flag here makes any later view of this fragment download again.
            gods_wallpaper_first = true;
        } catch (Exception ex) {
            jsonparse_God_wallpaper.gods_wallpaper.clear();
        }
        super.onDetach();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses the same download. Unlike the retry button, it does not check the
        // connection first, so a failed request ends in the error listener, which shows the retry
        // panel.
        refreshlayout.post(new Runnable() {
            @Override
            public void run() {
                downloadGod_wallpaper();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        try {
            gods_wallpaper_first = true;
            // Emptying the shared list on each attach means a newly attached fragment starts
            // without items left from an earlier instance.
            jsonparse_God_wallpaper.gods_wallpaper.clear();
        } catch (Exception ex) {
        }
        super.onAttach(context);
    }
}
