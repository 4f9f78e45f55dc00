/*
 * Tests the app's main screen and the calendar screen it opens, under Robolectric. Every HTTP
 * request goes through the JVM proxy to the local server that ServerStandIn runs, and expected
 * values are read from that server at the same URLs the app uses. The proxy setting is JVM-wide,
 * so the offline test moves it to a closed port and restores it in a finally block. The music test
 * reads the main looper's queue directly, which needs Robolectric's paused looper.
 */
package com.example.digisoft.myapplication;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CalendarView;

import com.example.digisoft.myapplication.activity.Calendar;
import com.example.digisoft.myapplication.service.MusicService;
import com.example.digisoft.myapplication.util.SD;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    /**
     * The first call launches the server and sets the proxy. Later calls only reset Glide and
     * return while the process is still alive.
     */
    @Before
    public void setUp() throws Exception {
        ServerStandIn.start();
    }

    @Test
    public void startShowsTheAppNameAndStartsMusicService() {
        // setupActivity runs create, start and resume, so the title and the service start are in
        // place before the asserts.
        Main2Activity main = Robolectric.setupActivity(Main2Activity.class);
        assertEquals(main.getString(R.string.app_name), Main2Activity.toolbarTitle.getText().toString());
        // getNextStartedService takes the first queued start, so MusicService must be the first
        // service the activity starts.
        assertEquals(MusicService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void musicServiceRecordsTheUserTimeInOneLoopThatEndsWithIt() {
        ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
        int before = queue.internalGetSize();
        // Cleared so that the next assert proves the service wrote the time itself.
        SD.user_time = 0;
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        service.onStartCommand(new Intent(), 0, 1);
        // Robolectric's uptime clock moves only when the looper is idled, so the recorded time
        // equals the current reading exactly.
        assertEquals(SystemClock.uptimeMillis(), SD.user_time);
        int running = queue.internalGetSize();
        // A second start must reuse the running loop, so the queue keeps only the one message it
        // already holds.
        service.onStartCommand(new Intent(), 0, 2);
        assertEquals(running, queue.internalGetSize());
        service.onDestroy();
        // Destroy removes the loop's message, and the queue returns to its size before the
        // service.
        assertEquals(before, queue.internalGetSize());
    }

    /**
     * Opens the calendar from the main screen's menu and builds it from the very intent that was
     * started. Its data may still be loading when this returns.
     */
    private Calendar openCalendar() {
        Main2Activity main = Robolectric.setupActivity(Main2Activity.class);
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_calendar));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Calendar.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Calendar.class, intent).setup().get();
    }

    @Test
    public void calendarShowsTodayAndThePickedDay() throws Exception {
        final Calendar calendar = openCalendar();
        assertTrue(TextUtils.isEmpty(((Toolbar) calendar.findViewById(R.id.toolbar)).getTitle()));
        JSONArray days = ServerStandIn.json(SD.common + "/API/calendar_webservice.php?action=AllCalendar").getJSONArray("AllCalendar");
        java.util.Calendar now = java.util.Calendar.getInstance();
        // The list holds one entry per day in order, so on the 15th the entry at index 14 is
        // today.
        final JSONObject today = days.getJSONObject(now.get(java.util.Calendar.DAY_OF_MONTH) - 1);
        ServerStandIn.waitFor(() -> today.getString("tithi").equals(Device.text(calendar, R.id.txt_tithi)));
        assertEquals(today.getString("Sunrise"), Device.text(calendar, R.id.txt_sunrise));
        assertEquals(today.getString("Vikram_Samvat"), Device.text(calendar, R.id.txt_vikram_samwant));
        assertEquals(today.getString("holiday").isEmpty() ? "----" : today.getString("holiday"), Device.text(calendar, R.id.txt_holyday));

        CalendarView cal = (CalendarView) calendar.findViewById(R.id.cal);
        // CalendarView has no getter for its listener. The listener is read from the delegate's
        // private field and called as a tap on each day would call it.
        CalendarView.OnDateChangeListener listener = ReflectionHelpers.getField(ReflectionHelpers.getField(cal, "mDelegate"), "mOnDateChangeListener");
        for (int day = 1; day <= days.length(); day++) {
            JSONObject entry = days.getJSONObject(day - 1);
            listener.onSelectedDayChange(cal, now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH), day);
            assertEquals(entry.getString("tithi"), Device.text(calendar, R.id.txt_tithi));
            assertEquals(entry.getString("Sunset"), Device.text(calendar, R.id.txt_sunset));
            assertEquals(entry.getString("Festival_title").isEmpty() ? "----" : entry.getString("Festival_title"), Device.text(calendar, R.id.txt_festival));
            assertEquals(entry.getString("holiday").isEmpty() ? "----" : entry.getString("holiday"), Device.text(calendar, R.id.txt_holyday));
        }
        // The same day of an earlier year has no entry here.
        listener.onSelectedDayChange(cal, now.get(java.util.Calendar.YEAR) - 1, now.get(java.util.Calendar.MONTH), 1);
        assertEquals("----", Device.text(calendar, R.id.txt_tithi));
    }

    @Test
    public void calendarOfflineOffersRetryAndOk() throws Exception {
        ServerStandIn.offline();
        final Calendar calendar;
        try {
            calendar = openCalendar();
            // The failure dialog appears only after the request to the closed port fails, so this
            // polls for it.
            ServerStandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonretry) != null);
        } finally {
            ServerStandIn.online();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Button) dialog.findViewById(R.id.dialogButtonretry)).performClick();
        assertTrue(!dialog.isShowing());
        ServerStandIn.waitFor(() -> !"----".equals(Device.text(calendar, R.id.txt_tithi)));

        ServerStandIn.offline();
        try {
            final Calendar second = openCalendar();
            // The dialog must be a new one rather than the first retry dialog. OK on it closes the
            // calendar.
            ServerStandIn.waitFor(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK) != null);
            ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK)).performClick();
            assertTrue(second.isFinishing());
        } finally {
            ServerStandIn.online();
        }
    }
}
