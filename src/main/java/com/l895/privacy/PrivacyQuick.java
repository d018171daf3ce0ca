/*
 * Gates startup on privacy consent stored as a boolean in the SharedPreferences file
 * "privace_agreed". checkPrivacy calls the listener at once if consent is stored; otherwise it
 * shows the SDK's privacy prompt. Success saves the flag and continues, while failure finishes the
 * activity and ends the process.
 */
package com.l895.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.hnjwvivo.BaseCallBack;
import com.hnjwvivo.Sdk;
import com.l895.tool.DataStorage;

public class PrivacyQuick {
    public interface PrivacyListener{
        void onResult();
    }

    public static boolean isPrivacyAgreed(Context activity){
        SharedPreferences preferences = activity.getSharedPreferences("privace_agreed", Context.MODE_PRIVATE);
        return preferences.getBoolean("privace_agreed", false);
    }

    public static void savePrivacyAgreed(Context activity){
        SharedPreferences preferences = activity.getSharedPreferences("privace_agreed", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("privace_agreed", true);
        // commit writes synchronously, so the flag is on disk before the listener continues
        // startup.
        editor.commit();
    }

    public static void checkPrivacy(Activity act, PrivacyListener listener){
        if(isPrivacyAgreed(act)){
            listener.onResult();
        }else{
            showPrivacy(act, listener);
        }
    }

    private DataStorage storage;

    private static void showPrivacy(final Activity context, final PrivacyListener listener){
        Sdk.getInstance().showPrivace(context, new BaseCallBack() {
            @Override
            public void onSuccess(Object... args) {
                savePrivacyAgreed(context);
                listener.onResult();
            }

            @Override
            public void onFailed(Object... args) {
                context.finish();
                // After the activity finishes, the whole process is ended, so nothing runs without
                // consent.
                System.exit(0);
            }
        });
    }

}
