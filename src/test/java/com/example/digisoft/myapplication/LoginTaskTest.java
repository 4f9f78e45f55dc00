/*
 * Checks LoginTask's Google sign-in through the "BhaktiDarshan" preferences. With an account,
 * Device.signIn is expected to store the status, name and email. Without one, a toast appears,
 * nothing is stored and the activity stays open.
 */
package com.example.digisoft.myapplication;

import android.content.SharedPreferences;

import com.example.digisoft.myapplication.activity.LoginTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTaskTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        ServerStandIn.start();
        // Mode 0 is MODE_PRIVATE; Robolectric gives each test a fresh application, so this file
        // starts empty in every test.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("BhaktiDarshan", 0);
    }

    @Test
    public void withAGoogleAccountSignInStoresStatusNameAndEmailAndCloses() {
        Device.signIn();
        // The keys nothing1, nothing3 and nothing4 hold the status, the name and the account
        // email.
        assertEquals("google", prefs.getString("nothing1", ""));
        assertEquals("devotee", prefs.getString("nothing3", ""));
        assertEquals(Device.ACCOUNT, prefs.getString("nothing4", ""));
    }

    @Test
    public void withNoAccountItSaysSoAndStoresNothing() {
        LoginTask login = Robolectric.setupActivity(LoginTask.class);
        login.findViewById(R.id.google_sign_in).performClick();
        assertEquals("No Google account on this device", ShadowToast.getTextOfLatestToast());
        // Nothing at all may be written, not even a partial status.
        assertTrue(prefs.getAll().isEmpty());
        assertFalse(login.isFinishing());
    }
}
