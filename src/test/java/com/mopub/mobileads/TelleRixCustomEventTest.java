/*
 * Runs TelleRixCustomEvent against a new in-process ad server for each test, serving one bid for
 * unit-1 from a temporary folder. A dynamic-proxy listener records the callbacks, and the load
 * helper waits for the adapter's first reply before the test acts on the ad.
 */
package com.mopub.mobileads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mopub.mobileads.CustomEventInterstitial.CustomEventInterstitialListener;
import com.mopub.mobileads.factories.CustomEventInterstitialFactory;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TelleRixCustomEventTest {

    /**
     * A single link, so the click check has exactly one URL to follow.
     */
    private static final String MARKUP = "<a href=\"https://example.com/offer\">Offer</a>";

    @Rule
    public TemporaryFolder ads = new TemporaryFolder();

    private final List<String> calls = new ArrayList<>();
    private final CustomEventInterstitialListener listener = Listeners.recordingInto(calls);
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private HttpServer server;

    @Before
    public void startAdServer() throws Exception {
        // Quotes in the markup are backslash-escaped to keep the JSON valid; the load test expects
        // adm to reach the WebView unchanged.
        Files.writeString(ads.getRoot().toPath().resolve("unit-1.json"), "{\"id\":\"bid-1\",\"adm\":\"" + MARKUP.replace("\"", "\\\"") + "\"}");
        // Each test starts a new server on a free port; the property points loads at it and is
        // read at request time.
        server = AdServer.start(0, ads.getRoot());
        System.setProperty("aldero.server", "http://localhost:" + server.getAddress().getPort());
    }

    @After
    public void stopAdServer() {
        server.stop(0);
    }

    private CustomEventInterstitial load(Map<String, String> serverExtras) throws Exception {
        CustomEventInterstitial ad = CustomEventInterstitialFactory.create(TelleRixCustomEvent.class.getName());
        int before = calls.size();
        ad.loadInterstitial(activity, listener, new HashMap<>(), serverExtras);
        // Waits up to about 5 s for one call beyond before, idling the main looper because results
        // are posted there; it returns the ad even on timeout.
        for (int i = 0; i < 500 && calls.size() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ad;
    }

    @Test
    public void loadsShowsClicksAndDismissesTheBid() throws Exception {
        load(Map.of("unit_key", "unit-1")).showInterstitial();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // setContentView makes the WebView the first child of the content frame.
        WebView webView = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(MARKUP, shadowOf(webView).getLastLoadDataWithBaseURL().data);
        // Calling the client directly stands in for a tap on the link: it must record a click and
        // start a VIEW intent for that URL.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.com/offer");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/offer", opened.getDataString());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // Loaded, opened, clicked and closed must arrive as these four calls, in this order.
        assertEquals(Arrays.asList("onInterstitialLoaded", "onInterstitialShown", "onInterstitialClicked",
                "onInterstitialDismissed"), calls);
    }

    @Test
    public void reportsAMissingUnitKeyAsConfigurationErrorAndNoAdAsNoFill() throws Exception {
        // An app_id in place of unit_key is a configuration error; unit-2 has no file, so the
        // server's 204 becomes NO_FILL.
        load(Map.of("app_id", "unit-1"));
        load(Map.of("unit_key", "unit-2"));

        assertEquals(Arrays.asList("onInterstitialFailed " + MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR,
                "onInterstitialFailed " + MoPubErrorCode.NO_FILL), calls);
    }
}
