/*
 * Shows a paged list of gurus fetched over Volley from the GurusList action of the web service at
 * SD.common, passing the email stored in preferences. downloadGurus loads page 1, builds a
 * JsonparseGurus from the response and binds a new adapter to the static list
 * JsonparseGurus.gurus_list. downloadmoreitem appends later pages to that same list when a scroll
 * ends with the last row fully visible and internet is available. The fields hold, lastpage and
 * page_count gate and number those extra loads, and the static guru_first decides whether a
 * recreated view reuses the cached list or downloads page 1 again.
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
import com.example.digisoft.myapplication.adapter.Adapter_gurus;
import com.example.digisoft.myapplication.model.Model_guru;
import com.example.digisoft.myapplication.util.JsonparseGurus;
import com.example.digisoft.myapplication.util.SD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Gurus extends Fragment  implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * True while no extra page is loading. downloadmoreitem clears it, and both of its callbacks
     * set it back.
     */
    boolean hold =true;
    /**
     * Set false when a later page's response matches the empty-list body exactly. Only
     * downloadGurus sets it back to true.
     */
    boolean lastpage = true;
    /**
     * Static number of the next page to request. Page 1 always comes from downloadGurus, so paging
     * starts at 2.
     */
    static int page_count=2;
    /**
     * True until the first page-1 success. After that, a page-1 error keeps the list instead of
     * showing the retry layout.
     */
    boolean checnetwork=true;

    private Adapter_gurus Adapter_guru;
    RecyclerView recycler_view_singers;
    JsonparseGurus jsonparseGurus;
    SwipeRefreshLayout refreshlayout;
    LinearLayoutManager mLayoutManager;

    ProgressBar progressbar;


    LinearLayout lin_nodata,lin_retry,lin_main,lin_options;

    Button btn_retry;

    SharedPreferences pref;
    SharedPreferences.Editor edit;
    public static String BD_pref ="BhaktiDarshan";
    /**
     * Used as the SharedPreferences key, not as an address. The value stored under it is sent as
     * the email query parameter, and an unset key sends an empty email.
     */
    public static String login_mail ="nothing4";

    /**
     * Static, so it survives this fragment's view being recreated. It is set false when a page-1
     * response has been parsed, and within this class only a page-1 error sets it back to true.
     */
    static boolean guru_first  = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_gurus, container, false);


        pref = getActivity().getSharedPreferences(BD_pref, Context.MODE_PRIVATE);
        edit = pref.edit();


        refreshlayout = view.findViewById(R.id.refreshlayout);
        progressbar = view.findViewById(R.id.progressbar);
        refreshlayout.setRefreshing(false);
        refreshlayout.setColorSchemeResources(R.color.colorPrimary,R.color.colorAccent,R.color.colorYellow);

        btn_retry = view.findViewById(R.id.btn_retry);
        lin_nodata = view.findViewById(R.id.lin_nodata);
        lin_main = view.findViewById(R.id.lin_main);
        lin_retry = view.findViewById(R.id.lin_retry);



        recycler_view_singers = view.findViewById(R.id.recycler_view_singers);
        recycler_view_singers.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view_singers.setLayoutManager(mLayoutManager);
        recycler_view_singers.setItemAnimator(new DefaultItemAnimator());


        // Internet is checked first, so reaching the bottom offline starts nothing and leaves hold
        // unchanged. Any exception thrown in the check chain is printed and dropped.
        recycler_view_singers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                try {

                    if (SD.isInternetAvailable(getContext())) {

                        if (isLastItemDisplaying(recycler_view_singers)) {

                            if (hold) {

                                if (lastpage) {
                                    Log.w("hold",String.valueOf(hold));
                                    Log.w("hold",String.valueOf(lastpage));
                                    downloadmoreitem();
                                    // The bar is shown after the request is queued. Each of
                                    // downloadmoreitem's callbacks hides it.
                                    progressbar.setVisibility(View.VISIBLE);

                                }
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();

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
                            downloadGurus();
                            lin_main.setVisibility(View.VISIBLE);

                        }
                    });
                }
            }
        });



        // On a first creation or after a page-1 error, page 1 is fetched. Otherwise the cached
        // static list is reused.
        if (guru_first){

            try {
                refreshlayout.post(new Runnable() {
                    @Override
                    public void run() {
                        downloadGurus();
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }


        }else {

            Log.w("hii","else");

            try {

                // An empty cache is downloaded again. A non-empty one is shown without a request,
                // and page_count keeps its static value.
                if (JsonparseGurus.gurus_list.size() < 1) {

                    refreshlayout.post(new Runnable() {
                        @Override
                        public void run() {

                            downloadGurus();

                        }
                    });

                }else if (JsonparseGurus.gurus_list.size() > 0) {

                    Adapter_guru = new Adapter_gurus(getActivity(), JsonparseGurus.gurus_list);

                    recycler_view_singers.setAdapter(Adapter_guru);

                }else {
                    refreshlayout.setVisibility(View.GONE);
                    lin_nodata.setVisibility(View.VISIBLE);
                    lin_main.setVisibility(View.GONE);
                }

            }catch (Exception e){
                e.printStackTrace();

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


    private void downloadmoreitem() {
        hold = false;

        // page_count and the stored email are read when the request is built.
        String url = SD.common+ "/API/gurus_webservice.php?action=GurusList&page="+page_count+"&email="+pref.getString(login_mail,"");
        Log.w("downloadmoreitem",url);

        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Increased on any successful HTTP response, even an empty last page. For example,
                // 2 becomes 3 after page 2 arrives.
                page_count = page_count + 1;

                lin_retry.setVisibility(View.GONE);

                Log.w("login_response",response);

                // the server answers with a null list once there are no more pages
                String data = "{\"status\":\"Success\",\"Gurus\":null}";


                    // The match is exact equality, so a body differing in any character leaves
                    // lastpage true. In that case getJSONArray still throws on the null list and
                    // nothing is appended.
                    if (response.equals(data)){
                        Log.w("data",data);
                        lastpage = false;

                    }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.w("guru_object",String.valueOf(jsonObject.length()));

                    JSONArray arr =jsonObject.getJSONArray("Gurus");


                    for (int i = 0; i < arr.length(); i++) {

                        JSONObject pro_obj = arr.getJSONObject(i);

                        Model_guru guru_audio = new Model_guru();

                        // video is stored as content, thumb as profile and image_banner as thumb,
                        // with both image fields prefixed by SD.image_url_all.
                        guru_audio.setId(pro_obj.getString("id"));
                        guru_audio.setName(pro_obj.getString("name"));
                        guru_audio.setMode(pro_obj.getString("mode"));
                        guru_audio.setContent(pro_obj.getString("video"));

                        guru_audio.setProfile(SD.image_url_all+pro_obj.getString("thumb"));
                        guru_audio.setThumb(SD.image_url_all+pro_obj.getString("image_banner"));

                        JsonparseGurus.gurus_list.add(guru_audio);
                        Log.w("guru_count",String.valueOf(JsonparseGurus.gurus_list.size()));
                    }

                    // This runs inside the try, so a parse failure part way skips the refresh, and
                    // rows already appended appear only on a later redraw.
                    Adapter_guru.notifyDataSetChanged();

                }
                catch (JSONException e){
                    e.printStackTrace();
                }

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




    private void downloadGurus() {


        // Resets paging before the request, so the next scroll load after a reload asks for page 2
        // again.
        refreshlayout.setRefreshing(true);


        lastpage=true;
        page_count = 2;
        String url = SD.common+ "/API/gurus_webservice.php?action=GurusList&page=1&email="+pref.getString(login_mail,"");
        Log.w("downloadmoreitem",url);

        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                checnetwork = false;

                lin_retry.setVisibility(View.GONE);

                Log.w("login_response",response);

                try {

                    // After parsing, the code reads the static JsonparseGurus.gurus_list, and the
                    // adapter is built over that list.
                    jsonparseGurus = new JsonparseGurus(response);
                    guru_first = false;

                    // A non-empty first page shows the list. An empty one hides the refresh layout
                    // together with the list and shows the no-data layout.
                    if(JsonparseGurus.gurus_list.size() > 0) {

                            refreshlayout.setVisibility(View.VISIBLE);
                        lin_main.setVisibility(View.VISIBLE);
                        lin_nodata.setVisibility(View.GONE);

                            Adapter_guru = new Adapter_gurus(getContext(), JsonparseGurus.gurus_list);
                            Adapter_guru.notifyDataSetChanged();
                            recycler_view_singers.setAdapter(Adapter_guru);


                      }else {
                        Log.w("elseeeeeeeeeeeeee","elseeeeeeeeeeeeee");
                                refreshlayout.setVisibility(View.GONE);
                                lin_nodata.setVisibility(View.VISIBLE);
                                lin_main.setVisibility(View.GONE);
                          }

                    // This sits inside the try, after both branches, so it is skipped if parsing
                    // throws.
                    refreshlayout.setRefreshing(false);


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Lets the next onCreateView retry page 1 instead of trusting the cache.
                guru_first = true;

                try {

                    // Before any success, the screen switches to the retry layout. After a
                    // success, the current list stays and only the indicator stops.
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
            try {
                refreshlayout.setRefreshing(false);
            }catch (Exception e){}

        }else {

            try {
                refreshlayout.post(new Runnable() {
                    @Override
                    public void run() {

                        downloadGurus();

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }



    /**
     * Returns true only when the adapter has rows and the last completely visible position equals
     * count − 1. For example, with 10 rows, position 9 fully shown gives true. A null adapter or a
     * non-linear layout manager throws, which is caught, giving false.
     */
    private boolean isLastItemDisplaying(RecyclerView recycler_view_singers) {

        try {

            if (recycler_view_singers.getAdapter().getItemCount() != 0) {

                int lastVisibleItemPosition = ((LinearLayoutManager) recycler_view_singers.getLayoutManager()).findLastCompletelyVisibleItemPosition();

                if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recycler_view_singers.getAdapter().getItemCount() - 1)
                    return true;
            }

        }catch (Exception e){

        }
        return false;

    }








}
