// Stand-in for StartApp's MoPub adapter (an ad service, not served here): it loads once
// StartAppSDK was started with an app id, and shows at once.
package com.mopub.mobileads;

import android.content.Context;

import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.Map;

public class StartAppCustomEventInterstitial extends CustomEventInterstitial {

    private CustomEventInterstitialListener listener;

    @Override
    protected void loadInterstitial(Context context, CustomEventInterstitialListener listener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        this.listener = listener;
        if (StartAppSDK.getAppId() != null) {
            listener.onInterstitialLoaded();
        } else {
            listener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    protected void showInterstitial() {
        // Reports shown without displaying anything, whereas StartApp's real adapter shows a
        // StartApp ad.
        listener.onInterstitialShown();
    }

    @Override
    protected void onInvalidate() {
    }
}
