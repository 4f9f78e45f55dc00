/*
 * Tests the Menu tab of the main activity: the category grid, a category's video, audio, photo and
 * text sections, the inline audio player, the view-more lists and the offline paths. Every
 * expected value comes from the local server that ServerStandIn runs, fetched at the URL the app
 * itself asks for. Waits poll the main looper until the screen matches. setUp clears the static
 * state that MenuFrag and JsonparseMenu keep across app starts. The view, list and title helpers
 * read the activity stored in main, so openMenuTab or openCategory must run first.
 */
package com.example.digisoft.myapplication;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.Html;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.digisoft.myapplication.activity.Privacy_policy;
import com.example.digisoft.myapplication.activity.Text;
import com.example.digisoft.myapplication.activity.VideoPlayer;
import com.example.digisoft.myapplication.fragment.MenuFrag;
import com.example.digisoft.myapplication.fragment.Menu_audio_video_text;
import com.example.digisoft.myapplication.fragment.Menu_list;
import com.example.digisoft.myapplication.util.JsonparseMenu;
import com.example.digisoft.myapplication.util.SD;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTabTest {

    private static final String MENU = SD.common + "/API/menu_webservice.php?action=";
    /**
     * The category answer, fetched once per test; it also carries the privacy policy text.
     */
    private JSONObject menu;
    private Main2Activity main;

    @Before
    public void setUp() throws Exception {
        ServerStandIn.start();
        // Fetched after start, because the proxy must already point at the server.
        menu = ServerStandIn.json(MENU + "AllMenuCategory");
        // A fresh start of the app: nothing loaded yet.
        ReflectionHelpers.setStaticField(MenuFrag.class, "menu_first", true);
        ReflectionHelpers.setStaticField(JsonparseMenu.class, "menu_list", null);
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    private RecyclerView list(int id) {
        return (RecyclerView) main.findViewById(id);
    }

    /**
     * The fragment currently in the main frame; tests use its type to tell the grid, a category
     * and a view-more list apart.
     */
    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.home_frame);
    }

    private String title() {
        return Main2Activity.toolbarTitle.getText().toString();
    }

    /** Starts the app and taps the Menu tab. */
    private void openMenuTab() {
        main = Device.startOnTab("Menu");
        // Runs the work that the tab switch posted, so the grid's first request is already sent.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private JSONArray categories() throws Exception {
        return menu.getJSONArray("AllMenuCategory");
    }

    /** The items of a category by mode, in the server's order. */
    private List<JSONObject> items(String category, String mode) throws Exception {
        // Reads only page 1 of the category, filtered by mode, so the checks assume that a
        // category's items fit in one page.
        JSONArray all = ServerStandIn.json(MENU + "MenuList&category=" + URLEncoder.encode(category) + "&page=1").getJSONArray("AllMenu");
        return ServerStandIn.where(all, "mode", mode);
    }

    /** The Menu tab with its categories loaded, then category n tapped and its items loaded. */
    private String openCategory(int n) throws Exception {
        openMenuTab();
        // Rows appear only after the category answer is delivered, so the tap waits for the full
        // grid.
        ServerStandIn.waitFor(() -> Device.rows(list(R.id.recycler_menu)) == categories().length());
        Device.tapRow(list(R.id.recycler_menu), n);
        String name = categories().getJSONObject(n).getString("category");
        // The category is ready once its fragment is shown, the refresh spinner has stopped and
        // the text list has an adapter.
        ServerStandIn.waitFor(() -> shown() instanceof Menu_list && view(R.id.refreshlayout) != null
                && !((SwipeRefreshLayout) view(R.id.refreshlayout)).isRefreshing() && list(R.id.recycler_gods_home_temple).getAdapter() != null);
        return name;
    }

    @Test
    public void menuTabShowsTheCategoriesAndPullReloads() throws Exception {
        openMenuTab();
        final RecyclerView grid = list(R.id.recycler_menu);
        ServerStandIn.waitFor(() -> Device.rows(grid) == categories().length());
        assertEquals(main.getString(R.string.app_name), title());
        for (int i = 0; i < categories().length(); i++) {
            assertEquals(categories().getJSONObject(i).getString("category"), Device.text(Device.row(grid, i), R.id.title));
            // Each thumbnail URL must be served: the body read as text has PNG from its second
            // character, after the signature's first byte.
            assertTrue(ServerStandIn.get(JsonparseMenu.menu_list.get(i).getThumb()).startsWith("PNG", 1));
        }
        // A reload installs a new adapter, so comparing against this one tells when the pull's
        // answer has arrived.
        final RecyclerView.Adapter before = grid.getAdapter();
        Device.pull((SwipeRefreshLayout) view(R.id.refreshlayout));
        ServerStandIn.waitFor(() -> grid.getAdapter() != before && !((SwipeRefreshLayout) view(R.id.refreshlayout)).isRefreshing());
        assertEquals(categories().length(), Device.rows(grid));
    }

    @Test
    public void shareRateAndPrivacy() throws Exception {
        openMenuTab();
        ServerStandIn.waitFor(() -> Device.rows(list(R.id.recycler_menu)) == categories().length());
        // The share text must end with this store link, built from the package name.
        String link = "http://play.google.com/store/apps/details?id=" + main.getPackageName();

        view(R.id.fab_share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(main.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));

        view(R.id.fab_rate).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), rate.getDataString());

        view(R.id.fab_privacy).performClick();
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(Privacy_policy.class.getName(), privacy.getComponent().getClassName());
        Privacy_policy screen = Robolectric.buildActivity(Privacy_policy.class, privacy).setup().get();
        // The policy screen shows the first PrivacyPolicy entry from the same category answer.
        assertEquals(menu.getJSONArray("PrivacyPolicy").getJSONObject(0).getString("apps_policy"),
                ((TextView) screen.findViewById(R.id.txt)).getText().toString());
    }

    @Test
    public void aCategoryShowsItsSectionsAndOpensItsItems() throws Exception {
        String name = openCategory(0);
        assertEquals(name, title());
        List<JSONObject> videos = items(name, "video"), photos = items(name, "image"), texts = items(name, "text");
        // The category's four section cards; each must be visible for a category that has all four
        // kinds of items.
        int[] cards = {R.id.card_view1, R.id.card_view2, R.id.card_view4, R.id.card_view3};
        for (int card : cards) {
            assertEquals(View.VISIBLE, view(card).getVisibility());
        }
        RecyclerView videoList = list(R.id.recycler_gods_home);
        assertEquals(videos.size(), Device.rows(videoList));
        assertEquals(videos.get(0).getString("title"), Device.text(Device.row(videoList, 0), R.id.title));
        Device.tapRow(videoList, 0);
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), video.getComponent().getClassName());
        // The video's contents field is passed as the youtube_id extra.
        assertEquals(videos.get(0).getString("contents"), video.getStringExtra("youtube_id"));
        assertEquals(videos.get(0).getString("title"), video.getStringExtra("title"));

        RecyclerView photoList = list(R.id.recycler_gods_home_photo);
        assertEquals(photos.size(), Device.rows(photoList));
        // Tapping the second photo opens the slideshow at index 1, and its label counts from one,
        // giving "2 of N".
        Device.tapRow(photoList, 1);
        DialogFragment slide = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("slideshow");
        assertEquals(1, ((ViewPager) slide.getView().findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("2 of " + photos.size(), Device.text(slide.getView(), R.id.lbl_count));
        slide.dismiss();

        RecyclerView textList = list(R.id.recycler_gods_home_temple);
        assertEquals(texts.size(), Device.rows(textList));
        Device.tapRow(textList, 0);
        Intent txt = shadowOf(main).getNextStartedActivity();
        assertEquals(Text.class.getName(), txt.getComponent().getClassName());
        Text screen = Robolectric.buildActivity(Text.class, txt).setup().get();
        // The text screen shows the description as HTML rendered to plain text.
        assertEquals(Html.fromHtml(texts.get(0).getString("description")).toString(), Device.text(screen.getWindow().getDecorView(), R.id.txt));

        // Back leaves the category for the grid. The title returns to the app name and the grid
        // keeps every category.
        main.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof MenuFrag);
        assertEquals(main.getString(R.string.app_name), title());
        assertEquals(categories().length(), Device.rows(list(R.id.recycler_menu)));

        // A category with no audio: its audio section stays hidden.
        Device.tapRow(list(R.id.recycler_menu), 3);
        ServerStandIn.waitFor(() -> shown() instanceof Menu_list && view(R.id.card_view1).getVisibility() == View.VISIBLE);
        // Confirms from the server that this category really has no audio, so the hidden card is
        // correct rather than empty by accident.
        assertTrue(items(title(), "audio").isEmpty());
        assertEquals(View.GONE, view(R.id.card_view2).getVisibility());
        assertEquals(View.GONE, view(R.id.lin_button2).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.card_view3).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.card_view4).getVisibility());
    }

    /**
     * The player is a private field of the screen, read by reflection to check its state.
     */
    private MediaPlayer player(Fragment screen) {
        return ReflectionHelpers.getField(screen, "musicplayer");
    }

    /**
     * Clicks, then advances the looper clock 50 ms so that the work posted by the click runs.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    /** The inline player: each control as a user works it, checked against the tracks it should play. */
    private void playerWorks(Fragment screen, RecyclerView audioList, List<JSONObject> audios) throws Exception {
        Device.tapRow(audioList, 0);
        MediaPlayer mp = player(screen);
        assertTrue(mp.isPlaying());
        assertEquals(View.VISIBLE, view(R.id.lin_player).getVisibility());
        assertEquals(audios.get(0).getString("title"), Device.text(main.getWindow().getDecorView(), R.id.txt_song));
        String mp3 = SD.image_url_all + audios.get(0).getString("contents");
        assertEquals(DataSource.toDataSource(mp3), shadowOf(mp).getDataSource());
        // The track URL must be served with a real body and not an empty answer.
        assertTrue(ServerStandIn.get(mp3).length() > 1000);

        tap(view(R.id.img_pause));
        assertFalse(mp.isPlaying());
        assertEquals(View.VISIBLE, view(R.id.img_play).getVisibility());
        tap(view(R.id.img_play));
        assertTrue(mp.isPlaying());

        int last = audios.size() - 1;
        // These indices fit a two-track list: forward goes from 0 to 1, forward again wraps to 0,
        // and backward from 0 wraps to the last. The 1 % size keeps the first step valid when only
        // one track exists.
        int[] expected = {1 % audios.size(), 0, last};
        int[] buttons = {R.id.img_forward, R.id.img_forward, R.id.img_backward};
        for (int step = 0; step < 3; step++) {
            tap(view(buttons[step]));
            assertTrue(mp.isPlaying());
            assertEquals(audios.get(expected[step]).getString("title"), Device.text(main.getWindow().getDecorView(), R.id.txt_song));
        }

        SeekBar seek = (SeekBar) view(R.id.seek_bar);
        seek.setProgress(50);
        // Setting progress from code does not call the listener, so its stop-tracking callback is
        // invoked as the end of a drag would invoke it.
        ReflectionHelpers.<SeekBar.OnSeekBarChangeListener>getField(seek, "mOnSeekBarChangeListener").onStopTrackingTouch(seek);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        // Progress 50 of 100 on a 30 s track seeks to 15000 ms, and the 50 ms idled after it gives
        // 15050, within 50 ms.
        assertEquals(15050, mp.getCurrentPosition(), 50);

        // The track (30 s) stalls at 20 s and ends: the next one, round to the first, plays from
        // its start.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(16));
        assertTrue(mp.isPlaying());
        // The steps above left the last track playing, so its end wraps to track 0, whose URL was
        // read into mp3.
        assertEquals(audios.get(0).getString("title"), Device.text(main.getWindow().getDecorView(), R.id.txt_song));
        assertEquals(DataSource.toDataSource(mp3), shadowOf(mp).getDataSource());
        assertTrue(mp.getCurrentPosition() < 1000);

        // The last track ends and the first can no longer be opened: the player stops, and a tap
        // plays again.
        Device.lastTrackEndsAndTheFirstFailsToOpen(audioList, mp3);
        assertFalse(mp.isPlaying());
        // After the stop, a tap on a row starts playing again.
        Device.tapRow(audioList, last);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        assertTrue(mp.isPlaying());
    }

    @Test
    public void anAudioPlaysInTheInlinePlayer() throws Exception {
        // Must come before the category opens so that its player uses the stalling media.
        Device.playsMediaThatStalls();
        String name = openCategory(0);
        playerWorks(shown(), list(R.id.recycler_gods_home_audio), items(name, "audio"));
        // Leaving for "view more" stops the track: it has no controls there, and its time and
        // seek bar stop updating.
        Fragment category = shown();
        MediaPlayer first = player(category);
        tap(view(R.id.btn_view_more_fav2));
        // END is the state after release, so leaving for view more released the category's player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Two seconds of looper time give any remaining updater a chance to run; none may still be
        // posting.
        assertFalse(Device.stillUpdating(category));

        // Back to the categories: a network change after the category's player is released.
        main.onBackPressed();
        // The first back returns to the category, whose audio card must reappear before the second
        // back.
        ServerStandIn.waitFor(() -> shown() instanceof Menu_list && view(R.id.card_view2).getVisibility() == View.VISIBLE);
        main.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof MenuFrag);
        // A network change must not touch the released player.
        Device.networkChanges();
    }

    @Test
    public void viewMoreOpensEachModeWithTheSameItemsAndTaps() throws Exception {
        Device.playsMediaThatStalls();
        String name = openCategory(0);
        int[] buttons = {R.id.btn_view_more_fav, R.id.btn_view_more_fav2, R.id.btn_view_more_fav3, R.id.btn_view_more_fav4};
        // Titles shown for each view-more button, in button order, beside the item mode each
        // lists.
        String[] modes = {"Video", "Audio", "Wallpaper", "Text"};
        String[] kinds = {"video", "audio", "image", "text"};
        for (int b = 0; b < 4; b++) {
            tap(view(buttons[b]));
            Fragment more = shown();
            assertTrue(more instanceof Menu_audio_video_text);
            assertEquals(modes[b], title());
            List<JSONObject> items = items(name, kinds[b]);
            // The audio list has its own view id; the other three modes share one.
            RecyclerView list = list(b == 1 ? R.id.recycler_view_audio : R.id.recycler_view);
            assertEquals(items.size(), Device.rows(list));
            if (b == 0) {
                assertEquals(items.get(0).getString("title"), Device.text(Device.row(list, 0), R.id.title));
                Device.tapRow(list, 0);
                Intent video = shadowOf(main).getNextStartedActivity();
                assertEquals(VideoPlayer.class.getName(), video.getComponent().getClassName());
                assertEquals(items.get(0).getString("contents"), video.getStringExtra("youtube_id"));
            } else if (b == 1) {
                // The audio list drives the same inline player checks as the category screen,
                // using this screen's player.
                playerWorks(more, list, items);
            } else if (b == 2) {
                Device.tapRow(list, 1);
                DialogFragment slide = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("slideshow");
                assertEquals(1, ((ViewPager) slide.getView().findViewById(R.id.viewpager)).getCurrentItem());
                slide.dismiss();
            } else {
                Device.tapRow(list, 0);
                Intent txt = shadowOf(main).getNextStartedActivity();
                assertEquals(Text.class.getName(), txt.getComponent().getClassName());
                // Unlike the category screen, the Text screen is opened with the raw description
                // as an extra.
                assertEquals(items.get(0).getString("description"), txt.getStringExtra("txt"));
            }
            main.onBackPressed();
            // After back, the category must show again with its title, and the view-more screen
            // must have left no updater running.
            ServerStandIn.waitFor(() -> shown() instanceof Menu_list && view(R.id.card_view3).getVisibility() == View.VISIBLE);
            assertEquals(name, title());
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            assertFalse(Device.stillUpdating(more));
        }
    }

    @Test
    public void offlinePullToRefreshSaysSo() throws Exception {
        openCategory(0);
        // Cuts the network the app reports as available; the proxy stays online, so the toasts
        // come from the app's own network check.
        Device.noNetwork();
        Device.pull((SwipeRefreshLayout) view(R.id.refreshlayout));
        // On the category screen, an offline pull shows this short toast and stops the spinner.
        assertEquals("check internet", ShadowToast.getTextOfLatestToast());
        assertFalse(((SwipeRefreshLayout) view(R.id.refreshlayout)).isRefreshing());
        main.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Device.pull((SwipeRefreshLayout) view(R.id.refreshlayout));
        // The grid screen shows a different toast for the same offline pull.
        assertEquals("Please check internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(((SwipeRefreshLayout) view(R.id.refreshlayout)).isRefreshing());
    }

    @Test
    public void aFirstLoadThatFailsShowsTheRetryRow() throws Exception {
        ServerStandIn.offline();
        try {
            openMenuTab();
            // A failed first load shows this toast and the retry row.
            ServerStandIn.waitFor(() -> "Try Again Or Check Network".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.VISIBLE, view(R.id.lin_retry).getVisibility());
        } finally {
            ServerStandIn.online();
        }
        // With the server back, a pull loads the grid and hides the retry row.
        Device.pullDown((SwipeRefreshLayout) view(R.id.refreshlayout));
        ServerStandIn.waitFor(() -> Device.rows(list(R.id.recycler_menu)) == categories().length());
        assertEquals(View.GONE, view(R.id.lin_retry).getVisibility());

        ServerStandIn.offline();
        try {
            // A category opened while offline shows its own retry row, and its retry button loads
            // the sections once the proxy is back.
            Device.tapRow(list(R.id.recycler_menu), 0);
            ServerStandIn.waitFor(() -> shown() instanceof Menu_list && view(R.id.lin_retry).getVisibility() == View.VISIBLE);
        } finally {
            ServerStandIn.online();
        }
        tap(view(R.id.btn_retry));
        ServerStandIn.waitFor(() -> view(R.id.lin_retry).getVisibility() == View.GONE && view(R.id.card_view1).getVisibility() == View.VISIBLE);
    }
}
