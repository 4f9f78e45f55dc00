// Stand-in for the base activity of the YouTube Android Player API: a plain Activity (the stand-in
// player needs no service connection).
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
