/*
 * Static entry point that the game calls. Each method forwards to one SDKBase instance, an SDKAnd
 * created when the class loads. Lifecycle, login, pay and event calls all reach that same object,
 * so its state carries across them. The activity is stored statically in onActivityCreate before
 * the body's onCreate runs.
 */
package com.l895.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.l895.main.MainActivity;

public class SdkManager {
    /**
     * onActivityCreate sets this; it is null before that call.
     */
    public static MainActivity activity;

    /**
     * Created once when the class loads and never replaced here.
     */
    public static SDKBase sdkBody = new SDKAnd();


    public static String getUserAgreementUrl() {
        return sdkBody.getUserAgreementUrl();
    }

    public static String getPrivacyAgreementUrl() {
        return sdkBody.getPrivacyAgreementUrl();
    }

    public static void onApplicationCreate(Application application) {
            sdkBody.onApplicationCreate(application);
    }

    public static void onApplicationAttachBaseContext(Application application, Context context) {
            sdkBody.onApplicationAttachBaseContext(application, context);
    }

    public static void onApplicationOnConfigurationChanged(Configuration configuration) {
            sdkBody.onApplicationOnConfigurationChanged(configuration);
    }

    public static void onApplicationOnTerminate(Application application) {
            sdkBody.onApplicationOnTerminate(application);
    }

    /**
     * This call sets the body's activity field, so it has to run before any login, pay or dialog
     * call that uses that field.
     */
    public static void onActivityCreate(MainActivity activity, Bundle bundle, SDKInterface.InitListener listener) {
            SdkManager.activity = activity;
            sdkBody.onCreate(activity, bundle, listener);
    }

    public static void onStart() {
            sdkBody.onStart();
    }

    public static void onResume(){
            sdkBody.onResume();
    }

    public static void onPause() {
            sdkBody.onPause();
    }

    public static void onStop() {
            sdkBody.onStop();
    }

    public static void onRestart() {
            sdkBody.onRestart();
    }

    public static void onDestroy() {
            sdkBody.onDestroy();
    }

    public static void onNewIntent(Intent intent) {
            sdkBody.onNewIntent(intent);
    }

    public static void onConfigurationChanged(Configuration configuration) {
            sdkBody.onConfigurationChanged(configuration);
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
            sdkBody.onWindowFocusChanged(hasFocus);
    }

    /**
     * Returns whatever the body decides, and SDKAnd always returns true.
     */
    public static boolean onBackPressed() {
        return sdkBody.onBackPressed();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
            sdkBody.onRequestPermissionsResult(requestCode, permissions, results);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
            sdkBody.onActivityResult(requestCode, resultCode, data);
    }

    public static void onLogin(String param) {
            sdkBody.onLogin(param);
    }

    public static void onLogout() {
            sdkBody.onLogout();
    }

    /**
     * SDKAnd expects the param to be JSON whose "sign" field holds the order.
     */
    public static void onPay(String param) {
            sdkBody.onPay(param);
    }

    public static void onLogEvent(String param) {
            sdkBody.onLogEvent(param);
    }

    public static void onPrivacyFinish(){
        sdkBody.onPrivacyFinish();
    }

    /**
     * The base returns false, and SDKAnd does not override this method.
     */
    public static boolean openUrl(String url){
        return sdkBody.openUrl(url);
    }


}
