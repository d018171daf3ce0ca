/*
 * Stand-in for the channel SDK's launcher splash (not rebuilt): a plain screen in getBackgroundColor() that
 * stays SPLASH_MILLIS, then calls onSplashStop.
 */
package com.hnjwvivo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class SplashActivity extends Activity {
    public static final long SPLASH_MILLIS = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        view.setBackgroundColor(getBackgroundColor());
        setContentView(view);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                onSplashStop();
            }
        }, SPLASH_MILLIS);
    }

    public int getBackgroundColor() {
        return Color.BLACK;
    }

    public abstract void onSplashStop();
}
