package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the mobile ads library (no ad network here): an interstitial ad. A request loads it at once; showing it uses it up, and its listener
 * hears on the main thread that it was closed.
 */
public class g {

    private a_2 listener = new a_2();
    private boolean loaded;

    public g(Context context) {
    }

    /** Its ad unit; any name does. */
    public void a(String adUnitId) {
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(c_2 request) {
        loaded = true;
        listener.a();
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.c();
            }
        });
    }
}
