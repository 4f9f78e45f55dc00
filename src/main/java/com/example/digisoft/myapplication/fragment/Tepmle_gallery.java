/*
 * Shows a two-column grid of gallery images for the temple whose id is read from
 * AboutTemple.temple_id. The images are fetched with a Volley string request and cached in the
 * static Jsonparse_Temple_gallery.temples_gallery list. The static first_gallery flag decides
 * whether a new view downloads or reuses that list: a successful response clears the flag, and an
 * error or onDetach sets it again. Pull-to-refresh always downloads anew, and tapping a cell opens
 * GalleryView with the whole list and the tapped position.
 */
package com.example.digisoft.myapplication.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.digisoft.myapplication.Internet;
import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.adapter.Adapter_Temple_Gallery;
import com.example.digisoft.myapplication.util.Jsonparse_Temple_gallery;
import com.example.digisoft.myapplication.util.SD;

import org.json.JSONException;

public class Tepmle_gallery extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerView;
    Adapter_Temple_Gallery adapter_temple_gallery;
    Jsonparse_Temple_gallery jsonparse_temple_gallery;
    SwipeRefreshLayout refreshlayout;
    String temple_id;
    /**
     * Static, so every instance shares it. True means there has been no successful download since
     * the last detach or network error.
     */
    static boolean first_gallery = true;
    /**
     * Name of the private SharedPreferences file opened in onCreateView.
     */
    public static String BD_pref = "BhaktiDarshan";
    SharedPreferences pref;
    SharedPreferences.Editor edit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_tepmle_gallery, container, false);

        recyclerView = v.findViewById(R.id.recycler_view);
        pref = getActivity().getSharedPreferences(BD_pref, Context.MODE_PRIVATE);
        edit = pref.edit();
        refreshlayout = v.findViewById(R.id.refreshlayout);
        refreshlayout.setRefreshing(false);
        refreshlayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorYellow);

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Captured when the view is built, so every download from this view uses this id even if
        // AboutTemple.temple_id changes later.
        temple_id = AboutTemple.temple_id;
        Log.w("temple_id_gallery", temple_id);

        recyclerView.addOnItemTouchListener(new Adapter_Temple_Gallery.RecyclerTouchListener(getActivity(), recyclerView, new Adapter_Temple_Gallery.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The dialog receives the full cached list plus the tapped index, not just the
                // tapped image.
                Bundle bundle = new Bundle();
                bundle.putSerializable("images", Jsonparse_Temple_gallery.temples_gallery);
                bundle.putInt("position", position);

                FragmentTransaction ft = getFragmentManager().beginTransaction();
                GalleryView newFragment = GalleryView.newInstance();
                newFragment.setArguments(bundle);
                newFragment.show(ft, "slideshow");
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Downloads are posted to the refresh layout so they run on the UI thread after the view
        // is attached, where setRefreshing(true) can show the spinner.
        if (first_gallery) {
            refreshlayout.post(new Runnable() {
                @Override
                public void run() {
                    downloadTemple_gallery();
                }
            });
        } else {
            Log.w("hii", "else");
            // With first_gallery false, an empty list is fetched again rather than shown as an
            // empty grid.
            if (Jsonparse_Temple_gallery.temples_gallery.size() < 1) {
                refreshlayout.post(new Runnable() {
                    @Override
                    public void run() {
                        downloadTemple_gallery();
                    }
                });
            } else if (Jsonparse_Temple_gallery.temples_gallery.size() > 0) {
                // Reuses the cached static list without a network call.
                adapter_temple_gallery = new Adapter_Temple_Gallery(getActivity(), Jsonparse_Temple_gallery.temples_gallery);
                recyclerView.setAdapter(adapter_temple_gallery);
            } else {
                refreshlayout.setVisibility(View.GONE);
            }
        }
        refreshlayout.setOnRefreshListener(this);
        return v;
    }

    /**
     * Builds the TempleGallery URL from SD.common and temple_id, so templeid=7 gives a URL ending
     * in action=TempleGallery&templeid=7. It then queues a GET request on the shared queue from
     * Internet.getInstance().
     */
    private void downloadTemple_gallery() {
        refreshlayout.setRefreshing(true);
        String url = SD.common + "/API/god_webservice.php?action=TempleGallery&templeid=" + temple_id;
        Log.w("guru_temple_gallery_url", url);
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.w("guru_wallpaper_url", response);
                        try {
                            // Parsing runs in the main-thread callback. The grid then reads the
                            // static temples_gallery list, not this parser instance.
                            jsonparse_temple_gallery = new Jsonparse_Temple_gallery(response);
                            // Cleared before the size check, so even an empty result counts as
                            // loaded and later views take the cached path.
                            first_gallery = false;
                            if (Jsonparse_Temple_gallery.temples_gallery.size() > 0) {
                                adapter_temple_gallery = new Adapter_Temple_Gallery(getActivity(), Jsonparse_Temple_gallery.temples_gallery);
                                adapter_temple_gallery.notifyDataSetChanged();
                                // A new adapter is attached on each success, replacing any earlier
                                // one.
                                recyclerView.setAdapter(adapter_temple_gallery);
                            } else {
                                // When there are no images, the refresh layout is hidden for this
                                // view.
                                refreshlayout.setVisibility(View.GONE);
                            }
                            refreshlayout.setRefreshing(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Reset so the next created view tries the download again instead of using
                        // the cache.
                        first_gallery = true;
                        // getContext() returns null once the fragment is detached, so a late error
                        // response is kept from crashing on the toast.
                        try {

                            Toast.makeText(getContext(), "Try Again Or Check Network", Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                        }

                        refreshlayout.setRefreshing(false);
                    }

                });
        Internet.getInstance().addToRequestQueue(stringRequest);
    }


    @Override
    public void onRefresh() {
        // Posted like the initial load, so the download starts on a later UI-thread pass.
        refreshlayout.post(new Runnable() {
            @Override
            public void run() {
                downloadTemple_gallery();
            }
        });
    }

    @Override
    public void onDetach() {
        // Clears the shared state so the next gallery view, possibly for another temple, starts
        // with a fresh download instead of showing these images.
        first_gallery = true;
        Jsonparse_Temple_gallery.temples_gallery.clear();
        super.onDetach();
    }
}
