/*
 * InterstitialAd posts these through a main-looper Handler: a load result from loadAd, and the
 * rest from show's dialog.
 */
package com.aldero;

import org.jetbrains.annotations.NotNull;

/**
 * Receives an ad's events, always on the main thread.
 */
public interface AdListener {

    void onAdLoaded();

    void onAdFailedToLoad(@NotNull String error);

    void onAdOpened();

    void onAdClosed();

    void onAdClicked();
}
