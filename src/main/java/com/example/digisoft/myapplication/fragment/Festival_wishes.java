/*
 * Loads festival wish images from a web service with Volley and shows them in a RecyclerView, four
 * per page, with swipe-to-refresh, retry and scroll-triggered paging. onCreateView wires up the
 * list, the tap-to-slideshow handler, the scroll listener and the retry button, then either
 * fetches page 1 or reuses the static list left from before. downloadWishes fetches page 1, reads
 * "Count" through GettingCount to set TOTAL_PAGES, and builds adapter_temple; more then advances
 * pagescount and downloadWishes_pagination appends each later page to the same static list and
 * notifies that adapter. The paging flags and the static wishes_first flag and list are shared by
 * all these callbacks, and onAttach and onDetach reset the static state.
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
import com.example.digisoft.myapplication.adapter.Adapter_gallery_temple;
import com.example.digisoft.myapplication.adapter.Adapter_singers;
import com.example.digisoft.myapplication.model.Model_guru_wallpaper;
import com.example.digisoft.myapplication.util.JsonparseFestivalWishes;
import com.example.digisoft.myapplication.util.SD;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the festival wishes for the id in SingersData.singer_id as a paged list of images, four
 * items per page, held in the static list JsonparseFestivalWishes.festival_wishes.
 */
public class Festival_wishes extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * checnetwork stays true until any response succeeds; both error listeners show the retry
     * panel only while it is still true, so a failure after data has loaded keeps the list on
     * screen.
     */
    boolean hold=true,lastpage=true,checnetwork=true;
    /**
     * pagescount is the last page requested, starting at 1; last_page_count only receives a copy
     * of page_count in onRefresh.
     */
    int last_page_count = 1,firsttime=0,pagescount=1;
    static int page_count=2;
    LinearLayoutManager mLayoutManager;
    JsonparseFestivalWishes jsonparseFestivalWishes;
    SwipeRefreshLayout refreshlayout;
    RecyclerView recycler_view_gods_temple;
    LinearLayout lin_nodata,lin_main,lin_retry,lin_options;
    /**
     * isLoading is true while a request is in flight and stops the scroll listener from calling
     * more again; isLastPage stops paging once the final page has been requested; TOTAL_PAGES is
     * set by GettingCount.
     */
    boolean isLoading = false;
    boolean isLastPage = false;
    int TOTAL_PAGES;
    public static String BD_pref = "BhaktiDarshan";
    Button btn_retry;
    ProgressBar progressbar;

    /**
     * Static, so it outlives this instance: true means the list must be fetched again. It is set
     * false after a successful parse and set true on any error, attach or detach.
     */
    static boolean wishes_first=true;
    private Adapter_gallery_temple adapter_temple;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    String singer_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gods_temple, container, false);
        Log.w("backstack_countGT", String.valueOf(getFragmentManager().getBackStackEntryCount()));

        pref = getActivity().getSharedPreferences(BD_pref, Context.MODE_PRIVATE);
        edit = pref.edit();
        // Copied once per view creation; both request URLs send this value as festival_id.
        singer_id= SingersData.singer_id;
        refreshlayout = view.findViewById(R.id.refreshlayout);
        progressbar = view.findViewById(R.id.progressbar);
        refreshlayout.setRefreshing(false);
        refreshlayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorYellow);
        btn_retry = view.findViewById(R.id.btn_retry);
        lin_nodata = view.findViewById(R.id.lin_nodata);
        lin_main = view.findViewById(R.id.lin_main);
        lin_retry = view.findViewById(R.id.lin_retry);

        recycler_view_gods_temple = view.findViewById(R.id.recycler_view_gods_temple);
        recycler_view_gods_temple.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view_gods_temple.setLayoutManager(mLayoutManager);
        recycler_view_gods_temple.setItemAnimator(new DefaultItemAnimator());
        // A tap opens Gallery_slide as a dialog at the tapped position, but only when the device
        // reports a connection.
        recycler_view_gods_temple.addOnItemTouchListener(new Adapter_singers.RecyclerTouchListener(getActivity(), recycler_view_gods_temple, new Adapter_singers.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                if (!SD.isInternetAvailable(getContext())){
                    Toast.makeText(getContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
                }else{
                    try {
                        Bundle args = new Bundle();
                        // The shared static list itself is put in the arguments, so the slideshow
                        // sees every page loaded so far.
                        args.putSerializable("images", JsonparseFestivalWishes.festival_wishes);
                        args.putInt("position", position);

                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        Gallery_slide newFragment = Gallery_slide.newInstance();
                        newFragment.setArguments(args);
                        newFragment.show(ft, "slideshow");

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        recycler_view_gods_temple.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // These three values are read only when the scroll state changes, not on every
                // scroll delta, so paging is checked once per gesture phase.
                int visibleItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();

                // Offline, no request is made and only the refresh spinner is stopped.
                if (!SD.isInternetAvailable(getActivity())){
                    refreshlayout.setRefreshing(false);
                }else {
                    if (!isLoading && !isLastPage) {
                        // Example: 4 items, first visible index 1, 3 visible gives 1+3=4 >= 4, so
                        // the next page loads. The totalItemCount >= 4 test means paging starts
                        // only after at least one full page of four.
                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                                && firstVisibleItemPosition >= 0
                                && totalItemCount >= 4) {
                            more();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SD.isInternetAvailable(getContext())){

                }else {
                    // Posting to the refresh layout makes the spinner and reload run after the
                    // current layout pass; the retry always restarts from page 1.
                    refreshlayout.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshlayout.setVisibility(View.VISIBLE);
                            refreshlayout.setRefreshing(true);
                            downloadWishes();
                            lin_main.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });

        // After onAttach clears the list this branch fetches page 1; when the view is rebuilt
        // while still attached, for example returning from the back stack, the else branch reuses
        // the loaded list without a request.
        if (wishes_first) {
            refreshlayout.post(new Runnable() {
                @Override
                public void run() {
                    downloadWishes();
                }
            });
        } else {
            Log.w("hii","else");
                try {
                    // An empty list means the earlier load yielded nothing, so page 1 is fetched
                    // again instead of showing an empty adapter.
                    if (JsonparseFestivalWishes.festival_wishes.size() < 1) {
                        refreshlayout.post(new Runnable() {
                            @Override
                            public void run() {
                                downloadWishes();
                            }
                        });
                    } else if (JsonparseFestivalWishes.festival_wishes.size() > 0) {
                        adapter_temple = new Adapter_gallery_temple(getActivity(), JsonparseFestivalWishes.festival_wishes);
                        recycler_view_gods_temple.setAdapter(adapter_temple);
                    } else {
                        refreshlayout.setVisibility(View.GONE);
                        lin_nodata.setVisibility(View.VISIBLE);
                        lin_main.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
        }

        // The swipe listener is registered after the initial load has been posted, so the first
        // load does not go through onRefresh.
        refreshlayout.setOnRefreshListener(this);
        refreshlayout.post(new Runnable() {
            @Override
            public void run() {
            }
        });
        return view;
    }

    /**
     * Requests page pagescount and appends its items to the static list; it relies on
     * downloadWishes or the reuse branch having already set adapter_temple on that same list.
     */
    private void downloadWishes_pagination() {
        // Set before the request is queued so that scroll events during the network call cannot
        // queue a second page.
        isLoading = true;

        String url= SD.common+"/API/singers_webservice.php?action=FestivalQuotes&festival_id=" +singer_id+"&page="+pagescount;
        Log.w("downloadmoreitem",url);

        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressbar.setVisibility(View.GONE);
                        refreshlayout.setRefreshing(false);
                        isLoading = false;
                        checnetwork=false;
                        lin_retry.setVisibility(View.GONE);
                        Log.w("login_response",response);

                        // Each entry of the "FestivalQuotes" array becomes one model whose image
                        // path is SD.image_url_all plus "thumb". A parse failure is ignored, and
                        // entries added before the failure stay in the list.
                        try{JSONObject jsonObject = new JSONObject(response);
                            Log.w("guru_object", String.valueOf(jsonObject.length()));
                            JSONArray arr = jsonObject.getJSONArray("FestivalQuotes");
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject object = arr.getJSONObject(i);
                                Model_guru_wallpaper wish = new Model_guru_wallpaper();
                                wish.setImg_file(SD.image_url_all+object.getString("thumb"));


                                JsonparseFestivalWishes.festival_wishes.add(wish);
                            }}catch (Exception e){}
                        try {
                            wishes_first=false;
                            if(JsonparseFestivalWishes.festival_wishes.size()>0){
                                refreshlayout.setVisibility(View.VISIBLE);
                                lin_main.setVisibility(View.VISIBLE);
                                lin_nodata.setVisibility(View.GONE);
                                // The adapter wraps the same list object, so notifying it is
                                // enough to show the appended items.
                                adapter_temple.notifyDataSetChanged();
                            }else {
                                Log.w("elseeeeeeeeeeeeee","elseeeeeeeeeeeeee");
                                refreshlayout.setVisibility(View.GONE);
                                lin_nodata.setVisibility(View.VISIBLE);
                                lin_main.setVisibility(View.GONE);
                            }
                            refreshlayout.setRefreshing(false);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Stepping pagescount back means the next scroll retries the same page;
                        // isLastPage is cleared because more may have set it for the page that
                        // failed.
                        pagescount--;
                        refreshlayout.setRefreshing(false);
                        isLoading = false;
                        isLastPage = false;
                        progressbar.setVisibility(View.GONE);
                        // Forces a fresh page-1 fetch the next time the view is created.
                        wishes_first=true;
                        try {
                            // Before any success the whole content is swapped for the retry panel;
                            // after one, only the spinner stops.
                            if(checnetwork){
                                lin_retry.setVisibility(View.VISIBLE);
                                refreshlayout.setVisibility(View.GONE);
                                lin_nodata.setVisibility(View.GONE);
                                lin_main.setVisibility(View.GONE);
                                refreshlayout.setRefreshing(false);
                            }else {
                                refreshlayout.setRefreshing(false);
                            }

                        }catch (Exception e){}
                    }
                });

        Internet.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Always requests page 1 and rebuilds the adapter; it is used for the first load, retry and
     * swipe refresh.
     */
    private void downloadWishes() {
            refreshlayout.setRefreshing(true);
            // Setting isLoading blocks scroll paging until page 1 has either loaded or failed.
            isLoading = true;

        String url= SD.common+"/API/singers_webservice.php?action=FestivalQuotes&festival_id=" +singer_id+"&page=1";
        Log.w("downloadmoreitem",url);

        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        refreshlayout.setRefreshing(false);
                        isLoading = false;
                        checnetwork=false;
                        lin_retry.setVisibility(View.GONE);
                        Log.w("login_response",response);

                        try {
                            // Count is read before the items are parsed, so a response without it
                            // throws and skips the parsing and the adapter setup.
                            String Count = new JSONObject(response).getString("Count");
                            // pagescount is 1 here on refresh, so a result that fits on one page
                            // sets isLastPage straight away and paging never starts.
                            GettingCount(Count);
                            // The list is filled by the JsonparseFestivalWishes constructor; the
                            // code below reads only the static list, not this instance.
                            jsonparseFestivalWishes = new JsonparseFestivalWishes(response);
                            wishes_first=false;
                            if(JsonparseFestivalWishes.festival_wishes.size()>0){
                                refreshlayout.setVisibility(View.VISIBLE);
                                lin_main.setVisibility(View.VISIBLE);
                                lin_nodata.setVisibility(View.GONE);
                                // A new adapter is built on every page-1 load so the RecyclerView
                                // is rebound to the refreshed list.
                                adapter_temple = new Adapter_gallery_temple(getContext(), JsonparseFestivalWishes.festival_wishes);
                                adapter_temple.notifyDataSetChanged();
                                recycler_view_gods_temple.setAdapter(adapter_temple);
                            }else {
                                Log.w("elseeeeeeeeeeeeee","elseeeeeeeeeeeeee");
                                refreshlayout.setVisibility(View.GONE);
                                lin_nodata.setVisibility(View.VISIBLE);
                                lin_main.setVisibility(View.GONE);
                            }
                            refreshlayout.setRefreshing(false);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        refreshlayout.setRefreshing(false);
                        isLoading = false;
                        wishes_first=true;
                        try {
                            if(checnetwork){
                                lin_retry.setVisibility(View.VISIBLE);
                                refreshlayout.setVisibility(View.GONE);
                                lin_nodata.setVisibility(View.GONE);
                                lin_main.setVisibility(View.GONE);
                                refreshlayout.setRefreshing(false);
                            }else {
                                refreshlayout.setRefreshing(false);
                            }
                        }catch (Exception e){}
                    }
                });

        Internet.getInstance().addToRequestQueue(stringRequest);
    }

    //*************************SwipeRefresh***********************************//

    @Override
    public void onRefresh() {
        // Offline, the swipe does nothing here and no request is made.
        if (!SD.isInternetAvailable(getContext())) {

        }else {
            refreshlayout.post(new Runnable() {
                @Override
                public void run() {
                    // Resets the paging state to page 1 before reloading, so scrolling after a
                    // refresh requests page 2 again.
                    last_page_count = page_count;
                    isLastPage = false;
                    isLoading = false;
                    pagescount=1;
                    downloadWishes();
                }
            });
        }
    }

    @Override
    public void onDetach() {
        try{
            // Clearing the static list on detach keeps another festival's items from showing when
            // the fragment is next used.
            wishes_first=true;
            JsonparseFestivalWishes.festival_wishes.clear();}catch (Exception e){e.printStackTrace();}
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        try{
            // Clearing again on attach, before onCreateView, makes sure the first view creation
            // fetches fresh data.
            wishes_first=true;
            JsonparseFestivalWishes.festival_wishes.clear();}catch (Exception e){e.printStackTrace();}
        super.onAttach(context);
    }


    //************************Count****************************//
    private void GettingCount(String count) {
        // Ceiling division by the page size of four: Count 10 gives 10%4=2, so 10/4+1=3 pages,
        // while Count 8 gives exactly 2. A non-numeric Count throws NumberFormatException, which
        // the caller's catch absorbs.
        int total=Integer.parseInt(count);
        int res=total%4;
        if(res==0){
            TOTAL_PAGES=(total/4);
            if (pagescount == TOTAL_PAGES) {
                isLastPage=true;
            }
        }else {
            TOTAL_PAGES=(total/4)+1;
            if (pagescount == TOTAL_PAGES) {
                isLastPage=true;
            }
        }
    }

    private void more() {
        // Example with TOTAL_PAGES 3: page 1 comes from downloadWishes, the first call here
        // requests page 2, and the second requests page 3 and sets isLastPage, so no further
        // scroll loads happen.
        pagescount++;
        if (pagescount == TOTAL_PAGES) {
            isLastPage=true;
        }
            // The bottom progress bar is shown only for page loads; both pagination listeners hide
            // it again.
            progressbar.setVisibility(View.VISIBLE);
            downloadWishes_pagination();
        }

    /**
     * Returns true only when the adapter has items and the last one is completely visible; any
     * exception, such as a missing adapter or a different layout manager type, yields false.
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

}
