/*
 * Robolectric tests for the Granth screen, which Main2Activity opens from its options menu. setUp
 * reads the server's AllGranth items and splits them by mode into videos and books. Each test then
 * opens the screen through openGranth and compares the two lists' rows, in server order, with
 * those lists. tapsOpenEachItem is the shared check that a row's tap starts the right activity
 * with the item's extras. Each switch of ServerStandIn to answering, offline or garbled is paired
 * with online() in a finally block, so that call still runs when an assertion fails.
 */
package com.example.digisoft.myapplication;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.example.digisoft.myapplication.activity.Granth;
import com.example.digisoft.myapplication.activity.GranthViewmore;
import com.example.digisoft.myapplication.activity.VideoPlayer;
import com.example.digisoft.myapplication.activity.Webactivity;
import com.example.digisoft.myapplication.util.SD;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GranthTest {

    /**
     * The request whose answer setUp reads to learn the expected items; SD.common is also the
     * prefix of the book links checked below.
     */
    private static final String URL = SD.common + "/API/granth_webservice.php?action=AllGranthItems";
    /**
     * Items whose mode is "video", in server order; the video list's rows are compared with it
     * index by index.
     */
    private final List<JSONObject> videos = new ArrayList<>();
    /**
     * Every item whose mode is not exactly "video" goes here, so any other mode counts as a book.
     */
    private final List<JSONObject> books = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Started before the json call below, which fetches through ServerStandIn.
        ServerStandIn.start();
        // getJSONArray throws if the answer has no AllGranth key, which fails setUp before any
        // test runs.
        JSONArray items = ServerStandIn.json(URL).getJSONArray("AllGranth");
        for (int i = 0; i < items.length(); i++) {
            // The ternary picks the target list; each list keeps the server's relative order.
            JSONObject item = items.getJSONObject(i);
            (item.getString("mode").equals("video") ? videos : books).add(item);
        }
    }

    /**
     * Goes through the menu rather than building Granth directly, so the intent used is the one
     * Main2Activity really starts.
     */
    private Granth openGranth() {
        Main2Activity main = Robolectric.setupActivity(Main2Activity.class);
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_granth));
        // getNextStartedActivity removes the intent it returns; if the menu started nothing it is
        // null and the next line throws.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Granth.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume with the menu's intent.
        return Robolectric.buildActivity(Granth.class, intent).setup().get();
    }

    /** A tap on each row of the list opens the screen of that video or book. */
    private void tapsOpenEachItem(android.app.Activity screen, RecyclerView list, List<JSONObject> items) throws Exception {
        // Row i must show items[i]; a list in another order fails on the title check before the
        // tap.
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.get(i);
            assertEquals(item.getString("title"), Device.text(Device.row(list, i), R.id.title));
            Device.tapRow(list, i);
            // Exactly one activity must start per tap, because each pass takes one intent from the
            // queue; an extra one would be read as the next row's.
            Intent opened = shadowOf(screen).getNextStartedActivity();
            // Mode picks the target: a video goes to VideoPlayer with youtube_id and desc,
            // anything else to Webactivity with link = SD.common + content, so content
            // "/pdf/a.pdf" gives SD.common + "/pdf/a.pdf".
            if (item.getString("mode").equals("video")) {
                assertEquals(VideoPlayer.class.getName(), opened.getComponent().getClassName());
                assertEquals(item.getString("content"), opened.getStringExtra("youtube_id"));
                assertEquals(item.getString("descriptions"), opened.getStringExtra("desc"));
            } else {
                assertEquals(Webactivity.class.getName(), opened.getComponent().getClassName());
                assertEquals(SD.common + item.getString("content"), opened.getStringExtra("link"));
            }
            // Title and id are carried for both kinds.
            assertEquals(item.getString("title"), opened.getStringExtra("title"));
            assertEquals(item.getString("id"), opened.getStringExtra("id"));
        }
    }

    @Test
    public void granthShowsTheVideosAndBooksAndOpensThem() throws Exception {
        Granth granth = openGranth();
        // The Toolbar's own title must stay empty.
        assertTrue(TextUtils.isEmpty(((Toolbar) granth.findViewById(R.id.toolbar)).getTitle()));
        final RecyclerView videoList = (RecyclerView) granth.findViewById(R.id.recycler_gods_home);
        final RecyclerView bookList = (RecyclerView) granth.findViewById(R.id.recycler_gods_home_audio);
        // Rows arrive asynchronously; waitFor holds until both counts match the split made in
        // setUp, so no tap hits a row that does not exist yet.
        ServerStandIn.waitFor(() -> Device.rows(videoList) == videos.size() && Device.rows(bookList) == books.size());
        tapsOpenEachItem(granth, videoList, videos);
        tapsOpenEachItem(granth, bookList, books);

        // The book opens in the web view, which loads the pdf the server serves.
        Device.tapRow(bookList, 0);
        // tapsOpenEachItem has taken every earlier intent, so this is the one from the tap just
        // above.
        Webactivity web = Robolectric.buildActivity(Webactivity.class, shadowOf(granth).getNextStartedActivity()).setup().get();
        String link = SD.common + books.get(0).getString("content");
        // The WebView must load the same link the intent carried.
        assertEquals(link, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(books.get(0).getString("title"), ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        // Fetches that link itself and checks the PDF header, so the served file is checked, not
        // only the URL.
        assertTrue(ServerStandIn.get(link).startsWith("%PDF"));
    }

    @Test
    public void viewMoreOpensTheWholeListWithTheSameTaps() throws Exception {
        Granth granth = openGranth();
        // Only the book count is awaited.
        ServerStandIn.waitFor(() -> Device.rows((RecyclerView) granth.findViewById(R.id.recycler_gods_home_audio)) == books.size());
        // Index 0 opens the whole video list, index 1 the books.
        int[] buttons = {R.id.btn_view_more_fav, R.id.btn_view_more_fav2};
        for (int b = 0; b < 2; b++) {
            granth.findViewById(buttons[b]).performClick();
            // Each click's intent is taken here before the next click.
            GranthViewmore more = Robolectric.buildActivity(GranthViewmore.class, shadowOf(granth).getNextStartedActivity()).setup().get();
            assertEquals(b == 0 ? "Video" : "Books", ((TextView) more.findViewById(R.id.toolbar_title)).getText().toString());
            assertTrue(TextUtils.isEmpty(((Toolbar) more.findViewById(R.id.toolbar)).getTitle()));
            RecyclerView list = (RecyclerView) more.findViewById(R.id.recycler_gods_home);
            List<JSONObject> items = b == 0 ? videos : books;
            // No waitFor: the full count must be there right after setup.
            assertEquals(items.size(), Device.rows(list));
            tapsOpenEachItem(more, list, items);
        }
    }

    @Test
    public void aKindTheServerHasNoneOfHidesItsCard() throws Exception {
        // A server whose granth holds videos only: the stand-in's answer without its books.
        JSONObject onlyVideos = new JSONObject().put("AllGranth", new JSONArray(videos));
        // From here every request gets this answer until online() runs in the finally block.
        ServerStandIn.answering(onlyVideos.toString());
        try {
            Granth granth = openGranth();
            ServerStandIn.waitFor(() -> Device.rows((RecyclerView) granth.findViewById(R.id.recycler_gods_home)) == videos.size());
            // The video card stays; the book card, with no items, is GONE.
            assertEquals(View.VISIBLE, granth.findViewById(R.id.card_view1).getVisibility());
            assertEquals(View.GONE, granth.findViewById(R.id.card_view2).getVisibility());
        } finally {
            ServerStandIn.online();
        }
    }

    @Test
    public void serverDownOffersRetryAndOk() throws Exception {
        // Offline before the screen is built, so its first request fails.
        ServerStandIn.offline();
        Granth granth;
        try {
            granth = openGranth();
            // Waits for a dialog that has the retry button, not merely any dialog.
            ServerStandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonretry) != null);
        } finally {
            ServerStandIn.online();
        }
        // Kept so the second part can tell a new dialog from this one by identity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Button) dialog.findViewById(R.id.dialogButtonretry)).performClick();
        // The server is online again before the retry click, so the retry load fills the video
        // list.
        RecyclerView videoList = (RecyclerView) granth.findViewById(R.id.recycler_gods_home);
        ServerStandIn.waitFor(() -> Device.rows(videoList) == videos.size());

        ServerStandIn.offline();
        try {
            Granth second = openGranth();
            // The new dialog must differ from the retry one and carry an OK button.
            ServerStandIn.waitFor(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK) != null);
            ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK)).performClick();
            // OK finishes the activity.
            assertTrue(second.isFinishing());
        } finally {
            ServerStandIn.online();
        }

        // An answer that is not JSON is a failure too: the progress dialog gives way to retry.
        Dialog offline = ShadowDialog.getLatestDialog();
        // Garbled answers are read as a failure, so the same retry dialog must come back.
        ServerStandIn.garbled();
        try {
            openGranth();
            // Compared with the OK dialog, so only a newly shown retry dialog passes.
            ServerStandIn.waitFor(() -> ShadowDialog.getLatestDialog() != offline && ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonretry) != null);
        } finally {
            ServerStandIn.online();
        }
    }
}
