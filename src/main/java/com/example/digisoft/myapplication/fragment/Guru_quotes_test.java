/*
 * Shows a paged list of quote images for the guru whose id is read from GurusData.guru_id, fetched
 * over Volley from the web service at SD.common. downloadQuotes loads page 1, builds a
 * JsonparseTempleQuotes from the response and binds a new adapter to the static list
 * JsonparseTempleQuotes.gods_temple. downloadmoreitem appends later pages to that same list when a
 * scroll ends with the last row fully visible. The fields hold, lastpage and page_count gate and
 * number those extra loads, and the static quotes_first decides whether a recreated view reuses
 * the cached list or downloads page 1 again. Tapping a row opens Gallery_slide over the whole list
 * at the tapped position.
 */
package com.example.digisoft.myapplication.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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
import com.example.digisoft.myapplication.adapter.Adapter_singers;
import com.example.digisoft.myapplication.adapter.Adapter_special_quotes;
import com.example.digisoft.myapplication.model.Model_guru_wallpaper;
import com.example.digisoft.myapplication.util.JsonparseTempleQuotes;
import com.example.digisoft.myapplication.util.SD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Guru_quotes_test extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * True while no extra page is loading. downloadmoreitem clears it and both of its callbacks
     * set it back, so reaching the bottom again during a load starts no second request.
     * downloadQuotes does not touch it.
     */
    boolean hold =true;
    /**
     * Set to false once the server reports a page with no quotes. Only downloadQuotes sets it back
     * to true.
     */
    boolean lastpage = true;
    /**
     * The next page to request. It is static, so every instance of this fragment shares it. Page 1
     * always comes from downloadQuotes, so paging starts at 2.
     */
    static int page_count=2;
    /**
     * True until a page-1 request first succeeds. After that, a failed page-1 request only stops
     * the refresh indicator and leaves the list on screen instead of switching to the retry
     * layout.
     */
    boolean checnetwork=true;

    RecyclerView recycler_view_gods;
    private Adapter_special_quotes adapter_quotes;
    JsonparseTempleQuotes jsonparseTempleQuotes;
    SwipeRefreshLayout refreshlayout;


    ProgressBar progressbar;


    LinearLayout lin_nodata,lin_retry,lin_main,lin_options;

    Button btn_retry;

    SharedPreferences pref;
    SharedPreferences.Editor edit;
    public static String BD_pref ="BhaktiDarshan";

    /**
     * Static, so it survives this fragment's view being recreated. While true, the next
     * onCreateView downloads page 1. It is set false once a page-1 response has been parsed, and
     * set back to true by a page-1 error and by onDetach.
     */
    static boolean quotes_first  = true;

    String guru_id;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_gods, container, false);


        pref = getActivity().getSharedPreferences(BD_pref, Context.MODE_PRIVATE);
        edit = pref.edit();

        progressbar = view.findViewById(R.id.progressbar);
        refreshlayout = view.findViewById(R.id.refreshlayout);
        refreshlayout.setRefreshing(false);

        // Read once per view creation, so every request this view makes uses the id that was
        // current at that moment.
        guru_id = GurusData.guru_id;



        btn_retry = view.findViewById(R.id.btn_retry);


        lin_nodata = view.findViewById(R.id.lin_nodata);
        lin_main = view.findViewById(R.id.lin_main);
        lin_retry = view.findViewById(R.id.lin_retry);

        refreshlayout.setColorSchemeResources(R.color.colorPrimary,R.color.colorAccent,R.color.colorYellow);

        Log.w("backstack_countG",String.valueOf(getFragmentManager().getBackStackEntryCount()));




        recycler_view_gods = view.findViewById(R.id.recycler_view_gods);
        recycler_view_gods.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view_gods.setLayoutManager(mLayoutManager);
        recycler_view_gods.setItemAnimator(new DefaultItemAnimator());


        // A tap first checks for internet. It then passes the shared list object and the tapped
        // position to a Gallery_slide dialog, and any exception while building or showing it is
        // printed and dropped.
        recycler_view_gods.addOnItemTouchListener(new Adapter_singers.RecyclerTouchListener(getActivity(),
                recycler_view_gods, new Adapter_singers.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                if (! SD.isInternetAvailable(getContext())){
                    Toast.makeText(getContext(),"Please check internet connection",Toast.LENGTH_SHORT).show();
                }else {
                    try {

                        Bundle bundle1 =new Bundle();
                        bundle1.putSerializable("images",JsonparseTempleQuotes.gods_temple);
                        bundle1.putInt("position",position);

                        FragmentTransaction ft =getFragmentManager().beginTransaction();
                        Gallery_slide newFragment = Gallery_slide.newInstance();
                        newFragment.setArguments(bundle1);
                        newFragment.show(ft, "slideshow");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        recycler_view_gods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // This listener runs on scroll state changes, not on every scrolled pixel. A load
                // starts only when the last row is completely visible, no load is running (hold)
                // and the end has not been reached (lastpage).
                if (isLastItemDisplaying(recycler_view_gods)) {

                    if (hold) {

                        if (lastpage) {
                            Log.w("hold",String.valueOf(hold));
                            Log.w("hold",String.valueOf(lastpage));
                            downloadmoreitem();
                            // The bar is shown after the request is queued. Each of
                            // downloadmoreitem's callbacks hides it again.
                            progressbar.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });



        // Without internet, the click does nothing. With internet, it shows the refresh layout
        // again, which the page-1 error path hides, and restarts from page 1.
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (! SD.isInternetAvailable(getContext())){

                }else {

                    refreshlayout.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshlayout.setVisibility(View.VISIBLE);
                            refreshlayout.setRefreshing(true);
                            downloadQuotes();
                            lin_main.setVisibility(View.VISIBLE);

                        }
                    });
                }
            }
        });



        // On a first creation, or after a page-1 error or detach, page 1 is fetched. Otherwise the
        // cached static list is reused.
        if (quotes_first){

            // Posted so that the refresh indicator set inside downloadQuotes is applied once the
            // layout is attached.
            refreshlayout.post(new Runnable() {
                @Override
                public void run() {

                    downloadQuotes();

                }
            });


        }else {

            Log.w("hii","else");

            // If the cache is empty, page 1 is fetched. If it is not, the list is shown without
            // any request and the static page_count is left as it was. For example, a cache of 20
            // rows from pages 1 and 2 keeps page_count at 3, so the next scroll load asks for page
            // 3.
            if (JsonparseTempleQuotes.gods_temple.size() < 1){

                refreshlayout.post(new Runnable() {
                    @Override
                    public void run() {

                        downloadQuotes();
                    }
                });

            }else {
                // On the download paths, the adapter is only set in downloadQuotes' response.
                // Until then isLastItemDisplaying returns false, because its null-adapter
                // exception is caught.
                adapter_quotes = new Adapter_special_quotes(getContext(), JsonparseTempleQuotes.gods_temple);

                recycler_view_gods.setAdapter(adapter_quotes);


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
     * Resets paging before the request: lastpage true and page_count 2. Whatever page scrolling
     * had reached, the next scroll load after this asks for page 2.
     */
    private void downloadQuotes() {

        refreshlayout.setRefreshing(true);

        lastpage=true;
        page_count = 2;
            // guru_id is sent as the templeid parameter, and the page is fixed at 1.
            String url = SD.common+ "/API/gurus_webservice.php?action=TempleQuotes&templeid="+guru_id+"&page=1";
        Log.w("quotes_url",url);

        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                checnetwork = false;


                lin_retry.setVisibility(View.GONE);
                lin_nodata.setVisibility(View.GONE);
                lin_main.setVisibility(View.VISIBLE);


                Log.w("login_response",response);



                try {

                    // After parsing, the code reads the static JsonparseTempleQuotes.gods_temple,
                    // and the new adapter is built over that list, not over the parser instance.
                    jsonparseTempleQuotes = new JsonparseTempleQuotes(response);
                    quotes_first = false;


                    adapter_quotes = new Adapter_special_quotes(getContext(),JsonparseTempleQuotes.gods_temple);
                    recycler_view_gods.setAdapter(adapter_quotes);

                    refreshlayout.setRefreshing(false);

                    // An empty first page swaps the list layout for the no-data layout.
                    if (JsonparseTempleQuotes.gods_temple.size() < 1){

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

                // Setting this back to true makes the next onCreateView try page 1 again instead
                // of trusting the cache.
                quotes_first = true;
                try {

                    // Before any success, the screen switches to the retry layout and the refresh
                    // layout is hidden. After a success, the current list stays visible.
                    if (checnetwork){

                        lin_retry.setVisibility(View.VISIBLE);
                        refreshlayout.setVisibility(View.GONE);
                        lin_nodata.setVisibility(View.GONE);
                        lin_main.setVisibility(View.GONE);
                        refreshlayout.setRefreshing(false);

                    }else {
                        refreshlayout.setRefreshing(false);
                    }

                }catch (Exception e){

                }

                // whenever the response is an error, stop the refresh indicator
                refreshlayout.setRefreshing(false);

            }
        });

        Internet.getInstance().addToRequestQueue(stringRequest);


    }

    /**
     * Requests page page_count. On any successful HTTP response, page_count is increased by one,
     * even when the body holds no rows. For example, 2 becomes 3 after page 2 arrives.
     */
    private void downloadmoreitem() {
        hold = false;

        String url = SD.common+ "/API/gurus_webservice.php?action=TempleQuotes&templeid="+guru_id+"&page="+page_count;
        Log.w("downloadmoreitem",url);

        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                page_count = page_count + 1;

                Log.w("login_response",response);

                // the server answers with a null list once there are no more pages
                String data = "{\"status\":\"Success\",\"TempleQuotes\":null";


                // Matched as a substring. Once lastpage is false, scrolling starts no more loads
                // until downloadQuotes runs again.
                if (response.contains(data)){
                    Log.w("data",data);
                    lastpage = false;

                }

                try {
                    // When TempleQuotes is null, getJSONArray throws and the empty catch drops it,
                    // so nothing is appended on the last page.
                    JSONObject jsonObject = new JSONObject(response);
                    Log.w("guru_object",String.valueOf(jsonObject.length()));

                    JSONArray arr =jsonObject.getJSONArray("TempleQuotes");


                    for (int i = 0; i < arr.length(); i++) {

                        JSONObject pro_obj = arr.getJSONObject(i);

                        Model_guru_wallpaper guru_audio = new Model_guru_wallpaper();

                        // Only the thumb field is kept from each item, prefixed with
                        // SD.image_url_all.
                        guru_audio.setImg_file(SD.image_url_all+pro_obj.getString("thumb"));

                        JsonparseTempleQuotes.gods_temple.add(guru_audio);
                    }

                }
                catch (Exception e){
                }
                // This runs outside the try, so the adapter is notified even when parsing failed
                // part way. Rows appended before the failure still appear.
                adapter_quotes.notifyDataSetChanged();

                progressbar.setVisibility(View.GONE);
                hold = true;

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    hold = true;

                    progressbar.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "Try Again Or Check Network", Toast.LENGTH_LONG).show();

                }
                catch (Exception e){

                }

            }
        });

        Internet.getInstance().addToRequestQueue(stringRequest);
    }




    /**
     * Without internet, the indicator is stopped at once. Otherwise the list is reloaded from page
     * 1, which also resets paging.
     */
    @Override
    public void onRefresh() {

        if (! SD.isInternetAvailable(getContext())){

            refreshlayout.setRefreshing(false);

        }else {

            refreshlayout.post(new Runnable() {
                @Override
                public void run() {

                    downloadQuotes();

                }
            });
        }

    }



    /**
     * Returns true only when the adapter has rows and the last completely visible position equals
     * count − 1. For example, with 10 rows, position 9 fully shown gives true and position 8 gives
     * false. A null adapter or a non-linear layout manager throws, which is caught, giving false.
     */
    private boolean isLastItemDisplaying(RecyclerView recycler_view_gods) {

        try {

            if (recycler_view_gods.getAdapter().getItemCount() != 0) {

                int lastVisibleItemPosition = ((LinearLayoutManager) recycler_view_gods.getLayoutManager()).findLastCompletelyVisibleItemPosition();

                if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recycler_view_gods.getAdapter().getItemCount() - 1)
                    return true;
            }

        }catch (Exception e){

        }
        return false;

    }


    /**
     * Resetting the static flag makes the next attached instance download page 1 instead of
     * reusing the cached list.
     */
    @Override
    public void onDetach() {
        quotes_first = true;
        super.onDetach();


    }







}
