/*
 * Holds the session's WebView: c() hands it to the registry for its Context, and a() pushes the
 * screen state into the page as a JavaScript call.
 */
package com.iab.omid.library.inmobi.publisher;

import android.webkit.WebView;

/**
 * Hands an ad session's state to the ad's page, by JavaScript evaluated in its WebView.
 */
public class AdSessionStatePublisher {

    private final WebView webView;

    public AdSessionStatePublisher(WebView webView) {
        this.webView = webView;
    }

    public WebView c() {
        return webView;
    }

    /**
     * For example, a(false) evaluates omidBridge.setScreenOn(false); with a null callback the
     * script's result is dropped.
     */
    public void a(boolean screenOn) {
        webView.evaluateJavascript("omidBridge.setScreenOn(" + screenOn + ");", null);
    }
}
