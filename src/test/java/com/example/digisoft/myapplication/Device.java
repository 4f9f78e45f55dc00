package com.example.digisoft.myapplication;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.ThumbnailRequestCoordinator;
import com.example.digisoft.myapplication.activity.LoginTask;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part in tests: touches on the screen, the media decoder, the network state and the
 * Google account.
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

    /** The device has no network: the connectivity checks of the app fail. */
    public static void noNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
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
