/*
 * Shows a swipe-refreshable list of festival wish images from a web service, one page at a time.
 * onCreateView wires the list, scroll, click and retry handlers, then either starts a first-page
 * load or reuses the list already held in the static JsonparseFestivalWishes.festival_wishes. The
 * first-page request replaces that shared list through the parser, while each later page response
 * appends to it and notifies the same adapter. The static fields page_count and wishes_first
 * outlive the fragment instance, so a recreated view reuses the shared list until onDetach or a
 * load error resets wishes_first.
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
import com.example.digisoft.myapplication.adapter.Adapter_wishes;
import com.example.digisoft.myapplication.model.Model_guru_wallpaper;
import com.example.digisoft.myapplication.util.JsonparseFestivalWishes;
import com.example.digisoft.myapplication.util.SD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged list of festival wishes for the festival in SingersData.singer_id. Page 1 comes from
 * downloadWishes, and downloadmoreitem appends later pages when the user scrolls to the end.
 */
public class Festival_wishes_test extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Static, so every instance shares the next page number. downloadWishes resets it to 2 and each
     * paging response adds one, giving 2, 3, 4 and so on.
     */
    static int page_count=2;
    /**
     * Static flag, true until a first page parses; while false, onCreateView reuses the shared
     * list instead of reloading. A page-1 error and onDetach set it back to true.
     */
    static boolean wishes_first=true;
    public static String BD_pref = "BhaktiDarshan";
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    JsonparseFestivalWishes jsonparseFestivalWishes;
    RecyclerView recycler_view_gods;
    private Adapter_wishes adapter_wishes;
    Button btn_retry;
    LinearLayout lin_options,lin_nodata,lin_main,lin_retry;
    SwipeRefreshLayout refreshlayout;
    ProgressBar progressbar;
    /**
     * Guards against overlapping page requests: downloadmoreitem clears it before queuing and both
     * of its listeners set it again, so scroll events while a page is in flight are ignored.
     */
    boolean hold=true;
    String singer_id;
    /**
     * True while more pages may follow. It is set false once a page response carries the null-list
     * marker, and scrolling then stops requesting pages. downloadWishes sets it true again.
     */
    boolean lastpage=true;
    /**
     * Stays true until a first-page response arrives in this instance; while true, a first-page
     * error swaps the list for the retry panel, and afterwards an error only stops the spinner.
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
        // Read once here from the static SingersData.singer_id, so both request URLs use the
        // festival chosen when this view was created.
        singer_id = SingersData.singer_id;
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
        recycler_view_gods.addOnItemTouchListener(new Adapter_wishes.RecyclerTouchListener(getActivity(), recycler_view_gods, new Adapter_wishes.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Opening an item needs a connection; offline the tap only shows a toast.
                if (!SD.isInternetAvailable(getContext())) {
                    Toast.makeText(getContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
                }
                else {
                    try {
                        Bundle bundle = new Bundle();
                        // Passes the whole shared list plus the tapped index, so Gallery_slide
                        // opens at that item and can page through the rest.
                        bundle.putSerializable("images", JsonparseFestivalWishes.festival_wishes);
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
                // This runs on scroll state changes, not on every scrolled pixel, so a page is
                // requested only when the state changes with the final item fully visible, no
                // request in flight (hold) and the end marker not yet seen (lastpage).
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
                // Offline the tap does nothing and the retry panel stays.
                if (!SD.isInternetAvailable(getContext())) {

                } else {
                    refreshlayout.post(new Runnable() {
                        @Override
                        public void run() {
                            // The first-page error path hid the refresh layout, so it is shown
                            // again before reloading.
                            refreshlayout.setVisibility(View.VISIBLE);
                            refreshlayout.setRefreshing(true);
                            downloadWishes();
                            lin_main.setVisibility(View.VISIBLE);
                        }
                    });


                }
            }
        });
        // The first attach, or one after an error or detach, loads page 1; otherwise the shared
        // list is reused, unless it is empty, which also triggers a load.
        if (wishes_first) {
            // Posted to the layout's queue so the load, and its setRefreshing(true), runs after
            // the view has been laid out.
            refreshlayout.post(new Runnable() {
                @Override
                public void run() {
                    downloadWishes();
                }
            });
        } else {
            Log.w("hii", "else");
            if (JsonparseFestivalWishes.festival_wishes.size() < 1) {
                refreshlayout.post(new Runnable() {
                    @Override
                    public void run() {
                        downloadWishes();
                    }
                });
            } else {
                adapter_wishes = new Adapter_wishes(getContext(), JsonparseFestivalWishes.festival_wishes);
                recycler_view_gods.setAdapter(adapter_wishes);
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
     * Reloads from page 1 and resets paging: lastpage goes back to true and page_count to 2, so
     * the next scroll asks for page 2. A response replaces the shared list and binds a new adapter
     * over it.
     */
    private void downloadWishes() {
        refreshlayout.setRefreshing(true);
        lastpage=true;
        page_count = 2;
        String url = SD.common + "/API/singers_webservice.php?action=FestivalQuotes&festival_id=" + singer_id + "&page=1";
        Log.w("festival_wish", url);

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

                            // The parser fills the static JsonparseFestivalWishes.festival_wishes,
                            // which the new adapter shows.
                            jsonparseFestivalWishes = new JsonparseFestivalWishes(response);
                            wishes_first = false;
                            adapter_wishes = new Adapter_wishes(getContext(), JsonparseFestivalWishes.festival_wishes);
                            recycler_view_gods.setAdapter(adapter_wishes);
                            refreshlayout.setRefreshing(false);
                            // An empty first page swaps the list for the no-data panel; the
                            // spinner was already stopped above.
                            if (JsonparseFestivalWishes.festival_wishes.size() < 1) {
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
                        // Reset so the next onCreateView loads page 1 again rather than reusing a
                        // list from a failed load.
                        wishes_first=true;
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
                        // Repeated outside the try so the spinner stops even if one of the
                        // visibility calls throws.
                        refreshlayout.setRefreshing(false);
                    }
                });

        Internet.getInstance().addToRequestQueue(stringRequest);
    }
    /**
     * Requests page page_count for the same festival and appends its items to the shared list.
     * page_count advances only on a response, so after a network error the next scroll retries the
     * same page; for example, with page_count 3 a failure leaves it at 3, while a success sends
     * page=3 and leaves 4.
     */
    private void downloadmoreitem() {
        hold = false;
        String url = SD.common + "/API/singers_webservice.php?action=FestivalQuotes&festival_id=" + singer_id + "&page=" + page_count;
        Log.w("downloadmoreitem", url);

        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        page_count++;
                        Log.w("login_response", response);
                        // A null list in the response marks the last page
                        String data = "{\"status\":\"Success\",\"FestivalQuotes\":null";
                        // A plain substring test on the raw text, so it matches only when the
                        // response holds exactly these characters in this order.
                        if (response.contains(data)) {
                            Log.w("data", data);
                            lastpage=false;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.w("guru_object", String.valueOf(jsonObject.length()));
                            // On the last page getJSONArray throws because the value is null; the
                            // catch skips appending, and the adapter refresh below still runs.
                            JSONArray arr = jsonObject.getJSONArray("FestivalQuotes");
                            for (int i = 0; i < (arr.length()); i++) {
                                JSONObject object = arr.getJSONObject(i);
                                Model_guru_wallpaper wish=new Model_guru_wallpaper();
                               // Only the thumb field is read, prefixed with SD.image_url_all to
                               // form the image address.
                               wish.setImg_file(SD.image_url_all + object.getString("thumb"));
                                JsonparseFestivalWishes.festival_wishes.add(wish);
                            }
                        } catch (Exception e) {

                        }
                        adapter_wishes.notifyDataSetChanged();
                        progressbar.setVisibility(View.GONE);
                        // Paging is re-enabled only after the list and progress bar are updated.
                        hold=true;
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            // Clears the guard so scrolling can retry; page_count is unchanged.
                            hold=true;
                            progressbar.setVisibility(View.GONE);
                            Toast.makeText(Festival_wishes_test.this.getContext(), "Try Again Or Check Network", Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                        }
                    }
                });
        Internet.getInstance().addToRequestQueue(stringRequest);

    }


    @Override
    public void onRefresh() {
        // Offline, the spinner started by the pull gesture is stopped at once and nothing is
        // requested.
        if (!SD.isInternetAvailable(getContext())) {
            refreshlayout.setRefreshing(false);
        } else {
            refreshlayout.post(new Runnable() {
                @Override
                public void run() {
                    downloadWishes();
                }
            });
        }
    }


    /**
     * True only when the adapter has items and the last completely visible row is the final one;
     * for 10 items that means position 9. Before any adapter is set getAdapter() returns null, so
     * the resulting exception is caught and the result is false.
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
        // Makes the next attach reload page 1 instead of reusing the shared list.
        wishes_first=true;
        super.onDetach();
    }
}
