package com.iab.omid.library.startapp.b;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Screen-state tracker with the same flow: a(Context) must precede b(), and d() stays true until a
 * SCREEN_OFF arrives.
 */
public final class b {

    private @SuppressLint("StaticFieldLeak")
    static b a = new b();

    private Context b_3;

    private BroadcastReceiver c;

    boolean d;

    boolean e;

    a_2 f;

    public final void b() {
        this.c = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    b.this.a(true);
                } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    b.this.a(false);
                } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                    if (km != null && !km.inKeyguardRestrictedInputMode()) {
                        b.this.a(false);
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        this.b_3.registerReceiver(this.c, intentFilter);
        // d is set before the first push, so state changes arriving from now on are forwarded.
        this.d = true;
        e();
    }

    /**
     * Also works when b() was never called, since unregistering is skipped without a receiver or
     * context. Afterwards the state is screen-on and the listener is cleared.
     */
    public final void c() {
        if (this.b_3 != null && this.c != null) {
            this.b_3.unregisterReceiver(this.c);
            this.c = null;
        }
        this.d = false;
        this.e = false;
        this.f = null;
    }

    /**
     * Repeated broadcasts with the same state are ignored. Pushing and notifying happen only while
     * started.
     */
    private void a(boolean screenOff) {
        if (this.e != screenOff) {
            this.e = screenOff;
            if (this.d) {
                e();
                if (this.f != null) {
                    this.f.a(d());
                }
            }
        }
    }

    private b() {
    }

    public static b a() {
        return a;
    }

    final void e() {
        boolean screenOn = !this.e;
        for (com.iab.omid.library.startapp.adsession.b adSession : com.iab.omid.library.startapp.b.a_2.a().b()) {
            adSession.f().a(screenOn);
        }
    }

    public final void a(Context context) {
        // Keeps the application context, so the static singleton does not retain an Activity.
        this.b_3 = context.getApplicationContext();
    }

    public final void a(a_2 listener) {
        this.f = listener;
    }

    public final boolean d() {
        return !this.e;
    }

    public interface a_2 {
        void a(boolean isViewable);
    }
}
