package com.google.android.gms.ads.formats;

/** Stand-in for the mobile ads library (no ad network here): native ad options. */
public class c {

    public static class a {
        public a a(com.google.android.gms.ads.k videoOptions) {
            return this;
        }

        public c a() {
            return new c();
        }
    }
}
