/*
 * Checks how MainActivity reacts to the config reply it fetches. This covers the game URL built
 * from indexUrl and isHttps, the layers and bridge answers once the game has started, the
 * isHideLog flag, update prompts driven by updateVersion, and the retry-or-exit dialog shown when
 * the reply has a nonzero code or is empty. Each test rewrites the served file with serve() before
 * startAgreed, so the launched activity fetches that reply.
 */
package com.l895.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ld895.yqsj.R;

import org.json.JSONObject;
import org.junit.Test;

import java.net.InetAddress;

public class ServerConfigTest extends GameTestBase {
    @Test
    public void configStartsGameUnderLayersAndBridgeAnswers() throws Exception {
        startAgreed("initialize ");
        // The scheme-less indexUrl gets https prepended because isHttps is true.
        assertEquals("https://resource.example/game/index.html", engine().getUrl());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(engine().getRootFrameLayout(), content.getChildAt(0));
        View splash = content.getChildAt(1);
        View hint = content.getChildAt(2);
        assertNotNull(hint.findViewById(R.id.gmBar));

        play("sendToNative_checkServerVo", "");
        // checkServerVo answers on sendToJS_checkServerVo. The reply carries the raw indexUrl, the
        // caller's address as the served lookup sees it (the loopback address here), and the two
        // agreement links.
        JSONObject vo = new JSONObject(sent("sendToJS_checkServerVo"));
        assertEquals("//resource.example/game/index.html", vo.getString("indexUrl"));
        assertEquals(InetAddress.getLoopbackAddress().getHostAddress(), vo.getString("ip"));
        assertEquals("http://www.game.example/useragreement/", vo.getString("userAgreement"));
        assertEquals("http://www.game.example/privacy/", vo.getString("privacyAgreement"));

        // @onState and @onError are only logged, each prefixed with "Get ".
        play("@onState", "ready");
        play("@onError", "oops");
        assertTrue(log("Get @onState: ready") != null && log("Get @onError: oops") != null);

        play("sendToNative_gameStart", "");
        assertEquals(View.GONE, splash.getVisibility());
        assertEquals(View.GONE, hint.getVisibility());
    }

    @Test
    public void httpUrlAndHiddenLog() throws Exception {
        // With isHttps false the scheme becomes http. isHideLog true silences the logger, so the
        // "no update info" line is never written.
        serve("{\"code\":0,\"data\":{\"isHttps\":false,\"isHideLog\":true,\"indexUrl\":\"//resource.example/g.html\"}}");
        startAgreed("initialize ");
        assertEquals("http://resource.example/g.html", engine().getUrl());
        assertNull(log("no update info"));
    }

    @Test
    public void otherVersionShowsUpdateDialogAndSameVersionStarts() throws Exception {
        // An updateVersion that differs from the installed version blocks the start: the engine
        // URL stays null, and the go-update button opens updateUrl in a browser and then exits
        // with status 0.
        serve("{\"code\":0,\"data\":{\"isHttps\":true,\"indexUrl\":\"//resource.example/g.html\","
                + "\"updateVersion\":\"2.0.0\",\"updateUrl\":\"https://resource.example/new.apk\"}}");
        startAgreed("run update url");
        // The update dialog appears only after the background fetch, so the test polls for its
        // button text.
        waitUntil(() -> Content.STR_GO_UPDATE.equals(dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString()));
        assertNull(engine().getUrl());
        assertTrue(exits(() -> click(AlertDialog.BUTTON_POSITIVE)));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://resource.example/new.apk", view.getDataString());

        // Inserting updateVersion 1.0.0 ahead of isHttps makes the reply match the installed
        // version, so the game starts and updateUrl is ignored.
        serve(CONFIG.replace("\"isHttps\"", "\"updateVersion\":\"1.0.0\",\"updateUrl\":\"u\",\"isHttps\""));
        startAgreed("initialize ");
        assertNotNull(engine().getUrl());
    }

    private void failureDialogShows() {
        // The retry dialog appears asynchronously after the failed fetch. While it shows, the
        // engine has loaded no URL.
        waitUntil(() -> Content.STR_RETRY.equals(dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString()));
        assertEquals(Content.STR_INIT_FAIL, shadowOf(dialog()).getMessage().toString());
        assertNull(engine().getUrl());
    }

    @Test
    public void badCodeOrEmptyReplyAsksToRetryOrExit() throws Exception {
        // Code 1 counts as a failure. Serving a good config before pressing retry shows that retry
        // fetches the config again and then starts the game.
        serve("{\"code\":1,\"data\":{}}");
        startAgreed("parse json code: 1");
        failureDialogShows();
        serve(CONFIG);
        click(AlertDialog.BUTTON_POSITIVE);
        waitLog("initialize ");
        assertEquals("https://resource.example/game/index.html", engine().getUrl());

        // An empty reply logs "server vo str get fail" and shows the same dialog, whose negative
        // button exits with status 0.
        serve("");
        startAgreed("server vo str get fail");
        failureDialogShows();
        assertTrue(exits(() -> click(AlertDialog.BUTTON_NEGATIVE)));
    }
}
