/*
 * Shows a temple's about text and image, both keyed by static values in AboutTemple that are read
 * when the view is built. The image loads through Volley's NetworkImageView with a shared
 * ImageLoader. The text comes from a GET parsed by JsonparseGod_temple_about and is read from its
 * static about_temples list, which Temple_fact also reads for the first entry's fact text. The
 * static temple_first flag chooses between downloading and reusing that list; a success clears it,
 * and errors and onDetach set it.
 */
package com.example.digisoft.myapplication.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.example.digisoft.myapplication.Internet;
import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.util.JsonparseGod_temple_about;
import com.example.digisoft.myapplication.util.SD;
import com.example.digisoft.myapplication.util.Volley_Image;

public class Temple_ab extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    SwipeRefreshLayout refreshlayout;
    NetworkImageView thumbnail;
    LinearLayout lin_nodata, lin_retry, lin_main, lin_options;
    /**
     * Shared by all instances; false after a successful parse lets a rebuilt view fill the text
     * from the static list without a request.
     */
    static boolean temple_first = true;
    boolean checnetwork = true;

    TextView text_about;

    JsonparseGod_temple_about jsonparseGod_temple_about;
    String fact;
    String history;
    String about;
    String img;
    String temple_id,temple_name;


    public static String BD_pref = "BhaktiDarshan";
    SharedPreferences pref;
    SharedPreferences.Editor edit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_temple_ab, container, false);

        // temple_id, temple_name and img are copied from AboutTemple once per view creation, so
        // AboutTemple must hold the right temple before this fragment is shown.
        temple_id= AboutTemple.temple_id;

        temple_name= AboutTemple.temple_name;

        img=AboutTemple.img;

        text_about = view.findViewById(R.id.text_about);


        pref = getActivity().getSharedPreferences(BD_pref, Context.MODE_PRIVATE);
        edit = pref.edit();


        refreshlayout = view.findViewById(R.id.refreshlayout);

        refreshlayout.setRefreshing(false);

        thumbnail = view.findViewById(R.id.thumbnail);

        refreshlayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorYellow);

        refreshlayout.setOnRefreshListener(this);

        ImageLoader imageLoader = Volley_Image.getInstance(getActivity()).getImageLoader();

        // The image is fetched once here through the shared loader; the pull gesture reloads only
        // the text.
        thumbnail.setImageUrl(img, imageLoader);


        if (temple_first) {

            refreshlayout.post(new Runnable() {

                @Override
                public void run() {

                    downloadtemple_about();
                }
            });
        } else {
            Log.w("hii", "else");

            // about_temples is static, so this check works through the type even though this new
            // instance has not parsed anything; an empty list sends a request.
            if (jsonparseGod_temple_about.about_temples.size() < 1) {
                refreshlayout.post(new Runnable() {

                    @Override
                    public void run() {

                        downloadtemple_about();
                    }
                });

            } else {


                if (jsonparseGod_temple_about.about_temples.size() > 0) {

                    // Only the first entry is shown; Html.fromHtml turns its HTML markup into
                    // styled text.
                    text_about.setText(Html.fromHtml(jsonparseGod_temple_about.about_temples.get(0).getAbout()));

                } else {

                    refreshlayout.setVisibility(View.GONE);

                }
            }

        }

        return view;
    }


    /**
     * Starts the spinner and queues a GET on the shared Internet queue; for temple_id "3" the URL
     * is SD.common followed by "/API/god_webservice.php?action=GodTempleInfo&templeid=3".
     */
    private void downloadtemple_about() {
        refreshlayout.setRefreshing(true);
        String url = SD.common + "/API/god_webservice.php?action=GodTempleInfo&templeid=" + temple_id;

        Log.w("downloadmoreitem", url);

        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        checnetwork = false;

                        Log.w("login_response", response);
                        try {

                            // The first entry of the static about_temples list, read just after
                            // this, also supplies the fact text shown by Temple_fact.
                            jsonparseGod_temple_about = new JsonparseGod_temple_about(response);


                            temple_first = false;

                            refreshlayout.setRefreshing(false);


                            // Non-empty fills the text from the first entry; empty hides the
                            // refresh area, which also removes the pull gesture on this view.
                            if (jsonparseGod_temple_about.about_temples.size() > 0) {

                                refreshlayout.setVisibility(View.VISIBLE);

                                text_about.setText(Html.fromHtml(jsonparseGod_temple_about.about_temples.get(0).getAbout()));

                                text_about.setText(Html.fromHtml(jsonparseGod_temple_about.about_temples.get(0).getAbout()));

                                Log.w("check12", " " + jsonparseGod_temple_about.about_temples.get(0).getHistory());

                            } else {
                                Log.w("elseeeeeeeeeeeeee", "elseeeeeeeeeeeeee");
                                refreshlayout.setVisibility(View.GONE);
                            }


                            refreshlayout.setRefreshing(false);

                        } catch (Exception e) {
                            // A parse failure is only printed; the flag and the text are left as
                            // they were.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        refreshlayout.setRefreshing(false);

                        // Setting the flag makes the next view creation download instead of
                        // reusing; no retry panel is shown, only the spinner stops.
                        temple_first = true;
                    }
                }
        );
        Internet.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * No connectivity check here: the download is posted at once, and a failure ends in the error
     * listener.
     */
    @Override
    public void onRefresh() {
            refreshlayout.post(new Runnable() {

                @Override
                public void run() {

                    downloadtemple_about();
                }
            });
    }

    @Override
    public void onDetach() {
        // Only the flag is reset; the static list stays filled, but with the flag true the next
        // onCreateView downloads anyway.
        temple_first = true;

        super.onDetach();
    }
}
