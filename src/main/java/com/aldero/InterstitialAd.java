/*
 * Fetches one bid per loadAd on a new background thread, then hands it to the main thread, where
 * show renders its markup in a full-screen dialog. The worker thread only builds the request and
 * parses the reply. The bid write and every listener call are posted to the main looper, so show
 * reads bid on the thread that set it. Calls must come in this order: setAdListener, loadAd, wait
 * for onAdLoaded, then show.
 */
package com.aldero;

import ads.core.mediation.MediationSource;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldero.bid.AdBid;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * A full-screen ad. loadAd fetches the bid for a unit from the ad server (the system property
 * "aldero.server") off the main thread; show displays the bid's markup. Every listener call comes
 * on the main thread.
 */
public class InterstitialAd {

    private final Context context;
    private final MediationSource mediationSource;
    private final int version;
    /**
     * The bid write and every listener call go through this Handler, so they run on the main
     * thread whatever thread called loadAd.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Listener calls have no null check, so this must be set before loadAd or show.
     */
    private AdListener adListener;
    /**
     * Written only on the main thread; it stays null until a load succeeds, and show dereferences
     * it.
     */
    private AdBid bid;

    public InterstitialAd(Context context, MediationSource mediationSource, int version) {
        this.context = context;
        this.mediationSource = mediationSource;
        this.version = version;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(final String unitKey) {
        new Thread(() -> {
            try {
                // With no property set this uses the local default. For example, unit "sample" and
                // version 3 give /ad?unit_key=sample&mediation=MOPUB&version=3, with the key
                // URL-encoded so that a space becomes +.
                URL url = new URL(System.getProperty("aldero.server", "http://localhost:8080")
                        + "/ad?unit_key=" + URLEncoder.encode(unitKey, "UTF-8")
                        + "&mediation=" + mediationSource + "&version=" + version);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try {
                    int status = connection.getResponseCode();
                    // Any reply other than 200 fails the load: the stub server's 204 for an
                    // unknown unit reaches the listener as "java.lang.Exception: no ad, status
                    // 204".
                    if (status != HttpURLConnection.HTTP_OK) {
                        throw new Exception("no ad, status " + status);
                    }
                    try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                        AdBid loaded = new Gson().fromJson(reader, AdBid.class);
                        // Gson returns null for an empty body, which counts as no bid.
                        if (loaded == null) {
                            throw new Exception("empty bid");
                        }
                        mainHandler.post(() -> {
                            bid = loaded;
                            adListener.onAdLoaded();
                        });
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                // Catches every failure on the worker, including a malformed server property; the
                // listener gets the exception's toString.
                mainHandler.post(() -> adListener.onAdFailedToLoad(String.valueOf(e)));
            }
        }).start();
    }

    public void show() {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        WebView webView = new WebView(context);
        // Every navigation inside the ad counts as a click and opens the URL through an
        // ACTION_VIEW intent; returning true stops the WebView from loading it itself.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                adListener.onAdClicked();
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
        });
        webView.loadDataWithBaseURL(null, bid.getMarkup(), "text/html", "UTF-8", null);
        dialog.setContentView(webView);
        // Opened and closed follow the dialog's own show and dismiss events, not the show call
        // itself.
        dialog.setOnShowListener(d -> adListener.onAdOpened());
        dialog.setOnDismissListener(d -> adListener.onAdClosed());
        dialog.show();
    }
}
