/*
 * Adapts InterstitialAd to the MoPub interstitial callbacks. loadInterstitial keeps the MoPub
 * listener, reads "unit_key" from the server extras, builds the ad, attaches adListener and starts
 * loading. adListener then relays load, fail, open, close and click events to the stored MoPub
 * listener. showInterstitial relies on an earlier loadInterstitial having created the ad. A
 * configuration problem is reported as ADAPTER_CONFIGURATION_ERROR, and a load failure as NO_FILL.
 */
package com.mopub.mobileads;

import ads.core.mediation.MediationSource;

import android.content.Context;
import android.util.Log;

import com.aldero.AdListener;
import com.aldero.InterstitialAd;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class TelleRixCustomEvent extends CustomEventInterstitial {

    private static final String TAG = "TelleRixCustomEvent";

    private CustomEventInterstitialListener mInterstitialListener;
    private InterstitialAd mInterstitial;

    @Override
    protected void loadInterstitial(Context context, CustomEventInterstitialListener customEventInterstitialListener, Map<String, Object> localExtras, Map<String, String> serverExtras){

        // Saved before the try block so that the catch can report failure, and so that
        // adListener's callbacks have a target.
        this.mInterstitialListener = customEventInterstitialListener;

        try{

            JSONObject jsonObject = new JSONObject(serverExtras);

            // getString throws JSONException when the key is absent, which leads to the
            // configuration-error path.
            String unitKey = jsonObject.getString("unit_key");

            mInterstitial = new InterstitialAd(context, MediationSource.MOPUB, 1);

            // The listener is attached before loadAd so that no load result is missed.
            mInterstitial.setAdListener(adListener);

            mInterstitial.loadAd(unitKey);

        } catch (Exception e) {
            Log.e(TAG, "Could not parse server parameters");
            e.printStackTrace();
            mInterstitialListener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }

    }

    @Override
    protected void showInterstitial() {
        // Requires a loadInterstitial that got as far as building the ad; otherwise mInterstitial
        // is null.
        mInterstitial.show();
    }

    @Override
    protected void onInvalidate() {

    }
    /**
     * This field is initialized when the object is constructed, before any load. Its callbacks
     * read mInterstitialListener only when they fire.
     */
    AdListener adListener = new AdListener(){

        @Override
        public void onAdLoaded() {
            mInterstitialListener.onInterstitialLoaded();
        }

        @Override
        public void onAdFailedToLoad(@NotNull String error) {
            // The error text is dropped, so every load failure reaches MoPub as NO_FILL.
            mInterstitialListener.onInterstitialFailed(MoPubErrorCode.NO_FILL);
        }

        @Override
        public void onAdOpened() {
            mInterstitialListener.onInterstitialShown();

        }

        @Override
        public void onAdClosed() {
            mInterstitialListener.onInterstitialDismissed();
        }

        @Override
        public void onAdClicked() {
            mInterstitialListener.onInterstitialClicked();
        }
    };
}
