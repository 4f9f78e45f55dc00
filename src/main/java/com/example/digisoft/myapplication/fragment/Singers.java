/*
 * Lists singers vertically. Page 1 loads on first show, on retry or on pull-to-refresh, and later
 * pages load each time the user scrolls to the end. Loaded singers live in the static
 * JsonparseSingers.singers_list, so a recreated view reuses them when singer_first is false and
 * the list is not empty. downloadSingers resets paging and sets a new adapter over that list.
 * downloadmoreitem appends parsed entries to the list and notifies the current adapter, so that
 * adapter must wrap the same list object. The hold and lastpage flags gate the scroll listener, so
 * one page request runs at a time and none run after the end-of-list reply.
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

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.digisoft.myapplication.Internet;
import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.adapter.Adapter_singers;
import com.example.digisoft.myapplication.model.Model_singers;
import com.example.digisoft.myapplication.util.JsonparseSingers;
import com.example.digisoft.myapplication.util.SD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Singers extends Fragment implements SwipeRefreshLayout.OnRefreshListener {


   SwipeRefreshLayout refreshlayout;
   RecyclerView recycler_view_singers;
   JsonparseSingers jsonparseSingers;
   private Adapter_singers Adapter_singer;
   /**
    * Static, so it survives view recreation. It becomes false after a page-1 response parses, and
    * true again after any page-1 error.
    */
   static boolean singer_first = true;
   /**
    * True while no next-page request is in flight. downloadmoreitem clears it, and both of its
    * callbacks set it back.
    */
   boolean hold = true;
   /**
    * True while more pages may exist. It is cleared by the end-of-list reply and reset to true by
    * every page-1 download.
    */
   boolean lastpage = true;
   /**
    * Per instance: true until the first page-1 success in this fragment. While true, a page-1
    * error swaps the screen for the retry row; after that, an error only stops the spinner.
    */
   boolean checnetwork = true;
   Button btn_retry;
   ProgressBar progressbar,progressBar;
   LinearLayout lin_retry;
   LinearLayout lin_nodata,lin_main;
   /**
    * Next page number to request, static and shared across instances. downloadSingers resets it to
    * 2, since it fetches page 1 itself. Each next-page reply adds 1, so after the first extra page
    * it is 3.
    */
   static int page_count = 2;
   SharedPreferences pref;
   SharedPreferences.Editor edit;
    LinearLayout lin_options;
    /**
     * Name of the private SharedPreferences file opened in onCreateView.
     */
    public static String BD_pref = "BhaktiDarshan";




    public Singers() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_singers, container, false);
        refreshlayout = view.findViewById(R.id.refreshlayout);
        pref = getActivity().getSharedPreferences(BD_pref, Context.MODE_PRIVATE);
        edit = pref.edit();

        progressbar = view.findViewById(R.id.progressbar);
        recycler_view_singers = view.findViewById(R.id.recycler_view_singers);
        btn_retry = view.findViewById(R.id.btn_retry);
        lin_nodata = view.findViewById(R.id.lin_nodata);
        lin_main = view.findViewById(R.id.lin_main);
        lin_retry = view.findViewById(R.id.lin_retry);
        recycler_view_singers.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view_singers.setLayoutManager(mLayoutManager);
        recycler_view_singers.setItemAnimator(new DefaultItemAnimator());
        refreshlayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorYellow);



        // Does nothing when SD.isInternetAvailable returns false. Otherwise it restores the
        // refresh layout and list hidden by the page-1 error path, then downloads page 1 again.
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SD.isInternetAvailable(getContext())) {
                    refreshlayout.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshlayout.setVisibility(View.VISIBLE);
                            refreshlayout.setRefreshing(true);
                            downloadSingers();
                            lin_main.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });

        // Checks only on scroll-state changes, not on every scrolled pixel. Exceptions thrown
        // while checking or starting a request are ignored.
        recycler_view_singers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    if (isLastItemDisplaying(recycler_view_singers)) {
                        if (hold) {
                            if (lastpage) {
                                Log.w("hold", String.valueOf(hold));
                                Log.w("hold", String.valueOf(lastpage));
                                downloadmoreitem();
                                // The footer progress bar shown here is hidden again by both
                                // callbacks of downloadmoreitem.
                                progressbar.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        // On a first visit, or after a failed page-1 request, it downloads page 1. Otherwise it
        // reuses the static list and downloads only if that list is empty.
        if (singer_first) {
            refreshlayout.post(new Runnable() {
                @Override
                public void run() {
                    downloadSingers();
                }
            });

        } else {
            Log.w("hii","else");
            if (JsonparseSingers.singers_list.size() < 1) {
                refreshlayout.post(new Runnable() {
                    @Override
                    public void run() {
                        downloadSingers();
                    }
                });

            } else {
                Adapter_singer = new Adapter_singers(getActivity(), JsonparseSingers.singers_list);
                recycler_view_singers.setAdapter(Adapter_singer);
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

    /**
     * Loads page 1 and restarts paging. For example, after an end-of-list reply, a refresh sets
     * lastpage true and page_count 2, so scrolling continues from page 2 again.
     */
    private void downloadSingers() {
        lastpage = true;
        page_count = 2;
        refreshlayout.setRefreshing(true);
        String url = SD.common+"/API/singers_webservice.php?action=SingerList&featured=n&page=1";

        StringRequest stringRequest = new StringRequest(url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                checnetwork = false;
                lin_retry.setVisibility(View.GONE);
                lin_nodata.setVisibility(View.GONE);
                lin_main.setVisibility(View.VISIBLE);
                Log.w("login_response", response);
                try {
                    jsonparseSingers = new JsonparseSingers(response);

                    singer_first = false;
                        // A new adapter over the static list replaces what was shown. Later pages
                        // notify this adapter after appending to that same list.
                        Adapter_singer = new Adapter_singers(getContext(), JsonparseSingers.singers_list);
                        recycler_view_singers.setAdapter(Adapter_singer);

                    refreshlayout.setRefreshing(false);
                // An empty page 1 shows the no-data panel in place of the list, but the empty
                // adapter is still set underneath.
                if(JsonparseSingers.singers_list.size()<1){
                    lin_nodata.setVisibility(View.VISIBLE);
                    lin_main.setVisibility(View.GONE);
                }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Set before the try, so the next onCreateView retries page 1 even if a view
                // update below throws.
                singer_first = true;

                try{

                    if (checnetwork) {

                        lin_retry.setVisibility(View.VISIBLE);
                        refreshlayout.setVisibility(View.GONE);
                        lin_nodata.setVisibility(View.GONE);
                        lin_main.setVisibility(View.GONE);
                        refreshlayout.setRefreshing(false);
                    } else {
                        refreshlayout.setRefreshing(false);
                    }
                }catch (Exception e){

                }





                // Also outside the try, so the spinner stops even when a step above throws.
                refreshlayout.setRefreshing(false);
            }
        });
        Internet.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * When SD.isInternetAvailable returns false, the spinner just stops and no message is shown.
     * Otherwise page 1 downloads again, which resets paging.
     */
    @Override
    public void onRefresh() {
        if (!SD.isInternetAvailable(getContext())) {
            try{
                refreshlayout.setRefreshing(false);
            }catch (Exception e){

            }

        } else {
            refreshlayout.post(new Runnable() {
                @Override
                public void run() {
                    downloadSingers();
                }
            });

        }
    }

    private void downloadmoreitem() {
        // Cleared before the request, so further scroll events start no second request until a
        // callback sets it back.
        hold = false;

        String url = SD.common+"/API/singers_webservice.php?action=SingerList&featured=n&page="+page_count;

        Log.w("downloadmoreitem",url);
        StringRequest stringRequest = new StringRequest(url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Incremented before parsing, so a reply that fails to parse still moves paging to
                // the next page.
                page_count++;
                lin_retry.setVisibility(View.GONE);
                Log.w("login_response", response);
                // lastpage is cleared only when the reply matches this text exactly. For that
                // reply getJSONArray throws JSONException on the null Singers value, so nothing is
                // appended or notified.
                String data = "{\"status\":\"Success\",\"Singers\":null}";
                if (response.equals(data)) {
                    Log.w("data", data);
                    lastpage = false;

                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.w("guru_object", String.valueOf(jsonObject.length()));
                    JSONArray arr = jsonObject.getJSONArray("Singers");
                    // Each entry needs id, name, mode, video, image_banner and thumb. A missing
                    // key makes getString throw, which ends the loop; entries added before it stay
                    // in the list, but notifyDataSetChanged is skipped.
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject object = arr.getJSONObject(i);

                        Model_singers singers = new Model_singers();
                        singers.setId(object.getString("id"));
                        singers.setSingerName(object.getString("name"));
                        singers.setMode(object.getString("mode"));
                        singers.setContent(object.getString("video"));
                        // Both image fields are stored as SD.image_url_all followed by the
                        // server's value.
                        singers.setImage_banner(SD.image_url_all + object.getString("image_banner"));
                        singers.setThumb(SD.image_url_all + object.getString("thumb"));
                        JsonparseSingers.singers_list.add(singers);
                        Log.w("guru_count", String.valueOf(JsonparseSingers.singers_list.size()));
                    }
                    Adapter_singer.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Placed after the try, so the footer hides and paging unblocks whether or not
                // parsing succeeded.
                progressbar.setVisibility(View.GONE);
                hold = true;
            }


        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                try{
                    // Clearing hold lets the next scroll to the end request the same page again,
                    // since page_count advances only on a reply.
                    hold = true;
                    progressbar.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "Try Again Or Check Network", Toast.LENGTH_LONG).show();
                }catch (Exception e){

                }
            }
        });
        Internet.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * True only when the adapter has items and the last one is completely visible; with 10 items,
     * position 9 must be fully on screen. Any exception, such as a null adapter before page 1
     * arrives or a layout manager that is not linear, yields false.
     */
    private boolean isLastItemDisplaying(RecyclerView recycler_view_singers) {
        try {
            if (recycler_view_singers.getAdapter().getItemCount() != 0) {
                int lastVisibleItemPosition = ((LinearLayoutManager) recycler_view_singers.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recycler_view_singers.getAdapter().getItemCount() - 1)
                    return true;
            }
        } catch (Exception e) {
        }

        return false;
    }
}
