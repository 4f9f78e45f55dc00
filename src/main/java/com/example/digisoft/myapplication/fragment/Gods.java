/*
 * Shows a paged, pull-to-refresh list in a RecyclerView, filled from the GodList web action.
 * downloadGods fetches page 1 and parses it through JsonparseGods into the static
 * JsonparseGods.god_list. It then builds a fresh Adapter_gods on that list. When the last row is
 * fully visible, the scroll listener calls downloadmoreitem, which fetches page page_count and
 * appends its rows to the same list. The hold, lastpage and page_count fields gate and number
 * these extra loads. The static god_first and god_list let a recreated fragment reuse the loaded
 * list instead of fetching again.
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
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.digisoft.myapplication.Internet;
import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.adapter.Adapter_gods;
import com.example.digisoft.myapplication.model.Model_gods;
import com.example.digisoft.myapplication.util.JsonparseGods;
import com.example.digisoft.myapplication.util.SD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as its own refresh listener, so a swipe-down reaches onRefresh, which reloads from
 * page 1.
 */
public class Gods extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
        JsonparseGods jsonparseGods;
        RecyclerView recycler_view_gods;
        ProgressBar progressbar;
        /**
         * Set false while a next-page request is in flight and back to true when it ends, so
         * repeated scroll events cannot start a second request for the same page.
         */
        boolean hold = true;
        /**
         * Next page to request; static, so every instance of this fragment shares it. downloadGods
         * resets it to 2 because page 1 is already loaded, and each successful page response adds
         * one.
         */
        static int page_count = 2;
        SwipeRefreshLayout refreshlayout;
        Button btn_retry;
        LinearLayout lin_nodata , lin_main , lin_retry ,lin_options;
        /**
         * True while more pages may exist; it turns false only when a page response is exactly the
         * success body with a null God array, which stops further scroll loading.
         */
        boolean lastpage = true;
        private Adapter_gods Adapter_god;
        public static String BD_pref = "BhaktiDarshan";
        SharedPreferences pref ;
        SharedPreferences.Editor edit ;
        // true until the first list loads; while true a failed load shows the retry view
        boolean checnetwork = true;
       /**
        * Static and true until a first page loads. A fragment created while it is false reuses
        * JsonparseGods.god_list; any first-page error sets it back to true.
        */
       static  boolean god_first = true ;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_gods, container, false);
        pref =getActivity().getSharedPreferences(BD_pref, Context.MODE_PRIVATE);
        edit =pref.edit();

        progressbar  = view.findViewById(R.id.progressbar);

            refreshlayout = view.findViewById(R.id.refreshlayout);
            refreshlayout.setRefreshing(false);
        btn_retry = view.findViewById(R.id.btn_retry);
        lin_nodata = view.findViewById(R.id.lin_nodata);
        lin_main = view.findViewById(R.id.lin_main);
        lin_retry = view.findViewById(R.id.lin_retry);
        refreshlayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent,R.color.colorYellow);
        Log.w("backstack_countG", String.valueOf(getFragmentManager().getBackStackEntryCount()));
        recycler_view_gods = view.findViewById(R.id.recycler_view_gods);
        recycler_view_gods.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view_gods.setLayoutManager(mLayoutManager);
        recycler_view_gods.setItemAnimator(new DefaultItemAnimator());

        // The check runs on scroll-state changes, such as the start or end of a fling, not on
        // every scrolled pixel.
        recycler_view_gods.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    if( isLastItemDisplaying(recycler_view_gods))
                    {

                        // Both gates must be open: no page request pending and the last page not
                        // yet reached.
                        if ((hold == true)&&(lastpage==true))
                        {
                            Log.w("hold", String.valueOf(hold));
                            Log.w("hold", String.valueOf(lastpage));
                            downloadmoreitem();
                            progressbar.setVisibility(View.VISIBLE);

                        }

                        }
                }

                @Override
                public void onScrolled (RecyclerView recyclerView,int dx,int dy){
                    super.onScrolled(recyclerView, dx, dy);

                }
        });
        // A retry with no connection does nothing; with one, it shows the refresh layout again
        // because the error path hid it.
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SD.isInternetAvailable(getContext()))
                {
                    refreshlayout.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshlayout.setVisibility(View.VISIBLE);
                            refreshlayout.setRefreshing(true);
                            downloadGods();
                            lin_main.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
        // No list has loaded yet, so fetch page 1; posting defers the call until after
        // onCreateView returns.
        if (god_first== true )
        {
            refreshlayout.post(new Runnable() {
                @Override
                public void run() {
                    downloadGods();

                }
            });

        }
        else
        {

            Log.w("hii", "else");
            // A list loaded earlier but now empty is fetched again rather than shown.
            if (JsonparseGods.god_list.size()<1)
            {
                refreshlayout.post(new Runnable() {
                    @Override
                    public void run() {
                        downloadGods();
                    }
                });
            }
            else
            {
                // Rebuilds the adapter over the list already kept in JsonparseGods, with no
                // network call, so earlier appended pages stay visible.
                Adapter_god = new Adapter_gods(getContext(), JsonparseGods.god_list);
                recycler_view_gods.setAdapter(Adapter_god);
            }
        }
            refreshlayout.setOnRefreshListener(this);
        refreshlayout.post(new Runnable() {
            @Override
            public void run() {

            }
        });
            return view;
        }
        //download task
        private void downloadGods() {
            // Resets paging before the request: after page 1 arrives, the next scroll load asks
            // for page 2 and may continue past the last page reached earlier.
            refreshlayout.setRefreshing(true);
            lastpage = true;
            page_count = 2;
            String url = SD.common+"/API/god_webservice.php?action=GodList&page=1";
            StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // From the first success on, later errors keep the current list on screen
                    // instead of switching to the retry view.
                    checnetwork = false;

                    lin_retry.setVisibility(View.GONE);
                    lin_nodata.setVisibility(View.GONE);
                    lin_main.setVisibility(View.VISIBLE);
                    Log.w("login_response", response);
                    try {
                        jsonparseGods = new JsonparseGods(response);
                        // Set only after JsonparseGods parses without throwing, so a malformed
                        // body leaves the fragment in first-load mode.
                        god_first = false ;
                        Adapter_god = new Adapter_gods(getContext(), JsonparseGods.god_list);
                        recycler_view_gods.setAdapter(Adapter_god);
                        refreshlayout.setRefreshing(false);
                        // An empty page 1 swaps the main layout for the no-data view.
                        if(JsonparseGods.god_list.size()<1)
                        {
                            lin_nodata.setVisibility(View.VISIBLE);
                            lin_main.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // Forces the next creation of this fragment to fetch again instead of reusing
                    // the list.
                    god_first = true ;

                    try {
                        // With nothing loaded yet, only the retry panel is shown; otherwise the
                        // old list stays and just the spinner stops.
                        if(checnetwork == true)
                        {
                            lin_retry.setVisibility(View.VISIBLE);
                            refreshlayout.setVisibility(View.GONE);
                            lin_nodata.setVisibility(View.GONE);
                            lin_main.setVisibility(View.GONE);
                            refreshlayout.setRefreshing(false);
                        }
                        else
                        {
                            refreshlayout.setRefreshing(false);
                        }
                        }catch (Exception e){}
                    refreshlayout.setRefreshing(false);
                }
            });
            Internet.getInstance().addToRequestQueue(stringRequest);
        }
        /**
         * Fetches page page_count and appends its rows to JsonparseGods.god_list; only the scroll
         * listener calls it, after isLastItemDisplaying and both gates pass.
         */
        private void downloadmoreitem() {
            // turn off scroll loading..
            hold = false;
            String url = SD.common+"/API/god_webservice.php?action=GodList&page="+page_count;
            Log.w("downloadmoreitem",url);
            StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Counts up on every successful response, including the final empty one.
                    // Example: after page 1, a scroll loads page 2 and page_count becomes 3.
                    page_count++;
                    Log.w("login_response", response);
                    // The literal end-of-list body; an exact string match, so any other spacing or
                    // field order is not treated as the last page.
                    String data = "{"+"\"status\":\"Success\",\"God\":null"+"}";
                    if (response.equals(data))
                    {
                        Log.w("data", data);
                        lastpage = false ;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Log.w("guru_object", String.valueOf(jsonObject.length()));
                        // On the end-of-list body "God" is null, so this throws JSONException. The
                        // catch swallows it, and the lines after it still hide the progress bar
                        // and reopen hold.
                        JSONArray arr = jsonObject.getJSONArray(  "God");
                                for (int i = 0; i <arr.length() ; i++) {
                                    JSONObject object = arr.getJSONObject(i);
                                    Model_gods god = new Model_gods();
                                    god.setId(object.getString("id"));
                                    god.setGodName(object.getString("name"));
                                    god.setMode(object.getString("mode"));
                                    god.setContent(object.getString("video"));
                                    god.setDescription(object.getString("desc"));
                                    god.setThumb(SD.image_url_all+object.getString("thumb"));
                                    god.setBanner(SD.image_url_all+ object.getString("image_banner"));
                                    JsonparseGods.god_list.add(god);
                                    Log.w("god_count", String.valueOf(JsonparseGods.god_list.size()));

                        }
                        // Asks the adapter, which was built from JsonparseGods.god_list, to redraw
                        // after the new rows are added.
                        Adapter_god.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                    // Runs on both the parse and the parse-failure path, so a bad page does not
                    // leave scroll loading switched off.
                    progressbar.setVisibility(View.GONE);
                    // turn on scroll load ....
                    hold = true;
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // A failed page keeps page_count unchanged, so the next scroll to the bottom
                    // requests the same page again.
                    try {
                        hold = true ;
                        progressbar.setVisibility(View.GONE);
                        Toast.makeText(getContext(), "Try Again Or Check Network", Toast.LENGTH_LONG).show();
                    }catch (Exception e){}
                }
            });
            Internet.getInstance().addToRequestQueue(stringRequest);
        }

        @Override
        public void onRefresh() {

                // With no connection the swipe spinner is stopped at once and no request is made.
                if(!SD.isInternetAvailable(getContext()))
                {
                    refreshlayout.setRefreshing(false);
                }
                else
                {
                    refreshlayout.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadGods();
                        }
                    });
                }
            }
        /**
         * True only when the list has rows and the last completely visible position is the final
         * index. Example: 10 rows with position 9 fully shown gives true, while a partly shown row
         * 9 gives false.
         */
        private boolean isLastItemDisplaying(RecyclerView recycler_view_gods) {
        try{


            // Before the first load the adapter can be null; the exception is caught and the
            // method answers false.
            if (recycler_view_gods .getAdapter().getItemCount() != 0) {
                int lastVisibleItemPosition = ((LinearLayoutManager) recycler_view_gods.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recycler_view_gods.getAdapter().getItemCount() - 1)
                    return true;
            }}catch (Exception e){}
            return false;
        }

}
