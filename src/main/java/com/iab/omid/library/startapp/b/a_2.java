/*
 * Holds the started sessions in one list for the whole process through the eager singleton a().
 * Going from empty to one session calls b.a().a with that session's Context and then b.a().b();
 * returning to empty calls b.a().c().
 */
package com.iab.omid.library.startapp.b;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Process-wide registry of the active ad sessions. The first session added starts the screen-state
 * tracker with that session's Context; removing the last one stops it.
 */
public class a_2 {

    private static a_2 instance = new a_2();
    private final ArrayList<com.iab.omid.library.startapp.adsession.b> adSessions = new ArrayList<>();

    private a_2() {
    }

    public static a_2 a() {
        return instance;
    }

    public Collection<com.iab.omid.library.startapp.adsession.b> b() {
        return Collections.unmodifiableCollection(adSessions);
    }

    /**
     * Duplicates stay in the list, so a double start needs a double finish. With sessions A and B
     * started, only A's Context is ever passed.
     */
    public void a(com.iab.omid.library.startapp.adsession.b adSession) {
        adSessions.add(adSession);
        if (adSessions.size() == 1) {
            b.a().a(adSession.f().c().getContext());
            b.a().b();
        }
    }

    public void b(com.iab.omid.library.startapp.adsession.b adSession) {
        // An unknown session is not removed, so nothing is stopped.
        if (adSessions.remove(adSession) && adSessions.isEmpty()) {
            b.a().c();
        }
    }
}
