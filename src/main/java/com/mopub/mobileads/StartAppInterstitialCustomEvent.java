/*
 * Starts the StartApp SDK with the "app_id" from the server extras, then hands the actual loading
 * to the parent class. A missing key, bad JSON or a non-Activity context is only logged, and
 * loading still goes on through the parent.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.Map;

import org.json.JSONObject;

public class StartAppInterstitialCustomEvent extends StartAppCustomEventInterstitial {

    private static final String TAG = StartAppInterstitialCustomEvent.class.getSimpleName();

    @Override
    protected void loadInterstitial(Context context, CustomEventInterstitialListener customEventInterstitialListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {

        try {

            JSONObject jsonObject = new JSONObject(serverExtras);

            String app_id = jsonObject.getString("app_id");

            // The cast throws ClassCastException for a non-Activity context; the catch below
            // handles it.
            StartAppSDK.init((Activity) context, app_id, false);

        } catch (Exception e) {
            Log.e(TAG, "Could not parse server parameters");
            e.printStackTrace();
        }

        // Runs whether or not the init succeeded, so the parent's own failure reporting applies.
        super.loadInterstitial(context, customEventInterstitialListener, localExtras, serverExtras);
    }
}
