/*
 * Drives game-script actions through the engine bridge of a started MainActivity and checks what
 * each one does on the Android side: rebuilding the engine, opening a URL, copying text, exiting,
 * and showing loading progress. Each test starts from GameTestBase, which serves the config and
 * traps System.exit. play() both sends a message and idles the main looper, so each effect is
 * already visible to the next assertion.
 */
package com.l895.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.ld895.yqsj.R;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;

public class GameActionsTest extends GameTestBase {
    @Test
    public void restartBuildsNewEngineWithSameInterfacesLayersAndUrl() throws Exception {
        startAgreed("initialize ");
        EgretNativeAndroid first = engine();
        play("sendToNative", "{\"action\":\"restart\"}");
        // A restart must replace the engine object but reload the same page URL. The content view
        // keeps three children: the new engine's root at index 0, with the two overlay layers
        // above it at 1 and 2.
        assertNotSame(first, engine());
        assertEquals(first.getUrl(), engine().getUrl());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(3, content.getChildCount());
        assertEquals(engine().getRootFrameLayout(), content.getChildAt(0));
        // gameStart on the rebuilt engine still hides both layers, which shows that the layers
        // outlived the restart.
        play("sendToNative_gameStart", "");
        assertEquals(View.GONE, content.getChildAt(1).getVisibility());
        assertEquals(View.GONE, content.getChildAt(2).getVisibility());
    }

    @Test
    public void openUrlCopyTextExitAndNoAction() {
        startAgreed("initialize ");
        play("sendToNative", "{\"action\":\"openUrl\",\"param\":\"https://resource.example/help\"}");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://resource.example/help", view.getDataString());

        play("sendToNative", "{\"action\":\"copyText\",\"param\":\"code 123\"}");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code 123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A message with no action field does nothing, even when its param reads exit. exitStatus
        // stays null because System.exit was never reached.
        play("sendToNative", "{\"param\":\"exit\"}");
        assertNull(exitStatus);
        // Only the exit action reaches System.exit(0), and it also finishes the activity.
        assertTrue(exits(() -> play("sendToNative", "{\"action\":\"exit\"}")));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadingProgressShowsHintBar() {
        launch();
        // Progress 30 of a maximum of 120 makes the hint bar visible with those values. The first
        // argument is not asserted on.
        activity.splashUpdateProgress(1, 30, 120);
        ProgressBar bar = activity.findViewById(R.id.gmBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(120, bar.getMax());
        assertEquals(30, bar.getProgress());
    }
}
