/*
 * Resolves the launcher activity from the manifest and builds it with the same intent the launcher
 * would send. The test then lets a fixed five seconds pass, runs the main looper and gives
 * background threads real time. It prints the visible texts and draws the screen twice into a
 * bitmap that it writes as a PNG.
 */
package com.example.digisoft.myapplication;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: runs the launcher activity of the manifest against the server stand-in, prints the
 * texts on its screen and saves it to target/launch.png. Run with mvn -q test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp")
public class Launch {

    @Test
    public void launch() throws Exception {
        ServerStandIn.start();
        // Only activities in this package with MAIN and LAUNCHER are asked for; get(0) takes the
        // first match and throws if there is none.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        // Makes the intent explicit so the activity receives the same intent it was resolved from.
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Let the network answer and the images arrive.
        long end = System.currentTimeMillis() + 5000;
        // About 50 rounds of 50 ms main-looper idling plus 50 ms of real sleep; the loop never
        // ends early, so the test always takes at least five seconds.
        while (System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + type.getSimpleName());
        print(root);
        // The bitmap takes the decor view's laid-out size under the w411dp-h820dp qualifiers;
        // createBitmap throws if either size is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The first frame starts the images' cross-fades; the frame after them shows the images.
        root.draw(new Canvas(bitmap));
        // Advances the main looper three seconds so the animations started by the first draw
        // finish before the second draw.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        root.draw(new Canvas(bitmap));
        // The relative path needs a target directory under the working directory;
        // try-with-resources closes the file even if compress fails.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/launch.png");
    }

    /**
     * Walks the tree depth-first in child order, printing each non-empty TextView text indented by
     * two spaces; a view that is not VISIBLE is skipped together with all its children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
