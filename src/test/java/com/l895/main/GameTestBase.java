/*
 * Shared setup for the Robolectric game tests. Before each test it serves a fresh config, installs
 * a new SDKAnd as the SDK body, turns logging on, and installs a SecurityManager whose checkExit
 * records the status and throws; that manager is removed after the test. Subclasses launch
 * MainActivity, answer dialogs with click(), reach the private engine by reflection and send
 * bridge messages with play(). They read results back from captured log lines, because log(),
 * waitLog() and sent() all search ShadowLog. Helpers that change UI state idle the main looper
 * afterwards so that posted work has run.
 */
package com.l895.main;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.l895.privacy.PrivacyQuick;
import com.l895.sdk.SDKAnd;
import com.l895.sdk.SdkManager;
import com.l895.tool.Logger;

import gameserver.GameServer;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.function.BooleanSupplier;

/** Starts MainActivity as Robolectric starts it, against the game server stand-in, with System.exit kept from the JVM. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected static final String CONFIG = "{\"code\":0,\"data\":{\"isHttps\":true,\"indexUrl\":\"//resource.example/game/index.html\"}}";
    /**
     * Static, so the server starts once per JVM and every later test reuses the same directory.
     */
    private static Path data;
    static Integer exitStatus;
    protected MainActivity activity;

    @Before
    public void resetGame() throws Exception {
        // Only the first test starts the server; later tests just rewrite the served file.
        if (data == null) {
            data = Files.createTempDirectory("gameserver");
            GameServer.start(data);
        }
        serve(CONFIG);
        SdkManager.sdkBody = new SDKAnd();
        Logger.openLog();
        exitStatus = null;
        // checkPermission is overridden to do nothing, so installing this manager blocks no other
        // operation; only checkExit is intercepted.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The status is stored before the throw, so exits() can still read it after the
                // SecurityException has unwound the caller.
                exitStatus = status;
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
    }

    @After
    public void allowExit() {
        // Removing the manager lets the test runner end the JVM normally.
        System.setSecurityManager(null);
    }

    /** Config file that the stand-in serves for Content.app_url. */
    protected static void serve(String config) throws Exception {
        // Overwriting the file changes the reply for the next fetch. Passing an empty string
        // serves an empty body.
        Files.write(data.resolve("get_resource_url.html"), config.getBytes(StandardCharsets.UTF_8));
    }

    protected void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Launches on a clear log, agrees to the SDK's privacy dialog on a first run and waits for a log line. */
    protected void startAgreed(String waitFor) {
        ShadowLog.clear();
        launch();
        // Once consent has been given, later launches skip the privacy dialog, so the positive
        // button is clicked only while consent is still missing.
        if (!PrivacyQuick.isPrivacyAgreed(activity)) {
            click(AlertDialog.BUTTON_POSITIVE);
        }
        waitLog(waitFor);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static void click(int button) {
        // The click only queues work, so the looper is idled to run the listeners' posted results.
        dialog().getButton(button).performClick();
        idle();
    }

    /** True when r reached System.exit(0). */
    protected static boolean exits(Runnable r) {
        try {
            r.run();
        } catch (SecurityException e) {
            // System.exit was stopped; exitStatus tells that it was called.
        }
        // Only a status of exactly 0 counts. A run that never called System.exit leaves exitStatus
        // null and returns false.
        return Integer.valueOf(0).equals(exitStatus);
    }

    protected EgretNativeAndroid engine() {
        try {
            // The field is read on every call, so after a restart tests see the replacement engine
            // rather than a cached one.
            Field field = MainActivity.class.getDeclaredField("nativeAndroid");
            field.setAccessible(true);
            return (EgretNativeAndroid) field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected void play(String name, String message) {
        engine().runGameScript(name, message);
        idle();
    }

    /** Newest log line containing text, or null. */
    protected static String log(String text) {
        // Every line is scanned and found is overwritten on each match, so the last match wins.
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                found = item.msg;
            }
        }
        return found;
    }

    protected static String waitLog(String text) {
        waitUntil(() -> log(text) != null);
        return log(text);
    }

    /** Runs the main looper until the condition holds, for up to 20 seconds. */
    protected static void waitUntil(BooleanSupplier condition) {
        // Each pass sleeps 20 ms so that background threads can progress, then idles the main
        // looper so their posted results run. The test fails once a check finds the 20-second
        // deadline passed.
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling rather than swallowing the
                // interrupt.
                Thread.currentThread().interrupt();
            }
            idle();
        }
    }

    /** Last message the native side sent to the game script through the named interface. */
    protected static String sent(String name) {
        String line = log("callExternalInterface " + name + " ");
        // Strips the prefix. For example, the line "callExternalInterface sendToJS_payCallBack
        // {"code":0}" yields {"code":0}.
        return line == null ? null : line.substring(("callExternalInterface " + name + " ").length());
    }
}
