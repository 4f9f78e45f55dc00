/*
 * Robolectric tests for the Gods tab of Main2Activity and the GodsData screen a row of it opens:
 * the paged god list, its retry row, and the six sub-tabs Home, Video, Audio, Quotes, Wallpaper
 * and About. Each test reads the expected rows from god_webservice through server() and waits
 * until the list views match. The helpers chain: godsTab starts the activity on the tab and
 * records it in main, openGod taps a row and returns the fragment that then fills home_frame, and
 * page selects a GodsData tab and returns that page's view. setUp resets the static god_first flag
 * before each test so the list loads as it would in a new process.
 */
package com.example.digisoft.myapplication;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.digisoft.myapplication.activity.LoginTask;
import com.example.digisoft.myapplication.activity.VideoPlayer;
import com.example.digisoft.myapplication.util.SD;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GodsTabTest {

    /**
     * Request prefix; callers append the action name and its query parameters.
     */
    private static final String API = SD.common + "/API/god_webservice.php?action=";
    /**
     * Set by godsTab; openGod and the assertions on started activities depend on godsTab having
     * run first.
     */
    private Main2Activity main;

    @Before
    public void setUp() throws Exception {
        ServerStandIn.start();
        // A new process: the god list is not loaded yet.
        ReflectionHelpers.setStaticField(Class.forName("com.example.digisoft.myapplication.fragment.Gods"), "god_first", true);
    }

    private static JSONObject server(String action) throws Exception {
        return ServerStandIn.json(API + action);
    }

    private static List<String> godNames() throws Exception {
        // Walks the pages from 1 until one whose "God" is missing or null. For example, pages of
        // 8, 8 and 4 gods give 20 names, and the null on page 4 ends the loop.
        List<String> names = new ArrayList<>();
        for (int page = 1; ; page++) {
            JSONObject body = server("GodList&page=" + page);
            if (body.isNull("God")) {
                return names;
            }
            JSONArray gods = body.getJSONArray("God");
            for (int i = 0; i < gods.length(); i++) {
                names.add(gods.getJSONObject(i).getString("name"));
            }
        }
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so fragment transactions and posted view
        // updates finish before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Main2Activity with its Gods tab chosen: the tab's view. */
    private View godsTab() {
        main = Device.startOnTab("Gods");
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.home_frame).getView();
    }

    /** Taps the god at this row of the Gods tab: GodsData opens. */
    private Fragment openGod(int row) throws Exception {
        RecyclerView list = (RecyclerView) godsTab().findViewById(R.id.recycler_view_gods);
        // Waits until the list holds more than row rows, so the row to tap exists.
        ServerStandIn.waitFor(() -> Device.rows(list) > row);
        Device.tapRow(list, row);
        idle();
        // After the tap, home_frame holds GodsData.
        return main.getSupportFragmentManager().findFragmentById(R.id.home_frame);
    }

    /** Chooses the tab at this position in GodsData: that page's view. */
    private static View page(Fragment godsData, int position) {
        ((TabLayout) godsData.getView().findViewById(R.id.tab_layout)).getTabAt(position).select();
        idle();
        // Pager pages are found by the tag FragmentPagerAdapter gives them, "android:switcher:" +
        // pager id + ":" + position. A page only exists after its tab is selected and the looper
        // has run.
        return godsData.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_singer + ":" + position).getView();
    }

    private static List<String> strings(JSONArray rows, String key, String filterKey, String filterValue) throws Exception {
        // Collects the key from each row. A null filterKey keeps every row; otherwise a row is
        // kept only when its filterKey string equals filterValue, as in strings(videos,
        // "vid_title", "god_cat", "Aarti").
        List<String> values = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            if (filterKey == null || rows.getJSONObject(i).getString(filterKey).equals(filterValue)) {
                values.add(rows.getJSONObject(i).getString(key));
            }
        }
        return values;
    }

    @Test
    public void godListPagesAsItScrollsUntilTheServersLastPageAndAPullReloads() throws Exception {
        List<String> names = godNames();
        View tab = godsTab();
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.recycler_view_gods);
        View more = tab.findViewById(R.id.progressbar);
        // The first page shows 8 gods, and each scroll to the end adds the next page while the
        // progressbar is shown.
        ServerStandIn.waitFor(() -> Device.rows(list) == 8);
        Device.scrollToEnd(list);
        ServerStandIn.waitFor(() -> Device.rows(list) == 16 && more.getVisibility() == View.GONE);
        Device.scrollToEnd(list);
        ServerStandIn.waitFor(() -> Device.rows(list) == names.size() && more.getVisibility() == View.GONE);
        assertEquals(names, Device.rowTexts(list, R.id.name));
        // Past the last page: the end body, and no more requests after it (offline, one would fail).
        Device.scrollToEnd(list);
        ServerStandIn.waitFor(() -> more.getVisibility() == View.GONE);
        // Past the last page, one more scroll is made with the server offline. Any further request
        // would fail and show a toast, so the test checks that no toast appears and the row count
        // is unchanged.
        ServerStandIn.offline();
        try {
            Device.scrollToEnd(list);
            for (int i = 0; i < 25; i++) {
                // Each pass both advances the looper clock and sleeps in real time, giving any
                // background request about half a second to surface.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
        } finally {
            ServerStandIn.online();
        }
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(names.size(), Device.rows(list));

        // A pull reloads from page 1, so the list shrinks back to the first 8 names.
        Device.pull((SwipeRefreshLayout) tab.findViewById(R.id.refreshlayout));
        ServerStandIn.waitFor(() -> Device.rows(list) == 8);
        assertEquals(names.subList(0, 8), Device.rowTexts(list, R.id.name));
    }

    @Test
    public void withTheServerDownTheRetryRowLoadsTheList() throws Exception {
        ServerStandIn.offline();
        View tab;
        try {
            tab = godsTab();
            ServerStandIn.waitFor(() -> tab.findViewById(R.id.lin_retry).getVisibility() == View.VISIBLE);
        } finally {
            ServerStandIn.online();
        }
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.recycler_view_gods);
        // While the retry row shows, the refresh layout is hidden.
        assertEquals(View.GONE, tab.findViewById(R.id.refreshlayout).getVisibility());
        tab.findViewById(R.id.btn_retry).performClick();
        ServerStandIn.waitFor(() -> Device.rows(list) == 8);
        assertEquals(View.GONE, tab.findViewById(R.id.lin_retry).getVisibility());
        // After retry, the first row holds the server's first god.
        assertEquals(godNames().get(0), Device.text(Device.row(list, 0), R.id.name));
    }

    @Test
    public void aGodOpensWithItsNameTheUpArrowAndSixTabs() throws Exception {
        String name = godNames().get(2);
        Fragment godsData = openGod(2);
        assertEquals(name, Main2Activity.toolbarTitle.getText().toString());
        // The action bar must have its up arrow enabled.
        assertTrue((main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        TabLayout tabs = (TabLayout) godsData.getView().findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(java.util.Arrays.asList("Home", "Video", "Audio", "Quotes", "Wallpaper", "About"), titles);
        assertEquals(name, Device.text(page(godsData, 0), R.id.text_name));

        // A RoboMenuItem with android.R.id.home acts as a tap on the up arrow, which returns the
        // title to "Gods".
        main.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        idle();
        assertEquals("Gods", Main2Activity.toolbarTitle.getText().toString());
    }

    @Test
    public void godHomeShowsTheGodAndItsSectionsWhichOpenTheirScreens() throws Exception {
        JSONObject god = server("GodList&page=1").getJSONArray("God").getJSONObject(0);
        // GodContent with an empty email gives the signed-out content for the first god.
        JSONObject content = server("GodContent&godid=" + god.getString("id") + "&email=");
        Fragment godsData = openGod(0);
        View home = page(godsData, 0);
        RecyclerView videos = (RecyclerView) home.findViewById(R.id.recycler_gods_home);
        RecyclerView photos = (RecyclerView) home.findViewById(R.id.recycler_gods_home_photo);
        RecyclerView temples = (RecyclerView) home.findViewById(R.id.recycler_gods_home_temple);
        ServerStandIn.waitFor(() -> Device.rows(videos) > 0 && Device.image(home.findViewById(R.id.profile_image)) != null
                && Device.image(home.findViewById(R.id.singers)) != null);
        assertEquals(god.getString("name"), Device.text(home, R.id.text_name));
        // Both images are built from the server's file names under god_thumb/.
        assertEquals(SD.common + "god_thumb/" + content.getJSONObject("godthumb").getString("thumb"), Device.image(home.findViewById(R.id.profile_image)));
        assertEquals(SD.common + "god_thumb/" + content.getJSONObject("godthumb").getString("image_banner"), Device.image(home.findViewById(R.id.singers)));
        assertEquals(strings(content.getJSONArray("God_home_video"), "vid_title", null, null), Device.rowTexts(videos, R.id.title));
        assertEquals(strings(content.getJSONArray("God_home_audio"), "title", null, null), Device.rowTexts((RecyclerView) home.findViewById(R.id.recycler_gods_home_audio), R.id.title));
        assertEquals(content.getJSONArray("god_home_photo").length(), Device.rows(photos));
        assertEquals(content.getJSONArray("God_home_temple").length(), Device.rows(temples));

        ViewPager pager = (ViewPager) godsData.getView().findViewById(R.id.viewpager_singer);
        // Each pair is a view-more button and the pager index it must switch to; fav3 leads to 4
        // (Wallpaper) and fav4 to 3 (Quotes). Home is selected again between clicks.
        int[][] viewMore = {{R.id.btn_view_more_fav, 1}, {R.id.btn_view_more_fav2, 2}, {R.id.btn_view_more_fav3, 4}, {R.id.btn_view_more_fav4, 3}};
        for (int[] button : viewMore) {
            home.findViewById(button[0]).performClick();
            assertEquals(button[1], pager.getCurrentItem());
            page(godsData, 0);
        }

        Device.tapRow(photos, 1);
        Dialog slide = ShadowDialog.getLatestDialog();
        // The counter is one-based, so tapping row index 1 shows "2 of" the row count.
        assertEquals("2 of " + Device.rows(photos), Device.text(slide.findViewById(android.R.id.content), R.id.lbl_count));
        assertEquals(content.getJSONArray("god_home_photo").getJSONObject(1).getString("title"), Device.text(slide.findViewById(android.R.id.content), R.id.title));
        slide.dismiss();

        Device.tapRow(temples, 0);
        // The temple slideshow must be a new dialog, not the photo one just dismissed.
        assertTrue(ShadowDialog.getLatestDialog() != slide);
        assertEquals("1 of " + Device.rows(temples), Device.text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.lbl_count));
        ShadowDialog.getLatestDialog().dismiss();

        Device.tapRow(videos, 0);
        // getNextStartedActivity removes the intent it returns, so later checks see only newer
        // starts.
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), video.getComponent().getClassName());
        assertEquals(content.getJSONArray("God_home_video").getJSONObject(0).getString("vid_id"), video.getStringExtra("youtube_id"));

        home.findViewById(R.id.imageView5).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        // Sharing goes through a chooser; the message is in the text of the wrapped EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .contains("Follow " + god.getString("name") + " on " + main.getString(R.string.app_name)));
    }

    @Test
    public void godHomeAudioPlaysInThePlayerBar() throws Exception {
        Device.playsMediaThatStalls();
        JSONArray audio = server("GodContent&godid=1&email=").getJSONArray("God_home_audio");
        View home = page(openGod(0), 0);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recycler_gods_home_audio);
        ServerStandIn.waitFor(() -> Device.rows(list) == audio.length());
        // Index of the last track, where the backward button wraps to from the first.
        int last = audio.length() - 1;
        // A temple's gallery opened and closed first does not keep the audio from playing.
        Device.tapRow((RecyclerView) home.findViewById(R.id.recycler_gods_home_temple), 0);
        ShadowDialog.getLatestDialog().dismiss();
        Device.tapRow(list, 0);
        // The pause button becomes visible once a track plays.
        ServerStandIn.waitFor(() -> home.findViewById(R.id.img_pause).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.lin_player).getVisibility());
        assertEquals(audio.getJSONObject(0).getString("title"), Device.text(home, R.id.txt_song));
        // Every track in this test reports a 30-second length.
        assertEquals("00:30", Device.text(home, R.id.txt_music_duration));

        home.findViewById(R.id.img_pause).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.img_play).getVisibility());
        home.findViewById(R.id.img_play).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.img_pause).getVisibility());

        home.findViewById(R.id.img_backward).performClick();
        ServerStandIn.waitFor(() -> audio.getJSONObject(last).getString("title").equals(Device.text(home, R.id.txt_song)));
        // Forward from the last track wraps around to the first.
        home.findViewById(R.id.img_forward).performClick();
        ServerStandIn.waitFor(() -> audio.getJSONObject(0).getString("title").equals(Device.text(home, R.id.txt_song))
                && home.findViewById(R.id.img_pause).getVisibility() == View.VISIBLE);

        SeekBar seek = (SeekBar) home.findViewById(R.id.seek_bar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seek).getOnSeekBarChangeListener();
        // Simulates a drag: start tracking, set 50, stop. Half of a 30-second track is 15 s, and
        // the second of play that follows allows 00:15 or 00:16.
        listener.onStartTrackingTouch(seek);
        seek.setProgress(50);
        listener.onStopTrackingTouch(seek);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The message shows the actual time if the pattern fails.
        assertTrue(Device.text(home, R.id.txt_current_time), Device.text(home, R.id.txt_current_time).matches("00:1[5-6]"));

        // The track ends: the next one plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // 1 % length expects the second track, or the first again when the list holds only one.
        ServerStandIn.waitFor(() -> audio.getJSONObject(1 % audio.length()).getString("title").equals(Device.text(home, R.id.txt_song))
                && home.findViewById(R.id.img_pause).getVisibility() == View.VISIBLE);
        // The last track ends when the first can no longer be opened: the player stops there.
        Device.lastTrackEndsAndTheFirstFailsToOpen(list, SD.common + "god_audio_files/" + audio.getJSONObject(0).getString("audio_file"));
    }

    @Test
    public void godHomeFollowNeedsSignInThenTogglesOnTheServer() throws Exception {
        View home = page(openGod(4), 0);
        Button follow = (Button) home.findViewById(R.id.imageView4);
        ServerStandIn.waitFor(() -> Device.rows((RecyclerView) home.findViewById(R.id.recycler_gods_home)) > 0);
        follow.performClick();
        assertEquals(LoginTask.class.getName(), Device.startedScreen(main));
        assertEquals("Follow", follow.getText().toString());

        Device.signIn();
        // Id of the fifth god, the same row openGod(4) taps.
        String god = server("GodList&page=1").getJSONArray("God").getJSONObject(4).getString("id");
        // The server can't be reached: the button can be tapped again.
        ServerStandIn.tapOffline(follow);
        assertEquals("Follow", follow.getText().toString());
        // First pass: the tap follows, giving "Following" and subcount "1". Second pass: it
        // unfollows, giving "Follow" and "0".
        for (String expected : new String[]{"1", "0"}) {
            follow.performClick();
            // The button is disabled while its request runs; enabled again means the answer has
            // been handled.
            ServerStandIn.waitFor(() -> follow.isEnabled());
            assertEquals(expected.equals("1") ? "Following" : "Follow", follow.getText().toString());
            assertEquals(expected, server("GodContent&godid=" + god + "&email=" + Device.ACCOUNT).getString("subcount"));
        }
    }

    @Test
    public void godVideoListsAartiMantraAndBhajanSortsThemAndOpensThePlayer() throws Exception {
        JSONArray videos = server("GodVideos&godid=1&page=1").getJSONArray("Godvideo");
        View tab = page(openGod(0), 1);
        // Each row is a category button and the list it reveals, aligned with cats: btn_bhajan
        // shows the Aarti list, btn_gatha Mantra and btn_kirtan Bhajan.
        int[][] lists = {{R.id.btn_bhajan, R.id.recycler_view_god_video}, {R.id.btn_gatha, R.id.recycler_view_mantra}, {R.id.btn_kirtan, R.id.recycler_view_bhajan}};
        String[] cats = {"Aarti", "Mantra", "Bhajan"};
        RecyclerView aarti = (RecyclerView) tab.findViewById(R.id.recycler_view_god_video);
        ServerStandIn.waitFor(() -> Device.rows(aarti) > 0);
        // Sorting the list shown first.
        List<String> titles = strings(videos, "vid_title", "god_cat", "Aarti");
        // The Aarti list, shown first, is sorted alphabetically and compared with a plain string
        // sort of its titles.
        Device.sort(tab, R.id.radio_alphabet);
        List<String> sorted = new ArrayList<>(titles);
        java.util.Collections.sort(sorted);
        assertEquals(sorted, Device.rowTexts(aarti, R.id.title));
        for (int i = 0; i < lists.length; i++) {
            tab.findViewById(lists[i][0]).performClick();
            RecyclerView list = (RecyclerView) tab.findViewById(lists[i][1]);
            assertEquals(View.VISIBLE, list.getVisibility());
            List<String> expected = strings(videos, "vid_title", "god_cat", cats[i]);
            assertEquals(expected.size(), Device.rows(list));
            // For each list, the oldest-first order must be the exact reverse of the newest-first
            // order.
            Device.sort(tab, R.id.radio_old);
            List<String> oldFirst = Device.rowTexts(list, R.id.title);
            Device.sort(tab, R.id.radio_new_release);
            List<String> newFirst = Device.rowTexts(list, R.id.title);
            java.util.Collections.reverse(newFirst);
            assertEquals(oldFirst, newFirst);
            Device.tapRow(list, 0);
            // Tapping the first row starts VideoPlayer with that row's title.
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(VideoPlayer.class.getName(), opened.getComponent().getClassName());
            assertEquals(Device.text(Device.row(list, 0), R.id.title), opened.getStringExtra("title"));
        }
        // Back from that video, a sort still orders the tab shown.
        Device.leavesAndComesBack(main);
        // After leaving and coming back, a sort must still reorder the last list shown, Bhajan.
        Device.sort(tab, R.id.radio_old);
        List<JSONObject> bhajans = ServerStandIn.where(videos, "god_cat", "Bhajan");
        // The expected order sorts by the date_time strings ascending; optString yields an empty
        // string for a missing key.
        java.util.Collections.sort(bhajans, (a, b) -> a.optString("date_time").compareTo(b.optString("date_time")));
        List<String> oldest = new ArrayList<>();
        for (JSONObject bhajan : bhajans) {
            oldest.add(bhajan.getString("vid_title"));
        }
        assertEquals(oldest, Device.rowTexts((RecyclerView) tab.findViewById(R.id.recycler_view_bhajan), R.id.title));

        // An answer that is not the list: nothing is listed, and a sort leaves it so.
        RecyclerView gods = (RecyclerView) godsTab().findViewById(R.id.recycler_view_gods);
        // A second god must be listed before the garbled answer is set up.
        ServerStandIn.waitFor(() -> Device.rows(gods) > 1);
        ServerStandIn.garbled();
        try {
            Device.tapRow(gods, 1);
            // The second god's Video page gets the garbled answer and must show lin_nodata.
            View empty = page(main.getSupportFragmentManager().findFragmentById(R.id.home_frame), 1);
            ServerStandIn.waitFor(() -> empty.findViewById(R.id.lin_nodata).getVisibility() == View.VISIBLE);
            // Sorting the empty page has to run without error while the answer is still garbled.
            Device.sort(empty, R.id.radio_alphabet);
        } finally {
            ServerStandIn.online();
        }
    }

    @Test
    public void godAudioPlaysBhajansListsTunesWithPreviewsAndSorts() throws Exception {
        Device.playsMediaThatStalls();
        JSONArray audio = server("GodAudios&godid=1&page=1").getJSONArray("Godaudio");
        Fragment god = openGod(0);
        View tab = Device.sortsBeforeTheFirstAnswer(() -> page(god, 2));
        RecyclerView bhajans = (RecyclerView) tab.findViewById(R.id.recycler_view_singers_home);
        // Only rows of category Bhajan go into this list, in server order until sorted.
        List<String> titles = strings(audio, "title", "category", "Bhajan");
        ServerStandIn.waitFor(() -> Device.rows(bhajans) == titles.size());
        assertEquals(titles, Device.rowTexts(bhajans, R.id.title));
        Device.sort(tab, R.id.radio_alphabet);
        List<String> sorted = new ArrayList<>(titles);
        java.util.Collections.sort(sorted);
        assertEquals(sorted, Device.rowTexts(bhajans, R.id.title));

        // Tapping row 1 of the sorted list plays sorted.get(1).
        Device.tapRow(bhajans, 1);
        ServerStandIn.waitFor(() -> tab.findViewById(R.id.img_pause).getVisibility() == View.VISIBLE);
        assertEquals(sorted.get(1), Device.text(tab, R.id.txt_song));
        tab.findViewById(R.id.img_forward).performClick();
        ServerStandIn.waitFor(() -> sorted.get(0).equals(Device.text(tab, R.id.txt_song)) && tab.findViewById(R.id.img_pause).getVisibility() == View.VISIBLE);
        // The network drops and comes back while it plays: the same track goes on.
        MediaPlayer player = ReflectionHelpers.getField(god.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_singer + ":2"), "musicplayer");
        // URL of the track at sorted position 0, built from its audio_file under god_audio_files/.
        String first = SD.common + "god_audio_files/" + ServerStandIn.where(audio, "title", sorted.get(0)).get(0).getString("audio_file");
        // The network is reported lost and then restored, with a change notice each time, and the
        // player must still hold the same data source.
        NetworkInfo network = Device.noNetwork();
        Device.networkChanges();
        Device.network(network);
        Device.networkChanges();
        assertEquals(DataSource.toDataSource(first), shadowOf(player).getDataSource());
        // The track stalls on the way and ends: the next one plays under its own title, from its
        // start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        ServerStandIn.waitFor(() -> sorted.get(1).equals(Device.text(tab, R.id.txt_song)) && tab.findViewById(R.id.img_pause).getVisibility() == View.VISIBLE);
        // The next track starts from its beginning, under one second in.
        assertTrue(player.getCurrentPosition() < 1000);
        // The last track ends when the first can no longer be opened: the player stops there.
        Device.lastTrackEndsAndTheFirstFailsToOpen(bhajans, first);
        Device.tapRow(bhajans, 0);
        ServerStandIn.waitFor(() -> tab.findViewById(R.id.img_pause).getVisibility() == View.VISIBLE);

        // Switching to caller tunes hides the player bar.
        tab.findViewById(R.id.btn_call_tune).performClick();
        assertEquals(View.GONE, tab.findViewById(R.id.lin_player).getVisibility());
        RecyclerView tunes = (RecyclerView) tab.findViewById(R.id.recycler_view_singers_callertune);
        // The first row of category "Caller Tune" in the full array is expected at the top of the
        // tunes list.
        JSONObject tune = audio.getJSONObject(strings(audio, "category", null, null).indexOf("Caller Tune"));
        assertEquals(tune.getString("title"), Device.text(Device.row(tunes, 0), R.id.title));
        // The Airtel code is shown with an "Airtel: " prefix.
        assertEquals("Airtel: " + tune.getString("airtel"), Device.text(Device.row(tunes, 0), R.id.airtel));
        ImageView preview = (ImageView) Device.row(tunes, 0).findViewById(R.id.img_preview);
        preview.performClick();
        idle();
        // Tapping the preview turns its icon to pause.
        assertEquals(android.R.drawable.ic_media_pause, Device.icon(Device.row(tunes, 0).findViewById(R.id.img_preview)));

        tab.findViewById(R.id.btn_ringtine).performClick();
        RecyclerView ringtones = (RecyclerView) tab.findViewById(R.id.recycler_view_singers_ringtone);
        assertEquals(strings(audio, "title", "category", "Ringtone"), Device.rowTexts(ringtones, R.id.title));
        tab.findViewById(R.id.btn_call_tune).performClick();
        // After switching to ringtones and back, the preview icon shows play again.
        assertEquals(android.R.drawable.ic_media_play, Device.icon(Device.row(tunes, 0).findViewById(R.id.img_preview)));
    }

    @Test
    public void godQuotesPageAndOpenTheSlideAtTheTappedOne() throws Exception {
        List<String> thumbs = new ArrayList<>();
        // Collects thumbs from every page until a page whose "GodQuotes" is missing or null.
        for (int page = 1; ; page++) {
            JSONObject body = server("GodQuotes&godid=1&page=" + page);
            if (body.isNull("GodQuotes")) {
                break;
            }
            thumbs.addAll(strings(body.getJSONArray("GodQuotes"), "thumb", null, null));
        }
        View tab = page(openGod(0), 3);
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.recycler_view_gods);
        // The first page shows 4 quotes; one scroll loads the rest.
        ServerStandIn.waitFor(() -> Device.rows(list) == 4);
        Device.scrollToEnd(list);
        ServerStandIn.waitFor(() -> Device.rows(list) == thumbs.size());
        Device.scrollToEnd(list);
        // The last visible position is the final index, so the scroll reached the end of every
        // loaded row.
        assertEquals(thumbs.size() - 1, ((android.support.v7.widget.LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition());
        for (int i = 0; i < thumbs.size(); i++) {
            ImageView img = (ImageView) Device.row(list, i).findViewById(R.id.thumb);
            // A final copy of i lets the wait's lambda use it.
            final int at = i;
            ServerStandIn.waitFor(() -> (SD.image_url_all + thumbs.get(at)).equals(Device.image(img)));
        }
        Device.tapRow(list, thumbs.size() - 1);
        // Tapping the last quote opens the slide at "N of N".
        assertEquals(thumbs.size() + " of " + thumbs.size(), Device.text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.lbl_count));
    }

    @Test
    public void godWallpaperShowsTheGodsWallpapers() throws Exception {
        JSONArray walls = server("GodWall&godid=1&page=1").getJSONArray("Godwallpapers");
        View tab = page(openGod(0), 4);
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.recycler_view_gods_wallpaper);
        ServerStandIn.waitFor(() -> Device.rows(list) == walls.length());
        assertEquals(strings(walls, "title", null, null), Device.rowTexts(list, R.id.title));
        for (int i = 0; i < walls.length(); i++) {
            ImageView img = (ImageView) Device.row(list, i).findViewById(R.id.thumb);
            // Expected URL: image_url_all followed by the wallpaper's img_file.
            String url = SD.image_url_all + walls.getJSONObject(i).getString("img_file");
            ServerStandIn.waitFor(() -> url.equals(Device.image(img)));
        }
    }

    @Test
    public void godAboutShowsTheGodAndFollowMovesTheCountByOne() throws Exception {
        JSONObject god = server("GodList&page=1").getJSONArray("God").getJSONObject(5);
        JSONObject about = server("GodAbout&godid=" + god.getString("id")).getJSONObject("GuruAbout");
        Device.signIn();
        View tab = page(openGod(5), 5);
        TextView desc = (TextView) tab.findViewById(R.id.text_desc);
        // The follower count is awaited first, as the sign that the About answer has been shown.
        ServerStandIn.waitFor(() -> Device.text(tab, R.id.text_follower).equals(about.getString("GuruSubsCount")));
        // desc is HTML inside GuruAbout under the key "0".
        assertEquals(android.text.Html.fromHtml(about.getJSONObject("0").getString("desc")).toString(), desc.getText().toString());
        assertEquals(about.getString("GuruVideoCount"), Device.text(tab, R.id.txt_total_video));
        assertEquals(god.getString("name"), Device.text(tab, R.id.txt_name));
        // The more button expands the text to unlimited lines, and a second tap limits it to 5
        // again.
        tab.findViewById(R.id.image_more_about).performClick();
        assertEquals(Integer.MAX_VALUE, desc.getMaxLines());
        tab.findViewById(R.id.image_more_about).performClick();
        assertEquals(5, desc.getMaxLines());

        int followers = Integer.parseInt(about.getString("GuruSubsCount"));
        Button follow = (Button) tab.findViewById(R.id.follow);
        follow.performClick();
        ServerStandIn.waitFor(() -> follow.isEnabled() && "Following".equals(follow.getText().toString()));
        // Following raises the count by one, both on screen and on the server.
        assertEquals(String.valueOf(followers + 1), Device.text(tab, R.id.text_follower));
        assertEquals(String.valueOf(followers + 1), server("GodAbout&godid=" + god.getString("id")).getJSONObject("GuruAbout").getString("GuruSubsCount"));
        follow.performClick();
        ServerStandIn.waitFor(() -> follow.isEnabled() && "Follow".equals(follow.getText().toString()));
        assertEquals(String.valueOf(followers), Device.text(tab, R.id.text_follower));

        // A pull that gets an answer which is not JSON stops its spinner.
        SwipeRefreshLayout refresh = Device.refreshOf(desc);
        // A pull that gets an answer that is not JSON must still stop its spinner; the server is
        // restored in the finally block.
        ServerStandIn.garbled();
        try {
            Device.pullDown(refresh);
            ServerStandIn.waitFor(() -> !refresh.isRefreshing());
        } finally {
            ServerStandIn.online();
        }
    }
}
