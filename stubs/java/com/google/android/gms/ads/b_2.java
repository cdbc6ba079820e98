package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.j;

/** Stand-in for the mobile ads library (no ad network here): the native ad loader, which hands one plain native ad to its listener. */
public class b_2 {

    private final j.a listener;

    private b_2(j.a listener) {
        this.listener = listener;
    }

    public void a(c_2 request) {
        listener.a(new j());
    }

    public static class a {
        private j.a listener;

        public a(Context context, String adUnitId) {
        }

        public a a(j.a listener) {
            this.listener = listener;
            return this;
        }

        public a a(a_2 listener) {
            return this;
        }

        public a a(com.google.android.gms.ads.formats.c options) {
            return this;
        }

        public b_2 a() {
            return new b_2(listener);
        }
    }
}
