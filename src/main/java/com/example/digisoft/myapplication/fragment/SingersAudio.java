/*
 * Shows one singer's audio tracks, caller tunes and ringtones, fetched from a web service by
 * singer id, and streams the audio tracks in a player bar inside the fragment.
 * downloadSingers_audio sends a Volley request, and Json_singer_audio parses the reply into static
 * lists that the three RecyclerView adapters read. The tab buttons set singer_song and the
 * audio/ringtone/callertone flags. These decide which list the filter dialog sorts and whether
 * onPrepared starts playback. A tapped grid item, the forward and backward buttons and track
 * completion each reset the single MediaPlayer, load the URL at r_position and call prepareAsync;
 * onPrepared then starts playback and once-a-second Handler loops that update the seek bar and
 * time labels.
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
import com.example.digisoft.myapplication.adapter.Adapter_Singer_audio;
import com.example.digisoft.myapplication.adapter.Adapter_singer_callertune;
import com.example.digisoft.myapplication.adapter.Adapter_singer_ringtone;
import com.example.digisoft.myapplication.model.Model_singer_audio;
import com.example.digisoft.myapplication.util.GridSpacingItemDecoration;
import com.example.digisoft.myapplication.util.Json_singer_audio;
import com.example.digisoft.myapplication.util.SD;

import java.util.Collections;

import org.json.JSONException;

public class SingersAudio extends Fragment implements SwipeRefreshLayout.OnRefreshListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Static, so it is shared by every instance. True means onCreateView must download. It is
     * cleared only after a reply is parsed, and set again on a failed request, on attach and on
     * detach.
     */
    static boolean singeraudio_first = true;
    /**
     * Marks the active tab. The filter dialog sorts only the lists whose flag is true. onPause
     * puts the flags back to the audio tab.
     */
    boolean audio = true, ringtone = false, callertone = false;
    /**
     * Name of the SharedPreferences file opened into pref and edit in onCreateView.
     */
    public static String BD_pref = "BhaktiDarshan";
    Button btn_bhajan, btn_call_tune, btn_ringtine, btn_ok, dialogButtonretry, btn_retry;
    LinearLayout lin_nodata, lin_btn, lin_retry;
    /**
     * Index in Json_singer_audio.singers_audio of the track the player holds. Item taps, forward,
     * backward and completion all move it, and the last three wrap around at either end.
     */
    int r_position;
    RecyclerView recycler_view_singers_home, recycler_view_singers_callertune, recycler_view_singers_ringtone;
    /**
     * mp3 keeps the current track URL so that onNetworkConnectionChanged can load the same track
     * again after reconnecting.
     */
    String mp3, singer_id, title;
    MediaPlayer musicplayer;
    LinearLayout lin_player;
    SwipeRefreshLayout refreshlayout;
    /**
     * Static tab code: 0 for audio, 1 for caller tune, 2 for ringtone. onPrepared starts playback
     * only when it is 0, so a prepare that finishes after the user switched tabs leaves the player
     * stopped.
     */
    public static int singer_song;
    Json_singer_audio json_sigers_audio;
    RecyclerView.LayoutManager mLayoutManager;
    TextView txt_song, txt_current_time, txt_music_duration, txt_no_data;
    ProgressBar pb;
    private Adapter_Singer_audio Adapter_singer_audio;
    private Adapter_singer_callertune Adapter_singer_callertuneaudio;
    Adapter_singer_ringtone Adapter_singer_ringtoneaudio;
    ImageView img_backward, img_forward, img_pause, img_play, img_filter;
    RadioButton radio_alphabet, radio_new_release, radio_old;
    RadioGroup radio_group;
    SeekBar seek_bar;
    /**
     * Position in milliseconds where playback should resume. onInfo and onNetworkConnectionChanged
     * store the current position here, and onPrepared seeks to it and then resets it to 0. Every
     * path that loads a new track sets it to 0 first, so that track starts from the beginning.
     */
    int buffer_time;
    /**
     * Runs the seek-bar update loop; handler_current runs the separate current-time loop.
     */
    Handler handler = new Handler();
    Handler handler_current = new Handler();
    Runnable runnable;
    SharedPreferences.Editor edit;
    SharedPreferences pref;

    public SingersAudio() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_singers_audio, container, false);


        btn_bhajan = view.findViewById(R.id.btn_bhajan);
        btn_call_tune = view.findViewById(R.id.btn_call_tune);
        btn_ringtine = view.findViewById(R.id.btn_ringtine);
        lin_nodata = view.findViewById(R.id.lin_nodata);
        lin_btn = view.findViewById(R.id.lin_btn);
        // Reset to the audio tab code so that it agrees with the initial audio=true flag.
        singer_song = 0;
        btn_retry = view.findViewById(R.id.btn_retry);
        lin_retry = view.findViewById(R.id.lin_retry);
        // One player per created view, reused for every track by reset and setDataSource. The
        // listeners set below send preparation, buffering info and errors back to this fragment.
        musicplayer = new MediaPlayer();
        musicplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        pb = view.findViewById(R.id.pb);
        pref = getActivity().getSharedPreferences(BD_pref, Context.MODE_PRIVATE);
        edit = pref.edit();
        lin_player = view.findViewById(R.id.lin_player);
        lin_nodata = view.findViewById(R.id.lin_nodata);
        img_filter = view.findViewById(R.id.img_filter);

        img_backward = view.findViewById(R.id.img_backward);
        img_forward = view.findViewById(R.id.img_forward);

        img_play = view.findViewById(R.id.img_play);
        img_pause = view.findViewById(R.id.img_pause);

        seek_bar = view.findViewById(R.id.seek_bar);
        // The seek bar holds a percentage. primarySeekBarProgressUpdater writes
        // position/duration*100, and progressToTimer reads the value back as a share of 100.
        seek_bar.setMax(99);

        txt_no_data = view.findViewById(R.id.txt_no_data);
        txt_current_time = view.findViewById(R.id.txt_current_time);
        txt_music_duration = view.findViewById(R.id.txt_music_duration);
        txt_song = view.findViewById(R.id.txt_song);
        musicplayer.setOnPreparedListener(this);
        musicplayer.setOnInfoListener(this);
        musicplayer.setOnErrorListener(this);
        seek_bar.setOnSeekBarChangeListener(this);
        // Read once at view creation from SingersData's static field; downloadSingers_audio puts
        // it into the request URL.
        singer_id = SingersData.singer_id;
        refreshlayout = view.findViewById(R.id.refreshlayout);
        refreshlayout.setRefreshing(false);
        refreshlayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorYellow);
        recycler_view_singers_home = view.findViewById(R.id.recycler_view_singers_home);
        recycler_view_singers_callertune = view.findViewById(R.id.recycler_view_singers_callertune);
        recycler_view_singers_ringtone = view.findViewById(R.id.recycler_view_singers_ringtone);

        recycler_view_singers_ringtone.setHasFixedSize(true);
        // Orientation 1 is LinearLayoutManager.VERTICAL, so the ringtone and caller tune lists
        // scroll as single columns.
        RecyclerView.LayoutManager mLayoutManager_ringtone = new LinearLayoutManager(getActivity(), 1, false);
        recycler_view_singers_ringtone.setLayoutManager(mLayoutManager_ringtone);
        recycler_view_singers_ringtone.setItemAnimator(new DefaultItemAnimator());

        recycler_view_singers_callertune.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager_callertune = new LinearLayoutManager(getActivity(), 1, false);
        recycler_view_singers_callertune.setLayoutManager(mLayoutManager_callertune);
        recycler_view_singers_callertune.setItemAnimator(new DefaultItemAnimator());


        recycler_view_singers_home.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recycler_view_singers_home.setLayoutManager(mLayoutManager);
        // Two columns, with a spacing of dpToPx(10) pixels passed to GridSpacingItemDecoration.
        recycler_view_singers_home.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(10), true));
        recycler_view_singers_home.setItemAnimator(new DefaultItemAnimator());

        try {
            // Registers this fragment for onNetworkConnectionChanged. A failure here is caught so
            // that the view is still built.
            Internet.getInstance().setConnectivityListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        img_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdialog();
            }
        });


        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Offline, retry only stops the spinner. Online, the download is posted to
                // refreshlayout so that it runs after the view is attached and its
                // setRefreshing(true) can show.
                if (!SD.isInternetAvailable(getContext())) {
                    try {
                        refreshlayout.setRefreshing(false);

                    } catch (Exception e) {

                    }
                } else {
                    refreshlayout.post(new Runnable() {
                                           @Override
                                           public void run() {
                                               downloadSingers_audio();
                                           }
                                       }
                    );
                }
            }
        });

        // A tap looks up the model by adapter position in the shared static list. After the filter
        // dialog sorts that list, the same position therefore plays a different track.
        recycler_view_singers_home.addOnItemTouchListener(new Adapter_Singer_audio.RecyclerTouchListener(getActivity(), recycler_view_singers_home, new Adapter_Singer_audio.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                if (!SD.isInternetAvailable(getContext())) {
                    try {
                        Toast.makeText(getContext(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Throws for a position outside the list; the outer catch then ignores the
                        // tap.
                        final Model_singer_audio singer_audio = Json_singer_audio.singers_audio.get(position);
                        r_position = position;
                        Log.w("r_position", String.valueOf(r_position));
                        buffer_time = 0;
                        mp3 = singer_audio.getAudio_file();

                        title = singer_audio.getTitle();
                        txt_song.setText(Html.fromHtml(title));
                        Log.w("mp3", mp3);
                        if (musicplayer != null) {
                            // reset returns the player to the idle state, which setDataSource
                            // requires, whatever it was doing before.
                            musicplayer.reset();
                            Log.w("hii", "first");
                            try {
                                musicplayer.setDataSource(mp3);
                                lin_player.setVisibility(View.VISIBLE);
                                img_pause.setVisibility(View.GONE);
                                img_play.setVisibility(View.GONE);
                                // The spinner replaces both play and pause until onPrepared swaps
                                // in the pause icon.
                                pb.setVisibility(View.VISIBLE);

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
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        // Loaded from assets each time the view is created and applied to the three tab buttons.
        Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Poppins-Light.ttf");


        btn_bhajan.setTypeface(myTypeface);
        btn_call_tune.setTypeface(myTypeface);
        btn_ringtine.setTypeface(myTypeface);

        // Audio tab: restyles the buttons, stops the previews owned by the ringtone and caller
        // tune adapters, and rebuilds the grid adapter over the static list. txt_no_data shows
        // when the list is empty. The main player is not paused here.
        btn_bhajan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_bhajan.setTextColor(getResources().getColor(R.color.new_black));
                btn_call_tune.setTextColor(getResources().getColor(R.color.white));
                btn_ringtine.setTextColor(getResources().getColor(R.color.white));
                btn_bhajan.setBackgroundResource(R.drawable.singers_button_fill);
                btn_call_tune.setBackgroundResource(R.drawable.singers_btn);
                btn_ringtine.setBackgroundResource(R.drawable.singers_btn);
                singer_song = 0;
                audio = true;
                ringtone = false;
                callertone = false;

                recycler_view_singers_home.setVisibility(View.VISIBLE);
                recycler_view_singers_callertune.setVisibility(View.GONE);
                recycler_view_singers_ringtone.setVisibility(View.GONE);
                // Static calls, so the previews stop whichever adapter instance started them.
                Adapter_singer_ringtone.killMediaPlayer();
                Adapter_singer_callertune.killMediaPlayer2();
                Adapter_singer_audio = new Adapter_Singer_audio(getContext(), Json_singer_audio.singers_audio);
                Adapter_singer_audio.notifyDataSetChanged();
                recycler_view_singers_home.setAdapter(Adapter_singer_audio);
                if (Json_singer_audio.singers_audio.size() < 1) {
                    txt_no_data.setVisibility(View.VISIBLE);
                } else {
                    txt_no_data.setVisibility(View.GONE);
                }
            }
        });

        // Caller tune tab: builds its adapter over the static caller tone list, stops the ringtone
        // preview, and pauses the main player and hides its bar. Its flags make the filter dialog
        // sort only this list.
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
                singer_song = 1;
                audio = false;
                ringtone = false;
                callertone = true;
                Adapter_singer_callertuneaudio = new Adapter_singer_callertune(getContext(), Json_singer_audio.singer_caller_tone);
                Adapter_singer_callertuneaudio.notifyDataSetChanged();
                recycler_view_singers_callertune.setAdapter(Adapter_singer_callertuneaudio);
                Adapter_singer_ringtone.killMediaPlayer();
                recycler_view_singers_callertune.setVisibility(View.VISIBLE);

                if (musicplayer != null) {
                    musicplayer.pause();
                    lin_player.setVisibility(View.GONE);
                }
                if (Json_singer_audio.singer_caller_tone.size() < 1) {
                    txt_no_data.setVisibility(View.VISIBLE);
                } else {
                    txt_no_data.setVisibility(View.GONE);
                }
            }
        });

        // Ringtone tab: the mirror of the caller tune tab, stopping the caller tune preview and
        // pausing the main player.
        btn_ringtine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_ringtine.setTextColor(getResources().getColor(R.color.new_black));
                btn_bhajan.setTextColor(getResources().getColor(R.color.white));
                btn_call_tune.setTextColor(getResources().getColor(R.color.white));
                btn_ringtine.setBackgroundResource(R.drawable.singers_button_fill);
                btn_bhajan.setBackgroundResource(R.drawable.singers_btn);
                btn_call_tune.setBackgroundResource(R.drawable.singers_btn);
                singer_song = 2;
                audio = false;
                ringtone = true;
                callertone = false;
                Adapter_singer_callertune.killMediaPlayer2();
                recycler_view_singers_ringtone.setVisibility(View.VISIBLE);
                recycler_view_singers_home.setVisibility(View.GONE);
                recycler_view_singers_callertune.setVisibility(View.GONE);
                Adapter_singer_ringtoneaudio = new Adapter_singer_ringtone(getActivity(), Json_singer_audio.singer_ringtone);
                Adapter_singer_ringtoneaudio.notifyDataSetChanged();
                recycler_view_singers_ringtone.setAdapter(Adapter_singer_ringtoneaudio);

                if (musicplayer != null) {
                    musicplayer.pause();
                    lin_player.setVisibility(View.GONE);
                }
                if (Json_singer_audio.singer_ringtone.size() < 1) {
                    txt_no_data.setVisibility(View.VISIBLE);
                } else {
                    txt_no_data.setVisibility(View.GONE);
                }
            }
        });


        // Steps back one track, wrapping from the first to the last. For example, with 5 tracks,
        // position 2 loads index 1 and position 0 loads index 4.
        img_backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SD.isInternetAvailable(getContext())) {
                    Toast.makeText(getContext(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
                } else {
                    buffer_time = 0;
                    pb.setVisibility(View.VISIBLE);
                    img_play.setVisibility(View.GONE);
                    img_pause.setVisibility(View.GONE);
                    if (r_position > 0) {
                        Log.w("r_position_if_back", String.valueOf(r_position));
                        if (musicplayer != null) {
                            musicplayer.stop();
                            musicplayer.reset();
                            try {
                                Model_singer_audio singer_audio = Json_singer_audio.singers_audio.get(r_position - 1);
                                title = singer_audio.getTitle();
                                txt_song.setText(Html.fromHtml(title));
                                mp3 = singer_audio.getAudio_file();
                                musicplayer.setDataSource(singer_audio.getAudio_file());
                                Log.w("backward", singer_audio.getAudio_file() + " " + (r_position - 1));
                                // Decremented only after setDataSource succeeds, so a failed load
                                // keeps the index on the old track.
                                r_position = r_position - 1;
                                musicplayer.prepareAsync();
                            } catch (Exception e) {

                            }
                        }
                    } else {
                        // Runs when r_position is 0 and loads the last index, size minus 1.
                        Model_singer_audio singer_audio = Json_singer_audio.singers_audio.get(Json_singer_audio.singers_audio.size() - 1);
                        Log.w("last_song", String.valueOf(Json_singer_audio.singers_audio.size() - 1));
                        try {
                            musicplayer.stop();
                            musicplayer.reset();
                            r_position = Json_singer_audio.singers_audio.size() - 1;
                            title = singer_audio.getTitle();
                            txt_song.setText(Html.fromHtml(title));
                            mp3 = singer_audio.getAudio_file();
                            musicplayer.setDataSource(singer_audio.getAudio_file());
                            Log.w("again_first", singer_audio.getAudio_file());
                            musicplayer.prepareAsync();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });


        // Steps forward one track, wrapping from the last to the first. For example, with 5
        // tracks, position 3 loads index 4 and position 4 loads index 0.
        img_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SD.isInternetAvailable(getContext())) {
                    Toast.makeText(getContext(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
                } else {
                    buffer_time = 0;
                    pb.setVisibility(View.VISIBLE);
                    img_play.setVisibility(View.GONE);
                    img_pause.setVisibility(View.GONE);

                    Log.w("r_position", String.valueOf(r_position));
                    // True while a next index exists; for 5 tracks that means positions 0 to 3.
                    if (r_position < Json_singer_audio.singers_audio.size() - 1) {
                        Log.w("r_position_if", String.valueOf(r_position));
                        if (musicplayer != null) {
                            musicplayer.stop();
                            musicplayer.reset();
                            try {
                                Model_singer_audio singer_audio = Json_singer_audio.singers_audio.get(r_position + 1);
                                title = singer_audio.getTitle();
                                txt_song.setText(Html.fromHtml(title));
                                mp3 = singer_audio.getAudio_file();
                                musicplayer.setDataSource(singer_audio.getAudio_file());
                                Log.w("forward", singer_audio.getAudio_file() + " " + (r_position + 1));
                                r_position = r_position + 1;
                                musicplayer.prepareAsync();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        final Model_singer_audio singer_audio = Json_singer_audio.singers_audio.get(0);
                        try {
                            musicplayer.stop();
                            musicplayer.reset();
                            r_position = 0;
                            title = singer_audio.getTitle();
                            txt_song.setText(Html.fromHtml(title));
                            mp3 = singer_audio.getAudio_file();
                            musicplayer.setDataSource(singer_audio.getAudio_file());
                            Log.w("again_first", singer_audio.getAudio_file());
                            musicplayer.prepareAsync();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // Pauses only while the player is playing and swaps the pause icon for the play icon.
        img_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((musicplayer != null) && (musicplayer.isPlaying())) {
                    musicplayer.pause();
                    img_pause.setVisibility(View.GONE);
                    img_play.setVisibility(View.VISIBLE);
                }

            }
        });

        // Resumes a paused player and refreshes the duration label. Each call starts another
        // self-reposting time loop and seek-bar loop; none is removed here.
        img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((musicplayer != null) && (!musicplayer.isPlaying())) {
                    musicplayer.start();
                    img_pause.setVisibility(View.VISIBLE);
                    img_play.setVisibility(View.GONE);
                    displayDuration();
                    displayCurrrentDuration();
                    primarySeekBarProgressUpdater();
                }
            }
        });


        // The first view after attach, or after a failed request, always downloads. Later views
        // reuse a non-empty static list without a request and download again only when the list is
        // empty.
        if (singeraudio_first) {
            refreshlayout.post(new Runnable() {
                                   @Override
                                   public void run() {
                                       downloadSingers_audio();
                                   }
                               }
            );
        } else {
            Log.w("hii", "else");
            if (Json_singer_audio.singers_audio.size() < 1) {
                refreshlayout.post(new Runnable() {
                                       @Override
                                       public void run() {
                                           downloadSingers_audio();
                                       }
                                   }
                );
            } else if (Json_singer_audio.singers_audio.size() > 0) {
                Adapter_singer_audio = new Adapter_Singer_audio(getActivity(), Json_singer_audio.singers_audio);
                recycler_view_singers_home.setAdapter(Adapter_singer_audio);

            } else {
                refreshlayout.setVisibility(View.GONE);
                lin_nodata.setVisibility(View.VISIBLE);
            }
        }
        // Pull-to-refresh is connected only after the initial load has been scheduled.
        refreshlayout.setOnRefreshListener(this);
        return view;
    }


    /**
     * Builds a fresh filter dialog with three sort choices on each tap. Apply sorts, in place, the
     * static list of each tab whose flag is set, then notifies that tab's adapter. Previews are
     * stopped before each sort. Sorting reorders the list that r_position indexes, so the forward
     * and backward buttons then follow the new order.
     */
    private void showdialog() {
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.filter_list_layout, null);
        AlertDialog.Builder alertDialogBuilderUserInput =
                new AlertDialog.Builder(getActivity());

        alertDialogBuilderUserInput.setView(mView);

        radio_group = mView.findViewById(R.id.radio_group);
        radio_new_release = mView.findViewById(R.id.radio_new_release);
        radio_old = mView.findViewById(R.id.radio_old);
        radio_alphabet = mView.findViewById(R.id.radio_alphabet);


        alertDialogBuilderUserInput.setCancelable(true)
                .setPositiveButton("Apply",

                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogBox, int id) {
                                // Before the first list arrives there is nothing to sort.
                                if (Adapter_singer_audio == null) return;
                                // RadioGroup returns -1 when nothing is checked. That matches no
                                // branch, so Apply only dismisses the dialog.
                                int selectedId = radio_group.getCheckedRadioButtonId();

                                if (selectedId == radio_new_release.getId()) {
                                    if (audio) {
                                        Adapter_singer_ringtone.killMediaPlayer();
                                        Adapter_singer_callertune.killMediaPlayer2();
                                        // The comparators come from Model_singer_audio; this code
                                        // only chooses which one to apply to which list.
                                        Collections.sort(Json_singer_audio.singers_audio, Model_singer_audio.DateNewReleaseComparator);
                                        Adapter_singer_audio.notifyDataSetChanged();
                                    }
                                    if (callertone) {
                                        Adapter_singer_ringtone.killMediaPlayer();
                                        Adapter_singer_callertune.killMediaPlayer2();
                                        Collections.sort(Json_singer_audio.singer_caller_tone, Model_singer_audio.DateNewReleaseComparator);
                                        Adapter_singer_callertuneaudio.notifyDataSetChanged();
                                    }
                                    if (ringtone) {
                                        Adapter_singer_ringtone.killMediaPlayer();
                                        Adapter_singer_callertune.killMediaPlayer2();
                                        Collections.sort(Json_singer_audio.singer_ringtone, Model_singer_audio.DateNewReleaseComparator);
                                        Adapter_singer_ringtoneaudio.notifyDataSetChanged();
                                    }
                                }
                                if (selectedId == radio_old.getId()) {
                                    if (audio) {
                                        Adapter_singer_ringtone.killMediaPlayer();
                                        Adapter_singer_callertune.killMediaPlayer2();
                                        Log.w("hey", "audio");
                                        Collections.sort(Json_singer_audio.singers_audio, Model_singer_audio.DateOldReleaseComparator);
                                        Adapter_singer_audio.notifyDataSetChanged();
                                    }
                                    if (callertone) {
                                        Adapter_singer_ringtone.killMediaPlayer();
                                        Adapter_singer_callertune.killMediaPlayer2();
                                        Log.w("hey", "callertone");
                                        Collections.sort(Json_singer_audio.singer_caller_tone, Model_singer_audio.DateOldReleaseComparator);
                                        Adapter_singer_callertuneaudio.notifyDataSetChanged();
                                    }
                                    if (ringtone) {
                                        Adapter_singer_ringtone.killMediaPlayer();
                                        Adapter_singer_callertune.killMediaPlayer2();
                                        Log.w("hey", "ringtone");
                                        Collections.sort(Json_singer_audio.singer_ringtone, Model_singer_audio.DateOldReleaseComparator);
                                        Adapter_singer_ringtoneaudio.notifyDataSetChanged();
                                    }
                                }
                                if (selectedId == radio_alphabet.getId()) {
                                    if (audio) {
                                        Adapter_singer_ringtone.killMediaPlayer();
                                        Adapter_singer_callertune.killMediaPlayer2();
                                        Collections.sort(Json_singer_audio.singers_audio, Model_singer_audio.StuNameComparator);
                                        Adapter_singer_audio.notifyDataSetChanged();
                                    }
                                    if (callertone) {
                                        Adapter_singer_ringtone.killMediaPlayer();
                                        Adapter_singer_callertune.killMediaPlayer2();
                                        Collections.sort(Json_singer_audio.singer_caller_tone, Model_singer_audio.StuNameComparator);
                                        Adapter_singer_callertuneaudio.notifyDataSetChanged();
                                    }
                                    if (ringtone) {
                                        Adapter_singer_ringtone.killMediaPlayer();
                                        Adapter_singer_callertune.killMediaPlayer2();
                                        Collections.sort(Json_singer_audio.singer_ringtone, Model_singer_audio.StuNameComparator);
                                        Adapter_singer_ringtoneaudio.notifyDataSetChanged();
                                    }
                                }
                                dialogBox.dismiss();
                            }
                        })

                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogBox, int id) {
                                // Cancel leaves every list in its current order.
                                dialogBox.cancel();
                            }
                        });

        AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
        alertDialogAndroid.show();


    }

    /**
     * Fetches all three lists for singer_id in one request. The reply is parsed by the
     * Json_singer_audio constructor, which fills its static lists. All three adapters are then
     * attached only when the audio list has items; otherwise the refresh layout is hidden and the
     * no-data panel shown.
     */
    private void downloadSingers_audio() {

        refreshlayout.setRefreshing(true);
        // Built from SD.common plus the action and singer id query parameters.
        String url = SD.common + "/API/singers_webservice.php?action=SingerAudios&singerid=" + singer_id;
        Log.w("guru_audio_url", url);
        StringRequest stringRequest = new StringRequest(url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                lin_retry.setVisibility(View.GONE);
                Log.w("login_response", response);
                try {
                    json_sigers_audio = new Json_singer_audio(response);
                    // Cleared before the size check, so an empty but parsed reply also counts as
                    // loaded for later views.
                    singeraudio_first = false;
                    if (Json_singer_audio.singers_audio.size() > 0) {
                        Adapter_singer_audio = new Adapter_Singer_audio(getContext(), Json_singer_audio.singers_audio);
                        Adapter_singer_audio.notifyDataSetChanged();
                        recycler_view_singers_home.setAdapter(Adapter_singer_audio);

                        Adapter_singer_callertuneaudio = new Adapter_singer_callertune(getActivity(), Json_singer_audio.singer_caller_tone);
                        Adapter_singer_callertuneaudio.notifyDataSetChanged();
                        recycler_view_singers_callertune.setAdapter(Adapter_singer_callertuneaudio);

                        Adapter_singer_ringtoneaudio = new Adapter_singer_ringtone(getActivity(), Json_singer_audio.singer_ringtone);
                        Adapter_singer_ringtoneaudio.notifyDataSetChanged();
                        recycler_view_singers_ringtone.setAdapter(Adapter_singer_ringtoneaudio);

                        if (Json_singer_audio.singers_audio.size() < 1) {
                            txt_no_data.setText(0);
                        }

                    } else {
                        refreshlayout.setVisibility(View.GONE);
                        lin_nodata.setVisibility(View.VISIBLE);
                    }
                    // Reached only when parsing succeeds; an exception from the constructor skips
                    // it.
                    refreshlayout.setRefreshing(false);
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
                    // Set back to true so that the next onCreateView downloads again. The retry
                    // panel appears and the spinner stops.
                    singeraudio_first = true;
                    lin_retry.setVisibility(View.VISIBLE);
                    refreshlayout.setRefreshing(false);
                } catch (Exception e) {

                }
            }
        });
        // Sent through the queue held by the Internet singleton, which delivers both callbacks on
        // the main thread.
        Internet.getInstance().

                addToRequestQueue(stringRequest);
    }


    /**
     * Converts density-independent pixels to rounded pixels for the current screen; at density
     * 2.0, 10 dp gives 20 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Offline, a pull shows a toast and stops the spinner. Online, it posts the same download that
     * retry uses.
     */
    @Override
    public void onRefresh() {
        if (!SD.isInternetAvailable(getContext())) {
            try {
                Toast.makeText(getContext(), "Check Internet", Toast.LENGTH_LONG).show();
                refreshlayout.setRefreshing(false);

            } catch (Exception e) {

            }
        } else {
            refreshlayout.post(new Runnable() {
                                   @Override
                                   public void run() {
                                       downloadSingers_audio();
                                   }
                               }
            );
        }

    }

    /**
     * Sets the seek bar to the played share as a percentage. For example, 45000 ms of 180000 ms
     * gives 0.25 and progress 25. It then reposts itself every 1000 ms for as long as musicplayer
     * is not null, so the loop ends once onDetach clears the field. Exceptions from a player in
     * the wrong state are swallowed.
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
     * Reacts only on the audio tab. The completion listener is set again on every prepare; on
     * completion it advances r_position with wrap-around, loads that track and prepares it, which
     * brings control back here. The result is continuous looping playback of the list.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.w("onPrepared", String.valueOf(r_position));
        if (singer_song == 0) {
            musicplayer.start();
            musicplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.w("onCompletion", "hello_onCompletion");
                    if (musicplayer != null) {
                        pb.setVisibility(View.VISIBLE);
                        img_play.setVisibility(View.GONE);
                        img_pause.setVisibility(View.GONE);
                        musicplayer.reset();
                        buffer_time = 0;

                        // json_sigers_audio.singers_audio is the same static list as
                        // Json_singer_audio.singers_audio, reached through the instance.
                        if (r_position < json_sigers_audio.singers_audio.size() - 1) {
                            final Model_singer_audio singer_audio = json_sigers_audio.singers_audio.get(r_position + 1);
                            try {
                                r_position++;
                                title = singer_audio.getTitle();
                                txt_song.setText(Html.fromHtml(title));
                                mp3 = singer_audio.getAudio_file();
                                musicplayer.setDataSource(singer_audio.getAudio_file());

                                musicplayer.prepareAsync();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            final Model_singer_audio singer_audio = json_sigers_audio.singers_audio.get(0);
                            try {
                                r_position = 0;
                                title = singer_audio.getTitle();
                                txt_song.setText(Html.fromHtml(title));
                                mp3 = singer_audio.getAudio_file();
                                musicplayer.setDataSource(singer_audio.getAudio_file());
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
                // Resumes where buffering or a network loss left off. For a new track buffer_time
                // is 0, so playback starts at the beginning.
                musicplayer.seekTo(buffer_time);
                buffer_time = 0;
                // Starts a seek-bar loop for each prepare; earlier loops keep running.
                primarySeekBarProgressUpdater();
            } catch (Exception e) {
                e.printStackTrace();
            }

            lin_player.setVisibility(View.VISIBLE);
            pb.setVisibility(View.GONE);
            img_pause.setVisibility(View.VISIBLE);
            img_play.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the current position as mm:ss and reposts itself on handler_current every 1000 ms
     * until musicplayer is null.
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
     * Called only once the player is prepared, since getDuration needs a prepared player to report
     * the length.
     */
    private void displayDuration() {
        String formattedTime = formatTime(musicplayer.getDuration());
        txt_music_duration.setText(formattedTime);
    }

    /**
     * Converts milliseconds to mm:ss and drops whole hours. For example, 3725000 ms gives 3725 s,
     * which is 62 minutes and 5 seconds; 62 % 60 gives "02:05".
     */
    private String formatTime(int millis) {
        int seconds = (millis / 1000);
        int minutes = seconds / 60;
        seconds = seconds % 60;

        return String.format("%02d:%02d", minutes % 60, seconds);
    }

    /**
     * Only logs the target position and does not seek. Seeking waits until the touch ends.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.w("seek", String.valueOf((musicplayer.getDuration() * progress) / 100));
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }


    /**
     * Seeks when the user lets go of the seek bar. Offline, it shows a toast and leaves the
     * position alone.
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
            int totalDuration = musicplayer.getDuration();
            // Converts the percentage to milliseconds for the prepared track's duration.
            int currentPosition = progressToTimer(seekBar.getProgress(), totalDuration);
            musicplayer.seekTo(currentPosition);
            primarySeekBarProgressUpdater();
        }
    }

    /**
     * Maps a 0 to 100 percentage to milliseconds, truncated to whole seconds. For example,
     * progress 25 and a duration of 183500 ms gives 183 s, then 45.75, then 45, which returns
     * 45000.
     */
    public int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double) progress) / 100) * totalDuration);

        return currentDuration * 1000;
    }

    /**
     * Leaving the screen pauses the main player, hides its bar, stops both previews and resets the
     * tab flags to audio. The button styling and singer_song are not changed.
     */
    @Override
    public void onPause() {
        super.onPause();
        audio = true;
        ringtone = false;
        callertone = false;
        Adapter_singer_ringtone.killMediaPlayer();
        Adapter_singer_callertune.killMediaPlayer2();
        if ((musicplayer != null)) {
            musicplayer.pause();

            lin_player.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Returning true marks the error as handled, so MediaPlayer does not call the completion
     * listener. The track does not advance on an error.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        return true;
    }


    /**
     * Stops and releases the player, then empties the shared static lists, so the next attach
     * starts from nothing. The released player is not reused: onCreateView creates a new
     * MediaPlayer, and the field is cleared so that the updaters stop and a network change leaves
     * it alone.
     */
    @Override
    public void onDetach() {
        try {
            Log.w("dddddddddd", "ondetach");
            singeraudio_first = true;
            if (musicplayer != null) {
                musicplayer.pause();
                musicplayer.stop();
                lin_player.setVisibility(View.GONE);
                musicplayer.release();
                musicplayer = null;
            }
            // Static lists, cleared through the instance. If no download finished during this
            // instance, json_sigers_audio is null and the catch ends the block.
            json_sigers_audio.singers_audio.clear();
            json_sigers_audio.singer_caller_tone.clear();
            json_sigers_audio.singer_ringtone.clear();
        } catch (Exception e) {

        }
        super.onDetach();
    }

    /**
     * Buffering start saves the position into buffer_time and shows the spinner instead of the
     * controls. Buffering end hides the spinner and shows pause. Returning false does not mark the
     * event as handled.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == mp.MEDIA_INFO_BUFFERING_START) {
            Log.w("ddddd", "iiiiii");
            buffer_time = musicplayer.getCurrentPosition();
            Log.w("buffer_time", String.valueOf(buffer_time));
            img_play.setVisibility(View.GONE);
            img_pause.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
        } else if (what == mp.MEDIA_INFO_BUFFERING_END) {
            Log.w("iiiiii", "ddddd");
            pb.setVisibility(View.GONE);
            img_pause.setVisibility(View.VISIBLE);
        }

        return false;
    }


    /**
     * On losing the network, stores the position in buffer_time. On reconnecting, and only if the
     * player still reports that it is playing, it reloads the same mp3 URL and prepares it.
     * onPrepared then seeks back to buffer_time.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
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
            if (musicplayer != null) {
                if (musicplayer.isPlaying()) {
                    try {
                        Toast.makeText(getContext(), "Network connected", Toast.LENGTH_SHORT).show();
                        musicplayer.reset();
                        // mp3 holds the last track loaded by a tap, forward, backward or
                        // completion, so the same track resumes.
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

    /**
     * Empties the static lists and forces a download before the view is built. On the first attach
     * json_sigers_audio is still null and the catch skips the clears.
     */
    @Override
    public void onAttach(Context context) {
        try {
            singeraudio_first = true;
            json_sigers_audio.singers_audio.clear();
            json_sigers_audio.singer_caller_tone.clear();
            json_sigers_audio.singer_ringtone.clear();
        } catch (Exception e) {

        }
        super.onAttach(context);
    }
}
