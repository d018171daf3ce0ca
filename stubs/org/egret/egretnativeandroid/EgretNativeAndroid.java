/*
 * Stand-in for the Egret runtime (engine and renderer, not rebuilt). It renders nothing: it keeps the named
 * interfaces, logs each call to the game script, keeps the URL that initialize got, and runGameScript plays the
 * game script calling one of the named interfaces.
 */
package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.Map;

public class EgretNativeAndroid implements INativePlayer {
    public static final String TAG = "EgretNativeAndroid";

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
    }

    public final Config config = new Config();
    private final Map<String, INativeInterface> interfaces = new HashMap<>();
    private final FrameLayout rootFrameLayout;
    private String url;

    public EgretNativeAndroid(Context context) {
        rootFrameLayout = new FrameLayout(context);
    }

    /** The stand-in draws nothing, so any device will do. */
    public boolean checkGlEsVersion() {
        return true;
    }

    public boolean initialize(String url) {
        Log.d(TAG, "initialize " + url);
        this.url = url;
        return url != null;
    }

    public String getUrl() {
        return url;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    @Override
    public void setExternalInterface(String name, INativeInterface callback) {
        interfaces.put(name, callback);
    }

    @Override
    public void callExternalInterface(String name, String message) {
        Log.d(TAG, "callExternalInterface " + name + " " + message);
    }

    /** Plays the game script calling the native interface registered under name. */
    public void runGameScript(String name, String message) {
        INativeInterface callback = interfaces.get(name);
        Log.d(TAG, "game calls " + name + " " + message + (callback == null ? " (not registered)" : ""));
        if (callback != null) {
            callback.callback(message);
        }
    }

    public void pause() {
        Log.d(TAG, "pause");
    }

    public void resume() {
        Log.d(TAG, "resume");
    }

    public void exitGame() {
        Log.d(TAG, "exitGame");
    }
}
