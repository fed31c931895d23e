/*
 * Takes one session through screen-off, a locked screen-on, unlock and finish. After every
 * broadcast it records b.a().d() together with the last script the page got.
 */
package com.iab.omid.library.startapp.b;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenStateTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final WebView webView = new WebView(activity);
    private final List<String> states = new ArrayList<>();

    /**
     * The looper idle runs the receivers first; each snapshot has the form "<d()> <last script>".
     */
    private void broadcast(String action) {
        activity.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        states.add(b.a().d() + " " + shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void pushesTheScreenStateToActiveSessions() {
        com.iab.omid.library.startapp.adsession.b session = new com.iab.omid.library.startapp.adsession.b(webView);
        List<Boolean> heard = new ArrayList<>();
        session.start();
        // Added after start; this listener gathers the boolean states that b.a() reports.
        b.a().a(heard::add);

        broadcast(Intent.ACTION_SCREEN_OFF);
        // With restricted input mode reported, as under the lock screen, SCREEN_ON must still
        // count as off until USER_PRESENT arrives.
        shadowOf(activity.getSystemService(KeyguardManager.class)).setinRestrictedInputMode(true);
        broadcast(Intent.ACTION_SCREEN_ON);
        broadcast(Intent.ACTION_USER_PRESENT);
        // Removing the only session means the later SCREEN_OFF reaches neither d() nor the page,
        // so the last entry remains on.
        session.finish();
        broadcast(Intent.ACTION_SCREEN_OFF);

        String off = "false omidBridge.setScreenOn(false);";
        String on = "true omidBridge.setScreenOn(true);";
        assertEquals(Arrays.asList(off, off, on, on), states);
        // The listener records only false and then true; the locked SCREEN_ON yields no entry.
        assertEquals(Arrays.asList(false, true), heard);
    }
}
