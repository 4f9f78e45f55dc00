/*
 * Shows one singer's home screen: a header with banner, profile image and follow button, four
 * horizontal lists of videos, audio, photos and events, and an inline audio player. Content comes
 * from one Volley request whose response is parsed into a JsonparseSinger_home, and its four lists
 * feed both the adapters and every click handler by position. The static singerhome_first flag
 * decides whether onCreateView downloads again or rebuilds adapters from lists already held. Audio
 * picked from the list goes through reset, setDataSource and prepareAsync, and onPrepared starts
 * it only while check_music is 0; the completion listener and the back and forward buttons then
 * step r_position through the audio list with wrap-around. Two Handler chains refresh the seek bar
 * and elapsed time once a second until onDetach releases musicplayer and sets it to null.
 */
package com.example.digisoft.myapplication.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.digisoft.myapplication.Internet;
import com.example.digisoft.myapplication.Main2Activity;
import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.activity.EventSinger;
import com.example.digisoft.myapplication.activity.LoginTask;
import com.example.digisoft.myapplication.activity.VideoPlayer;
import com.example.digisoft.myapplication.adapter.Adapter_God_home_photo_wallpaper;
import com.example.digisoft.myapplication.adapter.Adapter_Guru_home_audio;
import com.example.digisoft.myapplication.adapter.Adapter_Guru_home_event;
import com.example.digisoft.myapplication.adapter.Adapter_Guru_home_photo_wallpaper;
import com.example.digisoft.myapplication.adapter.Adapter_Guru_home_video;
import com.example.digisoft.myapplication.adapter.Adapter_singers;
import com.example.digisoft.myapplication.model.Model_guru_home;
import com.example.digisoft.myapplication.util.CircleImage;
import com.example.digisoft.myapplication.util.GridSpacingItemDecoration;
import com.example.digisoft.myapplication.util.JsonparseSinger_home;
import com.example.digisoft.myapplication.util.MyBounceInterpolator;
import com.example.digisoft.myapplication.util.SD;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

import org.json.JSONException;

/**
 * Acts as its own listener for pull-to-refresh, player preparation, player errors and seek-bar
 * drags, so the single instance registered in onCreateView receives all four kinds of callback.
 */
public class SingersHome extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Name of the private SharedPreferences file opened in onCreateView; the follow check,
     * FollowApi and downloadSingers_home all read from it.
     */
    public static String BD_pref = "BhaktiDarshan";
    /**
     * Static, so both image addresses outlive this fragment instance; Glide loads them after each
     * download and again when the view is rebuilt without downloading. onAttach empties
     * profile_img.
     */
    public static String banner, profile_img;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    /**
     * Static across instances: true makes onCreateView download content, false makes it rebuild
     * adapters from lists already parsed. A successful response sets it false; onAttach, onDetach
     * and a failed request set it back to true.
     */
    static boolean singerhome_first = true;
    /**
     * In this class login_status and login_mail are passed to pref.getString as keys, so the
     * lookup uses whatever string they currently hold. subcount is the follow state: "1" shows
     * Following, anything else shows Follow, and FollowApi flips it between "0" and "1".
     */
    public static String login_status = "nothing1", login_skip = "nothing2", login_name = "nothing3", login_mail = "nothing4", subcount = "0";
    /**
     * Copied from SingersData each time the view is created; singer_id goes into both request
     * URLs.
     */
    String singer_id, singer_name;
    LinearLayout lin_button1, lin_button2, lin_button3, lin_button4;
    Button imageView4, btn_view_more_fav, btn_view_more_fav2, btn_view_more_fav3, btn_view_more_fav4;
    ImageView imageView5, img_backward, img_forward, img_play, img_pause, singers;
    TextView txt_live;
    Animation myAnim;
    Runnable runnable;
    TextView text_name;
    ImageView profile_image;
    //Player
    MediaPlayer musicplayer;
    ProgressBar pb;
    LinearLayout lin_player;
    SeekBar seek_bar;
    TextView txt_current_time, txt_music_duration, txt_song;
    String mp3;
    /**
     * r_position is the index in the audio list of the track loaded into musicplayer. check_music
     * gates onPrepared: 0 lets a prepared track start, 1 keeps the player hidden instead.
     */
    int r_position, check_music = 0;
    /**
     * Drives the once-a-second seek bar refresh in primarySeekBarProgressUpdater.
     */
    Handler handler = new Handler();
    /**
     * Separate handler for the once-a-second elapsed-time label in displayCurrrentDuration, so the
     * two chains are scheduled independently.
     */
    Handler handler_current = new Handler();
    Bitmap image;
    RecyclerView recycler_singer_home_audio;
    RecyclerView recycler_singer_home_photo;
    RecyclerView recycler_singer_home_event;
    RecyclerView recycler_singer_home_video;
    Adapter_Guru_home_event adapter_Guru_home_event;
    private Adapter_Guru_home_video adapter_Guru_home_video;
    private Adapter_Guru_home_audio adapter_Guru_home_audio;
    private Adapter_Guru_home_photo_wallpaper adapter_Guru_home_photo_wallpaper;
    Adapter_God_home_photo_wallpaper adapter_God_home_photo_wallpaper;
    SwipeRefreshLayout refreshlayout;
    /**
     * Holds the parsed response; its four lists back the adapters and are read by position in
     * every click handler, so each list must be the one its adapter was built on. Null until the
     * first successful download.
     */
    JsonparseSinger_home jsonparseSinger_home;

    /**
     * Inflates the layout, wires every view and listener, then either starts a download or
     * rebuilds the lists from data already parsed, depending on singerhome_first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View container1 = inflater.inflate(R.layout.fragment_gurus_home, container, false);

        // Singer id and name come from static fields on SingersData, so they must be set before
        // this fragment's view is created.
        singer_id = SingersData.singer_id;
        Log.w("guru_id", singer_id);
        singer_name = SingersData.singer_name;
        // Preferences are opened before any listener is set, because the follow button and both
        // requests read the stored status and e-mail from them.
        pref = getActivity().getSharedPreferences(BD_pref, Context.MODE_PRIVATE);
        edit = pref.edit();
        txt_live = container1.findViewById(R.id.txt_live);
        imageView4 = container1.findViewById(R.id.imageView4);
        imageView5 = container1.findViewById(R.id.imageView5);
        // The bounce animation lasts 1000 ms and uses MyBounceInterpolator built with 0.37 and 10;
        // it is replayed on the follow and share buttons.
        myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);
        myAnim.setDuration(1000);

        MyBounceInterpolator interpolator = new MyBounceInterpolator(.37, 10);
        myAnim.setInterpolator(interpolator);
        btn_view_more_fav = container1.findViewById(R.id.btn_view_more_fav);
        btn_view_more_fav2 = container1.findViewById(R.id.btn_view_more_fav2);
        btn_view_more_fav3 = container1.findViewById(R.id.btn_view_more_fav3);
        btn_view_more_fav4 = container1.findViewById(R.id.btn_view_more_fav4);

        // One MediaPlayer is created per view, routed to the music stream, and reused for every
        // track through reset and setDataSource; onDetach releases it.
        musicplayer = new MediaPlayer();
        musicplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        pb = container1.findViewById(R.id.pb);
        lin_player = container1.findViewById(R.id.lin_player);
        img_backward = container1.findViewById(R.id.img_backward);
        img_forward = container1.findViewById(R.id.img_forward);
        img_play = container1.findViewById(R.id.img_play);
        img_pause = container1.findViewById(R.id.img_pause);
        seek_bar = container1.findViewById(R.id.seek_bar);
        seek_bar.setMax(99); // It means 100% .0-99
        txt_current_time = container1.findViewById(R.id.txt_current_time);
        txt_music_duration = container1.findViewById(R.id.txt_music_duration);
        txt_song = container1.findViewById(R.id.txt_song);
        //Player
        musicplayer.setOnPreparedListener(this);
        musicplayer.setOnErrorListener(this);
        seek_bar.setOnSeekBarChangeListener(this);
        profile_image = container1.findViewById(R.id.profile_image);
        singers = container1.findViewById(R.id.singers);
        text_name = container1.findViewById(R.id.text_name);
        text_name.setText(singer_name);
        refreshlayout = container1.findViewById(R.id.refreshlayout);
        // The spinner starts off; downloadSingers_home turns it on when a request is sent and off
        // when it ends.
        refreshlayout.setRefreshing(false);
        refreshlayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorYellow);
        lin_button1 = container1.findViewById(R.id.lin_button1);
        lin_button2 = container1.findViewById(R.id.lin_button2);
        lin_button3 = container1.findViewById(R.id.lin_button3);
        lin_button4 = container1.findViewById(R.id.lin_button4);
        recycler_singer_home_video = container1.findViewById(R.id.recycler_gods_home);
        recycler_singer_home_audio = container1.findViewById(R.id.recycler_gods_home_audio);
        recycler_singer_home_photo = container1.findViewById(R.id.recycler_gods_home_photo);
        recycler_singer_home_event = container1.findViewById(R.id.recycler_gods_home_temple);

        // Fixed size tells RecyclerView that item changes never alter its own dimensions, so it
        // can skip re-measuring itself on updates.
        recycler_singer_home_video.setHasFixedSize(true);
        recycler_singer_home_video.setItemAnimator(new DefaultItemAnimator());
        recycler_singer_home_video.setNestedScrollingEnabled(false);
        recycler_singer_home_audio.setHasFixedSize(true);
        recycler_singer_home_video.setHasFixedSize(true);
        recycler_singer_home_photo.setHasFixedSize(true);
        recycler_singer_home_event.setHasFixedSize(true);
        // Each list gets its own horizontal LinearLayoutManager, because one layout manager can be
        // attached to only one RecyclerView at a time.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        RecyclerView.LayoutManager mLayoutManager3 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        RecyclerView.LayoutManager mLayoutManager4 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        //recycler_view_gurus_home
        recycler_singer_home_video.setLayoutManager(mLayoutManager);
        recycler_singer_home_video.setItemAnimator(new DefaultItemAnimator());
        // dpToPx(3) converts 3 dp to pixels for the decoration, for example 6 px on a density-2.0
        // screen; each of the four lists gets the same decoration.
        recycler_singer_home_video.addItemDecoration(new GridSpacingItemDecoration(100, dpToPx(3), true));
        recycler_singer_home_video.setNestedScrollingEnabled(false);
        //Audio
        recycler_singer_home_audio.setLayoutManager(mLayoutManager2);
        recycler_singer_home_audio.setItemAnimator(new DefaultItemAnimator());
        recycler_singer_home_audio.addItemDecoration(new GridSpacingItemDecoration(100, dpToPx(3), true));
        recycler_singer_home_audio.setNestedScrollingEnabled(false);
        //Photo
        recycler_singer_home_photo.setLayoutManager(mLayoutManager3);
        recycler_singer_home_photo.setItemAnimator(new DefaultItemAnimator());
        recycler_singer_home_photo.addItemDecoration(new GridSpacingItemDecoration(100, dpToPx(3), true));
        recycler_singer_home_photo.setNestedScrollingEnabled(false);
        //Event
        recycler_singer_home_event.setLayoutManager(mLayoutManager4);
        recycler_singer_home_event.setItemAnimator(new DefaultItemAnimator());
        recycler_singer_home_event.addItemDecoration(new GridSpacingItemDecoration(100, dpToPx(3), true));
        recycler_singer_home_event.setNestedScrollingEnabled(false);
        // The follow button first reflects the static subcount left by the last download or
        // toggle, before any new data arrives.
        if (subcount.equalsIgnoreCase("1")) {
            imageView4.setText("Following");
            imageView4.setBackgroundResource(R.drawable.btn_following);
        } else {
            imageView4.setText("Follow");
            imageView4.setBackgroundResource(R.drawable.btn_follow);
        }

        // Sets check_music to 1 so a track still being prepared is not started behind the player
        // screen, then opens VideoPlayer with the literal value "1" in every extra.
        txt_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check_music = 1;
                // When SD.isInternetAvailable returns false the toast is the only result and no
                // screen is opened.
                Boolean connection = SD.isInternetAvailable(getContext());
                if (!connection) {
                    Toast.makeText(getContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getContext(), VideoPlayer.class);
                    intent.putExtra("youtube_id", "1");
                    intent.putExtra("id", "1");
                    intent.putExtra("title", "1");
                    intent.putExtra("desc", "1");
                    intent.putExtra("category", "1");
                    startActivity(intent);
                }
            }
        });
        // Follow toggle: the button disables itself so repeated taps cannot queue several
        // requests, and every path re-enables it, either right here or when FollowApi gets a
        // response or an error.
        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView4.setEnabled(false);
                imageView4.startAnimation(myAnim);
                // Only a stored status beginning with "f" or "g" counts as logged in; anything
                // else, including the empty default, sends the user to LoginTask with a slide-up
                // transition instead.
                String status = pref.getString(login_status, "");
                if (status.startsWith("f") || status.startsWith("g")) {
                    Boolean connection = SD.isInternetAvailable(getContext());
                    if (!connection) {
                        imageView4.setEnabled(true);
                        Toast.makeText(getActivity(), "Check internet connection", Toast.LENGTH_SHORT).show();
                    } else {
                        imageView4.startAnimation(myAnim);
                        FollowApi();
                    }
                } else {
                    imageView4.setEnabled(true);
                    Intent intent = new Intent(getActivity(), LoginTask.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom);
                }

            }
        });

        // Shares a plain-text message naming the singer and the app, followed by the store page
        // address built from this package's name; any exception in the block is swallowed.
        imageView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    imageView5.startAnimation(myAnim);
                    String url = URLEncoder.encode(singer_name) + "&i=" + singer_id + "&m=sn";

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                    String app_url = "\n   Follow " + singer_name + " on " + getString(R.string.app_name) + " \n";
                    app_url = app_url + "http://play.google.com/store/apps/details?id=" + getContext().getPackageName();
                    intent.putExtra(Intent.EXTRA_TEXT, app_url);
                    startActivity(Intent.createChooser(intent, "choose one"));
                } catch (Exception e) {
                }
            }
        });
        // The four view-more buttons switch the activity's shared ViewPager to pages 1, 2, 4 and 3
        // in that order; these indices depend on the pager's page order and must change with it.
        btn_view_more_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main2Activity.viewpager_data.setCurrentItem(1);
            }
        });
        btn_view_more_fav2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main2Activity.viewpager_data.setCurrentItem(2);
            }
        });
        btn_view_more_fav3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main2Activity.viewpager_data.setCurrentItem(4);
            }
        });
        btn_view_more_fav4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main2Activity.viewpager_data.setCurrentItem(3);
            }
        });

        // Looks up the tapped video in list_singer_home_video and passes its id, title and
        // description to VideoPlayer with category "SINGER"; check_music is set to 1 first so a
        // pending audio prepare does not start.
        recycler_singer_home_video.addOnItemTouchListener(new Adapter_singers.RecyclerTouchListener(getActivity(),
                recycler_singer_home_video, new Adapter_singers.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                check_music = 1;
                Boolean connection = SD.isInternetAvailable(getContext());
                if (!connection) {
                    Toast.makeText(getContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    try {

                        // The position indexes the same list the video adapter was built on; an
                        // index outside it is caught and printed below.
                        final Model_guru_home video = jsonparseSinger_home.list_singer_home_video.get(position);
                        Intent intent = new Intent(getContext(), VideoPlayer.class);
                        intent.putExtra("youtube_id", video.getVid_id());
                        intent.putExtra("title", video.getVid_title());
                        intent.putExtra("desc", video.getDescription());
                        intent.putExtra("category", "SINGER");
                        intent.putExtra("id", video.getId());
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));


        // Hands the whole photo list plus the tapped position to a God_wallpaper_slide dialog
        // tagged "slideshow", so it can open at that image; no connectivity check is made for
        // photos.
        recycler_singer_home_photo.addOnItemTouchListener(new Adapter_God_home_photo_wallpaper.RecyclerTouchListener(getActivity(),
                recycler_singer_home_photo, new Adapter_God_home_photo_wallpaper.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("images", jsonparseSinger_home.list_singer_home_photo);
                bundle.putInt("position", position);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                God_wallpaper_slide newFragment = God_wallpaper_slide.newInstance();
                newFragment.setArguments(bundle);
                newFragment.show(ft, "slideshow");
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        // Selecting a track: stores its index in r_position for the back, forward and completion
        // handlers, shows its title, and reloads musicplayer with the new address. Play and pause
        // are hidden and the progress bar shown until onPrepared swaps them.
        recycler_singer_home_audio.addOnItemTouchListener(new Adapter_singers.RecyclerTouchListener(getActivity(),
                recycler_singer_home_audio, new Adapter_singers.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Boolean connection = SD.isInternetAvailable(getContext());
                if (!connection) {
                    Toast.makeText(getContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // Set back to 0 so onPrepared starts this track even if a video or event
                        // tap had set it to 1.
                        check_music = 0;
                        Model_guru_home audio = jsonparseSinger_home.list_singer_home_audio.get(position);
                        r_position = position;
                        Log.w("r_position",String.valueOf(r_position));
                        mp3 = audio.getAudio_file();
                        txt_song.setText(Html.fromHtml(audio.getAudio_title()));
                        Log.w("mp3", mp3);
                       if (musicplayer != null) {
                            // reset returns the player to the idle state, which setDataSource
                            // requires whether or not a track was playing before.
                            musicplayer.reset();
                           Log.w("hii","first");

                            try {
                                musicplayer.setDataSource(mp3);
                                lin_player.setVisibility(View.VISIBLE);
                                img_pause.setVisibility(View.GONE);
                                img_play.setVisibility(View.GONE);
                                pb.setVisibility(View.VISIBLE);
                                // Preparation runs in the background; playback only begins later,
                                // in onPrepared.
                                musicplayer.prepareAsync();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.w("hii","second");
                                 MediaPlayer musicplayer = new MediaPlayer();
                                musicplayer.stop();
                                musicplayer.reset();
                                try {
                                    musicplayer.setDataSource(mp3);
                                    img_pause.setVisibility(View.GONE);
                                    img_play.setVisibility(View.GONE);
                                    pb.setVisibility(View.VISIBLE);
                                    musicplayer.prepareAsync();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        // Opens EventSinger for the tapped event, passing its id under the key "guru_id", category
        // "singer" and its thumbnail as the banner; like the video tap it sets check_music to 1
        // first.
        recycler_singer_home_event.addOnItemTouchListener(new Adapter_singers.RecyclerTouchListener(getActivity(),
                recycler_singer_home_event, new Adapter_singers.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                check_music = 1;
                Boolean connection = SD.isInternetAvailable(getContext());
                if (!connection) {
                    Toast.makeText(getContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        Model_guru_home event = jsonparseSinger_home.list_singer_home_event.get(position);

                        Intent intent = new Intent(getContext(), EventSinger.class);
                        intent.putExtra("guru_id", event.getId());
                        intent.putExtra("category", "singer");
                        intent.putExtra("banner", event.getThumb());
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));


        // No usable data yet: download. Posting defers the call to the refresh layout's message
        // queue, so the setRefreshing(true) inside runs against a view already attached.
        if (singerhome_first) {
            refreshlayout.post(new Runnable() {
                                   @Override
                                   public void run() {
                                       downloadSingers_home();
                                   }
                               }
            );

        } else {
            // Restores the header images from the static addresses without a request; placeholders
            // show until Glide finishes, and the profile image passes through the CircleImage
            // transformation.
            try {
                Glide.with(getActivity()).load(profile_img).thumbnail(0.5f).crossFade(3000).placeholder(R.drawable.user1).bitmapTransform(new CircleImage(getActivity())).diskCacheStrategy(DiskCacheStrategy.ALL).into(profile_image);
                Log.w("banner", banner);
                Log.w("banner", profile_img);
                Glide.with(getActivity()).load(banner).thumbnail(0.5f).crossFade(3000).placeholder(R.drawable.bd1).diskCacheStrategy(DiskCacheStrategy.ALL).into(singers);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.w("hii","else");
            // Reload only when every section is empty
            if (jsonparseSinger_home.list_singer_home_video.size() < 1 && jsonparseSinger_home.list_singer_home_audio.size() < 1 && jsonparseSinger_home.list_singer_home_photo.size() < 1 && jsonparseSinger_home.list_singer_home_event.size() < 1) {
                downloadSingers_home();
            } else {
                // Rebuilds adapters from the lists kept from an earlier download and shows the
                // view-more row of each non-empty section; empty sections keep the visibility the
                // layout gives them.
                try {
                    if (jsonparseSinger_home.list_singer_home_video.size() > 0) {
                        lin_button1.setVisibility(View.VISIBLE);
                    }
                    if (jsonparseSinger_home.list_singer_home_audio.size() > 0) {
                        lin_button2.setVisibility(View.VISIBLE);
                    }
                    if (jsonparseSinger_home.list_singer_home_photo.size() > 0) {
                        lin_button3.setVisibility(View.VISIBLE);
                    }
                    if (jsonparseSinger_home.list_singer_home_event.size() > 0) {
                        lin_button4.setVisibility(View.VISIBLE);
                    }
                    adapter_Guru_home_video = new Adapter_Guru_home_video(getActivity(), jsonparseSinger_home.list_singer_home_video);
                    adapter_Guru_home_audio  = new Adapter_Guru_home_audio(getActivity(), jsonparseSinger_home.list_singer_home_audio);
                    recycler_singer_home_video.setAdapter(adapter_Guru_home_video);
                    recycler_singer_home_audio.setAdapter(adapter_Guru_home_audio);

                    adapter_God_home_photo_wallpaper = new Adapter_God_home_photo_wallpaper(getContext(), jsonparseSinger_home.list_singer_home_photo);
                    adapter_God_home_photo_wallpaper.notifyDataSetChanged();
                    recycler_singer_home_photo.setAdapter(adapter_God_home_photo_wallpaper);

                    adapter_Guru_home_event = new Adapter_Guru_home_event(getContext(), jsonparseSinger_home.list_singer_home_event);
                    adapter_Guru_home_event.notifyDataSetChanged();
                    recycler_singer_home_event.setAdapter(adapter_Guru_home_event);
                } catch (Exception e) {

                }
            }
        }
        // Pull-to-refresh is wired after the initial branch, and a pull always calls onRefresh,
        // which downloads again whatever singerhome_first holds.
        refreshlayout.setOnRefreshListener(this);
        refreshlayout.post(new Runnable() {
                               @Override
                               public void run() {

                               }
                           }
        );
        // Steps to the previous track; at index 0 it wraps to the last one. Example with 4 tracks:
        // r_position 2 loads index 1, r_position 0 loads index 3. In the first branch r_position
        // is decremented only after setDataSource succeeds, so a failed load leaves the index
        // unchanged.
        img_backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (r_position > 0) {
                    Log.w("r_position_if_back",String.valueOf(r_position));
                    if (musicplayer != null) {
                        // stop then reset puts the player in the idle state before the new data
                        // source; the following prepareAsync ends in onPrepared, which starts
                        // playback.
                        musicplayer.stop();
                        musicplayer.reset();
                        try {
                            Model_guru_home audio = jsonparseSinger_home.list_singer_home_audio.get(r_position - 1);
                            txt_song.setText(Html.fromHtml(audio.getAudio_title()));
                            musicplayer.setDataSource(audio.getAudio_file());
                            Log.w("backward", audio.getAudio_file() + " " + (r_position - 1));
                            --r_position;
                            musicplayer.prepareAsync();
                        } catch (Exception e) {
                        }
                    }
                } else {

                    Model_guru_home audio = jsonparseSinger_home.list_singer_home_audio.get(jsonparseSinger_home.list_singer_home_audio.size() - 1);
                    Log.w("last_song", String.valueOf((jsonparseSinger_home.list_singer_home_audio.size() - 1)));
                    try {
                        musicplayer.stop();
                        musicplayer.reset();
                        r_position = (jsonparseSinger_home.list_singer_home_audio.size() - 1);
                        txt_song.setText(Html.fromHtml(audio.getAudio_title()));
                        musicplayer.setDataSource(audio.getAudio_file());
                        Log.w("again_first", audio.getAudio_file());
                        musicplayer.prepareAsync();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        //Forward Audio
        img_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button hides play and pause and shows the progress bar before loading, so
                // the controls stay hidden until onPrepared shows pause again.
                pb.setVisibility(View.VISIBLE);
                img_play.setVisibility(View.GONE);
                img_pause.setVisibility(View.GONE);
                Log.w("r_position",String.valueOf(r_position));
                // Moves to the next track, or wraps to index 0 from the last one. Example with 4
                // tracks: r_position 1 loads index 2 and becomes 2; r_position 3 loads index 0 and
                // becomes 0.
                if (r_position < jsonparseSinger_home.list_singer_home_audio.size() - 1) {
                    Log.w("r_position_if",String.valueOf(r_position));
                    if (musicplayer != null) {
                        musicplayer.stop();
                        musicplayer.reset();
                        try {
                            Model_guru_home audio = jsonparseSinger_home.list_singer_home_audio.get(r_position + 1);
                            musicplayer.setDataSource(audio.getAudio_file());
                            txt_song.setText(Html.fromHtml(audio.getAudio_title()));
                            Log.w("forward", audio.getAudio_file() + " " + (r_position + 1));
                            ++r_position;
                            musicplayer.prepareAsync();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {

                    Model_guru_home audio = jsonparseSinger_home.list_singer_home_audio.get(0);
                    try {
                        musicplayer.stop();
                        musicplayer.reset();
                        r_position = 0;
                        txt_song.setText(Html.fromHtml(audio.getAudio_title()));
                        musicplayer.setDataSource(audio.getAudio_file());
                        Log.w("again_first", audio.getAudio_file());
                        musicplayer.prepareAsync();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Pause keeps the position; the once-a-second updaters keep running and show the unchanged
        // time and progress.
        img_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (musicplayer != null && musicplayer.isPlaying()) {
                    musicplayer.pause();
                    img_pause.setVisibility(View.GONE);
                    img_play.setVisibility(View.VISIBLE);
                }
            }
        });
        // Play resumes a paused or prepared track; it also starts another elapsed-time chain and
        // another seek-bar chain alongside any already running.
        img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (musicplayer != null && !musicplayer.isPlaying()) {
                    musicplayer.start();
                    img_pause.setVisibility(View.VISIBLE);
                    img_play.setVisibility(View.GONE);
                    displayDuration();
                    displayCurrrentDuration();
                    primarySeekBarProgressUpdater();
                }
            }
        });
        return container1;
    }

    /**
     * Fetches all home content for singer_id in one request, appending the e-mail stored under the
     * key login_mail. Volley delivers both the response and the error on the main thread, so the
     * handlers update views directly.
     */
    private void downloadSingers_home() {

        refreshlayout.setRefreshing(true);
        String url = SD.common+"/API/singers_webservice.php?action=singerhomeContent&singerid=" + singer_id + "&email=" + pref.getString(login_mail, "");
        Log.w("god_url", url);
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("login_response", response);

                try {

                    // A new parser object replaces the previous one, and the adapters below are
                    // rebuilt on its lists; a parse failure jumps to the catch blocks, which only
                    // stop the spinner.
                    jsonparseSinger_home = new JsonparseSinger_home(response);
                    try {
                        Glide.with(getActivity()).load(profile_img).thumbnail(0.5f).crossFade(3000).placeholder(R.drawable.user1).bitmapTransform(new CircleImage(getActivity())).diskCacheStrategy(DiskCacheStrategy.ALL).into(profile_image);
                        Log.w("banner", banner);
                        Log.w("banner", profile_img);
                        Glide.with(getActivity()).load(banner).thumbnail(0.5f).crossFade(3000).placeholder(R.drawable.bd1).diskCacheStrategy(DiskCacheStrategy.ALL).into(singers);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Cleared only after parsing succeeds, so the next onCreateView reuses these
                    // lists instead of downloading again.
                    singerhome_first = false;
                    if (subcount.equalsIgnoreCase("1")) {
                        imageView4.setText("Following");
                        imageView4.setBackgroundResource(R.drawable.btn_following);
                    } else {
                        imageView4.setText("Follow");
                        imageView4.setBackgroundResource(R.drawable.btn_follow);
                    }


                    // Fresh adapters are built on the new lists each time rather than updating the
                    // old ones, so every section shows exactly the latest response.
                    adapter_Guru_home_video = new Adapter_Guru_home_video(getActivity(), jsonparseSinger_home.list_singer_home_video);
                    adapter_Guru_home_audio = new Adapter_Guru_home_audio(getActivity(), jsonparseSinger_home.list_singer_home_audio);
                    adapter_Guru_home_audio.notifyDataSetChanged();
                    adapter_Guru_home_video.notifyDataSetChanged();
                    recycler_singer_home_video.setAdapter(adapter_Guru_home_video);
                    recycler_singer_home_audio.setAdapter(adapter_Guru_home_audio);

                    adapter_God_home_photo_wallpaper = new Adapter_God_home_photo_wallpaper(getContext(), jsonparseSinger_home.list_singer_home_photo);
                    adapter_God_home_photo_wallpaper.notifyDataSetChanged();
                    recycler_singer_home_photo.setAdapter(adapter_God_home_photo_wallpaper);

                    adapter_Guru_home_event = new Adapter_Guru_home_event(getContext(), jsonparseSinger_home.list_singer_home_event);
                    adapter_Guru_home_event.notifyDataSetChanged();
                    recycler_singer_home_event.setAdapter(adapter_Guru_home_event);
                    // Each view-more row is shown when its list has at least one item; this code
                    // never hides a row.
                    if (jsonparseSinger_home.list_singer_home_video.size() > 0) {
                        lin_button1.setVisibility(View.VISIBLE);
                    }
                    if (jsonparseSinger_home.list_singer_home_audio.size() > 0) {
                        lin_button2.setVisibility(View.VISIBLE);
                    }
                    if (jsonparseSinger_home.list_singer_home_photo.size() > 0) {
                        lin_button3.setVisibility(View.VISIBLE);
                    }
                    if (jsonparseSinger_home.list_singer_home_event.size() > 0) {
                        lin_button4.setVisibility(View.VISIBLE);
                    }
                    refreshlayout.setRefreshing(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                    refreshlayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    refreshlayout.setRefreshing(false);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // Setting the flag back makes the next onCreateView try the download again;
                    // the toast sits in a try because getContext returns null once the fragment is
                    // detached.
                    singerhome_first = true;
                    Toast.makeText(getContext(), "Try Again Or Check Network", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
                refreshlayout.setRefreshing(false);
            }
        });
        Internet.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Pull-to-refresh always downloads again; posting queues the call on the layout like the
     * initial download.
     */
    @Override
    public void onRefresh() {
        refreshlayout.post(new Runnable() {
                               @Override
                               public void run() {
                                   downloadSingers_home();
                               }
                           }
        );
    }

    /**
     * applyDimension multiplies dp by the display density and Math.round gives whole pixels, so 3
     * dp at density 1.5 gives 4.5, which rounds to 5.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }


    /**
     * Called when prepareAsync finishes. With check_music 0 it starts playback, installs the
     * completion listener, starts the time and seek-bar updaters and shows pause; with 1 the user
     * has left for a video or event, so the whole player bar is hidden and the prepared track is
     * not started.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.w("onPrepared", String.valueOf(r_position));
        if (check_music == 0) {
            musicplayer.start();
            // Installed again on each prepare, replacing the previous one; it resets the player
            // and prepares the next track, wrapping from the last index to 0, so playback loops
            // through the list. Example with 3 tracks: finishing index 2 loads index 0, which in
            // turn reaches onPrepared.
            musicplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.w("onCompletion", "hello_onCompletion");
                    if (musicplayer != null) {
                        musicplayer.reset();
                        if (r_position < jsonparseSinger_home.list_singer_home_audio.size() - 1) {
                            Model_guru_home audio = jsonparseSinger_home.list_singer_home_audio.get(r_position + 1);
                            try {
                                ++r_position;
                                txt_song.setText(Html.fromHtml(audio.getAudio_title()));
                                musicplayer.setDataSource(audio.getAudio_file());
                                musicplayer.prepareAsync();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Model_guru_home audio = jsonparseSinger_home.list_singer_home_audio.get(0);
                            try {
                                r_position = 0;
                                txt_song.setText(Html.fromHtml(audio.getAudio_title()));
                                musicplayer.setDataSource(audio.getAudio_file());
                                musicplayer.prepareAsync();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
            //Prepare for every 1 second
            try {
                displayDuration();
                displayCurrrentDuration();
                primarySeekBarProgressUpdater();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The player bar is made visible here as well, because the backward and forward
            // buttons never change its visibility.
            lin_player.setVisibility(View.VISIBLE);
            pb.setVisibility(View.GONE);
            img_pause.setVisibility(View.VISIBLE);
            img_play.setVisibility(View.GONE);
        } else {
            lin_player.setVisibility(View.GONE);
            pb.setVisibility(View.GONE);
            img_pause.setVisibility(View.GONE);
            img_play.setVisibility(View.GONE);
        }
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not go on to call the
     * completion listener; no message is shown to the user.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Seeks only when the user lets go of the bar, turning the 0–99 value into milliseconds
     * through progressToTimer and starting a new seek-bar updater chain.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Boolean connection = SD.isInternetAvailable(getContext());
        if (!connection) {
            Toast.makeText(getContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
        } else {
            // Example: progress 40 on a 200,000 ms track gives 200 s times 0.4 = 80 s, so
            // seekTo(80000).
            int totalDuration = musicplayer.getDuration();
            int currentPosition = progressToTimer(seekBar.getProgress(), totalDuration);
            musicplayer.seekTo(currentPosition);
            primarySeekBarProgressUpdater();
        }
    }

    /**
     * getDuration is meaningful only after preparation, so this is called from onPrepared and the
     * play button.
     */
    private void displayDuration() {
        String time = formatTime(musicplayer.getDuration());
        txt_music_duration.setText(time);
    }

    /**
     * Truncates to whole seconds and prints minutes and seconds with two digits each. Example:
     * 125,900 ms gives 125 s, 2 minutes 5 seconds, "02:05". Minutes are taken modulo 60, so
     * 3,725,000 ms (62 min 5 s) also prints "02:05".
     */
    private String formatTime(int milliseconds) {
        int seconds = (int) (milliseconds / 1000);
        int minutes = seconds / 60;
        seconds = seconds % 60;
        return String.format("%02d:%02d", minutes % 60, seconds);
    }

    /**
     * Updates the elapsed-time label, then schedules itself again after 1000 ms on
     * handler_current, so each call starts a chain that runs until musicplayer becomes null in
     * onDetach; errors from reading the position of a reset player are ignored.
     */
    private void displayCurrrentDuration() {
        if (musicplayer != null) {
            try {
                String currentDuration = formatTime(musicplayer.getCurrentPosition());
                txt_current_time.setText(currentDuration);
            } catch (Exception e) {
            }
        }

        if (musicplayer != null) {
            Runnable current_time = new Runnable() {
                @Override
                public void run() {
                    displayCurrrentDuration();
                }
            };
            handler_current.postDelayed(current_time, 1000);
        }
    }

    /**
     * Same self-rescheduling pattern on handler, keeping the latest Runnable in runnable. Example:
     * 61,000 ms played of 244,000 ms is 0.25, so progress 25; a full ratio of 100 is clamped by
     * the SeekBar to its maximum of 99.
     */
    private void primarySeekBarProgressUpdater() {
        if (musicplayer != null) {
            try {
                seek_bar.setProgress((int) (((float) musicplayer.getCurrentPosition() / musicplayer.getDuration()) * 100)); // This math construction give a percentage of "was playing"/"song length"
            } catch (Exception e) {
            }
        }

        if (musicplayer != null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    primarySeekBarProgressUpdater();
                }
            };
            handler.postDelayed(runnable, 1000);
        }
    }

    /**
     * Works in whole seconds: the duration is cut to seconds before scaling and the result
     * truncated. Example: progress 50 on 245,678 ms gives 245 s times 0.5 = 122.5, truncated to
     * 122, returned as 122,000 ms. With the bar's maximum at 99, the farthest seek is 99 percent
     * of the track.
     */
    public int progressToTimer(int progress, int totalDuration) {
        int currentDuration;
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double) progress) / 100) * totalDuration);

        // return current duration in milliseconds
        return currentDuration * 1000;
    }

    /**
     * Stops audio when the fragment leaves the foreground, but only while it is playing: reset
     * then drops the loaded track, whereas a paused player keeps its track and position.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (musicplayer.isPlaying()) {
            musicplayer.pause();
            musicplayer.reset();
            lin_player.setVisibility(View.GONE);
        }
    }

    /**
     * Returning to this screen lets onPrepared start tracks again, undoing the 1 set by the live,
     * video and event taps.
     */
    @Override
    public void onResume() {
        super.onResume();
        check_music = 0;
    }

    /**
     * Drops the parsed lists and marks the next view for a fresh download, then releases the
     * player. Setting musicplayer to null also ends both once-a-second updater chains, since each
     * checks for null before rescheduling. If no download ever succeeded the parser is null and
     * the clearing throws into the catch.
     */
    @Override
    public void onDetach() {
        try {
            singerhome_first = true;
            jsonparseSinger_home.list_singer_home_audio.clear();

            jsonparseSinger_home.list_singer_home_event.clear();

            jsonparseSinger_home.list_singer_home_photo.clear();

            jsonparseSinger_home.list_singer_home_video.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetach();
        if (musicplayer != null) {
            Log.w("check1","onDetach");
            musicplayer.stop();
            Log.w("check2","onDetach");
            musicplayer.reset();
            Log.w("check3","onDetach");
            musicplayer.release();
            Log.w("check4","onDetach");
            musicplayer = null;
            Log.w("check4","onDetach");
        }
    }

    /**
     * Sends one subscription request for singer_id with the stored e-mail and mode "singer". The
     * response body is not read: any successful reply flips subcount, so the button follows the
     * local state. Example: subcount "0" becomes "1" and the button reads Following; the next tap
     * turns it back to "0". On error the button is only re-enabled.
     */
    private void FollowApi() {

        String url = "http://app.example/ambey/API/bd_fev_api.php?action=Subscription&email=" + pref.getString(login_mail, "") + "&subsId=" + singer_id + "&mode=singer";
        Log.w("god_url", url);

        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (subcount.equalsIgnoreCase("0")) {
                    try {
                        Toast.makeText(getActivity(), "You are following " + singer_name, Toast.LENGTH_SHORT).show();
                        imageView4.setEnabled(true);
                        subcount = "1";
                        imageView4.setText("Following");
                        imageView4.setBackgroundResource(R.drawable.btn_following);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Toast.makeText(getActivity(), "You just unfollow " + singer_name, Toast.LENGTH_SHORT).show();
                        imageView4.setEnabled(true);
                        subcount = "0";
                        imageView4.setText("Follow");
                        imageView4.setBackgroundResource(R.drawable.btn_follow);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                imageView4.setEnabled(true);
            }
        });
        Internet.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Returns a file Uri for a PNG copy of the image view's bitmap, or null when the drawable is
     * missing or not a BitmapDrawable, or when the write fails. Each call writes a new file named
     * with the current time in the app's external pictures folder; the quality value 90 has no
     * effect on PNG output.
     */
    public Uri getLocalBitmapUri(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        Bitmap bmp = null;
        if (drawable instanceof BitmapDrawable) {
            bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        } else {
            return null;
        }
        Uri bmpUri = null;
        try {
            File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Resets shared state before each attach: the next view downloads, profile_img is emptied, and
     * lists still held are cleared. Before the first download the parser is null, so the first
     * clear throws into the catch, after profile_img has already been emptied.
     */
    @Override
    public void onAttach(Context context) {
        try {
            singerhome_first = true;
            profile_img = "";
            jsonparseSinger_home.list_singer_home_audio.clear();
            jsonparseSinger_home.list_singer_home_event.clear();
            jsonparseSinger_home.list_singer_home_photo.clear();
            jsonparseSinger_home.list_singer_home_video.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onAttach(context);
    }
}
