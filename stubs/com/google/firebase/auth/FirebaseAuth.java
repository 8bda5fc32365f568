package com.google.firebase.auth;

import d.c.d.l.h0.b0;

// Stand-in for Firebase Auth: whoever signs a user in sets f.
public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    public b0 f;

    /**
     * Unlike Firebase, no default FirebaseApp is needed.
     */
    public static FirebaseAuth getInstance() {
        return instance;
    }

    public void b() {
        f = null;
    }
}
