/*
 * Stand-in for the channel SDK (sign-in and billing, not rebuilt): a plain privacy dialog, an init that always
 * succeeds once the plugin sets named by the manifest's "com.hnjwvivo.plugins" entry are registered, an exit that
 * confirms at once, and a log line for each lifecycle call it gets.
 */
package com.hnjwvivo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.hnjwvivo.plugin.IPluginInit;
import com.hnjwvivo.plugin.PluginManager;

public class Sdk {
    public static final String TAG = "hnjwvivo.Sdk";
    public static final String PLUGINS_KEY = "com.hnjwvivo.plugins";
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    public void showPrivace(Activity activity, final BaseCallBack callBack) {
        new AlertDialog.Builder(activity).setCancelable(false).setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意《用户协议》和《隐私政策》后开始游戏。")
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onSuccess();
                    }
                }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onFailed();
                    }
                }).show();
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.d(TAG, "init productCode=" + productCode + " productKey=" + productKey);
        try {
            Bundle meta = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String names = meta == null ? null : meta.getString(PLUGINS_KEY);
            if (names != null) {
                for (String name : names.split(",")) {
                    IPluginInit plugins = (IPluginInit) Class.forName(name.trim()).getDeclaredConstructor().newInstance();
                    plugins.registerPlugins(PluginManager.getInstance());
                }
            }
        } catch (Exception e) {
            Platform.getInstance().getInitNotifier().onFailed(e.toString(), Log.getStackTraceString(e));
            return;
        }
        Platform.getInstance().getInitNotifier().onSuccess();
    }

    public void exit(Activity activity) {
        Platform.getInstance().getExitNotifier().onSuccess();
    }

    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent " + intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
