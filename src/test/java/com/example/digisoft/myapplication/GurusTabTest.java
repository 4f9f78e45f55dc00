/*
 * Robolectric tests for the Gurus tab of Main2Activity and for the pager of seven tabs that a guru
 * row opens. openGurus starts the app on the tab and stores the activity in the static field main,
 * which openGuru, the helpers and the tests then read, so every test goes through openGurus first.
 * Expected values come from the same ServerStandIn requests the screens make. page selects a tab
 * and returns its fragment, and slideshow reads and dismisses the slideshow dialog a tap opens.
 * Each switch of ServerStandIn to offline is paired with online() in a finally block.
 */
package com.example.digisoft.myapplication;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.digisoft.myapplication.activity.LoginTask;
import com.example.digisoft.myapplication.activity.VideoPlayer;
import com.example.digisoft.myapplication.adapter.Adapter_tune;
import com.example.digisoft.myapplication.fragment.Gallery_slide;
import com.example.digisoft.myapplication.fragment.God_wallpaper_slide;
import com.example.digisoft.myapplication.fragment.Guru_quotes_test;
import com.example.digisoft.myapplication.fragment.Gurus;
import com.example.digisoft.myapplication.fragment.GurusAbout;
import com.example.digisoft.myapplication.fragment.GurusData;
import com.example.digisoft.myapplication.fragment.GurusEvent;
import com.example.digisoft.myapplication.fragment.GurusHome;
import com.example.digisoft.myapplication.fragment.GurusVideo;
import com.example.digisoft.myapplication.fragment.GurusWallpaper;
import com.example.digisoft.myapplication.fragment.Gurusaudio;
import com.example.digisoft.myapplication.util.SD;
import com.google.android.youtube.player.YouTubePlayerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GurusTabTest {

    /**
     * Static and shared by the helpers; set anew by every openGurus call.
     */
    private static Main2Activity main;
    /**
     * The tests append the page number, so LIST + 1 is the first page.
     */
    private static final String LIST = SD.common + "/API/gurus_webservice.php?action=GurusList&email=&page=";

    @Before
    public void setUp() throws Exception {
        ServerStandIn.start();
        // A new start of the app: the list is loaded again.
        ReflectionHelpers.setStaticField(Gurus.class, "guru_first", true);
    }

    /** Starts the app and taps the Gurus tab; the guru list. */
    private static RecyclerView openGurus() {
        main = Device.startOnTab("Gurus");
        // Drains the main looper so the tab's fragment and the toolbar title are in place before
        // the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Gurus", Main2Activity.toolbarTitle.getText().toString());
        return (RecyclerView) main.findViewById(R.id.recycler_view_singers);
    }

    @Test
    public void gurusTabPagesOnScrollToTheLastPageAndRefreshes() throws Exception {
        // Pages 1 to 3 hold gurus and page 4 answers with Gurus null, so all is the sum of the
        // first three pages.
        JSONArray first = ServerStandIn.json(LIST + 1).getJSONArray("Gurus");
        int all = first.length() + ServerStandIn.json(LIST + 2).getJSONArray("Gurus").length()
                + ServerStandIn.json(LIST + 3).getJSONArray("Gurus").length();
        assertEquals("{\"status\":\"Success\",\"Gurus\":null}", ServerStandIn.get(LIST + 4));

        RecyclerView list = openGurus();
        // Only page 1 at first.
        ServerStandIn.waitFor(() -> Device.rows(list) == first.length());
        assertEquals(first.getJSONObject(0).getString("name"), Device.text(Device.row(list, 0), R.id.name));
        Device.scrollToEnd(list);
        // The check expects page 2 to be as long as page 1: with 10 per page, rows go 10, then 20,
        // then all.
        ServerStandIn.waitFor(() -> Device.rows(list) == 2 * first.length());
        Device.scrollToEnd(list);
        ServerStandIn.waitFor(() -> Device.rows(list) == all);
        // Past the server's last page the list stays as it is.
        Device.scrollToEnd(list);
        // A scroll and drag past page 4, whose Gurus is null; the list must keep its count once
        // the progress bar is gone.
        Device.dragUp(list);
        ServerStandIn.waitFor(() -> main.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        assertEquals(all, Device.rows(list));

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Thread count before the refresh; the pull-down must leave it unchanged.
        int threads = ServerStandIn.queueThreads();
        Device.pullDown((SwipeRefreshLayout) main.findViewById(R.id.refreshlayout));
        // A refresh cuts the list back to page 1's length.
        ServerStandIn.waitFor(() -> Device.rows(list) == first.length());
        assertEquals(threads, ServerStandIn.queueThreads());
    }

    @Test
    public void withTheServerDownTheRetryRowLoadsTheList() throws Exception {
        ServerStandIn.offline();
        RecyclerView list;
        try {
            list = openGurus();
            // The retry row replaces the list while the server is down.
            ServerStandIn.waitFor(() -> main.findViewById(R.id.lin_retry).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, main.findViewById(R.id.lin_main).getVisibility());
        } finally {
            ServerStandIn.online();
        }
        // online() has already run in the finally block, so this retry reaches a working server.
        main.findViewById(R.id.btn_retry).performClick();
        ServerStandIn.waitFor(() -> Device.rows(list) > 0);
        assertEquals(View.GONE, main.findViewById(R.id.lin_retry).getVisibility());
        assertTrue(list.isShown());
    }

    /** Taps the guru at this row of the Gurus tab; the guru's pager. */
    private static GurusData openGuru(int row) throws Exception {
        // Waits until the list has more than row rows, so tapping index row is valid.
        RecyclerView list = openGurus();
        ServerStandIn.waitFor(() -> Device.rows(list) > row);
        Device.tapRow(list, row);
        // The tap replaces the content of home_frame with GurusData.
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.home_frame);
        assertTrue(shown instanceof GurusData);
        return (GurusData) shown;
    }

    @Test
    public void aGuruOpensItsSevenTabsUnderItsName() throws Exception {
        // Row 2 shows the third guru of page 1 only because the list keeps server order.
        JSONObject guru = ServerStandIn.json(LIST + 1).getJSONArray("Gurus").getJSONObject(2);
        GurusData data = openGuru(2);
        assertEquals(guru.getString("name"), Main2Activity.toolbarTitle.getText().toString());
        // guru_id is static on GurusData and is set from the tapped row.
        assertEquals(guru.getString("id"), GurusData.guru_id);
        TabLayout tabs = (TabLayout) data.getView().findViewById(R.id.tab_layout);
        // The page() calls below use this order: 0 Home, 1 Video, 2 Audio, 3 Quotes, 4 Gallery, 5
        // Wallpaper, 6 About.
        String[] names = {"Home", "Video", "Audio", "Quotes", "Gallery", "Wallpaper", "About"};
        assertEquals(names.length, tabs.getTabCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabs.getTabAt(i).getText().toString());
        }
        // Back: the list again, under the tab's title.
        main.onBackPressed();
        // Back pops GurusData and restores the list and its title.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Gurus", Main2Activity.toolbarTitle.getText().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.home_frame) instanceof Gurus);
    }

    /**
     * Prefix of the guru page requests; every one below uses guruid 101, the guru at row 0.
     */
    private static final String GURUS = SD.common + "/API/gurus_webservice.php?action=";

    /** Selects the guru's tab at this position; the page fragment of that type. */
    private static <T extends Fragment> T page(GurusData data, int tab, Class<T> type) {
        ((TabLayout) data.getView().findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // One second of looper time lets the tab switch and posted work finish before the
        // fragments are scanned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Returns the first child of this type; selecting a tab again returns the page that is
        // already attached.
        for (Fragment f : data.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Fails with the type's name when no such page exists.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The slideshow that a tap opened over the guru's tabs: its counter, then the images of its pages. */
    private static String slideshow(GurusData data, Class<? extends DialogFragment> type) throws Exception {
        // Commits the dialog transaction the tap started.
        shadowOf(Looper.getMainLooper()).idle();
        // The tap must have shown the dialog with tag "slideshow".
        DialogFragment slides = (DialogFragment) data.getChildFragmentManager().findFragmentByTag("slideshow");
        assertTrue(type.isInstance(slides));
        ViewGroup pager = (ViewGroup) slides.getView().findViewById(R.id.viewpager);
        // Waits for the first page's image to load so the string built below has it.
        ServerStandIn.waitFor(() -> Device.image(pager.getChildAt(0)) != null);
        // Result: counter text, then each created page's image, e.g. "2 of 5 u1 u2 u3". Callers
        // match "N of M.* URL( .*|$)", so URL must be a whole token among the loaded pages.
        StringBuilder shown = new StringBuilder(Device.text(slides.getView(), R.id.lbl_count));
        for (int i = 0; i < pager.getChildCount(); i++) {
            shown.append(' ').append(Device.image(pager.getChildAt(i)));
        }
        // Dismissed so the next tap opens a new slideshow and the tag lookup does not find this
        // one.
        slides.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        return shown.toString();
    }

    @Test
    public void guruHomeShowsTheGuruAndOpensItsLiveVideoAudioPhotosAndEvents() throws Exception {
        Device.playsMediaThatStalls();
        // guruid=101 matches the guru at row 0, which openGuru(0) opens.
        JSONObject home = ServerStandIn.json(GURUS + "guruhomeContent&guruid=101&email=");
        GurusData data = openGuru(0);
        View view = page(data, 0, GurusHome.class).getView();
        RecyclerView videos = (RecyclerView) view.findViewById(R.id.recycler_gods_home);
        ServerStandIn.waitFor(() -> Device.rows(videos) == home.getJSONArray("Guru_home_video").length());
        assertEquals(GurusData.guru_name, Device.text(view, R.id.text_name));
        // Both images must finish loading before the URLs are compared.
        ServerStandIn.waitFor(() -> Device.image(view.findViewById(R.id.profile_image)) != null && Device.image(view.findViewById(R.id.singers)) != null);
        assertEquals(SD.image_url_all + home.getJSONObject("guruthumb").getString("thumb"), Device.image(view.findViewById(R.id.profile_image)));
        assertEquals(SD.image_url_all + home.getJSONObject("guruthumb").getString("image_banner"), Device.image(view.findViewById(R.id.singers)));

        JSONArray photos = home.getJSONArray("guru_home_photo");
        Device.tapRow((RecyclerView) view.findViewById(R.id.recycler_gods_home_photo), 1);
        // The counter is 1-based: photo row 1 shows "2 of N", and photo URLs start with SD.common.
        assertTrue(slideshow(data, God_wallpaper_slide.class).matches("2 of " + photos.length() + ".* " + SD.common + photos.getJSONObject(1).getString("img_file") + "( .*|$)"));
        JSONArray events = home.getJSONArray("Guru_home_events");
        Device.tapRow((RecyclerView) view.findViewById(R.id.recycler_gods_home_temple), 0);
        // Event images are under SD.common + "event_img/", with banner as the file name.
        assertTrue(slideshow(data, Gallery_slide.class).matches("1 of " + events.length() + ".* " + SD.common + "event_img/" + events.getJSONObject(0).getString("banner") + "( .*|$)"));

        // An audio plays in the player bar, also after a slideshow.
        JSONObject audio = home.getJSONArray("Guru_home_audio").getJSONObject(1);
        // Home's audio is read from SD.image_url_all, unlike the Audio tab's AudioFiles path.
        Device.tapRow((RecyclerView) view.findViewById(R.id.recycler_gods_home_audio), 1);
        ServerStandIn.waitFor(() -> view.findViewById(R.id.img_pause).getVisibility() == View.VISIBLE);
        assertEquals(audio.getString("title"), Device.text(view, R.id.txt_song));
        assertTrue(view.findViewById(R.id.lin_player).isShown());
        // The page is fetched again to read its private player; tab 0 is already selected.
        MediaPlayer music = ReflectionHelpers.getField(page(data, 0, GurusHome.class), "musicplayer");
        assertTrue(music.isPlaying());
        assertEquals(DataSource.toDataSource(SD.image_url_all + audio.getString("audio_file")), shadowOf(music).getDataSource());
        // The last track ends when the first can no longer be opened: the player stops there.
        Device.lastTrackEndsAndTheFirstFailsToOpen((RecyclerView) view.findViewById(R.id.recycler_gods_home_audio),
                SD.image_url_all + home.getJSONArray("Guru_home_audio").getJSONObject(0).getString("audio_file"));

        // Live: the player in live mode on the server's live video.
        view.findViewById(R.id.txt_live).performClick();
        // The live link opens VideoPlayer with the first live entry's video as youtube_id.
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(home.getJSONArray("Guru_home_live").getJSONObject(0).getString("video"), live.getStringExtra("youtube_id"));
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, live).setup().get();
        // The player asks for landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        YouTubePlayerView youtube = (YouTubePlayerView) player.findViewById(R.id.youtube_player);
        // Waits until the YouTube view's player exists and holds the same video id as the intent.
        ServerStandIn.waitFor(() -> youtube.getPlayer() != null && live.getStringExtra("youtube_id").equals(youtube.getPlayer().getVideoId()));

        JSONObject video = home.getJSONArray("Guru_home_video").getJSONObject(1);
        Device.tapRow(videos, 1);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), opened.getComponent().getClassName());
        assertEquals(video.getString("vid_id"), opened.getStringExtra("youtube_id"));
        assertEquals(video.getString("id"), opened.getStringExtra("id"));
        // Home videos are tagged with category "GURU".
        assertEquals("GURU", opened.getStringExtra("category"));

        // Each view more goes to its tab.
        int[] buttons = {R.id.btn_view_more_fav, R.id.btn_view_more_fav2, R.id.btn_view_more_fav3, R.id.btn_view_more_fav4};
        // The four buttons lead to Video 1, Audio 2, Gallery 4 and Quotes 3, in that order.
        int[] tabs = {1, 2, 4, 3};
        ViewPager pager = (ViewPager) data.getView().findViewById(R.id.viewpager_singer);
        for (int i = 0; i < 4; i++) {
            // Reset to Home before each click, so the assertion shows what that click did.
            pager.setCurrentItem(0, false);
            view.findViewById(buttons[i]).performClick();
            assertEquals(tabs[i], pager.getCurrentItem());
        }
    }

    @Test
    public void guruHomeFollowSignsInFirstThenTogglesOnTheServerAndShares() throws Exception {
        GurusData data = openGuru(0);
        View view = page(data, 0, GurusHome.class).getView();
        ServerStandIn.waitFor(() -> Device.rows((RecyclerView) view.findViewById(R.id.recycler_gods_home)) > 0);
        Button follow = (Button) view.findViewById(R.id.imageView4);
        // Signed out, Follow opens LoginTask instead of calling the server.
        follow.performClick();
        assertEquals(LoginTask.class.getName(), Device.startedScreen(main));

        Device.signIn();
        // The follow state is read back with the account's email; subcount goes 1, then 0.
        String state = GURUS + "guruhomeContent&guruid=101&email=" + Device.ACCOUNT;
        // With the server down the button can be tapped again.
        ServerStandIn.tapOffline(follow);
        assertEquals("Follow", follow.getText().toString());
        follow.performClick();
        // Both text and enabled state are awaited before the next tap.
        ServerStandIn.waitFor(() -> "Following".equals(follow.getText().toString()) && follow.isEnabled());
        assertEquals("1", ServerStandIn.json(state).getString("subcount"));
        follow.performClick();
        ServerStandIn.waitFor(() -> "Follow".equals(follow.getText().toString()) && follow.isEnabled());
        assertEquals("0", ServerStandIn.json(state).getString("subcount"));

        view.findViewById(R.id.imageView5).performClick();
        // The share intent sits inside the started intent as EXTRA_INTENT, the way a chooser wraps
        // it.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Follow " + GurusData.guru_name + " on " + main.getString(R.string.app_name)));
    }

    @Test
    public void guruVideoListsBhajanKathaAndKirtanEachOpeningItsOwnVideoAndSorts() throws Exception {
        JSONArray all = ServerStandIn.json(GURUS + "GuruVideos&guruid=101&email=").getJSONArray("Guruvideo");
        // The guru opened on a slow network: the Video tab, made with Home, waits for its lists.
        RecyclerView gurus = openGurus();
        ServerStandIn.waitFor(() -> Device.rows(gurus) > 0);
        // The guru is opened inside the callback, so the Video tab is made while its first answers
        // are pending.
        View view = Device.sortsBeforeTheFirstAnswer(() -> {
            Device.tapRow(gurus, 0);
            return page((GurusData) main.getSupportFragmentManager().findFragmentById(R.id.home_frame), 1, GurusVideo.class).getView();
        });
        // The three arrays line up by index: button c shows list c, which holds the videos whose
        // guru_cat is categories[c].
        int[] buttons = {R.id.btn_bhajan, R.id.btn_gatha, R.id.btn_kirtan};
        int[] lists = {R.id.recycler_view_singers_home, R.id.recycler_view_singers_katha, R.id.recycler_view_singers_kirtan};
        String[] categories = {"bhajan", "Katha", "Kirtan"};
        ServerStandIn.waitFor(() -> Device.rows((RecyclerView) view.findViewById(lists[0])) > 0);
        for (int c = 0; c < 3; c++) {
            view.findViewById(buttons[c]).performClick();
            RecyclerView list = (RecyclerView) view.findViewById(lists[c]);
            List<JSONObject> videos = ServerStandIn.where(all, "guru_cat", categories[c]);
            assertTrue(list.isShown());
            assertEquals(videos.size(), Device.rows(list));
            // The last row of each list is checked, so the whole list must be bound.
            int last = videos.size() - 1;
            View row = Device.row(list, last);
            assertEquals(videos.get(last).getString("vid_title"), Device.text(row, R.id.title));
            ServerStandIn.waitFor(() -> Device.image(row.findViewById(R.id.thumb)) != null);
            assertEquals(SD.image_url_all + videos.get(last).getString("thumb"), Device.image(row.findViewById(R.id.thumb)));
            Device.tapRow(list, last);
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(videos.get(last).getString("vid_id"), opened.getStringExtra("youtube_id"));
            assertEquals(videos.get(last).getString("id"), opened.getStringExtra("id"));
        }
        // Back from a katha video, a sort still orders the katha tab.
        view.findViewById(R.id.btn_gatha).performClick();
        // Leaves the screen and comes back with the Katha list showing; the sort must still apply
        // to it.
        Device.leavesAndComesBack(main);
        Device.sort(view, R.id.radio_new_release);
        List<JSONObject> katha = ServerStandIn.where(all, "guru_cat", "Katha");
        // New release orders by date_time descending; optString gives "" for a missing date.
        katha.sort((a, b) -> b.optString("date_time").compareTo(a.optString("date_time")));
        assertEquals(katha.get(0).getString("vid_title"), Device.rowTexts((RecyclerView) view.findViewById(lists[1]), R.id.title).get(0));

        view.findViewById(R.id.btn_bhajan).performClick();
        RecyclerView bhajans = (RecyclerView) view.findViewById(lists[0]);
        List<JSONObject> bhajan = ServerStandIn.where(all, "guru_cat", "bhajan");
        // Ascending, so radio_old puts index 0 first and radio_new_release puts the last index
        // first.
        bhajan.sort((a, b) -> a.optString("date_time").compareTo(b.optString("date_time")));
        Device.sort(view, R.id.radio_old);
        assertEquals(bhajan.get(0).getString("vid_title"), Device.rowTexts(bhajans, R.id.title).get(0));
        Device.sort(view, R.id.radio_new_release);
        assertEquals(bhajan.get(bhajan.size() - 1).getString("vid_title"), Device.rowTexts(bhajans, R.id.title).get(0));
    }

    /**
     * A preview counts as playing when its button shows the platform pause icon.
     */
    private static boolean previewPlays(View row) {
        return Device.icon(row.findViewById(R.id.img_preview)) == android.R.drawable.ic_media_pause;
    }

    @Test
    public void guruAudioPlaysBhajansInThePlayerBarAndPreviewsTunesAndSorts() throws Exception {
        Device.playsMediaThatStalls();
        JSONArray all = ServerStandIn.json(GURUS + "GuruAudios&guruid=101").getJSONArray("Guruaudio");
        GurusData data = openGuru(0);
        // The first page call runs inside sortsBeforeTheFirstAnswer; the second returns the
        // attached fragment so its player can be read.
        View view = Device.sortsBeforeTheFirstAnswer(() -> page(data, 2, Gurusaudio.class).getView());
        Gurusaudio page = page(data, 2, Gurusaudio.class);
        RecyclerView bhajans = (RecyclerView) view.findViewById(R.id.recycler_view_singers_home);
        List<JSONObject> bhajan = ServerStandIn.where(all, "category", "bhajan");
        ServerStandIn.waitFor(() -> Device.rows(bhajans) == bhajan.size());
        String thumb = SD.image_url_all + bhajan.get(1).getString("thumb");
        // Waits for row 1's thumbnail URL before tapping it.
        ServerStandIn.waitFor(() -> thumb.equals(Device.image(Device.row(bhajans, 1).findViewById(R.id.thumb))));
        Device.tapRow(bhajans, 1);
        ServerStandIn.waitFor(() -> view.findViewById(R.id.img_pause).getVisibility() == View.VISIBLE);
        assertEquals(bhajan.get(1).getString("title"), Device.text(view, R.id.txt_song));
        MediaPlayer music = ReflectionHelpers.getField(page, "musicplayer");
        assertTrue(music.isPlaying());
        // The Audio tab streams from SD.common + "AudioFiles/".
        assertEquals(DataSource.toDataSource(SD.common + "AudioFiles/" + bhajan.get(1).getString("audio_file")), shadowOf(music).getDataSource());

        // Caller tunes: the player bar goes, a tune's codes show and its preview plays.
        view.findViewById(R.id.btn_call_tune).performClick();
        // Switching to caller tunes hides the player bar and stops the bhajan.
        assertEquals(View.GONE, view.findViewById(R.id.lin_player).getVisibility());
        assertFalse(music.isPlaying());
        JSONObject tune = ServerStandIn.where(all, "category", "callertune").get(0);
        RecyclerView tunes = (RecyclerView) view.findViewById(R.id.recycler_view_singers_callertune);
        View row = Device.row(tunes, 0);
        assertEquals(tune.getString("title"), Device.text(row, R.id.title));
        // The idea code is shown with the "Idea: " prefix.
        assertEquals("Idea: " + tune.getString("idea"), Device.text(row, R.id.idea));
        row.findViewById(R.id.img_preview).performClick();
        ServerStandIn.waitFor(() -> previewPlays(Device.row(tunes, 0)));
        // The preview player is a static field of Adapter_tune, so one player serves tunes and
        // ringtones.
        MediaPlayer preview = ReflectionHelpers.getStaticField(Adapter_tune.class, "mediaPlayer");
        assertEquals(DataSource.toDataSource(SD.common + "AudioFiles/" + tune.getString("audio_file")), shadowOf(preview).getDataSource());

        // Ringtones: the tune's preview stops, a ringtone's plays.
        view.findViewById(R.id.btn_ringtine).performClick();
        // Switching to ringtones stops the tune's preview.
        assertFalse(previewPlays(Device.row(tunes, 0)));
        JSONObject ringtone = ServerStandIn.where(all, "category", "Ringtone").get(0);
        RecyclerView ringtones = (RecyclerView) view.findViewById(R.id.recycler_view_singers_ringtone);
        assertEquals(ringtone.getString("title"), Device.text(Device.row(ringtones, 0), R.id.title));
        Device.row(ringtones, 0).findViewById(R.id.img_preview).performClick();
        ServerStandIn.waitFor(() -> previewPlays(Device.row(ringtones, 0)));
        // Read again after the ringtone tap instead of reusing the earlier reference.
        preview = ReflectionHelpers.getStaticField(Adapter_tune.class, "mediaPlayer");
        assertEquals(DataSource.toDataSource(SD.common + "AudioFiles/" + ringtone.getString("audio_file")), shadowOf(preview).getDataSource());

        view.findViewById(R.id.btn_bhajan).performClick();
        bhajan.sort((a, b) -> a.optString("date_time").compareTo(b.optString("date_time")));
        Device.sort(view, R.id.radio_new_release);
        // New release puts the latest date_time first; radio_old puts the earliest first.
        assertEquals(bhajan.get(bhajan.size() - 1).getString("title"), Device.rowTexts(bhajans, R.id.title).get(0));
        Device.sort(view, R.id.radio_old);
        assertEquals(bhajan.get(0).getString("title"), Device.rowTexts(bhajans, R.id.title).get(0));

        // The last bhajan stalls on the way and ends: the first plays from its start; when the
        // first can no longer be opened, the player stops there.
        Device.tapRow(bhajans, bhajan.size() - 1);
        // 31 seconds of looper time lets the stalled last track reach its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(bhajan.get(0).getString("title"), Device.text(view, R.id.txt_song));
        // Under 1000 ms means the first bhajan restarted from its start.
        assertTrue(music.isPlaying() && music.getCurrentPosition() < 1000);
        Device.lastTrackEndsAndTheFirstFailsToOpen(bhajans, SD.common + "AudioFiles/" + bhajan.get(0).getString("audio_file"));
        assertFalse(music.isPlaying());

        // Leaving the guru releases the player: its updaters stop and a network change leaves it
        // alone.
        main.onBackPressed();
        // Two seconds let the back transition and any posted updates finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(Device.stillUpdating(page));
        Device.networkChanges();
    }

    @Test
    public void guruQuotesPageOnScrollAndOpenTheSlideshowAtTheQuote() throws Exception {
        // Quotes are requested with the TempleQuotes action and templeid 101 on the gurus
        // endpoint.
        String quotes = GURUS + "TempleQuotes&templeid=101&page=";
        JSONArray first = ServerStandIn.json(quotes + 1).getJSONArray("TempleQuotes");
        JSONArray second = ServerStandIn.json(quotes + 2).getJSONArray("TempleQuotes");
        // Page 3 has TempleQuotes null, so two pages make up the whole list.
        assertTrue(ServerStandIn.get(quotes + 3).startsWith("{\"status\":\"Success\",\"TempleQuotes\":null"));
        int all = first.length() + second.length();
        GurusData data = openGuru(0);
        View view = page(data, 3, Guru_quotes_test.class).getView();
        RecyclerView list = (RecyclerView) view.findViewById(R.id.recycler_view_gods);
        ServerStandIn.waitFor(() -> Device.rows(list) == first.length());
        Device.scrollToEnd(list);
        ServerStandIn.waitFor(() -> Device.rows(list) == all);
        ServerStandIn.waitFor(() -> view.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        String last = SD.image_url_all + second.getJSONObject(second.length() - 1).getString("thumb");
        // Waits for the last thumbnail, so the list has bound its final row.
        ServerStandIn.waitFor(() -> last.equals(Device.image(Device.row(list, all - 1).findViewById(R.id.thumb))));
        // Past the server's last page the list stays as it is.
        Device.scrollToEnd(list);
        // Like the guru list, a scroll past the last page must not change the count.
        Device.dragUp(list);
        ServerStandIn.waitFor(() -> view.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        assertEquals(all, Device.rows(list));

        Device.tapRow(list, all - 1);
        // The last quote opens at "all of all".
        assertTrue(slideshow(data, Gallery_slide.class).matches(all + " of " + all + ".* " + last + "( .*|$)"));
    }

    @Test
    public void guruGalleryGridOpensTheSlideshowAtTheImage() throws Exception {
        JSONArray gallery = ServerStandIn.json(GURUS + "Gurugallery&guruid=101").getJSONArray("Gurugallery");
        GurusData data = openGuru(0);
        View view = page(data, 4, GurusEvent.class).getView();
        RecyclerView grid = (RecyclerView) view.findViewById(R.id.recycler_view);
        ServerStandIn.waitFor(() -> Device.rows(grid) == gallery.length());
        int last = gallery.length() - 1;
        // The expected URL is a fixed literal prefix, not SD.common or SD.image_url_all.
        String url = "http://203.0.113.10/bhaktisagar/" + gallery.getJSONObject(last).getString("img_file");
        ServerStandIn.waitFor(() -> url.equals(Device.image(Device.row(grid, last).findViewById(R.id.thumb))));
        Device.tapRow(grid, last);
        // The last image opens at "n of n".
        assertTrue(slideshow(data, Gallery_slide.class).matches(gallery.length() + " of " + gallery.length() + ".* " + url + "( .*|$)"));
    }

    @Test
    public void guruWallpaperShowsTheGurusWallpapers() throws Exception {
        JSONArray walls = ServerStandIn.json(GURUS + "GuruWallpapers&guruid=101").getJSONArray("Guruwallpaper");
        GurusData data = openGuru(0);
        View view = page(data, 5, GurusWallpaper.class).getView();
        RecyclerView list = (RecyclerView) view.findViewById(R.id.recycler_view_gurus_wallpaper);
        ServerStandIn.waitFor(() -> Device.rows(list) == walls.length());
        for (int i = 0; i < walls.length(); i++) {
            // Each row's title and image must match the wallpaper at the same index.
            String url = SD.image_url_all + walls.getJSONObject(i).getString("img_file");
            View row = Device.row(list, i);
            assertEquals(walls.getJSONObject(i).getString("title"), Device.text(row, R.id.title));
            ServerStandIn.waitFor(() -> url.equals(Device.image(row.findViewById(R.id.thumb))));
        }
    }

    private static String link(View view, int id) {
        // Only spans in the first 1000 characters are read.
        URLSpan[] spans = ((Spanned) ((TextView) view.findViewById(id)).getText()).getSpans(0, 1000, URLSpan.class);
        // null unless exactly one URLSpan, so a text with no link or two links fails the equality
        // checks.
        return spans.length == 1 ? spans[0].getURL() : null;
    }

    @Test
    public void guruAboutShowsTheDescriptionsLinksAndCountsAndFollowMovesTheCount() throws Exception {
        // Signed in first, so Follow goes to the server instead of LoginTask.
        Device.signIn();
        String content = GURUS + "GurusContent&guruid=101";
        JSONObject guru = ServerStandIn.json(content).getJSONObject("Guru");
        // The about fields sit in an object under the key "0".
        JSONObject about = guru.getJSONObject("0");
        int followers = guru.getInt("GuruSubsCount");
        GurusData data = openGuru(0);
        // Waits for Home's videos before leaving for the About tab.
        ServerStandIn.waitFor(() -> Device.rows((RecyclerView) page(data, 0, GurusHome.class).getView().findViewById(R.id.recycler_gods_home)) > 0);
        View view = page(data, 6, GurusAbout.class).getView();
        // Waits until the server's follower count is shown.
        ServerStandIn.waitFor(() -> String.valueOf(followers).equals(Device.text(view, R.id.txt_follower)));
        assertEquals(guru.getString("GuruVideoCount"), Device.text(view, R.id.txt_total_video));
        assertEquals(GurusData.guru_name, Device.text(view, R.id.txt_name));
        // Descriptions are HTML; the check compares their rendered text.
        assertEquals(Html.fromHtml(about.getString("desc1")).toString(), Device.text(view, R.id.text_about));
        assertEquals(Html.fromHtml(about.getString("desc2")).toString(), Device.text(view, R.id.text_work_award));
        assertEquals(Html.fromHtml(about.getString("desc3")).toString(), Device.text(view, R.id.text_desc3));

        // Expand and collapse.
        int[][] blocks = {{R.id.image_more_about, R.id.text_about}, {R.id.image_work_award, R.id.text_work_award}};
        for (int[] block : blocks) {
            TextView text = (TextView) view.findViewById(block[1]);
            ImageView icon = (ImageView) view.findViewById(block[0]);
            // A block starts at 5 lines; a click opens it fully with the collapse icon, a second
            // click returns it to 5 with the expand icon.
            assertEquals(5, text.getMaxLines());
            icon.performClick();
            assertEquals(Integer.MAX_VALUE, text.getMaxLines());
            assertEquals(R.drawable.collapse, Device.icon(icon));
            icon.performClick();
            assertEquals(5, text.getMaxLines());
            assertEquals(R.drawable.expand, Device.icon(icon));
        }

        // The links and contacts the server has; rows without a value are hidden.
        assertEquals(about.getString("web_link"), link(view, R.id.text_web_links));
        assertEquals("mailto:" + about.getString("email"), link(view, R.id.text_email));
        assertEquals(about.getString("phone"), Device.text(view, R.id.text_phone));
        String[] keys = {"facebook_link", "twitter_link", "google_plus_link", "youtube_link"};
        int[] rows = {R.id.lin_facebook, R.id.lin_twitter, R.id.lin_google_plus, R.id.lin_youtube};
        int[] texts = {R.id.text_facebook_link, R.id.text_twitter_link, R.id.text_google_plus_link, R.id.text_youtube_link};
        for (int i = 0; i < keys.length; i++) {
            String value = about.getString(keys[i]);
            // The key doubles as the assertion message; an empty value hides its row.
            assertEquals(keys[i], value.isEmpty() ? View.GONE : View.VISIBLE, view.findViewById(rows[i]).getVisibility());
            if (!value.isEmpty()) {
                assertEquals(value, link(view, texts[i]));
            }
        }

        // Follow moves the count by one, and the server keeps it; with the server down it can be tapped again.
        Button follow = (Button) view.findViewById(R.id.follow);
        // The offline tap must leave the button usable.
        ServerStandIn.tapOffline(follow);
        follow.performClick();
        ServerStandIn.waitFor(() -> "Following".equals(follow.getText().toString()) && follow.isEnabled());
        assertEquals(String.valueOf(followers + 1), Device.text(view, R.id.txt_follower));
        // The server's count must also be one higher.
        assertEquals(followers + 1, ServerStandIn.json(content).getJSONObject("Guru").getInt("GuruSubsCount"));
        follow.performClick();
        ServerStandIn.waitFor(() -> "Follow".equals(follow.getText().toString()) && follow.isEnabled());
        assertEquals(String.valueOf(followers), Device.text(view, R.id.txt_follower));
    }

    @Test
    public void withNoNetworkAVideoDoesNotOpenAndPullsStopTheirSpinners() throws Exception {
        GurusData data = openGuru(0);
        RecyclerView videos = (RecyclerView) page(data, 0, GurusHome.class).getView().findViewById(R.id.recycler_gods_home);
        ServerStandIn.waitFor(() -> Device.rows(videos) > 0);
        // With no network, a video tap shows a toast and starts nothing.
        Device.noNetwork();
        Device.tapRow(videos, 0);
        assertEquals("Please check internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Video is tab 1 and About tab 6; both pages have a refresh layout.
        for (Class<? extends Fragment> type : Arrays.asList(GurusVideo.class, GurusAbout.class)) {
            SwipeRefreshLayout layout = (SwipeRefreshLayout) page(data, type == GurusVideo.class ? 1 : 6, type).getView().findViewById(R.id.refreshlayout);
            // Waits for any refresh already running to end, so the assertion below tests only the
            // pull's own spinner.
            ServerStandIn.waitFor(() -> !layout.isRefreshing());
            Device.pullDown(layout);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(type.getSimpleName(), layout.isRefreshing());
        }
    }
}
