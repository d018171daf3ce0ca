/*
 * Lays a privacy-consent overlay over MainActivity and remembers acceptance under the stored key
 * "privacy_select". init reads the stored flag, builds two titles and loads one asset text per
 * uri, then calls showUI. If consent was not given before, showUI opens the first document dialog,
 * and its enter button chains to the second. Enter on the second dialog ticks the checkbox. With
 * the box ticked, a tap on the overlay saves the flag, hides the overlay and calls the listener on
 * the UI thread; without it, the tap only shows a toast.
 */
package com.l895.privacy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.l895.main.MainActivity;
import com.l895.tool.DataStorage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class PrivacyManager {

    private CheckBox privacy_cb;
    private TextView privacy_tap_1;
    private TextView privacy_tap_2;

    private String saveKey;
    private MainActivity act;
    /**
     * Mirrors the checkbox: loaded from storage in init, then changed only through setSelect; only
     * a true value is ever saved, in onFinish.
     */
    private boolean isSelect;
    private DataStorage storage;
    private PrivacyListener listener;
    private View privacyView;
    private Toast toast;

    private String[] title;
    private String[] content;
    /**
     * Index into both title and content; only 0 and 1 are ever set, matching the two titles.
     */
    private int showUIIdx;

    public interface PrivacyListener{
        void onResult();
    }
    private WindowManager.LayoutParams params;

    public void init(MainActivity activity, WindowManager.LayoutParams params, String[] uris, PrivacyListener listener){
        act = activity;
        this.listener = listener;
        this.params = params;
        storage = new DataStorage();
        storage.init(act, act.getPackageName());
        saveKey = "privacy_select";
        isSelect = storage.readData(saveKey, false);
        title = new String[]{
            act.getText("privacy_user_title"),
            act.getText("privacy_title")
        };
        // One entry per asset path; an entry is null when that asset could not be opened.
        content = new String[uris.length];
        showUIIdx = 0;
        for(int i = 0; i < uris.length; ++i){
            content[i] = getPrivacyStr(uris[i]);
        }

        if(content == null){
            if(listener != null){
                listener.onResult();
            }
        }else{
            showUI();
        }
    }

    private void showUI(){
        // Inflated with no parent and added on top of the activity's existing content, using the
        // layout params passed to init.
        privacyView = LayoutInflater.from(act).inflate(act.getResId("layout", "activity_privacy"), null);
        act.addContentView(privacyView, params);
        //获取控件
        privacy_cb = privacyView.findViewById(act.getResId("id", "privacy_cb"));
        privacy_tap_1 = privacyView.findViewById(act.getResId("id", "privacy_tap_1"));
        privacy_tap_2 = privacyView.findViewById(act.getResId("id", "privacy_tap_2"));
        //初始化数据
        privacy_cb.setChecked(isSelect);
        // Without earlier consent, the first document opens by itself; with it, only the overlay
        // and the ticked box are shown.
        if(!isSelect) {
            showUIIdx = 0;
            onShowPrivacy();
        }
        privacy_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setSelect(isChecked);
            }
        });
        // The whole overlay acts as the continue button, gated by the checkbox state.
        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isSelect) {
                    onFinish();
                }else {
                    onAlert();
                }
            }
        });
        privacy_tap_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUIIdx = 0;
                onShowPrivacy();
            }
        });
        privacy_tap_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUIIdx = 1;
                onShowPrivacy();
            }
        });
    }

    public void onAlert(){
        clearToast();
        toast = Toast.makeText(act, act.getText("privacy_alert"), Toast.LENGTH_SHORT);
        toast.show();
    }

    private void clearToast(){
        if(toast != null){
            toast.cancel();
            toast = null;
        }
    }

    private void setSelect(boolean select){
        isSelect = select;
        // CompoundButton only notifies when the state actually changes, so the listener calling
        // back into here with the same value stops the loop.
        privacy_cb.setChecked(isSelect);
    }
    private void onFinish(){
        // Once true is saved, the next init reads true, ticks the box and skips the automatic
        // dialogs.
        storage.saveData(saveKey, true);
        privacyView.setVisibility(View.INVISIBLE);
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onResult();
            }
        });
    }

    /**
     * Returns null when the asset cannot be opened, leaving that document's text empty in the
     * dialog.
     */
    private String getPrivacyStr(String path){
        String ret;
        try {
            ret = getString(act.getAssets().open(path));
        } catch (IOException e) {
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }

    private String getString(InputStream stream){
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(stream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            // readLine drops each terminator and a newline is appended instead, so "a\r\nb"
            // becomes "a\nb\n".
            while ((line = reader.readLine()) != null){
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    private void onShowPrivacy(){
        // The index is captured so this dialog's title and text stay fixed even if showUIIdx
        // changes later.
        final int idx = showUIIdx;
        final View view = LayoutInflater.from(act).inflate(act.getResId("layout", "activity_privacy_dialog"), null);
        TextView tv_title, tv_content;
        tv_title = view.findViewById(act.getResId("id", "tv_title"));
        tv_content = view.findViewById(act.getResId("id", "tv_content"));
        tv_title.setText(title[idx]);
        tv_content.setText(content[idx]);
        TextView btn_exit, btn_enter;
        btn_exit = view.findViewById(act.getResId("id", "btn_exit"));
        btn_enter = view.findViewById(act.getResId("id", "btn_enter"));

        // Made non-cancelable after show, so back presses and outside taps do not close it; only
        // the two buttons do.
        final Dialog dialog = new AlertDialog.Builder(act).setView(view).show();
        dialog.setCancelable(false);
        WindowManager m = act.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Sized to 90% of the display in each direction, e.g. 1080x1920 gives 972x1728.
        layoutParams.width = (int)(d.getWidth()*0.9);
        layoutParams.height = (int) (d.getHeight()*0.9);
        dialog.getWindow().setAttributes(layoutParams);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setSelect(false);
            }
        });
        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Reads the shared index, not idx: enter on document 0 opens document 1, and enter
                // on document 1 ticks the checkbox.
                if(showUIIdx == 0){
                    showUIIdx ++;
                    onShowPrivacy();
                }else{
                    setSelect(true);
                }
            }
        });
    }
}
