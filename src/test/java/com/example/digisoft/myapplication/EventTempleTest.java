/*
 * Robolectric tests that drive two screens Home opens: the Event activity, built with the extras
 * from Home's events row, and the AboutTemple fragment, committed into Main2Activity's home_frame
 * with a back-stack entry. Each test first reads the expected values from the server's JSON with
 * ServerStandIn.json. It then opens the screen and polls with ServerStandIn.waitFor until the
 * views match, because the screens load their data asynchronously. Every test that takes the
 * server offline or garbles its answers calls ServerStandIn.online in a finally block, so a failed
 * assertion still leaves the server answering for the later steps.
 */
package com.example.digisoft.myapplication;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.example.digisoft.myapplication.activity.Event;
import com.example.digisoft.myapplication.activity.LoginTask;
import com.example.digisoft.myapplication.fragment.AboutTemple;
import com.example.digisoft.myapplication.util.SD;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventTempleTest {

    /**
     * Runs before each test; every helper and test below reaches the server through ServerStandIn.
     */
    @Before
    public void setUp() throws Exception {
        ServerStandIn.start();
    }

    // ---- Event, as Home opens it from its events row ----

    private static JSONObject event(String id, String email) throws Exception {
        // Builds the same GuruEventDetails request the screen sends. An empty email gives the
        // signed-out view; Device.ACCOUNT makes Event_notification report that account's reminder.
        return ServerStandIn.json(SD.common + "/API/gurus_webservice.php?action=GuruEventDetails&event_id=" + id + "&email=" + email);
    }

    /** The extras Home's events row gives: the event's id, its type and its banner URL. */
    private static Event openEvent(String id) {
        // setup() takes the activity through create, start and resume, so its request has already
        // been sent when this returns, though callers must still wait for the answer.
        Intent intent = new Intent().putExtra("guru_id", id).putExtra("category", "guru").putExtra("banner", SD.common + "event_img/event_a.png");
        return Robolectric.buildActivity(Event.class, intent).setup().get();
    }

    private static MenuItem bell(Event screen) {
        // The bell is looked up on the Toolbar's own menu; tests hand the item to
        // onOptionsItemSelected themselves rather than clicking it.
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.notification);
    }

    private static int icon(MenuItem item) {
        // Reads the resource id the icon drawable was created from, so it can be compared with
        // R.drawable.bell or R.drawable.bell_white.
        return shadowOf(item.getIcon()).getCreatedFromResId();
    }

    @Test
    public void eventShowsItsBannerTitleTabsAndTheVenueOnTheMap() throws Exception {
        // The event is the first object of the GuruEventDetails array.
        JSONObject e = event("401", "").getJSONArray("GuruEventDetails").getJSONObject(0);
        Event screen = openEvent("401");
        ServerStandIn.waitFor(() -> e.getString("title").equals(Device.text(screen, R.id.toolbar_title)));
        // The title is drawn in the toolbar_title TextView, while the Toolbar's built-in title
        // stays empty.
        assertTrue(TextUtils.isEmpty(((Toolbar) screen.findViewById(R.id.toolbar)).getTitle()));
        ImageView banner = (ImageView) screen.findViewById(R.id.banner_image);
        // bd is the banner before loading, so the wait ends only once another image has replaced
        // it.
        ServerStandIn.waitFor(() -> banner.getDrawable() != null && Device.icon(banner) != R.drawable.bd);
        // lineup arrives as HTML, so it is compared as Html.fromHtml text. "vanues" is the key as
        // the server spells it.
        assertEquals(Html.fromHtml(e.getString("lineup")).toString(), Device.text(screen, R.id.txt_lineup));
        assertEquals(e.getString("vanues"), Device.text(screen, R.id.txt_venu));
        assertEquals(e.getString("others_info"), Device.text(screen, R.id.txt_more_info));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lin_lineup).getVisibility());

        // Each pair is a tab icon and the panel it shows. After each click exactly that panel is
        // VISIBLE and the other three of the four are GONE; for example, clicking img_map leaves
        // lin_map visible and hides lin_lineup, lin_venu and lin_more_info.
        int[][] tabs = {{R.id.img_venue, R.id.lin_venu}, {R.id.img_more_info, R.id.lin_more_info}, {R.id.img_map, R.id.lin_map}};
        for (int[] tab : tabs) {
            screen.findViewById(tab[0]).performClick();
            for (int lin : new int[]{R.id.lin_lineup, R.id.lin_venu, R.id.lin_more_info, R.id.lin_map}) {
                assertEquals(lin == tab[1] ? View.VISIBLE : View.GONE, screen.findViewById(lin).getVisibility());
            }
        }
        // A one-element array lets the callback store the map. getMapAsync delivers it later, so
        // the next wait needs both the map and at least one marker.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) screen.findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        ServerStandIn.waitFor(() -> map[0] != null && !map[0].getMarkers().isEmpty());
        Marker venue = map[0].getMarkers().get(0);
        // Coordinates come as strings in the JSON; they are parsed and compared within 1e-9.
        assertEquals(Double.parseDouble(e.getString("latitude")), venue.getPosition().latitude, 1e-9);
        assertEquals(Double.parseDouble(e.getString("longitude")), venue.getPosition().longitude, 1e-9);
        assertEquals("Venue", venue.getTitle());
        assertEquals(e.getString("vanues"), venue.getSnippet());
        assertEquals(12f, map[0].getCameraPosition().zoom, 0f);
    }

    @Test
    public void bellSignedOutOpensLoginTaskSignedInTogglesAndTheServerKeepsIt() throws Exception {
        Event screen = openEvent("401");
        ServerStandIn.waitFor(() -> !Device.text(screen, R.id.toolbar_title).isEmpty());
        screen.onOptionsItemSelected(bell(screen));
        assertEquals(LoginTask.class.getName(), Device.startedScreen(screen));

        Device.signIn();
        screen.onOptionsItemSelected(bell(screen));
        ServerStandIn.waitFor(() -> "We will notify you for this event".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.bell_white, icon(bell(screen)));
        assertEquals("1", event("401", Device.ACCOUNT).getString("Event_notification"));

        // A fresh Event instance has to read the reminder back from the server, so bell_white here
        // shows the state was kept there.
        Event again = openEvent("401");
        ServerStandIn.waitFor(() -> !Device.text(again, R.id.toolbar_title).isEmpty());
        assertEquals(R.drawable.bell_white, icon(bell(again)));
        again.onOptionsItemSelected(bell(again));
        // The toast text ends with a space and must match exactly.
        ServerStandIn.waitFor(() -> "You just cancelled request for notification ".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.bell, icon(bell(again)));
        assertEquals("0", event("401", Device.ACCOUNT).getString("Event_notification"));
    }

    @Test
    public void pullToRefreshShowsWhatTheServerHoldsNow() throws Exception {
        Device.signIn();
        Event screen = openEvent("402");
        ServerStandIn.waitFor(() -> !Device.text(screen, R.id.toolbar_title).isEmpty());
        // Event 402 starts without a reminder for this account.
        assertEquals(R.drawable.bell, icon(bell(screen)));
        // The reminder is set elsewhere (another screen of the same account).
        ServerStandIn.get(SD.common + "/API/video_like_api.php?action=NotificationLike&EventId=402&email=" + Device.ACCOUNT + "&event=guru");
        SwipeRefreshLayout layout = (SwipeRefreshLayout) screen.findViewById(R.id.refreshlayout);
        Device.pull(layout);
        // Both conditions are awaited: the icon changes and the refresh spinner has stopped.
        ServerStandIn.waitFor(() -> icon(bell(screen)) == R.drawable.bell_white && !layout.isRefreshing());
        // The same NotificationLike call is repeated to toggle the reminder back off, which leaves
        // event 402 as the test found it.
        ServerStandIn.get(SD.common + "/API/video_like_api.php?action=NotificationLike&EventId=402&email=" + Device.ACCOUNT + "&event=guru");
    }

    @Test
    public void eventServerDownOffersRetryAndOk() throws Exception {
        ServerStandIn.offline();
        Event screen;
        try {
            screen = openEvent("401");
            ServerStandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            ServerStandIn.online();
        }
        // The first dialog is taken after the server is back online, so its retry can succeed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Button) dialog.findViewById(R.id.dialogButtonretry)).performClick();
        assertFalse(dialog.isShowing());
        ServerStandIn.waitFor(() -> !Device.text(screen, R.id.toolbar_title).isEmpty());

        ServerStandIn.offline();
        try {
            Event second = openEvent("401");
            // getLatestDialog still returns the earlier dialog until a new one appears, so the
            // wait also requires a different dialog.
            ServerStandIn.waitFor(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
            ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK)).performClick();
            assertTrue(second.isFinishing());
        } finally {
            ServerStandIn.online();
        }

        // An answer that is not JSON is a failure too.
        Dialog offline = ShadowDialog.getLatestDialog();
        ServerStandIn.garbled();
        try {
            Event third = openEvent("401");
            ServerStandIn.waitFor(() -> ShadowDialog.getLatestDialog() != offline && ShadowDialog.getLatestDialog().isShowing());
            // The failure path must also stop the refresh spinner.
            assertFalse(((SwipeRefreshLayout) third.findViewById(R.id.refreshlayout)).isRefreshing());
        } finally {
            ServerStandIn.online();
        }
    }

    @Test
    public void anEventTheServerNoLongerHasStopsTheSpinner() throws Exception {
        Event screen = openEvent("499");
        SwipeRefreshLayout layout = (SwipeRefreshLayout) screen.findViewById(R.id.refreshlayout);
        ServerStandIn.waitFor(() -> !ShadowLog.getLogsForTag("login_response").isEmpty());
        assertFalse(layout.isRefreshing());
    }

    // ---- AboutTemple, as Home opens it from a favourite of mode temple ----

    private static JSONObject temple(String id) throws Exception {
        // The temple's texts are the first object of the TempleInfo array.
        return ServerStandIn.json(SD.common + "/API/god_webservice.php?action=GodTempleInfo&templeid=" + id).getJSONArray("TempleInfo").getJSONObject(0);
    }

    /** As Home opens a favourite of mode temple: replace + addToBackStack with "id", "name", "img". */
    private static Main2Activity openTemple(Main2Activity main, String id, String name) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("name", name);
        args.putString("img", SD.image_url_all + "temple_a.png");
        AboutTemple fragment = new AboutTemple();
        fragment.setArguments(args);
        // executePendingTransactions runs the commit at once, so the fragment's views exist when
        // this returns. The activity passed in is returned for chaining.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.home_frame, fragment).addToBackStack(null).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    private static void selectTab(Main2Activity main, String name) {
        // Finds whichever fragment now fills home_frame and picks its tab by label.
        Device.selectTab(main.getSupportFragmentManager().findFragmentById(R.id.home_frame).getView(), name);
    }

    @Test
    public void templeShowsItsImageAndAboutText() throws Exception {
        JSONObject t = temple("301");
        Main2Activity main = openTemple(Robolectric.setupActivity(Main2Activity.class), "301", "Shri Kashi Vishwanath Temple");
        // The title comes from the "name" argument and is shown in the static
        // Main2Activity.toolbarTitle.
        assertEquals("Shri Kashi Vishwanath Temple", Main2Activity.toolbarTitle.getText().toString());
        ServerStandIn.waitFor(() -> Html.fromHtml(t.getString("about")).toString().equals(Device.text(main, R.id.text_about)));
        NetworkImageView image = (NetworkImageView) main.findViewById(R.id.thumbnail);
        // The thumbnail counts as loaded only once its drawable is a BitmapDrawable.
        ServerStandIn.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);

        // A pull loads again through the app's one queue.
        SwipeRefreshLayout layout = Device.refreshOf(main.findViewById(R.id.text_about));
        // The thread count is taken before the pull and compared after it, so a reload that adds
        // queue threads would fail the test.
        int threads = ServerStandIn.queueThreads();
        Device.pullDown(layout);
        ServerStandIn.waitFor(() -> !layout.isRefreshing());
        assertEquals(threads, ServerStandIn.queueThreads());
    }

    @Test
    public void factsAndHistoryShowThatTemplesTexts() throws Exception {
        Main2Activity main = Robolectric.setupActivity(Main2Activity.class);
        for (String id : new String[]{"301", "302"}) {
            JSONObject t = temple(id);
            openTemple(main, id, "Temple " + id);
            ServerStandIn.waitFor(() -> Html.fromHtml(t.getString("about")).toString().equals(Device.text(main, R.id.text_about)));
            selectTab(main, "Facts");
            ServerStandIn.waitFor(() -> Html.fromHtml(t.getString("fact")).toString().equals(Device.text(main, R.id.txt_fact)));
            selectTab(main, "History");
            ServerStandIn.waitFor(() -> Html.fromHtml(t.getString("history")).toString().equals(Device.text(main, R.id.txt_history)));
            // Back pops the entry openTemple added, so the next iteration starts from Home again.
            main.onBackPressed();
        }
    }

    @Test
    public void galleryShowsTheTemplesImagesAndOneOpensTheSlideshowAtIt() throws Exception {
        JSONObject body = ServerStandIn.json(SD.common + "/API/god_webservice.php?action=TempleGallery&templeid=303");
        // The number of gallery entries the server holds; the grid must reach this count.
        int count = body.getJSONArray("TempleGallery").length();
        Main2Activity main = openTemple(Robolectric.setupActivity(Main2Activity.class), "303", "Temple 303");
        selectTab(main, "Gallery");
        ServerStandIn.waitFor(() -> main.findViewById(R.id.recycler_view) != null);
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.recycler_view);
        ServerStandIn.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == count);
        for (int i = 0; i < count; i++) {
            assertEquals(body.getJSONArray("TempleGallery").getJSONObject(i).getString("title"),
                    ((TextView) Device.row(grid, i).findViewById(R.id.title)).getText().toString());
        }
        // Tapping the second row must open the slideshow, a DialogFragment in AboutTemple's child
        // manager tagged "slideshow", with every image paged and row 1 current.
        Device.tapRow(grid, 1);
        DialogFragment slideshow = (DialogFragment) main.getSupportFragmentManager().findFragmentById(R.id.home_frame)
                .getChildFragmentManager().findFragmentByTag("slideshow");
        assertTrue(slideshow.getDialog().isShowing());
        ViewPager pager = (ViewPager) slideshow.getView().findViewById(R.id.viewpager);
        assertEquals(count, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        slideshow.dismiss();

        // The pull check uses the same thread comparison as the About page.
        SwipeRefreshLayout layout = Device.refreshOf(grid);
        int threads = ServerStandIn.queueThreads();
        Device.pullDown(layout);
        ServerStandIn.waitFor(() -> !layout.isRefreshing());
        assertEquals(threads, ServerStandIn.queueThreads());
    }

    /** Back before any gallery was ever parsed: leaving the page empties a list that must exist. */
    @Test
    public void galleryServerDownSaysSoAndBackLeavesTheTemple() throws Exception {
        // The temple is opened while online; only the Gallery tab's request fails.
        Main2Activity main = openTemple(Robolectric.setupActivity(Main2Activity.class), "304", "Temple 304");
        ServerStandIn.offline();
        try {
            selectTab(main, "Gallery");
            ServerStandIn.waitFor(() -> "Try Again Or Check Network".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            ServerStandIn.online();
        }
        main.onBackPressed();
        main.getSupportFragmentManager().executePendingTransactions();
        // Back must remove the temple's entry, leaving no back-stack entries.
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
    }
}
