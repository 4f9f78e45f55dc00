/*
 * Shows a singer's profile page in a fragment. The page has a round profile image, the singer's
 * name, follower and video counts, up to three HTML descriptions, optional contact and social
 * links, and a follow button. onCreateView wires the views and then posts downloadsinger_about,
 * which fetches the singer's content with Volley and fills in or hides each section.
 * Pull-to-refresh reaches the same loader through onRefresh. The singer id and name are read from
 * static fields on SingersData. The follow state is the static string SingersHome.subcount, where
 * "1" means following: the initial button setup reads it, and FollowApi reads and overwrites it.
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
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import org.json.JSONObject;

/**
 * Acts as its own refresh listener so that a pull gesture calls onRefresh, which reloads the same
 * data as the first load.
 */
public class SingersAboutUs extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    SwipeRefreshLayout refreshlayout;
    /**
     * Holds the values of the last successful load. The description and link strings are tested
     * for emptiness to decide whether each section is shown.
     */
    String singer_id,singer_name,desc1,desc2,desc3,follower,total_video;
    ImageView image_more_about,image_work_award,image_extra_links;
    TextView txt_total_video,txt_follower,text_about,text_work_award,txt_name,text_email,text_phone,text_web_links,
            text_extra_links,text_facebook_link,text_twitter_link,text_google_plus_link,text_youtube_link;
    LinearLayout lin_desc1,lin_desc2,lin_desc3,lin_web_link,lin_email,lin_number,
            lin_facebook,lin_twitter,lin_google_plus,lin_youtube;
    ImageView profile_image;
    Button follow;
    SharedPreferences pref;
    public static String BD_pref = "BhaktiDarshan";
    /**
     * These four strings are not values but the keys looked up in the BD_pref preferences file;
     * login_status and login_mail are the ones read here.
     */
    public static String login_status = "nothing1";
    public static String login_skip = "nothing2";
    public static String login_name = "nothing3";
    public static String login_mail = "nothing4";
    static boolean singerabout_first = true;
    SharedPreferences.Editor edit;
    String web_link,email,phone,facebook,twitter,google_plus,youtube;
    Animation myAnim; TextView text_desc3;
    int collapsedHeight, expandedHeight;
    /**
     * Binds every view, restores the follow button from the shared follow state, loads the profile
     * image, and schedules the first content download.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_singers_about_us, container, false);
        // Copies the static singer id and name before any request is built, because both download
        // URLs and the follow toasts use these copies.
        singer_id= SingersData.singer_id;
        singer_name= SingersData.singer_name;
        // The same preferences file and key constants are used to read the login status and mail
        // for following.
        pref = getActivity().getSharedPreferences(BD_pref, Context.MODE_PRIVATE);
        edit = pref.edit();
        refreshlayout=v.findViewById(R.id.refreshlayout);
        refreshlayout.setRefreshing(false);
        refreshlayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorYellow);
        lin_desc1=v.findViewById(R.id.lin_desc1);
        lin_desc2=v.findViewById(R.id.lin_desc2);
        lin_desc3=v.findViewById(R.id.lin_desc3);
        text_desc3=v.findViewById(R.id.text_desc3);
        follow=v.findViewById(R.id.follow);
        // Loads the bounce animation, then overrides its duration to 1000 ms and swaps in
        // MyBounceInterpolator(0.3, 4) for the click effect on the follow button.
        myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);
        myAnim.setDuration(1000);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.3, 4);
        myAnim.setInterpolator(interpolator);
        txt_total_video=v.findViewById(R.id.txt_total_video);
        txt_follower=v.findViewById(R.id.txt_follower);
        text_about=v.findViewById(R.id.text_about);
        text_work_award=v.findViewById(R.id.text_work_award);
        profile_image= v.findViewById(R.id.profile_image);
        //layout links
        text_web_links=v.findViewById(R.id.text_web_links);
        txt_name=v.findViewById(R.id.txt_name);
        text_email=v.findViewById(R.id.text_email);
        text_phone=v.findViewById(R.id.text_phone);
            text_facebook_link=v.findViewById(R.id.text_facebook_link);
            text_twitter_link=v.findViewById(R.id.text_twitter_link);
            text_google_plus_link=v.findViewById(R.id.text_google_plus_link);
            text_youtube_link=v.findViewById(R.id.text_youtube_link);
        lin_web_link=v.findViewById(R.id.lin_web_link);
        lin_email=v.findViewById(R.id.lin_email);
        lin_number=v.findViewById(R.id.lin_number);
            lin_facebook=v.findViewById(R.id.lin_facebook);
            lin_twitter=v.findViewById(R.id.lin_twitter);
            lin_google_plus=v.findViewById(R.id.lin_google_plus);
            lin_youtube=v.findViewById(R.id.lin_youtube);
            image_more_about=v.findViewById(R.id.image_more_about);
            image_work_award=v.findViewById(R.id.image_work_award);
            image_extra_links=v.findViewById(R.id.image_extra_links);
        // Both description boxes start clamped to five lines. The expand and collapse handlers
        // below treat exactly 5 as the collapsed state.
        text_about.setMaxLines(5);
        text_work_award.setMaxLines(5);
        refreshlayout.setOnRefreshListener(this);
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Disabled at once so that repeated taps cannot queue several subscription
                    // toggles. It is re-enabled on each branch that ends the attempt.
                    follow.setEnabled(false);
                follow.startAnimation(myAnim);
                // only users logged in through facebook or google can follow
                if (pref.getString(login_status, "").startsWith("f") || pref.getString(login_status, "").startsWith("g")) {
                    // Only reached with a facebook- or google-style login status. A failed
                    // SD.isInternetAvailable check re-enables the button and shows a toast instead
                    // of sending a request.
                    if (SD.isInternetAvailable(getContext())) {
                        follow.startAnimation(myAnim);
                        FollowApi();
                    } else {
                        follow.setEnabled(true);
                        Toast.makeText(getActivity(), "Check internet connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Without a qualifying login, the button is freed at once and LoginTask opens
                    // with a slide-up transition.
                    follow.setEnabled(true);
                    Intent intent = new Intent(getActivity(), LoginTask.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom);
                }
            }
        });
        image_more_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextView.getMaxLines exists only from API 16, so on older devices the tap does
                // nothing and the text stays at five lines.
                int version = Build.VERSION.SDK_INT;
                if (version >= 16) {
                    // Toggles between five lines and Integer.MAX_VALUE, which shows the whole
                    // text, and switches the icon between collapse and expand to match.
                    if(text_about.getMaxLines() == 5) {
                        text_about.setMaxLines(Integer.MAX_VALUE);
                        image_more_about.setImageResource(R.drawable.collapse);
                    } else {
                        text_about.setMaxLines(5);
                        image_more_about.setImageResource(R.drawable.expand);
                    }
                }
            }
        });
        // Same expand and collapse toggle as above, applied to the work and award text and its own
        // icon.
        image_work_award.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int version = Build.VERSION.SDK_INT;
                if (version >= 16) {
                    if(text_work_award.getMaxLines() == 5) {
                        text_work_award.setMaxLines(Integer.MAX_VALUE);
                        image_work_award.setImageResource(R.drawable.collapse);
                    } else {
                        text_work_award.setMaxLines(5);
                        image_work_award.setImageResource(R.drawable.expand);
                    }
                }
            }
        });
        // Compares the shared follow state ignoring case. Any value other than "1", including "0",
        // shows the plain Follow style.
        if(SingersHome.subcount.equalsIgnoreCase("1")){
            follow.setText("Following");
            follow.setBackgroundResource(R.drawable.btn_following);
        }else{
            follow.setText("Follow");
            follow.setBackgroundResource(R.drawable.btn_follow);
        }
        // Glide fetches the image with a half-size thumbnail first, a 3000 ms crossfade, and a
        // circular transform, and caches on disk. A failure here only logs, leaving the name
        // unset.
        try{
            Glide.with(getActivity())
                    .load(SingersHome.profile_img)
                    .thumbnail(0.5f)
                    .crossFade(3000)
                    .placeholder(R.drawable.user1)
                    .bitmapTransform(new CircleImage(getActivity()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(profile_image);
            txt_name.setText(singer_name);
            Log.w("guru_name",singer_name);
        }catch(Exception e){e.printStackTrace();}
        // Posting defers the download until the view is attached, so the setRefreshing(true) call
        // at the start of the loader actually shows the spinner.
        refreshlayout.post(new Runnable() {
            @Override
            public void run() {
                downloadsinger_about();
            }
        });
        return v;
    }
    /**
     * Turns the spinner on, requests the singer's content for singer_id, and fills the page in the
     * response callback.
     */
    private void downloadsinger_about(){
        refreshlayout.setRefreshing(true);
        // The host comes from SD.common. singer_id is appended as-is, without encoding.
        String url= SD.common+"/API/singers_webservice.php?action=SingerContent&singerid="+singer_id;
        Log.w("guru_video_url",url);
        final StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("login_response",response);
                try {
                    // Expects a JSON shape like {"Singer": {"0": {"desc1": ..., "desc2": ...},
                    // "SingerSubsCount": "12", "SingerVideoCount": "40"}}: the texts sit under key
                    // "0", the counts beside it.
                    JSONObject mainObject = new JSONObject(response);
                    Log.w("god_object",String.valueOf(mainObject.length()));
                    JSONObject singer = mainObject.getJSONObject("Singer");
                    JSONObject singer_0 = singer.getJSONObject("0");
                    desc1=singer_0.getString("desc1");
                    desc2=singer_0.getString("desc2");
                    // The third text and the links are optional: a singer without them keeps
                    // those sections hidden.
                    desc3=singer_0.optString("desc3");
                    web_link=singer_0.optString("web_link");
                    email=singer_0.optString("email");
                    phone=singer_0.optString("phone");
                    facebook=singer_0.optString("facebook_link");
                    twitter=singer_0.optString("twitter_link");
                    google_plus=singer_0.optString("google_plus_link");
                    youtube=singer_0.optString("youtube_link");
                    // desc1, desc2 and both counts use getString, so they are required. If any is
                    // missing, getString throws, and the outer catch skips everything after it,
                    // including the spinner stop below.
                    follower=singer.getString("SingerSubsCount");
                    total_video=singer.getString("SingerVideoCount");
                    txt_follower.setText(follower);
                    txt_total_video.setText(total_video);
                    // The spinner stops once the counts are shown, before the text and link
                    // sections are filled in.
                    refreshlayout.setRefreshing(false);
                    // On API 19 (KitKat) and below, the about and work texts get the DroidHindi
                    // font from assets; newer versions keep the default font. Apart from the font,
                    // both branches show or hide the three description blocks the same way.
                    if(Build.VERSION.SDK_INT<=android.os.Build.VERSION_CODES.KITKAT){
                        try {
                            // Any exception in this block, such as a missing font asset, is caught
                            // here, so the link sections below are still processed.
                            Typeface face = Typeface.createFromAsset(getContext().getAssets(), "fonts/DroidHindi.ttf");
                            text_about.setTypeface(face);
                            text_work_award.setTypeface(face);
                            if (!TextUtils.isEmpty(desc1)) {
                                lin_desc1.setVisibility(View.VISIBLE);
                                text_about.setText(Html.fromHtml(desc1));
                            } else {
                                lin_desc1.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(desc2)) {
                                lin_desc2.setVisibility(View.VISIBLE);
                                text_work_award.setText(Html.fromHtml(desc2));
                            } else {
                                lin_desc2.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(desc3)) {
                                lin_desc3.setVisibility(View.VISIBLE);
                                text_desc3.setText(Html.fromHtml(desc3));
                            } else {
                                lin_desc3.setVisibility(View.GONE);
                            }
                        }catch (Exception e){e.printStackTrace();}
                    }else{
                        // Each description is rendered from HTML when non-empty. An empty string
                        // collapses its whole container with GONE.
                        if (!TextUtils.isEmpty(desc1)){
                            lin_desc1.setVisibility(View.VISIBLE);
                            text_about.setText(Html.fromHtml(desc1));
                        }else{
                            lin_desc1.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(desc2)){
                            lin_desc2.setVisibility(View.VISIBLE);
                            text_work_award.setText(Html.fromHtml(desc2));
                        }else{lin_desc2.setVisibility(View.GONE);}
                        if (!TextUtils.isEmpty(desc3)) {
                            lin_desc3.setVisibility(View.VISIBLE);
                            text_desc3.setText(Html.fromHtml(desc3));
                        } else {
                            lin_desc3.setVisibility(View.GONE);
                        }
                    }
                    // Each link is wrapped in an anchor and given LinkMovementMethod so that taps
                    // open it. An empty value, which optString returns for a missing key, hides
                    // that row.
                    if (!TextUtils.isEmpty(web_link)) {
                        text_web_links.setText(Html.fromHtml("<a href=" + "\"" + web_link + "\">" + web_link + "</a> "));
                        text_web_links.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        lin_web_link.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(email)) {
                        // The email gets a mailto: prefix in the href but not in the visible text,
                        // so a tap opens a mail app addressed to it.
                        text_email.setText(Html.fromHtml("<a href=" + "\"" + "mailto:"+email + "\">" + email + "</a> "));
                        text_email.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        lin_email.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(phone)) {
                        // The phone number is rendered as HTML text only. No movement method is
                        // set, so it is not made tappable here.
                        text_phone.setText(Html.fromHtml(phone));
                    } else {
                        lin_number.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(facebook)) {
                        text_facebook_link.setText(Html.fromHtml("<a href=" + "\"" + facebook + "\">" + facebook + "</a> "));
                        text_facebook_link.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        lin_facebook.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(twitter)) {
                        text_twitter_link.setText(Html.fromHtml("<a href=" + "\"" + twitter + "\">" + twitter + "</a> "));
                        text_twitter_link.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        lin_twitter.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(google_plus)) {
                        text_google_plus_link.setText(Html.fromHtml("<a href=" + "\"" + google_plus + "\">" + google_plus + "</a> "));
                        text_google_plus_link.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        lin_google_plus.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(youtube)) {
                        text_youtube_link.setText(Html.fromHtml("<a href=" + "\"" + youtube + "\">" + youtube + "</a> "));
                        text_youtube_link.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        lin_youtube.setVisibility(View.GONE);
                    }
                }
                catch (Exception e) { e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // The try block guards against a missing context, since getContext can be null if the
            // fragment has detached before the error arrives.
            @Override
            public void onErrorResponse(VolleyError error) {
                //Show error message
                try {
                    Toast.makeText(getContext(), "Try Again Or Check Network", Toast.LENGTH_LONG).show();
                    refreshlayout.setRefreshing(false);
                }catch (Exception e){}
            }
        });
        // Queued on the shared request queue from Internet.getInstance(). The callbacks run later
        // on the main thread, and the views are updated there.
        Internet.getInstance().addToRequestQueue(stringRequest);
    }
    /**
     * Called on a pull gesture. It reloads only when the SD.isInternetAvailable check passes;
     * otherwise it shows a toast and clears the spinner the gesture started.
     */
    @Override
    public void onRefresh() {
        if (SD.isInternetAvailable(getContext())) {
            refreshlayout.post(new Runnable() {
                @Override
                public void run() {
                    downloadsinger_about();
                }
            });
        }else {
            try {
                Toast.makeText(getContext(),"check internet",Toast.LENGTH_LONG).show();
                refreshlayout.setRefreshing(false);
            }catch (Exception e){}
        }
    }
    // toggles the subscription on the server and mirrors the new state locally
    private void FollowApi(){
        // The stored login mail is URL-encoded with Uri.encode, and singer_id is appended raw. The
        // request carries no follow or unfollow flag; the server call is the same for both.
        String url= "http://media.example/app/API/bd_fev_api.php?action=Subscription&email="+Uri.encode(pref.getString(login_mail,""))+"&subsId="+singer_id+"&mode=singer";
        Log.w("god_url",url);
        // The body is only logged. Which way the toggle went is decided from the local
        // SingersHome.subcount, not from the response.
        final StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("login_response",response);
                // State "0" means not following, so this success turns it to "1". Any other value
                // takes the unfollow branch below and sets "0".
                if (SingersHome.subcount.equalsIgnoreCase("0")){
                    try {
                        Toast.makeText(getActivity(),"you are following "+singer_name,Toast.LENGTH_SHORT).show();
                        follow.setEnabled(true);
                        SingersHome.subcount="1";
                        follow.setText("Following");
                        follow.setBackgroundResource(R.drawable.btn_following);
                        txt_follower.getText();
                        // Adjusts the follower count shown on screen instead of reloading it. For
                        // example, "12" becomes "13". Non-numeric text makes parseInt throw, which
                        // the catch swallows after the state has already changed.
                        txt_follower.setText(String.valueOf((Integer.parseInt(String.valueOf(txt_follower.getText()))+1)));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    try {
                        Toast.makeText(getActivity(),"you just unfollow "+singer_name,Toast.LENGTH_SHORT).show();
                        follow.setEnabled(true);
                        SingersHome.subcount="0";
                        follow.setText("Follow");
                        follow.setBackgroundResource(R.drawable.btn_follow);
                        // The mirror of the follow branch: for example, "13" becomes "12". The
                        // count is never reloaded from the server here, so it can drift until the
                        // next refresh.
                        txt_follower.setText(String.valueOf((Integer.parseInt(String.valueOf(txt_follower.getText()))-1)));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            // On failure, the button is only re-enabled. The shared follow state and the button
            // label stay as they were.
            @Override
            public void onErrorResponse(VolleyError error) {
                follow.setEnabled(true);
            }
        });
        Internet.getInstance().addToRequestQueue(stringRequest);
    }
}
