/*
 * recordingInto builds a dynamic proxy whose handler appends every call it receives to the
 * caller's list.
 */
package com.mopub.mobileads;

import com.mopub.mobileads.CustomEventInterstitial.CustomEventInterstitialListener;

import java.lang.reflect.Proxy;
import java.util.List;

/** MoPub's side of an adapter: a listener that adds each call it gets, with its argument, to a list. */
final class Listeners {

    static CustomEventInterstitialListener recordingInto(List<String> calls) {
        return (CustomEventInterstitialListener) Proxy.newProxyInstance(Listeners.class.getClassLoader(),
                new Class<?>[]{CustomEventInterstitialListener.class}, (proxy, method, args) -> {
                    // No-argument calls have null args and record only the method name; the others
                    // add the first argument's toString, such as onInterstitialFailed followed by
                    // the error code.
                    calls.add(method.getName() + (args == null ? "" : " " + args[0]));
                    return null;
                });
    }
}
