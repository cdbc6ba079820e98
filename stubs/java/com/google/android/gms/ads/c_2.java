package com.google.android.gms.ads;

/** Stand-in for the mobile ads library (no ad network here): an ad request. */
public class c_2 {

    public static class a {
        public c_2 a() {
            return new c_2();
        }
    }
}
