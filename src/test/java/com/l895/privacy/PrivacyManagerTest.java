/*
 * Exercises PrivacyManager's overlay on its own. init() receives the activity, window params, two
 * asset paths for the documents and a callback, and it adds the overlay as the last child of the
 * content view. The tests walk the document dialogs, check that the checkbox gates the callback,
 * check that a saved privacy_select flag skips the dialogs, and follow the shader offset that
 * animates the start text.
 */
package com.l895.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.l895.main.GameTestBase;
import com.ld895.yqsj.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PrivacyManagerTest extends GameTestBase {
    /**
     * An array, so the lambda passed to init() can increment it; it counts callback runs.
     */
    private final int[] results = {0};

    private ViewGroup showOverlay(String... uris) {
        new PrivacyManager().init(activity, new WindowManager.LayoutParams(), uris, () -> results[0]++);
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The overlay is whatever init() appended last to the content view.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    private static String text(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    private static void tap(View view) {
        view.performClick();
        idle();
    }

    @Test
    public void documentsChainTickAndTapFinishesOnce() {
        launch();
        // The first document's dialog opens at once. Its enter button moves on to the second
        // document, and the second enter ticks the checkbox. Titles and bodies come from the two
        // assets.
        ViewGroup overlay = showOverlay("privacy/user.txt", "privacy/policy.txt");
        CheckBox box = overlay.findViewById(R.id.privacy_cb);
        assertFalse(box.isChecked());
        assertEquals("用户协议", text(R.id.tv_title));
        assertEquals("User terms.\nSecond line.\n", text(R.id.tv_content));
        tap(dialog().findViewById(R.id.btn_enter));
        assertEquals("隐私政策", text(R.id.tv_title));
        assertEquals("Privacy policy.\n", text(R.id.tv_content));
        tap(dialog().findViewById(R.id.btn_enter));
        assertTrue(box.isChecked());

        // Tapping the overlay while the box is ticked runs the callback exactly once, makes the
        // overlay INVISIBLE rather than GONE, and saves privacy_select as true.
        tap(overlay);
        assertEquals(1, results[0]);
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        assertTrue(activity.getSharedPreferences(activity.getPackageName(), 0).getBoolean("privacy_select", false));
    }

    @Test
    public void untickedTapAlertsDeclineUnticksAndSavedFlagSkipsDialogs() {
        launch();
        // missing.txt has no matching asset, so its dialog shows an empty body instead of failing.
        ViewGroup overlay = showOverlay("privacy/user.txt", "missing.txt");
        tap(dialog().findViewById(R.id.btn_exit));
        CheckBox box = overlay.findViewById(R.id.privacy_cb);
        // privacy_tap_2 reopens the second document on demand.
        tap(overlay.findViewById(R.id.privacy_tap_2));
        assertEquals("", text(R.id.tv_content));
        tap(dialog().findViewById(R.id.btn_exit));
        // A tap on the overlay while the box is unticked only shows the privacy_alert toast and
        // never runs the callback.
        tap(overlay);
        assertEquals(activity.getString(R.string.privacy_alert), ShadowToast.getTextOfLatestToast());
        assertEquals(0, results[0]);

        box.setChecked(true);
        // Leaving any document through its exit button unticks the box, even when it was ticked.
        tap(overlay.findViewById(R.id.privacy_tap_1));
        tap(dialog().findViewById(R.id.btn_exit));
        assertFalse(box.isChecked());

        // With privacy_select already saved, init() starts with the box ticked and opens no
        // dialog, so the latest dialog is still the earlier one.
        activity.getSharedPreferences(activity.getPackageName(), 0).edit().putBoolean("privacy_select", true).commit();
        AlertDialog last = dialog();
        assertTrue(((CheckBox) showOverlay("privacy/user.txt", "privacy/policy.txt").findViewById(R.id.privacy_cb)).isChecked());
        assertSame(last, dialog());
    }

    @Test
    public void startTextSweepsAndWrapsPastTwiceItsWidth() {
        launch();
        ViewGroup overlay = showOverlay("privacy/user.txt", "privacy/policy.txt");
        // The start text is the first child of the overlay's first child.
        TextView start = (TextView) ((ViewGroup) overlay.getChildAt(0)).getChildAt(0);
        assertEquals(activity.getString(R.string.privacy_tap), start.getText().toString());
        int width = start.getWidth();
        int step = width / 5;
        assertTrue(step > 0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(width, start.getHeight(), Bitmap.Config.ARGB_8888));
        Matrix matrix = new Matrix();
        float[] values = new float[9];
        int shift = 0;
        // Mirrors the animation: each frame adds a fifth of the width, and once the sum would
        // exceed twice the width the shift restarts at -width. With width 100 and step 20 the
        // sequence is 20, 40, …, 200, then 220 > 200 gives -100, then -80. Sixty frames cover
        // several wraps.
        for (int frame = 0; frame < 12 * 5; frame++) {
            shift = shift + step > 2 * width ? -width : shift + step;
            start.draw(canvas);
            matrix.reset();
            start.getPaint().getShader().getLocalMatrix(matrix);
            matrix.getValues(values);
            // A delta of 0 requires the shader's x translation to match exactly after each draw.
            assertEquals(shift, values[Matrix.MTRANS_X], 0f);
        }
    }
}
