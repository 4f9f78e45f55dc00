/*
 * Lists a god's videos in three tabs fed from one web request, with pull-to-refresh, a retry panel
 * and a sort dialog. onCreateView wires the views, then either posts a download or rebuilds the
 * three adapters from the static lists in Json_god_video that an earlier download filled.
 * downloadgod_video sends a Volley request for page 1 of the god named by GodsData.god_id. On
 * success it parses the answer and binds one adapter per list; on failure it swaps the main panel
 * for the retry panel. The static flag gods_video_first and those lists outlive any one view, and
 * onAttach and onDetach reset both, while the aarti, mantra and bhajan flags record the shown tab
 * for the sort dialog.
 */
package com.example.digisoft.myapplication.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.digisoft.myapplication.Internet;
import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.activity.VideoPlayer;
import com.example.digisoft.myapplication.adapter.Adapter_god_video;
import com.example.digisoft.myapplication.model.Model_god_video;
import com.example.digisoft.myapplication.util.Json_god_video;
import com.example.digisoft.myapplication.util.SD;

import java.util.Collections;

import org.json.JSONException;

/**
 * Implements OnRefreshListener so that a pull gesture on refreshlayout calls onRefresh, once it is
 * registered at the end of onCreateView.
 */
public class GodsVideo extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * One list per tab: recycler_view_singers_home shows god_arti, recycler_view_mantra shows
     * god_mantra and recycler_view_bhajan shows god_bhajan. Each tab button makes its own list
     * visible and hides the other two.
     */
    RecyclerView recycler_view_singers_home,recycler_view_mantra,recycler_view_bhajan;
    /**
     * Holds whichever adapter was built last. Every binding step overwrites it, so after
     * onCreateView's rebuild or a download it refers to the god_bhajan adapter. The sort dialog
     * notifies this field.
     */
    private Adapter_god_video adapter_god_video;

    /**
     * Keeps the result of the last parse; the videos themselves are read through Json_god_video's
     * static lists, not through this instance.
     */
    Json_god_video json_god_video;

    SwipeRefreshLayout refreshlayout;
    /**
     * Copied from GodsData.god_id when the view is created and put into the request URL. A later
     * change in GodsData is not seen until onCreateView runs again.
     */
    String god_id;
    /**
     * Static, so it is shared by every instance and survives view recreation. True means the next
     * onCreateView must download; false means the static lists already hold a parsed answer. It is
     * set false after a parse, and true on request failure, attach and detach.
     */
    static boolean gods_video_first=true;

    /**
     * Tab buttons: btn_bhajan shows god_arti, btn_gatha shows god_mantra and btn_kirtan shows
     * god_bhajan. The selected button gets black text and the filled background, and the others
     * get white text and the plain background.
     */
    Button btn_bhajan,btn_gatha,btn_kirtan;

    /**
     * Assigned afresh each time the sort dialog is built, from that dialog's own inflated layout,
     * so the Apply handler reads the buttons of the dialog it belongs to.
     */
    RadioGroup radio_group;
    RadioButton radio_new_release,radio_old,radio_alphabet;
    ImageView img_filter;

    public static String BD_pref="BhaktiDarshan";
    SharedPreferences pref;
    SharedPreferences.Editor edit;

   /**
    * lin_nodata replaces the refresh layout when all three lists come back empty. lin_btn holds
    * the tab buttons and is shown once an answer arrives. txt_no_data marks an empty list on the
    * shown tab.
    */
   LinearLayout lin_nodata,lin_btn;
   Button btn_retry;
   TextView txt_no_data;

    /**
     * lin_retry is shown and lin_main is hidden when a request fails. The retry button makes
     * lin_main visible again before downloading.
     */
    LinearLayout lin_retry,lin_main;

    /**
     * Exactly one of these is true at a time: each tab button sets its own flag and clears the
     * other two, and onDestroyView goes back to aarti. The sort dialog sorts the list whose flag
     * is set.
     */
    boolean aarti=true,mantra=false,bhajan=false;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to container; the fragment manager adds the returned view
        // itself.
        View view=inflater.inflate(R.layout.fragment_gods_video, container, false);

        btn_bhajan=view.findViewById(R.id.btn_bhajan);
        btn_gatha=view.findViewById(R.id.btn_gatha);
        btn_kirtan=view.findViewById(R.id.btn_kirtan);
        img_filter=view.findViewById(R.id.img_filter);
        lin_btn=view.findViewById(R.id.lin_btn);
        btn_retry=view.findViewById(R.id.btn_retry);
        txt_no_data=view.findViewById(R.id.txt_no_data);

        // Loads the font from the app's assets on every view creation and applies it to the three
        // tab buttons only.
        Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Poppins-Light.ttf");
        btn_bhajan.setTypeface(myTypeface);
        btn_gatha.setTypeface(myTypeface);
        btn_kirtan.setTypeface(myTypeface);

        pref = getActivity().getSharedPreferences(BD_pref, Context.MODE_PRIVATE);
        edit = pref.edit();

        lin_nodata=view.findViewById(R.id.lin_nodata);
        lin_btn=view.findViewById(R.id.lin_btn);
        lin_retry=view.findViewById(R.id.lin_retry);
        lin_main=view.findViewById(R.id.lin_main);

        god_id= GodsData.god_id;

        refreshlayout = view.findViewById(R.id.refreshlayout);
        // Starts without a spinner; downloadgod_video turns it on when a request begins.
        refreshlayout.setRefreshing(false);
        // The refresh spinner cycles through these three colours.
        refreshlayout.setColorSchemeResources(R.color.colorPrimary,R.color.colorAccent,R.color.colorYellow);

        recycler_view_singers_home = view.findViewById(R.id.recycler_view_god_video);
        recycler_view_mantra = view.findViewById(R.id.recycler_view_mantra);
        recycler_view_bhajan = view.findViewById(R.id.recycler_view_bhajan);

        // Each RecyclerView gets its own LinearLayoutManager because one manager instance cannot
        // be attached to two RecyclerViews.
        RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity());
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity());
        RecyclerView.LayoutManager mLayoutManager3 = new LinearLayoutManager(getActivity());
        // Tells each list that its own size does not depend on the adapter's contents, so item
        // changes need not relayout the list's parent.
        recycler_view_singers_home.setHasFixedSize(true);
        recycler_view_mantra.setHasFixedSize(true);
        recycler_view_bhajan.setHasFixedSize(true);
        recycler_view_singers_home.setLayoutManager(mLayoutManager1);
        recycler_view_mantra.setLayoutManager(mLayoutManager2);
        recycler_view_bhajan.setLayoutManager(mLayoutManager3);
        recycler_view_singers_home.setItemAnimator(new DefaultItemAnimator());
        recycler_view_mantra.setItemAnimator(new DefaultItemAnimator());
        recycler_view_bhajan.setItemAnimator(new DefaultItemAnimator());

        // The filter icon opens the sort dialog, which acts on the tab that is shown.
        img_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdialog();
            }
        });

        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection, the retry panel stays up and only the spinner is stopped; no
                // message is shown.
                if(!SD.isInternetAvailable(getContext())){
                    refreshlayout.setRefreshing(false);

                }else {
                    // The download is posted to the refresh layout's queue. lin_main becomes
                    // visible first so the tabs can show the new answer; if this request also
                    // fails, the error handler hides it again.
                    refreshlayout.post(new Runnable() {
                                           @Override
                                           public void run() {
                                               lin_main.setVisibility(View.VISIBLE);
                                               downloadgod_video();
                                           }
                                       }
                    );
                }
            }
        });

        // position is the row's place in the tapped list and indexes god_arti directly, so a row
        // maps to the item at the same index in that static list.
        recycler_view_singers_home.addOnItemTouchListener(new Adapter_god_video.RecyclerTouchListener(getActivity(),recycler_view_singers_home, new Adapter_god_video.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Playback needs the network, so taps are refused with a toast when the device is
                // offline.
                if(!SD.isInternetAvailable(getContext())){
                    Toast.makeText(getContext(),"Please check internet connection",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Model_god_video god_video = Json_god_video.god_arti.get(position);

                    // Passes the video's fields to VideoPlayer under these extra keys; of the
                    // three tabs, only this one adds a category of "GOD".
                    Intent i = new Intent(getContext(), VideoPlayer.class);
                    i.putExtra("youtube_id", god_video.getVid_id());
                    i.putExtra("title", god_video.getVid_title());
                    i.putExtra("desc", god_video.getDesc());
                    i.putExtra("category", "GOD");
                    i.putExtra("id", god_video.getId());
                    startActivity(i);
                }
            }

            // Long presses do nothing on any of the three lists.
            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        recycler_view_mantra.addOnItemTouchListener(new Adapter_god_video.RecyclerTouchListener(getActivity(),recycler_view_singers_home, new Adapter_god_video.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                if(!SD.isInternetAvailable(getContext())){
                    Toast.makeText(getContext(),"Please check internet connection",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Any exception here, such as an index past the end of god_mantra after the
                    // lists were cleared, is swallowed, and the tap does nothing.
                    try {
                        Model_god_video god_video = Json_god_video.god_mantra.get(position);

                        Intent i = new Intent(getContext(), VideoPlayer.class);
                        i.putExtra("youtube_id", god_video.getVid_id());
                        i.putExtra("title", god_video.getVid_title());
                        i.putExtra("desc", god_video.getDesc());
                        i.putExtra("id", god_video.getId());
                        startActivity(i);
                    }catch (Exception e){}
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        recycler_view_bhajan.addOnItemTouchListener(new Adapter_god_video.RecyclerTouchListener(getActivity(),recycler_view_singers_home, new Adapter_god_video.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                if(!SD.isInternetAvailable(getContext())){
                    Toast.makeText(getContext(),"Please check internet connection",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // As for the mantra list, an exception while reading god_bhajan or starting
                    // the player is swallowed silently.
                    try {
                        Model_god_video god_video = Json_god_video.god_bhajan.get(position);

                        Intent i = new Intent(getContext(), VideoPlayer.class);
                        i.putExtra("youtube_id", god_video.getVid_id());
                        i.putExtra("title", god_video.getVid_title());
                        i.putExtra("desc", god_video.getDesc());
                        i.putExtra("id", god_video.getId());
                        startActivity(i);
                    }catch (Exception e){}
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Selecting a tab restyles the three buttons, shows only that tab's list and binds it to a
        // new adapter over the current static list. It then sets the tab flags and toggles the
        // empty-list text for that list.
        btn_bhajan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_bhajan.setTextColor(getResources().getColor(R.color.new_black));
                btn_gatha.setTextColor(getResources().getColor(R.color.white));
                btn_kirtan.setTextColor(getResources().getColor(R.color.white));

                btn_bhajan.setBackgroundResource(R.drawable.singers_button_fill);
                btn_gatha.setBackgroundResource(R.drawable.singers_btn);
                btn_kirtan.setBackgroundResource(R.drawable.singers_btn);

                recycler_view_singers_home.setVisibility(View.VISIBLE);
                recycler_view_mantra.setVisibility(View.GONE);
                recycler_view_bhajan.setVisibility(View.GONE);

                adapter_god_video = new Adapter_god_video(getContext(), Json_god_video.god_arti);
                adapter_god_video.notifyDataSetChanged();
                recycler_view_singers_home.setAdapter(adapter_god_video);
                aarti=true;
                mantra=false;
                bhajan=false;
                try{
                    // A size below 1 means the list is empty, for example when the answer had
                    // mantra and bhajan items but no aarti ones; the no-data text then shows over
                    // this tab.
                    if(Json_god_video.god_arti.size()<1){
                        txt_no_data.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        txt_no_data.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Same steps as btn_bhajan, for god_mantra and recycler_view_mantra. Here the flags are
        // set before the adapter is built, and nothing in between reads them.
        btn_gatha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btn_gatha.setTextColor(getResources().getColor(R.color.new_black));
                btn_bhajan.setTextColor(getResources().getColor(R.color.white));
                btn_kirtan.setTextColor(getResources().getColor(R.color.white));

                btn_gatha.setBackgroundResource(R.drawable.singers_button_fill);
                btn_bhajan.setBackgroundResource(R.drawable.singers_btn);
                btn_kirtan.setBackgroundResource(R.drawable.singers_btn);

                recycler_view_singers_home.setVisibility(View.GONE);
                recycler_view_mantra.setVisibility(View.VISIBLE);
                recycler_view_bhajan.setVisibility(View.GONE);

                aarti=false;
                mantra=true;
                bhajan=false;

                adapter_god_video = new Adapter_god_video(getContext(), Json_god_video.god_mantra);
                adapter_god_video.notifyDataSetChanged();
                recycler_view_mantra.setAdapter(adapter_god_video);
                try {
                    if (Json_god_video.god_mantra.size() < 1) {
                        txt_no_data.setVisibility(View.VISIBLE);
                    } else {
                        txt_no_data.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        // Same steps for god_bhajan and recycler_view_bhajan.
        btn_kirtan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_kirtan.setTextColor(getResources().getColor(R.color.new_black));
                btn_bhajan.setTextColor(getResources().getColor(R.color.white));
                btn_gatha.setTextColor(getResources().getColor(R.color.white));

                btn_kirtan.setBackgroundResource(R.drawable.singers_button_fill);
                btn_bhajan.setBackgroundResource(R.drawable.singers_btn);
                btn_gatha.setBackgroundResource(R.drawable.singers_btn);

                recycler_view_bhajan.setVisibility(View.VISIBLE);
                recycler_view_singers_home.setVisibility(View.GONE);
                recycler_view_mantra.setVisibility(View.GONE);

                aarti=false;
                mantra=false;
                bhajan=true;
                adapter_god_video = new Adapter_god_video(getContext(), Json_god_video.god_bhajan);
                adapter_god_video.notifyDataSetChanged();
                recycler_view_bhajan.setAdapter(adapter_god_video);
                try {
                    if(Json_god_video.god_bhajan.size() < 1) {
                        txt_no_data.setVisibility(View.VISIBLE);
                    }else{
                        txt_no_data.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        // This is the first view after an attach or after a failed request. The download is posted
        // so it runs from the view's message queue once onCreateView has returned and the layout
        // exists, letting the spinner show.
        if (gods_video_first){
            refreshlayout.post(new Runnable() {
                                   @Override
                                   public void run() {
                                       downloadgod_video();
                                   }
                               }
            );
        }
        else
        {
            Log.w("hii","else");

            try{
                // Reached when a download in this attachment has already parsed an answer, as when
                // the view is destroyed and recreated without a new attach. If all three lists are
                // empty anyway, it downloads again.
                if(Json_god_video.god_arti.size()<1 && Json_god_video.god_mantra.size()<1 && Json_god_video.god_bhajan.size()<1){
                    refreshlayout.post(new Runnable() {
                                           @Override
                                           public void run() {
                                               downloadgod_video();
                                           }
                                       }
                    );
                }else
                {
                    if(Json_god_video.god_arti.size()>0 || Json_god_video.god_mantra.size()>0 || Json_god_video.god_bhajan.size()>0){
                        // Rebuilds all three adapters from the lists kept in memory, with no
                        // request, and shows the tab buttons. txt_no_data is not updated on this
                        // path.
                        adapter_god_video = new Adapter_god_video(getActivity(), Json_god_video.god_arti);
                        lin_btn.setVisibility(View.VISIBLE);
                        recycler_view_singers_home.setAdapter(adapter_god_video);

                        adapter_god_video = new Adapter_god_video(getContext(), Json_god_video.god_mantra);
                        adapter_god_video.notifyDataSetChanged();
                        recycler_view_mantra.setAdapter(adapter_god_video);

                        adapter_god_video = new Adapter_god_video(getContext(), Json_god_video.god_bhajan);
                        adapter_god_video.notifyDataSetChanged();
                        recycler_view_bhajan.setAdapter(adapter_god_video);
                    }else
                    {
                        refreshlayout.setVisibility(View.GONE);
                        refreshlayout.setVisibility(View.GONE);
                        lin_nodata.setVisibility(View.VISIBLE);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // From here on, a pull gesture calls onRefresh below.
        refreshlayout.setOnRefreshListener(this);

        return view;
    }

    /**
     * Requests the first page of videos for god_id and binds the three lists from the parsed
     * answer. Every caller in this class posts it to refreshlayout's queue rather than calling it
     * directly.
     */
    private void downloadgod_video(){

        refreshlayout.setRefreshing(true);
        // For example, with god_id "12" this appends
        // "/API/god_webservice.php?action=GodVideos&godid=12&page=1" to SD.common. The page is
        // always 1, so only the first page is ever fetched.
        String url=SD.common+"/API/god_webservice.php?action=GodVideos&godid="+god_id+"&page=1";

        Log.w("guru_video_url", url);

        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Any answer, even one that later fails to parse, shows the tab buttons
                        // and hides the retry panel.
                        lin_btn.setVisibility(View.VISIBLE);
                        lin_retry.setVisibility(View.GONE);
                        Log.w("login_response",response);
                        try {
                            // The handler then reads only Json_god_video's static lists. If
                            // parsing throws, the catch blocks below only log it, so
                            // gods_video_first, the spinner and the adapters keep their earlier
                            // state.
                            json_god_video =new Json_god_video(response);
                            // Cleared only after the parse succeeds, so a recreated view reuses
                            // these lists instead of downloading again.
                            gods_video_first =false;

                            // When all three lists are empty, the whole refresh layout is hidden
                            // and the no-data panel is shown. With the refresh layout gone, no
                            // pull gesture can reach onRefresh from this screen.
                            if(Json_god_video.god_arti.size()<=0 && Json_god_video.god_mantra.size()<=0 && Json_god_video.god_bhajan.size()<=0){
                                refreshlayout.setVisibility(View.GONE);
                                lin_nodata.setVisibility(View.VISIBLE);
                                refreshlayout.setRefreshing(false);
                            }else
                            {
                                // One new adapter per list; the field ends up holding the
                                // god_bhajan one.
                                adapter_god_video = new Adapter_god_video(getContext(), Json_god_video.god_arti);
                                adapter_god_video.notifyDataSetChanged();
                                recycler_view_singers_home.setAdapter(adapter_god_video);
                                adapter_god_video = new Adapter_god_video(getContext(), Json_god_video.god_mantra);
                                adapter_god_video.notifyDataSetChanged();
                                recycler_view_mantra.setAdapter(adapter_god_video);

                                adapter_god_video = new Adapter_god_video(getContext(), Json_god_video.god_bhajan);
                                adapter_god_video.notifyDataSetChanged();
                                recycler_view_bhajan.setAdapter(adapter_god_video);

                                refreshlayout.setRefreshing(false);

                                try{
                                    // Only god_arti is checked, matching the aarti tab that a new
                                    // view starts on. Nothing on this path hides the text when
                                    // god_arti has items.
                                    if(Json_god_video.god_arti.size()<1){
                                        txt_no_data.setVisibility(View.VISIBLE);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // Reset so that the next onCreateView downloads instead of reusing lists
                        // this failed request did not fill.
                        gods_video_first=true;
                        // Hides the tabs and lists and shows the retry panel; btn_retry restores
                        // lin_main before trying again.
                        lin_main.setVisibility(View.GONE);
                        lin_retry.setVisibility(View.VISIBLE);
                        refreshlayout.setRefreshing(false);
                    }
                });

        // Queued on the request queue held by Internet.getInstance(); the listeners above run when
        // Volley delivers the answer or the error.
        Internet.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void onRefresh() {
        // Posted like the other download calls. A pull made while a request is still pending sends
        // a second request.
        refreshlayout.post(new Runnable() {
                               @Override
                               public void run() {
                                   downloadgod_video();
                               }
                           }
        );
    }

    @Override
    public void onDetach() {
        // Clears the shared lists and sets the flag when the fragment leaves its activity, so no
        // later instance reuses these videos. The try only logs an exception raised while
        // clearing.
        try{
            gods_video_first=true;
            Json_god_video.god_arti.clear();
            Json_god_video.god_bhajan.clear();
            Json_god_video.god_mantra.clear();
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDetach();
    }

    /**
     * Builds a fresh dialog from filter_list_layout on each call. Apply sorts the shown tab's
     * static list in place with the chosen comparator and notifies the held adapter; Cancel just
     * closes the dialog.
     */
    private void showdialog()
    {

        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.filter_list_layout, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(getActivity());
        alertDialogBuilderUserInput.setView(mView);
        radio_group = mView.findViewById(R.id.radio_group);
        radio_new_release=mView.findViewById(R.id.radio_new_release);
        radio_old=mView.findViewById(R.id.radio_old);
        radio_alphabet=mView.findViewById(R.id.radio_alphabet);

        alertDialogBuilderUserInput
                .setCancelable(true)
                .setPositiveButton("Apply",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogBox, int id) {


                                // get selected radio button from radioGroup
                                int selectedId = radio_group.getCheckedRadioButtonId();
                                // Only on the aarti tab is the adapter read back from its list. On
                                // the other tabs the field keeps whichever adapter was assigned
                                // last.
                                if(aarti) adapter_god_video = (Adapter_god_video) recycler_view_singers_home.getAdapter();
                                // An answer with no videos leaves nothing to sort.
                                if (adapter_god_video == null) return;
                                // If no radio button is checked, getCheckedRadioButtonId returns
                                // -1, no branch below matches, and Apply only closes the dialog.
                                if(selectedId==radio_new_release.getId())
                                {
                                    // Since exactly one tab flag is true, only one of these three
                                    // blocks runs for the chosen order.
                                    if(aarti)
                                    {
                                        // The sort reorders the static list itself, which the tap
                                        // handlers index by position.
                                        Collections.sort(Json_god_video.god_arti, Model_god_video.DateNewReleaseComparator);
                                        adapter_god_video.notifyDataSetChanged();
                                    }
                                    if(mantra)
                                    {
                                        Collections.sort(Json_god_video.god_mantra, Model_god_video.DateNewReleaseComparator);
                                        adapter_god_video.notifyDataSetChanged();
                                    }
                                    if(bhajan)
                                    {
                                        Collections.sort(Json_god_video.god_bhajan, Model_god_video.DateNewReleaseComparator);
                                        adapter_god_video.notifyDataSetChanged();
                                    }
                                }
                                // Same three cases, using DateOldReleaseComparator.
                                if(selectedId==radio_old.getId())
                                {
                                    if(aarti)
                                    {
                                        Collections.sort(Json_god_video.god_arti, Model_god_video.DateOldReleaseComparator);
                                        adapter_god_video.notifyDataSetChanged();
                                    }
                                    if(mantra)
                                    {
                                        Collections.sort(Json_god_video.god_mantra, Model_god_video.DateOldReleaseComparator);
                                        adapter_god_video.notifyDataSetChanged();
                                    }
                                    if(bhajan)
                                    {
                                        Collections.sort(Json_god_video.god_bhajan, Model_god_video.DateOldReleaseComparator);
                                        adapter_god_video.notifyDataSetChanged();
                                    }
                                }
                                // Same three cases, using StuNameComparator.
                                if(selectedId==radio_alphabet.getId())
                                {
                                    if(aarti)
                                    {
                                        Collections.sort(Json_god_video.god_arti, Model_god_video.StuNameComparator);
                                        adapter_god_video.notifyDataSetChanged();
                                    }
                                    if(mantra)
                                    {
                                        Collections.sort(Json_god_video.god_mantra, Model_god_video.StuNameComparator);
                                        adapter_god_video.notifyDataSetChanged();
                                    }
                                    if(bhajan)
                                    {
                                        Collections.sort(Json_god_video.god_bhajan, Model_god_video.StuNameComparator);
                                        adapter_god_video.notifyDataSetChanged();
                                    }
                                }
                                dialogBox.dismiss();

                            }
                        })

                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogBox, int id) {
                                dialogBox.cancel();
                            }
                        });

        AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
        alertDialogAndroid.show();
    }

    /** A new view shows the aarti list first, so the sort acts on it again; a pause keeps the tab shown. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        aarti=true;
        mantra=false;
        bhajan=false;
    }

    @Override
    public void onAttach(Context context) {
        try{
            // Clears the shared lists and sets the flag before this attachment's first
            // onCreateView, so that view downloads rather than reusing lists another instance left
            // behind.
            gods_video_first=true;
            Json_god_video.god_arti.clear();
            Json_god_video.god_bhajan.clear();
            Json_god_video.god_mantra.clear();
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onAttach(context);
    }
}
