/*
 * Tests the Singers tab: the paged singer list, a singer's seven-tab pager with each of its tabs,
 * and the EventSinger screen that an event opens. Expected values are fetched from the local
 * server that ServerStandIn runs, at the app's own URLs, and waits poll the main looper until the
 * screen shows them. openSinger stores the singer's SingersData fragment in data, and page and
 * openTab read it, so a singer must be opened first. started pops one started intent per call.
 * Proxy changes are undone in finally blocks, because the proxy setting is JVM-wide.
 */
package com.example.digisoft.myapplication;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.digisoft.myapplication.activity.EventSinger;
import com.example.digisoft.myapplication.activity.LoginTask;
import com.example.digisoft.myapplication.activity.VideoPlayer;
import com.example.digisoft.myapplication.fragment.Festival_wishes_test;
import com.example.digisoft.myapplication.fragment.Singers;
import com.example.digisoft.myapplication.fragment.SingersAboutUs;
import com.example.digisoft.myapplication.fragment.SingersAudio;
import com.example.digisoft.myapplication.fragment.SingersData;
import com.example.digisoft.myapplication.fragment.SingersEvent;
import com.example.digisoft.myapplication.fragment.SingersHome;
import com.example.digisoft.myapplication.fragment.SingersVideo;
import com.example.digisoft.myapplication.fragment.SingersWallpaper;
import com.example.digisoft.myapplication.util.SD;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SingersTabTest {

    private static final String API = SD.common + "/API/singers_webservice.php?action=";
    private Main2Activity main;
    /**
     * The opened singer's pager fragment, set by openSinger or by the video test's own steps. page
     * and openTab depend on it.
     */
    private SingersData data;

    @Before
    public void setUp() throws Exception {
        ServerStandIn.start();
        // Each test starts signed out. Follow and bell actions then open LoginTask until
        // Device.signIn is called.
        Device.signOut();
        // A fresh start of the app: no singer list kept from an earlier visit.
        ReflectionHelpers.setStaticField(Singers.class, "singer_first", true);
    }

    private static JSONArray singersPage(int page) throws Exception {
        // Pages count from 1, and featured=n asks for the same list the tab shows.
        return ServerStandIn.json(API + "SingerList&featured=n&page=" + page).getJSONArray("Singers");
    }

    /** Starts the app and opens its Singers tab; the first page is on screen. */
    private RecyclerView openSingersTab() throws Exception {
        main = Device.startOnTab("Singers");
        // Also ends when the retry row shows, so the helper works for a first load that fails.
        ServerStandIn.waitFor(() -> Device.rows((RecyclerView) main.findViewById(R.id.recycler_view_singers)) > 0
                || main.findViewById(R.id.lin_retry) != null && main.findViewById(R.id.lin_retry).getVisibility() == View.VISIBLE);
        return (RecyclerView) main.findViewById(R.id.recycler_view_singers);
    }

    /** Lets the main looper run for a second of real time, for answers that may come. */
    private static void settle() throws Exception {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Drags the list up as a user does, each time until the page it asked for is in, until it holds count rows. */
    private void scrollUntil(RecyclerView list, int count) throws Exception {
        // Each drag may ask for one page, and the loop waits for its progress bar to hide before
        // dragging again. It stops after 30 drags, and the exact count assert also catches a page
        // loaded twice.
        for (int i = 0; i < 30 && Device.rows(list) < count; i++) {
            Device.dragUp(list);
            ServerStandIn.waitFor(() -> main.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        }
        assertEquals(count, Device.rows(list));
    }

    /** Opens the singer at this row of the Singers tab; its Home tab has loaded. */
    private View openSinger(int position) throws Exception {
        Device.tapRow(openSingersTab(), position);
        // The tapped row replaces the list with the singer's pager in the main frame.
        ServerStandIn.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.home_frame) instanceof SingersData);
        data = (SingersData) main.getSupportFragmentManager().findFragmentById(R.id.home_frame);
        View home = openTab("Home", SingersHome.class);
        // The Home tab counts as loaded once its first view-more button shows.
        ServerStandIn.waitFor(() -> home.findViewById(R.id.lin_button1).getVisibility() == View.VISIBLE);
        return home;
    }

    private <T extends Fragment> T page(Class<T> type) {
        // Returns the pager's first child of this type, or null while the pager has not made that
        // page yet.
        for (Fragment fragment : data.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Taps the singer's tab with this title; its page is on screen. */
    private View openTab(String title, Class<? extends Fragment> type) throws Exception {
        Device.selectTab(data.getView(), title);
        // A page made but not yet laid out has width 0, so the helper waits for a real layout
        // before tests touch its views.
        ServerStandIn.waitFor(() -> page(type) != null && page(type).getView() != null && page(type).getView().getWidth() > 0);
        return page(type).getView();
    }

    private static JSONObject get(String action) throws Exception {
        return ServerStandIn.json(API + action);
    }

    private Intent started() {
        // Each call removes the intent it returns, so each started screen can be read only once.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void singersTabPagesOnScrollUntilTheServersLastPage() throws Exception {
        RecyclerView list = openSingersTab();
        JSONArray first = singersPage(1);
        assertEquals(first.length(), Device.rows(list));
        assertEquals(first.getJSONObject(0).getString("name"), Device.text(Device.row(list, 0), R.id.name));
        int total = first.length();
        // Reads pages until the server's end body, adding up rows to know how many the list should
        // hold after each scroll.
        for (int page = 2; ; page++) {
            String body = ServerStandIn.get(API + "SingerList&featured=n&page=" + page);
            // The end body is compared as an exact string, since its Singers value is null rather
            // than a list.
            if (body.equals("{\"status\":\"Success\",\"Singers\":null}")) {
                break;
            }
            JSONArray next = new JSONObject(body).getJSONArray("Singers");
            final int expected = total + next.length();
            scrollUntil(list, expected);
            // The last row of each new page must sit at the end of the list, so pages are appended
            // in order.
            assertEquals(next.getJSONObject(next.length() - 1).getString("name"), Device.text(Device.row(list, expected - 1), R.id.name));
            total = expected;
        }
        // Pages hold 8 rows, and (total + 7) / 8 is total / 8 rounded up; 17 to 24 rows give 3, so
        // the server has three pages.
        assertEquals(3, (total + 7) / 8);
        // Past the server's last page: one more request gets the end body, then scrolling asks no more
        // (offline, a request would end in the toast).
        Device.dragUp(list);
        ServerStandIn.waitFor(() -> main.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        ServerStandIn.offline();
        try {
            Device.dragUp(list);
            // If the list asked for another page now, the request to the closed port would fail
            // and show a toast.
            settle();
        } finally {
            ServerStandIn.online();
        }
        // No toast and an unchanged count show that no further request was made.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(total, Device.rows(list));
    }

    @Test
    public void offlineFirstLoadOffersRetryAndPullToRefreshReloadsTheFirstPage() throws Exception {
        ServerStandIn.offline();
        RecyclerView list;
        try {
            list = openSingersTab();
        } finally {
            ServerStandIn.online();
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.lin_retry).getVisibility());
        // A failed first load leaves the list without an adapter and shows the retry row.
        assertNull(list.getAdapter());
        main.findViewById(R.id.btn_retry).performClick();
        // Retry loads the first page of 8 rows.
        ServerStandIn.waitFor(() -> Device.rows(list) == 8);
        assertEquals(View.GONE, main.findViewById(R.id.lin_retry).getVisibility());

        scrollUntil(list, 16);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.refreshlayout);
        // Counts the Volley network threads alive before the pull, since each queue's threads run
        // until it stops.
        int threads = ServerStandIn.queueThreads();
        Device.pullDown(refresh);
        ServerStandIn.waitFor(() -> Device.rows(list) == 8 && !refresh.isRefreshing());
        // Same count after the pull: the refresh made no extra queue that stays running.
        assertEquals(threads, ServerStandIn.queueThreads());
        // After the refresh, paging goes on from the reloaded first page.
        scrollUntil(list, 16);
    }

    @Test
    public void aSingerOpensItsPagerWithTheNameAsTitleAndSevenTabs() throws Exception {
        // Read before opening the same row, so the title can be checked against the server's name.
        JSONObject singer = singersPage(1).getJSONObject(1);
        openSinger(1);
        assertEquals(singer.getString("name"), Main2Activity.toolbarTitle.getText().toString());
        TabLayout tabs = (TabLayout) data.getView().findViewById(R.id.tab_layout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        // The pager's tab titles, in order.
        assertEquals(Arrays.asList("Home", "Video", "Audio", "Event", "Wallpaper", "Wishes", "About"), names);
        // Back leaves the singer for the list.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back from the pager restores the list screen and its title.
        assertEquals("Singers", Main2Activity.toolbarTitle.getText().toString());
        assertNotNull(main.findViewById(R.id.recycler_view_singers));
    }

    @Test
    public void singerHomeShowsTheSingerAndItsRowsAndViewMoreOpensTheirTabs() throws Exception {
        JSONObject singer = singersPage(1).getJSONObject(0);
        View home = openSinger(0);
        // An empty email asks for the content a signed-out user sees.
        JSONObject content = get("singerhomeContent&singerid=" + singer.getString("id") + "&email=");
        ServerStandIn.waitFor(() -> Device.image(home.findViewById(R.id.profile_image)) != null && Device.image(home.findViewById(R.id.singers)) != null);
        // Device.image gives the URL the view was loaded from; profile and banner come from the
        // list entry's thumb and image_banner.
        assertEquals(SD.image_url_all + singer.getString("thumb"), Device.image(home.findViewById(R.id.profile_image)));
        assertEquals(SD.image_url_all + singer.getString("image_banner"), Device.image(home.findViewById(R.id.singers)));
        // The banner URL must be served as a PNG: the first signature byte reads as a replacement
        // character, then PNG.
        assertTrue(ServerStandIn.get(Device.image(home.findViewById(R.id.singers))).startsWith("\ufffdPNG"));
        assertEquals(singer.getString("name"), Main2Activity.toolbarTitle.getText().toString());
        assertEquals(singer.getString("name"), Device.text(home, R.id.text_name));
        RecyclerView videos = (RecyclerView) home.findViewById(R.id.recycler_gods_home);
        assertEquals(content.getJSONArray("Singer_home_video").length(), Device.rows(videos));
        assertEquals(content.getJSONArray("Singer_home_video").getJSONObject(0).getString("vid_title"), Device.text(Device.row(videos, 0), R.id.title));
        assertEquals(content.getJSONArray("Singer_home_audio").length(), Device.rows((RecyclerView) home.findViewById(R.id.recycler_gods_home_audio)));
        assertEquals(content.getJSONArray("Singer_home_photo").length(), Device.rows((RecyclerView) home.findViewById(R.id.recycler_gods_home_photo)));
        RecyclerView events = (RecyclerView) home.findViewById(R.id.recycler_gods_home_temple);
        assertEquals(content.getJSONArray("Singer_home_events").getJSONObject(0).getString("title"), Device.text(Device.row(events, 0), R.id.title));

        int[] buttons = {R.id.btn_view_more_fav, R.id.btn_view_more_fav2, R.id.btn_view_more_fav3, R.id.btn_view_more_fav4};
        String[] tabs = {"Video", "Audio", "Wallpaper", "Event"};
        TabLayout tabLayout = (TabLayout) data.getView().findViewById(R.id.tab_layout);
        for (int i = 0; i < buttons.length; i++) {
            // Each view-more button switches the pager to its tab, and Home is reopened so that
            // the next button is on screen.
            home.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tabs[i], String.valueOf(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getText()));
            openTab("Home", SingersHome.class);
        }
    }

    @Test
    public void singerHomeRowsOpenTheVideoPlayTheAudioShowThePhotoAndOpenTheEvent() throws Exception {
        Device.playsMediaThatStalls();
        View home = openSinger(0);
        // Content for singer 201 is compared with the screen of row 0, so the server's first
        // singer must have that id.
        JSONObject content = get("singerhomeContent&singerid=201&email=");
        JSONObject audio = content.getJSONArray("Singer_home_audio").getJSONObject(1);
        // A video tapped with no network only says so; with the network back an audio plays.
        NetworkInfo network = Device.noNetwork();
        Device.tapRow((RecyclerView) home.findViewById(R.id.recycler_gods_home), 0);
        // With no network, a video tap only shows this toast and starts nothing.
        assertEquals("Please check internet connection", ShadowToast.getTextOfLatestToast());
        Device.network(network);
        settle();
        Device.tapRow((RecyclerView) home.findViewById(R.id.recycler_gods_home_audio), 1);
        // A pause icon means the tapped track is playing.
        ServerStandIn.waitFor(() -> home.findViewById(R.id.img_pause).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.lin_player).getVisibility());
        assertEquals(audio.getString("title"), Device.text(home, R.id.txt_song));
        // Back and forward in the player bar: the title follows the track.
        home.findViewById(R.id.img_backward).performClick();
        ServerStandIn.waitFor(() -> home.findViewById(R.id.img_pause).getVisibility() == View.VISIBLE);
        assertEquals(content.getJSONArray("Singer_home_audio").getJSONObject(0).getString("title"), Device.text(home, R.id.txt_song));
        home.findViewById(R.id.img_forward).performClick();
        ServerStandIn.waitFor(() -> home.findViewById(R.id.img_pause).getVisibility() == View.VISIBLE);
        assertEquals(audio.getString("title"), Device.text(home, R.id.txt_song));
        // The last track ends when the first can no longer be opened: the player stops there.
        Device.lastTrackEndsAndTheFirstFailsToOpen((RecyclerView) home.findViewById(R.id.recycler_gods_home_audio),
                SD.common + "AudioFiles/" + content.getJSONArray("Singer_home_audio").getJSONObject(0).getString("audio_file"));

        Device.tapRow((RecyclerView) home.findViewById(R.id.recycler_gods_home), 0);
        Intent video = started();
        assertEquals(VideoPlayer.class.getName(), video.getComponent().getClassName());
        assertEquals(content.getJSONArray("Singer_home_video").getJSONObject(0).getString("vid_id"), video.getStringExtra("youtube_id"));
        // A singer's video is tagged "SINGER" in capitals.
        assertEquals("SINGER", video.getStringExtra("category"));

        Device.tapRow((RecyclerView) home.findViewById(R.id.recycler_gods_home_photo), 1);
        // The slideshow is added to the Home page's fragment manager, not the activity's.
        ServerStandIn.waitFor(() -> page(SingersHome.class).getFragmentManager().findFragmentByTag("slideshow") != null);
        View slide = page(SingersHome.class).getFragmentManager().findFragmentByTag("slideshow").getView();
        // The second photo opens as "2 of N", counting from one.
        assertEquals("2 of " + content.getJSONArray("Singer_home_photo").length(), Device.text(slide, R.id.lbl_count));

        JSONObject event = content.getJSONArray("Singer_home_events").getJSONObject(0);
        Device.tapRow((RecyclerView) home.findViewById(R.id.recycler_gods_home_temple), 0);
        Intent opened = started();
        assertEquals(EventSinger.class.getName(), opened.getComponent().getClassName());
        // The event's id is passed as guru_id, with a lowercase category and the banner URL built
        // from the event image path.
        assertEquals(event.getString("id"), opened.getStringExtra("guru_id"));
        assertEquals("singer", opened.getStringExtra("category"));
        assertEquals(SD.common + "event_img/" + event.getString("banner"), opened.getStringExtra("banner"));
    }

    @Test
    public void singerHomeFollowNeedsSignInThenTogglesAndShareSendsTheSinger() throws Exception {
        View home = openSinger(0);
        // The follow button is the view with id imageView4.
        Button follow = (Button) home.findViewById(R.id.imageView4);
        assertEquals("Follow", follow.getText().toString());
        follow.performClick();
        // Signed out, a follow tap opens LoginTask and does not change the button.
        assertEquals(LoginTask.class.getName(), Device.startedScreen(main));
        Device.signIn();
        // With the server down the button can be tapped again.
        ServerStandIn.tapOffline(follow);
        assertEquals("Follow", follow.getText().toString());
        follow.performClick();
        // Waits for the label to change and for the button to be enabled again, which shows the
        // request has finished.
        ServerStandIn.waitFor(() -> "Following".equals(follow.getText().toString()) && follow.isEnabled());
        // The server counts the follow for the signed-in account, and the next tap takes it back
        // to 0.
        assertEquals("1", get("singerhomeContent&singerid=201&email=" + Device.ACCOUNT).getString("subcount"));
        follow.performClick();
        ServerStandIn.waitFor(() -> "Follow".equals(follow.getText().toString()) && follow.isEnabled());
        assertEquals("0", get("singerhomeContent&singerid=201&email=" + Device.ACCOUNT).getString("subcount"));

        // The share button, id imageView5, sends the singer's name in the shared text.
        home.findViewById(R.id.imageView5).performClick();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Follow " + singersPage(1).getJSONObject(0).getString("name")));
    }

    @Test
    public void singerVideoTabsEachOpenTheirTappedVideoAndSortReordersThem() throws Exception {
        // The singer opened on a slow network: the Video tab, made with Home, waits for its list.
        RecyclerView singers = openSingersTab();
        // The singer and its Video tab are opened inside sortsBeforeTheFirstAnswer, which returns
        // the tab's view.
        View screen = Device.sortsBeforeTheFirstAnswer(() -> {
            Device.tapRow(singers, 0);
            ServerStandIn.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.home_frame) instanceof SingersData);
            data = (SingersData) main.getSupportFragmentManager().findFragmentById(R.id.home_frame);
            return openTab("Video", SingersVideo.class);
        });
        JSONArray videos = get("SingerVideos&singerid=201").getJSONArray("Singer_video");
        int[] lists = {R.id.recycler_view_singers_home, R.id.recycler_view_singers_katha, R.id.recycler_view_singers_kirtan};
        int[] buttons = {R.id.btn_bhajan, R.id.btn_gatha, R.id.btn_kirtan};
        // The first list fills once the video answer is in.
        ServerStandIn.waitFor(() -> Device.rows((RecyclerView) screen.findViewById(lists[0])) == videos.length());
        // Each of the three buttons shows its own list. Row i of list i opens the server's video
        // i, so each list holds the videos in server order.
        for (int i = 0; i < 3; i++) {
            screen.findViewById(buttons[i]).performClick();
            RecyclerView list = (RecyclerView) screen.findViewById(lists[i]);
            assertEquals(View.VISIBLE, list.getVisibility());
            Device.tapRow(list, i);
            Intent video = started();
            assertEquals(VideoPlayer.class.getName(), video.getComponent().getClassName());
            assertEquals(videos.getJSONObject(i).getString("vid_id"), video.getStringExtra("youtube_id"));
            assertEquals(videos.getJSONObject(i).getString("vid_title"), video.getStringExtra("title"));
        }
        // Sorted A to Z on the tab shown, which taps then follow.
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < videos.length(); i++) {
            expected.add(videos.getJSONObject(i).getString("vid_title"));
        }
        Collections.sort(expected);
        RecyclerView kirtan = (RecyclerView) screen.findViewById(lists[2]);
        // The sort applies to the kirtan list, shown by the last button pressed.
        Device.sort(screen, R.id.radio_alphabet);
        assertEquals(expected, Device.rowTexts(kirtan, R.id.title));
        // A tap after sorting opens the video at its sorted place.
        Device.tapRow(kirtan, 1);
        assertEquals(expected.get(1), started().getStringExtra("title"));
        // Back from that video, a sort still orders the tab shown.
        Device.leavesAndComesBack(main);
        Device.sort(screen, R.id.radio_new_release);
        List<JSONObject> byDate = new ArrayList<>();
        for (int i = 0; i < videos.length(); i++) {
            byDate.add(videos.getJSONObject(i));
        }
        // Newest first by date_time as a string; a missing value reads as empty and sorts last.
        Collections.sort(byDate, (a, b) -> b.optString("date_time").compareTo(a.optString("date_time")));
        List<String> newest = new ArrayList<>();
        for (JSONObject video : byDate) {
            newest.add(video.getString("vid_title"));
        }
        assertEquals(newest, Device.rowTexts(kirtan, R.id.title));
        // Ends with the network cut; the tab's spinner must not keep spinning.
        assertSpinnerStopsOnAPullWithNoNetwork(screen);
    }

    @Test
    public void singerAudioPlaysBhajansInThePlayerBarAndPreviewsCallerTunesAndRingtones() throws Exception {
        Device.playsMediaThatStalls();
        openSinger(0);
        // The Audio tab opens inside sortsBeforeTheFirstAnswer, after Home.
        View screen = Device.sortsBeforeTheFirstAnswer(() -> openTab("Audio", SingersAudio.class));
        JSONArray audios = get("SingerAudios&singerid=201").getJSONArray("Singer_audio");
        List<JSONObject> bhajans = new ArrayList<>(), tunes = new ArrayList<>(), ringtones = new ArrayList<>();
        for (int i = 0; i < audios.length(); i++) {
            JSONObject a = audios.getJSONObject(i);
            (a.getString("category").equals("Bhajan") ? bhajans : a.getString("category").equals("callertune") ? tunes : ringtones).add(a);
        }
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recycler_view_singers_home);
        // The first grid shows only the bhajans.
        ServerStandIn.waitFor(() -> Device.rows(grid) == bhajans.size());
        Device.tapRow(grid, 0);
        ServerStandIn.waitFor(() -> screen.findViewById(R.id.img_pause).getVisibility() == View.VISIBLE);
        assertEquals(bhajans.get(0).getString("title"), Device.text(screen, R.id.txt_song));

        screen.findViewById(R.id.btn_call_tune).performClick();
        // Switching to caller tunes hides the player bar.
        assertEquals(View.GONE, screen.findViewById(R.id.lin_player).getVisibility());
        RecyclerView tuneList = (RecyclerView) screen.findViewById(R.id.recycler_view_singers_callertune);
        assertEquals(tunes.size(), Device.rows(tuneList));
        // Each tune row shows its Airtel code with this prefix.
        assertEquals("Airtel: " + tunes.get(0).getString("airtel"), Device.text(Device.row(tuneList, 0), R.id.airtel));
        Device.row(tuneList, 0).findViewById(R.id.img_preview).performClick();
        // A preview switches the row icon to pause.
        assertEquals(android.R.drawable.ic_media_pause, Device.icon(Device.row(tuneList, 0).findViewById(R.id.img_preview)));

        screen.findViewById(R.id.btn_ringtine).performClick();
        // Leaving the caller tunes resets their preview icon to play.
        assertEquals(android.R.drawable.ic_media_play, Device.icon(Device.row(tuneList, 0).findViewById(R.id.img_preview)));
        RecyclerView ringList = (RecyclerView) screen.findViewById(R.id.recycler_view_singers_ringtone);
        assertEquals(ringtones.get(0).getString("title"), Device.text(Device.row(ringList, 0), R.id.title));
        Device.row(ringList, 0).findViewById(R.id.img_preview).performClick();
        assertEquals(android.R.drawable.ic_media_pause, Device.icon(Device.row(ringList, 0).findViewById(R.id.img_preview)));

        // Newest bhajans first.
        screen.findViewById(R.id.btn_bhajan).performClick();
        Device.sort(screen, R.id.radio_new_release);
        // Sorts the same bhajans newest first for the expected order.
        Collections.sort(bhajans, (a, b) -> b.optString("date_time").compareTo(a.optString("date_time")));
        List<String> expected = new ArrayList<>();
        for (JSONObject bhajan : bhajans) {
            expected.add(bhajan.getString("title"));
        }
        assertEquals(expected, Device.rowTexts(grid, R.id.title));

        // The last bhajan stalls on the way and ends: the first plays from its start; when the
        // first can no longer be opened, the player stops there.
        SingersAudio audio = page(SingersAudio.class);
        MediaPlayer player = ReflectionHelpers.getField(audio, "musicplayer");
        Device.tapRow(grid, bhajans.size() - 1);
        // Playing the last bhajan, 31 s is past the 30 s track with its stall. Its end wraps to
        // the first bhajan in the sorted order, which must start near zero.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        assertEquals(expected.get(0), Device.text(screen, R.id.txt_song));
        assertTrue(player.isPlaying() && player.getCurrentPosition() < 1000);
        // Once the first track can no longer be opened, the player stops after the last one.
        Device.lastTrackEndsAndTheFirstFailsToOpen(grid, SD.common + "AudioFiles/" + bhajans.get(0).getString("audio_file"));
        assertFalse(player.isPlaying());

        // Leaving the singer releases the player: its updaters stop and a network change leaves it
        // alone.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(Device.stillUpdating(audio));
        Device.networkChanges();
    }

    @Test
    public void singerEventListsTheSingersEventsAndOneOpensEventSinger() throws Exception {
        openSinger(0);
        View screen = openTab("Event", SingersEvent.class);
        // GuruEventsList is asked with singerid, the same list the Event tab shows.
        JSONArray events = get("GuruEventsList&singerid=201").getJSONArray("events_list");
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        ServerStandIn.waitFor(() -> Device.rows(list) == events.length());
        assertEquals(events.getJSONObject(1).getString("title"), Device.text(Device.row(list, 1), R.id.title));
        Device.tapRow(list, 1);
        Intent opened = started();
        assertEquals(EventSinger.class.getName(), opened.getComponent().getClassName());
        // The tapped event's id is passed as guru_id.
        assertEquals(events.getJSONObject(1).getString("id"), opened.getStringExtra("guru_id"));
        assertEquals("singer", opened.getStringExtra("category"));
    }

    /** EventSinger as the singer's Event tab opens it for its first event. */
    private Intent firstEvent() throws Exception {
        openSinger(0);
        View screen = openTab("Event", SingersEvent.class);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        ServerStandIn.waitFor(() -> Device.rows(list) > 0);
        Device.tapRow(list, 0);
        return started();
    }

    private static JSONObject eventDetails(String email) throws Exception {
        // Event 411 is compared with the screen that firstEvent opens, so it must be the Event
        // tab's first row.
        return get("SingerEventDetails&event_id=411&email=" + email + "&event=singer").getJSONArray("SingerEventDetails").getJSONObject(0);
    }

    private static int bell(EventSinger event) {
        Toolbar toolbar = (Toolbar) event.findViewById(R.id.toolbar);
        // getCreatedFromResId gives the drawable resource the bell icon was made from.
        return shadowOf(toolbar.getMenu().findItem(R.id.notification).getIcon()).getCreatedFromResId();
    }

    @Test
    public void eventSingerShowsTheEventAndMarksTheVenueOnTheMap() throws Exception {
        EventSinger event = Robolectric.buildActivity(EventSinger.class, firstEvent()).setup().get();
        JSONObject details = eventDetails("");
        ServerStandIn.waitFor(() -> details.getString("title").equals(Device.text(event, R.id.toolbar_title)));
        // The toolbar's own title stays empty; the event title is shown in toolbar_title.
        assertTrue(TextUtils.isEmpty(((Toolbar) event.findViewById(R.id.toolbar)).getTitle()));
        ServerStandIn.waitFor(() -> Device.image(event.findViewById(R.id.banner_image)) != null);
        assertEquals(Device.image(event.findViewById(R.id.banner_image)), SD.common + "event_img/" + details.getString("banner"));
        assertEquals(Html.fromHtml(details.getString("lineup")).toString(), Device.text(event, R.id.txt_lineup));
        // Venue, more info and map each expand their section when their icon is tapped.
        event.findViewById(R.id.img_venue).performClick();
        assertEquals(View.VISIBLE, event.findViewById(R.id.lin_venu).getVisibility());
        assertEquals(details.getString("vanues"), Device.text(event, R.id.txt_venu));
        event.findViewById(R.id.img_more_info).performClick();
        assertEquals(details.getString("others_info"), Device.text(event, R.id.txt_more_info));

        event.findViewById(R.id.img_map).performClick();
        assertEquals(View.VISIBLE, event.findViewById(R.id.lin_map).getVisibility());
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) event.findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        // Idling delivers the map callback before the marker is read.
        shadowOf(Looper.getMainLooper()).idle();
        Marker marker = map[0].getMarkers().get(0);
        // The first marker sits on the event's parsed coordinates, within 1e-9.
        assertEquals(Double.parseDouble(details.getString("latitude")), marker.getPosition().latitude, 1e-9);
        assertEquals(Double.parseDouble(details.getString("longitude")), marker.getPosition().longitude, 1e-9);
        assertEquals(details.getString("vanues"), marker.getSnippet());
    }

    @Test
    public void eventSingerBellNeedsSignInThenTogglesWithItsToastAndTheServerKeepsIt() throws Exception {
        Intent intent = firstEvent();
        EventSinger signedOut = Robolectric.buildActivity(EventSinger.class, intent).setup().get();
        // Signed out, the bell opens LoginTask.
        shadowOf(signedOut).clickMenuItem(R.id.notification);
        assertEquals(LoginTask.class.getName(), Device.startedScreen(signedOut));

        Device.signIn();
        // A new screen after sign-in loads the details for the account.
        EventSinger event = Robolectric.buildActivity(EventSinger.class, intent).setup().get();
        ServerStandIn.waitFor(() -> Device.text(event, R.id.toolbar_title).length() > 0);
        assertEquals(R.drawable.bell, bell(event));
        shadowOf(event).clickMenuItem(R.id.notification);
        ServerStandIn.waitFor(() -> "We will notify you for this event".equals(ShadowToast.getTextOfLatestToast()));
        // The white bell marks an event the user will be notified about, and the server keeps it
        // as "1".
        assertEquals(R.drawable.bell_white, bell(event));
        assertEquals("1", get("SingerEventDetails&event_id=411&email=" + Device.ACCOUNT + "&event=singer").getString("Event_notification"));
        // A fresh screen reads the state back from the server and shows the white bell.
        EventSinger again = Robolectric.buildActivity(EventSinger.class, intent).setup().get();
        ServerStandIn.waitFor(() -> bell(again) == R.drawable.bell_white);

        shadowOf(again).clickMenuItem(R.id.notification);
        // The cancel toast text ends with a space, so it is matched exactly as shown.
        ServerStandIn.waitFor(() -> "You just cancelled request for notification ".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.bell, bell(again));
        assertEquals("0", get("SingerEventDetails&event_id=411&email=" + Device.ACCOUNT + "&event=singer").getString("Event_notification"));
    }

    @Test
    public void eventSingerOfflineAtStartOffersRetry() throws Exception {
        Intent intent = firstEvent();
        // The network is cut before the screen is built, so the dialog is checked at once with no
        // wait.
        NetworkInfo network = Device.noNetwork();
        EventSinger event = Robolectric.buildActivity(EventSinger.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Device.network(network);
        // Retry with the network back closes the dialog and loads the details.
        dialog.findViewById(R.id.dialogButtonretry).performClick();
        assertTrue(!dialog.isShowing());
        ServerStandIn.waitFor(() -> eventDetails("").getString("title").equals(Device.text(event, R.id.toolbar_title)));

        Device.noNetwork();
        EventSinger second = Robolectric.buildActivity(EventSinger.class, intent).setup().get();
        // OK on the offline dialog finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        assertTrue(second.isFinishing());
    }

    @Test
    public void eventSingerThatDoesNotLoadStopsItsSpinner() throws Exception {
        Intent intent = firstEvent();
        // A non-JSON answer must still stop the spinner, and online in finally brings the server
        // back.
        ServerStandIn.garbled();
        try {
            EventSinger garbled = Robolectric.buildActivity(EventSinger.class, intent).setup().get();
            ServerStandIn.waitFor(() -> !((SwipeRefreshLayout) garbled.findViewById(R.id.refreshlayout)).isRefreshing());
        } finally {
            ServerStandIn.online();
        }
        // An event the server no longer has.
        EventSinger gone = Robolectric.buildActivity(EventSinger.class, new Intent(intent).putExtra("guru_id", "499")).setup().get();
        // An unknown event id must stop the spinner too.
        ServerStandIn.waitFor(() -> !((SwipeRefreshLayout) gone.findViewById(R.id.refreshlayout)).isRefreshing());
    }

    @Test
    public void singerWallpaperShowsTheSingersImages() throws Exception {
        openSinger(0);
        View screen = openTab("Wallpaper", SingersWallpaper.class);
        JSONArray images = get("SingerImage&singerid=201").getJSONArray("Singer_image");
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view_gurus_wallpaper);
        ServerStandIn.waitFor(() -> Device.rows(list) == images.length());
        ServerStandIn.waitFor(() -> Device.image(Device.row(list, 0).findViewById(R.id.thumb)) != null);
        String url = Device.image(Device.row(list, 0).findViewById(R.id.thumb));
        // Wallpaper rows load from image_url_all and the entry's img_file, and the URL must be
        // served as a PNG.
        assertEquals(SD.image_url_all + images.getJSONObject(0).getString("img_file"), url);
        assertTrue(ServerStandIn.get(url).startsWith("\ufffdPNG"));
    }

    @Test
    public void singerWishesPageAfterPageAndOneOpensTheGalleryAtIt() throws Exception {
        openSinger(0);
        View screen = openTab("Wishes", Festival_wishes_test.class);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view_gods);
        JSONObject first = get("FestivalQuotes&festival_id=201&page=1");
        // Count is the total number of quotes across pages, and the loop drags until the list
        // holds that many.
        int count = first.getInt("Count");
        ServerStandIn.waitFor(() -> Device.rows(list) == first.getJSONArray("FestivalQuotes").length());
        for (int i = 0; i < 10 && Device.rows(list) < count; i++) {
            Device.dragUp(list);
            ServerStandIn.waitFor(() -> screen.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        }
        assertEquals(count, Device.rows(list));
        JSONObject second = get("FestivalQuotes&festival_id=201&page=2");
        // The last row is page 2's last quote, so the total must fit in two pages.
        String thumb = second.getJSONArray("FestivalQuotes").getJSONObject(second.getJSONArray("FestivalQuotes").length() - 1).getString("thumb");
        ServerStandIn.waitFor(() -> Device.image(Device.row(list, count - 1).findViewById(R.id.thumb)) != null);
        assertEquals(SD.image_url_all + thumb, Device.image(Device.row(list, count - 1).findViewById(R.id.thumb)));
        Device.tapRow(list, count - 1);
        ServerStandIn.waitFor(() -> page(Festival_wishes_test.class).getFragmentManager().findFragmentByTag("slideshow") != null);
        View slide = page(Festival_wishes_test.class).getFragmentManager().findFragmentByTag("slideshow").getView();
        // Tapping the last row opens the gallery at it, labeled "count of count".
        assertEquals(count + " of " + count, Device.text(slide, R.id.lbl_count));
    }

    @Test
    public void singerAboutShowsTheDescriptionsAndFollowersAndFollowCounts() throws Exception {
        // A singer with a third text and links shows them; one without keeps them hidden.
        openSinger(0);
        // The singer's texts sit under the key "0" of the Singer object.
        JSONObject texts = get("SingerContent&singerid=201").getJSONObject("Singer").getJSONObject("0");
        View about = openTab("About", SingersAboutUs.class);
        ServerStandIn.waitFor(() -> about.findViewById(R.id.lin_desc3).getVisibility() == View.VISIBLE);
        assertEquals(texts.getString("desc3"), Device.text(about, R.id.text_desc3));
        assertEquals(texts.getString("web_link"), Device.text(about, R.id.text_web_links).trim());
        assertEquals(texts.getString("phone"), Device.text(about, R.id.text_phone));
        TextView email = (TextView) about.findViewById(R.id.text_email);
        // The email is shown as a mailto link span.
        assertEquals("mailto:" + texts.getString("email"), ((android.text.Spanned) email.getText()).getSpans(0, email.length(), android.text.style.URLSpan.class)[0].getURL());
        assertEquals(View.VISIBLE, about.findViewById(R.id.lin_facebook).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.lin_youtube).getVisibility());

        // Starts the app again and opens the second singer, whose About page lacks the third text
        // and the links.
        openSinger(1);
        String id = singersPage(1).getJSONObject(1).getString("id");
        JSONObject singer = get("SingerContent&singerid=" + id).getJSONObject("Singer");
        View screen = openTab("About", SingersAboutUs.class);
        // Waits for the follower count, which shows the About answer has loaded.
        ServerStandIn.waitFor(() -> singer.getString("SingerSubsCount").equals(Device.text(screen, R.id.txt_follower)));
        assertEquals(Html.fromHtml(singer.getJSONObject("0").getString("desc1")).toString(), Device.text(screen, R.id.text_about));
        assertEquals(Html.fromHtml(singer.getJSONObject("0").getString("desc2")).toString(), Device.text(screen, R.id.text_work_award));
        assertEquals(singer.getString("SingerVideoCount"), Device.text(screen, R.id.txt_total_video));
        assertEquals(View.GONE, screen.findViewById(R.id.lin_desc3).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lin_web_link).getVisibility());

        Button follow = (Button) screen.findViewById(R.id.follow);
        follow.performClick();
        assertEquals(LoginTask.class.getName(), Device.startedScreen(main));
        Device.signIn();
        // A failed follow must leave the button usable for the tap that follows.
        ServerStandIn.tapOffline(follow);
        follow.performClick();
        int followers = Integer.parseInt(singer.getString("SingerSubsCount"));
        ServerStandIn.waitFor(() -> "Following".equals(follow.getText().toString()));
        // A follow raises the shown count by one, and the server stores the same number.
        assertEquals(String.valueOf(followers + 1), Device.text(screen, R.id.txt_follower));
        assertEquals(String.valueOf(followers + 1), get("SingerContent&singerid=" + id).getJSONObject("Singer").getString("SingerSubsCount"));
        follow.performClick();
        ServerStandIn.waitFor(() -> "Follow".equals(follow.getText().toString()));
        // Unfollowing brings the shown count back.
        assertEquals(String.valueOf(followers), Device.text(screen, R.id.txt_follower));
        assertSpinnerStopsOnAPullWithNoNetwork(screen);
    }

    /**
     * Cuts the network and pulls; the spinner must stop at once rather than wait for an answer.
     * The network is left off for the rest of the test.
     */
    private static void assertSpinnerStopsOnAPullWithNoNetwork(View screen) {
        Device.noNetwork();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) screen.findViewById(R.id.refreshlayout);
        Device.pullDown(refresh);
        assertFalse(refresh.isRefreshing());
    }
}
