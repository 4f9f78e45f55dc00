/*
 * Shows one guru's profile and lets the user follow or unfollow that guru. On creation it reads
 * the guru id and name from `GurusData` statics, and the follow state and image URL from
 * `GurusHome` statics. It then posts `downloadguru_about`, whose Volley response fills the
 * counters, HTML descriptions and link rows, and hides rows whose fields are empty. A swipe on the
 * refresh layout calls `onRefresh`, which repeats that download when the device is online. The
 * follow button sends a subscription request through `FollowApi`, whose response flips
 * `GurusHome.subcount` and moves the displayed follower count by one. The button's first branch
 * depends on the login status stored in shared preferences.
 */
package com.example.digisoft.myapplication.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.Spanned;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the refresh layout's listener in `onCreateView`, so a user swipe arrives in
 * `onRefresh`.
 */
public class GurusAbout extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    TextView text_about, text_work_award, text_web_links, text_email, txt_name, text_facebook_link, text_twitter_link;
    TextView text_google_plus_link, text_youtube_link, txt_follower, txt_total_video, text_desc3, text_phone;
    /**
     * Filled from the latest content response and overwritten on each download; `guru_id` and
     * `guru_name` come from `GurusData` when the view is created.
     */
    String guru_name, guru_id, desc1, desc2, desc3, web_link, facebook, youtube, email, twitter, google_plus, follower, phone;
    ImageView profile_image, image_more_about, image_work_award, image_extra_links;
    Button follow;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    /**
     * `BD_pref` names the private preferences file, and the next four strings are keys looked up
     * inside it; `login_status` gates the follow button and `login_mail` is sent with the
     * subscription request.
     */
    public static String BD_pref = "BhaktiDarshan";
    public static String login_status = "nothing1";
    public static String login_skip = "nothing2";
    public static String login_name = "nothing3";
    public static String login_mail = "nothing4";
    SwipeRefreshLayout refreshlayout;
    LinearLayout lin_email, lin_number, lin_google_plus, lin_youtube, lin_facebook, lin_twitter, lin_web_link, lin_desc1, lin_desc2, lin_desc3;
    /**
     * One animation instance is shared by every follow tap and is configured once in
     * `onCreateView`.
     */
    Animation myAnim;
    String total_video;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; all
     * setup happens in `onCreateView`.
     */
    public GurusAbout() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_gurus_about, container, false);
        // These statics must already be set when the view is built; `guru_id` is later
        // concatenated into both request URLs.
        guru_id = GurusData.guru_id;
        guru_name = GurusData.guru_name;

        refreshlayout = v.findViewById(R.id.refreshlayout);
        refreshlayout.setRefreshing(false);
        refreshlayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorYellow);

        lin_desc1 = v.findViewById(R.id.lin_desc1);
        lin_desc2 = v.findViewById(R.id.lin_desc2);
        lin_desc3 = v.findViewById(R.id.lin_desc3);

        text_desc3 = v.findViewById(R.id.text_desc3);
        txt_total_video = v.findViewById(R.id.txt_total_video);
        txt_follower = v.findViewById(R.id.txt_follower);
        text_about = v.findViewById(R.id.text_about);
        text_work_award = v.findViewById(R.id.text_work_award);
        profile_image = v.findViewById(R.id.profile_image);
        text_web_links = v.findViewById(R.id.text_web_links);
        txt_name = v.findViewById(R.id.txt_name);
        text_email = v.findViewById(R.id.text_email);
        text_phone = v.findViewById(R.id.text_phone);
        text_facebook_link = v.findViewById(R.id.text_facebook_link);
        text_twitter_link = v.findViewById(R.id.text_twitter_link);
        text_google_plus_link = v.findViewById(R.id.text_google_plus_link);
        text_youtube_link = v.findViewById(R.id.text_youtube_link);

        // The preferences are read again on every follow tap, so a login completed in `LoginTask`
        // is seen on the next tap without rebuilding this view.
        pref = getActivity().getSharedPreferences(BD_pref, Context.MODE_PRIVATE);
        edit = pref.edit();

        myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);
        // A duration of 1000 ms is set in code, replacing whatever the bounce resource defines.
        myAnim.setDuration(1000);

        double amplitude = 0.3;
        double frequency = 4;
        // The custom interpolator gets amplitude 0.3 and frequency 4, and replaces the animation's
        // interpolator.
        MyBounceInterpolator interpolator = new MyBounceInterpolator(amplitude, frequency);
        myAnim.setInterpolator(interpolator);

        follow = v.findViewById(R.id.follow);
        lin_web_link = v.findViewById(R.id.lin_web_link);
        lin_email = v.findViewById(R.id.lin_email);
        lin_number = v.findViewById(R.id.lin_number);
        lin_facebook = v.findViewById(R.id.lin_facebook);
        lin_twitter = v.findViewById(R.id.lin_twitter);
        lin_google_plus = v.findViewById(R.id.lin_google_plus);
        lin_youtube = v.findViewById(R.id.lin_youtube);

        image_more_about = v.findViewById(R.id.image_more_about);
        image_work_award = v.findViewById(R.id.image_work_award);
        image_extra_links = v.findViewById(R.id.image_extra_links);

        // Both long texts start collapsed at five lines; the expand handlers treat a max-lines
        // value of exactly 5 as the collapsed state.
        text_about.setMaxLines(5);
        text_work_award.setMaxLines(5);

        refreshlayout.setOnRefreshListener(this);
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled while a request may be in flight; every branch below,
                // or `FollowApi`'s listeners, turns it back on.
                follow.setEnabled(false);
                follow.startAnimation(myAnim);
                // The status is treated as logged in only when it starts with "f" or "g"; the
                // empty default for a missing key therefore opens the login screen.
                if (!pref.getString(login_status, "").startsWith("f") && !pref.getString(login_status, "").startsWith("g")) {
                    // No request is sent on this path, so the button is re-enabled at once.
                    follow.setEnabled(true);
                    Intent intent = new Intent(getActivity(), LoginTask.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom);

                } else if (SD.isInternetAvailable(getContext())) {
                    follow.startAnimation(myAnim);
                    FollowApi();
                } else {
                    Toast.makeText(getActivity(), "Check internet connection", Toast.LENGTH_SHORT).show();
                    follow.setEnabled(true);

                }


            }
        });
        image_more_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `TextView.getMaxLines` exists only from API 16, so on older devices the tap
                // changes nothing.
                if (Build.VERSION.SDK_INT >= 16) {
                    // This toggles between the five-line limit and an unlimited one, and swaps the
                    // icon to match. For example, if max lines is 5, it becomes
                    // `Integer.MAX_VALUE` and the collapse icon is shown.
                    if (text_about.getMaxLines() == 5) {
                        text_about.setMaxLines(Integer.MAX_VALUE);
                        image_more_about.setImageResource(R.drawable.collapse);
                    } else {
                        text_about.setMaxLines(5);
                        image_more_about.setImageResource(R.drawable.expand);
                    }

                }
            }
        });
        image_work_award.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 16) {
                    // Same five-line toggle as the about text, applied to the work-and-award text
                    // and its icon.
                    if (text_work_award.getMaxLines() == 5) {
                        text_work_award.setMaxLines(Integer.MAX_VALUE);
                        image_work_award.setImageResource(R.drawable.collapse);
                    } else {
                        text_work_award.setMaxLines(5);
                        image_work_award.setImageResource(R.drawable.expand);
                    }

                }
            }
        });


        // "1" (any case) means already following; any other value, such as "0", shows the Follow
        // style.
        if (GurusHome.subcount.equalsIgnoreCase("1")) {
            follow.setText("Following");
            follow.setBackgroundResource(R.drawable.btn_following);
        } else {
            follow.setText("Follow");
            follow.setBackgroundResource(R.drawable.btn_follow);
        }

        // Any exception while loading the image or setting or logging the name is printed, so view
        // creation still continues.
        try {
            // A half-size thumbnail loads first, then a 3000 ms cross-fade leads to the
            // circle-cropped image. Both the source and the transformed result are cached on disk.
            Glide.with(getActivity())
                    .load(GurusHome.profile_img)
                    .thumbnail(0.5f)
                    .crossFade(3000)
                    .placeholder(R.drawable.user1)
                    .bitmapTransform(new CircleImage(getActivity()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(profile_image);
            txt_name.setText(guru_name);
            Log.w("guru_name", guru_name);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // download data from api
        refreshlayout.post(new Runnable() {
            public void run() {
                downloadguru_about();
            }
        });


        return v;
    }

    // download data from url
    private void downloadguru_about() {
        // The spinner is switched off again by the success path once the counters are set, or by
        // the error listener.
        refreshlayout.setRefreshing(true);
        // The guru id is appended to the `SD.common` base without encoding.
        String GuruContent_url = SD.common + "/API/gurus_webservice.php?action=GurusContent&guruid=" + guru_id;
        Log.w("guru_video_url", GuruContent_url);


        StringRequest stringRequest = new StringRequest(GuruContent_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("login_response", response);
                try {

                    // The expected shape is an object "Guru" holding an entry "0" with the profile
                    // fields, plus "GuruSubsCount" and "GuruVideoCount". A missing key makes
                    // `getString` throw, and the catch below leaves the remaining views as they
                    // were.
                    JSONObject json_body = new JSONObject(response);
                    Log.w("god_object", String.valueOf(json_body.length()));

                    JSONObject sub_back = json_body.getJSONObject("Guru");

                    JSONObject data = sub_back.getJSONObject("0");
                    desc1 = data.getString("desc1");
                    desc2 = data.getString("desc2");
                    desc3 = data.getString("desc3");
                    web_link = data.getString("web_link");
                    facebook = data.getString("facebook_link");
                    youtube = data.getString("youtube_link");
                    email = data.getString("email");
                    twitter = data.getString("twitter_link");
                    phone = data.getString("phone");
                    google_plus = data.getString("google_plus_link");
                    // The two counts are read from the "Guru" object itself, not from its "0"
                    // entry.
                    follower = sub_back.getString("GuruSubsCount");
                    total_video = sub_back.getString("GuruVideoCount");


                    txt_follower.setText(follower);
                    txt_total_video.setText(total_video);

                    refreshlayout.setRefreshing(false);

                    // On API 19 and lower, the two description views first get the bundled font
                    // from assets; the visibility and HTML handling that follows is the same in
                    // both branches.
                    if (Build.VERSION.SDK_INT <= 19) {
                        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/DroidHindi.ttf");
                        text_about.setTypeface(font);
                        text_work_award.setTypeface(font);

                        // Each description follows the same rule: non-empty text shows its row and
                        // is rendered as HTML, while an empty string hides the row.
                        if (!TextUtils.isEmpty(desc1)) {
                            lin_desc1.setVisibility(View.VISIBLE);

                            Spanned desc_text = (Html.fromHtml(desc1));
                            text_about.setText(desc_text);

                        } else {
                            lin_desc1.setVisibility(View.GONE);

                        }
                        if (!TextUtils.isEmpty(desc2)) {
                            lin_desc2.setVisibility(View.VISIBLE);
                            Spanned desc_text = (Html.fromHtml(desc2));
                            text_work_award.setText(desc_text);

                        } else {
                            lin_desc2.setVisibility(View.GONE);

                        }


                        if (!TextUtils.isEmpty(desc3)) {
                            lin_desc3.setVisibility(View.VISIBLE);

                            Spanned desc_text = (Html.fromHtml(desc3));
                            text_desc3.setText(desc_text);
                        } else {
                            lin_desc3.setVisibility(View.GONE);

                        }

                    } else {
                        if (!TextUtils.isEmpty(desc1)) {
                            lin_desc1.setVisibility(View.VISIBLE);

                            Spanned desc_text = (Html.fromHtml(desc1));
                            text_about.setText(desc_text);

                        } else {
                            lin_desc1.setVisibility(View.GONE);

                        }
                        if (!TextUtils.isEmpty(desc2)) {
                            lin_desc2.setVisibility(View.VISIBLE);
                            Spanned desc_text = (Html.fromHtml(desc2));
                            text_work_award.setText(desc_text);

                        } else {
                            lin_desc2.setVisibility(View.GONE);

                        }


                        if (!TextUtils.isEmpty(desc3)) {
                            lin_desc3.setVisibility(View.VISIBLE);

                            Spanned desc_text = (Html.fromHtml(desc3));
                            text_desc3.setText(desc_text);
                        } else {
                            lin_desc3.setVisibility(View.GONE);

                        }

                    }
                    // The value is wrapped in an anchor so `Html.fromHtml` produces a link span,
                    // and `LinkMovementMethod` makes that span tappable. For example, a value V
                    // becomes `<a href="V">V</a>`.
                    if (!TextUtils.isEmpty(web_link)) {
                        String htmlString = "<a href=\"" + web_link + "\">" + web_link + "</a> ";
                        text_web_links.setText(Html.fromHtml(htmlString));
                        text_web_links.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        lin_web_link.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(email)) {
                        // The "mailto:" prefix makes a tap hand the address to a mail handler.
                        String htmlString = "<a href=\"mailto:" + email + "\">" + email + "</a> ";
                        text_email.setText(Html.fromHtml(htmlString));
                        text_email.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        lin_email.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(phone)) {

                        // The phone number is rendered from HTML without an anchor, so it is shown
                        // as plain text with no link.
                        text_phone.setText(Html.fromHtml(phone));
                    } else {
                        lin_number.setVisibility(View.GONE);

                    }
                    // The Facebook, Twitter, Google+ and YouTube fields below use the same anchor
                    // pattern, and each empty field hides its row.
                    if (!TextUtils.isEmpty(facebook)) {
                        String htmlString = "<a href=\"" + facebook + "\">" + facebook + "</a> ";
                        text_facebook_link.setText(Html.fromHtml(htmlString));
                        text_facebook_link.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        lin_facebook.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(twitter)) {
                        String htmlString = "<a href=\"" + twitter + "\">" + twitter + "</a> ";
                        text_twitter_link.setText(Html.fromHtml(htmlString));
                        text_twitter_link.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        lin_twitter.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(google_plus)) {
                        String htmlString = "<a href=\"" + google_plus + "\">" + google_plus + "</a> ";
                        text_google_plus_link.setText(Html.fromHtml(htmlString));
                        text_google_plus_link.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        lin_google_plus.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(youtube)) {
                        String htmlString = "<a href=\"" + youtube + "\">" + youtube + "</a> ";
                        text_youtube_link.setText(Html.fromHtml(htmlString));
                        text_youtube_link.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        lin_youtube.setVisibility(View.GONE);
                    }


                } catch (JSONException e) {

                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // The call is wrapped because the fragment may be detached when a late error
                    // arrives, which leaves no context for the toast.
                    Toast.makeText(getContext(), "Try Again Or Check Network", Toast.LENGTH_LONG).show();
                    refreshlayout.setRefreshing(false);
                } catch (Exception e) {

                }

            }
        });
        // The request goes on the app-wide Volley queue from `Internet`, and Volley delivers its
        // callbacks on the main thread, where views may be touched.
        Internet.getInstance().addToRequestQueue(stringRequest);


    }

    @Override
    public void onRefresh() {
        // When offline, a toast is shown and the spinner that the swipe started is stopped;
        // otherwise the content is fetched again.
        if (!SD.isInternetAvailable(getContext())) {
            try {
                Toast.makeText(getContext(), "check internet", Toast.LENGTH_LONG).show();
                refreshlayout.setRefreshing(false);
            } catch (Exception e) {

            }
        } else {
            refreshlayout.post(new Runnable() {
                public void run() {
                    downloadguru_about();
                }
            });
        }
    }


    private void FollowApi() {


        // The URL carries the stored email (empty if none was saved), the guru id and mode=guru,
        // but no follow or unfollow flag. The response handler decides the direction from
        // `GurusHome.subcount`.
        String subscription_url = SD.common + "/API/bd_fev_api.php?action=Subscription&email=" + pref.getString(login_mail, "") + "&subsId=" + guru_id + "&mode=guru";
        Log.w("god_url", subscription_url);


        StringRequest stringRequest = new StringRequest(subscription_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("login_response", response);
                // The response body is only logged; the local state decides what changes. A
                // subcount of "0" becomes a follow: the label changes to Following and the count
                // goes up by one, for example "12" becomes "13". Any other value becomes an
                // unfollow, and the count goes down by one.
                if (GurusHome.subcount.equalsIgnoreCase("0")) {
                    try {
                        Toast.makeText(getActivity(), "you are following " + guru_name, Toast.LENGTH_SHORT).show();
                        follow.setEnabled(true);
                        GurusHome.subcount = "1";

                        follow.setText("Following");
                        follow.setBackgroundResource(R.drawable.btn_following);
                        // The current count is parsed back from the view, so text that is not a
                        // number throws here. That happens after the subcount and label have
                        // already changed, and the exception is only printed.
                        CharSequence get_follow = txt_follower.getText();

                        txt_follower.setText(String.valueOf(Integer.parseInt(String.valueOf(get_follow)) + 1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Toast.makeText(getActivity(), "you just unfollow " + guru_name, Toast.LENGTH_SHORT).show();
                        follow.setBackgroundResource(R.drawable.btn_follow);
                        follow.setEnabled(true);

                        // Writing the shared static keeps the next tap, and any other screen that
                        // reads `GurusHome.subcount`, in step with this change.
                        GurusHome.subcount = "0";

                        follow.setText("Follow");
                        CharSequence get_follow = txt_follower.getText();


                        txt_follower.setText(String.valueOf(Integer.parseInt(String.valueOf(get_follow)) - 1));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error, only the button is re-enabled; the label, count and subcount
                // stay as they were.
                follow.setEnabled(true);
            }
        });

        Internet.getInstance().addToRequestQueue(stringRequest);
    }

}
