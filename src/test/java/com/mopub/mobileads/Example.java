/*
 * Runs both interstitial adapters against an in-process ad server, then builds the consent screen
 * and starts one OMID session per library, printing each outcome. The server property must be set
 * before the first load because InterstitialAd reads it at request time. The server is stopped
 * only after both show calls have returned.
 */
package com.mopub.mobileads;

import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mopub.mobileads.factories.CustomEventInterstitialFactory;
import com.sun.net.httpserver.HttpServer;
import com.tellerix.internal.consent.ui.ConsentDialogBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The project's start (mvn -B test -Dtest=Example): does the host's part, as MoPub and an app
 * would, and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void run() throws Exception {
        // Port 0 takes a free port; bids are read from stubs/ads relative to the working
        // directory.
        HttpServer server = AdServer.start(0, new File("stubs/ads"));
        System.setProperty("aldero.server", "http://localhost:" + server.getAddress().getPort());
        // Whether this loads depends on a sample.json file in that directory; without one the
        // server answers 204 and the adapter reports a failure.
        show(TelleRixCustomEvent.class.getName(), Map.of("unit_key", "sample"));
        // There is no unit key here; this adapter takes app_id, and the host passes an Activity.
        show(StartAppInterstitialCustomEvent.class.getName(), Map.of("app_id", "example-app"));
        server.stop(0);

        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        ConsentDialogBuilder consent = new ConsentDialogBuilder();
        consent.setupContainer(parent);
        consent.createTitle(parent);
        TextView policy = consent.createPolicyText(parent, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                System.out.println("consent: policy link tapped");
            }
        });
        consent.createAgeConsentText(parent);
        consent.createYesButton(parent);
        consent.createDeclineView(parent);
        // The builder puts every view into one container, the parent's first child; each view is a
        // TextView or a subclass such as Button, so the cast holds.
        ViewGroup container = (ViewGroup) parent.getChildAt(0);
        for (int i = 0; i < container.getChildCount(); i++) {
            System.out.println("consent: " + ((TextView) container.getChildAt(i)).getText());
        }
        Spanned disclosure = (Spanned) policy.getText();
        // The first ClickableSpan is the one passed in above, so this prints the tap line.
        disclosure.getSpans(0, disclosure.length(), ClickableSpan.class)[0].onClick(policy);

        WebView inmobiPage = new WebView(activity);
        WebView startappPage = new WebView(activity);
        // Each package has its own registry and its own b class, so both sessions get this
        // SCREEN_OFF and print their own state.
        new com.iab.omid.library.inmobi.adsession.a_2(inmobiPage).start();
        new com.iab.omid.library.startapp.adsession.b(startappPage).start();
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("inmobi tracker: screen on " + com.iab.omid.library.inmobi.b.b.a().d()
                + ", page got " + shadowOf(inmobiPage).getLastEvaluatedJavascript());
        System.out.println("startapp tracker: screen on " + com.iab.omid.library.startapp.b.b.a().d()
                + ", page got " + shadowOf(startappPage).getLastEvaluatedJavascript());
    }

    private void show(String adapter, Map<String, String> serverExtras) throws Exception {
        List<String> calls = new ArrayList<>();
        CustomEventInterstitial ad = CustomEventInterstitialFactory.create(adapter);
        ad.loadInterstitial(activity, Listeners.recordingInto(calls), new HashMap<>(), serverExtras);
        // Polls for up to 500 × 10 ms, about 5 s, and idles the main looper each time:
        // InterstitialAd posts its results there, and Robolectric runs them only when the looper
        // is idled. Polling stops at the first recorded call.
        for (int i = 0; i < 500 && calls.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Shows only after a successful load, because showing needs a loaded bid.
        if (calls.contains("onInterstitialLoaded")) {
            ad.showInterstitial();
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println(adapter + ": " + calls);
    }
}
