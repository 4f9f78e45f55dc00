/*
 * Displays guru quote thumbnails in a paged vertical list and opens Gallery_slide when an item is
 * tapped. downloadQuotes builds a new Adapter_gallery_temple over the static list and computes
 * TOTAL_PAGES from "Count". Scrolling to the end calls more(), which advances pagescount and has
 * downloadQuotes_pagination append the next page and notify that same adapter. isLoading keeps a
 * second request from starting while one is pending, and isLastPage stops paging once pagescount
 * reaches TOTAL_PAGES. The static quotes_first flag, together with the clearing in onAttach and
 * onDetach, decides whether onCreateView downloads or reuses the kept list.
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
import com.example.digisoft.myapplication.util.JsonparseTempleQuotes;
import com.example.digisoft.myapplication.util.SD;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows quotes for the id in GurusData.guru_id, 10 items per page. downloadQuotes loads the
 * first page and sets the page total. more() and downloadQuotes_pagination load the following
 * pages. Items live in the static JsonparseTempleQuotes.gods_temple.
 */
public class Guru_quotes extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView recycler_view_gods_temple;
    private Adapter_gallery_temple adapter_temple;
    String guru_id;
    LinearLayout lin_retry, lin_nodata, lin_options, lin_main;
    Button btn_retry;
    JsonparseTempleQuotes jsonparseTempleQuotes;
    static int page_count = 2;
    boolean hold = true, lastpage = true;
    /**
     * Starts true for each instance and turns false after any successful response. While it is
     * true, a failed request replaces the list area with the retry panel. After that, a failure
     * only stops the spinner.
     */
    boolean checnetwork = true;
    int firsttime = 0;
    /**
     * Number of the page most recently requested. It starts at 1, more() increments it, a failed
     * page request decrements it, and onRefresh resets it to 1.
     */
    int pagescount = 1;
    /**
     * Set from "Count" in a downloadQuotes response. It is 0 until that response arrives.
     */
    int TOTAL_PAGES;
    /**
     * isLoading is true from the moment a request is built until its response or error arrives.
     * The scroll listener starts no page load while either flag is true.
     */
    boolean isLoading = false, isLastPage = false;
    ProgressBar progressbar;
    /**
     * Static, so shared by all instances. True means onCreateView must download rather than reuse
     * JsonparseTempleQuotes.gods_temple.
     */
    static boolean quotes_first = true;
    public static String BD_pref = "BhaktiDarshan";
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    SwipeRefreshLayout refreshlayout;
    LinearLayoutManager mLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_gods_temple, container, false);

        Log.w("backstack_countGT", String.valueOf(getFragmentManager().getBackStackEntryCount()));
        pref = getActivity().getSharedPreferences(BD_pref, Context.MODE_PRIVATE);
        edit = pref.edit();
        guru_id = GurusData.guru_id;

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
        // A tap passes the whole static list under "images" and the tapped position to a
        // Gallery_slide dialog, so the slideshow opens at that item. Offline, only a toast is
        // shown.
        recycler_view_gods_temple.addOnItemTouchListener(new Adapter_singers.RecyclerTouchListener(getActivity(), recycler_view_gods_temple, new Adapter_singers.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (!SD.isInternetAvailable(getContext())) {
                    Toast.makeText(getContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("images", JsonparseTempleQuotes.gods_temple);
                        bundle.putInt("position", position);
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        Gallery_slide newFragment = Gallery_slide.newInstance();
                        newFragment.setArguments(bundle);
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

        recycler_view_gods_temple.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Read only when the scroll state changes, not on every scrolled pixel, so paging
                // is checked when a drag or fling starts or settles.
                int visibleItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();

                if (!SD.isInternetAvailable(getActivity())) {
                    refreshlayout.setRefreshing(false);

                } else {
                    // load the next page once the end of the list is reached
                    if (!isLoading && !isLastPage) {
                        // Fires when the last item is on screen and at least one full page of 10
                        // is loaded. For example, 10 items with the first visible at 4 and 6
                        // visible gives 4 + 6 = 10 >= 10. With fewer than 10 items nothing pages.
                        // findFirstVisibleItemPosition returns -1 for an empty list, which the
                        // middle test rejects.
                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                                && firstVisibleItemPosition >= 0
                                && totalItemCount >= 10) {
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
                // Offline the click does nothing. Online it restores the refresh layout and the
                // main panel and requests page pagescount again through downloadQuotes.
                if (SD.isInternetAvailable(getContext())) {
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

        // A false flag means an earlier download succeeded. Its static list is reused with a new
        // adapter when it has items, and is downloaded again when it is empty.
        if (quotes_first) {
            refreshlayout.post(new Runnable() {
                @Override
                public void run() {
                    downloadQuotes();
                }
            });
        } else {
            Log.w("hii", "else");
            try {
                if (JsonparseTempleQuotes.gods_temple.size() < 1) {
                    refreshlayout.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadQuotes();
                        }
                    });
                } else if (JsonparseTempleQuotes.gods_temple.size() > 0) {
                    adapter_temple = new Adapter_gallery_temple(getActivity(), JsonparseTempleQuotes.gods_temple);
                    recycler_view_gods_temple.setAdapter(adapter_temple);
                } else {
                    refreshlayout.setVisibility(View.GONE);
                    lin_nodata.setVisibility(View.VISIBLE);
                    lin_main.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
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
     * Appends page pagescount to the static list and notifies adapter_temple, which must already
     * have been set by downloadQuotes or onCreateView. Otherwise the notify call throws and is
     * caught.
     */
    private void downloadQuotes_pagination() {

        isLoading = true;
        String url = SD.common + "/API/gurus_webservice.php?action=TempleQuotes&templeid=" + guru_id + "&page=" + pagescount;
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

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.w("guru_object", String.valueOf(jsonObject.length()));
                    // Each entry under "TempleQuotes" becomes one Model_guru_wallpaper whose image
                    // path is SD.image_url_all followed by its "thumb" value. A malformed entry
                    // stops the loop, and the entries added before it are kept.
                    JSONArray arr = jsonObject.getJSONArray("TempleQuotes");
                    for (int i = 0; i < arr.length(); i++) {

                        JSONObject object = arr.getJSONObject(i);

                        Model_guru_wallpaper guru_audio = new Model_guru_wallpaper();
                        guru_audio.setImg_file(SD.image_url_all + object.getString("thumb"));
                        JsonparseTempleQuotes.gods_temple.add(guru_audio);
                    }
                } catch (Exception e) {
                }

                try {
                    // Set even when the page yielded no items, because this block runs whatever
                    // the parse result was.
                    quotes_first = false;

                    // The size counts every page loaded so far, so the no-data panel appears only
                    // if the list was already empty before this page.
                    if (JsonparseTempleQuotes.gods_temple.size() > 0) {
                        refreshlayout.setVisibility(View.VISIBLE);
                        lin_main.setVisibility(View.VISIBLE);
                        lin_nodata.setVisibility(View.GONE);

                        adapter_temple.notifyDataSetChanged();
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
            @Override
            public void onErrorResponse(VolleyError error) {
                // Stepping back makes the failed page the one more() requests next. Clearing
                // isLastPage lets that retry happen even when the failed page was the last one.
                pagescount--;
                refreshlayout.setRefreshing(false);
                isLoading = false;
                isLastPage = false;

                progressbar.setVisibility(View.GONE);
                quotes_first = true;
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

    /**
     * Requests page pagescount, reads "Count" to set TOTAL_PAGES, parses the items into the static
     * list and installs a new adapter over it. onCreateView, the retry button and onRefresh all
     * call it, and onRefresh resets pagescount to 1 first.
     */
    private void downloadQuotes() {
        refreshlayout.setRefreshing(true);
        isLoading = true;
        String url = SD.common + "/API/gurus_webservice.php?action=TempleQuotes&templeid=" + guru_id + "&page=" + pagescount;
        Log.w("downloadmoreitem", url);
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                refreshlayout.setRefreshing(false);
                isLoading = false;
                checnetwork = false;

                lin_retry.setVisibility(View.GONE);
                Log.w("login_response", response);

                try {

                    // Read before the list is parsed. A missing or non-numeric "Count" throws,
                    // which skips the list update and leaves quotes_first true.
                    String Count = new JSONObject(response).getString("Count");
                    GettingCount(Count);

                    jsonparseTempleQuotes = new JsonparseTempleQuotes(response);

                    quotes_first = false;
                    if (JsonparseTempleQuotes.gods_temple.size() > 0) {
                        refreshlayout.setVisibility(View.VISIBLE);
                        lin_main.setVisibility(View.VISIBLE);
                        lin_nodata.setVisibility(View.GONE);

                        // Later pages notify this adapter instead of creating their own, so it
                        // must be in place before more() runs.
                        adapter_temple = new Adapter_gallery_temple(getContext(), JsonparseTempleQuotes.gods_temple);
                        adapter_temple.notifyDataSetChanged();
                         recycler_view_gods_temple.setAdapter(adapter_temple);
                    } else {
                        Log.w("elseeeeeeeeeeeeee", "elseeeeeeeeeeeeee");
                        lin_main.setVisibility(View.GONE);
                        refreshlayout.setVisibility(View.GONE);
                        lin_nodata.setVisibility(View.VISIBLE);
                    }
                    refreshlayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                refreshlayout.setRefreshing(false);
                isLoading = false;

                // Makes the next onCreateView download again instead of reusing the list.
                quotes_first = true;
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

    /**
     * Advances to the next page before requesting it. With TOTAL_PAGES 3, the step from page 2 to
     * 3 sets isLastPage, so the scroll listener stops after this request.
     */
    private void more() {
        pagescount++;
        if (pagescount == TOTAL_PAGES) {
            isLastPage = true;
        }
        // The bottom progress bar stays visible until the page request answers, whether with a
        // response or an error.
        progressbar.setVisibility(View.VISIBLE);
        downloadQuotes_pagination();
    }

    @Override
    public void onRefresh() {
        // Offline, nothing is posted and no request is made.
        if (SD.isInternetAvailable(getContext())) {
            refreshlayout.post(new Runnable() {
                @Override
                public void run() {
                    // A pull reloads page 1, and paging goes on from there.
                    pagescount = 1;
                    isLastPage = false;
                    downloadQuotes();
                }
            });
        }
    }

    @Override
    public void onDetach() {
        try {
            quotes_first = true;
            // The shared list is emptied on detach and again on attach, so the next attached
            // instance starts empty and must download.
            JsonparseTempleQuotes.gods_temple.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        try {
            quotes_first = true;
            JsonparseTempleQuotes.gods_temple.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onAttach(context);
    }

    // total page count from the item count, 10 items per page
    private void GettingCount(String count) {
        // Rounds the item count up to whole pages of 10. "25" gives 25 % 10 = 5, so the result is
        // 25 / 10 + 1 = 3 pages. "30" gives exactly 3, and "0" gives 0. A non-numeric count throws
        // NumberFormatException into the caller's catch.
        int TOTAL_ITEM = Integer.parseInt(count);

        int i = TOTAL_ITEM % 10;
        if (i == 0) {
            TOTAL_PAGES = TOTAL_ITEM / 10;

            // Marks the last page when the page just loaded is the final one. For example, a count
            // of 7 gives 1 page, so page 1 is already the last.
            if (pagescount == TOTAL_PAGES) {
                isLastPage = true;
            }
        } else {
            TOTAL_PAGES = (TOTAL_ITEM / 10) + 1;

            if (pagescount == TOTAL_PAGES) {
                isLastPage = true;
            }
        }
    }
}
