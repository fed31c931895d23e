/*
 * Keeps a process-wide record of whether the screen counts as on and pushes every change to each
 * ad session from a_2.a().b() and to one optional listener. a(Context) must be called before b(),
 * because b() registers a broadcast receiver on the stored context. b() starts the tracking and
 * immediately publishes the current state. c() stops it and resets everything, so a later b()
 * starts from "screen on" with no listener. Between b() and c(), screen-off, screen-on and
 * user-present broadcasts drive setScreenOff, which publishes only real changes.
 */
package com.iab.omid.library.inmobi.b;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

public class b {

    /**
     * Created eagerly and returned by a(). It only ever stores the application context from
     * a(Context), not an activity.
     */
    private @SuppressLint("StaticFieldLeak") static b instance = new b();
    private Context context;
    private BroadcastReceiver screenStateReceiver;
    private boolean started;
    private boolean screenOff;
    private a_2 listener;

    private b() {
    }

    public static b a() {
        return instance;
    }

    /**
     * Repeated broadcasts with the same state are ignored. Before b() or after c(), a change
     * updates the flag but notifies no one.
     */
    private void setScreenOff(boolean screenOff) {
        if (this.screenOff != screenOff) {
            this.screenOff = screenOff;
            if (started) {
                publishScreenState();
                if (listener != null) {
                    listener.a(d());
                }
            }
        }
    }

    private void registerReceiver() {
        screenStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                // USER_PRESENT means the keyguard was dismissed, so it also counts as on.
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    b.this.setScreenOff(true);
                } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    b.this.setScreenOff(false);
                } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                    // A screen that is lit but still behind the keyguard stays "off" until
                    // USER_PRESENT arrives. A null KeyguardManager also leaves it off.
                    if (km != null && !km.inKeyguardRestrictedInputMode()) {
                        b.this.setScreenOff(false);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Throws if a(Context) was never called, because context is still null.
        context.registerReceiver(screenStateReceiver, filter);
    }

    private void unregisterReceiver() {
        // The guard lets c() run before b(), or twice in a row, without unregistering a receiver
        // that is not registered.
        if (context != null && screenStateReceiver != null) {
            context.unregisterReceiver(screenStateReceiver);
            screenStateReceiver = null;
        }
    }

    /**
     * Sessions receive "screen on" as true, the inverse of the stored flag.
     */
    private void publishScreenState() {
        boolean screenOn = !screenOff;
        for (com.iab.omid.library.inmobi.adsession.a_2 adSession : com.iab.omid.library.inmobi.b.a_2.a().b()) {
            adSession.getAdSessionStatePublisher().a(screenOn);
        }
    }

    /**
     * Stores the application context so that the static singleton does not keep an activity alive.
     */
    public void a(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /**
     * The receiver is registered before started is set and the state is pushed, so every session
     * gets the current value once.
     */
    public void b() {
        registerReceiver();
        started = true;
        publishScreenState();
    }

    /**
     * The listener is cleared as well, so a caller must pass it again through a(a_2) after
     * restarting.
     */
    public void c() {
        unregisterReceiver();
        started = false;
        screenOff = false;
        listener = null;
    }

    /**
     * Returns true while the screen is treated as on; this is also the value handed to the
     * listener.
     */
    public boolean d() {
        return !screenOff;
    }

    public interface a_2 {
        void a(boolean isViewable);
    }
}
