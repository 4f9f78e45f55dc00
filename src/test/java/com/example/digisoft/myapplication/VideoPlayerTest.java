/*
 * Robolectric tests for the VideoPlayer screen, opened the way the app opens it: from a tap on the
 * first row of the Granth screen's list. setUp starts ServerStandIn, keeps the first item of its
 * AllGranthItems response, and stores the intent Granth starts, which each test uses to build
 * VideoPlayer. The helpers query ServerStandIn directly for suggestions, likes and play time, so
 * expected values come from the same data the screen reads. Time passes only when the main looper
 * is idled, which also drives the YouTubePlayer clock and its end-of-video callback.
 */
package com.example.digisoft.myapplication;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.digisoft.myapplication.activity.Granth;
import com.example.digisoft.myapplication.activity.LoginTask;
import com.example.digisoft.myapplication.activity.VideoPlayer;
import com.example.digisoft.myapplication.util.SD;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    /**
     * First item of AllGranthItems: its "content" is the YouTube id the player must load, and its
     * "id" is the key under which play time is counted.
     */
    private JSONObject granthVideo;
    /**
     * Intent Granth started when row 0 was tapped; every test builds VideoPlayer from it.
     */
    private Intent fromGranth;

    @Before
    public void setUp() throws Exception {
        ServerStandIn.start();
        granthVideo = ServerStandIn.json(SD.common + "/API/granth_webservice.php?action=AllGranthItems").getJSONArray("AllGranth").getJSONObject(0);
        Granth granth = Robolectric.setupActivity(Granth.class);
        RecyclerView videoList = (RecyclerView) granth.findViewById(R.id.recycler_gods_home);
        // The adapter is set only once the server answer has arrived, so tapping any earlier would
        // find no row.
        ServerStandIn.waitFor(() -> videoList.getAdapter() != null);
        Device.tapRow(videoList, 0);
        fromGranth = shadowOf(granth).getNextStartedActivity();
    }

    private static JSONArray suggestions(String youtubeId, String email) throws Exception {
        return ServerStandIn.json(SD.common + "/API/bd_video_suggest_API.php?action=PlayerContent&vidTitle=" + youtubeId + "&page=1&email=" + email).getJSONArray("Suggestive");
    }

    /**
     * Same request as suggestions, but reads "UserVideoLike", where only "1" counts as liked for
     * that email.
     */
    private static boolean liked(String youtubeId, String email) throws Exception {
        return ServerStandIn.json(SD.common + "/API/bd_video_suggest_API.php?action=PlayerContent&vidTitle=" + youtubeId + "&page=1&email=" + email).getString("UserVideoLike").equals("1");
    }

    /** The play time the server holds for the video, in all. */
    private static int playTime(String id) throws Exception {
        return ServerStandIn.json(SD.common + "/API/bd_update_video_viewers.php?action=VideoPlayes&videoId=" + id + "&playTime=0&mode=GURU").getInt("playTime");
    }

    /**
     * getPlayer stays null until the view's posted initialize task has run on the main looper.
     */
    private static YouTubePlayer player(VideoPlayer screen) {
        return ((YouTubePlayerView) screen.findViewById(R.id.youtube_player)).getPlayer();
    }

    /**
     * idleFor moves SystemClock forward and runs every posted task due in that span, so playing
     * for DURATION_MILLIS fires the player's end callback.
     */
    private static void playFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The heart's state is set as a background, so drawables are compared by the resource id they
     * were created from.
     */
    private static int backgroundOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void playsTheVideoWithItsTextsAndTheSuggestions() throws Exception {
        VideoPlayer screen = Robolectric.buildActivity(VideoPlayer.class, fromGranth).setup().get();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView1);
        JSONArray expected = suggestions(granthVideo.getString("content"), "");
        // The suggestions load asynchronously, so the test waits until the row count equals the
        // server's count before asserting.
        ServerStandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == expected.length());
        assertEquals(granthVideo.getString("content"), player(screen).getVideoId());
        assertTrue(player(screen).isPlaying());
        assertEquals(granthVideo.getString("title"), Device.text(screen, R.id.txt_title));
        assertEquals(granthVideo.getString("descriptions"), Device.text(screen, R.id.txt_desc));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pause_video).getVisibility());

        TextView desc = (TextView) screen.findViewById(R.id.txt_desc);
        // The first tap lifts the line limit of the description and the second tap restores 2
        // lines.
        screen.findViewById(R.id.image_more_about).performClick();
        assertEquals(Integer.MAX_VALUE, desc.getMaxLines());
        screen.findViewById(R.id.image_more_about).performClick();
        assertEquals(2, desc.getMaxLines());

        // Picking row 2 needs at least three suggestions for the first video.
        JSONObject tapped = expected.getJSONObject(2);
        Device.tapRow(list, 2);
        // A tap reloads the screen for the tapped video, so the test waits until the new list
        // length matches, the title is filled in and the list is enabled.
        ServerStandIn.waitFor(() -> list.getAdapter().getItemCount() == suggestions(tapped.getString("vid_id"), "").length()
                && !Device.text(screen, R.id.txt_title).isEmpty() && list.isEnabled());
        // Runs the posted load so the player holds the new id and is playing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tapped.getString("vid_id"), player(screen).getVideoId());
        assertTrue(player(screen).isPlaying());
        assertEquals(tapped.getString("vid_title"), Device.text(screen, R.id.txt_title));
        JSONArray reloaded = suggestions(tapped.getString("vid_id"), "");
        // Every row must show the titles of the reloaded list, in its order.
        for (int i = 0; i < reloaded.length(); i++) {
            assertEquals(reloaded.getJSONObject(i).getString("vid_title"),
                    ((TextView) Device.row(list, i).findViewById(R.id.title)).getText().toString());
        }
    }

    @Test
    public void eachEndPlaysTheNextSuggestionAndPostsThePlayTime() throws Exception {
        ActivityController<VideoPlayer> controller = Robolectric.buildActivity(VideoPlayer.class, fromGranth).setup();
        VideoPlayer screen = controller.get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView1);
        // Two ends are played below, so suggestions 0 and 1 must both exist.
        ServerStandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        JSONArray next = suggestions(granthVideo.getString("content"), "");
        // Server total before playing, so the later check can look for an exact increase.
        int before = playTime(granthVideo.getString("id"));

        // One full duration ends the video, and the screen moves on to suggestion 0.
        playFor(YouTubePlayer.DURATION_MILLIS);
        assertEquals(next.getJSONObject(0).getString("vid_id"), player(screen).getVideoId());
        assertEquals(next.getJSONObject(0).getString("vid_title"), Device.text(screen, R.id.txt_title));
        // The total grows by exactly one duration, for example 5000 becomes 65000.
        ServerStandIn.waitFor(() -> playTime(granthVideo.getString("id")) == before + YouTubePlayer.DURATION_MILLIS);
        // Back from a pause, the player goes on with the video it was playing.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(next.getJSONObject(0).getString("vid_id"), player(screen).getVideoId());

        // The second end plays suggestion 1 of the first video's list, not of the list for the
        // video now playing.
        playFor(YouTubePlayer.DURATION_MILLIS);
        assertEquals(next.getJSONObject(1).getString("vid_id"), player(screen).getVideoId());
        assertEquals(next.getJSONObject(1).getString("vid_title"), Device.text(screen, R.id.txt_title));
    }

    @Test
    public void likeSignedOutOpensLoginTaskAndSignedInTogglesTheHeartPerEmail() throws Exception {
        VideoPlayer screen = Robolectric.buildActivity(VideoPlayer.class, fromGranth).setup().get();
        String video = granthVideo.getString("content");
        View like = screen.findViewById(R.id.like);
        // While signed out, a tap on like starts LoginTask and records no like.
        like.performClick();
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginTask.class.getName(), login.getComponent().getClassName());

        // Once signed in, likes are stored for Device.ACCOUNT only, which the check with another
        // email shows.
        Device.signIn();
        like.performClick();
        ServerStandIn.waitFor(() -> "You liked this video".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.heart_fill, backgroundOf(like));
        assertTrue(liked(video, Device.ACCOUNT));
        assertFalse(liked(video, "someone.else@example.com"));

        // A second tap removes the like and sets the plain heart back.
        like.performClick();
        ServerStandIn.waitFor(() -> "You unlike this video".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.heart, backgroundOf(like));
        assertFalse(liked(video, Device.ACCOUNT));
    }

    @Test
    public void stoppingPast10SecondsPostsThePlayTime() throws Exception {
        ActivityController<VideoPlayer> controller = Robolectric.buildActivity(VideoPlayer.class, fromGranth).setup();
        String id = granthVideo.getString("id");
        int before = playTime(id);
        // 11000 ms is just past the 10-second mark this test is named after.
        playFor(11000);
        controller.pause().stop();
        // pause_time is static and is read after stop; 11 s of playing makes it at least 11000.
        assertTrue(VideoPlayer.pause_time >= 11000);
        // The server total grows by exactly the pause_time the screen recorded.
        ServerStandIn.waitFor(() -> playTime(id) == before + VideoPlayer.pause_time);
    }
}
