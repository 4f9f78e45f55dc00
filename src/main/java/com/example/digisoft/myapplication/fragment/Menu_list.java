/*
 * Shows the content of one category, fetched from a web service, as four lists (video, audio,
 * photo and text), and plays the audio items in a player bar on the same page. onCreateView binds
 * the views and listeners, then posts downloadMenuSubitems, whose response JsonparseMenuSubitem
 * parses into static lists that the adapters show and that the tap handlers read back by position.
 * Tapping an audio row stores its index in r_position and prepares the player asynchronously;
 * onPrepared starts playback, and its completion listener, img_forward and img_backward step
 * r_position with wrap-around and prepare again. buffer_time carries a playback position from
 * onInfo or a network loss to the next onPrepared, which seeks there, while two Handlers redraw
 * the clock and seek bar once a second until onDestroyView releases the player and clears the
 * field. check_music is raised when another activity is opened and cleared in onResume, so a
 * preparation that finishes in the meantime does not start sound.
 */
package com.example.digisoft.myapplication.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.example.digisoft.myapplication.ConnectivityReceiver;
import com.example.digisoft.myapplication.Internet;
import com.example.digisoft.myapplication.Main2Activity;
import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.activity.Text;
import com.example.digisoft.myapplication.activity.VideoPlayer;
import com.example.digisoft.myapplication.adapter.Adapter_God_home_photo_wallpaper;
import com.example.digisoft.myapplication.adapter.Adapter_menu_video_audio;
import com.example.digisoft.myapplication.model.Model_god_home;
import com.example.digisoft.myapplication.util.GridSpacingItemDecoration;
import com.example.digisoft.myapplication.util.JsonparseMenuSubitem;
import com.example.digisoft.myapplication.util.SD;

import java.net.URLEncoder;

/**
 * The fragment is itself the refresh, media-player, seek-bar and connectivity listener, so every
 * callback works on the same fields (musicplayer, r_position, buffer_time, mp3) without passing
 * state around.
 */
public class Menu_list extends Fragment implements SwipeRefreshLayout.OnRefreshListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, SeekBar.OnSeekBarChangeListener,
        ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Is 0 while this fragment is in front. The video and text taps set it to 1 before starting
     * another activity, and onResume puts it back to 0; onPrepared starts playback only when it is
     * 0.
     */
    int check_music = 0;
    boolean checnetwork;
    Runnable runnable;
    /**
     * Drives primarySeekBarProgressUpdater, which posts itself again every 1000 ms for as long as
     * musicplayer is not null.
     */
    Handler handler = new Handler();
    /**
     * Drives the same once-a-second loop for displayCurrrentDuration, which updates the
     * elapsed-time label.
     */
    Handler handler_current = new Handler();
    // URL of MP3 file to stream
    String mp3;
    /**
     * Keeps the last parser instance. The code below reads the parsed lists through
     * JsonparseMenuSubitem's static fields, not through this reference.
     */
    JsonparseMenuSubitem jsonparseMenuSubitem;
    RecyclerView recycler_menu_video, recycler_menu_audio;
    RecyclerView recycler_menu_photo, recycler_menu_text;
    String category;

    Adapter_menu_video_audio adapter_menu_video_audio;
    Adapter_God_home_photo_wallpaper adapter_God_home_photo_wallpaper;
    SwipeRefreshLayout refreshlayout;
    Button btn_retry;
    Button btn_view_more_fav, btn_view_more_fav2, btn_view_more_fav3, btn_view_more_fav4;
    CardView card_view1, card_view2, card_view3, card_view4;
    LinearLayout lin_button1, lin_button2, lin_button3, lin_button4;
    LinearLayout lin_nodata, lin_retry;
    LinearLayout lin_player;
    String singer_id;
    ProgressBar pb;
    /**
     * Created once per view in onCreateView and set to null in onDestroyView; the null checks in
     * the click handlers and in the timer loops depend on that.
     */
    MediaPlayer musicplayer;
    ImageView img_filter, img_backward, img_forward, img_play, img_pause;
    SeekBar seek_bar;
    TextView txt_current_time, txt_music_duration;
    TextView txt_song;
    String title;
    /**
     * Index into JsonparseMenuSubitem.list_menu_audio of the track now loaded. The audio tap sets
     * it, and forward, backward and completion move it by one, wrapping at both ends.
     */
    int r_position;
    /**
     * Playback position in milliseconds for the next onPrepared to seek to. It is captured when
     * buffering starts or the network drops, and set to 0 whenever a different track is chosen, so
     * that track starts from the beginning.
     */
    int buffer_time;


    /**
     * Looks up the views, builds the player and the four lists, attaches every listener and then
     * posts the first download. Because the player is created here, a view that is built again
     * (for example on returning from the back stack) gets a new player and new listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_menu_list, container, false);
        // The arguments must hold "category". It sets the toolbar title and selects what
        // downloadMenuSubitems requests.
        category = getArguments().getString("category");
        // Main2Activity exposes its toolbar title view as a static field, so the category name is
        // written into it directly.
        Main2Activity.toolbarTitle.setText(category);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        btn_view_more_fav = view.findViewById(R.id.btn_view_more_fav);
        btn_view_more_fav2 = view.findViewById(R.id.btn_view_more_fav2);

        btn_view_more_fav3 = view.findViewById(R.id.btn_view_more_fav3);
        btn_view_more_fav4 = view.findViewById(R.id.btn_view_more_fav4);

        btn_retry = view.findViewById(R.id.btn_retry);
        refreshlayout = view.findViewById(R.id.refreshlayout);
        // Starts with no spinner; downloadMenuSubitems turns it on once the posted load runs.
        refreshlayout.setRefreshing(false);
        refreshlayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorYellow);
        // A pull gesture calls onRefresh on this fragment.
        refreshlayout.setOnRefreshListener(this);

        card_view1 = view.findViewById(R.id.card_view1);
        card_view2 = view.findViewById(R.id.card_view2);
        card_view3 = view.findViewById(R.id.card_view3);
        card_view4 = view.findViewById(R.id.card_view4);
        lin_button1 = view.findViewById(R.id.lin_button1);
        lin_button2 = view.findViewById(R.id.lin_button2);
        lin_button3 = view.findViewById(R.id.lin_button3);
        lin_button4 = view.findViewById(R.id.lin_button4);
        lin_nodata = view.findViewById(R.id.lin_nodata);
        lin_retry = view.findViewById(R.id.lin_retry);
        lin_player = view.findViewById(R.id.lin_player);


        // The stream type is set right after creation, before any data source is given or any
        // prepare call is made.
        musicplayer = new MediaPlayer();
        musicplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        pb = view.findViewById(R.id.pb);
        img_filter = view.findViewById(R.id.img_filter);
        img_backward = view.findViewById(R.id.img_backward);
        img_forward = view.findViewById(R.id.img_forward);
        img_play = view.findViewById(R.id.img_play);
        img_pause = view.findViewById(R.id.img_pause);
        seek_bar = view.findViewById(R.id.seek_bar);
        // Progress runs from 0 to 99. primarySeekBarProgressUpdater writes a percentage of the
        // track into it, and progressToTimer reads it back as a percentage.
        seek_bar.setMax(99);
        txt_current_time = view.findViewById(R.id.txt_current_time);
        txt_music_duration = view.findViewById(R.id.txt_music_duration);
        txt_song = view.findViewById(R.id.txt_song);

        try {
            // Registers this fragment for onNetworkConnectionChanged. If the singleton throws, the
            // exception is printed and the screen carries on without connectivity callbacks.
            Internet.getInstance().setConnectivityListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The prepared, error and info callbacks are set once here; the completion listener is
        // added later, in onPrepared.
        musicplayer.setOnPreparedListener(Menu_list.this);
        musicplayer.setOnErrorListener(Menu_list.this);
        musicplayer.setOnInfoListener(this);
        seek_bar.setOnSeekBarChangeListener(this);
        recycler_menu_video = view.findViewById(R.id.recycler_gods_home);
        recycler_menu_audio = view.findViewById(R.id.recycler_gods_home_audio);
        recycler_menu_photo = view.findViewById(R.id.recycler_gods_home_photo);
        recycler_menu_text = view.findViewById(R.id.recycler_gods_home_temple);
        // With nested scrolling turned off, each list no longer scrolls on its own inside a
        // scrolling parent and moves with the rest of the page instead.
        recycler_menu_video.setHasFixedSize(true);
        recycler_menu_video.setItemAnimator(new DefaultItemAnimator());
        recycler_menu_video.setNestedScrollingEnabled(false);

        recycler_menu_audio.setHasFixedSize(true);
        recycler_menu_video.setHasFixedSize(true);
        recycler_menu_photo.setHasFixedSize(true);
        recycler_menu_text.setHasFixedSize(true);

        // The photo list scrolls sideways, and the video, audio and text lists stack vertically.
        // Each list gets its own LinearLayoutManager because a layout manager can be attached to
        // only one RecyclerView.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        RecyclerView.LayoutManager mLayoutManager3 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        RecyclerView.LayoutManager mLayoutManager4 = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

        recycler_menu_video.setLayoutManager(mLayoutManager);
        recycler_menu_video.setItemAnimator(new DefaultItemAnimator());
        recycler_menu_video.addItemDecoration(new GridSpacingItemDecoration(100, dpToPx(3), true));
        recycler_menu_video.setNestedScrollingEnabled(false);
        recycler_menu_audio.setLayoutManager(mLayoutManager2);
        recycler_menu_audio.setItemAnimator(new DefaultItemAnimator());
        recycler_menu_audio.addItemDecoration(new GridSpacingItemDecoration(100, dpToPx(3), true));
        recycler_menu_audio.setNestedScrollingEnabled(false);
        recycler_menu_photo.setLayoutManager(mLayoutManager3);
        recycler_menu_photo.setItemAnimator(new DefaultItemAnimator());
        recycler_menu_photo.addItemDecoration(new GridSpacingItemDecoration(100, dpToPx(3), true));
        recycler_menu_photo.setNestedScrollingEnabled(false);
        recycler_menu_text.setLayoutManager(mLayoutManager4);
        recycler_menu_text.setItemAnimator(new DefaultItemAnimator());
        recycler_menu_text.addItemDecoration(new GridSpacingItemDecoration(100, dpToPx(3), true));
        recycler_menu_text.setNestedScrollingEnabled(false);

        // Posting delays the first download until the SwipeRefreshLayout has been attached and
        // laid out, so the setRefreshing(true) at the start of downloadMenuSubitems actually shows
        // the spinner.
        refreshlayout.post(new Runnable() {
                               @Override
                               public void run() {
                                   downloadMenuSubitems();
                               }
                           }
        );


        // Retry reloads only when SD reports a connection. Offline, the tap does nothing and the
        // retry panel stays visible.
        btn_retry.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View view) {
                                             if (!SD.isInternetAvailable(getContext())) {

                                             } else {
                                                 refreshlayout.post(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            downloadMenuSubitems();
                                                                        }
                                                                    }
                                                 );
                                             }
                                         }
                                     }
        );



        // Each "view more" button opens Menu_audio_video_text with a "mode" argument (Video,
        // Audio, Wallpaper or Text), replacing this fragment inside home_frame. addToBackStack
        // lets Back return here, and that builds this fragment's view again.
        btn_view_more_fav.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View view) {
                                                     Bundle bundle = new Bundle();
                                                     bundle.putString("mode", "Video");
                                                     Fragment menuSubitems = new Menu_audio_video_text();
                                                     menuSubitems.setArguments(bundle);
                                                     FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                                     transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                                                     transaction.addToBackStack(null);
                                                     transaction.replace(R.id.home_frame, menuSubitems).commit();
                                                 }
                                             }
        );

        // Same transaction with mode "Audio". Replacing this fragment releases its player in
        // onDestroyView, so any track playing here stops when the full list opens.
        btn_view_more_fav2.setOnClickListener(new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View view) {
                                                      Bundle bundle = new Bundle();
                                                      bundle.putString("mode", "Audio");
                                                      Fragment menuSubitems = new Menu_audio_video_text();
                                                      menuSubitems.setArguments(bundle);
                                                      FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                                      transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                                                      transaction.addToBackStack(null);
                                                      transaction.replace(R.id.home_frame, menuSubitems).commit();
                                                  }
                                              }
        );


        btn_view_more_fav3.setOnClickListener(new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View view) {
                                                      Bundle bundle = new Bundle();
                                                      bundle.putString("mode", "Wallpaper");
                                                      Fragment menuSubitems = new Menu_audio_video_text();
                                                      menuSubitems.setArguments(bundle);
                                                      FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                                      transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                                                      transaction.addToBackStack(null);
                                                      transaction.replace(R.id.home_frame, menuSubitems).commit();
                                                  }
                                              }
        );


        btn_view_more_fav4.setOnClickListener(new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View view) {
                                                      Bundle bundle = new Bundle();
                                                      bundle.putString("mode", "Text");
                                                      Fragment menuSubitems = new Menu_audio_video_text();
                                                      menuSubitems.setArguments(bundle);
                                                      FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                                      transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                                                      transaction.addToBackStack(null);
                                                      transaction.replace(R.id.home_frame, menuSubitems).commit();
                                                  }
                                              }
        );


        recycler_menu_video.addOnItemTouchListener(new Adapter_menu_video_audio.RecyclerTouchListener(getActivity(), recycler_menu_video, new Adapter_menu_video_audio.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Raised before VideoPlayer starts, so that a track still preparing here is not
                // started while the other activity is in front. Offline, the tap only shows a
                // toast and the player still opens.
                check_music = 1;
                Model_god_home categoryModel;
                if (!SD.isInternetAvailable(getContext())) {
                    Toast.makeText(getContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
                }
                try {
                    // The position indexes the static video list; an index outside it throws, and
                    // the exception is caught and printed. The extras carry the item's vid_id,
                    // title, desc and id, plus the fixed category "GURU".
                    categoryModel = JsonparseMenuSubitem.list_menu_video.get(position);
                    Intent i = new Intent(getContext(), VideoPlayer.class);
                    i.putExtra("youtube_id", categoryModel.getVid_id());
                    i.putExtra("title", categoryModel.getTitle());
                    i.putExtra("desc", categoryModel.getDesc());
                    i.putExtra("category", "GURU");
                    i.putExtra("id", categoryModel.getId());
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        // Offline, an audio tap only shows a toast. Online, it loads the tapped track into the
        // shared player and leaves starting it to onPrepared.
        recycler_menu_audio.addOnItemTouchListener(new Adapter_menu_video_audio.RecyclerTouchListener(getActivity(), recycler_menu_audio, new Adapter_menu_video_audio.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                final Model_god_home audio;
                if (!SD.isInternetAvailable(getContext())) {
                    try {
                        Toast.makeText(getContext(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {


                        audio = JsonparseMenuSubitem.list_menu_audio.get(position);
                        // Remembers the index so that forward, backward and completion step from
                        // this track. buffer_time is set to 0 so onPrepared seeks to the start,
                        // not to a position saved for an earlier track.
                        r_position = position;
                        Log.w("r_position", String.valueOf(r_position));
                        buffer_time = 0;
                        mp3 = audio.getAudio_file();
                        title = audio.getTitle();
                        // Titles go through Html.fromHtml, so markup or entities in a title are
                        // shown formatted rather than as raw text.
                        txt_song.setText(Html.fromHtml(title));
                        Log.w("mp3", mp3);
                        if (musicplayer != null) {
                            // Reset from the previous song
                            musicplayer.reset();
                            Log.w("hii", "first");

                            try {
                                // The reset above returns the player to its idle state, the only
                                // state in which setDataSource is allowed. The spinner then
                                // replaces the play and pause buttons, and prepareAsync returns at
                                // once; onPrepared is called when the stream is ready.
                                musicplayer.setWakeMode(getContext(), PowerManager.PARTIAL_WAKE_LOCK);
                                // Set our data resource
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
                            buffer_time = 0;
                            final MediaPlayer musicplayer = new MediaPlayer();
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


        // A photo tap shows God_wallpaper_slide as a dialog. The dialog receives the whole photo
        // list under "images" and the tapped index under "position".
        recycler_menu_photo.addOnItemTouchListener(new Adapter_menu_video_audio.RecyclerTouchListener(getActivity(), recycler_menu_video, new Adapter_menu_video_audio.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                try {

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("images", JsonparseMenuSubitem.list_menu_photo);
                    bundle.putInt("position", position);
// DialogFragment.show() will take care of adding the fragment
// in a transaction.
                    FragmentTransaction ft = getFragmentManager().beginTransaction();

// Create and show the dialog.
                    God_wallpaper_slide newFragment = God_wallpaper_slide.newInstance();
                    newFragment.setArguments(bundle);
                    newFragment.show(ft, "slideshow");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        recycler_menu_text.addOnItemTouchListener(new Adapter_menu_video_audio.RecyclerTouchListener(getActivity(), recycler_menu_video, new Adapter_menu_video_audio.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Raised for the same reason as the video tap, before the Text activity starts.
                // The activity receives only the item's desc, under "txt".
                check_music = 1;
                Model_god_home categoryModel;
                if (!SD.isInternetAvailable(getContext())) {
                    Toast.makeText(getContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
                }
                try {
                    categoryModel = JsonparseMenuSubitem.list_menu_text.get(position);

                    Intent i = new Intent(getContext(), Text.class);
                    i.putExtra("txt", categoryModel.getDesc());
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        // Backward loads the previous track when r_position is above 0 and wraps to the last track
        // at 0. With 5 tracks, r_position 2 becomes 1, and r_position 0 becomes 4. stop then reset
        // bring the player back to idle before the new data source is set.
        img_backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SD.isInternetAvailable(getContext())) {
                    Toast.makeText(getContext(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
                } else {
                    buffer_time = 0;
                    if (r_position > 0) {
                        Log.w("r_position_if_back", String.valueOf(r_position));
                        final Model_god_home audio;
                        if (musicplayer != null) {
                            musicplayer.stop();
                            musicplayer.reset();
                            try {
                                audio = JsonparseMenuSubitem.list_menu_audio.get(r_position - 1);
                                title = audio.getTitle();
                                txt_song.setText(Html.fromHtml(title));
                                mp3 = audio.getAudio_file();
                                musicplayer.setDataSource(audio.getAudio_file());
                                Log.w("backward", audio.getAudio_file() + " " + (r_position - 1));
                                // r_position goes down only after setDataSource has succeeded, so
                                // a source that fails leaves the index on the track that was
                                // showing.
                                r_position = r_position - 1;
                                musicplayer.prepareAsync();
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        // Wrap around to the last song
                        final Model_god_home audio = JsonparseMenuSubitem.list_menu_audio.get(JsonparseMenuSubitem.list_menu_audio.size() - 1);
                        Log.w("last_song", String.valueOf(JsonparseMenuSubitem.list_menu_audio.size() - 1));
                        try {
                            musicplayer.stop();
                            musicplayer.reset();
                            // In the wrap branch the index is set before setDataSource, so it
                            // already points at the last track even if loading fails.
                            r_position = JsonparseMenuSubitem.list_menu_audio.size() - 1;
                            mp3 = audio.getAudio_file();
                            title = audio.getTitle();
                            txt_song.setText(Html.fromHtml(title));
                            musicplayer.setDataSource(audio.getAudio_file());
                            Log.w("again_first", audio.getAudio_file());
                            musicplayer.prepareAsync();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        });

        // Forward shows the spinner, then moves to r_position + 1, or wraps to 0 from the last
        // index. With 5 tracks, 3 becomes 4; 4 is not below 4, so it becomes 0.
        img_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SD.isInternetAvailable(getContext())) {
                    Toast.makeText(getContext(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
                } else {
                    buffer_time = 0;
                    pb.setVisibility(View.VISIBLE);
                    img_play.setVisibility(View.GONE);
                    img_pause.setVisibility(View.GONE);
                    Log.w("r_position", String.valueOf(r_position));
                    if (r_position < JsonparseMenuSubitem.list_menu_audio.size() - 1) {
                        Log.w("r_position_if", String.valueOf(r_position));
                        final Model_god_home audio;
                        if (musicplayer != null) {
                            musicplayer.stop();
                            musicplayer.reset();
                            try {
                                audio = JsonparseMenuSubitem.list_menu_audio.get(r_position + 1);
                                title = audio.getTitle();
                                txt_song.setText(Html.fromHtml(title));
                                mp3 = audio.getAudio_file();
                                musicplayer.setDataSource(audio.getAudio_file());
                                Log.w("forward", audio.getAudio_file() + " " + (r_position + 1));
                                // As with backward, the index moves only after setDataSource has
                                // succeeded.
                                r_position = r_position + 1;
                                musicplayer.prepareAsync();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Wrap around to the first song
                        final Model_god_home audio = JsonparseMenuSubitem.list_menu_audio.get(0);
                        try {
                            musicplayer.stop();
                            musicplayer.reset();
                            r_position = 0;
                            title = audio.getTitle();
                            txt_song.setText(Html.fromHtml(title));
                            mp3 = audio.getAudio_file();
                            musicplayer.setDataSource(audio.getAudio_file());
                            Log.w("again_first", audio.getAudio_file());
                            musicplayer.prepareAsync();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });


        // Pause acts only while the track is playing. The clock and seek-bar loops keep running
        // and simply redraw the same position.
        img_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (musicplayer != null) {
                    if (musicplayer.isPlaying()) {
                        musicplayer.pause();
                        img_pause.setVisibility(View.GONE);
                        img_play.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        // Play acts only when the track is not playing. It resumes the track, swaps the buttons
        // and starts the duration label and both once-a-second updaters again.
        img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((musicplayer != null)) {
                    if (!musicplayer.isPlaying()) {
                        musicplayer.start();
                        img_pause.setVisibility(View.VISIBLE);
                        img_play.setVisibility(View.GONE);
                        displayDuration();
                        displayCurrrentDuration();
                        primarySeekBarProgressUpdater();

                    }
                }
            }
        });
        return view;
    }


    /**
     * Converts density-independent pixels to screen pixels for the current display and rounds to
     * the nearest pixel. At density 2.0, 3 dp gives 6 px; at 1.5 it gives 4.5, which rounds to 5.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
        return px;
    }


    /**
     * The pull-to-refresh callback repeats the whole download for the category, and the new
     * adapters replace the old ones in every list.
     */
    @Override
    public void onRefresh() {
        if (!SD.isInternetAvailable(getContext())) {

            // The spinner is stopped by hand here, because downloadMenuSubitems is not called when
            // offline.
            refreshlayout.setRefreshing(false);
            Toast.makeText(getContext(), "check internet", Toast.LENGTH_SHORT).show();
        } else {
            // Posted for the same reason as the first load, so the spinner state set in
            // downloadMenuSubitems is drawn.
            refreshlayout.post(new Runnable() {
                                   @Override
                                   public void run() {
                                       downloadMenuSubitems();
                                   }
                               }
            );
        }
    }


    // Downloads the menu items of the current category
    private void downloadMenuSubitems() {
        // The spinner stays on until the response has been parsed and bound, or until the error
        // listener turns it off.
        refreshlayout.setRefreshing(true);
        int page = 1;
        // Only page 1 is requested. The category goes through the one-argument URLEncoder.encode,
        // which uses the platform default charset and turns spaces into plus signs: "Morning
        // Prayers" becomes "Morning+Prayers".
        String url = SD.common + "/API/menu_webservice.php?action=MenuList&category=" + URLEncoder.encode(category) + "&page=" + page;
        Log.w("downloadmoreitem", url);
        // A StringRequest built without a method issues a GET. Volley delivers both listeners on
        // the main thread, so they can touch the views directly.
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        lin_retry.setVisibility(View.GONE);
                        Log.w("login_response", response);
                        try {
                            // Building the parser fills JsonparseMenuSubitem's static lists from
                            // the response text, and everything below reads those lists. If
                            // parsing throws, control jumps to the catch and skips the binding.
                            jsonparseMenuSubitem = new JsonparseMenuSubitem(response);
                            // Sections are only made visible here; a section whose list is empty
                            // keeps the visibility it already had. Photo items reveal lin_button3
                            // and card_view4, and text items reveal lin_button4 and card_view3.
                            if (JsonparseMenuSubitem.list_menu_video.size() > 0) {
                                lin_button1.setVisibility(View.VISIBLE);
                                card_view1.setVisibility(View.VISIBLE);
                            }
                            if (JsonparseMenuSubitem.list_menu_audio.size() > 0) {
                                lin_button2.setVisibility(View.VISIBLE);
                                card_view2.setVisibility(View.VISIBLE);
                            }
                            if (JsonparseMenuSubitem.list_menu_photo.size() > 0) {
                                lin_button3.setVisibility(View.VISIBLE);
                                card_view4.setVisibility(View.VISIBLE);
                            }
                            if (JsonparseMenuSubitem.list_menu_text.size() > 0) {
                                lin_button4.setVisibility(View.VISIBLE);
                                card_view3.setVisibility(View.VISIBLE);
                            }

                            // New adapters are built over the freshly filled lists on every load,
                            // so a refresh replaces the shown items rather than adding to them.
                            adapter_menu_video_audio = new Adapter_menu_video_audio(getContext(), JsonparseMenuSubitem.list_menu_video);
                            adapter_menu_video_audio.notifyDataSetChanged();
                            recycler_menu_video.setAdapter(adapter_menu_video_audio);

                            adapter_menu_video_audio = new Adapter_menu_video_audio(getContext(), JsonparseMenuSubitem.list_menu_audio);
                            adapter_menu_video_audio.notifyDataSetChanged();
                            recycler_menu_audio.setAdapter(adapter_menu_video_audio);

                            adapter_menu_video_audio = new Adapter_menu_video_audio(getContext(), JsonparseMenuSubitem.list_menu_text);
                            adapter_menu_video_audio.notifyDataSetChanged();
                            recycler_menu_photo.setAdapter(adapter_menu_video_audio);

                            adapter_God_home_photo_wallpaper = new Adapter_God_home_photo_wallpaper(getContext(), JsonparseMenuSubitem.list_menu_photo);
                            adapter_God_home_photo_wallpaper.notifyDataSetChanged();
                            // recycler_menu_photo receives two adapters in a row. The later call
                            // wins, so the list ends up showing list_menu_photo through the
                            // wallpaper adapter.
                            recycler_menu_photo.setAdapter(adapter_God_home_photo_wallpaper);

                            adapter_menu_video_audio = new Adapter_menu_video_audio(getContext(), JsonparseMenuSubitem.list_menu_text);
                            adapter_menu_video_audio.notifyDataSetChanged();
                            recycler_menu_text.setAdapter(adapter_menu_video_audio);

                            // Show the no data view if every list is empty
                            if (JsonparseMenuSubitem.list_menu_video.size() < 1 && JsonparseMenuSubitem.list_menu_audio.size() < 1 &&
                                    JsonparseMenuSubitem.list_menu_photo.size() < 1 && JsonparseMenuSubitem.list_menu_text.size() < 1) {
                                lin_nodata.setVisibility(View.VISIBLE);
                            } else {
                                lin_nodata.setVisibility(View.GONE);
                            }
                            // The spinner is turned off only after every list has been bound and
                            // the no-data panel has been set.
                            refreshlayout.setRefreshing(false);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            // A network or server error stops the spinner and shows the retry
                            // panel; the next successful response hides the panel again.
                            refreshlayout.setRefreshing(false);
                            lin_retry.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                        }

                    }
                }
        );
        // Add the request to the queue
        Internet.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Runs after each prepareAsync. When check_music is 0, it starts the track, attaches the
     * completion listener, restores buffer_time and starts the updaters. Otherwise it hides the
     * player bar and leaves the prepared track silent.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Log.w("onPrepared", String.valueOf(r_position));
        if (check_music == 0) {
            musicplayer.start();

            // Play the next song when the current one ends
            musicplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer1) {
                    Log.w("onCompletion", "hello_onCompletion");
                    if (musicplayer != null) {
                        // On completion the player is reset to idle and buffer_time is set to 0.
                        // The next track is loaded with the same stepping as img_forward,
                        // r_position + 1 or a wrap to 0, and prepared, which leads back into
                        // onPrepared; the whole list therefore plays in a loop.
                        musicplayer.reset();
                        buffer_time = 0;
                        if (r_position < JsonparseMenuSubitem.list_menu_audio.size() - 1) {
                            final Model_god_home audio = JsonparseMenuSubitem.list_menu_audio.get(r_position + 1);

                            try {
                                r_position = r_position + 1;
                                title = audio.getTitle();
                                txt_song.setText(Html.fromHtml(title));
                                mp3 = audio.getAudio_file();
                                musicplayer.setDataSource(audio.getAudio_file());
                                musicplayer.prepareAsync();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            final Model_god_home audio = JsonparseMenuSubitem.list_menu_audio.get(0);
                            try {
                                r_position = 0;
                                title = audio.getTitle();
                                txt_song.setText(Html.fromHtml(title));
                                mp3 = audio.getAudio_file();
                                musicplayer.setDataSource(audio.getAudio_file());
                                musicplayer.prepareAsync();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }
            });
            try {
                displayDuration();
                displayCurrrentDuration();
                // seekTo after start jumps to the saved position, for example 45000 ms after a
                // reconnect. For a newly chosen track buffer_time is 0, so the track plays from
                // the start. Setting it to 0 afterwards keeps a later prepare of another track
                // from reusing the value.
                musicplayer.seekTo(buffer_time);
                buffer_time = 0;
                primarySeekBarProgressUpdater();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The bar is shown and the spinner is swapped for the pause button, because the track
            // is now playing.
            lin_player.setVisibility(View.VISIBLE);
            pb.setVisibility(View.GONE);
            img_pause.setVisibility(View.VISIBLE);
            img_play.setVisibility(View.GONE);
        } else {
            // While another activity is in front, the prepared track is not started and the bar
            // with both buttons stays hidden.
            lin_player.setVisibility(View.GONE);
            pb.setVisibility(View.GONE);
            img_pause.setVisibility(View.GONE);
            img_play.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks every player error as handled, so MediaPlayer does not go on to
        // call the completion listener for it.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // 701: buffering started, 702: buffering ended
        if (what == 701) {
            Log.w("ddddd", "iiiiii");
            // Saves where playback stalled so that a later prepare can resume from that point. The
            // spinner replaces both buttons until buffering ends.
            buffer_time = musicplayer.getCurrentPosition();
            Log.w("buffer_time", String.valueOf(buffer_time));
            img_play.setVisibility(View.GONE);
            img_pause.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
        } else if (what == 702) {
            Log.w("iiiiii", "ddddd");
            // When buffering ends, the spinner goes and the pause button comes back, since the
            // track is playing again.
            pb.setVisibility(View.GONE);
            img_pause.setVisibility(View.VISIBLE);
        }
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seek_bar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seek_bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seek_bar) {
        if (!SD.isInternetAvailable(getContext())) {
            try {
                Toast.makeText(getContext(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Offline, no seek is made and only a toast appears. Online, progress 50 of a 215500
            // ms track maps to 107000 ms through progressToTimer.
            int totalDuration = musicplayer.getDuration();
            int currentPosition = progressToTimer(seek_bar.getProgress(), totalDuration);

            // forward or backward to certain seconds
            musicplayer.seekTo(currentPosition);

            // update timer progress again
            primarySeekBarProgressUpdater();
        }
    }

    /**
     * Converts a seek bar progress percentage to a position in whole seconds
     *
     * @param progress      progress percentage
     * @param totalDuration total duration in milliseconds
     * @return position in milliseconds
     */
    public int progressToTimer(int progress, int totalDuration) {
        // Worked example: progress 50 with totalDuration 215500 ms. 215500 / 1000 = 215 s, 0.5 ×
        // 215 = 107.5, the cast gives 107, and the method returns 107000 ms. A totalDuration of 0
        // gives 0.
        int currentDuration = 0;
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double) progress) / 100) * totalDuration);

        // return current duration in milliseconds
        return currentDuration * 1000;
    }

    /**
     * Called only once a track is prepared or started, when getDuration returns the track length
     * in milliseconds.
     */
    private void displayDuration() {
        String time = formatTime(musicplayer.getDuration());
        txt_music_duration.setText(time);
    }

    /**
     * Shows the elapsed time, then posts itself again for 1000 ms later while musicplayer is not
     * null. Once onDestroyView clears the field, the next run posts nothing and the loop ends.
     * Failures from getCurrentPosition are ignored.
     */
    private void displayCurrrentDuration() {
        if (musicplayer != null) {
            try {
                String time = formatTime(musicplayer.getCurrentPosition());
                txt_current_time.setText(time);
            } catch (Exception e1) {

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

    private String formatTime(int millis) {
        // Worked example: 125000 ms is 125 s, which is 2 min 5 s, shown as "02:05". Hours are
        // dropped: 3725000 ms gives 62 minutes, 62 % 60 is 2, so it also shows "02:05".
        int seconds = millis / 1000;
        int minutes = seconds / 60;
        seconds = seconds % 60;
        minutes = minutes % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Update timer on seekbar
     */
    private void primarySeekBarProgressUpdater() {
        if (musicplayer != null) {
            try {
                // Worked example: 30000 ms into a 120000 ms track gives 0.25 × 100 = 25. The float
                // cast keeps the fraction; integer division would give 0 for every position short
                // of the end.
                seek_bar.setProgress((int) (((float) musicplayer.getCurrentPosition() / musicplayer.getDuration()) * 100)); // This math construction give a percentage of "was playing"/"song length"
            } catch (Exception e1) {

            }
        }
        // Uses the same self-posting pattern as displayCurrrentDuration and stops once the player
        // field is null.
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

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // On a lost connection, a toast appears and the current position is kept in buffer_time so
        // the track can resume from it.
        if (!isConnected) {
            try {
                Toast.makeText(getContext(), "Network Error", Toast.LENGTH_SHORT).show();
                buffer_time = musicplayer.getCurrentPosition();
                Log.w("buffer_time", String.valueOf(buffer_time));
                if (musicplayer != null) {
                    musicplayer.isPlaying();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // On reconnect, a track that still reports playing is reset and prepared again from
            // mp3, and onPrepared then seeks back to buffer_time. A track lost at 45000 ms resumes
            // near 45 s.
            if ((musicplayer != null)) {
                if (musicplayer.isPlaying()) {
                    try {
                        Toast.makeText(getContext(), "Network connected", Toast.LENGTH_SHORT).show();
                        musicplayer.reset();
                        musicplayer.setDataSource(mp3);
                        lin_player.setVisibility(View.VISIBLE);
                        img_pause.setVisibility(View.GONE);
                        img_play.setVisibility(View.GONE);
                        pb.setVisibility(View.VISIBLE);
                        musicplayer.prepareAsync();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any resume, including a return from VideoPlayer or Text, lets onPrepared start playback
        // again.
        check_music = 0;
    }

    /**
     * The player is paused, stopped and then released, freeing the decoder and any wake lock
     * when the fragment's view goes (also when "view more" puts it on the back stack); the field
     * is cleared so that the time and seek bar updates stop and a network change leaves it alone.
     * The up arrow turned on in onCreateView is turned off again.
     */
    @Override
    public void onDestroyView() {
        try {
            if (musicplayer != null) {
                musicplayer.pause();
                musicplayer.stop();
                musicplayer.release();
                musicplayer = null;
                lin_player.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        super.onDestroyView();
    }
}
