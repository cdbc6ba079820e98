package com.google.android.gms.ads;

/** Stand-in for the mobile ads library (no ad network here): a native ad's video controller, which keeps its callbacks. */
public class j {

    private a callbacks;

    public void a(a callbacks) {
        this.callbacks = callbacks;
    }

    public static class a {
        /** The video ended. */
        public void d() {
        }
    }
}
