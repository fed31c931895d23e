package com.iab.omid.library.inmobi.publisher;

import android.webkit.WebView;

/**
 * Hands an ad session's state to the ad's page, by JavaScript evaluated in its WebView.
 */
public class AdSessionStatePublisher {

    private final WebView a;

    public AdSessionStatePublisher(WebView webView) {
        this.a = webView;
    }

    public WebView c() {
        return a;
    }

    public void a(boolean screenOn) {
        a.evaluateJavascript("omidBridge.setScreenOn(" + screenOn + ");", null);
    }
}
