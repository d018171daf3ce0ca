/*
 * Shares one activity and one Handler with plugins, so init must run before either run method is
 * used.
 */
package com.l895.tool;

import android.app.Activity;
import android.os.Handler;

/**
 * 插件基类
 *
 */
public class PluginWrapper {

    protected static Activity mActivity;
    protected static Handler sMainThreadHandler;

    public static void init(Activity a) {
        mActivity = a;
        if(sMainThreadHandler == null){
            // new Handler() binds to the calling thread's Looper, so the thread that first calls
            // init decides where runOnMainThread posts.
            sMainThreadHandler = new Handler();
        }

    }
    
    /**
     * 投递到初始化时创建的Handler所在线程执行
     * @param r
     */
    public static void runOnMainThread(Runnable r) {
        if(sMainThreadHandler == null) return;
        sMainThreadHandler.post(r);
    }

    /**
     * 在UI线程执行
     * @param r
     */
    public static void runOnUIThread(Runnable r) {
        mActivity.runOnUiThread(r);
    }
}
