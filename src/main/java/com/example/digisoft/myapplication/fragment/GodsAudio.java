/*
 * Shows a god's audio catalogue in three tabs: full tracks in a two-column grid, and caller tunes
 * and ringtones in vertical lists. Full tracks stream through one shared MediaPlayer. onCreateView
 * wires every view and listener, then either downloads the catalogue or rebinds lists already held
 * in static fields of Json_god_audio; downloadGods_audio fills those lists and attaches a fresh
 * adapter to each RecyclerView. Playback always runs tap or skip, then reset, setDataSource and
 * prepareAsync, then onPrepared, which starts the track only on the first tab, seeks to
 * buffer_time and starts the once-a-second display updaters. The fields r_position, mp3 and
 * buffer_time form the player state that taps, skip buttons, auto-advance, buffering and
 * connectivity callbacks all read and write.
 */
package com.example.digisoft.myapplication.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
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
import com.example.digisoft.myapplication.adapter.Adapter_god_audio;
import com.example.digisoft.myapplication.adapter.Adapter_god_callertune;
import com.example.digisoft.myapplication.adapter.Adapter_god_ringtone;
import com.example.digisoft.myapplication.model.Model_god_audio;
import com.example.digisoft.myapplication.util.GridSpacingItemDecoration;
import com.example.digisoft.myapplication.util.Json_god_audio;
import com.example.digisoft.myapplication.util.SD;

import java.util.Collections;

import org.json.JSONException;

/**
 * Acts as its own listener for player preparation, info and errors, seek bar drags,
 * pull-to-refresh and connectivity changes, so all of those callbacks share the same instance
 * fields and run against the same MediaPlayer.
 */
public class GodsAudio extends Fragment implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, SeekBar.OnSeekBarChangeListener, SwipeRefreshLayout.OnRefreshListener, MediaPlayer.OnInfoListener, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Name of the private SharedPreferences file that onCreateView opens into pref and edit.
     */
    public static String BD_pref = "BhaktiDarshan";

    Button btn_retry;
    LinearLayout lin_retry;
    RecyclerView recycler_view_singers_home,recycler_view_singers_callertune,recycler_view_singers_ringtone;
    ImageView img_filter, img_backward, img_forward, img_play, img_pause;
    SeekBar seek_bar;
    TextView txt_current_time, txt_music_duration, txt_song;

    MediaPlayer musicplayer;
    LinearLayout lin_player;
    SwipeRefreshLayout refreshlayout;
    RecyclerView.LayoutManager mLayoutManager;


    String god_id;
    ProgressBar pb;
    /**
     * handler drives the seek bar updater and handler_current the elapsed-time label updater; each
     * is bound to the Looper of the thread that constructs the fragment, so the runnables they
     * post may touch views.
     */
    Handler handler = new Handler();
    Handler handler_current = new Handler();

    Runnable runnable;
    RadioButton radio_new_release, radio_old, radio_alphabet;
    RadioGroup radio_group;

    /**
     * Index into Json_god_audio.god_audio of the track last loaded. The skip buttons and
     * auto-advance step from it and wrap around at either end. Sorting that list in showdialog
     * changes which track the same index names.
     */
    int r_position;//song position
    String mp3, title;

    /**
     * Millisecond position that onPrepared seeks to. It is set to the current position when
     * buffering starts or the network drops, and cleared to 0 before any new track is loaded.
     */
    int buffer_time;
    SharedPreferences.Editor edit;
    SharedPreferences pref;
    private Adapter_god_audio adapter_god_audio;
    private Adapter_god_callertune adapter_god_callertuneaudio;
  Adapter_god_ringtone adapter_god_ringtoneaudio;
    Json_god_audio json_god_audio;
    /**
     * Exactly one of these three flags is true at a time, marking the visible tab; showdialog
     * sorts only the list whose flag is set, and onPause puts them back to the full-track tab.
     */
    boolean audio=true;
    boolean ringtone=false;
    boolean callertone=false;
    LinearLayout lin_nodata,lin_btn;
    TextView txt_no_data;
    Button btn_bhajan,btn_call_tune,btn_ringtine;
    /**
     * Active tab as a number: 0 for full tracks, 1 for caller tunes and 2 for ringtones. It is
     * static, so every instance shares it, and onPrepared starts playback only while it is 0.
     */
    public static int god_song;
    /**
     * Static flag meaning the catalogue still has to be downloaded. It is set true on attach, on
     * detach and on a failed request, and set false only once a response has been parsed.
     */
    static boolean god_audio=true;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_singers_audio, container, false);

        btn_bhajan = view.findViewById(R.id.btn_bhajan);
        btn_call_tune = view.findViewById(R.id.btn_call_tune);
        btn_ringtine = view.findViewById(R.id.btn_ringtine);
        btn_retry = view.findViewById(R.id.btn_retry);
        lin_nodata = view.findViewById(R.id.lin_nodata);
        lin_btn = view.findViewById(R.id.lin_btn);
        lin_retry = view.findViewById(R.id.lin_retry);
        // One player per view, routed to the music stream; the fragment registers itself as its
        // prepared, info and error listener a few lines below.
        musicplayer = new MediaPlayer();
        musicplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        pb = view.findViewById(R.id.pb);
        pref = getActivity().getSharedPreferences(BD_pref, Context.MODE_PRIVATE);
        edit = pref.edit();
        txt_no_data = view.findViewById(R.id.txt_no_data);
        // Every new view starts on the full-track tab, so a track prepared from the grid will be
        // started by onPrepared.
        god_song=0;

        lin_player =view.findViewById(R.id.lin_player);
        lin_nodata = view.findViewById(R.id.lin_nodata);
        img_filter = view.findViewById(R.id.img_filter);
        img_backward = view.findViewById(R.id.img_backward);
        img_forward = view.findViewById(R.id.img_forward);
        img_play = view.findViewById(R.id.img_play);
        img_pause = view.findViewById(R.id.img_pause);
        seek_bar =view.findViewById(R.id.seek_bar);
        // Progress holds a percentage of the track, computed as position divided by duration times
        // 100, so the bar tops out at 99; for example, 30 s into a 120 s track gives 25.
        seek_bar.setMax(99);
        txt_current_time =view.findViewById(R.id.txt_current_time);
        txt_music_duration = view.findViewById(R.id.txt_music_duration);
        txt_song = view.findViewById(R.id.txt_song);
        musicplayer.setOnPreparedListener(this);
        musicplayer.setOnInfoListener(this);
        musicplayer.setOnErrorListener(this);
        seek_bar.setOnSeekBarChangeListener(this);
        // The god id is copied once, when the view is built; downloadGods_audio puts it into the
        // request URL, so a change in GodsData after this point is not picked up.
        god_id = GodsData. god_id;
        refreshlayout = view.findViewById(R.id.refreshlayout);
        refreshlayout.setRefreshing(false);
        refreshlayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorAccent,
                R.color.colorYellow);
        recycler_view_singers_home = view.findViewById(R.id.recycler_view_singers_home);

        recycler_view_singers_callertune = view.findViewById(R.id.recycler_view_singers_callertune);
        recycler_view_singers_ringtone = view.findViewById(R.id.recycler_view_singers_ringtone);

        recycler_view_singers_ringtone.setHasFixedSize(true);
        // mLayoutManager is reassigned for each list. Every RecyclerView keeps its own manager
        // instance, and after this block the field holds the grid's.
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler_view_singers_ringtone.setLayoutManager(mLayoutManager);
        recycler_view_singers_ringtone.setItemAnimator(new DefaultItemAnimator());

        recycler_view_singers_callertune.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler_view_singers_callertune.setLayoutManager(mLayoutManager);
        recycler_view_singers_callertune.setItemAnimator(new DefaultItemAnimator());


        recycler_view_singers_home.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recycler_view_singers_home.setLayoutManager(mLayoutManager);
        // Two columns with a 10 dp gap, converted to pixels for the current screen density by
        // dpToPx.
        recycler_view_singers_home.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(10), true));
        recycler_view_singers_home.setItemAnimator(new DefaultItemAnimator());

        try{
            // Registers this fragment with the Internet singleton for connectivity callbacks; a
            // failure here is only logged and view setup continues.
            Internet.getInstance().setConnectivityListener(this);
        }catch(Exception e){
            e.printStackTrace();
        }




        img_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showdialog();
            }
        });

        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline, retry only stops the spinner. Otherwise the download is posted to the
                // refresh layout's message queue and runs on the main thread once the click has
                // been handled.
                if (!SD.isInternetAvailable(getContext())) {
                    refreshlayout.setRefreshing(false);
                } else {
                    refreshlayout.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadGods_audio();
                        }
                    });
                }
            }
        });


        // A tap on a grid row plays that track. The position indexes the static god_audio list
        // directly, the same list the grid adapter was built on. Offline, the tap only shows a
        // toast and the current track keeps playing.
        recycler_view_singers_home.addOnItemTouchListener(new Adapter_god_audio.RecyclerTouchListener(getActivity(), recycler_view_singers_home, new Adapter_god_audio.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                if (!(SD.isInternetAvailable(getContext()))) {
                    Toast.makeText(getContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // Read before the player is touched, so a position outside the list throws
                        // into the outer catch and the current track is left playing.
                        Model_god_audio god_audio = Json_god_audio.god_audio.get(position);

                        r_position=position;

                        Log.w("r_position",String.valueOf(r_position));
                        buffer_time = 0;
                        mp3 = god_audio.getAudio_file();
                        title=god_audio.getTitle();
                        txt_song.setText(Html.fromHtml(title));
                        Log.w("mp3", mp3);
                        if (musicplayer != null) {
                            // reset returns the player to its idle state, which setDataSource
                            // requires, and drops any track still playing or preparing.
                            musicplayer.reset();
                            Log.w("hii", "first");
                            try {
                                musicplayer.setDataSource(mp3);
                                // The controls are hidden and the progress bar shown until
                                // onPrepared swaps them back.
                                lin_player.setVisibility(View.VISIBLE);
                                img_pause.setVisibility(View.GONE);
                                img_play.setVisibility(View.GONE);
                                pb.setVisibility(View.VISIBLE);
                                // Returns at once; preparing continues in the background and
                                // control resumes in onPrepared.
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
                                title=god_audio.getTitle();
                                txt_song.setText(Html.fromHtml(title));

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


        // Loaded from the app's assets on every view creation and applied only to the three tab
        // buttons.
        Typeface myTypeface = Typeface.createFromAsset(getActivity(). getAssets(), "fonts/Poppins-Light.ttf");
        btn_bhajan.setTypeface(myTypeface);
        btn_call_tune.setTypeface(myTypeface);
        btn_ringtine.setTypeface(myTypeface);

        img_backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!(SD.isInternetAvailable(getContext()))) {
                    Toast.makeText(getContext(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
                } else {

                    buffer_time = 0;

                    pb.setVisibility(View.VISIBLE);
                    img_play.setVisibility(View.GONE);
                    img_pause.setVisibility(View.GONE);

                    // Steps to the previous track and wraps to the last one from index 0; for
                    // example, with five tracks r_position 3 goes to 2, and 0 goes to 4.
                    if (r_position > 0) {
                        Log.w("r_position_if_back",String.valueOf(r_position));
                        if (musicplayer != null) {
                            musicplayer.stop();
                            musicplayer.reset();
                            try {
                                Model_god_audio god_audio = Json_god_audio.god_audio.get(r_position - 1);
                                title=god_audio.getTitle();
                                txt_song.setText(Html.fromHtml(title));

                                mp3 = god_audio.getAudio_file();
                                musicplayer.setDataSource(god_audio.getAudio_file());
                                Log.w("backward", god_audio.getAudio_file()+" "+(r_position - 1));
                                // The index is moved only after setDataSource succeeds, so a
                                // failing URL leaves it on the old track.
                                r_position = r_position - 1;
                                musicplayer.prepareAsync();
                            } catch (Exception e) {
                            }

                        }
                    }

                    else {

                            Model_god_audio god_audio = Json_god_audio.god_audio.get(Json_god_audio.god_audio.size() - 1);

                        Log.w("last_song",String.valueOf(Json_god_audio.god_audio.size()-1));


                        try {
                            musicplayer.stop();
                            musicplayer.reset();

                            // Set before setDataSource in this branch, so the index points at the
                            // last track even if loading then fails.
                            r_position=Json_god_audio.god_audio.size()-1;

                            title=god_audio.getTitle();
                            txt_song.setText(Html.fromHtml(title));

                            mp3 = god_audio.getAudio_file();
                            musicplayer.setDataSource(god_audio.getAudio_file());
                            Log.w("again_first", god_audio.getAudio_file());

                            musicplayer.prepareAsync();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }


                }


            }
        });


        img_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!(SD.isInternetAvailable(getContext()))) {
                    Toast.makeText(getContext(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
                } else {

                    buffer_time=0;
                    pb.setVisibility(View.VISIBLE);
                    img_play.setVisibility(View.GONE);
                    img_pause.setVisibility(View.GONE);

                    Log.w("r_position",String.valueOf(r_position));

                    // Steps to the next track and wraps to index 0 after the last one; for
                    // example, with five tracks r_position 1 goes to 2, and 4 goes to 0.
                    if (r_position < Json_god_audio.god_audio.size() - 1) {
                        Log.w("r_position_if",String.valueOf(r_position));
                        if (musicplayer != null) {
                            musicplayer.stop();
                            musicplayer.reset();
                            try {
                                Model_god_audio god_audio = Json_god_audio.god_audio.get(r_position + 1);
                                title=god_audio.getTitle();
                                txt_song.setText(Html.fromHtml(title));

                                mp3 = god_audio.getAudio_file();
                                musicplayer.setDataSource(god_audio.getAudio_file());
                                Log.w("forward", god_audio.getAudio_file()+" "+(r_position + 1));
                                // As with stepping back, the index moves only once the new source
                                // has been accepted.
                                r_position = r_position + 1;
                                musicplayer.prepareAsync();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    else{

                        Model_god_audio god_audio = Json_god_audio.god_audio.get(0);
                        try {
                            musicplayer.stop();
                            musicplayer.reset();
                            // Wrapping to the first track resets the index before loading, so it
                            // is 0 even if setDataSource fails.
                            r_position=0;
                            title=god_audio.getTitle();
                            txt_song.setText(Html.fromHtml(title));
                            mp3 = god_audio.getAudio_file();
                            musicplayer.setDataSource(god_audio.getAudio_file());

                            Log.w("again_first", god_audio.getAudio_file());

                            musicplayer.prepareAsync();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });

        img_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Acts only while a track is playing. The once-a-second updaters keep running and
                // simply show a position that no longer moves.
                if (musicplayer != null && musicplayer.isPlaying()) {
                    musicplayer.pause();
                    img_pause.setVisibility(View.GONE);
                    img_play.setVisibility(View.VISIBLE);

                }

            }
        });

        img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Resumes a paused track and restarts the duration label, the elapsed-time label
                // and the seek bar updater.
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

        // Switches to the full-track tab. It stops the caller-tune and ringtone previews through
        // the adapters' static methods, rebuilds the grid adapter over the current god_audio list,
        // and shows the no-data text when that list is empty. The shared player is left as it was.
        btn_bhajan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                btn_bhajan.setTextColor(getResources().getColor(R.color.new_black));
                btn_call_tune.setTextColor(getResources().getColor(R.color.white));
                btn_ringtine.setTextColor(getResources().getColor(R.color.white));

                btn_bhajan.setBackgroundResource(R.drawable.singers_button_fill);
                btn_call_tune.setBackgroundResource(R.drawable.singers_btn);
                btn_ringtine.setBackgroundResource(R.drawable.singers_btn);

                Adapter_god_callertune.killMediaPlayer2();
                Adapter_god_ringtone.killMediaPlayer();

                // With god_song back at 0, the next onPrepared starts playback again.
                god_song=0;

                audio=true;
                ringtone=false;
                callertone=false;

                recycler_view_singers_home.setVisibility(View.VISIBLE);
                recycler_view_singers_callertune.setVisibility(View.GONE);
                recycler_view_singers_ringtone.setVisibility(View.GONE);
                adapter_god_audio = new Adapter_god_audio(getContext(), Json_god_audio.god_audio);
                adapter_god_audio.notifyDataSetChanged();
                recycler_view_singers_home.setAdapter(adapter_god_audio);
                if(Json_god_audio.god_audio.size()<1){
                    txt_no_data.setVisibility(View.VISIBLE);
                }else{

                    txt_no_data.setVisibility(View.GONE);
                }


            }
        });

        // Switches to the caller-tune tab. Unlike the full-track tab, this one also pauses and
        // resets the shared player and hides its bar, so a full track does not keep playing under
        // the caller-tune list.
        btn_call_tune.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                btn_call_tune.setTextColor(getResources().getColor(R.color.new_black));
                btn_bhajan.setTextColor(getResources().getColor(R.color.white));
                btn_ringtine.setTextColor(getResources().getColor(R.color.white));

                btn_call_tune.setBackgroundResource(R.drawable.singers_button_fill);
                btn_bhajan.setBackgroundResource(R.drawable.singers_btn);
                btn_ringtine.setBackgroundResource(R.drawable.singers_btn);

                recycler_view_singers_home.setVisibility(View.GONE);
                recycler_view_singers_ringtone.setVisibility(View.GONE);

                // Set before the player is reset, so any onPrepared that still arrives will not
                // start playback on this tab.
                god_song=1;
                Adapter_god_ringtone.killMediaPlayer();
                audio=false;
                ringtone=false;
                callertone=true;
                adapter_god_callertuneaudio = new Adapter_god_callertune(getContext(), Json_god_audio.god_caller_tone);
                adapter_god_callertuneaudio.notifyDataSetChanged();

                recycler_view_singers_callertune.setAdapter(adapter_god_callertuneaudio);

                recycler_view_singers_callertune.setVisibility(View.VISIBLE);


                if (musicplayer != null) {
                    musicplayer.pause();
                    musicplayer.reset();
                    lin_player.setVisibility(View.GONE);
                }
                if(Json_god_audio.god_caller_tone.size()<1){
                    txt_no_data.setVisibility(View.VISIBLE);
                }else{

                    txt_no_data.setVisibility(View.GONE);
                }


            }
        });

        // Switches to the ringtone tab, mirroring the caller-tune tab. It stops the caller-tune
        // preview and the shared player and rebinds the ringtone list, and it shows the no-data
        // text when that list is empty.
        btn_ringtine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lin_player.setVisibility(View.GONE);

                btn_ringtine.setTextColor(getResources().getColor(R.color.new_black));
                btn_bhajan.setTextColor(getResources().getColor(R.color.white));
                btn_call_tune.setTextColor(getResources().getColor(R.color.white));

                btn_ringtine.setBackgroundResource(R.drawable.singers_button_fill);
                btn_bhajan.setBackgroundResource(R.drawable.singers_btn);
                btn_call_tune.setBackgroundResource(R.drawable.singers_btn);

                god_song=2;
                audio=false;
                ringtone=true;
                callertone=false;
                Adapter_god_callertune.killMediaPlayer2();
                recycler_view_singers_ringtone.setVisibility(View.VISIBLE);
                recycler_view_singers_home.setVisibility(View.GONE);
                recycler_view_singers_callertune.setVisibility(View.GONE);
                adapter_god_ringtoneaudio = new Adapter_god_ringtone(getActivity(), Json_god_audio.god_ringtone);
                adapter_god_ringtoneaudio.notifyDataSetChanged();
                recycler_view_singers_ringtone.setAdapter(adapter_god_ringtoneaudio);


                if (musicplayer != null) {
                    musicplayer.pause();
                    musicplayer.reset();
                    lin_player.setVisibility(View.GONE);
                }
                if(Json_god_audio.god_ringtone.size()<1){
                    txt_no_data.setVisibility(View.VISIBLE);
                }else{

                    txt_no_data.setVisibility(View.GONE);
                }
            }
            });


        // god_audio is true when onAttach has just cleared the lists or the last request failed,
        // so the catalogue is downloaded. Otherwise the static lists left from an earlier view of
        // this instance are reused.
        if (god_audio) {

            refreshlayout.post(new Runnable() {
                @Override
                public void run() {
                    downloadGods_audio();
                }
            });
        } else {
            Log.w("hii", "else");
            try{
            // If the flag is false but every list is empty, for example after a response that held
            // nothing, the catalogue is downloaded again.
            if (Json_god_audio.god_audio.size() < 1 &&
                    Json_god_audio.god_caller_tone.size() < 1 &&
                    Json_god_audio.god_ringtone.size() < 1) {

                refreshlayout.post(new Runnable() {
                    @Override
                    public void run() {
                        downloadGods_audio();
                    }
                });

            }
            else if (Json_god_audio.god_audio.size() <= 0 &&
                    Json_god_audio.god_caller_tone.size() <= 0 &&
                    Json_god_audio.god_ringtone.size() <= 0) {

                refreshlayout.setVisibility(View.GONE);
                lin_nodata.setVisibility(View.VISIBLE);

            } else {
                // Lists already loaded: only the grid is rebound here. The caller-tune and
                // ringtone adapters are built when their tab buttons are pressed.
                adapter_god_audio = new Adapter_god_audio(getActivity(), Json_god_audio.god_audio);
                lin_btn.setVisibility(View.VISIBLE);
                recycler_view_singers_home.setAdapter(adapter_god_audio);
            }
        }catch (Exception e){
                e.printStackTrace();
            }


        }

        refreshlayout.setOnRefreshListener(this);


        return view;
    }

    /**
     * Requests page 1 of this god's audio catalogue through the shared Volley queue. Volley
     * delivers both callbacks on the main thread, so they touch views directly.
     */
    private void downloadGods_audio() {
        refreshlayout.setRefreshing(true);
        // Only the first page is asked for; god_id comes from onCreateView, so this must not run
        // before the view has been built.
        String url = SD.common + "/API/god_webservice.php?action=GodAudios" + "&godid=" + god_id+"&page=1";

        Log.w("guru_audio_url",url);
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        lin_btn.setVisibility(View.VISIBLE);
                        lin_retry.setVisibility(View.GONE);
                        Log.w("login_response", response);

                        try {
                            // Constructing Json_god_audio parses the response. The results are
                            // read back through its static lists, which the three adapters below
                            // are built on.
                            json_god_audio = new Json_god_audio(response);
                            // Cleared only once parsing has succeeded; a parse exception skips
                            // this and the line that stops the spinner, so the refresh indicator
                            // keeps spinning.
                            god_audio=false;
                            if (Json_god_audio.god_audio.size() <= 0 &&
                                    Json_god_audio.god_caller_tone.size() <= 0 &&
                                    Json_god_audio.god_ringtone.size() <= 0) {

                                // Nothing in any category, so the whole refresh area is swapped
                                // for the no-data panel.
                                refreshlayout.setVisibility(View.GONE);
                                lin_nodata.setVisibility(View.VISIBLE);

                            } else {

                                //Audio
                                adapter_god_audio = new Adapter_god_audio(getContext(), Json_god_audio.god_audio);
                                adapter_god_audio.notifyDataSetChanged();
                                recycler_view_singers_home.setAdapter(adapter_god_audio);


                                //Call Tune
                                adapter_god_callertuneaudio = new Adapter_god_callertune(getContext(), Json_god_audio.god_caller_tone);
                                adapter_god_callertuneaudio.notifyDataSetChanged();
                               recycler_view_singers_callertune.setAdapter(adapter_god_callertuneaudio);

                                //Ringtone
                               adapter_god_ringtoneaudio = new Adapter_god_ringtone(getActivity(), Json_god_audio.god_ringtone);
                                adapter_god_ringtoneaudio.notifyDataSetChanged();
                                recycler_view_singers_ringtone.setAdapter(adapter_god_ringtoneaudio);

                                // Other categories have items but full tracks do not, so the
                                // visible grid tab shows the no-data text.
                                if(Json_god_audio.god_audio.size()<1){

                                    txt_no_data.setVisibility(View.VISIBLE);

                                }


                            }





                            refreshlayout.setRefreshing(false);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        catch (Exception e) {
                        e.printStackTrace();
                    }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                       try {

                            // Marks the catalogue as still needed, so the next view creation
                            // downloads again, and offers the retry panel.
                            god_audio=true;
                            lin_retry.setVisibility(View.VISIBLE);

                            refreshlayout.setRefreshing(false);
                        } catch (Exception e) {

                        }
                    }
                });

        Internet.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Converts density-independent pixels to pixels; for example, 10 dp on a screen of density 2.0
     * gives 20.0, rounded to 20 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Pull-to-refresh handler. Offline it just stops the spinner; otherwise it posts a fresh
     * download, which replaces all three adapters.
     */
    @Override
    public void onRefresh() {
        if (!(SD.isInternetAvailable(getContext()))) {
            refreshlayout.setRefreshing(false);

        } else {

            refreshlayout.post(new Runnable() {
                @Override
                public void run() {
                    downloadGods_audio();
                }
            });

        }
    }


    /**
     * Sets the bar from the player's position, then re-posts itself after 1000 ms for as long as
     * musicplayer is non-null, which stays true until onDetach clears it. Exceptions from the
     * player are swallowed so the loop keeps going.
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
     * Runs after each prepareAsync. When god_song is not 0, the prepared track is neither started
     * nor shown.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.w("onPrepared", String.valueOf(r_position));

        if(god_song==0) {
            musicplayer.start();

            // Replaced on every prepare. It advances like the forward button and wraps to index 0
            // after the last track; for example, finishing track 4 of five loads track 0. Because
            // onError returns true, a failed track does not reach this listener.
            musicplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    Log.w("onCompletion", "hello_onCompletion");
                    if (musicplayer != null) {
                        // reset is needed before setDataSource; buffer_time is cleared so the next
                        // track starts from the beginning.
                        musicplayer.reset();
                        buffer_time = 0;

                        if (r_position < Json_god_audio.god_audio.size() - 1) {
                            Model_god_audio god_audio = Json_god_audio.god_audio.get(r_position + 1);

                            try {
                                r_position = r_position + 1;
                                txt_song.setText(Html.fromHtml(god_audio.getTitle()));
                                mp3 = god_audio.getAudio_file();
                                musicplayer.setDataSource(god_audio.getAudio_file());
                                musicplayer.prepareAsync();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        else {
                            Model_god_audio god_audio = Json_god_audio.god_audio.get(0);

                            try {
                                r_position = 0;
                                txt_song.setText(Html.fromHtml(god_audio.getTitle()));
                                mp3 = god_audio.getAudio_file();
                                musicplayer.setDataSource(god_audio.getAudio_file());
                                musicplayer.prepareAsync();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                }
            });

            try {
                displayDuration();
                displayCurrrentDuration();
                // Must run before buffer_time is cleared. buffer_time is 0 after a row tap, a
                // skip or auto-advance, so new tracks start at the beginning. After a buffering stall or reconnect
                // it holds the saved position.
                musicplayer.seekTo(buffer_time);
                buffer_time = 0;
                primarySeekBarProgressUpdater();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The player bar and pause icon appear only once the track is actually playing.
            lin_player.setVisibility(View.VISIBLE);
            pb.setVisibility(View.GONE);
            img_pause.setVisibility(View.VISIBLE);
            img_play.setVisibility(View.GONE);

        }

    }

    /**
     * Writes the elapsed time as mm:ss and re-posts itself every 1000 ms on handler_current while
     * musicplayer is non-null. Exceptions from the player skip only the label update.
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
     * Meant for a prepared player, since the duration is read straight from it; onPrepared and the
     * play button call it.
     */
    private void displayDuration() {
        String formattedTime = formatTime(musicplayer.getDuration());
        txt_music_duration.setText(formattedTime);
    }

    /**
     * Turns milliseconds into mm:ss; for example, 185,500 ms is 185 s, or 3 min 5 s, which shows
     * as "03:05". Minutes wrap at 60, so 3,725,000 ms shows as "02:05".
     */
    private String formatTime(int millis) {
        int seconds = millis / 1000;
        int minutes = seconds / 60;
        seconds = seconds % 60;
        minutes = minutes % 60;

        return String.format("%02d:%02d", minutes, seconds);
    }


    /**
     * Only logs the millisecond target for the new percentage; seeking happens in
     * onStopTrackingTouch. It also fires for the updater's own programmatic changes, since
     * fromUser is not checked.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.w("seek", String.valueOf((long) (musicplayer.getDuration() * progress / 100)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Seeks once, when the drag ends, to the whole-second position given by progressToTimer.
     * Offline it only shows a toast, the player keeps its position, and the next updater tick
     * moves the bar back.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        if (!(SD.isInternetAvailable(getContext()))) {
            try {
                Toast.makeText(getContext(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            int totalDuration = musicplayer.getDuration();
            int currentPosition = (progressToTimer(seekBar.getProgress(), totalDuration));

            // forward or backward to certain seconds
            musicplayer.seekTo(currentPosition);

            // update timer progress again
            primarySeekBarProgressUpdater();
        }

    }


    /**
     * Maps a 0 to 100 percentage to milliseconds at whole-second precision; for example, progress
     * 50 of a 185,500 ms track gives 0.5 × 185 = 92.5, which is truncated to 92 and returned as
     * 92,000 ms.
     */
    public int progressToTimer(int progress, int totalDuration) {

        double s = (double) progress / 100.0;
        // whole seconds of the track
        double totalDur = totalDuration / 1000;
        double newProgress =   s * totalDur;
        int miliP = (int) (newProgress) * 1000;
        return miliP;

    }


    /**
     * Leaving the screen stops both adapter preview players, pauses a playing track and hides its
     * bar, and resets the tab flags to full tracks. god_song and the highlighted tab button are
     * left unchanged.
     */
    @Override
    public void onPause() {
        super.onPause();
        audio=true;
        ringtone=false;
        callertone=false;
        Adapter_god_ringtone.killMediaPlayer();
        Adapter_god_callertune.killMediaPlayer2();
        if (musicplayer.isPlaying()) {
            musicplayer.pause();
            lin_player.setVisibility(View.GONE);
        }



    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Returning true tells MediaPlayer the error is handled, so OnCompletionListener is not called
     * and no auto-advance follows a failed track.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return true;
    }

    /**
     * Releases the player and nulls it, which ends both repeating updaters at their next run. It
     * also empties the static lists and sets god_audio, so the next attach and view download
     * afresh.
     */
    @Override
    public void onDetach() {
        try {

            god_audio=true;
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
            Json_god_audio.god_audio.clear();
            Json_god_audio.god_caller_tone.clear();
            Json_god_audio.god_ringtone.clear();


        }catch (Exception e){
        }

    }



    /**
     * Builds the sort dialog anew each time. On Apply, the checked radio button picks a
     * comparator, both preview players are stopped, and the visible tab's static list is sorted in
     * place before its adapter is notified.
     */
    private void showdialog() {
        LayoutInflater li = LayoutInflater.from(getActivity());
        View mView = li.inflate(R.layout.filter_list_layout, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(getActivity());
        alertDialogBuilderUserInput.setView(mView);
        radio_group = mView.findViewById(R.id.radio_group);
        radio_new_release = mView.findViewById(R.id.radio_new_release);
        radio_old = mView.findViewById(R.id.radio_old);
        radio_alphabet = mView.findViewById(R.id.radio_alphabet);
        alertDialogBuilderUserInput
                .setCancelable(true)
                .setPositiveButton("Apply", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialogBox, int id) {
                        // Before the first list arrives there is nothing to sort.
                        if (adapter_god_audio == null) return;
                        int selectedId = radio_group.getCheckedRadioButtonId();

                        // The three checks are separate ifs, not else-ifs, but only one radio id
                        // can match, so at most one sort runs.
                        if (selectedId == radio_new_release.getId()) {
                            if(audio){
                                Adapter_god_ringtone.killMediaPlayer();
                                Adapter_god_callertune.killMediaPlayer2();
                                Collections.sort(Json_god_audio.god_audio, Model_god_audio.DateNewReleaseComparator);
                                adapter_god_audio.notifyDataSetChanged();
                            }
                            if(callertone){
                                Adapter_god_ringtone.killMediaPlayer();
                                Adapter_god_callertune.killMediaPlayer2();
                                Collections.sort(Json_god_audio.god_caller_tone, Model_god_audio.DateNewReleaseComparator);
                                adapter_god_callertuneaudio.notifyDataSetChanged();
                            }
                            if(ringtone){
                                Adapter_god_ringtone.killMediaPlayer();
                                Adapter_god_callertune.killMediaPlayer2();
                                Collections.sort(Json_god_audio.god_ringtone, Model_god_audio.DateNewReleaseComparator);
                                adapter_god_ringtoneaudio.notifyDataSetChanged();
                            }

                        }


                         if (selectedId == radio_old.getId()) {
                            if(audio){
                                Adapter_god_ringtone.killMediaPlayer();
                                Adapter_god_callertune.killMediaPlayer2();
                                Log.w("hey", "audio");
                                Collections.sort(Json_god_audio.god_audio, Model_god_audio.DateOldReleaseComparator);
                                adapter_god_audio.notifyDataSetChanged();
                            }
                            if(callertone){
                                Adapter_god_ringtone.killMediaPlayer();
                                Adapter_god_callertune.killMediaPlayer2();
                                Log.w("hey", "callertone");
                                Collections.sort(Json_god_audio.god_caller_tone, Model_god_audio.DateOldReleaseComparator);
                                adapter_god_callertuneaudio.notifyDataSetChanged();
                            }
                            if(ringtone){
                                Adapter_god_ringtone.killMediaPlayer();
                                Adapter_god_callertune.killMediaPlayer2();
                                Log.w("hey", "ringtone");
                                Collections.sort(Json_god_audio.god_ringtone, Model_god_audio.DateOldReleaseComparator);
                                adapter_god_ringtoneaudio.notifyDataSetChanged();
                            }

                        }


                         if (selectedId == radio_alphabet.getId()) {
                            if(audio){
                                Adapter_god_ringtone.killMediaPlayer();
                                Adapter_god_callertune.killMediaPlayer2();

                                Collections.sort(Json_god_audio.god_audio, Model_god_audio.StuNameComparator);
                                adapter_god_audio.notifyDataSetChanged();
                            }
                            if(callertone){

                                Adapter_god_ringtone.killMediaPlayer();
                                Adapter_god_callertune.killMediaPlayer2();

                                Collections.sort(Json_god_audio.god_caller_tone, Model_god_audio.StuNameComparator);
                                adapter_god_callertuneaudio.notifyDataSetChanged();
                            }
                            if(ringtone){

                                Adapter_god_ringtone.killMediaPlayer();
                                Adapter_god_callertune.killMediaPlayer2();

                                Collections.sort(Json_god_audio.god_ringtone, Model_god_audio.StuNameComparator);
                                adapter_god_ringtoneaudio.notifyDataSetChanged();
                            }

                        }


                        dialogBox.dismiss();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogBox, int id) {
                        dialogBox.cancel();
                    }
                });

        AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
        alertDialogAndroid.show();
    }

    /**
     * Buffering stalls swap the controls for the progress bar and back again; returning false
     * reports the info as not handled.
     */
    @Override
    public boolean onInfo(MediaPlayer player, int what, int extra) {
        if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            // Remember the position and show the progress bar while buffering.
            Log.w("ddddd", "iiiiii");
            // Saved so a later prepare, such as the reload after reconnecting, resumes from here
            // instead of from the start.
            buffer_time = musicplayer.getCurrentPosition();
            Log.w("buffer_time", String.valueOf(buffer_time));
            img_play.setVisibility(View.GONE);
            img_pause.setVisibility(View.GONE);

            pb.setVisibility(View.VISIBLE);
        } else if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            Log.w("iiiiii", "ddddd");
            pb.setVisibility(View.GONE);
            // Only the pause icon comes back; img_play stays hidden as it was while playing.
            img_pause.setVisibility(View.VISIBLE);

        }
        return false;
    }

    /**
     * On loss, the position is saved in buffer_time. On reconnect, only a player that still
     * reports playing is reloaded: it is reset, given mp3 again and re-prepared, and onPrepared
     * then seeks back to buffer_time. mp3 holds the URL of the track playing; a row tap, forward,
     * backward and auto-advance each set it.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            try {

                Toast.makeText(getContext(), "Network Error", Toast.LENGTH_SHORT).show();
                // Read before the null check below, so this line needs a live player; any
                // exception it throws lands in the catch after the toast.
                buffer_time = musicplayer.getCurrentPosition();
                Log.w("buffer_time", String.valueOf(buffer_time));
                if (musicplayer != null) {
                    musicplayer.isPlaying();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (musicplayer != null && musicplayer.isPlaying()) {
                try {

                    Toast.makeText(getContext(),"Network connected", Toast.LENGTH_SHORT).show();

                    // reset is needed before the same URL can be set again. The stalled stream's
                    // state is discarded, and onPrepared restores the position from buffer_time.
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
    /**
     * Each attach starts from empty static lists with god_audio set, so onCreateView downloads the
     * catalogue for the current god instead of showing lists left by an earlier one.
     */
    @Override
    public void onAttach(Context context) {


        try {
            god_audio=true;
            Json_god_audio.god_audio.clear();
            Json_god_audio.god_caller_tone.clear();
            Json_god_audio.god_ringtone.clear();
        }catch (Exception e){
        }

        super.onAttach(context);

    }



}
