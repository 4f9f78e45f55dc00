/*
 * Shows details for the item picked elsewhere, whose id and name it reads from GodsData, with the
 * follow state and image taken from GodsHome. On creation and on each swipe-refresh,
 * downloadgod_about fetches the GodAbout action and fills the description, follower count and
 * video count. The follow button sends a user with a matching login status to FollowApi; anyone
 * else is sent to LoginTask. FollowApi toggles the subscription on the server. On success it flips
 * GodsHome.subcount and moves the shown follower count by one without reloading.
 */
package com.example.digisoft.myapplication.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.digisoft.myapplication.Internet;
import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.activity.LoginTask;
import com.example.digisoft.myapplication.util.CircleImage;
import com.example.digisoft.myapplication.util.MyBounceInterpolator;
import com.example.digisoft.myapplication.util.SD;

import org.json.JSONException;
import org.json.JSONObject;

public class GodsAbout extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    SwipeRefreshLayout refreshlayout;

    String god_name,god_id,desc,total_video;

    TextView text_desc,txt_name;
    TextView text_follower,txt_total_video;
    ImageView image_more_about;

    /**
     * Follower count parsed from the GodAbout response; the follow toggles adjust the TextView
     * text, not this field.
     */
    int follower ;


    ImageView profile_image;

    Button follow;
    Animation myAnim;

    public static String BD_pref = "BhaktiDarshan";
    /**
     * These four strings are keys into the BD_pref preferences, not stored values.
     */
    public static String login_status = "nothing1";
    public static String login_skip ="nothing2";
    public static String login_name ="nothing3";
    public static String login_mail="nothing4";

       SharedPreferences pref ;
    SharedPreferences.Editor edit ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_gods_about, container, false);
        // Both values are read from static fields, so they must be set before this fragment is
        // created.
        god_id = GodsData.god_id;
        god_name = GodsData.god_name ;
        pref =getActivity().getSharedPreferences(BD_pref, Context.MODE_PRIVATE);
        edit =pref.edit();

        refreshlayout = v.findViewById(R.id.refreshlayout);
        refreshlayout.setRefreshing(false);
        refreshlayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent,R.color.colorYellow);
        text_desc = v.findViewById(R.id.text_desc);
        txt_name  = v.findViewById(R.id.txt_name);
        text_follower= v.findViewById(R.id.text_follower);
        txt_total_video= v.findViewById(R.id.txt_total_video);
        profile_image = v.findViewById(R.id.profile_image);
        image_more_about=v.findViewById(R.id.image_more_about);
        myAnim = AnimationUtils.loadAnimation(getActivity(),R.anim.bounce);
        myAnim.setDuration(1000);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.3,4.0);
        myAnim.setInterpolator(interpolator);
        follow =v.findViewById(R.id.follow);

        // The description starts collapsed at five lines; the arrow toggles between five and
        // unlimited.
        text_desc.setMaxLines(5);
        image_more_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getMaxLines needs API 16, so on older devices the toggle does nothing and the
                // text stays at five lines.
                if(Build.VERSION.SDK_INT >= 16){
                if(text_desc.getMaxLines() == 5){
                    text_desc.setMaxLines(Integer.MAX_VALUE);
                    image_more_about.setImageResource(R.drawable.collapse);

                    }
                else{
                    text_desc.setMaxLines(5);
                    image_more_about.setImageResource(R.drawable.expand);

                    }
                }}
        });


        refreshlayout.setOnRefreshListener(this);

        // GodsHome.subcount holds "1" when the user already follows this item; any other value
        // shows the Follow state.
        if (GodsHome.subcount.equalsIgnoreCase("1"))
        {
            follow.setText("Following");
            follow.setBackgroundResource(R.drawable.btn_following);
        }
        else
        {
            follow.setText("Follow");
            follow.setBackgroundResource(R.drawable.btn_follow);
        }
        try{
            // Image loading and the name are wrapped so a failure here does not abort view
            // creation; the details request below still runs.
            Glide.with(getActivity()).load(GodsHome.profile_img).thumbnail(0.5f).crossFade(3000).placeholder(R.drawable.user1).bitmapTransform(new CircleImage(getActivity())).diskCacheStrategy(DiskCacheStrategy.ALL).into(profile_image);
            txt_name.setText(god_name);
            Log.w("guru_name",god_name);
        }catch (Exception e){e.printStackTrace();}
        // Posted so the refresh spinner and request start after onCreateView returns.
        refreshlayout.post(new Runnable() {
            @Override
            public void run() {
                downloadgod_about();
            }
        });

        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once to block repeat taps; each branch below, or the FollowApi
                // callbacks, enables it again.
                follow.setEnabled(false);
                follow.startAnimation(myAnim);
                // A follow request is sent only when the stored login status starts with "f" or
                // "g"; any other value, including a missing key read as "", opens the login
                // screen.
                if(! ( (pref.getString(login_status,"").startsWith("f")  ) || (pref.getString(login_status,"").startsWith("g") ) ))
                {
                    follow.setEnabled(true);
                    Intent intent = new Intent(getActivity() , LoginTask.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition( R.anim.slide_up, R.anim.slide_bottom );

                }
                else if(!SD.isInternetAvailable(getContext()))
                {
                    follow.setEnabled(true);
                    Toast.makeText(getActivity(),"Check internet connection",Toast.LENGTH_SHORT).show();

                }
                else
                {
                    // The button stays disabled here until FollowApi's response or error handler
                    // re-enables it.
                    follow.startAnimation(myAnim);
                    FollowApi();
                }
            }
        });
        return v;
    }

    //download task
    private void downloadgod_about() {
        // Each call, from creation or from a swipe, refetches the whole about block and overwrites
        // all three text views.
        refreshlayout.setRefreshing(true);
        String url = SD.common+"/API/god_webservice.php?action=GodAbout&godid="+god_id;
        Log.w("guru_video_url",url);
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("login_response", response);
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    Log.w("god_object", String.valueOf(jsonObject.length()));
                    // Expects GuruAbout to hold a "0" object carrying desc, plus GuruSubsCount and
                    // GuruVideoCount beside it.
                    JSONObject god  = jsonObject.getJSONObject("GuruAbout");
                    JSONObject about = god.getJSONObject("0");
                        desc =about.getString("desc");
                        // A non-numeric count throws NumberFormatException, which the general
                        // catch below handles by stopping the spinner.
                        follower = Integer.parseInt(god.getString("GuruSubsCount"));
                        total_video = god.getString("GuruVideoCount");


                    // The description is HTML, so it goes through Html.fromHtml; the counts are
                    // shown as plain text.
                    refreshlayout.setRefreshing(false);
                    if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
                    {
                        Typeface.createFromAsset(getContext().getAssets(), "fonts/DroidHindi.ttf");
                        text_desc.setText(Html.fromHtml(desc));
                        text_follower.setText(String.valueOf(follower));
                        txt_total_video.setText(total_video);

                    }
                    else
                    {
                        text_desc.setText(Html.fromHtml(desc));
                        text_follower.setText(String.valueOf(follower));
                        txt_total_video.setText(total_video);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    refreshlayout.setRefreshing(false);
                }catch (Exception e){
                    e.printStackTrace();
                    refreshlayout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try{
                    Toast.makeText(getContext(), "Try Again Or Check Network", Toast.LENGTH_LONG).show();
                    refreshlayout.setRefreshing(false);
                }catch (Exception e){}
            }
        });
        Internet.getInstance().addToRequestQueue(stringRequest);
    }
    @Override
    public void onRefresh() {
        // With no connection the swipe spinner stops and nothing is fetched.
        if(!SD.isInternetAvailable(getContext()))
        {
            refreshlayout.setRefreshing(false);
        }
        else
        {
            refreshlayout.post(new Runnable() {
                @Override
                public void run() {
                   downloadgod_about();
                }
            });
        }

    }

    /**
     * Sends the same Subscription request to follow or unfollow. The response body is not read, so
     * the new state is taken from GodsHome.subcount as it was before the call.
     */
    private void FollowApi() {
        // The email from preferences is URL-encoded; the item id and mode=god go in as they are.
        String url = "http://media-host.example/ambey/API/bd_fev_api.php?action=Subscription&email="+Uri.encode(pref.getString(login_mail,""))+"&subsId="+ god_id+"&mode=god";
        Log.w("god_url",url);
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("login_response", response);
// god is currently not subscribed
                if (GodsHome.subcount.equalsIgnoreCase("0"))
                {
                    try{
                        Toast.makeText(getActivity(), "You are following " + god_name , Toast.LENGTH_SHORT).show();
                        follow.setEnabled(true);
                        // The shared flag is updated here so that GodsHome and a recreated
                        // fragment see the new state.
                        GodsHome.subcount = "1";
                        follow.setText("Following");
                        follow.setBackgroundResource(R.drawable.btn_following);
                        // Adds one to the shown count. Example: "12" becomes "13". If the text is
                        // not a number, the parse fails after the label and flag have already
                        // changed.
                        text_follower.setText(String.valueOf( Integer.parseInt(String.valueOf(text_follower.getText())) + 1));
                    }catch (Exception e){
                        e.printStackTrace();}
                }
                else
                {
                    try{
                        Toast.makeText(getActivity(), "You just unfollow " + god_name , Toast.LENGTH_SHORT).show();
                        follow.setEnabled(true);
                        // Reverts the shared flag to "0", so the next tap follows again.
                        GodsHome.subcount = "0";
                        follow.setText("Follow");
                        follow.setBackgroundResource(R.drawable.btn_follow);
                        // Subtracts one from the shown count. Example: "13" becomes "12".
                        text_follower.setText(String.valueOf( Integer.parseInt(String.valueOf(text_follower.getText())) - 1));
                    }catch (Exception e){e.printStackTrace();}
                }

            }
        },  new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Re-enabled before the toast, so the button works again even if showing the toast
                // throws.
                follow.setEnabled(true);
                try{
                    Toast.makeText(getContext(), "Try Again Or Check Network", Toast.LENGTH_LONG).show();
                }catch (Exception e){}
            }
        });
        Internet.getInstance().addToRequestQueue(stringRequest);
    }
}
