/*
 * Shows one god's page: a round profile image and a banner, a follow button, four horizontal lists
 * of videos, audio tracks, photos and temple pictures, and a small audio player bar. On a first
 * show the content is fetched over HTTP by downloadGod_home and parsed into static lists on
 * JsonparseGod_home. The static god_home flag tells a recreated view whether to redraw from those
 * lists or fetch again, and onAttach and onDetach empty the lists and set the flag back to true.
 * Tapping an audio item loads it into one shared MediaPlayer; onPrepared starts it, sets up
 * auto-advance and starts two self-rescheduling one-second loops for the seek bar and elapsed
 * time. Forward, back, play, pause and seek all act on that player and on r_position, while
 * check_music decides whether a finished preparation plays, and the follow button toggles the
 * static subcount through FollowApi.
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
import com.example.digisoft.myapplication.activity.LoginTask;
import com.example.digisoft.myapplication.activity.VideoPlayer;
import com.example.digisoft.myapplication.adapter.Adapter_God_home_audio;
import com.example.digisoft.myapplication.adapter.Adapter_God_home_photo_wallpaper;
import com.example.digisoft.myapplication.adapter.Adapter_God_home_video;
import com.example.digisoft.myapplication.adapter.Adapter_gallery_temple;
import com.example.digisoft.myapplication.adapter.Adapter_singers;
import com.example.digisoft.myapplication.model.Model_god_home;
import com.example.digisoft.myapplication.model.Model_guru_wallpaper;
import com.example.digisoft.myapplication.util.CircleImage;
import com.example.digisoft.myapplication.util.GridSpacingItemDecoration;
import com.example.digisoft.myapplication.util.JsonparseGod_home;
import com.example.digisoft.myapplication.util.MyBounceInterpolator;
import com.example.digisoft.myapplication.util.SD;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

import org.json.JSONException;

/**
 * Registers itself as the refresh, prepared, error and seek bar listener, so every one of those
 * callbacks below acts on the fields of this single instance.
 */
public class GodsHome extends Fragment implements SwipeRefreshLayout.OnRefreshListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Name of the private preferences file that holds the login value and the stored email used in
     * both request URLs.
     */
    public static String BD_pref = "BhaktiDarshan";
    /**
     * Static, so it outlives a single instance: true means the next onCreateView must download; it
     * turns false after a parsed response and back to true on a network error, in onAttach and in
     * onDetach.
     */
    static boolean god_home = true;
    /**
     * Image URLs read whenever the header is drawn, after each parse and again when a recreated
     * view reuses cached data; onAttach empties profile_img but leaves banner as it was.
     */
    public static String banner;
    public static String profile_img;
    /**
     * login_status and login_mail are used below as preference keys, not as values:
     * pref.getString(login_mail, "") reads whatever is stored under the key these strings hold.
     */
    public static String login_status = "nothing1";
    public static String login_skip = "nothing2";
    public static String login_name = "nothing3";
    public static String login_mail = "nothing4";
    /**
     * Follow state as text: "1" draws the Following button, anything else draws Follow; each
     * successful FollowApi call flips it between "0" and "1".
     */
    public static String subcount = "0";
    JsonparseGod_home jsonparseGod_home;
    String god_id;
    String god_name;
    String mp3;
    private Adapter_God_home_video adapter_god_home_video;
    Adapter_God_home_audio adapter_god_home_audio;
    Adapter_God_home_photo_wallpaper adapter_god_home_photo_wallpaper;
    Adapter_gallery_temple adapter_gallery_temple;
    ImageView singers;
    TextView text_name;
    Animation myAnim;
    TextView txt_live;
    ImageView profile_image;
    SwipeRefreshLayout refreshlayout;
    RecyclerView recycler_view_god_home_video;
    RecyclerView recycler_gods_home_audio;
    RecyclerView recycler_gods_home_photo;
    RecyclerView recycler_gods_home_temple;
    LinearLayout lin_button1;
    LinearLayout lin_button2;
    LinearLayout lin_button3;
    LinearLayout lin_button4;
    Button btn_view_more_fav;
    Button btn_view_more_fav2;
    Button btn_view_more_fav3;
    Button btn_view_more_fav4;
    ImageView imageView5;
    Button imageView4;
    MediaPlayer musicplayer;
    LinearLayout lin_player;
    ImageView img_backward;
    ImageView img_forward;
    ImageView img_play;
    ImageView img_pause;
    ProgressBar pb;
    TextView txt_music_duration;
    TextView txt_current_time;
    SeekBar seek_bar;
    /**
     * Index in JsonparseGod_home.list_god_home_audio of the track loaded into musicplayer;
     * forward, back and completion move it with wrap-around at both ends.
     */
    int r_position;
    TextView txt_song;

    /**
     * 0 lets onPrepared start playback and show the player bar; 1, set when a video, the live link
     * or the temple gallery is opened, makes onPrepared hide the bar instead. Audio taps and
     * onResume put it back to 0.
     */
    int check_music=0;
    SharedPreferences pref;
    SharedPreferences.Editor edit;

    /**
     * Drives the one-second seek bar loop, while handler_current drives the elapsed-time loop;
     * each loop reposts only while musicplayer is non-null.
     */
    Handler handler = new Handler();
    Handler handler_current = new Handler();
    /**
     * Holds the most recent seek bar runnable posted by primarySeekBarProgressUpdater.
     */
    Runnable runnable;

    /**
     * Binds every view, creates a fresh player, wires all click handlers, then either schedules a
     * download or redraws from the static lists depending on god_home.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gods_home, container, false);
        btn_view_more_fav = view.findViewById(R.id.btn_view_more_fav);
        btn_view_more_fav2 = view.findViewById(R.id.btn_view_more_fav2);
        btn_view_more_fav3 = view.findViewById(R.id.btn_view_more_fav3);
        btn_view_more_fav4 = view.findViewById(R.id.btn_view_more_fav4);
        // The id and name come from static fields on GodsData, which must already be set when this
        // view is built.
        god_id = GodsData.god_id;
        Log.w("guru_id", god_id);
        god_name = GodsData.god_name;

        pref = getActivity().getSharedPreferences(BD_pref, Context.MODE_PRIVATE);
        edit = pref.edit();

        txt_live = view.findViewById(R.id.txt_live);
        imageView5 = view.findViewById(R.id.imageView5);
        imageView4 = view.findViewById(R.id.imageView4);
        // One bounce animation, 1000 ms long, shared by the share and follow buttons.
        myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);
        double dur = 1000;
        myAnim.setDuration((long) dur);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.37, 10);
        myAnim.setInterpolator(interpolator);

        // A view made again (the pager brings the page back) gets a new player; the old one goes.
        if (musicplayer != null) musicplayer.release();
        // STREAM_MUSIC ties playback to the device's media volume.
        musicplayer = new MediaPlayer();
        musicplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        pb = view.findViewById(R.id.pb);
        lin_player = view.findViewById(R.id.lin_player);
        img_backward = view.findViewById(R.id.img_backward);
        img_forward = view.findViewById(R.id.img_forward);
        img_play = view.findViewById(R.id.img_play);
        img_pause = view.findViewById(R.id.img_pause);
        seek_bar = view.findViewById(R.id.seek_bar);
        seek_bar.setMax(99);
        txt_current_time = view.findViewById(R.id.txt_current_time);
        txt_music_duration = view.findViewById(R.id.txt_music_duration);
        txt_song = view.findViewById(R.id.txt_song);

        // Because the fragment is the listener, every prepareAsync call in this class ends in
        // onPrepared or onError.
        musicplayer.setOnPreparedListener(this);
        musicplayer.setOnErrorListener(this);
        seek_bar.setOnSeekBarChangeListener(this);

        profile_image = view.findViewById(R.id.profile_image);
        singers = view.findViewById(R.id.singers);
        text_name = view.findViewById(R.id.text_name);
        refreshlayout = view.findViewById(R.id.refreshlayout);
        lin_button1 = view.findViewById(R.id.lin_button1);
        lin_button2 = view.findViewById(R.id.lin_button2);
        lin_button3 = view.findViewById(R.id.lin_button3);
        lin_button4 = view.findViewById(R.id.lin_button4);
        refreshlayout.setRefreshing(false);
        refreshlayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorYellow);
        recycler_view_god_home_video = view.findViewById(R.id.recycler_gods_home);
        recycler_gods_home_audio = view.findViewById(R.id.recycler_gods_home_audio);
        recycler_gods_home_photo = view.findViewById(R.id.recycler_gods_home_photo);
        recycler_gods_home_temple = view.findViewById(R.id.recycler_gods_home_temple);
        text_name.setText(god_name);

        recycler_gods_home_audio.setHasFixedSize(true);
        recycler_view_god_home_video.setHasFixedSize(true);
        recycler_gods_home_photo.setHasFixedSize(true);
        recycler_gods_home_temple.setHasFixedSize(true);
        // Each list gets its own LayoutManager, since a LayoutManager can be attached to only one
        // RecyclerView at a time.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        RecyclerView.LayoutManager mLayoutManager3 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        RecyclerView.LayoutManager mLayoutManager4 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recycler_view_god_home_video.setLayoutManager(mLayoutManager);
        recycler_view_god_home_video.setItemAnimator(new DefaultItemAnimator());
        recycler_view_god_home_video.addItemDecoration(new GridSpacingItemDecoration(100, dpToPx(3), true));
        recycler_view_god_home_video.setNestedScrollingEnabled(false);
        recycler_gods_home_audio.setLayoutManager(mLayoutManager2);
        recycler_gods_home_audio.setItemAnimator(new DefaultItemAnimator());
        recycler_gods_home_audio.addItemDecoration(new GridSpacingItemDecoration(100, dpToPx(3), true));
        recycler_gods_home_audio.setNestedScrollingEnabled(false);
        recycler_gods_home_photo.setLayoutManager(mLayoutManager3);
        recycler_gods_home_photo.setItemAnimator(new DefaultItemAnimator());
        recycler_gods_home_photo.addItemDecoration(new GridSpacingItemDecoration(100, dpToPx(3), true));
        recycler_gods_home_photo.setNestedScrollingEnabled(false);
        recycler_gods_home_temple.setLayoutManager(mLayoutManager4);
        recycler_gods_home_temple.setItemAnimator(new DefaultItemAnimator());
        recycler_gods_home_temple.addItemDecoration(new GridSpacingItemDecoration(100, dpToPx(3), true));
        recycler_gods_home_temple.setNestedScrollingEnabled(false);


        // Draws the follow button from the static subcount, so a recreated view shows the last
        // known state before any new download finishes.
        if (subcount.equalsIgnoreCase("1")) {
            imageView4.setText("Following");
            imageView4.setBackgroundResource(R.drawable.btn_following);
        } else {
            imageView4.setText("Follow");
            imageView4.setBackgroundResource(R.drawable.btn_follow);
        }


        // The live link opens VideoPlayer with every extra set to "1"; check_music is raised first
        // so a preparation still in progress does not start audio behind the video.
        txt_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                check_music=1;
                Intent i = new Intent(getContext(), VideoPlayer.class);
                i.putExtra("youtube_id", "1");
                i.putExtra("id", "1");
                i.putExtra("title", "1");
                i.putExtra("desc", "1");
                i.putExtra("category", "1");
                startActivity(i);
            }
        });

        // Share functionality
        imageView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView5.startAnimation(myAnim);
                try {
                    String link = URLEncoder.encode(god_name) + "&i=" + god_id + "&m=gd";
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                    // The shared text is the god name and app name followed by a Play Store link
                    // built from this app's package name; any exception while sharing is
                    // swallowed.
                    String sAux = "\n"+"   Follow "+god_name +" on "+getString(R.string.app_name)+" "+"\n";
                    String uri = "http://play.google.com/store/apps/details?id="+getContext().getPackageName();
                    sAux +=  uri;
                    share.putExtra(Intent.EXTRA_TEXT,sAux );
                    startActivity(Intent.createChooser(share, "choose one"));

                } catch (Exception e) {
                }
            }
        });

        imageView4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Disabled before dispatch so repeated taps cannot queue several follow requests.
                // It is re-enabled on the offline and login branches and in both listeners.
                imageView4.setEnabled(false);
                imageView4.startAnimation(myAnim);
                // Only a stored login value beginning with "f" or "g" counts as logged in; any
                // other value, including none, sends the user to LoginTask with a slide-up
                // transition.
                if (pref.getString(login_status, "").startsWith("f")||pref.getString(login_status,"").startsWith("g")) {
                    if (SD.isInternetAvailable(getContext()))
                    {
                        imageView4.startAnimation(myAnim);
                        // The button stays disabled until FollowApi's success or error listener
                        // enables it again.
                        FollowApi();
                    }
                    else
                    {
                        imageView4.setEnabled(true);
                        Toast.makeText(getActivity(), "Check internet connection", Toast.LENGTH_SHORT).show();

                    }
                }
                else
                    {

                        imageView4.setEnabled(true);
                        Intent intent = new Intent(getActivity(), LoginTask.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom);
                    }
            }
        });

        // Each view-more button switches the activity's shared view pager; the first two go to
        // pages 1 and 2, the third and fourth to pages 4 and 3.
        btn_view_more_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Main2Activity.viewpager_data.setCurrentItem(1);
            }
        });
        btn_view_more_fav2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Main2Activity.viewpager_data.setCurrentItem(2);
            }
        });
        btn_view_more_fav3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Main2Activity.viewpager_data.setCurrentItem(4);
            }
        });
        btn_view_more_fav4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Main2Activity.viewpager_data.setCurrentItem(3);
            }
        });
        // Video taps set check_music before the connectivity check, so even a tap that fails
        // offline keeps a pending audio preparation from starting.
        recycler_view_god_home_video.addOnItemTouchListener(new Adapter_singers.RecyclerTouchListener(getActivity(), recycler_view_god_home_video, new Adapter_singers.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                check_music=1;
                if (!SD.isInternetAvailable(getContext())) 
                {
                    Toast.makeText(getContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
                }
                else 
                {
                    try 
                    {
                        // The item is looked up by adapter position in the static video list the
                        // adapter was built on; a stale position throws IndexOutOfBoundsException,
                        // which the catch below logs.
                        Model_god_home category = JsonparseGod_home.list_god_home_video.get(position);
                        Log.w("god_homeeee", category.getMode() + " " + category.getVid_id());
                        Intent i = new Intent(getContext(), VideoPlayer.class);
                        i.putExtra("youtube_id", category.getVid_id());
                        i.putExtra("title", category.getVid_title());
                        i.putExtra("desc", category.getDesc());
                        i.putExtra("id", category.getId());
                        i.putExtra("category", "GOD");
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Audio taps reset the shared player, load the tapped file and show the spinner;
        // onPrepared later swaps the spinner for the pause button and starts playback.
        recycler_gods_home_audio.addOnItemTouchListener(new Adapter_singers.RecyclerTouchListener(getActivity(), recycler_gods_home_audio, new Adapter_singers.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (!SD.isInternetAvailable(getContext())) {
                    Toast.makeText(getContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        check_music=0;
                        Model_god_home god_audio = JsonparseGod_home.list_god_home_audio.get(position);
                        // Remembered so that forward, back and auto-advance continue from this
                        // track.
                        r_position = position;
                        Log.w("r_position", String.valueOf(r_position));
                        mp3 = god_audio.getAudio_file();
                        // Titles are parsed as HTML, so tags or entities in them are rendered
                        // rather than shown raw.
                        txt_song.setText(Html.fromHtml(god_audio.getTitle()));
                        Log.w("mp3", mp3);
                        if (musicplayer != null) {
                            // reset returns the player to the idle state, the only state in which
                            // setDataSource is allowed, whatever it was doing before.
                            musicplayer.reset();
                            Log.w("hii", "first");
                            try {
                                musicplayer.setDataSource(mp3);
                                lin_player.setVisibility(View.VISIBLE);
                                img_pause.setVisibility(View.GONE);
                                img_play.setVisibility(View.GONE);
                                pb.setVisibility(View.VISIBLE);
                                musicplayer.prepareAsync();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            Log.w("hii", "second");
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

        // Temple taps pass the whole temple list and the tapped index to a Gallery_slide dialog,
        // which opens at that index; the list travels in the bundle as a Serializable.
        recycler_gods_home_temple.addOnItemTouchListener(new Adapter_God_home_photo_wallpaper.RecyclerTouchListener(getActivity(), recycler_gods_home_photo, new Adapter_God_home_photo_wallpaper.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                check_music=1;
                if (!SD.isInternetAvailable(getContext())) {
                    Toast.makeText(getContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        Model_guru_wallpaper model_guru_wallpaper = JsonparseGod_home.list_god_home_temple.get(position);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("images", JsonparseGod_home.list_god_home_temple);
                        bundle.putInt("position", position);

                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        Gallery_slide newFragment = Gallery_slide.newInstance();
                        newFragment.setArguments(bundle);
                        newFragment.show(ft, "slideshow");


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Photo taps open God_wallpaper_slide the same way, but with no connectivity check and no
        // change to check_music.
        recycler_gods_home_photo.addOnItemTouchListener(new Adapter_God_home_photo_wallpaper.RecyclerTouchListener(getActivity(), recycler_gods_home_photo, new Adapter_God_home_photo_wallpaper.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                Bundle bundle = new Bundle();
                bundle.putSerializable("images", JsonparseGod_home.list_god_home_photo);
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

        // First show for this attachment, so fetch; the call is posted so it runs after the view
        // is attached and laid out, when the refresh spinner can be shown.
        if (god_home) {
            refreshlayout.post(new Runnable() {
                @Override
                public void run() 
                {
                    downloadGod_home();
                }
            });
        } else { 
            // Cached case: redraw the header from the stored URLs; image errors are logged and do
            // not block the lists below.
            try {
                Glide.with(getActivity()).load(profile_img).thumbnail(0.5f).crossFade(3000)
                        .placeholder(R.drawable.user1).bitmapTransform(new CircleImage(getActivity())).diskCacheStrategy(DiskCacheStrategy.ALL).into(profile_image);
                Glide.with(getActivity()).load(banner).thumbnail(0.5f).crossFade(1000).placeholder(R.drawable.bd)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(singers);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // All four lists empty means nothing usable is cached, so fetch again; otherwise
                // rebuild the adapters over the existing lists and show the header of each
                // non-empty section.
                if (JsonparseGod_home.list_god_home_video.size() < 1 && JsonparseGod_home.list_god_home_audio.size() < 1 && JsonparseGod_home.list_god_home_photo.size() < 1 && JsonparseGod_home.list_god_home_temple.size() < 1) {
                    downloadGod_home();
                } else {
                    try {
                        if (JsonparseGod_home.list_god_home_video.size() > 0){
                            lin_button1.setVisibility(View.VISIBLE);
                        }
                        if (JsonparseGod_home.list_god_home_audio.size()>0){
                            lin_button2.setVisibility(View.VISIBLE);
                        }
                        if (JsonparseGod_home.list_god_home_photo.size()>0){
                            lin_button3.setVisibility(View.VISIBLE);
                        }
                        if (JsonparseGod_home.list_god_home_temple.size()>0){
                            lin_button4.setVisibility(View.VISIBLE);
                        }
                        adapter_god_home_video = new Adapter_God_home_video(getActivity(), JsonparseGod_home.list_god_home_video);
                        adapter_god_home_audio = new Adapter_God_home_audio(getActivity(), JsonparseGod_home.list_god_home_audio);
                        recycler_view_god_home_video.setAdapter(adapter_god_home_video);
                        recycler_gods_home_audio.setAdapter(adapter_god_home_audio);

                        adapter_god_home_photo_wallpaper = new Adapter_God_home_photo_wallpaper(getContext(), JsonparseGod_home.list_god_home_photo);
                        adapter_god_home_photo_wallpaper.notifyDataSetChanged();
                        recycler_gods_home_photo.setAdapter(adapter_god_home_photo_wallpaper);

                        adapter_gallery_temple = new Adapter_gallery_temple(getContext(), JsonparseGod_home.list_god_home_temple);
                        adapter_gallery_temple.notifyDataSetChanged();
                        recycler_gods_home_temple.setAdapter(adapter_gallery_temple);
                    }
                    catch (Exception e)
                    {

                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Pull-to-refresh calls onRefresh, which posts another downloadGod_home.
        refreshlayout.setOnRefreshListener(this);
        refreshlayout.post(new Runnable() {
            @Override
            public void run() {

            }
        });

        // Back steps to the previous track, or wraps to the last one from index 0: with three
        // tracks, back from 0 loads index 2. In the first branch r_position changes only after
        // setDataSource succeeds; in the wrap branch it changes before.
        img_backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (r_position > 0) {
                    Log.w("r_position_if_back", String.valueOf(r_position));
                    if (musicplayer != null) {
                        // stop then reset puts the player back in idle so a new source can be set;
                        // prepareAsync then ends in onPrepared, which starts playback when
                        // check_music is 0.
                        musicplayer.stop();
                        musicplayer.reset();
                        try {
                            Model_god_home god_audio = JsonparseGod_home.list_god_home_audio.get(r_position - 1);
                            musicplayer.setDataSource(god_audio.getAudio_file());
                            txt_song.setText(Html.fromHtml(god_audio.getTitle()));
                            Log.w("backward", god_audio.getAudio_file() + " " + String.valueOf(r_position - 1));
                            r_position = r_position - 1;
                            musicplayer.prepareAsync();
                        } catch (Exception e) {

                        }
                    }
                } else {
                    Model_god_home god_audio = JsonparseGod_home.list_god_home_audio.get(JsonparseGod_home.list_god_home_audio.size() - 1);
                    Log.w("last_song", String.valueOf(JsonparseGod_home.list_god_home_audio.size() - 1));
                    try {
                        musicplayer.stop();
                        musicplayer.reset();
                        r_position = JsonparseGod_home.list_god_home_audio.size() - 1;
                        musicplayer.setDataSource(god_audio.getAudio_file());
                        txt_song.setText(Html.fromHtml(god_audio.getTitle()));

                        Log.w("again_first", god_audio.getAudio_file());
                        musicplayer.prepareAsync();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        // Forward advances to the next track, or wraps to index 0 from the last: with three
        // tracks, forward from 2 loads index 0. The spinner replaces the play and pause icons
        // until onPrepared runs.
        img_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pb.setVisibility(View.VISIBLE);
                img_play.setVisibility(View.GONE);
                img_pause.setVisibility(View.GONE);
                Log.w("r_position", String.valueOf(r_position));
                if (r_position < JsonparseGod_home.list_god_home_audio.size() - 1) {
                    Log.w("r_position_if", String.valueOf(r_position));
                    if (musicplayer != null) {
                        musicplayer.stop();
                        musicplayer.reset();
                        try {
                            Model_god_home god_audio = JsonparseGod_home.list_god_home_audio.get(r_position + 1);
                            musicplayer.setDataSource(god_audio.getAudio_file());
                            txt_song.setText(Html.fromHtml(god_audio.getTitle()));
                            Log.w("forward", god_audio.getAudio_file() + " " + String.valueOf(r_position + 1));
                            r_position = r_position + 1;
                            musicplayer.prepareAsync();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Model_god_home god_audio = JsonparseGod_home.list_god_home_audio.get(0);
                    try {
                        musicplayer.stop();
                        musicplayer.reset();
                        r_position = 0;
                        musicplayer.setDataSource(god_audio.getAudio_file());
                        txt_song.setText(Html.fromHtml(god_audio.getTitle()));
                        Log.w("again_first", god_audio.getAudio_file());
                        musicplayer.prepareAsync();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        // pause keeps the playback position, so the play button resumes from the same point.
        img_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (musicplayer != null && musicplayer.isPlaying()) {
                    musicplayer.pause();
                    img_pause.setVisibility(View.GONE);
                    img_play.setVisibility(View.VISIBLE);
                }
            }
        });

        // Play resumes a paused track and restarts the duration, elapsed-time and seek bar
        // updates.
        img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        return view;
    }

    /**
     * Fetches content for god_id and the stored email, parses it into the static JsonparseGod_home
     * lists, then redraws the header, the follow button and all four lists. The spinner is stopped
     * on every outcome: success, a JSON error, any other exception and a network error.
     */
    private void downloadGod_home() {
        refreshlayout.setRefreshing(true);
        // With no stored email, the email parameter is sent empty.
        String url = SD.common + "/API/god_webservice.php?action=GodContent&godid=" + god_id + "&email=" + pref.getString(login_mail, "");
        Log.w("god_url", url);
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("login_response", response);
                try {
                    // The parser is built from the raw response before any list is read below; a
                    // JSONException thrown here skips all redrawing and leaves god_home as it was.
                    jsonparseGod_home = new JsonparseGod_home(response);

                    try {
                        Log.w("profile", profile_img + " " + banner);
                        // profile_img and banner are read only after the parse; loading errors are
                        // logged and do not stop the list updates.
                        Glide.with(getActivity()).load(profile_img).thumbnail(0.5f).crossFade(3000)
                                .placeholder(R.drawable.user1).bitmapTransform(new CircleImage(getActivity())).diskCacheStrategy(DiskCacheStrategy.ALL).into(profile_image);
                        Glide.with(getActivity()).load(banner).thumbnail(0.5f).crossFade(1000).placeholder(R.drawable.bd)
                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(singers);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Marks the data as cached, so a recreated view redraws from the lists instead
                    // of fetching.
                    god_home = false;

                    // Redrawn after the parse so the button reflects whatever subcount holds now.
                    if (subcount.equalsIgnoreCase("1")) {
                        imageView4.setText("Following");
                        imageView4.setBackgroundResource(R.drawable.btn_following);
                    } else {
                        imageView4.setText("Follow");
                        imageView4.setBackgroundResource(R.drawable.btn_follow);
                    }
                    // Fresh adapters are built over the same static lists on each download and
                    // replace the previous ones.
                    adapter_god_home_video = new Adapter_God_home_video(getActivity(), JsonparseGod_home.list_god_home_video);
                    adapter_god_home_audio = new Adapter_God_home_audio(getActivity(), JsonparseGod_home.list_god_home_audio);
                    adapter_god_home_audio.notifyDataSetChanged();
                    adapter_god_home_video.notifyDataSetChanged();
                    recycler_view_god_home_video.setAdapter(adapter_god_home_video);
                    recycler_gods_home_audio.setAdapter(adapter_god_home_audio);

                    adapter_god_home_photo_wallpaper = new Adapter_God_home_photo_wallpaper(getContext(), JsonparseGod_home.list_god_home_photo);
                    adapter_god_home_photo_wallpaper.notifyDataSetChanged();
                    recycler_gods_home_photo.setAdapter(adapter_god_home_photo_wallpaper);

                    adapter_gallery_temple = new Adapter_gallery_temple(getContext(), JsonparseGod_home.list_god_home_temple);
                    adapter_gallery_temple.notifyDataSetChanged();
                    recycler_gods_home_temple.setAdapter(adapter_gallery_temple);

                    // Each section header is shown only when its list holds at least one item.
                    if (JsonparseGod_home.list_god_home_video.size() > 0){
                        lin_button1.setVisibility(View.VISIBLE);
                    }
                    if (JsonparseGod_home.list_god_home_audio.size()>0){
                        lin_button2.setVisibility(View.VISIBLE);
                    }
                    if (JsonparseGod_home.list_god_home_photo.size()>0){
                        lin_button3.setVisibility(View.VISIBLE);
                    }
                    if (JsonparseGod_home.list_god_home_temple.size()>0){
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
                // A failed request leaves god_home true, so the next recreated view fetches again;
                // the toast is guarded because getContext() returns null once the fragment is
                // detached.
                god_home = true;
                try {
                    Toast.makeText(getContext(), "Try Again Or Check Network", Toast.LENGTH_LONG).show();

                } catch (Exception e) {

                }
                refreshlayout.setRefreshing(false);
            }
        });
        Internet.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Marks the data stale, empties the shared lists and releases the player. Setting musicplayer
     * to null is what ends the two one-second loops, since each reposts only while it is non-null.
     */
    @Override
    public void onDetach() {
        god_home = true;
        try {
            JsonparseGod_home.list_god_home_video.clear();
            JsonparseGod_home.list_god_home_audio.clear();
            JsonparseGod_home.list_god_home_photo.clear();
            JsonparseGod_home.list_god_home_temple.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetach();
        if (musicplayer != null) {
            Log.w("check1", "onDetach");
            musicplayer.stop();
            Log.w("check2", "onDetach");
            musicplayer.reset();
            Log.w("check3", "onDetach");
            musicplayer.release();
            Log.w("check4", "onDetach");
            musicplayer = null;
            Log.w("check4", "onDetach");
        }
    }

    /**
     * Posted for the same reason as the first download, so the spinner call runs on a later pass
     * of the message loop.
     */
    @Override
    public void onRefresh() {
        refreshlayout.post(new Runnable() {
            @Override
            public void run() {
                downloadGod_home();
            }
        });
    }

    /**
     * Converts density-independent pixels to whole pixels for this screen: 3 dp at density 2.625
     * gives 7.875, rounded to 8 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }


    /**
     * Starts playback only when check_music is 0; otherwise it hides the whole player bar, so
     * audio prepared before a video or gallery was opened stays silent. The completion listener is
     * set again on each preparation, replacing the previous one.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.w("onPrepared", String.valueOf(r_position));
        if(check_music==0)
        {
        musicplayer.start();
        // At the end of a track, reset and load the next one, wrapping to index 0 after the last:
        // with four tracks, finishing index 3 loads index 0. prepareAsync then leads back into
        // onPrepared.
        musicplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.w("onCompletion", "hello_onCompletion");
                if (musicplayer != null) {
                    musicplayer.reset();
                    if (r_position < JsonparseGod_home.list_god_home_audio.size() - 1) {
                        Model_god_home god_audio = JsonparseGod_home.list_god_home_audio.get(r_position + 1);
                        try {
                            r_position++;
                            txt_song.setText(Html.fromHtml(god_audio.getTitle()));
                            musicplayer.setDataSource(god_audio.getAudio_file());
                            musicplayer.prepareAsync();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Model_god_home god_audio = JsonparseGod_home.list_god_home_audio.get(0);
                        try {
                            r_position = 0;
                            txt_song.setText(Html.fromHtml(god_audio.getTitle()));
                            musicplayer.setDataSource(god_audio.getAudio_file());
                            musicplayer.prepareAsync();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // Duration, elapsed time and seek bar updates start here; a failure is logged and the
        // controls below are still switched on.
        try {
            displayDuration();
            displayCurrrentDuration();
            primarySeekBarProgressUpdater();
        } catch (Exception e) {
            e.printStackTrace();
        }
        lin_player.setVisibility(View.VISIBLE);
        pb.setVisibility(View.GONE);
        img_pause.setVisibility(View.VISIBLE);
        img_play.setVisibility(View.GONE);
        }
        else
        {
            lin_player.setVisibility(View.GONE);
            pb.setVisibility(View.GONE);
            img_pause.setVisibility(View.GONE);
            img_play.setVisibility(View.GONE);
        }
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call the completion
     * listener; the player stays in the error state until the next tap, forward or back resets it.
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
     * Seeks only when the finger lifts, treating the bar's progress as a percentage of the track
     * length and converting it to milliseconds through progressToTimer.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int totalDuration = musicplayer.getDuration();
        int currentPosition = progressToTimer(seekBar.getProgress(), totalDuration);

        // forward or backward to certain seconds
        musicplayer.seekTo(currentPosition);
        primarySeekBarProgressUpdater();
    }


    /**
     * Shows the total length of the prepared track, formatted by formatTime.
     */
    private void displayDuration() {
        String formattedTime = formatTime(musicplayer.getDuration());
        txt_music_duration.setText(formattedTime);
    }

    /**
     * Formats as mm:ss and drops whole hours: 3725000 ms is 3725 s and 62 min, shown as 02:05.
     */
    private String formatTime(int millis) {
        int seconds = millis / 1000;
        int minutes = seconds / 60;
        return String.format("%02d:%02d", minutes % 60, seconds % 60);
    }

    /**
     * Shows elapsed time, then posts itself again one second later while musicplayer is non-null;
     * any exception from the player is ignored so the loop keeps running.
     */
    private void displayCurrrentDuration() {
        if (musicplayer != null) {
            try {
                String currentTime = formatTime(musicplayer.getCurrentPosition());
                txt_current_time.setText(currentTime);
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
     * Sets the seek bar to the played percentage and reposts itself every second while musicplayer
     * is non-null: at 30000 of 120000 ms the bar is set to 25. Exceptions from the player are
     * ignored.
     */
    private void primarySeekBarProgressUpdater() {
        if (musicplayer != null) {
            try {
                seek_bar.setProgress((int) (((float) musicplayer.getCurrentPosition() / musicplayer.getDuration()) * 100));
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
     * Maps a progress percentage to milliseconds, truncating to whole seconds: progress 50 of
     * 245300 ms gives 245 s, 122.5 truncated to 122, returned as 122000.
     */
    public int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double) progress) / 100) * totalDuration);
        // return current duration in milliseconds
        return currentDuration * 1000;
    }


    /**
     * Leaving the page while audio plays pauses and resets the player and hides the bar; reset
     * discards the loaded track, so the next play needs a new tap. If nothing is playing, the
     * player is left as it is.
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
     * Sends a subscription request for god_id with the stored email and mode god. The response
     * body is only logged: success flips subcount and the button label from their previous values,
     * so "0" becomes "1" with Following, and "1" becomes "0" with Follow.
     */
    private void FollowApi() {
        String url = SD.common + "/API/bd_fev_api.php?action=Subscription&email=" + pref.getString(login_mail, "") + "&subsId=" + god_id + "&mode=god";
        Log.w("god_url", url);
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) 
            {
                Log.w("login_response", response);
                if (subcount.equalsIgnoreCase("0")) {
                    try {
                        Toast.makeText(getActivity(), "You are following" + " " + god_name, Toast.LENGTH_SHORT).show();
                        imageView4.setEnabled(true);
                        subcount = "1";
                        imageView4.setText("Following");
                        imageView4.setBackgroundResource(R.drawable.btn_following);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Toast.makeText(getActivity(), "You just unfollow" + " " + god_name, Toast.LENGTH_SHORT).show();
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
                // A failure only re-enables the button; subcount and its label stay as they were.
                imageView4.setEnabled(true);
            }
        });
        Internet.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Writes the bitmap shown in an ImageView to a new timestamped PNG in the app's external
     * pictures folder and returns a file Uri to it. It returns null when the drawable is not a
     * BitmapDrawable or when writing fails; the quality value 90 is ignored for PNG, which is
     * lossless.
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
     * Each new attachment starts clean: god_home set true and empty lists make the first
     * onCreateView download, and profile_img is emptied before that download runs.
     */
    @Override
    public void onAttach(Context context) {
        try {
            god_home = true;
            profile_img = "";
            JsonparseGod_home.list_god_home_video.clear();
            JsonparseGod_home.list_god_home_audio.clear();
            JsonparseGod_home.list_god_home_photo.clear();
            JsonparseGod_home.list_god_home_temple.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onAttach(context);
    }

    /**
     * Clears the flag raised when a video, the live link or the temple gallery was opened, so
     * audio prepared from now on starts by itself.
     */
    @Override
    public void onResume() {
        super.onResume();
        check_music=0;
    }
}
