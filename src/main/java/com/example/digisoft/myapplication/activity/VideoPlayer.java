/*
 * Plays a YouTube video named by intent extras, with custom play/pause buttons, a seek bar, time
 * labels and a list of suggested videos. onCreate reads the extras, wires the views and listeners
 * and requests suggestions over Volley. The player itself is first initialized in onResume, and
 * onInitializationSuccess attaches the listeners whose callbacks drive the buttons, the seek bar
 * and the Handler polling loops. VIDEO_ID, ID and selection describe the current video, and
 * pause_time carries the playback position between pause, resume, reconnect and watch-time
 * reporting. onStop, onSaveInstanceState and onDestroy release and null mPlayer, so the next
 * onResume initializes a fresh player.
 */
package com.example.digisoft.myapplication.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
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
import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.adapter.Adapter_suggestive_video;
import com.example.digisoft.myapplication.model.Model_god_video;
import com.example.digisoft.myapplication.util.MyBounceInterpolator;
import com.example.digisoft.myapplication.util.SD;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoPlayer extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener ,ConnectivityReceiver.ConnectivityReceiverListener {

  LinearLayout.LayoutParams param1;
  /**
   * Static, so these values are shared by every instance of this activity; pause_time is in
   * milliseconds and is read by videoDurationpost and by the resume and reconnect paths.
   */
  public static int pause_time, total_time, current_time;
  public static final String API_KEY = "YOUR_YOUTUBE_API_KEY";
  private Handler mHandler;
    Handler handler=new Handler();
    Handler seekHandler=new Handler();

    //session management
    public static String login_status = "nothing1";
    public static String login_skip = "nothing2";
    public static String login_name = "nothing3";
    public static String login_mail = "nothing4";
    /**
     * Name of the SharedPreferences file; the login_* strings above are keys into it, not stored
     * values.
     */
    public static String BD_pref = "BhaktiDarshan";
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    /**
     * Set from the "UserVideoLike" field of the suggestion response and used only to pick the
     * heart icon: "1" gives the filled heart, "0" gives the empty one, and any other value leaves
     * the icon unchanged.
     */
    String like_status;
    //session management

  RecyclerView recyclerView1;

    ImageView image_more_about;
  TextView txt_title, txt_desc;
  String VIDEO_ID, url,ID,CATEGORY;

  LinearLayout lin_player, lin_title_desc;
  ImageButton like, pause_video,play_video;
  TextView current_time_running, play_time;
    String formattedTime;

    //object of suggestive
    SeekBar video_seekbar;
    /**
     * Rebuilt by each suggestion response; onVideoEnded and the list click handler index into it
     * by position.
     */
    public static ArrayList<Model_god_video> suggestive_list;

    private Adapter_suggestive_video adapter_suggestive_video;
    ProgressBar progress,progressbar;

    Handler handler_current_time=new Handler();

    //animation
    Animation myAnim;

    /**
     * Index in suggestive_list of the video now playing; -1 means the video came from the intent
     * and no suggestion has been picked yet.
     */
    int selection=-1;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_player);


      // Resets the static position so a value left by a previous instance is not reported or
      // resumed here.
      pause_time=0;
      Intent intent = getIntent();
      // getExtras() must be non-null, so the starting intent has to carry these keys; "live" may
      // be absent, which leaves LIVE null and selects the normal layout path below.
      ID = intent.getExtras().getString("id");
      LIVE=intent.getExtras().getString("live");
      VIDEO_ID= intent.getExtras().getString("youtube_id");
      TITLE=intent.getExtras().getString("title");
      DESC=intent.getExtras().getString("desc");
      CATEGORY=intent.getExtras().getString("category");

    // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
    if (Build.VERSION.SDK_INT >= 21) {
      Window window = getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(getResources().getColor(R.color.dark_black));
    }

      pref = getSharedPreferences(BD_pref, MODE_PRIVATE);
      edit = pref.edit();
      SD.deleteCache(getApplicationContext());

      //animation
      myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
      // Bounce animation that the like button plays when a logged-in user taps it.
      myAnim.setDuration(1000);
      MyBounceInterpolator interpolator = new MyBounceInterpolator(.37, 10);
      myAnim.setInterpolator(interpolator);
    //initialize everything
      recyclerView1 = findViewById(R.id.recyclerView1);
      RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(this.getApplicationContext());
    // Nested scrolling is turned off so the list scrolls with its parent instead of on its own.
    recyclerView1.setHasFixedSize(true);
    recyclerView1.setLayoutManager(mLayoutManager1);
    recyclerView1.setItemAnimator(new DefaultItemAnimator());
    recyclerView1.setNestedScrollingEnabled(false);

    progress=findViewById(R.id.progress);
      progressbar=findViewById(R.id.progressbar);
      suggestive_list=new ArrayList<>();
    play_video=findViewById(R.id.play_video);
    pause_video=findViewById(R.id.pause_video);
    like=findViewById(R.id.like);
      video_seekbar=findViewById(R.id.video_seekbar);
      image_more_about=findViewById(R.id.image_more_about);
    play_time = findViewById(R.id.play_time);
    current_time_running = findViewById(R.id.current_time_running);
    txt_title = findViewById(R.id.txt_title);
    txt_desc = findViewById(R.id.txt_desc);
    youtube_player = findViewById(R.id.youtube_player);
    lin_player = findViewById(R.id.lin_player);
    lin_title_desc = findViewById(R.id.lin_title_desc);
    // Progress is computed on a 0–100 scale in updateseekbar and converted back in
    // progressToTimer; setProgress clamps values above this max.
    video_seekbar.setMax(99);
    txt_title.setMaxLines(1);
    txt_desc.setMaxLines(2);
    //initialize end

      //text
      try {
          // On API 19 and below the title and description use a font bundled in assets;
          // Html.fromHtml renders any markup in the extras.
          if (Build.VERSION.SDK_INT <= 19) {
              Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/DroidHindi.ttf");
              txt_title.setTypeface(tf);
              txt_desc.setTypeface(tf);
              txt_title.setText(Html.fromHtml(TITLE));
              txt_desc.setText(Html.fromHtml(DESC));
          } else {
              txt_title.setText(Html.fromHtml(TITLE));
              txt_desc.setText(Html.fromHtml(DESC));
          }
      } catch (Exception e) {}
    Log.w("video_url", VIDEO_ID);


    // Taps are blocked by disabling the button until each path re-enables it. No internet or no
    // login re-enables it at once; otherwise likeVideo's response or error re-enables it.
    like.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

          like.setEnabled(false);
          if (!SD.isInternetAvailable(getApplicationContext())) {
              Toast.makeText(getApplicationContext(), "Internet Connection Required", Toast.LENGTH_LONG).show();
              like.setEnabled(true);
          } else {
              // Counts as logged in only when the stored login_status value starts with "f" or
              // "g"; anything else, including the empty default, opens LoginTask with a slide
              // transition.
              if ((pref.getString(login_status, "")).startsWith("f")||(pref.getString(login_status, "")).startsWith("g")){
                  like.startAnimation(myAnim);
                  likeVideo();
              }
              else {
                  like.setEnabled(true);
                  Intent popUpIntent = new Intent(getApplicationContext(), LoginTask.class);
                  startActivity(popUpIntent);
                  overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom);
              }
          }

      }
      });

      image_more_about.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

              // getMaxLines needs API 16, so on older devices the more/less toggle does nothing.
              // It switches the description between 2 lines and no limit and swaps the
              // expand/collapse icon.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                  int no = 2;
                  int more = Integer.MAX_VALUE;

                  if (txt_desc.getMaxLines() == no) {
                      txt_desc.setMaxLines(more);
                      image_more_about.setImageResource(R.drawable.collapse);
                  } else {
                      txt_desc.setMaxLines(no);
                      image_more_about.setImageResource(R.drawable.expand);
                  }
              }

          }
      });

      // Live streams are locked to landscape and always get the full-screen layout, while other
      // videos get it only when the activity starts in landscape.
      if(LIVE!=null && LIVE.equals("live")){

          try {
              setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
              formattedTime="0";
              LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                      ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
              lin_player.setLayoutParams(param);
              param = new LinearLayout.LayoutParams(
                      ViewGroup.LayoutParams.MATCH_PARENT,
                      ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);

              // The title/description block is shrunk to 0×0 instead of hidden, so the weighted
              // player layout fills the screen.
              param1 = (LinearLayout.LayoutParams) lin_title_desc.getLayoutParams();
              param1.height = 0;
              param1.width = 0;
              lin_player.setLayoutParams(param);
              lin_title_desc.setLayoutParams(param1);
          }
          catch(Exception e){e.printStackTrace();}
      }
      else {

          try {
              // Same full-screen layout as the live branch, applied only when the device is
              // already in landscape at creation.
              if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                  formattedTime = "0";
                  LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                          ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                  lin_player.setLayoutParams(param);
                  param = new LinearLayout.LayoutParams(
                          ViewGroup.LayoutParams.MATCH_PARENT,
                          ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                  param1 = (LinearLayout.LayoutParams) lin_title_desc.getLayoutParams();
                  param1.height = 0;
                  param1.width = 0;
                  lin_player.setLayoutParams(param);
                  lin_title_desc.setLayoutParams(param1);
              }
          } catch (Exception e) {
              e.printStackTrace();
          }


      }

      video_seekbar.setOnSeekBarChangeListener(mVideoSeekBarChangeListener);
        mHandler = new Handler();
        // Tapping a suggestion switches the player to that video in place, without starting a new
        // activity.
        recyclerView1.addOnItemTouchListener(new Adapter_suggestive_video.RecyclerTouchListener(VideoPlayer.this, recyclerView1, new Adapter_suggestive_video.ClickListener() {
          @Override
          public void onClick(View view, int position) {
              // updateseekbar stores its pending Runnable in the runnable field, so this removes
              // the queued seek-bar update for the old video before the bar is reset.
              handler.removeCallbacks(runnable);
              // The list is disabled until suggestive_task1's response or error re-enables it,
              // which blocks a second pick while suggestions reload.
              video_seekbar.setProgress(0);
              like.setEnabled(true);
              recyclerView1.setEnabled(false);
              play_video.setVisibility(View.VISIBLE);
              pause_video.setVisibility(View.GONE);
            try {
              // The watch time must be read and posted before ID is replaced, because
              // videoDurationpost reads ID and pause_time from the fields; only plays longer than
              // 10000 ms are reported.
              pause_time = mPlayer.getCurrentTimeMillis();
               if(pause_time>10000){ videoDurationpost();}
              Model_god_video video = suggestive_list.get(position);
              VIDEO_ID=video.getVid_id();
              ID=video.getId();
              // selection keeps the tapped position, and onVideoEnded later uses it as an index
              // into the list that suggestive_task1 refills for the new video.
              selection=position;

              mPlayer.loadVideo(video.getVid_id());
              txt_title.setText(Html.fromHtml(video.getVid_title()));
              txt_desc.setText(Html.fromHtml(video.getDesc()));
              suggestive_task1();
            }
          catch (Exception e){}
          }
          @Override
          public void onLongClick(View view, int position) {
          }
        }));


      // The button only acts when a player exists and is in the matching state, so taps before
      // initialization or repeated taps do nothing.
      play_video.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              if(mPlayer!=null&&!mPlayer.isPlaying()) {
                  play_video.setVisibility(View.GONE);
                  pause_video.setVisibility(View.VISIBLE);
                  mPlayer.play();


              }
          }

      });

      // Pausing also triggers onPaused, which sets the same button visibility again.
      pause_video.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

              if(mPlayer!=null &&(mPlayer.isPlaying())) {
                  play_video.setVisibility(View.VISIBLE);
                  pause_video.setVisibility(View.GONE);
                  mPlayer.pause();


              }
          }

      });

      // First suggestion request, for the video passed in the intent.
      suggestive_task1();

  }

  private void suggestive_task1(){

      progress.setVisibility(View.VISIBLE);

      try {
          // Only page 1 is requested; the email comes from preferences and is empty when the user
          // is not logged in. If encoding fails, url keeps its previous value.
          url = SD.common + "/API/bd_video_suggest_API.php?action=PlayerContent&vidTitle=" + URLEncoder.encode(VIDEO_ID) + "&page=" + 1 + "&email=" + pref.getString(login_mail, "");
          Log.w("suggestive_url", url);
      } catch (Exception e) {
          e.printStackTrace();
      }

      StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
          @Override
          public void onResponse(String conn_string) {
              // Re-enables the list that the suggestion click handler disabled.
              recyclerView1.setEnabled(true);
              Log.w("suggestive_response", conn_string);
              // The old list is cleared before parsing, so a malformed response leaves it empty or
              // partly filled.
              suggestive_list.clear();
              try {
                  JSONObject suggestive_object = new JSONObject(conn_string);
                  Log.w("suggestive_object", String.valueOf(suggestive_object.length()));

                  // getString throws when a key is missing, which skips the rest of the parse,
                  // including the like icon update, and falls to the catch.
                  like_status=suggestive_object.getString("UserVideoLike");
                  JSONArray suggestive_videos = suggestive_object.getJSONArray("Suggestive");
                  Log.w("arr", "Aarti");
                  for (int i = 0; i < suggestive_videos.length(); i++) {

                      JSONObject videos = suggestive_videos.getJSONObject(i);
                      Model_god_video video = new Model_god_video();
                      video.setId(videos.getString("id"));
                      video.setMode(videos.getString("mode"));
                      video.setVid_title(videos.getString("vid_title"));
                      video.setVid_id(videos.getString("vid_id"));
                      video.setDesc(videos.getString("description"));
                      video.setThumb(SD.image_url_all + videos.getString("vid_id"));
                      suggestive_list.add(video);
                      // A new adapter is built and attached after each added item, so the list
                      // shows every item parsed before any failure.
                      adapter_suggestive_video = new Adapter_suggestive_video(VideoPlayer.this, suggestive_list);
                      adapter_suggestive_video.notifyDataSetChanged();
                      recyclerView1.setAdapter(adapter_suggestive_video);
                  }

                  if(like_status.equalsIgnoreCase("1"))
                  like.setBackgroundResource(R.drawable.heart_fill);
                  if(like_status.equalsIgnoreCase("0"))
                      like.setBackgroundResource(R.drawable.heart);

              } catch (Exception e) {
                  e.printStackTrace();
              }

              progress.setVisibility(View.GONE);
          }
      }, new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError volleyError) {
              recyclerView1.setEnabled(true);
              progress.setVisibility(View.GONE);
          }
      });
      // The request runs asynchronously through a queue held by Internet; both listeners run later
      // and hide the progress indicator.
      Internet.getInstance().addToRequestQueue(stringRequest);
  }

    //youtube
  private Runnable runnable = new Runnable() {
    @Override
    public void run() {

        displayCurrentTime();
      // Loop that polls the remaining time every 100 ms through mHandler. updateseekbar replaces
      // this field with its own Runnable, which is the one the list click handler removes.
      mHandler.postDelayed(this, 100);
    }
  };

  public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                      YouTubePlayer player, boolean wasRestored) {

    // Stored so every control, listener and lifecycle method can reach the player; until this runs
    // mPlayer is null and the buttons do nothing.
    mPlayer=player;
      // A restored player keeps its loaded video, so loading happens only on a fresh start, and
      // then from 0 ms rather than from pause_time.
      if (!wasRestored) {
          try{
              player.loadVideo(VIDEO_ID);
          }
          catch(Exception e){e.printStackTrace();}
      }

    // MINIMAL style keeps the player's own controls small so the custom play/pause buttons and
    // seek bar stay the main controls.
    player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
    player.setPlayerStateChangeListener(mPlayerStateChangeListener);
    player.setPlaybackEventListener(mPlaybackEventListener);
  }

  @Override
  public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
      try {
          // Recoverable errors show the YouTube dialog with request code RECOVERY, whose result
          // comes back to onActivityResult and starts initialization again.
          if (errorReason.isUserRecoverableError()) {
              errorReason.getErrorDialog(this, RECOVERY).show();
          } else {
              String error = String.format("Error In Playing Video", errorReason.toString());
              Toast.makeText(this, error, Toast.LENGTH_LONG).show();
          }
      } catch (Exception e) {
          e.printStackTrace();
      }
  }

  YouTubePlayer.PlaybackEventListener mPlaybackEventListener = new YouTubePlayer.PlaybackEventListener() {

    @Override
    public void onBuffering(boolean arg0) {}

    // Keeps the custom buttons in sync when the pause comes from the player itself rather than the
    // pause button.
    @Override
    public void onPaused() {
        Log.w("onpause","hii");
        play_video.setVisibility(View.VISIBLE);
        pause_video.setVisibility(View.GONE);
    }

    // Each time playback starts or resumes, the total-duration label is refreshed and a new
    // one-second seek-bar loop begins.
    @Override
    public void onPlaying() {
        displaytotalDuration();
        updateseekbar();
        play_video.setVisibility(View.GONE);
        pause_video.setVisibility(View.VISIBLE);
        Log.w("onPlaying","hii");
    }

    @Override
    public void onSeekTo(int arg0) {}

    @Override
    public void onStopped() {
        Log.w("onStopped","hii");
    }

  };

  YouTubePlayer.PlayerStateChangeListener mPlayerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {
    @Override
    public void onAdStarted() {}
    @Override
    public void onError(YouTubePlayer.ErrorReason arg0) {}
    @Override
    public void onLoaded(String arg0) {}
    @Override
    public void onLoading() {}
    @Override
    public void onVideoEnded() {

        play_video.setVisibility(View.VISIBLE);
        pause_video.setVisibility(View.GONE);
try{
        // The full watch time is posted on every completion, without the 10000 ms threshold used
        // elsewhere.
        pause_time = mPlayer.getCurrentTimeMillis();
        videoDurationpost();



        // When selection is -1, this block loads entry 0 without changing selection. If the list
        // has more than one item, the next block then increments selection to 0 and loads entry 0
        // again, also setting VIDEO_ID.
        if (selection == -1) {
            Model_god_video av = suggestive_list.get(0);
            ID = av.getId();
            mPlayer.loadVideo(av.getVid_id());
            txt_title.setText(Html.fromHtml(av.getVid_title()));
            txt_desc.setText(Html.fromHtml(av.getDesc()));
        }

        // Advances to the next suggestion; for example, with 5 items and selection 2, entry 3
        // plays. After the last index, selection wraps to 0.
        if (selection < (suggestive_list.size()-1)) {
            Model_god_video av = suggestive_list.get(++selection);
            ID = av.getId();
            VIDEO_ID = av.getVid_id();
            mPlayer.loadVideo(av.getVid_id());
            txt_title.setText(Html.fromHtml(av.getVid_title()));
            txt_desc.setText(Html.fromHtml(av.getDesc()));
        }
        else {
            // An empty list throws here, or in the get(0) above, and the catch leaves the player
            // stopped.
            Model_god_video av = suggestive_list.get(selection = 0);
            ID = av.getId();
            VIDEO_ID = av.getVid_id();
            mPlayer.loadVideo(av.getVid_id());
            txt_title.setText(Html.fromHtml(av.getVid_title()));
            txt_desc.setText(Html.fromHtml(av.getDesc()));
        }
    }
    catch(Exception e){}

    }
    @Override
    public void onVideoStarted() {
        Log.w("maxvalu",String.valueOf(mPlayer.getDurationMillis()));
        // Duration is known only once the video has started, so the elapsed-time loop begins here.
        total_time = mPlayer.getDurationMillis();
        Log.w("total_time", String.valueOf(total_time));
        displayCurrentTime_running();
    }
  };

    /**
     * Shows the full duration; displayCurrentTime later overwrites the same label with the
     * remaining time.
     */
    private void displaytotalDuration() {

        if (mPlayer != null) {
            formattedTime = formatTime(mPlayer.getDurationMillis());
            Log.w("formattedTime",formattedTime);
            play_time.setText(formattedTime);
            Log.w("CurrentTime", String.valueOf(mPlayer.getCurrentTimeMillis()));
        }
    }

    /**
     * Updates the elapsed-time label, then reposts itself every 1000 ms as long as mPlayer is not
     * null. onStop and onDestroy null it, which ends the loop; each call to onVideoStarted starts
     * its own loop.
     */
    private void displayCurrentTime_running() {

        if (mPlayer != null) {
            try{

                String time=formatTime(mPlayer.getCurrentTimeMillis());
                current_time_running.setText(time);
            }
            catch(Exception e){ }
        }

        if (mPlayer != null) {
            Runnable runnable = new Runnable(){
                public void run() {

                    displayCurrentTime_running();
                }
            };

            handler_current_time.postDelayed(runnable, 1000);
        }

    }
    //seekbar update

    private void updateseekbar() {
        // Reads the position as a percentage of the duration, then reposts itself every second
        // only while the video is playing, so the loop stops on pause or end and onPlaying starts
        // it again.
        if (mPlayer != null) {
                Log.w("seekbar_update", "hii"+mPlayer.getCurrentTimeMillis());
            // Example: 30000 ms of 120000 ms gives 0.25 × 100 = 25. A zero duration with zero
            // position gives NaN, which casts to 0.
            int progress = (int) (((float) mPlayer.getCurrentTimeMillis() / (float) mPlayer.getDurationMillis()) * 100);
            video_seekbar.setProgress(progress);
        }
        if (mPlayer != null && mPlayer.isPlaying()) {
            runnable = new Runnable() {
                public void run() {
                    updateseekbar();
                }
            };

            handler.postDelayed(runnable, 1000);
        }
    }
    /**
     * Converts a 0–100 seek-bar value back to milliseconds. The duration is first truncated to
     * whole seconds, so the result is a whole number of seconds.
     */
    public int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        totalDuration = totalDuration / 1000;
        // Example: progress 50 with 245300 ms gives 245 s, then 0.5 × 245 = 122.5, truncated to
        // 122, so 122000 ms is returned.
        currentDuration = (int) ((((double) progress) / 100) * totalDuration);
        return currentDuration * 1000;
    }
    SeekBar.OnSeekBarChangeListener mVideoSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }
        // Seeking happens only when the drag ends, not on each progress change, so dragging does
        // not flood the player with seeks.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            try {
                if (mPlayer != null) {
                    // forward or backward to certain seconds
                    int totalDuration = mPlayer.getDurationMillis();
                    int currentPosition = progressToTimer(seekBar.getProgress(), totalDuration);
                    mPlayer.seekToMillis(currentPosition);
                    // The bar is redrawn from the player's actual position, which snaps the thumb
                    // to the truncated seek target.
                    updateseekbar();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Records the current position in the static current_time and shows the remaining time in
     * play_time.
     */
    private void displayCurrentTime() {

      if (mPlayer != null) {
          current_time = mPlayer.getCurrentTimeMillis();
          // Example: duration 200000 ms and position 50000 ms give 150000 ms, which displays as
          // "02:30".
          formattedTime = formatTime(mPlayer.getDurationMillis()-mPlayer.getCurrentTimeMillis());
          Log.w("formattedTime",formattedTime);
          play_time.setText(formattedTime);
          Log.w("CurrentTime", String.valueOf(mPlayer.getCurrentTimeMillis()));
      }
    }

    /**
     * Formats milliseconds as [h:]mm:ss and omits the hour part when it is zero.
     */
    private String formatTime(int millis) {
        int seconds = millis / 1000;
        int minutes = seconds / 60;
        int hours = minutes / 60;
        // Example: 3725000 ms is 3725 s, which is 62 minutes and 1 hour, giving "1:02:05"; 65000
        // ms gives "01:05".
        return (hours == 0 ? "" : hours + ":") + String.format("%02d:%02d", minutes % 60, seconds % 60);
    }
  //youtube end

    //others
  protected YouTubePlayer.Provider getYouTubePlayerProvider() {
    // YouTubePlayerView acts as the provider that initialize() is called on.
    return youtube_player;
  }
  private YouTubePlayer mPlayer;
    String DESC;
    String LIVE=null;
   String TITLE;
  @Override
  public void onBackPressed() {

    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

      super.onBackPressed();
    } else {

      super.onBackPressed();
    }

  }
  private YouTubePlayerView youtube_player;

  /**
   * Request code shared by the recovery dialog and onActivityResult.
   */
  int RECOVERY = 1221;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // After the recovery dialog, initialization is retried whatever the resultCode is.
    if (requestCode == RECOVERY) {
      getYouTubePlayerProvider().initialize(API_KEY, this);
    }
  }
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

      // Live streams keep the layout set in onCreate; only other videos react to rotation.
      if(LIVE==null||!LIVE.equals("live")) {
          // Landscape hides the description and collapses the title block so the weighted player
          // fills the screen.
          if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
              formattedTime = "0";
              txt_desc.setVisibility(View.GONE);
              LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                      ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
              param1 = (LinearLayout.LayoutParams) lin_title_desc.getLayoutParams();
              param1.height = 0;
              param1.width = 0;
              lin_player.setLayoutParams(param);
              lin_title_desc.setLayoutParams(param1);

          } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
              // Portrait restores the title block to full width and natural height; lin_player
              // keeps the weighted params set for landscape.
              param1 = (LinearLayout.LayoutParams) lin_title_desc.getLayoutParams();
              param1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
              param1.width = ViewGroup.LayoutParams.MATCH_PARENT;
              lin_title_desc.setLayoutParams(param1);
              txt_desc.setVisibility(View.VISIBLE);

          }
      }

  }

@Override
    protected void onPause(){
      try{
          if(mPlayer!=null)
      {
          // Saves the position so onResume can restart at the same point.
          pause_time = mPlayer.getCurrentTimeMillis();
      }}
        catch(Exception e){e.printStackTrace();}

      super.onPause();

    }
    @Override
    protected void onResume(){
      super.onResume();
      // Registers this activity for connectivity changes, which reach playagain through
      // onNetworkConnectionChanged.
      Internet.getInstance().setConnectivityListener(this);
try{
 // A surviving player reloads the current video at pause_time. A null player, on first start or
 // after onStop released it, is initialized again and starts from 0 ms in onInitializationSuccess.
 if(mPlayer!=null) {
        play_video.setVisibility(View.GONE);
        pause_video.setVisibility(View.VISIBLE);
        mPlayer.loadVideo(VIDEO_ID, pause_time);
    }
    else{
        Log.w("backtoresume","hey");
        youtube_player.initialize(API_KEY,this);
    }
 }
 catch (Exception e){}

    }
    /**
     * Remembers the position when the connection drops and reloads the same video at that position
     * when it returns; a null mPlayer throws, and the catch ignores it.
     */
    private void playagain(boolean isConnected){

        try {
            if (!isConnected) {
                pause_time = mPlayer.getCurrentTimeMillis();
            } else {
                play_video.setVisibility(View.GONE);
                pause_video.setVisibility(View.VISIBLE);
                mPlayer.loadVideo(VIDEO_ID, pause_time);
            }

        } catch (Exception e) {e.printStackTrace();}
    }
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
      playagain(isConnected);
    }


    /**
     * Frees the player's resources and nulls the field so the polling loops and controls stop
     * using it.
     */
    public void onDestroy(){
      super.onDestroy();
        try{
            if(mPlayer!=null)
            {
                mPlayer.release();
                mPlayer = null;
            }
        }
        catch(Exception e){e.printStackTrace();}
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The player is released before state is saved, so onResume must initialize a new one.
        try{
            if(mPlayer!=null)
                mPlayer.release();
            mPlayer = null;
        }
        catch(Exception e){e.printStackTrace();}
        super.onSaveInstanceState(outState);
    }
    @Override
    protected void onStop() {

        // The player is released on every stop, and the watch time is reported only when
        // pause_time exceeds 10000 ms. That value was captured in onPause, which runs before
        // onStop.
        try {
            if (mPlayer != null) {
                mPlayer.release();
            }
            mPlayer = null;
            if(pause_time>10000){ videoDurationpost();}
        }
        catch(Exception e){}
        super.onStop();


    }
    private void videoDurationpost(){

        // Watch-time report sent as a GET: ID, pause_time in milliseconds as playTime and CATEGORY
        // as mode. Both the response and any error are ignored.
        String url_duration=SD.common+"/API/bd_update_video_viewers.php?action=VideoPlayes&videoId="+ID+"&playTime="+pause_time+"&mode="+CATEGORY;
        Log.w("duration_url", url_duration);

        StringRequest stringRequest = new StringRequest(url_duration, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) { }});

        Internet.getInstance().addToRequestQueue(stringRequest);
    }
    private void likeVideo(){

        // The like call sends VIDEO_ID, not ID, with the stored email and CATEGORY. The server
        // toggles the like and returns the new state.
        String url_like=SD.common+"/API/video_like_api.php?action=VideoLike&videoId="+VIDEO_ID+"&email="+pref.getString(login_mail,"")+"&video="+CATEGORY;
        Log.w("Like_Video", url_like);

        StringRequest stringRequest = new StringRequest(url_like, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.w("Like_Video_response", response);

                try{

                    JSONObject like_response=new JSONObject(response);
                    // "1" fills the heart and "0" empties it. Any other reply, or a parse failure,
                    // leaves the like button disabled.
                    String like_reply=like_response.getString("videoLike");
                    if(like_reply.equalsIgnoreCase("1"))
                    {
                        like.setBackgroundResource(R.drawable.heart_fill);
                        Toast.makeText(getApplicationContext(),"You liked this video",Toast.LENGTH_LONG).show();
                        like.setEnabled(true);
                    }
                    if(like_reply.equalsIgnoreCase("0"))
                    {
                        like.setBackgroundResource(R.drawable.heart);
                        Toast.makeText(getApplicationContext(),"You unlike this video",Toast.LENGTH_LONG).show();
                        like.setEnabled(true);
                    }

                }
                catch (Exception e){
                e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network errors re-enable the button so the user can retry.
                try {
                    like.setEnabled(true);
                    Toast.makeText(getApplicationContext(), "Error in liking video", Toast.LENGTH_LONG).show();
                }
                catch(Exception e){}
            }});

        Internet.getInstance().addToRequestQueue(stringRequest);
    }

}
