/*
 * Shows the menu categories as a three-column grid that is filled by a web request and reloaded by
 * pull-to-refresh. onCreateView builds the views. While the static menu_first flag is true it
 * starts downloadmenu_items; otherwise it rebuilds the adapter from the static
 * JsonparseMenu.menu_list left by an earlier load. A parsed response clears menu_first, and any
 * request error sets it back, so the next onCreateView downloads again. Tapping a category opens
 * Menu_list in home_frame, and the floating menu holds share, rate and privacy-policy actions.
 */
package com.example.digisoft.myapplication.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.digisoft.myapplication.Internet;
import com.example.digisoft.myapplication.Main2Activity;
import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.activity.Privacy_policy;
import com.example.digisoft.myapplication.adapter.AdapterMenu;
import com.example.digisoft.myapplication.model.Model_gods;
import com.example.digisoft.myapplication.util.GridSpacingItemDecoration;
import com.example.digisoft.myapplication.util.JsonparseMenu;
import com.example.digisoft.myapplication.util.SD;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import org.json.JSONException;

import java.util.ArrayList;

public class MenuFrag extends Fragment implements SwipeRefreshLayout.OnRefreshListener {


    RecyclerView recycler_view_menu;
    private FloatingActionMenu fam;
    private FloatingActionButton fabPrivacy,fabRate, fabShare;
    private AdapterMenu adapter_menu;
    /**
     * Static, so it outlives the view and this instance. It becomes false once the JsonparseMenu
     * constructor returns without throwing, and true again on any request error.
     */
    static boolean menu_first = true;
    JsonparseMenu jsonparsemenu;
    SwipeRefreshLayout refreshlayout;
    LinearLayout lin_retry;
    TextView no_data;

    public MenuFrag() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        recycler_view_menu = view.findViewById(R.id.recycler_menu);
        // Writes through a static view on Main2Activity, so that field must already be set when
        // this fragment is created.
        Main2Activity.toolbarTitle.setText(getString(R.string.app_name));
        refreshlayout = view.findViewById(R.id.refreshlayout);
        refreshlayout.setRefreshing(false);
        refreshlayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorYellow);
        fabShare = view.findViewById(R.id.fab_share);
        fabRate = view.findViewById(R.id.fab_rate);
        fabPrivacy = view.findViewById(R.id.fab_privacy);
        fam = view.findViewById(R.id.fab_menu);
        lin_retry = view.findViewById(R.id.lin_retry);
        no_data = view.findViewById(R.id.no_data);


        refreshlayout.setOnRefreshListener(this);


        // Three columns. The spacing decoration takes the same count, so both must change
        // together. dpToPx(0) gives 0 px at any density, so cells get no spacing.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        recycler_view_menu.setLayoutManager(mLayoutManager);
        recycler_view_menu.addItemDecoration(new GridSpacingItemDecoration(3, dpToPx(0), true));
        recycler_view_menu.setItemAnimator(new DefaultItemAnimator());
        // An empty grid until the categories come: a grid with no adapter passes no drag on to
        // the pull-to-refresh.
        recycler_view_menu.setAdapter(new AdapterMenu(getActivity(), new ArrayList<Model_gods>()));
        // The reported adapter position is used as an index into the static
        // JsonparseMenu.menu_list, so the grid must show that same list. Any exception, such as a
        // position past the list end, is caught and ignored, and the tap then does nothing.
        recycler_view_menu.addOnItemTouchListener(new AdapterMenu.RecyclerTouchListener(getActivity(), recycler_view_menu, new AdapterMenu.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                try{
                    Main2Activity.menu_selection = true;
                    Model_gods category = JsonparseMenu.menu_list.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", category.getId());
                    bundle.putString("category", category.getCategory());
                    Fragment menuSubitems = new Menu_list();
                    menuSubitems.setArguments(bundle);
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    // On the back stack, so Back returns here. The view is then recreated, and
                    // because menu_first is false by then, it reuses the cached list without
                    // downloading.
                    transaction.addToBackStack(null);
                    transaction.replace(R.id.home_frame, menuSubitems).commit();
                }catch (Exception e){

                }


            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        fabShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Exceptions from shareApp are logged under share_exception instead of ending the
                // click.
                try {
                    shareApp();
                } catch (Exception e) {
                    Log.w("share_exception", e);
                }

            }
        });

        fabRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the market: scheme first. If no activity handles it,
                // ActivityNotFoundException falls back to the web page for the same package id,
                // and that fallback intent carries no flags.
                Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_DOCUMENT with MULTIPLE_TASK opens the store in its own task. NO_HISTORY
                // drops that activity once the user leaves it.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
                }

            }
        });
        fabPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{

                    Intent i = new Intent(getContext(),Privacy_policy.class);
                    // Reads the first entry of the static JsonparseMenu.privacy_policy. If that
                    // list is null or empty, the exception is caught and printed, and no screen
                    // opens.
                    i.putExtra("privacy_policy",JsonparseMenu.privacy_policy.get(0).getDescription());
                    getContext().startActivity(i);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        if (menu_first){
            // Posted so the download, which calls setRefreshing(true), runs on the UI thread after
            // onCreateView returns and the layout is attached.
            refreshlayout.post(new Runnable() {
                @Override
                public void run() {
                    downloadmenu_items();
                }
            });
        }
        else{
            try{
                // An empty cached list keeps the placeholder adapter and shows no no-data text.
                // Exceptions here, such as a null list, are ignored.
                if (JsonparseMenu.menu_list.size()>0){
                    adapter_menu = new AdapterMenu(getActivity(), JsonparseMenu.menu_list);
                    adapter_menu.notifyDataSetChanged();
                    recycler_view_menu.setAdapter(adapter_menu);
                }
            }catch (Exception e){

            }
            }

        return view;
    }

    /**
     * Starts the spinner, then queues one GET for the AllMenuCategory action on the shared
     * Internet queue. Both handlers below update this fragment's views directly.
     */
    private void downloadmenu_items() {
        refreshlayout.setRefreshing(true);
        String url = SD.common+"/API/menu_webservice.php?action=AllMenuCategory";
        Log.w("menu_url",url);
        StringRequest stringRequest = new StringRequest(url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                lin_retry.setVisibility(View.GONE);
                Log.w("login_response", response);
                try {
                    // The static lists used elsewhere are read right after this constructor. If it
                    // throws, menu_first keeps its value and the setRefreshing(false) below is
                    // skipped.
                    jsonparsemenu = new JsonparseMenu(response);
                    menu_first = false;
                    if(JsonparseMenu.menu_list.size()>0) {
                        adapter_menu = new AdapterMenu(getActivity(), JsonparseMenu.menu_list);
                        adapter_menu.notifyDataSetChanged();
                        recycler_view_menu.setAdapter(adapter_menu);
                    }
                    else {
                        // With zero categories the whole refresh layout is hidden behind the
                        // no_data text. Pull-to-refresh is then unavailable until the view is
                        // recreated.
                        no_data.setVisibility(View.VISIBLE);
                        refreshlayout.setVisibility(View.GONE);
                    }
                    refreshlayout.setRefreshing(false);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e){
                    e.printStackTrace();
                }

            }


        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                try {
                    menu_first = true;
                    Toast.makeText(getContext(), "Try Again Or Check Network", Toast.LENGTH_LONG).show();
                    refreshlayout.setRefreshing(false);
                    // The retry row appears only when nothing is cached (no load yet, or an empty
                    // one). With earlier data the grid stays visible and only the toast shows.
                    if (JsonparseMenu.menu_list == null || JsonparseMenu.menu_list.size() < 1) {
                        lin_retry.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e){

                }



            }
        });

        Internet.getInstance().addToRequestQueue(stringRequest);

    }
    /**
     * Converts dp to whole pixels for this screen, rounding to the nearest. For example, 8 dp at
     * density 2.0 gives 16 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
    public  void shareApp(){


        ApplicationInfo applicationInfo = getContext().getApplicationInfo();
        // labelRes is 0 when the manifest label is a plain string rather than a resource.
        // getString then throws, and the fab click handler logs the exception.
        int stringId = applicationInfo.labelRes;
        final String appPackageName = getContext().getPackageName();

        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, getString(stringId));
        String text = "Download the latest "+getString(R.string.app_name)+" app.\nDownload this at:";
        String link ="http://play.google.com/store/apps/details?id=" + appPackageName;
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra(Intent.EXTRA_TEXT, text + " " + link);
        startActivity(Intent.createChooser(i, "Share link:"));

    }

    /**
     * When SD.isInternetAvailable returns false, it stops the spinner at once and shows a toast.
     * Otherwise it posts the same download as the first load, which swaps in a new adapter over
     * the freshly parsed list.
     */
    @Override
    public void onRefresh() {
        if (!SD.isInternetAvailable(getContext())) {
            refreshlayout.setRefreshing(false);
            Toast.makeText(getContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
        } else {
            refreshlayout.post(new Runnable() {
                @Override
                public void run() {
                    downloadmenu_items();
                }
            });

        }
    }
}
