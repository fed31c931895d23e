/*
 * Tracks whether the screen counts as on and forwards each change to every ad session from
 * a_2.a().b() (through its f() publisher) and to one optional listener, using a single shared
 * instance. a(Context) must come first, because b() registers a broadcast receiver for screen-off,
 * screen-on and user-present on that stored context. b() also publishes the current state at once.
 * c() unregisters the receiver, clears started and the listener, and resets the flag to "on".
 * Unlike the private fields, started, screenOff and listener are package-visible.
 */
package com.iab.omid.library.startapp.b;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class b {

    /**
     * Eager singleton. It holds only the application context from a(Context), never an activity.
     */
    private @SuppressLint("StaticFieldLeak")
    static b instance = new b();

    private Context context;

    private BroadcastReceiver screenStateReceiver;

    /**
     * While false, setScreenOff still records changes but publishes nothing.
     */
    boolean started;

    boolean screenOff;

    a_2 listener;

    /**
     * Throws if a(Context) has not been called, because this.context is null.
     */
    public final void b() {
        this.screenStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                // Screen-off always marks the state as off, even while started is still false.
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    b.this.setScreenOff(true);
                } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    b.this.setScreenOff(false);
                } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                    // A lit screen still showing the keyguard is not treated as on; the state
                    // stays off until USER_PRESENT or an unlocked SCREEN_ON.
                    if (km != null && !km.inKeyguardRestrictedInputMode()) {
                        b.this.setScreenOff(false);
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        this.context.registerReceiver(this.screenStateReceiver, intentFilter);
        // started is set before the first push, so state changes arriving from now on are forwarded.
        this.started = true;
        publishScreenState();
    }

    /**
     * Because of the null check, calling c() without a prior b() only resets the fields.
     */
    public final void c() {
        if (this.context != null && this.screenStateReceiver != null) {
            this.context.unregisterReceiver(this.screenStateReceiver);
            this.screenStateReceiver = null;
        }
        // screenOff returns to false, so the next b() publishes "on" until a new screen-off
        // broadcast arrives.
        this.started = false;
        this.screenOff = false;
        this.listener = null;
    }

    /**
     * Only acts on a real change. For example, two SCREEN_OFF broadcasts in a row publish once.
     */
    private void setScreenOff(boolean screenOff) {
        if (this.screenOff != screenOff) {
            this.screenOff = screenOff;
            if (this.started) {
                publishScreenState();
                if (this.listener != null) {
                    this.listener.a(d());
                }
            }
        }
    }

    private b() {
    }

    public static b a() {
        return instance;
    }

    /**
     * Each session is told true for "on", the negation of screenOff.
     */
    final void publishScreenState() {
        boolean screenOn = !this.screenOff;
        for (com.iab.omid.library.startapp.adsession.b adSession : com.iab.omid.library.startapp.b.a_2.a().b()) {
            adSession.f().a(screenOn);
        }
    }

    /**
     * Keeps the application context so that the singleton does not hold an activity.
     */
    public final void a(Context context) {
        this.context = context.getApplicationContext();
    }

    public final void a(a_2 listener) {
        this.listener = listener;
    }

    /**
     * true means on. The listener receives this same value after each published change.
     */
    public final boolean d() {
        return !this.screenOff;
    }

    public interface a_2 {
        void a(boolean isViewable);
    }
}
