/*
 * Shows a paged list of image entries for the entry chosen in GodsData, fetched with Volley from
 * the GodQuotes web service. downloadGodsTemple loads the first page: JsonparseGodsTemple fills
 * the static list gods_temple and a new adapter is set over it. When scrolling reaches the end,
 * more() and downloadGodsTemple_pagination fetch later pages and append them to the same list.
 * pagescount, TOTAL_PAGES (set by GettingCount), isLoading and isLastPage keep fetches one at a
 * time and stop them after the last page. The static gods_temple_first flag and the shared list
 * decide whether a new view downloads again or shows data already loaded.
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
import com.example.digisoft.myapplication.util.JsonparseGodsTemple;
import com.example.digisoft.myapplication.util.SD;

import org.json.JSONArray;
import org.json.JSONObject;

public class GodsTemple extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Name of the private SharedPreferences file opened in onCreateView.
     */
    public static String BD_pref = "BhaktiDarshan";

    private Adapter_special_quotes adapter_temple;

    RecyclerView recycler_view_gods_temple;

    /**
     * Copied from GodsData.god_id, so GodsData must have built its view first; every request URL
     * uses it.
     */
    String god_id;
    /**
     * Page total derived from the server's "Count" by GettingCount; it stays 0 until the first
     * response is parsed.
     */
    int TOTAL_PAGES;
    Button btn_retry;

    LinearLayout lin_options,lin_main,lin_nodata,lin_retry;

    LinearLayoutManager mLayoutManager;

    SwipeRefreshLayout refreshlayout;

    JsonparseGodsTemple jsonparsegodstemple;

    /**
     * checnetwork stays true until a response arrives; until then, the error handlers replace the
     * list with the retry panel.
     */
    boolean hold = true, lastpage = true, checnetwork = true;

    /**
     * pagescount is the 1-based page last requested. isLoading blocks overlapping requests, and
     * isLastPage stops further page fetches.
     */
    int firsttime = 0, pagescount = 1;
    boolean isLoading = false, isLastPage = false;

    static int page_count = 2;
    /**
     * Static, so it is shared by every instance: true means the next view must download, and false
     * means the static list already holds data to show.
     */
    static boolean gods_temple_first = true;

    ProgressBar progressbar;
    SharedPreferences pref;
    SharedPreferences.Editor edit;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gods_temple, container, false);

        Log.w("backstack_countGT",String.valueOf(getFragmentManager().getBackStackEntryCount()));

        pref = getActivity().getSharedPreferences(BD_pref, Context.MODE_PRIVATE);
        edit = pref.edit();

        god_id = GodsData.god_id;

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

        // The end-of-list check runs when the scroll state changes, not on every scrolled pixel.
        recycler_view_gods_temple.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int visibleItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                // Without a connection, the spinner is stopped and no page is requested.
                if (!SD.isInternetAvailable(getActivity())) {
                    refreshlayout.setRefreshing(false);
                } else if (!isLoading && !isLastPage) {
                    // load the next page once the end of the list is reached
                    if ((visibleItemCount + firstVisibleItemPosition >= totalItemCount)
                            && firstVisibleItemPosition >= 0 && totalItemCount >= 4) {
                        // Example: with 4 items, the first visible at position 1 and 3 visible, 1
                        // + 3 >= 4, so the next page is fetched. Lists of fewer than 4 items never
                        // page.
                        more();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        recycler_view_gods_temple.addOnItemTouchListener(new Adapter_singers.RecyclerTouchListener(getActivity(), recycler_view_gods_temple, new Adapter_singers.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                {
                    if (!SD.isInternetAvailable(getContext())) {
                        Toast.makeText(getContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
                    }
                    else {

                        try {


                                {
                                    Bundle bundle = new Bundle();
                                    // The slideshow receives the whole shared list and the tapped
                                    // position, so it opens on that item.
                                    bundle.putSerializable("images", JsonparseGodsTemple.gods_temple);
                                    bundle.putInt("position", position);


                                    FragmentTransaction ft = getFragmentManager().beginTransaction();

                                    Gallery_slide newFragment = Gallery_slide.newInstance();
                                    newFragment.setArguments(bundle);
                                    newFragment.show(ft, "slideshow");
                                }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));



        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry acts only when online: it reruns the first-page request with the current
                // pagescount and shows the main layout again.
                if (SD.isInternetAvailable(getContext())) {

                    refreshlayout.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshlayout.setVisibility(View.VISIBLE);
                            refreshlayout.setRefreshing(true);
                            downloadGodsTemple();
                            lin_main.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });



        // After an attach the flag is true, so the view downloads; otherwise it reuses the static
        // list.
        if(gods_temple_first){

            refreshlayout.post(new Runnable() {
                @Override
                public void run() {
                    downloadGodsTemple();
                }
            });
        }
        else
        {
            Log.w("hii","else");

                try {

                    // An empty list means nothing was kept, so the data is fetched again.
                    if (JsonparseGodsTemple.gods_temple.size() < 1) {
                        // Posting to the layout's queue delays the request until the view is
                        // attached, so the refresh spinner can show.
                        refreshlayout.post(new Runnable() {
                            @Override
                            public void run() {
                                downloadGodsTemple();
                            }
                        });
                    }
                    else if (JsonparseGodsTemple.gods_temple.size() > 0) {
                        adapter_temple = new Adapter_special_quotes(getActivity(), JsonparseGodsTemple.gods_temple);
                        recycler_view_gods_temple.setAdapter(adapter_temple);

                    } else {
                        refreshlayout.setVisibility(View.GONE);
                        lin_nodata.setVisibility(View.VISIBLE);
                        lin_main.setVisibility(View.GONE);
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }

        }

        // A pull-to-refresh gesture calls onRefresh below.
        refreshlayout.setOnRefreshListener(this);

        refreshlayout.post(new Runnable() {
            @Override
            public void run() {
            }
        });

        return view;
    }

    /**
     * Moves to the next page before fetching it, and marks the last page when the counter reaches
     * TOTAL_PAGES. Example: with TOTAL_PAGES 3, the first call requests page 2; the second
     * requests page 3 and sets isLastPage, so further scrolling stops paging.
     */
    private void more() {
        pagescount++;
        if (pagescount == TOTAL_PAGES) {
            isLastPage = true;
        }
        progressbar.setVisibility(View.VISIBLE);
        downloadGodsTemple_pagination();
    }

    /**
     * Fetches page pagescount, reads "Count" to set TOTAL_PAGES, then lets JsonparseGodsTemple
     * fill the static list and builds a new adapter over it. On success it shows either the list
     * or the no-data panel. On error it sets gods_temple_first back to true, so the next view
     * downloads again.
     */
    private void downloadGodsTemple()
    {
        refreshlayout.setRefreshing(true);
        isLoading = true;
        String url = SD.common + "/API/god_webservice.php?action=GodQuotes&godid="+god_id+"&page="+String.valueOf(pagescount);
        Log.w("downloadmoreitem", url);
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                refreshlayout.setRefreshing(false);
                isLoading = false;
                checnetwork = false;
                lin_retry.setVisibility(View.GONE);
                Log.w("login_response", response);

                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    String Count = jsonObject.getString("Count");
                    // Count is handled before the list so that isLastPage is already set when the
                    // first page is also the last; a non-numeric count throws and skips the rest
                    // of this block.
                    GettingCount(Count);
                    jsonparsegodstemple = new JsonparseGodsTemple(response);
                    gods_temple_first = false;

                    // An empty result shows the no-data panel in place of the list.
                    if (JsonparseGodsTemple.gods_temple.size() > 0) {
                        refreshlayout.setVisibility(View.VISIBLE);
                        lin_main.setVisibility(View.VISIBLE);
                        lin_nodata.setVisibility(View.GONE);

                        adapter_temple = new Adapter_special_quotes(getContext(), JsonparseGodsTemple.gods_temple);
                        adapter_temple.notifyDataSetChanged();
                        recycler_view_gods_temple.setAdapter(adapter_temple);
                    } else {
                        Log.w("elseeeeeeeeeeeeee", "elseeeeeeeeeeeeee");
                        refreshlayout.setVisibility(View.GONE);
                        lin_nodata.setVisibility(View.VISIBLE);
                        lin_main.setVisibility(View.GONE);
                    }

                    refreshlayout.setRefreshing(false);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                refreshlayout.setRefreshing(false);
                isLoading = false;
                gods_temple_first = true;
                try {
                    // Before any response has arrived, the retry panel replaces the list; after
                    // one, the loaded list stays and only the spinner stops.
                    if (checnetwork) {
                        lin_retry.setVisibility(View.VISIBLE);
                        refreshlayout.setVisibility(View.GONE);
                        lin_nodata.setVisibility(View.GONE);
                        lin_main.setVisibility(View.GONE);
                        refreshlayout.setRefreshing(false);

                    } else {
                        refreshlayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                }
            }
        });
        Internet.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Fetches page pagescount, appends each item of its "GodQuotes" array to the static list, then
     * notifies the adapter set by the first load. Each entry keeps its Id and god_id, plus a
     * thumbnail URL made of SD.image_url_all followed by "thumb".
     */
    private void downloadGodsTemple_pagination()
    {
        isLoading = true;
        String url = SD.common + "/API/god_webservice.php?action=GodQuotes&godid="+god_id+"&page="+String.valueOf(pagescount);
        Log.w("downloadmoreitem", url);
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressbar.setVisibility(View.GONE);
                refreshlayout.setRefreshing(false);
                isLoading = false;
                checnetwork = false;
                lin_retry.setVisibility(View.GONE);
                Log.w("login_response", response);

                try
                {
                    JSONObject jsonObject = new JSONObject(response);

                    Log.w("guru_object",String.valueOf(jsonObject.length()));


                    {
                        // A missing array or field stops the loop silently, and the items already
                        // added stay in the list.
                        JSONArray arr = jsonObject.getJSONArray("GodQuotes");

                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject object = arr.getJSONObject(i);
                            Model_guru_wallpaper quote = new Model_guru_wallpaper();
                            quote.setId(object.getString("Id"));
                            quote.setGuru_id(object.getString("god_id"));
                            quote.setImg_file(SD.image_url_all + object.getString("thumb"));
                            JsonparseGodsTemple.gods_temple.add(quote);
                        }
                    }


                }catch (Exception e){}

                try {
                    gods_temple_first = false;
                    if (JsonparseGodsTemple.gods_temple.size() > 0) {
                        refreshlayout.setVisibility(View.VISIBLE);
                        lin_main.setVisibility(View.VISIBLE);
                        lin_nodata.setVisibility(View.GONE);

                        // The adapter from downloadGodsTemple holds this same list object, so
                        // notifying it shows the appended rows.
                        adapter_temple.notifyDataSetChanged();
                    } else {
                        Log.w("elseeeeeeeeeeeeee", "elseeeeeeeeeeeeee");
                        refreshlayout.setVisibility(View.GONE);
                        lin_nodata.setVisibility(View.VISIBLE);
                        lin_main.setVisibility(View.GONE);
                    }

                    refreshlayout.setRefreshing(false);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Undoes the increment made in more() so the same page is requested again, and
                // clears isLastPage because that page never loaded.
                pagescount--;
                refreshlayout.setRefreshing(false);
                isLoading = false;
                isLastPage = false;
                progressbar.setVisibility(View.GONE);
                gods_temple_first = true;
                try {
                    if (checnetwork) {
                        lin_retry.setVisibility(View.VISIBLE);
                        refreshlayout.setVisibility(View.GONE);
                        lin_nodata.setVisibility(View.GONE);
                        lin_main.setVisibility(View.GONE);
                        refreshlayout.setRefreshing(false);

                    } else {
                        refreshlayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                }
            }
        });
        Internet.getInstance().addToRequestQueue(stringRequest);
    }


    // four items per page
    private void GettingCount(String count) {
        // Rounds the item total up to whole pages, then marks the last page if the current page is
        // it. Example: Count 10 gives 10 % 4 = 2, so 10 / 4 + 1 = 3 pages; Count 8 gives exactly
        // 2; Count 0 gives 0, which the first page, 1, never equals.
        int total = Integer.parseInt(count);
        int res = total % 4;
        if (res == 0) {
            TOTAL_PAGES = total / 4;
            if (pagescount == TOTAL_PAGES)
                isLastPage = true;
        } else {
            TOTAL_PAGES = (total / 4) + 1;
            if (pagescount == TOTAL_PAGES)
                isLastPage = true;
        }
    }


    @Override
    public void onRefresh() {
        // When offline, a pull starts no request.
        if (SD.isInternetAvailable(getContext()))
        {
            // Resets paging to page 1 so the reload starts the list from the first page.
            pagescount = 1;
            isLastPage = false;
            refreshlayout.post(new Runnable() {
                @Override
                public void run() {
                    downloadGodsTemple();
                }
            });
        }
    }

    @Override
    public void onDetach() {
       try
       {
           // The list is static, so clearing it here also empties it for any other reader; with
           // the flag set, the next view downloads fresh data.
           gods_temple_first = true;
           JsonparseGodsTemple.gods_temple.clear();
       }catch (Exception e){e.printStackTrace();}
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {

        try
        {
            // Resetting on attach as well means each newly attached instance starts from an empty
            // list and downloads, whatever an earlier instance left behind.
            gods_temple_first = true;
            JsonparseGodsTemple.gods_temple.clear();
        }catch (Exception e){e.printStackTrace();}

        super.onAttach(context);
    }
}
