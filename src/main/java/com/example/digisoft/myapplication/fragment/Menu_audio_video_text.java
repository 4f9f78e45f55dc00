/*
 * Shows one of four content lists chosen by the "mode" argument (video, wallpaper, text or audio),
 * each built over a static list on JsonparseMenuSubitem, and streams audio tracks through a single
 * MediaPlayer. onCreateView builds the views and adapters and wires every click handler. Tapping a
 * video or text item starts an activity, and tapping a wallpaper opens a slideshow dialog at that
 * image. Tapping an audio item, or pressing backward or forward, loads a track and calls
 * prepareAsync; onPrepared then starts playback, installs a completion listener that moves on to
 * the next track, and starts once-a-second loops for the elapsed time and the seek bar. The
 * handlers share r_position, mp3, title and buffer_time, and onDetach releases the player, which
 * ends those loops.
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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.digisoft.myapplication.ConnectivityReceiver;
import com.example.digisoft.myapplication.Internet;
import com.example.digisoft.myapplication.Main2Activity;
import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.activity.Text;
import com.example.digisoft.myapplication.activity.VideoPlayer;
import com.example.digisoft.myapplication.adapter.Adapter_God_home_photo_wallpaper;
import com.example.digisoft.myapplication.adapter.Adapter_menu_video_audio;
import com.example.digisoft.myapplication.adapter.Adapter_menu_video_audio_text_more;
import com.example.digisoft.myapplication.model.Model_god_home;
import com.example.digisoft.myapplication.util.GridSpacingItemDecoration;
import com.example.digisoft.myapplication.util.JsonparseMenuSubitem;
import com.example.digisoft.myapplication.util.SD;

/**
 * The fragment registers itself as the listener for connectivity changes, for the player's
 * prepared, error and info events, and for the seek bar, so all playback state lives in this one
 * instance.
 */
public class Menu_audio_video_text extends Fragment implements ConnectivityReceiver.ConnectivityReceiverListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, SeekBar.OnSeekBarChangeListener{
    /**
     * recycler_view holds the video, text or wallpaper list and recycler_view_audio holds the
     * audio list; in each mode only one of them receives an adapter.
     */
    RecyclerView recycler_view,recycler_view_audio;
    LinearLayout lin_nodata,lin_retry,lin_button1,lin_button2,lin_button3,lin_button4,lin_player;TextView txt_no_data;
    Adapter_menu_video_audio_text_more adapter_menu_video_audio_text_more;
    Adapter_God_home_photo_wallpaper adapter_God_home_photo_wallpaper;
    /**
     * r_position is the index into JsonparseMenuSubitem.list_menu_audio of the current track.
     * buffer_time is the position in milliseconds that onPrepared seeks to. It is set when
     * buffering starts or the network drops, and reset to 0 whenever a different track is chosen.
     */
    int r_position,buffer_time;
    ImageView img_filter,img_backward,img_forward,img_pause,img_play;
    ProgressBar pb;
    MediaPlayer musicplayer;
    /**
     * Each Handler binds to the looper of the thread that constructs the fragment. handler drives
     * the seek bar loop and handler_current drives the elapsed time loop.
     */
    Handler handler = new Handler();
    Handler handler_current = new Handler();
    Runnable runnable;
    /**
     * mp3 and title describe the track currently loaded. mp3 is kept so that a reconnect can load
     * the same source again, and title is shown once the track is prepared.
     */
    String mp3,title,singer_id;
    SeekBar seek_bar;
    TextView txt_current_time,txt_music_duration,txt_song;
    private String mode;
    public Menu_audio_video_text() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_menu_audio_video_text, container, false);

        // The arguments must carry a "mode" string, because every branch below and every click
        // handler compares against it case-insensitively.
        mode=getArguments().getString("mode");
        Main2Activity.toolbarTitle.setText(mode);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lin_player=view.findViewById(R.id.lin_player);

        // A fresh player is created each time the view is built, because onDetach releases the
        // previous one and sets the field to null.
        musicplayer = new MediaPlayer();
        musicplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        pb=view.findViewById(R.id.pb);
        img_filter = view.findViewById(R.id.img_filter);
        img_backward = view.findViewById(R.id.img_backward);
        img_forward = view.findViewById(R.id.img_forward);
        img_play = view.findViewById(R.id.img_play);
        img_pause = view.findViewById(R.id.img_pause);
        seek_bar = view.findViewById(R.id.seek_bar);
        // primarySeekBarProgressUpdater sets progress as a percentage of the track's length, and
        // progressToTimer turns a percentage back into milliseconds.
        seek_bar.setMax(99);
        txt_current_time=view.findViewById(R.id.txt_current_time);
        txt_music_duration = view.findViewById(R.id.txt_music_duration);
        txt_song=view.findViewById(R.id.txt_song);
        try {
            // Registration failures are printed and ignored, so the view still builds without
            // connectivity callbacks.
            Internet.getInstance().setConnectivityListener(Menu_audio_video_text.this);

        } catch (Exception e) {
            e.printStackTrace();

        }

        // The listeners are attached before any prepareAsync call, so onPrepared and onInfo fire
        // for every track this player loads.
        musicplayer.setOnPreparedListener(this);
        musicplayer.setOnErrorListener(this);
        musicplayer.setOnInfoListener(this);
        seek_bar.setOnSeekBarChangeListener(this);

        recycler_view = view.findViewById(R.id.recycler_view);
        recycler_view_audio = view.findViewById(R.id.recycler_view_audio);
        // Both lists start with vertical linear layouts; wallpaper mode later replaces the layout
        // of recycler_view with a grid.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);


        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view_audio.setLayoutManager(mLayoutManager1);
        recycler_view_audio.setItemAnimator(new DefaultItemAnimator());
        recycler_view_audio.addItemDecoration(new GridSpacingItemDecoration(100,dpToPx(3), true));

        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.addItemDecoration(new GridSpacingItemDecoration(100,dpToPx(3), true));


        // The four mode checks are independent ifs. A mode that matches none of them leaves both
        // lists without an adapter, and the click handlers then do nothing.
        if(mode.equalsIgnoreCase("video")){

            try {

                adapter_menu_video_audio_text_more=new Adapter_menu_video_audio_text_more(getContext(), JsonparseMenuSubitem.list_menu_video);
                adapter_menu_video_audio_text_more.notifyDataSetChanged();
                recycler_view.setAdapter(adapter_menu_video_audio_text_more);


            }catch (Exception e){
                e.printStackTrace();
            }

        }


        // Wallpaper mode switches recycler_view to a three-column grid and adds a second spacing
        // decoration on top of the one added above.
        if(mode.equalsIgnoreCase("wallpaper")){
            try {
                recycler_view.setHasFixedSize(true);
                RecyclerView.LayoutManager mLayoutManager3 = new GridLayoutManager(getActivity(), 3);
                recycler_view.setLayoutManager(mLayoutManager3);
                recycler_view.addItemDecoration(new GridSpacingItemDecoration(3, dpToPx(3), true));
                recycler_view.setItemAnimator(new DefaultItemAnimator());

                adapter_God_home_photo_wallpaper = new Adapter_God_home_photo_wallpaper(getContext(), JsonparseMenuSubitem.list_menu_photo);
                adapter_God_home_photo_wallpaper.notifyDataSetChanged();
                recycler_view.setAdapter(adapter_God_home_photo_wallpaper);

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        if(mode.equalsIgnoreCase("text")) {

            try {

                adapter_menu_video_audio_text_more = new Adapter_menu_video_audio_text_more(getContext(), JsonparseMenuSubitem.list_menu_text);
                adapter_menu_video_audio_text_more.notifyDataSetChanged();
                recycler_view.setAdapter(adapter_menu_video_audio_text_more);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Audio mode uses the same adapter class as video and text, but attaches it to
        // recycler_view_audio over the audio list.
        if(mode.equalsIgnoreCase("audio")) {

            try {

                adapter_menu_video_audio_text_more = new Adapter_menu_video_audio_text_more(getContext(), JsonparseMenuSubitem.list_menu_audio);
                adapter_menu_video_audio_text_more.notifyDataSetChanged();
                recycler_view_audio.setAdapter(adapter_menu_video_audio_text_more);


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The click position indexes straight into the static list for the current mode, so that
        // list must still match what the adapter showed.
        recycler_view.addOnItemTouchListener(new Adapter_menu_video_audio.RecyclerTouchListener(getActivity(), recycler_view, new Adapter_menu_video_audio.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // Connectivity is checked on every tap; when offline only a toast is shown and
                // nothing is opened.
                if (!SD.isInternetAvailable(getContext())) {
                    Toast.makeText(getContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
                } else {

                    try {
                        if(mode.equalsIgnoreCase("video")) {

                            Model_god_home category = JsonparseMenuSubitem.list_menu_video.get(position);

                            Intent i = new Intent(getContext(), VideoPlayer.class);

                            i.putExtra("youtube_id", category.getVid_id());
                            i.putExtra("title", category.getTitle());
                            i.putExtra("desc", category.getDesc());
                            // The category extra is fixed to "GURU" no matter which item is
                            // tapped.
                            i.putExtra("category", "GURU");
                            i.putExtra("id",category.getId());
                            startActivity(i);
                        }
                        if(mode.equalsIgnoreCase("wallpaper")) {

                            Bundle bundle = new Bundle();
                            // The whole photo list and the tapped index are passed, so the
                            // slideshow opens at that image. putSerializable requires the list to
                            // be Serializable.
                            bundle.putSerializable("images", JsonparseMenuSubitem.list_menu_photo);
                            bundle.putInt("position", position);

                            android.support.v4.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
                            God_wallpaper_slide newFragment = God_wallpaper_slide.newInstance();
                            newFragment.setArguments(bundle);
                            // The slideshow is shown through show(transaction, tag) with the tag
                            // "slideshow", not added to a container view.
                            newFragment.show(ft, "slideshow");



                        }


                        if(mode.equalsIgnoreCase("text")) {

                            Model_god_home category = JsonparseMenuSubitem.list_menu_text.get(position);
                            Intent i = new Intent(getContext(), Text.class);
                            // The text screen receives only the item's description, under the key
                            // "txt".
                            i.putExtra("txt", category.getDesc());

                            startActivity(i);
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                        }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));


        recycler_view_audio.addOnItemTouchListener(new Adapter_menu_video_audio.RecyclerTouchListener(getActivity(), recycler_view, new Adapter_menu_video_audio.ClickListener() {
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
                        Model_god_home audio = JsonparseMenuSubitem.list_menu_audio.get(position);

                        // Recording the tapped index lets backward, forward and the completion
                        // listener step from this track.
                        r_position=position;

                        Log.w("r_position", String.valueOf(r_position));
                        // Clearing buffer_time makes the new track start from the beginning when
                        // onPrepared seeks.
                        buffer_time = 0;
                        mp3=audio.getAudio_file();
                        title=audio.getTitle();
                        Log.w("mp3",mp3);
                        if(musicplayer!=null)
                        {
                            // reset returns the player to the idle state, which setDataSource
                            // needs if a track was loaded before. Playback itself starts later, in
                            // onPrepared.
                            musicplayer.reset();
                            Log.w("hii","first");
                            try {
                                // A partial wake lock keeps the CPU running during playback with
                                // the screen off. It needs the WAKE_LOCK permission.
                                musicplayer.setWakeMode(getContext(), PowerManager.PARTIAL_WAKE_LOCK);
                                musicplayer.setDataSource(mp3);
                                // The player bar appears with only the spinner until onPrepared
                                // swaps the spinner for the pause button.
                                lin_player.setVisibility(View.VISIBLE);
                                img_pause.setVisibility(View.GONE);
                                img_play.setVisibility(View.GONE);
                                pb.setVisibility(View.VISIBLE);
                                musicplayer.prepareAsync();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        else {
                            Log.w("hii","second");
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


        // Backward moves to the previous track and wraps from the first to the last. With five
        // tracks, r_position 3 loads index 2 and r_position 0 loads index 4.
        img_backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SD.isInternetAvailable(getContext())) {
                    Toast.makeText(getContext(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
                } else {
                    // The new track starts from zero rather than from any position saved for the
                    // old one.
                    buffer_time = 0;
                    if(r_position>0)
                    {
                        Log.w("r_position_if_back", String.valueOf(r_position));
                        if(musicplayer!=null)
                        {
                            musicplayer.stop();
                            musicplayer.reset();
                            try {

                                // r_position is decremented only after setDataSource succeeds, so
                                // a failing source leaves the index where it was.
                                Model_god_home audio = JsonparseMenuSubitem.list_menu_audio.get(r_position - 1);
                                title=audio.getTitle();
                                mp3=audio.getAudio_file();
                                musicplayer.setDataSource(audio.getAudio_file());
                                Log.w("backward",audio.getAudio_file()+" "+(r_position-1));
                                r_position=r_position-1;
                                musicplayer.prepareAsync();

                            }catch (Exception e){

                            }

                        }

                    }
                    else
                    {
                        // This wrap branch reads the last element of the audio list and makes it
                        // the current track.
                        Model_god_home audio = JsonparseMenuSubitem.list_menu_audio.get(JsonparseMenuSubitem.list_menu_audio.size()-1);

                        Log.w("last_song", String.valueOf(JsonparseMenuSubitem.list_menu_audio.size()-1));
                        try {
                            musicplayer.stop();
                            musicplayer.reset();
                            r_position=JsonparseMenuSubitem.list_menu_audio.size()-1;
                            mp3=audio.getAudio_file();
                            title=audio.getTitle();
                            musicplayer.setDataSource(audio.getAudio_file());
                            Log.w("again_first",audio.getAudio_file());
                            musicplayer.prepareAsync();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // Forward moves to the next track and wraps from the last to the first. With five tracks,
        // r_position 1 loads index 2 and r_position 4 loads index 0.
        img_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SD.isInternetAvailable(getContext())) {
                    Toast.makeText(getContext(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
                } else {
                    buffer_time = 0;
                    // The spinner replaces both buttons right away; onPrepared hides it again once
                    // the new track is ready.
                    pb.setVisibility(View.VISIBLE);
                    img_play.setVisibility(View.GONE);
                    img_pause.setVisibility(View.GONE);

                    Log.w("r_position", String.valueOf(r_position));
                    if(r_position<JsonparseMenuSubitem.list_menu_audio.size()-1)
                    {
                        Log.w("r_position_if", String.valueOf(r_position));
                        if(musicplayer!=null)
                        {
                            musicplayer.stop();
                            musicplayer.reset();
                            try {

                                // As with backward, r_position advances only once the data source
                                // has been set.
                                Model_god_home audio = JsonparseMenuSubitem.list_menu_audio.get(r_position + 1);
                                title=audio.getTitle();
                                mp3=audio.getAudio_file();
                                musicplayer.setDataSource(audio.getAudio_file());
                                Log.w("forward",audio.getAudio_file()+" "+(r_position+1));
                                r_position=r_position+1;
                                musicplayer.prepareAsync();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                    else
                    {
                        Model_god_home audio = JsonparseMenuSubitem.list_menu_audio.get(0);

                        try {
                            musicplayer.stop();
                            musicplayer.reset();
                            r_position=0;
                            title=audio.getTitle();
                            mp3=audio.getAudio_file();
                            musicplayer.setDataSource(audio.getAudio_file());
                            Log.w("again_first",audio.getAudio_file());
                            musicplayer.prepareAsync();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // Pause acts only while the player is playing, then swaps the pause button for the play
        // button.
        img_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (musicplayer != null) {
                    if (musicplayer.isPlaying()) {
                        musicplayer.pause();
                        img_pause.setVisibility(View.GONE);
                        img_play.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Play resumes a paused track and calls the same display and update methods that
        // onPrepared calls, so the time text and seek bar move again.
        img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (musicplayer != null) {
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

        return  view;

    }




    /**
     * Rounds the converted value to whole pixels. For example, 3 dp at a display density of 2.0
     * gives 6 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Runs on every successful prepareAsync, whether started by a tap, backward, forward, track
     * completion or a reconnect. It starts playback and installs the completion listener again,
     * then seeks to buffer_time and updates the player bar.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {


        Log.w("onPrepared", String.valueOf(r_position));
        musicplayer.start();
        // When a track ends, playback moves to the next index, or back to index 0 after the last
        // one. With three tracks, finishing index 2 loads index 0. reset comes first, because
        // setDataSource needs an idle player.
        musicplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.w("onCompletion","hello_onCompletion");
                if(musicplayer!=null) {
                    musicplayer.reset();
                    buffer_time = 0;
                    if (r_position < JsonparseMenuSubitem.list_menu_audio.size() - 1) {
                        Model_god_home audio = JsonparseMenuSubitem.list_menu_audio.get(r_position + 1);
                        r_position = r_position + 1;
                        try {
                            title=audio.getTitle();
                            mp3=audio.getAudio_file();
                            musicplayer.setDataSource(audio.getAudio_file());
                            musicplayer.prepareAsync();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {

                        Model_god_home audio = JsonparseMenuSubitem.list_menu_audio.get(0);

                        try {

                            r_position = 0;
                            title=audio.getTitle();
                            mp3=audio.getAudio_file();
                            musicplayer.setDataSource(audio.getAudio_file());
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
            // Seeking after start resumes at the saved position, for example after a reconnect.
            // buffer_time is then cleared, so later prepares start at 0 unless something saves a
            // position again.
            musicplayer.seekTo(buffer_time);
            buffer_time=0;
            primarySeekBarProgressUpdater();
            txt_song.setText(title);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        lin_player.setVisibility(View.VISIBLE);
        pb.setVisibility(View.GONE);
        img_pause.setVisibility(View.VISIBLE);
        img_play.setVisibility(View.GONE);

    }

    /**
     * Returning true tells MediaPlayer the error was handled, so the completion listener is not
     * called for it.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {

        // When buffering starts, the current position is saved and the spinner replaces both
        // buttons. When buffering ends, the spinner is hidden and the pause button is shown again.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {


            Log.w("ddddd", "iiiiii");

            // Saving the position here lets the next prepare of the same source resume at this
            // point through onPrepared.
            buffer_time = musicplayer.getCurrentPosition();
            Log.w("buffer_time", String.valueOf(buffer_time));

            img_play.setVisibility(View.GONE);
            img_pause.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);

        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {

            Log.w("iiiiii", "ddddd");
            pb.setVisibility(View.GONE);
            img_pause.setVisibility(View.VISIBLE);
        }

        // Returning false reports the info event as not handled, so the player's default handling
        // still applies.
        return false;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The seek happens only when the user releases the thumb, so dragging does not send a stream
     * of seeks. When offline, the seek is skipped and only a toast is shown.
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
            // Converts the thumb's percentage into milliseconds of the current track using
            // progressToTimer.
            int currentPosition = progressToTimer(seekBar.getProgress(), totalDuration);
            musicplayer.seekTo(currentPosition);
            primarySeekBarProgressUpdater();
        }
    }

    /**
     * getDuration returns milliseconds, which formatTime turns into minutes and seconds.
     */
    private void displayDuration() {
        String mDuration = formatTime(musicplayer.getDuration());
        txt_music_duration.setText(mDuration);

    }

    /**
     * Produces "mm:ss" and drops whole hours. For example, 3725000 ms is 3725 s, which gives 62
     * minutes and 5 seconds; 62 % 60 is 2, so the result is "02:05".
     */
    private String formatTime(int millis) {
        int seconds = millis / 1000;
        int minutes = seconds / 60;
        seconds = seconds % 60;
        minutes = minutes % 60;
        String duration = String.format("%02d:%02d", minutes, seconds);
        return duration;
    }


    /**
     * Updates the elapsed time text, then schedules itself again one second later. The loop stops
     * only once musicplayer is null after onDetach.
     */
    private void displayCurrrentDuration() {

        if (musicplayer != null) {

            try {

                // getCurrentPosition can throw in some player states. That exception is swallowed
                // so the loop keeps rescheduling itself.
                String mCurrentTime = formatTime(musicplayer.getCurrentPosition());
                txt_current_time.setText(mCurrentTime);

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
     * Sets the seek bar to the played percentage, then schedules itself again one second later
     * while the player exists.
     */
    private void primarySeekBarProgressUpdater() {

        if (musicplayer != null) {

            try {

                // The float division keeps the fraction before it is scaled and truncated. For
                // example, 30000 ms played of 120000 ms gives 0.25 × 100, so the bar shows 25.
                seek_bar.setProgress((int) (((float) musicplayer.getCurrentPosition() / musicplayer.getDuration()) * 100));

            } catch (Exception e) {
            }
        }

        if (musicplayer != null) {

            // runnable holds the most recently scheduled seek bar callback.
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
     * When the connection drops, this saves the current position and shows a toast. When the
     * connection returns and the player is still playing, it reloads mp3 and prepares it again,
     * and onPrepared then seeks to the saved position. For example, a drop at 45000 ms resumes the
     * track at 00:45.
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

                        // reset is needed before setDataSource can load the same source again.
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

    /**
     * Pauses, stops and releases the player when the fragment leaves its activity. A released
     * player cannot be used again, and onCreateView creates a new one; the field is cleared so
     * that the time and seek bar updates stop and a network change leaves it alone.
     */
    @Override
    public void onDetach() {
        try {
            if (musicplayer != null) {
                musicplayer.pause();
                musicplayer.stop();
                musicplayer.release();
                musicplayer = null;
                // The player bar is hidden together with the release, so it is not left showing
                // controls for a released player.
                lin_player.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetach();
    }
    /**
     * Converts a 0 to 100 percentage into milliseconds, working in whole seconds. For example,
     * progress 50 with 245000 ms gives 245 s, then 122 s after truncation, so the result is 122000
     * ms.
     */
    public int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double) progress) / 100) * totalDuration);

        // return current duration in milliseconds
        return currentDuration * 1000;
    }



}
