/*
 * Checks that the StartApp adapter starts StartAppSDK only when it gets both an app_id and an
 * Activity, and that each case is reported to the recording listener.
 */
package com.mopub.mobileads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;

import com.mopub.mobileads.factories.CustomEventInterstitialFactory;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartAppInterstitialCustomEventTest {

    private final List<String> calls = new ArrayList<>();

    /**
     * Each call builds a new adapter through the factory with empty local extras; every call
     * appends to the same list.
     */
    private void load(Context context, Map<String, String> serverExtras) throws Exception {
        CustomEventInterstitialFactory.create(StartAppInterstitialCustomEvent.class.getName())
                .loadInterstitial(context, Listeners.recordingInto(calls), new HashMap<>(), serverExtras);
    }

    @Test
    public void startsTheSdkWithTheAppIdOnAnActivityOnly() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);

        // A unit_key without app_id fails and leaves the SDK unstarted.
        load(activity, Map.of("unit_key", "app-1"));
        assertNull(StartAppSDK.getAppId());
        // The application Context is not an Activity, so the SDK stays unstarted even with an id.
        load(activity.getApplicationContext(), Map.of("app_id", "app-1"));
        assertNull(StartAppSDK.getAppId());
        load(activity, Map.of("app_id", "app-1"));
        assertEquals("app-1", StartAppSDK.getAppId());

        // The expected trace is a configuration error from each of the first two loads, then a
        // successful load.
        String failed = "onInterstitialFailed " + MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR;
        assertEquals(Arrays.asList(failed, failed, "onInterstitialLoaded"), calls);
    }
}
