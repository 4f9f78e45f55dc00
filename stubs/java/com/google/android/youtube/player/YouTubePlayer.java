// Stand-in for the player of the YouTube Android Player API: it plays nothing. It keeps the loaded
// video id, the play/pause state and the position, and calls the listeners in the order a real
// player does. Every video lasts DURATION_MILLIS; while playing, the position runs with the
// device clock, and at the end the video ends by itself.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class YouTubePlayer {

    /** The stand-in's own: how long every video lasts. */
    public static final int DURATION_MILLIS = 60000;

    public interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    public interface PlaybackEventListener {
        void onBuffering(boolean isBuffering);

        void onPaused();

        void onPlaying();

        void onSeekTo(int newPositionMillis);

        void onStopped();
    }

    public interface PlayerStateChangeListener {
        void onAdStarted();

        void onError(ErrorReason reason);

        void onLoaded(String videoId);

        void onLoading();

        void onVideoEnded();

        void onVideoStarted();
    }

    public enum PlayerStyle {
        MINIMAL
    }

    public enum ErrorReason {
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerStateChangeListener stateListener;
    private PlaybackEventListener playbackListener;
    private String videoId;
    private boolean playing;
    private int position;
    private long playingSince;
    private int loads;

    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            position = DURATION_MILLIS;
            playing = false;
            if (stateListener != null) {
                stateListener.onVideoEnded();
            }
        }
    };

    YouTubePlayer() {
    }

    public void loadVideo(String videoId) {
        loadVideo(videoId, 0);
    }

    /** Loads the video and starts it at the given time: loading, loaded, playing, started. */
    public void loadVideo(final String videoId, int timeMillis) {
        handler.removeCallbacks(end);
        this.videoId = videoId;
        playing = false;
        position = timeMillis;
        final int load = ++loads;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (load != loads) {
                    return;
                }
                if (stateListener != null) {
                    stateListener.onLoading();
                    stateListener.onLoaded(videoId);
                }
                play();
                if (stateListener != null) {
                    stateListener.onVideoStarted();
                }
            }
        });
    }

    public void play() {
        if (videoId == null || playing) {
            return;
        }
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        handler.postDelayed(end, DURATION_MILLIS - position);
        if (playbackListener != null) {
            playbackListener.onPlaying();
        }
    }

    public void pause() {
        if (!playing) {
            return;
        }
        position = getCurrentTimeMillis();
        playing = false;
        handler.removeCallbacks(end);
        if (playbackListener != null) {
            playbackListener.onPaused();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getCurrentTimeMillis() {
        return playing ? (int) Math.min(DURATION_MILLIS, position + SystemClock.uptimeMillis() - playingSince) : position;
    }

    public int getDurationMillis() {
        return videoId == null ? 0 : DURATION_MILLIS;
    }

    public void seekToMillis(int milliSeconds) {
        position = Math.max(0, Math.min(DURATION_MILLIS, milliSeconds));
        if (playing) {
            playingSince = SystemClock.uptimeMillis();
            handler.removeCallbacks(end);
            handler.postDelayed(end, DURATION_MILLIS - position);
        }
        if (playbackListener != null) {
            playbackListener.onSeekTo(position);
        }
    }

    /** Stops for good: nothing more is called on the listeners. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        stateListener = null;
        playbackListener = null;
    }

    public void setPlayerStyle(PlayerStyle style) {
    }

    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        stateListener = listener;
    }

    public void setPlaybackEventListener(PlaybackEventListener listener) {
        playbackListener = listener;
    }

    /** The stand-in's own: the id of the loaded video. */
    public String getVideoId() {
        return videoId;
    }
}
