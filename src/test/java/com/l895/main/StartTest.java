/*
 * Follows a cold start from the manifest's launcher. The application class must be
 * MainApplication, and the launch intent must resolve to QuickSplashActivity. After SPLASH_MILLIS
 * of looper time, the splash starts MainActivity and finishes. The intent the splash fired is then
 * used to build MainActivity, which, before consent, shows only its layers and the privacy dialog.
 */
package com.l895.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.hnjwvivo.SplashActivity;
import com.ld895.yqsj.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class StartTest extends GameTestBase {
    @Test
    public void launcherSplashOpensMainActivityWithLayersAndPrivacyDialog() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is resolved from the manifest's launch intent rather than named
        // directly, so the test follows whatever the manifest declares.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        assertTrue(splash instanceof QuickSplashActivity);

        // idleFor advances the looper clock so that the splash's delayed start fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_MILLIS));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Before consent there are only two children: the splash layer at 0 and the hint layer
        // holding gmBar at 1. The engine root is added later at index 0, making three.
        assertEquals(2, content.getChildCount());
        assertNotNull(content.getChildAt(1).findViewById(R.id.gmBar));
        assertTrue(dialog().isShowing());
        // Button -1 is AlertDialog.BUTTON_POSITIVE; its label is the expected consent text.
        assertEquals("同意", dialog().getButton(-1).getText().toString());
    }
}
