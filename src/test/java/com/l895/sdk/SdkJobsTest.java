/*
 * Covers work routed through SdkManager.sdkBody to the platform SDK classes: consent and init,
 * login, role events, payment, the back-key exit, logout and account switch, and lifecycle
 * forwarding. Requests enter either through play() on the engine bridge or through direct calls on
 * the platform notifiers. Results come back either as JSON on sendToJS_* interfaces, which sent()
 * reads from the log, or as dialogs answered with click(). Payment succeeds only when the Payment
 * singleton's private paid flag is forced on by reflection, and a finally block resets it.
 */
package com.l895.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.hnjwvivo.Payment;
import com.hnjwvivo.Platform;
import com.hnjwvivo.Sdk;
import com.hnjwvivo.entity.UserInfo;
import com.l895.main.GameTestBase;
import com.l895.main.MainActivity;
import com.l895.privacy.PrivacyQuick;
import com.qk.plugin.qkfx.Manager;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SdkJobsTest extends GameTestBase {
    /**
     * A createRole event with every field given as a string. Other tests derive variants from it
     * by string replacement.
     */
    static final String ROLE = "{\"eventName\":\"createRole\",\"serverId\":\"s1\",\"serverName\":\"S1\",\"roleId\":\"r1\","
            + "\"roleName\":\"Ann\",\"roleLvl\":\"3\",\"roleVip\":\"1\",\"stageId\":\"2\",\"roleGender\":\"1\","
            + "\"rolePower\":\"900\",\"createTime\":\"1700000000\"}";
    static final String ORDER = "{\"goodsId\":\"g1\",\"subject\":\"Gems\",\"cpOrderNo\":\"o1\",\"count\":\"1\","
            + "\"amount\":\"6.00\",\"desc\":\"60 gems\",\"extrasParams\":\"x\"}";

    private void logEvent(String role) throws Exception {
        play("sendToNative", new JSONObject().put("action", "logEvent").put("param", role).toString());
    }

    private void login(String account) {
        play("sendToNative_login", "");
        ((EditText) dialog().findViewById(android.R.id.edit)).setText(account);
        click(AlertDialog.BUTTON_POSITIVE);
    }

    private int payCode(int button) throws Exception {
        play("sendToNative_pay", new JSONObject().put("sign", ORDER).toString());
        // Before the answer is chosen, the pay dialog's message must list the order's cpOrderNo,
        // goodsId and subject.
        assertTrue(shadowOf(dialog()).getMessage().toString().contains("cpOrderID=o1, goodsID=g1, goodsName=Gems"));
        click(button);
        return new JSONObject(sent("sendToJS_payCallBack")).getInt("code");
    }

    @Test
    public void consentAgreedIsSavedInitRunsAndNextStartSkipsDialog() {
        startAgreed("initialize ");
        assertTrue(PrivacyQuick.isPrivacyAgreed(activity));
        // Init logs the product code and key it received.
        assertTrue(log("init productCode=YOUR_PRODUCT_CODE productKey=YOUR_PRODUCT_KEY") != null);
        AlertDialog privacy = dialog();
        // If a second launch still has the same latest dialog, no new privacy dialog was opened.
        startAgreed("initialize ");
        assertSame(privacy, dialog());
    }

    @Test
    public void consentDeclinedFinishesAndExits() {
        launch();
        // Declining consent exits with status 0, finishes the activity and leaves consent unsaved.
        assertTrue(exits(() -> click(AlertDialog.BUTTON_NEGATIVE)));
        assertTrue(activity.isFinishing());
        assertFalse(PrivacyQuick.isPrivacyAgreed(activity));
    }

    @Test
    public void loginBeforeInitWaitsForInit() {
        launch();
        AlertDialog privacy = dialog();
        // A login requested before consent opens nothing at first. After consent, the login dialog
        // appears, so the request waited for init.
        play("sendToNative_login", "");
        assertSame(privacy, dialog());
        click(AlertDialog.BUTTON_POSITIVE);
        assertNotSame(privacy, dialog());
        assertTrue(dialog().findViewById(android.R.id.edit) instanceof EditText);
        waitLog("initialize ");
    }

    @Test
    public void initFailureShowsBlockingDialogThatRestarts() throws Exception {
        startAgreed("initialize ");
        EgretNativeAndroid first = engine();
        // Init failure shows a non-cancelable dialog. Its positive button rebuilds the engine with
        // the same URL.
        Platform.getInstance().getInitNotifier().onFailed("no network", "trace");
        idle();
        assertEquals("初始化失败(1)", shadowOf(dialog()).getMessage().toString());
        assertFalse(shadowOf(dialog()).isCancelable());
        click(AlertDialog.BUTTON_POSITIVE);
        assertNotSame(first, engine());
        assertEquals(first.getUrl(), engine().getUrl());
    }

    @Test
    public void loginGivesUserCancelAndFailureCodes() throws Exception {
        startAgreed("initialize ");
        login("bob");
        JSONObject result = new JSONObject(sent("sendToJS_loginCallBack"));
        assertEquals(0, result.getInt("code"));
        // A successful login returns code 0 with generated uid and token, the typed name under
        // both username and userName, and both channel types set to 0.
        assertTrue(result.getString("param"),
                result.getString("param").matches("uid=[-0-9a-f]+&token=[-0-9a-f]+&username=bob&userName=bob&parentChannelType=0&channelType=0"));

        play("sendToNative_login", "");
        // The negative button reports 2 (cancel). A blank name reports 1 (failure).
        // onLoginCallBack's own code is passed through unchanged.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, new JSONObject(sent("sendToJS_loginCallBack")).getInt("code"));

        login(" ");
        assertEquals(1, new JSONObject(sent("sendToJS_loginCallBack")).getInt("code"));

        SdkManager.sdkBody.onLoginCallBack(2, "login cancel");
        idle();
        assertEquals(2, new JSONObject(sent("sendToJS_loginCallBack")).getInt("code"));
    }

    @Test
    public void roleEventsReachSdkAndPlugin() throws Exception {
        startAgreed("initialize ");
        logEvent(ROLE);
        // The createRole event reaches setGameRoleInfo with create=true and the fields mapped to
        // the SDK's names. partyName and gameBalance are filled in because ROLE does not carry
        // them.
        assertTrue(log("setGameRoleInfo create=true").contains("serverID=s1, serverName=S1, gameRoleName=Ann, partyName=无, gameBalance=0, gameRoleID=r1, vipLevel=1, gameUserLevel=3, roleCreateTime=1700000000, gameRolePower=900"));
        logEvent(ROLE.replace("createRole", "roleLogin"));
        // Any other eventName gives create=false. roleGender 1 is logged as the gender text
        // checked here.
        assertTrue(log("setGameRoleInfo create=false").contains("gameRoleGender=男"));
        List<ShadowLog.LogItem> plugin = ShadowLog.getLogsForTag(Manager.TAG);
        // The plugin logs under Manager.TAG, and its latest line carries the same role and the
        // create flag.
        assertTrue(plugin.get(plugin.size() - 1).msg.matches(".*gameRoleName=Ann.* create: false"));

        ShadowLog.clear();
        // A role event without stageId never reaches setGameRoleInfo.
        logEvent(ROLE.replace("\"stageId\":\"2\",", ""));
        assertNull(log("setGameRoleInfo"));
    }

    @Test
    public void payAnswersUnpaidCancelAndPaid() throws Exception {
        startAgreed("initialize ");
        login("bob");
        AlertDialog loginDialog = dialog();
        // Paying before any role event opens no dialog, so the login dialog is still the latest.
        play("sendToNative_pay", new JSONObject().put("sign", ORDER).toString());
        assertSame(loginDialog, dialog());

        logEvent(ROLE);
        // Changing count to "1.0" makes the order fail at once with code 2 and no dialog. Only the
        // count field holds the value "1" in ORDER, so only that field changes.
        play("sendToNative_pay", new JSONObject().put("sign", ORDER.replace("\"1\"", "\"1.0\"")).toString());
        assertEquals(2, new JSONObject(sent("sendToJS_payCallBack")).getInt("code"));
        assertSame(loginDialog, dialog());
        // onPayCallBack's code is passed to the game unchanged.
        SdkManager.sdkBody.onPayCallBack(1, "quick pay cancel");
        idle();
        assertEquals(1, new JSONObject(sent("sendToJS_payCallBack")).getInt("code"));
        // While paid is false, the positive button still reports 2 and the negative button reports
        // 1. Only with paid forced true does the positive button report 0.
        assertEquals(2, payCode(AlertDialog.BUTTON_POSITIVE));
        assertEquals(1, payCode(AlertDialog.BUTTON_NEGATIVE));
        Field paid = Payment.class.getDeclaredField("paid");
        paid.setAccessible(true);
        paid.set(Payment.getInstance(), true);
        try {
            assertEquals(0, payCode(AlertDialog.BUTTON_POSITIVE));
        } finally {
            paid.set(Payment.getInstance(), false);
        }
    }

    @Test
    public void backKeyAsksThenSdkExitEndsGame() {
        startAgreed("initialize ");
        // The back key asks whether to quit. Negative keeps the activity running, while positive
        // ends it through the SDK exit with status 0 and logs exitGame.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals("是否退出游戏?", shadowOf(dialog()).getMessage().toString());
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(exits(() -> click(AlertDialog.BUTTON_POSITIVE)));
        assertTrue(activity.isFinishing());
        assertTrue(log("exitGame") != null);
    }

    @Test
    public void logoutAndSwitchWithUserRestartGame() throws Exception {
        startAgreed("initialize ");
        EgretNativeAndroid first = engine();
        // A logout rebuilds the engine with the same URL.
        Platform.getInstance().getLogoutNotifier().onSuccess();
        idle();
        EgretNativeAndroid second = engine();
        assertNotSame(first, second);
        assertEquals(first.getUrl(), second.getUrl());

        // An account switch rebuilds the engine only when it carries a user; a null user leaves
        // the engine as it was.
        Platform.getInstance().getSwitchAccountNotifier().onSuccess(null);
        idle();
        assertSame(second, engine());
        Platform.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u", "t", "n"));
        idle();
        assertNotSame(second, engine());
    }

    @Test
    public void lifecycleReachesSdkAndEngine() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // setup() already ran create, start and resume. The test then drives every remaining
        // lifecycle step once, calling onActivityResult directly between them.
        controller.pause().stop().restart().resume().newIntent(new Intent("n"));
        activity.onActivityResult(7, -1, null);
        controller.pause().stop().destroy();
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Sdk.TAG)) {
            // Only the first word of each SDK log line is kept, so the list records the order of
            // the calls. The list starts with the landscape line, and the engine itself logs only
            // resume and pause.
            calls.add(item.msg.split(" ")[0]);
        }
        assertEquals("[landscape:, onCreate, onStart, onResume, onPause, onStop, onRestart, onStart, onResume, onNewIntent,"
                + " onActivityResult, onPause, onStop, onDestroy]", calls.toString());
        List<String> engineCalls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(EgretNativeAndroid.TAG)) {
            engineCalls.add(item.msg);
        }
        assertEquals("[resume, pause, resume, pause]", engineCalls.toString());
    }
}
