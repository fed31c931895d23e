package com.iab.omid.library.inmobi.b;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

/**
 * Process-wide singleton that tracks screen-off state and pushes it to ad sessions. a(Context)
 * must be called before b(), which registers against the stored context.
 */
public class b {

    private @SuppressLint("StaticFieldLeak") static b a = new b();
    private Context b_3;
    private BroadcastReceiver c;
    private boolean d;
    private boolean e;
    private a_2 f;

    private b() {
    }

    public static b a() {
        return a;
    }

    /**
     * Acts only on a real change. It pushes state and notifies the listener only between b() and
     * c().
     */
    private void a(boolean screenOff) {
        if (this.e != screenOff) {
            this.e = screenOff;
            if (d) {
                g();
                if (f != null) {
                    f.a(d());
                }
            }
        }
    }

    private void e() {
        c = new BroadcastReceiver() {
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
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        b_3.registerReceiver(c, filter);
    }

    private void f() {
        if (b_3 != null && c != null) {
            b_3.unregisterReceiver(c);
            c = null;
        }
    }

    private void g() {
        boolean screenOn = !e;
        for (com.iab.omid.library.inmobi.adsession.a_2 adSession : com.iab.omid.library.inmobi.b.a_2.a().b()) {
            adSession.getAdSessionStatePublisher().a(screenOn);
        }
    }

    public void a(@NonNull Context context) {
        // The application context is kept, so the static instance does not hold an Activity.
        this.b_3 = context.getApplicationContext();
    }

    public void a(a_2 listener) {
        this.f = listener;
    }

    /**
     * Pushes the current state right away, so sessions are in sync before the first broadcast.
     */
    public void b() {
        e();
        d = true;
        g();
    }

    /**
     * Resets to screen-on with no listener. A later b() starts from that state.
     */
    public void c() {
        f();
        d = false;
        e = false;
        f = null;
    }

    public boolean d() {
        return !e;
    }

    public interface a_2 {
        void a(boolean isViewable);
    }
}
