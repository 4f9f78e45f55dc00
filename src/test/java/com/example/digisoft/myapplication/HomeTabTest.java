/*
 * Drives the home screen of Main2Activity against ServerStandIn and checks it against the same
 * HomeContent JSON the screen loads. setUp fetches that feed first, keeping it as the expected
 * data, then starts the activity and waits for the wallpaper list to get an adapter. Taps that
 * change the main frame go through opened(), which expects an empty back stack, and every such tap
 * is undone with back() before the next one. Taps that start another activity are read back one at
 * a time from Robolectric's queue of started intents.
 */
package com.example.digisoft.myapplication;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.digisoft.myapplication.activity.Calendar;
import com.example.digisoft.myapplication.activity.Event;
import com.example.digisoft.myapplication.activity.VideoPlayer;
import com.example.digisoft.myapplication.fragment.AboutTemple;
import com.example.digisoft.myapplication.fragment.GodsData;
import com.example.digisoft.myapplication.fragment.GurusData;
import com.example.digisoft.myapplication.fragment.Menu_list;
import com.example.digisoft.myapplication.fragment.SingersData;
import com.example.digisoft.myapplication.util.SD;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * The activity under test, built anew by setUp for each test.
     */
    private Main2Activity main;
    /**
     * The HomeContent response as fetched directly from ServerStandIn; every expected count, name,
     * id and URL in the tests is read from it.
     */
    private JSONObject feed;

    @Before
    public void setUp() throws Exception {
        // ServerStandIn is started before the feed is fetched and before the activity is built, so
        // both requests go to it.
        ServerStandIn.start();
        feed = ServerStandIn.json(SD.common + "/API/home_webservice.php?action=HomeContent");
        main = Robolectric.setupActivity(Main2Activity.class);
        // Only the wallpaper list is waited on; the tests read the other lists as they are once
        // this adapter is set.
        ServerStandIn.waitFor(() -> list(R.id.recycler_wallpapers).getAdapter() != null);
    }

    /**
     * Casts the view with that id, so an id that is not a RecyclerView fails with
     * ClassCastException.
     */
    private RecyclerView list(int id) {
        return (RecyclerView) main.findViewById(id);
    }

    /** What a tap on that row opened in the main frame, once it is there. */
    private Fragment opened(int list, int position) throws Exception {
        Device.tapRow(list(list), position);
        // The wait is for exactly one back stack entry, so this only returns when called from Home
        // with an empty back stack; that is why each tap is followed by back().
        ServerStandIn.waitFor(() -> main.getSupportFragmentManager().getBackStackEntryCount() == 1);
        return main.getSupportFragmentManager().findFragmentById(R.id.home_frame);
    }

    /** Back to Home, which loads its feed again. */
    private void back() throws Exception {
        main.onBackPressed();
        // Runs the pop at once, so the wait below sees Home's reloaded lists rather than the
        // screen being left.
        main.getSupportFragmentManager().executePendingTransactions();
        ServerStandIn.waitFor(() -> list(R.id.recycler_wallpapers).getAdapter() != null);
    }

    @Test
    public void startShowsTheFeedAndThePanchangOpensTheCalendar() throws Exception {
        assertEquals(main.getString(R.string.app_name), Main2Activity.toolbarTitle.getText().toString());
        // keys and lists pair up by index, and the loop runs over keys.length, so both arrays must
        // stay the same length and order; keys[i] is the assertion message, so a wrong count names
        // its feed array.
        String[] keys = {"NewFeaturedVideo", "featuredFavrote", "featuredEvents", "featuredGod", "featuredGuru", "featuredSinger", "featuredMenu", "featurwallpaper"};
        int[] lists = {R.id.recycler_videos, R.id.recycler_fav, R.id.recycler_events, R.id.recycler_gods, R.id.recycler_gurus, R.id.recycler_singers, R.id.recycler_menu, R.id.recycler_wallpapers};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], feed.getJSONArray(keys[i]).length(), list(lists[i]).getAdapter().getItemCount());
        }
        // Index 1 is the second row, checked against the title text of row 1 in the gods list.
        JSONObject god = feed.getJSONArray("featuredGod").getJSONObject(1);
        assertEquals(god.getString("name"), Device.text(Device.row(list(R.id.recycler_gods), 1), R.id.title));
        // The expected image is SD.common followed by the "panchang" field of the first Panchang
        // entry.
        String panchang = SD.common + feed.getJSONArray("Panchang").getJSONObject(0).getString("panchang");
        ServerStandIn.waitFor(() -> panchang.equals(Device.image(main.findViewById(R.id.img_panchang))));

        main.findViewById(R.id.img_panchang).performClick();
        assertEquals(Calendar.class.getName(), Device.startedScreen(main));
    }

    @Test
    public void aFeaturedVideoOpensThePlayerAndAnEventItsScreen() throws Exception {
        JSONObject video = feed.getJSONArray("NewFeaturedVideo").getJSONObject(2);
        Device.tapRow(list(R.id.recycler_videos), 2);
        // getNextStartedActivity removes the intent it returns, so the next call below gets the
        // intent from the event tap.
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), player.getComponent().getClassName());
        assertEquals(video.getString("vid_id"), player.getStringExtra("youtube_id"));
        assertEquals(video.getString("vid_title"), player.getStringExtra("title"));

        JSONObject event = feed.getJSONArray("featuredEvents").getJSONObject(1);
        Device.tapRow(list(R.id.recycler_events), 1);
        Intent screen = shadowOf(main).getNextStartedActivity();
        assertEquals(Event.class.getName(), screen.getComponent().getClassName());
        // The event's id is expected under the extra "guru_id" and its type under "category".
        assertEquals(event.getString("id"), screen.getStringExtra("guru_id"));
        assertEquals(event.getString("type"), screen.getStringExtra("category"));
        assertEquals(SD.common + "event_img/" + event.getString("banner"), screen.getStringExtra("banner"));
    }

    @Test
    public void favouritesOpenTheirScreenByMode() throws Exception {
        JSONArray favourites = feed.getJSONArray("featuredFavrote");
        for (int i = 0; i < favourites.length(); i++) {
            JSONObject favourite = favourites.getJSONObject(i);
            String mode = favourite.getString("mode");
            Fragment screen = opened(R.id.recycler_fav, i);
            // "god", "guru" and "singer" map to their data screens; any other mode, including an
            // unknown one, is expected to open AboutTemple.
            Class<?> expected = mode.equals("god") ? GodsData.class : mode.equals("guru") ? GurusData.class
                    : mode.equals("singer") ? SingersData.class : AboutTemple.class;
            assertEquals(mode, expected, screen.getClass());
            assertEquals(favourite.getString("name"), Main2Activity.toolbarTitle.getText().toString());
            if (screen instanceof AboutTemple) {
                // Only AboutTemple's arguments are checked: its id, and the thumb joined to
                // SD.image_url_all.
                assertEquals(favourite.getString("id"), screen.getArguments().getString("id"));
                assertEquals(SD.image_url_all + favourite.getString("thumb"), screen.getArguments().getString("img"));
            }
            // Returns to Home so the next row's opened() again starts from an empty back stack.
            back();
        }
    }

    @Test
    public void godsGurusSingersAndMenuOpenTheirScreens() throws Exception {
        assertEquals(GodsData.class, opened(R.id.recycler_gods, 0).getClass());
        assertEquals(feed.getJSONArray("featuredGod").getJSONObject(0).getString("name"), Main2Activity.toolbarTitle.getText().toString());
        back();
        assertEquals(GurusData.class, opened(R.id.recycler_gurus, 1).getClass());
        assertEquals(feed.getJSONArray("featuredGuru").getJSONObject(1).getString("name"), Main2Activity.toolbarTitle.getText().toString());
        back();
        assertEquals(SingersData.class, opened(R.id.recycler_singers, 2).getClass());
        assertEquals(feed.getJSONArray("featuredSinger").getJSONObject(2).getString("name"), Main2Activity.toolbarTitle.getText().toString());
        back();
        // The menu screen's title comes from the row's "category" rather than its "name".
        assertEquals(Menu_list.class, opened(R.id.recycler_menu, 1).getClass());
        assertEquals(feed.getJSONArray("featuredMenu").getJSONObject(1).getString("category"), Main2Activity.toolbarTitle.getText().toString());
        back();
        // After the last back() the toolbar is expected to show the app name again.
        assertEquals(main.getString(R.string.app_name), Main2Activity.toolbarTitle.getText().toString());
    }

    @Test
    public void aWallpaperOpensTheSlideshowAtIt() throws Exception {
        Device.tapRow(list(R.id.recycler_wallpapers), 1);
        // The dialog is looked up by its "slideshow" tag right after the tap, with no wait.
        DialogFragment slides = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("slideshow");
        int count = feed.getJSONArray("featurwallpaper").length();
        // The label is 1-based: tapping row 1 of, say, 5 wallpapers should show "2 of 5".
        assertEquals("2 of " + count, ((TextView) slides.getDialog().findViewById(R.id.lbl_count)).getText().toString());
    }
}
