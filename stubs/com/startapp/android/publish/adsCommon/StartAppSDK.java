// Stand-in for StartApp's SDK entry point (an ad service, not served here): it only keeps the app
// id that it was started with.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class StartAppSDK {

    private static String appId;

    public static void init(Activity activity, String appId, boolean returnAds) {
        // Ignores activity and returnAds; StartApp's real init sets up the SDK.
        StartAppSDK.appId = appId;
    }

    /** The app id the SDK was started with, or null before init. */
    public static String getAppId() {
        return appId;
    }
}
