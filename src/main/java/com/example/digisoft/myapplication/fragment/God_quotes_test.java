/*
 * Displays pages of quote images for the god held in GodsData.god_id, loaded from a web service
 * into a swipe-refreshable list. A first-page request fills the static
 * JsonparseGodsTemple.gods_temple through its parser and binds a new Adapter_special_quotes to it;
 * later pages are fetched as the user reaches the end and appended to that same list. Because the
 * list, page_count and god_first are static, a view created again after a successful load shows
 * the existing quotes without a request, and an error or onDetach forces the next view to reload.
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own pull-to-refresh listener: onRefresh and the retry button both lead to
 * downloadGods, while reaching the end of the list leads to downloadmoreitem.
 */
public class God_quotes_test extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Next page to fetch, shared by all instances; downloadGods sets it to 2 and each successful
     * paging response increments it.
     */
    static int page_count=2;
    /**
     * True until a first page loads; while false, onCreateView reuses gods_temple if it holds any
     * items.
     */
    static boolean god_first=true;
    public static String BD_pref = "BhaktiDarshan";
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    JsonparseGodsTemple jsonparseGods;
    RecyclerView recycler_view_gods;
    private Adapter_special_quotes Adapter_god;
    Button btn_retry;
    LinearLayout lin_options,lin_nodata,lin_main,lin_retry;
    SwipeRefreshLayout refreshlayout;
    ProgressBar progressbar;
    /**
     * False while a paging request is outstanding, which keeps the scroll listener from sending
     * the same page twice.
     */
    boolean hold=true;
    String god_id;
    /**
     * Cleared when a paging response contains the null GodQuotes marker, which ends further page
     * requests until downloadGods resets it.
     */
    boolean lastpage=true;
    /**
     * True only before the first successful first-page response of this instance; on error it
     * chooses between the full retry screen and simply stopping the spinner.
     */
    boolean checnetwork=true;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gods, container, false);
        pref = getActivity().getSharedPreferences(BD_pref, Context.MODE_PRIVATE);
        edit = pref.edit();
        progressbar = view.findViewById(R.id.progressbar);
        refreshlayout = view.findViewById(R.id.refreshlayout);
        refreshlayout.setRefreshing(false);
        god_id = GodsData.god_id;
        btn_retry = view.findViewById(R.id.btn_retry);
        lin_nodata = view.findViewById(R.id.lin_nodata);
        lin_main = view.findViewById(R.id.lin_main);
        lin_retry = view.findViewById(R.id.lin_retry);
        refreshlayout.setColorSchemeResources(R.color.colorPrimary ,R.color.colorAccent,R.color.colorYellow);
        Log.w("backstack_countG", String.valueOf(getFragmentManager().getBackStackEntryCount()));
        recycler_view_gods = view.findViewById(R.id.recycler_view_gods);
        recycler_view_gods.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view_gods.setLayoutManager(mLayoutManager);
        recycler_view_gods.setItemAnimator(new DefaultItemAnimator());
        recycler_view_gods.addOnItemTouchListener(new Adapter_singers.RecyclerTouchListener(getActivity(), recycler_view_gods, new Adapter_singers.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                if (!SD.isInternetAvailable(getContext())) {
                    Toast.makeText(getContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
                }
                else {
                    try {
                        Bundle bundle = new Bundle();
                        // The dialog gets the shared list and the tapped position, so it shows
                        // every quote loaded so far, starting at this one.
                        bundle.putSerializable("images", JsonparseGodsTemple.gods_temple);
                        bundle.putInt("position", position);
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        Gallery_slide newFragment = Gallery_slide.newInstance();
                        newFragment.setArguments(bundle);
                        newFragment.show(ft, "slideshow");
                    }
                    catch (Exception e){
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
                // Requests the next page only when the final row is fully visible, no page is
                // loading and the end has not been reached; the progress bar is shown after the
                // request is queued.
                if (isLastItemDisplaying(recycler_view_gods)) {
                    if (hold) {
                        if (lastpage) {
                            Log.w("hold", String.valueOf(hold));
                            Log.w("hold", String.valueOf(lastpage));
                            downloadmoreitem();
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
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SD.isInternetAvailable(getContext())) {

                } else {
                    refreshlayout.post(new Runnable() {
                        @Override
                        public void run() {
                            // Restores the refresh layout that the error path hid, then reloads
                            // page 1.
                            refreshlayout.setVisibility(View.VISIBLE);
                            refreshlayout.setRefreshing(true);
                            downloadGods();
                            lin_main.setVisibility(View.VISIBLE);
                        }
                    });


                }
            }
        });
        // Skips the network when a previous load left items in the shared list; an empty list or a
        // reset god_first loads page 1.
        if (god_first) {
            refreshlayout.post(new Runnable() {
                @Override
                public void run() {
                    downloadGods();
                }
            });
        } else {
            Log.w("hii", "else");
            if (JsonparseGodsTemple.gods_temple.size() < 1) {
                refreshlayout.post(new Runnable() {
                    @Override
                    public void run() {
                        downloadGods();
                    }
                });
            } else {
                Adapter_god = new Adapter_special_quotes(getContext(), JsonparseGodsTemple.gods_temple);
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


    /**
     * Loads page 1 for god_id and restarts paging, so the next scroll asks for page 2. On success
     * the parser refills gods_temple and a fresh adapter is bound; on error the retry panel
     * appears only if this instance never got a response.
     */
    private void downloadGods() {
        refreshlayout.setRefreshing(true);
        lastpage=true;
        page_count = 2;
        String url = SD.common + "/API/god_webservice.php?action=GodQuotes&godid=" + god_id + "&page=1";
        Log.w("quotes_url", url);

        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        checnetwork = false;
                        lin_retry.setVisibility(View.GONE);
                        lin_nodata.setVisibility(View.GONE);
                        lin_main.setVisibility(View.VISIBLE);
                        Log.w("login_response", response);
                        try {

                            jsonparseGods = new JsonparseGodsTemple(response);
                            god_first = false;
                            Adapter_god = new Adapter_special_quotes(getContext(), JsonparseGodsTemple.gods_temple);
                            recycler_view_gods.setAdapter(Adapter_god);
                            refreshlayout.setRefreshing(false);
                            // Zero quotes shows the no-data panel in place of the list.
                            if (JsonparseGodsTemple.gods_temple.size() < 1) {
                                lin_nodata.setVisibility( View.VISIBLE);
                                lin_main.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Forces the next onCreateView to request page 1 again.
                        god_first=true;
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
                        // Runs after the try so the spinner stops even when the view calls throw.
                        refreshlayout.setRefreshing(false);
                    }
                });

        Internet.getInstance().addToRequestQueue(stringRequest);
    }
    /**
     * Fetches page page_count, appends each item's thumbnail to gods_temple, then notifies the
     * adapter bound by downloadGods. For example, after a reload page_count is 2, so this sends
     * page=2 and a response moves it to 3; an error leaves it at 2 for the next try.
     */
    private void downloadmoreitem() {
        hold = false;
        String url = SD.common + "/API/god_webservice.php?action=GodQuotes&godid=" + god_id + "&page=" + page_count;
        Log.w("downloadmoreitem", url);

        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        page_count++;
                        Log.w("login_response", response);
                        // A null list in the response marks the last page
                        String data = "{\"status\":\"Success\",\"GodQuotes\":null";
                        // Matched as raw text, so the marker is found only when the response
                        // contains these exact characters.
                        if (response.contains(data)) {
                            Log.w("data", data);
                            lastpage=false;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.w("guru_object", String.valueOf(jsonObject.length()));
                            // Throws for a null or missing array, which the empty catch absorbs,
                            // leaving the list unchanged.
                            JSONArray arr = jsonObject.getJSONArray("GodQuotes");
                            for (int i = 0; i < (arr.length()); i++) {
                                JSONObject object = arr.getJSONObject(i);
                                Model_guru_wallpaper quote=new Model_guru_wallpaper();
                                // Each quote is stored as just an image address: SD.image_url_all
                                // followed by the item's thumb value.
                                quote.setImg_file(SD.image_url_all + object.getString("thumb"));
                                JsonparseGodsTemple.gods_temple.add(quote);
                            }
                        } catch (Exception e) {

                        }
                        Adapter_god.notifyDataSetChanged();
                        progressbar.setVisibility(View.GONE);
                        // Set last, so scrolling can page again once the new items are shown.
                        hold=true;
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            // A failed page keeps page_count, so the next scroll to the end
                            // repeats it.
                            hold=true;
                            progressbar.setVisibility(View.GONE);
                            Toast.makeText(God_quotes_test.this.getContext(), "Try Again Or Check Network", Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                        }
                    }
                });
        Internet.getInstance().addToRequestQueue(stringRequest);

    }


    @Override
    public void onRefresh() {
        // Without a connection the gesture's spinner is cleared and no request is made.
        if (!SD.isInternetAvailable(getContext())) {
            refreshlayout.setRefreshing(false);
        } else {
            refreshlayout.post(new Runnable() {
                @Override
                public void run() {
                    downloadGods();
                }
            });
        }
    }


    /**
     * Returns true when the list is non-empty and its last completely visible position equals the
     * item count minus one, such as 19 for 20 quotes. Any exception, such as a missing adapter
     * before the first load, yields false.
     */
    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        try {
            if (recyclerView.getAdapter().getItemCount() != 0) {
                int lastVisibleItemPosition = (((LinearLayoutManager) recyclerView.getLayoutManager())).findLastCompletelyVisibleItemPosition();
                if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                    return true;
            }
        } catch (Exception e) {

        }
        return false;
    }


    @Override
    public void onDetach() {
        // Resets god_first so the next attach reloads from page 1.
        god_first=true;
        super.onDetach();
    }
}
