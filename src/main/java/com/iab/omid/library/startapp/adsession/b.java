/*
 * Wraps the ad's WebView in a publisher reached through f(), joins this package's process-wide
 * registry on start and leaves it on finish; the first session's WebView supplies the Context.
 */
package com.iab.omid.library.startapp.adsession;

import android.webkit.WebView;

import com.iab.omid.library.startapp.b.a_2;
import com.iab.omid.library.startapp.publisher.AdSessionStatePublisher;

/**
 * An ad session over the ad's WebView. It takes part in screen-state tracking from start() to
 * finish().
 */
public class b {

    private final AdSessionStatePublisher adSessionStatePublisher;

    public b(WebView webView) {
        this.adSessionStatePublisher = new AdSessionStatePublisher(webView);
    }

    public void start() {
        a_2.a().a(this);
    }

    public void finish() {
        a_2.a().b(this);
    }

    public AdSessionStatePublisher f() {
        return adSessionStatePublisher;
    }
}
