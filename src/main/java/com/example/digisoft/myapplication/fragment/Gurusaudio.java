/*
 * Shows one guru's audio in a fragment with three tabs: bhajan audio in a two-column grid, and
 * caller tunes and ringtones in vertical lists. The data comes from a web service through Volley
 * and plays in a built-in player bar. onCreateView wires the views and listeners, then either
 * downloads through downloadGurus_audio or reuses the static lists in json_guru_audio; the static
 * guruwaudio_first flag decides which, and onAttach, onDetach and a failed request set it back to
 * true. Tapping a grid item loads its URL into the fragment's MediaPlayer with prepareAsync.
 * onPrepared starts playback only while song is 0, queues the next track on completion, and starts
 * one-second handler loops for the seek bar and time labels. r_position, mp3, title and
 * buffer_time are shared by the click handlers, completion listener and seek, connectivity and
 * info callbacks, so a track can resume at buffer_time after a reconnect.
 */
package com.example.digisoft.myapplication.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.digisoft.myapplication.ConnectivityReceiver;
import com.example.digisoft.myapplication.Internet;
import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.adapter.Adapter_Singer_audio;
import com.example.digisoft.myapplication.adapter.Adapter_guru_callertune;
import com.example.digisoft.myapplication.adapter.Adapter_guru_ringtone;
import com.example.digisoft.myapplication.model.Model_singer_audio;
import com.example.digisoft.myapplication.util.GridSpacingItemDecoration;
import com.example.digisoft.myapplication.util.SD;
import com.example.digisoft.myapplication.util.json_guru_audio;

import java.util.Collections;

import org.json.JSONException;

/**
 * Registers itself as the MediaPlayer's prepared, error, buffering and info listener, the seek
 * bar's change listener, the swipe layout's refresh listener and the connectivity listener, so
 * playback and network changes all arrive as callbacks on this one object and share its fields.
 */
public class Gurusaudio extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        SeekBar.OnSeekBarChangeListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, ConnectivityReceiver.ConnectivityReceiverListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnInfoListener {
    ImageView img_backward;
    ImageView img_forward;
    ImageView img_pause;
    ImageView img_play;
    ImageView img_filter;
    /**
     * True while the bhajan tab is active. Each tab click sets exactly one of audio, ringtone and
     * callertone, and the sort dialog reads all three to decide which list to reorder; onPause
     * sets them back to the bhajan state.
     */
    boolean audio = true;
    /**
     * A no-arg Handler binds to the looper of the thread that creates the fragment; it carries the
     * seek bar refresh loop posted by primarySeekBarProgressUpdater.
     */
    Handler handler = new Handler();
    /**
     * Separate handler for the current-time label loop in displayCurrrentDuration, so that loop's
     * posts run apart from the seek bar loop's.
     */
    Handler handler_current = new Handler();
    SwipeRefreshLayout refreshlayout;
    LinearLayout lin_player, lin_nodata;
    SeekBar seek_bar;
    TextView txt_current_time;
    TextView txt_music_duration;
    TextView txt_song;
    /**
     * Grid adapter for the bhajan tab. It is rebuilt on every load and every bhajan tab click, and
     * the sort dialog returns early while it is still null.
     */
    private Adapter_Singer_audio Adapter_singer_audio;
    private Adapter_guru_callertune Adapter_singer_callertuneaudio;
    Adapter_guru_ringtone Adapter_singer_ringtoneaudio;
    /**
     * Copied from GurusData.guru_id when the view is created and appended to the request URL in
     * downloadGurus_audio.
     */
    String guru_id;
    TextView txt_no_data;
    /**
     * URL and title of the track loaded into musicplayer. onNetworkConnectionChanged reloads mp3
     * after a reconnect, so both fields are updated wherever the player gets a new data source.
     */
    String mp3, title;
    /**
     * Instance built from the last successful response; the completion listener in onPrepared
     * reaches the static guru_audio list through this reference.
     */
    json_guru_audio json_sigers_audio;
    /**
     * Most recent seek bar refresh task, replaced on every call to primarySeekBarProgressUpdater.
     */
    Runnable runnable;
    /**
     * The fragment's own player for the bhajan tab, created in onCreateView and released and set
     * to null in onDetach. Several callbacks check for null before using it.
     */
    MediaPlayer musicplayer;
    ProgressBar pb;
    LinearLayout lin_btn;
    /**
     * Index in json_guru_audio.guru_audio of the track in musicplayer. Item clicks, forward,
     * backward and the completion listener read it and move it, wrapping at both ends.
     */
    int r_position;
    /**
     * Position in milliseconds at which onPrepared resumes the next prepared track before
     * resetting it to 0. The info and connectivity callbacks store the current position here;
     * clicks and track changes clear it so a new track starts at the beginning.
     */
    int buffer_time;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    /**
     * Name of the private SharedPreferences file opened in onCreateView.
     */
    public static String BD_pref = "BhaktiDarshan";
    /**
     * Static, so it outlives one view: true makes onCreateView download, and false lets it reuse
     * the static lists. A successful parse sets it false; a request error, onAttach and onDetach
     * set it true again.
     */
    static boolean guruwaudio_first = true;
    /**
     * Two-column grid manager for the bhajan list.
     */
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Assigned each time showdialog inflates the filter layout, so they always point at the open
     * dialog's buttons.
     */
    RadioGroup radio_group;
    RadioButton radio_new_release, radio_old, radio_alphabet;
    /**
     * Set by the caller tune and ringtone tabs; see audio for how the sort dialog uses them.
     */
    boolean ringtone = false, callertone = false;
    // Tabs
    Button btn_bhajan, btn_call_tune, btn_ringtine;

    // Recycler View
    RecyclerView recycler_view_singers_home, recycler_view_singers_callertune, recycler_view_singers_ringtone;
    LinearLayout lin_retry;
    Button dialogButtonretry;
    Button btn_retry;
    Button btn_ok;
    /**
     * Static tab code: 0 for bhajan, 1 for caller tune, 2 for ringtone. onPrepared only starts the
     * fragment's player while it is 0.
     */
    public static int song;


    /**
     * Inflates the layout, finds the views, configures the player and the three recycler views,
     * and attaches the click listeners. It then fills the lists either from the network or from
     * the cached static data. The refresh listener is attached last, after the initial load has
     * been posted.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_singers_audio, container, false);

        btn_bhajan = view.findViewById(R.id.btn_bhajan);
        btn_call_tune = view.findViewById(R.id.btn_call_tune);
        btn_ringtine = view.findViewById(R.id.btn_ringtine);
        // Reset because song is static and the bhajan tab is the one shown first.
        song = 0;
        lin_nodata = view.findViewById(R.id.lin_nodata);
        lin_btn = view.findViewById(R.id.lin_btn);
        // A new player per view. It routes audio to the music stream so the media volume controls
        // it.
        musicplayer = new MediaPlayer();
        musicplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        pb = view.findViewById(R.id.pb);
        pref = getActivity().getSharedPreferences(BD_pref, Context.MODE_PRIVATE);
        edit = pref.edit();
        btn_retry = view.findViewById(R.id.btn_retry);
        lin_retry = view.findViewById(R.id.lin_retry);
        lin_player = view.findViewById(R.id.lin_player);
        lin_nodata = view.findViewById(R.id.lin_nodata);
        img_filter = view.findViewById(R.id.img_filter);
        img_backward = view.findViewById(R.id.img_backward);
        img_forward = view.findViewById(R.id.img_forward);
        img_play = view.findViewById(R.id.img_play);
        img_pause = view.findViewById(R.id.img_pause);
        seek_bar = view.findViewById(R.id.seek_bar);
        // primarySeekBarProgressUpdater writes the position as a percentage of the duration, and
        // progressToTimer reads the bar back as one, so the bar works on a 0–99 scale.
        seek_bar.setMax(99);
        txt_current_time = view.findViewById(R.id.txt_current_time);
        txt_music_duration = view.findViewById(R.id.txt_music_duration);
        txt_song = view.findViewById(R.id.txt_song);
        txt_no_data = view.findViewById(R.id.txt_no_data);
        // The listeners must be set before any prepareAsync call, or onPrepared would never run
        // and playback would not start.
        musicplayer.setOnPreparedListener(this);
        musicplayer.setOnErrorListener(this);
        musicplayer.setOnBufferingUpdateListener(this);
        musicplayer.setOnInfoListener(this);
        seek_bar.setOnSeekBarChangeListener(this);
        // Read once per view; a later change to GurusData.guru_id only takes effect when the view
        // is recreated.
        guru_id = GurusData.guru_id;
        refreshlayout = view.findViewById(R.id.refreshlayout);
        refreshlayout.setRefreshing(false);
        refreshlayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorYellow);

        //Recycler views
        recycler_view_singers_home = view.findViewById(R.id.recycler_view_singers_home);
        recycler_view_singers_callertune = view.findViewById(R.id.recycler_view_singers_callertune);
        recycler_view_singers_ringtone = view.findViewById(R.id.recycler_view_singers_ringtone);
        // Fixed-size recycler views skip a full relayout when adapter contents change.
        recycler_view_singers_ringtone.setHasFixedSize(true);

        // Layout Manager
        RecyclerView.LayoutManager mLayoutManager_ringtone = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler_view_singers_ringtone.setLayoutManager(mLayoutManager_ringtone);
        recycler_view_singers_ringtone.setItemAnimator(new DefaultItemAnimator());
        recycler_view_singers_callertune.setHasFixedSize(true);

        // Layout Manager
        RecyclerView.LayoutManager mLayoutManager_callertune = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler_view_singers_callertune.setLayoutManager(mLayoutManager_callertune);
        recycler_view_singers_callertune.setItemAnimator(new DefaultItemAnimator());
        recycler_view_singers_home.setHasFixedSize(true);

        // Recycler View Audio
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recycler_view_singers_home.setLayoutManager(mLayoutManager);
        // The spacing is given in pixels, so 10 dp is converted with dpToPx for the screen
        // density.
        recycler_view_singers_home.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(10), true));
        recycler_view_singers_home.setItemAnimator(new DefaultItemAnimator());

        // Registers this fragment so onNetworkConnectionChanged receives connectivity changes. A
        // failure here is logged, and the fragment works without those callbacks.
        try {
            Internet.getInstance().setConnectivityListener(this);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // Opens the sort dialog for whichever tab is active.
        img_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdialog();
            }
        });
        // Shown when a request fails. It runs the same check-then-post logic as onRefresh, so with
        // SD.isInternetAvailable false it only stops the spinner.
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SD.isInternetAvailable(getContext()))
                    try {
                        refreshlayout.setRefreshing(false);
                    } catch (Exception e1) {

                    }
                else
                    refreshlayout.post(new Runnable() {
                        public void run() {

                            downloadGurus_audio();
                        }
                    }
                    );
            }
        });

        // Only the bhajan grid starts the fragment's player; the other two lists are not given a
        // touch listener here.
        recycler_view_singers_home.addOnItemTouchListener(new Adapter_Singer_audio.RecyclerTouchListener(getActivity(), recycler_view_singers_home, new Adapter_Singer_audio.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                if (!SD.isInternetAvailable(getContext())) {
                    try {
                        Toast.makeText(getContext(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else
                    try {
                        // The click position is used directly as an index into
                        // json_guru_audio.guru_audio, the list the grid adapter was built from. An
                        // out-of-range index throws and is caught by the outer catch.
                        Model_singer_audio guru_audio = json_guru_audio.guru_audio.get(position);
                        r_position = position;
                        Log.w("r_position", String.valueOf(r_position));
                        // Clears any saved resume point so onPrepared starts the new track from 0
                        // rather than at an old buffered position.
                        buffer_time = 0;
                        mp3 = guru_audio.getAudio_file();
                        title = guru_audio.getTitle();
                        txt_song.setText(Html.fromHtml(title));
                        Log.w("mp3", mp3);
                        if (musicplayer != null) {
                            // reset returns the player to the idle state, which setDataSource
                            // requires even if another track is playing or preparing.
                            musicplayer.reset();
                            Log.w("hii", "first");
                            try {
                                // A partial wake lock keeps the CPU running while the screen is
                                // off, so streaming continues.
                                musicplayer.setWakeMode(getContext(), PowerManager.PARTIAL_WAKE_LOCK);
                                musicplayer.setDataSource(mp3);
                                lin_player.setVisibility(View.VISIBLE);
                                // Play and pause are both hidden and the spinner shown until
                                // onPrepared swaps the spinner for the pause button.
                                img_pause.setVisibility(View.GONE);
                                img_play.setVisibility(View.GONE);
                                pb.setVisibility(View.VISIBLE);
                                // Returns at once; buffering happens in the background and
                                // playback continues in onPrepared.
                                musicplayer.prepareAsync();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            Log.w("hii", "second");
                            buffer_time = 0;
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

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        // The asset font is loaded once and shared by the three tab buttons.
        final android.graphics.Typeface myTypeface = android.graphics.Typeface.createFromAsset(getActivity().getAssets(), "fonts/Poppins-Light.ttf");
        btn_bhajan.setTypeface(myTypeface);
        btn_call_tune.setTypeface(myTypeface);
        btn_ringtine.setTypeface(myTypeface);

        // Bhajan tab: highlights its button, stops the adapters' players, sets the flags for the
        // sort dialog, and shows the grid with a fresh adapter over the static list. The
        // fragment's own player is left running on this tab.
        btn_bhajan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_bhajan.setTextColor(getResources().getColor(R.color.new_black));
                btn_call_tune.setTextColor(getResources().getColor(R.color.white));
                btn_ringtine.setTextColor(getResources().getColor(R.color.white));
                btn_bhajan.setBackgroundResource(R.drawable.singers_button_fill);
                btn_call_tune.setBackgroundResource(R.drawable.singers_btn);
                btn_ringtine.setBackgroundResource(R.drawable.singers_btn);
                // Lets onPrepared start playback again.
                song = 0;
                Adapter_guru_ringtone.killMediaPlayer();
                Adapter_guru_callertune.killMediaPlayer2();
                audio = true;
                ringtone = false;
                callertone = false;
                recycler_view_singers_home.setVisibility(View.VISIBLE);
                recycler_view_singers_callertune.setVisibility(View.GONE);
                recycler_view_singers_ringtone.setVisibility(View.GONE);
                Adapter_singer_audio = new Adapter_Singer_audio(getContext(), json_guru_audio.guru_audio);
                Adapter_singer_audio.notifyDataSetChanged();
                recycler_view_singers_home.setAdapter(Adapter_singer_audio);
                try {
                    // Shows the empty message when this tab's list has no items, e.g. size 0.
                    if (json_guru_audio.guru_audio.size() < 1) {
                        txt_no_data.setVisibility(View.VISIBLE);
                    } else {
                        txt_no_data.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Caller tune tab: stops the ringtone adapter's player, stops the fragment's player and
        // hides its bar, then shows the caller tune list with a new adapter.
        btn_call_tune.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_call_tune.setTextColor(getResources().getColor(R.color.new_black));
                btn_bhajan.setTextColor(getResources().getColor(R.color.white));
                btn_ringtine.setTextColor(getResources().getColor(R.color.white));
                btn_call_tune.setBackgroundResource(R.drawable.singers_button_fill);
                btn_bhajan.setBackgroundResource(R.drawable.singers_btn);
                btn_ringtine.setBackgroundResource(R.drawable.singers_btn);
                recycler_view_singers_home.setVisibility(View.GONE);
                recycler_view_singers_ringtone.setVisibility(View.GONE);
                // With song at 1, a prepare that is still pending when this tab opens will not
                // start the fragment's player in onPrepared.
                song = 1;

                Adapter_guru_ringtone.killMediaPlayer();
                // The player is reset so the bhajan track does not keep playing under the caller
                // tune list.
                if (musicplayer != null) {
                    musicplayer.pause();
                    musicplayer.reset();
                    lin_player.setVisibility(View.GONE);
                }
                audio = false;
                ringtone = false;
                callertone = true;

                Adapter_singer_callertuneaudio = new Adapter_guru_callertune(getContext(), json_guru_audio.guru_caller_tone);
                Adapter_singer_callertuneaudio.notifyDataSetChanged();
                recycler_view_singers_callertune.setAdapter(Adapter_singer_callertuneaudio);
                recycler_view_singers_callertune.setVisibility(View.VISIBLE);

                try {
                    if (json_guru_audio.guru_caller_tone.size() < 1) {
                        txt_no_data.setVisibility(View.VISIBLE);
                    } else {
                        txt_no_data.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Ringtone tab: mirrors the caller tune tab, except that it stops the caller tune
        // adapter's player and shows the ringtone list.
        btn_ringtine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_ringtine.setTextColor(getResources().getColor(R.color.new_black));
                btn_bhajan.setTextColor(getResources().getColor(R.color.white));
                btn_call_tune.setTextColor(getResources().getColor(R.color.white));
                btn_ringtine.setBackgroundResource(R.drawable.singers_button_fill);
                btn_bhajan.setBackgroundResource(R.drawable.singers_btn);
                btn_call_tune.setBackgroundResource(R.drawable.singers_btn);
                song = 2;
                Adapter_guru_callertune.killMediaPlayer2();
                audio = false;
                ringtone = true;
                callertone = false;
                recycler_view_singers_ringtone.setVisibility(View.VISIBLE);
                recycler_view_singers_home.setVisibility(View.GONE);
                recycler_view_singers_callertune.setVisibility(View.GONE);
                Adapter_singer_ringtoneaudio = new Adapter_guru_ringtone(getActivity(), json_guru_audio.guru_ringtone);
                Adapter_singer_ringtoneaudio.notifyDataSetChanged();
                recycler_view_singers_ringtone.setAdapter(Adapter_singer_ringtoneaudio);

                if (musicplayer != null) {
                    musicplayer.pause();
                    musicplayer.reset();
                    lin_player.setVisibility(View.GONE);
                }

                try {
                    if (json_guru_audio.guru_ringtone.size() < 1) {
                        txt_no_data.setVisibility(View.VISIBLE);
                    } else {
                        txt_no_data.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Steps back one bhajan track and wraps from the first to the last. For example, with 5
        // tracks and r_position 2 it loads index 1, and with r_position 0 it loads index 4.
        img_backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SD.isInternetAvailable(getContext())) {
                    Toast.makeText(getContext(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
                } else {
                    buffer_time = 0;
                    if (r_position > 0) {
                        Log.w("r_position_if_back", String.valueOf(r_position));
                        if (musicplayer != null) {

                            musicplayer.stop();
                            musicplayer.reset();
                            try {
                                // Title, mp3 and the data source all come from the same list
                                // entry, so the player bar and a reconnect reload both follow the
                                // new track.
                                Model_singer_audio guru_audio = json_guru_audio.guru_audio.get(r_position - 1);
                                title = guru_audio.getTitle();
                                txt_song.setText(Html.fromHtml(title));
                                mp3 = guru_audio.getAudio_file();

                                musicplayer.setDataSource(guru_audio.getAudio_file());
                                Log.w("backward", guru_audio.getAudio_file() + " " + (r_position - 1));
                                // Decremented only after setDataSource succeeds, so a bad source
                                // leaves the index on the old track.
                                r_position = r_position - 1;
                                musicplayer.prepareAsync();
                            } catch (Exception e) {

                            }
                        }
                    } else {
                        // Wrap case: r_position becomes size - 1, the last track.
                        Model_singer_audio guru_audio = json_guru_audio.guru_audio.get(json_guru_audio.guru_audio.size() - 1);
                        Log.w("last_song", String.valueOf(json_guru_audio.guru_audio.size() - 1));
                        try {
                            musicplayer.stop();
                            musicplayer.reset();
                            r_position = json_guru_audio.guru_audio.size() - 1;
                            mp3 = guru_audio.getAudio_file();
                            title = guru_audio.getTitle();
                            txt_song.setText(Html.fromHtml(title));
                            musicplayer.setDataSource(guru_audio.getAudio_file());
                            Log.w("again_first", guru_audio.getAudio_file());
                            musicplayer.prepareAsync();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }


            }


        });
        // Steps forward one bhajan track and wraps from the last to the first. For example, with 5
        // tracks, r_position 3 loads index 4 and r_position 4 loads index 0.
        img_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!SD.isInternetAvailable(getContext())) {
                    Toast.makeText(getContext(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
                } else {
                    buffer_time = 0;
                    // The spinner shows during preparation; onPrepared hides it again.
                    pb.setVisibility(View.VISIBLE);
                    img_play.setVisibility(View.GONE);
                    img_pause.setVisibility(View.GONE);
                    Log.w("r_position", String.valueOf(r_position));
                    // r_position < size - 1 means a next entry exists: with 5 tracks that holds
                    // for indices 0 to 3.
                    if (r_position < json_guru_audio.guru_audio.size() - 1) {
                        Log.w("r_position_if", String.valueOf(r_position));
                        if (musicplayer != null) {

                            musicplayer.stop();
                            musicplayer.reset();
                            try {
                                Model_singer_audio guru_audio = json_guru_audio.guru_audio.get(r_position + 1);
                                title = guru_audio.getTitle();
                                txt_song.setText(Html.fromHtml(title));
                                mp3 = guru_audio.getAudio_file();
                                musicplayer.setDataSource(guru_audio.getAudio_file());
                                Log.w("forward", guru_audio.getAudio_file() + " " + (r_position + 1));
                                // Incremented only after setDataSource succeeds, which keeps
                                // r_position matching the source actually set.
                                r_position = r_position + 1;
                                musicplayer.prepareAsync();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {

                        Model_singer_audio guru_audio = json_guru_audio.guru_audio.get(0);

                        try {
                            musicplayer.stop();
                            musicplayer.reset();
                            r_position = 0;
                            title = guru_audio.getTitle();
                            txt_song.setText(Html.fromHtml(title));
                            mp3 = guru_audio.getAudio_file();
                            musicplayer.setDataSource(guru_audio.getAudio_file());
                            Log.w("again_first", guru_audio.getAudio_file());
                            musicplayer.prepareAsync();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });

        // Pauses only a playing player and swaps the button to play; a paused player keeps its
        // source and position for resuming.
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

        // Resumes a paused player. It calls the display methods again, which reschedule the
        // one-second refresh loops from this point.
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

        // On the first load, or after a failed request, the data is fetched. Posting defers the
        // call until the swipe layout is attached, so the setRefreshing(true) inside
        // downloadGurus_audio applies to a laid-out view.
        if (guruwaudio_first) {
            refreshlayout.post(new Runnable() {
                public void run() {

                    downloadGurus_audio();
                }
            }
            );
        } else {
            // Otherwise the static lists from an earlier load are reused. If all three are empty,
            // they are downloaded again.
            try {
                Log.w("hii", "else");
                if (json_guru_audio.guru_audio.size() < 1 && json_guru_audio.guru_ringtone.size() < 1 && json_guru_audio.guru_caller_tone.size() < 1) {
                    refreshlayout.post(new Runnable() {
                        public void run() {

                            downloadGurus_audio();
                        }
                    }
                    );
                } else {
                    if (json_guru_audio.guru_audio.size() <= 0 && json_guru_audio.guru_ringtone.size() <= 0 && json_guru_audio.guru_caller_tone.size() <= 0) {
                        refreshlayout.setVisibility(View.GONE);
                        lin_nodata.setVisibility(View.VISIBLE);
                    } else {
                        // Adapters are built from the cached lists in the same way as in the
                        // download success path, so both paths show the same state.
                        Adapter_singer_audio = new Adapter_Singer_audio(getActivity(), json_guru_audio.guru_audio);
                        recycler_view_singers_home.setAdapter(Adapter_singer_audio);
                        Adapter_singer_callertuneaudio = new Adapter_guru_callertune(getActivity(), json_guru_audio.guru_caller_tone);
                        Log.w("ddddddddddddd", String.valueOf(json_guru_audio.guru_caller_tone.size()));
                        Adapter_singer_callertuneaudio.notifyDataSetChanged();
                        recycler_view_singers_callertune.setAdapter(Adapter_singer_callertuneaudio);
                        Adapter_singer_ringtoneaudio = new Adapter_guru_ringtone(getActivity(), json_guru_audio.guru_ringtone);
                        Adapter_singer_ringtoneaudio.notifyDataSetChanged();
                        recycler_view_singers_ringtone.setAdapter(Adapter_singer_ringtoneaudio);
                        // The bhajan grid is the tab shown first, so its empty message depends
                        // only on guru_audio.
                        if (json_guru_audio.guru_audio.size() < 1) {
                            txt_no_data.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (Exception ignored) {

            }
        }
        // Pull-to-refresh calls onRefresh.
        refreshlayout.setOnRefreshListener(this);
        return view;
    }

    /**
     * Builds a dialog with three sort choices. Apply sorts the list of the active tab in place
     * with a comparator from Model_singer_audio, notifies that tab's adapter, and stops the
     * adapters' players; Cancel closes the dialog without changes.
     */
    private void showdialog() {
        // Inflated with no parent because the dialog supplies its own container through setView.
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.filter_list_layout, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(getActivity());
        alertDialogBuilderUserInput.setView(mView);


        radio_group = mView.findViewById(R.id.radio_group);
        radio_new_release = mView.findViewById(R.id.radio_new_release);
        radio_old = mView.findViewById(R.id.radio_old);
        radio_alphabet = mView.findViewById(R.id.radio_alphabet);


        alertDialogBuilderUserInput
                .setCancelable(true)
                .setPositiveButton("Apply",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogBox, int id) {
                                // Before the first list arrives there is nothing to sort.
                                if (Adapter_singer_audio == null) return;
                                // Returns -1 if no radio button is checked, which matches none of
                                // the three IDs, so Apply then only dismisses.
                                int selectedId = radio_group.getCheckedRadioButtonId();
                                if (selectedId == radio_new_release.getId()) {
                                    if (audio) {
                                        // Sorting guru_audio in place also changes the order that
                                        // r_position indexes into for the forward, backward and
                                        // completion handlers.
                                        Collections.sort(json_guru_audio.guru_audio, Model_singer_audio.DateNewReleaseComparator);
                                        Adapter_singer_audio.notifyDataSetChanged();
                                        Adapter_guru_ringtone.killMediaPlayer();
                                        Adapter_guru_callertune.killMediaPlayer2();
                                    }
                                    if (callertone) {
                                        Collections.sort(json_guru_audio.guru_caller_tone, Model_singer_audio.DateNewReleaseComparator);
                                        Adapter_singer_callertuneaudio.notifyDataSetChanged();
                                        Adapter_guru_ringtone.killMediaPlayer();
                                        Adapter_guru_callertune.killMediaPlayer2();

                                    }
                                    if (ringtone) {
                                        Collections.sort(json_guru_audio.guru_ringtone, Model_singer_audio.DateNewReleaseComparator);
                                        Adapter_singer_ringtoneaudio.notifyDataSetChanged();
                                        Adapter_guru_ringtone.killMediaPlayer();
                                        Adapter_guru_callertune.killMediaPlayer2();
                                    }
                                }

                                // Same steps as above, using the oldest-first comparator.
                                if (selectedId == radio_old.getId()) {
                                    if (audio) {
                                        Log.w("hey", "audio");
                                        Collections.sort(json_guru_audio.guru_audio, Model_singer_audio.DateOldReleaseComparator);
                                        Adapter_singer_audio.notifyDataSetChanged();
                                        Adapter_guru_ringtone.killMediaPlayer();
                                        Adapter_guru_callertune.killMediaPlayer2();
                                    }
                                    if (callertone) {
                                        Log.w("hey", "callertone");
                                        Collections.sort(json_guru_audio.guru_caller_tone, Model_singer_audio.DateOldReleaseComparator);
                                        Adapter_singer_callertuneaudio.notifyDataSetChanged();
                                        Adapter_guru_ringtone.killMediaPlayer();
                                        Adapter_guru_callertune.killMediaPlayer2();

                                    }
                                    if (ringtone) {
                                        Log.w("hey", "ringtone");
                                        Collections.sort(json_guru_audio.guru_ringtone, Model_singer_audio.DateOldReleaseComparator);
                                        Adapter_singer_ringtoneaudio.notifyDataSetChanged();
                                        Adapter_guru_ringtone.killMediaPlayer();
                                        Adapter_guru_callertune.killMediaPlayer2();
                                    }
                                }
                                // Same steps, using StuNameComparator for the alphabetical choice.
                                if (selectedId == radio_alphabet.getId()) {
                                    if (audio) {
                                        Collections.sort(json_guru_audio.guru_audio, Model_singer_audio.StuNameComparator);
                                        Adapter_singer_audio.notifyDataSetChanged();
                                        Adapter_guru_ringtone.killMediaPlayer();
                                        Adapter_guru_callertune.killMediaPlayer2();
                                    }
                                    if (callertone) {
                                        Collections.sort(json_guru_audio.guru_caller_tone, Model_singer_audio.StuNameComparator);
                                        Adapter_singer_callertuneaudio.notifyDataSetChanged();
                                        Adapter_guru_ringtone.killMediaPlayer();
                                        Adapter_guru_callertune.killMediaPlayer2();

                                    }
                                    if (ringtone) {
                                        Collections.sort(json_guru_audio.guru_ringtone, Model_singer_audio.StuNameComparator);
                                        Adapter_singer_ringtoneaudio.notifyDataSetChanged();
                                        Adapter_guru_ringtone.killMediaPlayer();
                                        Adapter_guru_callertune.killMediaPlayer2();
                                    }
                                }
                                // Closes the dialog once the sort has been applied and the adapter
                                // notified.
                                dialogBox.dismiss();
                            }
                        }
                )

                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogBox, int id) {
                                dialogBox.cancel();
                            }
                        }
                );
        AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
        alertDialogAndroid.show();
    }

    /**
     * Requests this guru's audio lists and fills all three tabs on success. On failure it shows
     * the retry bar and sets guruwaudio_first so the next view creation downloads again.
     */
    private void downloadGurus_audio() {
        // Shows the spinner during the request. The success path stops it after parsing, and the
        // error path stops it right away.
        refreshlayout.setRefreshing(true);
        // guru_id is appended as-is to the query string.
        String url = SD.common + "/API/gurus_webservice.php?action=GuruAudios&guruid=" + guru_id;
        Log.w("guru_audio_url", url);
        // A StringRequest with only a URL sends a GET; Volley delivers both callbacks on the main
        // thread, which is why they can touch views directly.
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Clears any retry bar left by an earlier failure.
                        lin_retry.setVisibility(View.GONE);
                        Log.w("login_response", response);
                        try {
                            // The response is parsed into json_guru_audio, and the following lines
                            // read its static lists. A JSON error skips everything up to the
                            // catch, including the spinner stop.
                            json_sigers_audio = new json_guru_audio(response);
                            // Cleared only after parsing succeeds, so a malformed response leaves
                            // the next view creation downloading again.
                            guruwaudio_first = false;
                            // With all three lists empty, the whole swipe layout is swapped for
                            // the no-data panel.
                            if (json_guru_audio.guru_audio.size() <= 0 && json_guru_audio.guru_caller_tone.size() <= 0 && json_guru_audio.guru_ringtone.size() <= 0) {
                                refreshlayout.setVisibility(View.GONE);
                                lin_nodata.setVisibility(View.VISIBLE);
                            } else {
                                // Each adapter is recreated over the new static list, so a refresh
                                // replaces the tabs' contents.
                                Adapter_singer_audio = new Adapter_Singer_audio(getContext(), json_guru_audio.guru_audio);
                                Adapter_singer_audio.notifyDataSetChanged();
                                recycler_view_singers_home.setAdapter(Adapter_singer_audio);
                                Adapter_singer_callertuneaudio = new Adapter_guru_callertune(getActivity(), json_guru_audio.guru_caller_tone);
                                Log.w("ddddddddddddd", String.valueOf(json_guru_audio.guru_caller_tone.size()));
                                Adapter_singer_callertuneaudio.notifyDataSetChanged();
                                recycler_view_singers_callertune.setAdapter(Adapter_singer_callertuneaudio);
                                Adapter_singer_ringtoneaudio = new Adapter_guru_ringtone(getActivity(), json_guru_audio.guru_ringtone);
                                Adapter_singer_ringtoneaudio.notifyDataSetChanged();
                                recycler_view_singers_ringtone.setAdapter(Adapter_singer_ringtoneaudio);
                                // Only the bhajan grid is visible right after a load, so only its
                                // emptiness sets the message.
                                if (json_guru_audio.guru_audio.size() < 1) {
                                    txt_no_data.setVisibility(View.VISIBLE);
                                }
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
                        // Set true so a recreated view retries the download rather than reusing
                        // lists that never arrived.
                        guruwaudio_first = true;
                        refreshlayout.setRefreshing(false);
                        lin_retry.setVisibility(View.VISIBLE);
                    }
                });
        // Queues the request with the shared instance; the call returns at once and the listeners
        // above run later.
        Internet.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Converts dp to whole pixels for the screen density. For example, 10 dp at density 2.0 gives
     * 20 px, and at 2.625 gives 26.25, rounded to 26.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    @Override
    public void onRefresh() {
        if (!SD.isInternetAvailable(getContext()))
            try {
                refreshlayout.setRefreshing(false);
            } catch (Exception e1) {

            }
        else
            refreshlayout.post(new Runnable() {
                public void run() {
                    downloadGurus_audio();
                }
            });
    }

    /**
     * Sets the seek bar to the playback percentage and reposts itself every 1000 ms. Once onDetach
     * sets musicplayer to null, the next run stops posting.
     */
    private void primarySeekBarProgressUpdater() {
        if (musicplayer != null)
            try {
                // The float cast keeps the division from truncating: with ints, 30000 / 120000
                // would give 0, but here it gives 0.25, which times 100 sets progress to 25. An
                // exception from a player in the wrong state is caught, and the loop still
                // reschedules below.
                seek_bar.setProgress((int) (((float) musicplayer.getCurrentPosition() / musicplayer.getDuration()) * 100));
            } catch (Exception e) {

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
     * Runs when prepareAsync finishes. While the bhajan tab is active (song 0), it starts
     * playback, installs the auto-advance completion listener, shows the duration, seeks to any
     * saved resume point, and swaps the spinner for the pause button. On other tabs, the prepared
     * track is left unstarted.
     */
    public void onPrepared(MediaPlayer mp) {
        Log.w("onPrepared", String.valueOf(r_position));
        if (song == 0) {
            musicplayer.start();
            // On completion, the player is reset and the next track in the static guru_audio list
            // (reached through json_sigers_audio) is prepared. After the last index it wraps to 0,
            // and that prepare comes back here, so playback continues through the list.
            musicplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.w("onCompletion", "hello_onCompletion");
                            if (musicplayer != null) {
                                musicplayer.reset();
                                buffer_time = 0;
                                // With 5 tracks, finishing index 2 loads index 3, and finishing
                                // index 4 goes to the else branch and loads index 0.
                                if (r_position < json_sigers_audio.guru_audio.size() - 1) {
                                    final Model_singer_audio guru_audio = json_sigers_audio.guru_audio.get(r_position + 1);
                                    try {
                                        r_position = r_position + 1;
                                        title = guru_audio.getTitle();
                                        txt_song.setText(Html.fromHtml(title));
                                        mp3 = guru_audio.getAudio_file();
                                        musicplayer.setDataSource(guru_audio.getAudio_file());
                                        musicplayer.prepareAsync();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    final Model_singer_audio guru_audio = json_sigers_audio.guru_audio.get(0);
                                    try {
                                        r_position = 0;
                                        title = guru_audio.getTitle();
                                        txt_song.setText(Html.fromHtml(title));
                                        mp3 = guru_audio.getAudio_file();
                                        musicplayer.setDataSource(guru_audio.getAudio_file());
                                        musicplayer.prepareAsync();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                }
            });
            try {

                // The duration is only available once the player is prepared, so it is read here
                // rather than when the track is clicked.
                displayDuration();
                displayCurrrentDuration();

                // Resumes at a position saved by onInfo or onNetworkConnectionChanged; for
                // example, a buffer_time of 42000 seeks to 0:42. It is then cleared so the next
                // track starts from 0.
                musicplayer.seekTo(buffer_time);
                buffer_time = 0;
                primarySeekBarProgressUpdater();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // The bar stays visible, the spinner goes away, and pause is shown because the player
            // is now playing.
            lin_player.setVisibility(View.VISIBLE);
            pb.setVisibility(View.GONE);
            img_pause.setVisibility(View.VISIBLE);
            img_play.setVisibility(View.GONE);
        }

    }

    /**
     * Method to show the current song position, refreshed every second
     **/
    private void displayCurrrentDuration() {
        // Reschedules itself every 1000 ms through handler_current for as long as musicplayer is
        // non-null. A failed position read skips the label update but not the reschedule.
        if (musicplayer != null)
            try {
                final String currentTime = formatTime(musicplayer.getCurrentPosition());
                txt_current_time.setText(currentTime);
            } catch (Exception e) {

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
     * Method to show total song duration.
     **/
    private void displayDuration() {
        // Read once per prepared track, after onPrepared or on resume, since the duration does not
        // change while the track plays.
        final String formattedTime = formatTime(musicplayer.getDuration());
        txt_music_duration.setText(formattedTime);
    }

    /**
     * Returns time in the format: minutes:seconds
     **/
    private String formatTime(int millis) {
        // Integer division drops partial units: 185432 ms gives 185 seconds and 3 minutes,
        // formatted as "03:05".
        int seconds = millis / 1000;
        int minutes = seconds / 60;
        return String.format("%02d:%02d", minutes % 60, seconds % 60);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This callback only logs the computed position; the actual seek happens in
        // onStopTrackingTouch once the thumb is released.
        long current_pos = progress * musicplayer.getDuration() / 100;

        Log.w("seek", String.valueOf(current_pos));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {


    }

    /**
     * When the drag ends, the bar's percentage is converted to milliseconds and the player seeks
     * there, unless SD.isInternetAvailable returns false, in which case only a toast is shown.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (!SD.isInternetAvailable(getContext())) {
            try {
                Toast.makeText(getContext(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Needs a prepared player; getDuration supplies the scale for the percentage
            // conversion.
            int totalDuration = musicplayer.getDuration();
            int currentPosition = progressToTimer(seekBar.getProgress(), totalDuration);
            musicplayer.seekTo(currentPosition);
            //update timer progress again
            primarySeekBarProgressUpdater();
        }
    }

    /**
     * Maps a 0–100 percentage to a whole-second position in milliseconds. For example, progress 25
     * with a duration of 185432 ms gives 185432 / 1000 = 185, 0.25 × 185 = 46.25, cast to 46, so
     * the result is 46000.
     */
    public int progressToTimer(int progress, int totalDuration) {
        return (int) ((progress / 100.0) * (totalDuration / 1000)) * 1000;


    }

    /**
     * Leaving the screen stops all players: the adapters' players through their static kill
     * methods, and the fragment's player if it is playing. The tab flags return to the bhajan
     * state.
     */
    @Override
    public void onPause() {
        super.onPause();
        audio = true;
        ringtone = false;
        callertone = false;
        Adapter_guru_ringtone.killMediaPlayer();
        Adapter_guru_callertune.killMediaPlayer2();
        // Only a playing player is reset; a paused one keeps its source and position.
        if (musicplayer.isPlaying()) {
            musicplayer.pause();
            musicplayer.reset();
            lin_player.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not go on to call the
     * completion listener and start the next track.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        return true;
    }

    /**
     * Releases the player and clears the static lists, so the next attach starts empty and
     * downloads again.
     */
    @Override
    public void onDetach() {
        try {

            // Set first so that a later view creation downloads even if the cleanup below throws.
            guruwaudio_first = true;
            if (musicplayer != null) {
                musicplayer.pause();
                musicplayer.stop();
                // release frees the native player. Setting musicplayer to null afterwards also
                // ends both handler loops, which stop reposting when they find it null.
                musicplayer.release();
                musicplayer = null;
                lin_player.setVisibility(View.GONE);
                Adapter_guru_ringtone.killMediaPlayer();
                Adapter_guru_callertune.killMediaPlayer2();

                // The lists are static and would otherwise carry this guru's items into the next
                // instance of this fragment.
                json_guru_audio.guru_ringtone.clear();
                json_guru_audio.guru_audio.clear();
                json_guru_audio.guru_caller_tone.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetach();
    }


    /**
     * When the connection drops, it saves the playback position in buffer_time. When it returns
     * and the player is still playing, it reloads the same mp3, and onPrepared then seeks back to
     * the saved position.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            try {
                Toast.makeText(getContext(), "Network Error", Toast.LENGTH_SHORT).show();
                // For example, losing the connection 42 seconds into a track stores 42000.
                buffer_time = musicplayer.getCurrentPosition();
                Log.w("buffer_time", String.valueOf(buffer_time));
                if (musicplayer != null) {
                    if (musicplayer.isPlaying()) {
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Only a player that is still playing is reloaded; a paused or idle player is left as
            // it is.
            if (musicplayer != null) {
                if (musicplayer.isPlaying()) {
                    try {
                        Toast.makeText(getContext(), "Network connected", Toast.LENGTH_SHORT).show();
                        // reset plus setDataSource(mp3) rebuilds the stream from the start of the
                        // file; the seek to buffer_time in onPrepared brings it back to the saved
                        // point.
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
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (!SD.isInternetAvailable(getContext())) {
        }
    }

    /**
     * While the stream is stalled, it shows the spinner and saves the current position as a resume
     * point. When buffering ends, it swaps the spinner back to the pause button.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            Log.w("ddddd", "iiiiii");
            // If the player is prepared again before playback clears buffer_time, onPrepared
            // resumes from this position.
            buffer_time = musicplayer.getCurrentPosition();
            Log.w("buffer_time", String.valueOf(buffer_time));
            img_play.setVisibility(View.GONE);
            img_pause.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);

        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            Log.w("iiiiii", "ddddd");
            // Only pause is shown again, because the player continues playing after buffering
            // ends.
            pb.setVisibility(View.GONE);
            img_pause.setVisibility(View.VISIBLE);
        }
        // Returning false reports the info event as unhandled, which leaves the player's default
        // handling in place.
        return false;
    }

    /**
     * Sets the download flag and clears the static lists before the view is created, so a newly
     * attached fragment never shows a previous guru's data. If the lists are empty, onCreateView
     * downloads fresh data.
     */
    @Override
    public void onAttach(Context context) {
        try {
            guruwaudio_first = true;
            json_guru_audio.guru_audio.clear();
            json_guru_audio.guru_caller_tone.clear();
            json_guru_audio.guru_ringtone.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onAttach(context);
    }
}
