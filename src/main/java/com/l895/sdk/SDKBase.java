/*
 * Gives each channel binding shared defaults. It stores the activity, supplies no-op lifecycle
 * hooks for overriding, and declares the abstract login, logout, pay and event calls. It also
 * offers helpers for JSON reads, query strings and the init-failure dialog. activity is set only
 * in onCreate, so every method that uses it relies on onCreate having run first.
 */
package com.l895.sdk;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.l895.main.MainActivity;
import com.l895.tool.PluginWrapper;

import org.json.JSONObject;

public abstract class SDKBase {
    /**
     * Stays null until onCreate runs. The callbacks and dialogs below use it.
     */
    public MainActivity activity;

    protected final static String TAG = "JS SDK body";


    public void onCreate(MainActivity activity, Bundle bundle, SDKInterface.InitListener listener){
        this.activity = activity;
    }

    public void onStart(){

    }

    public void onResume(){

    }

    public void onPause(){

    }

    public void onStop(){

    }

    public void onRestart(){

    }

    public void onDestroy(){

    }

    public void onNewIntent(Intent intent){

    }

    public void onConfigurationChanged(Configuration newConfig){

    }

    public void onWindowFocusChanged(boolean hasFocus){

    }

    /**
     * Returning false leaves the back press to the activity; a subclass returns true to consume
     * it.
     */
    public boolean onBackPressed(){
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results){

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){

    }

    public void onApplicationCreate(Application application){

    }

    public void onApplicationAttachBaseContext(Application application, Context context){

    }

    public void onApplicationOnConfigurationChanged(Configuration newConfig){

    }

    public void onApplicationOnTerminate(Application application){

    }

    public abstract void onLogin(String param);

    public abstract void onLogout();

    public abstract void onPay(String param);

    public abstract void onLogEvent(String param);

    public void onLoginCallBack(int state, String message){
        activity.onLoginCallBack(state, message);
    }

    public void onPayCallBack(int state, String message){
        activity.onPayCallBack(state, message);
    }

    /**
     * Shows a dialog on the main thread that cannot be cancelled, with the code in its message.
     * Its single button restarts the game.
     */
    public void onInitFail(final int code){
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity).setCancelable(false).setTitle("提示").setMessage("初始化失败(" + code + ")").setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.restartGame();
                    }
                }).show();
            }
        });
    }

    /**
     * A missing key or wrong type prints the stack trace and yields "", 0 or 0L, so callers cannot
     * tell these defaults from real values.
     */
    public String getJsonParamStr(JSONObject json, String key){
        try{
            return json.getString(key);
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    public int getJsonParamInt(JSONObject json, String key) {
        try{
            return json.getInt(key);
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    public long getJsonParamLong(JSONObject json, String key) {
        try{
            return json.getLong(key);
        }catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Joins one key=value pair, and every pair except the first gets a leading "&". For example,
     * ("a","1",true) followed by ("b",2) gives "a=1&b=2". Values are appended exactly as given.
     */
    public String getParamStr(String key, String value, boolean isFirstParam){
        if(!isFirstParam){
            return "&" + key + "=" + value;
        }
        return key + "=" + value;
    }

    public String getParamStr(String key, int value, boolean isFirstParam){
        return getParamStr(key, "" + value, isFirstParam);
    }

    public String getParamStr(String key, String value){
        return getParamStr(key, value, false);
    }

    public String getParamStr(String key, int value){
        return getParamStr(key, "" + value, false);
    }

    public void exitGame(){

    }

    public boolean openUrl(String url){
        return false;
    }

    /**
     * Null means the binding has no agreement address.
     */
    public String getPrivacyAgreementUrl(){
        return null;
    }

    public String getUserAgreementUrl(){
        return null;
    }

    public void onPrivacyFinish(){
    }
}
