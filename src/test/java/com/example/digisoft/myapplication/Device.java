package com.example.digisoft.myapplication;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.ThumbnailRequestCoordinator;
import com.example.digisoft.myapplication.activity.LoginTask;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part in tests: touches on the screen, reading what it shows, the media decoder, the
 * network state and the Google account.
 */
public class Device {

    /** The email of the Google account that addGoogleAccount puts on the device. */
    public static final String ACCOUNT = "devotee@example.com";

    /** The row at this adapter position as the screen shows it now (laid out). */
    public static View row(RecyclerView recyclerView, int position) {
        recyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), View.MeasureSpec.EXACTLY));
        recyclerView.layout(recyclerView.getLeft(), recyclerView.getTop(), recyclerView.getRight(), recyclerView.getBottom());
        View row = recyclerView.getLayoutManager().findViewByPosition(position);
        assertNotNull("no row at " + position, row);
        return row;
    }

    /** A finger tap on the row at this adapter position. */
    public static void tapRow(RecyclerView recyclerView, int position) {
        View row = row(recyclerView, position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app and taps this tab of its bottom bar. */
    public static Main2Activity startOnTab(String name) {
        Main2Activity main = Robolectric.setupActivity(Main2Activity.class);
        selectTab(main.getWindow().getDecorView(), name);
        return main;
    }

    /** A tap on the tab with this name of the tab_layout under parent. */
    public static void selectTab(View parent, String name) {
        TabLayout tabs = (TabLayout) parent.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (name.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
    }

    /** A finger drag over the view from one height to another, then the screen settles. */
    public static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** A finger swipe up over the list. */
    public static void dragUp(View list) {
        drag(list, list.getHeight() * 0.9f, list.getHeight() * 0.1f);
    }

    /** Swipes up until the list's last row is on screen. */
    public static void scrollToEnd(RecyclerView list) {
        int end = rows(list) - 1;
        for (int i = 0; i < 10 && lastShown(list) < end; i++) {
            dragUp(list);
        }
        assertTrue(lastShown(list) >= end);
    }

    private static int lastShown(RecyclerView list) {
        return ((LinearLayoutManager) list.getLayoutManager()).findLastCompletelyVisibleItemPosition();
    }

    /** A finger pull down from the top of the layout, as far as the spinner goes. */
    public static void pullDown(SwipeRefreshLayout layout) {
        drag(layout, 10, layout.getHeight() * 0.9f);
        // A drawn frame ends the spinner's animation on the view itself; Robolectric steps the
        // animation without drawing, so the view's end is called as that frame would.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(layout, "mCircleView"), "onAnimationEnd");
    }

    /** The pull-to-refresh layout that holds the view. */
    public static SwipeRefreshLayout refreshOf(View view) {
        while (!(view instanceof SwipeRefreshLayout)) {
            view = (View) view.getParent();
        }
        return (SwipeRefreshLayout) view;
    }

    /** A pull on the refresh layout as it ends: it shows its spinner and tells its listener. */
    public static void pull(SwipeRefreshLayout layout) {
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(layout, "mListener");
        layout.setRefreshing(true);
        listener.onRefresh();
    }

    /** The sort dialog of the screen's filter button: a choice, then the positive button. */
    public static void sort(View screen, int choice) {
        screen.findViewById(R.id.img_filter).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(choice)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many rows the list holds (none before it has an adapter). */
    public static int rows(RecyclerView list) {
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The text of the TextView with this id under parent. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with this id on the screen. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with this id in each row of the list. */
    public static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            texts.add(text(row(list, i), id));
        }
        return texts;
    }

    /** The drawable resource the ImageView shows. */
    public static int icon(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** The class name of the screen the activity started last, or null. */
    public static String startedScreen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The address of the picture Glide has put in this view, or null while it loads. */
    public static String image(View view) {
        Object request = view.getTag();
        if (request instanceof ThumbnailRequestCoordinator) {
            request = ReflectionHelpers.getField(request, "full");
        }
        return request instanceof Request && ((Request) request).isComplete() ? String.valueOf((Object) ReflectionHelpers.getField(request, "model")) : null;
    }

    /** Every media source decodes as a 30 s track. */
    public static void playsMedia() {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(30000, 10));
    }

    /**
     * Every media source decodes as a 30 s track that stalls for half a second at 20 s, as a slow
     * stream does; each player refuses a call made in a wrong state, as a real one does.
     */
    public static void playsMediaThatStalls() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(30000, 10);
            info.scheduleBufferUnderrunAtOffset(20000, 500);
            return info;
        });
    }

    /**
     * The list's last track is tapped and plays to its end while the first can no longer be
     * opened: the player goes round to the first and stops there.
     */
    public static void lastTrackEndsAndTheFirstFailsToOpen(RecyclerView list, String first) {
        tapRow(list, rows(list) - 1);
        ShadowMediaPlayer.addException(DataSource.toDataSource(first), new IOException("unreadable"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
    }

    /**
     * Opens the screen while the server takes the request and does not answer, applies a sort
     * there before anything is listed, then taps retry once the request has failed.
     */
    public static View sortsBeforeTheFirstAnswer(Callable<View> open) throws Exception {
        View screen;
        ServerStandIn.stalled();
        try {
            screen = open.call();
            sort(screen, R.id.radio_alphabet);
            ServerStandIn.waitFor(() -> screen.findViewById(R.id.lin_retry).getVisibility() == View.VISIBLE);
        } finally {
            ServerStandIn.online();
        }
        screen.findViewById(R.id.btn_retry).performClick();
        return screen;
    }

    /** The user opens another app's screen over this one and comes back: it pauses and resumes. */
    public static void leavesAndComesBack(Activity screen) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the screen's player updaters (the elapsed time and the seek bar) still have work posted. */
    public static boolean stillUpdating(Object screen) {
        for (String name : new String[]{"handler", "handler_current"}) {
            if (ReflectionHelpers.<Boolean>callInstanceMethod(ReflectionHelpers.getField(screen, name), "hasMessagesOrCallbacks")) {
                return true;
            }
        }
        return false;
    }

    /** The device's network changes: the system tells the app's receivers. */
    public static void networkChanges() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** The device has no network: the connectivity checks of the app fail. Returns the network it had. */
    public static NetworkInfo noNetwork() {
        NetworkInfo network = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        return network;
    }

    /** The device has this network again. */
    public static void network(NetworkInfo network) {
        shadowOf(connectivity()).setActiveNetworkInfo(network);
    }

    /** The device holds a Google account. */
    public static void addGoogleAccount() {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(ACCOUNT, "com.google"));
    }

    /** Signs in as a user would: a Google account on the device, then LoginTask's sign-in button. */
    public static void signIn() {
        addGoogleAccount();
        LoginTask login = Robolectric.setupActivity(LoginTask.class);
        login.findViewById(R.id.google_sign_in).performClick();
        assertTrue(login.isFinishing());
    }

    /** Signed out: what sign-in stored is gone (each test starts this way). */
    public static void signOut() {
        RuntimeEnvironment.getApplication().getSharedPreferences("BhaktiDarshan", 0).edit().clear().commit();
    }
}
