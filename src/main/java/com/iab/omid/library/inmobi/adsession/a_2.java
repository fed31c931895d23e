/*
 * Wraps the ad's WebView in a publisher, joins the process-wide session registry on start and
 * leaves it on finish; when this is the first session, the registry reads the WebView's Context
 * through the publisher.
 */
package com.iab.omid.library.inmobi.adsession;

import android.webkit.WebView;

import com.iab.omid.library.inmobi.publisher.AdSessionStatePublisher;

/**
 * An ad session over the ad's WebView. It takes part in screen-state tracking from start() to
 * finish().
 */
public class a_2 {

    private final AdSessionStatePublisher adSessionStatePublisher;

    public a_2(WebView webView) {
        this.adSessionStatePublisher = new AdSessionStatePublisher(webView);
    }

    public void start() {
        com.iab.omid.library.inmobi.b.a_2.a().a(this);
    }

    public void finish() {
        com.iab.omid.library.inmobi.b.a_2.a().b(this);
    }

    public AdSessionStatePublisher getAdSessionStatePublisher() {
        return adSessionStatePublisher;
    }
}
