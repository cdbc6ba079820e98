package com.google.android.gms.ads;

/** Stand-in for the mobile ads library (no ad network here): an ad's listener. */
public class a_2 {

    /** Loaded. */
    public void a() {
    }

    /** Failed to load, with an error code. */
    public void a(int errorCode) {
    }

    /** Closed. */
    public void c() {
    }
}
