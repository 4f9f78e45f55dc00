/*
 * Shows one guru's home page: a header, a follow button, and four horizontal rows for videos,
 * audio, photos and events, plus a live-video link. It fetches everything through one web-service
 * call and hands the response to JsonparseGuru_home, whose static lists then back every adapter
 * and click handler. onCreateView wires the views and listeners, then either downloads (first
 * visit, or any list empty) or rebuilds the adapters from the lists already filled. Audio taps
 * drive one MediaPlayer: onPrepared starts a track only while check_music is 0, and a completion
 * listener steps through the audio list in a loop. The static flag guru_home_first, subcount and
 * the static lists are shared across instances and are reset in onAttach and onDetach.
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
import com.example.digisoft.myapplication.adapter.Adapter_God_home_photo_wallpaper;
import com.example.digisoft.myapplication.adapter.Adapter_Guru_home_audio;
import com.example.digisoft.myapplication.adapter.Adapter_Guru_home_photo_wallpaper;
import com.example.digisoft.myapplication.adapter.Adapter_Guru_home_video;
import com.example.digisoft.myapplication.adapter.Adapter_gallery_temple;
import com.example.digisoft.myapplication.adapter.Adapter_singers;
import com.example.digisoft.myapplication.model.Model_guru_home;
import com.example.digisoft.myapplication.util.CircleImage;
import com.example.digisoft.myapplication.util.GridSpacingItemDecoration;
import com.example.digisoft.myapplication.util.JsonparseGuru_home;
import com.example.digisoft.myapplication.util.MyBounceInterpolator;
import com.example.digisoft.myapplication.util.SD;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

import org.json.JSONException;

/**
 * The fragment is itself the refresh listener, the player's prepared and error listener, and the
 * seek bar listener, so all these callbacks act on the same musicplayer field and views.
 */
public class GurusHome extends Fragment implements SwipeRefreshLayout.OnRefreshListener,MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        SeekBar.OnSeekBarChangeListener  {

    String guru_id,guru_name;
    /**
     * Static image URLs used by both Glide blocks for the round profile picture and the banner. In
     * this class only onAttach writes one of them, clearing profile_img to an empty string.
     */
    public static String profile_img,banner;
    Adapter_God_home_photo_wallpaper adapter_God_home_photo_wallpaper;
    /**
     * Holds "1" while the user follows this guru; the follow button's text and background are
     * chosen from it, and FollowApi flips it between "0" and "1". Being static, it outlives any
     * one fragment instance.
     */
    public static String subcount="0";
    /**
     * True means the next onCreateView must download. A parsed response sets it false. The network
     * error path, onAttach and onDetach set it back to true.
     */
    static boolean guru_home_first=true;

    private Adapter_Guru_home_video adapter_Guru_home_video;
    private Adapter_Guru_home_audio adapter_Guru_home_audio;
    private Adapter_gallery_temple adapter_Guru_home_event;
    private Adapter_Guru_home_photo_wallpaper adapter_Guru_home_photo_wallpaper;

    LinearLayout lin_button1,lin_button2,lin_button3,lin_button4;

    RecyclerView recycler_view_gurus_home_video,recycler_gurus_home_audio,recycler_gurus_home_photo ,recycler_gurus_home_event;

    LinearLayout lin_player;

    TextView text_name,txt_music_duration,txt_current_time,txt_song,txt_live;

    /**
     * BD_pref names the SharedPreferences file; login_status, login_skip, login_name and
     * login_mail are keys into that file, not the stored values themselves.
     */
    public static String BD_pref = "BhaktiDarshan";
    public static String login_status = "nothing1";

    ImageView img_play, img_pause, singers, img_forward, img_backward;
    Button imageView4;
    ImageView imageView5 ;


    SwipeRefreshLayout refreshlayout;

    ImageView profile_image;
    String mp3;
    /**
     * Index into list_guru_home_audio of the track now loaded; the audio tap, forward, backward
     * and completion handlers all move it, with wraparound at both ends.
     */
    int r_position;
    ProgressBar pb;
    MediaPlayer musicplayer;
    public static String login_skip = "nothing2";
    public static String login_name = "nothing3";
    public static String login_mail = "nothing4";
    /**
     * Gates onPrepared: 0 lets a freshly prepared track start playing, 1 hides the player bar
     * instead. Video, live and event taps set it to 1; audio taps and onResume set it to 0.
     */
    int check_music = 0;

    SharedPreferences pref;
    SharedPreferences.Editor edit;

    /**
     * Posts the seek bar updater; handler_current, further down, posts the time-label updater.
     */
    Handler handler = new Handler();

    JsonparseGuru_home jsonparseGuru_home;;

    SeekBar seek_bar;
    Animation myAnim;
    Button btn_view_more_fav,btn_view_more_fav2,btn_view_more_fav3,btn_view_more_fav4;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gurus_home, container, false);

        // The guru shown is taken from GurusData's static fields each time the view is created, so
        // it must be set before this page is built.
        guru_id = GurusData.guru_id;

        Log.w("guru_id",guru_id);
        guru_name = GurusData.guru_name;

        imageView4 = view.findViewById(R.id.imageView4);
        imageView5 = view.findViewById(R.id.imageView5);

        txt_live=view.findViewById(R.id.txt_live);
        btn_view_more_fav=view.findViewById(R.id.btn_view_more_fav);

        // Opened before any handler is wired; downloadGurus_home and FollowApi read the stored
        // email from it, and the follow handler reads the login status.
        pref = getActivity().getSharedPreferences(BD_pref, Context.MODE_PRIVATE);

        edit = pref.edit();


        // One bounce animation object, 1000 ms long with the custom interpolator, is shared by the
        // follow and share buttons.
        myAnim=AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);
        myAnim.setDuration(1000);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.37, 10.0);
        myAnim.setInterpolator(interpolator);


        btn_view_more_fav=view.findViewById(R.id.btn_view_more_fav);
        btn_view_more_fav2=view.findViewById(R.id.btn_view_more_fav2);
        btn_view_more_fav3=view.findViewById(R.id.btn_view_more_fav3);
        btn_view_more_fav4=view.findViewById(R.id.btn_view_more_fav4);

        // A view made again (the pager brings the page back) gets a new player; the old one goes.
        if (musicplayer != null) musicplayer.release();
        musicplayer = new MediaPlayer();

        musicplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        pb = view.findViewById(R.id.pb);

        lin_player = view.findViewById(R.id.lin_player);

        img_backward = view.findViewById(R.id.img_backward);

        img_forward = view.findViewById(R.id.img_forward);
        img_play = view.findViewById(R.id.img_play);
        img_pause = view.findViewById(R.id.img_pause);

        seek_bar = view.findViewById(R.id.seek_bar);
        // The bar runs 0 to 99 and is read as a percent: progressToTimer treats progress 50 on a
        // 240000 ms track as 120000 ms.
        seek_bar.setMax(99);

        txt_current_time = view.findViewById(R.id.txt_current_time);
        txt_music_duration = view.findViewById(R.id.txt_music_duration);
        txt_song = view.findViewById(R.id.txt_song);

        // With these listeners set, every prepareAsync in this class ends in onPrepared. The
        // player and the seek bar are wired before any audio tap can reach them.
        musicplayer.setOnPreparedListener(this);
        musicplayer.setOnErrorListener(this);
        seek_bar.setOnSeekBarChangeListener(this);



        profile_image = view.findViewById(R.id.profile_image);
        singers = view.findViewById(R.id.singers);

        text_name = view.findViewById(R.id.text_name);
        text_name.setText(guru_name);

        refreshlayout= view.findViewById(R.id.refreshlayout);
        // The spinner starts off here; downloadGurus_home turns it on, and each of its response
        // paths turns it off again.
        refreshlayout.setRefreshing(false);

        refreshlayout.setColorSchemeResources(R.color.colorPrimary,R.color.colorAccent,R.color.colorYellow);

        lin_button1 = view.findViewById(R.id.lin_button1);
        lin_button2 = view.findViewById(R.id.lin_button2);
        lin_button3 = view.findViewById(R.id.lin_button3);
        lin_button4 = view.findViewById(R.id.lin_button4);

        recycler_view_gurus_home_video = view.findViewById(R.id.recycler_gods_home);
        recycler_gurus_home_audio = view.findViewById(R.id.recycler_gods_home_audio);
        recycler_gurus_home_photo = view.findViewById(R.id.recycler_gods_home_photo);
        recycler_gurus_home_event = view.findViewById(R.id.recycler_gods_home_temple);

        recycler_view_gurus_home_video.setHasFixedSize(true);

        recycler_view_gurus_home_video.setItemAnimator(new DefaultItemAnimator());
        recycler_view_gurus_home_video.setNestedScrollingEnabled(false);

        recycler_gurus_home_audio.setHasFixedSize(true);
        recycler_view_gurus_home_video.setHasFixedSize(true);
        recycler_gurus_home_photo.setHasFixedSize(true);
        recycler_gurus_home_event.setHasFixedSize(true);


        // A LayoutManager can be attached to only one RecyclerView, so each of the four rows gets
        // its own horizontal instance.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        RecyclerView.LayoutManager mLayoutManager3 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        RecyclerView.LayoutManager mLayoutManager4= new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);


        recycler_view_gurus_home_video.setLayoutManager(mLayoutManager);
        recycler_view_gurus_home_video.setItemAnimator(new DefaultItemAnimator());
        // The spacing passed is 3 dp converted to pixels by dpToPx for this screen's density.
        recycler_view_gurus_home_video.addItemDecoration(new GridSpacingItemDecoration(100, dpToPx(3), true));
        recycler_view_gurus_home_video.setNestedScrollingEnabled(false);


        recycler_gurus_home_audio.setLayoutManager(mLayoutManager2);
        recycler_gurus_home_audio.setItemAnimator(new DefaultItemAnimator());
        recycler_gurus_home_audio.addItemDecoration(new GridSpacingItemDecoration(100, dpToPx(3), true));
        recycler_gurus_home_audio.setNestedScrollingEnabled(false);


        recycler_gurus_home_photo.setLayoutManager(mLayoutManager3);
        recycler_gurus_home_photo.setItemAnimator(new DefaultItemAnimator());
        recycler_gurus_home_photo.addItemDecoration(new GridSpacingItemDecoration(100, dpToPx(3), true));
        recycler_gurus_home_photo.setNestedScrollingEnabled(false);

        recycler_gurus_home_event.setLayoutManager(mLayoutManager4);
        recycler_gurus_home_event.setItemAnimator(new DefaultItemAnimator());
        recycler_gurus_home_event.addItemDecoration(new GridSpacingItemDecoration(100, dpToPx(3), true));
        recycler_gurus_home_event.setNestedScrollingEnabled(false);


        // The label reflects static subcount as it stands now, which may still hold the value from
        // an earlier load until downloadGurus_home renders it again after a response.
        if (subcount.equalsIgnoreCase("1")) {

            imageView4.setText("Following");
            imageView4.setBackgroundResource(R.drawable.btn_following);
        }else{
            imageView4.setText("Follow");
            imageView4.setBackgroundResource(R.drawable.btn_follow);
        }

        // Opens VideoPlayer on the first entry of list_live_guru, marked with the "live" extra.
        // Setting check_music to 1 makes any track still preparing hide the player instead of
        // starting. An empty list throws inside the try, and the tap then does nothing.
        txt_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check_music=1;
                try{
                    Intent i = new Intent(getContext(), VideoPlayer.class);
                    i.putExtra("youtube_id",JsonparseGuru_home.list_live_guru.get(0).getVid_id());
                    i.putExtra("live","live");
                    i.putExtra("title", JsonparseGuru_home.list_live_guru.get(0).getVid_title());
                    startActivity(i);
                }catch (Exception e){}

            }
        });


        // The button is disabled first so repeated taps cannot queue several toggles. Each branch
        // that does not call FollowApi re-enables it here, and FollowApi re-enables it in both of
        // its callbacks.
        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView4.setEnabled(false);
                imageView4.startAnimation(myAnim);

                // A stored status starting with "f" or "g" counts as logged in; anything else,
                // including a missing key read as an empty string, sends the user to LoginTask.
                if (pref.getString(login_status, "").startsWith("f") || pref.getString(login_status, "").startsWith("g")) {

                    if (!SD.isInternetAvailable(getContext())) {
                        Toast.makeText(getActivity(), "Check internet connection", Toast.LENGTH_SHORT).show();

                        imageView4.setEnabled(true);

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


        // Builds a plain-text share message with the guru's name, the app name and this app's
        // store page, built from the package name, then shows the system chooser.
        imageView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                imageView5.startAnimation(myAnim);

                try{
                    String st= URLEncoder.encode(guru_name)+"&i="+guru_id+"&m=gr";

                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(android.content.Intent.EXTRA_SUBJECT, "My application name");
                    String sAux = "\n   Follow "+guru_name+" on "+getString(R.string.app_name)+" \n";
                    String links="http://play.google.com/store/apps/details?id=" + getContext().getPackageName();
                    sAux= sAux+links;
                    i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "choose one"));
                }catch (Exception e){

                }
            }
        });


        // The view-more buttons switch Main2Activity's shared pager by index: the first button to
        // 1, the second to 2, the third to 4 and the fourth to 3.
        btn_view_more_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main2Activity.viewpager_data.setCurrentItem(1);

            }
        });

        // setOnClickListener keeps only one listener per view, so this registration is the one in
        // effect for the first view-more button.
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


        // A video tap needs a connection. The tapped position indexes list_guru_home_video
        // directly, which matches the row because the video adapter is built from that same list.
        // The tapped video's id, title and description go to VideoPlayer with the "GURU" category.
        recycler_view_gurus_home_video.addOnItemTouchListener(new Adapter_singers.RecyclerTouchListener(getActivity(), recycler_view_gurus_home_video, new Adapter_singers.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                check_music=1;

                    if (!SD.isInternetAvailable(getContext())) {
                        Toast.makeText(getContext(), "Please check internet connection",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }

                try {
                    final Model_guru_home category = JsonparseGuru_home.list_guru_home_video.get(position);

                    Intent i = new Intent(getContext(), VideoPlayer.class);

                    i.putExtra("youtube_id", category.getVid_id());
                    i.putExtra("title", category.getVid_title());
                    i.putExtra("desc", category.getDescription());
                    i.putExtra("category", "GURU");
                    i.putExtra("id", category.getId());
                    startActivity(i);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        // Hands the whole photo list and the tapped index to a God_wallpaper_slide dialog. Unlike
        // the other rows, no connection check is made here.
        recycler_gurus_home_photo.addOnItemTouchListener(new Adapter_God_home_photo_wallpaper.RecyclerTouchListener(getActivity(), recycler_gurus_home_photo, new Adapter_God_home_photo_wallpaper.ClickListener() {
            @Override
            public void onClick(View view,final int position) {

                Bundle bundle = new Bundle();

                bundle.putSerializable("images", JsonparseGuru_home.list_guru_home_photo);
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

        // An audio tap sets check_music to 0 so the coming onPrepared will start playback. It
        // records the row in r_position and loads that track's URL. It shows the player bar with
        // only the spinner visible, and onPrepared later swaps the spinner for the pause button.
        recycler_gurus_home_audio.addOnItemTouchListener(new Adapter_singers.RecyclerTouchListener(getActivity(), recycler_gurus_home_audio, new Adapter_singers.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                if (!SD.isInternetAvailable(getContext())) {
                    try {
                        Toast.makeText(getContext(), "Please check internet connection",
                                Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else{

                    try {
                        check_music=0;
                        final Model_guru_home category = JsonparseGuru_home.list_guru_home_audio.get(position);
                        r_position = position;
                        Log.w("r_position", String.valueOf(r_position));
                        mp3 = category.getAudio_file();
                        // Html.fromHtml renders markup and entities in the title instead of
                        // showing them raw.
                        txt_song.setText(Html.fromHtml(category.getAudio_title()));

                        Log.w("mp3", mp3);

                        if (musicplayer != null) {

                            // reset returns the player to its idle state, so setDataSource is
                            // allowed whether a track was playing, paused or still preparing.
                            musicplayer.reset();
                            Log.w("hii", "first");
                            try {
                                musicplayer.setDataSource(mp3);

                                lin_player.setVisibility(View.VISIBLE);
                                img_pause.setVisibility(View.GONE);
                                img_play.setVisibility(View.GONE);
                                pb.setVisibility(View.VISIBLE);

                                // prepareAsync returns at once; the UI stays on the spinner until
                                // onPrepared runs.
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


        recycler_gurus_home_event.addOnItemTouchListener(new Adapter_singers.RecyclerTouchListener(getActivity(), recycler_gurus_home_event, new Adapter_singers.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                check_music=1;

                    if (!SD.isInternetAvailable(getContext())) {
                        Toast.makeText(getContext(), "Please check internet connection",
                                Toast.LENGTH_SHORT).show();
                    }
                    else {

                        try {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("images", JsonparseGuru_home.list_guru_home_event);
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



        // Posting defers the download until the refresh layout is attached and laid out, so its
        // spinner can show.
        if (guru_home_first) {

            refreshlayout.post(new Runnable() {
                @Override
                public void run() {
                    downloadGurus_home();
                }
            });

        } else {

            Log.w("hii", "else");
            try {

                // Rebuilding the view after the first load reuses the cached URLs; with
                // DiskCacheStrategy.ALL, Glide can serve these images from disk without
                // refetching.
                Glide.with(getActivity())
                        .load(profile_img)
                        .thumbnail(0.5f)
                        .crossFade(3000)
                        .placeholder(R.drawable.user1)
                        .bitmapTransform(new CircleImage(getActivity()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(profile_image);


                Glide.with(getActivity())
                        .load(banner)
                        .thumbnail(0.5f)
                        .crossFade(1000)
                        .placeholder(R.drawable.bd)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(singers);


            }catch (Exception e){
                e.printStackTrace();
            }

            try {

                // Any one empty list forces a fresh download even when the others are filled; for
                // example, a guru with no events downloads again on every view rebuild.
                if(JsonparseGuru_home.list_guru_home_video.size()<1 || JsonparseGuru_home.list_guru_home_audio.size()<1 || JsonparseGuru_home.list_guru_home_photo.size()<1 || JsonparseGuru_home.list_guru_home_event.size()<1){
                    downloadGurus_home();
                }
                else {
                    try {


                        // Section rows only ever become visible here; nothing in this class hides
                        // them again.
                        if (JsonparseGuru_home.list_guru_home_video.size() > 0) {
                            lin_button1.setVisibility(View.VISIBLE);
                        }
                        if (JsonparseGuru_home.list_guru_home_audio.size() > 0) {
                            lin_button2.setVisibility(View.VISIBLE);
                        }
                        if (JsonparseGuru_home.list_guru_home_photo.size() > 0) {
                            lin_button3.setVisibility(View.VISIBLE);
                        }
                        if (JsonparseGuru_home.list_guru_home_event.size() > 0) {
                            lin_button4.setVisibility(View.VISIBLE);
                        }
                        if(JsonparseGuru_home.list_live_guru.size()>0){
                            txt_live.setVisibility(View.VISIBLE);
                        }

                        // New adapters are needed because the RecyclerViews belong to this freshly
                        // inflated view, but they are given the same static lists the last
                        // download filled.
                        adapter_Guru_home_video = new Adapter_Guru_home_video(getActivity(), JsonparseGuru_home.list_guru_home_video);
                        adapter_Guru_home_audio = new Adapter_Guru_home_audio(getActivity(), JsonparseGuru_home.list_guru_home_audio);

                        recycler_view_gurus_home_video.setAdapter(adapter_Guru_home_video);
                        recycler_gurus_home_audio.setAdapter(adapter_Guru_home_audio);

                        adapter_God_home_photo_wallpaper = new Adapter_God_home_photo_wallpaper(getContext(), JsonparseGuru_home.list_guru_home_photo);

                        adapter_God_home_photo_wallpaper.notifyDataSetChanged();
                        recycler_gurus_home_photo.setAdapter(adapter_God_home_photo_wallpaper);

                        adapter_Guru_home_event = new Adapter_gallery_temple(getContext(), JsonparseGuru_home.list_guru_home_event);

                        adapter_Guru_home_event.notifyDataSetChanged();

                        recycler_gurus_home_event.setAdapter(adapter_Guru_home_event);

                    } catch (Exception e) {

                    }
                }


            }catch (Exception e){
                e.printStackTrace();
            }



        }

        // Pull-to-refresh goes to onRefresh, which posts another downloadGurus_home.
        refreshlayout.setOnRefreshListener(this);

        refreshlayout.post(new Runnable() {
            @Override
            public void run() {
            }
        });



        // Steps back one track, or wraps to the last one from index 0; for example, with 5 tracks
        // and r_position 0 the next index is 4. In the first branch r_position changes only after
        // setDataSource succeeds, so a failure leaves it on the old track.
        img_backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (r_position > 0) {
                    Log.w("r_position_if_back", String.valueOf(r_position));
                    if (musicplayer != null) {
                        musicplayer.stop();
                        musicplayer.reset();
                        try {
                            final Model_guru_home category1 = JsonparseGuru_home.list_guru_home_audio.get(r_position - 1);
                            musicplayer.setDataSource(category1.getAudio_file());
                            txt_song.setText(Html.fromHtml(category1.getAudio_title()));
                            Log.w("backward", category1.getAudio_file() + " " + (r_position - 1));
                            r_position = r_position - 1;

                            musicplayer.prepareAsync();

                        } catch (Exception e) {

                        }
                    }

                } else {
                    // Wrapping reads the last index of the audio list before the try, and
                    // r_position is set before the data source is loaded.
                    final Model_guru_home category_ = JsonparseGuru_home.list_guru_home_audio.get(JsonparseGuru_home.list_guru_home_audio.size() - 1);
                    Log.w("last_song", String.valueOf(JsonparseGuru_home.list_guru_home_audio.size() - 1));

                    try {
                        musicplayer.stop();
                        musicplayer.reset();

                        r_position = JsonparseGuru_home.list_guru_home_audio.size() - 1;
                        txt_song.setText(Html.fromHtml(category_.getAudio_title()));

                        musicplayer.setDataSource(category_.getAudio_file());
                        Log.w("again_first", category_.getAudio_file());

                        musicplayer.prepareAsync();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });

        // Steps forward one track, or wraps to index 0 from the last; with 5 tracks and r_position
        // 4 the next index is 0. The spinner is shown first and replaced when onPrepared runs.
        img_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pb.setVisibility(View.VISIBLE);
                img_play.setVisibility(View.GONE);
                img_pause.setVisibility(View.GONE);

                Log.w("r_position", String.valueOf(r_position));

                if (r_position < JsonparseGuru_home.list_guru_home_audio.size() - 1) {
                    Log.w("r_position_if", String.valueOf(r_position));
                    if (musicplayer != null) {
                        musicplayer.stop();
                        musicplayer.reset();
                        try {

                            final Model_guru_home category1 = JsonparseGuru_home.list_guru_home_audio.get(r_position + 1);
                            musicplayer.setDataSource(category1.getAudio_file());
                            txt_song.setText(Html.fromHtml(category1.getAudio_title()));
                            Log.w("forward", category1.getAudio_file() + " " + (r_position + 1));
                            r_position = r_position + 1;

                            musicplayer.prepareAsync();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {

                    final Model_guru_home category_ = JsonparseGuru_home.list_guru_home_audio.get(0);

                    try {
                        musicplayer.stop();
                        musicplayer.reset();
                        r_position = 0;
                        musicplayer.setDataSource(category_.getAudio_file());
                        txt_song.setText(Html.fromHtml(category_.getAudio_title()));
                        Log.w("again_first", category_.getAudio_file());
                        musicplayer.prepareAsync();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        // Pause acts only while a track is playing, and swaps the pause button for the play
        // button. The time and seek bar updaters keep polling in the meantime.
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


        // Play resumes a paused track only when the player is not already playing. It restarts the
        // duration label and both once-a-second updaters.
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


        return view;
    }


    /**
     * Requests all of this guru's content in one call, built from SD.common, guru_id and the
     * stored email. It queues the request on the shared Volley queue. On success it reloads the
     * header images, sets guru_home_first false, renders the follow state, rebuilds all four
     * adapters and reveals the non-empty rows.
     */
    private void downloadGurus_home() {
        refreshlayout.setRefreshing(true);

        final String url = SD.common + "/API/gurus_webservice.php?action=guruhomeContent&guruid=" + guru_id + "&email=" + pref.getString(login_mail, "");

        Log.w("god_url",url);

        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("login_response", response);
                try {
                    // The parser is built from the raw response, and everything below reads its
                    // static lists. A JSONException or any other exception in this block skips the
                    // rest of the rendering and only stops the spinner.
                    jsonparseGuru_home = new JsonparseGuru_home(response);


                    try {
                        Glide.with(getActivity())
                                .load(profile_img)
                                .thumbnail(0.5f)
                                .crossFade(3000)
                                .placeholder(R.drawable.user1)
                                .bitmapTransform(new CircleImage(getActivity()))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(profile_image);


                        Glide.with(getActivity())
                                .load(banner)
                                .thumbnail(0.5f)
                                .crossFade(1000)
                                .placeholder(R.drawable.bd)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(singers);


                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // Cleared only after the response has been handed to the parser, so a later
                    // onCreateView rebuilds from the cached lists instead of downloading.
                    guru_home_first = false;


                    // subcount is checked again here, after the parser has run on the new
                    // response.
                    if(subcount.equalsIgnoreCase("1")){

                        imageView4.setText("Following");
                        imageView4.setBackgroundResource(R.drawable.btn_following);
                    }else{
                        imageView4.setText("Follow");
                        imageView4.setBackgroundResource(R.drawable.btn_follow);
                    }


                    adapter_Guru_home_video = new Adapter_Guru_home_video(getActivity(), JsonparseGuru_home.list_guru_home_video);
                    adapter_Guru_home_audio = new Adapter_Guru_home_audio(getActivity(), JsonparseGuru_home.list_guru_home_audio);

                    adapter_Guru_home_audio.notifyDataSetChanged();
                    adapter_Guru_home_video.notifyDataSetChanged();

                    recycler_view_gurus_home_video.setAdapter(adapter_Guru_home_video);
                    recycler_gurus_home_audio.setAdapter(adapter_Guru_home_audio);



                    adapter_God_home_photo_wallpaper = new Adapter_God_home_photo_wallpaper(getContext(), JsonparseGuru_home.list_guru_home_photo);

                    adapter_God_home_photo_wallpaper.notifyDataSetChanged();
                    recycler_gurus_home_photo.setAdapter(adapter_God_home_photo_wallpaper);

                    adapter_Guru_home_event = new Adapter_gallery_temple(getContext(), JsonparseGuru_home.list_guru_home_event);

                    adapter_Guru_home_event.notifyDataSetChanged();

                    recycler_gurus_home_event.setAdapter(adapter_Guru_home_event);


                    // Same visibility rule as the cached path in onCreateView: a row appears only
                    // if its list has at least one entry.
                    if (JsonparseGuru_home.list_guru_home_video.size() > 0) {
                        lin_button1.setVisibility(View.VISIBLE);
                    }
                    if (JsonparseGuru_home.list_guru_home_audio.size() > 0) {
                        lin_button2.setVisibility(View.VISIBLE);
                    }
                    if (JsonparseGuru_home.list_guru_home_photo.size() > 0) {
                        lin_button3.setVisibility(View.VISIBLE);
                    }
                    if (JsonparseGuru_home.list_guru_home_event.size() > 0) {
                        lin_button4.setVisibility(View.VISIBLE);
                    }
                    if(JsonparseGuru_home.list_live_guru.size()>0){
                        txt_live.setVisibility(View.VISIBLE);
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

                // A failed request sets the flag back to true so the next view creation tries
                // again. getContext() is null once the fragment is detached, and the try keeps the
                // toast from crashing the callback.
                guru_home_first = true;

                try {
                    Toast.makeText(getContext(), "Try Again Or Check Network", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
                refreshlayout.setRefreshing(false);


            }
        });


        // Volley delivers both callbacks on the main thread, which is why they can touch views
        // directly.
        Internet.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Posting through the refresh layout runs the download on the main thread after the current
     * gesture has been handled.
     */
    @Override
    public void onRefresh() {
        refreshlayout.post(new Runnable() {
            @Override
            public void run() {
                downloadGurus_home();
            }
        });
    }


    /**
     * Converts density-independent pixels to whole pixels for this screen. For example, 3 dp is 6
     * px at density 2.0, and 4.5 rounds to 5 px at density 1.5.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }


    /**
     * Runs after every prepareAsync in this class. It starts playback and installs the
     * auto-advance listener only while check_music is 0, and otherwise hides the player bar.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.w("onPrepared",String.valueOf(r_position));

        if(check_music==0) {
            musicplayer.start();

            // The listener is installed again on every prepare. On completion it resets the
            // player, loads the next track or wraps to index 0, and prepares it, which brings
            // control back here, so the list plays in a loop.
            musicplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    Log.w("onCompletion", "hello_onCompletion");

                    if (musicplayer != null) {
                        musicplayer.reset();
                        // For example, with 3 tracks, finishing index 1 moves to 2, and finishing
                        // index 2 wraps to 0.
                        if (r_position < JsonparseGuru_home.list_guru_home_audio.size() - 1) {
                            final Model_guru_home category1 = JsonparseGuru_home.list_guru_home_audio.get(r_position + 1);
                            try {

                                r_position=r_position+1;
                                txt_song.setText(Html.fromHtml(category1.getAudio_title()));
                                musicplayer.setDataSource(category1.getAudio_file());

                                musicplayer.prepareAsync();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            final Model_guru_home category_ = JsonparseGuru_home.list_guru_home_audio.get(0);

                            try {
                                r_position = 0;
                                txt_song.setText(Html.fromHtml(category_.getAudio_title()));
                                musicplayer.setDataSource(category_.getAudio_file());
                                musicplayer.prepareAsync();

                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                    }
                }
            });

            // The duration is read only now, because getDuration is meaningful only once the
            // player is prepared; the updaters then poll once a second.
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
        else{
            // After a video, live or event tap, the prepared track is left unstarted and the whole
            // bar hidden, so no sound plays over the other screen.
            lin_player.setVisibility(View.GONE);
            pb.setVisibility(View.GONE);
            img_pause.setVisibility(View.GONE);
            img_play.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Seeks only when the user lifts the finger, converting the bar's percent to milliseconds
     * through progressToTimer.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int totalDuration = musicplayer.getDuration();
        int currentPosition = progressToTimer(seekBar.getProgress(), totalDuration);

        musicplayer.seekTo(currentPosition);
        primarySeekBarProgressUpdater();
    }

    private void displayDuration() {
        String formattedTime = formatTime(musicplayer.getDuration());
        txt_music_duration.setText(formattedTime);
    }

    /**
     * Formats milliseconds as mm:ss with the hours discarded. For example, 3725000 ms gives 3725
     * s, which is 62 min 5 s, shown as "02:05". A duration of -1 shows "00:00".
     */
    private String formatTime(int millis) {
        int seconds = millis / 1000;
        int minutes = seconds / 60;
        seconds = seconds % 60;

        return String.format("%02d:%02d", minutes % 60, seconds);
    }

    Handler handler_current = new Handler();
    /**
     * Holds only the most recently posted seek bar task; earlier tasks are not kept anywhere.
     */
    Runnable runnable;

    /**
     * Updates the elapsed-time label, then posts itself again after 1000 ms. The chain continues
     * while musicplayer is non-null and stops on the first tick after onDetach sets it to null.
     */
    private void displayCurrrentDuration() {

        if (musicplayer != null) {

            try {

                String formattedTime = formatTime(musicplayer.getCurrentPosition());
                txt_current_time.setText(formattedTime);

            } catch (Exception e) {

            }
        }
        if(musicplayer !=null) {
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
     * Sets the bar to elapsed time as a percent of the duration; 60000 ms into a 240000 ms track
     * gives 25. Exceptions from a player in the wrong state are swallowed, and the task is still
     * reposted after 1000 ms.
     */
    private void primarySeekBarProgressUpdater() {

        if (musicplayer != null) {

            try {

                seek_bar.setProgress((int) (((float) musicplayer.getCurrentPosition() / musicplayer.getDuration()) * 100));
            } catch (Exception e) {

            }
        }
        if(musicplayer != null){
            runnable = new Runnable() {
                @Override
                public void run() {
                    primarySeekBarProgressUpdater();
                }
            };

            handler.postDelayed(runnable, 1000);}
    }

    /**
     * Works in whole seconds, so the result is truncated. For example, progress 33 on a 100500 ms
     * track gives 100 s, then 33 s, returned as 33000 ms.
     */
    public int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double) progress) / 100) * totalDuration);
        return currentDuration * 1000;
    }

    /**
     * Stops only a track that is actually playing. reset discards the loaded track and the bar is
     * hidden, so playback starts again only from a new audio tap; a paused track is left as it is.
     */
    @Override
    public void onPause() {
        super.onPause();

        if(musicplayer.isPlaying()) {

            musicplayer.pause();
            musicplayer.reset();
            lin_player.setVisibility(View.GONE);

        }
    }

    /**
     * Sets the flag so the next attach downloads again. It stops, resets, releases and nulls the
     * player, which also ends both updater chains at their next tick, then clears four of the five
     * static lists; list_live_guru is left as it is.
     */
    @Override
    public void onDetach() {

        try {
            guru_home_first = true;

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

            JsonparseGuru_home.list_guru_home_photo.clear();
            JsonparseGuru_home.list_guru_home_event.clear();
            JsonparseGuru_home.list_guru_home_audio.clear();
            JsonparseGuru_home.list_guru_home_video.clear();

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetach();
    }

    /**
     * Sends one subscription request for the stored email and this guru, and decides the new state
     * from the old local subcount rather than from the response body. For example, with subcount
     * "0", a reply of any content shows the following toast and sets it to "1". On a network error
     * the button is only re-enabled.
     */
    private void FollowApi() {

        final String url = "http://app.example/ambey/API/bd_fev_api.php?action=Subscription&email="+pref.getString(login_mail,"")+"&subsId="+guru_id+"&mode=guru";

        Log.w("god_url",url);

        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("follow",response);

                if (subcount.equalsIgnoreCase("0")) {

                    try {

                        Toast.makeText(getActivity(),"You are following "+guru_name,Toast.LENGTH_SHORT).show();
                        imageView4.setEnabled(true);
                        subcount = "1";
                        imageView4.setText("Following");
                        imageView4.setBackgroundResource(R.drawable.btn_following);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else{

                    try {

                        Toast.makeText(getActivity(),"You just unfollow "+guru_name,Toast.LENGTH_SHORT).show();
                        imageView4.setEnabled(true);
                        subcount = "0";
                        imageView4.setText("Follow");
                        imageView4.setBackgroundResource(R.drawable.btn_follow);

                    }catch (Exception e){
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
     * Copies the bitmap shown in an ImageView into a timestamp-named PNG file and returns its file
     * Uri. It returns null when the drawable is not a BitmapDrawable or when writing fails. The
     * quality argument has no effect, because PNG is lossless.
     */
    public Uri getLocalBitmapUri(ImageView imageView) {
        // Extract Bitmap from ImageView drawable
        Drawable drawable = imageView.getDrawable();
        Bitmap bmp = null;
        if (drawable instanceof BitmapDrawable) {
            bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        } else {
            return null;
        }

        // Store image in the app's external pictures directory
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
     * Clears the shared state before the view is built, so content and the profile image from a
     * previously shown guru cannot appear, and the coming onCreateView always downloads.
     */
    @Override
    public void onAttach(Context context) {

        try {
            guru_home_first = true;
            profile_img = "";
            JsonparseGuru_home.list_guru_home_video.clear();
            JsonparseGuru_home.list_guru_home_audio.clear();
            JsonparseGuru_home.list_guru_home_photo.clear();
            JsonparseGuru_home.list_guru_home_event.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onAttach(context);
    }


    /**
     * Returning from VideoPlayer clears the 1 left by video, live and event taps, so a later
     * onPrepared starts playback again.
     */
    @Override
    public void onResume() {
        check_music=0;
        super.onResume();
    }
}
