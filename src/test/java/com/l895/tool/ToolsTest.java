/*
 * Unit checks for HttpTool, DataStorage and SDKBase's parameter helpers. They cover doGet's retry
 * count and line joining, isWifi on different active networks, the file that DataStorage binds to
 * first, and how the parameter and JSON helpers format values and fall back on missing or mistyped
 * keys. The file served through GameTestBase doubles as the HTTP body.
 */
package com.l895.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.l895.main.Content;
import com.l895.main.GameTestBase;
import com.l895.sdk.SDKAnd;
import com.l895.sdk.SDKBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class ToolsTest extends GameTestBase {
    /**
     * doGet logs "url: " plus the URL once per attempt, so counting those lines counts attempts.
     */
    private static int tries() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            count += item.msg.equals("url: " + Content.app_url) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void doGetTriesThreeTimesThenGivesEmpty() throws Exception {
        // An empty body counts as a failure. doGet gives up after three attempts and returns "".
        serve("");
        assertEquals("", HttpTool.doGet(Content.app_url));
        assertEquals(3, tries());
        ShadowLog.clear();
        // A non-empty reply needs one attempt. Its lines are joined without the newline, so
        // "{"code":0}\n{}" becomes "{"code":0}{}".
        serve("{\"code\":0}\n{}");
        assertEquals("{\"code\":0}{}", HttpTool.doGet(Content.app_url));
        assertEquals(1, tries());
    }

    @Test
    public void isWifiOnlyForConnectedWifi() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // isWifi is true only when the active network is connected Wi-Fi. Mobile data and a null
        // active network both give false.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        assertTrue(HttpTool.isWifi(activity));
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(HttpTool.isWifi(activity));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(HttpTool.isWifi(activity));
    }

    @Test
    public void dataStorageKeepsItsFirstFile() {
        Context context = RuntimeEnvironment.getApplication();
        DataStorage storage = new DataStorage();
        storage.init(context, "first");
        // The second init is ignored, so saves still go to the "first" preferences file.
        storage.init(context, "second");
        storage.saveData("k", "v");
        assertEquals("v", context.getSharedPreferences("first", 0).getString("k", null));
        assertFalse(context.getSharedPreferences("second", 0).contains("k"));
        storage.removeData("k");
        // After removeData, readData returns the supplied default.
        assertEquals("gone", storage.readData("k", "gone"));
    }

    @Test
    public void paramAndJsonHelpers() throws Exception {
        SDKBase body = new SDKAnd();
        // The two-argument form puts & before each pair, and the true flag leaves it out.
        // Concatenating the calls therefore builds "a=1&b=x&c=2".
        assertEquals("a=1&b=x&c=2", body.getParamStr("a", 1, true) + body.getParamStr("b", "x") + body.getParamStr("c", 2));
        JSONObject json = new JSONObject("{\"s\":\"t\",\"n\":5,\"l\":9000000000}");
        assertEquals("t", body.getJsonParamStr(json, "s"));
        assertEquals(5, body.getJsonParamInt(json, "n"));
        // 9000000000 is beyond int range, so it is read through the long helper.
        assertEquals(9000000000L, body.getJsonParamLong(json, "l"));
        // A missing key or a value of the wrong type gives "" or 0 instead of throwing. For
        // example, reading the string "t" as an int gives 0.
        assertEquals("", body.getJsonParamStr(json, "x"));
        assertEquals(0, body.getJsonParamInt(json, "s"));
        assertEquals(0, body.getJsonParamLong(json, "x"));
    }
}
